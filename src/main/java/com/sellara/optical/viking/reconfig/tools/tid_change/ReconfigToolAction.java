/*
 * A Swing action that opens this tool's window, or raises it if it is already open. Each time it
 * runs, it lazily creates one controller and one frame, wires the frame into the controller, and
 * starts the controller only if the frame is not yet showing. It then restores the frame if it is
 * minimized and brings it to the front. Both references are static, so every instance of this
 * action shares the same controller and window. Closing the frame stops the controller and drops
 * the frame, so the next invocation builds a new frame around the same controller.
 */
package com.sellara.optical.viking.reconfig.tools.tid_change;

import com.sellara.optical.viking.reconfig.tools.tid_change.resources.ReconfigToolResources;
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
	/**
	 * Once created, the controller is never cleared, so it is reused by every frame built later.
	 */
	private static ReconfigToolController reconfigApp = null;
	private static ReconfigToolFrame reconfigFrame = null;

	public ReconfigToolAction(){
		this.putValue("Name", ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle"));

		//Set the mnemonic to the first character in the name
		try {
			// A null title throws NullPointerException and an empty one throws
			// IndexOutOfBoundsException; the catches below swallow both, and the action is then
			// left without a mnemonic.
			String mString = ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle");
			char mnemonic = mString.charAt(0);
			this.putValue("MnemonicKey", new Integer(mnemonic));

			//Don't die if no mnemonic was set. Something unusual happened, just go on
		} catch (IndexOutOfBoundsException ex) {
		} catch (NullPointerException ex) {
		} catch (MissingResourceException ex) {
		} catch (ClassCastException ex) {}

	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// These calls must run before the field reads below: they create the controller and frame
		// if needed, and the frame needs the controller first.
		getReconfigApp();
		getReconfigToolFrame();
		getReconfigApp().setFrame(getReconfigToolFrame());
		getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());

		// A frame that is already visible is not started again, so picking the menu item twice
		// only raises the window.
		if (!reconfigFrame.isShowing()) {
			Context.windowStarted(reconfigFrame);
			getReconfigApp().start();
		}
		if (reconfigFrame.getState() == Frame.ICONIFIED){
			reconfigFrame.setState(Frame.NORMAL);
		}
		reconfigFrame.toFront();
	}

	/**
	 * Lazy instantiation of the main controller.
	 *
	 * @return the default controller.
	 */
	public ReconfigToolController getReconfigApp() {
		if (reconfigApp == null) {
			reconfigApp = new ReconfigToolController();
		}
		return reconfigApp;
	}

	/**
	 * Lazy instantiation of the main application frame.
	 *
	 * @return the default frame.
	 */
	private ReconfigToolFrame getReconfigToolFrame() {
		if (reconfigFrame == null) {
			reconfigFrame = new ReconfigToolFrame(getReconfigApp());
			// Caps the status panel's history at 100 entries.
			reconfigFrame.getStatusPanel().setMaxEntries(100);
			WindowListener windowListener = new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					// Stop the controller but keep it; clearing the frame lets the next action
					// build a fresh window.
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
