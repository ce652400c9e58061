package com.jalnovel.optical.viking.server.tool.visualization.shared;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The text of the server side of the visualization (server/tool/visualization/shared/general.properties).
 */
public interface VikingVisualizationServerResource {

    /**
     * One shared constant for every implementer, read with this interface's class loader.
     */
    ResourceAdapter vik_vis_server_bundle = new ResourceAdapter("server.tool.visualization.shared.general",
            VikingVisualizationServerResource.class.getClassLoader());
}
