package com.jalnovel.common.widgets;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * This button is used in a <code>JRefreshPanel</code> and 
 * is responsible for starting any operation that requests
 * a partial refresh of data.
 */
public class PartialRefreshButton extends JButton  implements WidgetResource {
    
    public PartialRefreshButton() {
        super();
	    
        /* Initialize button */
        Dimension d = getPreferredSize();
        // A square 21 by 21 button, the same height as the other refresh panel controls.
        d.height = 21;
        d.width = 21;
        
        setPreferredSize(d);
        // Set Icon... here 
        setToolTipText(bundle.getStringSafely("refresh.tooltip.text"));
	    // Missing icons are reported but not fatal; the button keeps its tooltip without an icon.
	    try {
    		setIcon (bundle.getIcon("refresh.icon"));
    		setDisabledIcon (bundle.getIcon("refresh.disabled.icon"));
	    } catch(Exception kaboom) {
		    System.err.println("Partial refresh icons not found in icons.jar file");
	    }
    }
}
