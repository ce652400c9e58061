/*
 * Drives a dialog for restarting an untimed counter on a chosen facility, location and direction.
 * The two-argument constructor stores the counts controller and table view, builds an empty view
 * model, lets the controller fill it, binds its lists to the combo boxes and then applies
 * PerformanceUtil.selectAllIfPresent to direction and location. OK and Apply both open a
 * confirmation dialog with this object as the callback. doConfirmOperation then asks the
 * controller to run the restart, and it closes the dialog only when OK opened the confirmation.
 * disconnect releases the model and references and disposes the dialog, so nothing may use this
 * control afterwards.
 */
package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.sellara.optical.viking.performance.common.PerformOperationI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;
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
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

/**
 * RestartUntimedCounterControl is the control class for Restart Untimed counter.
 */
public class RestartUntimedCounterControl extends PerformanceAbstractDialogControl implements PerformOperationI {
    /**
     * FXML Path for Restart Untimed Counter.
     */
    private static final String RESTART_UNTIMED_FXML_RESOURCE_PATH ="/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/RestartUntimedCounter.fxml"; //$NON-NLS-1$
    /**
     * buttonApply.
     */
    @FXML
    private Button buttonApply;
    /**
     * buttonCancel.
     */
    @FXML
    private Button buttonCancel;
    /**
     * buttonHelp.
     */
    @FXML
    private Button buttonHelp;
    /**
     * buttonOk.
     */
    @FXML
    private Button buttonOk;
    /**
     * comboBox Direction.
     */
    @FXML
    private ComboBox<String> comboBoxDirection;
    /**
     * comboBox Facility.
     */
    @FXML
    private ComboBox<String> comboBoxFacility;
    /**
     * comboBox Location.
     */
    @FXML
    private ComboBox<String> comboBoxLocation;
    /**
     * label Direction.
     */
    @FXML
    private Label labelDirection;
    /**
     * label Facility.
     */
    @FXML
    private Label labelFacility;
    /**
     * label Location.
     */
    @FXML
    private Label labelLocation;
    /**
     * label Monitor Type.
     */
    @FXML
    private Label labelMonitorType;
    /**
     * textBox MonitorType.
     */
    @FXML
    private TextField textBoxMonitorType;
    /**
     * counts table view control.
     */
    private CountsTableViewControl controlTableView;
    /**
     * model Restart Untimed Counter Dialog View.
     */
    private RestartUntimedDialogViewModel modelRestartUntimedCounterDialogView;
    /**
     * controller PMCounts.
     */
    private PMCountsFxController controllerPMCounts;

    /**
     * isApplyButtonClicked boolean
     */
    private boolean isApplyButtonClicked;

    /**
     * Creates a new Control.
     * @throws IOException handles if fxml not found
     */
    public RestartUntimedCounterControl() throws IOException {
        // NOP
    }

    /**
     * Creates a new Control by initializing the Model.
     * @param controllerPMCounts Controller for performance counters
     * @param controlCountsTableView CountTableViewControl
     * @throws IOException handles if fxml not found
     */
    public RestartUntimedCounterControl(final PMCountsFxController controllerPMCounts,
        final CountsTableViewControl controlCountsTableView) throws IOException {
         controlTableView = controlCountsTableView;
         // The controller must be stored before initRestartUntimedCounterViewModel, which reaches
         // it through getControllerPMCounts.
         this.controllerPMCounts = controllerPMCounts;
         // The model is created and filled before bindComboDataSource reads its lists, so these
         // two calls cannot be swapped.
         initRestartUntimedCounterViewModel();
         bindComboDataSource();
         // Runs after the first-entry defaults are set, so any selection it makes replaces them
         // for direction and location only.
         PerformanceUtil.selectAllIfPresent(getComboBoxDirection());
         PerformanceUtil.selectAllIfPresent(getComboBoxLocation());
    }

    /**
     * Method to initialize model to populate combo values.
     * @throws IOException handles if fxml not found
     */
    private void initRestartUntimedCounterViewModel() throws IOException {
         modelRestartUntimedCounterDialogView = new RestartUntimedDialogViewModel();
         // The controller receives this control rather than the model and reaches the model
         // through getModelRestartUntimedDialogView, which is why the model is assigned on the
         // line above.
         getControllerPMCounts().populateModelRestartUntimedCounterDialog(this);
    }

