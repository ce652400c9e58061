/*
 * A Swing action that opens the consolidated alarms window, building it only on the first call and
 * reusing it afterwards. On the first call it creates and initializes a ConsolidatedController and
 * puts the controller's view and the shared status panel in a scroll pane. It then sets the title,
 * icon and menu bar and centers the frame. Every call registers the window with Context, shows it,
 * assigns its help id and brings it to the front. A non-null controller marks that the window has
 * been built.
 */
package com.jalnovel.tnui.app.consolidatedalarms;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.MultiWindow;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class ConsolidatedAlarmManager extends AbstractAction {
		
		private ConsolidatedController controller;
		private ConsolidatedAlarmWindow caWindow;
	  private ConsolidatedView controllerView;
	  /**
	   * Resolved when the action is constructed, so the resource bundle must be loadable by then.
	   */
	  private String helpId  = ConsolidatedAlarmsAdapter.resources.getString("Alarms.help.main");
	  
	  public ConsolidatedAlarmManager() {
		super();
		// Gives the action its menu label and the A mnemonic key.
		putValue(Action.NAME, "Consolidated Alarms");
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
	  }
	  
	  public void actionPerformed(ActionEvent ae) {
      initialApp();
  	}
	  
	  public void initialApp() {
	    try {
	      // controller stays null only until the first successful build; after that the existing
	      // window is shown again.
	      if (controller == null) {
	    	  controller = new ConsolidatedController();
	    	  controller.initialize();
	    	  controllerView = controller.getConsolidatedAlarmView();
	    	  
	        caWindow = new ConsolidatedAlarmWindow(controllerView);
	        
	        String title = WidgetUtilities.getTitleManagementSystem();
	          // A title of blank or empty text is treated like null, leaving only the bare label.
	          if (title != null && title.trim().length() != 0) {
	            title = "Consolidated Alarms" + " - " + title;
	          } else {
	            title = "Consolidated Alarms";
	          }
	        caWindow.setTitle(title);
	        
	        JPanel panel = new JPanel();
	        panel.setLayout(new BorderLayout());
	        panel.add(controllerView, BorderLayout.CENTER);
	        panel.add(ConsolidatedController.getStatusPanel(), BorderLayout.SOUTH);
	        JScrollPane scrollPane = new JScrollPane(panel);
	        scrollPane.setSize(800,600);
	        
	        caWindow.setContentPane(scrollPane);
	        caWindow.setSize(800,600);
	        caWindow.setIconImage(getImange());
	        
	        JMenuBar menuBar = controller.getMenuBar();
	        caWindow.setJMenuBar(menuBar);
	        
	        center(caWindow);
	      }
	       
	      Window window  = caWindow.getWindow();
	      
        Context.windowStarted(window);
        
        caWindow.setVisible(true);
        
        HelpSystem.setHelpIDForAll(caWindow.getRootPane(), helpId);
        caWindow.show();
        
        // Focus is requested after the pending events run, so the view gets it once the window is
        // up.
        SwingUtilities.invokeLater(new java.lang.Runnable(){
				public void run() {
					if(controllerView != null)
						controllerView.requestFocus();
				}
        });
	      
	      
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    // Runs even when the block above threw: restores the frame from minimized and raises it.
	    caWindow.setState(Frame.NORMAL);
	    caWindow.requestFocus();
	    caWindow.toFront();
	  }
	  
	  /**
	   * Any RuntimeException while loading the bundle or icon leaves the icon null, and then null
	   * is returned.
	   */
	  private Image getImange(){
			ImageIcon icon = null;
			try {
				ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.tnui.TnuiResources", ConsolidatedAlarmManager.class.getClassLoader());
				icon = bundle.getIcon("MainWindow.window icon");
			} catch (RuntimeException e) {
			}
			return (icon != null) ? icon.getImage() : null;
		}
	  
	  public void center(JFrame frame) {
			try {
				GraphicsEnvironment ge = GraphicsEnvironment
						.getLocalGraphicsEnvironment();
				Point center = ge.getCenterPoint();
				Rectangle bounds = ge.getMaximumWindowBounds();
				// Each side is at least half the usable screen and at most all of it. An 800-pixel
				// frame on a 1920-pixel usable width grows to max(960, 800) = 960 and is placed at
				// center.x - 480.
				int w = Math.max(bounds.width / 2, Math.min(frame.getWidth(),
						bounds.width));
				int h = Math.max(bounds.height / 2, Math.min(frame.getHeight(),
						bounds.height));
				int x = center.x - w / 2;
				int y = center.y - h / 2;
				frame.setBounds(x, y, w, h);
				// When both sides reach the full usable bounds the frame is maximized instead.
				if (w == bounds.width && h == bounds.height) {
					frame.setExtendedState(Frame.MAXIMIZED_BOTH);
				}
				frame.validate();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	  
	  public Window getWindow() {
		  return caWindow;
	  }
	  
	  public String getTitle() {
		  return caWindow.getTitle();
	  }
	  
	  public boolean closeRequested() {
		  // Only hides the window; it stays built for the next actionPerformed, and the close is
		  // always accepted.
		  if (caWindow != null) {
				caWindow.setVisible(false);
			}
		  return true;
	  }
	  
	  public void setBusyAll(boolean busy) {
	  // Forwards only when the window is a MultiWindow; otherwise the call does nothing.
	  if (caWindow instanceof MultiWindow) {
			((MultiWindow) caWindow).setBusyAll(busy);
		  }
		}
}
