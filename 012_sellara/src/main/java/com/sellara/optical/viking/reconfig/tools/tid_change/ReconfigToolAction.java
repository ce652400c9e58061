/*
 * Provides a menu action that opens one reconfiguration tool window shared by every instance,
 * because the controller and frame are held in static fields. Each time the action fires, it
 * creates the controller and frame if needed and links them together. The controller is started
 * only when the window is not already on screen, and the window is then restored and raised. When
 * the window closes, the controller is stopped and the frame reference is cleared, so the next
 * action builds a new frame that reuses the same controller.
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
import javax.swing.Action;

public class ReconfigToolAction extends AbstractAction {

    static final long serialVersionUID = 1L;
    private static ReconfigToolController reconfigApp = null;
    private static ReconfigToolFrame reconfigFrame = null;

    public ReconfigToolAction() {
        putValue(Action.NAME, ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle")); //$NON-NLS-1$

        try {
            final String mString = ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle"); //$NON-NLS-1$
            // The mnemonic is the first character of the title, so an empty title throws
            // IndexOutOfBoundsException. That and the other caught failures just leave the action
            // without a mnemonic.
            final char mnemonic = mString.charAt(0);
            putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
        } catch (IndexOutOfBoundsException | NullPointerException | MissingResourceException | ClassCastException e) {
            // do nothing
        }
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Creates the controller and frame before they are read through the static fields below.
        getReconfigApp();
        getReconfigToolFrame();
        getReconfigApp().setFrame(getReconfigToolFrame());
        getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());
        // Starting only when the frame is not showing keeps a second menu click from restarting a
        // window that is already open.
        if (!reconfigFrame.isShowing()) {
            Context.windowStarted(reconfigFrame);
            getReconfigApp().start();
        }
        // A minimized window would stay hidden even after toFront, so it is restored first.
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
            // Limit the status window to 100 entries.
            reconfigFrame.getStatusPanel().setMaxEntries(100);

            // Add window listener to clean up frame when it has
            // closed.
            final WindowListener windowListener = new WindowAdapter() {
                @Override
                public void windowClosed(final WindowEvent e) {
                    // The controller stays alive, but the frame reference is cleared so the next
                    // action builds and registers a new frame.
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
