/*
 * refreshData reads the RTRV-OTS replies held by the model of each logged in TID into the view's
 * two tables. convert sends one ED-OTS per row of the upper table. routeResult counts the replies
 * per TID, sends RTRV-OTS again to a TID once its last ED-OTS is answered, and ends the run when
 * every such retrieval has answered. The pending counts, convertedTids, converting and anyFailure
 * are shared between convert and routeResult; routeResult runs on the Swing event thread through
 * invokeLater.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_OTS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The work of the convert step: it lists the OTSs that were selected and validated (the RTRV-OTS
 * replies the models of the logged in TIDs hold, marked by the earlier steps), sends ED-OTS with
 * SLOTCFGMODE=DERIVED for each of them, and retrieves the OTSs of those TIDs again to show the
 * derived ones.
 */
class StepModel {

    private static final String DERIVED = "DERIVED";

    private final ReconfigController controller;
    private final ReconfigToolCommon toolCommon;
    private final StepView stepView;
    private CommandListenerI cmdListener;

    /** Commands sent and not answered yet, per TID. */
    private final Map<String, Integer> pending = new HashMap<String, Integer>();
    /** The TIDs whose OTSs were converted, to retrieve again. */
    private final List<String> convertedTids = new ArrayList<String>();
    /**
     * Set from the start of a run until the last RTRV-OTS of the run answers; convert ignores
     * calls while it is set.
     */
    private boolean converting = false;
    /**
     * Set by a missing model, a failed ED-OTS or a failed RTRV-OTS during the run; at the end it
     * decides between marking the data modified and failing the step.
     */
    private boolean anyFailure = false;

    StepModel(ReconfigController controller, StepView stepView) {
        this.controller = controller;
        this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        this.stepView = stepView;
    }

    public ReconfigToolCommon getToolCommon() {
        return toolCommon;
    }

    boolean isConverting() {
        return converting;
    }

    /** The models of the logged in TIDs, each TID once. */
    private Map<String, NetworkReconfigModelI> getModels() {
        // The LinkedHashMap keeps the order of the logged in NEs and keeps only the first model
        // per TID.
        Map<String, NetworkReconfigModelI> models = new LinkedHashMap<String, NetworkReconfigModelI>();
        ArrayList<Viking> loggedIn = controller.getAllLoggedInNEs();
        if (loggedIn == null) {
            return models;
        }
        for (Viking ne : loggedIn) {
            String tid = ne.getTID().getTID();
            if (models.containsKey(tid)) {
                continue;
            }
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(tid);
            if (model == null) {
                controller.showStatusMessage("ERROR: Not logged into TID " + tid);
                continue;
            }
            models.put(tid, model);
        }
        return models;
    }

    /** Fills both tables from the replies the models hold. */
    void refreshData() {
        HashMap<String, HashMap<Integer, TL1Response>> otsData = new HashMap<String, HashMap<Integer, TL1Response>>();
        // The lower table is cleared and then filled from every model, with or without a reply.
        // The upper table gets only TIDs holding a reply, keyed by TID and then shelf, e.g. TID A
        // on shelf 1 gives {A: {1: reply}}.
        stepView.getTableModel_der().clearTable();
        for (Map.Entry<String, NetworkReconfigModelI> entry : getModels().entrySet()) {
            NetworkReconfigModelI model = entry.getValue();
            TL1Response response = model.getResponse(new RTRV_OTS().cmdStr);
            if (response != null) {
                HashMap<Integer, TL1Response> byShelf = new HashMap<Integer, TL1Response>();
                byShelf.put(model.getShelfId(), response);
                otsData.put(entry.getKey(), byShelf);
            }
            stepView.getTableModel_der().addData(model);
        }
        stepView.getTableModel_pro().setData(otsData);
        stepView.validateScreen();
    }

