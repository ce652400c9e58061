package com.sellara.optical.viking.reconfig.tools.flexgrid_1110;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.tools.common.utils.CmnStepsUtils;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.resources.ReconfigToolResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The state of the flexgrid conversion tool kept between sessions: the shared step state of
 * {@link CmnStepsUtils} plus the TIDs selected for the conversion, the reconfig state of their
 * shelves and whether their OTSs were converted.
 */
public class ReconfigToolCommon extends CmnStepsUtils {

    public static final String DOC_IS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");
    public static final String DOC_OOS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");
    public static final String RECONFIG_STATE = ReconfigToolResources.resources.getStringSafely("TL1.ReconfigState");
    public static final String NORMAL_STATE = ReconfigToolResources.resources.getStringSafely("TL1.NormalState");
    /**
     * Compared with equals against each retrieved PROVCTRLMODE and also sent as the new mode, so
     * the bundle text must match the NE's value exactly.
     */
    public static final String FLEX_GRID_MODE = ReconfigToolResources.resources.getStringSafely("TL1.FlexGridCtrlMode");

    public ReconfigToolCommon(ReconfigController controller) {
        super(controller);
    }

    /** The TIDs whose OTSs are converted, in the order selected. */
    public ArrayList<String> getSelectedTids() {
        // The TIDs are stored comma-joined, for example "A,B" gives [A, B]. The isEmpty check
        // matters because "".split(",") gives [""], not an empty list.
        String tids = stateData == null ? "" : stateData.getAttribute(toolResources.getStringSafely("Storage.SelectedTids"));
        return tids.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(tids.split(",")));
    }

    public void setSelectedTids(List<String> tids) {
        // Unlike the getter, this needs stateData to be set. Each change is saved at once.
        stateData.setAttribute(toolResources.getStringSafely("Storage.SelectedTids"), String.join(",", tids));
        save();
    }

    /**
     * @return the reconfig models of the selected TIDs that are logged in; with showPopUp the user
     *         is told of those that are not, else the status line is
     */
    public ArrayList<NetworkReconfigModelI> getSelectedModels(boolean showPopUp) {
        ArrayList<NetworkReconfigModelI> models = new ArrayList<NetworkReconfigModelI>();
        ArrayList<String> missing = new ArrayList<String>();
        for (String tid : getSelectedTids()) {
            // A TID that is not logged in counts as missing even if a reconfig model exists for
            // it.
            NetworkReconfigModelI model = controller.getLoggedInNE(tid) == null ? null : controller.getNetworkReconfigModel(tid);
            if (model == null) {
                missing.add("TID = " + tid);
            } else {
                models.add(model);
            }
        }
        if (!missing.isEmpty()) {
            if (showPopUp) {
                controller.areAllTidsLoggedInShowAlert(missing);
            } else {
                controller.showStatusMessage("ERROR: Not logged into " + String.join(", ", missing));
            }
        }
        return models;
    }

    /**
     * Sends ED-SYS with the state to every shelf of the TID of the model, as one command set that
     * is tagged "ED-SYS:" and the state.
     *
     * @return whether a command was sent
     */
    public boolean sendReconfigState(NetworkReconfigModelI model, String state, CommandListenerI listener) {
        ArrayList<MemberShelf> shelves = controller.getMemberShelvesInTIDc(model.getTid());
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        if (shelves != null) {
            for (MemberShelf shelf : shelves) {
                TL1ResponseLine line = new TL1ResponseLine();
                line.addParm(ED_SYS.STATE, state);
                line.addParm(ED_SYS.AID, shelf.getAID());
                // The key suffix is the running size ("Change to array0", "Change to array1", and
                // so on), so no shelf's operation replaces another's.
                opSet.put("Change to array" + opSet.size(), model.getSendOperation(new ED_SYS(), line));
            }
        }
        if (opSet.isEmpty()) {
            controller.showStatusMessage("ERROR: No shelf of TID " + model.getTid() + " to set to " + state);
            return false;
        }
        // Every listener on the model is removed, including any another step added; after this
        // only this command set's listener is heard.
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, listener);
        model.addCommandListener(ReconfigTL1Operation.class, listener);
        controller.showStatusMessage("Sending ED-SYS STATE=" + state + " to " + opSet.size() + " shelves, TID: " + model.getTid());
        // The tag "ED-SYS:" plus the state is what ReconfigStateStepView matches against
        // operation.toString().
        model.sendCmdSet(opSet, "ED-SYS:" + state);
        return true;
    }

    /** What a step does with the result of one of its commands, on the event thread. */
    public interface ResultRouter {
        void routeResult(boolean isSuccess, Operation operation);
    }

    /**
     * @return a command listener that hands each completed, failed or cancelled operation to the
     *         router on the event thread
     */
    public static CommandListenerI listener(final ResultRouter router) {
        return new CommandListenerI() {
            @Override
            public void operationCompleted(Operation operation, Object obj) {
                // Results are handed over on the event thread because the routers change Swing
                // tables and unsynchronized state.
                SwingUtilities.invokeLater(() -> router.routeResult(true, operation));
            }

            @Override
            public void operationFailed(Operation operation, OperationError error, Object obj) {
                SwingUtilities.invokeLater(() -> router.routeResult(false, operation));
            }

            @Override
            public void operationCancelled(Operation operation, Object obj) {
                // A cancelled operation is reported to the router as a failure.
                SwingUtilities.invokeLater(() -> router.routeResult(false, operation));
            }

            @Override
            public void operationStarted(Operation operation, Object obj) {
            }

            @Override
            public void operationProgress(Operation operation, String progressText, Object obj) {
            }
        };
    }

    /** Setting the reconfig state also marks it as not cleared, and clearing it the other way round. */
    public void setReconfigAlarm(boolean isAlarmSet) {
        // The two alarm flags are never both true through these setters; each setter resets the
        // other.
        setFlag("Storage.IsReconfigAlarmSet", isAlarmSet);
        if (isAlarmSet) {
            setFlag("Storage.IsReconfigAlarmCleared", false);
        }
    }

    public boolean isReconfigAlarmSet() {
        return getFlag("Storage.IsReconfigAlarmSet");
    }

    public void clearedReconfigAlarm(boolean isAlarmCleared) {
        setFlag("Storage.IsReconfigAlarmCleared", isAlarmCleared);
        if (isAlarmCleared) {
            setFlag("Storage.IsReconfigAlarmSet", false);
        }
    }

    public boolean isReconfigAlarmCleared() {
        return getFlag("Storage.IsReconfigAlarmCleared");
    }

    public void setOtsConverted(boolean areConverted) {
        setFlag("Storage.AreOtsConverted", areConverted);
    }

    public boolean areOtsConverted() {
        return getFlag("Storage.AreOtsConverted");
    }
}
