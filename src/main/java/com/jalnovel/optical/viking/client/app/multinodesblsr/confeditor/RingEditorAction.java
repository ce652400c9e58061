package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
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
 * Action for starting Ring Editor application.
 */
public class RingEditorAction extends AbstractAction implements MultiNodesBLSRResource {

    /**
     * Static, so every action instance shares one controller and one window. The controller
     * outlives window closes, while the window is recreated.
     */
    private static RingEditorController application = null;

    private static RingEditorFrame window = null;

    public RingEditorAction() {
        super();

        putValue(Action.NAME, bundle.getStringSafely("MENU_ITEM.RING_EDIT"));

        try {
            final String mString = bundle.getString("MNEMONIC.RING_EDIT");

            /* Get the first character and convert to an integer. */
            final char mnemonic = mString.charAt(0);
            putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
        } catch (final IndexOutOfBoundsException e) {
            // no mnemonic is set
        } catch (final NullPointerException e) {
            // no mnemonic is set
        } catch (final MissingResourceException e) {
            // no mnemonic is set
        } catch (final ClassCastException e) {
            // no mnemonic is set
        }
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        getApplication();
        getWindow();
        // The frame is set again on each call, because a closed window is replaced by a new one.
        getApplication().setFrame(getWindow());
        // start runs only when the window is not already showing, so a second menu click just
        // brings the window to the front.
        if (!window.isShowing()) {
            Context.windowStarted(window);
            getApplication().start();
        }
        if (window.getState() == Frame.ICONIFIED)
            window.setState(Frame.NORMAL);
        window.toFront();
    }

    /**
     * Instantiates the application and prepares it for use.
     */
    public RingEditorController getApplication() {
        if (application == null) {
            application = new RingEditorController();
        }
        return application;
    }

    /**
     * Creates the window for the "Ring Editor" application.
     */
    private RingEditorFrame getWindow() {
        if (window == null) {
            window = new RingEditorFrame(getApplication());
            final WindowListener windowListener = new WindowAdapter() {
                /* When the Ring Editor is closed, stop the application. */
                @Override
                public void windowClosed(final WindowEvent e) {
                    // stop runs once the window has closed. Clearing the reference makes the next
                    // action build a new frame, while the same controller is reused.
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
