package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.tnui.help.HelpActionAdapter;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal, fixed-size dialog showing an SNC AID, label and end-to-end diagnostic table, with
 * Refresh, Close and Help buttons.
 */
public class SNCEndToEndDialog extends JDialog {
	
	private static final long serialVersionUID = 1L;

	/** help identifier */
	private final static String helpID = "sm.6500.r10_2.sncendtoenddiagdialog.window";

	/** Resource adapter for this dialog. */
	private static final ResourceAdapter bundle = new ResourceAdapter("SubNetworkConnection.general", SNCStateDiagDialog.class.getClassLoader());
	/** holds main panel */
	private JPanel mainPanel;
	/** holds button panel */
	private JPanel buttonPanel;
	/** holds up panel,contain title information */
	private JPanel upperPanel;
	/** holds mid panel, contain SMTable */
	private JPanel midPanel;
	/** SNC aid label */
	private JLabel sncAidLabel;
	/** SNC aid text field */
	private JTextField sncAidTextField;
	/** SNC Label label */
	private JLabel sncLabel; 
	/** SNC Label text field */
	private JTextField sncLabelTextField;
	/** Refresh button */
	private JButton refreshButton;
	/** Close button */
	private JButton cancelButton;
	/** Help button */
	private JButton helpButton; 
	/** holds a reference to the end to end dialog controller */
	private SNCEndToEndDiagController controller;
	/** holds a reference to the SMTable that shows the end to end diagnostic data */
	private SMTable table;

	public SNCEndToEndDialog(SNCEndToEndDiagController sController, java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		controller = sController;
		// The controller must be set before initComponents, since getTable reads its table model.
		initComponents();
	}

	/**
	 * Create the components of the end to end diagnostic data dialog and
	 * the base layout.
	 */
	private void initComponents() {

		// Panels
		mainPanel = new JPanel();
		buttonPanel = new JPanel();
		upperPanel = new JPanel();
		midPanel = new JPanel();

		// Layout of panels
		mainPanel.setLayout(new GridBagLayout());
		upperPanel.setLayout(new GridBagLayout());
		buttonPanel.setLayout(new GridBagLayout());

		java.awt.GridBagConstraints gridBagConstraints;

		// Operational properties of dialog
		setTitle("SNC end to end diagnostic data");
		// set the close operation and make the window non resizeable
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The fixed size depends on the minimum and preferred sizes set on the table and fields
		// below.
		setResizable(false);

		// SNC aid label
		sncAidLabel = new JLabel(SNCConstants.SNC_ID_LABEL);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 20, 2, 0);
		upperPanel.add(sncAidLabel, gridBagConstraints);

