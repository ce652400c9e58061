/*
 * Runs one performance-monitoring graph tab: it fills the FXML combos (facility, graph type,
 * monitor type, location, direction, display, wavelength, frequency, center frequency, trace type)
 * and hosts whichever chart control is built for the current choices. The tab name (SDMON, CHMON,
 * NMCMON or any other) decides which graph types are offered and which extra combos are shown.
 * Selection handlers cascade: a facility change reloads pmGraphTypeData and the monitor types, a
 * monitor type sets the display options, and a graph type shows or hides the wavelength, frequency
 * and center-frequency combos. The public add, update and plotFinal methods build a chart from
 * history data and stretch it into anchorPaneGraph. The object is constructed first, then
 * initialize(controller) loads the inputs, and disconnect releases everything.
 */
package com.sellara.optical.viking.performance.view.control.graph;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.common.PMGraphFacilityDisplay;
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
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;

public class GraphPMTypeTabViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI{

	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/graph/GraphPMTypeTabView.fxml";

	/**
	 * Supplies facilities, per-type graph data, wavelength and center-frequency lists and the
	 * shared PM graph model; it is set in initialize and nulled in disconnect.
	 */
	private PMGraphFxController controllerPMGraphFx;
	
	private GraphPMTypeTabViewModel modelGraphTabView;
	
	/**
	 * One field per chart kind, each null until its add method builds it; reset zoom, marker and
	 * baseline handlers use the one matching the current graph type and tab, and disconnect tears
	 * them down.
	 */
	private GraphHistoricalViewControl lineGraphControl;
	private GraphHistoricalTraceViewControl traceLineGraphControl;
	private GraphChannelPowerViewControl barGraphControl;
	private NMCMONGraphOpticalPowerSpectrumViewControl spectrumBarGraphControl;
	private GraphOpticalPowerSpectrumViewControl areaGraphControl;
	private GraphTabViewControl controlGraphTabViewControl;
	
	/**
	 * Monitor type resolved from the monitor-type combo in comboMonitorTypeAction, passed to each
	 * new chart control and exposed through getMonitorType.
	 */
	private PmGraphMonType monitorType;

	/**
	 * Tab key such as "SDMON", "CHMON", "NMCMON" or "OTDRCFG", compared against literal strings
	 * throughout to choose graph types, display options and visible combos.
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
	private CheckBox checkboxShowNMCMON;

	@FXML
	private CheckBox checkboxShowHMarker;

	@FXML
	private CheckBox checkboxShowVMarker;

	@FXML
	private CheckBox checkboxShowBaseline;

	@FXML
	private Button buttonUpdateGraph;

	@FXML
	private ComboBox<String> comboDirection;

	@FXML
	private ComboBox<String> comboDisplay;

	@FXML
	private ComboBox<PMGraphFacilityDisplay> comboFacility;

	@FXML
	private ComboBox<String> comboGraphType;

	@FXML
	private ComboBox<String> comboLocation;

	@FXML
	private ComboBox<String> comboMonitorType;
	
	@FXML
	private ComboBox<String> comboWavelength;
	
	@FXML
	private ComboBox<String> comboFrequency;

	@FXML
	private ComboBox<String> comboCenterFrequency;
	
	@FXML
	private ComboBox<String> comboTraceTypeSelection;
	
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
		
	@FXML
	private GridPane gridPaneWavelengthCombo;
	
	@FXML
	private GridPane gridPaneFrequencyCombo;
	
	@FXML
	private GridPane gridPaneCenterFrequencyCombo;

	@FXML
	private GridPane gridPaneTraceTypeSelectionCombo;
	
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
	private Label labelCenterFrequencyCombo;
	
	@FXML
	private Label labelTraceTypeSelectionCombo;
	
	@FXML
	private SplitPane splitPaneHorizontal;

	@FXML
	private TextField textFieldRefreshTime;

	@FXML
	private TitledPane titledPaneGraphInputs;
	
	/**
	 * Graph data for the selected facility's type; initialiseGraphInput and getMonitorTypeData
	 * reload it, and comboMonitorTypeAction reads it, so it must be loaded before a monitor type
	 * is selected.
	 */
	private PMGraphTypeData pmGraphTypeData;
	
	/**
	 * Set by the Update graph button and cleared at the end of plotFinalZoomAreaGraph, so only the
	 * first area plot after an update can keep the existing marker data.
	 */
	private boolean isUpdateGraph;
	
	/**
	 * Display choice recorded at the last area plot that did not keep its markers, compared on the
	 * next update to decide whether marker data carries over.
	 */
	private String previousSelectedDisplayType;
	
	/**
	 * Facility label (toString of the display item) recorded alongside previousSelectedDisplayType
	 * for the same marker carry-over check.
	 */
	private String previousSelectedFacility;

	/**
	 * True while a baseline series is on the area chart; the baseline checkbox sets it, and
	 * plotFinalZoomAreaGraph redraws the baseline only while it is false.
	 */
	private boolean isBaselinePlotted;
	
	XYChart.Series<Number, Number> horizontal_line1;
	XYChart.Series<Number, Number> horizontal_line2;
	XYChart.Series<Number, Number> vertical_line1;
	XYChart.Series<Number, Number> vertical_line2;
		
    public boolean isBaselinePlotted() {
		return isBaselinePlotted;
	}

	public void setBaselinePlotted(boolean isBaselinePlotted) {
		this.isBaselinePlotted = isBaselinePlotted;
	}

	public String getPreviousSelectedFacility() {
		return previousSelectedFacility;
	}

	public void setPreviousSelectedFacility(String previousSelectedFacility) {
		this.previousSelectedFacility = previousSelectedFacility;
	}

	public String getPreviousSelectedDisplayType() {
		return previousSelectedDisplayType;
	}

	public void setPreviousSelectedDisplayType(String previousSelectedDisplayType) {
		this.previousSelectedDisplayType = previousSelectedDisplayType;
	}

	/**
	 * Stores the tab name and parent tab control only; initialize must still be called to create
	 * the model, fill the combos and wire listeners.
	 */
	public GraphPMTypeTabViewControl(String tabName,GraphTabViewControl graphtabViewControl) throws IOException {
		setBackground();
        this.tabName=tabName;
        this.controlGraphTabViewControl=graphtabViewControl;
    }
	
    @FXML
    void buttonRefreshGraphAction(ActionEvent event) {
    	
    }

