/*
 * Gives the network element its new TID, then points the adjacencies of the affected network
 * elements at it, both through the step model. The change needs a confirmation pop-up. The TID
 * counts as changed only when the timer listener sees the timer cancelled or expired, which sets
 * the flag on the shared ReconfigToolCommon and revalidates. validateScreen then opens Edit ADJs
 * and reports success once the ADJs are edited.
 */
package com.sellara.optical.viking.reconfig.tools.tid_change.steps.changeTID;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogCancelEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogEventListener;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogExpireEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogStartEvent;
import com.sellara.optical.viking.reconfig.tools.tid_change.ReconfigToolCommon;

import javax.swing.JButton;

/**
 * The step giving the network element its new TID, then pointing the adjacencies of the
 * affected network elements at it.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final JButton changeTidButton;
    private final JButton editAdjsButton;

    /**
     * The network element takes the new TID while the timer runs; once it is cancelled or expires
     * the TID counts as changed.
     */
    TimerDialogEventListener timerDialogListener = event -> {
        String actionStr;
        // A start event only reports status; the TID is not marked as changed yet.
        if (event instanceof TimerDialogStartEvent) {
            actionStr = "started";
        } else if (event instanceof TimerDialogCancelEvent || event instanceof TimerDialogExpireEvent) {
            // Cancel and expiry both mark the TID as changed; only the word in the message
            // differs, for example 'Timer expired, time left [...]'.
            actionStr = event instanceof TimerDialogCancelEvent ? "cancelled" : "expired";
            getToolCommon().setIsTIDChanged(true);
        } else {
            // Other event types return before the status message and revalidation.
            return;
        }
        reconfigController.showStatusMessage("Timer " + actionStr + ", time left [" + reconfigController.getTimerDialogTimeLeft() + "]");
        // Revalidating here is what opens Edit ADJs once the flag is set.
        validateScreen();
    };

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>Click on the 'Change TID' button to give the network element its new TID. "
                + "Only one user may be logged into it. Log into the new TID when the timer ends.</li>"
                + "<li>Click on the 'Edit ADJs' button to point the adjacencies of the affected network elements "
                + "at the new TID.</li></ul>");
        stepModel = new StepModel(controller, this);
        changeTidButton = addStepButton("Change TID", () -> {
            if (reconfigController.isOkPopUpButton("Are you sure that you want to change the TID?", "Change TID")) {
                stepModel.changeTid();
            }
        });
        editAdjsButton = addStepButton("Edit ADJs", () -> stepModel.processEditAdjsButton());
    }

    private ReconfigToolCommon getToolCommon() {
        return (ReconfigToolCommon) reconfigController.getReconfigCommon();
    }

    @Override
    public void validateScreen() {
        ReconfigToolCommon toolCommon = getToolCommon();
        boolean changed = toolCommon.isTIDChanged();
        enable(changeTidButton, !changed, "TID changed");
        // Edit ADJs is open only after the TID change and until the ADJs are edited; the message
        // tells which of the two conditions closed it.
        enable(editAdjsButton, changed && !toolCommon.areAdjsEdited(), changed ? "ADJs edited" : "TID not changed");
        if (toolCommon.areAdjsEdited()) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        }
    }
}
