/*
 * Dialog in which the user picks the local end point of a photonic SNC. Its node type, end point
 * type and equipment lists are filled from the controller, and the first two are then locked.
 * Choosing an equipment refills the editable facility list from controller.getSupportedFacilities.
 * OK or Cancel records whether the choice was applied and disposes the dialog. The caller then
 * reads isSelectionApplied, getSNCEndpointValue and getSNCEndpointEquipment.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for selecting the local end point of a Photonic Layer SNC.
 */
public class PhotonicSNCLocalEndPointSelector extends JBusyDialog implements SNCEndPointSelectorI {
	
	private static final long serialVersionUID = 1L;
	private static final String OK = "OK";
	private static final String CANCEL = "Cancel";
	private static final String HELP = "Help";
	private static final String TITLE = "Select end point";
	private final JPanel contentPanel = new JPanel();
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;

	private JLabel nodeTypeLabel;
	private JComboBox<String> nodeTypeComboBox;

	private JLabel endPointTypeLabel;
	private JComboBox<String> endPointTypeComboBox;

	private JLabel equipmentLabel;
	private JComboBox<EquipmentI> equipmentComboBox;

	private JLabel facilityLabel;
	private JComboBox<String> facilityComboBox;

	/**
	 * Starts false, and only the OK handler sets it true, so callers must check it before trusting
	 * the selected values.
	 */
	private boolean isSelectionApplied;
	
	/**
	 * Controller of this class which provide common utility functions
	 */
	private PhotonicSNCEndpointController controller;

	/**
	 * Create the dialog.
	 * 
	 * @param frame
	 *            Parent frame
	 * @param controller
	 *            {@link PhotonicSNCEndpointController} instance
	 */
	public PhotonicSNCLocalEndPointSelector(Frame frame, PhotonicSNCEndpointController controller) {
		super(frame, true);
		initialize();
		// The controller must be stored before setComponentValues, which calls it at once.
		// initialize can run first because it only uses the controller inside the help listener,
		// which fires later.
		this.controller = controller;
		setComponentValues();
		HelpSystem.setHelpIDForAll(this, ServiceProvisioningConstants.bundle.getStringSafely("local.endPoint.helpId"));
	}
	
