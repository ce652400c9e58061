/*
 * Shows a dialog for choosing a facility and starting a baseline initialization through
 * PMCountsFxController after the user confirms. The constructor stores the controller and the
 * counts table control, creates the view model, and asks the controller to fill it. It then points
 * the facility combo box at the model's list, and FXML's initialize adds key-driven selection to
 * the combo. OK and Apply each set isApplyButtonClicked and open a confirmation. After running the
 * operation, doConfirmOperation uses that flag to decide whether the dialog closes.
 */
package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.sellara.optical.viking.performance.common.PerformOperationI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.InitializeBaselineDialogViewModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

public class InitializeBaselineControl extends PerformanceAbstractDialogControl implements PerformOperationI {

	private static final String INITIALIZE_BASELINE_FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/InitBaseline.fxml";

	@FXML
	private Button buttonApply;

	@FXML
	private Button buttonCancel;
	
	@FXML
    private Button buttonHelp;

	@FXML
	private Button buttonOk;

	@FXML
	private ComboBox<String> comboBoxFacility;

	@FXML
	private Label labelDirection;

	@FXML
	private Label labelFacility;

	@FXML
	private Label labelMonitorType;

	@FXML
	private TextField textBoxDirection;

	@FXML
	private TextField textBoxMonitorType;

	private CountsTableViewControl controlTableView;

	private InitializeBaselineDialogViewModel modelInitializeBaselineCounterDialogView;

	private PMCountsFxController controllerPMCounts;

	private boolean isApplyButtonClicked;

	/**
	 * The no-argument form sets no controller, model or table control, so the binding, confirm and
	 * help paths need the two-argument form.
	 */
	public InitializeBaselineControl() throws IOException {

	}

	public InitializeBaselineControl(PMCountsFxController controllerPMCounts,
			CountsTableViewControl controlCountsTableView) throws IOException {
		// Both fields are stored first, because the model setup calls getControllerPMCounts() and
		// hands this control to the controller.
		this.controlTableView = controlCountsTableView;
		this.controllerPMCounts = controllerPMCounts;
		initInitializeBaselineCounterControlViewModel();
		bindComboDataSource();
	}

	/***
	 * Instantiate the InitializeBaselineDialogViewModel
	 */
	private void initInitializeBaselineCounterControlViewModel() throws IOException {
		// The model is created before the controller call, so
		// getModelInitializeBaselineCounterDialogView() is non-null when the controller receives
		// this control.
		modelInitializeBaselineCounterDialogView = new InitializeBaselineDialogViewModel();
		this.getControllerPMCounts().populateModelInitializeBaselineCounterDialog(this);
	}

