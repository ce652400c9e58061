package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.completion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;

import javax.swing.JButton;

/**
 * The last step: closing the reconfiguration archives the tool's data and state files, so that the
 * tool starts a new conversion at its first step when launched again.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final JButton closeButton;
    private boolean closed = false;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The GUI reconfiguration portion is now complete. Put the DOCs of the converted "
                + "TIDs back in service with the DOC Tool.</li>"
                + "<li>Please click on the 'Close reconfiguration' button to archive the reconfiguration data files and "
                + "reset the reconfiguration tool so that when it is quit and re-launched the tool will start back at "
                + "Step 1, ready to execute another new reconfiguration.</li></ul>");
        closeButton = addStepButton("Close reconfiguration", () -> {
            reconfigController.stepSuccess();
            reconfigController.getReconfigCommon().archiveDataAndState();
            closed = true;
            validateScreen();
        });
    }

    @Override
    public void validateScreen() {
        enable(closeButton, !closed, "Reconfig already closed");
    }
}
