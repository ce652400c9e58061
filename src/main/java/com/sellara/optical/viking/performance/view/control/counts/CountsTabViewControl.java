/*
 * Runs a performance counts tab in which the user narrows a shelf down through slot, sub slot,
 * port and sub port combos, then monitors counts in one table per facility type, each in its own
 * tab. Each combo action asks PMCountsFxController to refill the next level's list in
 * CountsTabViewModel, reads that list back from the bound combo, and shows and selects the next
 * combo so the cascade continues. Starting monitoring locks the combos and rebuilds the facility
 * type tabs. A tab selection listener then creates the selected tab's CountsTableViewControl on
 * first use and schedules the controller's startMonitoring on a Timer. A map from tab title to
 * table control, plus the remembered tab title, table filter text and shelf level input, carry
 * state across stop, start and tab rebuilds; initialize must run before the handlers, which reach
 * the controller it stores.
 */
package com.sellara.optical.viking.performance.view.control.counts;

import com.sellara.optical.viking.client.ui.fx.common.XFXCleanable;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.view.control.PerformanceMainWindowControl;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.model.counts.CountsTabViewModel;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

/**
 * Passes itself to PMCountsFxController in its calls and exposes its combos, tab pane, selections
 * and remembered state through public getters and setters.
 */
public class CountsTabViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI, XFXCleanable {

    /**
     * Absolute classpath location of the FXML layout, resolved by getViewURL through this class's
     * getResource.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/CountsTabView.fxml";

    /**
     * Set by initialize and cleared by disconnect; the combo handlers, cell factories, tab
     * listener and start/stop logic all reach the controller through getControllerPMCountsFx.
     */
    private PMCountsFxController controllerPMCountsFx;
    private PerformanceMainWindowControl controlMainWindow;
    /**
     * Starts empty and is replaced by initialize; only read back through getTabId.
     */
    private String tabId = "";

    private boolean isCountsTabOutsideMainApp = false;

    /**
     * Defaults to true; createControlCountsTable copies it into each new table's refresh button
     * visibility, so a change here affects only tables created afterwards.
     */
    private boolean isFilterPanelVisible = true;

    /**
     * Handed unchanged to every CountsTableViewControl that createControlCountsTable builds.
     */
    private boolean textFilterRefreshPaneVisible;

    private CountsTabViewModel modelCountsTabView;

    /**
     * Keyed by tab text, which is the display string and not the raw facility type id. Entries are
     * added lazily by createTabFacilityType and removed together with the tabs by
     * closeTabsFacilityTypes and disconnect.
     */
    private Map<String, CountsTableViewControl> controlsFacilityTypeTabs =  new HashMap<String, CountsTableViewControl>();
    /**
     * Shelf level input captured when the tab listener schedules a start and again when stop runs;
     * start compares it with the current input to decide between resuming and forcing a stop.
     */
    private ShelfLevelInput lastSelectedShelfFilter = null;

    /**
     * Tab text kept across tab rebuilds so the start button action can reselect the same facility
     * type; getSelectedFacilityTypeTabTitle also falls back to it when no tab is selected.
     */
    private String lastSelectedFacilityTypeTabTitle = null;
    /**
     * Filter text of the selected tab's table, saved before tabs close so it can be written back
     * into the reselected tab's table.
     */
    private String lastTextTableFilter = null;

    /**
     * Created once in addListeners and detached around every tab rebuild, so adding or clearing
     * tabs in bulk does not trigger stop or start calls for each tab.
     */
    private ChangeListener<Tab> listenerFacilityTypeTabChange;
     /**
      * Shared by the tab listener and start for delayed starts; each schedule replaces the
      * reference, and the stop button, stop and the tab listener cancel it so a pending start
      * cannot fire after monitoring has moved on.
      */
     Timer timer;
     private VikingId vikingId;
    @FXML
    private ResourceBundle resources;

    @FXML
    private URL location;

    @FXML
    private VBox vBoxCountsTab;

    @FXML
    private AnchorPane anchorPaneMonitoringCounts;

    @FXML
    private AnchorPane anchorPaneShelfLevelInputs;

    @FXML
    private Button buttonStartMonitoring;

    @FXML
    private Button buttonStopMonitoring;

    @FXML
    private ComboBox<String> comboPort;

    @FXML
    private ComboBox<MemberShelf> comboShelf;

    @FXML
    private ComboBox<String> comboSlot;

    @FXML
    private ComboBox<String> comboSubPort;

    @FXML
    private ComboBox<String> comboSubSlot;

    @FXML
    private FlowPane flowPaneShelfLevelCombos;

    @FXML
    private FlowPane flowPaneStartMonitoringButton;

    @FXML
    private GridPane gridPanePortCombo;

    @FXML
    private GridPane gridPaneShelfCombo;

    @FXML
    private GridPane gridPaneSlotCombo;

    @FXML
    private GridPane gridPaneSubPortCombo;

    @FXML
    private GridPane gridPaneSubSlotCombo;

    @FXML
    private Label labelPortCombo;

    @FXML
    private Label labelShelfCombo;

    @FXML
    private Label labelSlotCombo;

    @FXML
    private Label labelSubPortCombo;

    @FXML
    private Label labelSubSlotCombo;

    @FXML
    private TabPane tabPaneFacilityType;

    @FXML
    private TitledPane titledPaneMonitoringCounts;

    @FXML
    private TitledPane titledPaneShelfLevelInputs;

    /**
     * Start monitoring button action. It invokes the selected tab control start monitoring method.
     *
     * @param event
     */
    @FXML
    void buttonStartMonitoringAction(final ActionEvent event) {
        // Table properties are saved while the current tab controls still exist, because
        // closeTabsFacilityTypes below disconnects and discards them.
        getControllerPMCountsFx().saveTablePropertiesInPreferences(this);
        // Detaching the listener first keeps the clearing and re-adding of tabs below from firing
        // per-tab stop and start calls.
        removeFacilityTypeTabPaneChangeListener();
        setLastSelectedFacilityTypeTabTitle(getSelectedFacilityTypeTabTitle());
        setLastTextTableFilter();
        // Hiding the start button also shows the stop button through the binding in
        // bindButtonsProperties. The tab listener, start and stop treat this hidden state as
        // monitoring being active.
        getButtonStartMonitoring().visibleProperty().set(false);
        closeTabsFacilityTypes();
        // Combos are locked so the shelf level input cannot change while counts are being
        // monitored.
        disableShelfLevelCombos(true);
        // The controller chooses the facility types for the current combo selection. Each becomes
        // an empty tab whose id is the raw type and whose text is its display string; the listener
        // creates the content later.
        List<String> facilityTypes = getControllerPMCountsFx().getFacilityTypes(this);
        for (String facilityType : facilityTypes) {
            Tab tabFacilityType = new Tab(PerformanceUtil.getFacilityTypeDisplayString(controllerPMCountsFx.getProduct(),
                facilityType));
            tabFacilityType.setId(facilityType);
            getTabPaneFacilityType().getTabs().add(tabFacilityType);
        }
        // The listener is re-attached only after all tabs exist. Any selection the tab pane made
        // on its own while the first tab was added therefore produced no notification.
        addFacilityTypeTabPaneChangeListener();
        // If we are able to re-select same tab after pressing start play button then
        // we need to manually trigger tab selection listener.
        if (selectLastSelectedFacilityTypeTab()) {
            // When the remembered tab is the first one, the pane had already selected it when it
            // was added, so select caused no change event and the listener is called by hand. For
            // any other index, the select call already notified the attached listener.
            if (getTabPaneFacilityType().getSelectionModel().getSelectedIndex() == 0) {
                listenerFacilityTypeTabChange.changed(null, getSelectedFacilityTypeTab(), getSelectedFacilityTypeTab());
            }
        } else {
            // No remembered title matched a new tab, for example a type no longer offered for this
            // port. The first tab is shown, and because selecting an already selected tab fires
            // nothing, the listener is invoked directly.
            getTabPaneFacilityType().getSelectionModel().selectFirst();
            listenerFacilityTypeTabChange.changed(null, getSelectedFacilityTypeTab(), getSelectedFacilityTypeTab());
        }
    }