		// SNC aid text field
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 2, 0);
		// The getter creates the field lazily. The controller later fills it through the same
		// getter, so both use the one instance.
		upperPanel.add(getSNCAidTextField(), gridBagConstraints);

		// SNC label 
		sncLabel  = new JLabel("SNC label:");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(2, 5, 5, 0);
		upperPanel.add(sncLabel, gridBagConstraints);

		// SNC label text field
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		// Spans three columns so the 325-pixel label field can be wider than the AID field above
		// it.
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(2, 0, 5, 0);
		upperPanel.add(getSNCLabelTextField(), gridBagConstraints);
			
		//Main panel that holds title of SNC aid and SNC label text,and table panel.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		mainPanel.add(upperPanel, gridBagConstraints);

		// Table that contains all the information about end to end diagnostic data 
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		// The minimum width of 600 is larger than the preferred width of 400.
		getTable().getComponent().setMinimumSize(new java.awt.Dimension(600, 220));
		getTable().getComponent().setPreferredSize(new java.awt.Dimension(400, 220));
		// midPanel keeps its default layout, so these constraints probably have no effect there.
		midPanel.add(getTable().getComponent(), gridBagConstraints);
		
		// Main panel that holds title of SNC aid and SNC label text,and table panel.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		mainPanel.add(midPanel, gridBagConstraints);

		
		// Panel that holds the refresh, close and help buttons
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(getRefreshButton(), gridBagConstraints);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(getCancelButton(), gridBagConstraints);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(getHelpButton(), gridBagConstraints);

		// Main panel that holds title of SNC aid and SNC label text,and table panel.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
		mainPanel.add(buttonPanel , gridBagConstraints);
		
		// Add main panel to the frame content
		getContentPane().add(mainPanel);

		// This runs after every child is added, so each component gets the dialog help ID.
		HelpSystem.setHelpIDForAll(this, helpID);
		
		// Sizes the window from the preferred sizes set above; without it the non-resizable dialog
		// would have no size.
		pack();
	}

	/**
	 * Get the SNC aid text field.
	 * 
	 * @return JTextField. the SNC aid text field.
	 */
	public JTextField getSNCAidTextField() {
		if (sncAidTextField == null) {
			sncAidTextField =  new ControlPlaneHelper.CPJTextField();
			// Display only; the controller sets the text.
			sncAidTextField.setEditable(false);
			sncAidTextField.setMinimumSize(new java.awt.Dimension(100, 23));
			sncAidTextField.setPreferredSize(new java.awt.Dimension(100, 23));
		}
		return sncAidTextField;
	}

	/**
	 * Get the SNC label text field.
	 * 
	 * @return JTextField. the SNC label text field.
	 */
	public JTextField getSNCLabelTextField() {
		if (sncLabelTextField  == null) {
			sncLabelTextField  =  new ControlPlaneHelper.CPJTextField();
			sncLabelTextField.setEditable(false);
			sncLabelTextField.setMinimumSize(new java.awt.Dimension(325, 23));
			sncLabelTextField.setPreferredSize(new java.awt.Dimension(325, 23));
		}
		return sncLabelTextField ;
	}
	
	/**
	 * Get the "Refresh" button, which retrieves the diagnostic data again.
	 * 
	 * @return Refresh button
	 */
	private JButton getRefreshButton() {

		if (refreshButton == null) {
			refreshButton = new JButton(bundle.getStringSafely("button.refresh"));
			setMinAndPreferredSize(refreshButton);
			refreshButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					sncEndToEndDiagRefreshActionPerformed();
				}
			});
		}
		return refreshButton;
	}

	/**
	 * Get the "Close" button, which disposes the dialog.
	 * 
	 * @return Cancel button
	 */
	private JButton getCancelButton() {

		if (cancelButton == null) {
			cancelButton = new JButton(SNCConstants.LABEL_CLOSE);
			setMinAndPreferredSize(cancelButton);
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Closing disposes the dialog instead of hiding it. The controller builds a
					// new one on each launch.
					dispose();
				}
			});
		}
		return cancelButton;
	}

	/**
	 * Get the "Help" button.
	 * 
	 * @return Help button
	 */
	private JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton(bundle.getStringSafely("button.help"));
			helpButton.addActionListener(new HelpActionAdapter(helpID,this));			
		}
		return helpButton;
	}

	/*
	 *  put the status data to a SMTable
	 */
	public SMTable getTable() {
		if (table == null) {
			TableViewDefinition viewDefinition = null;
			try {
				// On failure viewDefinition stays null and is still passed to SiteManagerTable.
				viewDefinition = new PropertiesTableView(bundle, "SNCEEDiag.");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The table model is shared with the controller, so its populate and clear calls
			// update this table.
			table = new SiteManagerTable(viewDefinition, controller.getTableModel(), null);
		}
		return table;
	}

	/*
	 *  put a standard size on the buttons on this dialog
	 */
	public void setMinAndPreferredSize(JComponent component) {
		component.setMinimumSize(new java.awt.Dimension(80, 23));
		component.setPreferredSize(new java.awt.Dimension(80, 23));
	}

	/**
	 * Call the operation retrieveEndToEndDiagnosticData while pressing the
	 * refresh button on the dialog.
	 */
	public void sncEndToEndDiagRefreshActionPerformed() {
		controller.sncEndToEndRefreshAction();
	}

}
