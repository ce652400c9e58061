/*
 * Lists the far ends of the source shelf's adjacencies and keeps the user from moving on until
 * every affected network element is available. Entering the step asks the model to retrieve the
 * shelf, each refresh reloads the data, and validateScreen gates progress on the message from the
 * shared tool common.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.loginToAffected;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;

/**
 * The step listing the far ends of the source shelf's adjacencies; the user logs into each
 * before going on.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final StepModel stepModel;
    private final StepTableModel tableModel;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>Log into every network element listed below: their adjacencies point at the "
                + "source shelf and are changed with it.</li>"
                + "<li>Click on the refresh button once logged in.</li></ul>");
        stepModel = new StepModel(controller, this);
        StepTableView tableView = new StepTableView();
        tableModel = new StepTableModel(controller, tableView);
        addStepTable("Affected network elements", tableView, tableModel);
    }

    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        super.initializeStep(aReconfigContainer);
        stepModel.retrieveShelf();
    }

    @Override
    public void refreshScreen() {
        stepModel.refreshData();
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // A null message means nothing is unavailable, and the step succeeds. Any other message is
        // passed as the reason for blocking the next step, so refreshing after logging in is what
        // lifts the block.
        String msg = stepModel.getToolCommon().getUnavailableNEListMsg();
        if (msg == null) {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep(msg);
        }
    }

    StepTableModel getTableModel() {
        return tableModel;
    }
}
