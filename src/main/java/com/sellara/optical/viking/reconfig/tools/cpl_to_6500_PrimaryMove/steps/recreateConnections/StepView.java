/*
 * Lays out the recreate connections step: a table of the saved connections and a table of the
 * recreated ones, each with its own model. It adds Recreate and Clear Reconfig State buttons that
 * call StepModel directly, with no confirmation pop-up. Saved connections are fetched at
 * initialization only when StepModel reports the shelves available, and each refresh reloads the
 * model data before the base refresh. Button state comes from three checks in order: the TIDc
 * login from StepModel, then the cleared and recreated flags of the shared ReconfigToolCommon.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.recreateConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;

import javax.swing.JButton;

/**
 * The step recreating the saved photonic connections on the new primary shelf, showing the saved
 * and the recreated connections, then clearing the reconfiguration state.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final StepTableModel_sav tableModel_sav;
    private final StepTableModel_rec tableModel_rec;
    private final JButton recreateButton;
    private final JButton clearReconfigAlarmButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>Click on the 'Recreate connections' button to add the saved photonic "
                + "connections to the new TIDc primary shelf.</li>"
                + "<li>Once the recreated connections match the saved ones, click on the 'Clear Reconfig State' "
                + "button to clear the reconfiguration alarm.</li></ul>");
        stepModel = new StepModel(controller, this);
        StepTableView_sav tableView_sav = new StepTableView_sav();
        tableModel_sav = new StepTableModel_sav(controller, tableView_sav);
        addStepTable("Saved connections", tableView_sav, tableModel_sav);
        StepTableView_rec tableView_rec = new StepTableView_rec();
        tableModel_rec = new StepTableModel_rec(controller, tableView_rec);
        addStepTable("Recreated connections", tableView_rec, tableModel_rec);
        recreateButton = addStepButton("Recreate connections", () -> stepModel.addSavedConnections());
        clearReconfigAlarmButton = addStepButton("Clear Reconfig State", () -> stepModel.setReconfigModeOff());
    }

    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        super.initializeStep(aReconfigContainer);
        // When StepModel reports no shelves available, initialization does nothing beyond the base
        // call, and no saved connections are requested.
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
        // The order of the checks matters. A missing TIDc login turns both buttons off whatever
        // the flags say, and a cleared reconfiguration state turns both off even when the
        // connections were recreated. Only otherwise does the recreated flag pick one button:
        // Recreate before recreating, and Clear after it.
        if (!stepModel.areAllTidcShelvesAvailable()) {
            enable(recreateButton, false, "Not logged into all TIDc shelves");
            enable(clearReconfigAlarmButton, false, "Not logged into all TIDc shelves");
        } else if (toolCommon.isReconfigAlarmCleared()) {
            enable(recreateButton, false, "Reconfiguration state cleared");
            enable(clearReconfigAlarmButton, false, "Reconfiguration state cleared");
        } else {
            boolean recreated = toolCommon.areConnectionsRecreated();
            enable(recreateButton, !recreated, "Connections recreated");
            enable(clearReconfigAlarmButton, recreated, "Connections not recreated");
        }
    }

    StepTableModel_sav getTableModel_sav() {
        return tableModel_sav;
    }

    StepTableModel_rec getTableModel_rec() {
        return tableModel_rec;
    }
}
