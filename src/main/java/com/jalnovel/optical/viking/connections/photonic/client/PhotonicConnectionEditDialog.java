/*
 * Builds the dialog shell that holds the photonic connection edit panel, shows it centred on a
 * frame, and reports operation errors in a warning dialog.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class PhotonicConnectionEditDialog extends GenericEditDialog implements PhotonicConnectionResourcesI{

	private static final long serialVersionUID = 1L;
	PhotonicConnectionDataI photonicData = null;
	JPanel mainPanel = null;
	PhotonicConnEditDialogPanel editPanel = null;
	boolean visible = true;
	private WarningDialog errorDlg = null;
	
	public PhotonicConnectionEditDialog(Frame oParent, boolean bModal,String title){
		super(oParent, title, bModal);
		init(oParent);
		
	}
	
    private void init(Frame paFrame) { 	
    	editPanel = new PhotonicConnEditDialogPanel();
    	add(editPanel);
    	this.setSize(600, 400);
        // pack() after setSize resizes the dialog to the panel's preferred size, so the 600 by 400
        // size does not last.
        pack();
        setLocationRelativeTo(paFrame);
        // Closing the window disposes the dialog directly, without going through the Cancel
        // button's listener.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }
    
    protected void popUp(Frame frame)
    {
    	// When the dialog was built modal, setVisible(true) blocks, so this returns only once the
    	// dialog is hidden.
    	WidgetUtilities.center(frame, this);
        this.setVisible(true);
    }
    
    protected PhotonicConnEditDialogPanel getEditPanel() {
		return editPanel;
	}
    
    protected void  displayError(String message){
    	// The error dialog offers a single OK option with the error type and takes its title from
    	// the resource bundle. The field is cleared once setVisible returns.
    	errorDlg = new WarningDialog(Context.getFrame(), PhotonicConnectionResourcesI.smBundle.getStringSafely(
				"photonicConnection.Application.title"), message, new Object[]{Options.ok}, Options.ok,
				OptionDialog.ERROR);	    	
    	this.setLocationRelativeTo(this);
    	errorDlg.setVisible(true);
    	errorDlg  = null;
    }
}