    /** Sends ED-OTS SLOTCFGMODE=DERIVED for every OTS of the upper table. */
    void convert() {
        List<Map<String, Object>> rows = stepView.getTableModel_pro().getCopyOfAllData();
        // With no rows, or while a run is in progress, this returns without asking the user.
        if (rows.isEmpty() || converting) {
            return;
        }
        if (!controller.isYesNoPopUpButton("Convert the slot configuration of the " + rows.size()
                + " validated OTSs to derived?", "Convert OTSs")) {
            return;
        }
        // Row values are read by column position: the first key must be the TID and the second the
        // AID, so reordering the view's columns changes what is sent.
        String[] keys = stepView.getTableModel_pro().getView().getColumnKeys();
        pending.clear();
        convertedTids.clear();
        anyFailure = false;
        converting = true;
        // Commands are gathered first and sent afterwards, so pending holds each TID's full count
        // before any reply can count it down.
        List<Object[]> toSend = new ArrayList<Object[]>();
        for (Map<String, Object> row : rows) {
            String tid = (String) row.get(keys[0]);
            String aid = (String) row.get(keys[1]);
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(tid);
            if (model == null) {
                controller.showStatusMessage("ERROR: Not logged into TID " + tid);
                // A row without a model is skipped and flagged as a failure, but the other rows
                // are still sent.
                anyFailure = true;
                continue;
            }
            // The listener is set once per TID, which also removes the listeners of other steps.
            // The TID is recorded so that its OTSs are retrieved again.
            if (!convertedTids.contains(tid)) {
                convertedTids.add(tid);
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            }
            Integer count = pending.get(tid);
            // Example: three rows of TID A leave pending at A = 3.
            pending.put(tid, count == null ? 1 : count + 1);
            toSend.add(new Object[] {model, aid});
        }
        for (Object[] send : toSend) {
            NetworkReconfigModelI model = (NetworkReconfigModelI) send[0];
            TL1ResponseLine line = new TL1ResponseLine();
            line.addParm(ED_OTS.AID, (String) send[1]);
            line.addParm(ED_OTS.SLOTCFGMODE, DERIVED);
            controller.showStatusMessage("Sending ED-OTS " + send[1] + ", TID: " + model.getTid());
            model.sendCommand(new ED_OTS(), line);
        }
        // If every row was skipped, no reply will ever end the run, so the run is ended here.
        if (toSend.isEmpty()) {
            converting = false;
        }
        stepView.validateScreen();
    }

    private CommandListenerI getCommandListener() {
        // Created once and reused, so the same instance is registered on every model.
        if (cmdListener == null) {
            cmdListener = new CommandListenerI() {
                @Override
                public void operationCompleted(final Operation operation, final Object obj) {
                    // Each result is passed to the Swing event thread, where routeResult updates
                    // the shared fields and the view.
                    SwingUtilities.invokeLater(() -> routeResult(true, operation, obj));
                }

                @Override
                public void operationFailed(final Operation operation, final OperationError error,
                        final Object obj) {
                    // The error object is passed in place of obj; routeResult does not read
                    // either.
                    SwingUtilities.invokeLater(() -> routeResult(false, operation, error));
                }

                @Override
                public void operationCancelled(final Operation operation, final Object obj) {
                    SwingUtilities.invokeLater(() -> routeResult(false, operation, obj));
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

    private void routeResult(boolean isSuccess, Operation operation, Object obj) {
        if (!(operation instanceof ReconfigTL1Operation)) {
            return;
        }
        ReconfigTL1Operation op = (ReconfigTL1Operation) operation;
        NetworkReconfigModelI model = (NetworkReconfigModelI) op.getModel();
        String tid = model.getTid();
        // Success and failure both count down. Example: pending A = 3 goes 2, 1, 0, and at 0 the
        // RTRV-OTS is sent. A TID with no count yields 0 and is retrieved at once.
        if ("ED-OTS".equals(op.cmd.cmdStr)) {
            if (isSuccess) {
                controller.showStatusMessage("ED-OTS complete, TID: " + tid + ", AID: " + op.getAID());
            } else {
                anyFailure = true;
                controller.showStatusMessage("ERROR [ED-OTS], AID: " + op.getAID() + " - "
                        + op.getErrorDescription());
            }
            Integer count = pending.get(tid);
            int left = count == null ? 0 : count - 1;
            pending.put(tid, left);
            if (left <= 0) {
                RTRV_OTS rtrvOts = new RTRV_OTS();
                model.deleteResponseFromModel(rtrvOts);
                controller.showStatusMessage("Sending RTRV-OTS, TID: " + tid);
                model.retrieve(rtrvOts);
            }
        } else if ("RTRV-OTS".equals(op.cmd.cmdStr)) {
            if (isSuccess) {
                // On success the stored reply replaces the previous one in the DOM, and the DOM is
                // written to file.
                model.deleteResponseFromDom(new RTRV_OTS());
                model.addResponseToDom(new RTRV_OTS());
                model.writeDomToFile();
            } else {
                anyFailure = true;
                controller.showStatusMessage("ERROR [RTRV-OTS], TID: " + tid + " - " + op.getErrorDescription());
            }
            // Each answered RTRV-OTS removes its TID. The run ends when the list is empty, and
            // refreshData then reloads both tables whether or not the run failed.
            convertedTids.remove(tid);
            if (convertedTids.isEmpty()) {
                converting = false;
                if (!anyFailure) {
                    toolCommon.setDataModified(true);
                } else {
                    controller.currentStepFailure("Some OTSs were not converted");
                }
                refreshData();
            }
        }
        // Validated after every routed reply, so the button and step state follow the pending
        // work.
        stepView.validateScreen();
    }
}
