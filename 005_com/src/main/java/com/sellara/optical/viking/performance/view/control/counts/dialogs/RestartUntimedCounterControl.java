/*
 * Runs the restart-untimed operation after confirmation, using a facility, location and direction
 * chosen from three combo boxes. The constructor stores the PMCountsFxController and the parent
 * table view, creates a RestartUntimedDialogViewModel, and has the controller populate it. It then
 * binds the model's three lists to the combos and applies PerformanceUtil.selectAllIfPresent to
 * the direction and location combos. OK and Apply confirm with the chosen facility and pass this
 * control to operationRestartUntimed; OK then disconnects. Cancel disconnects directly, which
 * clears the model and both references and disposes the dialog.
 */
package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.RestartUntimedDialogViewModel;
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
 * Restart Untimed Counter Dialog view
 * 
 */

public class RestartUntimedCounterControl extends PerformanceAbstractDialogControl {
	/**
	 * The leading slash means this is resolved from the classpath root; getResource returns null
	 * if the file is not found.
	 */
	private static final String RESTART_UNTIMED_FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/RestartUntimedCounter.fxml";

	// labels
	@FXML private Label labelFacility;
	@FXML private Label labelMonitorType;
	@FXML private Label labelLocation;
	@FXML private Label labelDirection;

	// text box
	@FXML private TextField textBoxMonitorType;

	// combo box
	@FXML private ComboBox<String> comboBoxFacility;
	@FXML private ComboBox<String> comboBoxLocation;
	@FXML private ComboBox<String> comboBoxDirection;

	// buttons
	@FXML private Button buttonOk;
	@FXML private Button buttonCancel;
	@FXML private Button buttonHelp;
	@FXML private Button buttonApply;

	// parent
	private CountsTableViewControl controlTableView;

	// viewModels
	private RestartUntimedDialogViewModel modelRestartUntimedCounterDialogView;
	private PMCountsFxController controllerPMCounts;

	public RestartUntimedCounterControl() throws IOException {
		// all initializations will happen when
		// initRestartUntimedCounterViewModel method is called.
	}

	/**
	 * The controller must be assigned before the init step, which calls it through
	 * getControllerPMCounts. The lists must be populated before bindComboDataSource copies them.
	 */
	public RestartUntimedCounterControl(PMCountsFxController controllerPMCounts, CountsTableViewControl controlCountsTableView) throws IOException {
		this.controlTableView = controlCountsTableView;
		this.controllerPMCounts = controllerPMCounts;

		initRestartUntimedCounterViewModel();
		bindComboDataSource();

		// This runs after binding, so selectAllIfPresent sees the combos already filled with the
		// model's lists.
		PerformanceUtil.selectAllIfPresent(this.getComboBoxDirection());
		PerformanceUtil.selectAllIfPresent(this.getComboBoxLocation());
	}

	private void initRestartUntimedCounterViewModel() throws IOException {
		modelRestartUntimedCounterDialogView = new RestartUntimedDialogViewModel();
		getControllerPMCounts().populateModelRestartUntimedCounterDialog(this);
	}

