/*
 * Shows the read-only details of one subnetwork connection in a scrollable panel built from nested
 * grid-bag layouts: a local end point box, a remote end point box, and an attributes area with
 * three action buttons. The constructor builds every widget through initialize and then blanks
 * them all through setDefaultValues. After that, setData copies a supplied SNCData into the fields
 * and enables or disables the buttons according to the local end point state. Each button passes
 * its click to the ServiceProvisioningController given at construction, and the panel keeps no
 * reference to the SNCData it last displayed. The exclusive check box and its label are created
 * lazily by their getters, which initialize calls, and the box stays disabled everywhere in this
 * class, so it only displays a value.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Panel containing the details for a selected SNC.  
 * 
 *  The fields are populated through the setData() method with the currently selected SNCData.
 */
public class ServiceDetailsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Label beside remoteEndPointTextField in row 3 of the remote box; remoteEndPointLabel is the
	 * one beside the remote type field.
	 */
	private JLabel remoteEndPointLabel_2;
	private JMarginTextField remoteEndPointTextField;
	private JMarginTextField remoteNodeTextField;
	/**
	 * Viewport content of scrollPane, holding the end point row (grid row 0) and the attributes
	 * area (grid row 1).
	 */
	private JPanel panel;
	private JPanel endPointPanel;
	private JPanel localEndPointPanel;
	private JLabel localEndPointTypeLabel;
	private JMarginTextField localEndPointTypeTextField;
	private JLabel localEndPointLabel;
	private JMarginTextField localEndPointTextField;
	private JLabel wavelengthLabel;
	private JMarginTextField wavelengthTextField;
	private JLabel wavelengthGridLabel;
	private JMarginTextField wavelengthGridTextField;
	private JButton displayGridButton;
	private JPanel remoteEndPoint;
	private JLabel remoteEndPointLabel;
	private JMarginTextField remoteEndPointTypeTextField;
	private JLabel remoteNodeLabel;
	/**
	 * Holds panel_3 at its north edge, so the attribute rows keep their preferred height instead
	 * of stretching when the area grows.
	 */
	private JPanel sncAttributesPanel;
	private JLabel sncIdLabel;
	private JMarginTextField sncIdTextField;	
	private JLabel sncLabel;
	private JMarginTextField labelTextField;
	private JLabel primaryStateLabel;
	private JMarginTextField primaryStateTextField;
	private JLabel secondaryStateLabel;
	private JMarginTextField secondaryStateTextField;
	private JButton sncRouteButton;
	private JLabel sncStateLabel;
	private JMarginTextField sncStateTextField;
	private JButton statusDiagnosticButton;
	private JButton endToEndDiagnosticButton;
	private JLabel dataPathFaultAlarmTimeLabel;
	/**
	 * Declared as a plain JTextField, but initialize assigns it a JMarginTextField.
	 */
	private JTextField dataPathFaultAlarmTimeField;	
	private JLabel routingProfileLabel;
	private JTextField routingProfileField;
	private JLabel maxAdminWeightLabel;
	private JTextField maxAdminWeightField;
	
	/**
	 * Target of every button action; it is set once in the constructor and read by the anonymous
	 * listeners only when a button is clicked.
	 */
	private ServiceProvisioningController controller;
	/**
	 * Left block of panel_3, holding the rows for SNC id, label, primary state, secondary state
	 * and SNC state.
	 */
	private JPanel panel_1;
	/**
	 * Right block of panel_3, holding the rows for fault alarm timer, routing profile, exclusive
	 * flag and maximum admin weight.
	 */
	private JPanel panel_2;
	/**
	 * Row of the routes, status diagnostic and end-to-end diagnostic buttons, placed under panel_1
	 * and panel_2.
	 */
	private JPanel panel_4;
	private JScrollPane scrollPane;
	/**
	 * Created lazily by getExclusiveDTLCheckBox; initialize assigns it through that getter, so the
	 * instance added to the layout is the same one setData and setDefaultValues update.
	 */
	private JCheckBox sncDetailsExclusiveCheckbox;
	private JLabel exclusiveLabel;

	/**
	 * Create the panel.
	 */
	public ServiceDetailsPanel(ServiceProvisioningController controller) {	
		
		this.controller = controller;		
		
		// initialize must run before setDefaultValues, because setDefaultValues dereferences the
		// fields that initialize creates and would fail on null otherwise.
		initialize();
		setDefaultValues();
	}
	
	private void initialize() {
		// One row with as many columns as needed; the single scroll pane added below fills the
		// whole panel.
		setLayout(new GridLayout(1, 0, 0, 0));
		setName(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.name"));
		// Minimum and preferred sizes are both 600x220, so a parent that honours preferred sizes
		// shows less height than the 300 the inner panel asks for.
		setMinimumSize(new Dimension(600, 220));
		setPreferredSize(new Dimension(600, 220));
		
		panel = new JPanel();
		// At 300 pixels the content is taller than the 220 pixel outer panel, so the scroll pane
		// scrolls vertically when the outer panel is at its preferred size.
		panel.setPreferredSize(new Dimension(600, 300));		
		scrollPane = new JScrollPane();
		scrollPane.setViewportView(panel); 
		add(scrollPane);
		
		// One column and two rows: row 0 is at least 142 pixels high with weight 0, and row 1 has
		// weight 1, so any extra height goes to the attributes area. The trailing Double.MIN_VALUE
		// entries are the usual extra slot of a grid-bag weight array.
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{0, 0};
		gbl_panel.rowHeights = new int[]{142, 0, 0};
		gbl_panel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		endPointPanel = new JPanel();
		GridBagConstraints gbc_endPointPanel = new GridBagConstraints();
		gbc_endPointPanel.insets = new Insets(0, 0, 5, 0);
		gbc_endPointPanel.fill = GridBagConstraints.BOTH;
		gbc_endPointPanel.gridx = 0;
		gbc_endPointPanel.gridy = 0;
		panel.add(endPointPanel, gbc_endPointPanel);
		GridBagLayout gbl_endPointPanel = new GridBagLayout();
		// Column 0 (local box) is at least 351 pixels wide, and both columns have weight 1.0, so
		// extra width is split evenly between the local and remote boxes.
		gbl_endPointPanel.columnWidths = new int[] {351, 0, 0};
		gbl_endPointPanel.rowHeights = new int[] {0, 0};
		gbl_endPointPanel.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
		gbl_endPointPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		endPointPanel.setLayout(gbl_endPointPanel);
		
		localEndPointPanel = new JPanel();
		// The titled border takes its caption from the resource bundle, like every label in this
		// method except the exclusive label.
		localEndPointPanel.setBorder(new TitledBorder(null, ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.localEndPointLabel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_localEndPointPanel = new GridBagConstraints();
		gbc_localEndPointPanel.insets = new Insets(0, 0, 0, 5);
		gbc_localEndPointPanel.fill = GridBagConstraints.BOTH;
		gbc_localEndPointPanel.gridx = 0;
		gbc_localEndPointPanel.gridy = 0;
		endPointPanel.add(localEndPointPanel, gbc_localEndPointPanel);
		GridBagLayout gbl_localEndPointPanel = new GridBagLayout();
		// Column 0 holds no component and has a zero minimum, so it takes no space. Labels go in
		// column 1, fields in column 2 (at least 106 pixels and the only column that grows), and
		// the ellipsis button in column 3.
		gbl_localEndPointPanel.columnWidths = new int[]{0, 0, 106, 0, 0};
		gbl_localEndPointPanel.rowHeights = new int[]{0, 0, 0, 0, 0, 0};
		gbl_localEndPointPanel.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_localEndPointPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		localEndPointPanel.setLayout(gbl_localEndPointPanel);
		
		localEndPointTypeLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.typeLabel"));
		GridBagConstraints gbc_localEndPointTypeLabel = new GridBagConstraints();
		gbc_localEndPointTypeLabel.insets = new Insets(0, 0, 5, 5);
		// Labels are anchored east so their right edges line up against the field column.
		gbc_localEndPointTypeLabel.anchor = GridBagConstraints.EAST;
		gbc_localEndPointTypeLabel.gridx = 1;
		gbc_localEndPointTypeLabel.gridy = 0;
		localEndPointPanel.add(localEndPointTypeLabel, gbc_localEndPointTypeLabel);
		
		localEndPointTypeTextField = new JMarginTextField();		
		localEndPointTypeTextField.setEditable(false);
		GridBagConstraints gbc_localEndPointTypeTextField = new GridBagConstraints();
		gbc_localEndPointTypeTextField.insets = new Insets(0, 0, 5, 5);
		gbc_localEndPointTypeTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_localEndPointTypeTextField.gridx = 2;
		gbc_localEndPointTypeTextField.gridy = 0;
		localEndPointPanel.add(localEndPointTypeTextField, gbc_localEndPointTypeTextField);
		
		localEndPointLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.endPointLabel"));
		GridBagConstraints gbc_localEndPointLabel = new GridBagConstraints();
		gbc_localEndPointLabel.insets = new Insets(0, 0, 5, 5);
		gbc_localEndPointLabel.anchor = GridBagConstraints.EAST;
		gbc_localEndPointLabel.gridx = 1;
		gbc_localEndPointLabel.gridy = 1;
		localEndPointPanel.add(localEndPointLabel, gbc_localEndPointLabel);
		
		localEndPointTextField = new JMarginTextField();
		localEndPointTextField.setEditable(false);
		GridBagConstraints gbc_localEndPointTextField = new GridBagConstraints();
		gbc_localEndPointTextField.insets = new Insets(0, 0, 5, 5);
		gbc_localEndPointTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_localEndPointTextField.gridx = 2;
		gbc_localEndPointTextField.gridy = 1;
		localEndPointPanel.add(localEndPointTextField, gbc_localEndPointTextField);
		
		wavelengthLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.wavelengthLabel"));
		GridBagConstraints gbc_wavelengthLabel = new GridBagConstraints();
		gbc_wavelengthLabel.insets = new Insets(0, 0, 5, 5);
		gbc_wavelengthLabel.anchor = GridBagConstraints.EAST;
		gbc_wavelengthLabel.gridx = 1;
		gbc_wavelengthLabel.gridy = 2;
		localEndPointPanel.add(wavelengthLabel, gbc_wavelengthLabel);
		
		wavelengthTextField = new JMarginTextField();
		wavelengthTextField.setEditable(false);
		GridBagConstraints gbc_wavelengthTextField = new GridBagConstraints();
		gbc_wavelengthTextField.insets = new Insets(0, 0, 5, 5);
		gbc_wavelengthTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_wavelengthTextField.gridx = 2;
		gbc_wavelengthTextField.gridy = 2;
		localEndPointPanel.add(wavelengthTextField, gbc_wavelengthTextField);
		
		wavelengthGridLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.wavelengthGridLabel"));
		GridBagConstraints gbc_wavelengthGridLabel = new GridBagConstraints();
		gbc_wavelengthGridLabel.insets = new Insets(0, 0, 5, 5);
		gbc_wavelengthGridLabel.anchor = GridBagConstraints.EAST;
		gbc_wavelengthGridLabel.gridx = 1;
		gbc_wavelengthGridLabel.gridy = 3;
		localEndPointPanel.add(wavelengthGridLabel, gbc_wavelengthGridLabel);
		
		wavelengthGridTextField = new JMarginTextField();
		// Fixes the preferred size of the grid field at 100x20, so the ellipsis button beside it
		// in row 3 has room.
		wavelengthGridTextField.setPreferredSize(new Dimension(100, 20));
		wavelengthGridTextField.setEditable(false);
		GridBagConstraints gbc_wavelengthGridTextField = new GridBagConstraints();
		gbc_wavelengthGridTextField .insets = new Insets(0, 0, 5, 5);
		gbc_wavelengthGridTextField .fill = GridBagConstraints.HORIZONTAL;
		gbc_wavelengthGridTextField .gridx = 2;
		gbc_wavelengthGridTextField .gridy = 3;
		localEndPointPanel.add(wavelengthGridTextField, gbc_wavelengthGridTextField);
		
		displayGridButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("button.ellipsis"));
		displayGridButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sends whatever text the grid field holds at click time. setData disables this
				// button when the field reads "Not Applicable", and setDefaultValues disables it
				// when the field is blank.
				controller.launchWavelengthDisplayDialog(wavelengthGridTextField.getText());				
			}
		});
		GridBagConstraints gbc_displayGridButton = new GridBagConstraints();
		gbc_displayGridButton.insets = new Insets(0, 0, 5, 0);
		gbc_displayGridButton.gridx = 3;
		gbc_displayGridButton.gridy = 3;
		localEndPointPanel.add(displayGridButton, gbc_displayGridButton);
		
		// Remote end point box, placed in column 1 of endPointPanel next to the local box.
		remoteEndPoint = new JPanel();
		remoteEndPoint.setBorder(new TitledBorder(null,
				ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.remoteEndPointLabel"),
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_remoteEndPoint = new GridBagConstraints();
		gbc_remoteEndPoint.fill = GridBagConstraints.BOTH;
		gbc_remoteEndPoint.gridx = 1;
		gbc_remoteEndPoint.gridy = 0;
		endPointPanel.add(remoteEndPoint, gbc_remoteEndPoint);
		GridBagLayout gbl_remoteEndPoint = new GridBagLayout();
		// Column 2 is at least 147 pixels wide and is the only column with weight, so the remote
		// fields absorb any extra width.
		gbl_remoteEndPoint.columnWidths = new int[] {0, 0, 147, 0};
		gbl_remoteEndPoint.rowHeights = new int[] {0, 0, 0, 0, 0};
		gbl_remoteEndPoint.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_remoteEndPoint.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		remoteEndPoint.setLayout(gbl_remoteEndPoint);
		
		// Reuses the same bundle key as localEndPointTypeLabel, so both boxes show the same
		// caption for the type row.
		remoteEndPointLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.typeLabel"));
		GridBagConstraints gbc_remoteEndPointLabel = new GridBagConstraints();
		gbc_remoteEndPointLabel.insets = new Insets(0, 0, 5, 5);
		gbc_remoteEndPointLabel.anchor = GridBagConstraints.EAST;		
		gbc_remoteEndPointLabel.gridx = 1;
		gbc_remoteEndPointLabel.gridy = 1;
		remoteEndPoint.add(remoteEndPointLabel, gbc_remoteEndPointLabel);
		
		remoteEndPointTypeTextField = new JMarginTextField();
		remoteEndPointTypeTextField.setEditable(false);
		GridBagConstraints gbc_remoteEndPointType = new GridBagConstraints();
		gbc_remoteEndPointType.insets = new Insets(0, 0, 5, 0);
		gbc_remoteEndPointType.fill = GridBagConstraints.HORIZONTAL;
		gbc_remoteEndPointType.gridx = 2;
		gbc_remoteEndPointType.gridy = 1;
		remoteEndPoint.add(remoteEndPointTypeTextField, gbc_remoteEndPointType);
		
		remoteNodeLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.nodeLabel"));
		GridBagConstraints gbc_remoteNodeLabel = new GridBagConstraints();
		gbc_remoteNodeLabel.anchor = GridBagConstraints.EAST;
		gbc_remoteNodeLabel.insets = new Insets(0, 0, 5, 5);
		gbc_remoteNodeLabel.gridx = 1;
		gbc_remoteNodeLabel.gridy = 2;
		remoteEndPoint.add(remoteNodeLabel, gbc_remoteNodeLabel);
		
		remoteNodeTextField = new JMarginTextField();
		remoteNodeTextField.setEditable(false);
		GridBagConstraints gbc_remoteNodeTextField = new GridBagConstraints();
		gbc_remoteNodeTextField.insets = new Insets(0, 0, 5, 0);
		gbc_remoteNodeTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_remoteNodeTextField.gridx = 2;
		gbc_remoteNodeTextField.gridy = 2;
		remoteEndPoint.add(remoteNodeTextField, gbc_remoteNodeTextField);
		
		// Row 3 is the last row of the remote box, so this label and its field have no bottom
		// inset.
		remoteEndPointLabel_2 = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.endPointLabel"));
		GridBagConstraints gbc_remoteEndPointLabel_2 = new GridBagConstraints();
		gbc_remoteEndPointLabel_2.anchor = GridBagConstraints.EAST;
		gbc_remoteEndPointLabel_2.insets = new Insets(0, 0, 0, 5);
		gbc_remoteEndPointLabel_2.gridx = 1;
		gbc_remoteEndPointLabel_2.gridy = 3;
		remoteEndPoint.add(remoteEndPointLabel_2, gbc_remoteEndPointLabel_2);
		
		remoteEndPointTextField = new JMarginTextField();
		remoteEndPointTextField.setEditable(false);
		GridBagConstraints gbc_remoteEndPointTextField = new GridBagConstraints();		
		gbc_remoteEndPointTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_remoteEndPointTextField.gridx = 2;
		gbc_remoteEndPointTextField.gridy = 3;
		remoteEndPoint.add(remoteEndPointTextField, gbc_remoteEndPointTextField);
		
		sncAttributesPanel = new JPanel();		
		
		GridBagConstraints gbc_sncAttributesPanel = new GridBagConstraints();
		gbc_sncAttributesPanel.fill = GridBagConstraints.BOTH;
		gbc_sncAttributesPanel.anchor = GridBagConstraints.EAST;
		gbc_sncAttributesPanel.gridx = 0;
		gbc_sncAttributesPanel.gridy = 1;
		panel.add(sncAttributesPanel, gbc_sncAttributesPanel);
		sncAttributesPanel.setLayout(new BorderLayout(0, 0));
				
		JPanel panel_3 = new JPanel();
		sncAttributesPanel.add(panel_3, BorderLayout.NORTH);
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		// Three columns of weight 1.0 share extra width; panel_1 sits in column 0, and panel_2
		// starts at column 1 and runs to the end of the row.
		gbl_panel_3.columnWidths = new int[]{88, 253, 0, 0};
		gbl_panel_3.rowHeights = new int[]{0, 0, 0, 0, 0};
		gbl_panel_3.columnWeights = new double[]{1.0, 1.0, 1.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
		panel_3.setLayout(gbl_panel_3);

		panel_1 = new JPanel();
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.anchor = GridBagConstraints.NORTHWEST;
		// Spans rows 0 and 1 of panel_3, so it sits beside panel_2 and above panel_4 in row 2.
		gbc_panel_1.gridheight=2;
		gbc_panel_1.insets = new Insets(0, 0, 5, 5);
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 0;
		panel_3.add(panel_1, gbc_panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		// Label column at least 88 pixels, field column at least 253 pixels and the only one that
		// grows; panel_2 uses the same widths, so its rows line up in style.
		gbl_panel_1.columnWidths = new int[] {88, 253, 0};
		gbl_panel_1.rowHeights = new int[] {0, 0, 0, 0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel_1);

		sncIdLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.sncIdLabel"));
		GridBagConstraints gbc_sncIdLabel = new GridBagConstraints();
		gbc_sncIdLabel.anchor = GridBagConstraints.EAST;
		gbc_sncIdLabel.insets = new Insets(0, 0, 5, 5);
		gbc_sncIdLabel.gridx = 0;
		gbc_sncIdLabel.gridy = 0;
		panel_1.add(sncIdLabel, gbc_sncIdLabel);

		sncIdTextField = new JMarginTextField();
		GridBagConstraints gbc_sncIdTextField = new GridBagConstraints();
		gbc_sncIdTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_sncIdTextField.insets = new Insets(0, 0, 5, 0);
		gbc_sncIdTextField.gridx = 1;
		gbc_sncIdTextField.gridy = 0;
		panel_1.add(sncIdTextField, gbc_sncIdTextField);
		// Read-only like every text field here; setting editable after add has the same effect as
		// setting it before.
		sncIdTextField.setEditable(false);
		
		sncLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.sncLabel"));
		GridBagConstraints gbc_sncLabel = new GridBagConstraints();
		gbc_sncLabel.anchor = GridBagConstraints.EAST;
		gbc_sncLabel.insets = new Insets(0, 0, 5, 5);
		gbc_sncLabel.gridx = 0;
		gbc_sncLabel.gridy = 1;
		panel_1.add(sncLabel, gbc_sncLabel);
		
		labelTextField = new JMarginTextField();
		GridBagConstraints gbc_labelTextField = new GridBagConstraints();
		gbc_labelTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_labelTextField.insets = new Insets(0, 0, 5, 0);
		gbc_labelTextField.gridx = 1;
		gbc_labelTextField.gridy = 1;
		panel_1.add(labelTextField, gbc_labelTextField);
		labelTextField.setEditable(false);
		
		primaryStateLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.primaryStateLabel"));
		GridBagConstraints gbc_primaryStateLabel = new GridBagConstraints();
		gbc_primaryStateLabel.anchor = GridBagConstraints.EAST;
		gbc_primaryStateLabel.insets = new Insets(0, 0, 5, 5);
		gbc_primaryStateLabel.gridx = 0;
		gbc_primaryStateLabel.gridy = 2;
		panel_1.add(primaryStateLabel, gbc_primaryStateLabel);
		
		primaryStateTextField = new JMarginTextField();
		GridBagConstraints gbc_primaryStateTextField = new GridBagConstraints();
		gbc_primaryStateTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_primaryStateTextField.insets = new Insets(0, 0, 5, 0);
		gbc_primaryStateTextField.gridx = 1;
		gbc_primaryStateTextField.gridy = 2;
		panel_1.add(primaryStateTextField, gbc_primaryStateTextField);
		primaryStateTextField.setEditable(false);
		
		secondaryStateLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.secondaryStateLabel"));
		GridBagConstraints gbc_secondaryStateLabel = new GridBagConstraints();
		gbc_secondaryStateLabel.anchor = GridBagConstraints.EAST;
		gbc_secondaryStateLabel.insets = new Insets(0, 0, 5, 5);
		gbc_secondaryStateLabel.gridx = 0;
		gbc_secondaryStateLabel.gridy = 3;
		panel_1.add(secondaryStateLabel , gbc_secondaryStateLabel );
		
		secondaryStateTextField = new JMarginTextField();
		GridBagConstraints gbc_secondaryStateTextField = new GridBagConstraints();
		gbc_secondaryStateTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_secondaryStateTextField.insets = new Insets(0, 0, 5, 0);
		gbc_secondaryStateTextField.gridx = 1;
		gbc_secondaryStateTextField.gridy = 3;
		panel_1.add(secondaryStateTextField, gbc_secondaryStateTextField);
		secondaryStateTextField.setEditable(false);
		
		sncStateLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.sncStateLabel"));
		GridBagConstraints gbc_sncStateLabel = new GridBagConstraints();		
		gbc_sncStateLabel.anchor = GridBagConstraints.EAST;
		// Row 4 is the last row of panel_1, so the SNC state label and field get no bottom gap.
		gbc_sncStateLabel.insets = new Insets(0, 0, 0, 5);
	    gbc_sncStateLabel.gridx = 0;
		gbc_sncStateLabel.gridy = 4;
		panel_1.add(sncStateLabel, gbc_sncStateLabel);
		
		sncStateTextField = new JMarginTextField();
		GridBagConstraints gbc_sncStateTextField = new GridBagConstraints();
		gbc_sncStateTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_sncStateTextField.gridx = 1;
	    gbc_sncStateTextField.gridy = 4;
		panel_1.add(sncStateTextField, gbc_sncStateTextField);
		sncStateTextField.setEditable(false);
		
		panel_2 = new JPanel();
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		// REMAINDER makes panel_2 span from column 1 to the last column of row 0.
		gbc_panel_2.gridwidth=GridBagConstraints.REMAINDER;
		gbc_panel_1.anchor = GridBagConstraints.NORTHWEST;
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.insets = new Insets(0, 0, 5, 5);
		gbc_panel_2.gridx = 1;
		gbc_panel_2.gridy = 0;
		panel_3.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[] {88, 253, 0};
		gbl_panel_2.rowHeights = new int[] {0, 0, 0, 0};
		gbl_panel_2.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);
		
		dataPathFaultAlarmTimeLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("label.dataPathFaultAlarmTimer"));
		GridBagConstraints gbc_dataPathFaultAlarmTimeLabel = new GridBagConstraints();
		gbc_dataPathFaultAlarmTimeLabel.anchor = GridBagConstraints.EAST;
		gbc_dataPathFaultAlarmTimeLabel.insets = new Insets(0, 0, 5, 5);
		gbc_dataPathFaultAlarmTimeLabel.gridx = 0;
		gbc_dataPathFaultAlarmTimeLabel.gridy = 0;
		panel_2.add(dataPathFaultAlarmTimeLabel, gbc_dataPathFaultAlarmTimeLabel);
		// The label and the field each get their own tooltip text from the bundle.
		dataPathFaultAlarmTimeLabel.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimer"));
		
		dataPathFaultAlarmTimeField = new JMarginTextField();
		GridBagConstraints gbc_dataPathFaultAlarmTimeField = new GridBagConstraints();
		gbc_dataPathFaultAlarmTimeField.fill = GridBagConstraints.HORIZONTAL;
		gbc_dataPathFaultAlarmTimeField.insets = new Insets(0, 0, 5, 0);
		gbc_dataPathFaultAlarmTimeField.gridx = 1;
		gbc_dataPathFaultAlarmTimeField.gridy = 0;
		panel_2.add(dataPathFaultAlarmTimeField, gbc_dataPathFaultAlarmTimeField);
		dataPathFaultAlarmTimeField.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimerText"));
		dataPathFaultAlarmTimeField.setEditable(false);
		
		routingProfileLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.routingProfile"));
		GridBagConstraints gbc_routingProfileLabel = new GridBagConstraints();
		gbc_routingProfileLabel.anchor = GridBagConstraints.EAST;
		gbc_routingProfileLabel.insets = new Insets(0, 0, 5, 5);
		gbc_routingProfileLabel.gridx = 0;
		gbc_routingProfileLabel.gridy = 1;
		panel_2.add(routingProfileLabel, gbc_routingProfileLabel);
		
		routingProfileField = new JMarginTextField();						
		GridBagConstraints gbc_routingProfileField = new GridBagConstraints();
		gbc_routingProfileField.fill = GridBagConstraints.HORIZONTAL;
		gbc_routingProfileField.insets = new Insets(0, 0, 5, 0);
		gbc_routingProfileField.gridx = 1;
		gbc_routingProfileField.gridy = 1;
		panel_2.add(routingProfileField, gbc_routingProfileField);
		routingProfileField.setEditable(false);
		
		// The getter creates the label on first call and returns that same instance afterwards.
		exclusiveLabel = getExclusiveLabel();
		GridBagConstraints gbc_exclusiveLabel = new GridBagConstraints();
		gbc_exclusiveLabel.anchor = GridBagConstraints.EAST;
		gbc_exclusiveLabel.insets = new Insets(0, 0, 5, 5);
		gbc_exclusiveLabel.gridx = 0;
		gbc_exclusiveLabel.gridy = 2;
		panel_2.add(exclusiveLabel, gbc_exclusiveLabel);
		
		// The getter creates the check box on first call; the setEnabled(false) below repeats the
		// state the getter already sets.
		sncDetailsExclusiveCheckbox = getExclusiveDTLCheckBox();
		GridBagConstraints gbc_sncDetailsExclusiveCheckbox = new GridBagConstraints();
		gbc_sncDetailsExclusiveCheckbox.fill = GridBagConstraints.HORIZONTAL;
		gbc_sncDetailsExclusiveCheckbox.insets = new Insets(0, 0, 5, 0);
		gbc_sncDetailsExclusiveCheckbox.gridx = 1;
		gbc_sncDetailsExclusiveCheckbox.gridy = 2;
		panel_2.add(sncDetailsExclusiveCheckbox, gbc_sncDetailsExclusiveCheckbox);
		sncDetailsExclusiveCheckbox.setEnabled(false);
		
		maxAdminWeightLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.maxAdminWeight"));
		GridBagConstraints gbc_maxAdminWeightLabel = new GridBagConstraints();
		gbc_maxAdminWeightLabel.anchor = GridBagConstraints.EAST;
		gbc_maxAdminWeightLabel.insets = new Insets(0, 0, 0, 5);
		gbc_maxAdminWeightLabel.gridx = 0;
		gbc_maxAdminWeightLabel.gridy = 3;
		panel_2.add(maxAdminWeightLabel, gbc_maxAdminWeightLabel);
		
		maxAdminWeightField = new JMarginTextField();		
		GridBagConstraints gbc_maxAdminWeightField = new GridBagConstraints();
		gbc_maxAdminWeightField.fill = GridBagConstraints.HORIZONTAL;
		gbc_maxAdminWeightField.gridx = 1;
		gbc_maxAdminWeightField.gridy = 3;
		panel_2.add(maxAdminWeightField, gbc_maxAdminWeightField);
		maxAdminWeightField.setEditable(false);
						
		panel_4 = new JPanel();			
		panel_4.setAlignmentX(Component.RIGHT_ALIGNMENT);
		GridBagConstraints gbc_panel_4 = new GridBagConstraints();
		gbc_panel_4.fill = GridBagConstraints.CENTER;
		gbc_panel_4.weightx = 1;
		gbc_panel_4.gridwidth=GridBagConstraints.REMAINDER;
		gbc_panel_1.anchor = GridBagConstraints.NORTHWEST;
		// A 150 pixel left inset moves the button row away from the left edge, and a 15 pixel top
		// inset separates it from the attribute rows.
		gbc_panel_4.insets = new Insets(15, 150, 5, 0);
		gbc_panel_4.gridx = 0;
		// Row 2 is the first row below panel_1, which spans rows 0 and 1.
		gbc_panel_4.gridy = 2;		
		panel_3.add(panel_4,gbc_panel_4);		
		GridBagLayout gbl_panel_4 = new GridBagLayout();
		// The buttons use columns 0 to 2. Column 3 (at least 253 pixels, weight 1.0) holds no
		// component, so extra width goes there instead of spreading the buttons apart.
		gbl_panel_4.columnWidths = new int[] {0, 0, 88, 253, 0, 0};
		gbl_panel_4.rowHeights = new int[] {0, 0};
		gbl_panel_4.columnWeights = new double[]{0.0,0.0,0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel_4.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_4.setLayout(gbl_panel_4);		
		
		sncRouteButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.routesButton"));
		// Minimum size of 100x23, so the routes button does not shrink below that when panel_4 is
		// narrow.
		sncRouteButton.setMinimumSize(new Dimension(100, 23));
		GridBagConstraints gbc_sncRouteButton = new GridBagConstraints();
		gbc_sncRouteButton.anchor = GridBagConstraints.WEST;
		gbc_sncRouteButton.insets = new Insets(0, 0, 0,5);
		gbc_sncRouteButton.gridx = 0;
		gbc_sncRouteButton.gridy = 0;
		panel_4.add(sncRouteButton, gbc_sncRouteButton);
		sncRouteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.launchSNCRoutesDialog();
			}
		});		
		statusDiagnosticButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.statusDiagnosticButton"));
		GridBagConstraints gbc_statusDiagnosticButton = new GridBagConstraints();
		gbc_statusDiagnosticButton.insets = new Insets(0, 0, 0, 5);
		gbc_statusDiagnosticButton.anchor = GridBagConstraints.WEST;
		gbc_statusDiagnosticButton.gridx = 1;
		gbc_statusDiagnosticButton.gridy = 0;
		panel_4.add(statusDiagnosticButton, gbc_statusDiagnosticButton);
		statusDiagnosticButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only reachable when the button is enabled, which setData allows only for an
				// originating end point.
				controller.launchSNCStatusDiagnosticDialog();
			}
		});		
		endToEndDiagnosticButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("detailsPanel.endToEndDiagnosticButton"));
		GridBagConstraints gbc_endToEndDiagnosticButton = new GridBagConstraints();
		gbc_endToEndDiagnosticButton.insets = new Insets(0, 0, 0, 5);
		gbc_endToEndDiagnosticButton.gridx = 2;
		gbc_endToEndDiagnosticButton.gridy = 0;
		panel_4.add(endToEndDiagnosticButton, gbc_endToEndDiagnosticButton);
		endToEndDiagnosticButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An IOException from the controller is printed to standard error, and the panel
				// takes no further action; other runtime exceptions propagate to the event thread.
				try {
					controller.launchSNCEndToEndDiagnosticDialog();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		});		
		// A fixed 1x1 filler placed in column 1, row 5 of panel_3, a row no other component of
		// panel_3 uses.
		Box.Filler fill = new Box.Filler(new Dimension(1, 1), new Dimension(1, 1), new Dimension(1, 1));		
		// A new constraints object is created rather than reusing the old one. GridBagLayout
		// copies constraints when a component is added, so the end-to-end button already added
		// keeps its position.
		gbc_endToEndDiagnosticButton = new GridBagConstraints();
		gbc_endToEndDiagnosticButton.insets = new Insets(0, 0, 0, 5);
		gbc_endToEndDiagnosticButton.gridx = 1;
		gbc_endToEndDiagnosticButton.gridy = 5;
		gbc_endToEndDiagnosticButton.fill = GridBagConstraints.BOTH;
		panel_3.add(fill,gbc_endToEndDiagnosticButton);
	}
	
	/**
	 * Populates the details fields with the data supplied.  
	 * @param data  A null value leaves the fields unchanged, otherwise the fields are populated with the SNCData contents.
	 */
	public void setData(SNCData data) {		
		// A null argument leaves whatever the fields showed before, which may be an earlier SNC;
		// setDefaultValues is the call that blanks them.
		if (data == null) return;
		
		// getSNCepState() is shown verbatim as the local type and is then compared by calling
		// equals on it, so it must not be null here or below.
		localEndPointTypeTextField.setText(data.getSNCepState());	
		localEndPointTextField.setText(data.getLEP());
		// Case-sensitive test: "Terminating" shows "Not Applicable" and disables the ellipsis
		// button, while any other state, for example "Originating", shows the grid from data and
		// enables the button.
		if (data.getSNCepState().equals("Terminating")) {
			wavelengthGridTextField.setText("Not Applicable");
			displayGridButton.setEnabled(false);
		} else {
			wavelengthGridTextField.setText(data.getWavelengthGrid());
			displayGridButton.setEnabled(true);
		}
		// The wavelength text is built by SNCHelper from two values, the wavelength and its
		// number, rather than taken directly from one getter.
		wavelengthTextField.setText(SNCHelper.getTooltip(data.getWavelength(), data.getWavelengthNo()));	
		
		// The remote type is derived from the local one rather than read from data. Local
		// "Originating" (any case) gives "Terminating"; local "Terminating", or any other value,
		// gives "Originating".
		remoteEndPointTypeTextField.setText((data.getSNCepState().equalsIgnoreCase("Originating")? "Terminating" : "Originating"));	
		remoteNodeTextField.setText(data.getRMTNODE());
		remoteEndPointTextField.setText(data.getRemoteEndPoint());
		
		sncIdTextField.setText(data.getAid());
		labelTextField.setText(data.getLabel());
		primaryStateTextField.setText(data.getPrimaryState());
		secondaryStateTextField.setText(data.getSecondaryState());
		sncStateTextField.setText(data.getActualSNCState());		
		// Case-insensitive, so "originating" also counts. For a "Terminating" end point this is
		// false, and the routes and both diagnostic buttons are disabled.
		boolean sncOriginating = "Originating".equalsIgnoreCase(data.getSNCepState());		
		sncRouteButton.setEnabled(sncOriginating);
		statusDiagnosticButton.setEnabled(sncOriginating);
		// End-to-end diagnostics need both an originating end point and a true result from
		// SNCHelper for this end point state and primary state.
		endToEndDiagnosticButton.setEnabled(sncOriginating && SNCHelper.isEndToEndDiagnosticSupported(data.getSNCepState(),data.getPrimaryState()));
		dataPathFaultAlarmTimeField.setText(data.getDataPathFaultAlarmTimer());
		routingProfileField.setText(SNCHelper.getSelectedSNC(data));		
		maxAdminWeightField.setText(data.getMaxadminWeight());
		// "YES" in any case ticks the box, and any other value clears it; getDTLexcl() must not be
		// null. The box is not enabled here, so the user cannot change it.
		if(data.getDTLexcl().equalsIgnoreCase("YES")) {
			getExclusiveDTLCheckBox().setSelected(true);
		} else {
			getExclusiveDTLCheckBox().setSelected(false);
		}
		
		
	}
	
	/**
	 * Blanks every text field, disables every button, and clears and disables the check box. The
	 * constructor calls it once, and a later call returns the panel to its empty state, for
	 * example when no SNC is selected.
	 */
	public void setDefaultValues() {		
		localEndPointTypeTextField.setText("");	
		localEndPointTextField.setText("");
		wavelengthTextField.setText("");
		wavelengthGridTextField.setText("");
		// The ellipsis button is disabled while the grid field is blank, so a blank grid string
		// cannot be passed to the controller.
		displayGridButton.setEnabled(false);
		
		remoteEndPointTypeTextField.setText("");	
		remoteNodeTextField.setText("");
		remoteEndPointTextField.setText("");
		
		sncIdTextField.setText("");
		labelTextField.setText("");
		primaryStateTextField.setText("");
		secondaryStateTextField.setText("");
		// All three action buttons start disabled; only setData turns them back on, and only for
		// an originating end point.
		sncRouteButton.setEnabled(false);
		sncStateTextField.setText("");
		statusDiagnosticButton.setEnabled(false);
		endToEndDiagnosticButton.setEnabled(false);
		dataPathFaultAlarmTimeField.setText("");
		routingProfileField.setText("");		
		maxAdminWeightField.setText("");
		getExclusiveDTLCheckBox().setSelected(false);
		getExclusiveDTLCheckBox().setEnabled(false);		
		
	}
	

	/**
	 * Lazy getter: the first call builds the disabled check box, and every later call returns the
	 * same instance. It works whether or not initialize has run.
	 */
	public JCheckBox getExclusiveDTLCheckBox() {	 
		if (sncDetailsExclusiveCheckbox == null) {
			sncDetailsExclusiveCheckbox = new JCheckBox();					
			// The caption is a literal string, not a bundle lookup.
			sncDetailsExclusiveCheckbox.setText("Exclusive");
			sncDetailsExclusiveCheckbox.setEnabled(false);
			// Passing null clears any explicit size, so the check box reports sizes computed by
			// its UI delegate.
			sncDetailsExclusiveCheckbox.setMaximumSize(null);
			sncDetailsExclusiveCheckbox.setMinimumSize(null);
			sncDetailsExclusiveCheckbox.setPreferredSize(null);			  		 
		}
		return sncDetailsExclusiveCheckbox; 
	}		 
	
	/**
	 * Lazy getter for the label beside the check box; its text is a literal string, not a bundle
	 * lookup, and later calls return the same instance.
	 */
	public JLabel getExclusiveLabel() { 
		if (exclusiveLabel == null) {
			exclusiveLabel = new JLabel("Exclusive:");			 
		}
		return exclusiveLabel;
	} 
}
