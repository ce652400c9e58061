/*
 * Pairs a right-aligned caption with a HyperlinkTextField in one row. The constructor stores the
 * caption and initial text, then initialize builds both components through the createTextField
 * hook, and the read-only flag is applied last. The label keeps its preferred width while the
 * field takes spare width; detail sheets use getLabel and getTextField to even out column sizes.
 */
package com.jalnovel.common.widgets.details;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LabeledTextField extends JPanel {

	protected JLabel			label			= null;
	protected HyperlinkTextField 			textField		= null;
	protected String 			labelText		= null;
	protected String 			text			= null;

	public LabeledTextField(String label) {
		this(label, null, false);
	}

	public LabeledTextField(String label, boolean readonly) {
		this(label, null, readonly);
	}

	public LabeledTextField(String label, String text) {
		this(label, text, false);
	}

	/**
	 * Both fields are set before initialize because createTextField reads text when it builds the
	 * field; a null text gives an empty field.
	 */
	public LabeledTextField(String label, String text, boolean readonly) {
		this.labelText = label;
		this.text = text;
		initialize();
		if (readonly) {
			textField.setEditable(false);
			textField.setBackground(this.label.getBackground());
		}
	}

	protected void initialize() {
		setLayout(new GridBagLayout());
		label = new JLabel(labelText);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		textField = createTextField();
		add(label, new GridBagConstraints(0,0, 1,1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets(0,2,0,2), 0, 0));
		add(textField, new GridBagConstraints(1,0, 1,1,
										1.0, 0.0,
										GridBagConstraints.EAST,
										GridBagConstraints.HORIZONTAL,
										new Insets(0,0,0,2), 0, 0));
	}

	/**
	 * Runs from initialize during construction, so an override executes before a subclass's own
	 * fields are assigned.
	 */
	protected HyperlinkTextField createTextField() {
		return new HyperlinkTextField(text);
	}

	public void setReadOnly(boolean readOnly) {
		textField.setEditable(!readOnly);
		// Read-only fields take the label's background so they look like plain text; editable ones
		// go back to white.
		if (readOnly)
			textField.setBackground(label.getBackground());
		else
			textField.setBackground(Color.white);
	}

	public JLabel getLabel() {
		return label;
	}

	public String getLabelText() {
		return labelText;
	}

	public JTextField getTextField() {
		return textField;
	}

	/**
	 * Reads the live field, so user edits show here, while the text field only follows the
	 * constructor and setText.
	 */
	public String getText() {
		return textField.getText();
	}

	/**
	 * Passes the flag to both the label and the field so they grey out together.
	 */
	public void setEnabled(boolean enabled) {
		label.setEnabled(enabled);
		textField.setEnabled(enabled);
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
		label.setText(labelText);
	}

	public void setText(String text) {
		this.text = text;
		textField.setText(text);
	}


	/**
	 * Make this labeled textfield a hyperlink and fire the given actionCommand
	 * when clicked.
	 */
	public void addHyperlink(String actionCmd, ActionListener listener) {

		textField.addHyperlink(actionCmd, listener);

	}

}
