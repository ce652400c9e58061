/*
 * Builds a titled panel holding one row: a wavelength grid label, a stretchable text field and an
 * ellipsis button, laid out with GridBagLayout. The constructor stores the title and resource
 * bundle, then lays out the components. Callers set or read the field text, toggle its enabled and
 * editable state, and attach listeners through the public methods; no action is wired to the
 * button here. Tooltips for the panel are produced by the text field.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

/**
 * 
 * @description Parameters panel for PHOTONIC SNC Connection
 *
 * @title SNCConnectionParametersPanel.java
 * @project ViKinG
 * 
 */
public class SNCConnectionParametersPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Resource bundle adapter
	 */
	private final ResourceAdapter bundle ;

	/**
	 * Panel title
	 */
	private final String title ;

	/**
	 * Left Label for photonic SNC
	 */
	private JLabel wavelengthLabel ;

	/**
	 * TextField for the field label
	 */
	private JMarginTextField wavelengthGridTextField ;
	
	/**
	 * button to open wavelength popup
	 */
	private JButton   wavelengthSelectorbutton ;
	
	
	/**
	 * Constructor
	 * @param title
	 * @param bundle
	 */
	public SNCConnectionParametersPanel(String title, ResourceAdapter bundle) {
		// Both fields must be assigned before intialize runs, because it reads the title for the
		// border and the bundle for the label and button text.
		this.title = title;
		this.bundle= bundle ;
		intialize(); 
	}
	
	public void intialize() {

		
			setBorder(new TitledBorder(null, title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagLayout gridBagLayout = new GridBagLayout();
			// Only column 1 has a non-zero weight, so all extra width goes to the text field; the
			// label and button columns keep their preferred sizes.
			gridBagLayout.columnWidths = new int[] {80, 100, 80, 0};
			gridBagLayout.rowHeights = new int[]{0, 0, 0};
			gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
			gridBagLayout.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			setLayout(gridBagLayout);
			
			wavelengthLabel = new JLabel(bundle.getStringSafely("sncConnectionParametersPanel.wavelengthGrid"));
			GridBagConstraints gbc_wavelengthLabel = new GridBagConstraints();
			// The same 20-pixel top inset is used on all three components in row 0, which keeps
			// them vertically aligned.
			gbc_wavelengthLabel.insets = new Insets(20, 0, 5, 5);
			gbc_wavelengthLabel.anchor = GridBagConstraints.EAST;
			gbc_wavelengthLabel.gridx = 0 ;
			gbc_wavelengthLabel.gridy = 0 ;
			add( wavelengthLabel, gbc_wavelengthLabel);	

			/* wavelength grid field */
			wavelengthGridTextField = new JMarginTextField();
			GridBagConstraints gbc_wavelengthGridTextField = new GridBagConstraints();
			gbc_wavelengthGridTextField.insets = new Insets(20, 0, 5, 5);
			// HORIZONTAL fill together with weightx 1.0 makes the field stretch across the width
			// given to its column.
			gbc_wavelengthGridTextField.fill = GridBagConstraints.HORIZONTAL;
			gbc_wavelengthGridTextField.gridx = 1 ;
			gbc_wavelengthGridTextField.gridy = 0;
			gbc_wavelengthGridTextField.weightx = 1.0;
			add(wavelengthGridTextField, gbc_wavelengthGridTextField);
			
			/* select wavelength grid button */
			wavelengthSelectorbutton = new JButton(bundle.getStringSafely("button.ellipsis"));			
			GridBagConstraints gbc_wavelengthSelectorbutton = new GridBagConstraints();
			gbc_wavelengthSelectorbutton.anchor = GridBagConstraints.WEST;
			gbc_wavelengthSelectorbutton.insets = new Insets(20, 0, 5, 0);
			gbc_wavelengthSelectorbutton.gridx = 2 ;
			gbc_wavelengthSelectorbutton.gridy = 0 ;
			add(wavelengthSelectorbutton, gbc_wavelengthSelectorbutton);
		
	}
	/**
	 * 
	 * @param bEnable
	 */
	public void setWavelengthGridEnabled( boolean bEnable) {
		// Only the text field changes; the selector button keeps its state, unlike
		// setWavelengthPanelEnabled, which toggles both.
		this.wavelengthGridTextField.setEnabled(bEnable);
	}
	/**
	 * 
	 * @param bEditable
	 */
	public void setWavelengthGridEditable( boolean bEditable ) {
		this.wavelengthGridTextField.setEditable(bEditable);
	}


	public String  getWavelengthGridText() {
		return wavelengthGridTextField.getText();
	}

	@Override
	public JToolTip createToolTip() {		
		// Delegating to the text field means this panel's tooltips look the same as the field's
		// own.
		return wavelengthGridTextField.createToolTip();
	}
	public void setWavelengthGridText(String text) {
		// A null argument leaves the current text unchanged rather than clearing it.
		if (text != null ) {
			wavelengthGridTextField.setText(text);
		}
	}
	
	/**
	 * An ActionListener fires when Enter is pressed in the field; use the DocumentListener
	 * overload to react to every edit. Null listeners are ignored.
	 */
	public void addListenerToWavelengthGridTextField(final ActionListener listener) {
		if (listener != null) {
			wavelengthGridTextField.addActionListener(listener);
		}
	}
	/**
	 * 
	 * @param listener
	 */
	public void addListenerToWavelengthGridTextField(final DocumentListener listener) {
		if (listener != null) {
			wavelengthGridTextField.getDocument().addDocumentListener(listener);
		}
	}

	public void setWavelengthPanelEnabled(boolean enabled) {
		wavelengthGridTextField.setEnabled(enabled);
		wavelengthSelectorbutton.setEnabled(enabled);
	}
	public void addListenerToWavelengthSelectorButton(final ActionListener listener){
		if(listener!=null){
			wavelengthSelectorbutton.addActionListener(listener);
		}
	}

	/**
	 * Hands out the live field, so callers can change it beyond what the wrapper methods offer.
	 */
	public JMarginTextField getWavelengthGridTextField() {
		return wavelengthGridTextField;
	}

	public JButton getWavelengthGridButton() {
		return wavelengthSelectorbutton;
	}
}
