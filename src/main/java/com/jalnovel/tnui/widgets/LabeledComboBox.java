package com.jalnovel.tnui.widgets;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabeledComboBox extends JPanel {

	public static final int TOP = 0;

	public static final int LEFT = 1;

	private JLabel comboBoxLabel = new JLabel();

	private JComboBox comboBox = new JComboBox();

	public LabeledComboBox() {
		this("");
	}

	public LabeledComboBox(String label) {
		this(label, LEFT);
	}

	public LabeledComboBox(String label, int labelPosition) {

		GridBagConstraints constraints = new GridBagConstraints();

		// Set up text and dimensions for the label and combo box components.
		getLabel().setText(label);

		// Give the combo box a fixed minimum size.
		Dimension dim = new Dimension(75, 21);
		// Keeps the combo box at least 75 by 21 when the panel is squeezed.
		getComboBox().setMinimumSize(dim);

		// Set up the use of gridbag constraints for the panel itself.
		setLayout(new GridBagLayout());

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.EAST;
		add(getLabel(), constraints);

		// For TOP the combo box goes under the label with the label's east anchor. For any other
		// value it sits to the right, fills the width and has a 4 pixel gap.
		if (labelPosition == TOP) {
			constraints.gridy = 1;
		}
		else {
			constraints.weightx = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridx = 1;
			constraints.insets = new Insets(0, 4, 0, 0);
		}

		add(getComboBox(), constraints);
	}

	public JLabel getLabel() {
		return comboBoxLabel;
	}

	public JComboBox getComboBox() {
		return comboBox;
	}
}
