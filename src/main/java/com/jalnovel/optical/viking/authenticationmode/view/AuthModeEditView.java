package com.jalnovel.optical.viking.authenticationmode.view;

import com.jalnovel.optical.viking.authenticationmode.AMResourceI;
import com.jalnovel.tnui.widgets.DefaultComboBoxModel;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * Edit panel with one combo box each for the CLI, GRPC and TL1 authentication modes.
 */
public class AuthModeEditView extends JPanel implements AMResourceI {

	private static final long serialVersionUID = 1L;
	private JComboBox comboCLIAuthMode;
	private JComboBox comboGRPCAuthMode;
	private JComboBox comboTL1AuthMode;

	public AuthModeEditView() {
		super();
		init();
	}

	private void init() {

		createUI();
	}

	private void createUI() {

		this.setLayout(new SpringLayout());

		JLabel labelCLI = new JLabel(AMResourceBundle.getStringSafely("label.cli.AM"));
		comboCLIAuthMode = new JComboBox();
		comboCLIAuthMode.setPreferredSize(new Dimension(200, 30));
		
		JLabel labelGRPC = new JLabel(AMResourceBundle.getStringSafely("label.grpc.AM"));
		comboGRPCAuthMode = new JComboBox();
		comboGRPCAuthMode.setPreferredSize(new Dimension(200, 30));

		JLabel labelTL1 = new JLabel(AMResourceBundle.getStringSafely("label.tl1.AM"));
		comboTL1AuthMode = new JComboBox();
		comboTL1AuthMode.setPreferredSize(new Dimension(200, 30));
		
		this.add(labelCLI);
		this.add(comboCLIAuthMode);
		this.add(labelGRPC);
		this.add(comboGRPCAuthMode);
		this.add(labelTL1);
		this.add(comboTL1AuthMode);
				
		// Lays the six components out as 3 rows by 2 columns, label then combo box, so the add
		// order above must stay label, combo per row.
		AuthModeSpringUtilities.makeGrid(this, 3, 2, 3, 3, 3, 3);
	}

	/**
	 * Load data into the CLI Authmode combo box and select the item matching
	 * the current CLI Authmode.
	 */
	public void loadCLIData(Object[] items, Object currentValue) {
		// Replacing the model drops any previous selection; items must hold at least two entries
		// because indexes 0 and 1 are selected by position.
		DefaultComboBoxModel model = new DefaultComboBoxModel(items);
		comboCLIAuthMode.setModel(model);
		// The DEFAULT mode maps to items[1] and TACACS to items[0]; any other value keeps the
		// model's initial selection.
		if(AMResourceBundle.getStringSafely("DEFAULT").equals(currentValue)) {
			comboCLIAuthMode.setSelectedItem(items[1]);
		} else if (AMResourceBundle.getStringSafely("TACACS").equals(currentValue)) {
			comboCLIAuthMode.setSelectedItem(items[0]);
		}
	}
	
	/**
	 * Load data into the GRPC Authmode combo box and select the item matching
	 * the current GRPC Authmode.
	 */
	public void loadGRPCData(Object[] items, Object currentValue) {
		DefaultComboBoxModel model = new DefaultComboBoxModel(items);
		comboGRPCAuthMode.setModel(model);
		// For GRPC, DEFAULT maps to items[1] and CERTIFICATE to items[0]; any other value keeps
		// the model's initial selection.
		if(AMResourceBundle.getStringSafely("DEFAULT").equals(currentValue)) {
			comboGRPCAuthMode.setSelectedItem(items[1]);
		} else if (AMResourceBundle.getStringSafely("CERTIFICATE").equals(currentValue)) {
			comboGRPCAuthMode.setSelectedItem(items[0]);
		}
		
		
	}
	
	/**
	 * Load data into the TL1 Authmode combo box and select the item matching
	 * the current TL1 Authmode.
	 */
	public void loadTL1Data(Object[] items, Object currentValue) {
		DefaultComboBoxModel model = new DefaultComboBoxModel(items);
		comboTL1AuthMode.setModel(model);
		// DEFAULT maps to items[1] and TACACS to items[0], matching the CLI box.
		if(AMResourceBundle.getStringSafely("DEFAULT").equals(currentValue)) {
			comboTL1AuthMode.setSelectedItem(items[1]);
		} else if (AMResourceBundle.getStringSafely("TACACS").equals(currentValue)) {
			comboTL1AuthMode.setSelectedItem(items[0]);
		}
	}
	
	/**
	 * Adds an observer to the CLI Authmode selection combo box.
	 */
	public void addCLItAuthModeComboBoxListener(ActionListener listener) {
		comboCLIAuthMode.addActionListener(listener);
	}

	/**
	 * Removes an observer from the CLI Authmode selection combo box.
	 */
	public void removeCLIAuthModeComboBoxListener(ActionListener listener) {
		comboCLIAuthMode.removeActionListener(listener);
	}
	
	/**
	 * Adds an observer to the TL1 Authmode selection combo box.
	 */
	public void addTL1AuthModeComboBoxListener(ActionListener listener) {
		comboTL1AuthMode.addActionListener(listener);
	}

	/**
	 * Removes an observer from the TL1 Authmode selection combo box.
	 */
	public void removeTL1AuthModeComboBoxListener(ActionListener listener) {
		comboTL1AuthMode.removeActionListener(listener);
	}
	
	/**
	 * Adds an observer to the GRPC Authmode selection combo box.
	 */
	public void addGRPCAuthModeComboBoxListener(ActionListener listener) {
		comboGRPCAuthMode.addActionListener(listener);
	}

	/**
	 * Removes an observer from the GRPC Authmode selection combo box.
	 */
	public void removeGRPCAuthModeComboBoxListener(ActionListener listener) {
		comboGRPCAuthMode.removeActionListener(listener);
	}
	
	/**
	 * Gets the String property selected CLI Authmode.
	 */
	public String getCurrentSelectedCLIAuthmode() {
		// The cast assumes the loaded items are Strings; other item types throw
		// ClassCastException. Returns null when nothing is selected.
		return (String) comboCLIAuthMode.getSelectedItem();
	}
	
	/**
	 * Gets the String property selected TL1 Authmode.
	 */
	public String getCurrentSelectedTL1Authmode() {
		return (String) comboTL1AuthMode.getSelectedItem();
	}
	
	/**
	 * Gets the String property selected GRPC Authmode.
	 */
	public String getCurrentSelectedGRPCAuthmode() {
		return (String) comboGRPCAuthMode.getSelectedItem();
	}
	private void handleException(RuntimeException exception) {
		exception.printStackTrace(System.err);
	}

	
}
