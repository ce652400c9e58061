/*
 * Lets a shelf view tell whether alarms are displayed and which generic modules are visible.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.util.List;

public interface PhysicalShelfViewContext {
    boolean isAlarmDisplayEnabled();
    List<GenericModuleId> getVisibilityList();
}
