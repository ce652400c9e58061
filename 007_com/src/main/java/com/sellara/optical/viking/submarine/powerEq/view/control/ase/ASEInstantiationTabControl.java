/*
 * Drives the ASE instantiation tab, where the user picks a TID and then a WSSOPM, retrieves a
 * channel plan into a table, ticks rows, and then creates NMCC/CHC entries and applies them. Each
 * button handler passes its work to the power-eq controller, which it reaches through the main
 * window control. After construction, initialize must be called: it stores the main window,
 * creates the view model, and binds the combos and the table to the model's observable lists. Row
 * selection is kept in each ASETableRowEntry and in its ASE object. The checkbox handlers enable
 * the create and apply buttons only when a row ends up selected, and rows marked with overlap
 * "Yes" are shown grey and disabled.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.ase;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.ASEInstantiationTabViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.ASETableRowEntry;
import com.jalnovel.common.widgets.table.IdComparator;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.AnchorPane;
import javafx.util.Callback;

public class ASEInstantiationTabControl extends PEQAbstractUIControl {

    /**
     * Classpath location of the FXML layout for this tab, resolved against this class in
     * getViewURL.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/ase/ASEInstantiationTabView.fxml";

    private PEQMainWindowControl controlEqMainWindow;

    /**
     * Created in initializeViewModel; null until initialize runs, so every binding and handler
     * that reads it depends on that call.
     */
    private ASEInstantiationTabViewModel modelASEInstantiation;

    @FXML
    private ResourceBundle resources;

    @FXML
    private URL location;

    @FXML
    private AnchorPane anchorPaneASEInsTab;

    @FXML
    private ComboBox<String> comboTid;

    @FXML
    private Label labelTid;

    @FXML
    private ComboBox<String> comboWSSOPM;

    @FXML
    private Label labelWSSOPMAid;

    @FXML
    private TableView<ASETableRowEntry> tableViewASE;

    @FXML
    private TableColumn<ASETableRowEntry, CheckBox> tableColumnRowSelection;

    @FXML
    private TableColumn<ASETableRowEntry, Integer> tableColumnChannelIndex;

    @FXML
    private TableColumn<ASETableRowEntry, Integer> tableColumnAseNumber;

    @FXML
    private TableColumn<ASETableRowEntry, Double> tableColumnCenterFrequency;

    @FXML
    private TableColumn<ASETableRowEntry, String> tableColumnOverlap;

    @FXML
    private TableColumn<ASETableRowEntry, String> tableColumnCHCAid;

    @FXML
    private TableColumn<ASETableRowEntry, String> tableColumnNMCCAid;

    @FXML
    private TableColumn<ASETableRowEntry, String> tableColumnControlSSC;

    @FXML
    private TableColumn<ASETableRowEntry, Double> tableColumnBaseTargetPower;

    @FXML
    private TableColumn<ASETableRowEntry, String> tableColumnNMCCControllerOutputPower;

    @FXML
    private TableColumn<ASETableRowEntry, String> tableColumnExpectedChannelPower;

    @FXML
    private TableColumn<ASETableRowEntry, String> tableColumnChannelPower;

    @FXML
    private TableColumn<ASETableRowEntry, String> tableColumnMinTrafficGuardBand;

    @FXML
    private TableColumn<ASETableRowEntry, String> tableColumnMaxTrafficGuardBand;

    @FXML
    private Button buttonCreateNMCCCHC;

    @FXML
    private Button buttonApply;

    @FXML
    private Label labelLastRefresh;

    @FXML
    private TextField textFieldLastRefreshTime;

    @FXML
    private Button buttonRefresh;

    @FXML
    private Button buttonRetrieve;

    public ASEInstantiationTabControl() throws IOException {
        super();
    }

    /**
     * Passes the apply action to the power-eq controller, which reads the current selection
     * itself.
     */
    @FXML
    void buttonApplyAction(ActionEvent event) {
        getControlEqMainWindow().getControllerPowerEq().applyASECreation();
    }

    /**
     * The flag is inverted because the button exposes a disable property, not an enable property.
     */
    public void enableApplyButton(boolean isEnable) {
        getButtonApply().disableProperty().set(!isEnable);
    }

    @FXML
    void buttonCreateNmccChcAction(ActionEvent event) {
        getControlEqMainWindow().getControllerPowerEq().createChcNmcc();
    }

    @FXML
    void buttonRetrieveAction(ActionEvent event) {
        getControlEqMainWindow().getControllerPowerEq().populateAseChannelPlanTable();
    }

    /**
     * Reaches the model through the main window's ASE tab reference, which
     * createASEInstantiationTab sets to this same instance.
     */
    @FXML
    void buttonRefreshAction(ActionEvent event) {
        getControlEqMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getRefreshTime();
    }

    /**
     * Passes the chosen TID together with this control so the controller can fill this tab's
     * WSSOPM list for that TID.
     */
    @FXML
    void comboTidAction(ActionEvent event) {
        getControlEqMainWindow().getControllerPowerEq().populateWssopms(getSelectedTid(), this);

    }

    /**
     * A new WSSOPM clears the model, and with it the table rows of the previous choice, then
     * disables create and apply until rows are ticked again.
     */
    @FXML
    void comboWSSOPMAction(ActionEvent event) {
        ASEInstantiationTabControl controlAseInstControl = getControlEqMainWindow().getControlASEInstantiationTab();
        controlAseInstControl.getModelASEInstantiation().clean();
        buttonCreateNMCCCHC.setDisable(true);
        buttonApply.setDisable(true);
    }

    @FXML
    void textFieldLastRefreshTimeAction(ActionEvent event) {

    }

    /**
     * The order matters: the main window is stored first because handlers reach the controller
     * through it, and the model must exist before initializeView binds the combos and table to its
     * lists.
     */
    public void initialize(final PEQMainWindowControl controlEqMainWindow) {
        this.controlEqMainWindow = controlEqMainWindow;
        initializeViewModel();
        initializeView();

    }

    private void initializeViewModel() {
        modelASEInstantiation = new ASEInstantiationTabViewModel();
    }

    private void initializeView() {
        bindProperties();
        bindDataSource();
    }

    private void bindDataSource() {
        bindRetrieveButtonProperties();
        bindTableDataSource();
        bindTableRowSelection();
        bindTableRowDisable();
        bindTableColumnComparator();
    }

    /**
     * Retrieve stays disabled for as long as the WSSOPM combo holds no value.
     */
    private void bindRetrieveButtonProperties() {
        this.buttonRetrieve.disableProperty().bind(this.comboWSSOPM.valueProperty().isNull());

    }

    /**
     * The else branch resets the style and enabled state because table rows are reused for other
     * items. Empty rows, where the item is null, also take that branch.
     */
    private void bindTableRowDisable() {
        getTableViewASE().setRowFactory(new Callback<TableView<ASETableRowEntry>, TableRow<ASETableRowEntry>>() {

            @Override
            public TableRow<ASETableRowEntry> call(TableView<ASETableRowEntry> tableView) {
                return new TableRow<ASETableRowEntry>() {
                    @Override
                    protected void updateItem(ASETableRowEntry rowEntry, boolean empty) {
                        super.updateItem(rowEntry, empty);
                        if (getItem() != null && getItem().getOverlap() != null && "Yes".equals(getItem().getOverlap())) {
                            setStyle("-fx-text-background-color: grey");
                            setDisable(true);
                        } else {
                            setStyle("-fx-text-background-color: black");
                            setDisable(false);
                        }
                    }
                };
            }
        });
    }

    /**
     * Adding the column to the sort order makes the ascending center-frequency sort active at
     * once. The table's comparator then reaches the SortedList through the binding made in
     * bindTableDataSource.
     */
    private void bindTableColumnComparator() {
        this.tableColumnCenterFrequency.setComparator(new IdComparator());
        this.tableColumnCenterFrequency.setSortType(TableColumn.SortType.ASCENDING);
        this.getTableViewASE().getSortOrder().add(this.tableColumnCenterFrequency);
    }

    /**
     * A header checkbox selects or clears all rows; each row also gets its own checkbox, rebuilt
     * from the row's stored selection.
     */
    private void bindTableRowSelection() {
        final CheckBox checkBox_header_column = new CheckBox();
        checkBox_header_column.setSelected(false);
        this.tableColumnRowSelection.setGraphic(checkBox_header_column);
        // Only rows whose overlap is "No" follow the header, so rows marked "Yes" or null keep
        // their state. atleastOneSelected ends as the header state if any "No" row exists,
        // otherwise false. For example, with three rows of which two are "No", ticking the header
        // selects those two and enables both buttons; if every row is "Yes", the buttons stay
        // disabled.
        checkBox_header_column.setOnAction(event -> {
            final List<ASETableRowEntry> tableRows = new ArrayList<>();
            boolean atleastOneSelected = false;
            final Boolean selection = ((CheckBox) event.getSource()).isSelected();
            for (final ASETableRowEntry row : getModelASEInstantiation().getASETableData()) {

                if ("No".equals(row.getOverlap())) {
                    row.setCheckBoxSelection(selection);
                    if (row.getAse() != null) {
                        row.getAse().setSelected(selection);
                    }
                    atleastOneSelected = selection;
                }

                tableRows.add(row);
            }
            buttonCreateNMCCCHC.setDisable(!atleastOneSelected);
            buttonApply.setDisable(!atleastOneSelected);
            // Clearing and re-adding the same rows fires list changes, so the table asks the cell
            // value factory again and rebuilds each row checkbox from its updated selection.
            getModelASEInstantiation().getASETableData().clear();
            getModelASEInstantiation().getASETableData().addAll(tableRows);
        });
        // Each call builds a new CheckBox, so the row entry, not the control, holds the selection
        // state.
        this.tableColumnRowSelection.setCellValueFactory(cellData -> {
            final ASETableRowEntry row = cellData.getValue();
            final CheckBox checkBox = new CheckBox();
            checkBox.setOnAction(event -> {

                final Boolean selection = ((CheckBox) event.getSource()).isSelected();
                row.setCheckBoxSelection(selection);
                if (row.getAse() != null) {
                    row.getAse().setSelected(selection);

                }

                // After a single toggle, the header is ticked only if every row in the model
                // reports isSelected, and the buttons are enabled if any row does. Rows marked
                // "Yes" count too, so an unselected disabled row keeps the header unticked. For
                // example, with one row selected and one not, the header is unticked and the
                // buttons are enabled.
                boolean allRowSelection = true;
                boolean atleastOneSelected = false;
                for (final ASETableRowEntry eachRow : getModelASEInstantiation().getASETableData()) {
                    allRowSelection = allRowSelection && eachRow.isSelected();
                    atleastOneSelected = atleastOneSelected || eachRow.isSelected();
                }
                checkBox_header_column.setSelected(allRowSelection);
                buttonCreateNMCCCHC.setDisable(!atleastOneSelected);
                buttonApply.setDisable(!atleastOneSelected);
            });
            checkBox.setAlignment(Pos.CENTER);
            // Starts the new checkbox from the row's stored selection, so a rebuilt cell shows the
            // current state.
            checkBox.selectedProperty().setValue(row.getCheckBoxSelection().getValue());
            return new SimpleObjectProperty<CheckBox>(checkBox);
        });
    }

    /**
     * The table shows a SortedList view over the model list, so changes to the model appear in the
     * table, while sorting reorders only the view.
     */
    private void bindTableDataSource() {
        final SortedList<ASETableRowEntry> sortedItems = new SortedList<>(getModelASEInstantiation().getASETableData());
        getTableViewASE().setItems(sortedItems);
        getTableViewASE().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Each string must match a property name on ASETableRowEntry; with no matching property,
        // PropertyValueFactory yields null and the cell stays empty.
        this.tableColumnChannelIndex.setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, Integer>("channelIndex"));
        this.tableColumnAseNumber.setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, Integer>("aseNumber"));
        this.tableColumnCenterFrequency.setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, Double>("centerFrequency"));
        this.tableColumnOverlap.setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, String>("overlap"));
        this.tableColumnCHCAid.setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, String>("chcAid"));
        this.tableColumnNMCCAid.setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, String>("nmccAid"));
        this.tableColumnControlSSC.setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, String>("controlSSC"));
        this.tableColumnBaseTargetPower.setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, Double>("baseTargetPower"));
        this.tableColumnNMCCControllerOutputPower
                .setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, String>("nmccControllerOutputPower"));
        this.tableColumnExpectedChannelPower
                .setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, String>("expectedChannelPower"));
        this.tableColumnChannelPower.setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, String>("channelPower"));
        this.tableColumnMinTrafficGuardBand.setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, String>("minTrafficGuardBand"));
        this.tableColumnMaxTrafficGuardBand.setCellValueFactory(new PropertyValueFactory<ASETableRowEntry, String>("maxTrafficGuardBand"));
        // Binding the comparator lets header-click sorting and the default frequency sort reorder
        // the sorted view.
        sortedItems.comparatorProperty().bind(getTableViewASE().comparatorProperty());
    }

    /**
     * selectFirst picks the first item if there is one and does nothing on an empty list.
     */
    private void bindProperties() {
        getComboTid().setItems(getModelASEInstantiation().getTids());
        getComboWSSOPM().setItems(getModelASEInstantiation().getWssopms());
        this.getComboTid().getSelectionModel().selectFirst();
        this.getComboWSSOPM().getSelectionModel().selectFirst();
    }

    @Override
    protected ResourceBundle getResources() {
        return PEQUtils.resourcesEqTool;
    }

    @Override
    protected URL getViewURL() {
        return this.getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {

    }

    public PEQMainWindowControl getControlEqMainWindow() {
        return controlEqMainWindow;
    }

    public ComboBox<String> getComboTid() {
        return comboTid;
    }

    public ComboBox<String> getComboWSSOPM() {
        return comboWSSOPM;
    }

    public ASEInstantiationTabViewModel getModelASEInstantiation() {
        return modelASEInstantiation;
    }

    /**
     * Returns null when no TID is selected.
     */
    public String getSelectedTid() {

        final String selectedTid = getComboTid().getSelectionModel().getSelectedItem();
        return selectedTid;
    }

    /**
     * Looks up the product for the selected TID; when that product supports bay ids, the WSSOPM is
     * passed through suppressBayId before being returned. The selected TID must be a key of the
     * TID map, because a missing key makes get return null and the chained getProduct call throws.
     */
    public String getSelectedWssopm() {
        String selectedWssopm = getComboWSSOPM().getSelectionModel().getSelectedItem();
        if (getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getDataRepository().getTidMap().get(getSelectedTid())
                .getProduct().isBayIDSupported()) {
            selectedWssopm = getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getDataRepository().getTidMap()
                    .get(getSelectedTid()).getProduct().suppressBayId(selectedWssopm);
        }

        return selectedWssopm;
    }

    public TableView<ASETableRowEntry> getTableViewASE() {
        return tableViewASE;
    }

    public Button getButtonCreateNMCCCHC() {
        return buttonCreateNMCCCHC;
    }

    public Button getButtonApply() {
        return buttonApply;
    }
}
