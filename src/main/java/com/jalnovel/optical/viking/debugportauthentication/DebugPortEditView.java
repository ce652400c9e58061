/*
 * Builds a Swing dialog that shows one shelf's debug port authentication settings and lets them be
 * edited, while the behaviour itself is attached from outside. The constructor copies each setting
 * string from a DebugPortAuthStatusPair into fields. It then runs initialize, whose content pane
 * pulls in every widget through lazy getters. Each getter creates its widget on first call and
 * preselects it from those copied strings. The widgets sit in a two-column grid of labels and
 * controls above an OK/Cancel/Help row. Callers wire behaviour by adding and removing
 * ActionListeners and KeyListeners through the listener methods, and setBusy switches whether the
 * window's close control does anything.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.SortedJComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * View for the debug port authentication settings edit dialog
 * 
 */
class DebugPortEditView extends JBusyDialog implements DebugPortResourceAdapter, WidgetConstantsI {

	/**
	 * Each widget field starts null and is filled once by its lazy getter. The getters test for
	 * null, so calling one again returns the same instance instead of building a second widget.
	 */
	private JPanel debugPortEditAuthSettingsContentPane = null;
	private JPanel debugPortEditAuthSettingsSettingsPanel = null;
	private JLabel debugPortEditAuthSettingsShelfLabel = null;
	private JMarginTextField debugPortEditAuthSettingsShelfTextField = null;
	private JCheckBox debugPortEditAuthSettingsBroadCastCheckBox = null;
	private JLabel debugPortEditAuthSettingsAuthStatusLabel = null;
	private SortedJComboBox debugPortEditAuthSettingsAuthStatusComboBox = null;
	private JLabel debugPortEditAuthSettingsHostOnlyStatusLabel = null;
	private SortedJComboBox debugPortEditAuthSettingsHostOnlyStatusComboBox = null;
	private JLabel debugPortEditAuthSettingsGrpcUpcLabel = null; 
	private SortedJComboBox debugPortEditAuthSettingsGrpcUpcComboBox = null;
	private JLabel serverCertExpWarningPeriodLabel = null;
	private NumberEntryField serverCertExpWarningPeriodTextFiled = null;
	private JLabel validationCertExpWarningPeriodLabel = null;
	private NumberEntryField validationCertExpWarningPeriodTextFiled = null;
	private JLabel debugPortEditAuthSettingsZeroizationModeLabel = null;
	private SortedJComboBox debugPortEditAuthSettingsZeroizationModeComboBox = null;
	private JLabel debugPortEditAuthSettingsAutoTerminateLabel = null;
	private SortedJComboBox debugPortEditAuthSettingsAutoTerminateComboBox = null;
	private JLabel debugPortEditChallengeResponseFlagLabel = null;
	private SortedJComboBox debugPortEditChallengeResponseComboBox = null;
	private JPanel debugPortEditAuthSettingsEditButtonsPanel = null;
	private JButton debugPortEditAuthSettingsOKButton = null;
	private JButton debugPortEditAuthSettingsCancelButton = null;
	private JButton debugPortEditAuthSettingsHelpButton = null;
	

	/**
	 * Setting strings copied from the pair in the constructor. The combo box and number field
	 * getters read them only when they first build their widgets, so they must all be assigned
	 * before initialize runs.
	 */
	private String shelfAID ;
	private String status;
	private String hostOnlyStatus;
	private String grpcUPC;
	private String validationCertExpPeriod;
	private String serverCertExpPeriod;
	private String mode;
	private String autoTerminatemode;
	private String challengeResponse;

