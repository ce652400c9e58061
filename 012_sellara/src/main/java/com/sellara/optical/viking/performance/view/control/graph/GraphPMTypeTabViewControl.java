/*
 * Drives one performance-monitoring graph tab: a row of filter combos (facility, graph type,
 * monitor type, location, direction, display, and wavelength/frequency) above a pane that shows
 * the selected chart. The filter lists live in a GraphPMTypeTabViewModel, and the combos show
 * those observable lists directly. Combo handlers chain in a fixed order: facility rebuilds
 * monitor types, monitor type rebuilds display, and wavelength and frequency keep each other in
 * step. The Update button hands off to PMGraphFxController, and the public add/plot methods build
 * a line, bar or area chart control from the current selections and anchor it into the graph pane.
 * Call initialize before using any handler; disconnect releases everything.
 */
package com.sellara.optical.viking.performance.view.control.graph;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.graph.PMGraphFxController;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphHistoricalData;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphThresholdData;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.sellara.optical.viking.performance.model.selfdescription.pmgraph.PmGraphMonType;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.model.graph.GraphPMTypeTabViewModel;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;

/**
 * Class for Graph Monitor Type PM Tab view Control.
 */
public class GraphPMTypeTabViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI {

    /**
     * The viking FXML resource path.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/graph/GraphPMTypeTabView.fxml";
    /**
     * The {@link PMGraphFxController} dependency.
     */
    private PMGraphFxController controllerPMGraphFx;

    /**
     * The {@link GraphPMTypeTabViewModel} model
     */
    private GraphPMTypeTabViewModel modelGraphTabView;
    /**
     * Built by addHistoricalLineGraph and null until then. buttonResetZoomAction and the
     * threshold/plot methods reuse it after clearGraph has taken it off screen.
     */
    private GraphHistoricalViewControl lineGraphControl;
    /**
     * Built by addZoomBarGraph for the "Channel powers per port" graph type. It is null until then
     * and again after disconnect.
     */
    private GraphChannelPowerViewControl barGraphControl;
    /**
     * Built by addZoomAreaGraph for the "Optical power spectrum per port" graph type. It is null
     * until then and again after disconnect.
     */
    private GraphOpticalPowerSpectrumViewControl areaGraphControl;
    /**
     * Parent tab control. It is passed to the controller both when facilities are fetched and when
     * a graph is plotted.
     */
    private GraphTabViewControl controlGraphTabViewControl;
    /**
     * Resolved in comboMonitorTypeAction from pmGraphTypeData and the selected monitor type name.
     * It supplies the Historical display entries and is handed to every graph control.
     */
    private PmGraphMonType monitorType;
    /**
     * Set once in the constructor. "SDMON" and "CHMON" choose the graph types, and "CHMON" is the
     * only tab that shows the wavelength and frequency combos.
     */
    private String tabName;

    @FXML
    private ResourceBundle resources;

    @FXML
    private URL location;

    @FXML
    private AnchorPane anchorPane1OfSplitPane;

    @FXML
    private AnchorPane anchorPane2OfSplitPane;

    @FXML
    private AnchorPane anchorPaneGraphSubTabView;

    @FXML
    private AnchorPane anchorPaneRefreshButton;

    @FXML
    private AnchorPane anchorPaneGraph;

    @FXML
    private AnchorPane anchorPaneGraphInputsTitledPane;

    @FXML
    private Button buttonResetZoom;

    @FXML
    private Button buttonUpdateGraph;

    @FXML
    private ComboBox<String> comboDirection;

    @FXML
    private ComboBox<String> comboDisplay;

    /**
     * Holds facility objects, not strings. Its selection decides the band, the monitor type list
     * and the type key used to fetch pmGraphTypeData.
     */
    @FXML
    private ComboBox<FacilityI> comboFacility;

    @FXML
    private ComboBox<String> comboGraphType;

    @FXML
    private ComboBox<String> comboLocation;

    @FXML
    private ComboBox<String> comboMonitorType;

    /**
     * Two views of one channel: choosing here selects the matching frequency through the band
     * mapping, and comboFrequencyAction does the reverse.
     */
    @FXML
    private ComboBox<String> comboWavelength;

    @FXML
    private ComboBox<String> comboFrequency;

    @FXML
    private FlowPane flowPaneGraphInputsCombos;

    @FXML
    private FlowPane flowPaneRefreshButton;

    @FXML
    private FlowPane flowPaneResetButton;

    @FXML
    private GridPane gridPaneDirectionCombo;

    @FXML
    private GridPane gridPaneDisplayCombo;

    @FXML
    private GridPane gridPaneFacilityCombo;

    @FXML
    private GridPane gridPaneGraphTypeCombo;

    @FXML
    private GridPane gridPaneLocationCombo;

    @FXML
    private GridPane gridPaneMonitorTypeCombo;

    /**
     * Shown and hidden together with its label and combo by setComboBoxVisible. bindProperties
     * ties its managed flag to visibility, so a hidden pane takes no room in the flow.
     */
    @FXML
    private GridPane gridPaneWavelengthCombo;

    @FXML
    private GridPane gridPaneFrequencyCombo;

    @FXML
    private Label labelDirectionCombo;

