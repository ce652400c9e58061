/*
 * Shows the base target power and reference bandwidth of SSCs in a table, and passes import,
 * export, apply and OK to the power equalization controller, which it reaches through the main
 * window. initialize must run before any button action, because it stores the main window control
 * that every action goes through. It also wires the table to the view model, which is created
 * lazily. The controller receives this control on import, apply and OK, so it can fill the table
 * model and record per-AID parameters through setMapForSscWantedPowers. The file chooser shares
 * its last used directory with ProvisionPowerLevelsControl, so import and export in either view
 * start where the other left off.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.configuration;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.SSCParameterUpdatesTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.SSCParameterUpdatesViewModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.tnui.app.Context;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.value.ObservableValue;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.FileChooser;
import javafx.stage.Window;

/**
 * The SSC parameter updates view of the power equalization tool: the base target power and the
 * reference bandwidth of every SSC of the selected transmit line. The parameters are read from the
 * line or imported from a CSV file (exported as a template), then applied to the SSCs.
 */
public class SSCParameterUpdatesControl extends PEQAbstractUIControl implements PEQConstantsI {

    /**
     * getViewURL resolves this from the classpath root, because the path starts with a slash.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/configuration/SSCParameterUpdatesView.fxml";

    /**
     * Either initialize or getModelSSCTable creates this on first use, so both see the same
     * instance whatever the call order.
     */
    private SSCParameterUpdatesViewModel sscTableViewModel;

    /** The SSC parameters as read or imported, by SSC AID, before they are applied. */
    private final Map<String, SSCParameterTemporaryStorageMap> sscWantedPowers = new HashMap<String, SSCParameterTemporaryStorageMap>();

    @FXML
    private Button buttonImport;
    @FXML
    private Button buttonExport;
    @FXML
    private Button buttonApply;
    @FXML
    private Button buttonOK;
    @FXML
    private TableView<SSCParameterUpdatesTableRowEntry> tableViewSSCParameters;
    @FXML
    private TableColumn<SSCParameterUpdatesTableRowEntry, String> tableColumnSSCAID;
    @FXML
    private TableColumn<SSCParameterUpdatesTableRowEntry, String> tableColumnBaseTargetPower;
    @FXML
    private TableColumn<SSCParameterUpdatesTableRowEntry, String> tableColumnReferenceBandwidth;

    private PEQMainWindowControl controlEqMainWindow;

    public SSCParameterUpdatesControl() throws IOException {
    }

    /**
     * Binds the view to its model; called by the control that opens the view.
     */
    public void initialize(PEQMainWindowControl controlEqMainWindow) {
        this.controlEqMainWindow = controlEqMainWindow;
        if (sscTableViewModel == null) {
            sscTableViewModel = new SSCParameterUpdatesViewModel();
        }
        // The table shows a sorted view over the model's list, so rows added to or removed from
        // the model show up in the table without setting its items again.
        SortedList<SSCParameterUpdatesTableRowEntry> sortedItems = new SortedList<SSCParameterUpdatesTableRowEntry>(
                sscTableViewModel.getSSCParameterTableData());
        tableViewSSCParameters.setItems(sortedItems);
        // Several rows can be selected at once, and callers read the selection through
        // getTableViewSSCParameters.
        tableViewSSCParameters.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        tableColumnSSCAID.setCellValueFactory(new PropertyValueFactory<SSCParameterUpdatesTableRowEntry, String>("aidSSC"));
        tableColumnBaseTargetPower.setCellValueFactory(
                new PropertyValueFactory<SSCParameterUpdatesTableRowEntry, String>("baseTargetPower"));
        tableColumnReferenceBandwidth.setCellValueFactory(
                new PropertyValueFactory<SSCParameterUpdatesTableRowEntry, String>("referenceBandwidth"));
        // IdComparator sets the order of AIDs for the first sort, ascending. Adding the column to
        // the sort order gives the table a comparator from the start, so rows appear sorted before
        // any header click.
        tableColumnSSCAID.setComparator(new IdComparator());
        tableColumnSSCAID.setSortType(TableColumn.SortType.ASCENDING);
        tableViewSSCParameters.getSortOrder().add(tableColumnSSCAID);
        // The sorted list's comparator is bound to the table's, so a header click re-sorts the
        // rows. The cast only adapts the generic types of the two properties.
        sortedItems.comparatorProperty().bind(
                (ObservableValue<? extends Comparator<? super SSCParameterUpdatesTableRowEntry>>) tableViewSSCParameters
                        .comparatorProperty());
    }

