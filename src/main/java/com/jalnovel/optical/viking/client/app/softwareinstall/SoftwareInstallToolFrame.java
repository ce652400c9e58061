package com.jalnovel.optical.viking.client.app.softwareinstall;

import com.jalnovel.common.widgets.BasicStatusPanel;
import com.jalnovel.optical.sm.tools.utils.TIDContextToolFrame;
import com.jalnovel.optical.viking.Viking;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JMenuBar;
import javax.swing.JProgressBar;

/**
 * This class represents the window placed on the desktop for the software
 * install application.
 * 
 */
public class SoftwareInstallToolFrame extends TIDContextToolFrame {
    private static final long serialVersionUID = 1L;

    private SoftwareInstallController application;

    private Viking ne;

    /**
     * Creates a new SoftwareInstallToolFrame.
     * 
     * @param application
     *            an instance of {@link SoftwareInstallController}.
     * @param ne
     *            the network element this application is connected to
     */
    public SoftwareInstallToolFrame(
            SoftwareInstallController application, Viking ne) {
        super(application, ne);
        this.ne = ne;
        this.application = application;

        // The frame is packed before the sizes are set, so the minimum and preferred sizes apply
        // only to later layouts.
        pack();

        // Set the minimum and the preferred size of the frame.
        setMinimumSize(new Dimension(700, 600));
        setPreferredSize(new Dimension(800, 600));
    }

    public JProgressBar getProgressBar() {
        return statusPanel.getProgressBar();
    }

    public BasicStatusPanel getStatusPanel() {
        return statusPanel;
    }

    public void bringToFront() {
        if (isShowing() == true) {
            if (getState() == Frame.ICONIFIED) {
                setState(Frame.NORMAL);
            }
            requestFocusInWindow();
            toFront();
        }
    }

    /**
     * The argument is ignored; this always maximizes the frame and never restores it.
     */
    public void setMaximized(boolean maximized) {
        setExtendedState(getExtendedState() | Frame.MAXIMIZED_BOTH);
    }

    protected JMenuBar createMenuBar() {
         return super.createMenuBar();
    }

    @Override
    public void dispose() {
        super.dispose();
        // The references are cleared after the superclass dispose, so the frame no longer holds
        // the controller or the network element.
        ne = null;
        application = null;
    }
}