    /**
     * Restores the full view of whichever chart matches the graph type, facility rate and tab;
     * returns early when that chart has not been built yet.
     */
    @FXML
    void buttonResetZoomAction(ActionEvent event) {    	
    	if ("Historical data".equals(comboGraphType.getSelectionModel().getSelectedItem())) {
    		// Reads the selected facility without a null check, so a facility must be selected
    		// whenever the graph type is "Historical data".
    		if("OTDRCFG".equals(comboFacility.getSelectionModel().getSelectedItem().getFacility().getRate().getKey())&&
    				(comboTraceTypeSelection.getSelectionModel().getSelectedItem()!=null) && 
    				PerformanceUtil.isTraceSupported(comboTraceTypeSelection.getSelectionModel().getSelectedItem())) {
    			if(traceLineGraphControl==null)return;
    			traceLineGraphControl.getChart().getXAxis().setAutoRanging(true);
    			traceLineGraphControl.getChart().getYAxis().setAutoRanging(true);
    			ObservableList<XYChart.Series<Number, Number>> data=traceLineGraphControl.getChart().getData();
    			// Setting an empty list and then the same series list again makes the chart drop
    			// and re-add its series, so the auto-ranged axes are recomputed; tooltips are
    			// re-attached afterwards because the series nodes are re-added.
    			traceLineGraphControl.getChart().setData(FXCollections.emptyObservableList());
    			traceLineGraphControl.getChart().setData(data);    			
    			traceLineGraphControl.addToolTipsForTrace();
    		}else {
    			if(lineGraphControl==null)return;
    			lineGraphControl.getChart().getXAxis().setAutoRanging(true);
    			lineGraphControl.getChart().getYAxis().setAutoRanging(true);
    			ObservableList<XYChart.Series<Number, Number>> data=lineGraphControl.getChart().getData();
    			lineGraphControl.getChart().setData(FXCollections.emptyObservableList());
    			lineGraphControl.getChart().setData(data);
    			lineGraphControl.addToolTips();
    		}
		} else if("Optical power spectrum per port".equals(comboGraphType.getSelectionModel().getSelectedItem()) && "SDMON".equals(getTabName())){
			if(areaGraphControl==null)return;
			areaGraphControl.getChart().getXAxis().setAutoRanging(true);
    		areaGraphControl.getChart().getYAxis().setAutoRanging(true);
    		// The area chart gets its own series list back directly, and its tooltips are rebuilt
    		// for the selected facility.
    		ObservableList<XYChart.Series<Number, Number>> data= areaGraphControl.getChart().getData();    	   			
    		areaGraphControl.getChart().setData(data); 	
    		areaGraphControl.addToolTips(comboFacility.getSelectionModel().getSelectedItem());
		}else if("Channel powers per port".equals(comboGraphType.getSelectionModel().getSelectedItem()) && "CHMON".equals(getTabName())){
			if(barGraphControl==null)return;
			barGraphControl.getChart().getXAxis().setAutoRanging(true);
			barGraphControl.getChart().getYAxis().setAutoRanging(true);
            ObservableList<XYChart.Series<Number, Number>> data= barGraphControl.getChart().getData();                
            barGraphControl.getChart().setData(FXCollections.emptyObservableList());
            barGraphControl.getChart().setData(data);    
            barGraphControl.addToolTips();
		}else if("Channel powers per port".equals(comboGraphType.getSelectionModel().getSelectedItem()) && "NMCMON".equals(getTabName())){
			if(spectrumBarGraphControl==null)return;
			spectrumBarGraphControl.getChart().getXAxis().setAutoRanging(true);
			spectrumBarGraphControl.getChart().getYAxis().setAutoRanging(true);
            ObservableList<XYChart.Series<Number, Number>> data= spectrumBarGraphControl.getChart().getData();                
            spectrumBarGraphControl.getChart().setData(FXCollections.emptyObservableList());
            spectrumBarGraphControl.getChart().setData(data); 
            spectrumBarGraphControl.addToolTips();
		}
    }
    
    /**
     * Marks the next area plot as an update, empties the chart pane and asks the controller to
     * rebuild the graph for the parent tab; any exception is logged by message only.
     */
    @FXML
    void buttonUpdateGraphAction(ActionEvent event) {
    	try{    					
			isUpdateGraph = true;
			clearGraph();
			controllerPMGraphFx.updateGraph(controlGraphTabViewControl);      
	    	// When the baseline box is ticked, the plotted flag is cleared, the flag
	    	// plotFinalZoomAreaGraph checks before redrawing the baseline.
	    	if(checkboxShowBaseline.isSelected()) {
	    		setBaselinePlotted(false);
	    	}
		}catch (Exception e) {   	
			Context.logError(e.getMessage());
		}	
    }

    /**
     * Shows the controller's busy state around adding or deleting the overlay series, depending on
     * whether the box is now ticked.
     */
    @FXML
    void checkboxShowNMCMONAction(ActionEvent event) {
    	if(checkboxShowNMCMON.isSelected()) {    		
       	 	controllerPMGraphFx.setBusy(true,controlGraphTabViewControl); 
       	 	controllerPMGraphFx.updateSDMONGraph(controlGraphTabViewControl);
       	 	controllerPMGraphFx.setBusy(false,controlGraphTabViewControl);
    	}else {    		
    		controllerPMGraphFx.setBusy(true,controlGraphTabViewControl); 
	    	controllerPMGraphFx.deleteNMCMONGraph(controlGraphTabViewControl); 
	    	controllerPMGraphFx.setBusy(false,controlGraphTabViewControl);
    	}	 	
    }

    /**
     * Uses areaGraphControl without a null check, so addZoomAreaGraph must have built the area
     * chart first; tooltips are rebuilt after every change to the chart's series.
     */
    @FXML
    void checkboxShowHMarkerAction(ActionEvent event) {
    	if(checkboxShowHMarker.isSelected()) {    		
    		areaGraphControl.updateHMarkers(); 
    	}else {   
    		// Unticking removes both the ordinary horizontal markers and those kept across an
    		// update, so none stay on the chart.
    		areaGraphControl.removeHMarkers();  
    		areaGraphControl.removeUpdateGraphHMarkers();
    	}
    	areaGraphControl.addToolTips(getComboFacility().getSelectionModel().getSelectedItem());
    }

    @FXML
    void checkboxShowVMarkerAction(ActionEvent event) {
    	if(checkboxShowVMarker.isSelected()) {
    		areaGraphControl.updateVMarkers();
    	}else {     		
    		areaGraphControl.removeVMarkers();
    		areaGraphControl.removeUpdateGraphVMarkers();
    	}
    	areaGraphControl.addToolTips(getComboFacility().getSelectionModel().getSelectedItem());
    }
    
    /**
     * Ticking draws a baseline from the shared model's history data in the current display order
     * and records it as plotted; unticking removes it and clears the flag.
     */
    @FXML
    void checkboxShowBaselineAction(ActionEvent event) {
    	if(checkboxShowBaseline.isSelected()) {
    		areaGraphControl.setSDMONBaselineData(controllerPMGraphFx.getModelPMGraph().getHistoryData(),getComboDisplay().getSelectionModel().getSelectedItem());
    		setBaselinePlotted(true);
    	} else {
    		areaGraphControl.removeSDMONBaselineGraph();
    		setBaselinePlotted(false);
    	}
    	areaGraphControl.addToolTips(getComboFacility().getSelectionModel().getSelectedItem());
    }

