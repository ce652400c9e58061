package com.jalnovel.tool.visualization;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * {@code VisualizationResource} implements convenient access to string resources
 * used by the Visualization Application.
 *
 * @see ResourceBundleAdapter
 */
public interface VisualizationResource {
	
    // ------------------------------------------------------- Constants
    public static final ResourceBundleAdapter visualizationBundle =
    new ResourceBundleAdapter(
            "com.jalnovel.tool.visualization.VisualizationResources");
}