    @FXML
    private Label labelDisplayCombo;

    @FXML
    private Label labelFacilityCombo;

    @FXML
    private Label labelGraphTypeCombo;

    @FXML
    private Label labelLocationCombo;

    @FXML
    private Label labelMonitorTypeCombo;

    @FXML
    private Label labelRefreshTime;

    @FXML
    private Label labelWavelengthCombo;

    @FXML
    private Label labelFrequencyCombo;

    @FXML
    private SplitPane splitPaneHorizontal;

    /**
     * Bidirectionally bound to the model's refresh time in bindProperties, so edits in either
     * place show in the other.
     */
    @FXML
    private TextField textFieldRefreshTime;

    @FXML
    private TitledPane titledPaneGraphInputs;

    // Private Member Variables
    private PMGraphTypeData pmGraphTypeData;

    /**
     * Constructor
     *
     * @param graphtabViewControl
     * @throws IOException
     */
    public GraphPMTypeTabViewControl(final String tabName, GraphTabViewControl graphtabViewControl) throws IOException {
        // Only tabName and the parent control are stored here. The controller, model and combo
        // contents are set up later in initialize, so handlers must not run before that call.
        super();
        this.setBackground();
        this.tabName = tabName;
        this.controlGraphTabViewControl = graphtabViewControl;
    }

    @FXML
    void buttonRefreshGraphAction(final ActionEvent event) {
    }

    @FXML
    void buttonResetZoomAction(final ActionEvent event) {
        // Only the control that matches the selected graph type is touched. That control is
        // built by the matching add/plot method, and nothing is done before it exists.
        if ("Historical data".equals(this.comboGraphType.getSelectionModel()
                .getSelectedItem()) && (this.lineGraphControl != null)) {
            // Turning auto-ranging back on lets both axes recompute their bounds from the full
            // data, which undoes any zoom that fixed them.
            this.lineGraphControl.getChart().getXAxis().setAutoRanging(true);
            this.lineGraphControl.getChart().getYAxis().setAutoRanging(true);
            final ObservableList<XYChart.Series<Number, Number>> data = this.lineGraphControl.getChart().getData();
            // Swapping in an empty list and then the saved list makes the chart drop and re-add
            // every series. Because the series are rebuilt, addToolTips runs again afterwards.
            this.lineGraphControl.getChart().setData(FXCollections.emptyObservableList());
            this.lineGraphControl.getChart().setData(data);
            this.lineGraphControl.addToolTips();
        }
        else if ("Optical power spectrum per port".equals(this.comboGraphType.getSelectionModel()
                .getSelectedItem()) && (this.areaGraphControl != null)) {
            // Same reset as the historical branch, applied to the spectrum area chart.
            this.areaGraphControl.getChart().getXAxis().setAutoRanging(true);
            this.areaGraphControl.getChart().getYAxis().setAutoRanging(true);
            final ObservableList<XYChart.Series<Number, Number>> data = this.areaGraphControl.getChart().getData();
            this.areaGraphControl.getChart().setData(FXCollections.emptyObservableList());
            this.areaGraphControl.getChart().setData(data);
            this.areaGraphControl.addToolTips();
        }
        else if ("Channel powers per port".equals(this.comboGraphType.getSelectionModel()
                .getSelectedItem()) && (this.barGraphControl != null)) {
            // Same reset as the historical branch, applied to the channel power bar chart.
            this.barGraphControl.getChart().getXAxis().setAutoRanging(true);
            this.barGraphControl.getChart().getYAxis().setAutoRanging(true);
            final ObservableList<XYChart.Series<Number, Number>> data = this.barGraphControl.getChart().getData();
            this.barGraphControl.getChart().setData(FXCollections.emptyObservableList());
            this.barGraphControl.getChart().setData(data);
            this.barGraphControl.addToolTips();
        }

    }

    @FXML
    void buttonUpdateGraphAction(final ActionEvent event) {
        try {
            // The pane is emptied before plotting. If plotGraph throws, only the message is logged
            // and the pane stays empty.
            this.clearGraph();
            this.controllerPMGraphFx.plotGraph(this.controlGraphTabViewControl);
        }
        catch (final Exception e) {
            Context.logError(e.getMessage());
        }
    }

    @FXML
    void comboGraphTypeAction(final ActionEvent event) {
        // Wavelength and frequency filters apply only to historical data on the CHMON tab. There,
        // Display offers Snapshot and Trend; on every other tab or graph type the two combos are
        // hidden.
        if (this.getComboGraphType().getSelectionModel().getSelectedItem()
                .equals("Historical data")
                && "CHMON".equals(this.tabName)) {
            this.setComboBoxVisible(true);
            this.getModelGraphTabView().getDisplay().clear();
            this.getModelGraphTabView().getDisplay().add("Snapshot");
            this.getModelGraphTabView().getDisplay().add("Trend");
        }
        else {
            this.setComboBoxVisible(false);

        }
        // Channel powers always offer the same two display modes. Other graph types keep whatever
        // list is already in Display until comboMonitorTypeAction rebuilds it.
        if (this.getComboGraphType().getSelectionModel().getSelectedItem()
                .equals("Channel powers per port")) {
            this.getComboDisplay().getSelectionModel().clearSelection();
            this.getModelGraphTabView().getDisplay().clear();
            this.getModelGraphTabView().getDisplay().add("All Channels");
            this.getModelGraphTabView().getDisplay().add("In Use Channels");
        }
        // The first entry is re-selected and its action fired by hand, so listeners react even
        // when the visible value did not change. Example: CHMON with Historical data ends with
        // "Snapshot" selected.
        this.getComboDisplay().getSelectionModel().selectFirst();
        PerformanceUtil.invokeComboOnActionWorkaround(getComboDisplay());

    }

