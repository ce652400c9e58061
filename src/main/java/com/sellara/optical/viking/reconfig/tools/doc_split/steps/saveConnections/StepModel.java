/*
 * Drives the save connections step through the network reconfig model of the selected TID,
 * reacting to asynchronous TL1 results. processReconfigAlarm toggles the shelves' reconfiguration
 * state by sending one ED-SYS per member shelf as a named command set. refreshData sends
 * RTRV-CRS-OCH, whose success fills the table and chains RTRV-CHC, and the RTRV-CHC result decides
 * whether the connections count as retrieved. The reconfigModel field is shared by these paths:
 * each send replaces it, and saveRetrievedConnections reuses it or looks it up. One listener is
 * registered for single and multiple operations alike, and route moves each result to the Swing
 * event thread before routeResult updates the table, status line and tool flags.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split.steps.saveConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CHC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.tools.doc_split.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.doc_split.resources.ReconfigToolResources;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The save connections step of the DOC split: retrieves the photonic connections (RTRV-CRS-OCH)
 * and channel attributes (RTRV-CHC) of the selected TID, sets or clears the reconfiguration state
 * of its shelves (ED-SYS), and saves the retrieved data for the create connections step.
 */
class StepModel {

    /**
     * routeResult also uses these two names to recognise the set's result, by comparing them with
     * the multiple operation's toString, so the send side and the match side must use the same
     * constants.
     */
    private static final String SET_NAME = "ED-SYS:SET:SRC";
    private static final String CLEAR_NAME = "ED-SYS:CLEAR:SRC";

    private final ReconfigController reconfigController;
    private final ReconfigToolCommon toolCommon;
    private final StepView stepView;
    /**
     * Created on first use by getCommandListener and reused, so every registration in this class
     * hands over the same instance.
     */
    private CommandListenerI cmdListener;
    /**
     * Model of the TID last acted on; setReconfigModeOnSelectedNE and refreshData replace it, and
     * saveRetrievedConnections looks it up only while it is still null.
     */
    private NetworkReconfigModelI reconfigModel;

    StepModel(ReconfigController controller, StepView view) {
        this.reconfigController = controller;
        // The controller's common object must be a ReconfigToolCommon, otherwise the cast throws
        // ClassCastException at construction.
        this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        this.stepView = view;
    }

    /** The button sets the reconfiguration state, or clears it when it is set. */
    void processReconfigAlarm() {
        // When the common check refuses, nothing is sent and no message is shown here.
        if (!toolCommon.isOKToContinue(true)) {
            return;
        }
        // Passes the opposite of the current alarm flag: a set flag leads to a clear, an unset one
        // to a set.
        setReconfigModeOnSelectedNE(!toolCommon.isReconfigAlarmSet());
    }

    /** Sends one ED-SYS per member shelf of the selected TID as one command set. */
    private void setReconfigModeOnSelectedNE(boolean isModeOn) {
        // Looked up again on each click, so a TID selected since the last command is used.
        reconfigModel = reconfigController.getNetworkReconfigModel(toolCommon.getSelectedTid());
        String action = isModeOn ? "Set" : "Clear";
        if (reconfigModel == null) {
            reconfigController.showStatusMessage("ERROR: Unable to " + action + " reconfig state on " + toolCommon.getSelectedTid());
            return;
        }
        ArrayList<MemberShelf> shelves = reconfigController.getMemberShelvesInTIDc(reconfigModel.getTid());
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        // The state sent when setting; clearing sends NORMAL instead.
        String reconfigState = ReconfigToolResources.resources.getStringSafely("TL1.ReconfigState");
        // The counter both makes each map key unique and counts the shelves: three shelves give
        // the keys ED-SYS0, ED-SYS1 and ED-SYS2 and leave counter at 3.
        int counter = 0;
        if (shelves != null) {
            for (MemberShelf shelf : shelves) {
                TL1ResponseLine line = new TL1ResponseLine();
                line.addParm(ED_SYS.STATE, isModeOn ? reconfigState : "NORMAL");
                line.addParm(ED_SYS.AID, shelf.getAID());
                opSet.put("ED-SYS" + counter++, reconfigModel.getSendOperation(new ED_SYS(), line));
            }
        }
        // A null or empty shelf list leaves counter at 0, so an error is shown and nothing is
        // sent.
        if (counter == 0) {
            reconfigController.showStatusMessage("ERROR: Unable to " + action + " reconfig state on " + reconfigModel.getTid() + ": no shelves");
            return;
        }
        // Dropping earlier listeners first means only this step's listener receives the results;
        // registering it for both operation classes lets each single ED-SYS and the whole set
        // reach routeResult.
        reconfigModel.clearAllCommandListeners();
        reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
        reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        // The busy cursor is reset in routeResult once the named set's result arrives.
        reconfigController.setBusyCursor();
        reconfigController.showStatusMessage("Started " + action + " reconfig state operation (ED-SYS) on TID-" + reconfigModel.getTid());
        // The name chosen here is what routeResult later matches to tell a set from a clear.
        reconfigModel.sendCmdSet(opSet, isModeOn ? SET_NAME : CLEAR_NAME);
    }

