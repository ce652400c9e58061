/*
 * Opens the shelf ID change tool window from a menu action, reusing one controller and at most one
 * frame shared across all instances of the action through static fields. Each time the action
 * fires, the frame is created if needed and bound to the controller. The controller is started
 * only when the frame is not yet showing, and the window is then restored and raised. Closing the
 * frame stops the controller and drops the frame, so the next action builds a fresh one while
 * reusing the same controller.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change;

import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
import com.jalnovel.tnui.app.Context;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;

public class ReconfigToolAction extends AbstractAction {
	static final long serialVersionUID = 1L;
	private static ReconfigToolController reconfigApp = null;
	private static ReconfigToolFrame reconfigFrame = null;

	public ReconfigToolAction() {
		putValue(AbstractAction.NAME,
				ReconfigToolResources.resources
						.getStringSafely("MenuItem.ToolTitle"));

		// The mnemonic is the first character of the localized title; an empty or missing title
		// throws, and the action is then left with no mnemonic.
		try {
			String mString = ReconfigToolResources.resources
					.getStringSafely("MenuItem.ToolTitle");
			char mnemonic = mString.charAt(0);
			putValue(AbstractAction.MNEMONIC_KEY, new Integer(mnemonic));
		} catch (IndexOutOfBoundsException | NullPointerException
				| MissingResourceException | ClassCastException exception) {
			// Do nothing
		}
	}

	public void actionPerformed(ActionEvent e) {
		getReconfigApp();
		getReconfigToolFrame();

		getReconfigApp().setFrame(getReconfigToolFrame());
		getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());

		// Starting only when not showing keeps a second menu click from restarting a tool that is
		// already open.
		if (!reconfigFrame.isShowing()) {
			Context.windowStarted(reconfigFrame);
			getReconfigApp().start();
		}

		if (reconfigFrame.getState() == Frame.ICONIFIED) {
			reconfigFrame.setState(Frame.NORMAL);
		}

		reconfigFrame.toFront();
	}

	public ReconfigToolController getReconfigApp() {
		if (reconfigApp == null) {
			reconfigApp = new ReconfigToolController();

		}
		return reconfigApp;
	}

	private ReconfigToolFrame getReconfigToolFrame() {
		if (reconfigFrame == null) {
			reconfigFrame = new ReconfigToolFrame(getReconfigApp());
			reconfigFrame.getStatusPanel().setMaxEntries(100);

			// Clearing the static frame on close is what lets getReconfigToolFrame build a new
			// window next time; the listener also removes itself so the closed frame keeps no
			// reference back to this action.
			final WindowListener windowListener = new WindowAdapter() {

				public void windowClosed(final WindowEvent e) {
					getReconfigApp().stop();
					reconfigFrame.removeWindowListener(this);
					reconfigFrame = null;
				}
			};

			reconfigFrame.addWindowListener(windowListener);
		}
		return reconfigFrame;
	}
}
