/*
 * Menu action that opens the optical reconfiguration tool window. Selecting it lazily builds one
 * controller and one frame held in static fields, so every instance of the action shares them. It
 * then links the frame to the controller and starts the controller only when the frame is not
 * already showing, and finally restores and raises the window. Closing the frame stops the
 * controller and drops the frame, so the next selection builds a fresh frame around the same
 * controller.
 */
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
 * Provides entry point for optical reconfiguration tool which is assigned to a
 * menu item. The tool is launched once the menu item has been selected.
 * 
 */
public class ReconfigToolAction extends AbstractAction {

    /**
     * Serial version I.D.
     */
    static final long serialVersionUID = 1L;

    /**
     * Created on first use and kept for the life of the class; it is never cleared, even when the
     * frame closes.
     */
    private static ReconfigToolController reconfigApp = null;
    /**
     * The close listener resets this to null, so a later action builds a new frame.
     */
    private static ReconfigToolFrame reconfigFrame = null;

    /**
     * Default constructor.
     */
    public ReconfigToolAction() {
        putValue(NAME, ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle"));

        try {
            final String mString =
                    ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle");
            // The mnemonic is the first character of the title; an empty or null title lands in
            // the catches below, and the action then simply has no mnemonic.
            final char mnemonic = mString.charAt(0);
            putValue(MNEMONIC_KEY, new Integer(mnemonic));
        }
        catch (final IndexOutOfBoundsException e) {
            // Ignore
        }
        catch (final NullPointerException e) {
            // Ignore
        }
        catch (final MissingResourceException e) {
            // Ignore
        }
        catch (final ClassCastException e) {
            // Ignore
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        getReconfigApp();
        getReconfigToolFrame();

        getReconfigApp().setFrame(getReconfigToolFrame());
        getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());

        // Only a frame that is not yet on screen is registered and its controller started, so
        // repeated selections just bring the open window forward.
        if (!reconfigFrame.isShowing()) {
            Context.windowStarted(reconfigFrame);
            getReconfigApp().start();
        }
        if (reconfigFrame.getState() == Frame.ICONIFIED) {
            reconfigFrame.setState(Frame.NORMAL);
        }
        reconfigFrame.toFront();
    }


    /**
     * Creates the controller part of the MVC.
     * 
     * @return ReconfigToolController
     */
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

            // create a interior listener for this frame to stop the reconfig tool immediately:
            final WindowListener windowListener = new WindowAdapter() {

                @Override
                public void windowClosed(final WindowEvent e) {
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