	/**
	 * This is the method used to bind with the model
	 * 
	 */
	void bindComboDataSource() {
		// The combo shows the model's facility list and preselects its first entry. An empty list
		// makes get(0) throw. That failure, or any other here, is only logged and leaves the combo
		// without a preselected value.
		try {
			this.getComboBoxFacility().setItems(this.getModelInitializeBaselineCounterDialogView().getFaclityList());
			this.getComboBoxFacility().setValue(this.getModelInitializeBaselineCounterDialogView().getFaclityList().get(0));
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * The FXML loader calls this after field injection; it only adds the combo key listener.
	 */
	@FXML
	public void initialize() {
		addSelectUserKeyListenerForCombos();
	}

	public ComboBox<String> getComboBoxFacility() {
		return comboBoxFacility;
	}

	public TextField getTextBoxMonitorType() {
		return textBoxMonitorType;
	}

	public TextField getTextBoxDirection() {
		return textBoxDirection;
	}

	public String getSelectedFacility() {
		return this.getComboBoxFacility().getSelectionModel().getSelectedItem();
	}

	public PMCountsFxController getControllerPMCounts() {
		return controllerPMCounts;
	}

	public InitializeBaselineDialogViewModel getModelInitializeBaselineCounterDialogView() {
		return modelInitializeBaselineCounterDialogView;
	}

	public CountsTableViewControl getControlTableView() {
		return controlTableView;
	}

	/**
	 * The flag is set to false before the confirmation is shown, so a confirmed OK closes the
	 * dialog after the operation. The prompt is the resource text followed by the facility and "
	 * ?", so for facility "F1" it ends with "F1 ?". Any exception is logged and the dialog is left
	 * as it was.
	 */
	@FXML
	void buttonOKAction(ActionEvent event) {
		try {
			this.getSelectedFacility();
			isApplyButtonClicked = false;
			PerformanceUtil.showConfirmationDialog(this,
					"Confirmation",
					PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.header"),
					PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.text") + this.getSelectedFacility() 
					+ " " + "?");
			this.setVisible(true);
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Same as OK except the flag is true, so a confirmed Apply runs the operation and leaves the
	 * dialog open for another facility.
	 */
	@FXML
	void buttonApplyAction(ActionEvent event) {
		try {
			this.getSelectedFacility();
			isApplyButtonClicked = true;
			PerformanceUtil.showConfirmationDialog(this,
					"Confirmation",
					PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.header"),
					PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.text") + this.getSelectedFacility()
					+ " " + "?");
			this.setVisible(true);
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	@FXML
	void buttonCancelAction(ActionEvent event) {
		disconnect();
	}

	/**
	 * Help opens through runAwtEventTask and is owned by the dialog held by the counts table
	 * control's baseline dialog control. It needs controlTableView, which disconnect sets to null.
	 */
	@FXML
	void buttonHelpAction(final ActionEvent event) {
		PerformanceUtil.runAwtEventTask(
			new Runnable() {
				@Override
				public void run() {
					HelpSystem.showHelpFor("tnui.express.r1.initbaseline.dialog",
							getControlTableView().getControlInitializeBaselineDialog().getPmCountDialog());
				}
			}
		);
	}

	/**
	 * this clears and nullifies the fields
	 */
	@Override
	public void disconnect() {
		// The null check lets a repeated call skip the model cleanup. dispose is not overridden
		// here, so this.dispose() reaches the inherited one.
		if (this.getModelInitializeBaselineCounterDialogView() != null) {
			this.getModelInitializeBaselineCounterDialogView().clean();
			this.modelInitializeBaselineCounterDialogView = null;
		}
		this.controlTableView = null;
		this.controllerPMCounts = null;
		this.dispose();
	}

	/**
	 * This override method gets the resources bundle for locale and returns.
	 * 
	 * @return
	 */
	@Override
	protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;
	}

	/**
	 * This override method reads the initializebaseline fxml file and returns it as
	 * URL
	 * 
	 * @return
	 */
	@Override
	protected URL getViewURL() {
		return this.getClass().getResource(INITIALIZE_BASELINE_FXML_RESOURCE_PATH);
	}

	/**
	 * Adds listener to the datasource combo-boxes for their key selection
	 * 
	 */
	private void addSelectUserKeyListenerForCombos() {
		// The listener is attached to key release on the facility combo. setOnKeyReleased replaces
		// any earlier key-released handler.
		SelectUserKeyComboBoxListener listenerForFacilityCombo = new SelectUserKeyComboBoxListener(
				getComboBoxFacility());
		getComboBoxFacility().setOnKeyReleased(listenerForFacilityCombo);
	}

	@Override
	public void doConfirmOperation(PMFxAlertDialogs.Response response) {
		// A null response or NO leaves everything unchanged and the dialog open. Any other
		// response runs the operation.
		if (response == null || response.equals(PMFxAlertDialogs.Response.NO)) {
			return;
		}
		controllerPMCounts.operationInitializeBaseline(this);
		// Only OK closes the dialog after the operation; Apply keeps the dialog and its model for
		// further use.
		if (!isApplyButtonClicked) {
			this.disconnect();
		}
	}
}
