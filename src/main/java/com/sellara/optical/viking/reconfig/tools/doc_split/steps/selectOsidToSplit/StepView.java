/*
 * Lists the OTSs of every logged in NE and lets the user pick one as the tool's source shelf.
 * refreshScreen empties the table and sends RTRV-OTS to each NE that has a network reconfig model.
 * The results come back one TID at a time through a single shared listener, and routeResult
 * appends a row per OTS line on the Swing event thread. select looks up the shelf of the chosen
 * row, stores it in the tool's common object and revalidates; validateScreen unblocks the next
 * step as soon as a source shelf is set.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split.steps.selectOsidToSplit;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.ReconfigTable;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.sellara.optical.viking.reconfig.tools.doc_split.ReconfigToolCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * The step choosing the DOC to split: it retrieves the OTSs of the logged in TIDs (RTRV-OTS) and
 * lists each with its OSID; the TID of the OTS the user selects is the tool's selected TID.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final ReconfigToolCommon toolCommon;
    private final ReconfigDataModel tableModel;
    private final ReconfigTable table;
    private final JButton selectButton;
    /**
     * Created on first use and shared by the models of all NEs.
     */
    private CommandListenerI cmdListener;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The OTSs of the logged in TIDs are listed below with their OSID.</li>"
                + "<li>Select the OTS of the TID whose DOC is to be split and click on the 'Select' button.</li></ul>");
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        OtsTableView tableView = new OtsTableView();
        tableModel = new ReconfigDataModel(tableView) { };
        table = addStepTable("OTSs", tableView, tableModel);
        selectButton = addStepButton("Select", () -> select());
    }

    @Override
    public void refreshScreen() {
        // The table is emptied before sending, because responses only ever append rows.
        tableModel.clearTable();
        for (Viking ne : reconfigController.getAllLoggedInNEs()) {
            NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(ne.getTID().getTID());
            // An NE without a network reconfig model is skipped, with no row and no message.
            if (model == null) {
                continue;
            }
            RTRV_OTS cmd = new RTRV_OTS();
            // The stored RTRV-OTS response is dropped so that routeResult reads the new one.
            model.deleteResponseFromModel(cmd);
            // Clearing each model's listeners first means only this step's listener receives its
            // RTRV-OTS result.
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            reconfigController.showStatusMessage("Sending RTRV-OTS, TID: " + model.getTid());
            model.retrieve(cmd);
        }
        // Runs right after the sends; the rows arrive later through the listener.
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // The Select button needs at least one row.
        enable(selectButton, tableModel.getRowCount() > 0, "No OTSs retrieved");
        // The step passes whenever a source shelf is set, including one kept from an earlier
        // selection before the new responses arrive.
        if (toolCommon.getSourceShelf() != null) {
            reconfigController.setCommonInfo("Selected TID: " + toolCommon.getSelectedTid());
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep("No TID selected");
        }
    }

    /** Keeps the selected OTS's shelf as the tool's selected TID. */
    private void select() {
        // A negative row means nothing is selected.
        int row = getSelectedRow(table);
        if (row < 0) {
            reconfigController.showPopUp("Select an OTS first.", "Select OSID");
            return;
        }
        String tid = (String) tableModel.getValueAt(row, "tid");
        // routeResult stores the shelf ID as a string, so it is parsed back to an int for the
        // lookup; for example "1" becomes 1.
        ReconfigShelf shelf = reconfigController.getReconfigShelf(tid, Integer.parseInt((String) tableModel.getValueAt(row, "shelfId")));
        // A null shelf is reported as the TID not being logged into, and the source shelf is left
        // unchanged.
        if (shelf == null) {
            reconfigController.showPopUp("Not logged into TID " + tid + ".", "Select OSID");
            return;
        }
        toolCommon.setSourceShelf(shelf);
        reconfigController.showStatusMessage("Selected OSID " + tableModel.getValueAt(row, "osid") + ", TID: " + tid);
        // Revalidating here unblocks the next step for the new shelf.
        validateScreen();
    }

    private CommandListenerI getCommandListener() {
        if (cmdListener == null) {
            cmdListener = new CommandListenerI() {
                @Override
                public void operationCompleted(Operation operation, Object obj) {
                    // Completion counts as success, and failure or cancellation as failure, each
                    // moved to the Swing event thread; start and progress are ignored.
                    SwingUtilities.invokeLater(() -> routeResult(true, operation));
                }

                @Override
                public void operationFailed(Operation operation, OperationError error, Object obj) {
                    SwingUtilities.invokeLater(() -> routeResult(false, operation));
                }

                @Override
                public void operationCancelled(Operation operation, Object obj) {
                    SwingUtilities.invokeLater(() -> routeResult(false, operation));
                }

                @Override
                public void operationStarted(Operation operation, Object obj) {
                }

                @Override
                public void operationProgress(Operation operation, String progressText, Object obj) {
                }
            };
        }
        return cmdListener;
    }

    private void routeResult(boolean isSuccess, Operation operation) {
        // Only RTRV-OTS results are used; instanceof also accepts subclasses of
        // ReconfigTL1Operation.
        if (!(operation instanceof ReconfigTL1Operation) || !"RTRV-OTS".equals(((ReconfigTL1Operation) operation).cmd.cmdStr)) {
            return;
        }
        ReconfigTL1Operation op = (ReconfigTL1Operation) operation;
        NetworkReconfigModelI model = (NetworkReconfigModelI) op.getModel();
        // A failure only shows the error description and adds no rows for that TID.
        if (!isSuccess) {
            reconfigController.showStatusMessage("ERROR [RTRV-OTS], TID: " + model.getTid() + " - " + op.getErrorDescription());
            return;
        }
        reconfigController.showStatusMessage("RTRV-OTS complete, TID: " + model.getTid());
        // Rows come from the response stored in the model, not from the operation.
        TL1Response response = model.getResponse(new RTRV_OTS().cmdStr);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (response != null && response.getLines() != null) {
            for (TL1ResponseLine line : response.getLines()) {
                Map<String, Object> row = new HashMap<String, Object>();
                // The TID and shelf ID come from the model, so they are the same on every row of
                // one response.
                row.put("tid", model.getTid());
                row.put("shelfId", String.valueOf(model.getShelfId()));
                row.put("aid", line.getParm(RTRV_OTS.AID));
                row.put("osid", line.getParm(RTRV_OTS.OSID));
                rows.add(row);
            }
        }
        // Appending lets the responses of several TIDs build one list: two NEs with 3 and 2 OTSs
        // give 5 rows.
        tableModel.addAll(rows);
        // Revalidating after each response enables Select as soon as the first rows arrive.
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