    /**
     * Method to set wavelength and frequency combo visible and not visible based on tab and graph type
     * @param status
     */
    private void setComboBoxVisible(final boolean status) {
        // Combo, label and grid pane are toggled together for both filters. The grid pane's
        // managed flag follows its visibility once bindProperties has run.
        this.getComboWavelength().visibleProperty().set(status);
        this.labelWavelengthCombo.visibleProperty().set(status);
        this.gridPaneWavelengthCombo.visibleProperty().set(status);
        this.getComboFrequency().visibleProperty().set(status);
        this.labelFrequencyCombo.visibleProperty().set(status);
        this.gridPaneFrequencyCombo.visibleProperty().set(status);
    }

    @FXML
    void comboFacilityAction(final ActionEvent event) {
        // The selection becomes null while the facility list is cleared or refilled; handling
        // stops there.
        if (this.getComboFacility().getSelectionModel().getSelectedItem() == null) {
            return;
        }
        if (this.getComboGraphType().getSelectionModel().getSelectedItem()
                .equals("Historical data")
                && "CHMON".equals(this.tabName)) {
            // The previous wavelength is read before setWavelengthList, because that call resets
            // the selection to the first entry.
            final String prevWavelength = (String) this.getComboWavelength().getSelectionModel().getSelectedItem();
            setWavelengthList((FacilityI) this.getComboFacility().getSelectionModel().getSelectedItem());
            setFrequencyList((FacilityI) this.getComboFacility().getSelectionModel().getSelectedItem());
            // The old wavelength is kept only if the new facility's band still lists it. Selecting
            // it fires comboWavelengthAction, which moves the frequency to match.
            if ((prevWavelength != null) && this.getModelGraphTabView().getWavelength().contains(prevWavelength)) {
                this.getComboWavelength().getSelectionModel().select(prevWavelength);
                PerformanceUtil.invokeComboOnActionWorkaround(getComboWavelength());
            }

        }

        // Read before clearing, because clearing the list drops the selection.
        final String prevMonType = this.getComboMonitorType().getSelectionModel().getSelectedItem();
        this.getModelGraphTabView().getMonitorType().clear();
        final List<String> newMonType = getMonitorTypeData();
        this.getModelGraphTabView().getMonitorType().addAll(newMonType);
        // Example: switching facility with monitor type X selected keeps X if the new facility
        // also offers it, otherwise falls back to the first entry. Either way, the fired monitor
        // type action rebuilds Display.
        if ((prevMonType != null) && newMonType.contains(prevMonType)) {
            this.getComboMonitorType().getSelectionModel().select(prevMonType);
        }
        else {
            this.getComboMonitorType().getSelectionModel().selectFirst();
        }
        PerformanceUtil.invokeComboOnActionWorkaround(getComboMonitorType());
    }

    /**
     * Besides returning names, this replaces pmGraphTypeData for the selected facility's type key.
     * comboMonitorTypeAction later reads that field, so this must run first.
     */
    private List<String> getMonitorTypeData() {
        final FacilityI fac = (FacilityI) this.getComboFacility().getSelectionModel().getSelectedItem();
        final ShelfOperationMode mode = fac.getMode();
        final List<String> monitorType = new ArrayList<>();
        this.pmGraphTypeData = this.controllerPMGraphFx.getPMGraphTabData(facilityType(fac));
        // SDH and SDHJ shelves list the values of the pair map; every other mode lists its keys.
        // The name shown therefore depends on the shelf mode.
        if (ShelfOperationMode.SDH.equals(mode)
                || ShelfOperationMode.SDHJ.equals(mode)) {
            monitorType.addAll(this.pmGraphTypeData.getSonetSDHpair().values());
        }
        else {
            monitorType.addAll(this.pmGraphTypeData.getSonetSDHpair().keySet());
        }

        return monitorType;
    }