	/**
	 * All three item lists are set before any value. The values are then set in location,
	 * direction, facility order. If one list is empty, its get(0) throws and the remaining
	 * setValue calls are skipped. For example, an empty location list leaves all three combos with
	 * items but no value. The exception is only logged.
	 */
	void bindComboDataSource() {
		try {
			this.getComboBoxLocation().setItems(this.getModelRestartUntimedDialogView().getLocationList());
			this.getComboBoxDirection().setItems(this.getModelRestartUntimedDialogView().getDirectionList());
			this.getComboBoxFacility().setItems(this.getModelRestartUntimedDialogView().getFaclityList());

			this.getComboBoxLocation().setValue(this.getModelRestartUntimedDialogView().getLocationList().get(0));
			this.getComboBoxDirection().setValue(this.getModelRestartUntimedDialogView().getDirectionList().get(0));
			this.getComboBoxFacility().setValue(this.getModelRestartUntimedDialogView().getFaclityList().get(0));
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * FXMLLoader invokes this after injecting the three combos, so each can receive its key
	 * listener.
	 */
	@FXML
	public void initialize() {
		// data is bound from the PMCountsFxController populateModel now.
		addSelectUserKeyListenerForCombos();
	}

	// getters for the components
	public ComboBox<String> getComboBoxLocation() {
		return this.comboBoxLocation;
	}

	public ComboBox<String> getComboBoxDirection() {
		return this.comboBoxDirection;
	}

	public ComboBox<String> getComboBoxFacility() {
		return this.comboBoxFacility;
	}

	public TextField getTextBoxMonitorType() {
		return this.textBoxMonitorType;
	}

	/**
	 * Reads the same selection as getSelectedFacility; both return null when no facility is
	 * selected.
	 */
	public String getSelectedFacilityComboBoxValue() {
		return this.getComboBoxFacility().getSelectionModel().getSelectedItem();
	}

	public String getSelectedLocationComboBoxValue() {
		return this.getComboBoxLocation().getSelectionModel().getSelectedItem();
	}

	public String getSelectedDirectionComboBoxvalue() {
		return this.getComboBoxDirection().getSelectionModel().getSelectedItem();
	}

	public String getSelectedFacility() {
		return this.getComboBoxFacility().getSelectionModel().getSelectedItem();
	}

	public PMCountsFxController getControllerPMCounts() {
		return this.controllerPMCounts;
	}

	public RestartUntimedDialogViewModel getModelRestartUntimedDialogView() {
		return this.modelRestartUntimedCounterDialogView;
	}

	public CountsTableViewControl getControlTableView() {
		return controlTableView;
	}

	// actions for the components
	@FXML void buttonOKAction(ActionEvent event) {
		try {
			this.getSelectedFacility();
			StringBuilder body = new StringBuilder();
			// The body is the resource text, the facility, then " ?"; facility F3 yields a body
			// ending in "F3 ?". Location and direction are not part of the message.
			body.append(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.text")).append(
					this.getSelectedFacilityComboBoxValue()).append(" ").append("?");
			ButtonType message = PerformanceUtil.showConfirmationDialog("Confirmation", PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.header"), body.toString());
			// This runs before the answer is tested, so the dialog is made visible again even when
			// the user declines.
			this.setVisible(true);
			// A null answer returns exactly like CANCEL, so operationRestartUntimed runs only for
			// some other button.
			if(message == null) return;
			if(message.equals(ButtonType.CANCEL)) return;
			this.controllerPMCounts.operationRestartUntimed(this);
			// The dialog closes only after the operation completes normally; if it throws, the
			// error is logged and the dialog remains open.
			this.disconnect();
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Same confirmation and operation as OK, but the dialog is not disconnected, so it can be
	 * applied again.
	 */
	@FXML void buttonApplyAction(ActionEvent event) {
		try {
			this.getSelectedFacility();
			StringBuilder body = new StringBuilder();
			body.append(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.text")).append(
					this.getSelectedFacilityComboBoxValue()).append(" ").append("?");
			ButtonType message = PerformanceUtil.showConfirmationDialog("Confirmation", PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.header"), body.toString());
			this.setVisible(true);
			if(message == null) return;
			if(message.equals(ButtonType.CANCEL)) return;
			this.controllerPMCounts.operationRestartUntimed(this);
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
				// The help owner is fetched through the table view at run time, so
				// controlTableView must still be non-null when the task executes.
				HelpSystem.showHelpFor("tnui.express.r1.restartuntimedcounters.dialog", getControlTableView().getControlRestartUntimedCounter().getPmCountDialog());
			}
		});
	}

	@Override protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;
	}

	@Override protected URL getViewURL() {
		return this.getClass().getResource(RESTART_UNTIMED_FXML_RESOURCE_PATH);
	}

	/**
	 * Cleans the model first, then nulls the controller and table view before dispose; the getters
	 * for those two return null afterwards.
	 */
	@Override public void disconnect() {
		getModelRestartUntimedDialogView().clean();
		controlTableView = null;
		controllerPMCounts = null;
		this.dispose();
	}

	/**
	 * One listener instance is bound to each of the three combos. setOnKeyReleased replaces any
	 * previous key-released handler on each.
	 */
	private void addSelectUserKeyListenerForCombos() {
		SelectUserKeyComboBoxListener listenerForFacilityCombo = new SelectUserKeyComboBoxListener(this.getComboBoxFacility());
		this.getComboBoxFacility().setOnKeyReleased(listenerForFacilityCombo);
		SelectUserKeyComboBoxListener listenerForDirectionCombo = new SelectUserKeyComboBoxListener(this.getComboBoxDirection());
		this.getComboBoxDirection().setOnKeyReleased(listenerForDirectionCombo);
		SelectUserKeyComboBoxListener listenerForLocationCombo = new SelectUserKeyComboBoxListener(this.getComboBoxLocation());
		this.getComboBoxLocation().setOnKeyReleased(listenerForLocationCombo);
	}

}