    @FXML
    void comboGraphTypeAction(ActionEvent event) {
    	// The graph type list is cleared on disconnect, which fires this handler with no
    	// selection, so it stops there.
    	if (getComboGraphType().getSelectionModel().getSelectedItem()==null)return;
    	// CHMON historical data: shows the wavelength and frequency combos, offers Snapshot and
    	// Trend, and rebuilds both lists for the selected facility.
    	if (getComboGraphType().getSelectionModel().getSelectedItem().equals("Historical data") && "CHMON".equals(tabName)) {
    		
    		setComboBoxVisible(true);
    		setCenterFreqComboBoxVisible(false);
    		
    		// Clearing the display list through the model also empties the display combo, because
    		// initView bound the combo to this list.
    		getModelGraphTabView().getDisplay().clear();
    		getModelGraphTabView().getDisplay().add("Snapshot");
    		getModelGraphTabView().getDisplay().add("Trend");  
    		
    		if (getComboGraphType().getSelectionModel().getSelectedItem().equals("Historical data") && "CHMON".equals(tabName)) {
    			String prevWavelength=getComboWavelength().getSelectionModel().getSelectedItem();
    			
    			// Rebuilding the lists selects their first entries, so the wavelength chosen
    			// before is read first and reselected afterwards when there was one.
    			setWavelengthList(getComboFacility().getSelectionModel().getSelectedItem());
    			
    			setFrequencyList(getComboFacility().getSelectionModel().getSelectedItem());
    			
    			if (prevWavelength != null)
    				getComboWavelength().getSelectionModel().select(prevWavelength);
    		}
    	} else {
    		// Every other graph type and tab hides the wavelength and frequency combos.
    		setComboBoxVisible(false);
    	}
    	
    	// Each branch below that rebuilds the display list clears the display selection first, so
    	// the selection cannot point at an item from the old list.
    	if (getComboGraphType().getSelectionModel().getSelectedItem().equals("Channel powers per port") && "CHMON".equals(tabName)) {
    		getComboDisplay().getSelectionModel().clearSelection();
    		getModelGraphTabView().getDisplay().clear();
    		getModelGraphTabView().getDisplay().add("All Channels");
    		getModelGraphTabView().getDisplay().add("In Use Channels");
    	}

    	// Spectrum graphs offer the two frequency orders on any tab whose graph type list contains
    	// them.
    	if (getComboGraphType().getSelectionModel().getSelectedItem().equals("Optical power spectrum per port")) {
    		getComboDisplay().getSelectionModel().clearSelection();
    		getModelGraphTabView().getDisplay().clear();
    		getModelGraphTabView().getDisplay().add("Descending frequency");
    		getModelGraphTabView().getDisplay().add("Ascending frequency");
    	}
    	
    	// NMCMON historical data: offers Snapshot and Trend, shows the center-frequency combo and
    	// rebuilds its list, keeping the previous center frequency when there was one; all other
    	// cases hide that combo.
    	if (getComboGraphType().getSelectionModel().getSelectedItem().equals("Historical data") && "NMCMON".equals(tabName)) {
    		getModelGraphTabView().getDisplay().clear();
    		getModelGraphTabView().getDisplay().add("Snapshot");
    		getModelGraphTabView().getDisplay().add("Trend");
    		
    		setCenterFreqComboBoxVisible(true);
    		
    		String prevCenterFreq=getComboCenterFrequency().getSelectionModel().getSelectedItem();
    		setCenterFreqList(getComboFacility().getSelectionModel().getSelectedItem());
    		if (prevCenterFreq != null)
    			getComboCenterFrequency().getSelectionModel().select(prevCenterFreq);
    	} else {
    		setCenterFreqComboBoxVisible(false);
    	}
    	
    	if (getComboGraphType().getSelectionModel().getSelectedItem().equals("Channel powers per port") && "NMCMON".equals(tabName)) {
    		getComboDisplay().getSelectionModel().clearSelection();
    		getModelGraphTabView().getDisplay().clear();
    		getModelGraphTabView().getDisplay().add("Descending frequency");
    		getModelGraphTabView().getDisplay().add("Ascending frequency");
    	}
    	
    	// Whatever list was built, the first display option is selected and the tooltips are
    	// refreshed to match the new selections.
    	getComboDisplay().getSelectionModel().selectFirst();
    	PerformanceUtil.invokeComboOnActionWorkaround(getComboDisplay());
    	bindComboBoxTooltipProperties();
    }
    
    /**
     * Shows or hides the wavelength and frequency combos together with their labels and grid
     * cells; bindProperties ties each grid's managed flag to its visibility, so hidden cells take
     * no layout space.
     */
    private void setComboBoxVisible(boolean status) {
    	getComboWavelength().visibleProperty().set(status);
    	labelWavelengthCombo.visibleProperty().set(status);
    	gridPaneWavelengthCombo.visibleProperty().set(status);
    	
    	getComboFrequency().visibleProperty().set(status);
    	labelFrequencyCombo.visibleProperty().set(status);
    	gridPaneFrequencyCombo.visibleProperty().set(status);
    }
    
    private void setCenterFreqComboBoxVisible(boolean status) {
    	getComboCenterFrequency().visibleProperty().set(status);
    	labelCenterFrequencyCombo.visibleProperty().set(status);
    	gridPaneCenterFrequencyCombo.visibleProperty().set(status);
    }
    
    /**
     * The trace-type and monitor-type combos are shown as opposites: showing trace type hides
     * monitor type, and comboTraceTypeSelectionAction shows it again only for "Other".
     */
    private void setTraceTypeSelectionComboBoxVisible(boolean status) {
    	getComboTraceTypeSelection().visibleProperty().set(status);
    	labelTraceTypeSelectionCombo.visibleProperty().set(status);
    	gridPaneTraceTypeSelectionCombo.visibleProperty().set(status);
    	setMonitorTypeComboBoxVisible(!status);
    }
    private void setMonitorTypeComboBoxVisible(boolean status) {
    	getComboMonitorType().visibleProperty().set(status);
    	labelMonitorTypeCombo.visibleProperty().set(status);
    	gridPaneMonitorTypeCombo.visibleProperty().set(status);
    }
    /**
     * Cascades a facility change into the dependent combos; it assumes a graph type is already
     * selected, because the graph type is read without a null check.
     */
    @FXML
    void comboFacilityAction(ActionEvent event) {   
    	if (getComboFacility().getSelectionModel().getSelectedItem()==null)return;
    	// CHMON historical data rebuilds the wavelength and frequency lists for the new facility
    	// and keeps the prior wavelength only if the new list still has it.
    	if (getComboGraphType().getSelectionModel().getSelectedItem().equals("Historical data") && "CHMON".equals(tabName)) {    		
    		String prevWavelength=getComboWavelength().getSelectionModel().getSelectedItem();
    		
    		setWavelengthList(getComboFacility().getSelectionModel().getSelectedItem());
    		
    		setFrequencyList(getComboFacility().getSelectionModel().getSelectedItem());    		
    		
    		if (prevWavelength != null && getModelGraphTabView().getWavelength().contains(prevWavelength)) {
    			getComboWavelength().getSelectionModel().select(prevWavelength);
    			PerformanceUtil.invokeComboOnActionWorkaround(getComboWavelength());
    		}
    		
    		setCenterFreqComboBoxVisible(false);
    	}
    	
    	// NMCMON historical data reloads the center frequencies and selects the first; any other
    	// case hides the center-frequency combo.
    	if (getComboGraphType().getSelectionModel().getSelectedItem().equals("Historical data") && "NMCMON".equals(tabName)) {
    		setCenterFreqList(getComboFacility().getSelectionModel().getSelectedItem());
    		getComboCenterFrequency().getSelectionModel().selectFirst();
    	} else {
    		setCenterFreqComboBoxVisible(false);
    	}
    	
    	// The monitor types are rebuilt for the new facility; getMonitorTypeData also reloads
    	// pmGraphTypeData, which comboMonitorTypeAction needs next.
    	String prevMonType=getComboMonitorType().getSelectionModel().getSelectedItem();
    	getModelGraphTabView().getMonitorType().clear();
    	List<String> newMonType = getMonitorTypeData();
    	getModelGraphTabView().getMonitorType().addAll(newMonType);
    	// Example: prior "X" with a new list ["X","Y"] keeps "X"; with ["Y"] the first item, "Y",
    	// is selected instead.
    	if (prevMonType != null && newMonType.contains(prevMonType)) {
    		getComboMonitorType().getSelectionModel().select(prevMonType);
    	} else {
    		getComboMonitorType().getSelectionModel().selectFirst();
    	}
    	// Only OTDRCFG historical data shows the trace-type combo, refilling it and restoring the
    	// prior trace type when there was one.
    	if (getComboGraphType().getSelectionModel().getSelectedItem().equals("Historical data") && "OTDRCFG".equals(tabName)) {
			String preTraceType=getComboTraceTypeSelection().getSelectionModel().getSelectedItem();
			setTraceTypeSelectionComboBoxVisible(true);
			setTraceTypeList(getComboFacility().getSelectionModel().getSelectedItem());
			if(preTraceType !=null)
				getComboTraceTypeSelection().getSelectionModel().select(preTraceType);
		}else {
			setTraceTypeSelectionComboBoxVisible(false);
		}
		PerformanceUtil.invokeComboOnActionWorkaround(getComboMonitorType());
    	bindComboBoxTooltipProperties();
    }
    
