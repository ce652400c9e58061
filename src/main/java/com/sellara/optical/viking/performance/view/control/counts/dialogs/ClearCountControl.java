/*
 * Drives a dialog that clears performance counts for a chosen facility, direction, location,
 * period and count range. The constructor has the controller fill a fresh view model, then binds
 * its lists to the combo boxes. OK and Apply validate the selection, cache the range code and show
 * a confirmation dialog. The answer returns through doConfirmOperation, which hands this control
 * to the controller; the controller can then read the choices through the public getters.
 * isApplyButtonClicked carries which button started the request into that callback, and decides
 * whether the dialog closes afterwards.
 */
package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.sellara.optical.viking.performance.common.PerformOperationI;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.ClearCountsDialogViewModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Frame;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;

public class ClearCountControl extends PerformanceAbstractDialogControl implements PerformOperationI {

	/**
	 * Classpath location of the layout, resolved through getViewURL.
	 */
	private static final String CLEAR_COUNT_FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/ClearCountsDialog.fxml";
	@FXML
	private Button buttonApply;
	@FXML
	private Button buttonCancel;
	@FXML
	private Button buttonHelp;
	@FXML
	private Button buttonOk;
	@FXML
	private CheckBox checkBoxDay;
	@FXML
	private CheckBox checkBoxMinute;
	@FXML
	private ComboBox<String> comboBoxDirection;
	@FXML
	private ComboBox<String> comboBoxFacility;
	@FXML
	private ComboBox<String> comboBoxLocation;
	@FXML
	private Label labelDirection;
	@FXML
	private Label labelFacility;
	@FXML
	private Label labelLocation;
	@FXML
	private Label labelMonitorType;
	@FXML
	private Label labelPeriod;
	@FXML
	private Label labelRestart;
	@FXML
	private RadioButton radioButtonBoth;
	@FXML
	private RadioButton radioButtonCurrentCounts;
	@FXML
	private RadioButton radioButtonHistory;
	@FXML
	private TextField textBoxMonitorType;
	/**
	 * Used only to reach the dialog that owns the help window.
	 */
	private CountsTableViewControl controlTableView;
	private ClearCountsDialogViewModel modelClearCountsDialogView;
	/**
	 * Nulled by disconnect. Controller calls such as doConfirmOperation and getParentFrame need it
	 * to still be set.
	 */
	private PMCountsFxController controllerPMCounts;
	/**
	 * Last range code computed by getSelectedIndexRadioButtonValue. It stays at its previous value
	 * when no radio button is selected.
	 */
	private String selectedRadioButtonValues = null;
	/**
	 * Last period code. It keeps its previous value when validation fails, though the getter then
	 * returns null anyway.
	 */
	private String selectedCheckBoxValues = null;
	private Session session;
	/**
	 * Set just before the confirmation dialog opens. It is false for OK, which closes the dialog
	 * after clearing, and true for Apply, which keeps it open.
	 */
	boolean isApplyButtonClicked;

	public ClearCountControl() throws IOException {

	}

	/**
	 * Called by FXMLLoader once the fields are injected. Current counts starts as the selected
	 * range.
	 */
	@FXML
	public void initialize() {
		addRadioButtonInGroup();
		addSelectUserKeyListenerForCombos();
	}

	/**
	 * The combo boxes must already be injected when this body runs. The order matters: the model
	 * must exist before the controller fills it, and it must be filled before binding.
	 */
	public ClearCountControl(PMCountsFxController controllerPMCounts, CountsTableViewControl controlCountsTableView) throws IOException {
		this.controlTableView = controlCountsTableView;
		this.controllerPMCounts = controllerPMCounts;
		initClearCountViewModel();
		bindComboDataSource();
		// Runs after binding, so any selection made here replaces the first-item value set there.
		PerformanceUtil.selectAllIfPresent(getComboBoxDirection());
		PerformanceUtil.selectAllIfPresent(getComboBoxLocation());
	}

	private void initClearCountViewModel() {
		modelClearCountsDialogView = new ClearCountsDialogViewModel();
		getControllerPMCounts().populateModelClearCountsDialog(this);

	}

	private void addRadioButtonInGroup() {
		// A shared group makes the three range choices mutually exclusive.
		ToggleGroup group = new ToggleGroup();
		radioButtonCurrentCounts.setToggleGroup(group);
		radioButtonCurrentCounts.setSelected(true);
		radioButtonHistory.setToggleGroup(group);
		radioButtonBoth.setToggleGroup(group);
	}

