/*
 * Gets a controller from VisualizationController.createInstance and asks it to set up the
 * visualization for the given action type.
 */
package com.jalnovel.tool.visualization;

public class VisualizationAction implements VisualizationResource {

	private static final long serialVersionUID = 1L;
	
	public static void actionPerformed(VisualizationActionType actionType) {
        try {
            VisualizationController visController = VisualizationController.createInstance();
            // A null controller means nothing is set up.
            if (visController != null) {
            	visController.setupVisualization(actionType);
            }
        } catch (RuntimeException e) {
            // Runtime failures are printed rather than thrown, so the caller never sees them.
            e.printStackTrace();
        }
    }

}
