package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

/**
 * Panel with an SNC type field, an editable combo box of OSRP nodes, and an end point field with a
 * selector button. The components sit in rows 1 to 3, and row 0 is left empty.
 */
public class SNCEndPointPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Resource bundle adapter
	 */
	private final ResourceAdapter bundle;

	/**
	 * Common panel title
	 */
	private final String title;

	/**
	 * Field label for the SNC type
	 **/
	private JLabel typeLabel;

	/**
	 * TextField for the field label
	 **/
	private JMarginTextField typeTextField;

	/**
	 * Field label
	 **/
	private JLabel nodeLabel;

	/**
	 * Combo box for OSRP nodes
	 **/
	private JComboBox<String> osrpNodeComboBox;

	/**
	 * Field label
	 **/
	private JLabel endPointLabel;

	/**
	 * Field textField
	 **/
	private JMarginTextField endPointTextField;

	/**
	 * Select end point button
	 **/
	private JButton selectEndPointButton;
	/**
	 * ServiceProvisioningController
	 */
	private ServiceProvisioningController controller;
	
	/**
	 * Constructor
	 * 
	 * @param title
	 * @param bundle
	 */
	public SNCEndPointPanel(String title, ResourceAdapter bundle , ServiceProvisioningController controller) {
		// The controller is needed later by getEndPoint. If it is null, that method throws a
		// NullPointerException.
		this.title = title;
		this.bundle = bundle;
		this.controller = controller;
		initialize();
	}

	/**
	 * Initialize panel
	 */
	private void initialize() {

		setBorder(new TitledBorder(null, title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 1 gets a minimum width of 235 and is the only column with weight, so the text
		// fields and the combo box stretch. The MIN_VALUE entries form the filler column and row.
		gridBagLayout.columnWidths = new int[] { 0, 235, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		typeLabel = new JLabel(bundle.getStringSafely("sncEndPointPanel.type"));
		GridBagConstraints gbc_typeLabel = new GridBagConstraints();
		gbc_typeLabel.anchor = GridBagConstraints.EAST;
		gbc_typeLabel.insets = new Insets(0, 0, 5, 5);
		gbc_typeLabel.gridx = 0;
		gbc_typeLabel.gridy = 1;
		add(typeLabel, gbc_typeLabel);

		typeTextField = new JMarginTextField();
		GridBagConstraints gbc_typeTextField = new GridBagConstraints();
		gbc_typeTextField.insets = new Insets(0, 0, 5, 5);
		gbc_typeTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_typeTextField.gridx = 1;
		gbc_typeTextField.gridy = 1;
		add(typeTextField, gbc_typeTextField);

		nodeLabel = new JLabel(bundle.getStringSafely("sncEndPointPanel.node"));
		GridBagConstraints gbc_nodeLabel = new GridBagConstraints();
		gbc_nodeLabel.anchor = GridBagConstraints.EAST;
		gbc_nodeLabel.insets = new Insets(0, 0, 5, 5);
		gbc_nodeLabel.gridx = 0;
		gbc_nodeLabel.gridy = 2;
		add(nodeLabel, gbc_nodeLabel);

		osrpNodeComboBox = new JComboBox<>();
		// The combo box is editable, so getSelectedOsrpNode can return text the user typed that is
		// not in the list.
		osrpNodeComboBox.setEditable(true);
		GridBagConstraints gbc_osrpNodeComboBox = new GridBagConstraints();
		gbc_osrpNodeComboBox.insets = new Insets(0, 0, 5, 5);
		gbc_osrpNodeComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_osrpNodeComboBox.gridx = 1;
		gbc_osrpNodeComboBox.gridy = 2;
		add(osrpNodeComboBox, gbc_osrpNodeComboBox);

		endPointLabel = new JLabel(bundle.getStringSafely("sncEndPointPanel.endPoint"));
		GridBagConstraints gbc_endPointLabel = new GridBagConstraints();
		gbc_endPointLabel.anchor = GridBagConstraints.EAST;
		gbc_endPointLabel.insets = new Insets(0, 0, 0, 5);
		gbc_endPointLabel.gridx = 0;
		gbc_endPointLabel.gridy = 3;
		add(endPointLabel, gbc_endPointLabel);

		endPointTextField = new JMarginTextField();
		GridBagConstraints gbc_marginTextField = new GridBagConstraints();
		gbc_marginTextField.insets = new Insets(0, 0, 0, 5);
		gbc_marginTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_marginTextField.gridx = 1;
		gbc_marginTextField.gridy = 3;
		add(endPointTextField, gbc_marginTextField);

		selectEndPointButton = new JButton(bundle.getStringSafely("button.ellipsis"));
		// This built-in listener does nothing. Any real behaviour comes from listeners added
		// through addListenerToEndPointSelectorButton.
		selectEndPointButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// TODO : Implementation of Select end point
			}
		});
		GridBagConstraints gbc_selectEndPointButton = new GridBagConstraints();
		gbc_selectEndPointButton.gridx = 2;
		gbc_selectEndPointButton.gridy = 3;
		add(selectEndPointButton, gbc_selectEndPointButton);
	}

	/**
	 * Set sncType
	 * 
	 * @param typeValue
	 */
	public void setSNCType(final String typeValue) {
		if (typeValue != null) {
			typeTextField.setText(typeValue);
		}
	}

	/**
	 * Gets snc Type
	 * 
	 * @return
	 */
	public String getSNCType() {
		return typeTextField.getText();
	}

	/**
	 * Set SNC Type visibility
	 * 
	 * @param visibility
	 */
	public void setSNCTypeVisible(final boolean visibility) {
		typeLabel.setVisible(visibility);
		typeTextField.setVisible(visibility);
	}

	/**
	 * Set SNC Type enabled
	 * 
	 * @param enabled
	 */
	public void setSNCTypeEnabled(final boolean enabled) {
		typeTextField.setEnabled(enabled);
	}

	/**
	 * Sets the OSRP nodes
	 * 
	 * @param osrpNodes
	 */
	public void setOsrpNodes(final List<String> osrpNodes) {
		// Items are appended to what is already there and the old ones are not cleared. Calling
		// this again will duplicate entries. Index 0 is selected after each add, so the first item
		// stays selected.
		if ((osrpNodes != null) && !osrpNodes.isEmpty()) {
			for (String osrpNode : osrpNodes) {
				osrpNodeComboBox.addItem(osrpNode);
				osrpNodeComboBox.setSelectedIndex(0);
			}
		}
	}

	/**
	 * Set OSRP node
	 * 
	 * @param osrpNode
	 */
	public void setOsrpNode(final String osrpNode) {
		// This also appends rather than replaces, and then selects index 0. If the box already
		// held items, the new node is not the one selected.
		if (osrpNode != null) {
			osrpNodeComboBox.addItem(osrpNode);
			osrpNodeComboBox.setSelectedIndex(0);
		}
	}

	public String getSelectedOsrpNode() {
		return (String) osrpNodeComboBox.getSelectedItem();
	}

	public void setSelectedOsrpNode(final String osrpNode) {
		if (osrpNode != null) {
			// With an editable combo box, a value that is not in the list still becomes the shown
			// selection.
			osrpNodeComboBox.setSelectedItem(osrpNode);
		}
	}

	/**
	 * Set OSRP Node Visibility
	 * 
	 * @param visible
	 */
	public void setOsrpNodeVisibility(final boolean visible) {
		nodeLabel.setVisible(visible);
		osrpNodeComboBox.setVisible(visible);
	}

	/**
	 * Set OSRP Node Enabled
	 * 
	 * @param enabled
	 */
	public void setOsrpNodeEnabled(final boolean enabled) {
		osrpNodeComboBox.setEnabled(enabled);
	}

	public void setEndPoint(final String endPointValue) {
		if (endPointValue != null) {
			endPointTextField.setText(endPointValue);
		}
	}

	/**
	 * gets end point
	 * 
	 * @return
	 */
	public String getEndPoint() {
		// The raw text is passed through the product's checkAndSupressBayShelfAID, so the value
		// returned may differ from what is shown in the field.
		return controller.getProduct().checkAndSupressBayShelfAID(endPointTextField.getText());
	}

	/**
	 * sets visibility of end point label an text field and button
	 * 
	 * @param visibility
	 */
	public void setEndPointVisibility(final boolean visibility) {
		endPointLabel.setVisible(visibility);
		endPointTextField.setVisible(visibility);
		selectEndPointButton.setVisible(visibility);
	}

	/**
	 * Sets enabled both end point and select button
	 * 
	 * @param enabled
	 */
	public void setEndPointEnabled(final boolean enabled) {
		endPointTextField.setEnabled(enabled);
		selectEndPointButton.setEnabled(enabled);
	}

	/**
	 * adds action listener to end point
	 * 
	 * @param actionListener
	 */
	public void addListenerToEndPoint(final ActionListener actionListener) {
		// There is no null check here, unlike the other listener adders.
		endPointTextField.addActionListener(actionListener);
	}

	/**
	 * Adds document listener to end point
	 * @param listener
	 */
	public void addListenerToEndPoint(final DocumentListener listener) {
		if (listener != null) {
			endPointTextField.getDocument().addDocumentListener(listener);
		}
	}

	/**
	 * Adds ActionListener to end point selector button
	 * @param listener
	 */
	public void addListenerToEndPointSelectorButton(final ActionListener listener) {
		if (listener != null) {
			selectEndPointButton.addActionListener(listener);
		}
	}

	/**
	 * Adds ItemListener to end point node combo
	 * @param listener
	 */
	public void addListenerToEndPointNodeCombo(final ItemListener listener) {
		if (listener != null) {
			osrpNodeComboBox.addItemListener(listener);
		}
	}

	/**
	 * checks if end point text field or selector Buttons are enabled
	 * @return true if end point text or select button is enabled
	 */
	public boolean isEndPointEnabled() {
		// This returns true if either part is enabled, so it stays true when only one of the two
		// has been turned off.
		return endPointTextField.isEnabled() || selectEndPointButton.isEnabled();
	}

	
	public void setFilterdocument()
    {
		// Input to the end point field is limited to the photonic end point character set. Call
		// this once the field exists, after construction.
		ControlPlaneHelper.setDocumentFilter(endPointTextField, SNCConstants.ALLOWED_CHARS_PHOTONIC_END_PT , null );
    }
	
	public JButton getSelectEndPointButton() {
		return selectEndPointButton;
	}
}
