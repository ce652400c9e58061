package com.jalnovel.optical.nodalmanager;

import javax.swing.JProgressBar;
import javax.swing.plaf.ComponentUI;

/**
 * A simple class to get the JProgressBar to look the same for all L&F'S
 */

public class NMProgressBar extends JProgressBar
{
	/**
	 * Package-private, so only classes in this package can create one; the border is removed so
	 * the bar sits flush in its panel.
	 */
	NMProgressBar()
    {
    	super();
        setBorder(null);
    }

    /** Sets the progress string. This will set the tooltip to the string*/
    public void setString(String str)
    {
        // The tooltip always mirrors the progress string, including null.
        super.setString(str);
        setToolTipText(str);
    }
    
    /** 
     *overwritten, so this cannot be changed
     *Do nothing here, but calls for this method aren't blocked in PLAF
    **/
    public void setUI(ComponentUI ui)
    {}
}
