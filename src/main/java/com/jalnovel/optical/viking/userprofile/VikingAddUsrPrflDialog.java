package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Viking Add User Profile Dialog
 * <p>
 * 
 */
class VikingAddUsrPrflDialog extends VikingUsrPrflDialog implements
		VikingUsrPrflResource, WidgetConstantsI {

	private JPanel mainPanel;


	/**
	 * Create the panels to be used in the dialog.
	 */
	void initializeComponents(boolean useDefs) {

		initializeFieldsPanel();
		initializePasswordsPanel();
		initializeUserTypePanel();
		initializeUPCPanel();
		initializeTimeoutPanel();
		initializeDefaultsPanel(useDefs);

		// Remove the top inset of the user id label and field
		GridBagConstraints label = ((GridBagLayout)fieldsPanel.getLayout()).getConstraints(getUserIdLabel());
		GridBagConstraints field = ((GridBagLayout)fieldsPanel.getLayout()).getConstraints(getUserIdField());
		label.insets.top = 0;
		field.insets.top = 0;
		((GridBagLayout)fieldsPanel.getLayout()).setConstraints(getUserIdLabel(), label);
		((GridBagLayout)fieldsPanel.getLayout()).setConstraints(getUserIdField(), field);

		// Set all the fields to be same width
		Component[] textFields = { pwExpiryTextField, pwWarningTextField,
				pwChangeTextField, pwValidationTextField, intervalField };
		// The text fields share one width, as do the labels below, so the columns line up.
		WidgetUtilities.matchWidth(textFields, 75, 21);

		// make labels all the same width.
		Component[] labels = { pwExpiryLabel, pwWarningLabel, pwChangeLabel,
				pwValidationLabel, psswdLabel, confirmPsswdLabel, userIdLabel, usrTypeLabel,
				intervalLabel, upcLabel };
		WidgetUtilities.matchWidth(labels, 75, 21);

		mainPanel = new JPanel(new GridBagLayout());
		mainPanel.setName("MainPanel");

		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;


		// The arguments after constraints are grid x, y, width and height; each panel's y is the
		// previous y plus its height, so rows do not overlap.
		add (mainPanel, fieldsPanel, constraints, 0, 0, 1, 1);
		add (mainPanel, passwordsPanel, constraints, 0, 1, 1, 2);
		add (mainPanel, UserTypePanel, constraints, 0, 3, 1, 2);
		add (mainPanel, upcPanel, constraints, 0, 5, 1, 1);
		add (mainPanel, timeoutPanel, constraints, 0, 6, 1, 2);
		add (mainPanel, defaultsPanel, constraints, 0, 8, 1, 7);

	}

	/**
	 * Construct the add user user profile dialog
	 * 
	 * @param owner
	 */
	VikingAddUsrPrflDialog(Frame owner) {
		super(owner);
	}

	@Override
	protected void setButtonStatus() {
		boolean fieldsPanelStatus = validateFieldsPanel();
		boolean passwordsPanelStatus = validatePasswordsPanel();
		boolean timeoutPanelStatus = validateTimeoutPanel();
		boolean defaultsPanelStatus = validateDefaultsPanel();

		boolean enableButtons = fieldsPanelStatus && passwordsPanelStatus
				&& timeoutPanelStatus && defaultsPanelStatus;
			enableOkButton(enableButtons);
			enableApplyButton(enableButtons);

	}

	/**
	 * Initialize the screen size and help context
	 */
	void initialize(boolean useDefs) {
		// Set names
		setTitle(usrPrflResources.getStringSafely("addUser"));

		// Add content here
		initializeComponents(useDefs);
		// Set content
		setContent(mainPanel);
		// Sizing runs after setContent so it sees the finished main panel.
		WidgetUtilities.setDialogSize(this);

		// Initialize dialog
		setResizable(false);
		setHelpIDs("tnui.express.r1.adduserprofile.dialog");


		// Enter presses Cancel, not OK, so an incomplete profile is not sent by accident.
		getRootPane().setDefaultButton(moCancelBut);

	}

	public void setVisible(boolean show) {
		// Focus is requested before showing so keyboard traversal starts at the user id; a failure
		// here is only printed and the dialog still opens.
		try {

			// Set the focus to the first component (needed for traversing)
			getUserIdField().requestFocusInWindow();
		} catch (RuntimeException e) {
			handleException(e);
		}

		super.setVisible(show);

	}

	String getUserType() {
		return usrTypeCombo.getSelectedItem().toString();
	}

	Integer getUpc() {
		return Integer.valueOf(upcComboBox.getSelectedItem().toString());
	}

	Boolean getTimeoutStatus() {
		return Boolean.valueOf(getTimeoutCheckBox().isSelected());
	}

	Integer getTimeoutInterval() {
		return getTimeoutCheckBox().isSelected() ? getIntervalField().getValue() : Integer.valueOf(0);
	}

	/**
	 * Print a stack trace to stderr.
	 * 
	 * @param exception
	 */
	private void handleException(RuntimeException exception) {
		exception.printStackTrace(System.err);
	}

}
