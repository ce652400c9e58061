/*
 * Creates the visualization container for a Viking after checking that it can support one. A null
 * Viking, an unknown shelf model, an unknown nodal model or a missing release class loader each
 * prints a localized message to standard error and yields null. Otherwise the concrete container
 * class is named as a string and built through that Viking's release class loader, so callers only
 * see the VisualizationIntegrationI interface.
 */
package com.jalnovel.optical.viking.client.tool.visualization;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.optical.viking.UnknownShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.optical.viking.VikingUnknownNodalModel;
import com.jalnovel.tool.visualization.VisualizationActionType;

public class VisualizationFactory {

    public static VisualizationIntegrationI createVisualizationContainer(Viking aViking,
            VisualizationActionType aActionType) {

        if (aViking == null) {
            System.err.println(VikingResourceAdapter.resources.getStringSafely("Error.Visualization.VikingNull"));
            return null;
        }
        if (aViking.getShelfModel() instanceof UnknownShelfModel) {
            System.err.println(VikingResourceAdapter.resources
                    .getStringSafely("Error.Visualization.UnknownShelfModel"));
            return null;
        }
        if (aViking.getModel() instanceof VikingUnknownNodalModel) {
            System.err.println(VikingResourceAdapter.resources
                    .getStringSafely("Error.Visualization.VikingUnknownNodalModel"));
            return null;
        }
        if (aViking.getReleaseClassLoader() == null) {
            System.err.println(VikingResourceAdapter.resources
                    .getStringSafely("Error.Visualization.ClassLoaderNull"));
            return null;
        }

        // Calls the constructor taking (Viking, VisualizationActionType); the result is cast, so
        // the loaded class must implement VisualizationIntegrationI.
        return (VisualizationIntegrationI) Reflection
                .construct(
                        "com.jalnovel.optical.viking.client.tool.visualization.VisualizationContainer",
                        new Class[] { Viking.class, VisualizationActionType.class }, new Object[] { aViking,
                                aActionType }, aViking.getReleaseClassLoader());
    }
}
