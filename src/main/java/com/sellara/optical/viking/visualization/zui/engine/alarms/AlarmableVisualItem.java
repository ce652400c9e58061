package com.sellara.optical.viking.visualization.zui.engine.alarms;

/**
 * A visual item that shows the change of the alarm counts of its module until it is cleared.
 */
public interface AlarmableVisualItem {

    /**
     * The change since the last clear, not the full counts of the module.
     */
    AlarmCount getDeltaAlarmCount();

    /**
     * After this, the delta starts again from zero.
     */
    void clearDeltaCount();
}