    /**
     * "Other" brings the monitor-type combo back; any other trace type keeps it hidden.
     */
    @FXML 
    void comboTraceTypeSelectionAction(ActionEvent event) {
    	if (getComboTraceTypeSelection().getSelectionModel().getSelectedItem()==null)return;
    	if("Other".equals(getComboTraceTypeSelection().getSelectionModel().getSelectedItem())) {
    		setMonitorTypeComboBoxVisible(true);
    	}else {
    		setMonitorTypeComboBoxVisible(false);
    	}
    }
    /**
     * Loads graph data for the selected facility's type into pmGraphTypeData as a side effect,
     * then returns the map values for SDH or SDHJ shelves and the map keys for every other mode,
     * in map iteration order.
     */
    private List<String> getMonitorTypeData() {
    	PMGraphFacilityDisplay fac = getComboFacility().getSelectionModel().getSelectedItem();
		ShelfOperationMode mode = fac.getFacility().getMode();
		List<String> monitorType = new ArrayList<>();
		pmGraphTypeData = controllerPMGraphFx.getPMGraphTabData(this.facilityType(fac.getFacility()));
		if (ShelfOperationMode.SDH.equals(mode) || ShelfOperationMode.SDHJ.equals(mode)) {
			monitorType.addAll(pmGraphTypeData.getSonetSDHpair().values());
		} else {
			monitorType.addAll(pmGraphTypeData.getSonetSDHpair().keySet());
		}
		return monitorType;
    } 
	/**
	 * Returns the first key whose value equals the given value, in the map's iteration order, or
	 * null when none matches; a null value throws, since equals is called on it.
	 */
	public static String getKeyByValue(Map<String, String> map, String value) { 
        for (Map.Entry<String, String> entry : map.entrySet()) { 
            if (value.equals(entry.getValue())) { 
                return entry.getKey(); 
            } 
        } 
        return null; 
    } 

    /**
     * Direction, display, center-frequency and location changes only refresh the combo tooltips to
     * show the new selections.
     */
    @FXML
    void comboDirectionAction(ActionEvent event) {
    	bindComboBoxTooltipProperties(); 
    }

    @FXML
    void comboDisplayAction(ActionEvent event) {
    	bindComboBoxTooltipProperties();
    }
    
    @FXML
    void comboCenterFrequencyAction(ActionEvent event) {
    	bindComboBoxTooltipProperties();
    }

    @FXML
    void comboLocationAction(ActionEvent event) {
    	bindComboBoxTooltipProperties();
    }

    /**
     * Resolves the selected monitor type through pmGraphTypeData, rebuilds the display options for
     * the graph type and tab, and keeps the previous display choice when the new list still holds
     * it.
     */
    @FXML
    void comboMonitorTypeAction(ActionEvent event) {
    	if (getComboMonitorType().getSelectionModel().getSelectedItem()==null)return;
    	// pmGraphTypeData must already be loaded by initialiseGraphInput or a facility change;
    	// before that this line would throw.
    	monitorType = pmGraphTypeData.getCurrentMonitorType(getComboMonitorType().getSelectionModel().getSelectedItem());   	
    	String pervDisplayType = getComboDisplay().getSelectionModel().getSelectedItem();
    	getModelGraphTabView().getDisplay().clear();
    	getComboDisplay().getSelectionModel().clearSelection();
    	// Historical data takes its display options from the monitor type itself, on any tab.
    	if (getComboGraphType().getSelectionModel().getSelectedItem().equals("Historical data")) { 		    		
    		getModelGraphTabView().getDisplay().addAll(monitorType.getgraph());    			
    	} else if(getComboGraphType().getSelectionModel().getSelectedItem().equals("Channel powers per port") && "CHMON".equals(tabName)) {
    		getModelGraphTabView().getDisplay().add("All Channels");
    		getModelGraphTabView().getDisplay().add("In Use Channels");
    	} else if(getComboGraphType().getSelectionModel().getSelectedItem().equals("Optical power spectrum per port")){
    		getModelGraphTabView().getDisplay().add("Descending frequency");
    		getModelGraphTabView().getDisplay().add("Ascending frequency");
    	}else if(getComboGraphType().getSelectionModel().getSelectedItem().equals("Channel powers per port") && "NMCMON".equals(tabName)) {
    		getModelGraphTabView().getDisplay().add("Descending frequency");
    		getModelGraphTabView().getDisplay().add("Ascending frequency");
    	}
    	// Example: previous "Trend" with new options ["Snapshot","Trend"] reselects "Trend";
    	// previous "All Channels" with the frequency orders selects "Descending frequency".
    	if (getModelGraphTabView().getDisplay().contains(pervDisplayType)) {
    		getComboDisplay().getSelectionModel().select(pervDisplayType);   	
    	} else
    		getComboDisplay().getSelectionModel().selectFirst();
    	PerformanceUtil.invokeComboOnActionWorkaround(getComboDisplay());
    	bindComboBoxTooltipProperties();
    }
    

    /**
     * Keeps the frequency combo in step with the chosen wavelength through the band's
     * wavelength-to-frequency map; the selected wavelength must be a key in that map, since the
     * looked-up value is dereferenced.
     */
    @FXML
    void comboWavelengthAction(ActionEvent event) {
    	if (getComboWavelength().getSelectionModel().getSelectedItem() == null) return;
    	PMGraphFacilityDisplay fac = getComboFacility().getSelectionModel().getSelectedItem();
    	String item = getFrequencyData(PerformanceUtil.findSelectedEqptTypeBand(fac.getFacility(),controllerPMGraphFx.getModelPMGraph())).get(getComboWavelength().getSelectionModel().getSelectedItem());
    	// The frequency is reselected only when it differs, so the frequency handler finds the two
    	// already matching and does not select the wavelength again.
    	if (!item.equals(getComboFrequency().getSelectionModel().getSelectedItem())) {
    		getComboFrequency().getSelectionModel().select(item);
    		PerformanceUtil.invokeComboOnActionWorkaround(getComboFrequency());
    	}
    	bindComboBoxTooltipProperties();
    }
    
    /**
     * Mirror of comboWavelengthAction: maps the chosen frequency back to its wavelength for the
     * same band and reselects the wavelength only when it differs.
     */
    @FXML
    void comboFrequencyAction(ActionEvent event) {
    	if (getComboFrequency().getSelectionModel().getSelectedItem() == null) return;
    	PMGraphFacilityDisplay fac = getComboFacility().getSelectionModel().getSelectedItem();
    	String freq = getComboFrequency().getSelectionModel().getSelectedItem();
    	String lembda = getWavelengthFromFrequency(PerformanceUtil.findSelectedEqptTypeBand(fac.getFacility(),controllerPMGraphFx.getModelPMGraph())).get(freq);
    	if (!lembda.equals(getComboWavelength().getSelectionModel().getSelectedItem())) {
    		getComboWavelength().getSelectionModel().select(lembda);
    		PerformanceUtil.invokeComboOnActionWorkaround(getComboWavelength());
    	}
    	bindComboBoxTooltipProperties();
    }
    
    private void setBackground(){
		XFXUtil.setSellaraBackground(anchorPane1OfSplitPane);
		XFXUtil.setSellaraBackground(anchorPaneGraph);
		XFXUtil.setSellaraBackground(anchorPaneRefreshButton);		
	}

	/**
	 * The controller is stored before the model and view are built, because initView fills the
	 * combos through it; an IOException from view setup is logged by message.
	 */
	public void initialize(PMGraphFxController  controllerPMGraphFx) {
		this.controllerPMGraphFx = controllerPMGraphFx;
		try{
		  	initGraphPMTypeTabViewModel();    	
			initView();	
		}catch (IOException e) {
			Context.logError(e.getMessage());
		}
	}
	
