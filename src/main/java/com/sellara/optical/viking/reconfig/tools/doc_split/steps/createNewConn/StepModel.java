/*
 * Drives the create connections step for the TID kept in ReconfigToolCommon. Saved lines come from
 * the tool's data file, and current lines come from an RTRV-CRS-OCH retrieve. updateTables turns
 * both lists into the two tables and StepView's flags. recreateConnections and clearReconfigAlarm
 * each send a named command set, and every reply goes through one shared listener that moves to
 * the Swing event thread before routeResult updates the progress bar, tables, shared flags and
 * step status. The missing list stays empty until a retrieve has succeeded, so the saved lines
 * must be read and the TID retrieved before recreating can send anything.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split.steps.createNewConn;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ENT_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.tools.doc_split.ReconfigToolCommon;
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
 * The create connections step of the DOC split. The connections saved before the split are
 * compared with the ones now defined on the selected TID: saved provisioned connections that are
 * missing are shown in the top table and recreated with ENT-CRS-OCH; the connections now defined
 * are in the bottom table. Finally the reconfiguration state is cleared (ED-SYS NORMAL).
 */
class StepModel {

    /**
     * Both names tell replies apart in routeResult. ENT_NAME is matched against a single command's
     * cmdStr and, with CLEAR_NAME, against a finished set's toString. ENT_NAME also prefixes each
     * map key.
     */
    private static final String ENT_NAME = "ENT-CRS-OCH";
    private static final String CLEAR_NAME = "ED-SYS:CLEAR:SRC";
    /** Seconds the user waits after recreating for the derived connections to settle. */
    private static final int RECREATE_WAIT_SECONDS = 60;

    private final ReconfigController reconfigController;
    private final ReconfigToolCommon toolCommon;
    private final StepView stepView;
    /**
     * The listener is created once and reused, so each listenTo call clears the model's listeners
     * and then registers this same object again.
     */
    private CommandListenerI cmdListener;

    /** The saved RTRV-CRS-OCH lines of the selected TID. */
    private List<TL1ResponseLine> savedLines = new ArrayList<TL1ResponseLine>();
    /** The RTRV-CRS-OCH lines last retrieved from the selected TID. */
    private List<TL1ResponseLine> currentLines = null;

    StepModel(ReconfigController controller, StepView view) {
        this.reconfigController = controller;
        this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        this.stepView = view;
    }

    /** Reads the connections saved in the save connections step from the tool's data file. */
    void getOldPhotonicConnectionsFromSaved() {
        // The list is replaced before reading, so a failed read leaves it empty rather than
        // holding lines from an earlier read.
        savedLines = new ArrayList<TL1ResponseLine>();
        String tid = toolCommon.getSelectedTid();
        // An empty TID is not looked up. It takes the error path, the same as a TID with no model.
        NetworkReconfigModelI model = tid.isEmpty() ? null : reconfigController.getNetworkReconfigModel(tid);
        if (model == null) {
            reconfigController.showStatusMessage("ERROR: Unable to read the saved connections of " + tid + ". Please verify login.");
        } else {
            // initializeDomToSavedData runs before the storage read. The read then asks for the
            // RTRV-CRS-OCH response of this TID and the model's shelf.
            model.initializeDomToSavedData();
            TL1Response saved = model.getStorage().getResponseFromDom(tid, model.getShelfId(), new RTRV_CRS_OCH());
            if (saved != null && saved.getLines() != null) {
                for (TL1ResponseLine line : saved.getLines()) {
                    // Null entries are dropped so that every later comparison can call getParm on
                    // a saved line.
                    if (line != null) {
                        savedLines.add(line);
                    }
                }
            }
        }
        // The flag and the tables are updated on the error path too, so the view shows the empty
        // saved list instead of older lines.
        stepView.areAnyConnectionsSaved = !savedLines.isEmpty();
        updateTables();
    }

