/*
 * Sends RTRV-OTS to every logged in TID that has a reconfig model, and fills a table as each reply
 * comes in through one shared listener. refreshScreen clears the table and starts the retrievals;
 * routeResult appends the rows of each reply and validates again; select stores the TIDs of the
 * selected rows in toolCommon. validateScreen passes the step whenever toolCommon holds any
 * selected TIDs, so a selection kept from an earlier pass is enough even while the table is empty.
 */
package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.selectTIDs;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigTable;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.ReconfigToolCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

/**
 * The step choosing the TIDs of the link to convert: it retrieves the OTSs of the logged in TIDs
 * (RTRV-OTS) and lists each with its OSID and grid (PROVCTRLMODE); the TIDs of the OTSs the user
 * selects are the TIDs the later steps convert.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final ReconfigToolCommon toolCommon;
    private final ReconfigDataModel tableModel;
    private final ReconfigTable table;
    private final JButton selectButton;
    /**
     * One listener built from routeResult is registered on every model in refreshScreen, so
     * replies of all TIDs go to the same handler.
     */
    private final CommandListenerI cmdListener = ReconfigToolCommon.listener(this::routeResult);

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The OTSs of the logged in TIDs are listed below with their OSID and grid "
                + "(12.5 GHz is flexible, 50 GHz fixed).</li>"
                + "<li>Select the OTSs of the TIDs of the link to convert to flexible grid (hold Ctrl to select "
                + "several) and click on the 'Select TIDs' button.</li></ul>");
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        OtsTableView tableView = new OtsTableView();
        tableModel = new ReconfigDataModel(tableView) { };
        table = addStepTable("OTSs of the logged in TIDs", tableView, tableModel);
        selectButton = addStepButton("Select TIDs", () -> select());
    }

    @Override
    public void refreshScreen() {
        // Replies are appended in routeResult, so without clearing here a second refresh would
        // list each OTS twice.
        tableModel.clearTable();
        for (Viking ne : reconfigController.getAllLoggedInNEs()) {
            NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(ne.getTID().getTID());
            if (model == null) {
                continue;
            }
            RTRV_OTS cmd = new RTRV_OTS();
            // The stored reply is deleted before the new retrieve, so that routeResult does not
            // read an earlier RTRV-OTS reply through getResponse.
            model.deleteResponseFromModel(cmd);
            // Clearing all listeners leaves cmdListener as the only one on the model, which also
            // removes any listener another step registered on it.
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigTL1Operation.class, cmdListener);
            reconfigController.showStatusMessage("Sending RTRV-OTS, TID: " + model.getTid());
            model.retrieve(cmd);
        }
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // The button waits for at least one reply row; rows arrive one TID at a time.
        enable(selectButton, tableModel.getRowCount() > 0, "No OTSs retrieved");
        ArrayList<String> tids = toolCommon.getSelectedTids();
        if (!tids.isEmpty()) {
            reconfigController.setCommonInfo("Selected TIDs: " + String.join(", ", tids));
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep("No TID selected");
        }
    }

    /** Keeps the TIDs of the selected OTSs, each once, as the TIDs to convert. */
    private void select() {
        ArrayList<String> tids = new ArrayList<String>();
        // Several OTS rows of one TID give a single entry, in order of first selection, e.g. rows
        // (A, OTS-1), (A, OTS-2), (B, OTS-1) give [A, B].
        for (Integer row : table.getSelectedModelRows()) {
            String tid = (String) tableModel.getValueAt(row, "tid");
            if (!tids.contains(tid)) {
                tids.add(tid);
            }
        }
        // An empty selection leaves toolCommon's earlier selection as it was.
        if (tids.isEmpty()) {
            reconfigController.showPopUp("Select the OTS of at least one TID to convert.", "Select TIDs");
            return;
        }
        toolCommon.setSelectedTids(tids);
        reconfigController.writeReconfigLogToFile("TIDs selected for the flexgrid conversion: " + String.join(", ", tids));
        reconfigController.showStatusMessage("Selected TIDs: " + String.join(", ", tids));
        // Validating right away passes the step without waiting for a refresh.
        validateScreen();
    }

    private void routeResult(boolean isSuccess, Operation operation) {
        // The shared listener also receives other operations of the model; only RTRV-OTS replies
        // add rows.
        if (!(operation instanceof ReconfigTL1Operation) || !"RTRV-OTS".equals(((ReconfigTL1Operation) operation).cmd.cmdStr)) {
            return;
        }
        ReconfigTL1Operation op = (ReconfigTL1Operation) operation;
        NetworkReconfigModelI model = (NetworkReconfigModelI) op.getModel();
        // A failed TID only reports an error; its OTSs are left out of the table.
        if (!isSuccess) {
            reconfigController.showStatusMessage("ERROR [RTRV-OTS], TID: " + model.getTid() + " - " + op.getErrorDescription());
            return;
        }
        reconfigController.showStatusMessage("RTRV-OTS complete, TID: " + model.getTid());
        // The reply is read from the model by command string, so a missing reply or reply lines
        // add no rows but the screen is still validated.
        TL1Response response = model.getResponse(new RTRV_OTS().cmdStr);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (response != null && response.getLines() != null) {
            for (TL1ResponseLine line : response.getLines()) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("tid", model.getTid());
                row.put("aid", line.getParm(RTRV_OTS.AID));
                row.put("osid", line.getParm(RTRV_OTS.OSID));
                // The grid column shows the PROVCTRLMODE value as returned, which the help text
                // reads as 12.5 for flexible and 50 for fixed.
                row.put("grid", line.getParm(RTRV_OTS.PROVCTRLMODE));
                rows.add(row);
            }
        }
        tableModel.addAll(rows);
        validateScreen();
    }

    /** The columns: TID, OTS, its OSID and its grid. */
    private static class OtsTableView extends ReconfigViewDef {
        OtsTableView() {
            columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
            columns.add(new TableViewColumn("OTS", null, 120, "", null, leftAlignCellRenderer, "aid"));
            columns.add(new TableViewColumn("OSID", null, 120, "", null, leftAlignCellRenderer, "osid"));
            columns.add(new TableViewColumn("Grid (GHz)", null, 100, "", null, leftAlignCellRenderer, "grid"));
        }
    }
}