	/**
	 * Each combo is bound to an observable list in the model, so later handlers change the choices
	 * by editing the model lists rather than the combos.
	 */
	private void initView() throws IOException {
		getComboGraphType().setItems(getModelGraphTabView().getGraphType());
		getComboFacility().setItems(getModelGraphTabView().getFacility());
		getComboMonitorType().setItems(getModelGraphTabView().getMonitorType());
		getComboLocation().setItems(getModelGraphTabView().getLocations());
		getComboDirection().setItems(getModelGraphTabView().getDirections());
		getComboWavelength().setItems(getModelGraphTabView().getWavelength());
		// The wavelength and frequency drop-downs show 5 and 4 rows before scrolling.
		getComboWavelength().setVisibleRowCount(5);
		getComboFrequency().setItems(getModelGraphTabView().getFrequency());
		getComboFrequency().setVisibleRowCount(4);
		getComboDisplay().setItems(getModelGraphTabView().getDisplay());	
		getComboCenterFrequency().setItems(getModelGraphTabView().getCenterFrequency());
		getComboTraceTypeSelection().setItems(getModelGraphTabView().getTraceType());
		addDataSource();
		bindProperties();
		addSelectUserKeyListenerForCombos();
	}

	private void addDataSource() {
		initialiseGraphInput(tabName);	
	}
	
	/**
	 * Fills the inputs in a fixed order: facilities, graph types, the first graph type, the first
	 * facility, then locations and directions from that facility's graph data; the catch leaves
	 * later steps unrun when an earlier one fails.
	 */
	private void initialiseGraphInput(String tabName) {
		try {
			// The facilities come from the controller for this tab and are sorted before being
			// wrapped in display items, so the combo shows them in that sorted order.
			List<FacilityI> sorteFacList = controllerPMGraphFx.getPMGraphTabFacilityI(tabName,controlGraphTabViewControl);
			PerformanceUtil.sortFacilityI(sorteFacList);
			List<PMGraphFacilityDisplay> graphfacility = createPMGraphFacilitiList(sorteFacList);
			getModelGraphTabView().getFacility().addAll(graphfacility); 
			// The graph type is selected before the facility because comboFacilityAction reads the
			// graph type without a null check.
			addGraphType(tabName);
			getComboGraphType().getSelectionModel().selectFirst();
			PerformanceUtil.invokeComboOnActionWorkaround(getComboGraphType());    		    		
			getComboFacility().getSelectionModel().selectFirst();
			PerformanceUtil.invokeComboOnActionWorkaround(getComboFacility());  
			// pmGraphTypeData is reloaded for the first facility, and its locations and directions
			// fill their combos, each selecting its first entry.
			FacilityI fac = getComboFacility().getSelectionModel().getSelectedItem().getFacility();
			pmGraphTypeData = controllerPMGraphFx.getPMGraphTabData(this.facilityType(fac));
			getModelGraphTabView().getLocations().addAll(pmGraphTypeData.getLocations());
			getModelGraphTabView().getDirections().addAll(pmGraphTypeData.getDirections());
			getComboLocation().getSelectionModel().selectFirst();
			PerformanceUtil.invokeComboOnActionWorkaround(getComboLocation());    		    		
			getComboDirection().getSelectionModel().selectFirst();
			PerformanceUtil.invokeComboOnActionWorkaround(getComboDirection());
		}catch (Exception e) {
			
		}
	}
	/**
	 * Builds a new historical line chart from the history data and the current facility, graph
	 * type, display and monitor type but does not show it; updateHistoricalThresholdLineGraph and
	 * plotFinalHistoricalGraph use the field it sets.
	 */
	public void addHistoricalLineGraph(List<PMGraphHistoricalData> historyData) throws IOException{	
		lineGraphControl=new GraphHistoricalViewControl();
		lineGraphControl.initialize(this,historyData,
				getComboFacility().getSelectionModel().getSelectedItem(),getComboGraphType().getSelectionModel().getSelectedItem(),
				getComboDisplay().getSelectionModel().getSelectedItem(),getMonitorType());
	}
	/**
	 * Trace variant of addHistoricalLineGraph: it takes history per monitor type plus
	 * untimed-baseline data and adds the selected trace type; plotFinalHistoricalTraceGraph shows
	 * it later.
	 */
	public void addHistoricalLineGraphForTrace(Map<PmGraphMonType,List<PMGraphHistoricalData>> historyDataMap, Map<PmGraphMonType,List<PMGraphHistoricalData>> historyDataMapUntimedBaseline) throws IOException{	
		traceLineGraphControl=new GraphHistoricalTraceViewControl();
		traceLineGraphControl.initializeTraceGraph(this,historyDataMap, historyDataMapUntimedBaseline,
				getComboFacility().getSelectionModel().getSelectedItem(),getComboGraphType().getSelectionModel().getSelectedItem(),
				getComboDisplay().getSelectionModel().getSelectedItem(),
				getComboTraceTypeSelection().getSelectionModel().getSelectedItem());
	}

	/**
	 * Requires addHistoricalLineGraph to have built lineGraphControl first.
	 */
	public void updateHistoricalThresholdLineGraph(List<PMGraphThresholdData> thresholdData) throws IOException {   
		lineGraphControl.setThresholdData(thresholdData); 
	}
	
	public void updateHistoricalThresholdTraceLineGraph(List<PMGraphThresholdData> thresholdData, Map<PmGraphMonType,List<PMGraphHistoricalData>> historyDataMapUntimedBaseline) throws IOException {   
		traceLineGraphControl.setThresholdData(thresholdData, historyDataMapUntimedBaseline); 
	}
	
	/**
	 * Pushes the collected data into the line chart, then replaces whatever was in the graph pane
	 * with it.
	 */
	public void plotFinalHistoricalGraph() {    	
		lineGraphControl.setGraphData();
		anchorPaneGraph.getChildren().clear();
    	anchorPaneGraph.getChildren().add(lineGraphControl);
    	// Zero anchors on all four sides stretch the chart to fill the graph pane.
    	AnchorPane.setBottomAnchor(lineGraphControl, 0.0);
    	AnchorPane.setLeftAnchor(lineGraphControl, 0.0);
    	AnchorPane.setRightAnchor(lineGraphControl, 0.0);
    	AnchorPane.setTopAnchor(lineGraphControl, 0.0);
    	bindProperties();
    }		
	
	/**
	 * Both calls need the area chart built by addZoomAreaGraph; the first overlays history data in
	 * the current display order, the second removes that overlay.
	 */
	public void updateZoomAreaGraph(List<PMGraphHistoricalData> historyData) throws IOException {
		areaGraphControl.setNMCMONData(historyData,getComboDisplay().getSelectionModel().getSelectedItem());
	}
	public void removeNMCMONFromGraph() throws IOException {
		areaGraphControl.removeNMCMONData();
	}
	