	/**
	 * Initialize view components
	 */
	private void initialize() {
		
		// Places the dialog at 100,100 with a fixed size of 300 by 330 pixels.
		this.setBounds(100, 100, 300, 330);
		this.setTitle(TITLE);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setLayout(new FlowLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				okButton = new JButton(OK);
				okButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// The flag is set before dispose so it is already true when the caller
						// resumes and reads it.
						isSelectionApplied = true;
						dispose();
					}
				});
				buttonPane.add(okButton);
				// Makes Enter trigger OK.
				getRootPane().setDefaultButton(okButton);
			}
			{
				cancelButton = new JButton(CANCEL);
				cancelButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						isSelectionApplied = false;
						dispose();
					}
				});
				buttonPane.add(cancelButton);
			}
			{
				helpButton = new JButton(HELP);
				helpButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// Help is delegated to the controller with the LOCAL end point, so the
						// shared controller can pick the matching help page.
						controller.showHelpForDialog(PhotonicSNCEndpointController.ENDPOINT.LOCAL);
					}
				});
				buttonPane.add(helpButton);
			}
		}
		{
			JPanel mainPanel = new JPanel();
			getContentPane().add(mainPanel, BorderLayout.NORTH);
			GridBagLayout gbl_mainPanel = new GridBagLayout();
			// The grid has four columns and five rows, of which only columns 0 and 1 and rows 0 to
			// 3 hold components. The trailing Double.MIN_VALUE weights take no visible space.
			// Column 1 has weight 1.0 and takes all extra width, so the combo boxes stretch while
			// the labels keep their size.
			gbl_mainPanel.columnWidths = new int[] { 0, 0, 0, 0 };
			gbl_mainPanel.rowHeights = new int[] { 0, 0, 0, 0, 0 };
			gbl_mainPanel.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
			gbl_mainPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
			mainPanel.setLayout(gbl_mainPanel);
			
			{
				nodeTypeLabel = new JLabel("Node type:");
				GridBagConstraints gbc_nodeTypeLabel = new GridBagConstraints();
				gbc_nodeTypeLabel.insets = new Insets(10, 5, 5, 5);
				gbc_nodeTypeLabel.anchor = GridBagConstraints.EAST;
				gbc_nodeTypeLabel.gridx = 0;
				gbc_nodeTypeLabel.gridy = 0;
				mainPanel.add(nodeTypeLabel, gbc_nodeTypeLabel);
			}
			{
				nodeTypeComboBox = new JComboBox<String>();
				// Every combo box sits in column 1 with horizontal fill, so this preferred width
				// of 168 sets the width for all four.
				nodeTypeComboBox.setPreferredSize(new Dimension(168, 20));
				GridBagConstraints gbc_nodeTypeComboBox = new GridBagConstraints();
				gbc_nodeTypeComboBox.insets = new Insets(10, 0, 5, 5);
				gbc_nodeTypeComboBox.fill = GridBagConstraints.HORIZONTAL;
				gbc_nodeTypeComboBox.gridx = 1;
				gbc_nodeTypeComboBox.gridy = 0;
				mainPanel.add(nodeTypeComboBox, gbc_nodeTypeComboBox);
			}
			{
				endPointTypeLabel = new JLabel("End point type:");
				GridBagConstraints gbc_endPointTypeLabel = new GridBagConstraints();
				gbc_endPointTypeLabel.anchor = GridBagConstraints.EAST;
				gbc_endPointTypeLabel.insets = new Insets(0, 5, 5, 5);
				gbc_endPointTypeLabel.gridx = 0;
				gbc_endPointTypeLabel.gridy = 1;
				mainPanel.add(endPointTypeLabel, gbc_endPointTypeLabel);
			}
			{
				endPointTypeComboBox = new JComboBox<String>();
				GridBagConstraints gbc_endPointTypeComboBox = new GridBagConstraints();
				gbc_endPointTypeComboBox.insets = new Insets(0, 0, 5, 5);
				gbc_endPointTypeComboBox.fill = GridBagConstraints.HORIZONTAL;
				gbc_endPointTypeComboBox.gridx = 1;
				gbc_endPointTypeComboBox.gridy = 1;
				mainPanel.add(endPointTypeComboBox, gbc_endPointTypeComboBox);
			}
			{
				equipmentLabel = new JLabel("Equipment:");
				GridBagConstraints gbc_equipmentLabel = new GridBagConstraints();
				gbc_equipmentLabel.anchor = GridBagConstraints.EAST;
				gbc_equipmentLabel.insets = new Insets(0, 5, 5, 5);
				gbc_equipmentLabel.gridx = 0;
				gbc_equipmentLabel.gridy = 2;
				mainPanel.add(equipmentLabel, gbc_equipmentLabel);
			}
			{
				equipmentComboBox = new JComboBox<EquipmentI>();
				GridBagConstraints gbc_equipmentComboBox = new GridBagConstraints();
				gbc_equipmentComboBox.insets = new Insets(0, 0, 5, 5);
				gbc_equipmentComboBox.fill = GridBagConstraints.HORIZONTAL;
				gbc_equipmentComboBox.gridx = 1;
				gbc_equipmentComboBox.gridy = 2;
				mainPanel.add(equipmentComboBox, gbc_equipmentComboBox);
			}
			{
				facilityLabel = new JLabel("Facility:");
				GridBagConstraints gbc_facilityLabel = new GridBagConstraints();
				gbc_facilityLabel.anchor = GridBagConstraints.EAST;
				gbc_facilityLabel.insets = new Insets(0, 5, 0, 5);
				gbc_facilityLabel.gridx = 0;
				gbc_facilityLabel.gridy = 3;
				mainPanel.add(facilityLabel, gbc_facilityLabel);
				{
					facilityComboBox = new JComboBox<String>();
					// Editable so that a facility can be typed as well as picked from the list the
					// equipment listener fills.
					facilityComboBox.setEditable(true);
					GridBagConstraints gbc_facilityComboBox = new GridBagConstraints();
					gbc_facilityComboBox.insets = new Insets(0, 0, 0, 5);
					gbc_facilityComboBox.fill = GridBagConstraints.HORIZONTAL;
					gbc_facilityComboBox.gridx = 1;
					gbc_facilityComboBox.gridy = 3;
					mainPanel.add(facilityComboBox, gbc_facilityComboBox);
				}
			}
		}
	}

	/**
	 * Action listener to {@link #equipmentComboBox} which listens
	 * action triggered when one of its element is selected.
	 */
	private ActionListener equipmentSelectionListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			// The list is cleared first so facilities from the previously chosen equipment never
			// linger. A null equipment or a null or empty facility list leaves it empty.
			facilityComboBox.removeAllItems();
			EquipmentI selectedEquipment = (EquipmentI) equipmentComboBox.getSelectedItem();
			if (selectedEquipment != null) {
				List<String> facilities = controller.getSupportedFacilities(selectedEquipment);
				if (facilities != null && (!facilities.isEmpty())) {
					for (String facilityAid : facilities) {
						facilityComboBox.addItem(facilityAid);
					}
				}
			}
		}
	};

	@Override
	public boolean isSelectionApplied() {
		return isSelectionApplied;
	}

	@Override
	public String getSNCEndpointValue() {
		// Can be null when no facility is listed or typed.
		String selectedFacility = (String) facilityComboBox.getSelectedItem();
		return selectedFacility;
	}

	/**
	 * Set default values to view components
	 */
	private void setComponentValues() {
		/*
		 * Populate node type values
		 */
		List<String> nodeTypes = controller.getNodeTypes();
		// A null or empty list leaves the combo box empty.
		if (nodeTypes != null && (!nodeTypes.isEmpty())) {
			for (String nodeType : nodeTypes) {
				nodeTypeComboBox.addItem(nodeType);
			}
		}
		// Disabled after filling, so the values are shown but cannot be changed.
		nodeTypeComboBox.setEnabled(false);
		/*
		 * Populate endpoint type values
		 */
		List<String> endPointTypes = controller.getEndPointTypes();
		if (endPointTypes != null && (!endPointTypes.isEmpty())) {
			for (String endPointType : endPointTypes) {
				endPointTypeComboBox.addItem(endPointType);
			}
		}
		// Locked like the node type box, leaving equipment and facility as the only choices the
		// user makes.
		endPointTypeComboBox.setEnabled(false);

		/*
		 * Populate supported equipments
		 */
		List<EquipmentI> equipments = controller.getSupportedEquipments();
		if (equipments != null && (!equipments.isEmpty())) {
			for (EquipmentI equipment : equipments) {
				equipmentComboBox.addItem(equipment);
			}
			// The listener is attached only after the items are added, so adding items does not
			// trigger facility lookups. Setting index 0 afterwards fires the listener once, which
			// loads the facilities of the first equipment when the dialog opens. With no
			// equipment, no listener is attached and the facility list stays empty.
			equipmentComboBox.addActionListener(equipmentSelectionListener);
			equipmentComboBox.setSelectedIndex(0);
		}
	}

	@Override
	public EquipmentI getSNCEndpointEquipment() {
		// Returns null when the equipment list was empty.
		return  (EquipmentI) equipmentComboBox.getSelectedItem();
	}

}