    /**
     * Starts monitoring with a single tab for the given facility type instead of all types,
     * without restoring a remembered tab. If the controller's types for the current selection do
     * not include it, the method returns after the tabs are already closed, the combos disabled
     * and the start button hidden.
     */
    public void startMonitoring(String facility) {
        removeFacilityTypeTabPaneChangeListener();
        setLastTextTableFilter();
        getButtonStartMonitoring().visibleProperty().set(false);
        closeTabsFacilityTypes();
        disableShelfLevelCombos(true);
        List<String> facilityTypes = getControllerPMCountsFx().getFacilityTypes(this);
        if (!facilityTypes.contains(facility)) {
            return;
        }
        try {
            Tab tabFacilityType = new Tab(PerformanceUtil.getFacilityTypeDisplayString(controllerPMCountsFx.getProduct(),
                    facility));
            tabFacilityType.setId(facility);
            getTabPaneFacilityType().getTabs().add(tabFacilityType);
            // Content is created here at index 0 because the tab was just added to an emptied
            // pane, so the listener later finds it in the map and does not create it again.
            createTabFacilityType(facility,tabFacilityType.getText(), 0);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        addFacilityTypeTabPaneChangeListener();
        getTabPaneFacilityType().getSelectionModel().selectFirst();
        // The lone tab may already be selected, in which case selectFirst fires no change, so the
        // listener is called directly to schedule the start.
        listenerFacilityTypeTabChange.changed(null, getSelectedFacilityTypeTab(), getSelectedFacilityTypeTab());
    }


    /**
     * Stop monitoring button action. It invokes the selected tab control stop monitoring method.
     *
     * @param event
     */
    @FXML
    void buttonStopMonitoringAction(final ActionEvent event) {
        // Cancels a start that the tab listener or start scheduled but that has not run yet, so it
        // cannot restart monitoring after this stop.
        if(timer!=null){
            timer.cancel();
        }
        getControllerPMCountsFx().stopMonitoring(this);
        // false keeps the tabs and shows no dialog; only the combos are unlocked and the start
        // button made visible, which hides the stop button again.
        monitoringStopped(false);
    }

    /**
     * Port combo selection action listener.
     *
     * @param event
     */
    @FXML
    void comboPortAction(final ActionEvent event) {
        try {
            // Hidden up front so the sub port combo stays hidden when the port is ALL or nothing
            // is selected.
            getGridPaneSubPortCombo().visibleProperty().set(false);
            if (getSelectedPort() == null || getSelectedPort().equalsIgnoreCase("ALL")) {
                return;
            }
            String subSlotSelected = getSelectedSubSlot();
            // The controller refills the sub port list for the full shelf, slot, sub slot and port
            // path; the result is then read through the combo's items, which are the model's sub
            // port list.
            getControllerPMCountsFx().getSubPorts(getSelectedShelfId(), getSelectedSlot(), subSlotSelected,
                getSelectedPort(), this);
            // A list holding only NONE means the port has no sub ports, so the combo stays hidden.
            // For example, [NONE] keeps it hidden, while [NONE, 1] has two items and shows it.
            if (!getComboSubPort().getItems().isEmpty()
                && !(getComboSubPort().getItems().size() == 1 && getComboSubPort().getItems().get(0).equals("NONE"))) {
                getGridPaneSubPortCombo().visibleProperty().set(true);
                setSelection(getComboSubPort());
            }
        }
        catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Shelf combo selection event listener.
     *
     * @param event
     */
    @FXML
    void comboShelfAction(final ActionEvent event) {
        try {
            // Every lower-level combo is hidden and cleared, and the facility type tabs closed,
            // because their contents belonged to the previous shelf.
            getGridPaneSubSlotCombo().visibleProperty().set(false);
            getComboSubSlot().getSelectionModel().clearSelection();
            getGridPanePortCombo().visibleProperty().set(false);
            getComboPort().getSelectionModel().clearSelection();
            getGridPaneSubPortCombo().visibleProperty().set(false);
            getComboSubPort().getSelectionModel().clearSelection();
            closeTabsFacilityTypes();
            getControllerPMCountsFx().getSlots(getSelectedShelfId(), this);
            // Unlike the lower levels, the slot combo stays visible even when the shelf has no
            // slots. It is disabled with a No Data prompt instead, which also keeps the start
            // button disabled because no slot can be selected.
            if (getComboSlot().getItems().isEmpty()) {
                getGridPaneSlotCombo().visibleProperty().set(true);
                getGridPaneSlotCombo().disableProperty().set(true);
                getComboSlot().setPromptText("<No Data>");
            }
            else {
                getGridPaneSlotCombo().visibleProperty().set(true);
                getGridPaneSlotCombo().disableProperty().set(false);
                setSelection(getComboSlot());
            }
            // The controller is told about the new shelf only after the slot list has been
            // refreshed for it.
            getControllerPMCountsFx().setSelectedShelf(getSelectedShelf());
        }
        catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Slot combo selection action listener.
     *
     * @param event
     */
    @FXML
    void comboSlotAction(final ActionEvent event) {
        try {
            getGridPaneSubSlotCombo().visibleProperty().set(false);
            getGridPanePortCombo().visibleProperty().set(false);
            getGridPaneSubPortCombo().visibleProperty().set(false);
            // ALL or no slot ends the cascade here with the sub slot, port and sub port combos
            // left hidden.
            if (getSelectedSlot() == null || getSelectedSlot().equalsIgnoreCase("ALL")) {
                return;
            }
            getControllerPMCountsFx().getSubSlots(getSelectedShelfId(), getSelectedSlot(), this);
            // The sub slot combo is shown only for real sub slots, with the same single-NONE test
            // used for sub ports. Otherwise the sub slot level is skipped and ports are fetched
            // directly.
            if (!getComboSubSlot().getItems().isEmpty()
                && !(getComboSubSlot().getItems().size() == 1 && getComboSubSlot().getItems().get(0).equals("NONE"))) {
                getGridPaneSubSlotCombo().visibleProperty().set(true);
                setSelection(getComboSubSlot());
            }
            else {
                // Ports are requested with sub slot NONE, the same value the port and sub port
                // cell factories send when the sub slot combo is hidden.
                getControllerPMCountsFx().getPorts(getSelectedShelfId(), getSelectedSlot(), "NONE", this);
                if (getComboPort().getItems().isEmpty()) {
                    getGridPanePortCombo().visibleProperty().set(false);
                }
                else {
                    getGridPanePortCombo().visibleProperty().set(true);
                    setSelection(getComboPort());
                }
            }
        }
        catch (Exception e) {
            Context.logError(e);
        }

    }

    /**
     * On selection event listener for sub port combo.
     *
     * @param event
     */
    @FXML
    void comboSubPortAction(final ActionEvent event) {

    }

    /**
     * Sub slot combo selection listener.
     *
     * @param event
     */
    @FXML
    void comboSubSlotAction(final ActionEvent event) {
        try {
            // Port and sub port are hidden first so an ALL or empty sub slot selection leaves
            // nothing below it visible.
            getGridPanePortCombo().visibleProperty().set(false);
            getGridPaneSubPortCombo().visibleProperty().set(false);
            if (getSelectedSubSlot() == null || "ALL".equalsIgnoreCase(getSelectedSubSlot())) {
                return;
            }
            // Ports for this sub slot replace the model's port list; an empty result keeps the
            // port combo hidden, so the start button relies on the slot alone.
            getControllerPMCountsFx().getPorts(getSelectedShelfId(), getSelectedSlot(), getSelectedSubSlot(), this);
            if (getComboPort().getItems().isEmpty()) {
                getGridPanePortCombo().visibleProperty().set(false);
            }
            else {
                getGridPanePortCombo().visibleProperty().set(true);
                setSelection(getComboPort());
            }
        }
        catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Does no setup; the view is wired later by initialize.
     */
    public CountsTabViewControl()
        throws IOException {
    }


    /**
     * Set background urls to all the panels.
     */
    private void setBackground() {
        XFXUtil.setSellaraBackground(vBoxCountsTab);
        XFXUtil.setSellaraBackground(titledPaneMonitoringCounts);
        XFXUtil.setSellaraBackground(anchorPaneMonitoringCounts);
        XFXUtil.setSellaraBackground(anchorPaneShelfLevelInputs);
    }

    /**
     * Stores the collaborators, builds the model and the view, then registers with the controller
     * and selects a shelf. The order matters: initView binds the combos to the model's lists, so
     * anything registerControl places in those lists reaches the combos before controlRegistered
     * looks for the primary shelf.
     */
    public void initialize(final PMCountsFxController controllerPMCountsFx,
                           final PerformanceMainWindowControl controlMainWindow, final String tabId,
                           final boolean textFilterRefreshPaneVisible) {
        this.controllerPMCountsFx = controllerPMCountsFx;
        this.controlMainWindow = controlMainWindow;
        this.tabId = tabId;
        this.textFilterRefreshPaneVisible = textFilterRefreshPaneVisible;
        try {
            initViewModel();
            initView();
            controllerPMCountsFx.registerControl(this);
            controlRegistered();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize view model.
     */
    private void initViewModel() {
        // A fresh model whose lists the combos are bound to in bindCombosDataSource; disconnect
        // cleans and drops it.
        modelCountsTabView = new CountsTabViewModel();
    }

    /**
     * Initialize view.
     * @throws IOException
     */
    private void initView()
        throws IOException {
        // The tab listener must exist before the combos are bound, because later add and remove
        // calls pass this same listener instance.
        addListeners();
        setCombosPropertiesInitial();
        bindDataSource();
    }

    private void bindDataSource() {
        bindCombosDataSource();
        bindButtonsProperties();
    }
    /**
     * Sets the slot, sub slot, port and sub port combos properties initially to hidden state.
     * They will be displayed as on when user selects the previous combo. Also we are setting
     * the managed property of slot, subslot, port and subport combos to their respective visible
     * properties. This will make the combo to insert in the parent flow pane when the visible property
     * changes to true. If we don't set managed to visible property then flow pane will retain the
     * remaining space even when the visible property is changed to false. So we will see small gap
     * in flow pane containing the combos.
     */
    private void setCombosPropertiesInitial() {
        // Binding managed to visible means later code only toggles visibility; a hidden combo then
        // leaves no gap in the flow pane.
        getGridPaneSlotCombo().managedProperty().bind(getGridPaneSlotCombo().visibleProperty());
        getGridPaneSlotCombo().visibleProperty().set(false);

        getGridPaneSubSlotCombo().managedProperty().bind(getGridPaneSubSlotCombo().visibleProperty());
        getGridPaneSubSlotCombo().visibleProperty().set(false);

        getGridPanePortCombo().managedProperty().bind(getGridPanePortCombo().visibleProperty());
        getGridPanePortCombo().visibleProperty().set(false);

        getGridPaneSubPortCombo().managedProperty().bind(getGridPaneSubPortCombo().visibleProperty());
        getGridPaneSubPortCombo().visibleProperty().set(false);
    }

    /**
     * Set the key listeners for the combos to support shortcut user keys.
     */
    private void addSelectUserKeyListenerForCombos() {
        // Only the four string combos get key listeners; the shelf combo is left without one.
        SelectUserKeyComboBoxListener listenerForSlot = new SelectUserKeyComboBoxListener(getComboSlot());
        getComboSlot().setOnKeyReleased(listenerForSlot);

        SelectUserKeyComboBoxListener listenerForSubSlot = new SelectUserKeyComboBoxListener(getComboSubSlot());
        getComboSubSlot().setOnKeyReleased(listenerForSubSlot);

        SelectUserKeyComboBoxListener listenerForPort = new SelectUserKeyComboBoxListener(getComboPort());
        getComboPort().setOnKeyReleased(listenerForPort);

        SelectUserKeyComboBoxListener listenerForSubPort = new SelectUserKeyComboBoxListener(getComboSubPort());
        getComboSubPort().setOnKeyReleased(listenerForSubPort);

    }

    /**
     * Bind the combos data source.
     */
    private void bindCombosDataSource() {
        // The combos share the model's observable lists, so whatever the controller places in them
        // shows up without further calls here.
        getComboShelf().setItems(getModelCountsTabView().getShelves());
        setCellFactoryShelfCombo();

        getComboSlot().setItems(getModelCountsTabView().getSlots());
        setCellFactorySlotCombo();

        getComboSubSlot().setItems(getModelCountsTabView().getSubSlots());
        setCellFactorySubSlotCombo();

        getComboPort().setItems(getModelCountsTabView().getPorts());
        setCellFactoryPortCombo();

        getComboSubPort().setItems(getModelCountsTabView().getSubPorts());
        setCellFactorySubPortCombo();

        // selectFirst does nothing on a list that is still empty, so these calls only matter for
        // lists already filled when the view is built.
        getComboPort().getSelectionModel().selectFirst();
        getComboShelf().getSelectionModel().selectFirst();
        getComboSlot().getSelectionModel().selectFirst();
        getComboSubPort().getSelectionModel().selectFirst();
        getComboSubSlot().getSelectionModel().selectFirst();
    }

    /**
     * Matches the remembered title against tab text, not id, and stops at the first match,
     * returning true. The remembered filter text is written back only when the matched tab already
     * has a table control in the map.
     */
    private boolean selectLastSelectedFacilityTypeTab() {
        if (getLastSelectedFacilityTypeTabTitle() != null) {
            for (Tab tabFacilityType : getTabPaneFacilityType().getTabs()) {
                if(getLastSelectedFacilityTypeTabTitle().equals(tabFacilityType.getText())){
                    getTabPaneFacilityType().getSelectionModel().select(tabFacilityType);
                    if (getControlsFacilityTypeTabs().get(getLastSelectedFacilityTypeTabTitle()) != null) {
                        getControlsFacilityTypeTabs().get(getLastSelectedFacilityTypeTabTitle())
                    .getTextFieldFilterTable().setText(getLastTextTableFilter());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Set the call back cell factory for Shelf combo.
     */
    private void setCellFactoryShelfCombo() {
        // One factory serves both the drop-down cells and the button cell; call(null) builds the
        // button cell, and the list argument is never read.
        Callback<ListView<MemberShelf>, ListCell<MemberShelf>> factory =
            new Callback<ListView<MemberShelf>, ListCell<MemberShelf>>() {

                @Override
                public ListCell<MemberShelf> call(final ListView<MemberShelf> list) {
                    ListCell<MemberShelf> shelfComboCell = new ListCell<MemberShelf>() {
                        @Override
                        public void updateItem(final MemberShelf item,
                                               final boolean empty) {
                            if (item!=null){
                            super.updateItem(item, empty);
                            setText(item.toString());
                            String toolTipShelfComboCell =
                                getControllerPMCountsFx().getTooltipStringForShelf(item);
                            setTooltip(new Tooltip(toolTipShelfComboCell));
                            if (getComboShelf().getSelectionModel().getSelectedItem() != null
                                && getComboShelf().getSelectionModel().getSelectedItem().equals(item)) {
                                Tooltip.install(getComboShelf(), new Tooltip(toolTipShelfComboCell));
                            }
                        }
                    }};
                    return shelfComboCell;
                }
            };
        getComboShelf().setCellFactory(factory);
        getComboShelf().setButtonCell(factory.call(null));
    }

    /**
     * Set the call back cell factory for Slot combo.
     */
    private void setCellFactorySlotCombo() {
        Callback<ListView<String>, ListCell<String>> factory = new Callback<ListView<String>, ListCell<String>>() {

            @Override
            public ListCell<String> call(final ListView<String> list) {
                ListCell<String> slotComboCell = new ListCell<String>() {
                    @Override
                    public void updateItem(final String item,
                                           final boolean empty) {
                        if (item!=null) {
                        super.updateItem(item, empty);
                        setText(item);
                        // Slot tooltips depend on the selected shelf id as well as the slot, so
                        // they are looked up again each time a cell is updated.
                        String toolTipEquipmentType =
                            getControllerPMCountsFx()
                                .getTooltipStringForSlot(getSelectedShelfId(), item);
                        setTooltip(new Tooltip(toolTipEquipmentType));
                     if (getComboSlot().getSelectionModel().getSelectedItem() != null
                            && getComboSlot().getSelectionModel().getSelectedItem().equals(item)) {
                            Tooltip.install(getComboSlot(), new Tooltip(toolTipEquipmentType));
                        }
                    }
                } };
                return slotComboCell;
            }
        };
        getComboSlot().setCellFactory(factory);
        getComboSlot().setButtonCell(factory.call(null));
    }

    /**
     * Set the callback cell factory for SubSlot combo.
     */
    private void setCellFactorySubSlotCombo() {
        Callback<ListView<String>, ListCell<String>> factory = new Callback<ListView<String>, ListCell<String>>() {

            @Override
            public ListCell<String> call(final ListView<String> list) {
                ListCell<String> subSlotComboCell = new ListCell<String>() {
                    @Override
                    public void updateItem(final String item,
                                           final boolean empty) {
                        if (item!=null) {
                        super.updateItem(item, empty);
                        setText(item);
                        // Sub slot tooltips take the selected shelf object and slot, not the shelf
                        // id used for slot tooltips.
                        String toolTipFacilityTypes =
                            getControllerPMCountsFx().getTooltipStringForSubSlot(
                                getSelectedShelf(), getSelectedSlot(), item);
                        setTooltip(new Tooltip(toolTipFacilityTypes));
                        if (getSelectedSubSlot() != null && getSelectedSubSlot().equals(item)) {
                            Tooltip.install(getComboSubSlot(), new Tooltip(toolTipFacilityTypes));
                        }
                    }
                } };
                return subSlotComboCell;
            }
        };
        getComboSubSlot().setCellFactory(factory);
        getComboSubSlot().setButtonCell(factory.call(null));
    }

    /**
     * Set the cell factory call back for port combo.
     */
    private void setCellFactoryPortCombo() {
        Callback<ListView<String>, ListCell<String>> factory = new Callback<ListView<String>, ListCell<String>>() {

            @Override
            public ListCell<String> call(final ListView<String> list) {
                ListCell<String> portComboCell = new ListCell<String>() {
                    @Override
                    public void updateItem(final String item,
                                           final boolean empty) {
                        if (item!=null) {
                        super.updateItem(item, empty);
                        setText(item);
                        // NONE is sent as the sub slot while the sub slot combo is hidden,
                        // matching what comboSlotAction passes to getPorts; when it is visible,
                        // its current selection is used.
                        String selectSubSlot = "NONE";
                        if(getGridPaneSubSlotCombo().isVisible()) {
                            selectSubSlot = getComboSubSlot().getSelectionModel().getSelectedItem();
                        }
                        // The currently selected shelf and slot are read at render time, so the
                        // tooltip follows whatever path is selected when the cell updates.
                        String toolTipFacilityTypes =
                            getControllerPMCountsFx().getTooltipStringForPort(
                                getSelectedShelf(), getSelectedSlot(), selectSubSlot, item);
                        setTooltip(new Tooltip(toolTipFacilityTypes));
                        if (getComboPort().getSelectionModel().getSelectedItem() != null
                            && getComboPort().getSelectionModel().getSelectedItem().equals(item)) {
                            Tooltip.install(getComboPort(), new Tooltip(toolTipFacilityTypes));
                        }
                    }
                }
                };

                return portComboCell;
            }
        };
        getComboPort().setCellFactory(factory);
        getComboPort().setButtonCell(factory.call(null));
    }

    /**
     * Sets call back cell factory for sub port combo.
     */
    private void setCellFactorySubPortCombo() {
        Callback<ListView<String>, ListCell<String>> factory = new Callback<ListView<String>, ListCell<String>>() {

            @Override
            public ListCell<String> call(final ListView<String> list) {
                ListCell<String> subPortComboCell = new ListCell<String>() {
                    @Override
                    public void updateItem(final String item,
                                           final boolean empty) {
                        if (item!=null) {
                        super.updateItem(item, empty);
                        setText(item);
                        // The same NONE rule as the port cells applies, so the sub port tooltip is
                        // looked up with the path that produced the sub port list.
                        String selectSubSlot = "NONE";
                        if(getGridPaneSubSlotCombo().isVisible()) {
                            selectSubSlot = getComboSubSlot().getSelectionModel().getSelectedItem();
                        }
                        String toolTipFacilityTypes =
                                getControllerPMCountsFx().getTooltipStringForSubPort(
                                getSelectedShelf(), getSelectedSlot(),selectSubSlot, getSelectedPort(), item);
                        setTooltip(new Tooltip(toolTipFacilityTypes));
                        // Only the cell matching the selected sub port installs its tooltip on the
                        // combo itself.
                        if (getSelectedSubPort() != null && getSelectedSubPort().equals(item)) {
                            Tooltip.install(getComboSubPort(), new Tooltip(toolTipFacilityTypes));
                        }
                    }
                } };
                return subPortComboCell;
            }
        };
        getComboSubPort().setCellFactory(factory);
        getComboSubPort().setButtonCell(factory.call(null));
    }

    /**
     * Bind Start and Stop Monitoring button properties.
     */
    private void bindButtonsProperties() {
        // Start stays disabled while no slot is selected, for example after a shelf with no slots,
        // so monitoring never begins on a shelf alone.
        getButtonStartMonitoring().disableProperty().bind(
                                                          getComboSlot().getSelectionModel().selectedItemProperty()
                                                              .isNull());
        // Managed follows visible, so whichever button is hidden takes no space.
        getButtonStartMonitoring().managedProperty().bind(getButtonStartMonitoring().visibleProperty());
        getButtonStartMonitoring().visibleProperty().set(true);
        getButtonStopMonitoring().managedProperty().bind(getButtonStopMonitoring().visibleProperty());
        getButtonStopMonitoring().visibleProperty().set(false);
        // From here on, stop visibility is the inverse of start visibility and can no longer be
        // set directly. The set on the line before is replaced by this binding, and every later
        // switch goes through the start button.
        getButtonStopMonitoring().visibleProperty().bind(getButtonStartMonitoring().visibleProperty().not());
        getButtonStartMonitoring().setTooltip(
                                              new Tooltip(PerformanceUtil
                                                  .getValueFromResource("performance.pmcounts.tooltip.start.monitoring.button")));
        getButtonStopMonitoring().setTooltip(
                                             new Tooltip(PerformanceUtil
                                                 .getValueFromResource("performance.pmcounts.tooltip.stop.monitoring.button")));
    }

    /**
     * Control registered to controller. Select the shelf on startup if available.
     */
    public void controlRegistered() {
        // Called once initialize has registered this control with the controller.
        selectPrimaryShelf();
    }

    /**
     * Selects the primary shelf from the shelves list. By default it selects the first item if no
     * primary shelf is available in the list.
     */
    public void selectPrimaryShelf() {
        // Picks the first shelf flagged primary and passes the combo to
        // invokeComboOnActionWorkaround. Without a primary shelf, the first item is selected
        // without that extra call; an empty or missing list selects nothing.
        boolean isPrimaryShelfAvailable = false;
        if (getComboShelf().getItems() != null && getComboShelf().getItems().size() > 0) {
            for (MemberShelf shelf : getComboShelf().getItems()) {
                if (shelf.isPrimaryShelf()) {
                    isPrimaryShelfAvailable = true;
                    getComboShelf().getSelectionModel().select(shelf);
                    PerformanceUtil.invokeComboOnActionWorkaround(getComboShelf());
                    break;
                }
            }
            if (!isPrimaryShelfAvailable) {
                getComboShelf().getSelectionModel().select(getComboShelf().getItems().get(0));
            }
        }
    }

    /**
     * Select the given shelf if it is available in the list. Return true if it is available
     * otherwise return false;
     *
     * @param shelfNumberToSelect
     * @return
     */
    public boolean selectShelf(final String shelfNumberToSelect) {
        // Compares shelf numbers as text, so shelf number 3 matches "3" but not "03". Returns
        // false for a null argument or an empty list without changing the selection.
        if (shelfNumberToSelect != null && getComboShelf().getItems() != null
            && getComboShelf().getItems().size() > 0) {
            for (MemberShelf shelf : getComboShelf().getItems()) {
                String shelfNumber = shelf.getShelfNumber() + "";
                if (shelfNumber.equals(shelfNumberToSelect)) {
                    getComboShelf().getSelectionModel().select(shelf);
                    PerformanceUtil.invokeComboOnActionWorkaround(getComboShelf());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Close/clear all facility type tabs.
     */
    public void closeTabsFacilityTypes() {
        // The selected title and filter text are recorded before anything is cleared, so a later
        // rebuild can restore them. Each table control is disconnected before the tabs and the map
        // are emptied.
        setLastSelectedFacilityTypeTabTitle(getSelectedFacilityTypeTabTitle());
        setLastTextTableFilter();
        for (Map.Entry<String,CountsTableViewControl> tableControlsEntrySet : getControlsFacilityTypeTabs().entrySet()) {
            tableControlsEntrySet.getValue().disconnect();
        }
        getTabPaneFacilityType().getTabs().clear();
        getControlsFacilityTypeTabs().clear();

    }

    /**
     * Create facility type tab. It adds the tab content as counts table view and also links the table
     * control to the given tab title. This control is helpful to help get the selected tab
     * counts table updated with the desired information.
     *
     * @param facilityType
     * @param tabTitleFacility
     * @param index
     * @throws IOException
     */
    private void createTabFacilityType(final String facilityType,final String tabTitleFacility, int index)
        throws IOException {
        // The index must point at the tab being filled: 0 for the single tab in startMonitoring,
        // or the selected index when the listener creates content. The map key is the tab text,
        // which every lookup in this class uses.
        CountsTableViewControl controlCountsTableView =
            createControlCountsTable(facilityType);
        getTabPaneFacilityType().getTabs().get(index).setContent(controlCountsTableView);
        getControlsFacilityTypeTabs().put(tabTitleFacility, controlCountsTableView);
    }

    /**
     * Add the listeners.
     */
    private void addListeners() {
        // Creates the listener object only; it is attached later, around tab rebuilds.
        createFacilityTypeTabPaneChangeListener();
        addSelectUserKeyListenerForCombos();
    }

    /**
     * Add selected facility type tab change listener. This listener will refresh the selected table
     * by first stopping the old selected table counts updates and start with the new selected table
     * counts update.
     */
    private void addFacilityTypeTabPaneChangeListener() {
        getTabPaneFacilityType().getSelectionModel().selectedItemProperty().addListener(listenerFacilityTypeTabChange);
    }

    /**
     * Remove selected facility type tab change listener.
     */
    private void removeFacilityTypeTabPaneChangeListener() {
        getTabPaneFacilityType().getSelectionModel().selectedItemProperty().removeListener(
                                                                                           listenerFacilityTypeTabChange);
    }

    /**
     * Create facility type tab pane tab change listener.
     */
    private void createFacilityTypeTabPaneChangeListener() {
        // A hidden start button means monitoring is active, so a new selection stops the old tab
        // and schedules a start for the new one. A visible start button means idle, so selection
        // changes only move table preferences between tabs.
        listenerFacilityTypeTabChange = new ChangeListener<Tab>() {

            @Override
            public void changed(final ObservableValue<? extends javafx.scene.control.Tab> observable,
                                final Tab oldSelectedTab, final Tab newSelectedTab) {
                if(CountsTabViewControl.this.getButtonStartMonitoring().visibleProperty().getValue().equals(Boolean.FALSE)) {
                    if (newSelectedTab != null && newSelectedTab.getText() != null) {
                        if (oldSelectedTab != null) { // cancel pending start monitoring timer if any and
                            if (timer != null) {
                                timer.cancel();
                            }    // stop monitoring for old tab.
                            getControllerPMCountsFx().stopMonitoringForOldSelectedTab(
                                                                                      CountsTabViewControl.this, oldSelectedTab.getText());
                        }
                        try {
                            // Tab content is built on first selection, using the tab id as the
                            // facility type and the selected index to locate the tab.
                            if (getControlsFacilityTypeTabs().get(newSelectedTab.getText()) == null) {
                                createTabFacilityType(newSelectedTab.getId(),newSelectedTab.getText(),
                                    tabPaneFacilityType.getSelectionModel().getSelectedIndex());
                            }
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                       // The shelf level input in effect for this start is remembered so start can
                       // later check that it has not changed.
                       setLastSelectedShelfFilter(getControllerPMCountsFx().getViewShelfLevelInput(
                                                                                                     CountsTabViewControl.this));

                        // A new Timer is made for each selection. The start runs after 2000 ms on
                        // the FX thread, so switching tabs within that time cancels the pending
                        // start through the old-tab branch above.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                                           @Override
                                           public void run() {
                                               PerformanceUtil.runFXTask(new Runnable() {
                                                                             @Override
                                                                             public void run() {
                                                                                 // start monitoring for newly selected tab.
                                                                                 getControllerPMCountsFx().startMonitoring(
                                                                                                                           CountsTabViewControl.this);
                                                                             }
                                                                         });
                                           }
                                       },
                            2000);
                    }
                }
                else{
                    // While idle, the old tab's table properties are saved under its title, then
                    // preferences are loaded for the newly selected tab.
                    if (oldSelectedTab != null) {
                        getControllerPMCountsFx().saveTablePropertiesInPreferencesForOldTab(
                                                                                            CountsTabViewControl.this, oldSelectedTab.getText());
                    }
                    getControllerPMCountsFx().loadTablePropertiesFromPreferences(
                                                                                 CountsTabViewControl.this);
                }

            }
        };
    }

    /**
     * Creates and returns counts table view control. It also initializes the created counts table
     * view control.
     *
     * @param pmType
     * @return
     * @throws IOException
     */
    private CountsTableViewControl createControlCountsTable(final String pmType)
        throws IOException {
        // pmType is the raw facility type id from the tab; it comes back later through getPmType
        // in getSelectedFacilityType.
        CountsTableViewControl controlCountsTableView = new CountsTableViewControl();
        controlCountsTableView.initialize(getControllerPMCountsFx(), this, pmType, textFilterRefreshPaneVisible);
        controlCountsTableView.setRefreshButtonVisible(isFilterPanelVisible());
        return controlCountsTableView;
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl#getResources()
     */
    @Override
    protected ResourceBundle getResources() {
        // Shares the resource bundle held by PerformanceUtil.
        return PerformanceUtil.bundle;
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl#getViewURL()
     */
    @Override
    protected URL getViewURL() {
        // Resolved against the classpath; Class.getResource returns null if the FXML is not there.
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    public CountsTabViewModel getModelCountsTabView() {
        return modelCountsTabView;
    }

    /**
     * Sets the selection for lower level combos. If nothing is selected yet and the combo has items
     * then the first item is selected, otherwise the current selection is kept.
     *
     * @param combo
     */
    public void setSelection(final ComboBox<String> combo) {
        // With items [ALL, 1, 2] and nothing selected, the value becomes ALL; with 2 selected it
        // stays 2. On an empty list, the else branch sets the value to the null selection. Either
        // way, the combo is then passed to invokeComboOnActionWorkaround.
        if (combo.getItems().size() > 0 && combo.getSelectionModel().getSelectedItem() == null) {
            combo.setValue(combo.getItems().get(0));
        }
        else {
            combo.setValue(combo.getSelectionModel().getSelectedItem());
        }
        PerformanceUtil.invokeComboOnActionWorkaround(combo);
    }

    /**
     * Sets the selected value for the given combo. If the value doesn't exist in the combo
     * items then it simply returns.
     *
     * @param combo
     * @param value
     * @return true if value is set, else false.
     */
    public boolean setSelectedValue(final ComboBox<String> combo, final String value) {
        // Membership uses equals, so the value must match an item exactly. setFilter relies on the
        // false result to stop narrowing at that level.
        if (combo.getItems().contains(value)) {
            combo.getSelectionModel().select(value);
            combo.setValue(combo.getSelectionModel().getSelectedItem());
            PerformanceUtil.invokeComboOnActionWorkaround(combo);
            return true;
        }
        return false;
    }

    /**
     * Disable/enable the view shelf level combos.
     *
     * @param disable
     */
    public void disableShelfLevelCombos(final boolean disable) {
        // Locks or unlocks all five levels together. The start button's disabled state comes from
        // the slot selection binding, not from this call.
        getComboShelf().disableProperty().set(disable);
        getComboSlot().disableProperty().set(disable);
        getComboSubSlot().disableProperty().set(disable);
        getComboPort().disableProperty().set(disable);
        getComboSubPort().disableProperty().set(disable);
    }

    /**
     * Show graph.
     *
     * @param pmType
     * @param selectedRow
     * @param graphType
     */
    public void showGraph(final String pmType,final CountsTableRowEntry selectedRow,final String graphType) {
        // A shelf must be selected, since its isCPLShelf result is read before anything else.
        // Applicable types open a graph tab through a task posted to the FX thread; other types
        // get an error dialog naming the type.
        if(getControlMainWindow().isGraphApplicable(pmType, getSelectedShelf().isCPLShelf())){
                        PerformanceUtil.runFXTask(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    getControlMainWindow().showGraphTab(pmType, getSelectedShelf(),selectedRow, graphType);
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    else {
                    PerformanceUtil.showErrorDialog("Error", "Show Graph Warning", "PM Graph not applicable for selected "+pmType+" !!!");
                    }
    }

    /**
     * Stop the control related monitoring.
     */
    public void stop() {
        // Cancels any pending start. When the controller reports monitoring for this control and a
        // tab title is known, the current shelf level input is saved before stopping. The start
        // button is left hidden, which is what lets start resume later.
        if(timer!=null){
            timer.cancel();
        }
        if (getControllerPMCountsFx() != null && getControllerPMCountsFx().isMonitoringInProgress(this)) {
            if(getSelectedFacilityTypeTabTitle()!=null){
                setLastSelectedShelfFilter(getControllerPMCountsFx().getViewShelfLevelInput(this));
                getControllerPMCountsFx().stopMonitoring(this);
            }
        }
    }

    /**
     * Start the control related monitoring.
     */
    public void start() {
        // Resumes only when the start button is hidden, meaning monitoring was active, and the
        // controller is not already monitoring this control.
        if (getButtonStartMonitoring().visibleProperty().getValue().equals(Boolean.FALSE)&&getControllerPMCountsFx() != null && !getControllerPMCountsFx().isMonitoringInProgress(this)) {
            if(getSelectedFacilityTypeTabTitle()!=null){
                // Resumes after 4000 ms only if the current shelf level input equals the one saved
                // by stop. If nothing was saved or the input now differs, the saved filter is
                // dropped and monitoringStopped(true) closes the tabs and shows the
                // no-longer-valid warning.
                if(getLastSelectedShelfFilter()!=null&&getControllerPMCountsFx().getViewShelfLevelInput(this).equals(getLastSelectedShelfFilter())){
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                                       @Override
                                       public void run() {
                                           PerformanceUtil.runFXTask(new Runnable() {
                                               @Override
                                               public void run() {
                                                   // The main window is checked again because
                                                   // disconnect nulls it; a control disconnected during
                                                   // the delay skips the start.
                                                   if (getControlMainWindow() != null) {
                                           getControllerPMCountsFx().startMonitoring(
                                               CountsTabViewControl.this);
                                       }
                                   }
                               });
                           }
                       }, 4000);
                }
                else{
                    setLastSelectedShelfFilter(null);
                    monitoringStopped(true);
                }
            }
        }
    }
    /**
     * Returns selected shelf identifier.
     *
     * @return
     */
    public String getSelectedShelfId() {
        // Turns the shelf number into text, for example 3 becomes "3", or returns null when no
        // shelf is selected. The slot, sub slot, port and sub port queries to the controller all
        // take this form.
        MemberShelf selectedShelf = getComboShelf().getSelectionModel().getSelectedItem();
        String selectedShelfId = null;
        if (selectedShelf != null) {
            selectedShelfId = selectedShelf.getShelfNumber() + "";
        }
        return selectedShelfId;
    }

    /**
     * Return selected shelf.
     *
     * @return
     */
    public MemberShelf getSelectedShelf() {
        return getComboShelf().getSelectionModel().getSelectedItem();
    }

    /**
     * Return selected slot or null if no slot is selected.
     *
     * @return
     */
    public String getSelectedSlot() {
        return getComboSlot().getSelectionModel().getSelectedItem();
    }

    /**
     * Return selected sub slot.
     *
     * @return
     */
    public String getSelectedSubSlot() {
        return getComboSubSlot().getSelectionModel().getSelectedItem();
    }

    /**
     * Returns selected port.
     *
     * @return
     */
    public String getSelectedPort() {
        return getComboPort().getSelectionModel().getSelectedItem();
    }

    /**
     * Returns the selected sub port from combo.
     *
     * @return
     */
    public String getSelectedSubPort() {
        return getComboSubPort().getSelectionModel().getSelectedItem();
    }

    /**
     * Returns the selected facility type tab.
     *
     * @return
     */
    public Tab getSelectedFacilityTypeTab() {
        return getTabPaneFacilityType().getSelectionModel().getSelectedItem();
    }

    /**
     * Return the selected facility type tab title. If no tab is selected the last selected tab
     * title is returned, or null if there is none.
     *
     * @return
     */
    public String getSelectedFacilityTypeTabTitle() {
        // Falls back to the remembered title, so preference and filter lookups by title still have
        // a key after closeTabsFacilityTypes emptied the pane.
        if (getSelectedFacilityTypeTab() != null) {
            return getTabPaneFacilityType().getSelectionModel().getSelectedItem().getText();
        } else if (getLastSelectedFacilityTypeTabTitle()!=null) {
            return getLastSelectedFacilityTypeTabTitle();
        }
        return null;
    }

    /**
     * Returns the selected facility type.
     *
     * @return
     */
    public String getSelectedFacilityType() {
        // Reads the type from the table control rather than the tab id, so it stays null until the
        // selected tab's content has been created.
        String facilityType = null;
        if (getSelectedFacilityTypeTab() != null) {
            CountsTableViewControl controlTableView =
                getControlsFacilityTypeTabs().get(getTabPaneFacilityType().getSelectionModel().getSelectedItem().getText());
            if (controlTableView != null) {
                facilityType = controlTableView.getPmType();
            }
        }
        return facilityType;
    }

    /**
     * Uses the same title fallback, so with no tab selected this looks up the remembered title and
     * returns null when the map holds no such entry.
     */
    public CountsTableViewControl getControlForSelectedFacilityTypeTab() {
        return getControlsFacilityTypeTabs().get(getSelectedFacilityTypeTabTitle());
    }

    public PMCountsFxController getControllerPMCountsFx() {
        return controllerPMCountsFx;
    }

    public PerformanceMainWindowControl getControlMainWindow() {
        return controlMainWindow;
    }

    /**
     * Controls per facility type tab. Each tab title is key and its value is controller for
     * counts table view.
     *
     * @return
     */
    public Map<String,CountsTableViewControl> getControlsFacilityTypeTabs() {
        return controlsFacilityTypeTabs;
    }


    public Button getButtonStartMonitoring() {
        return buttonStartMonitoring;
    }

    public Button getButtonStopMonitoring() {
        return buttonStopMonitoring;
    }

    public ComboBox<String> getComboPort() {
        return comboPort;
    }

    public ComboBox<MemberShelf> getComboShelf() {
        return comboShelf;
    }

    public ComboBox<String> getComboSlot() {
        return comboSlot;
    }

    public ComboBox<String> getComboSubPort() {
        return comboSubPort;
    }

    public ComboBox<String> getComboSubSlot() {
        return comboSubSlot;
    }

    public GridPane getGridPanePortCombo() {
        return gridPanePortCombo;
    }

    public GridPane getGridPaneShelfCombo() {
        return gridPaneShelfCombo;
    }

    public GridPane getGridPaneSlotCombo() {
        return gridPaneSlotCombo;
    }

    public GridPane getGridPaneSubPortCombo() {
        return gridPaneSubPortCombo;
    }

    public GridPane getGridPaneSubSlotCombo() {
        return gridPaneSubSlotCombo;
    }

    public TabPane getTabPaneFacilityType() {
        return tabPaneFacilityType;
    }

    public String getTabId() {
        return tabId;
    }

    public ShelfLevelInput getLastSelectedShelfFilter() {
        return lastSelectedShelfFilter;
    }

    public void setLastSelectedShelfFilter(final ShelfLevelInput shelfFilter) {
        this.lastSelectedShelfFilter = shelfFilter;
    }

    /**
     * Unlocks the combos and shows the start button, which also hides stop through its binding.
     * With forceStop, the tabs are closed as well and a warning says the shelf level filter is no
     * longer valid.
     */
    public void monitoringStopped(final boolean forceStop) {
        disableShelfLevelCombos(false);
        getButtonStartMonitoring().visibleProperty().set(true);
        if(forceStop) {
            closeTabsFacilityTypes();
            PerformanceUtil.showWarningDialog("Warning", PerformanceUtil.getValueFromResource("performance.status.message.warning"),
                PerformanceUtil.getValueFromResource("performance.warning.dialog.message.shelf.level.filter.no.longer.valid"));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl#disconnect()
     */
    @Override
    public void disconnect() {
        // Disconnects every table control, empties the map and the tab pane, cleans and drops the
        // model, and clears the controller and main window references. Code that later goes
        // through those getters finds null.
        for (CountsTableViewControl controlCountsTable : getControlsFacilityTypeTabs().values()) {
            controlCountsTable.disconnect();
        }
        getControlsFacilityTypeTabs().clear();
        tabPaneFacilityType.getTabs().clear();
        timer = null;
        if (modelCountsTabView != null) {
            modelCountsTabView.clean();
            modelCountsTabView = null;
        }
        controllerPMCountsFx = null;
        controlMainWindow = null;
    }

    /**
     * Sets the filter.
     *
     * @param shelf
     * @param slot
     * @param subSlot
     * @param port
     * @param subPort
     * @return true if setting filter is successful.
     */
    public boolean setFilter(final String shelf, final String slot, String subSlot, final String port, String subPort) {
        if (selectShelf(shelf)) {// selecting shelf also populates the slots.
            if(setSelectedValue(getComboSlot(), slot)) {
                // A sub slot of "0" is mapped to NONE, and the sub port is mapped the same way
                // below. For example, setFilter("1", "4", "0", "2", "0") selects sub slot NONE and
                // sub port NONE.
                subSlot = subSlot != null && subSlot.equals("0") ? "NONE" : subSlot;
                // The sub slot result is ignored, so a sub slot missing from the list does not
                // fail the filter.
                setSelectedValue(getComboSubSlot(),subSlot);
                if(setSelectedValue(getComboPort(), port)) {
                    subPort = subPort != null && subPort.equals("0") ? "NONE" : subPort;
                    setSelectedValue(getComboSubPort(),subPort);
                }
                else if(port==null || port.equals("0")) {
                    setSelectedValue(getComboPort(), "ALL");
                }
                else {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the filter panel visible flag.
     * @param isFilterPanelVisible
     */
    public void setFilterPanelVisible(final boolean isFilterPanelVisible) {
        // False hides the shelf level panel and lets it collapse to zero height; true only updates
        // the flag that later tables read for their refresh button.
        this.isFilterPanelVisible = isFilterPanelVisible;
        if(!isFilterPanelVisible) {
            titledPaneShelfLevelInputs.setVisible(isFilterPanelVisible);
            titledPaneShelfLevelInputs.setMinHeight(0);
        }
    }

    public boolean isFilterPanelVisible() {
        return isFilterPanelVisible;
    }

    public boolean isCountsTabOutsideMainApp() {
        return isCountsTabOutsideMainApp;
    }

    public void setCountsTabOutsideMainApp(final boolean isCountsTabOutsideMainApp) {
        this.isCountsTabOutsideMainApp = isCountsTabOutsideMainApp;
    }

    public String getLastSelectedFacilityTypeTabTitle() {
        return lastSelectedFacilityTypeTabTitle;
    }

    public void setLastSelectedFacilityTypeTabTitle(final String lastSelectedFacilityTypeTabTitle) {
        this.lastSelectedFacilityTypeTabTitle = lastSelectedFacilityTypeTabTitle;
    }

    public String getLastTextTableFilter() {
        return lastTextTableFilter;
    }

    /**
     * Takes no argument. It copies the filter text from the table of the selected, or last
     * remembered, tab, and keeps the previous value when that tab has no control.
     */
    public void setLastTextTableFilter() {
        if (getControlsFacilityTypeTabs().get(getSelectedFacilityTypeTabTitle()) != null) {
            lastTextTableFilter =
                    getControlsFacilityTypeTabs().get(getSelectedFacilityTypeTabTitle())
                .getTextFieldFilterTable().getText();
        }
    }
    /* (non-Javadoc)
     * @see com.sellara.optical.viking.client.ui.fx.common.XFXCleanable#cleanUp()
     */
    @Override
    public void cleanUp() {
        // Stops monitoring first, so any pending start is cancelled and the shelf input is saved
        // before the model is cleaned.
        stop();
        if (getModelCountsTabView() != null && getModelCountsTabView() != null) {
            getModelCountsTabView().clean();

            // The main window is asked to drop this counts node, so it must still be set here.
            getControlMainWindow().removeCountsNode(this);
        }
    }

    public VikingId getVikingId() {
        return vikingId;
    }

    public void setVikingId(VikingId vikingId) {
        this.vikingId = vikingId;
    }
}