    /**
     * Scans in the map's iteration order and returns the key of the first entry whose value
     * matches, or null if none does. value must not be null, since equals is called on it.
     */
    public static String getKeyByValue(final Map<String, String> map, final String value) {
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    @FXML
    void comboDirectionAction(final ActionEvent event) {
    }

    @FXML
    void comboDisplayAction(final ActionEvent event) {
    }

    @FXML
    void comboLocationAction(final ActionEvent event) {
    }

    @FXML
    void comboMonitorTypeAction(final ActionEvent event) {
        // Null while the monitor type list is being cleared and refilled.
        if (this.getComboMonitorType().getSelectionModel().getSelectedItem() == null) {
            return;
        }
        // The lookup accepts whichever name form getMonitorTypeData listed, so pmGraphTypeData
        // must already belong to the current facility.
        this.monitorType = this.pmGraphTypeData.getCurrentMonitorType(this.getComboMonitorType().getSelectionModel()
                .getSelectedItem());
        // The old display is read before the list is cleared, so it can be restored below.
        final String pervDisplayType = this.getComboDisplay().getSelectionModel().getSelectedItem();
        this.getModelGraphTabView().getDisplay().clear();
        this.getComboDisplay().getSelectionModel().clearSelection();
        // Historical data takes its display choices from the monitor type. The other two graph
        // types use fixed pairs.
        if (this.getComboGraphType().getSelectionModel().getSelectedItem()
                .equals("Historical data")) {
            this.getModelGraphTabView().getDisplay().addAll(this.monitorType.getgraph());

        }
        else if (this.getComboGraphType().getSelectionModel().getSelectedItem()
                .equals("Channel powers per port")) {

            this.getModelGraphTabView().getDisplay().add("All Channels");
            this.getModelGraphTabView().getDisplay().add("In Use Channels");
        }
        else if (this.getComboGraphType().getSelectionModel().getSelectedItem()
                .equals("Optical power spectrum per port")) {
            this.getModelGraphTabView().getDisplay().add("Descending frequency");
            this.getModelGraphTabView().getDisplay().add("Ascending frequency");
        }
        // Keeps the user's display choice when the new list still has it. Example: going from one
        // historical monitor type to another that also offers "Trend" keeps "Trend"; otherwise the
        // first entry is selected.
        if (this.getModelGraphTabView().getDisplay().contains(pervDisplayType)) {
            this.getComboDisplay().getSelectionModel().select(pervDisplayType);
        }
        else {
            this.getComboDisplay().getSelectionModel().selectFirst();
        }

        PerformanceUtil.invokeComboOnActionWorkaround(getComboDisplay());
    }

    @FXML
    void comboWavelengthAction(final ActionEvent event) {
        // Null while setWavelengthList clears and refills the list.
        if (this.getComboWavelength().getSelectionModel().getSelectedItem() == null) {
            return;
        }
        final FacilityI fac = (FacilityI) this.getComboFacility().getSelectionModel().getSelectedItem();
        // The band comes from the selected facility, and getFrequencyData maps the chosen
        // wavelength to its frequency in that band.
        final String item = this.getFrequencyData(PerformanceUtil.findSelectedEqptTypeBand(fac, this.controllerPMGraphFx
                .getModelPMGraph())).get(this.getComboWavelength().getSelectionModel().getSelectedItem());
        // Selecting only on a real change stops a loop. Wavelength selects frequency,
        // comboFrequencyAction maps it back to the same wavelength, sees no change, and stops.
        if (!item.equals(this.getComboFrequency().getSelectionModel().getSelectedItem())) {
            this.getComboFrequency().getSelectionModel().select(item);
            PerformanceUtil.invokeComboOnActionWorkaround(getComboFrequency());
        }

    }

    @FXML
    void comboFrequencyAction(final ActionEvent event) {
        // Null while setFrequencyList clears and refills the list.
        if (this.getComboFrequency().getSelectionModel().getSelectedItem() == null) {
            return;
        }
        final FacilityI fac = (FacilityI) this.getComboFacility().getSelectionModel().getSelectedItem();
        final String freq = this.getComboFrequency().getSelectionModel().getSelectedItem();
        // Reverse lookup through the frequency-to-wavelength map of the same band.
        final String lembda = this.getWavelengthFromFrequency(
                PerformanceUtil.findSelectedEqptTypeBand(fac, this.controllerPMGraphFx.getModelPMGraph()))
                        .get(freq);
        // Same change check as in comboWavelengthAction, so the two handlers settle after one
        // round trip.
        if (!lembda.equals(this.getComboWavelength().getSelectionModel().getSelectedItem())) {
            this.getComboWavelength().getSelectionModel().select(lembda);
            PerformanceUtil.invokeComboOnActionWorkaround(getComboWavelength());
        }
    }

    /**
     * Applies the shared background to the three panes that frame the inputs, graph and refresh
     * button.
     */
    private void setBackground() {
        XFXUtil.setSellaraBackground(this.anchorPane1OfSplitPane);
        XFXUtil.setSellaraBackground(this.anchorPaneGraph);
        XFXUtil.setSellaraBackground(this.anchorPaneRefreshButton);
    }

    /**
     * Initialization method for Graph Pm Type Tab View Control
     *
     */
    public void initialize(final PMGraphFxController controllerPMGraphFx) {

        // Stored first, because initView reaches the controller through initialiseGraphInput.
        this.controllerPMGraphFx = controllerPMGraphFx;
        try {
            // The model must exist before initView, which points every combo at the model's lists.
            // An IOException is only logged, which can leave the view partly built.
            this.initGraphPMTypeTabViewModel();
            this.initView();
        }
        catch (final IOException e) {
            Context.logError(e.getMessage());
        }

    }

    /**
     * Initialize the view
     *
     * @throws IOException
     */
    private void initView() throws IOException {

        // Setup GraphTypeCombo
        this.getComboGraphType().setItems(this.getModelGraphTabView().getGraphType());

        // Setup FacilityCombo
        this.getComboFacility().setItems(this.getModelGraphTabView().getFacility());

        // Setup MonitorTypeCombo
        this.getComboMonitorType().setItems(this.getModelGraphTabView().getMonitorType());

        // Setup Locations
        this.getComboLocation().setItems(this.getModelGraphTabView().getLocations());

        // Setup Directions
        this.getComboDirection().setItems(this.getModelGraphTabView().getDirections());

        // Setup Wavelength
        this.getComboWavelength().setItems(this.getModelGraphTabView().getWavelength());
        // Shows five rows of the wavelength list; the frequency combo below shows four.
        this.getComboWavelength().setVisibleRowCount(5);

        // Setup Frequency
        this.getComboFrequency().setItems(this.getModelGraphTabView().getFrequency());
        this.getComboFrequency().setVisibleRowCount(4);

        // Setup Display
        this.getComboDisplay().setItems(this.getModelGraphTabView().getDisplay());

        // Runs after every combo has its items, because it selects first entries and fires their
        // handlers.
        this.addDataSource();

        // Bound last, after the input combos have been filled and their handlers have run.
        this.bindProperties();

        this.addSelectUserKeyListenerForCombos();
    }

    /**
     * Method to call all the parsing initialisation
     */
    private void addDataSource() {
        this.initialiseGraphInput(this.tabName);
    }

    /**
     * Method to initialise all Graph Input - Filter Control
     *
     * @param tabName
     */
    private void initialiseGraphInput(final String tabName) {

        // Facilities are fetched per tab and sorted before the first one becomes the default
        // selection.
        final List<FacilityI> sorteFacList = this.controllerPMGraphFx.getPMGraphTabFacilityI(tabName,
                this.controlGraphTabViewControl);
        PerformanceUtil.sortFacilityI(sorteFacList);
        this.getModelGraphTabView().getFacility().addAll(sorteFacList);

        // Graph type must be chosen and its action fired before the facility, because
        // comboFacilityAction reads the graph type selection.
        this.addGraphType(tabName);

        this.getComboGraphType().getSelectionModel().selectFirst();
        PerformanceUtil.invokeComboOnActionWorkaround(getComboGraphType());

        // Firing the facility action fills the monitor type list and, through it, the display
        // list.
        this.getComboFacility().getSelectionModel().selectFirst();
        PerformanceUtil.invokeComboOnActionWorkaround(getComboFacility());
        final FacilityI fac = (FacilityI) this.getComboFacility().getSelectionModel().getSelectedItem();
        // Fetched again for the same first facility. Locations and directions are filled only
        // here, because comboFacilityAction does not refill them when the facility changes.
        this.pmGraphTypeData = this.controllerPMGraphFx.getPMGraphTabData(facilityType(fac));

        this.getModelGraphTabView().getLocations().addAll(this.pmGraphTypeData.getLocations());
        this.getModelGraphTabView().getDirections().addAll(this.pmGraphTypeData.getDirections());

        this.getComboLocation().getSelectionModel().selectFirst();
        PerformanceUtil.invokeComboOnActionWorkaround(getComboLocation());

        this.getComboDirection().getSelectionModel().selectFirst();
        PerformanceUtil.invokeComboOnActionWorkaround(getComboDirection());
    }

    public void addHistoricalLineGraph(final List<PMGraphHistoricalData> historyData) throws IOException {
        // Built from the current selections but not shown yet. updateHistoricalThresholdLineGraph
        // can add thresholds, and plotFinalHistoricalGraph puts it on screen.
        this.lineGraphControl = new GraphHistoricalViewControl();
        this.lineGraphControl.initialize(this, historyData,
                (FacilityI) this.getComboFacility().getSelectionModel().getSelectedItem(),
                this.getComboGraphType().getSelectionModel().getSelectedItem(),
                this.getComboDisplay().getSelectionModel().getSelectedItem(), this.getMonitorType());

    }

    public void updateHistoricalThresholdLineGraph(final List<PMGraphThresholdData> thresholdData) throws IOException {
        // Requires addHistoricalLineGraph to have run first, because it uses the control built
        // there.
        this.lineGraphControl.setThresholdData(thresholdData);
    }

    public void plotFinalHistoricalGraph() {
        // Chart data is set before the control replaces the pane contents. Anchoring all four
        // sides at 0.0 makes it fill the graph pane.
        this.lineGraphControl.setGraphData();
        this.anchorPaneGraph.getChildren().clear();
        this.anchorPaneGraph.getChildren().add(this.lineGraphControl);
        AnchorPane.setBottomAnchor(this.lineGraphControl, 0.0);
        AnchorPane.setLeftAnchor(this.lineGraphControl, 0.0);
        AnchorPane.setRightAnchor(this.lineGraphControl, 0.0);
        AnchorPane.setTopAnchor(this.lineGraphControl, 0.0);
        // Called again after each plot to re-enable Reset Zoom and refresh the button tooltips.
        this.bindProperties();
    }

    /**
     * To add a Zoom Area graph
     *
     * @param historyData
     */
    public void addZoomAreaGraph(final List<PMGraphHistoricalData> historyData) throws IOException {
        // Unlike the line graph, this control is shown right away. Its initialize does not take
        // this tab, and an IOException goes to the caller.
        this.areaGraphControl = new GraphOpticalPowerSpectrumViewControl();
        this.areaGraphControl.initialize(historyData,
                (FacilityI) this.getComboFacility().getSelectionModel().getSelectedItem(),
                this.getComboGraphType().getSelectionModel().getSelectedItem(),
                this.getComboDisplay().getSelectionModel().getSelectedItem(), this.getMonitorType());

        this.anchorPaneGraph.getChildren().clear();
        this.anchorPaneGraph.getChildren().add(this.areaGraphControl);
        AnchorPane.setBottomAnchor(this.areaGraphControl, 0.0);
        AnchorPane.setLeftAnchor(this.areaGraphControl, 0.0);
        AnchorPane.setRightAnchor(this.areaGraphControl, 0.0);
        AnchorPane.setTopAnchor(this.areaGraphControl, 0.0);
        this.bindProperties();

    }

    /**
     * To add a Zoom Bar graph
     *
     * @param historyData
     */
    public void addZoomBarGraph(final List<PMGraphHistoricalData> historyData) {
        // This variant handles its own IOException. If initialize throws, the error is logged and
        // the pane is left unchanged, because the pane is cleared only after initialize succeeds.
        try {
            this.barGraphControl = new GraphChannelPowerViewControl();
            this.barGraphControl.initialize(this, historyData,
                    (FacilityI) this.getComboFacility().getSelectionModel().getSelectedItem(),
                    this.getComboGraphType().getSelectionModel().getSelectedItem(),
                    this.getComboDisplay().getSelectionModel().getSelectedItem(), this.getMonitorType());

            this.anchorPaneGraph.getChildren().clear();
            this.anchorPaneGraph.getChildren().add(this.barGraphControl);
            AnchorPane.setBottomAnchor(this.barGraphControl, 0.0);
            AnchorPane.setLeftAnchor(this.barGraphControl, 0.0);
            AnchorPane.setRightAnchor(this.barGraphControl, 0.0);
            AnchorPane.setTopAnchor(this.barGraphControl, 0.0);
            this.bindProperties();
        }
        catch (final IOException e) {
            Context.logError(e.getMessage());
        }

    }

    @Override
    protected ResourceBundle getResources() {
        // Shared performance bundle used to load this view.
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        // The leading slash resolves the FXML from the classpath root rather than from this
        // class's package.
        return this.getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // Releases the graph pane, model, child graph controls and collaborators. Handlers and
        // methods that need the model or controller must not run afterwards.
        this.clearGraph();
        if (null != this.modelGraphTabView) {
            this.modelGraphTabView.clear();
            this.modelGraphTabView = null;
        }
        if (null != this.lineGraphControl) {
            this.lineGraphControl.disconnect();
            this.lineGraphControl = null;
        }
        if (null != this.barGraphControl) {
            this.barGraphControl.disconnect();
            this.barGraphControl = null;
        }
        if (null != this.areaGraphControl) {
            this.areaGraphControl.disconnect();
            this.areaGraphControl = null;
        }
        this.pmGraphTypeData = null;
        this.monitorType = null;
        this.controlGraphTabViewControl = null;
        this.controllerPMGraphFx = null;
    }

    public ComboBox<String> getComboDirection() {
        return this.comboDirection;
    }

    public ComboBox<String> getComboDisplay() {
        return this.comboDisplay;
    }

    public ComboBox<FacilityI> getComboFacility() {
        return this.comboFacility;
    }

    public ComboBox<String> getComboGraphType() {
        return this.comboGraphType;
    }

    public ComboBox<String> getComboLocation() {
        return this.comboLocation;
    }

    public ComboBox<String> getComboMonitorType() {
        return this.comboMonitorType;
    }

    public ComboBox<String> getComboWavelength() {
        return this.comboWavelength;
    }

    /**
     * @return the comboFrequency
     */
    public ComboBox<String> getComboFrequency() {
        return this.comboFrequency;
    }

    private void initGraphPMTypeTabViewModel() {
        // Fresh model whose observable lists back every combo once initView runs.
        this.modelGraphTabView = new GraphPMTypeTabViewModel();
    }

    /**
     * Fetch the model
     *
     * @return {@link GraphPMTypeTabViewModel}
     */
    public GraphPMTypeTabViewModel getModelGraphTabView() {
        // Null before initialize and after disconnect.
        return this.modelGraphTabView;
    }

    /**
     * Fetch the Graph Controller
     *
     * @return {@link PMGraphFxController}
     */
    public PMGraphFxController getControllerPMGraphFx() {
        return this.controllerPMGraphFx;
    }

    /**
     * Fetch the Graph Parent Tab Controller
     *
     * @return {@link GraphTabViewControl}
     */
    public GraphTabViewControl getControlGraphTabViewControl() {
        return this.controlGraphTabViewControl;
    }

    /**
     * SDMON offers only the spectrum graph, CHMON offers historical and channel powers, and any
     * other tab offers only historical. The first entry becomes the default selection in
     * initialiseGraphInput.
     */
    private void addGraphType(final String tabName) {
        this.getModelGraphTabView().getGraphType().clear();
        if ("SDMON".equals(tabName)) {
            this.getModelGraphTabView().getGraphType().add("Optical power spectrum per port");

        }
        else if ("CHMON".equals(tabName)) {
            this.getModelGraphTabView().getGraphType().add("Historical data");
            this.getModelGraphTabView().getGraphType().add("Channel powers per port");
        }
        else {
            this.getModelGraphTabView().getGraphType().add("Historical data");
        }
    }

    public void bindProperties() {
        // The same bidirectional binding is made again each time this is called after a plot.
        Bindings.bindBidirectional(this.textFieldRefreshTime.textProperty(), this.modelGraphTabView.getRefreshTime());
        this.buttonResetZoom.disableProperty().set(false);
        this.bindButtonTooltipProperties();
        // Binding managed to visible means a hidden wavelength or frequency pane takes no space in
        // the flow pane.
        this.gridPaneFrequencyCombo.managedProperty().bind(this.gridPaneFrequencyCombo.visibleProperty());
        this.gridPaneWavelengthCombo.managedProperty().bind(this.gridPaneWavelengthCombo.visibleProperty());
    }

    public void bindWavelengthProperties() {
        // Same as bindProperties but without tying the grid panes' managed flag to their
        // visibility.
        Bindings.bindBidirectional(this.textFieldRefreshTime.textProperty(), this.modelGraphTabView.getRefreshTime());
        this.buttonResetZoom.disableProperty().set(false);
        this.bindButtonTooltipProperties();

    }

    /**
     * @return the textFieldRefreshTime
     */
    public TextField getTextFieldRefreshTime() {
        return this.textFieldRefreshTime;
    }

    public void clearGraph() {
        // Only removes nodes from the pane. The graph controls stay referenced, so Reset Zoom and
        // later plot steps can still use them.
        this.anchorPaneGraph.getChildren().clear();
    }

    /**
     * @return the buttonResetZoom
     */
    public Button getButtonResetZoom() {
        return this.buttonResetZoom;
    }

    private void bindButtonTooltipProperties() {
        // Tooltip texts come from resource keys through PerformanceUtil, and new Tooltip objects
        // replace the old ones on each call.
        this.getButtonUpdateGraph().setTooltip(
                new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.tooltip.update.button")));
        this.getButtonResetZoom().setTooltip(
                new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.tooltip.reset.button")));
    }

    public Button getButtonUpdateGraph() {
        return this.buttonUpdateGraph;
    }

    private void setWavelengthList(final FacilityI fac) {
        this.getModelGraphTabView().getWavelength().clear();
        // The band is derived from the facility and the PM graph model, and that model's
        // wavelength data for the band becomes the list.
        final String band = PerformanceUtil.findSelectedEqptTypeBand(fac, this.controllerPMGraphFx.getModelPMGraph());
        this.getModelGraphTabView().getWavelength()
                .addAll(this.controllerPMGraphFx.getModelPMGraph().getWavelengthData(band));
        // Selecting the first entry and firing the action makes the frequency follow the default
        // wavelength.
        this.getComboWavelength().getSelectionModel().selectFirst();
        PerformanceUtil.invokeComboOnActionWorkaround(getComboWavelength());

    }

    private void setFrequencyList(final FacilityI fac) {

        this.getModelGraphTabView().getFrequency().clear();
        final String band = PerformanceUtil.findSelectedEqptTypeBand(fac, this.controllerPMGraphFx.getModelPMGraph());
        // Frequencies are built in wavelength-list order by mapping each wavelength through the
        // band table. Example: the third wavelength's frequency is placed third, so both lists
        // share positions.
        final List<String> wavelength = this.controllerPMGraphFx.getModelPMGraph().getWavelengthData(band);
        for (final String s : wavelength) {
            this.getModelGraphTabView().getFrequency().add(this.getFrequencyData(band).get(s));
        }
        // Frequency starts on the first entry and its action is fired, which points wavelength at
        // the matching entry.
        this.getComboFrequency().getSelectionModel().selectFirst();
        PerformanceUtil.invokeComboOnActionWorkaround(getComboFrequency());

    }

    private void addSelectUserKeyListenerForCombos() {
        // Each combo gets its own listener instance built for that combo and set as its
        // key-released handler.
        final SelectUserKeyComboBoxListener listenerForFacility = new SelectUserKeyComboBoxListener(
                this.getComboFacility());
        this.getComboFacility().setOnKeyReleased(listenerForFacility);
        final SelectUserKeyComboBoxListener listenerForGraph = new SelectUserKeyComboBoxListener(
                this.getComboGraphType());
        this.getComboGraphType().setOnKeyReleased(listenerForGraph);
        final SelectUserKeyComboBoxListener listenerForMonitor = new SelectUserKeyComboBoxListener(
                this.getComboMonitorType());
        this.getComboMonitorType().setOnKeyReleased(listenerForMonitor);
        final SelectUserKeyComboBoxListener listenerForLocation = new SelectUserKeyComboBoxListener(
                this.getComboLocation());
        this.getComboLocation().setOnKeyReleased(listenerForLocation);
        final SelectUserKeyComboBoxListener listenerForDirection = new SelectUserKeyComboBoxListener(
                this.getComboDirection());
        this.getComboDirection().setOnKeyReleased(listenerForDirection);
        final SelectUserKeyComboBoxListener listenerForDisplay = new SelectUserKeyComboBoxListener(
                this.getComboDisplay());
        this.getComboDisplay().setOnKeyReleased(listenerForDisplay);
        final SelectUserKeyComboBoxListener listenerForWavelength = new SelectUserKeyComboBoxListener(
                this.getComboWavelength());
        this.getComboWavelength().setOnKeyReleased(listenerForWavelength);
        final SelectUserKeyComboBoxListener listenerForFrequency = new SelectUserKeyComboBoxListener(
                this.getComboFrequency());
        this.getComboFrequency().setOnKeyReleased(listenerForFrequency);
    }

    public PmGraphMonType getMonitorType() {
        return this.monitorType;
    }

    public void setMonitorType(final PmGraphMonType monitorType) {
        this.monitorType = monitorType;
    }

    public LinkedHashMap<String, String> getFrequencyData(final String wavelengthBand) {
        // Only the exact string "L-Band" picks the L-band table; any other band, including null,
        // gets the C-band table. The shared constant map itself is returned, not a copy.
        if ("L-Band".equals(wavelengthBand)) {
            return PerformanceConstantsI.LBAND_WAVELENGTH_FREQUENCY_MAPPING;
        }
        return PerformanceConstantsI.CBAND_WAVELENGTH_FREQUENCY_MAPPING;

    }

    public LinkedHashMap<String, String> getWavelengthFromFrequency(final String wavelengthBand) {
        // Inverse of getFrequencyData, with the same rule for choosing the band.
        if ("L-Band".equals(wavelengthBand)) {
            return PerformanceConstantsI.LBAND_FREQUENCY_WAVELENGTH_MAPPING;
        }
        return PerformanceConstantsI.CBAND_FREQUENCY_WAVELENGTH_MAPPING;
    }

    /**
     * Method to select the filter for Graph inputs
     *
     * @param fac
     * @param graphType
     * @param monitorType
     * @param location
     * @param direction
     * @param wavelength
     * @param facilityType
     *
     **/
    public void selectGraphInputFilter(final FacilityI fac, final String graphType, final String monitorType,
            final String location, final String direction, final String wavelength, final String facilityType) {

        // Inputs are applied in dependency order: facility first, since it rebuilds monitor types,
        // then graph type, monitor type, location and direction. Each is selected and fired only
        // when it differs, so unchanged inputs do not rebuild the lists that depend on them.
        if (!this.getComboFacility().getSelectionModel().getSelectedItem().equals(fac)) {
            this.getComboFacility().getSelectionModel().select(fac);
            PerformanceUtil.invokeComboOnActionWorkaround(getComboFacility());
        }
        if (!this.getComboGraphType().getSelectionModel().getSelectedItem().equals(graphType)) {
            this.getComboGraphType().getSelectionModel().select(graphType);
            PerformanceUtil.invokeComboOnActionWorkaround(getComboGraphType());
        }
        if (!this.getComboMonitorType().getSelectionModel().getSelectedItem().equals(monitorType)) {
            this.getComboMonitorType().getSelectionModel().select(monitorType);
            PerformanceUtil.invokeComboOnActionWorkaround(getComboMonitorType());

        }
        if (!this.getComboLocation().getSelectionModel().getSelectedItem().equals(location)) {
            this.getComboLocation().getSelectionModel().select(location);
            PerformanceUtil.invokeComboOnActionWorkaround(getComboLocation());
        }
        if (!this.getComboDirection().getSelectionModel().getSelectedItem().equals(direction)) {
            this.getComboDirection().getSelectionModel().select(direction);
            PerformanceUtil.invokeComboOnActionWorkaround(getComboDirection());
        }
        // The wavelength argument is a resource key whose looked-up text is selected, and this is
        // always fired. The check uses facilityType, not tabName.
        if (graphType.equals("Historical data")
                && facilityType.equals("CHMON")) {
            this.getComboWavelength().getSelectionModel().select(PerformanceUtil.getValueFromResource(wavelength));
            PerformanceUtil.invokeComboOnActionWorkaround(getComboWavelength());
        }

    }

    /**
     * @return the tabName
     */
    public String getTabName() {
        return this.tabName;
    }

    /**
     * @return the anchorPaneGraph
     */
    public AnchorPane getAnchorPaneGraph() {
        return this.anchorPaneGraph;
    }

    private String facilityType(final FacilityI fac) {

        // The rate key is the default result. Only a few card types change it, and the result is
        // the type key passed to getPMGraphTabData.
        final String facilityKey = fac.getRate().getKey();
        final VikingEquipment cp = (VikingEquipment) ((VikingFacility) fac).getParentEqp();
        final String card = cp.getType().getKey();
        // Example: an AMP facility on an RLA, CCMD16X12 or AMP4 card yields "AMP-TYPE1", while an
        // AMP on any other card stays "AMP". The casts assume a VikingFacility whose parent is
        // VikingEquipment.
        if ("AMP".equals(facilityKey)
                && ("RLA".equals(card) || "CCMD16X12".equals(card)
                        || "AMP4".equals(card))) {
            return "AMP-TYPE1";
        }
        else if ("VOA".equals(facilityKey) && card.equals("RLA")) {
            return "VOA-TYPE1";
        }
        return facilityKey;

    }

}
