/*
 * Swing action that opens the ring editor window. The controller and frame are static, so every
 * instance of the action shares them. On first use it creates both, and later clicks reuse them.
 * Closing the frame stops the controller and drops the frame, so the next click builds a new frame
 * around the same controller.
 */
package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.tnui.app.Context;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;

public class RingEditorAction extends AbstractAction implements MultiNodesBLSRResource
{

    private static RingEditorController  application = null;
    private static RingEditorFrame       win         = null;

    public RingEditorAction()
    {
        putValue(AbstractAction.NAME, bundle.getStringSafely("MENU_ITEM.RING_EDIT")); //$NON-NLS-1$
        // The mnemonic is the first character of the bundle string. A missing or empty entry is
        // ignored, and the action then has no mnemonic.
        try
        {
            String mString = bundle.getString("MNEMONIC.RING_EDIT"); //$NON-NLS-1$
            char mnemonic = mString.charAt(0);
            putValue(AbstractAction.MNEMONIC_KEY, new Integer(mnemonic));
        }
        catch (IndexOutOfBoundsException | NullPointerException | MissingResourceException | ClassCastException e)
        {
            ;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        getApplication();
        getWindow();
        getApplication().setFrame(getWindow());
        // Only a frame that is not showing registers and starts the controller, such as a new one
        // or one rebuilt after a close. A click on an open frame just brings it forward.
        if ( !win.isShowing() )
        {
            Context.windowStarted(win);
            getApplication().start();
        }
        // A minimised frame is restored first; otherwise toFront would not make it visible.
        if ( win.getState() == Frame.ICONIFIED )
        {
            win.setState(Frame.NORMAL);
        }
        win.toFront();
    }

    /**
     * @return the application associated to this action
     */
    public RingEditorController getApplication()
    {
        if ( application == null )
        {
            application = new RingEditorController();
        }
        return application;
    }

    /**
     * @return the window managed by this action
     */
    private RingEditorFrame getWindow()
    {
        if ( win == null )
        {
            win = new RingEditorFrame(getApplication());
            WindowListener windowListener = new WindowAdapter()
            {
                // The listener removes itself and clears win, so getWindow creates a fresh frame
                // next time.
                public void windowClosed(WindowEvent e)
                {
                    getApplication().stop();
                    win.removeWindowListener(this);
                    win = null;
                }
            };
            win.addWindowListener(windowListener);
        }
        return win;
    }
}
