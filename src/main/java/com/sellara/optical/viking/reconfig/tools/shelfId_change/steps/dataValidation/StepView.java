/*
 * Drives the last shelf ID step: a confirmed restart of the shelves, then clearing the
 * reconfiguration alarm, both carried out by the step model. validateScreen reads two flags from
 * the tool's shared ReconfigToolCommon to switch the buttons, so the restart must be recorded
 * there before the clear button opens.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataValidation;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

import javax.swing.JButton;

/**
 * The step restarting the shelves of the source TID so that they take the new shelf ID, then
 * clearing the reconfiguration state.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final JButton restartButton;
    private final JButton clearReconfigAlarmButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>Click on the 'Restart shelves' button to restart the shelves of the source TID, "
                + "members first. Log back in when the timer ends.</li>"
                + "<li>Click on the 'Clear Reconfig State' button to clear the reconfiguration alarm.</li></ul>");
        stepModel = new StepModel(controller, this);
        restartButton = addStepButton("Restart shelves", () -> {
            // The restart runs only if the user accepts the confirmation pop-up; cancelling does
            // nothing else.
            if (reconfigController.isOkPopUpButton("Are you sure that you want to restart the shelves?", "Restart shelves")) {
                stepModel.restartShelves();
            }
        });
        clearReconfigAlarmButton = addStepButton("Clear Reconfig State", () -> stepModel.clearReconfigAlarm());
    }

    @Override
    public void refreshScreen() {
        // The model is refreshed first, before the base class refresh runs.
        stepModel.refresh();
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        ReconfigToolCommon toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();
        boolean restarted = toolCommon.areShelvesRestarted();
        enable(restartButton, !restarted, "Shelves restarted");
        // Clear is open only between restart and clearing: restarted false gives off with 'Shelves
        // not restarted'; restarted true and not cleared gives on; both true gives off with
        // 'Reconfiguration state cleared'.
        enable(clearReconfigAlarmButton, restarted && !toolCommon.isReconfigAlarmCleared(),
                restarted ? "Reconfiguration state cleared" : "Shelves not restarted");
        // Success and the next step depend on the restart alone; clearing the alarm is not needed
        // to move on.
        if (restarted) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        }
    }
}
