/*
 * The event framework hands this delegate its SyncModel through setCaller and a database change
 * report through setData, and then calls update. Both must be set before update runs. update
 * switches on the report's command code and uses only the first AID of the report. It either
 * changes the model directly or starts a RetrieveTimingGroup whose result replaces the stored
 * groups in one batch.
 */
package com.sellara.optical.viking.sync.tl1.ao;

import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.data.TimingMode;
import com.sellara.optical.viking.sync.model.SyncModel;
import com.sellara.optical.viking.sync.tl1.TL1CommandListener;
import com.sellara.optical.viking.sync.tl1.retrieve.RetrieveTimingGroup;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;

import java.util.ArrayList;
import java.util.Map;

/**
 * Applies the synchronization database change reports to the SyncModel: sync status and timing
 * mode changes are applied in place, a changed BITS mode is stored for its shelf, and a timing
 * reference or group change reads the timing group again from the network element.
 */
public class SyncEventDelegate implements ModelEventDelegateI {

    private DBCHGEventReport report;
    private SyncModel model;

    /**
     * Any caller other than a SyncModel is ignored and leaves the model as it was. If update then
     * runs on a null model, the exception is caught there.
     */
    @Override
    public void setCaller(Object caller) {
        if (caller instanceof SyncModel) {
            model = (SyncModel) caller;
        }
    }

    /**
     * Reports other than database change reports are ignored, so update still works on the
     * previous report, or on null.
     */
    @Override
    public void setData(AutoEventReport event) {
        if (event instanceof DBCHGEventReport) {
            report = (DBCHGEventReport) event;
        }
    }

    @Override
    public void setProduct(Product product) {
    }

    /**
     * The whole body is in one try block. A missing report, an empty AID array, an unparsable AID
     * or an unknown timing mode is logged at debug level and dropped, and nothing is thrown back
     * to the event framework.
     */
    @Override
    public void update() {
        try {
            String commandCode = report.getCmdCode();
            String aid = report.getAids()[0];
            String[] positionParams = report.getPositionParams();
            Map<String, String> valueMap = report.getKeyValuePairs(report.getKeyParams());
            // Only the first positional parameter is used, as the new quality level or timing
            // mode. It is null when the report has none.
            String position = positionParams != null && positionParams.length > 0 ? positionParams[0] : null;
            // The shelf number is worked out before the switch because both ED-SYS and the
            // fallback of the reference cases need it.
            String shelfNumber = String.valueOf(new VikingId(aid, false, true).getShelfId());
            switch (commandCode) {
                case "SET-SYNCSTIN":
                    model.updateIncomingSyncStatus(aid, valueMap != null ? valueMap.get("DUSOVERRIDE") : null, position);
                    break;
                case "SET-SYNCSTOUT":
                    model.updateOutgoingSyncStatus(aid, valueMap != null ? valueMap.get("SSMTRANSMIT") : null, position);
                    break;
                case "SET-TMG-MODE":
                    // A report with no position leaves the stored timing mode untouched.
                    if (position != null && !position.isEmpty()) {
                        model.updateTimingMode(aid, TimingMode.fromString(position));
                    }
                    break;
                case "ED-SYS":
                    if (valueMap != null && valueMap.get("BITSMODE") != null) {
                        model.updateBitsMode(shelfNumber, valueMap.get("BITSMODE"));
                    }
                    break;
                case "SET-TMREFIN":
                case "STCHG-TMREFIN":
                case "ENT-EQPTGRP":
                case "SET-EQPTGRP":
                    // An equipment group AID, or an AID the model already holds as a timing group,
                    // is retrieved as it is. Any other AID falls back to its shelf group: an AID
                    // whose shelf id is 2 becomes "SHELF-2".
                    syncTimingGroup(aid.startsWith("EQPTGRP") || model.containsTimingGroup(aid) ? aid : "SHELF-" + shelfNumber);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            Log.debug("Error while handling the AO", ex);
        }
    }

    /**
     * The listener must be attached before send so that it sees the result.
     */
    private void syncTimingGroup(final String timingGroupAid) {
        RetrieveTimingGroup command = new RetrieveTimingGroup(model.getSession(), model.getEquipmentModel(), timingGroupAid);
        command.addCommandListener(new TL1CommandListener<Map<String, TimingGroup>>() {
            @Override
            public void handleTL1Complete(Map<String, TimingGroup> data) {
                // All retrieved groups are stored in a single batch, so listeners get at most one
                // ADD and one MODIFY notification, not one per group.
                model.storeTimingGroup(new ArrayList<TimingGroup>(data.values()));
            }

            @Override
            public void handleTL1Error(String error, Object userData) {
                // userData is the timing group AID that RetrieveTimingGroup passes to its
                // listeners on error.
                Log.error("Error while retrieving timing group " + SyncUtils.getStringValue(userData) + ". Error: " + error);
            }
        });
        command.send();
    }
}
