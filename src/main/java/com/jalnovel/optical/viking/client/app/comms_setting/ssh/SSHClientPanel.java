/*
 * Builds the read-only SSH Client panel, which pairs the same host key validation label as
 * SSHClientEditPanel with a non-editable text field instead of radio buttons. initialize, run from
 * the constructor, places the label and the field in one GridBagLayout row.
 * getHostKeyValidationField is public, so other code can reach the field to fill in the shown
 * value.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Main Panel for SSH client
 */
class SSHClientPanel extends JPanel implements DCNClientResource {

	private static final long serialVersionUID = 1L;

	/**
	 * Width in pixels used for both the preferred and the minimum size of the field.
	 */
	private static final int FIELD_WIDTH = 100;

	private JLabel hostKeyValidationLabel = null;

	private JTextFieldNonEditable hostKeyValidationField = null;

	/**
	 * This is the default constructor
	 */
	SSHClientPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes hostKeyValidationField
	 * 
	 * @return JTextFieldNonEditable
	 */
	public JTextFieldNonEditable getHostKeyValidationField() {

		if (hostKeyValidationField == null) {
			try {
				hostKeyValidationField = new JTextFieldNonEditable();
				hostKeyValidationField.setName("hostKeyValidationField");
				hostKeyValidationField.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
				// Setting the minimum as well as the preferred size stops GridBagLayout from
				// collapsing the field when the panel gets less room than it prefers, because that
				// layout falls back to minimum sizes then.
				hostKeyValidationField.setMinimumSize(new java.awt.Dimension(FIELD_WIDTH, 21));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return hostKeyValidationField;
	}

	/**
	 * This method initializes hostKeyValidationLabel
	 * 
	 * @return JLabel
	 */
	private JLabel getHostKeyValidationLabel() {
		if (hostKeyValidationLabel == null) {
			try {
				hostKeyValidationLabel = new JLabel();
				hostKeyValidationLabel.setName("hostKeyValidationLabel");
				hostKeyValidationLabel.setText(clientBundle
						.getString("Label.SSHCommonCriteria.HostKeyValidation"));
				hostKeyValidationLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return hostKeyValidationLabel;
	}

	/*
	 * Prints the stack trace of an exception raised while building the panel.
	 * 
	 * @param e Exception to be handled.
	 */
	private void handleException(RuntimeException e) {
		e.printStackTrace();
	}

	/**
	 * This method initializes SSHClientPanel
	 * 
	 */
	private void initialize() {
		try {
			// The name and border title are the same as in SSHClientEditPanel, so both variants
			// appear under the same heading.
			this.setName("SSHClient");
			this.setBorder(new javax.swing.border.TitledBorder("SSH Client"));
			this.setLayout(new GridBagLayout());
			GridBagConstraints constraintsHostKeyValidationLabel = new GridBagConstraints();
			constraintsHostKeyValidationLabel.gridx = 0;
			constraintsHostKeyValidationLabel.gridy = 0;
			constraintsHostKeyValidationLabel.anchor = GridBagConstraints.EAST;
			constraintsHostKeyValidationLabel.insets = new java.awt.Insets(0, 19, 0, 0);

			this.add(getHostKeyValidationLabel(), constraintsHostKeyValidationLabel);
			GridBagConstraints constraintsHostKeyValidationField = new GridBagConstraints();
			constraintsHostKeyValidationField.gridx = 1;
			constraintsHostKeyValidationField.gridy = 0;
			constraintsHostKeyValidationField.anchor = GridBagConstraints.WEST;
			// A 5-pixel left inset separates the field from the label, and the 110-pixel right
			// inset pads the row inside the border.
			constraintsHostKeyValidationField.insets = new java.awt.Insets(0, 5, 0, 110);

			this.add(getHostKeyValidationField(), constraintsHostKeyValidationField);
		} catch (RuntimeException e) {
			handleException(e);
		}
	}
}
