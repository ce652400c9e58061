/*
 * Builds one graph tab of the performance view: a cascade of shelf, slot, sub slot, port and sub
 * port combos, plus a tab pane with one tab per facility type. The combos display the lists held
 * by GraphTabViewModel, and each cascade handler asks PMGraphFxController to refill the next level
 * before reading that combo's items back. Pressing the plot button rebuilds the facility-type tabs
 * from the controller. A single shared selection listener then builds each tab's
 * GraphPMTypeTabViewControl on first use and asks the controller to plot. initialize must run
 * before any handler, because handlers and cell factories dereference the controller and view
 * model it sets up.
 */
package com.sellara.optical.viking.performance.view.control.graph;

import com.sellara.optical.viking.client.ui.fx.common.XFXCleanable;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.graph.PMGraphFxController;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.view.control.PerformanceMainWindowControl;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.model.graph.GraphTabViewModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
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
 * Acts as the JavaFX controller for GraphTabView.fxml; cleanUp detaches it from the main window
 * and disconnect releases its tab controls and references.
 */
public class GraphTabViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI, XFXCleanable {

    /**
     * getViewURL resolves this path against this class, so the FXML must sit at this absolute path
     * on the classpath.
     */
    private static final String                  FXML_RESOURCE_PATH         = "/com/sellara/optical/viking/performance/view/fxml/graph/GraphTabView.fxml";
    /**
     * Set by initialize and set back to null by disconnect; handlers, cell factories and the tab
     * listener call it directly.
     */
    private PMGraphFxController                  controllerPMGraphFx;
    /**
     * Only stored and returned in this class; nothing here reads it to change behaviour.
     */
    private boolean                              isGraphTabOutsideMainApp   = false;
    /**
     * Only a false value has a visible effect; see setFilterPanelVisible.
     */
    private boolean                              isFilterPanelVisible       = true;
    private PerformanceMainWindowControl         controlMainWindow;
    /**
     * Keeps this placeholder until initialize supplies the real id.
     */
    private String                               tabId                      = "Undefined";
    /**
     * Maps the raw facility type, which is also each tab's id, to its tab; the listener looks tabs
     * up by id, so keys and ids must stay equal.
     */
    private Map<String, Tab>                     tabsGraph                  = new HashMap<>();
    private GraphTabViewModel                    modelGraphTabView;
    /**
     * Holds the most recently built facility-type control. Each lazy build overwrites it, so it
     * need not belong to the tab that is currently selected.
     */
    private GraphPMTypeTabViewControl            graphSubTabControl;
    /**
     * Created lazily once and reused, so removeFacilityTypeTabPaneChangeListener detaches the same
     * instance that was added.
     */
    private ChangeListener<Tab>                  listener;
    /**
     * Display text, not id, of the facility tab to reselect after the tabs are rebuilt; null means
     * nothing is remembered.
     */
    private String                               lastSelectedFacilityTypeTabTitle = null;

    @FXML
    private ResourceBundle                       resources;

    @FXML
    private URL                                  location;

    @FXML
    private VBox                                 vBoxGraphTab;

    @FXML
    private AnchorPane                           anchorPaneInputs;

    @FXML
    private AnchorPane                           anchorPaneGraphTitledPane;

    @FXML
    private Button                               buttonPlotGraph;

    @FXML
    private ComboBox<String>                     comboPort;

    @FXML
    private ComboBox<MemberShelf>                comboShelf;

    @FXML
    private ComboBox<String>                     comboSlot;

    @FXML
    private ComboBox<String>                     comboSubPort;

    @FXML
    private ComboBox<String>                     comboSubSlot;

    @FXML
    private FlowPane                             flowPanePlotGraphButton;

    @FXML
    private FlowPane                             flowPaneShelfLevelInputsCombos;

    @FXML
    private GridPane                             gridPanePortCombo;

    @FXML
    private GridPane                             gridPaneShelfCombo;

    @FXML
    private GridPane                             gridPaneSlotCombo;

    @FXML
    private GridPane                             gridPaneSubPortCombo;

    @FXML
    private GridPane                             gridPaneSubSlotCombo;

    @FXML
    private Label                                labelPort;

    @FXML
    private Label                                labelShelf;

    @FXML
    private Label                                labelSlot;

    @FXML
    private Label                                labelSubPort;

    @FXML
    private Label                                labelSubSlot;

    @FXML
    private ScrollPane                           scrollPaneGraphTab;

    @FXML
    private TabPane                              tabPaneGraph;

    @FXML
    private TitledPane                           titledPaneInputs;

    @FXML
    private TitledPane                           titledPaneGraph;

