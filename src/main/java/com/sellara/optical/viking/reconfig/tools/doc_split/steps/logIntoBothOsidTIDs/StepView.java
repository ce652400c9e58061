/*
 * Lists the OTSs of the old and the new OSID across every logged-in TID after the split.
 * refreshScreen empties the table once and sends RTRV-OTS to each logged-in NE that has a network
 * reconfig model. Each successful response appends that TID's matching rows. validateScreen blocks
 * first on toolCommon.isOKToContinue(false), then until some row carries the new OSID.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split.steps.logIntoBothOsidTIDs;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.sellara.optical.viking.reconfig.tools.doc_split.steps.DocSplitStepView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The step listing, after the split, the OTSs of both OSIDs on the logged in TIDs (RTRV-OTS of
 * each): the connections are created again on the TIDs of both domains, so the step passes once
 * the selected TID is logged in and an OTS of the new OSID is listed.
 */
public class StepView extends DocSplitStepView {

    private static final long serialVersionUID = 1L;

    private final ReconfigDataModel tableModel;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The OTSs of the old and the new OSID on the logged in TIDs are listed below.</li>"
                + "<li>Log into each TID of both OSIDs and click on the refresh button.</li></ul>");
        OtsTableView tableView = new OtsTableView();
        tableModel = new ReconfigDataModel(tableView) { };
        addStepTable("OTSs of both OSIDs", tableView, tableModel);
    }

    @Override
    public void refreshScreen() {
        // The table is cleared once, outside the loop, because each TID's response only appends
        // its rows. Clearing per TID would drop the rows of the others.
        tableModel.clearTable();
        // NEs without a network reconfig model for their TID are skipped and add no rows.
        for (Viking ne : reconfigController.getAllLoggedInNEs()) {
            NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(ne.getTID().getTID());
            if (model != null) {
                retrieve(model, new RTRV_OTS());
            }
        }
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        boolean newOsidListed = false;
        for (int idx = 0; idx < tableModel.getRowCount(); idx++) {
            // The flag is OR-ed over all rows, so one row of the new OSID is enough. The
            // comparison is exact, with case.
            newOsidListed |= toolCommon.getNewOsid().equals(tableModel.getValueAt(idx, "osid"));
        }
        // The isOKToContinue check comes first, so its message wins even when rows of the new OSID
        // are listed.
        if (!toolCommon.isOKToContinue(false)) {
            reconfigController.blockNextStep("Not logged into the selected TID");
        } else if (!newOsidListed) {
            reconfigController.blockNextStep("No OTS of OSID " + toolCommon.getNewOsid() + " listed");
        } else {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        }
    }

    @Override
    protected void commandEnded(boolean isSuccess, String cmd, NetworkReconfigModelI model) {
        if (!isSuccess || !"RTRV-OTS".equals(cmd)) {
            return;
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (TL1ResponseLine line : getLines(model, new RTRV_OTS())) {
            String osid = line.getParm(RTRV_OTS.OSID);
            // Only OTSs whose OSID exactly equals the old or the new OSID are kept. Lines of any
            // other OSID on the same TID are dropped.
            if (toolCommon.getOldOsid().equals(osid) || toolCommon.getNewOsid().equals(osid)) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("tid", model.getTid());
                // The shelf ID is stored as text, like the other cells.
                row.put("shelfId", String.valueOf(model.getShelfId()));
                row.put("aid", line.getParm(RTRV_OTS.AID));
                row.put("osid", osid);
                rows.add(row);
            }
        }
        // Appending keeps the rows of TIDs whose responses arrived earlier since the refresh.
        tableModel.addAll(rows);
        validateScreen();
    }

    /** The columns: TID, shelf, OTS and its OSID. */
    private static class OtsTableView extends ReconfigViewDef {
        OtsTableView() {
            columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
            columns.add(new TableViewColumn("Shelf ID", null, 80, "", null, leftAlignCellRenderer, "shelfId"));
            columns.add(new TableViewColumn("OTS", null, 120, "", null, leftAlignCellRenderer, "aid"));
            columns.add(new TableViewColumn("OSID", null, 120, "", null, leftAlignCellRenderer, "osid"));
        }
    }
}