	/**
	 * Product selected in navigation when the dialog was built. Here it only decides whether the
	 * shelf name shown gets a bay ID.
	 */
	Viking viking = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            parent frame
	 * @param pair
	 *            current settings of the selected shelf
	 */
	DebugPortEditView(Frame parent, DebugPortAuthStatusPair pair) {
		super(parent, true);
		// The selected product is cast directly. A selection that is not a Viking throws
		// ClassCastException out of the constructor, while a null selection passes the cast and
		// falls through to the plain shelf name below.
		Object namItem = Context.getNavigationServicesI().getSelectedProduct();
		viking = (Viking)namItem;
		// With bay IDs supported, the shelf AID displayed is the pair's shelf passed through
		// appendBayId; otherwise the pair's shelf string is shown unchanged.
		if (viking !=null && viking.isBayIDSupported()) {
			shelfAID = viking.appendBayId(pair.getShelf());
		} else {
			shelfAID=pair.getShelf();
		}
		status = pair.getAuthenticationStatus();
		hostOnlyStatus = pair.getHostOnlyStatus();	
		grpcUPC = pair.getGrpcUPC();	
		serverCertExpPeriod = pair.getServerCertExpPeriod();
		validationCertExpPeriod = pair.getValidationCertExpPeriod();
		mode =pair.getZeroizationMode();
		autoTerminatemode =pair.getAutoTerminateMode();
		challengeResponse =pair.getChallengeResponse();
		// initialize has to come after the assignments above, because the widget getters it
		// triggers read those fields to set initial text and selections.
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// A RuntimeException anywhere in this setup is printed and swallowed, so the constructor
		// still returns a dialog even if it is only partly built.
		try {
			setTitle(bundle.getStringSafely("dialogTitle.edit"));
			setResizable(false);
			setName("DebugPortAuthenticationSettingsEditDialog");
			// Setting the content pane builds the whole widget tree through the lazy getters. pack
			// then sizes the window from those widgets' preferred sizes before WidgetUtilities
			// applies its own dialog size.
			setContentPane(getDialogContentPane());
			this.pack();
			WidgetUtilities.setDialogSize(this);
			setResizable(false);
			// Cancel, not OK, is the default button, so pressing Enter in the dialog fires
			// Cancel's listeners rather than submitting the edit.
			this.getRootPane().setDefaultButton(getCancelButton());
			// Registers the help topic for the root pane; dispose later passes a null ID to the
			// same call to clear it.
			HelpSystem.setHelpIDForAll(getRootPane(), "sm.ome.r6.editdebugauthentication.dialog");
		} catch (java.lang.RuntimeException ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Listener registration goes through the lazy getters, so it works whether or not the widget
	 * exists yet.
	 */
	void addOKButtonListener(ActionListener listener) {
		getOKButton().addActionListener(listener);
	}

	void addCancelButtonListener(ActionListener listener) {
		getCancelButton().addActionListener(listener);
	}

	void addHelpButtonListener(ActionListener listener) {
		getHelpButton().addActionListener(listener);
	}

	/**
	 * The lazy getters share one pattern: create the widget on first call and give it a component
	 * name. On a RuntimeException they print it and return whatever the field holds, which can be
	 * null.
	 */
	JButton getOKButton() {
		if (debugPortEditAuthSettingsOKButton == null) {
			try {
				debugPortEditAuthSettingsOKButton = new JButton(OK);
				debugPortEditAuthSettingsOKButton.setName("OKButton");
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditAuthSettingsOKButton;
	}

	/**
	 * This method initializes the cancel button
	 */
	private JButton getCancelButton() {
		if (debugPortEditAuthSettingsCancelButton == null) {
			try {
				debugPortEditAuthSettingsCancelButton = new JButton(CANCEL);
				debugPortEditAuthSettingsCancelButton.setName("CancelButton");
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditAuthSettingsCancelButton;
	}

	private JLabel getAuthStatusLabel() {
		if (debugPortEditAuthSettingsAuthStatusLabel == null) {
			try {
				debugPortEditAuthSettingsAuthStatusLabel = new JLabel(bundle.getStringSafely("label.status"));
				// Several labels share this component name, so code that looks components up by
				// name cannot tell them apart.
				debugPortEditAuthSettingsAuthStatusLabel.setName("EditAlternateLabel");
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditAuthSettingsAuthStatusLabel;
	}

	JLabel getZeroizationModeLabel() {
		if (debugPortEditAuthSettingsZeroizationModeLabel == null) {
			try {
				debugPortEditAuthSettingsZeroizationModeLabel = new JLabel(bundle.getStringSafely("label.zeroizationmode"));
				debugPortEditAuthSettingsZeroizationModeLabel.setName("EditAlternateLabel");
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditAuthSettingsZeroizationModeLabel;
	}

	JLabel getAutoTerminateLabel() {
		if (debugPortEditAuthSettingsAutoTerminateLabel == null) {
			try {
				debugPortEditAuthSettingsAutoTerminateLabel = new JLabel(bundle.getStringSafely("label.autoterminatemode"));
				debugPortEditAuthSettingsAutoTerminateLabel.setName("EditAlternateLabel");
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditAuthSettingsAutoTerminateLabel;
	}

	JLabel getChallengeResponseFlagLabel() {
		if (debugPortEditChallengeResponseFlagLabel == null) {
			try {
				debugPortEditChallengeResponseFlagLabel = new JLabel(bundle.getStringSafely("label.challengeresponseauth"));
				debugPortEditChallengeResponseFlagLabel.setName("EditAlternateLabel");
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditChallengeResponseFlagLabel;
	}

	private JLabel getHostOnlyStatusLabel() {
		// This getter and the label getters after it have no try block. An exception from the
		// bundle or the JLabel reaches the caller; when that caller is getEditSettingsPanel, it is
		// caught there and the remaining rows are not added.
		if (debugPortEditAuthSettingsHostOnlyStatusLabel == null) {

			debugPortEditAuthSettingsHostOnlyStatusLabel = new JLabel(bundle.getStringSafely("label.hostonly"));
			debugPortEditAuthSettingsHostOnlyStatusLabel.setName("EditAlternateHostOnlyLabel");

		}
		return debugPortEditAuthSettingsHostOnlyStatusLabel;
	}

	public JLabel getGrpcUpcLabel() {
		
		if (debugPortEditAuthSettingsGrpcUpcLabel == null) {
			
			debugPortEditAuthSettingsGrpcUpcLabel = new JLabel(bundle.getStringSafely("label.grpcupc")); 
			debugPortEditAuthSettingsGrpcUpcLabel.setName("EditGrpcUpcLabel");
		}
		return debugPortEditAuthSettingsGrpcUpcLabel;
	}
	public JLabel getServerCertExpWarningPeriodLabel() {
		if (serverCertExpWarningPeriodLabel == null) {
			serverCertExpWarningPeriodLabel = new JLabel(bundle.getStringSafely("label.scertexwrn"));
			serverCertExpWarningPeriodLabel.setName("ServerCertExpWarningPeriodLabel");
		}
		return serverCertExpWarningPeriodLabel;
	}
	public JLabel getValidationCertExpWarningPeriodLabel() {
		if (validationCertExpWarningPeriodLabel == null) {
			validationCertExpWarningPeriodLabel = new JLabel(bundle.getStringSafely("label.vcertexwrn"));
			validationCertExpWarningPeriodLabel.setName("ValidationCertExpWarningPeriodLabel");
		}
		return validationCertExpWarningPeriodLabel;
	}

	private JPanel getEditButtonsPanel() {
		if (debugPortEditAuthSettingsEditButtonsPanel == null) {
			// The panel field is assigned before the add calls below. Each recursive
			// getEditButtonsPanel() therefore returns this same panel, whereas calling it before
			// the assignment would recurse without end.
			try {
				debugPortEditAuthSettingsEditButtonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 0));
				debugPortEditAuthSettingsEditButtonsPanel.setName("EditButtonsPanel");
				this.getEditButtonsPanel().add(this.getOKButton());
				this.getEditButtonsPanel().add(this.getCancelButton());
				this.getEditButtonsPanel().add(this.getHelpButton());
				Component[] buttons = { this.getOKButton(), this.getCancelButton(), this.getHelpButton() };
				// The three buttons are handed to WidgetUtilities together with 75 and 21 so they
				// are sized as a group after being added.
				WidgetUtilities.matchBothWidth(buttons, 75, 21);

			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditAuthSettingsEditButtonsPanel;
	}

	/**
	 * Both items, ENABLE and DISABLE, are added, but the stored status is compared with ENABLED,
	 * ignoring case. Any other value, an empty string included, preselects DISABLE. A null status
	 * throws NullPointerException, since this getter has no try block.
	 */
	SortedJComboBox getAuthStatusComboBox() {
		if (debugPortEditAuthSettingsAuthStatusComboBox == null) {
			debugPortEditAuthSettingsAuthStatusComboBox = new SortedJComboBox();
			debugPortEditAuthSettingsAuthStatusComboBox.setName("EditFallbackComboBox");
			debugPortEditAuthSettingsAuthStatusComboBox.addItem(ENABLE);
			debugPortEditAuthSettingsAuthStatusComboBox.addItem(DISABLE);
			if (status.equalsIgnoreCase(ENABLED)) {
				debugPortEditAuthSettingsAuthStatusComboBox.setSelectedItem(ENABLE);
			} else {
				debugPortEditAuthSettingsAuthStatusComboBox.setSelectedItem(DISABLE);
			}
			// The field is already set at this point, so this call returns the new box itself. Its
			// own preferred width is kept and only the height is forced to 21 pixels.
			Dimension size = getAuthStatusComboBox().getPreferredSize();
			size.height = 21;
			debugPortEditAuthSettingsAuthStatusComboBox.setPreferredSize(size);
		}
		return debugPortEditAuthSettingsAuthStatusComboBox;
	}

	/**
	 * Follows the same enable/disable pattern, driven by the zeroization mode string.
	 */
	SortedJComboBox getZeroizationModeComboBox() {
		if (debugPortEditAuthSettingsZeroizationModeComboBox == null) {
			debugPortEditAuthSettingsZeroizationModeComboBox = new SortedJComboBox();
			debugPortEditAuthSettingsZeroizationModeComboBox.setName("EditFallbackComboBox");
			debugPortEditAuthSettingsZeroizationModeComboBox.addItem(ENABLE);
			debugPortEditAuthSettingsZeroizationModeComboBox.addItem(DISABLE);
			if (mode.equalsIgnoreCase(ENABLED)) {
				debugPortEditAuthSettingsZeroizationModeComboBox.setSelectedItem(ENABLE);
			} else {
				debugPortEditAuthSettingsZeroizationModeComboBox.setSelectedItem(DISABLE);
			}
			// The width comes from the authentication status box, which is built first if needed.
			// This box, the auto-terminate box and the challenge response box therefore share its
			// preferred width.
			Dimension size = getAuthStatusComboBox().getPreferredSize();
			size.height = 21;
			debugPortEditAuthSettingsZeroizationModeComboBox.setPreferredSize(size);
		}
		return debugPortEditAuthSettingsZeroizationModeComboBox;
	}

	/**
	 * Follows the same enable/disable pattern, driven by autoTerminatemode.
	 */
	SortedJComboBox getAutoTerminateComboBox() {
		if (debugPortEditAuthSettingsAutoTerminateComboBox == null) {
			debugPortEditAuthSettingsAutoTerminateComboBox = new SortedJComboBox();
			debugPortEditAuthSettingsAutoTerminateComboBox.setName("EditFallbackComboBox");
			debugPortEditAuthSettingsAutoTerminateComboBox.addItem(ENABLE);
			debugPortEditAuthSettingsAutoTerminateComboBox.addItem(DISABLE);
			if (autoTerminatemode.equalsIgnoreCase(ENABLED)) {
				debugPortEditAuthSettingsAutoTerminateComboBox.setSelectedItem(ENABLE);
			} else {
				debugPortEditAuthSettingsAutoTerminateComboBox.setSelectedItem(DISABLE);
			}
			Dimension size = getAuthStatusComboBox().getPreferredSize();
			size.height = 21;
			debugPortEditAuthSettingsAutoTerminateComboBox.setPreferredSize(size);
		}
		return debugPortEditAuthSettingsAutoTerminateComboBox;
	}

	/**
	 * Follows the same enable/disable pattern, driven by the challenge response string.
	 */
	SortedJComboBox getEditChallengeResponseComboBox() {
		if (debugPortEditChallengeResponseComboBox == null) {
			debugPortEditChallengeResponseComboBox = new SortedJComboBox();
			debugPortEditChallengeResponseComboBox.setName("EditFallbackComboBox");
			debugPortEditChallengeResponseComboBox.addItem(ENABLE);
			debugPortEditChallengeResponseComboBox.addItem(DISABLE);
			if (challengeResponse.equalsIgnoreCase(ENABLED)) {
				debugPortEditChallengeResponseComboBox.setSelectedItem(ENABLE);
			} else {
				debugPortEditChallengeResponseComboBox.setSelectedItem(DISABLE);
			}
			Dimension size = getAuthStatusComboBox().getPreferredSize();
			size.height = 21;
			debugPortEditChallengeResponseComboBox.setPreferredSize(size);
		}
		return debugPortEditChallengeResponseComboBox;
	}

	/**
	 * Offers the fixed items "1" to "5" and preselects the one equal to grpcUPC. A value outside
	 * that set makes no setSelectedItem call, so the box keeps whatever selection it had once the
	 * items were added; a null grpcUPC throws NullPointerException.
	 */
	public SortedJComboBox getGrpcUpcComboBox() {
		if (debugPortEditAuthSettingsGrpcUpcComboBox == null) {
			debugPortEditAuthSettingsGrpcUpcComboBox = new SortedJComboBox();
			debugPortEditAuthSettingsGrpcUpcComboBox.setName("EditGrpcUpcComboBox");
			debugPortEditAuthSettingsGrpcUpcComboBox.addItem("1");
			debugPortEditAuthSettingsGrpcUpcComboBox.addItem("2");
			debugPortEditAuthSettingsGrpcUpcComboBox.addItem("3");
			debugPortEditAuthSettingsGrpcUpcComboBox.addItem("4");
			debugPortEditAuthSettingsGrpcUpcComboBox.addItem("5");
			if (grpcUPC.equalsIgnoreCase("1")) {
				debugPortEditAuthSettingsGrpcUpcComboBox.setSelectedItem("1");
			}
			else if (grpcUPC.equalsIgnoreCase("2")) {
				debugPortEditAuthSettingsGrpcUpcComboBox.setSelectedItem("2");
			}
			else if (grpcUPC.equalsIgnoreCase("3")) {
				debugPortEditAuthSettingsGrpcUpcComboBox.setSelectedItem("3");
			}
			else if (grpcUPC.equalsIgnoreCase("4")) {
				debugPortEditAuthSettingsGrpcUpcComboBox.setSelectedItem("4");
			}
			else if (grpcUPC.equalsIgnoreCase("5")) {
				debugPortEditAuthSettingsGrpcUpcComboBox.setSelectedItem("5");
			}
			// Takes its width from the host-only box, and creates that box here if it does not
			// exist yet.
			Dimension size = getHostOnlyStatusComboBox().getPreferredSize();
			size.height = 21;
			debugPortEditAuthSettingsGrpcUpcComboBox.setPreferredSize(size);
		}
		return debugPortEditAuthSettingsGrpcUpcComboBox;
	}

	SortedJComboBox getHostOnlyStatusComboBox() {
		if (debugPortEditAuthSettingsHostOnlyStatusComboBox == null) {
			debugPortEditAuthSettingsHostOnlyStatusComboBox = new SortedJComboBox();
			debugPortEditAuthSettingsHostOnlyStatusComboBox.setName("EditHostOnlyComboBox");
			// Items are ON and OFF, and the stored value is compared with ON itself rather than
			// with a separate constant. Anything not equal to ON, ignoring case, preselects OFF.
			debugPortEditAuthSettingsHostOnlyStatusComboBox.addItem(ON);
			debugPortEditAuthSettingsHostOnlyStatusComboBox.addItem(OFF);
			if (hostOnlyStatus.equalsIgnoreCase(ON)) {
				debugPortEditAuthSettingsHostOnlyStatusComboBox.setSelectedItem(ON);
			} else {
				debugPortEditAuthSettingsHostOnlyStatusComboBox.setSelectedItem(OFF);
			}
			// The field is already assigned, so this returns the box being built and keeps its own
			// preferred width.
			Dimension size = getHostOnlyStatusComboBox().getPreferredSize();
			size.height = 21;
			debugPortEditAuthSettingsHostOnlyStatusComboBox.setPreferredSize(size);
		}
		return debugPortEditAuthSettingsHostOnlyStatusComboBox;
	}

	/**
	 * Lays out a two-column grid. Labels go in column 0, anchored east with a 4-pixel right gap,
	 * and controls go in column 1, anchored west. Rows with an explicit index are shelf (0),
	 * authentication status (2), host-only (3), GrpcUpc (4), the server and validation warning
	 * period fields (5 and 6), zeroization (7), auto-terminate (8) and challenge response (9).
	 */
	private JPanel getEditSettingsPanel() {
		if (debugPortEditAuthSettingsSettingsPanel == null) {
			try {

				debugPortEditAuthSettingsSettingsPanel = new JPanel();
				debugPortEditAuthSettingsSettingsPanel.setName("EditSettingsPanel");
				debugPortEditAuthSettingsSettingsPanel.setLayout(new GridBagLayout());

				// The shelf field and the broadcast check box are passed with 75 and 21 to
				// WidgetUtilities.matchWidth before either is added to the grid.
				Component[] fields = { this.getShelfTextField(), this.getBroadCastCheckBox() };
				WidgetUtilities.matchWidth(fields, 75, 21);

				GridBagConstraints cLabel = new GridBagConstraints();
				cLabel.gridx = 0;
				cLabel.gridy = 0;
				cLabel.fill = GridBagConstraints.NONE;
				cLabel.anchor = GridBagConstraints.EAST;
				cLabel.insets = new Insets(4, 4, 4, 4);
				// The recursive getEditSettingsPanel() returns the panel assigned above, so that
				// assignment must stay ahead of this first add.
				this.getEditSettingsPanel().add(this.getShelfLabel(), cLabel);

				GridBagConstraints cField = new GridBagConstraints();
				cField.gridx = 1;
				cField.gridy = 0;
				cField.anchor = GridBagConstraints.NORTHWEST;
				cField.weightx = 1;
				cField.insets = new Insets(0, 0, 0, 0);
				this.getEditSettingsPanel().add(this.getShelfTextField(), cField);

				// The broadcast check box goes in column 1; these constraints set no row index of
				// their own.
				GridBagConstraints cBroadCastCheckBox = new GridBagConstraints();
				cBroadCastCheckBox.gridx = 1;
				cLabel.gridy = 1;
				cBroadCastCheckBox.anchor = GridBagConstraints.WEST;
				cBroadCastCheckBox.weightx = 0;
				cBroadCastCheckBox.insets = new Insets(0, 0, 0, 0);
				this.getEditSettingsPanel().add(this.getBroadCastCheckBox(), cBroadCastCheckBox);

				GridBagConstraints cAlternateLabel = new GridBagConstraints();
				cAlternateLabel.gridx = 0;
				cAlternateLabel.gridy = 2;
				cAlternateLabel.anchor = GridBagConstraints.EAST;
				cAlternateLabel.insets = new Insets(0, 0, 0, 4);
				this.getEditSettingsPanel().add(this.getAuthStatusLabel(), cAlternateLabel);

				GridBagConstraints cAlternateComboBox = new GridBagConstraints();
				cAlternateComboBox.gridx = 1;
				cAlternateComboBox.gridy = 2;
				cAlternateComboBox.insets = new Insets(0, 0, 0, 0);
				cAlternateComboBox.anchor = GridBagConstraints.WEST;
				// Weights of 1 on the control cells let the grid give extra space to these rows
				// and to column 1; the label cells keep the default weight of 0.
				cAlternateComboBox.weightx = 1;
				cAlternateComboBox.weighty = 1;
				this.getEditSettingsPanel().add(this.getAuthStatusComboBox(), cAlternateComboBox);

				GridBagConstraints cAlternateHostOnlyLabel = new GridBagConstraints();
				cAlternateHostOnlyLabel.gridx = 0;
				cAlternateHostOnlyLabel.gridy = 3;
				cAlternateHostOnlyLabel.anchor = GridBagConstraints.EAST;
				cAlternateHostOnlyLabel.insets = new Insets(0, 0, 0, 4);
				this.getEditSettingsPanel().add(this.getHostOnlyStatusLabel(), cAlternateHostOnlyLabel);

				GridBagConstraints cAlternateHostOnlyComboBox = new GridBagConstraints();
				cAlternateHostOnlyComboBox.gridx = 1;
				cAlternateHostOnlyComboBox.gridy = 3;
				cAlternateHostOnlyComboBox.insets = new Insets(0, 0, 0, 0);
				cAlternateHostOnlyComboBox.anchor = GridBagConstraints.WEST;
				cAlternateHostOnlyComboBox.weightx = 1;
				cAlternateHostOnlyComboBox.weighty = 1;
				this.getEditSettingsPanel().add(this.getHostOnlyStatusComboBox(), cAlternateHostOnlyComboBox);

				
				GridBagConstraints cGrpcUpcLabel = new GridBagConstraints();
				cGrpcUpcLabel.gridx = 0;
				cGrpcUpcLabel.gridy = 4;
				cGrpcUpcLabel.anchor = GridBagConstraints.EAST;
				cGrpcUpcLabel.insets = new Insets(0, 0, 0, 4);
				this.getEditSettingsPanel().add(this.getGrpcUpcLabel(), cGrpcUpcLabel);

				GridBagConstraints cGrpcUpcComboBox = new GridBagConstraints();
				cGrpcUpcComboBox.gridx = 1;
				cGrpcUpcComboBox.gridy = 4;
				cGrpcUpcComboBox.insets = new Insets(0, 0, 0, 0);
				cGrpcUpcComboBox.anchor = GridBagConstraints.WEST;
				cGrpcUpcComboBox.weightx = 1;
				cGrpcUpcComboBox.weighty = 1;
				this.getEditSettingsPanel().add(this.getGrpcUpcComboBox(), cGrpcUpcComboBox);
				
				GridBagConstraints cServerCertExpPeriodLabel = new GridBagConstraints();
				cServerCertExpPeriodLabel.gridx = 0;
				cServerCertExpPeriodLabel.gridy = 5;
				cServerCertExpPeriodLabel.anchor = GridBagConstraints.EAST;
				cServerCertExpPeriodLabel.insets = new Insets(0, 0, 0, 4);
				this.getEditSettingsPanel().add(this.getServerCertExpWarningPeriodLabel(), cServerCertExpPeriodLabel);

				GridBagConstraints cServerCertExpPeriodTextField = new GridBagConstraints();
				cServerCertExpPeriodTextField.gridx = 1;
				cServerCertExpPeriodTextField.gridy = 5;
				cServerCertExpPeriodTextField.insets = new Insets(0, 0, 0, 0);
				cServerCertExpPeriodTextField.anchor = GridBagConstraints.WEST;
				cServerCertExpPeriodTextField.weightx = 1;
				cServerCertExpPeriodTextField.weighty = 1;
				this.getEditSettingsPanel().add(this.getServerCertExpWarningPeriodTextFiled(), cServerCertExpPeriodTextField);

				GridBagConstraints cValidationCertExpPeriodLabel = new GridBagConstraints();
				cValidationCertExpPeriodLabel.gridx = 0;
				cValidationCertExpPeriodLabel.gridy = 6;
				cValidationCertExpPeriodLabel.anchor = GridBagConstraints.EAST;
				cValidationCertExpPeriodLabel.insets = new Insets(0, 0, 0, 4);
				this.getEditSettingsPanel().add(this.getValidationCertExpWarningPeriodLabel(), cValidationCertExpPeriodLabel);

				GridBagConstraints cValidationCertExpPeriodTextField = new GridBagConstraints();
				cValidationCertExpPeriodTextField.gridx = 1;
				cValidationCertExpPeriodTextField.gridy = 6;
				cValidationCertExpPeriodTextField.insets = new Insets(0, 0, 0, 0);
				cValidationCertExpPeriodTextField.anchor = GridBagConstraints.WEST;
				cValidationCertExpPeriodTextField.weightx = 1;
				cValidationCertExpPeriodTextField.weighty = 1;
				this.getEditSettingsPanel().add(this.getValidationCertExpWarningPeriodTextFiled(), cValidationCertExpPeriodTextField);

				GridBagConstraints zeroizationLabel = new GridBagConstraints();
				zeroizationLabel.gridx = 0;
				zeroizationLabel.gridy = 7;
				zeroizationLabel.anchor = GridBagConstraints.EAST;
				zeroizationLabel.insets = new Insets(0, 0, 0, 4);
				this.getEditSettingsPanel().add(this.getZeroizationModeLabel(), zeroizationLabel);

				GridBagConstraints cZeroizationComboBox = new GridBagConstraints();
				cZeroizationComboBox.gridx = 1;
				cZeroizationComboBox.gridy = 7;
				cZeroizationComboBox.insets = new Insets(0, 0, 0, 0);
				cZeroizationComboBox.anchor = GridBagConstraints.WEST;
				cZeroizationComboBox.weightx = 1;
				cZeroizationComboBox.weighty = 1;
				this.getEditSettingsPanel().add(this.getZeroizationModeComboBox(), cZeroizationComboBox);

				GridBagConstraints autoTerminationLabel = new GridBagConstraints();
				autoTerminationLabel.gridx = 0;
				autoTerminationLabel.gridy = 8;
				autoTerminationLabel.anchor = GridBagConstraints.EAST;
				autoTerminationLabel.insets = new Insets(0, 0, 0, 4);
				this.getEditSettingsPanel().add(this.getAutoTerminateLabel(), autoTerminationLabel);

				GridBagConstraints autoTerminationComboBox = new GridBagConstraints();
				autoTerminationComboBox.gridx = 1;
				autoTerminationComboBox.gridy = 8;
				autoTerminationComboBox.insets = new Insets(0, 0, 0, 0);
				autoTerminationComboBox.anchor = GridBagConstraints.WEST;
				autoTerminationComboBox.weightx = 1;
				autoTerminationComboBox.weighty = 1;
				this.getEditSettingsPanel().add(this.getAutoTerminateComboBox(), autoTerminationComboBox);

				GridBagConstraints challengeResponseFlagLabel = new GridBagConstraints();
				challengeResponseFlagLabel.gridx = 0;
				challengeResponseFlagLabel.gridy = 9;
				challengeResponseFlagLabel.anchor = GridBagConstraints.EAST;
				challengeResponseFlagLabel.insets = new Insets(0, 0, 0, 4);
				this.getEditSettingsPanel().add(this.getChallengeResponseFlagLabel(), challengeResponseFlagLabel);

				GridBagConstraints debugPortEditChallengeResponseComboBox = new GridBagConstraints();
				debugPortEditChallengeResponseComboBox.gridx = 1;
				debugPortEditChallengeResponseComboBox.gridy = 9;
				debugPortEditChallengeResponseComboBox.insets = new Insets(0, 0, 0, 0);
				debugPortEditChallengeResponseComboBox.anchor = GridBagConstraints.WEST;
				debugPortEditChallengeResponseComboBox.weightx = 1;
				debugPortEditChallengeResponseComboBox.weighty = 1;
				this.getEditSettingsPanel().add(this.getEditChallengeResponseComboBox(), debugPortEditChallengeResponseComboBox);

			} catch (java.lang.RuntimeException ivjExc) {
				// An exception from any getter ends the layout at that row. The rows already added
				// stay, and the partly filled panel is still returned.
				handleException(ivjExc);
			}
		}

		return debugPortEditAuthSettingsSettingsPanel;
	}

	private JLabel getShelfLabel() {
		if (debugPortEditAuthSettingsShelfLabel == null) {
			try {
				debugPortEditAuthSettingsShelfLabel = new JLabel(bundle.getStringSafely("label.shelf"));
				debugPortEditAuthSettingsShelfLabel.setName("EditStatusLabel");
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditAuthSettingsShelfLabel;
	}

	JMarginTextField getShelfTextField() {
		if (debugPortEditAuthSettingsShelfTextField == null) {
			try {

				// Read-only display of the shelf AID, fixed at 280 by 21 pixels as its minimum,
				// preferred and maximum size.
				debugPortEditAuthSettingsShelfTextField = new JMarginTextField(8);
				debugPortEditAuthSettingsShelfTextField.setText(shelfAID);
				debugPortEditAuthSettingsShelfTextField.setEditable(false);
				debugPortEditAuthSettingsShelfTextField.setName("ShelfSelected");
				debugPortEditAuthSettingsShelfTextField.setMinimumSize(new Dimension(280, 21));
				debugPortEditAuthSettingsShelfTextField.setPreferredSize(new Dimension(280, 21));
				debugPortEditAuthSettingsShelfTextField.setMaximumSize(new Dimension(280, 21));

			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditAuthSettingsShelfTextField;
	}

	public NumberEntryField getValidationCertExpWarningPeriodTextFiled() {
		if (validationCertExpWarningPeriodTextFiled == null) {
			try {
				// Starts with the stored validation period text and gets range bounds of 0 and
				// 180.
				validationCertExpWarningPeriodTextFiled = new NumberEntryField(8);
				validationCertExpWarningPeriodTextFiled.setText(validationCertExpPeriod);
				validationCertExpWarningPeriodTextFiled.setName("ValidationCertExpWarningPeriodTextFiled");
				validationCertExpWarningPeriodTextFiled.setRange(0L, 180L);
				validationCertExpWarningPeriodTextFiled.setMinimumSize(new Dimension(280, 21));
				validationCertExpWarningPeriodTextFiled.setPreferredSize(new Dimension(280, 21));
				validationCertExpWarningPeriodTextFiled.setMaximumSize(new Dimension(280, 21));
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return validationCertExpWarningPeriodTextFiled;
	}

	public NumberEntryField getServerCertExpWarningPeriodTextFiled() {
		if (serverCertExpWarningPeriodTextFiled == null) {
			try {
				// Starts with the stored server period text and gets range bounds of 14 and 365.
				// This lower bound is higher than the validation field's.
				serverCertExpWarningPeriodTextFiled = new NumberEntryField(8);
				serverCertExpWarningPeriodTextFiled.setText(serverCertExpPeriod);
				serverCertExpWarningPeriodTextFiled.setRange(14L, 365L);
				serverCertExpWarningPeriodTextFiled.setName("ServerCertExpWarningPeriodTextFiled");
				serverCertExpWarningPeriodTextFiled.setMinimumSize(new Dimension(280, 21));
				serverCertExpWarningPeriodTextFiled.setPreferredSize(new Dimension(280, 21));
				serverCertExpWarningPeriodTextFiled.setMaximumSize(new Dimension(280, 21));

			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return serverCertExpWarningPeriodTextFiled;
	}

	/**
	 * This method initializes the broadcast check box
	 */
	JCheckBox getBroadCastCheckBox() {
		if (debugPortEditAuthSettingsBroadCastCheckBox == null) {
			try {
				// Created with no initial checked state taken from the pair. Nothing in this view
				// reads its value, so callers query it through the getter or a listener.
				debugPortEditAuthSettingsBroadCastCheckBox = new JCheckBox();
				debugPortEditAuthSettingsBroadCastCheckBox.setName("BroadCastCheckBox");
				debugPortEditAuthSettingsBroadCastCheckBox.setMinimumSize(new Dimension(280, 21));
				debugPortEditAuthSettingsBroadCastCheckBox.setPreferredSize(new Dimension(280, 21));
				debugPortEditAuthSettingsBroadCastCheckBox.setMaximumSize(new Dimension(280, 21));
				debugPortEditAuthSettingsBroadCastCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
				debugPortEditAuthSettingsBroadCastCheckBox.setText(bundle.getStringSafely("label.broadcast"));
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditAuthSettingsBroadCastCheckBox;
	}

	/**
	 * This method initializes the help button
	 */
	private JButton getHelpButton() {
		if (debugPortEditAuthSettingsHelpButton == null) {
			try {
				debugPortEditAuthSettingsHelpButton = new JButton(HELP);
				debugPortEditAuthSettingsHelpButton.setName("HelpButton");
			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditAuthSettingsHelpButton;
	}

	private JPanel getDialogContentPane() {
		if (debugPortEditAuthSettingsContentPane == null) {
			try {
				// The settings panel goes in row 0 and the button panel in row 1. Only the button
				// panel has fill BOTH, so it stretches across its cell.
				debugPortEditAuthSettingsContentPane = new JPanel(new GridBagLayout());
				debugPortEditAuthSettingsContentPane.setName("DialogContentPane");
				debugPortEditAuthSettingsContentPane.setLayout(new GridBagLayout());
				GridBagConstraints cSharedSecretPanel = new GridBagConstraints();
				cSharedSecretPanel.gridx = 0;
				cSharedSecretPanel.gridy = 0;
				cSharedSecretPanel.weighty = 1;
				cSharedSecretPanel.weightx = 2;
				cSharedSecretPanel.insets = new Insets(20, 12, 12, 12);
				// As with the other panels, the recursive getter returns the field assigned above.
				getDialogContentPane().add(this.getEditSettingsPanel(), cSharedSecretPanel);

				GridBagConstraints cButtonPanel = new GridBagConstraints();
				cButtonPanel.gridx = 0;
				cButtonPanel.gridy = 1;
				cButtonPanel.fill = GridBagConstraints.BOTH;
				cButtonPanel.weightx = 1;
				cButtonPanel.weighty = 1;
				cButtonPanel.insets = new Insets(0, 12, 12, 12);
				getDialogContentPane().add(this.getEditButtonsPanel(), cButtonPanel);

			} catch (java.lang.RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return debugPortEditAuthSettingsContentPane;
	}

	/**
	 * This is the whole error handling: the stack trace goes to standard error and execution
	 * continues, which can leave the widget being built null.
	 */
	private void handleException(RuntimeException e) {
		e.printStackTrace(System.err);
	}

	/**
	 * Removal goes through the same lazy getters. Swing ignores removal of a listener that was
	 * never added.
	 */
	void removeCancelButtonListener(ActionListener listener) {
		getCancelButton().removeActionListener(listener);
	}

	void removeHelpButtonListener(ActionListener listener) {
		getHelpButton().removeActionListener(listener);
	}

	void removeOKButtonListener(ActionListener listener) {
		getOKButton().removeActionListener(listener);
	}

	/**
	 * A JComboBox fires an ActionEvent when its selection changes. The preselection in the getters
	 * happens before any listener can be added, so listeners are not told about the initial
	 * values.
	 */
	void addAuthStatusComboBoxListener(ActionListener listener) {
		getAuthStatusComboBox().addActionListener(listener);
	}

	void addZeroizatioModeComboBoxListener(ActionListener listener) {
		getZeroizationModeComboBox().addActionListener(listener);
	}

	void addAutoTerminateModeComboBoxListener(ActionListener listener) {
		getAutoTerminateComboBox().addActionListener(listener);
	}

	void addChallengeResponseComboBoxListener(ActionListener listener) {
		getEditChallengeResponseComboBox().addActionListener(listener);
	}

	protected void addHostOnlyStatusComboBoxListener(ActionListener listener) {
		getHostOnlyStatusComboBox().addActionListener(listener);
	}
	protected void addGrpcUpcComboBoxListener(ActionListener listener) { 
		getGrpcUpcComboBox().addActionListener(listener);
	}
	/**
	 * One KeyListener goes on both number fields, so it receives keys typed in either one.
	 * removeFieldListener detaches it from both.
	 */
	public void addTextFieldListener(KeyListener listener) {
		getValidationCertExpWarningPeriodTextFiled().addKeyListener(listener);
		getServerCertExpWarningPeriodTextFiled().addKeyListener(listener);
	}
	/**
	 * The check box fires its ActionListeners when the user toggles it.
	 */
	void addBroadCastCheckBoxListener(ActionListener listener) {
		getBroadCastCheckBox().addActionListener(listener);
	}

	void removeAuthStatusComboBoxListener(ActionListener listener) {
		getAuthStatusComboBox().removeActionListener(listener);
	}

	void removeAutoTerminateComboBoxListener(ActionListener listener) {
		getAutoTerminateComboBox().removeActionListener(listener);
	}

	void removechallengeResponseComboBoxListener(ActionListener listener) {
		getEditChallengeResponseComboBox().removeActionListener(listener);
	}

	protected void removeHostOnlyStatusComboBoxListener(ActionListener listener) {
		getHostOnlyStatusComboBox().removeActionListener(listener);
	}
	protected void removeGrpcUpcComboBoxListener(ActionListener listener) {
		getGrpcUpcComboBox().removeActionListener(listener);
	}

	protected void removeFieldListener(KeyListener listener) {
		getValidationCertExpWarningPeriodTextFiled().removeKeyListener(listener);
		getServerCertExpWarningPeriodTextFiled().removeKeyListener(listener);
	}

	void removeBroadCastCheckBoxListener(ActionListener listener) {
		getBroadCastCheckBox().removeActionListener(listener);
	}

	public void setVisible(boolean visible) {
		try {
			// Focus is requested on the authentication status box on every call, whether showing
			// or hiding. A failure here is printed and does not stop the visibility change.
			getAuthStatusComboBox().requestFocusInWindow();
		} catch (java.lang.RuntimeException ivjExc) {
			handleException(ivjExc);
		}
		super.setVisible(visible);
	}

	public void dispose() {
		// Clears the help IDs registered in initialize before the window's resources are released.
		HelpSystem.setHelpIDForAll(this, null);

		super.dispose();
	}

	public void setBusy(boolean isBusy) {
		// While busy, the window close control does nothing. Once not busy, closing only hides the
		// dialog; it is released only when dispose is called.
		if (isBusy) {
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		} else {
			setDefaultCloseOperation(HIDE_ON_CLOSE);
		}
		super.setBusy(isBusy);
	} // End setBusy

} // End DebugPortEditView
