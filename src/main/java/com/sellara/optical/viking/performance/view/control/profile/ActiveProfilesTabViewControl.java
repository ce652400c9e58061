/*
 * Drives a JavaFX tab where the user narrows a shelf's facilities through cascading type, slot,
 * subslot, port, subport and payload combos, retrieves their active profiles into a table, filters
 * that table by text, and opens dialogs for setting the active profile or monitor mode on selected
 * rows. Controls are injected from FXML, and initialize must be called with the parent tab control
 * and the controller before anything else runs, because it builds the view model and then binds
 * and wires the controls to it. Each combo's selection listener asks the controller for the next
 * level's values and shows or hides that level's grid pane. It then picks a default, which fires
 * the next listener down the chain. The previous* fields keep the last value of each level, so the
 * table is cleared and Retrieve re-enabled only when a selection really changes. disconnect
 * releases the dialogs, table and model and drops the controller, after which the control cannot
 * be used.
 */
package com.sellara.optical.viking.performance.view.control.profile;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.control.profile.dialogs.MonitorModeDialogControl;
import com.sellara.optical.viking.performance.view.control.profile.dialogs.SetAsActiveProfileDialogControl;
import com.sellara.optical.viking.performance.view.model.profile.ActiveProfilesTabViewModel;
import com.sellara.optical.viking.performance.view.model.profile.ActiveProfilesTableRowEntry;
import com.jalnovel.common.widgets.table.IdComparator;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.util.Callback;

public class ActiveProfilesTabViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI {

    /**
     * Absolute classpath path of the FXML layout, resolved against this class in getViewURL.
     */
    private static final String         FXML_RESOURCE_PATH                = "/com/sellara/optical/viking/performance/view/fxml/profile/ActiveProfilesTabView.fxml";

    /**
     * View model holding the combo item lists, table rows and refresh time; created in
     * initViewModel and set to null by disconnect.
     */
    private ActiveProfilesTabViewModel  modelActiveProfilesTabView;

    /**
     * Source of combo values, tooltips, security and retrieval for every listener and handler
     * here, so it must be set by initialize before any of them runs.
     */
    private PMProfileFxController       controllerPMProfileFx;

    private PmProfileTabViewControl     controlPmProfileTab;

    /**
     * Kept after each launch only so disconnect can release the dialog; a new one replaces it on
     * every menu use.
     */
    private SetAsActiveProfileDialogControl controlSetAsActiveProfileDialog;

    private MonitorModeDialogControl controlMonitorModeDialog;

    /**
     * Last translated facility type seen by the type listener, compared with the new one so
     * reselecting the same type does not wipe the table.
     */
    private String                      previousType;

    /**
     * Like previousType, these hold the last value per level; slot, subslot, port and payload are
     * updated only for non-null selections, while previousSubPort is always overwritten, including
     * with null.
     */
    private String                      previousSlot;

    private String                      previousSubslot;

    private String                      previousPort;

    private String                      previousSubPort;

    private String                      previousPayload;

    @FXML
    private ResourceBundle              resources;

    @FXML
    private URL                         location;

    @FXML
    private VBox                        vBoxActiveProfilesTab;

    @FXML
    private AnchorPane                  anchorPaneEditAndRefreshButtons;

    @FXML
    private AnchorPane                  anchorPaneFacilitiesActiveProfiles;

    @FXML
    private AnchorPane                  anchorPaneInputsTitledPane;

    @FXML
    private Button                      buttonRefresh;

    @FXML
    private Button                      buttonRetrieve;

    @FXML
    private TableColumn<ActiveProfilesTableRowEntry, String> columnActiveProfile;

    @FXML
    private TableColumn<ActiveProfilesTableRowEntry, String> columnFacility;

    @FXML
    private TableColumn<ActiveProfilesTableRowEntry, String>    columnMonitorMode;


    @FXML
    private ComboBox<String>            comboFacilityType;

    @FXML
    private ComboBox<String>            comboPort;

    @FXML
    private ComboBox<String>            comboSlot;

    @FXML
    private ComboBox<String>            comboSubPort;

    @FXML
    private ComboBox<String>            comboSubSlot;

    @FXML
    private ComboBox<String>            comboPayload;

    @FXML
    private MenuItem                    menuItemSetAsActive;

    @FXML
    private MenuItem                    menuItemMonitorMode;

    @FXML
    private TextField                   filterTextField;

    @FXML
    private GridPane                    gridPaneFacilityTypeCombo;

    @FXML
    private GridPane                    gridPanePortCombo;

    @FXML
    private GridPane                    gridPaneSlotCombo;

    @FXML
    private GridPane                    gridPaneSubPortCombo;

    @FXML
    private GridPane                    gridPaneSubSlotCombo;

    @FXML
    private GridPane                    gridPanePayloadCombo;

    @FXML
    private Label                       labelLastRefreshTime;

    @FXML
    private Label                       labelTableFilterStatus;

    @FXML
    private Label                       labelPortCombo;

    @FXML
    private Label                       labelPayloadCombo;

    /**
     * Table of retrieved rows in multiple-selection mode; its items are the model's active profile
     * list itself, so clearing that list empties the table.
     */
    @FXML
    private TableView<ActiveProfilesTableRowEntry> tableViewActiveProfiles;

