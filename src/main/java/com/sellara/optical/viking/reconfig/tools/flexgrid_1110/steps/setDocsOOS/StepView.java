/*
 * Refreshing sends RTRV-DOC to each selected TID and fills the DOC table from the answers, which
 * all come back through one listener into routeResult. Three collections hold the work in flight:
 * TIDs still retrieving, TIDs whose retrieve failed, and unanswered RMV-DOC commands counted per
 * TID. validateScreen reads them after every answer to enable the button and to block or unblock
 * the next step. Once the last RMV-DOC of a batch is answered, the screen refreshes itself, so the
 * table shows the states read back from the shelves.
 */
package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.setDocsOOS;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.fwk.util.table.DocTableModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.DocTableView;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.ReconfigToolCommon;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;

/**
 * The step taking the DOCs of the selected TIDs out of service: it retrieves their DOCs (RTRV-DOC),
 * sends RMV-DOC for each checked DOC that is in service and retrieves the DOCs of that TID again.
 * It passes once no DOC of the selected TIDs is in service.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final ReconfigToolCommon toolCommon;
    private final DocTableModel tableModel;
    private final JButton setOosButton;
    /**
     * One listener instance is registered on every model, so routeResult tells answers apart by
     * command string and by the model's TID.
     */
    private final CommandListenerI cmdListener = ReconfigToolCommon.listener(this::routeResult);
    /** The TIDs whose DOCs are being retrieved. */
    private final Set<String> retrieving = new HashSet<String>();
    /** The TIDs whose DOCs could not be retrieved. */
    private final Set<String> failed = new HashSet<String>();
    /** RMV-DOC commands sent and not answered yet, per TID. */
    private final Map<String, Integer> pending = new HashMap<String, Integer>();

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The DOCs of the selected TIDs are listed below.</li>"
                + "<li>Check the DOCs that are in service and click on the 'Set DOCs OOS' button to take them out "
                + "of service, so that they do not act on the channels while the grid is converted.</li></ul>");
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        DocTableView tableView = new DocTableView();
        tableModel = new DocTableModel(tableView, ReconfigToolCommon.DOC_OOS, ReconfigToolCommon.DOC_IS);
        addStepTable("DOCs of the selected TIDs", tableView, tableModel);
        setOosButton = addStepButton("Set DOCs OOS", () -> setDocsOos());
    }

    @Override
    public void refreshScreen() {
        // Rows and earlier failures are cleared before retrieving again; pending is left alone,
        // because routeResult calls this only after pending has emptied.
        tableModel.clearTable();
        retrieving.clear();
        failed.clear();
        for (NetworkReconfigModelI model : toolCommon.getSelectedModels(false)) {
            retrieve(model);
        }
        super.refreshScreen();
    }

    private void retrieve(NetworkReconfigModelI model) {
        RTRV_DOC cmd = new RTRV_DOC();
        // The stored RTRV-DOC answer is dropped and the model's listeners are replaced, so only
        // this step's listener gets the new response.
        model.deleteResponseFromModel(cmd);
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigTL1Operation.class, cmdListener);
        // The TID counts as busy from here until routeResult removes it, whether the retrieve
        // succeeds or fails.
        retrieving.add(model.getTid());
        reconfigController.showStatusMessage("Sending RTRV-DOC, TID: " + model.getTid());
        model.retrieve(cmd);
    }

    @Override
    public void validateScreen() {
        boolean busy = !retrieving.isEmpty() || !pending.isEmpty();
        enable(setOosButton, !busy && tableModel.areAnyDocsIS(), busy ? "Retrieving DOCs" : "No DOC in service");
        // Passing needs no work in flight, no failed retrieve, at least one selected TID and no
        // DOC in service. For example, if one of two TIDs failed RTRV-DOC, the step stays blocked
        // with "DOCs not retrieved" even when the table shows no DOC in service.
        if (!busy && failed.isEmpty() && !toolCommon.getSelectedTids().isEmpty() && !tableModel.areAnyDocsIS()) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep(failed.isEmpty() ? "DOCs in service" : "DOCs not retrieved");
        }
    }

    /** Sends RMV-DOC for each checked DOC in service. */
    private void setDocsOos() {
        // Rows are matched to models by TID; a row whose TID is not in this map is skipped when
        // sending.
        Map<String, NetworkReconfigModelI> models = new HashMap<String, NetworkReconfigModelI>();
        for (NetworkReconfigModelI model : toolCommon.getSelectedModels(true)) {
            models.put(model.getTid(), model);
        }
        // This first pass only counts checked in-service rows for the confirmation prompt; the
        // second pass applies the same test and sends.
        int checked = 0;
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            if (Boolean.TRUE.equals(tableModel.getValueAt(row, DocTableModel.CHECKED))
                    && ReconfigToolCommon.DOC_IS.equals(tableModel.getValueAt(row, RTRV_DOC.pst))) {
                checked++;
            }
        }
        if (checked == 0) {
            reconfigController.showPopUp("Check the DOCs in service to set out of service.", "Set DOCs OOS");
            return;
        }
        if (!reconfigController.isYesNoPopUpButton("Set the " + checked + " checked DOCs out of service?", "Set DOCs OOS")) {
            return;
        }
        pending.clear();
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            NetworkReconfigModelI model = models.get(tableModel.getDocAidTid(row));
            if (model == null || !Boolean.TRUE.equals(tableModel.getValueAt(row, DocTableModel.CHECKED))
                    || !ReconfigToolCommon.DOC_IS.equals(tableModel.getValueAt(row, RTRV_DOC.pst))) {
                continue;
            }
            // Listeners are reset only before a TID's first command in the batch, so later
            // commands to that TID keep the same registration.
            if (!pending.containsKey(model.getTid())) {
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigTL1Operation.class, cmdListener);
            }
            // For example, three checked in-service DOCs on one TID leave pending at 3 for that
            // TID.
            pending.merge(model.getTid(), 1, Integer::sum);
            TL1ResponseLine line = new TL1ResponseLine();
            // The parameter line carries only the DOC AID, under the docaid key.
            line.addParm(RTRV_DOC.docaid, tableModel.getDocAid(row));
            reconfigController.showStatusMessage("Sending RMV-DOC " + tableModel.getDocAid(row) + ", TID: " + model.getTid());
            model.sendCommand(new RMV_DOC(), line);
        }
        // Pending is now non-empty, so this disables the button until the answers arrive.
        validateScreen();
    }

    private void routeResult(boolean isSuccess, Operation operation) {
        if (!(operation instanceof ReconfigTL1Operation)) {
            return;
        }
        ReconfigTL1Operation op = (ReconfigTL1Operation) operation;
        NetworkReconfigModelI model = (NetworkReconfigModelI) op.getModel();
        String tid = model.getTid();
        if ("RTRV-DOC".equals(op.cmd.cmdStr)) {
            // The TID leaves retrieving on success and on failure; a failure is remembered in
            // failed, which keeps the next step blocked.
            retrieving.remove(tid);
            if (isSuccess) {
                reconfigController.showStatusMessage("RTRV-DOC complete, TID: " + tid);
                tableModel.addData(model);
            } else {
                failed.add(tid);
                reconfigController.showStatusMessage("ERROR [RTRV-DOC], TID: " + tid + " - " + op.getErrorDescription());
            }
        } else if ("RMV-DOC".equals(op.cmd.cmdStr)) {
            if (isSuccess) {
                reconfigController.showStatusMessage("RMV-DOC complete, TID: " + tid + ", AID: " + op.getAID());
            } else {
                // A failed RMV-DOC still counts down below, so the batch still finishes and the
                // screen is refreshed.
                reconfigController.currentStepFailure("ERROR [RMV-DOC], AID: " + op.getAID() + " - " + op.getErrorDescription());
            }
            // Continuing the example, the third answer brings the count from 3 to 0; the TID is
            // removed, and when no TID is left the DOCs are retrieved again.
            if (pending.merge(tid, -1, Integer::sum) <= 0) {
                pending.remove(tid);
                if (pending.isEmpty()) {
                    refreshScreen();
                }
            }
        }
        validateScreen();
    }
}
