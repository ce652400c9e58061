package com.jalnovel.tool.visualization;

import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.Security;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * {@code VisualizationApplicationAction} is the launcher for 
 * the visualization <code>Application</code>.
 *
 * @see ApplicationAction
 * @see Application
 */
public class VisualizationApplicationAction extends ApplicationAction implements VisualizationResource {

	private static final long serialVersionUID = 1L;

	/**
     * Sets the fields of this {@code VisualizationApplicationAction}
     * to the parameter values.
     * 
     * @param key
     *        the action key
     * @param nodalApplication
     *        the nodal class to launch the visualization application
     * @param group
     *        the name of the group to be displayed
     * @param security
     *        the Security object
     * @param separator
     *        the separator flag
     * @param securityLimitsEnableState
     *        whether security limits the enabled state
     */
    public VisualizationApplicationAction(
            String key,
            Class nodalApplication,
            String group,
            Security security,
            boolean separator,
            boolean securityLimitsEnableState) {
        // Label and mnemonic come from the bundle, not from the caller, so every instance shows
        // the same menu text.
        super(key, nodalApplication,
                visualizationBundle.getStringSafely("MENU_ITEM.SHELF_LEVEL_VIEW"),
                group,
                Character.valueOf(visualizationBundle.getChar(
                        "MNEMONIC.SHELF_LEVEL_VIEW")),
                security, separator, securityLimitsEnableState);
    }

    /**
     * Sets up the visualization application framework.
     *
     * @param e an ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    	// Always launches with SLV, since this action is the shelf level view entry point.
    	Runnable ActionPerformedRunnable = new Runnable() {
            @Override
            public void run() {
    			VisualizationAction.actionPerformed(VisualizationActionType.SLV);
            }
        };
        // If we're not already on the event dispatch thread, calling invokeLater
        if( !SwingUtilities.isEventDispatchThread() ) {
            SwingUtilities.invokeLater( ActionPerformedRunnable );
        }
        // We're already on the event dispatch thread, call directly.
        else {
            // Running directly on the dispatch thread makes the setup synchronous with the event.
            ActionPerformedRunnable.run();
        }
    }

    @Override
    public Application createApplication() {
    	// Uses the same factory as actionPerformed, so both paths get their controller from one
    	// place.
    	return VisualizationController.createInstance();
    }
}
