/*
 * Swing action that opens the shelf-ID change tool window. The controller and frame sit in static
 * fields, so every instance of this action shares them. The controller, once made, is kept, while
 * the frame is created on demand and dropped when its window closes. Each invocation wires the
 * frame into the controller, starts the controller only if the frame is not showing, restores the
 * frame from iconified and brings it to the front.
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

        putValue(NAME, ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle"));
        try {
            // The mnemonic is the title's first character. Any of the caught exceptions, such as
            // an empty title giving IndexOutOfBoundsException, just leaves the action without a
            // mnemonic.
            String mString = ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle");
            char mnemonic = mString.charAt(0);
            putValue(MNEMONIC_KEY, new Integer(mnemonic));
        } catch (IndexOutOfBoundsException e) {
        } catch (NullPointerException e) {
        } catch (MissingResourceException e) {
        } catch (ClassCastException e) {
        }

    }

    public void actionPerformed(ActionEvent e) {
    	getReconfigApp();
    	getReconfigToolFrame();

        getReconfigApp().setFrame(getReconfigToolFrame());
        getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());

        // A click on an already visible window only raises it; it does not start the controller a
        // second time.
        if (!reconfigFrame.isShowing()) {
            Context.windowStarted(reconfigFrame);

            getReconfigApp().start();
        }

        if (reconfigFrame.getState() == Frame.ICONIFIED)
            reconfigFrame.setState(Frame.NORMAL);

        reconfigFrame.toFront();
    }

    public ReconfigToolController getReconfigApp() {
    	if (reconfigApp == null)
    		reconfigApp = new ReconfigToolController();

        return reconfigApp;
    }

    private ReconfigToolFrame getReconfigToolFrame() {
    	if (reconfigFrame == null) {
    		reconfigFrame = new ReconfigToolFrame(getReconfigApp());

            // Caps the frame's status panel at 100 entries.
            reconfigFrame.getStatusPanel().setMaxEntries(100);

            // On close, the controller is stopped, the listener detaches itself and the static
            // frame is cleared, so the next action builds a fresh frame around the same
            // controller.
            WindowListener windowListener = new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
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