    @FXML
    private TextField                   textFieldLastRefreshTime;

    /**
     * Shows "N rows selected"; the cascade listeners reset it to "0 rows selected" each time they
     * clear the table data.
     */
    @FXML
    private Text                        selectedFacilitiesCount;

    /**
     * Handles MenuItem Monitor Mode action
     * @param event
     * @throws Exception
     */
    @FXML
    void menuItemMonitorModeAction(final ActionEvent event) throws Exception {
        // A fresh dialog control is created per use, given this tab and the controller, then
        // launched with a title looked up from resources, a key string, a 400 by 240 size and the
        // controller's parent window.
        controlMonitorModeDialog = new MonitorModeDialogControl(); controlMonitorModeDialog.initialize(this, controllerPMProfileFx);
        controlMonitorModeDialog.launchPMDialog(PerformanceUtil.getValueFromResource("performance.pmprofile.dialog.monitor.mode.title"),
                "tnui.express.r1.monitormodevalues.dialog", 400, 240, controllerPMProfileFx.getParentWindow());
    }

    /**
     * Retrieves the previously selected Active Profiles Facilities data
     * @param event
     */
    @FXML
    void buttonRefreshAction(final ActionEvent event) {
        // Refresh and Retrieve make the same controller call, with this control as argument;
        // Refresh is additionally bound disabled while the table is empty.
        controllerPMProfileFx.retrieveFaciltiesActiveProfiles(this);
    }

    /**
     * Gets Active Profiles Facilities data
     * @param event
     */
    @FXML
    void buttonRetrieveAction(final ActionEvent event) {
        controllerPMProfileFx.retrieveFaciltiesActiveProfiles(this);
     }

    /**
     * Handles Facility Type combobox selection
     * @param event
     */
    @FXML
    void comboFacilityTypeAction(final ActionEvent event) {
    }

    /**
     * Handles Port combobox selection
     * @param event
     */
    @FXML
    void comboPortAction(final ActionEvent event) {
    }

    /**
     * Handles Slot combobox selection
     * @param event
     */
    @FXML
    void comboSlotAction(final ActionEvent event) {
    }

    /**
     * Handles SubPort combobox selection
     * @param event
     */
    @FXML
    void comboSubPortAction(final ActionEvent event) {
        // Runs on the combo's action, not a selection listener. Only a non-null subport that
        // differs from the last one clears the rows, re-enables Retrieve and reloads payloads;
        // storing previousSubPort even when null means picking a subport again after a clear
        // counts as a change.
        if (getSelectedSubPort() != null && !getSelectedSubPort().equals(previousSubPort)) {
            modelActiveProfilesTabView.getActiveProfilesData().clear();
            buttonRetrieve.setDisable(false);
            refreshPayloadCombo();
        }
        previousSubPort = getSelectedSubPort();
    }

    /**
     * Fetches the payload filters for the selected shelf, slot, subslot, port and subport. The
     * payload combo is shown with its default selection unless it is empty or holds only "NONE".
     */
    private void refreshPayloadCombo() {
        // Shelf comes from the controller and the rest from the combos; subslot, port and subport
        // may be null when their panes are hidden or cleared. The check below reads the payload
        // combo's items straight after this call, so it depends on the call having updated them
        // before returning.
        controllerPMProfileFx.getPayloadFilters(controllerPMProfileFx.getSelectedShelf().toString(),
                                                getSelectedSlot(), getSelectedSubSlot(),
                                                getSelectedPort(), getSelectedSubPort(),
                                                ActiveProfilesTabViewControl.this);
        // Payloads count as present unless the list is empty or is exactly ["NONE"]; e.g. ["NONE"]
        // hides the pane, while ["X"] or ["NONE","X"] shows it and selects the first item if none
        // is selected.
        if ((!getComboPayload().getItems().isEmpty()) && (!(getComboPayload().getItems().size() == 1) || !getComboPayload().getItems().get(0).equals("NONE"))) {
            getGridPanePayloadCombo().visibleProperty().set(true);
            setComboDefaultSelection(comboPayload);
        } else {
            getGridPanePayloadCombo().visibleProperty().set(false);
        }
    }

    /**
     * Handles SubSlot combobox selection
     * @param event
     */
    @FXML
    void comboSubSlotAction(final ActionEvent event) {
    }

    /**
     * Handles Payload combobox selection
     * @param event
     */
    @FXML
    void comboPayloadAction(final ActionEvent event) {
    }

    /**
     * Handles Active Profiles selected facility menuItem pop-up
     * @param event
     * @throws IOException
     */
    @FXML
    void menuItemSetAsActiveAction(final ActionEvent event) throws IOException {
        controlSetAsActiveProfileDialog = new SetAsActiveProfileDialogControl();
        controlSetAsActiveProfileDialog.initialize(this, controllerPMProfileFx);
        controlSetAsActiveProfileDialog.launchPMDialog(PerformanceUtil.getValueFromResource("performance.pmprofile.dialog.set.active.title"),
                "sm.ome.r5.pm.profiles.active.editdialog", 350, 200, controllerPMProfileFx.getParentWindow());
    }

