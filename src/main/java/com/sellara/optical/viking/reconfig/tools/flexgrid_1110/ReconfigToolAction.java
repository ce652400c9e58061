package com.sellara.optical.viking.reconfig.tools.flexgrid_1110;

import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.resources.ReconfigToolResources;
import com.jalnovel.tnui.app.Context;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * This ReconfigToolAction class is the one connected to the tool action in the Frame Menu.
 * It passes the instance reference for this app to the new GUI.
 */
public class ReconfigToolAction extends AbstractAction {

	/**
	 * The serialVersionUID
	 */
	static final long serialVersionUID = 1L;
	/**
	 * Static, so every action instance shares one controller and one frame for the session.
	 */
	private static ReconfigToolController reconfigApp = null;
	private static ReconfigToolFrame reconfigFrame = null;

	// @formatter:off
	/**
	 *  Constructor that sets the action name and mnemonic.
	 */
	// @formatter:on 

	public ReconfigToolAction() {
		this.putValue(Action.NAME, ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle"));

		try {
			String mString = ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle");
			char mnemonic = mString.charAt(0);
			// The first character of the menu title becomes the mnemonic; a missing or empty title
			// just leaves no mnemonic.
			this.putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
		} catch (IndexOutOfBoundsException | NullPointerException | MissingResourceException | ClassCastException e) {
		}
	}

	// @formatter:off
	/**
	 * Run whenever this menu item action is invoked.
	 */
	// @formatter:on 
	@Override
	public void actionPerformed(ActionEvent e) {

		// Get the main model
		getReconfigApp();
		getReconfigToolFrame();

		getReconfigApp().setFrame(getReconfigToolFrame());
		getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());

		// Start only when the frame is not already visible, so a second menu click does not
		// restart the tool.
		if (reconfigFrame.isShowing() == false) {
			Context.windowStarted(reconfigFrame);
			getReconfigApp().start();
		}
		// Restores a minimized frame before bringing it to the front.
		if (reconfigFrame.getState() == Frame.ICONIFIED) {
			reconfigFrame.setState(Frame.NORMAL);
		}
		reconfigFrame.toFront();
	}

	// @formatter:off
	/**
	 * Obtain the instance of the ReconfigToolController, if we do not have one, create one.
	 * 
	 * @return this app's instance of ReconfigToolController
	 */
	// @formatter:on 

	public ReconfigToolController getReconfigApp() {
		if (reconfigApp == null) {
			reconfigApp = new ReconfigToolController();
		}
		return reconfigApp;
	}

	// @formatter:off
	/**
	 * Create the tool frame, or re-use the existing one.
	 * 
	 * @return the tool frame
	 */
	// @formatter:on 

	private ReconfigToolFrame getReconfigToolFrame() {
		if (reconfigFrame == null) {

			reconfigFrame = new ReconfigToolFrame(getReconfigApp());

			// Sets status window message limit
			reconfigFrame.getStatusPanel().setMaxEntries(100);

			WindowListener windowListener = new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					getReconfigApp().stop();
					reconfigFrame.removeWindowListener(this);
					// Clearing the static field lets the next menu click build a fresh frame; the
					// controller itself is kept and reused.
					reconfigFrame = null;
				}
			};

			reconfigFrame.addWindowListener(windowListener);
		}
		return reconfigFrame;
	}
}
