/*
 * Opens help for what the manager context currently shows. If there is a current application, help
 * opens at that application's component. The help references come from the product's ProductI when
 * the product is an NMProduct. With no context or no current application, it opens the default
 * help set. cleanUp drops the context, so later calls fall back to the default help.
 */
package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.tnui.HelpMenuSupported;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ProductI;

public class SMHelpSupport implements HelpMenuSupported
{
	ManagerContext context = null;

	/**
     * Constructor
     * @param aContext the context
     */
	public SMHelpSupport(ManagerContext aContext)
	{
		this.context = aContext;
	}

	/**
	 * @see com.jalnovel.tnui.HelpMenuSupported#setContextHelp()
	 */
	public void setContextHelp()
	{
		NodalApplication selectedApp = null;
		ProductI selectedProductI = null;
		if (this.context != null)
		{
			selectedApp = this.context.getCurrentApplication();
			if (this.context.getProduct() instanceof NMProduct)
				selectedProductI = ((NMProduct) this.context.getProduct()).getProductI();
		}

		if (selectedApp != null)
		{
			String[] helpRefs = null;
			// helpRefs stays null when the product is not an NMProduct or has no ProductI, and
			// that null is passed on as is.
			if (selectedProductI != null)
				helpRefs = selectedProductI.getHelpReference();

			HelpSystem.showHelpFor(helpRefs, selectedApp.getComponent(), null);
		}
		else
		{
			HelpSystem.showHelpFor(new String[]{HelpSystem.getDefaultHelpSetName()}, "tnui_help", null); //$NON-NLS-1$
		}
	}
	/**
	 * Cleanup.  May be called when no longer needed, but is optional
	 */
	public void cleanUp()
	{
		this.context = null;
	}
}