    /**
     * Nothing is wired here; initialize must run before any handler or listener, since they read
     * the controller and model it sets.
     */
    public ActiveProfilesTabViewControl () throws IOException {
        super();
    }

    /**
     * Sets the Sellara background on the main panes
     */
    private void setBackground() {
        XFXUtil.setSellaraBackground(vBoxActiveProfilesTab);
        XFXUtil.setSellaraBackground(anchorPaneInputsTitledPane);
        XFXUtil.setSellaraBackground(anchorPaneFacilitiesActiveProfiles);
        XFXUtil.setSellaraBackground(anchorPaneEditAndRefreshButtons);
    }

    /**
     * Initializes the view model and the view.
     * @param controlPmProfileTab
     * @param controllerPMProfileFx
     */
    public void initialize (final PmProfileTabViewControl controlPmProfileTab, final PMProfileFxController controllerPMProfileFx) {
        // References are stored before initViewModel and initView because the bindings and
        // listeners set up there call back into the controller.
        this.controllerPMProfileFx = controllerPMProfileFx;
        this.controlPmProfileTab = controlPmProfileTab;

        // The model must exist before initView, which binds combos, table and the refresh-time
        // field to its lists and properties.
        initViewModel();
        initView();
    }

    /**
     * Initializes view with data source, listeners
     * Also binds items to it's bindings
     */
    private void initView () {
        // Monitor Mode stays hidden until a selected row reports monitor-mode support, see the
        // table selection listener.
        menuItemMonitorMode.setVisible(false);
        // Order: bindings and tooltips first, then the model lists are attached to combos and
        // table, and listeners are added last, once every combo has its item list.
        bindProperties();
        setToolTips();
        setDataSource();
        addListners();
    }

    private void initViewModel () {
        modelActiveProfilesTabView = new ActiveProfilesTabViewModel();
        // Multiple selection is why getAllSelectedActiveProfiles returns a list; both menu items
        // stay disabled while that list is empty.
        tableViewActiveProfiles.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }

    /**
     * Sets Combos and Tables data source
     */
    private void setDataSource () {
        setComboDataSource();
        setColumnDataSource();
        bindCombosProperties();
        tableViewActiveProfiles.setItems(modelActiveProfilesTabView.getActiveProfilesData());
        // Hands the table, the model's row list, the text field, a Filter bound to this control
        // and the status label to the shared utility.
        setTableViewFilter(filterTextField, labelTableFilterStatus);
        // Count is taken from the selection size at setup; apart from this, the class only resets
        // the text to "0 rows selected" when data is cleared.
        selectedFacilitiesCount.setText(String.valueOf(tableViewActiveProfiles.getSelectionModel().getSelectedIndices().size()) + " rows selected");
    }

    /**
     * Sets the combo data source
     */
    private void setComboDataSource () {
        comboFacilityType.setItems(modelActiveProfilesTabView.getFacilityTypes());
        // Only the slot combo gets a custom cell factory, which adds a per-slot tooltip.
        comboSlot.setItems(modelActiveProfilesTabView.getSlots()); setCellFactorySlotCombo();
        comboSubSlot.setItems(modelActiveProfilesTabView.getSubSlots());
        comboPort.setItems(modelActiveProfilesTabView.getPorts());
        comboSubPort.setItems(modelActiveProfilesTabView.getSubPorts());
        comboPayload.setItems(modelActiveProfilesTabView.getPayloads());
    }

    /**
     *  Sets Column PropertyValue
     */
    private void setColumnDataSource () {
        columnActiveProfile.setCellValueFactory(new PropertyValueFactory<ActiveProfilesTableRowEntry,String>("activeProfile"));
        columnFacility.setCellValueFactory(new PropertyValueFactory<ActiveProfilesTableRowEntry,String>("facility"));
        columnMonitorMode.setCellValueFactory(new PropertyValueFactory<ActiveProfilesTableRowEntry,String>("monitorMode"));
        // Facility cells sort with IdComparator instead of the column's default ordering.
        columnFacility.setComparator(new IdComparator());

    }

    /**
     * Sets the tooltips
     */
    private void setToolTips () {
        setTooltipOnTableRow();
        buttonRetrieve.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmprofile.tooltip.retrieve.button")));
        buttonRefresh.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmprofile.tooltip.active.profile.refresh.button")));
    }

    /**
     * Sets the tool tip on Table Row
     */
    private void setTooltipOnTableRow () {
        // Every row holding an item gets the same right-click hint tooltip; a null item, as in
        // rows past the data, gets none.
        tableViewActiveProfiles.setRowFactory(new Callback<TableView<ActiveProfilesTableRowEntry>, TableRow<ActiveProfilesTableRowEntry>>() {
            @Override
            public TableRow<ActiveProfilesTableRowEntry> call(TableView<ActiveProfilesTableRowEntry> tableView) {
                return new TableRow<ActiveProfilesTableRowEntry>() {
                    @Override
                    public void updateItem(ActiveProfilesTableRowEntry tableRow, boolean empty) {
                        // super.updateItem runs first so the row's item and empty state are
                        // current before the tooltip is chosen.
                        super.updateItem(tableRow, empty);
                        if (tableRow == null) {
                            setTooltip(null);
                        } else {
                            setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmprofile.tooltip.acitve.profile.table.row.right.click")));
                        }
                    }
                };
            }
        });
    }

