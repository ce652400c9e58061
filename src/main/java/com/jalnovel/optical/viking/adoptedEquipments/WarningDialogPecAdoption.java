/*
 * Extends the shared warning dialog with an extra panel holding an initially unchecked check box
 * that asks whether to keep adopting PECs. The three constructors only pass their arguments to the
 * base dialog. getLocalContentPane lazily builds a grid bag panel with the icon, message,
 * preferences, control and check box panels, creating the check box through getCheckBoxPanel, and
 * addItemListener lets a caller observe that box.
 */
package com.jalnovel.optical.viking.adoptedEquipments;

import com.jalnovel.common.widgets.dialog.WarningDialog;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class WarningDialogPecAdoption extends WarningDialog {
	private static final long serialVersionUID = 1L;

	public WarningDialogPecAdoption(Frame frame, String title, Object message,
			Object[] options, ImageIcon icon) {
		super(frame, title, message, options, icon);

	}

	public WarningDialogPecAdoption(Frame frame, String title, Object message,
			Object[] options, Object initialValue, ImageIcon icon,
			boolean displayDoNotWarn) {
		super(frame, title, message, options, initialValue, icon,
				displayDoNotWarn);

	}

	public WarningDialogPecAdoption(Frame frame, String title, Object message,
			Object[] options, String prefKey, ImageIcon icon) {
		super(frame, title, message, options, prefKey, icon);

	}

	/**
	 * Get the content pane Java bean. The warning dialog uses a grid bag layout
	 * manager to lay out the icon label, message panel, preferences panel,
	 * control panel and check box panel.
	 * 
	 * @return the content pane javabean.
	 */
	protected JPanel getLocalContentPane() {
		GridBagConstraints prefsPanelConstraints = new GridBagConstraints();
		GridBagConstraints controlPanelConstraints = new GridBagConstraints();
		GridBagConstraints iconLabelConstraints = new GridBagConstraints();
		GridBagConstraints messagePaneConstraints = new GridBagConstraints();
		GridBagConstraints checkBoxPaneConstraints = new GridBagConstraints();

		// Built once; later calls return the cached panel.
		if (localContentPane == null) {
			try {
				// The field is assigned before any add, so the nested getLocalContentPane() calls
				// below find it non-null and return it instead of building again.
				localContentPane = new JPanel();
				localContentPane.setName("localContentPane");
				localContentPane.setLayout(new GridBagLayout());

				// The icon sits alone in cell (0,0) with zero weight and no fill, so it keeps its
				// size in the top-left corner.
				iconLabelConstraints.gridx = 0;
				iconLabelConstraints.gridy = 0;
				iconLabelConstraints.gridwidth = 1;
				iconLabelConstraints.gridheight = 1;
				iconLabelConstraints.fill = GridBagConstraints.NONE;
				iconLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
				iconLabelConstraints.weightx = 0.0;
				iconLabelConstraints.weighty = 0.0;
				iconLabelConstraints.insets = new Insets(5, 5, 5, 5);
				getLocalContentPane().add(getIconLabel(),
						iconLabelConstraints);

				messagePaneConstraints.gridx = 1;
				messagePaneConstraints.gridy = 0;
				messagePaneConstraints.gridwidth = 1;
				messagePaneConstraints.gridheight = 1;
				// Cell (1,0) with weight 1.0 in both directions and BOTH fill, so the message
				// panel takes all extra width and height when the dialog grows.
				messagePaneConstraints.fill = GridBagConstraints.BOTH;
				messagePaneConstraints.anchor = GridBagConstraints.NORTH;
				messagePaneConstraints.weightx = 1.0;
				messagePaneConstraints.weighty = 1.0;
				messagePaneConstraints.insets = new Insets(5, 0, 5, 5);
				getLocalContentPane().add(getMessagePanel(),
						messagePaneConstraints);

				// The preferences and control panels take rows 2 and 3, each spanning both columns
				// under the icon and message.
				prefsPanelConstraints.gridx = 0;
				prefsPanelConstraints.gridy = 2;
				prefsPanelConstraints.gridwidth = 2;
				prefsPanelConstraints.gridheight = 1;
				prefsPanelConstraints.fill = GridBagConstraints.NONE;
				prefsPanelConstraints.anchor = GridBagConstraints.WEST;
				prefsPanelConstraints.weightx = 1.0;
				prefsPanelConstraints.weighty = 0.0;
				prefsPanelConstraints.insets = new Insets(0, 5, 5, 5);
				getLocalContentPane().add(getPrefsPanel(),
						prefsPanelConstraints);

				controlPanelConstraints.gridx = 0;
				controlPanelConstraints.gridy = 3;
				controlPanelConstraints.gridwidth = 2;
				controlPanelConstraints.gridheight = 1;
				// The control panel stretches horizontally across both columns and is centred.
				controlPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
				controlPanelConstraints.anchor = GridBagConstraints.CENTER;
				controlPanelConstraints.weightx = 1.0;
				controlPanelConstraints.weighty = 0.0;
				controlPanelConstraints.insets = new Insets(0, 5, 5, 5);
				getLocalContentPane().add(getControlPanel(),
						controlPanelConstraints);
				
				checkBoxPaneConstraints.gridx = 0;
				controlPanelConstraints.gridy = 4;
				checkBoxPaneConstraints.gridwidth = 2;
				controlPanelConstraints.gridheight = 1;
				checkBoxPaneConstraints.fill = GridBagConstraints.HORIZONTAL;
				checkBoxPaneConstraints.anchor = GridBagConstraints.EAST;
				checkBoxPaneConstraints.weightx = 1.0;
				checkBoxPaneConstraints.weighty = 0.0;
				checkBoxPaneConstraints.insets = new Insets(0, 5, 5, 5);
				getLocalContentPane().add(getCheckBoxPanel(),
						checkBoxPaneConstraints);

			} catch (java.lang.Exception exception) {
				handleException(exception);
			}
		}
		return localContentPane;
	}

	private JPanel getCheckBoxPanel() {
		String GET_USER_PREF_MSG = "Do you wish to adopt PECs further?";

		// Created once; this class assigns the check box only here, and it starts unselected.
		if (checkBoxPanel == null) {
			try {
				checkBoxPanel = new JPanel();
				checkBoxPanel.setName("checkBoxPanel");
				checkBoxPanel.setLayout(new FlowLayout());
				userChoice = new JCheckBox(GET_USER_PREF_MSG);
				userChoice.setSelected(false);
				checkBoxPanel.add(userChoice);

			} catch (java.lang.Exception exception) {
				handleException(exception);
			}
		}
		return checkBoxPanel;
	}
	
	/**
	 * Adds the listener straight to userChoice, which this class assigns only in getCheckBoxPanel,
	 * so the content pane should be built before this is called.
	 */
	void addItemListener(ItemListener itemListener) {
		userChoice.addItemListener(itemListener);
	}

}
