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
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

/**
 * 
 * This class represents the end point panel of an SNC.
 * 
 */
public class SNCEndPointPanel extends JPanel  {
	private static final long serialVersionUID = 1L;
	
	private final String title;
	private final ResourceAdapter bundle;
	private JLabel typeLabel;
	private JMarginTextField typeTextField;
	private JLabel nodeLabel;
	private JLabel endPointLabel;
	private JMarginTextField endPointTextField;
	private JButton selectEndPointButton;
	private JComboBox<String> osrpNodeComboBox;

	/**
	 * The object of this class represents an end point. Create the panel using
	 * the title and other text parameter.
	 * 
	 * @param title
	 *            of the panel.
	 * @param bundle
	 *            with resource message to be used.
	 */
	public SNCEndPointPanel(String title, ResourceAdapter bundle) {
		this.title = title;
		this.bundle = bundle;
		initialize();
	}

	/**
	 * Builds the layout and the components of the panel.
	 */
	private void initialize() {
		// A titled border using the title given to the constructor; a null title gives a border
		// with no caption.
		setBorder(new TitledBorder(null, title, TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 1 has a preferred width of 235 and is the only column with weight, so it takes
		// any extra width. The trailing MIN_VALUE weight keeps the extra space from pooling in the
		// last column or row.
		gridBagLayout.columnWidths = new int[] { 0, 235, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0,
				Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		setLayout(gridBagLayout);

		typeLabel = new JLabel(bundle.getStringSafely("sncEndPointPanel.type")); //$NON-NLS-1$
		GridBagConstraints gbc_typeLabel = new GridBagConstraints();
		gbc_typeLabel.anchor = GridBagConstraints.EAST;
		gbc_typeLabel.insets = new Insets(0, 0, 5, 5);
		gbc_typeLabel.gridx = 0;
		// Rows start at 1 and row 0 is left empty, so the fields sit one row below the border
		// title.
		gbc_typeLabel.gridy = 1;
		add(typeLabel, gbc_typeLabel);

		typeTextField = new JMarginTextField();
		GridBagConstraints gbc_typeTextField = new GridBagConstraints();
		gbc_typeTextField.insets = new Insets(0, 0, 5, 5);
		gbc_typeTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_typeTextField.gridx = 1;
		gbc_typeTextField.gridy = 1;
		add(typeTextField, gbc_typeTextField);

		nodeLabel = new JLabel(bundle.getStringSafely("sncEndPointPanel.node")); //$NON-NLS-1$
		GridBagConstraints gbc_nodeLabel = new GridBagConstraints();
		gbc_nodeLabel.anchor = GridBagConstraints.EAST;
		gbc_nodeLabel.insets = new Insets(0, 0, 5, 5);
		gbc_nodeLabel.gridx = 0;
		gbc_nodeLabel.gridy = 2;
		add(nodeLabel, gbc_nodeLabel);

		osrpNodeComboBox = new JComboBox<String>();
		// Editable so the user can type a node name that is not in the list; getSelectedOsrpNode
		// then returns that typed text.
		osrpNodeComboBox.setEditable(true);
		GridBagConstraints gbc_osrpNodeComboBox = new GridBagConstraints();
		gbc_osrpNodeComboBox.insets = new Insets(0, 0, 5, 5);
		gbc_osrpNodeComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_osrpNodeComboBox.gridx = 1;
		gbc_osrpNodeComboBox.gridy = 2;
		add(osrpNodeComboBox, gbc_osrpNodeComboBox);

		endPointLabel = new JLabel(
				bundle.getStringSafely("sncEndPointPanel.endPoint")); //$NON-NLS-1$
		GridBagConstraints gbc_endPointLabel = new GridBagConstraints();
		gbc_endPointLabel.anchor = GridBagConstraints.EAST;
		// The last row has no bottom inset because nothing sits below it.
		gbc_endPointLabel.insets = new Insets(0, 0, 0, 5);
		gbc_endPointLabel.gridx = 0;
		gbc_endPointLabel.gridy = 3;
		add(endPointLabel, gbc_endPointLabel);

		endPointTextField = new JMarginTextField();
		GridBagConstraints gbc_endPointTextField = new GridBagConstraints();
		gbc_endPointTextField.insets = new Insets(0, 0, 0, 5);
		gbc_endPointTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_endPointTextField.gridx = 1;
		gbc_endPointTextField.gridy = 3;
		add(endPointTextField, gbc_endPointTextField);
		selectEndPointButton = new JButton(bundle.getStringSafely("button.ellipsis")); //$NON-NLS-1$
		// This listener does nothing; the real selection behaviour comes from
		// addListenerToEndPointSelectorButton.
		selectEndPointButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		GridBagConstraints gbc_selectEndPointButton = new GridBagConstraints();
		gbc_selectEndPointButton.gridx = 2;
		gbc_selectEndPointButton.gridy = 3;
		add(selectEndPointButton, gbc_selectEndPointButton);
	}

	/**
	 * Set the value of type of SNC in type Text field.
	 * 
	 * @param typeValue
	 */
	public void setSNCType(String typeValue) {
		// Null leaves the current text as it is rather than clearing it; setEndPoint does the
		// same.
		if (typeValue != null)
			typeTextField.setText(typeValue);
	}

	/**
	 * Returns the type of the SNC from type Text field.
	 * 
	 * @return the SNC type
	 */
	public String getSNCType() {
		return typeTextField.getText();
	}

	/**
	 * Sets the visibility of Type of SNC Element.
	 * 
	 * @param visibility
	 */
	public void setSNCTypeVisible(boolean visibility) {
		typeLabel.setVisible(visibility);
		typeTextField.setVisible(visibility);
	}

	/**
	 * Sets the enabled state of text field.
	 * 
	 * @param enabled
	 */
	public void setSNCTypeEnabled(boolean enabled) {
		typeTextField.setEnabled(enabled);
	}
	
	/**
	 * Set all OSRP Nodes in the given combo box.
	 * 
	 * @param osrpNodes
	 */

	public void setOsrpNodes(List<String> osrpNodes) {
		// Items are appended to whatever is already in the list, which is never cleared here, so
		// calling this twice gives duplicates. Index 0 is reselected after each add, so the first
		// entry ends up selected.
		if (osrpNodes != null && !osrpNodes.isEmpty()) {
			for (String osrpNode : osrpNodes) {
				osrpNodeComboBox.addItem(osrpNode);
				osrpNodeComboBox.setSelectedIndex(0);
			}
		}
	}

	/**
	 * Adds the given OSRP node to the combo box and selects the first entry.
	 * 
	 * @param osrpNode
	 *            the String value of the OSRP node to add
	 */
	public void setOsrpNode(String osrpNode) {
		
		// The node is appended, yet the selection moves back to index 0, so the new node is
		// selected only when the list was empty before.
		if (osrpNode != null) {
			osrpNodeComboBox.addItem(osrpNode);
			osrpNodeComboBox.setSelectedIndex(0);
		}
		
	}
	
	/**
	 * Gets the OSRP Node selected by user.
	 * 
	 * @return OSRP node value
	 */

	public String getSelectedOsrpNode() {
			// Can be null when the list is empty and nothing has been typed.
			return (String) osrpNodeComboBox.getSelectedItem();
	}
	
	/**
	 * Sets the value of OSRP node selected by user.
	 * 
	 * @param osrpNode OSRP node name
	 */
	public void setSelectedOsrpNode(String osrpNode) {
		
		// A value not in the list is still shown, because the combo box is editable.
		if (osrpNode != null)
			osrpNodeComboBox.setSelectedItem(osrpNode);

	}
	
	/**
	 * set the visibility of osrp node possibility for the panel.
	 * 
	 * @param visible
	 */

	public void setOsrpNodeVisibility(boolean visible) {
		nodeLabel.setVisible(visible);
		osrpNodeComboBox.setVisible(visible);

	}

	/**
	 * Sets the enabled state of OSRP Node .
	 * 
	 * @param enabled
	 */
	public void setOsrpNodeEnabled(boolean enabled) {

		osrpNodeComboBox.setEnabled(enabled);
	}
	
	/**
	 * Set the value of end point in endPoint text field.
	 * 
	 * @param endPointValue
	 */
	public void setEndPoint(String endPointValue) {
		if (endPointValue != null)
			endPointTextField.setText(endPointValue);
	}

	/**
	 * Returns the value of the end point text field.
	 * 
	 * @return end point as string value.
	 */
	public String getEndPoint() {
		return endPointTextField.getText();
	}

	/**
	 * Sets the visibility of EndPoint Field and Button.
	 * 
	 * @param visibility
	 */
	public void setEndPointVisibility(boolean visibility) {
		endPointLabel.setVisible(visibility);
		endPointTextField.setVisible(visibility);
		selectEndPointButton.setVisible(visibility);
	}

	/**
	 * Sets the enabled state of end point text field and selector button.
	 * 
	 * @param enabled
	 */
	public void setEndPointEnabled(boolean enabled) {
		endPointTextField.setEnabled(enabled);
		selectEndPointButton.setEnabled(enabled);
	}
	
	/**
	 * Adds the ActionListener for Text Field
	 * @param actionListener
	 */
	public void addListenerToEndPoint(ActionListener actionListener) {
		// Unlike the other add methods, this one has no null check.
		endPointTextField.addActionListener(actionListener);			
	}
	
	/**
	 * Adds the document Listener
	 * @param listener
	 */
	public void addListenerToEndPoint(DocumentListener listener) {
		if (listener != null)
			endPointTextField.getDocument().addDocumentListener(listener);			
	}
		

	/**
	 * add an action listener to the end point selector button.
	 * 
	 * @param listener
	 */
	public void addListenerToEndPointSelectorButton(ActionListener listener) {
		if (listener != null)
			selectEndPointButton.addActionListener(listener);
	}

	/**
	 * Reports true when either the text field or the selector button is enabled, not only the text
	 * field.
	 */
	public boolean isEndPointEnabled() {
		
		return (endPointTextField.isEnabled() || selectEndPointButton.isEnabled()) ;
	}
	
	 /**
	    *  To set the valid end point fields for SNC creation
	     */
	public void setFilterdocument() {
		// Limits what can be typed in the end point field to the photonic end point character set.
		// Calling it more than once replaces the filter rather than stacking another.
		ControlPlaneHelper.setDocumentFilter(endPointTextField,
				SNCConstants.ALLOWED_CHARS_PHOTONIC_END_PT, null);	
	}
}