    private void setCellFactorySlotCombo() {
        Callback<ListView<String>, ListCell<String>> factory = new Callback<ListView<String>, ListCell<String>>() {
            @Override
            public ListCell<String> call(ListView<String> list) {
                ListCell<String> slotComboCell = new ListCell<String>() {
                    @Override
                    public void updateItem(String item,
                            boolean empty) {
                        // Empty cells are cleared of their text and tooltip.
                        super.updateItem(item, empty);
                        if (item == null) {
                            setText(null);
                            setTooltip(null);
                        } else {
                            setText(item);
                            // Tooltip text is looked up per slot value from the controller, using
                            // the currently selected shelf id.
                            String toolTipEquipmentType = controllerPMProfileFx.getTooltipStringForSlot(controllerPMProfileFx.getSelectedShelfId(), item);
                            setTooltip(new Tooltip(toolTipEquipmentType));

                            // When this cell shows the combo's selected slot, the same text is
                            // also installed on the combo itself, so the closed combo carries the
                            // selected slot's tooltip.
                            if(getComboSlot().getSelectionModel().getSelectedItem() != null) {
                                if(getComboSlot().getSelectionModel().getSelectedItem().equals(item)) {
                                    Tooltip.install(getComboSlot(), new Tooltip(toolTipEquipmentType));
                                }
                            }
                        }
                    }
                };
                return slotComboCell;
            }
        };
        getComboSlot().setCellFactory(factory);
        // The button area uses a cell from the same factory; the null list argument is never read
        // by call.
        getComboSlot().setButtonCell(factory.call(null));

    }

    /**
     * Adds listeners to combo/table
     */
    private void addListners () {
        // Type, slot, port, subslot, payload and the table get selection listeners; subport has
        // none here and reacts through its @FXML action method instead.
        addSelectUserKeyListenerForCombos();
        addComboTypeChangeListener();
        addComboSlotChangeListener();
        addComboPortChangeListener();
        addComboSubSlotChangeListener();
        addComboPayloadChangeListener();
        addActiveProfiletableChangeListener();
    }

    /**
     * Adds key release listener to comboBox to handle 1st and the last row selection
     */
    private void addSelectUserKeyListenerForCombos() {
        // Only slot, subslot, port and subport get the key-release listener; type and payload do
        // not.
        SelectUserKeyComboBoxListener listenerForSlot = new SelectUserKeyComboBoxListener(comboSlot); comboSlot.setOnKeyReleased(listenerForSlot);
        SelectUserKeyComboBoxListener listenerForSubSlot = new SelectUserKeyComboBoxListener(comboSubSlot); comboSubSlot.setOnKeyReleased(listenerForSubSlot);
        SelectUserKeyComboBoxListener listenerForPort = new SelectUserKeyComboBoxListener(comboPort); comboPort.setOnKeyReleased(listenerForPort);
        SelectUserKeyComboBoxListener listenerForSubPort = new SelectUserKeyComboBoxListener(comboSubPort); comboSubPort.setOnKeyReleased(listenerForSubPort);
    }

    /**
     * Binds the FXML items with their respective visible/disable/text properties/labels
     */
    private void bindProperties () {
        bindCombosProperties();
        // No dependencies are bound, so this binding computes the security check when first read
        // and keeps that value.
        BooleanBinding isOperationsAllowedBinding = new BooleanBinding() {
            @Override
            protected boolean computeValue() {
                return !PerformanceUtil.isAllowedOperation(getControllerPMProfileFx().getSecurity());
            }
        };
        // Both menu items are disabled while no row is selected or the controller's security check
        // denies the operation.
        menuItemSetAsActive.disableProperty().bind(Bindings.isEmpty(getAllSelectedActiveProfiles()).or(isOperationsAllowedBinding));
        menuItemMonitorMode.disableProperty().bind(Bindings.isEmpty(getAllSelectedActiveProfiles()).or(isOperationsAllowedBinding));
        // Refresh is usable only while the table holds data, which every real combo change clears.
        buttonRefresh.disableProperty().bind(Bindings.isEmpty(modelActiveProfilesTabView.getActiveProfilesData()));
        // Bidirectional, so the text field and the model's refresh time always carry the same
        // string.
        Bindings.bindBidirectional(textFieldLastRefreshTime.textProperty(), modelActiveProfilesTabView.getRefreshTime());
    }

    /**
     * To set Combo's bindings
     */
    private void bindCombosProperties () {
        // Binding managed to visible makes a hidden pane take no layout space; every cascade pane
        // starts hidden and is shown as the level above yields values.
        gridPaneSlotCombo.managedProperty().bind(gridPaneSlotCombo.visibleProperty()); gridPaneSlotCombo.visibleProperty().set(false);
        gridPaneSubSlotCombo.managedProperty().bind(gridPaneSubSlotCombo.visibleProperty()); gridPaneSubSlotCombo.visibleProperty().set(false);
        gridPanePortCombo.managedProperty().bind(gridPanePortCombo.visibleProperty()); gridPanePortCombo.visibleProperty().set(false);
        gridPaneSubPortCombo.managedProperty().bind(gridPaneSubPortCombo.visibleProperty()); gridPaneSubPortCombo.visibleProperty().set(false);
        gridPanePayloadCombo.managedProperty().bind(gridPanePayloadCombo.visibleProperty()); gridPanePayloadCombo.visibleProperty().set(false);
    }

