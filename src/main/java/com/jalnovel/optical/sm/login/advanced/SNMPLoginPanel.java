package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class deals with the SNMP login panel.
 * <p>
 * The user can set a password here.
 * 
 */
class SNMPLoginPanel extends JPanel implements LoginPanelI {

	private JLabel passwordLabel;

	private XSafeJPasswordField passwordTextField;

	/**
	 * Builds the whole layout at construction, so the field and label exist before any caller asks
	 * for them.
	 */
	SNMPLoginPanel() {
		super();
		initialize();
	}

	/**
	 * Initialize this panel. Call this method prior to rendering.
	 */
	protected void initialize() {
		// A RuntimeException while building goes only to handleException, which prints it, so the
		// panel can be left with only some of its parts.
		try {
			setLayout(new GridBagLayout());
			GridBagConstraints gbConstraints = new GridBagConstraints();

			// add password label
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.NORTHEAST;
			gbConstraints.weightx = 0.0d;
			// Both cells take weight 1 vertically and anchor to the top, so extra height collects
			// below the row instead of centring it.
			gbConstraints.weighty = 1.0d;
			gbConstraints.insets = new Insets(4, 0, 0, 4);
			add(getPasswordLabel(), gbConstraints);

			// add password textfield
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.NORTHWEST;
			gbConstraints.weightx = 1.0d;
			gbConstraints.weighty = 1.0d;
			gbConstraints.insets = new Insets(4, 0, 0, 0);
			// The height of 21 matches the label height that setLabelWidth uses.
			getPasswordTextField().setPreferredSize(new Dimension(160, 21));
			add(getPasswordTextField(), gbConstraints);
		} catch (RuntimeException exception) {
			handleException(exception);
		}
	}

	/**
	 * Return an instance of a new JLabel to be displayed to the user.
	 * <p>
	 * The label is for the password field.
	 * 
	 * @return JLabel the label.
	 */
	private JLabel getPasswordLabel() {
		// Created once and reused, so every caller sizes and toggles the same label.
		if (passwordLabel == null) {
			passwordLabel = new JLabel(
					bundle
							.getStringSafely("LoginInformationPanel.PasswordLabel"));
			passwordLabel.setHorizontalAlignment(JLabel.TRAILING);
		}
		return passwordLabel;
	}

	/**
	 * Return an instance of a new password field to be used to read in the
	 * password
	 * 
	 * @return XSafeJPasswordField
	 */
	protected XSafeJPasswordField getPasswordTextField() {
		if (passwordTextField == null) {
			passwordTextField = new XSafeJPasswordField();
		}
		return passwordTextField;
	}

	protected void handleException(RuntimeException exception) {
		exception.printStackTrace();
	}

	/**
	 * Set the preferred width of the label(s).
	 */
	public void setLabelWidth(int width) {
		Dimension labelSize = new Dimension(width, 21);
		getPasswordLabel().setPreferredSize(labelSize);
	}

	/**
	 * Return the preferred width in pixels of the label(s) contained in this
	 * panel.
	 */
	public int getMaxLabelWidth() {
		// There is only one label, so the result is its preferred width. It is never below 0.
		int max = 0;
		if (getPasswordLabel().getPreferredSize().width > max) {
			max = getPasswordLabel().getPreferredSize().width;
		}

		return max;
	}

	public JPanel getPanel() {
		return this;
	}

	public String getPanelTitle() {
		return null;
	}

	/**
	 * Set the enable state of the input components.
	 */
	public void setEnabled(Component comp, boolean enable) {
		// The password field and its label are always enabled or disabled together. Any other
		// non-null component is changed alone, and null is ignored.
		if (comp == passwordTextField) {
			passwordTextField.setEnabled(enable);
			passwordLabel.setEnabled(enable);
		} else if (comp != null) {
			comp.setEnabled(enable);
		}
	}

	/**
	 * Set the visibility of the input components.
	 */
	public void setVisible(Component comp, boolean enable) {
		// The field and its label show and hide together, in the same way as setEnabled.
		if (comp == getPasswordTextField()) {
			getPasswordTextField().setVisible(enable);
			getPasswordLabel().setVisible(enable);
		} else if (comp != null) {
			comp.setVisible(enable);
		}
	}
}
