/*
 * Builds the Swing panel that shows the packet ACL service state and the modal dialog used to
 * change it. The main view puts a label, a read-only text field and an edit button in one row.
 * showEditDialog wraps a cached panel in a new modal JDialog: a combo box offering Temporary,
 * Enable and Disable sits above Commit, Cancel and Help buttons. The controller passed to the
 * constructor registers a dialog listener when the dialog opens and removes it when the window
 * closes. setAclService turns upper-case retrieved values into the combo's mixed-case items. If
 * the Session is a Product, it supplies the help reference for the dialog.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclService;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetConstants;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.OMECPLShelfSelector;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLViewI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.jalnovel.tnui.widgets.SizedButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PacketAclServiceView extends JPanel implements PacketACLResourceI,WidgetConstantsI,PacketACLViewI    {
	private static final long serialVersionUID = 1L;
	private SizedButton editButton = null;
	/**
	 * Called by showEditDialog and by the dialog's window listener, so it must still be set when
	 * the dialog opens; dispose sets it to null.
	 */
	PacketAclServiceController controller;
	 protected JLabel serviceLabel=null;
	 protected JLabel totalLabel=null;
	 protected JLabel editService=null;
	 protected JTextFieldNonEditable serviceTextField=null;
	 protected JTextFieldNonEditable totalTextField=null;
	 /**
	  * Preferred width of the read-only service field, which is paired with a height of 21.
	  */
	 private static final int FIELD_WIDTH=85;
	 /**
	  * Replaced by a new dialog on every showEditDialog call; getEditACLDialog returns whichever
	  * one was created last.
	  */
	 public JDialog editACLDialog=null;
	 /**
	  * These three buttons are created when the view is constructed, so the null branches in
	  * getOkButton, getCancelButton and getHelpButton run only if a field is later set to null.
	  */
	 protected JButton moOKBut = new JButton("Commit");
	 protected JButton moCancelBut = new JButton(WidgetConstants.CANCEL);
	 protected JButton moHelpBut = new JButton(WidgetConstants.HELP);
	 JPanel thePanel = null;
	 private JPanel serverPanel = null;
	 private JPanel editServerTestPanel = null;
	 private JComboBox serviceCombo=null;
	 private JPanel editServicePanel = null;
		private Session mySession;

	 


/**
 * Always returns null, so callers get no refresh panel from this view.
 */
public JRefreshPanel getRefreshPanel()
{
    return null;
}

/**
 * Shelf selector for the packet ACL views.
 */
protected static class ShelfSelectorFilter extends OMECPLShelfSelector
{
    public ShelfSelectorFilter(String key)
    {
        super(key);
    }

   
}    



PacketAclServiceView(PacketAclServiceController mycontroller,Session aSession)
{
	mySession = aSession;
	controller=mycontroller;
	initialize();
	
}


/**
 * Perform any necessary cleanup management.
 */
public void dispose()
{
	
	// Clearing the cached edit panel makes the next getEditandButtonsPanel call build it again;
	// the buttons, labels and combo box stay cached.
	controller = null;
	editServerTestPanel = null;
}


/**
 * Java picks this overload for the RuntimeException catches and the Throwable one for the
 * Throwable catches, so the two kinds of failure are reported differently.
 */
