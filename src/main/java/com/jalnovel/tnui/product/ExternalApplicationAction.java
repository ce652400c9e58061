/*
 * Action that opens its application in a window for a product, through Context.startInWindow,
 * instead of acting as a menu item.
 */
package com.jalnovel.tnui.product;

import com.jalnovel.tnui.app.Context;

import java.awt.event.ActionEvent;

public abstract class ExternalApplicationAction extends ApplicationAction
{
	private ProductI myProduct;

	public ExternalApplicationAction( String key, Class nodalApplication,
	                                  String name,
					                  Security security, ProductI aProductI) {
		super( key, nodalApplication, name, null, null, security, false, false);
		// Only this constructor stores a product and turns off the menu item. The longer one
		// leaves myProduct unset.
		myProduct = aProductI;
		setMenuItemSupported(false);
	}
	public ExternalApplicationAction( String key, Class nodalApplication,
	                                  String name, String group, Character myShortcut,
	                                  Security security, boolean separator, boolean securityLimitsEnableState )
	{
		super( key, nodalApplication, name, group, myShortcut, security, separator, securityLimitsEnableState);
	}

	public void actionPerformed(ActionEvent event)
	{
		Context.startInWindow( myProduct, getApplication());
	}

	protected void destroy()
	{
	    // The product reference is dropped before the parent class does its own teardown.
	    myProduct = null;
	    super.destroy();
	}
}
