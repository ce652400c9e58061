/*
 * Recreates the saved photonic connections on the shelf under its new ID and shows the saved and
 * recreated connections side by side. The three buttons call the step model directly, without
 * confirmation pop-ups. Saved connections are fetched when the step is entered only if the model
 * reports the shelves available, and every refresh reloads the model's data. validateScreen
 * switches the buttons on shelf availability and on the recreated and cleared flags of the shared
 * ReconfigToolCommon, giving the order recreate, then confirm and clear.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

import javax.swing.JButton;

/**
 * The step recreating the saved photonic connections on the shelf with its new ID, showing the
 * saved and the recreated connections, then confirming they match and clearing the
 * reconfiguration state.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final StepTableModel_sav tableModel_sav;
    private final StepTableModel_rec tableModel_rec;
    private final JButton recreateButton;
    private final JButton confirmButton;
    private final JButton clearReconfigAlarmButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>Click on the 'Recreate connections' button to add the saved photonic "
                + "connections to the shelf.</li>"
                + "<li>Click on the 'Confirm completion' button once the recreated connections match the saved ones.</li>"
                + "<li>Click on the 'Clear Reconfig State' button to clear the reconfiguration alarm.</li></ul>");
        stepModel = new StepModel(controller, this);
        StepTableView_sav tableView_sav = new StepTableView_sav();
        tableModel_sav = new StepTableModel_sav(controller, tableView_sav);
        addStepTable("Saved connections", tableView_sav, tableModel_sav);
        StepTableView_rec tableView_rec = new StepTableView_rec();
        tableModel_rec = new StepTableModel_rec(controller, tableView_rec);
        addStepTable("Recreated connections", tableView_rec, tableModel_rec);
        recreateButton = addStepButton("Recreate connections", () -> stepModel.recreateConnections());
        confirmButton = addStepButton("Confirm completion", () -> stepModel.validateConfirmCompletion());
        clearReconfigAlarmButton = addStepButton("Clear Reconfig State", () -> stepModel.clearReconfigAlarm());
    }

    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        super.initializeStep(aReconfigContainer);
        // If the shelves are not available on entry, the saved connections are not fetched here;
        // only the refresh path loads data afterwards.
        if (stepModel.areShelvesAvailable()) {
            stepModel.getSavedPhotonicConnections();
        }
    }

    @Override
    public void refreshScreen() {
        stepModel.refreshData();
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        ReconfigToolCommon toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();
        boolean available = stepModel.areAllTidcShelvesAvailable();
        boolean recreated = toolCommon.areConnectionsRecreated();
        boolean cleared = toolCommon.isReconfigAlarmCleared();
        // Recreate is open only while logged into every shelf and before recreation and clearing,
        // for example available true with both flags false. After recreation it shows 'Connections
        // recreated'.
        enable(recreateButton, available && !recreated && !cleared, recreated ? "Connections recreated" : "Not logged into all shelves");
        // Confirm stays open after recreation for as long as the shelves are available, even once
        // the state is cleared.
        enable(confirmButton, available && recreated, "Connections not recreated");
        // Clearing needs recreation first and is offered once: afterwards the button shows
        // 'Reconfiguration state cleared'.
        enable(clearReconfigAlarmButton, recreated && !cleared, cleared ? "Reconfiguration state cleared" : "Connections not recreated");
    }

    StepTableModel_sav getTableModel_sav() {
        return tableModel_sav;
    }

    StepTableModel_rec getTableModel_rec() {
        return tableModel_rec;
    }
}
