package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.prepareConv;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.ReconfigStateStepView;

/**
 * The step preparing the selected TIDs for the conversion: their shelves are set to the manual
 * reconfig state (ED-SYS), which raises the reconfiguration alarm while the grid is converted.
 */
public class StepView extends ReconfigStateStepView {

    private static final long serialVersionUID = 1L;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The shelves of the selected TIDs are listed below with their reconfig state.</li>"
                + "<li>Click on the 'Set reconfig flag' button to set them to the manual reconfig state before the "
                + "grid is converted. The shelves raise the reconfiguration alarm until the flag is cleared.</li></ul>",
                "Set reconfig flag", ReconfigToolCommon.RECONFIG_STATE);
    }

    @Override
    protected boolean isStateSet() {
        // A cleared alarm also counts as set. Once a later step clears the flag, this step stays
        // passed and does not ask for the flag again.
        return toolCommon.isReconfigAlarmSet() || toolCommon.isReconfigAlarmCleared();
    }

    @Override
    protected void stateSet() {
        // Records in the shared tool state that the reconfig alarm is set.
        toolCommon.setReconfigAlarm(true);
    }
}