	void bindComboDataSource() {
		getComboBoxLocation().setItems(getModelClearCountsDialogView().getLocationList());
		getComboBoxDirection().setItems(getModelClearCountsDialogView().getDirectionList());
		getComboBoxFacility().setItems(getModelClearCountsDialogView().getFaclityList());
		// Defaults each combo to its first item. An empty list would throw here, so the controller
		// must supply at least one entry per list.
		getComboBoxLocation().setValue(getModelClearCountsDialogView().getLocationList().get(0));
		getComboBoxDirection().setValue(getModelClearCountsDialogView().getDirectionList().get(0));
		getComboBoxFacility().setValue(getModelClearCountsDialogView().getFaclityList().get(0));
	}

	@FXML
	void buttonOKAction(ActionEvent event) {
		try {
			if (hasUnselectedCombo()) {
				return;
			}
			// The return value is discarded here.
			getSelectedFacility();
			// Computed before period validation and cached in selectedRadioButtonValues, because
			// the range code depends on which period boxes are checked.
			getSelectedIndexRadioButtonValue();
			// A null result means neither period is checked; the error dialog has already been
			// shown.
			if (null == getSelectedPeriodCheckBoxValue()) {
				return;
			}
			isApplyButtonClicked = false;
			// The question ends with the facility name. For facility "X" it reads as the resource
			// text followed by "X ?".
			PerformanceUtil.showConfirmationDialog(this, "Confirmation", PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.clearcounts.header"),
					PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.clearcounts.text") + getSelectedFacilityComboBoxValue() + " " + "?");
			this.setVisible(true);
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	@FXML
	void buttonApplyAction(ActionEvent event) {
		try {
			if (hasUnselectedCombo()) {
				return;
			}
			getSelectedFacility();
			getSelectedIndexRadioButtonValue();
			if (null == getSelectedPeriodCheckBoxValue()) {
				return;
			}
			isApplyButtonClicked = true;
			PerformanceUtil.showConfirmationDialog(this, "Confirmation", PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.clearcounts.header"),
					PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.clearcounts.text") + getSelectedFacilityComboBoxValue() + " " + "?");
			this.setVisible(true);
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	@FXML
	void buttonCancelAction(ActionEvent event) {
		// Cancel releases the model and references, then disposes the Swing dialog.
		this.disconnect();

	}

	@FXML
	void buttonHelpAction(ActionEvent event) {
		// The help owner is a Swing dialog, so the call is moved to the AWT thread. The dialog is
		// fetched through the table view's clear-count control.
		PerformanceUtil.runAwtEventTask(new Runnable() {
			@Override
			public void run() {
				HelpSystem.showHelpFor("tnui.express.r1.restartpmcounts.dialog", getControlTableView().getControlClearCountDialog().getPmCountDialog());
			}

		});

	}

	/**
	 * Shows an error and returns false when neither period box is checked.
	 */
	public boolean checkForCheckBoxSelection() {

		if (isCheckBoxPeriod15MinSelected() || isCheckBoxPeriodDaySelected()) {
			return true;
		} else {
			PerformanceUtil.showErrorDialog("Error", PerformanceUtil.getValueFromResource("performance.status.message.error"),
					PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.error.clearcounts.mustselectcheckbox.text"));
			return false;
		}

	}

	/**
	 * Returns true if any of the three combos has no selection. Callers then abort without any
	 * message.
	 */
	public boolean hasUnselectedCombo() {
		if (getComboBoxFacility().getSelectionModel().getSelectedItem() != null && getComboBoxDirection().getSelectionModel().getSelectedItem() != null && getComboBoxLocation().getSelectionModel().getSelectedItem() != null) {
			return false;
		} else {
			return true;
		}

	}

	@Override
	public void disconnect() {

		if (getModelClearCountsDialogView() != null) {
			getModelClearCountsDialogView().clean();
			modelClearCountsDialogView = null;
		}
		controlTableView = null;
		controllerPMCounts = null;
		dispose();

	}

	@Override
	protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;
	}

	@Override
	protected URL getViewURL() {
		return getClass().getResource(CLEAR_COUNT_FXML_RESOURCE_PATH);
	}

	@Override
	public void doConfirmOperation(PMFxAlertDialogs.Response response) {
		if (response == null) {
			return;
		}
		if (response.equals(PMFxAlertDialogs.Response.NO)) {
			return;
		}
		controllerPMCounts.operationClearCounts(this);

		if (!isApplyButtonClicked) {
			this.disconnect();
		}
	}

	/**
	 * Maps the period boxes to a code. Only 15-minute gives "15-MIN", only day gives "1-DAY", and
	 * both give FIFTEEN_MIN_BIN joined to "1-DAY" with "&". With neither checked, it shows the
	 * error and returns null.
	 */
	public String getSelectedPeriodCheckBoxValue() {
		try {
			if (!checkForCheckBoxSelection()) {
				return null;
			}
			checkForCheckBoxSelection();
			if (isCheckBoxPeriod15MinSelected() && (!isCheckBoxPeriodDaySelected())) {
				selectedCheckBoxValues = "15-MIN";
			} else if (isCheckBoxPeriodDaySelected() && (!isCheckBoxPeriod15MinSelected())) {
				selectedCheckBoxValues = "1-DAY";
			} else if (isCheckBoxPeriod15MinSelected() && isCheckBoxPeriodDaySelected()) {
				selectedCheckBoxValues = PerformanceConstantsI.FIFTEEN_MIN_BIN + "&" + "1-DAY";

			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return selectedCheckBoxValues;

	}

	/**
	 * Maps the range to a code. Current gives "0" and Both gives "ALL". History gives "1" when
	 * only the day box is checked, and "1&&32" when only 15-minute, both or neither are checked.
	 */
	public String getSelectedIndexRadioButtonValue() {
		if (isRadiodBtnCurrentCountSelected()) {
			selectedRadioButtonValues = "0";
		} else if (isRadiodBtnHistorySelected()) {
			if (isCheckBoxPeriod15MinSelected() && !isCheckBoxPeriodDaySelected()) {
				selectedRadioButtonValues = "1&&32";
			} else if (!isCheckBoxPeriod15MinSelected() && isCheckBoxPeriodDaySelected()) {
				selectedRadioButtonValues = "1";
			} else {
				selectedRadioButtonValues = "1&&32";
			}
		} else if (isRadiodBtnBothSelected()) {
			selectedRadioButtonValues = "ALL";
		}
		return selectedRadioButtonValues;
	}

	public String getSelectedFacilityComboBoxValue() {
		return getComboBoxFacility().getSelectionModel().getSelectedItem();
	}

	public String getSelectedLocationComboBoxValue() {
		return getComboBoxLocation().getSelectionModel().getSelectedItem();
	}

	public String getSelectedDirectionComboBoxvalue() {
		return getComboBoxDirection().getSelectionModel().getSelectedItem();
	}

	/**
	 * Same value as getSelectedFacilityComboBoxValue.
	 */
	public String getSelectedFacility() {
		return getComboBoxFacility().getSelectionModel().getSelectedItem();

	}

	/**
	 * Reads through the controller, so it fails once disconnect has cleared it.
	 */
	public Frame getParentFrame() {
		return controllerPMCounts.getParentWindow();

	}

	public boolean isRadiodBtnCurrentCountSelected() {
		return getRadioButtonCurrentCounts().isSelected();
	}

	public boolean isRadiodBtnHistorySelected() {
		return getRadioButtonHistory().isSelected();
	}

	public boolean isRadiodBtnBothSelected() {
		return getRadioButtonBoth().isSelected();
	}

	public boolean isCheckBoxPeriod15MinSelected() {
		return getCheckBoxMinute().isSelected();
	}

	public boolean isCheckBoxPeriodDaySelected() {
		return getCheckBoxDay().isSelected();
	}

	public Session getSession() {
		return session;
	}

	public CountsTableViewControl getControlTableView() {
		return controlTableView;
	}

	public PMCountsFxController getControllerPMCounts() {
		return controllerPMCounts;
	}

	public ComboBox<String> getComboBoxLocation() {
		return comboBoxLocation;
	}

	public ComboBox<String> getComboBoxDirection() {
		return comboBoxDirection;
	}

	public ComboBox<String> getComboBoxFacility() {
		return comboBoxFacility;
	}

	public RadioButton getRadioButtonBoth() {
		return radioButtonBoth;
	}

	public RadioButton getRadioButtonCurrentCounts() {
		return radioButtonCurrentCounts;
	}

	public RadioButton getRadioButtonHistory() {
		return radioButtonHistory;
	}

	public CheckBox getCheckBoxDay() {
		return checkBoxDay;
	}

	public CheckBox getCheckBoxMinute() {
		return checkBoxMinute;
	}

	public TextField getTextBoxMonitorType() {
		return textBoxMonitorType;
	}

	public ClearCountsDialogViewModel getModelClearCountsDialogView() {
		return modelClearCountsDialogView;
	}

	/**
	 * Attaches a key-release listener to each of the three combos, each built around its own combo
	 * box.
	 */
	private void addSelectUserKeyListenerForCombos() {
		SelectUserKeyComboBoxListener listenerForFacilityCombo = new SelectUserKeyComboBoxListener(getComboBoxFacility());
		getComboBoxFacility().setOnKeyReleased(listenerForFacilityCombo);
		SelectUserKeyComboBoxListener listenerForDirectionCombo = new SelectUserKeyComboBoxListener(getComboBoxDirection());
		getComboBoxDirection().setOnKeyReleased(listenerForDirectionCombo);
		SelectUserKeyComboBoxListener listenerForLocationCombo = new SelectUserKeyComboBoxListener(getComboBoxLocation());
		getComboBoxLocation().setOnKeyReleased(listenerForLocationCombo);

	}
}
