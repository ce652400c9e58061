package com.sellara.optical.viking.reconfig.tools.doc_split;

import com.sellara.optical.viking.reconfig.tools.doc_split.resources.ReconfigToolResources;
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
 * Action initiated by users when starting the reconfiguration tool.
 * 
 */
public class ReconfigToolAction extends AbstractAction
{
    static final long serialVersionUID = 1;

    /* Private data */
    private static ReconfigToolController reconfigApp = null;
    /**
     * Both fields are static, so every action instance shares one controller and at most one open
     * frame.
     */
    private static ReconfigToolFrame reconfigFrame = null;

    /**
     * Constructor. Initialize action name and mneumonic key.
     */
    public ReconfigToolAction()
    {
        /*
         * Use the action name specified in the tool title resource item.
         */
        putValue(Action.NAME, ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle"));
        try
        {
            /* Set mnemonic key from the first character of the tool title */
            String mString = ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle");
            // An empty title throws IndexOutOfBoundsException here, and a null title throws
            // NullPointerException; either is caught below and the action is left without a
            // mnemonic.
            char mnemonic = mString.charAt(0);
            putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
        }
        catch (IndexOutOfBoundsException | NullPointerException | MissingResourceException | ClassCastException e)
        {
            // Ignore, unexpected errors here
        }
    }

    /**
     * This method is invoked when user selects reconfiguration from Tools menu. <br>
     * Each tool launched by the menu should implement similar code.
     * 
     * @param e event object
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        /* Initialize and set the reconfig app controller instance */
        getReconfigApp();

        // The frame is created after the controller because its constructor takes the controller.
        getReconfigToolFrame();

        getReconfigApp().setFrame(getReconfigToolFrame());

        /* Set some common info on the frame. */
        getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());


        // The controller is only started when the frame is not yet on screen, so a second menu
        // click just brings the existing window forward.
        if (!(reconfigFrame.isShowing()))
        {
            Context.windowStarted(reconfigFrame);
            getReconfigApp().start();
        }

        // A minimized window is restored first, otherwise toFront would leave it iconified.
        if (reconfigFrame.getState() == Frame.ICONIFIED)
            reconfigFrame.setState(Frame.NORMAL);

        reconfigFrame.toFront();

    }

    /**
     * Create reconfig controller.
     * 
     * @return reference to controller
     */
    public ReconfigToolController getReconfigApp()
    {
        if (reconfigApp == null)
        {
            reconfigApp = new ReconfigToolController();
        }
        return reconfigApp;
    }

    /**
     * Build frame for this instance of the tool. Add window listener to clean up when the frame is closed.
     * 
     * @return Single instance of ReconfigToolFrame object
     */
    private ReconfigToolFrame getReconfigToolFrame()
    {
        if (reconfigFrame == null)
        {
            reconfigFrame = new ReconfigToolFrame(getReconfigApp());
            // The status panel keeps at most 100 entries.
            reconfigFrame.getStatusPanel().setMaxEntries(100);
            WindowListener windowListener = new WindowAdapter()
            {

                @Override
                public void windowClosed(WindowEvent e)
                {
                    // Closing the window stops the controller and clears the static frame, so the
                    // next menu action builds a new frame. The controller itself is kept and
                    // reused.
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
