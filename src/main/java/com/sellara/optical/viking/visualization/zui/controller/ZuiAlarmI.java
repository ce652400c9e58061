/*
 * Sets a module's alarm count by its id, clears the counts of a whole view, switches whether
 * alarms are displayed, and disposes the implementation.
 */
package com.sellara.optical.viking.visualization.zui.controller;

import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmCount;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

/**
 * The alarm counts shown on the modules.
 */
public interface ZuiAlarmI {

    void setAlarmCount(GenericModuleId moduleId, AlarmCount count);

    void clearAlarm(ViewType viewType);

    void setAlarmDisplay(boolean display);

    boolean isAlarmDisplayed();

    void dispose();
}
