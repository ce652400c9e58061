package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.userprofile.UsrPrflResource;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * <code>EditUsrPrflTabbedDialog</code> is a tabbed dialog box that allows
 * the user to edit an existing user profile.
 */
class EditUsrPrflTabbedDialog extends VikingUsrPrflDialog implements
		VikingUsrPrflResource, UsrPrflResource, WidgetConstantsI {

	private JPanel mainPanel = null;

	private JTabbedPane tabbedPane = null;

	/** This is where the password panel is added to the tabbed pane. */
	static final int PASSWORD_PANEL = 0;

	/** This is where the privilege panel is added to the tabbed pane. */
	static final int PRIVILEGE_PANEL = 1;

	/** This is where the time out panel is added to the tabbed pane. */
	static final int TIMEOUT_PANEL = 2;

	/** This is where the defaults panel is added to the tabbed pane. */
	static final int DEFAULTS_PANEL = 3;

	/** This is where the user panel is added to the tabbed pane. */
	static final int USER_PANEL = 4;

	private boolean changesMade;

	EditUsrPrflTabbedDialog(Frame owner) {
		super(owner);
	}

	int getActiveTab() {
		return getTabbedPane().getSelectedIndex();
	}

	boolean getChangesMade() {
		return changesMade;
	}

	void setChangesMade(boolean changesMade) {
		this.changesMade = changesMade;
	}

	JTabbedPane getTabbedPane() {
		return this.tabbedPane;
	}

	void initialize(boolean changesMade) {
		this.setTitle(usrPrflResources.getStringSafely("editUser"));
		// Initialize the dialog components.
		initializeComponents(changesMade);
		// Install the dialog content.
		setContent(mainPanel);
		// Determine the dialog size.
		WidgetUtilities.setDialogSize(this);
		setResizable(false);
		setHelpIDs("tnui.express.r1.edituserprofile.dialog");

		// Set the default button.
		getRootPane().setDefaultButton(moCancelBut);
	} // end initialize()

	void initializeComponents(boolean changesMade) {
		initializePasswordsPanel();
		initializeUPCPanel();
		initializeTimeoutPanel();
		initializeDefaultsPanel(changesMade);
		initializeUserTypePanel();
		initializeUserTypeEditPanel();

		// Ensure that the fields are the same width, but
		// not too large.
		Component[] fields = { psswdField, confirmPsswdField, upcComboBox };
		// Password, confirmation and privilege fields share one width so they line up across the
		// dialog; the same limits apply to the two groups below.
		WidgetUtilities.matchWidth(fields, 75, 21);
		Component[] fieldsUp = { pwExpiryTextField, pwWarningTextField,
				pwChangeTextField, pwValidationTextField, intervalField };
		WidgetUtilities.matchWidth(fieldsUp, 75, 21);
		Component[] labels = { pwExpiryLabel, pwWarningLabel, pwChangeLabel,
				pwValidationLabel, psswdLabel, confirmPsswdLabel,
				intervalLabel, upcLabel };
		WidgetUtilities.matchWidth(labels, 75, 21);
		// The tabbed pane is built only after every panel is initialized, because each insertTab
		// call needs its panel to already exist.
		tabbedPane = new JTabbedPane();
		tabbedPane.setName("TabbedPane");
		// Add the panels as tabs.
		tabbedPane.insertTab(vikingUsrPrflResources
				.getStringSafely("passwordTab"), null, passwordsPanel, null,
				PASSWORD_PANEL);
		// Tabs go in ascending index order, so each constant matches the tab it names and
		// getActiveTab can be compared against them in setButtonStatus.
		tabbedPane.insertTab(vikingUsrPrflResources
				.getStringSafely("privilegeTab"), null, upcPanel, null,
				PRIVILEGE_PANEL);
		tabbedPane.insertTab(vikingUsrPrflResources
				.getStringSafely("timeoutTab"), null, timeoutPanel, null,
				TIMEOUT_PANEL);
		tabbedPane.insertTab(vikingUsrPrflResources
				.getStringSafely("defaultsTab"), null, defaultsPanel, null,
				DEFAULTS_PANEL);
		tabbedPane.insertTab(vikingUsrPrflResources.getStringSafely("userTab"),
				null, userTypePanelEdit, null, USER_PANEL);

		// Create the main panel.
		mainPanel = new JPanel(new GridBagLayout());
		mainPanel.setName("MainPanel");

		// Install the tabbed pane in the main panel.
		constraints = new GridBagConstraints();
		// The tabbed pane fills the single cell at column 0, row 0 of the main panel.
		add(mainPanel, tabbedPane, constraints, 0, 0, 1, 1);
	} // end initializeComponents()

	/**
	 * <p>
	 * Set the Apply and OK button state based on whether changes were made
	 * and whether the active tab's panel is valid.
	 * </p>
	 */
	protected void setButtonStatus() {
		boolean enableButton;

		// Should an OK or Apply button be enabled?
		if (getChangesMade()) {
			// With no tab selected the index is -1, which falls to the default case and keeps the
			// buttons disabled.
			switch (getActiveTab()) {
			case PASSWORD_PANEL:
				// Evaluate whether the passwords panel is valid.
				enableButton = validatePasswordsPanel();
				break;
			case PRIVILEGE_PANEL:
				// The privilege and user tabs are not validated here, so any change on them
				// enables OK and Apply.
				enableButton = true;
				break;
			case TIMEOUT_PANEL:
				enableButton = validateTimeoutPanel();
				break;
			case DEFAULTS_PANEL:
				enableButton = validateDefaultsPanel();
				break;
			case USER_PANEL:
				enableButton = true;
				break;
			default:
				enableButton = false;
			}
		} else {
			enableButton = false;
		}

		// OK and Apply always share one state; with no changes made both stay disabled whatever
		// tab is active.
		enableOkButton(enableButton);
		enableApplyButton(enableButton);
	} // end setButtonStatus()

	public void setVisible(boolean visible) {
		try {
			if (visible) {
				// Start by selecting the first tab.
				getTabbedPane().setSelectedIndex(0);
				getPasswordField().requestFocusInWindow();
			}
		} catch (RuntimeException runtime) {
			// A failure while selecting the tab or setting focus is only printed, so the dialog is
			// still shown.
			handleException(runtime);
		}
		super.setVisible(visible);
	}

	private void handleException(RuntimeException runtime) {
		runtime.printStackTrace(System.err);
	}

} // end class EditUsrPrflTabbedDialog