private void handleException(RuntimeException exception)
{
	Context.logError(exception);

}


	protected void handleException(Throwable exception)
	{
		Context.logError("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace (System.out);
	}

private void initialize() 
{
    setName("Packet ACL SERVICE VIEW");
    GridBagLayout gridbag= new GridBagLayout();
    setLayout(gridbag);
    // A single cell with weight 1.0 in both directions and BOTH fill, so the service panel takes
    // up the whole view.
    GridBagConstraints constraintsTabPanel = new GridBagConstraints();
    constraintsTabPanel.gridx=0;
    constraintsTabPanel.gridy=0;
    constraintsTabPanel.gridwidth=1;
    constraintsTabPanel.gridheight=1;
    constraintsTabPanel.fill=GridBagConstraints.BOTH;
    constraintsTabPanel.weightx =1.0;
    constraintsTabPanel.weighty =1.0;
    constraintsTabPanel.insets=new Insets(0,0,0,0);
    add(getServicePanel(),constraintsTabPanel);
}

/**
 * Each call builds a new serverPanel and replaces the field. The label, field and button are
 * cached, so adding them here moves them out of any earlier panel, because a Swing component has
 * only one parent.
 */
public JPanel getServicePanel() {

	serverPanel = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	serverPanel.setLayout(gridbag);

	GridBagConstraints constraints = new GridBagConstraints();

	
	// place the label at the 0,1
	constraints.gridx = 0;
	constraints.gridy = 1;
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.weightx = 1;
	constraints.weighty = 1;
	constraints.insets=new Insets(12,5,0,0);
	// place label in panel
	serverPanel.add(getServiceLabel(), constraints);

	// place the entry field at 1,1
	constraints.gridx = 1;
	constraints.gridy = 1;
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.weightx = 1;
	constraints.weighty = 1;
	constraints.insets=new Insets(12,20,0,0);
	// place entry field in panel
	serverPanel.add(getServiceField(), constraints);

	// place the edit button at 2,1
	GridBagLayout gridbag1 = new GridBagLayout();

	// A fresh constraints object, so the button does not inherit the weights or the NORTHWEST
	// anchor set for the field; the 50-pixel left inset keeps it away from the field.
	GridBagConstraints buttonConstraintsS = new GridBagConstraints();
	buttonConstraintsS.anchor = GridBagConstraints.WEST;
	buttonConstraintsS.insets=new Insets(12,50,0,0);
	buttonConstraintsS.gridx = 2;
	buttonConstraintsS.gridy=1;

	serverPanel.add(getEdit(), buttonConstraintsS);

	
	return serverPanel;
}

/**
 * Only exact upper-case values are matched: "DISABLE" selects "Disable", while null, "disable" or
 * any other value leaves the current selection unchanged.
 */
public void setAclService(String temp) {
	if (temp == null)
		return;
	   else if(temp.equals("ENABLE"))
		   getServiceCombo().setSelectedItem("Enable");
	   else if(temp.equals("DISABLE"))
		   getServiceCombo().setSelectedItem("Disable");
	   else if(temp.equals("TEMPORARY"))
		   getServiceCombo().setSelectedItem("Temporary");
	
}
/**
 * Built once on first call; if construction throws, the error is logged and the method can return
 * null.
 */
protected SizedButton getEdit()
{
	if (editButton == null) {
	try {
		editButton = new SizedButton();
		editButton.setName("commit");
		editButton.setText(bundle.getStringSafely("EDIT_STATUS"));
		editButton.setEnabled(true);
		
		
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
	}
	return editButton;
}
private JLabel getEditServiceLabel()
{
    if (editService == null) {
    try {
        editService = new JLabel();
        editService.setName("Edit service");
        editService.setText(bundle.getStringSafely("EDIT_STATUS_LABEL"));
        // 0 is SwingConstants.CENTER, so the label text is centered.
        editService.setHorizontalAlignment(0);
    } catch (java.lang.Throwable exception) {
        handleException(exception);
    }
    }
    return editService;
}
private JLabel getServiceLabel()
{
    if (serviceLabel == null) {
    try {
    	serviceLabel = new JLabel();
        serviceLabel.setName("service");
        serviceLabel.setText(bundle.getStringSafely("STATUS"));
        serviceLabel.setHorizontalAlignment(0);
    } catch (java.lang.Throwable exception) {
        handleException(exception);
    }
    }
    return serviceLabel;
}


private JTextFieldNonEditable getServiceField()
{
    if (serviceTextField == null) {
    try {
    	serviceTextField = new JTextFieldNonEditable();
        serviceTextField.setName("Service");
        // The field gets a preferred size of 85 by 21 pixels.
        serviceTextField.setPreferredSize(new Dimension(FIELD_WIDTH,21));
    } catch (java.lang.Throwable exception) {
        handleException(exception);
    }
    }
    return serviceTextField;
}


protected JPanel getEditandButtonsPanel()
{  
	// Built once and reused across dialogs until dispose clears it; the edit row goes in row 1 and
	// the buttons in row 2 of a 400 by 150 panel.
	if (editServerTestPanel == null)
	try
	{
		editServerTestPanel = new JPanel();
		editServerTestPanel.setName("EditTestServerPanel");
		editServerTestPanel.setLayout(new GridBagLayout());
		editServerTestPanel.setPreferredSize(new Dimension(400, 150));
		GridBagConstraints constraintsTest = new GridBagConstraints();

		// place the edit panel at 0,1
		constraintsTest.gridx = 0;
		constraintsTest.gridy = 1;
		constraintsTest.fill = GridBagConstraints.NONE;
		constraintsTest.anchor = GridBagConstraints.CENTER;
		constraintsTest.insets=new Insets(0,0,0,0);
		// place edit panel in panel
		editServerTestPanel.add(getEditServerPanel(), constraintsTest);
		
		GridBagConstraints constraintsButton = new GridBagConstraints();
		

		// place the button panel at 0,2
		constraintsButton.gridx = 0;
		constraintsButton.gridy =2;
		constraintsButton.fill = GridBagConstraints.NONE;
		constraintsButton.anchor = GridBagConstraints.CENTER;
		constraintsButton.insets=new Insets(0,10,0,35);
		// place button panel in panel
		editServerTestPanel.add(createButtonPanel(), constraintsButton);

	}
	catch(RuntimeException re)
	{
		handleException(re);
	}
	return editServerTestPanel;
}	

protected JPanel createButtonPanel() 
{
	    // A new panel on every call, but it always holds the same three button instances taken
	    // straight from the fields.
	    JPanel oPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
	    oPanel.add(moOKBut);
	    oPanel.add(moCancelBut);
	    oPanel.add(moHelpBut);
	    Component [] buttons = {moOKBut, moCancelBut, moHelpBut};                                                                                                                        
	    WidgetUtilities.matchWidth(buttons, 50, 21);

	    return oPanel;
}
/**
 * getOkButton method comment.
 */
public JButton getOkButton()
{
    if (moOKBut == null) {
    try {
		moOKBut = new JButton();
		moOKBut.setName("OK Button");
		moOKBut.setText("Commit");
		// A button made by this fallback starts disabled; the field created with the view starts
		// enabled until showEditDialog disables it.
		moOKBut.setEnabled(false);
    } catch (java.lang.Throwable exception) {
        handleException(exception);
    }
    }
    return moOKBut;
}


/**
 * getCancelButton method comment.
 */

public JButton getCancelButton()
{
    if (moCancelBut == null) {
    try {
        moCancelBut = new JButton();
        moCancelBut.setName("Cancel Button");
        moCancelBut.setText(CANCEL);
    } catch (java.lang.Throwable exception) {
        handleException(exception);
    }
    }
    return moCancelBut;
}


/**
 * getHelpButton method comment.
 */

public JButton getHelpButton()
{
    if (moHelpBut == null) {
    try {
        moHelpBut = new JButton();
        moHelpBut.setName("Help Button");
        moHelpBut.setText(HELP);
    } catch (java.lang.Throwable exception) {
        handleException(exception);
    }
    }
    return moHelpBut;
}




public JPanel getEditServerPanel() {


	// Setting the field to null means the check below always passes, so every call builds a new
	// edit panel.
	editServicePanel = null;
	if (editServicePanel == null) {
		try {
			editServicePanel = new JPanel();
			editServicePanel.setName("EditServerPanel");
			editServicePanel.setLayout(new GridBagLayout());
			editServicePanel.setPreferredSize(new Dimension(400, 80));
			GridBagConstraints constraintServiceLabel = new GridBagConstraints();

			// place the label at 0,0
			constraintServiceLabel.gridx = 0;
			constraintServiceLabel.gridy = 0;
			constraintServiceLabel.fill = GridBagConstraints.NONE;
			constraintServiceLabel.anchor = GridBagConstraints.NORTHWEST;
			constraintServiceLabel.insets=new Insets(0,10,0,115);
			// place label in panel
			editServicePanel.add(getEditServiceLabel(), constraintServiceLabel);

			// The combo box shares cell 0,0 with the label. The NORTHWEST and NORTHEAST anchors
			// plus the label's 115-pixel right inset keep the two side by side and not
			// overlapping.
			GridBagConstraints constraintServiceCombo = new GridBagConstraints();
			
			// place the combo box at 0,0
			constraintServiceCombo.gridx = 0;
			constraintServiceCombo.gridy = 0;
			constraintServiceCombo.fill = GridBagConstraints.NONE;
			constraintServiceCombo.anchor = GridBagConstraints.NORTHEAST;
			constraintServiceCombo.insets=new Insets(0,25,0,0);
			// place combo box in panel
			editServicePanel.add(getServiceCombo(), constraintServiceCombo);
	

		} catch (RuntimeException re) {
			handleException(re);
		}
	}
	return editServicePanel ;
}
public JComboBox getServiceCombo() {
	if (serviceCombo == null) {
		try {
		
			// setAclService selects items by these exact strings, so a renamed item would no
			// longer be matched.
			String[] stat = { "Temporary", "Enable", "Disable" };
			serviceCombo = new JComboBox(stat);
			serviceCombo.setName("PacketACLServiceCombo");
			serviceCombo.setPreferredSize(new Dimension(115, 20));
		} catch (java.lang.RuntimeException re) {
			handleException(re);
		}
	}
	return serviceCombo;
}
public void showEditDialog(Frame owner) 
{
	// Modal: setVisible(true) at the end blocks until the dialog closes, so all setup has to
	// happen before that call.
	editACLDialog = new JDialog(owner,"Edit Packet ACL Service Dialog", true);
	editACLDialog.setResizable(false);
    editACLDialog.setContentPane(getEditandButtonsPanel());
    editACLDialog.pack();
    WidgetUtilities.center(editACLDialog);
    // The listener is registered before the dialog is shown and removed in windowClosing below.
    controller.addDialogListener();
	 	setHelpIds("sm.ome.r14_0.packetaclserviceedit.dialog");
	 // A new JDialog defaults to HIDE_ON_CLOSE, so this branch runs on every call and Commit
	 // starts disabled each time the dialog opens.
	 if (editACLDialog.getDefaultCloseOperation() == JDialog.HIDE_ON_CLOSE) 
	 {
		 getOkButton().setEnabled(false);
	 }
	 // Handles closing from the window frame: the controller listener is removed first, then the
	 // dialog is hidden and disposed.
	 editACLDialog.addWindowListener(new WindowAdapter() 
	 {
		 public void windowClosing(WindowEvent we) 
		 {
			 controller.removeDialogListener();
			 if (editACLDialog != null) 
			 {
				 editACLDialog.setVisible(false);
				 editACLDialog.dispose();
			 }
		 }
	 });

	 // Changed only after the check above, which needed the default value.
	 editACLDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	 editACLDialog.setVisible(true);
}
public JDialog getEditACLDialog()
{
	return editACLDialog;
}
private void setHelpIds(String helpString) 
{
	// Help IDs are applied only when the session is a Product; otherwise the dialog gets none.
	if (mySession != null && mySession instanceof Product)
		HelpSystem.setHelpIDForAll(editACLDialog, ((Product) mySession).getHelpReference(), helpString);
}




}
