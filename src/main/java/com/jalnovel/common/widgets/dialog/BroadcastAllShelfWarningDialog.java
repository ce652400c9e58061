/*
 * Builds the content pane of a warning dialog that adds a checkbox, ticked by default, for
 * applying the action to all available shelves. getLocalContentPane lays out the icon, message,
 * prefs, checkbox and control panels once in a GridBagLayout. It takes the checkbox row from
 * getCheckBoxPanel, which also creates the userChoice box. Callers read the answer through
 * isUserChoiceBoxChecked or watch it through addItemListener, and both use that box.
 */
package com.jalnovel.common.widgets.dialog;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class BroadcastAllShelfWarningDialog extends WarningDialog
{
	/**
	 * Serial Version Id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Passes every argument unchanged to WarningDialog; the layout itself is built when
	 * getLocalContentPane is first called.
	 */
	public BroadcastAllShelfWarningDialog(Frame parent, String title, Object message, Object[] options, Object initialValue, ImageIcon iconImage)
	{
		super(parent, title, message, options, initialValue, iconImage);
	}

	/**
	 * This method initializes this
	 * 
	 * @return javax.swing.JPanel
	 */
	@Override
	protected JPanel getLocalContentPane()
	{
		GridBagConstraints constraintsprefsPanel = new GridBagConstraints();
		GridBagConstraints constraintscontrolPanel = new GridBagConstraints();
		GridBagConstraints constraintsiconLabel = new GridBagConstraints();
		GridBagConstraints constraintsmessagePane = new GridBagConstraints();
		GridBagConstraints constraintscheckBoxPane = new GridBagConstraints();

		// The panel is built only once, and later calls return the cached panel.
		if (localContentPane == null)
		{
			try
			{
				// The field must be set before the add calls below, because they call
				// getLocalContentPane again; with the field non-null that inner call returns this
				// panel instead of recursing without end.
				localContentPane = new JPanel();
				localContentPane.setName("localContentPane");
				localContentPane.setLayout(new GridBagLayout());

				// The checkbox row sits under the icon and message, spans their two columns and
				// stretches only horizontally.
				constraintscheckBoxPane.gridx = 0;
				constraintscheckBoxPane.gridy = 3;
				constraintscheckBoxPane.gridwidth = 2;
				constraintscheckBoxPane.gridheight = 1;
				constraintscheckBoxPane.fill = GridBagConstraints.HORIZONTAL;
				constraintscheckBoxPane.anchor = GridBagConstraints.SOUTH;
				constraintscheckBoxPane.weightx = 1.0;
				constraintscheckBoxPane.weighty = 0.0;
				getLocalContentPane().add(getCheckBoxPanel(), constraintscheckBoxPane);

				// Icon and message each span rows 0 to 2, and their weighty of 3 gives those rows
				// the extra height when the dialog grows, while rows with weighty 0 keep their
				// preferred height.
				constraintsiconLabel.gridx = 0;
				constraintsiconLabel.gridy = 0;
				constraintsiconLabel.gridwidth = 1;
				constraintsiconLabel.gridheight = 3;
				constraintsiconLabel.fill = GridBagConstraints.NONE;
				constraintsiconLabel.anchor = GridBagConstraints.NORTHWEST;
				constraintsiconLabel.weightx = 1;
				constraintsiconLabel.weighty = 3;
				constraintsiconLabel.insets = new Insets(5, 5, 5, 5);
				getLocalContentPane().add(getIconLabel(), constraintsiconLabel);

				constraintsmessagePane.gridx = 1;
				constraintsmessagePane.gridy = 0;
				constraintsmessagePane.gridwidth = 1;
				constraintsmessagePane.gridheight = 3;
				constraintsmessagePane.fill = GridBagConstraints.BOTH;
				constraintsmessagePane.anchor = GridBagConstraints.NORTH;
				constraintsmessagePane.weightx = 1.0;
				constraintsmessagePane.weighty = 3.0;
				constraintsmessagePane.insets = new Insets(5, 0, 5, 5);
				getLocalContentPane().add(getMessagePanel(), constraintsmessagePane);

				// The prefs panel takes only the top row of a third column, to the right of the
				// message.
				constraintsprefsPanel.gridx = 2;
				constraintsprefsPanel.gridy = 0;
				constraintsprefsPanel.gridwidth = 1;
				constraintsprefsPanel.gridheight = 1;
				constraintsprefsPanel.fill = GridBagConstraints.NONE;
				constraintsprefsPanel.anchor = GridBagConstraints.WEST;
				constraintsprefsPanel.weightx = 1.0;
				constraintsprefsPanel.weighty = 0.0;
				constraintsprefsPanel.insets = new Insets(0, 5, 5, 5);
				getLocalContentPane().add(getPrefsPanel(), constraintsprefsPanel);

				// Row 5 places the controls below the checkbox row at 3; no component in this
				// layout uses row 4.
				constraintscontrolPanel.gridx = 0;
				constraintscontrolPanel.gridy = 5;
				constraintscontrolPanel.gridwidth = 2;
				constraintscontrolPanel.gridheight = 1;
				constraintscontrolPanel.fill = GridBagConstraints.HORIZONTAL;
				constraintscontrolPanel.anchor = GridBagConstraints.CENTER;
				constraintscontrolPanel.weightx = 1.0;
				constraintscontrolPanel.weighty = 0.0;
				getLocalContentPane().add(getControlPanel(), constraintscontrolPanel);
			}
			catch (Exception ivjExc)
			{
				// A failure here skips the remaining adds, and the partly filled panel is still
				// returned because the field is already set.
				handleException(ivjExc);
			}
		}
		return localContentPane;
	}

	private JPanel getCheckBoxPanel()
	{
		// A new wrapper is made on each call, but it is filled only while checkBoxPanel is still
		// null.
		JPanel combinedPanel = new JPanel();

		if (checkBoxPanel == null)
		{
			try
			{
				combinedPanel.setLayout(new GridLayout(1, 1));

				checkBoxPanel = new JPanel();
				checkBoxPanel.setName("checkBoxPanel");
				checkBoxPanel.setLayout(new FlowLayout());

				userChoice = new JCheckBox("Apply to all available shelves within the TID");
				// Ticked by default, so isUserChoiceBoxChecked returns true unless the user clears
				// it.
				userChoice.setSelected(true);

				checkBoxPanel.add(userChoice);

				combinedPanel.add(checkBoxPanel);

			}
			catch (Exception ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return combinedPanel;
	}

	/**
	 * userChoice is assigned in getCheckBoxPanel, so this method and isUserChoiceBoxChecked expect
	 * the content pane to have been built first.
	 */
	void addItemListener(ItemListener listener)
	{
		userChoice.addItemListener(listener);
	}

	public boolean isUserChoiceBoxChecked()
	{
		return userChoice.isSelected();
	}
}
