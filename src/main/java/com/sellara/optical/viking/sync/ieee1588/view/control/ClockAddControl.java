package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.RangeNumberTextField;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.view.control.SyncErrorDialogControl;
import com.sellara.optical.viking.sync.view.control.SyncUIControl;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * This is the controller class for handling actions related to adding a clock
 * for the IEEE 1588 protocol.
 *
 *
 */
public class ClockAddControl extends SyncUIControl {

	/** The FXML resource path. */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/" + "viking/sync/ieee1588/view/definition/ClockAddView.fxml";

	/** The domain combo box. */
	@FXML
	private ComboBox<String> domainCombo;

	/** The cancel button. */
	@FXML
	private Button cancelButton;

	/** The domain label. */
	@FXML
	private Label domainLabel;

	/** The local priority label. */
	@FXML
	private Label localPriorityLabel;

	/** The first priority label. */
	@FXML
	private Label priority1Label;

	/** The second priority label. */
	@FXML
	private Label priority2Label;

	/** The holdover time label. */
	@FXML
	private Label holdoverTimeLabel;

	/** The maximum steps removed label. */
	@FXML
	private Label maxStepsRemovedLabel;

	/** The announce receipt timeout label. */
	@FXML
	private Label announceReceiptTimeoutLabel;

	/** The help button. */
	@FXML
	private Button helpButton;

	/** The ok button. */
	@FXML
	private Button okButton;

	/** The first priority text field. */
	@FXML
	private TextField priority1TextField;

	/** The second priority text field. */
	private RangeNumberTextField priority2TextField;

	/** The local priority text field. */
	private RangeNumberTextField localPriorityTextField;

	/** The announce receipt timeout text field. */
	private RangeNumberTextField announceReceiptTimeoutTextField;

	/** The hold over time text field. */
	private RangeNumberTextField holdoverTimeTextField;

	/** The max steps removed text field. */
	private RangeNumberTextField maxStepsRemovedTextField;

	/** The grid pane. */
	@FXML
	private GridPane gridPane;

	/** The clock model data. */
	private ClockInfo clockInfo;

	/** The dialog. */
	private JDialog dialog;

	/** The connector. */
	private IEEEConnector connector;

	/** The clock aid. */
	private String clockAid;

	/** The selected timing group AID. */
	private String selectedTimingGroupAid;

	/** The process listeners flag. */
	private volatile boolean processListeners;

