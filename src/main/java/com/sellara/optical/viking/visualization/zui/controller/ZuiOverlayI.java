package com.sellara.optical.viking.visualization.zui.controller;

import com.sellara.optical.viking.visualization.zui.data.TraceAttributes;
import com.sellara.optical.viking.visualization.zui.engine.ToolTipInfoI;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.TraceModuleId;

import java.awt.Color;

/**
 * Traces drawn over the modules of a view.
 */
public interface ZuiOverlayI {

    /**
     * The returned id is what the visibility and attribute methods take to address this trace.
     */
    TraceModuleId trace(ViewType viewType, Color color, GenericModuleId... moduleIds);

    void removeTraces(ViewType viewType);

    void setTraceVisibility(TraceModuleId traceId, boolean visible);

    TraceAttributes getTraceAttributes(TraceModuleId traceId);

    void setTraceAttributes(TraceModuleId traceId, TraceAttributes attributes);

    /**
     * Sets the tool tip shown over the module where none of its graphics has one of its own.
     */
    void setTooltip(ViewType viewType, GenericModuleId moduleId, ToolTipInfoI toolTip);
}
