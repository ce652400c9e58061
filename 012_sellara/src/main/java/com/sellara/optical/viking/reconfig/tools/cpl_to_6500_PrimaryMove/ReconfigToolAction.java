/*
 * Opens the reconfiguration tool window from a menu action, keeping one controller and at most one
 * frame in static fields shared by every instance. Each invocation lazily creates both, links the
 * frame to the controller, starts the controller only if the frame is not showing, then restores
 * and raises it. Closing the frame stops the controller and drops the frame, so the next
 * invocation builds a new frame while the same controller is reused.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove;

import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;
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
       super();
       this.putValue(NAME, ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle"));
        try {
            String mString = ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle");
            // An empty title throws IndexOutOfBoundsException, which the catch swallows, leaving
            // the action without a mnemonic.
            char mnemonic = mString.charAt(0);
            this.putValue(MNEMONIC_KEY, Integer.valueOf(mnemonic));
        } catch (IndexOutOfBoundsException | NullPointerException | MissingResourceException
                | ClassCastException ex) {
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        getReconfigApp();
        getReconfigToolFrame();
        getReconfigApp().setFrame(getReconfigToolFrame());
        getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());
        // Start only when the frame is not on screen, so clicking the menu item while the window
        // is open just raises it.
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
            WindowListener windowListener = new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    getReconfigApp().stop();
                    reconfigFrame.removeWindowListener(this);
                    // Clearing the static field makes getReconfigToolFrame build a new frame, with
                    // a new listener, on the next click.
                    reconfigFrame = null;
                }
            };
            reconfigFrame.addWindowListener(windowListener);
        }
        return reconfigFrame;
    }
}