	/**
	 * Shows the area chart, then reapplies the state the checkboxes ask for: ticked markers,
	 * marker data kept across an update, and a baseline that is not yet plotted.
	 */
	public void plotFinalZoomAreaGraph() {    	
		areaGraphControl.setDataSource(getComboFacility().getSelectionModel().getSelectedItem(),getMonitorType());
		anchorPaneGraph.getChildren().clear();
    	anchorPaneGraph.getChildren().add(areaGraphControl);
    	AnchorPane.setBottomAnchor(areaGraphControl, 0.0);
    	AnchorPane.setLeftAnchor(areaGraphControl, 0.0);
    	AnchorPane.setRightAnchor(areaGraphControl, 0.0);
    	AnchorPane.setTopAnchor(areaGraphControl, 0.0);
    	bindProperties();
    	// Visible, ticked markers are removed and then added again so they match the newly set
    	// data.
    	if(checkboxShowHMarker.isVisible() && checkboxShowHMarker.isSelected()) {
    		areaGraphControl.removeHMarkers();
    		areaGraphControl.updateHMarkers();
    	}
    	if(checkboxShowVMarker.isVisible() && checkboxShowVMarker.isSelected()) {
    		areaGraphControl.removeVMarkers();
    		areaGraphControl.updateVMarkers();
    	}
    	// After Update graph with the same display and facility, the existing marker data is
    	// updated; for example, "Ascending frequency" on the same facility keeps its markers,
    	// while a switch to "Descending frequency" goes to the else branch, which records the new
    	// pair for the next comparison.
    	if(isUpdateGraph && getComboDisplay().getSelectionModel().getSelectedItem().equals(previousSelectedDisplayType)
    			&& getComboFacility().getSelectionModel().getSelectedItem().toString().equals(previousSelectedFacility)) {
    		areaGraphControl.updateHMarkersDataOnUpdateGraph(); 
    		areaGraphControl.updateVMarkersDataOnUpdateGraph();
    	} else {
    		setPreviousSelectedDisplayType(getComboDisplay().getSelectionModel().getSelectedItem());
    		setPreviousSelectedFacility(getComboFacility().getSelectionModel().getSelectedItem().toString());
    	}
    	// The baseline is redrawn only when the box is visible and ticked and the flag says none
    	// is plotted, with any old baseline removed first.
    	if(checkboxShowBaseline.isVisible() && checkboxShowBaseline.isSelected() && !isBaselinePlotted()) {
    		areaGraphControl.removeSDMONBaselineGraph();
    		areaGraphControl.setSDMONBaselineData(controllerPMGraphFx.getModelPMGraph().getHistoryData(),getComboDisplay().getSelectionModel().getSelectedItem());
    	}
    	areaGraphControl.addToolTips(getComboFacility().getSelectionModel().getSelectedItem());
    	// Cleared here so that later plots not started by Update graph never take the marker
    	// carry-over path.
    	isUpdateGraph = false;
    }		
	
	/**
	 * Same as plotFinalHistoricalGraph but for the trace chart built by
	 * addHistoricalLineGraphForTrace.
	 */
	public void plotFinalHistoricalTraceGraph() {    	
		traceLineGraphControl.setGraphData();
		anchorPaneGraph.getChildren().clear();
		anchorPaneGraph.getChildren().add(traceLineGraphControl);
		AnchorPane.setBottomAnchor(traceLineGraphControl, 0.0);
		AnchorPane.setLeftAnchor(traceLineGraphControl, 0.0);
		AnchorPane.setRightAnchor(traceLineGraphControl, 0.0);
		AnchorPane.setTopAnchor(traceLineGraphControl, 0.0);
		bindProperties();
	}	
	
	/**
	 * Makes the overlay, marker and baseline checkboxes visible, then builds the area chart
	 * without showing it; plotFinalZoomAreaGraph attaches it.
	 */
	public void addZoomAreaGraph(List<PMGraphHistoricalData> historyData) throws IOException{		
			checkboxShowNMCMON.setVisible(true);
			checkboxShowHMarker.setVisible(true);
			checkboxShowVMarker.setVisible(true);
			checkboxShowBaseline.setVisible(true);
			// The area chart gets this control so it can reach the tab's combos and state.
			areaGraphControl=new GraphOpticalPowerSpectrumViewControl(this);
			areaGraphControl.initialize(historyData,getComboFacility().getSelectionModel().getSelectedItem(),
				getComboGraphType().getSelectionModel().getSelectedItem(),
				getComboDisplay().getSelectionModel().getSelectedItem(),getMonitorType());
	}
	
	/**
	 * Unlike the area chart, the channel power bar chart is attached and stretched into the graph
	 * pane at once; an IOException is logged by message.
	 */
	public void addZoomBarGraph(List<PMGraphHistoricalData> historyData){
		try {
			barGraphControl=new GraphChannelPowerViewControl();
			barGraphControl.initialize(this,historyData,
					getComboFacility().getSelectionModel().getSelectedItem(),getComboGraphType().getSelectionModel().getSelectedItem(),
					getComboDisplay().getSelectionModel().getSelectedItem(),getMonitorType());
			anchorPaneGraph.getChildren().clear();
			anchorPaneGraph.getChildren().add(barGraphControl);
			AnchorPane.setBottomAnchor(barGraphControl, 0.0);
			AnchorPane.setLeftAnchor(barGraphControl, 0.0);
			AnchorPane.setRightAnchor(barGraphControl, 0.0);
			AnchorPane.setTopAnchor(barGraphControl, 0.0);
			bindProperties();
		} catch (IOException e) {
			Context.logError(e.getMessage());
		}
	}
	
	/**
	 * Same as addZoomBarGraph, but builds the spectrum bar chart used for channel powers on the
	 * NMCMON tab.
	 */
	public void addSpectrumZoomBarGraph(List<PMGraphHistoricalData> historyData){
		try {
			spectrumBarGraphControl=new NMCMONGraphOpticalPowerSpectrumViewControl();
			spectrumBarGraphControl.initialize(historyData,
					getComboFacility().getSelectionModel().getSelectedItem(),getComboGraphType().getSelectionModel().getSelectedItem(),
					getComboDisplay().getSelectionModel().getSelectedItem(),getMonitorType());
			anchorPaneGraph.getChildren().clear();
			anchorPaneGraph.getChildren().add(spectrumBarGraphControl);
			AnchorPane.setBottomAnchor(spectrumBarGraphControl, 0.0);
			AnchorPane.setLeftAnchor(spectrumBarGraphControl, 0.0);
			AnchorPane.setRightAnchor(spectrumBarGraphControl, 0.0);
			AnchorPane.setTopAnchor(spectrumBarGraphControl, 0.0);
			bindProperties();
		} catch (IOException e) {
			Context.logError(e.getMessage());
		}
	}

	@Override
	protected ResourceBundle getResources() {
		
		return PerformanceUtil.bundle;
	}

	@Override
	protected URL getViewURL() {
		
		// A leading slash makes the class resolve the FXML path from the classpath root rather
		// than from this class's package.
		return this.getClass().getResource(FXML_RESOURCE_PATH);
	}

	/**
	 * Clears the graph pane while it is still reachable, empties and drops the model, disconnects
	 * each built chart and releases the shared data and controller references.
	 */
	@Override
	public void disconnect() {
		clearGraph();
		if (modelGraphTabView != null) {
			modelGraphTabView.clear();
			modelGraphTabView = null;
		}
		if (lineGraphControl != null) {
			lineGraphControl.disconnect();
			lineGraphControl = null;
		}
		if (barGraphControl != null) {
			barGraphControl.disconnect();
			barGraphControl = null;
		}
		if (areaGraphControl != null) {
			areaGraphControl.disconnect();
			areaGraphControl = null;
		}
		if (traceLineGraphControl != null) {
			traceLineGraphControl.disconnect();
			traceLineGraphControl = null;
		}
		// With these references gone, any handler that still runs will fail on the missing
		// controller or data.
		this.pmGraphTypeData = null;
		this.monitorType = null;
		this.controlGraphTabViewControl = null;
		this.controllerPMGraphFx = null;
	}

	public ComboBox<String> getComboDirection() {
		return comboDirection;
	}

	public ComboBox<String> getComboDisplay() {
		return comboDisplay;
	}

	public ComboBox<PMGraphFacilityDisplay> getComboFacility() {
		return comboFacility;
	}

	public ComboBox<String> getComboGraphType() {
		return comboGraphType;
	}

	public ComboBox<String> getComboLocation() {
		return comboLocation;
	}

	public ComboBox<String> getComboMonitorType() {
		return comboMonitorType;
	}
	
	public ComboBox<String> getComboWavelength() {
		return comboWavelength;
	}

	public ComboBox<String> getComboFrequency() {
		return comboFrequency;
	}
	
	public ComboBox<String> getComboCenterFrequency() {
		return comboCenterFrequency;
	}
	
	public ComboBox<String> getComboTraceTypeSelection() {
		return comboTraceTypeSelection;
	}
	
	private void initGraphPMTypeTabViewModel() {
		modelGraphTabView = new GraphPMTypeTabViewModel();	
	}

