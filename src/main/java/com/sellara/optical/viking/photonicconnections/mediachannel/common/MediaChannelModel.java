/*
 * Holds the MCTTPs of one network element, read by RTRV-MCTTP on MCTTP-ALL. handleRefreshRequest
 * fills a fresh list as the TL1 operation parses each response line. Only when the operation
 * completes does it swap that list in as a read-only view, mark the model populated, stamp the
 * refresh time and notify listeners. A failure only fires modelError and keeps the previous data;
 * a cancel changes nothing. The constructor starts the first read.
 */
package com.sellara.optical.viking.photonicconnections.mediachannel.common;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The media channel termination points (MCTTPs) of a network element, as RTRV-MCTTP reads them:
 * AID, connection type, the MCTTP's parameters and its states. Read when the model is made and on
 * each refresh request.
 */
public class MediaChannelModel extends CommonModel<MediaChannelData, Viking, Object, MediaChannelModel> {

    /**
     * Volatile so that readers on other threads see the list the completion listener swaps in; it
     * is replaced as a whole rather than edited.
     */
    private volatile List<MediaChannelData> data = Collections.emptyList();

    public MediaChannelModel(Viking viking) {
        super(viking);
        // Starts the first read as soon as the model exists; until its completion listener runs,
        // getData returns the empty list.
        handleRefreshRequest();
    }

    public Viking getSession() {
        return session;
    }

    public Viking getCurSession() {
        return session;
    }

    public OTSModel getOtsModel() {
        return ((VikingShelfModel) session.getShelfModel()).getOTSModel();
    }

    @Override
    public Collection<MediaChannelData> getData() {
        return data;
    }

    public List<MediaChannelData> getMediaChannelDataList() {
        return data;
    }

    /** Reads the MCTTPs again; the listeners hear of the end through modelRefreshed or modelError. */
    public void handleRefreshRequest() {
        // Kept apart from data so that a failed or cancelled read leaves the last good list as it
        // was.
        final List<MediaChannelData> retrieved = new ArrayList<MediaChannelData>();
        TL1Operation operation = new TL1Operation(session) {
            @Override
            protected void parseLine(TL1Line line) {
                String aid = line.getAID();
                if (aid != null) {
                    // Item 0 of block 1 is taken as the connection type, and items 0 and 1 of
                    // block 3 as the primary and secondary states; every other value is looked up
                    // by its TL1 name.
                    retrieved.add(new MediaChannelData(MediaChannelModel.this.session, aid, line.getItem(1, 0),
                            line.getNamedItemValue("MINFREQ"), line.getNamedItemValue("MAXFREQ"),
                            line.getNamedItemValue("MINFREQDEADBAND"), line.getNamedItemValue("MAXFREQDEADBAND"),
                            line.getNamedItemValue("MCBIAS"), line.getNamedItemValue("CCMODE"),
                            line.getNamedItemValue("TARGETMINFREQ"), line.getNamedItemValue("TARGETMAXFREQ"),
                            line.getItem(3, 0), line.getItem(3, 1), line.getNamedItemValue("CREATEDBY"),
                            line.getNamedItemValue("OTS"), line.getNamedItemValue("LABEL"),
                            line.getNamedItemValue("NMC")));
                }
            }
        };
        operation.setCommand("RTRV-MCTTP");
        operation.setAID("MCTTP-ALL");
        operation.add(new CommandListenerI() {
            @Override
            public void operationCompleted(Operation anOperation, Object userObject) {
                // The wrapping makes the list read-only for callers of getData and
                // getMediaChannelDataList.
                data = Collections.unmodifiableList(retrieved);
                setModelPopulated(true);
                setRefreshTime(new Date());
                fireModelRefreshed(null);
            }

            @Override
            public void operationFailed(Operation anOperation, OperationError error, Object userObject) {
                fireModelError(error);
            }

            @Override
            public void operationCancelled(Operation anOperation, Object userObject) {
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
}
