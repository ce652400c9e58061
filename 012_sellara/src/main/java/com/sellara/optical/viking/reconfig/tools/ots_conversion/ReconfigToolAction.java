/*
 * A Swing menu action that opens the OTS conversion reconfig tool window, or brings it forward if
 * it is already open. The controller and the frame are held in static fields, so every instance of
 * this action works on the same pair. The controller is created once and is never cleared, while
 * the frame is rebuilt after each close, because its close listener stops the controller and nulls
 * the field.
 */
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

public class  ReconfigToolAction extends AbstractAction
{
    static final long serialVersionUID = 1L;
    private static ReconfigToolController reconfigApp = null;
    private static ReconfigToolFrame reconfigFrame = null;

    public ReconfigToolAction()
    {
    	// Set name of the action.
        putValue(Action.NAME, ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle"));
    
	try
	{
	    // The mnemonic is the first character of the title. An empty or missing title makes this
	    // throw, and the catch below then leaves the action without a mnemonic.
	    String mString = ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle");
		char mnemonic = mString.charAt(0);
		putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
	} catch(IndexOutOfBoundsException | NullPointerException |
		 MissingResourceException | ClassCastException exc) {
		// ignore it
	}
    }
    /**
     * Launches the Reconfig Tool.
     */
    @Override
    public void actionPerformed(
        ActionEvent e
    )
    {
    	// Display the Reconfig Frame window and set up reconfig controller
        getReconfigApp();
        // This builds the frame if a previous close cleared it. The next two calls hand that same
        // frame to the controller on every click.
        getReconfigToolFrame();
        getReconfigApp().setFrame(getReconfigToolFrame());
        getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());
        // Set up the Reconfig Frame window.
		if (!reconfigFrame.isShowing()) {
		    // The controller is only started when the frame is not on screen, so repeated clicks
		    // on an open window do not restart it.
		    Context.windowStarted(reconfigFrame);
			getReconfigApp().start();
		}
		// A minimised window is restored before it is raised, because toFront alone would leave it
		// iconified.
		if (reconfigFrame.getState() == Frame.ICONIFIED) {
			reconfigFrame.setState(Frame.NORMAL);
		}
		reconfigFrame.toFront();
    }
        
    public ReconfigToolController getReconfigApp()
    {
    	// Create reconfig application controller if not set up already.
        if (reconfigApp == null) {
       	 	// This is kept for the life of the class. Closing the window stops it but does not
       	 	// discard it.
       	 	reconfigApp = new ReconfigToolController();
       	}
        return reconfigApp;
    }

    private ReconfigToolFrame getReconfigToolFrame()
    {
    	// Create and set up the Reconfig frame if not set up already.
    	if (reconfigFrame == null) {
    		reconfigFrame = new ReconfigToolFrame(getReconfigApp());
    		
    		// Setup Status Viewer
    		reconfigFrame.getStatusPanel().setMaxEntries(100);
    	
			// On close the controller is stopped and the listener is detached. The static frame is
			// then set to null, so the next action builds a new frame.
			WindowListener windowListener = new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e)
				{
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
