/*
 * Does the validate step's work and keeps the table the step shows. refreshData rebuilds the rows
 * from each logged-in TID's stored RTRV-OTS reply. validate groups those rows per TID, registers
 * one shared listener on each TID's model and sends one ED-OTS per row. Replies reach routeResult
 * on the Swing thread, which counts down each TID's pending commands and, at zero, sends a fresh
 * RTRV-OTS. On that reply it marks and saves the lines, and when the last TID is done it sets the
 * validated flag and reloads the table.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_OTS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.ReconfigToolCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The work of the validate step: it lists the OTSs the collect step marked selected in the
 * RTRV-OTS replies of the logged in TIDs, sends ED-OTS SLOTCFGMODE=CHECK for each, retrieves the
 * OTSs of those TIDs again and marks each selected OTS valid (SUCCESS) when the element reports it
 * in the check mode, else FAILURE, keeping the marks in the tool's network data.
 */
class StepModel {

    /**
     * Row keys shared by the table rows and by the column definitions in OtsTableView.
     */
    static final String TID = "tid";
    static final String AID = "aid";
    static final String MODE = "mode";
    static final String STATUS = "status";
    private static final String CHECK = "CHECK";

    private final ReconfigController controller;
    private final ReconfigToolCommon toolCommon;
    /** Tells the step's screen that the table or the state changed. */
    private final Runnable onChange;
    /**
     * The empty braces make an anonymous subclass of ReconfigDataModel, built with the
     * OtsTableView columns.
     */
    private final ReconfigDataModel tableModel = new ReconfigDataModel(new OtsTableView()) { };
    /**
     * Created lazily and then reused, so every TID model in a round is given the same listener
     * instance.
     */
    private CommandListenerI cmdListener;

    /** The selected OTSs being validated, per TID. */
    private final Map<String, List<String>> selected = new HashMap<String, List<String>>();
    /** The OTSs whose ED-OTS failed. */
    private final List<String> failedAids = new ArrayList<String>();
    /** ED-OTS commands sent and not answered yet, per TID. */
    private final Map<String, Integer> pending = new HashMap<String, Integer>();
    /**
     * True from the first ED-OTS sent until the last TID's RTRV-OTS reply; validate returns at
     * once while it is set.
     */
    private boolean validating = false;
    /**
     * Set as soon as any marked line comes out valid, and handed to the tool's validated flag when
     * the round ends.
     */
    private boolean anyValid = false;

    StepModel(ReconfigController controller, Runnable onChange) {
        this.controller = controller;
        this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        this.onChange = onChange;
    }

    /** The selected OTSs: TID, OTS, slot configuration mode and validation status. */
    ReconfigDataModel getTableModel() {
        return tableModel;
    }

    ReconfigToolCommon getToolCommon() {
        return toolCommon;
    }

    boolean isValidating() {
        return validating;
    }

    /** The models of the logged in TIDs, each TID once. */
    private Map<String, NetworkReconfigModelI> getModels() {
        // LinkedHashMap keeps the controller's order, so the rows come out TID by TID in that
        // order.
        Map<String, NetworkReconfigModelI> models = new LinkedHashMap<String, NetworkReconfigModelI>();
        ArrayList<Viking> loggedIn = controller.getAllLoggedInNEs();
        if (loggedIn == null) {
            return models;
        }
        for (Viking ne : loggedIn) {
            String tid = ne.getTID().getTID();
            // A repeated TID is skipped without a lookup, and a TID without a model is left out.
            NetworkReconfigModelI model = models.containsKey(tid) ? null : controller.getNetworkReconfigModel(tid);
            if (model != null) {
                models.put(tid, model);
            }
        }
        return models;
    }