    /**
     * To handle Type combo selection and set Slot combo
     */
    private void addComboTypeChangeListener (){
        comboFacilityType.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> arg0,String oldValue, String newValue) {
                // Any type change first hides every level below slot, so panes left from the prior
                // type never stay on screen.
                setCombosInvisible(gridPaneSubSlotCombo, gridPanePortCombo, gridPaneSubPortCombo, gridPanePayloadCombo);
                // The null check is on the controller's translation of the selected item, not on
                // the raw combo text.
                if (getSelectedFacilityType() != null) {
                    // For the "PKTIWF" type the port combo is labelled as an index; any other type
                    // restores "Port:".
                    if (getSelectedFacilityType().equals("PKTIWF")) {
                        labelPortCombo.setText("Index:");
                    }
                    else {
                        labelPortCombo.setText("Port:");
                    }
                    // Only a different translated type clears the rows and re-enables Retrieve.
                    if (!getSelectedFacilityType().equals(previousType)) {
                        modelActiveProfilesTabView.getActiveProfilesData().clear();
                        buttonRetrieve.setDisable(false);
                    }
                    previousType = getSelectedFacilityType();
                    // Slots are reloaded for the selected shelf on every non-null type selection,
                    // even an unchanged one; the default selection that follows picks the first
                    // slot if none is selected, which fires the slot listener.
                    controllerPMProfileFx.getSlots(controllerPMProfileFx.getSelectedShelf().toString(), ActiveProfilesTabViewControl.this);
                    setComboDefaultSelection(comboSlot);
                     gridPaneSlotCombo.visibleProperty().set(true);
                }
            }
        });
    }

    /**
     * To handle Slot combo selection and set SubSlot combo
     */
    private void addComboSlotChangeListener () {
        comboSlot.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> arg0, String oldValue, String newValue) {
                // Null selections, as after clearSelection, are ignored, so clearing a combo never
                // starts a cascade.
                if (getSelectedSlot() != null) {
                    if (!getSelectedSlot().equals(previousSlot)) {
                        modelActiveProfilesTabView.getActiveProfilesData().clear();
                        getSelectedFacilitiesCount().setText("0 rows selected");
                        buttonRetrieve.setDisable(false);
                    }
                    previousSlot = getSelectedSlot();
                    // "ALL" in any case means no finer selection, so the lower panes are hidden
                    // and their selections cleared instead of fetching subslots.
                    if (!getSelectedSlot().equalsIgnoreCase("ALL")) {
                        controllerPMProfileFx.getSubSlots(controllerPMProfileFx.getSelectedShelf().toString(),
                                                          getSelectedSlot(),
                                                          ActiveProfilesTabViewControl.this);
                        // Same rule as for payloads: subslots count only if the list is neither
                        // empty nor exactly ["NONE"]. Otherwise ports are fetched directly with
                        // "NONE" as the subslot and the subslot pane is hidden.
                        if ((!comboSubSlot.getItems().isEmpty()) && (!(comboSubSlot.getItems().size() == 1) || !comboSubSlot.getItems().get(0).equals("NONE"))) {
                            gridPaneSubSlotCombo.visibleProperty().set(true);
                            setComboDefaultSelection(comboSubSlot);
                        } else {
                            controllerPMProfileFx.getPorts(controllerPMProfileFx.getSelectedShelf().toString(),
                                                           getSelectedSlot(), "NONE",
                                                           ActiveProfilesTabViewControl.this);
                            gridPaneSubSlotCombo.visibleProperty().set(false);
                            // The port pane shows only if the fetch left items; its default
                            // selection then fires the port listener.
                            if (getComboPort().getItems().isEmpty()) {
                                gridPanePortCombo.visibleProperty().set(false);
                            } else {
                                gridPanePortCombo.visibleProperty().set(true);
                                setComboDefaultSelection(comboPort);
                            }
                        }
                    } else {
                        setCombosInvisible(gridPaneSubSlotCombo, gridPanePortCombo, gridPaneSubPortCombo, gridPanePayloadCombo);
                        combosClearSelection(comboSubSlot, comboPort, comboSubPort, comboPayload);
                    }
                 }
            }
        });
    }

    /**
     * To handle Port combo selection and set SubPort/Payload combos
     */
    private void addComboPortChangeListener () {
        comboPort.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> arg0, String oldValue, String newValue) {
                if (getSelectedPort() != null) {
                    if (!getSelectedPort().equals(previousPort)) {
                        modelActiveProfilesTabView.getActiveProfilesData().clear();
                        getSelectedFacilitiesCount().setText("0 rows selected");
                        buttonRetrieve.setDisable(false);
                    }
                    previousPort = getSelectedPort();
                    if (!getSelectedPort().equalsIgnoreCase("ALL")) {
                        controllerPMProfileFx.getSubPorts(controllerPMProfileFx.getSelectedShelf().toString(),
                                                          getSelectedSlot(), getSelectedSubSlot(), getSelectedPort(),
                                                          ActiveProfilesTabViewControl.this);
                        // e.g. subports ["NONE"] hide the subport pane and clear its selection, so
                        // getSelectedSubPort returns null for the payload fetch that follows.
                        if ((!getComboSubPort().getItems().isEmpty()) && ((!(getComboSubPort().getItems().size() == 1) || !getComboSubPort().getItems().get(0).equals("NONE")))) {
                            getGridPaneSubPortCombo().visibleProperty().set(true);
                            setComboDefaultSelection(comboSubPort);
                        } else {
                            gridPaneSubPortCombo.visibleProperty().set(false);
                            comboSubPort.getSelectionModel().clearSelection();
                        }

                        // Payloads are refreshed whether or not a subport level exists, using
                        // whatever subport is selected, possibly null.
                        refreshPayloadCombo();
                    } else {
                        // Port "ALL" hides and clears only subport and payload; slot and subslot
                        // keep their state.
                        gridPaneSubPortCombo.visibleProperty().set(false); comboSubPort.getSelectionModel().clearSelection();
                        gridPanePayloadCombo.visibleProperty().set(false); comboPayload.getSelectionModel().clearSelection();
                    }
                }
            }
        });
    }

    /**
     * To handle SubSlot combo selection and set Port combo
     */
    private void addComboSubSlotChangeListener () {
        comboSubSlot.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> arg0, String oldValue, String newValue) {
                if (getSelectedSubSlot() != null) {
                    if (!getSelectedSubSlot().equals(previousSubslot)) {
                        modelActiveProfilesTabView.getActiveProfilesData().clear();
                        getSelectedFacilitiesCount().setText("0 rows selected");
                        buttonRetrieve.setDisable(false);
                    }
                    previousSubslot = getSelectedSubSlot();
                    // Subslot "ALL" hides and clears port, subport and payload; any other value
                    // fetches ports for the selected slot and subslot.
                    if (!getSelectedSubSlot().equalsIgnoreCase("ALL")) {
                        controllerPMProfileFx.getPorts(controllerPMProfileFx.getSelectedShelf().toString(),
                                                       getSelectedSlot(), getSelectedSubSlot(),
                                                       ActiveProfilesTabViewControl.this);
                        // Port pane shows only when the fetch left items, and its default
                        // selection fires the port listener.
                        if (getComboPort().getItems().isEmpty()) {
                            gridPanePortCombo.visibleProperty().set(false);
                        } else {
                            gridPanePortCombo.visibleProperty().set(true);
                            setComboDefaultSelection(comboPort);
                        }
                    } else {
                        setCombosInvisible(gridPanePortCombo, gridPaneSubPortCombo, gridPanePayloadCombo);
                        combosClearSelection(comboPort, comboSubPort, comboPayload);
                    }
                }
            }
        });
    }

    /**
     * To handle Payload combo selection
     */
    private void addComboPayloadChangeListener () {
        comboPayload.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> arg0, String oldValue, String newValue) {
                // Payload is the last level, so a change only clears the rows and re-enables
                // Retrieve without fetching anything.
                if (getSelectedPayload() != null) {
                    if (!getSelectedPayload().equals(previousPayload)) {
                        modelActiveProfilesTabView.getActiveProfilesData().clear();
                        getSelectedFacilitiesCount().setText("0 rows selected");
                        buttonRetrieve.setDisable(false);
                    }
                    previousPayload = getSelectedPayload();
                }
            }
        });
    }

    /**
     * To handle Active profile table selection
     */
    private void addActiveProfiletableChangeListener () {
        tableViewActiveProfiles.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<ActiveProfilesTableRowEntry>(){
            @Override
            public void changed(ObservableValue<? extends ActiveProfilesTableRowEntry> arg0, ActiveProfilesTableRowEntry oldValue, ActiveProfilesTableRowEntry newValue) {
                // Visibility is set true only for a row that supports monitor mode and false only
                // when no row is selected; any other selection leaves it as it was.
                if (getSelectedActiveProfile() != null){
                    if (getSelectedActiveProfile().isMonitorModeSupported()){
                        menuItemMonitorMode.setVisible(true);
                    }
                } else {
                    menuItemMonitorMode.setVisible(false);
                }
            }
        });
    }

    /**
     * Sets the custom string filter and filter status on the active profiles table.
     */
    public void setTableViewFilter (final TextField filterTextField, final Label filterStatus) {
        // Each Filter receives this control, which accept checks for null before matching.
        FXSellaraUtil.setTableViewFilter(tableViewActiveProfiles, modelActiveProfilesTabView.getActiveProfilesData(), filterTextField, new Filter(ActiveProfilesTabViewControl.this), filterStatus);
    }

    /**
     * String predicate used to filter the table based on user input.
     */
    protected class Filter implements FXSellaraUtil.StringFilter<ActiveProfilesTableRowEntry> {
        protected ActiveProfilesTabViewControl viewControl;

        public Filter (final ActiveProfilesTabViewControl viewControl) {
            this.viewControl = viewControl;
        }

        @Override
        public boolean accept (final String filter, ActiveProfilesTableRowEntry data) {
            try {
                // A null control, null filter or empty text lets every row through.
                if (viewControl == null || filter == null || filter.length() == 0) {
                    return true; // everything passes the event filter
                }
                //split elements of different OR filters and then split the elements of each filter with AND
                HashMap<String, List<String>> mapOfORElements = new HashMap<String, List<String>>();
                // Input is lower-cased, split on "|" into OR groups and each group on "&" into AND
                // terms, with the group string as map key; e.g. "Def&otu4|xyz" gives "def&otu4" ->
                // [def, otu4] and "xyz" -> [xyz].
                for (String o : Arrays.asList(filter.toLowerCase().split("\\|"))) {
                    mapOfORElements.put(o, Arrays.asList(o.split("&")));
                }

                // try to match against any column
                Iterator<TableColumn<ActiveProfilesTableRowEntry, ?>> colIter = tableViewActiveProfiles.getColumns().iterator();
                while (colIter.hasNext()) {
                    TableColumn nextCol = colIter.next();
                    for (String key : mapOfORElements.keySet()) {
                        // if all AND elements of key are matched then it returns true
                        List<String> listOfSplittedElementsWithAND = mapOfORElements.get(key);
                        // Working copy, so terms can be removed while the current list is
                        // iterated.
                        List<String> reducedListOfSplittedElementsWithAND = new ArrayList<String>();
                        reducedListOfSplittedElementsWithAND.addAll(listOfSplittedElementsWithAND);
                        for (String s : listOfSplittedElementsWithAND) {
                            // A term is satisfied when any visible column's lower-cased text
                            // contains it; hidden columns and null values never match.
                            if (columnActiveProfile.isVisible() && data.getActiveProfile() != null && data.getActiveProfile().toLowerCase().contains(s)) {
                                reducedListOfSplittedElementsWithAND.remove(s);
                            }
                            if (columnFacility.isVisible() && data.getFacility() != null && data.getFacility().toLowerCase().contains(s)) {
                                reducedListOfSplittedElementsWithAND.remove(s);
                            }
                            if (columnMonitorMode.isVisible() && data.getMonitorMode() != null && data.getMonitorMode().toLowerCase().contains(s)) {
                                reducedListOfSplittedElementsWithAND.remove(s);
                            }
                        }

                        // All AND terms of a group matched, so the row passes. Trace: profile
                        // "Default" and facility "OTU4-1-2-3" under "def&otu4": "def" is in
                        // "default", "otu4" in the facility, the list empties and accept returns
                        // true.
                        if (reducedListOfSplittedElementsWithAND.size() == 0) {
                            return true;
                        }
                        // Leftover terms are written back under the same key, replacing a value
                        // without changing the key set being iterated.
                        mapOfORElements.put(key, reducedListOfSplittedElementsWithAND);
                    }
                }
                // No group had all its terms matched in any pass.
                return false;
            } catch (Exception e) {
                // Any exception during matching lets the row through rather than hiding it.
                return true;
            }
        }
    }

    /**
     * Disables the Filter Panel
     */
    public void setFilterPanelDisable () {
        // Clearing the value with "<No Data>" as prompt, disabling the type pane, hiding every
        // lower pane, disabling Retrieve and clearing the rows leaves nothing selectable.
        comboFacilityType.setValue(null);
        comboFacilityType.setPromptText("<No Data>");
        gridPaneFacilityTypeCombo.disableProperty().set(true);
        setCombosInvisible(gridPaneSlotCombo, gridPaneSubSlotCombo, gridPanePortCombo, gridPaneSubPortCombo, gridPanePayloadCombo);
        buttonRetrieve.setDisable(true);
        modelActiveProfilesTabView.getActiveProfilesData().clear();
    }

    /**
     * Sets the default selection on combo (first item if nothing is selected, else keeps the user's selection);
     * @param combo
     */
    public void setComboDefaultSelection(final ComboBox<String> combo) {
        // e.g. items ["1","2"] with nothing selected set the value to "1"; with "2" selected the
        // value is set to "2" again; an empty list with no selection sets it to null.
        if(combo.getItems().size() > 0
           && combo.getSelectionModel().getSelectedItem() == null) {
            combo.setValue(combo.getItems().get(0));
        } else {
            combo.setValue(combo.getSelectionModel().getSelectedItem());
        }
        // Prompt mirrors the selection, so it becomes null when nothing is selected.
        combo.setPromptText(combo.getSelectionModel().getSelectedItem());
    }

    /**
     *  Sets the grid pane as Invisible
     */
    public void setCombosInvisible (GridPane... panes) {
        // Only visibility changes; selections stay unless combosClearSelection is also called.
        for (int i=0; i < panes.length; i++) {
            panes[i].visibleProperty().set(false);
        }
    }

    /**
     * Each combo's selected item becomes null, which the selection listeners ignore.
     */
    public void combosClearSelection (ComboBox<String>... combos) {
        for (int i=0; i < combos.length; i++) {
            combos[i].getSelectionModel().clearSelection();
        }
    }

    public String getSelectedFacilityType() {
        // Returns the controller's translation of the displayed type; previousType and the
        // "PKTIWF" check both use this translated form.
        return controllerPMProfileFx.getTranslatedFacilityTypeForTL1(comboFacilityType.getSelectionModel().getSelectedItem());
    }

    public String getSelectedSlot() {
        return comboSlot.getSelectionModel().getSelectedItem();
    }

    public String getSelectedSubSlot() {
        return comboSubSlot.getSelectionModel().getSelectedItem();
    }

    public String getSelectedPort() {
        return comboPort.getSelectionModel().getSelectedItem();
    }

    public String getSelectedSubPort() {
        return comboSubPort.getSelectionModel().getSelectedItem();
    }

    public String getSelectedPayload() {
        return comboPayload.getSelectionModel().getSelectedItem();
    }

    public ActiveProfilesTableRowEntry getSelectedActiveProfile() {
        return tableViewActiveProfiles.getSelectionModel().getSelectedItem();
    }

    /**
     * Live selected-items list of the table; the menu disable bindings observe it directly.
     */
    public ObservableList<ActiveProfilesTableRowEntry> getAllSelectedActiveProfiles() {
        return tableViewActiveProfiles.getSelectionModel().getSelectedItems();
    }

    /**
     * HELPER/GETTER FUNCTIONS
     */

    public AnchorPane getAnchorPaneEditAndRefreshButtons () {
        return anchorPaneEditAndRefreshButtons;
    }

    public Button getButtonRetrieve () {
        return buttonRetrieve;
    }

    public ComboBox<String> getComboFacilityType () {
        return comboFacilityType;
    }

    public ComboBox<String> getComboPort () {
        return comboPort;
    }

    public ComboBox<String> getComboSlot () {
        return comboSlot;
    }

    public ComboBox<String> getComboSubPort () {
        return comboSubPort;
    }

    public ComboBox<String> getComboPayload () {
        return comboPayload;
    }

    public ComboBox<String> getComboSubSlot () {
        return comboSubSlot;
    }

    public TextField getFilterTextField () {
        return filterTextField;
    }

    public GridPane getGridPaneFacilityTypeCombo () {
        return gridPaneFacilityTypeCombo;
    }

    public GridPane getGridPanePortCombo () {
        return gridPanePortCombo;
    }

    public Text getSelectedFacilitiesCount () {
        return selectedFacilitiesCount;
    }

    public GridPane getGridPaneSlotCombo () {
        return gridPaneSlotCombo;
    }

    public GridPane getGridPaneSubPortCombo () {
        return gridPaneSubPortCombo;
    }

    public GridPane getGridPaneSubSlotCombo () {
        return gridPaneSubSlotCombo;
    }

    public GridPane getGridPanePayloadCombo () {
        return gridPanePayloadCombo;
    }

    public Label getLabelLastRefreshTime () {
        return labelLastRefreshTime;
    }

    public TableView<ActiveProfilesTableRowEntry> getTableViewActiveProfiles () {
        return tableViewActiveProfiles;
    }

    public TextField getTextFieldLastRefreshTime () {
        return textFieldLastRefreshTime;
    }

    public ActiveProfilesTabViewModel getModelActiveProfilesTabView () {
        return modelActiveProfilesTabView;
    }

    @Override
    protected ResourceBundle getResources () {
        // Resources come from PerformanceUtil.bundle rather than the FXML-injected resources
        // field.
        return PerformanceUtil.bundle;
    }

    public PMProfileFxController getControllerPMProfileFx () {
        return controllerPMProfileFx;
    }

    public PmProfileTabViewControl getControlPmProfileTab () {
        return controlPmProfileTab;
    }

    public SetAsActiveProfileDialogControl getControlSetAsActiveProfileDialog() {
        return controlSetAsActiveProfileDialog;
    }

    @Override
    protected URL getViewURL() {
        // The leading slash makes the path absolute on the classpath; getResource returns null if
        // the file is not found.
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // Dialogs are disconnected and dropped first so they are released along with this tab.
        if(controlSetAsActiveProfileDialog != null) {
            controlSetAsActiveProfileDialog.disconnect();
            controlSetAsActiveProfileDialog = null;
        }
        if(controlMonitorModeDialog != null) {
            controlMonitorModeDialog.disconnect();
            controlMonitorModeDialog = null;
        }

        // The table is emptied and stripped of context menu, row factory, selection model and
        // columns before being dropped; the control must not be used afterwards, since table,
        // model and controller fields end up null.
        if (tableViewActiveProfiles != null) {
            tableViewActiveProfiles.getItems().clear();
            tableViewActiveProfiles.setContextMenu(null);
            tableViewActiveProfiles.setRowFactory(null);
            tableViewActiveProfiles.setSelectionModel(null);
            tableViewActiveProfiles.getColumns().clear();
            tableViewActiveProfiles = null;
        }
        if (modelActiveProfilesTabView != null) {
            // The model's clean runs before its reference is dropped.
            modelActiveProfilesTabView.clean();
            modelActiveProfilesTabView = null;
        }
        controlPmProfileTab = null;
        controllerPMProfileFx = null;
    }

}
