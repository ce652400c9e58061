package com.jalnovel.optical.viking.client.tool.visualization.shared;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Resource bundle of the visualization views of this platform.
 */
public interface VikingVisualizationResource {

    public final static ResourceAdapter vik_vis_bundle = new ResourceAdapter(
            "client.tool.visualization.shared.general",
            VikingVisualizationResource.class.getClassLoader());
}
