/*
 * Lays out four buttons that walk the shelf-ID change in order: set the reconfiguration alarm,
 * change the shelf ID, edit the adjacencies and, for backout, clear the alarm. Each click calls
 * the step model. validateScreen reads the tool-wide flags to enable only the buttons whose turn
 * it is, and passes the step once the adjacencies are edited. Each refresh stamps the refresh time
 * on the controller and then hands the refresh to the model.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataModification;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

import javax.swing.JButton;

/**
 * The step changing the shelf ID of the source shelf and then the adjacencies pointing at it.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final JButton setReconfigAlarmButton;
    private final JButton changeShelfIdButton;
    private final JButton editAdjsButton;
    private final JButton clearReconfigAlarmButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>Click on the 'Set Reconfig State' button to raise the reconfiguration alarm "
                + "on the source TID.</li>"
                + "<li>Click on the 'Change shelf ID' button to give the source shelf its new shelf ID. The shelf "
                + "restarts; wait for the timer.</li>"
                + "<li>Click on the 'Edit ADJs' button to point the adjacencies at the new shelf ID.</li>"
                + "<li>Only use the 'Clear Reconfig State' button if backout from this step is required.</li></ul>");
        stepModel = new StepModel(controller, this);
        setReconfigAlarmButton = addStepButton("Set Reconfig State", () -> stepModel.setReconfigAlarm());
        changeShelfIdButton = addStepButton("Change shelf ID", () -> {
            // The model is called only when the user confirms the dialog; if the user declines,
            // nothing happens.
            if (reconfigController.isOkPopUpButton("Are you sure that you want to change the shelf ID?", "Change shelf ID")) {
                stepModel.changeShelfIdOnSourceShelf();
            }
        });
        editAdjsButton = addStepButton("Edit ADJs", () -> stepModel.modifyFarEndAdjsForAllAffected());
        clearReconfigAlarmButton = addStepButton("Clear Reconfig State", () -> stepModel.clearReconfigAlarm());
    }

    @Override
    public void refreshScreen() {
        reconfigController.setRefreshPanelDate();
        stepModel.refresh();
    }

    @Override
    public void validateScreen() {
        ReconfigToolCommon toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();
        boolean alarmSet = toolCommon.isReconfigAlarmSet();
        // The order is kept by flags. Example: with the alarm set and the shelf ID not yet edited,
        // only Change shelf ID and Clear are on. After the ID change, Edit ADJs turns on and
        // Change turns off.
        enable(setReconfigAlarmButton, !alarmSet, "Reconfiguration state set");
        enable(changeShelfIdButton, alarmSet && !toolCommon.isShelfIdEdited(),
                alarmSet ? "Shelf ID changed" : "Reconfiguration state not set");
        enable(editAdjsButton, toolCommon.isShelfIdEdited() && !toolCommon.areAdjsEdited(),
                toolCommon.areAdjsEdited() ? "ADJs edited" : "Shelf ID not changed");
        enable(clearReconfigAlarmButton, alarmSet && !toolCommon.isReconfigAlarmCleared(), "Reconfiguration state not set");
        // Passing needs the ADJ edit; if it has not been done, no block call is made here.
        if (toolCommon.areAdjsEdited()) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        }
    }
}