    @FXML
    void buttonImportAction(ActionEvent event) {
        try {
            // Passing false selects the open dialog rather than the save dialog.
            File file = chooseFile(PEQUtils.getValueFromEqResource("power.eq.title.import.ssc.parameters"), false);
            if (file != null) {
                // The controller is given this control so it can fill the table and the per-AID
                // map from the chosen file.
                getControlEqMainWindow().getControllerPowerEq().importSSCParameters(file.getAbsolutePath(), this);
            }
        } catch (Exception e) {
            // Any failure, including one from the chooser or the import, is only logged, and the
            // view stays open.
            Context.logError(e);
        }
    }

    @FXML
    void buttonExportAction(ActionEvent event) {
        try {
            File file = chooseFile(PEQUtils.getValueFromEqResource("power.eq.title.create.template"), true);
            if (file != null) {
                // Busy is raised before the export starts. If anything in this block throws, the
                // catch below lowers it again before logging.
                getControlEqMainWindow().getControllerPowerEq().setBusy(true);
                getControlEqMainWindow().getControllerPowerEq().exportSSCParameters(file.getAbsolutePath());
            }
        } catch (Exception e) {
            getControlEqMainWindow().getControllerPowerEq().setBusy(false);
            Context.logError(e);
        }
    }

    @FXML
    void buttonApplyAction(ActionEvent event) {
        // The controller receives this control so it can read the recorded parameters and the
        // table.
        getControlEqMainWindow().getControllerPowerEq().applySSCParameters(this);
    }

    @FXML
    void buttonOKAction(ActionEvent event) {
        // The controller gets this control before the window hides. The window is null when the
        // view is not in a scene, and then nothing is hidden.
        getControlEqMainWindow().getControllerPowerEq().setSSCParametersCustom(this);
        Window window = getScene() == null ? null : getScene().getWindow();
        if (window != null) {
            window.hide();
        }
    }

    /**
     * Shows an open or a save dialog limited to CSV files, starting in the directory last used. It
     * returns null when the user cancels.
     */
    private File chooseFile(String title, boolean save) {
        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle(title);
        fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter(CSV_FILE_DESCRIPTION, "*.csv"));
        // The directory is a static field of ProvisionPowerLevelsControl, so every view that reads
        // and writes it shares one last used location.
        if (ProvisionPowerLevelsControl.directoryUsedImportExport != null) {
            fileChooser.setInitialDirectory(ProvisionPowerLevelsControl.directoryUsedImportExport);
        }
        Window owner = getScene() == null ? null : getScene().getWindow();
        File file = save ? fileChooser.showSaveDialog(owner) : fileChooser.showOpenDialog(owner);
        if (file != null) {
            // Only a chosen file updates the remembered directory; cancelling keeps the previous
            // one.
            ProvisionPowerLevelsControl.directoryUsedImportExport = file.getParentFile();
        }
        return file;
    }

    /**
     * Records the parameters of one SSC, as read from the line or imported.
     */
    public void setMapForSscWantedPowers(String sscAid, SSCParameterTemporaryStorageMap parameters) {
        // Entries with a null or empty AID are dropped. A second call with the same AID replaces
        // the first, so each AID keeps only its latest parameters.
        if (sscAid != null && !sscAid.isEmpty()) {
            sscWantedPowers.put(sscAid, parameters);
        }
    }

    /**
     * @return the parameters by SSC AID
     */
    public Map<String, SSCParameterTemporaryStorageMap> getMapForSscWantedPowers() {
        // The live map is returned, not a copy, so callers read and change the same entries this
        // control holds.
        return sscWantedPowers;
    }

    public SSCParameterUpdatesViewModel getModelSSCTable() {
        if (sscTableViewModel == null) {
            sscTableViewModel = new SSCParameterUpdatesViewModel();
        }
        return sscTableViewModel;
    }

    public TableView<SSCParameterUpdatesTableRowEntry> getTableViewSSCParameters() {
        return tableViewSSCParameters;
    }

    public PEQMainWindowControl getControlEqMainWindow() {
        return controlEqMainWindow;
    }

    @Override
    protected ResourceBundle getResources() {
        return PEQUtils.resourcesEqTool;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    /**
     * Nothing is released here; the map and the table model keep their contents.
     */
    @Override
    public void disconnect() {
    }
}
