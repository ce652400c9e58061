package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The column headers of the schematic tables that the visualization texts do not have.
 */
final class SchematicTableResources {

    /**
     * The bundle name is resolved with this class's own class loader.
     */
    static final ResourceAdapter bundle = new ResourceAdapter(
            "client.tool.visualization.photonic.schematic.tableModels", SchematicTableResources.class.getClassLoader());

    private SchematicTableResources() {
    }
}
