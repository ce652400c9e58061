/*
 * Base of the steps that put every shelf of the selected TIDs in one reconfig state. refreshScreen
 * fills the shelf table with the RTRV-SYS answers of each logged-in selected TID, and the button
 * sends ED-SYS to all shelves of each TID as one command set. All results reach routeResult on the
 * event thread. There the unanswered TIDs are tracked in sending, a TID's rows are rebuilt and
 * validateScreen is called. Subclasses decide when the state counts as reached and record it.
 */
package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SYS;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.ReconfigToolCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;

/**
 * A step that puts the shelves of the selected TIDs in a reconfig state: it shows the state each
 * shelf reports (RTRV-SYS), sends ED-SYS with the step's state to every shelf of each selected TID,
 * and passes once all of them took it.
 */
public abstract class ReconfigStateStepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    protected final ReconfigToolCommon toolCommon;
    private final String state;
    private final ReconfigDataModel tableModel;
    private final JButton stateButton;
    /**
     * Wraps routeResult so that command results reach it through SwingUtilities.invokeLater, which
     * keeps sending, anyFailure and the table on the event thread.
     */
    private final CommandListenerI cmdListener = ReconfigToolCommon.listener(this::routeResult);
    /** The TIDs whose ED-SYS commands are not answered yet. */
    private final Set<String> sending = new HashSet<String>();
    /**
     * Set by a TID with no shelf or by a failed command set. It is reset on each send and read
     * when the last TID in sending answers.
     */
    private boolean anyFailure = false;

    protected ReconfigStateStepView(ReconfigController controller, String instructions, String buttonLabel, String state) {
        super(controller, instructions);
        this.state = state;
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        SysTableView tableView = new SysTableView();
        tableModel = new ReconfigDataModel(tableView) { };
        addStepTable("Shelves of the selected TIDs", tableView, tableModel);
        stateButton = addStepButton(buttonLabel, () -> sendState());
    }

    /** @return whether the shelves took the step's state */
    protected abstract boolean isStateSet();

    /** Records that the shelves took the step's state. */
    protected abstract void stateSet();

    @Override
    public void refreshScreen() {
        tableModel.clearTable();
        for (NetworkReconfigModelI model : toolCommon.getSelectedModels(false)) {
            retrieveSys(model);
        }
        super.refreshScreen();
    }

    /**
     * Deleting the earlier RTRV-SYS response makes routeResult read only this answer. Replacing
     * the listeners leaves only this model's single TL1 operations reaching cmdListener.
     */
    private void retrieveSys(NetworkReconfigModelI model) {
        RTRV_SYS cmd = new RTRV_SYS();
        model.deleteResponseFromModel(cmd);
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigTL1Operation.class, cmdListener);
        reconfigController.showStatusMessage("Sending RTRV-SYS, TID: " + model.getTid());
        model.retrieve(cmd);
    }

    @Override
    public void validateScreen() {
        // The button is on only with no ED-SYS outstanding and the state not yet recorded. With
        // nothing outstanding, it can be off only because the state is set, which picks the
        // message.
        enable(stateButton, sending.isEmpty() && !isStateSet(), sending.isEmpty() ? "Shelves already in state " + state
                : "ED-SYS in progress");
        // The step passes and the next one opens exactly when the subclass reports the state as
        // set, whatever states the table shows.
        if (isStateSet()) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep("Shelves not in state " + state);
        }
    }

    /** Sends ED-SYS with the step's state to the shelves of each selected TID. */
    private void sendState() {
        ArrayList<NetworkReconfigModelI> models = toolCommon.getSelectedModels(true);
        // getSelectedModels(true) already warned of TIDs not logged in. With 3 selected and 2
        // logged in, 2 < 3 and nothing is sent, so the state goes to all selected TIDs or to none.
        if (models.isEmpty() || models.size() < toolCommon.getSelectedTids().size()) {
            return;
        }
        if (!reconfigController.isYesNoPopUpButton("Set the shelves of " + String.join(", ", toolCommon.getSelectedTids())
                + " to the state " + state + "?", "Reconfig state")) {
            return;
        }
        anyFailure = false;
        for (NetworkReconfigModelI model : models) {
            if (toolCommon.sendReconfigState(model, state, cmdListener)) {
                sending.add(model.getTid());
            } else {
                anyFailure = true;
            }
        }
        // The step fails here because, with nothing awaited, no answer will ever reach routeResult
        // to report it.
        if (sending.isEmpty()) {
            reconfigController.currentStepFailure("No shelf set to " + state + " [ED-SYS]");
        }
        validateScreen();
    }

    private void routeResult(boolean isSuccess, Operation operation) {
        NetworkReconfigModelI model = (NetworkReconfigModelI) operation.getModel();
        if (model == null) {
            return;
        }
        String tid = model.getTid();
        // The command set is recognised when its toString matches the tag sendReconfigState gives
        // it, ED-SYS: plus the state. It succeeds only when every shelf command in it completed.
        if (operation instanceof ReconfigMultipleOperation && ("ED-SYS:" + state).equals(operation.toString())) {
            ReconfigMultipleOperation op = (ReconfigMultipleOperation) operation;
            if (isSuccess && op.areAllOperationsComplete()) {
                reconfigController.showStatusMessage("ED-SYS STATE=" + state + " complete on all shelves, TID: " + tid);
                reconfigController.writeReconfigLogToFile("Shelves of TID " + tid + " set to " + state + " [ED-SYS]");
            } else {
                anyFailure = true;
                // When no shelf command failed outright, the set did not finish, so the message
                // hints at a timeout.
                reconfigController.showStatusMessage("ERROR [ED-SYS STATE=" + state + "] on some shelves, TID: " + tid
                        + (op.isAtLeastOneOperationFailed() ? "" : ", possible time out"));
            }
            sending.remove(tid);
            // The verdict waits for the last TID. With two TIDs, the first answer only shrinks
            // sending; the second then fails the step if either answer failed, and otherwise
            // records the state through stateSet.
            if (sending.isEmpty()) {
                if (anyFailure) {
                    reconfigController.currentStepFailure("Failed to set the state " + state + " on some shelves. [ED-SYS]");
                } else {
                    stateSet();
                }
            }
            retrieveSys(model);
        } else if (operation instanceof ReconfigTL1Operation && "RTRV-SYS".equals(((ReconfigTL1Operation) operation).cmd.cmdStr)) {
            if (!isSuccess) {
                reconfigController.showStatusMessage("ERROR [RTRV-SYS], TID: " + tid + " - "
                        + ((ReconfigTL1Operation) operation).getErrorDescription());
                // A failed read leaves the table and the step state as they were, and returns
                // before validateScreen.
                return;
            }
            reconfigController.showStatusMessage("RTRV-SYS complete, TID: " + tid);
            TL1Response response = model.getResponse(new RTRV_SYS().cmdStr);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            // This TID's old rows are dropped and the other TIDs' rows kept, so the new lines
            // replace them. With TID A at 2 rows and B at 1, a 2-line answer from B gives 4 rows.
            for (Map<String, Object> row : tableModel.getCopyOfAllData()) {
                if (!tid.equals(row.get("tid"))) {
                    rows.add(row);
                }
            }
            if (response != null && response.getLines() != null) {
                for (TL1ResponseLine line : response.getLines()) {
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("tid", tid);
                    row.put("aid", line.getParm(RTRV_SYS.AID));
                    row.put("state", line.getParm(RTRV_SYS.STATE));
                    rows.add(row);
                }
            }
            tableModel.replaceAll(rows);
        }
        validateScreen();
    }

    /** The columns: TID, shelf and its reconfig state. */
    private static class SysTableView extends ReconfigViewDef {
        SysTableView() {
            columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
            columns.add(new TableViewColumn("Shelf", null, 100, "", null, leftAlignCellRenderer, "aid"));
            columns.add(new TableViewColumn("State", null, 150, "", null, leftAlignCellRenderer, "state"));
        }
    }
}