	public GraphPMTypeTabViewModel getModelGraphTabView() {
		return modelGraphTabView;
	}
		
	public PMGraphFxController getControllerPMGraphFx() {
		return controllerPMGraphFx;
	}

	public GraphTabViewControl getControlGraphTabViewControl() {
		return controlGraphTabViewControl;
	}

	/**
	 * SDMON offers only the spectrum graph; CHMON and NMCMON offer channel powers then historical
	 * data; any other tab name, null included, offers historical data alone. initialiseGraphInput
	 * selects the first entry, so CHMON opens on "Channel powers per port".
	 */
	private void addGraphType(String tabName) {
		getModelGraphTabView().getGraphType().clear();
		if ("SDMON".equals(tabName)) {
			getModelGraphTabView().getGraphType().add("Optical power spectrum per port");
		} else if ("CHMON".equals(tabName)) {
			getModelGraphTabView().getGraphType().add("Channel powers per port");
			getModelGraphTabView().getGraphType().add("Historical data");
		} else if ("NMCMON".equals(tabName)) {
			getModelGraphTabView().getGraphType().add("Channel powers per port");
			getModelGraphTabView().getGraphType().add("Historical data");
		} else {
			getModelGraphTabView().getGraphType().add("Historical data");
		}
	}	
	
	/**
	 * Run after each chart is placed: binds the refresh-time field to the model both ways, enables
	 * reset zoom and refreshes the tooltips.
	 */
	@SuppressWarnings("unchecked")
	public void bindProperties() {
		Bindings.bindBidirectional(textFieldRefreshTime.textProperty(), modelGraphTabView.getRefreshTime());
		buttonResetZoom.disableProperty().set(false);
		bindButtonTooltipProperties();
    	// Binding each grid's managed flag to its visibility lets hidden input groups give up
    	// their space in the flow pane.
    	gridPaneFrequencyCombo.managedProperty().bind(gridPaneFrequencyCombo.visibleProperty());
		gridPaneWavelengthCombo.managedProperty().bind(gridPaneWavelengthCombo.visibleProperty());
		gridPaneCenterFrequencyCombo.managedProperty().bind(gridPaneCenterFrequencyCombo.visibleProperty());
		gridPaneTraceTypeSelectionCombo .managedProperty().bind(gridPaneTraceTypeSelectionCombo .visibleProperty());
		gridPaneMonitorTypeCombo.managedProperty().bind(gridPaneMonitorTypeCombo .visibleProperty());
	}	
	
	/**
	 * Same steps as bindProperties without the managed-flag bindings.
	 */
	@SuppressWarnings("unchecked")
	public void bindWavelengthProperties() {
    	Bindings.bindBidirectional(textFieldRefreshTime.textProperty(), modelGraphTabView.getRefreshTime());
    	buttonResetZoom.disableProperty().set(false);
    	bindButtonTooltipProperties();
    }

	public TextField getTextFieldRefreshTime() {
		return textFieldRefreshTime;
	}
	
	public void clearGraph() {
		anchorPaneGraph.getChildren().clear();
	}
	
	public Button getButtonResetZoom() {
		return buttonResetZoom;
	}
	
	private void bindButtonTooltipProperties() {
		// Tooltip texts are read from the resource bundle by key, then the combo tooltips are
		// refreshed as well.
		getButtonUpdateGraph().setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.tooltip.update.button")));
		getButtonResetZoom().setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.tooltip.reset.button")));
		
		bindComboBoxTooltipProperties();
	}
	
	/**
	 * Each call builds new tooltips from the current selections; the facility tooltip is set only
	 * when a facility is selected, because its text comes from toString on the selected item.
	 */
	private void bindComboBoxTooltipProperties() {
		getComboGraphType().setTooltip(new Tooltip(getComboGraphType().getSelectionModel().getSelectedItem()));
    	if(getComboFacility().getSelectionModel().getSelectedItem() != null)
    		getComboFacility().setTooltip(new Tooltip(getComboFacility().getSelectionModel().getSelectedItem().toString()));
    	getComboDirection().setTooltip(new Tooltip(getComboDirection().getSelectionModel().getSelectedItem()));
    	getComboDisplay().setTooltip(new Tooltip(getComboDisplay().getSelectionModel().getSelectedItem()));
    	getComboLocation().setTooltip(new Tooltip(getComboLocation().getSelectionModel().getSelectedItem()));
    	getComboMonitorType().setTooltip(new Tooltip(getComboMonitorType().getSelectionModel().getSelectedItem()));
    	getComboWavelength().setTooltip(new Tooltip(getComboWavelength().getSelectionModel().getSelectedItem()));
    	getComboFrequency().setTooltip(new Tooltip(getComboFrequency().getSelectionModel().getSelectedItem()));
    	getComboCenterFrequency().setTooltip(new Tooltip(getComboCenterFrequency().getSelectionModel().getSelectedItem()));
	}
	
	public Button getButtonUpdateGraph() {
		return buttonUpdateGraph;
	}

	public CheckBox getCheckboxShowNMCMON() {
		return checkboxShowNMCMON;
	}

	public CheckBox getCheckboxShowHMarker() {
		return checkboxShowHMarker;
	}

	public CheckBox getCheckboxShowVMarker() {
		return checkboxShowVMarker;
	}
	
/**
 * Replaces the wavelength choices with the controller's list for the facility and selects the
 * first one.
 */
private void setWavelengthList(PMGraphFacilityDisplay fac) {
		
		getModelGraphTabView().getWavelength().clear();
		getModelGraphTabView().getWavelength().addAll(controllerPMGraphFx.updateWavelengthData(fac));
		getComboWavelength().getSelectionModel().selectFirst();
		PerformanceUtil.invokeComboOnActionWorkaround(getComboWavelength()); 
	}
	
	/**
	 * When the controller returns null, the list holds a single "No Center Frequency" entry, so
	 * the combo still gets a first item to select.
	 */
	private void setCenterFreqList(PMGraphFacilityDisplay fac) {
		
		getModelGraphTabView().getCenterFrequency().clear();
		List<String> centerFreq = controllerPMGraphFx.updateCenterFreqList(fac);
		if (centerFreq != null) {
			getModelGraphTabView().getCenterFrequency().addAll(centerFreq );
		} else {
			getModelGraphTabView().getCenterFrequency().add("No Center Frequency" );
		}
		getComboCenterFrequency().getSelectionModel().selectFirst();
		PerformanceUtil.invokeComboOnActionWorkaround(getComboCenterFrequency());
	}
	
	/**
	 * Builds the frequency list in the same order as the band's wavelength list by mapping each
	 * wavelength through getFrequencyData; a wavelength missing from the map adds a null entry.
	 */
	private void setFrequencyList(PMGraphFacilityDisplay fac) {
		getModelGraphTabView().getFrequency().clear();
		String band = PerformanceUtil.findSelectedEqptTypeBand(fac.getFacility(), controllerPMGraphFx.getModelPMGraph());
		List<String> wavelength = controllerPMGraphFx.getModelPMGraph().getWavelengthData(band);
		for (String s : wavelength) {
			getModelGraphTabView().getFrequency().add(getFrequencyData(band).get(s));
		}
		getComboFrequency().getSelectionModel().selectFirst();
		PerformanceUtil.invokeComboOnActionWorkaround(getComboFrequency()); 		
	}
	