    /**
     * Writes the retrieved responses to the tool's data file; data saved before is replaced.
     */
    void saveRetrievedConnections() {
        // Reuses the model of the last retrieval or ED-SYS; the lookup runs only when there was
        // none yet.
        if (reconfigModel == null) {
            reconfigModel = reconfigController.getNetworkReconfigModel(toolCommon.getSelectedTid());
        }
        if (reconfigModel == null) {
            reconfigController.currentStepFailure("Unable to save connections of " + toolCommon.getSelectedTid());
            return;
        }
        // The old responses are removed only after a save has been recorded, so a first save just
        // adds them.
        if (toolCommon.areConnectionsSaved()) {
            reconfigModel.deleteResponseFromDom(new RTRV_CRS_OCH());
            reconfigModel.deleteResponseFromDom(new RTRV_CHC());
        }
        // Adds the RTRV-CRS-OCH and RTRV-CHC responses the model currently holds, then writes the
        // whole DOM to its file.
        reconfigModel.addResponseToDom(new RTRV_CRS_OCH());
        reconfigModel.addResponseToDom(new RTRV_CHC());
        reconfigModel.writeDomToFile();
        // The split DOC step keeps its Split DOC button disabled until this flag is set.
        toolCommon.setConnectionsSaved(true);
        reconfigController.showStatusMessage("Saved photonic connections of TID-" + reconfigModel.getTid());
        stepView.validateScreen();
    }

    /** Retrieves the connections of the selected TID again; the table follows the response. */
    void refreshData() {
        // An empty TID means none is selected: the screen is only revalidated and nothing is sent.
        String tid = toolCommon.getSelectedTid();
        if (tid.isEmpty()) {
            stepView.validateScreen();
            return;
        }
        reconfigModel = reconfigController.getNetworkReconfigModel(tid);
        if (reconfigModel == null) {
            reconfigController.showStatusMessage("ERROR: Unable to retrieve photonic connections from " + tid);
            return;
        }
        RTRV_CRS_OCH rtrvCrsOch = new RTRV_CRS_OCH();
        // The stored response is dropped first so the table and the DOC control check read only
        // the new one.
        reconfigModel.deleteResponseFromModel(rtrvCrsOch);
        reconfigModel.clearAllCommandListeners();
        reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
        reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
        reconfigController.showStatusMessage("Started retrieving (RTRV-CRS-OCH) photonic connections from TID-"
                + reconfigModel.getTid() + ", SHELF-" + reconfigModel.getShelfId());
        // The result arrives through the listener; routeResult then fills the table and chains
        // RTRV-CHC.
        reconfigModel.retrieve(rtrvCrsOch);
    }

    /**
     * The derived one way connections of the domain still under DOC control; the connections may
     * only be saved once there are none.
     */
    private List<String> getDocControlledDerivedConnections(NetworkReconfigModelI model) {
        List<String> result = new ArrayList<String>();
        // Reads the stored RTRV-CRS-OCH response; when there is no response or it has no lines,
        // the list is empty.
        TL1Response res = model.getResponse(new RTRV_CRS_OCH().cmdStr);
        if (res == null || res.getLines() == null) {
            return result;
        }
        for (TL1ResponseLine line : res.getLines()) {
            // All three parameters must match, case-insensitively: a line with DERIVED=true,
            // cct=1way and DOCCARE=TRUE is listed as "fromaid -> toaid"; one with DOCCARE=FALSE is
            // not.
            if ("TRUE".equalsIgnoreCase(line.getParm("DERIVED")) && "1WAY".equalsIgnoreCase(line.getParm("cct"))
                    && "TRUE".equalsIgnoreCase(line.getParm("DOCCARE"))) {
                result.add(line.getParm("fromaid") + " -> " + line.getParm("toaid"));
            }
        }
        return result;
    }

    private CommandListenerI getCommandListener() {
        if (cmdListener == null) {
            // Completion counts as success, and failure or cancellation as failure; start and
            // progress are ignored.
            cmdListener = new CommandListenerI() {
                @Override
                public void operationCompleted(Operation operation, Object obj) {
                    route(true, operation);
                }

                @Override
                public void operationStarted(Operation op, Object obj) {
                }

                @Override
                public void operationCancelled(Operation operation, Object obj) {
                    route(false, operation);
                }

                @Override
                public void operationFailed(Operation operation, OperationError operationError, Object obj) {
                    route(false, operation);
                }

                @Override
                public void operationProgress(Operation operation, String progressText, Object obj) {
                }
            };
        }
        return cmdListener;
    }

