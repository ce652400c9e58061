/*
 * Declares what a broadband view reports: bay-ID support as an int, alarm display state, and a
 * module visibility list.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.util.List;

public interface BroadBandViewContext {
    public int isBayIDSupported();
    public boolean isAlarmDisplayEnabled();
    public List<GenericModuleId> getVisibilityList();
}