	/**
	 * Trace types are looked up with the same type key as pmGraphTypeData, via facilityType, and
	 * the first is selected.
	 */
	private void setTraceTypeList(PMGraphFacilityDisplay fac) {
		getModelGraphTabView().getTraceType().clear();
		getModelGraphTabView().getTraceType().addAll(controllerPMGraphFx.getModelPMGraph().getTraceTypes(this.facilityType(fac.getFacility())));

		getComboTraceTypeSelection().getSelectionModel().selectFirst();
		PerformanceUtil.invokeComboOnActionWorkaround(getComboTraceTypeSelection());
	}
	/**
	 * Each of the nine combos gets its own key-release listener bound to that combo.
	 */
	private void addSelectUserKeyListenerForCombos() {
		SelectUserKeyComboBoxListener listenerForFacility = new SelectUserKeyComboBoxListener(getComboFacility());
		getComboFacility().setOnKeyReleased(listenerForFacility);
		
		SelectUserKeyComboBoxListener listenerForGraph = new SelectUserKeyComboBoxListener(getComboGraphType());
		getComboGraphType().setOnKeyReleased(listenerForGraph);
    	
		SelectUserKeyComboBoxListener listenerForMonitor = new SelectUserKeyComboBoxListener(getComboMonitorType());
		getComboMonitorType().setOnKeyReleased(listenerForMonitor);
		
		SelectUserKeyComboBoxListener listenerForLocation = new SelectUserKeyComboBoxListener(getComboLocation());
		getComboLocation().setOnKeyReleased(listenerForLocation);
		
		SelectUserKeyComboBoxListener listenerForDirection = new SelectUserKeyComboBoxListener(getComboDirection());
		getComboDirection().setOnKeyReleased(listenerForDirection);
		
		SelectUserKeyComboBoxListener listenerForDisplay = new SelectUserKeyComboBoxListener(getComboDisplay());
		getComboDisplay().setOnKeyReleased(listenerForDisplay);
		
		SelectUserKeyComboBoxListener listenerForWavelength = new SelectUserKeyComboBoxListener(getComboWavelength());
		getComboWavelength().setOnKeyReleased(listenerForWavelength);
		
		SelectUserKeyComboBoxListener listenerForFrequency = new SelectUserKeyComboBoxListener(getComboFrequency());
		getComboFrequency().setOnKeyReleased(listenerForFrequency);
		
		SelectUserKeyComboBoxListener listenerForCenterFreq = new SelectUserKeyComboBoxListener(getComboCenterFrequency());
		getComboCenterFrequency().setOnKeyReleased(listenerForCenterFreq);
	}

	public PmGraphMonType getMonitorType() {
		return monitorType;
	}

	public void setMonitorType(PmGraphMonType monitorType) {
		this.monitorType = monitorType;
	}
	
	/**
	 * "L-Band" picks the L-band wavelength-to-frequency map; any other value, null included, falls
	 * back to the C-band map.
	 */
	public LinkedHashMap<String, String> getFrequencyData(String wavelengthBand){
    	if("L-Band".equals(wavelengthBand))
    		return LBAND_WAVELENGTH_FREQUENCY_MAPPING;
    	else
    		return CBAND_WAVELENGTH_FREQUENCY_MAPPING;   	
    }
	/**
	 * Reverse lookup with the same band rule: "L-Band" uses the L-band frequency-to-wavelength
	 * map, and anything else uses the C-band one.
	 */
	public LinkedHashMap<String, String> getWavelengthFromFrequency(String wavelengthBand){
    	if("L-Band".equals(wavelengthBand))
    		return LBAND_FREQUENCY_WAVELENGTH_MAPPING;
    	else
    		return CBAND_FREQUENCY_WAVELENGTH_MAPPING;   	
    }
	/**
	 * Sets every input in dependency order and runs a combo's follow-up only when its selection
	 * changes; the current facility, graph type, monitor type, location and direction selections
	 * must be non-null, since equals is called on them.
	 */
	public void selectGraphInputFilter(PMGraphFacilityDisplay fac, String graphType, String monitorType, 
			String location, String direction, String wavelength, String facilityType, String centerFreq) {
		// The facility goes first because its handler rebuilds the monitor types, and the graph
		// type goes next because it decides which extra combos exist.
		if (!getComboFacility().getSelectionModel().getSelectedItem().equals(fac)) {
			getComboFacility().getSelectionModel().select(fac);
			PerformanceUtil.invokeComboOnActionWorkaround(getComboFacility());
		}
		
		if (!getComboGraphType().getSelectionModel().getSelectedItem().equals(graphType)) {
			getComboGraphType().getSelectionModel().select(graphType);
			PerformanceUtil.invokeComboOnActionWorkaround(getComboGraphType());
		}
		// OTDRCFG forces the "Other" trace type and runs its handler directly, so the monitor-type
		// combo is visible before a monitor type is selected.
		if("OTDRCFG".equalsIgnoreCase(facilityType)) {
			getComboTraceTypeSelection().getSelectionModel().select("Other");
			comboTraceTypeSelectionAction(null);
		}
		if (!getComboMonitorType().getSelectionModel().getSelectedItem().equals(monitorType)) {
			getComboMonitorType().getSelectionModel().select(monitorType);
			PerformanceUtil.invokeComboOnActionWorkaround(getComboMonitorType());
		}
		
		if (!getComboLocation().getSelectionModel().getSelectedItem().equals(location)) {
			getComboLocation().getSelectionModel().select(location);
			PerformanceUtil.invokeComboOnActionWorkaround(getComboLocation());
		}
		
		if (!getComboDirection().getSelectionModel().getSelectedItem().equals(direction)) {
			getComboDirection().getSelectionModel().select(direction);
			PerformanceUtil.invokeComboOnActionWorkaround(getComboDirection());
		}
		
		// Wavelength and center-frequency arguments are resource keys; they are resolved to
		// display text before selection, and only for historical data on CHMON or NMCMON
		// respectively.
		if (graphType.equals("Historical data") && facilityType.equals("CHMON")) {
			getComboWavelength().getSelectionModel().select(PerformanceUtil.getValueFromResource(wavelength));
			PerformanceUtil.invokeComboOnActionWorkaround(getComboWavelength());
		}		
		
		if (graphType.equals("Historical data") && facilityType.equals("NMCMON")) {
			getComboCenterFrequency().getSelectionModel().select(PerformanceUtil.getValueFromResource(centerFreq));
			PerformanceUtil.invokeComboOnActionWorkaround(getComboCenterFrequency());
		}
	}

	public String getTabName() {
		return tabName;
	}

	public AnchorPane getAnchorPaneGraph() {
		return anchorPaneGraph;
	}
			
	/**
	 * Derives the graph-data key from the facility's rate key and its parent card type; the
	 * facility must be a VikingFacility whose parent is a VikingEquipment, or the casts throw.
	 * Example: rate "AMP" on card "AMP4" gives "AMP-TYPE1", rate "VOA" on "RLA" gives "VOA-TYPE1",
	 * and rate "VOA" on "AMP4" stays "VOA".
	 */
	private String facilityType(FacilityI fac)
	{
		String facilityKey= fac.getRate().getKey();
		VikingEquipment cp= (VikingEquipment)((VikingFacility)fac).getParentEqp();
		String card=cp.getType().getKey();
		if("AMP".equals(facilityKey) && ("RLA".equals(card) ||"CCMD16X12".equals(card) ||"AMP4".equals(card) )) 
			return "AMP-TYPE1";
		else if("VOA".equals(facilityKey) && card.equals("RLA")) 
			return "VOA-TYPE1";
		else
			return facilityKey;
	}
	
	/**
	 * Wraps each facility with its display label, its toString plus a bay ID when the product
	 * supports one, keeping the input order.
	 */
	private List<PMGraphFacilityDisplay> createPMGraphFacilitiList(List<FacilityI> facList){
		List<PMGraphFacilityDisplay> graphFacilityList = new ArrayList<PMGraphFacilityDisplay>();
		for(FacilityI fac : facList) {
			String displayValues = fac.toString();
			if(getControllerPMGraphFx().getProduct().isBayIDSupported())
				displayValues = getControllerPMGraphFx().getProduct().appendBayIdForEvents(displayValues);
			graphFacilityList.add(new PMGraphFacilityDisplay(fac, displayValues));
		}
		return graphFacilityList;
	}
}
