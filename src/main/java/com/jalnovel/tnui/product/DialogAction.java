/*
 * Menu action that shows a dialog when it fires. It gets the application from getApplicationI,
 * casts it to DialogApplication and calls showDialog. Subclasses supply the dialog through
 * getDialog, which createApplicationI hands back as is.
 */
package com.jalnovel.tnui.product;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;

public abstract class DialogAction extends SecureAction
{
	public DialogAction( String key, Class nodalApplication,
	                     String name, String group, Character myShortcut,
	                     Security security, boolean separator )

	{
		// Passes false as securityLimitsEnableState. The putValue call below sets the same key the
		// delegated constructor already set.
		this( key, nodalApplication, name, group, myShortcut, security, separator, false );
		putValue("NodalApplicationStartupEligible", null);
	}

	public DialogAction( String key, Class nodalApplication,
	                     String name, String group, Character myShortcut,
	                     Security security, boolean separator, boolean securityLimitsEnableState )
	{
		super( key, nodalApplication, name, group, myShortcut, security, separator, securityLimitsEnableState );
		putValue("NodalApplicationStartupEligible", null);
	}

    public void actionPerformed( ActionEvent e )
	{
		try
		{
			// The application is kept in the inherited applicationI field so the catch block can
			// name it in the log.
			applicationI = getApplicationI();
			// A class cast failure is a RuntimeException, so it is logged like any other.
			if (applicationI != null)
			{
				((DialogApplication) applicationI).showDialog();
			} else {
				// With no application, the user sees an error only while connected. When
				// disconnected, the action does nothing.
				if (isDisconnected() == false)
				{
					OptionDialog.showError("Application Error", "Application has not been implemented", Options.OK);
				}
			}
		}
		catch (RuntimeException re)
		{
			Context.logError("DialogAction : create/show - "+applicationI, re );
		}
	}

	public ApplicationI createApplicationI()
	{
		return getDialog();
	}
	public abstract DialogApplication getDialog();
}
