package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Main class for the "multiNodesBlsr(Optical)" Provisioning tool
 * 
 */
public class RingProvMain implements MultiNodesBLSRResource {

    /**
     * One controller and one window are shared by every action; the controller outlives window
     * closes and is reused.
     */
    private static RingProvController application = null;
    private static ToolFrame window = null;

    /**
     * Open the tool window, creating it if necessary, and bring it to the front.
     */
    protected static void actionPerformed(ActionEvent e) {

        // trigger creation of the application and window if appropriate
        getApplication();
        getWindow();

        // get the controller and set the frame
        getController().setFrame(getWindow());

        // show the window if necessary
        if (!window.isShowing()) {
            // Start runs only when the window is not already showing, so repeated actions on an
            // open window just raise it.
            Context.windowStarted(window);
            getApplication().start();
        }

        // make sure the window is the active component raised to the front
        if (window.getState() == Frame.ICONIFIED) {
            // An iconified window would ignore toFront, so it is restored first.
            window.setState(Frame.NORMAL);
        }
        window.toFront();
    }

    /**
     * Get the Ring Provisioning application.
     */
    protected static Application getApplication() {
        return getController();
    }

    /**
     * Generate the Ring Provisioning controller.
     */
    private static RingProvController getController() {
        if (application == null) {
            application = new RingProvController();
        }
        return application;
    }


    /**
     * Generate the Ring Provisioning window
     */
    private static ToolFrame getWindow() {
        if (window == null) {
            // The frame receives the shared controller as its application.
            window = new ToolFrame(getApplication());
            WindowListener windowListener = new WindowAdapter() {
                /**
                 * Quit the application when the window is closed.
                 */
                public void windowClosed(WindowEvent e) {
                    getApplication().stop();
                    window.removeWindowListener(this);
                    // Clearing the field makes the next action build a new frame, while the
                    // controller and its view persist.
                    window = null;
                }
            };
            window.addWindowListener(windowListener);
        }
        return window;
    }
}
