package com.jalnovel.tnui.product;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

/** 
 * This class wraps an application <i>class</i> and launching it in a
 * separate window.
 */
public abstract class WindowApplicationAction extends SecureAction {

	/** <code>ActionEvent</code> that was used to launch the application. */
	private ActionEvent event;

	public WindowApplicationAction(
		String commandId,
		Class applicationClass,
		String label,
		String group,
		Character mnemonic,
		Security security,
		boolean singleton) {
		this(commandId, applicationClass, label, group, mnemonic, security, singleton, false);
	}

	public WindowApplicationAction(
		String commandId,
		Class applicationClass,
		String label,
		String group,
		Character mnemonic,
		Security security,
		boolean singleton,
		boolean securityLimited) {
		super(
			commandId,
			applicationClass,
			label,
			group,
			mnemonic,
			security,
			singleton,
			securityLimited);
	}

	/**
	 * Handles execution of the application.
	 * @param anEvent The ActionEvent that triggered this action.
	 */
	public void actionPerformed(ActionEvent anEvent) {
		// The event is stored before launch so the application can read it through getEvent while
		// starting.
		event = anEvent;
		try {
			Application app = (Application) getApplicationI();
			app.start();
			// The view is cast to Window, so an application whose view is not a Window fails here
			// with ClassCastException, which is logged rather than passed on.
			Context.windowStarted(app, (Window)app.getView());
		}
		catch (RuntimeException e) {
			Context.logError(
				"WindowApplicationAction: Error on launch " + applicationI,
				e);
		}
	}

	/**
	 * Creates the application launched by this action.
	 */
	public abstract Application createApplication();

	/**
	 * {@inheritDoc}
	 */
	public ApplicationI createApplicationI() {
		return (ApplicationI) createApplication();
	}

	/**
	 * {@inheritDoc}
	 */
	public void disconnect() {
		Application app = (Application) applicationI;
		if (app != null) {
			// The view is taken before super.disconnect, which may clear the application
			// reference, so the window can still be torn down afterwards.
			Component c = app.getView();
			super.disconnect();
			try {
				if (c != null) {
					WidgetUtilities.disintegrate(c);
				}
			}
			catch (Exception e) {
				System.err.println(
					"Error while distintegrating application : " + app);
				e.printStackTrace();
			}
			// Only the local variable and the stored event are cleared here; the applicationI
			// field is left to super.disconnect.
			app = null;
			event = null;
		}
	}

	/**
	 * Returns the application of this action.
	 * @return the application, or null if it is not an Application
	 */
	public Application getApplication() {
		ApplicationI tempApp = getApplicationI();
		if (tempApp instanceof Application) {
			return (Application) tempApp;
		}
		return null;
	}

	/**
	 * @return the event that triggered this action.
	 */
	public ActionEvent getEvent() {
		return event;
	}
}
