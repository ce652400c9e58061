/*
 * Sets up the reconfig-state step for the normal state. The base class reads the shelves and sends
 * ED-SYS, and this subclass ties the step's outcome to the stored flag that the reconfiguration
 * alarm was cleared.
 */
package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.clearReconfigFlag;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.ReconfigStateStepView;

/**
 * The step returning the shelves of the converted TIDs to the normal state (ED-SYS), which clears
 * the reconfiguration alarm.
 */
public class StepView extends ReconfigStateStepView {

    private static final long serialVersionUID = 1L;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The shelves of the converted TIDs are listed below with their reconfig state.</li>"
                + "<li>Click on the 'Clear reconfig flag' button to return them to the normal state and clear the "
                + "reconfiguration alarm.</li></ul>",
                "Clear reconfig flag", ReconfigToolCommon.NORMAL_STATE);
    }

    @Override
    protected boolean isStateSet() {
        return toolCommon.isReconfigAlarmCleared();
    }

    /**
     * This also clears the stored alarm-set flag, so the convert step refuses to run until that
     * flag is set again.
     */
    @Override
    protected void stateSet() {
        toolCommon.clearedReconfigAlarm(true);
    }
}
