/*
 * Builds an editable SSH Client panel holding one labelled pair of Yes and No radio buttons for
 * host key validation. The constructor calls initialize, which places the label and a radio-button
 * panel side by side in a GridBagLayout. The lazy getters create each component on first use and
 * return the same instance afterwards. Each radio button carries as its action command the
 * getTl1Value result of its SSHDataConstants.HostKeyValidationData constant, so code that reads a
 * selected button's command gets that value rather than the button text.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class SSHClientEditPanel extends JPanel implements DCNClientResource {

	private static final long serialVersionUID = 1L;

	private JLabel hostKeyValidationLabel = null;

	private JRadioButton hostKeyValidationRadioN = null;

	private JRadioButton hostKeyValidationRadioY = null;

	private JPanel hostKeyValidationRadioPanel = null;

	/**
	 * This is the default constructor
	 */
	SSHClientEditPanel() {
		super();
		initialize();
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
				// The text comes from clientBundle, reached through the DCNClientResource
				// interface, under the same key that the read-only SSHClientPanel uses.
				hostKeyValidationLabel.setText(clientBundle
						.getString("Label.SSHCommonCriteria.HostKeyValidation"));
				hostKeyValidationLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return hostKeyValidationLabel;
	}

	/**
	 * This method initializes hostKeyValidationRadioN
	 * 
	 * @return JRadioButton
	 */
	public JRadioButton getHostKeyValidationRadioN() {

		if (hostKeyValidationRadioN == null) {
			try {
				hostKeyValidationRadioN = new JRadioButton("No");
				hostKeyValidationRadioN.setName("hostKeyValidationRadioN");
				// This action command is the only thing besides the text that tells the two
				// buttons apart to code reading a selection, so it has to stay in step with the N
				// constant.
				hostKeyValidationRadioN.setActionCommand(SSHDataConstants.HostKeyValidationData.N
						.getTl1Value());
				hostKeyValidationRadioN.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return hostKeyValidationRadioN;
	}

	/**
	 * This method initializes hostKeyValidationRadioY
	 * 
	 * @return JRadioButton
	 */
	public JRadioButton getHostKeyValidationRadioY() {

		if (hostKeyValidationRadioY == null) {
			try {
				hostKeyValidationRadioY = new JRadioButton("Yes");
				hostKeyValidationRadioY.setName("hostKeyValidationRadioY");
				hostKeyValidationRadioY.setActionCommand(SSHDataConstants.HostKeyValidationData.Y
						.getTl1Value());
				hostKeyValidationRadioY.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return hostKeyValidationRadioY;
	}

	/**
	 * This method initializes hostKeyValidationRadioPanel
	 * 
	 * @return JPanel
	 */
	public JPanel getHostKeyValidationRadioPanel() {

		if (hostKeyValidationRadioPanel == null) {
			hostKeyValidationRadioPanel = new JPanel(new GridLayout(1, 0));
			// The ButtonGroup makes the two buttons mutually exclusive and is not kept in a field;
			// since neither button starts selected, no option is chosen until one is clicked or
			// set.
			ButtonGroup hostKeyValidationButtonGroup = new ButtonGroup();
			hostKeyValidationButtonGroup.add(getHostKeyValidationRadioN());
			hostKeyValidationButtonGroup.add(getHostKeyValidationRadioY());
			// Yes is added to the panel before No, so in the one-row GridLayout(1, 0) Yes shows on
			// the left even though No was grouped first.
			hostKeyValidationRadioPanel.add(getHostKeyValidationRadioY());
			hostKeyValidationRadioPanel.add(getHostKeyValidationRadioN());
		}
		return hostKeyValidationRadioPanel;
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
	 * This method initializes SSHClientEditPanel
	 * 
	 */
	private void initialize() {
		try {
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
			// The 142-pixel right inset reserves space to the right of the radio buttons inside
			// the titled border.
			constraintsHostKeyValidationField.insets = new java.awt.Insets(0, 0, 0, 142);

			this.add(getHostKeyValidationRadioPanel(), constraintsHostKeyValidationField);
		} catch (RuntimeException e) {
			handleException(e);
		}
	}
}
