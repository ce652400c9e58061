/*
 * Builds a modal "Edit Routes" dialog with a read-only ID field, a label field capped at 64
 * characters and a row of Ok, Cancel, Apply and Help buttons, and turns what is entered into an
 * AddRoutesData. The constructor stores the control-plane type, initialize builds the panels once
 * through the lazy getters, and myInit then disables the ID field. No listeners are attached to
 * the buttons here; other code reaches them through the public getters. getAddRoutesData reads the
 * fields when it is called and passes an empty string for every value it does not collect.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditRoutesDialogView extends JBusyDialog implements RoutingProfileConstants {

	private static final long serialVersionUID = 82768283615634921L;
	private RoutesController controller = null;
	private JButton routesEditDialogCancelButton;
	private JButton routesEditDialogOKButton;
	private JButton routesEditDialogHelpButton;
	private JButton routesEditDialogApplyButton;
	private JPanel routesEditDialogMainPanel;
	private JTextField idCombo;
	private JTextField routesLabelText;
	private JPanel routesEditDialogButtonPanel;
	private JPanel mainPanel;
	private JLabel routes_label;
	private JLabel idLabel;
	private JTextField shelfText;
	private ControlPlaneHelper.CPTypeInfo cpTypeInfo = null;

	
	public EditRoutesDialogView(JFrame parent, boolean modal, RoutesController aController, ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
		super(parent,modal);
		// Must be assigned before initialize, since building the panel calls getIdLabel, which
		// reads cpTypeInfo to choose the ID range text.
		this.cpTypeInfo = cpTypeInfo;
		controller = aController;
		initialize();
		// Runs after initialize, so it disables the same lazily created ID field that is already
		// in the layout; the field becomes read-only, but getAddRoutesData still reads its text.
		myInit();
	}
	
	private void myInit(){
		this.getId().setEnabled(false);
	}

	private void initialize() {
		
		setResizable(false);
        setTitle("Edit Routes");
		setContentPane(getRoutesEditDialog());
		pack();
		// Forces the dialog to be modal whatever modal argument was passed to the constructor.
		setModal(true);
	}

	
	private JPanel getRoutesEditDialog(){
	
		// The panel tree is built only on the first call; later calls return the same mainPanel,
		// so each component exists once.
		if(routesEditDialogMainPanel == null){
			
			try {
				GridBagConstraints gridBagConstraints;
				routesEditDialogMainPanel = new JPanel();
				mainPanel = new JPanel();
				idLabel = new JLabel();
				routes_label = new JLabel();

				setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				setTitle("Edit Routes");
				setMinimumSize(new Dimension(400, 120));
				getContentPane().setLayout(new GridBagLayout());

				
				routesEditDialogMainPanel.setMaximumSize(new java.awt.Dimension(400, 80));
				routesEditDialogMainPanel.setMinimumSize(new java.awt.Dimension(400, 80));
				routesEditDialogMainPanel.setPreferredSize(new java.awt.Dimension(400, 80));
				routesEditDialogMainPanel.setLayout(new GridBagLayout());
				
				mainPanel.setMaximumSize(new java.awt.Dimension(400, 120));
				mainPanel.setMinimumSize(new java.awt.Dimension(400, 120));
				mainPanel.setPreferredSize(new java.awt.Dimension(400, 120));
				mainPanel.setLayout(new GridBagLayout());


				// The ID row sits at gridy 2 and the label row at gridy 3; rows 0 and 1 hold no
				// components and so take no height in GridBagLayout, which puts these two rows at
				// the top of the inner panel.
				idLabel.setText(getIdLabel());
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.anchor = GridBagConstraints.EAST;
				gridBagConstraints.insets = new Insets(30, 10, 10, 0);
				routesEditDialogMainPanel.add(idLabel, gridBagConstraints);

				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 2;
				// A fill of 2 is GridBagConstraints.HORIZONTAL, so the ID field stretches across
				// the width of its cell.
				gridBagConstraints.fill = 2;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(30, 5, 5, 10);
				routesEditDialogMainPanel.add(getId(), gridBagConstraints);

				routes_label.setText("Label:");
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 3;
				// An anchor of 13 is GridBagConstraints.EAST, and the 17 on the field below is
				// WEST; with fill 2 (HORIZONTAL) and gridwidth 2, the label field spans two
				// columns.
				gridBagConstraints.anchor = 13;
				gridBagConstraints.insets = new Insets(0, 20, 30, 0);
				routesEditDialogMainPanel.add(routes_label, gridBagConstraints);
				
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 3;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.fill = 2;
				gridBagConstraints.anchor = 17;
				gridBagConstraints.insets = new Insets(0, 5, 25, 10);
				routesEditDialogMainPanel.add(getRoutesLabelText(),gridBagConstraints);
				
				// The 400x80 inner panel goes in row 0 of the 400x120 outer panel and the button
				// panel in row 2; weightx 1.0 gives the button row any extra width.
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.insets = new Insets(35, 10, 0, 10);
				mainPanel.add(routesEditDialogMainPanel, gridBagConstraints);
				
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.gridwidth = 1;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new Insets(10, 0, 50, 0);
				mainPanel.add(getEditRoutesDialogButtonPanel(), gridBagConstraints);
			  		  
			} catch (java.lang.RuntimeException ivjExc) {
				// Only prints the stack trace to standard error; mainPanel is still returned, and
				// because routesEditDialogMainPanel is already set, later calls do not rebuild it.
				handleException(ivjExc);
			}
		}
		return mainPanel;
	}
	
	

	/**
	 * Lays the four buttons left to right in columns 0 to 3 of one row, with a 10-pixel gap to the
	 * left of each button after Ok.
	 */
	private JPanel getEditRoutesDialogButtonPanel() {
		GridBagConstraints gridBagConstraints;
		if(routesEditDialogButtonPanel == null) {
			routesEditDialogButtonPanel = new javax.swing.JPanel();
			routesEditDialogButtonPanel.setMinimumSize(new Dimension(400, 50));
			routesEditDialogButtonPanel.setPreferredSize(new Dimension(400, 50));
			routesEditDialogButtonPanel.setLayout(new java.awt.GridBagLayout());
			
			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			routesEditDialogButtonPanel.add(getEditRoutesOkButton(), gridBagConstraints);
			
			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
			routesEditDialogButtonPanel.add(getEditRoutesCancelButton(), gridBagConstraints);
			
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
			routesEditDialogButtonPanel.add(getEditRoutesApplyButton(), gridBagConstraints);
			
			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
			routesEditDialogButtonPanel.add(getEditRoutesHelpButton(), gridBagConstraints);
			
		}
		
		return routesEditDialogButtonPanel;
	} 

	private void handleException(RuntimeException exception) {
		
		exception.printStackTrace(System.err);
	}

	/**
	 * Lazily creates a non-editable field that this dialog does not place in its layout; its text,
	 * which is empty for a new field unless a caller sets it, becomes the shelf value in
	 * getAddRoutesData.
	 */
	public JTextField getShelfText() {
		if (shelfText == null) {
			try {
				shelfText = new JTextField();
				shelfText.setEditable(false); 
				shelfText.setMinimumSize(new java.awt.Dimension(180, 20));
				shelfText.setPreferredSize(new java.awt.Dimension(180, 20));
				
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return shelfText;
	}	
	
	/**
	 * Collects the shelf, ID and label from the three fields, keeping an empty string wherever
	 * getText gives null. It passes empty strings for asfailhop, DTL type, DTL data, terminal
	 * node, node and wavelength grid, in the order the AddRoutesData constructor takes them.
	 */
	public AddRoutesData getAddRoutesData() {
		
		String shelf = "";
		String id = "";
		String label = "";
		String asfailhop = "";
		String dtlType = "";
		String dtlData = "";
		String termNode = "";
		String node = "";
		String wavelengthGrid = "";
		
		if(getShelfText().getText() != null) {
			shelf = getShelfText().getText().toString();
		}

		if (getId().getText().toString() != null) {
			id = getId().getText().toString();
		}

		if (getRoutesLabelText().getText() != null) {
			label = getRoutesLabelText().getText().toString();
		}

		return new AddRoutesData(shelf, id, label, asfailhop, dtlType, dtlData, termNode, node, wavelengthGrid);
	}
	
	/**
	 * Creates the label field once. Installing the FilterDocument set with setMaxChars(64)
	 * replaces the field's default document, so any text put in the field earlier would not carry
	 * over.
	 */
	public JTextField getRoutesLabelText() {
		if (routesLabelText == null) {
			routesLabelText = new ControlPlaneHelper.CPJTextField();
			routesLabelText.setMinimumSize(new java.awt.Dimension(150, 20));
			routesLabelText.setPreferredSize(new java.awt.Dimension(150, 20));
		    FilterDocument filterDoc = new FilterDocument();
		    filterDoc.setMaxChars(64);
		    routesLabelText.setDocument(filterDoc);
		}
		return routesLabelText;
	}	

	/**
	 * Returns the single ID text field, created on the first call; myInit disables it straight
	 * after construction, and this class never sets its text.
	 */
	public JTextField getId() {
		if (idCombo == null) {
			try {
				idCombo = new JTextField();
				idCombo.setMinimumSize(new java.awt.Dimension(150, 20));
				idCombo.setPreferredSize(new java.awt.Dimension(150, 20));
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return idCombo;
	}
	
	/**
	 * Each button getter creates its button on first use with a fixed 80x23 size and returns that
	 * same instance afterwards, so listeners that callers add stay on the button shown in the
	 * panel.
	 */
	public JButton getEditRoutesCancelButton() {
		if(routesEditDialogCancelButton == null) {
			
			routesEditDialogCancelButton = new JButton();
			routesEditDialogCancelButton.setText("Cancel");
			routesEditDialogCancelButton.setMaximumSize(new Dimension(80, 23));
			routesEditDialogCancelButton.setMinimumSize(new Dimension(80, 23));
			routesEditDialogCancelButton.setPreferredSize(new Dimension(80, 23));
		}
		
		return routesEditDialogCancelButton;
	}
	
	public JButton getEditRoutesOkButton() {
		
		if(routesEditDialogOKButton == null) {
			
			routesEditDialogOKButton = new JButton();
			routesEditDialogOKButton.setText("Ok");
			routesEditDialogOKButton.setMaximumSize(new Dimension(80, 23));
			routesEditDialogOKButton.setMinimumSize(new Dimension(80, 23));
			routesEditDialogOKButton.setPreferredSize(new Dimension(80, 23));
			
		}
		
		return routesEditDialogOKButton;
	}
	
	public JButton getEditRoutesHelpButton() {
		if(routesEditDialogHelpButton == null) {
			
			routesEditDialogHelpButton = new JButton();
			routesEditDialogHelpButton.setText("Help");
			routesEditDialogHelpButton.setMaximumSize(new Dimension(80, 23));
			routesEditDialogHelpButton.setMinimumSize(new Dimension(80, 23));
			routesEditDialogHelpButton.setPreferredSize(new Dimension(80, 23));
		}
		
		return routesEditDialogHelpButton;
	}
	
	public JButton getEditRoutesApplyButton() {
		if(routesEditDialogApplyButton == null) {
			
			routesEditDialogApplyButton = new JButton();
			routesEditDialogApplyButton.setText("Apply");
			routesEditDialogApplyButton.setMaximumSize(new Dimension(80, 23));
			routesEditDialogApplyButton.setMinimumSize(new Dimension(80, 23));
			routesEditDialogApplyButton.setPreferredSize(new Dimension(80, 23));
		}	
		
		return routesEditDialogApplyButton;
	}
	
	/**
	 * Sets only the range shown in the ID caption: 1-8192 when
	 * ControlPlaneHelper.isApplicableForL0 accepts cpTypeInfo, otherwise 1-4096; nothing in this
	 * class checks the typed value against that range.
	 */
	private String getIdLabel() {
		if (ControlPlaneHelper.isApplicableForL0(cpTypeInfo)) {
			return "ID(1-8192):";
		} else {
			return "ID(1-4096):";
		}
	}	
		

}