    /**
     * The listener is detached while tabs are closed and recreated, so the selection changes
     * during the rebuild do not trigger one plot per tab. It is reattached before the remembered
     * tab is reselected, so that reselection can plot.
     */
    @FXML
    void buttonPlotGraphAction(final ActionEvent event) {
        removeFacilityTypeTabPaneChangeListener();
        closeTabsFacilityTypes();
        createFacilityTypeTabs();
        addFacilityTypeTabPaneChangeListener();
        // When the remembered tab is found, selecting it fires the listener. If it is not found,
        // the first tab is selected and the listener is called directly. Passing the same tab as
        // old and new makes the listener clear that tab's graph before plotting. If there are no
        // tabs, the selected tab is null and the listener does nothing.
        if (selectLastSelectedFacilityTypeTab()) {
            // Selecting the first tab again fires no change event, so plot explicitly
            if (getTabPaneGraph().getSelectionModel().getSelectedIndex() == 0) {
                listener.changed(null, getSelectedFacilityTypeTab(), getSelectedFacilityTypeTab());
            }

        } else {
            getTabPaneGraph().getSelectionModel().selectFirst();
            listener.changed(null, getSelectedFacilityTypeTab(), getSelectedFacilityTypeTab());

        }

    }

    public Button getButtonPlotGraph() {
        return buttonPlotGraph;
    }

