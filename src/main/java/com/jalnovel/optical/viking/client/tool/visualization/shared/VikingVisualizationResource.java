package com.jalnovel.optical.viking.client.tool.visualization.shared;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Resource bundle of the visualization views of this platform.
 */
public interface VikingVisualizationResource {

    /**
     * These are interface constants, so implementing classes such as the table model use them
     * unqualified. The bundles are found through this interface's class loader.
     */
    public final static ResourceAdapter vik_vis_bundle = new ResourceAdapter(
            "client.tool.visualization.shared.general",
            VikingVisualizationResource.class.getClassLoader());

    /**
     * Display text of wavelengths and channel ids, keyed by the value the network element gives
     * (client/tool/visualization/shared/wavelength.properties).
     */
    public final static ResourceAdapter vik_vis_bundle_wavelength = new ResourceAdapter(
            "client.tool.visualization.shared.wavelength",
            VikingVisualizationResource.class.getClassLoader());
}
