/*
 * Opens the reconfiguration tool window from a menu item. One controller and one frame are kept in
 * static fields and shared by every instance. Each invocation lazily creates both, links the frame
 * into the controller and starts the controller only if the frame is not already showing. It then
 * restores the frame if minimized and brings it to the front. Closing the frame stops the
 * controller and drops the frame, so the next invocation builds a new frame around the same
 * controller.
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

public class ReconfigToolAction extends AbstractAction
{
  static final long serialVersionUID = 1L; 
  
  private static ReconfigToolController reconfigApp = null;
  private static ReconfigToolFrame reconfigFrame = null;
   
  public ReconfigToolAction()
  {
    putValue(NAME, ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle"));
    
    // The mnemonic is the first character of the title. An empty or null title, or a failed
    // lookup, is caught so that the action simply has no mnemonic.
    try {      
      String mString = ReconfigToolResources.resources.getStringSafely("MenuItem.ToolTitle");
      char mnemonic = mString.charAt(0);
      putValue(MNEMONIC_KEY, new Integer(mnemonic)); 
    } catch (IndexOutOfBoundsException e) {
    } catch (NullPointerException e) {
    } catch (MissingResourceException e) {
    } catch (ClassCastException e) {
    }
    
  }
  
  public
  void actionPerformed(ActionEvent e)
  {
     getReconfigApp();
     getReconfigToolFrame();
     
     getReconfigApp().setFrame(getReconfigToolFrame());
     
     getReconfigApp().setReconfigToolFrameInfo(getReconfigToolFrame());
    
     // A frame that is already showing is only raised; the controller is not started again.
     if (!reconfigFrame.isShowing()) {
       Context.windowStarted(reconfigFrame);
       getReconfigApp().start();
     }
        
     if (reconfigFrame.getState() == Frame.ICONIFIED)
       reconfigFrame.setState(Frame.NORMAL);
     
     reconfigFrame.toFront();
     
  }
  
  public ReconfigToolController getReconfigApp ()
  {
    if (reconfigApp == null)  {
      reconfigApp = new ReconfigToolController();  
    }
    return reconfigApp;
  }
  
  private ReconfigToolFrame getReconfigToolFrame()
  {
    if (reconfigFrame == null)
    {
      reconfigFrame = new ReconfigToolFrame(getReconfigApp());
      reconfigFrame.getStatusPanel().setMaxEntries(100);
      
      WindowListener windowListener = new WindowAdapter()
      {
        // Clearing the static frame makes the next action create a fresh one; reconfigApp is kept.
        public void windowClosed (WindowEvent e) {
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