    public TabPane getTabPaneGraph() {
        return tabPaneGraph;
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

    public ComboBox<String> getComboPort() {
        return comboPort;
    }

    public ComboBox<String> getComboSubSlot() {
        return comboSubSlot;
    }

    /**
     * Returns null when the pane has no selection, for example right after its tabs are cleared.
     */
    public Tab getSelectedFacilityTypeTab() {
        return getTabPaneGraph().getSelectionModel().getSelectedItem();
    }

    /**
     * Does no setup of its own; the instance cannot be used until initialize is called.
     */
    public GraphTabViewControl() throws IOException {
    }

    public String getLastSelectedFacilityTypeTabTitle() {
        return lastSelectedFacilityTypeTabTitle;
    }

    public void setLastSelectedFacilityTypeTabTitle(final String lastSelectedFacilityTypeTabTitle) {
        this.lastSelectedFacilityTypeTabTitle = lastSelectedFacilityTypeTabTitle;
    }

    private void setBackground() {
        XFXUtil.setSellaraBackground(anchorPaneGraphTitledPane);
        XFXUtil.setSellaraBackground(vBoxGraphTab);
        XFXUtil.setSellaraBackground(anchorPaneInputs);
    }

    /**
     * Stores the collaborators, then builds the model before the view, because
     * bindCombosDataSource reads the model's lists. It registers with the controller before
     * controlRegistered, so the primary shelf is chosen from the shelf list as it stands after
     * registration. An IOException skips all later steps and only its message is logged.
     */
    public void initialize(final PMGraphFxController controllerPMGraphFx, final PerformanceMainWindowControl controlMainWindow, final String tabId) {

        this.controllerPMGraphFx = controllerPMGraphFx;

        this.controlMainWindow = controlMainWindow;

        this.tabId = tabId;

        try {

            initViewModel();
            initView();
            setHelpIDs();

            controllerPMGraphFx.registerControl(this);

            controlRegistered();

        } catch (final IOException e) {
            Context.logError(e.getMessage());
        }
    }

    /**
     * Order matters. Rows are hidden and their layout bound before the data arrives, and the key
     * and tab listeners are attached before the first shelf is selected.
     */
    private void initView() throws IOException {
        setCombosPropertiesInitial();
        bindPlotButtonProperties();
        bindCombosDataSource();
        addSelectUserKeyListenerForCombos();
        addFacilityTypeTabPaneChangeListener();
        getComboShelf().getSelectionModel().selectFirst();

    }

    /**
     * Creates one tab per type the controller returns, in that order; an empty list leaves the
     * pane without tabs.
     */
    private void createFacilityTypeTabs() {
        final List<String> facilityTypes = getControllerPMGraphFx().getFacilityTypes(this);
        for (final String type : facilityTypes) {
            createFacilityTypeTab(type);
        }
    }

    /**
     * The id keeps the raw type for lookups, while the text is the product-specific display
     * string. A duplicate type adds a second tab but replaces the map entry, so only the later tab
     * stays reachable through tabsGraph.
     */
    private void createFacilityTypeTab(final String pmType) {
        final Tab graphSubTab = new Tab();
        graphSubTab.setText(PerformanceUtil.getFacilityTypeDisplayString(getControllerPMGraphFx().getProduct(), pmType));
        graphSubTab.setId(pmType);
        tabPaneGraph.getTabs().add(graphSubTab);
        tabsGraph.put(pmType, graphSubTab);
    }

    public Map<String, Tab> getTabsGraph() {
        return tabsGraph;
    }

    /**
     * index must be the tab's position in the pane, because the content is attached by position
     * rather than by the tab object.
     */
    private GraphPMTypeTabViewControl createControlFacilityTypeTab(final String tabName, final int index) throws IOException {
        graphSubTabControl = new GraphPMTypeTabViewControl(tabName, this);
        graphSubTabControl.initialize(controllerPMGraphFx);
        tabPaneGraph.getTabs().get(index).setContent(graphSubTabControl);
        return graphSubTabControl;
    }

    private void initViewModel() {
        modelGraphTabView = new GraphTabViewModel();
    }

    @Override
    protected ResourceBundle getResources() {
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    public String getTabId() {
        return tabId;
    }

    /**
     * Creates the tab only when the pane is empty, then selects it if it is known. If the listener
     * is attached, selecting already builds the content, so the null check below stops a second
     * build. Otherwise the control is built here at the selected index.
     */
    public void showFacilityTypeTab(final String pmType) {
        if (tabPaneGraph.getTabs().isEmpty()) {
            createFacilityTypeTab(pmType);
        }
        if (tabsGraph.keySet().contains(pmType)) {
            tabPaneGraph.getSelectionModel().select(tabsGraph.get(pmType));
        }
        try {
            if (tabsGraph.get(pmType).getContent() == null) {
                createControlFacilityTypeTab(pmType, tabPaneGraph.getSelectionModel().getSelectedIndex());
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }

    }

    public GraphTabViewModel getModelGraphTabView() {
        return modelGraphTabView;
    }

    /**
     * Resets the sub port row, then loads sub ports only for a concrete port; null or any case of
     * "ALL" leaves the row hidden. A result of [] or ["NONE"] keeps it hidden, whereas ["1","2"]
     * shows it and selects "1".
     */
    @FXML
    void comboPortAction(final ActionEvent event) {
        getGridPaneSubPortCombo().visibleProperty().set(false);
        getComboSubPort().getSelectionModel().clearSelection();
        if ((getSelectedPort() != null) && !getSelectedPort().equalsIgnoreCase("ALL")) {
            getControllerPMGraphFx().getSubPorts(getSelectedShelfId(), getSelectedSlot(), getSelectedSubSlot(), getSelectedPort(), this);
            if (getComboSubPort().getItems().isEmpty() || ((getComboSubPort().getItems().size() == 1) && getComboSubPort().getItems().get(0).equals("NONE"))) {
            } else {
                getGridPaneSubPortCombo().visibleProperty().set(true);
                setSelection(getComboSubPort());
            }
        }
    }

    /**
     * Choosing a shelf invalidates every lower level, so sub slot, port and sub port are hidden
     * and cleared before the slots are reloaded. With no slots, the slot row is shown disabled
     * with a "<No Data>" prompt, and the plot button stays disabled because no slot is selected.
     * The controller is told about the shelf only after the cascade has run.
     */
    @FXML
    void comboShelfAction(final ActionEvent event) {
        getGridPaneSubSlotCombo().visibleProperty().set(false);
        getComboSubSlot().getSelectionModel().clearSelection();
        getGridPanePortCombo().visibleProperty().set(false);
        getComboPort().getSelectionModel().clearSelection();
        getGridPaneSubPortCombo().visibleProperty().set(false);
        getComboSubPort().getSelectionModel().clearSelection();
        getControllerPMGraphFx().getSlots(getSelectedShelfId(), this);
        if (getComboSlot().getItems().isEmpty()) {
            getGridPaneSlotCombo().visibleProperty().set(true);
            getGridPaneSlotCombo().disableProperty().set(true);
            getComboSlot().setPromptText("<No Data>");
        } else {
            getGridPaneSlotCombo().visibleProperty().set(true);
            getGridPaneSlotCombo().disableProperty().set(false);
            setSelection(getComboSlot());
        }

        getControllerPMGraphFx().setSelectedShelf(getSelectedShelf());

    }

    /**
     * Clears everything below the slot, and does nothing more for a null or "ALL" slot. When the
     * sub slot list is empty or only ["NONE"], the sub slot row is skipped and ports are loaded
     * directly with sub slot "NONE". Otherwise the sub slot row is shown and its selection drives
     * the ports.
     */
    @FXML
    void comboSlotAction(final ActionEvent event) {
        getGridPaneSubSlotCombo().visibleProperty().set(false);
        getComboSubSlot().getSelectionModel().clearSelection();
        getGridPanePortCombo().visibleProperty().set(false);
        getComboPort().getSelectionModel().clearSelection();
        getGridPaneSubPortCombo().visibleProperty().set(false);
        getComboSubPort().getSelectionModel().clearSelection();
        if ((getSelectedSlot() != null) && !getSelectedSlot().equalsIgnoreCase("ALL")) {
            getControllerPMGraphFx().getSubSlots(getSelectedShelfId(), getSelectedSlot(), this);
            if (getComboSubSlot().getItems().isEmpty() || ((getComboSubSlot().getItems().size() == 1) && getComboSubSlot().getItems().get(0).equals("NONE"))) {

                getControllerPMGraphFx().getPorts(getSelectedShelfId(), getSelectedSlot(), "NONE", this);
                if (getComboPort().getItems().isEmpty()) {
                    getGridPanePortCombo().visibleProperty().set(false);
                } else {
                    getGridPanePortCombo().visibleProperty().set(true);
                    setSelection(getComboPort());
                }
            } else {
                getGridPaneSubSlotCombo().visibleProperty().set(true);
                setSelection(getComboSubSlot());
            }
        }

    }

    @FXML
    void comboSubPortAction(final ActionEvent event) {

    }

    /**
     * Clears port and sub port, then loads ports for the chosen sub slot. A null or "ALL" sub slot
     * leaves both rows hidden, and an empty port list keeps the port row hidden.
     */
    @FXML
    void comboSubSlotAction(final ActionEvent event) {
        getGridPanePortCombo().visibleProperty().set(false);
        getComboPort().getSelectionModel().clearSelection();
        getGridPaneSubPortCombo().visibleProperty().set(false);
        getComboSubPort().getSelectionModel().clearSelection();
        if ((getSelectedSubSlot() != null) && !getSelectedSubSlot().equalsIgnoreCase("ALL")) {
            getControllerPMGraphFx().getPorts(getSelectedShelfId(), getSelectedSlot(), getSelectedSubSlot(), this);
            if (getComboPort().getItems().isEmpty()) {
                getGridPanePortCombo().visibleProperty().set(false);
            } else {
                getGridPanePortCombo().visibleProperty().set(true);
                setSelection(getComboPort());
            }
        }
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

    /**
     * Converts the shelf number to text by string concatenation, so shelf 3 gives "3". Returns
     * null when no shelf is selected.
     */
    public String getSelectedShelfId() {
        final MemberShelf selectedShelf = getComboShelf().getSelectionModel().getSelectedItem();
        String selectedShelfId = null;
        if (selectedShelf != null) {
            selectedShelfId = selectedShelf.getShelfNumber() + "";
        }
        return selectedShelfId;
    }

    public MemberShelf getSelectedShelf() {
        return getComboShelf().getSelectionModel().getSelectedItem();

    }

    public String getSelectedSlot() {
        return getComboSlot().getSelectionModel().getSelectedItem();
    }

    /**
     * With items and no selection, the first item becomes the value; for example ["5","6"] gives
     * "5". Otherwise the current selection is written back as the value, which is null when the
     * combo is empty.
     */
    public void setSelection(final ComboBox<String> combo) {
        if ((combo.getItems().size() > 0) && (combo.getSelectionModel().getSelectedItem() == null)) {
            combo.setValue(combo.getItems().get(0));
        } else {
            combo.setValue(combo.getSelectionModel().getSelectedItem());
        }

        PerformanceUtil.invokeComboOnActionWorkaround(combo);
    }

    /**
     * Returns false and leaves the combo untouched when the value is not among its items, so a
     * null or unknown value changes nothing.
     */
    public boolean setSelectedValue(final ComboBox<String> combo, final String value) {
        if (combo.getItems().contains(value)) {
            combo.getSelectionModel().select(value);
            combo.setValue(combo.getSelectionModel().getSelectedItem());
            PerformanceUtil.invokeComboOnActionWorkaround(combo);
            return true;
        }
        return false;
    }

    /**
     * Compares the text form of each shelf number with the argument and selects the first match.
     * Returns false for a null argument, an empty list or no match.
     */
    public boolean selectShelf(final String shelfNumberToSelect) {
        if ((shelfNumberToSelect != null) && (getComboShelf().getItems() != null) && (getComboShelf().getItems().size() > 0)) {
            for (final MemberShelf shelf : getComboShelf().getItems()) {
                final String shelfNumber = shelf.getShelfNumber() + "";
                if (shelfNumber.equals(shelfNumberToSelect)) {
                    getComboShelf().getSelectionModel().select(shelf);
                    PerformanceUtil.invokeComboOnActionWorkaround(getComboShelf());
                    return true;
                }
            }
        }
        return false;
    }

    public String getSelectedSubSlot() {
        return getComboSubSlot().getSelectionModel().getSelectedItem();
    }

    /**
     * Tab controls are disconnected first, while the references are still set, and then the
     * references are dropped. cleanUp needs controlMainWindow, so it must run before this method
     * to have any effect.
     */
    @Override
    public void disconnect() {
        disconnectGraphTabs();
        graphSubTabControl = null;
        controlMainWindow = null;
        controllerPMGraphFx = null;
    }

    public PMGraphFxController getControllerPMGraphFx() {
        return controllerPMGraphFx;
    }

    public String getSelectedPort() {
        return getComboPort().getSelectionModel().getSelectedItem();
    }

    public String getSelectedSubPort() {
        return getComboSubPort().getSelectionModel().getSelectedItem();
    }

    /**
     * Binding managed to visible makes a hidden row give up its layout space instead of leaving a
     * gap. All four lower rows start hidden; the shelf row is left as the FXML defines it.
     */
    private void setCombosPropertiesInitial() {
        getGridPaneSlotCombo().managedProperty().bind(getGridPaneSlotCombo().visibleProperty());
        getGridPaneSlotCombo().visibleProperty().set(false);
        getGridPaneSubSlotCombo().managedProperty().bind(getGridPaneSubSlotCombo().visibleProperty());
        getGridPaneSubSlotCombo().visibleProperty().set(false);
        getGridPanePortCombo().managedProperty().bind(getGridPanePortCombo().visibleProperty());
        getGridPanePortCombo().visibleProperty().set(false);
        getGridPaneSubPortCombo().managedProperty().bind(getGridPaneSubPortCombo().visibleProperty());
        getGridPaneSubPortCombo().visibleProperty().set(false);
    }

    public GraphPMTypeTabViewControl getGraphSubTabControl() {
        return graphSubTabControl;
    }

    /**
     * Chooses the graph by the exact text selected in the sub tab's graph type combo. All three
     * branches feed the controller model's history data, and any other or null selection draws
     * nothing. Only the historical branch finishes with plotFinalHistoricalGraph.
     */
    public void populateGraphData(final GraphPMTypeTabViewControl graphPMTypeTabViewController) {
        if ("Channel powers per port".equals(graphPMTypeTabViewController.getComboGraphType().getSelectionModel().getSelectedItem())) {
            graphPMTypeTabViewController.addZoomBarGraph(controllerPMGraphFx.getModelPMGraph().getHistoryData());
        } else

            if ("Historical data".equals(graphPMTypeTabViewController.getComboGraphType().getSelectionModel().getSelectedItem())) {
                try {
                    graphPMTypeTabViewController.addHistoricalLineGraph(controllerPMGraphFx.getModelPMGraph().getHistoryData());
                    graphPMTypeTabViewController.plotFinalHistoricalGraph();
                } catch (final IOException e) {
                    Context.logError(e.getMessage());
                }
            } else

                if ("Optical power spectrum per port".equals(graphPMTypeTabViewController.getComboGraphType().getSelectionModel().getSelectedItem())) {
                    try {
                        graphPMTypeTabViewController.addZoomAreaGraph(controllerPMGraphFx.getModelPMGraph().getHistoryData());
                    } catch (final IOException e) {
                        Context.logError(e.getMessage());
                    }
                }
    }

    /**
     * Draws the history line first, overlays the threshold data on it, and only then finalises the
     * plot. Any exception along the way is logged by its message and drawing stops.
     */
    public void populatThresholdeData(final GraphPMTypeTabViewControl graphPMTypeTabViewController) {
        try {
            graphPMTypeTabViewController.addHistoricalLineGraph(controllerPMGraphFx.getModelPMGraph().getHistoryData());
            graphPMTypeTabViewController.updateHistoricalThresholdLineGraph(controllerPMGraphFx.getModelPMGraph().getPmThresholdData());
            graphPMTypeTabViewController.plotFinalHistoricalGraph();
        } catch (final Exception e) {
            Context.logError(e.getMessage());
        }
    }

    /**
     * Applies the single fixed help key used by this view.
     */
    public void setHelpIDs() {
        setHelpIDs("tnui.express.r1.facilitypmcounts.window");
    }

    public void setHelpIDs(final String id) {
        HelpSystem.setHelpIDForAll(null, id);
    }

    /**
     * The plot button is enabled exactly while a slot is selected, so every cascade step that
     * clears or empties the slot combo also disables it.
     */
    private void bindPlotButtonProperties() {
        getButtonPlotGraph().disableProperty().bind(getComboSlot().getSelectionModel().selectedItemProperty().isNull());
        getButtonPlotGraph().setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.tooltip.plot.button")));
    }

    /**
     * setItems shares the model's observable lists, so when the controller refills those lists the
     * combos update without being rebound. selectFirst on a list that is still empty selects
     * nothing.
     */
    private void bindCombosDataSource() {
        getComboShelf().setItems(getModelGraphTabView().getShelf());
        setCellFactoryShelfCombo();
        getComboSlot().setItems(getModelGraphTabView().getSlot());
        setCellFactorySlotCombo();
        getComboSubSlot().setItems(getModelGraphTabView().getSubSlot());
        setCellFactorySubSlotCombo();
        getComboPort().setItems(getModelGraphTabView().getPort());
        setCellFactoryPortCombo();
        getComboSubPort().setItems(getModelGraphTabView().getSubPort());
        setCellFactorySubPortCombo();

        getComboPort().getSelectionModel().selectFirst();
        getComboShelf().getSelectionModel().selectFirst();
        getComboSlot().getSelectionModel().selectFirst();
        getComboSubPort().getSelectionModel().selectFirst();
        getComboSubSlot().getSelectionModel().selectFirst();

    }

    /**
     * One factory makes both the popup cells and the button cell; call(null) gives the button
     * cell, which ignores the list. Shelf tooltips come from the controller for each rendered
     * shelf.
     */
    private void setCellFactoryShelfCombo() {
        final Callback<ListView<MemberShelf>, ListCell<MemberShelf>> factory = new Callback<ListView<MemberShelf>, ListCell<MemberShelf>>() {

            @Override
            public ListCell<MemberShelf> call(final ListView<MemberShelf> list) {

                final ListCell<MemberShelf> shelfComboCell = new ListCell<MemberShelf>() {

                    @Override
                    public void updateItem(final MemberShelf item, final boolean empty) {
                        // Cells with a null item are cleared. Each real item gets its own
                        // tooltip, and the tooltip for the selected item is also installed on the
                        // combo itself.
                        if (item != null) {
                            super.updateItem(item, empty);
                            setText(item.toString());
                            final String toolTipShelfComboCell = getControllerPMGraphFx().getTooltipStringForShelf(item);
                            setTooltip(new Tooltip(toolTipShelfComboCell));
                            if ((getComboShelf().getSelectionModel().getSelectedItem() != null) && getComboShelf().getSelectionModel().getSelectedItem().equals(item)) {
                                Tooltip.install(getComboShelf(), new Tooltip(toolTipShelfComboCell));
                            }
                        } else {
                            super.updateItem(item, empty);
                            setText(null);
                        }

                    }
                };
                return shelfComboCell;
            }

        };
        getComboShelf().setCellFactory(factory);
        getComboShelf().setButtonCell(factory.call(null));

    }

    /**
     * The slot tooltip is looked up with the shelf selected at render time, so it follows the
     * current shelf rather than the shelf that was selected when the slot list was filled.
     */
    private void setCellFactorySlotCombo() {
        final Callback<ListView<String>, ListCell<String>> factory = new Callback<ListView<String>, ListCell<String>>() {

            @Override
            public ListCell<String> call(final ListView<String> list) {

                final ListCell<String> slotComboCell = new ListCell<String>() {

                    @Override
                    public void updateItem(final String item, final boolean empty) {
                        if (item != null) {
                            super.updateItem(item, empty);
                            setText(item);
                            final String toolTipEquipmentType = getControllerPMGraphFx().getTooltipStringForSlot(getSelectedShelfId(), item);
                            setTooltip(new Tooltip(toolTipEquipmentType));
                            if ((getComboSlot().getSelectionModel().getSelectedItem() != null) && getComboSlot().getSelectionModel().getSelectedItem().equals(item)) {
                                Tooltip.install(getComboSlot(), new Tooltip(toolTipEquipmentType));
                            }
                        } else {
                            super.updateItem(item, empty);
                            setText(null);
                        }

                    }
                };
                return slotComboCell;
            }
        };

        getComboSlot().setCellFactory(factory);
        getComboSlot().setButtonCell(factory.call(null));

    }

    /**
     * Sub slot tooltips depend on the currently selected shelf object and slot, and the one for
     * the selected sub slot is also installed on the combo.
     */
    private void setCellFactorySubSlotCombo() {
        final Callback<ListView<String>, ListCell<String>> factory = new Callback<ListView<String>, ListCell<String>>() {

            @Override
            public ListCell<String> call(final ListView<String> list) {

                final ListCell<String> subSlotComboCell = new ListCell<String>() {

                    @Override
                    public void updateItem(final String item, final boolean empty) {
                        if (item != null) {
                            super.updateItem(item, empty);
                            setText(item);
                            final String toolTipFacilityTypes = getControllerPMGraphFx().getTooltipStringForSubSlot(getSelectedShelf(), getSelectedSlot(), item);
                            setTooltip(new Tooltip(toolTipFacilityTypes));
                            if ((getComboSubSlot().getSelectionModel().getSelectedItem() != null) && getComboSubSlot().getSelectionModel().getSelectedItem().equals(item)) {
                                Tooltip.install(getComboSubSlot(), new Tooltip(toolTipFacilityTypes));
                            }
                        } else {
                            super.updateItem(item, empty);
                            setText(null);
                        }

                    }
                };
                return subSlotComboCell;
            }
        };

        getComboSubSlot().setCellFactory(factory);
        getComboSubSlot().setButtonCell(factory.call(null));

    }

    /**
     * Port tooltips are keyed by the current shelf, slot and sub slot, so a stale upper selection
     * changes the text shown for a port.
     */
    private void setCellFactoryPortCombo() {
        final Callback<ListView<String>, ListCell<String>> factory = new Callback<ListView<String>, ListCell<String>>() {

            @Override
            public ListCell<String> call(final ListView<String> list) {

                final ListCell<String> portComboCell = new ListCell<String>() {

                    @Override
                    public void updateItem(final String item, final boolean empty) {
                        if (item != null) {
                            super.updateItem(item, empty);
                            setText(item);
                            final String toolTipFacilityTypes = getControllerPMGraphFx().getTooltipStringForPort(getSelectedShelf(), getSelectedSlot(), getSelectedSubSlot(), item);
                            setTooltip(new Tooltip(toolTipFacilityTypes));
                            if ((getComboPort().getSelectionModel().getSelectedItem() != null) && getComboPort().getSelectionModel().getSelectedItem().equals(item)) {
                                Tooltip.install(getComboPort(), new Tooltip(toolTipFacilityTypes));
                            }
                        } else {
                            super.updateItem(item, empty);
                            setText(null);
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
     * Sub port tooltips use all four upper selections; the text for the selected sub port is also
     * placed on the combo itself.
     */
    private void setCellFactorySubPortCombo() {
        final Callback<ListView<String>, ListCell<String>> factory = new Callback<ListView<String>, ListCell<String>>() {

            @Override
            public ListCell<String> call(final ListView<String> list) {

                final ListCell<String> subPortComboCell = new ListCell<String>() {

                    @Override
                    public void updateItem(final String item, final boolean empty) {
                        if (item != null) {
                            super.updateItem(item, empty);
                            setText(item);
                            final String toolTipFacilityTypes = getControllerPMGraphFx().getTooltipStringForSubPort(getSelectedShelf(), getSelectedSlot(), getSelectedSubSlot(), getSelectedPort(),
                                    item);
                            setTooltip(new Tooltip(toolTipFacilityTypes));
                            if ((getComboSubPort().getSelectionModel().getSelectedItem() != null) && getComboSubPort().getSelectionModel().getSelectedItem().equals(item)) {
                                Tooltip.install(getComboSubPort(), new Tooltip(toolTipFacilityTypes));
                            }
                        } else {
                            super.updateItem(item, empty);
                            setText(null);
                        }

                    }
                };
                return subPortComboCell;
            }
        };

        getComboSubPort().setCellFactory(factory);
        getComboSubPort().setButtonCell(factory.call(null));

    }

    /**
     * Attaches a separate key-release listener, each bound to its own combo, to the four lower
     * combos; the shelf combo gets none.
     */
    private void addSelectUserKeyListenerForCombos() {

        final SelectUserKeyComboBoxListener listenerForSlot = new SelectUserKeyComboBoxListener(getComboSlot());
        getComboSlot().setOnKeyReleased(listenerForSlot);

        final SelectUserKeyComboBoxListener listenerForSubSlot = new SelectUserKeyComboBoxListener(getComboSubSlot());
        getComboSubSlot().setOnKeyReleased(listenerForSubSlot);

        final SelectUserKeyComboBoxListener listenerForPort = new SelectUserKeyComboBoxListener(getComboPort());
        getComboPort().setOnKeyReleased(listenerForPort);

        final SelectUserKeyComboBoxListener listenerForSubPort = new SelectUserKeyComboBoxListener(getComboSubPort());
        getComboSubPort().setOnKeyReleased(listenerForSubPort);
    }

    public PerformanceMainWindowControl getControlMainWindow() {
        return controlMainWindow;
    }

    public boolean isGraphTabOutsideMainApp() {
        return isGraphTabOutsideMainApp;
    }

    public void setGraphTabOutsideMainApp(final boolean isGraphTabOutsideMainApp) {
        this.isGraphTabOutsideMainApp = isGraphTabOutsideMainApp;
    }

    public boolean isFilterPanelVisible() {
        return isFilterPanelVisible;
    }

    /**
     * Only false acts: the inputs pane is hidden and its minimum height dropped to 0 so it takes
     * no space. A later call with true records the flag but does not show the pane again.
     */
    public void setFilterPanelVisible(final boolean isFilterPanelVisible) {
        this.isFilterPanelVisible = isFilterPanelVisible;
        if (!isFilterPanelVisible) {
            titledPaneInputs.setVisible(isFilterPanelVisible);
            titledPaneInputs.setMinHeight(0);
        }
    }

    /**
     * Applies a filter top-down and fails if the shelf or slot is missing; a missing sub slot or
     * sub port does not affect the result. For example, ("1","3","0",null,null) selects shelf 1,
     * slot 3, sub slot "NONE" and port "ALL", and returns true. An unknown port other than null or
     * "0" returns false after the upper levels have already been changed.
     */
    public boolean setFilter(final String shelf, final String slot, String subSlot, final String port, String subPort) {
        if (selectShelf(shelf)) {
            if (setSelectedValue(getComboSlot(), slot)) {
                // A sub slot of '0' selects the NONE sub slot entry
                subSlot = ((subSlot != null) && subSlot.equals("0")) ? "NONE" : subSlot;
                setSelectedValue(getComboSubSlot(), subSlot);
                if (setSelectedValue(getComboPort(), port)) {
                    // A sub port of '0' selects the NONE sub port entry
                    subPort = ((subPort != null) && subPort.equals("0")) ? "NONE" : subPort;
                    setSelectedValue(getComboSubPort(), subPort);
                } else if ((null != port) && !port.equals("0")) {
                    return false;
                } else {
                    setSelectedValue(getComboPort(), "ALL");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing once disconnect has cleared the main window reference.
     */
    @Override
    public void cleanUp() {
        if (getControlMainWindow() != null) {
            getControlMainWindow().removeGraphNode(this);
        }
    }

    /**
     * Attaches the shared lazily created listener; pair each call with
     * removeFacilityTypeTabPaneChangeListener.
     */
    public void addFacilityTypeTabPaneChangeListener() {
        getTabPaneGraph().getSelectionModel().selectedItemProperty().addListener(getTabPaneChangeListener());
    }

    /**
     * A null new tab, as when the pane is emptied, is ignored. Otherwise the old tab's graph is
     * cleared, the new tab's control is built if it has no content yet, and the controller plots.
     * The new tab's id must be a key of tabsGraph, and any non-null tab content must be a
     * GraphPMTypeTabViewControl.
     */
    public ChangeListener<Tab> getTabPaneChangeListener() {
        if (listener == null) {
            listener = new ChangeListener<Tab>() {

                @Override
                public void changed(final ObservableValue<? extends Tab> observable, final Tab oldSelectedTab, final Tab newSelectedTab) {
                    if (newSelectedTab != null) {
                        if (oldSelectedTab != null) {
                            final GraphPMTypeTabViewControl graphPMTypeTabViewControl = (GraphPMTypeTabViewControl) oldSelectedTab.getContent();
                            if (graphPMTypeTabViewControl != null) {
                                graphPMTypeTabViewControl.clearGraph();
                            }

                        }
                        try {
                            if (getTabsGraph().get(newSelectedTab.getId()).getContent() == null) {
                                createControlFacilityTypeTab(newSelectedTab.getId(), tabPaneGraph.getSelectionModel().getSelectedIndex());
                            }
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                        controllerPMGraphFx.plotGraph(GraphTabViewControl.this);
                    }
                }
            };

        }
        return listener;
    }

    /**
     * Removes the same listener instance that addFacilityTypeTabPaneChangeListener attached.
     */
    public void removeFacilityTypeTabPaneChangeListener() {
        getTabPaneGraph().getSelectionModel().selectedItemProperty().removeListener(listener);
    }

    public ChangeListener<Tab> getListener() {
        return listener;
    }

    /**
     * Each combo must already have a selected item, because its current value is dereferenced
     * before it is compared. A level is reselected only when it differs from the input, and
     * shelves are compared by number.
     */
    public void selectFilter(final ShelfLevelInput slvFilterInput, final MemberShelf shelf) {
        if (getComboShelf().getSelectionModel().getSelectedItem().getShelfNumber() != shelf.getShelfNumber()) {
            getComboShelf().getSelectionModel().select(shelf);
            PerformanceUtil.invokeComboOnActionWorkaround(getComboShelf());
        }
        if (!getComboSlot().getSelectionModel().getSelectedItem().equals(slvFilterInput.getSlot())) {
            getComboSlot().getSelectionModel().select(slvFilterInput.getSlot());
            PerformanceUtil.invokeComboOnActionWorkaround(getComboSlot());
        }
        if (!getComboSubSlot().getSelectionModel().getSelectedItem().equals(slvFilterInput.getSubSlot())) {
            getComboSubSlot().getSelectionModel().select(slvFilterInput.getSubSlot());
            PerformanceUtil.invokeComboOnActionWorkaround(getComboSubSlot());
        }
        if (!getComboPort().getSelectionModel().getSelectedItem().equals(slvFilterInput.getPort())) {
            getComboPort().getSelectionModel().select(slvFilterInput.getPort());
            PerformanceUtil.invokeComboOnActionWorkaround(getComboPort());
        }
        if (!getComboSubPort().getSelectionModel().getSelectedItem().equals(slvFilterInput.getSubPort())) {
            getComboSubPort().getSelectionModel().select(slvFilterInput.getSubPort());
            PerformanceUtil.invokeComboOnActionWorkaround(getComboSubPort());
        }

    }

    public void controlRegistered() {
        selectPrimaryShelf();
    }

    /**
     * Selects the first primary shelf and passes it to the workaround call. If no shelf is
     * primary, it selects the first shelf without that call; an empty list changes nothing.
     */
    public void selectPrimaryShelf() {
        boolean isPrimaryShelfAvailable = false;
        if ((getComboShelf().getItems() != null) && (getComboShelf().getItems().size() > 0)) {
            for (final MemberShelf shelf : getComboShelf().getItems()) {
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
     * Records the selected title before the tabs are destroyed, because once the pane is cleared
     * there is no selection to read it from.
     */
    private void closeTabsFacilityTypes() {
        setLastSelectedFacilityTypeTabTitle(getSelectedFacilityTypeTabTitle());

        disconnectGraphTabs();
    }

    /** Disconnects each built tab control, then clears the tab map and the tab pane. */
    private void disconnectGraphTabs() {
        for (final Tab graphTab : tabsGraph.values()) {
            final GraphPMTypeTabViewControl pmTypeGraph = (GraphPMTypeTabViewControl) graphTab.getContent();
            if (pmTypeGraph != null) {
                pmTypeGraph.disconnect();
            }
        }
        tabsGraph.clear();
        // If the listener is still attached, emptying the pane leaves no selection, and the
        // listener ignores the resulting null tab.
        tabPaneGraph.getTabs().clear();
    }

    /**
     * Falls back to the remembered title when nothing is selected, so a rebuild with no selection
     * keeps the earlier choice; returns null when neither exists.
     */
    private String getSelectedFacilityTypeTabTitle() {
        if (getTabPaneGraph().getSelectionModel().getSelectedItem() != null) {
            return getTabPaneGraph().getSelectionModel().getSelectedItem().getText();
        }
        if (getLastSelectedFacilityTypeTabTitle() != null) {
            return getLastSelectedFacilityTypeTabTitle();
        }
        return null;
    }

    /**
     * Matches on display text, not id, and selects the first tab with that text. Returns false
     * when no title is remembered or no tab carries it.
     */
    private boolean selectLastSelectedFacilityTypeTab() {
        if (getLastSelectedFacilityTypeTabTitle() != null) {
            for (final Tab tabFacilityType : getTabPaneGraph().getTabs()) {
                if (getLastSelectedFacilityTypeTabTitle().equals(tabFacilityType.getText())) {
                    getTabPaneGraph().getSelectionModel().select(tabFacilityType);
                    return true;
                }
            }
        }
        return false;
    }
}
