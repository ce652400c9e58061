package com.sellara.optical.viking.reconfig.tools.doc_tool;

import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import com.jalnovel.tnui.app.Context;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;

/**
 * This is the action that is invoked by the Reconfig tool-specific
 * menu item.
 */
public class ReconfigToolAction extends AbstractAction {

	/** The serial version identifier for this class */
	static final long serialVersionUID = 1;

	/** A Controller instance for tool specific functionality */
	private static ReconfigToolController reconfigApp = null;

	/** A frame that this action will create and show */
	private static ReconfigToolFrame reconfigFrame = null;

	/**
	 * Creates a new ReconfigToolAction object.
	 */
	public ReconfigToolAction() {

		// Set my action properties from the referenced properties file
		putValue(NAME, ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle"));

		// The title is fetched again so its first character can become the mnemonic; an empty or
		// missing title leaves the action with no mnemonic instead of failing construction.
		try {
			String mString = ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle");
			char mnemonic = mString.charAt(0);
			putValue(MNEMONIC_KEY, new Integer(mnemonic));
		} catch (IndexOutOfBoundsException e) {/* Nothing to do in here */
		} catch (NullPointerException e) {/* Nothing to do in here */
		} catch (MissingResourceException e) {/* Nothing to do in here */
		} catch (ClassCastException e) {/* Nothing to do in here */
		}
	}

	/**
	 * Performs the action...
	 * 
	 * @param ev
	 *            the ActionEvent generated to perform this action.
	 */
	public void actionPerformed(ActionEvent ev) {
		// The controller must exist before the frame, because the frame is built around it.
		getReconfigApp();
		// Create the frame if it hasn't already been created
		getReconfigToolFrame();
		
		// Tell the Controller which frame it's working with
		getReconfigApp().setFrame(getReconfigToolFrame());
		// The controller is told about the frame twice, once as its working frame and once for its
		// tool frame info, and both calls use the same instance.
		getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());

		// If this is a new frame, tell the Controller it has started
		if (reconfigFrame.isShowing() == false) {
			// A frame that is not yet showing is treated as new, so the window is registered and
			// the controller started only on first open or after a close; later menu clicks just
			// raise it.
			Context.windowStarted(reconfigFrame);
			getReconfigApp().start();
		}

		// If the frame is iconified, de-iconify it
		if (reconfigFrame.getState() == Frame.ICONIFIED)
			reconfigFrame.setState(Frame.NORMAL);

		// Bring the frame to the front
		reconfigFrame.toFront();
	}

	/**
	 * This method returns a tool specific controller, creating one if needed.
	 * The tool controller should never be created outside of this class.
	 * 
	 * @return Controller for this tool
	 */
	public ReconfigToolController getReconfigApp() {
		// Controller and frame are static, so every instance of this action shares one controller
		// and at most one open frame.
		if (reconfigApp == null) {
			reconfigApp = new ReconfigToolController();

		}
		return reconfigApp;
	}

	/**
	 * This method returns the Reconfig Frame, creating a new Reconfig Frame and
	 * registering callbacks as needed.
	 * 
	 * @return ReconfigToolFrame
	 */
	private ReconfigToolFrame getReconfigToolFrame() {
		// The frame is built only once per open window; the close listener resets the field to
		// null so the next action builds a fresh one.
		if (reconfigFrame == null) {

			// Create a reconfigFrame for the tool controller
			reconfigFrame = new ReconfigToolFrame(getReconfigApp());

			// Set a 100-event buffer on the status panel
			reconfigFrame.getStatusPanel().setMaxEntries(100);

			// Tie a window listener to stop the controller and clean up
			// when the reconfigFrame is closed
			WindowListener windowListener = new WindowAdapter() {

				// Closing stops the controller but keeps it, so a reopened frame reuses the same
				// controller instance.
				public void windowClosed(WindowEvent ev) {
					getReconfigApp().stop();
					reconfigFrame.removeWindowListener(this);
					// Setting the field to null lets the next call to getReconfigToolFrame build a
					// new frame rather than reuse the closed one.
					reconfigFrame = null;
				}
			};
			reconfigFrame.addWindowListener(windowListener);
		}
		return reconfigFrame;
	}
}
