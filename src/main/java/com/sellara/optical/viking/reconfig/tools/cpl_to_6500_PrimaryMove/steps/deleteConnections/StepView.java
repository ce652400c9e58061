/*
 * Lays out the delete connections step: a connection table with its own table model, a Delete
 * button and a Restore button, and a StepModel that does the work. Each button reaches StepModel
 * only after a confirmation pop-up. The buttons are switched by the shared areConnectionsDeleted
 * flag of the tool's ReconfigToolCommon. Data is reloaded through StepModel.refreshData when the
 * step is initialized and on each refresh.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.deleteConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;

import javax.swing.JButton;

/**
 * The step deleting the photonic connections of the source shelf, with the connections it still
 * holds, and restoring the saved ones to back out.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final StepTableModel tableModel;
    private final JButton deleteButton;
    private final JButton restoreButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>Click on the 'Delete connections' button to delete the photonic connections "
                + "of the source shelf. Derived connections are left in place.</li>"
                + "<li>Only use the 'Restore connections' button if backout from this step is required: "
                + "it recreates the saved connections.</li></ul>");
        stepModel = new StepModel(controller, this);
        StepTableView tableView = new StepTableView();
        tableModel = new StepTableModel(controller, tableView);
        addStepTable("Connections", tableView, tableModel);
        // A cancelled pop-up never calls StepModel, so the connections and the shared flag stay as
        // they were.
        deleteButton = addStepButton("Delete connections", () -> {
            if (reconfigController.isOkPopUpButton("Are you sure that you want to delete the connections?", "Delete connections")) {
                stepModel.deletePhotonicConnections();
            }
        });
        restoreButton = addStepButton("Restore connections", () -> {
            if (reconfigController.isOkPopUpButton("Are you sure that you want to restore the connections?", "Backing out!")) {
                stepModel.addPhotonicConnections();
            }
        });
    }

    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        super.initializeStep(aReconfigContainer);
        stepModel.refreshData();
    }

    @Override
    public void refreshScreen() {
        stepModel.refreshData();
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // Whichever way the flag stands, exactly one button is allowed. False (nothing deleted
        // yet) allows only Delete, and true allows only Restore, so a backout is offered only
        // after a delete.
        boolean deleted = ((ReconfigToolCommon) reconfigController.getReconfigCommon()).areConnectionsDeleted();
        enable(deleteButton, !deleted, "Connections deleted");
        enable(restoreButton, deleted, "Connections not deleted");
    }

    StepTableModel getTableModel() {
        return tableModel;
    }
}