    private void route(final boolean isSuccess, final Operation operation) {
        // Only these exact two classes pass, not their subclasses; all other operations are
        // dropped.
        if (operation != null && (operation.getClass() == ReconfigTL1Operation.class
                || operation.getClass() == ReconfigMultipleOperation.class)) {
            // The result is handled on the Swing event thread, where routeResult updates the view
            // and the controller.
            SwingUtilities.invokeLater(() -> routeResult(isSuccess, operation));
        }
    }

    void routeResult(boolean isSuccess, Operation operation) {
        // A single TL1 operation is told apart by its command string, a multiple operation by its
        // set name.
        if (operation.getClass() == ReconfigTL1Operation.class) {
            String cmd = ((ReconfigTL1Operation) operation).cmd.cmdStr;
            NetworkReconfigModelI model = (NetworkReconfigModelI) operation.getModel();
            String where = "TID-" + model.getTid() + ", SHELF-" + model.getShelfId();
            // Connections are flagged retrieved only after RTRV-CRS-OCH and then RTRV-CHC both
            // succeed; a failure of either clears the flag.
            if ("RTRV-CRS-OCH".equals(cmd)) {
                if (isSuccess) {
                    reconfigController.showStatusMessage("Successfully retrieved photonic connections from " + where);
                    // The table is filled from the model the operation reports, before RTRV-CHC is
                    // sent.
                    stepView.getTableModel().setData(model);
                    reconfigController.showStatusMessage("Started retrieving (RTRV-CHC) optical channel attributes from " + where);
                    model.retrieve(new RTRV_CHC());
                } else {
                    toolCommon.setConnectionsRetrieved(false);
                    reconfigController.currentStepFailure("ERROR - failed to retrieve photonic connections from " + where);
                }
            } else if ("RTRV-CHC".equals(cmd)) {
                if (isSuccess) {
                    reconfigController.showStatusMessage("Successfully retrieved optical channel attributes from " + where);
                    // Example: two derived 1WAY connections still under DOC control leave the flag
                    // false and report "2 derived 1WAY connections..." naming the first of them.
                    List<String> docControlled = getDocControlledDerivedConnections(model);
                    if (docControlled.isEmpty()) {
                        toolCommon.setConnectionsRetrieved(true);
                    } else {
                        toolCommon.setConnectionsRetrieved(false);
                        reconfigController.showStatusMessage(docControlled.size()
                                + " derived 1WAY connections still show DOC Ctrl = TRUE, e.g. " + docControlled.get(0)
                                + ". Refresh when they are no longer DOC controlled.");
                    }
                } else {
                    toolCommon.setConnectionsRetrieved(false);
                    reconfigController.currentStepFailure("ERROR - failed to retrieve optical channel attributes from " + where);
                }
            } else if ("ED-SYS".equals(cmd) && !isSuccess) {
                reconfigController.showStatusMessage("ERROR - failed to set/clear reconfig state for " + where);
            }
        } else {
            // Only a ReconfigMultipleOperation can reach this branch, since route lets through
            // just the two classes.
            ReconfigMultipleOperation multi = (ReconfigMultipleOperation) operation;
            String name = multi.toString();
            boolean set = SET_NAME.equals(name);
            // Sets with any other name are ignored apart from the revalidation below.
            if (set || CLEAR_NAME.equals(name)) {
                String action = set ? "Set" : "Clear";
                reconfigController.setDefaultCursor();
                // There are four outcomes. Success with every operation complete updates the alarm
                // flags. Success with a failed operation, success with neither (reported as a
                // possible time out), and failure all mark the step failed and leave the flags
                // unchanged.
                if (isSuccess && multi.areAllOperationsComplete()) {
                    reconfigController.showStatusMessage(action + " reconfig state completed on all shelves. [" + name + "]");
                    if (set) {
                        toolCommon.setReconfigAlarm(true);
                    } else {
                        toolCommon.setReconfigAlarm(false);
                        // A clear also records that the alarm was cleared, in addition to turning
                        // the alarm flag off.
                        toolCommon.clearedReconfigAlarm(true);
                    }
                } else if (isSuccess && multi.isAtLeastOneOperationFailed()) {
                    reconfigController.currentStepFailure("Failed " + action + " reconfig state on some shelves. [" + name + "]");
                } else if (isSuccess) {
                    reconfigController.currentStepFailure("Failed " + action + " reconfig state on some shelves. Possible time out. [" + name + "]");
                } else {
                    reconfigController.currentStepFailure("Failed " + action + " reconfig state on all shelves. [" + name + "]");
                }
            }
        }
        // Runs after every routed result, including ones this method otherwise ignores.
        stepView.validateScreen();
    }
}
