/*
 * Runs the initialize-baseline operation on one facility after the user confirms it. The
 * two-argument constructor stores the PMCountsFxController and the parent CountsTableViewControl,
 * creates an empty view model, and lets the controller fill it. It then copies the model's
 * facility list into the combo box. OK and Apply both build a confirmation from the selected
 * facility and call operationInitializeBaseline with this control unless the user declines. OK and
 * Cancel then call disconnect, which empties the model, drops both references and disposes the
 * dialog.
 */
package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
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
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

public class InitializeBaselineControl extends PerformanceAbstractDialogControl {
	/**
	 * The leading slash makes getViewURL resolve this path from the classpath root rather than
	 * relative to this package; Class.getResource returns null if nothing is there.
	 */
	private static final String INITIALIZE_BASELINE_FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/InitBaseline.fxml";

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
	private InitializeBaselineDialogViewModel modelInitializeBaselineCounterDialogView;
	private PMCountsFxController controllerPMCounts;

	public InitializeBaselineControl() throws IOException {
		// all initializations will happen when
		// initInitializeBaselineCounterControlViewModel method is called.
	}

	/**
	 * Order matters here. The controller must be assigned before
	 * initInitializeBaselineCounterControlViewModel, which reaches it through
	 * getControllerPMCounts. The model must also be populated before bindComboDataSource reads its
	 * facility list.
	 */
	public InitializeBaselineControl(PMCountsFxController controllerPMCounts, CountsTableViewControl controlCountsTableView) throws IOException {
		this.controlTableView = controlCountsTableView;
		this.controllerPMCounts = controllerPMCounts;

		initInitializeBaselineCounterControlViewModel();
		bindComboDataSource();
	}

	private void initInitializeBaselineCounterControlViewModel() throws IOException {
		// The model is created before the controller receives this, so
		// getModelInitializeBaselineCounterDialogView returns it during the populate call.
		modelInitializeBaselineCounterDialogView = new InitializeBaselineDialogViewModel();
		getControllerPMCounts().populateModelInitializeBaselineCounterDialog(this);

	}

	/**
	 * Items are set before the value, so the preselected first facility is one of the listed
	 * items. With an empty list, get(0) throws IndexOutOfBoundsException, which is logged; the
	 * combo keeps its empty items with no value, and the constructor still completes.
	 */
	void bindComboDataSource() {
		try {
			this.getComboBoxFacility().setItems(this.getModelInitializeBaselineCounterDialogView().getFaclityList());
			this.getComboBoxFacility().setValue(this.getModelInitializeBaselineCounterDialogView().getFaclityList().get(0));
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

	/**
	 * Reads the selection model, so it returns null when nothing is selected; StringBuilder would
	 * then append that as the text "null".
	 */
	public String getSelectedFacility() {
		return this.getComboBoxFacility().getSelectionModel().getSelectedItem();
	}

	public PMCountsFxController getControllerPMCounts() {
		return this.controllerPMCounts;
	}

	public InitializeBaselineDialogViewModel getModelInitializeBaselineCounterDialogView() {
		return this.modelInitializeBaselineCounterDialogView;
	}

	public CountsTableViewControl getControlTableView() {
		return controlTableView;
	}

	// actions for the components
	@FXML void buttonOKAction(ActionEvent event) {
		try {
			this.getSelectedFacility();
			StringBuilder body = new StringBuilder();
			// The body is the resource text, then the facility, then " ?"; for facility F1 it ends
			// in "F1 ?".
			body.append(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.text")).append(
					this.getSelectedFacility()).append(" ").append("?");
			ButtonType message = PerformanceUtil.showConfirmationDialog("Confirmation", PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.header"), body.toString());
			// This runs before the answer is checked, so the dialog is made visible again whatever
			// the user chose.
			this.setVisible(true);
			// A null answer and CANCEL both end the action with nothing done; any other button
			// counts as confirmation.
			if(message == null) return;
			if(message.equals(ButtonType.CANCEL)) return;
			this.controllerPMCounts.operationInitializeBaseline(this);
			// The dialog closes only after the operation returns; if the operation throws, the
			// catch logs it and the dialog stays open.
			this.disconnect();
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Same flow as OK but without disconnect, so the dialog stays open for another run.
	 */
	@FXML void buttonApplyAction(ActionEvent event) {
		try {
			this.getSelectedFacility();
			StringBuilder body = new StringBuilder();
			body.append(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.text")).append(
					this.getSelectedFacility()).append(" ").append("?");
			ButtonType message = PerformanceUtil.showConfirmationDialog("Confirmation", PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.header"), body.toString());
			this.setVisible(true);
			if(message == null) return;
			if(message.equals(ButtonType.CANCEL)) return;
			this.controllerPMCounts.operationInitializeBaseline(this);
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	@FXML void buttonCancelAction(ActionEvent event) {
		this.disconnect();
	}

	@FXML void buttonHelpAction(ActionEvent event) {
		// pop up help for the window here.
		PerformanceUtil.runAwtEventTask(new Runnable() {
			@Override public void run() {
				// The owner is looked up through the table view when the task runs, so
				// controlTableView must still be set at that point; after disconnect it is null.
				HelpSystem.showHelpFor("tnui.express.r1.initbaseline.dialog", getControlTableView().getControlInitializeBaselineDialog().getPmCountDialog());
			}
		});
	}

	/**
	 * The model is cleaned while it is still reachable, then both references are cleared before
	 * dispose. Afterwards getControllerPMCounts and getControlTableView return null.
	 */
	@Override public void disconnect() {
		getModelInitializeBaselineCounterDialogView().clean();
		controlTableView = null;
		controllerPMCounts = null;
		this.dispose();
	}

	@Override protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;
	}

	@Override protected URL getViewURL() {
		return this.getClass().getResource(INITIALIZE_BASELINE_FXML_RESOURCE_PATH);
	}
	private void addSelectUserKeyListenerForCombos() {
		SelectUserKeyComboBoxListener listenerForFacilityCombo = new SelectUserKeyComboBoxListener(this.getComboBoxFacility());
		this.getComboBoxFacility().setOnKeyReleased(listenerForFacilityCombo);
	}
}
