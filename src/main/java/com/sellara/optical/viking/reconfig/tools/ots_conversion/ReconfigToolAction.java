package com.sellara.optical.viking.reconfig.tools.ots_conversion;

import com.sellara.optical.viking.reconfig.tools.ots_conversion.resources.ReconfigToolResources;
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
 * This class <code>ReconfigToolAction</code> sets up the communication between
 * the controller action (submit) and the framework. Caution, this class only 
 * keeps one tool window at a time, this saves many extra instantaneous 
 * windows cascading upon each other. 
 * <p>
 * <b>Class dependencies:</b>
 * Context, Resources
 * <p>
 * <b>Direct superclasses:</b>
 * AbstractAction 
 * <p>
 * <b>Direct superinterfaces:</b>
 * NONE
 * <p>
 * <b>Immediate subclasses:</b>
 * NONE
 * <p>
 * <b>Known indirect subclasses:</b>
 * NONE
 * <p>
 * <b>Known indirect superinterfaces:</b>
 * NONE
 *
 */
public class ReconfigToolAction extends AbstractAction {


	/**
	 * To maintain compatibility with Serializable object, we must have a static final long or throw a warning
	 */
	static final long serialVersionUID = 1L;
	
	/**
	 * manages the control between conversion tool action and model
	 */
	private static ReconfigToolController reconfigApp = null;

	/**
	 * builds the window and manages the controller's ability to write output to Views
	 */
	private static ReconfigToolFrame reconfigFrame = null;

	/**
	 * A convenience constructor. 
	 * Simply sets the resources title name   
	 * and the mnemonic for the reconfig tool.
	 */
	public ReconfigToolAction() {

		// The same resource string feeds both the action name and, below, its mnemonic, so
		// changing the title key changes both.
		putValue(Action.NAME, ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle"));

		try {
			String mString = ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle");
			// The mnemonic is the first character of the title; an empty title throws and leaves
			// the action with no mnemonic.
			char mnemonic = mString.charAt(0);
			putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
		} catch (IndexOutOfBoundsException ibe) {
		} catch (NullPointerException npe) {
		} catch (MissingResourceException mre) {
		} catch (ClassCastException cce) {
		}		

	}

	/**
	 * {@inheritDoc}
	 * Starts the reconfig tool and connects it
	 * to the tnui application structure
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// Forces the shared controller into existence before the frame, because the frame is built
		// around it.
		getReconfigApp();

		// On first instantiation this creates the frame
		getReconfigToolFrame();

		// Set the default frame controller - these
		// are passed by reference and managed by the controller,
		// so any changes in controller will be made in frame
		getReconfigApp().setFrame(getReconfigToolFrame());
		// Both setters receive the same frame object, once as a ToolFrame and once as a
		// ReconfigToolI.
		getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());

		// Only start the window and the controller if the frame is not already showing.
		if (!reconfigFrame.isShowing()) {
			// Registration with the framework and start() happen only when the window is not
			// already showing, so a second menu click just raises the existing window.
			Context.windowStarted(reconfigFrame);

			// tools app controller start
			getReconfigApp().start();
		}

		// If the frame is minimized, restore it
		if (reconfigFrame.getState() == Frame.ICONIFIED) {
			// Restores a minimized window, since toFront alone does not de-iconify it.
			reconfigFrame.setState(Frame.NORMAL);
		}

		// Bring up the tool window
		reconfigFrame.toFront();
	}

	/**
	 * Gets the application object for act on this frame
	 * @return the conversion tool controller that binds the code together
	 */
	public ReconfigToolController getReconfigApp() {
		if (reconfigApp == null) {
			reconfigApp = new ReconfigToolController();
		}
		return reconfigApp;
	}

	/**
	 * Get the static tool window or creates the reconfig
	 * <p>
	 * @return a new window if none exists
	 */
	private ReconfigToolFrame getReconfigToolFrame() {

		// Only one tool window exists at a time; it is recreated only after the previous one has
		// closed and cleared this field.
		if (reconfigFrame == null) {

			reconfigFrame = new ReconfigToolFrame(getReconfigApp());

			// Bounds the status panel to 100 entries.
			reconfigFrame.getStatusPanel().setMaxEntries(100);

			// Cleanup runs on windowClosed, after disposal, so the controller stops only once the
			// window is really gone.
			WindowListener windowListener = new WindowAdapter() {

				@Override
				public void windowClosed(WindowEvent e) {
					getReconfigApp().stop();
					ReconfigToolAction.reconfigFrame.removeWindowListener(this);
					// Clearing the static makes the next action create a fresh frame, while the
					// controller itself is kept and reused.
					ReconfigToolAction.reconfigFrame = null;
				}
			};

			reconfigFrame.addWindowListener(windowListener);
		}
		return reconfigFrame;
	}
}
