/*
 * Builds a Swing panel holding a labelled passphrase field, and gives code in the same package the
 * field so it can read what the user typed. The inner panel, label and field are each created
 * once, on first use, and cached in fields. getSSHPassphrasePanel wraps the cached inner panel in
 * a fresh GridBag container on every call, so repeated calls reuse the same field and keep its
 * contents.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Builds the panel in which the user enters an SSH passphrase.
 * 
 */
public class SSHPassphraseDialog {
	private JPanel passphrasePanel;

	private JLabel passphraseLabel;

	private JPasswordField passphraseField;

	/**
	 * Each call makes a new outer container, but the same cached inner panel is added to it; a
	 * Swing component has only one parent, so adding it here takes it out of any container
	 * returned by an earlier call.
	 */
	public JPanel getSSHPassphrasePanel() {
		JPanel contentPane = new JPanel(new GridBagLayout());
		GridBagConstraints gbConstraints = new GridBagConstraints();

		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.anchor = GridBagConstraints.NORTH;
		gbConstraints.weightx = 1.0d;
		gbConstraints.weighty = 1.0d;
		// Insets are 20 above and 12 on each side; with weighty 1.0 and a NORTH anchor, the inner
		// panel stays at the top when the container is taller than needed.
		gbConstraints.insets = new Insets(20, 12, 0, 12);
		contentPane.add(getPassphrasePanel(), gbConstraints);
		return contentPane;
	}

	private JPanel getPassphrasePanel() {
		// Only the first call builds the panel; later calls skip this block and return the same
		// panel with its label and field already added.
		if (passphrasePanel == null) {
			passphrasePanel = new JPanel();
			// set up children objects
			ArrayList<Component> fields;
			fields = new ArrayList<Component>(2);
			GridBagConstraints gbConstraints = new GridBagConstraints();

			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.EAST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 0, 4, 4);
			passphrasePanel.add(getPassphraseLabel(), gbConstraints);

			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 1.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 0, 4, 0);
			passphrasePanel.add(getPassphraseField(), gbConstraints);

			WidgetUtilities.matchBothWidth(fields.toArray(new Component[fields
					.size()]), 75, 21);
		}
		return passphrasePanel;
	}

	/**
	 * This method initializes passphraseLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPassphraseLabel() {
		if (passphraseLabel == null) {
			try {
				passphraseLabel = new JLabel();
				passphraseLabel.setName("passphraseLabel");
				passphraseLabel = new JLabel("Passphrase:");
				passphraseLabel.setPreferredSize(new java.awt.Dimension(100,
						21));
				passphraseLabel
						.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				passphraseLabel
						.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable e) {
				System.err.println(e);
			}
		}
		return passphraseLabel;
	}

	/**
	 * This method initializes passphraseField
	 */
	JPasswordField getPassphraseField() {
		if (passphraseField == null) {
			// If the JPasswordField constructor throws, the error is printed to standard error,
			// the field stays null and null is returned, so callers reading the passphrase must
			// allow for that.
			try {
				passphraseField = new JPasswordField(30);
				passphraseField.setName("passPhraseField");
				// The 30-column natural size is read before the fixed 100 by 21 preferred size is
				// set, so the maximum size comes from the column width and not from the fixed
				// size.
				Dimension size = passphraseField.getPreferredSize();
				passphraseField.setHorizontalAlignment(JTextField.LEFT);
				passphraseField
						.setPreferredSize(new java.awt.Dimension(100, 21));
				passphraseField.setMaximumSize(size);
			} catch (java.lang.Throwable e) {
				System.err.println(e);
			}
		}
		return passphraseField;
	}
}
