package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.completion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;

/**
 * The last step: confirming completion archives the tool's data and state files, so that the
 * tool starts a new conversion at its first step when launched again.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The GUI reconfiguration portion is now complete. Please click on the "
                + "'Confirm completion' button to archive the reconfiguration data files and reset the "
                + "reconfiguration tool so that when it is quit and re-launched the tool will start back at "
                + "Step 1, ready to execute another new reconfiguration.</li></ul>");
        addStepButton("Confirm completion", () -> {
            // The step is marked successful before the data and state files are archived.
            reconfigController.stepSuccess();
            reconfigController.getReconfigCommon().archiveDataAndState();
        });
    }

    @Override
    public void validateScreen() {
    }
}