    /**
     * Method to populate combo values.
     */
    void bindComboDataSource() {
        // Items are bound for all three combos before any value is set. If the location list is
        // empty, get(0) throws at the first setValue, so the direction and facility combos keep
        // their items but get no value, and the exception is only logged.
        try {
            getComboBoxLocation().setItems(getModelRestartUntimedDialogView().getLocationList());
            getComboBoxDirection().setItems(getModelRestartUntimedDialogView().getDirectionList());
            getComboBoxFacility().setItems(getModelRestartUntimedDialogView().getFaclityList());
            getComboBoxLocation().<String>setValue(getModelRestartUntimedDialogView().getLocationList().get(0));
            getComboBoxDirection().<String>setValue(getModelRestartUntimedDialogView().getDirectionList().get(0));
            getComboBoxFacility().<String>setValue(getModelRestartUntimedDialogView().getFaclityList().get(0));

        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Initialize the control.
     */
    @FXML
    public void initialize() {
        // Gives each combo box its key-released listener once the FXML fields are injected.
        addSelectUserKeyListenerForCombos();
    }

    /**
     * @return ComboBox value
     */
    public ComboBox<String> getComboBoxLocation() {
        return comboBoxLocation;
    }

    /**
     * @return comboBoxDirection
     */
    public ComboBox<String> getComboBoxDirection() {
        return comboBoxDirection;
    }

    /**
     * @return comboBoxFacility
     */
    public ComboBox<String>  getComboBoxFacility() {
        return comboBoxFacility;
    }

    /**
     * @return textBoxMonitorType
     */
    public TextField getTextBoxMonitorType() {
        return textBoxMonitorType;
    }

    /**
     * @return selectedFacilityComboBoxValue
     */
    public String getSelectedFacilityComboBoxValue() {
        // Returns null when no facility is selected; getSelectedFacility gives the same result.
        return getComboBoxFacility().getSelectionModel().getSelectedItem();
    }
    /**
     * @return selectedLocationComboBoxValue
     */
    public String getSelectedLocationComboBoxValue() {
        return getComboBoxLocation().getSelectionModel().getSelectedItem();
    }
    /**
     * @return selectedDirectionComboBoxvalue
     */
    public String getSelectedDirectionComboBoxvalue() {
        return getComboBoxDirection().getSelectionModel().getSelectedItem();
    }


    /**
     * @return getSelectedItem
     */
    public String getSelectedFacility() {
        return getComboBoxFacility().getSelectionModel().getSelectedItem();
    }

    /**
     * @return controllerPMCounts
     */
    public PMCountsFxController getControllerPMCounts() {
        return controllerPMCounts;
    }

    /**
     * @return modelRestartUntimedCounterDialogView
     */
    public RestartUntimedDialogViewModel getModelRestartUntimedDialogView() {
        return modelRestartUntimedCounterDialogView;
    }

    /**
     * @return CountsTableViewControl
     */
    public CountsTableViewControl getControlTableView() {
        return controlTableView;
    }

    /**
     * On OK button press.
     * @param event the action event
     */
    @FXML
    void buttonOKAction(final ActionEvent event) {
        // Clearing the flag marks this confirmation as coming from OK, so doConfirmOperation
        // closes the dialog after the restart. The message is the resource text followed by the
        // selected facility and " ?", for example text + "F" + " ?" for a facility F.
        try {
            getSelectedFacility();
            isApplyButtonClicked = false;
            PerformanceUtil.showConfirmationDialog(this, "Confirmation", PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.header"), PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.text")
                    + getSelectedFacilityComboBoxValue() + " " + "?");
            setVisible(true);
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * On Apply button press.
     * @param event Action event
     */
    @FXML
    void buttonApplyAction(final ActionEvent event) {
        // Same confirmation as OK, but the flag is set so the dialog stays open after a confirmed
        // restart and more facilities can be restarted.
        try {
            getSelectedFacility();
            isApplyButtonClicked = true;
            PerformanceUtil.showConfirmationDialog(this, "Confirmation", PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.header"), PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.text")
                    + getSelectedFacilityComboBoxValue() + " " + "?");
            setVisible(true);
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * On Cancel button press.
     * @param event the Action Event.
     */
    @FXML
    void buttonCancelAction(final ActionEvent event) {
        // Closes the dialog without asking the controller to restart anything.
        disconnect();
    }


    /**
     * On Help button press.
     * @param event the Action Event.
     */
    @FXML
    void buttonHelpAction(final ActionEvent event) {
        // Opening the help goes through the table view's restart-untimed control, so it needs
        // controlTableView, which is still set only before disconnect.
        PerformanceUtil.runAwtEventTask(new Runnable() {
            @Override
            public void run() {
                HelpSystem.showHelpFor("tnui.express.r1.restartuntimedcounters.dialog", getControlTableView().getControlRestartUntimedCounter().getPmCountDialog());
            }
        });
    }

    @Override
    protected ResourceBundle getResources() {
        // Returns the shared PerformanceUtil bundle as the resources for this dialog.
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        // Resolves the FXML by its absolute class path location and yields null if the resource is
        // absent.
        return getClass().getResource(RESTART_UNTIMED_FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {

        // The null check skips clean on a second disconnect, because the model reference is
        // dropped after the first.
        if (getModelRestartUntimedDialogView() != null) {
            getModelRestartUntimedDialogView().clean();
            modelRestartUntimedCounterDialogView = null;
        }
        // After these assignments the getters return null, so callbacks that reach the controller
        // or table view must not run after this.
        controlTableView = null;
        controllerPMCounts = null;
        dispose();
    }

    /**
     * Adds a listener to auto-select entries for the combo box
     */
    private void addSelectUserKeyListenerForCombos() {

        // Each combo gets its own listener bound to that combo. setOnKeyReleased replaces any
        // key-released handler the combo already had.
        final SelectUserKeyComboBoxListener listenerForFacilityCombo = new SelectUserKeyComboBoxListener(getComboBoxFacility());
        getComboBoxFacility().setOnKeyReleased(listenerForFacilityCombo);

        final SelectUserKeyComboBoxListener listenerForDirectionCombo = new SelectUserKeyComboBoxListener(getComboBoxDirection());
        getComboBoxDirection().setOnKeyReleased(listenerForDirectionCombo);

        final SelectUserKeyComboBoxListener listenerForLocationCombo = new SelectUserKeyComboBoxListener(getComboBoxLocation());
        getComboBoxLocation().setOnKeyReleased(listenerForLocationCombo);

    }

	@Override
	public void doConfirmOperation(PMFxAlertDialogs.Response response) {
		// A null or NO response leaves everything unchanged, and any other response runs the
		// restart. The restart is requested before disconnect because the controller is given this
		// control and reads its selections, and disconnect nulls controllerPMCounts. With Apply
		// the dialog stays open.
		if (response != null && !(response.equals(PMFxAlertDialogs.Response.NO))) {
			controllerPMCounts.operationRestartUntimed(this);
			if (!isApplyButtonClicked) {
			    disconnect();
			}
		}
	}

}