    /** Lists the selected OTSs of the replies the models hold. */
    void refreshData() {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, NetworkReconfigModelI> entry : getModels().entrySet()) {
            TL1Response response = entry.getValue().getResponse(new RTRV_OTS().cmdStr);
            if (response == null || response.getLines() == null) {
                continue;
            }
            for (TL1ResponseLine line : response.getLines()) {
                // Only lines the collect step flagged TRUE are listed; a missing flag counts as
                // not selected.
                if (!"TRUE".equals(line.getParm(RTRV_OTS.OTS_SELECTED))) {
                    continue;
                }
                Map<String, Object> row = new HashMap<String, Object>();
                row.put(TID, entry.getKey());
                row.put(AID, line.getParm(RTRV_OTS.AID));
                row.put(MODE, line.getParm(RTRV_OTS.SLOTCFGMODE));
                row.put(STATUS, line.getParm(RTRV_OTS.OTS_VALID_STATUS));
                rows.add(row);
            }
        }
        tableModel.replaceAll(rows);
        // The screen is told after each reload, so the buttons and the gate follow the new rows.
        onChange.run();
    }

    /** Sends ED-OTS SLOTCFGMODE=CHECK for every selected OTS. */
    void validate() {
        if (validating) {
            return;
        }
        // Leftovers of an earlier round are cleared here; the in-progress check above keeps a
        // running round from being reset.
        selected.clear();
        failedAids.clear();
        pending.clear();
        anyValid = false;
        List<Object[]> toSend = new ArrayList<Object[]>();
        for (Map<String, Object> row : tableModel.getCopyOfAllData()) {
            String tid = (String) row.get(TID);
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(tid);
            // A TID that is no longer logged in is reported and skipped, so its OTSs get no
            // command and no marks.
            if (model == null) {
                controller.showStatusMessage("ERROR: Not logged into TID " + tid);
                continue;
            }
            if (!selected.containsKey(tid)) {
                selected.put(tid, new ArrayList<String>());
                pending.put(tid, 0);
                // On a TID's first row, all its model's listeners are removed and the shared one
                // is added, so the replies of that model reach this class.
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            }
            selected.get(tid).add((String) row.get(AID));
            // Example: rows A/1, A/2 and B/1 give pending A=2 and B=1, with three commands queued.
            pending.put(tid, pending.get(tid) + 1);
            toSend.add(new Object[] {model, row.get(AID)});
        }
        // Every command is counted before any is sent, so an early reply cannot bring a TID's
        // count to zero too soon. With nothing to send, validating stays false and only the flag
        // is reset.
        validating = !toSend.isEmpty();
        toolCommon.setDataValidated(false);
        for (Object[] send : toSend) {
            NetworkReconfigModelI model = (NetworkReconfigModelI) send[0];
            TL1ResponseLine line = new TL1ResponseLine();
            line.addParm(ED_OTS.AID, (String) send[1]);
            line.addParm(ED_OTS.SLOTCFGMODE, CHECK);
            controller.showStatusMessage("Sending ED-OTS " + send[1] + ", TID: " + model.getTid());
            model.sendCommand(new ED_OTS(), line);
        }
        onChange.run();
    }

    private CommandListenerI getCommandListener() {
        if (cmdListener == null) {
            cmdListener = new CommandListenerI() {
                @Override
                public void operationCompleted(final Operation operation, final Object obj) {
                    // Each outcome is moved onto the Swing event thread, where routeResult updates
                    // the maps and the table.
                    SwingUtilities.invokeLater(() -> routeResult(true, operation));
                }

                @Override
                public void operationFailed(final Operation operation, final OperationError error, final Object obj) {
                    SwingUtilities.invokeLater(() -> routeResult(false, operation));
                }

                @Override
                public void operationCancelled(final Operation operation, final Object obj) {
                    // A cancelled command is handled the same way as a failed one.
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

    void routeResult(boolean isSuccess, Operation operation) {
        // Operations other than TL1 ones are ignored, and so are TIDs outside the current round,
        // which also drops replies that arrive after a TID has finished.
        if (!(operation instanceof ReconfigTL1Operation)) {
            return;
        }
        ReconfigTL1Operation op = (ReconfigTL1Operation) operation;
        NetworkReconfigModelI model = (NetworkReconfigModelI) op.getModel();
        String tid = model.getTid();
        if (!selected.containsKey(tid)) {
            return;
        }
        if ("ED-OTS".equals(op.cmd.cmdStr)) {
            if (isSuccess) {
                controller.showStatusMessage("ED-OTS complete, TID: " + tid + ", AID: " + op.getAID());
            } else {
                // Failures are keyed 'TID/AID', so the same AID on two TIDs is kept apart.
                failedAids.add(tid + "/" + op.getAID());
                controller.showStatusMessage("ERROR [ED-OTS], AID: " + op.getAID() + " - " + op.getErrorDescription());
            }
            int left = pending.get(tid) - 1;
            pending.put(tid, left);
            // When a TID's last ED-OTS is answered, its stored reply is dropped and RTRV-OTS is
            // sent again, so markLines reads the modes after the CHECK edits.
            if (left <= 0) {
                RTRV_OTS rtrvOts = new RTRV_OTS();
                model.deleteResponseFromModel(rtrvOts);
                controller.showStatusMessage("Sending RTRV-OTS, TID: " + tid);
                model.retrieve(rtrvOts);
            }
        } else if ("RTRV-OTS".equals(op.cmd.cmdStr)) {
            if (isSuccess) {
                markLines(model, selected.get(tid));
            } else {
                controller.showStatusMessage("ERROR [RTRV-OTS], TID: " + tid + " - " + op.getErrorDescription());
            }
            // The TID leaves the round whether or not the retrieve worked, so one failed retrieve
            // cannot hold the round open; its lines then keep their old marks.
            selected.remove(tid);
            if (selected.isEmpty()) {
                validating = false;
                toolCommon.setDataValidated(anyValid);
                // Example: three OTSs, one ED-OTS failure and two in CHECK mode. anyValid is true,
                // so the validated flag is set, yet the step is still reported as failed because
                // of the one.
                if (!anyValid || !failedAids.isEmpty()) {
                    controller.currentStepFailure("Some OTSs are not valid for conversion");
                }
                // Reloading the table also runs onChange, before the call below runs it again.
                refreshData();
            }
        }
        onChange.run();
    }

    /** Marks the lines of the new reply and keeps them in the tool's network data. */
    private void markLines(NetworkReconfigModelI model, List<String> aids) {
        TL1Response response = model.getResponse(new RTRV_OTS().cmdStr);
        if (response == null || response.getLines() == null) {
            return;
        }
        for (TL1ResponseLine line : response.getLines()) {
            String aid = line.getParm(RTRV_OTS.AID);
            // Lines of OTSs outside this round are flagged as not selected and not validated.
            if (!aids.contains(aid)) {
                line.addParm(RTRV_OTS.OTS_SELECTED, "FALSE");
                line.addParm(RTRV_OTS.OTS_VALID_STATUS, ReconfigToolCommon.OTS_NOT_VALIDATED);
                continue;
            }
            // A line is valid only when the retrieved mode is CHECK and the ED-OTS for that
            // TID/AID did not fail.
            boolean valid = CHECK.equals(line.getParm(RTRV_OTS.SLOTCFGMODE))
                    && !failedAids.contains(model.getTid() + "/" + aid);
            anyValid |= valid;
            line.addParm(RTRV_OTS.OTS_SELECTED, "TRUE");
            line.addParm(RTRV_OTS.OTS_VALID_STATUS,
                    valid ? ReconfigToolCommon.OTS_VALID_SUCCESS : ReconfigToolCommon.OTS_VALID_FAILURE);
        }
        // The marked lines replace the stored reply in the model's DOM, which is then written to
        // file.
        model.deleteResponseFromDom(new RTRV_OTS());
        model.addResponseToDom(new RTRV_OTS());
        model.writeDomToFile();
    }

    /** The columns: TID, OTS, its slot configuration mode and its validation status. */
    private static class OtsTableView extends ReconfigViewDef {
        OtsTableView() {
            columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, TID));
            columns.add(new TableViewColumn("OTS", null, 120, "", null, leftAlignCellRenderer, AID));
            columns.add(new TableViewColumn("Slot config mode", null, 120, "", null, leftAlignCellRenderer, MODE));
            columns.add(new TableViewColumn("Validation", null, 120, "", null, leftAlignCellRenderer, STATUS));
        }
    }
}
