/*
 * Subtype of VisualizationIntegrationI that declares no methods of its own.
 */
package com.jalnovel.optical.viking.client.tool.visualization;

public interface VisualizationIntegrationNewI extends VisualizationIntegrationI {
}