	/**
	 * Handle ok button action.
	 *
	 * @param event the event
	 */
	@FXML
	void handleOkButtonAction(ActionEvent event) {
		// Both buttons are disabled first so a second click cannot submit the same clock twice
		// while addClock runs; neither is re-enabled here because the dialog is always disposed at
		// the end.
		okButton.setDisable(true);

		cancelButton.setDisable(true);
		List<ErrorInfo> errorList = new ArrayList<ErrorInfo>();
		String domain = domainCombo.getSelectionModel().getSelectedItem();
		String priority1 = priority1TextField.getText();
		String priority2 = priority2TextField.getText();
		String localPriority = localPriorityTextField.getText();
		String holdoverTime = holdoverTimeTextField.getText();
		String maxStepsRemoved = maxStepsRemovedTextField.getText();
		String annTo = announceReceiptTimeoutTextField.getText();
		clockInfo = new ClockInfo();
		clockInfo.setAid(clockAid);
		clockInfo.setDomain(domain);
		// Only the G8275_1 profile sends priorities, holdover, steps removed and announce timeout;
		// for any other profile those values stay unset on the ClockInfo, even though the fields
		// were read above.
		if ("G8275_1".equals(connector
				.getTimingMode(selectedTimingGroupAid).getProfile())) {
			clockInfo.setPriority1(priority1);
			clockInfo.setPriority2(priority2);
			clockInfo.setLocalPriority(localPriority);
			clockInfo.setHoldoverTime(holdoverTime);
			clockInfo.setMaxStepsRemoved(maxStepsRemoved);
			clockInfo.setAnnounceReceiptTimeout(annTo);
		}
		List<ErrorInfo> response = connector.addClock(clockInfo);
		// A null or empty response from addClock means success, and then no error dialog is built.
		if (null != response && !response.isEmpty()) {
			errorList.addAll(response);
		}
		if (!errorList.isEmpty()) {
			// show error dialog.
			try {
				SyncErrorDialogControl control = new SyncErrorDialogControl();
				Scene scene = new Scene(control);
				JFXPanel fxPanel = new JFXPanel();
				fxPanel.setScene(scene);
				// Falls back to the literal "Error" when the bundle lacks the title key, so a
				// missing resource does not throw here.
				String titleString = IEEEConstants.bundle
						.containsKey("sync.error.dialog.title") ? IEEEConstants.bundle
						.getString("sync.error.dialog.title") : "Error";
				titleString = titleString + " - " + clockAid;
				// The error dialog is created at 500 by 350 and centered on the main frame before
				// it is made visible.
				final JDialog dialog = SyncUtils.wrapInJDialog(fxPanel,
						titleString, 500, 350);
				WidgetUtilities.center(Context.getFrame(), dialog);
				control.setDialog(dialog);
				control.initialize(errorList);
				// The error dialog is shown and this dialog hidden on the Swing thread, since this
				// handler runs on the JavaFX thread; disposeDialog below is also queued, so it
				// runs after this hide.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						dialog.setVisible(true);
						ClockAddControl.this.dialog.setVisible(false);
					}
				});
			} catch (IOException e) {
				// An I/O failure while building the error dialog is only logged; this dialog is
				// still disposed below, so the errors are not shown to the user.
				Log.debug("Error while displaying the Sync Error Dialog", e);
			}
		}
		// Runs on both the success and the error path, so the add dialog always closes after OK.
		disposeDialog();
	}

	/**
	 * Handle cancel button action.
	 *
	 * @param event the event
	 */
	@FXML
	void handleCancelButtonAction(ActionEvent event) {

		disposeDialog();

	}

	/**
	 * Handle help button action.
	 *
	 * @param event the event
	 */
	@FXML
	void handleHelpButtonAction(ActionEvent event) {
		HelpSystem.showHelpFor("sm.ome.r130.synchronization.ieee.add.clock.dialog", dialog);
	}

	/**
	 * Instantiates a new clock add control.
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public ClockAddControl() throws IOException {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.sellara.optical.viking.sync.view.control.SyncUIControl#getResources()
	 */
	@Override
	protected ResourceBundle getResources() {
		return IEEEConstants.bundle;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sellara.optical.viking.sync.view.control.SyncUIControl#getViewURL()
	 */
	@Override
	protected URL getViewURL() {
		return getClass().getResource(ClockAddControl.FXML_RESOURCE_PATH);
	}

	/**
	 * Sets the dialog.
	 *
	 * @param dialog the new dialog
	 */
	public void setDialog(JDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Initialize.
	 *
	 * @param connector the connector
	 * @param selectedTimingGroupAid the selected timing group aid
	 */
	public void initialize(IEEEConnector connector,
			String selectedTimingGroupAid) {
		// Listeners are suppressed while fields are filled with defaults, so programmatic changes
		// are not handled as user edits; the flag is set back only after all setup is done.
		processListeners = false;
		this.connector = connector;
		// The clock AID comes from the connector rather than the caller and is also used in the
		// error dialog title.
		this.clockAid = this.connector.getClockAid();
		this.selectedTimingGroupAid = selectedTimingGroupAid;
		// The view must be built before help is registered and the OK state computed, because both
		// rely on the fields and the dialog being set.
		initView();
		initializeHelp();
		cancelButton.setDisable(false);
		enableDisableOkButton();
		processListeners = true;

	}

	/**
	 * Inits the view with default values.
	 */
	private void initView() {
		enableDisableComponents();
		initViewForProfile();
	}

	/**
	 * Gets the priority2 text field value.
	 *
	 * @return the priority2 text field
	 */
	private RangeNumberTextField getPriority2TextField() {
		// The ranged fields are created lazily, so the same instance is returned whether
		// enableDisableComponents or addTextFields asks first.
		if (null == priority2TextField) {
			// Accepts 0 to 255.
			priority2TextField = new RangeNumberTextField(
					new EquipmentFacilityModel.RangedNumericParameter("0", "255", "0", false));
		}
		return priority2TextField;
	}

	/**
	 * Gets the local priority text field.
	 *
	 * @return the local priority text field
	 */
	private RangeNumberTextField getLocalPriorityTextField() {
		if (null == localPriorityTextField) {
			// Accepts 1 to 255, unlike priority2, which allows 0.
			localPriorityTextField = new RangeNumberTextField(
					new EquipmentFacilityModel.RangedNumericParameter("1", "255", "0", false));
		}
		return localPriorityTextField;
	}

	/**
	 * Gets the announce receipt timeout text field.
	 *
	 * @return the announce receipt timeout text field
	 */
	private RangeNumberTextField getAnnToTextField() {
		if (null == announceReceiptTimeoutTextField) {
			// Accepts 3 to 255, and 3 is also the G8275_1 default set in initViewForProfile.
			announceReceiptTimeoutTextField = new RangeNumberTextField(
					new EquipmentFacilityModel.RangedNumericParameter("3", "255", "0", false));
		}
		return announceReceiptTimeoutTextField;
	}

	/**
	 * Gets the hold over time text field.
	 *
	 * @return the hold over time text field
	 */
	private RangeNumberTextField getHoldOverTimeTextField() {
		if (null == holdoverTimeTextField) {
			// Accepts 0 to 1000000.
			holdoverTimeTextField = new RangeNumberTextField(
					new EquipmentFacilityModel.RangedNumericParameter("0", "1000000", "0", false));
		}
		return holdoverTimeTextField;
	}

	/**
	 * Gets the max steps removed text field.
	 *
	 * @return the max steps removed text field
	 */
	private RangeNumberTextField getMaxStepsRemovedTextField() {
		if (null == maxStepsRemovedTextField) {
			// Accepts 1 to 255.
			maxStepsRemovedTextField = new RangeNumberTextField(
					new EquipmentFacilityModel.RangedNumericParameter("1", "255", "0", false));
		}
		return maxStepsRemovedTextField;
	}

	/**
	 * Sets the tool/mouse hover tips for the text fields describing format and
	 * range of valid input values.
	 */
	private void addTooltips() {
		// Needs every ranged field to exist already; it is called only after addTextFields has
		// created them.
		priority2TextField.setTooltip(new Tooltip(IEEEConstants.bundle
				.getString("sync.clock.dialog.priority.prefixRange")));
		localPriorityTextField.setTooltip(new Tooltip(IEEEConstants.bundle
				.getString("sync.clock.dialog.local.priority.prefixRange")));
		holdoverTimeTextField.setTooltip(new Tooltip(IEEEConstants.bundle
				.getString("sync.clock.dialog.holdover.time.prefixRange")));
		maxStepsRemovedTextField.setTooltip(new Tooltip(IEEEConstants.bundle
				.getString("sync.clock.dialog.max.steps.removed.prefixRange")));
		announceReceiptTimeoutTextField
				.setTooltip(new Tooltip(
						IEEEConstants.bundle
								.getString("sync.clock.dialog.announce.receipt.timeout.prefixRange")));
	}

	/**
	 * Initialize user interface with data appropriate for the selected profile.
	 */
	private void initViewForProfile() {
		// Fields are added to the grid for every profile; for G8265_1 they stay in place but
		// hidden, in collapsed rows.
		addTextFields();
		domainCombo.getItems().clear();
		final String profile = connector.getTimingMode(selectedTimingGroupAid)
				.getProfile();
		// Switching on a String throws NullPointerException if the timing mode has no profile.
		switch (profile) {
		case "G8265_1":
			domainCombo.getItems().addAll(IEEEConstants.CLOCK_DOMAIN_VALUES);

			break;
		case "G8275_1":
			addTooltips();
			domainCombo.getItems().addAll(
					IEEEConstants.IEEE_V2_CLOCK_DOMAIN_VALUES);
			// Defaults for G8275_1: priorities 128, holdover 0, max steps removed 255, announce
			// timeout 3.
			priority1TextField.setText("128");
			priority2TextField.setText("128");
			localPriorityTextField.setText("128");
			holdoverTimeTextField.setText("0");
			maxStepsRemovedTextField.setText("255");
			announceReceiptTimeoutTextField.setText("3");
			break;
		default:
			break;
		}
		// Selects the first domain; with an unknown profile the list is empty and nothing is
		// selected.
		domainCombo.getSelectionModel().select(0); // default to first domain
	}

	/**
	 * Add the ranged text fields to the grid pane.
	 */
	private void addTextFields() {
		// Rows 2 to 6 of column 1 hold the ranged fields; hideIEEEV2Fields collapses rows 1 to 6
		// and so must keep the same row layout as the FXML.
		gridPane.add(getPriority2TextField(), 1, 2);
		GridPane.setMargin(priority2TextField, new Insets(10.0));
		gridPane.add(getLocalPriorityTextField(), 1, 3);
		GridPane.setMargin(localPriorityTextField, new Insets(10.0));
		gridPane.add(getAnnToTextField(), 1, 4);
		GridPane.setMargin(announceReceiptTimeoutTextField, new Insets(10.0));
		gridPane.add(getHoldOverTimeTextField(), 1, 5);
		GridPane.setMargin(holdoverTimeTextField, new Insets(10.0));
		gridPane.add(getMaxStepsRemovedTextField(), 1, 6);
		GridPane.setMargin(maxStepsRemovedTextField, new Insets(10.0));
	}

	/**
	 * Determine what components in the interface should be enabled/disabled
	 * based on the selected timing profile (used when initializing interface).
	 */
	private void enableDisableComponents() {
		final String profile = connector.getTimingMode(selectedTimingGroupAid)
				.getProfile();
		switch (profile) {
		case "G8265_1":
			priority1Label.setVisible(false);
			priority1TextField.setVisible(false);
			priority2Label.setVisible(false);
			// The getters are used here because this runs before addTextFields, when the fields
			// may not exist yet.
			getPriority2TextField().setVisible(false);
			localPriorityLabel.setVisible(false);
			getLocalPriorityTextField().setVisible(false);
			holdoverTimeLabel.setVisible(false);
			getHoldOverTimeTextField().setVisible(false);
			maxStepsRemovedLabel.setVisible(false);
			getMaxStepsRemovedTextField().setVisible(false);
			announceReceiptTimeoutLabel.setVisible(false);
			getAnnToTextField().setVisible(false);
			hideIEEEV2Fields();
			break;
		case "G8275_1":
			// IEEEv2
			priority1TextField.setDisable(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Remove (by visually "collapsing") IEEE V2 specific fields from the user
	 * interface.
	 */
	private void hideIEEEV2Fields() {
		gridPane.getRowConstraints().get(1).setMinHeight(0);
		gridPane.getRowConstraints().get(1).setMaxHeight(0);
		gridPane.getRowConstraints().get(2).setMinHeight(0);
		gridPane.getRowConstraints().get(2).setMaxHeight(0);
		gridPane.getRowConstraints().get(3).setMinHeight(0);
		gridPane.getRowConstraints().get(3).setMaxHeight(0);
		gridPane.getRowConstraints().get(4).setMinHeight(0);
		gridPane.getRowConstraints().get(4).setMaxHeight(0);
		gridPane.getRowConstraints().get(5).setMinHeight(0);
		gridPane.getRowConstraints().get(5).setMaxHeight(0);
		gridPane.getRowConstraints().get(6).setMinHeight(0);
		gridPane.getRowConstraints().get(6).setMaxHeight(0);

	}

	/**
	 * Initialize the help system.
	 */
	private void initializeHelp() {
		HelpSystem.setHelpIDForAll(dialog, "sm.ome.r130.synchronization.ieee.add.clock.dialog");
	}

	/**
	 * Determine if the OK button should be enabled based on its text field
	 * values.
	 */
	private void enableDisableOkButton() {
		// validValues always returns true, so OK is enabled whenever initialization finishes.
		if (validValues()) {
			okButton.setDisable(false);
		} else {
			okButton.setDisable(true);
		}
	}

	/**
	 * Check all the interface fields.
	 *
	 * @return true, if the values contained are valid
	 */
	private boolean validValues() {
		return true;
	}

	/**
	 * Dispose the dialog.
	 */
	private void disposeDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Uses the dialog given through setDialog; it must be set before any button is
				// pressed.
				ClockAddControl.this.dialog.dispose();
			}
		});
	}
}
