/*
 * Runs the reset-baseline operation on a facility chosen in a combo box, after asking the user to
 * confirm. The constructor wires in the PMCountsFxController and the parent table view, creates a
 * ResetBaselineDialogViewModel for the controller to populate, and binds the model's facility list
 * to the combo. OK and Apply pass this control to operationResetBaseline once the user confirms;
 * only OK closes the dialog afterwards. Cancel and OK end in disconnect, which cleans the model,
 * nulls the controller and table view, and disposes the dialog.
 */
package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.ResetBaselineDialogViewModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

/**
 * This class will have the logic to interact with the
 * Reset Baseline Counter Dialog view
 * 
 */

public class ResetBaselineCounterControl extends PerformanceAbstractDialogControl {
	private static final String RESET_BASELINE_FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/ResetBaselineCounter.fxml";

	// labels
	@FXML private Label labelFacility;
	@FXML private Label labelMonitorType;
	@FXML private Label labelDirection;

	// text box
	@FXML private TextField textBoxMonitorType;
	@FXML private TextField textBoxDirection;

	// combo box
	@FXML private ComboBox<String> comboBoxFacility;

	// buttons
	@FXML private Button buttonOk;
	@FXML private Button buttonCancel;
	@FXML private Button buttonHelp;
	@FXML private Button buttonApply;

	// parent
	private CountsTableViewControl controlTableView;

	// viewModels
	private ResetBaselineDialogViewModel modelResetBaselineCounterDialogView;
	private PMCountsFxController controllerPMCounts;

	/**
	 * Nothing is set up on this path: the model, controller and table view all stay null until the
	 * other constructor's steps run.
	 */
	public ResetBaselineCounterControl() throws IOException {
		// all initializations will happen when
		// initResetBaselineCounterControlViewModel method is called.
	}

	/**
	 * Assignments come first because initResetBaselineCounterControlViewModel reads the controller
	 * through its getter. Binding comes last so it sees the list the controller placed in the
	 * model.
	 */
	public ResetBaselineCounterControl(PMCountsFxController controllerPMCounts, CountsTableViewControl controlCountsTableView) throws IOException {
		this.controlTableView = controlCountsTableView;
		this.controllerPMCounts = controllerPMCounts;

		initResetBaselineCounterControlViewModel();
		bindComboDataSource();
	}

	private void initResetBaselineCounterControlViewModel() throws IOException {
		modelResetBaselineCounterDialogView = new ResetBaselineDialogViewModel();
		getControllerPMCounts().populateModelResetBaselineCounterDialog(this);
	}

	/**
	 * If the facility list is empty, get(0) throws. The exception is logged, and the combo is left
	 * holding the empty list with no value.
	 */
	void bindComboDataSource() {
		try {
			this.getComboBoxFacility().setItems(this.getModelResetBaselineDialogView().getFaclityList());
			this.getComboBoxFacility().setValue(this.getModelResetBaselineDialogView().getFaclityList().get(0));
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	@FXML
	public void initialize() {
		// data is bound from the PMCountsFxController populateModel now.
		addSelectUserKeyListenerForCombos();
	}

	// getters for the components
	public ComboBox<String> getComboBoxFacility() {
		return this.comboBoxFacility;
	}

	public TextField getTextBoxMonitorType() {
		return this.textBoxMonitorType;
	}

	public TextField getTextBoxDirection() {
		return this.textBoxDirection;
	}

	public String getSelectedFacility() {
		return this.getComboBoxFacility().getSelectionModel().getSelectedItem();
	}

	public PMCountsFxController getControllerPMCounts() {
		return this.controllerPMCounts;
	}

	public ResetBaselineDialogViewModel getModelResetBaselineDialogView() {
		return this.modelResetBaselineCounterDialogView;
	}

	public CountsTableViewControl getControlTableView() {
		return controlTableView;
	}

	// actions for the components
	@FXML void buttonOKAction(ActionEvent event) {
		try {
			this.getSelectedFacility();
			StringBuilder body = new StringBuilder();
			// The confirmation text is the resource string followed by the selected facility and "
			// ?"; a facility named F2 gives a body ending in "F2 ?".
			body.append(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.resetbaseline.text")).append(
					this.getSelectedFacility()).append(" ").append("?");
			ButtonType message = PerformanceUtil.showConfirmationDialog("Confirmation", PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.resetbaseline.header"), body.toString());
			// The dialog is shown again before the answer is examined, so it stays visible even
			// when the user declines.
			this.setVisible(true);
			// Closing the confirmation without a choice (null) is treated the same as CANCEL: the
			// method returns before any operation.
			if(message == null) return;
			if(message.equals(ButtonType.CANCEL)) return;

			this.controllerPMCounts.operationResetBaseline(this);
			// The dialog is torn down only after operationResetBaseline returns normally; any
			// exception is caught below and the dialog remains.
			this.disconnect();
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Unlike OK, Apply keeps the dialog and its references, so the user can reset again.
	 */
	@FXML void buttonApplyAction(ActionEvent event) {
		try {
			this.getSelectedFacility();
			StringBuilder body = new StringBuilder();
			body.append(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.resetbaseline.text")).append(
					this.getSelectedFacility()).append(" ").append("?");
			ButtonType message = PerformanceUtil.showConfirmationDialog("Confirmation", PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.resetbaseline.header"), body.toString());
			this.setVisible(true);
			if(message == null) return;
			if(message.equals(ButtonType.CANCEL)) return;

			this.controllerPMCounts.operationResetBaseline(this);
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	@FXML void buttonCancelAction(ActionEvent event) {
		this.disconnect();
	}

	@FXML void buttonHelpAction(ActionEvent event) {
		PerformanceUtil.runAwtEventTask(new Runnable() {
			@Override public void run() {
				// Both getControlTableView and its getControlResetBaselineDialog must be non-null
				// when the Runnable executes, or it fails inside the task.
				HelpSystem.showHelpFor("sm.ome.r1_5.resetbaselinecounters.dialog", getControlTableView().getControlResetBaselineDialog().getPmCountDialog());
			}
		});
	}

	/**
	 * The model must be cleaned before the references are dropped. Once this runs, the controller
	 * and table view getters return null.
	 */
	@Override public void disconnect() {
		getModelResetBaselineDialogView().clean();
		controlTableView = null;
		controllerPMCounts = null;
		this.dispose();
	}

	@Override protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;
	}

	@Override protected URL getViewURL() {
		return this.getClass().getResource(RESET_BASELINE_FXML_RESOURCE_PATH);
	}
	private void addSelectUserKeyListenerForCombos() {
		// Each combo gets its own listener instance; setOnKeyReleased replaces any handler set
		// earlier on that combo.
		SelectUserKeyComboBoxListener listenerForFacilityCombo = new SelectUserKeyComboBoxListener(this.getComboBoxFacility());
		this.getComboBoxFacility().setOnKeyReleased(listenerForFacilityCombo);
	}
}
