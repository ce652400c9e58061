package com.sellara.optical.viking.controlPlane;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * In-house Solution for showing JFXPanel in SwingDialog.
 */
public abstract class ControlPlaneAbstractDialogControl extends ControlPlaneAbstarctUIControl {

	private JFXPanel fxPanel;
	private JDialog jDialog;
	private JFrame frame=null;

	/**
	 * @throws IOException
	 */
	public ControlPlaneAbstractDialogControl() throws IOException {
		super();
		// The JFXPanel is made once per control and reused by both launch methods, which replace
		// its scene on each call.
		fxPanel = new JFXPanel();
	}
   
	/**
	 * Invoke this method to display Abstract page in Swing Dialog
	 * 
	 * @param dialogTitle
	 * @param helpId this is a unique identifier which will tie each dialog to help topic on online help doc.
	 * @param dialogClearCountWidth prefer width
	 * @param dialogClearCountHeight prefer height
	 * @param parentWindow this is used for creating the dialog
	 */
	public void launchFxDialog(String dialogTitle, final String helpId,
			Integer dialogClearCountWidth, Integer dialogClearCountHeight, javax.swing.JFrame parentWindow) {
		try {

			// This control is the scene root, so one instance should back only one visible window
			// at a time.
			final Scene scene = new Scene(this);
			this.fxPanel.setScene(scene);
			// The focus patch runs on the scene each time the Swing panel loses focus.
			this.fxPanel.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					FXSellaraUtil.runFocusPatch(scene);
				}
			});
			this.fxPanel.setVisible(true);
			// The dialog is modal, so this call may not return until the dialog is closed.
			jDialog = CFXDialog.showSwingDialog(dialogTitle, parentWindow,
					this.fxPanel, true, dialogClearCountWidth, dialogClearCountHeight);
			// Sizing is left to the width and height passed in, so the user cannot resize the
			// dialog.
			jDialog.setResizable(false);
			WidgetUtilities.center(parentWindow, jDialog);

			// A null helpId leaves the dialog without a help topic.
			if(helpId != null) {
				HelpSystem.setHelpIDForAll(jDialog, helpId);	
			}
		} catch (Exception e) {
			Context.logError(e);
		} 
	}
	
	/**
	 * @return the jDialog
	 */
	public JDialog getjDialog() {
		return jDialog;
	}


	/**
	 * Disposal runs as a Swing task and clears jDialog, so later calls do nothing.
	 */
	public void dispose() {
		XFXUtil.runSwingTask(new Runnable() {
			@Override
			public void run() {
				if(ControlPlaneAbstractDialogControl.this.jDialog!=null){
					ControlPlaneAbstractDialogControl.this.jDialog.dispose();
					ControlPlaneAbstractDialogControl.this.jDialog =null; 
				}
			}
		});
	}
	/**
	 * Unlike dispose(), this runs on the calling thread and also tears down the frame. It clears
	 * the frame's help IDs first, and calling it again has no effect.
	 */
	public void disposeDialog()
	{
		if(frame != null){
		HelpSystem.setHelpIDForAll(frame, null);
		if(frame.isVisible()){
			frame.setVisible(false);
		}
		frame.dispose();
		frame=null;	
		}
		if(jDialog!=null)
		{
			jDialog.dispose();
			jDialog =null;
			
		}
		
	}
	/**
	 * Invoke this method to display Abstract page in Swing window
	 * 
	 * @param dialogTitle
	 * @param helpId
	 *            this is a unique identifier which will tie each dialog to help
	 *            topic on online help doc.
	 * @param dialogClearCountWidth
	 *            prefer width
	 * @param dialogClearCountHeight
	 *            prefer height
	 * @param parentWindow
	 *            this is used for creating the dialog
	 */
	public void launchFxNonModalWindow(String dialogTitle, final String helpId,
			Integer dialogClearCountWidth, Integer dialogClearCountHeight,
			javax.swing.JFrame parentWindow) {
		try {
			
			final Scene scene = new Scene(this);
			this.fxPanel.setScene(scene);
			
			// create the frame and a busy dialog holding the FX panel
			 frame = new JFrame();
			 jDialog=new JBusyDialog(parentWindow,dialogTitle);
			jDialog.add(fxPanel);
			frame.setContentPane(jDialog.getContentPane());

			// fetch the icon from the resources
			ResourceAdapter bundle = new ResourceAdapter(
					"com.jalnovel.tnui.TnuiResources",
					ControlPlaneAbstractDialogControl.class.getClassLoader());
			ImageIcon icon = bundle.getIcon("MainWindow.window icon");
			// set the icon for the window or frame
			if (icon != null) {
				frame.setIconImage(icon.getImage());
			}
			// set the title and pack the frame so that it can be set the size
			// according to content
			frame.setTitle(dialogTitle);
			// The frame is packed before reading its preferred size, so the content-derived size
			// becomes the minimum and the user cannot shrink it below that.
			frame.pack();
			// get the content size of the frame.
			Dimension mininimumFrameSize = frame.getPreferredSize();
			frame.setMinimumSize(mininimumFrameSize);
			// center the frame on the screen
			frame.setLocationRelativeTo(null);

			frame.setVisible(true);
			// Help IDs are set after the frame is visible, so the help mapping covers every
			// component under the frame.
			ControlPlaneHelper.setHelpIdForAllComponentsUnderRootComponent(frame, helpId, jDialog);
			
		} catch (Exception e) {
			Context.logError(e);
		}
	}
	
	public JFrame getFrame() {
		return frame;
	}
	
}
