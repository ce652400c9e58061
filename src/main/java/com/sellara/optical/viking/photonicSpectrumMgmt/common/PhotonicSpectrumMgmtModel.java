package com.sellara.optical.viking.photonicSpectrumMgmt.common;

import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.CommonModelChangedSafe;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The spectrum blocked on the OTSs of a network element. Blocked spectrum is provisioned as
 * MCTTPs whose media channel id lies in {@link #FIRST_BLOCKED_MCID}..{@link #LAST_BLOCKED_MCID};
 * a refresh retrieves the MCTTPs and keeps those.
 */
public class PhotonicSpectrumMgmtModel
        extends CommonModel<BlockedMediaChannelData, Viking, CommonModelChangedSafe<MediaChannelData>, PhotonicSpectrumMgmtModel> {

    /** The first media channel id used for blocked spectrum. */
    public static final int FIRST_BLOCKED_MCID = 2001;
    /** The last media channel id used for blocked spectrum. */
    public static final int LAST_BLOCKED_MCID = 3000;

    /**
     * Replaced whole by an unmodifiable list when a retrieval completes, so readers never see a
     * list that is still being filled.
     */
    private volatile List<BlockedMediaChannelData> data = Collections.emptyList();
    private volatile boolean refreshing;

    /**
     * @param session the network element
     */
    public PhotonicSpectrumMgmtModel(Viking session) {
        super(session);
    }

    /**
     * @return the blocked spectrum, as retrieved last
     */
    public Collection<BlockedMediaChannelData> getData() {
        return data;
    }

    /**
     * Retrieves the MCTTPs of the network element again. The listeners hear of the end through
     * modelRefreshed, or modelError when it failed.
     */
    public void handleRefreshRequest() {
        // A request made while a retrieval runs is dropped. The flag is cleared on completion,
        // failure and cancel alike, so the next request after any of these runs.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // A fresh list per retrieval. Lines go into it as they arrive, and it is published only on
        // completion.
        final List<BlockedMediaChannelData> retrieved = new ArrayList<BlockedMediaChannelData>();
        TL1Operation operation = new TL1Operation(session) {
            @Override
            protected void parseLine(TL1Line line) {
                // A line that throws is logged and skipped, and the other lines of the response
                // are still read.
                try {
                    BlockedMediaChannelData blocked = toBlocked(line);
                    if (blocked != null) {
                        retrieved.add(blocked);
                    }
                } catch (RuntimeException e) {
                    Context.logError("PhotonicSpectrumMgmtModel: an MCTTP line could not be read", e);
                }
            }
        };
        operation.setCommand("RTRV-MCTTP");
        operation.setAID("MCTTP-ALL");
        operation.add(new CommandListenerI() {
            @Override
            public void operationCompleted(Operation anOperation, Object userObject) {
                // Data is published before populated, the refresh time and the event, so a
                // listener reading getData in modelRefreshed gets the new list.
                data = Collections.unmodifiableList(retrieved);
                synchronized (PhotonicSpectrumMgmtModel.this) {
                    populated = true;
                }
                setRefreshTime(new java.util.Date());
                // Cleared before the event, so a listener may start another refresh from
                // modelRefreshed.
                refreshing = false;
                fireModelRefreshed(null);
            }

            @Override
            public void operationFailed(Operation anOperation, OperationError error, Object userObject) {
                refreshing = false;
                fireModelError(error);
            }

            @Override
            public void operationCancelled(Operation anOperation, Object userObject) {
                // A cancelled retrieval keeps the previous data and notifies no listener.
                refreshing = false;
            }

            @Override
            public void operationProgress(Operation anOperation, String progressText, Object userObject) {
            }

            @Override
            public void operationStarted(Operation anOperation, Object userObject) {
            }
        });
        operation.execute();
    }

    /**
     * @return the MCTTP of the line when it is blocked spectrum, null otherwise
     */
    static BlockedMediaChannelData toBlocked(TL1Line line) {
        String aid = line.getItem(0, 0);
        if (aid == null || aid.lastIndexOf('-') < 0) {
            return null;
        }
        try {
            // The id is the text after the last '-', and both bounds are inclusive.
            // "MCTTP-1-5-3-2001" gives 2001 and is kept; "MCTTP-1-5-3-12" gives 12 and is dropped;
            // a non-numeric tail is dropped.
            int mcid = Integer.parseInt(aid.substring(aid.lastIndexOf('-') + 1).trim());
            if (mcid < FIRST_BLOCKED_MCID || mcid > LAST_BLOCKED_MCID) {
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // Keeps the attributes in response order. A repeated name keeps its last value.
        Map<String, String> values = new LinkedHashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            values.put(token.key, token.value);
        }
        return new BlockedMediaChannelData(aid.trim(), values);
    }

    @Override
    public void dispose() {
        data = Collections.emptyList();
        // populated is written under the model's monitor, as it is on completion of a refresh.
        synchronized (this) {
            populated = false;
        }
        super.dispose();
    }
}
