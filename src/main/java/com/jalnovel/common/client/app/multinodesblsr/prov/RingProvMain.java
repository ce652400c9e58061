package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Defines the entry point for the Ring APS Provisioning application.
 * 
 */
public class RingProvMain implements MultiNodesBLSRResource {

	/** The controller of the one window this applications has. */
	private static RingProvController application = null;

	/** The one window this application has. */
	private static ToolFrame window = null;

	/**
	 * Hook user actions to this entry point from application selection lists,
	 * popup's, etc.
	 * 
	 * @param e
	 *            The cause of this user action, etc, coming from the action
	 *            event source.
	 */
	protected static void actionPerformed(ActionEvent e) {
		// Ensure window is created.
		getApplication();
		// The controller must exist before the window, because the ToolFrame is constructed with
		// it.
		getWindow();
		getController().setFrame(getWindow());

		// Ensure window shows up.
		if (!window.isShowing()) {
			// Start only runs when the window is not yet showing, so repeated menu picks just
			// bring the window to the front.
			Context.windowStarted(window);
			getApplication().start();
		}

		// Ensure window brought to front.
		if (window.getState() == Frame.ICONIFIED) {
			// An iconified window is restored first, since toFront alone would not show it.
			window.setState(Frame.NORMAL);
		}

		window.toFront();
	}

	/**
	 * Returns the one Application service for this application.
	 */
	protected static Application getApplication() {
		return getController();
	}

	/**
	 * Returns the controller for this, our one, application.
	 */
	private static RingProvController getController() {
		// Lazily created and never cleared, so one controller serves every window that is opened.
		if (application == null) {
			application = new RingProvController();
		}

		return application;
	}

	/**
	 * Returns the one window this application uses.
	 */
	private static ToolFrame getWindow() {
		if (window == null) {
			window = new ToolFrame(getApplication());

			// Define a listener to clean up references when closed.
			WindowListener windowListener = new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					// Only the window reference is dropped on close; the next action builds a new
					// ToolFrame around the same controller.
					getApplication().stop();
					window.removeWindowListener(this);
					window = null;
				}
			};

			window.addWindowListener(windowListener);
		}

		return window;
	}
}