    /** Retrieves the connections now defined on the selected TID. */
    void refreshData() {
        String tid = toolCommon.getSelectedTid();
        NetworkReconfigModelI model = tid.isEmpty() ? null : reconfigController.getNetworkReconfigModel(tid);
        // Without a model nothing is retrieved, currentLines keeps its last value, and only the
        // buttons are rechecked.
        if (model == null) {
            stepView.validateScreen();
            return;
        }
        RTRV_CRS_OCH rtrvCrsOch = new RTRV_CRS_OCH();
        // The old response is removed first, so the lines read in routeResult come from this
        // retrieve. Listeners are set before sending, so the reply is not missed.
        model.deleteResponseFromModel(rtrvCrsOch);
        listenTo(model);
        reconfigController.showStatusMessage("Started retrieving (RTRV-CRS-OCH) photonic connections from TID-"
                + model.getTid() + ", SHELF-" + model.getShelfId());
        model.retrieve(rtrvCrsOch);
    }

    /** Sends ENT-CRS-OCH for every saved provisioned connection not defined on the TID now. */
    void recreateConnections() {
        String tid = toolCommon.getSelectedTid();
        NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tid);
        if (model == null) {
            reconfigController.showStatusMessage("ERROR: Unable to create connections on " + tid);
            return;
        }
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        // Lines pass through getMissingLines and then getSendCmdList, so a 2WAY connection saved
        // from both ends sends one command. The keys ENT-CRS-OCH0, ENT-CRS-OCH1 and so on stay
        // unique within the set.
        for (TL1ResponseLine line : getSendCmdList(getMissingLines())) {
            opSet.put(ENT_NAME + counter++, model.getSendOperation(new ENT_CRS_OCH(), line));
        }
        // Nothing missing, which includes the case where no retrieve has succeeded yet, marks the
        // connections recreated at once, and no command is sent.
        if (counter == 0) {
            reconfigController.showStatusMessage("No connections to create on " + tid);
            toolCommon.setConnectionsRecreated(true);
            stepView.validateScreen();
            return;
        }
        listenTo(model);
        reconfigController.setBusyCursor();
        // The bar spans the number of commands, and each single ENT-CRS-OCH reply moves it one
        // step in routeResult. For example, 3 commands give a range of 0 to 3.
        reconfigController.getProgressBar().setMinimum(0);
        reconfigController.getProgressBar().setMaximum(counter);
        reconfigController.getProgressBar().setValue(0);
        reconfigController.getProgressBar().setStringPainted(true);
        reconfigController.showStatusMessage("Started adding (ENT-CRS-OCH) " + counter + " connections to TID-" + tid);
        model.sendCmdSet(opSet, ENT_NAME);
    }

    /** Clears the reconfiguration state on every shelf of the selected TID. */
    void clearReconfigAlarm() {
        String tid = toolCommon.getSelectedTid();
        NetworkReconfigModelI model = tid.isEmpty() ? null : reconfigController.getNetworkReconfigModel(tid);
        // A null or empty shelf list stops the clear before any command is built.
        ArrayList<MemberShelf> shelves = model == null ? null : reconfigController.getMemberShelvesInTIDc(model.getTid());
        if (shelves == null || shelves.isEmpty()) {
            reconfigController.showStatusMessage("ERROR: Unable to clear reconfig state on " + tid);
            return;
        }
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        for (MemberShelf shelf : shelves) {
            // Each member shelf gets its own ED-SYS line with STATE NORMAL and that shelf's AID,
            // keyed ED-SYS0, ED-SYS1 and so on.
            TL1ResponseLine line = new TL1ResponseLine();
            line.addParm(ED_SYS.STATE, "NORMAL");
            line.addParm(ED_SYS.AID, shelf.getAID());
            opSet.put("ED-SYS" + counter++, model.getSendOperation(new ED_SYS(), line));
        }
        listenTo(model);
        reconfigController.setBusyCursor();
        reconfigController.showStatusMessage("Started Clear reconfig state operation (ED-SYS) on TID-" + tid);
        model.sendCmdSet(opSet, CLEAR_NAME);
    }

    /** Saved connections that are not defined on the TID now (derived ones come back by themselves). */
    /** Empty until the connections of the shelf are retrieved, so nothing is created blind. */
    private List<TL1ResponseLine> getMissingLines() {
        List<TL1ResponseLine> missing = new ArrayList<TL1ResponseLine>();
        // Null means no retrieve has succeeded since this object was made. An empty current list
        // instead marks every saved provisioned line missing.
        if (currentLines == null) {
            return missing;
        }
        for (TL1ResponseLine saved : savedLines) {
            // A line is derived when DERIVED is TRUE or YES in any letter case, and derived lines
            // are skipped. Matching uses fromaid, toaid and cct, so a saved line whose cct differs
            // from the current one still counts as missing.
            if (!isTrue(saved.getParm("DERIVED")) && !contains(currentLines, saved)) {
                missing.add(saved);
            }
        }
        return missing;
    }

    /** Connections now defined that were not saved, e.g. derived ones of the old domain. */
    private boolean areExtraConnectionsDefined() {
        // Before any successful retrieve nothing counts as extra. After one, a single current line
        // absent from the saved list, compared by fromaid, toaid and cct, is enough.
        if (currentLines == null) {
            return false;
        }
        for (TL1ResponseLine line : currentLines) {
            if (!contains(savedLines, line)) {
                return true;
            }
        }
        return false;
    }

    /** One command per connection: a 2WAY connection is entered once, from either end. */
    private List<TL1ResponseLine> getSendCmdList(List<TL1ResponseLine> lines) {
        List<TL1ResponseLine> out = new ArrayList<TL1ResponseLine>();
        for (TL1ResponseLine line : lines) {
            // The first occurrence wins. A later line is dropped when a kept line has the same
            // fromaid and toaid, or, if the later line is 2WAY, the reversed ends. For example,
            // with A to B kept, a 2WAY B to A is dropped while a non-2WAY B to A is kept.
            boolean duplicate = false;
            for (TL1ResponseLine sent : out) {
                String from = sent.getParm("fromaid");
                String to = sent.getParm("toaid");
                if (equal(from, line.getParm("fromaid")) && equal(to, line.getParm("toaid"))) {
                    duplicate = true;
                } else if ("2WAY".equalsIgnoreCase(line.getParm("cct")) && equal(from, line.getParm("toaid"))
                        && equal(to, line.getParm("fromaid"))) {
                    duplicate = true;
                }
            }
            if (!duplicate) {
                out.add(line);
            }
        }
        return out;
    }

    private static boolean contains(List<TL1ResponseLine> lines, TL1ResponseLine line) {
        if (lines == null) {
            return false;
        }
        for (TL1ResponseLine other : lines) {
            if (equal(other.getParm("fromaid"), line.getParm("fromaid")) && equal(other.getParm("toaid"), line.getParm("toaid"))
                    && equal(other.getParm("cct"), line.getParm("cct"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean equal(String a, String b) {
        // Two nulls count as equal, so lines that both lack the same parameter still match.
        return a == null ? b == null : a.equals(b);
    }

    private static boolean isTrue(String value) {
        return "TRUE".equalsIgnoreCase(value) || "YES".equalsIgnoreCase(value);
    }

    private void updateTables() {
        // Each table is filled only when its model exists. The extra-connection flag and the
        // buttons are updated either way, and before any retrieve the bottom table receives null.
        if (stepView.getTopTableModel() != null) {
            stepView.getTopTableModel().setLines(getMissingLines());
        }
        if (stepView.getBottomTableModel() != null) {
            stepView.getBottomTableModel().setLines(currentLines);
        }
        stepView.setAreExtraConnectionsDefined(areExtraConnectionsDefined());
        stepView.validateScreen();
    }

    private void listenTo(NetworkReconfigModelI model) {
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
    }

    private CommandListenerI getCommandListener() {
        if (cmdListener == null) {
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

    /**
     * Only these two exact classes pass, not subclasses. The handling is moved to the Swing event
     * thread, so all table, bar, cursor and flag updates happen there.
     */
    private void route(final boolean isSuccess, final Operation operation) {
        if (operation != null && (operation.getClass() == ReconfigTL1Operation.class
                || operation.getClass() == ReconfigMultipleOperation.class)) {
            SwingUtilities.invokeLater(() -> routeResult(isSuccess, operation));
        }
    }

    void routeResult(boolean isSuccess, Operation operation) {
        // For a single command, an RTRV-CRS-OCH reply refreshes currentLines and the tables, and
        // an ENT-CRS-OCH reply steps the bar. An ED-SYS reply is reported only on failure. None of
        // these three touch the cursor or the shared flags.
        if (operation.getClass() == ReconfigTL1Operation.class) {
            ReconfigTL1Operation op = (ReconfigTL1Operation) operation;
            String cmd = op.cmd.cmdStr;
            if ("RTRV-CRS-OCH".equals(cmd)) {
                NetworkReconfigModelI model = (NetworkReconfigModelI) operation.getModel();
                if (isSuccess) {
                    reconfigController.showStatusMessage("Successfully retrieved photonic connections from TID-" + model.getTid());
                    TL1Response res = model.getResponse(cmd);
                    // A copy is kept, so the compared list does not follow later changes to the
                    // model's response. No response counts as no connections.
                    currentLines = res == null || res.getLines() == null ? new ArrayList<TL1ResponseLine>()
                            : new ArrayList<TL1ResponseLine>(res.getLines());
                    updateTables();
                } else {
                    // currentLines keeps its previous value, so the tables still show the last
                    // successful retrieve.
                    reconfigController.currentStepFailure("ERROR - failed to retrieve photonic connections from TID-" + model.getTid());
                }
            } else if (ENT_NAME.equals(cmd)) {
                if (!isSuccess) {
                    reconfigController.showStatusMessage("ERROR - failed to add connection - From: " + op.getFromAid() + ", To: " + op.getToAid());
                }
                int value = reconfigController.getProgressBar().getValue();
                // The value is capped at the maximum set in recreateConnections, so with 3
                // commands it stops at 3.
                if (value < reconfigController.getProgressBar().getMaximum()) {
                    reconfigController.getProgressBar().setValue(value + 1);
                }
            } else if ("ED-SYS".equals(cmd) && !isSuccess) {
                reconfigController.showStatusMessage("ERROR - failed to clear reconfig state on " + op.getAID());
            }
            return;
        }
        // Only a ReconfigMultipleOperation reaches this point, since route passes just the two
        // classes. The cursor is reset whatever the outcome.
        ReconfigMultipleOperation multi = (ReconfigMultipleOperation) operation;
        String name = multi.toString();
        reconfigController.setDefaultCursor();
        if (ENT_NAME.equals(name)) {
            // Completeness is tested before failures. The four outcomes are: success with every
            // operation complete, which starts the 60-second wait; success with a failed
            // operation; success with neither, read as a time-out; and a failed set. Both middle
            // cases retrieve again, so the tables show what was created.
            if (isSuccess && multi.areAllOperationsComplete()) {
                reconfigController.showStatusMessage("Successfully added all connections. [ENT-CRS-OCH]");
                // The derived connections follow; the timer lets them settle before the check.
                reconfigController.startTimerDialog(RECREATE_WAIT_SECONDS, stepView.recreateConnTimerListener);
            } else if (isSuccess && multi.isAtLeastOneOperationFailed()) {
                reconfigController.currentStepFailure("Failed to add some connections. [ENT-CRS-OCH]");
                refreshData();
            } else if (isSuccess) {
                reconfigController.currentStepFailure("Failed to add some connections. Possible time out. [ENT-CRS-OCH]");
                refreshData();
            } else {
                // A failed set does not retrieve again, so the tables keep their last state.
                reconfigController.currentStepFailure("Failed to add any connections. [ENT-CRS-OCH]");
            }
        } else if (CLEAR_NAME.equals(name)) {
            if (isSuccess && multi.areAllOperationsComplete()) {
                reconfigController.showStatusMessage("Reconfig state cleared on all shelves. [ED-SYS]");
                // Passing true also resets the alarm-set flag in ReconfigToolCommon.
                toolCommon.clearedReconfigAlarm(true);
                // The step succeeds and unblocks the next one only when the connections were
                // recreated or the missing table is empty. Otherwise the state is cleared but the
                // step stays open.
                if (toolCommon.areConnectionsRecreated() || stepView.getTopTableModel().getRowCount() == 0) {
                    reconfigController.stepSuccess();
                    reconfigController.unblockNextStep();
                }
            } else if (isSuccess && multi.isAtLeastOneOperationFailed()) {
                reconfigController.currentStepFailure("Failed to clear reconfig state on some shelves. [ED-SYS]");
            } else if (isSuccess) {
                reconfigController.currentStepFailure("Failed to clear reconfig state on some shelves. Possible time out. [ED-SYS]");
            } else {
                reconfigController.currentStepFailure("Failed to clear reconfig state on all shelves. [ED-SYS]");
            }
        }
        // This runs after every set, whatever its name, so the buttons follow the updated flags.
        stepView.validateScreen();
    }
}
