/*
 * Holds the buttons under the equalization tab and passes each click to the controller, reached
 * through the equalization tab and the main window. The four cycle buttons take their disabled
 * state from boolean properties that start true. Once bindButtonsDisableProperty has run, the
 * enable methods switch those buttons; before that, they change nothing visible. initialize binds
 * the refresh time label to the footer model, so setRefreshTime on that model updates it, and
 * disconnect clears it.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization;

import com.sellara.optical.viking.submarine.powerEq.common.PEQResources;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.controller.PEQController;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.stage.FileChooser;

/**
 * The buttons under the equalization tab: import and export of all the data, the equalization
 * cycle (start, stop, commit, rollback) and refresh, and the time of the last refresh.
 */
public class PowerEqTabFooterControl extends PEQAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/equalization/PowerEqTabFooterView.fxml";

    @FXML
    private Button buttonImportAllData;
    @FXML
    private Button buttonExportAllData;
    @FXML
    private Button buttonStart;
    @FXML
    private Button buttonStop;
    @FXML
    private Button buttonCommit;
    @FXML
    private Button buttonRollback;
    @FXML
    private Button buttonRefresh;
    @FXML
    private Label labelRefreshTime;

    /**
     * Each property holds the opposite of its enable flag; for example, enableStartButton(true)
     * sets startDisabled to false, which enables Start once it is bound.
     */
    private final BooleanProperty startDisabled = new SimpleBooleanProperty(true);
    private final BooleanProperty stopDisabled = new SimpleBooleanProperty(true);
    private final BooleanProperty commitDisabled = new SimpleBooleanProperty(true);
    private final BooleanProperty rollbackDisabled = new SimpleBooleanProperty(true);
    private final EqualizationTabFooter modelEqualizationTabFooter = new EqualizationTabFooter();

    private EqualizationTabControl controlEqualizationTab;

    public PowerEqTabFooterControl() throws IOException {
    }

    public void initialize(EqualizationTabControl controlEqualizationTab) {
        this.controlEqualizationTab = controlEqualizationTab;
        // The label follows the model's refreshTime from now on, so it is never set directly.
        labelRefreshTime.textProperty().bind(modelEqualizationTabFooter.refreshTime);
        setTooltip(buttonImportAllData, PEQResources.POWER_EQ_TAB_FOOTER_IMPORT_ALL_DATA_BUTTON_TOOLTIP);
        setTooltip(buttonExportAllData, PEQResources.POWER_EQ_TAB_FOOTER_EXPORT_ALL_DATA_BUTTON_TOOLTIP);
        setTooltip(buttonStart, PEQResources.POWER_EQ_TAB_FOOTER_START_EQ_CYCLE_BUTTON_TOOLTIP);
        setTooltip(buttonStop, PEQResources.POWER_EQ_TAB_FOOTER_STOP_EQ_CYCLE_BUTTON_TOOLTIP);
        setTooltip(buttonCommit, PEQResources.POWER_EQ_TAB_FOOTER_COMMIT_EQ_CYCLE_BUTTON_TOOLTIP);
        setTooltip(buttonRollback, PEQResources.POWER_EQ_TAB_FOOTER_ROLLBACK_EQ_CYCLE_BUTTON_TOOLTIP);
        setTooltip(buttonRefresh, PEQResources.POWER_EQ_TAB_FOOTER_REFRESH_BUTTON_TOOLTIP);
    }

    /**
     * The tooltip text is looked up by key in the tool's resources.
     */
    private static void setTooltip(Button button, String key) {
        button.setTooltip(new Tooltip(PEQUtils.getValueFromEqResource(key)));
    }

    private PEQController getController() {
        // initialize must have stored the tab control first, or every button action fails on null.
        return controlEqualizationTab.getControlEqMainWindow().getControllerPowerEq();
    }

    /** From now on the cycle buttons follow enableStartButton and the other enable calls. */
    public void bindButtonsDisableProperty() {
        // Once bound, the buttons' disable state can no longer be set directly; only these four
        // properties change it.
        buttonStart.disableProperty().bind(startDisabled);
        buttonStop.disableProperty().bind(stopDisabled);
        buttonCommit.disableProperty().bind(commitDisabled);
        buttonRollback.disableProperty().bind(rollbackDisabled);
    }

    public void enableStartButton(boolean enable) {
        startDisabled.set(!enable);
    }

    public void enableStopButton(boolean enable) {
        stopDisabled.set(!enable);
    }

    public void enableCommitButton(boolean enable) {
        commitDisabled.set(!enable);
    }

    public void enableRollbackButton(boolean enable) {
        rollbackDisabled.set(!enable);
    }

    @FXML
    void buttonImportAllDataAction() {
        // getScene() must be non-null here, so the footer has to be placed in a scene before the
        // button can be used.
        File file = newFileChooser().showOpenDialog(getScene().getWindow());
        if (file != null) {
            // Yes imports only the PFIB reference. No, or closing the dialog, passes false,
            // because only ButtonType.YES counts.
            boolean pfibRefOnly = PEQUtils.showDialogConfirmationYesNo(
                    PEQUtils.getValueFromEqResource(PEQResources.POWER_EQ_TAB_FOOTER_IMPORT_ALL_DATA_BUTTON_TOOLTIP),
                    PEQUtils.getValueFromEqResource("power.eq.import.pfib.reference.only")) == ButtonType.YES;
            getController().importAllData(file.getAbsolutePath(), pfibRefOnly);
        }
    }

    @FXML
    void buttonExportAllDataAction() {
        File file = newFileChooser().showSaveDialog(getScene().getWindow());
        if (file != null) {
            getController().exportAllData(file.getAbsolutePath());
        }
    }

    private static FileChooser newFileChooser() {
        FileChooser fileChooser = new FileChooser();
        // Only CSV files are offered. Unlike the SSC parameter view, no starting directory is set
        // or remembered.
        fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("CSV", "*.csv"));
        return fileChooser;
    }

    @FXML
    void buttonStartAction() {
        getController().startEQCycle();
    }

    @FXML
    void buttonStopAction() {
        getController().stopEQCycle();
    }

    @FXML
    void buttonCommitAction() {
        getController().commitEQCycle();
    }

    @FXML
    void buttonRollbackAction() {
        getController().rollbackEQCycle();
    }

    @FXML
    void buttonRefreshAction() {
        getController().refreshEqualizationTab();
    }

    public EqualizationTabFooter getModelEqualizationTabFooter() {
        return modelEqualizationTabFooter;
    }

    @Override
    protected ResourceBundle getResources() {
        return PEQUtils.resourcesEqTool;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // Clears the label through its bound property, leaving it blank.
        modelEqualizationTabFooter.refreshTime.set("");
    }

    /** The time of the powers shown. */
    public static class EqualizationTabFooter {

        /**
         * Starts empty, so the label stays blank until a refresh time is set.
         */
        private final StringProperty refreshTime = new SimpleStringProperty("");

        public void setRefreshTime(String time) {
            refreshTime.set(time);
        }
    }
}
