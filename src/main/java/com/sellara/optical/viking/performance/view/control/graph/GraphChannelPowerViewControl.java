package com.sellara.optical.viking.performance.view.control.graph;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphHistoricalData;
import com.sellara.optical.viking.performance.model.selfdescription.pmgraph.PmGraphMonType;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.graph.zoom.ChartPanManager;
import com.sellara.optical.viking.performance.view.control.graph.zoom.FixedFormatTickFormatter;
import com.sellara.optical.viking.performance.view.control.graph.zoom.JFXChartUtil;
import com.sellara.optical.viking.performance.view.control.graph.zoom.StableTicksXAxis;
import com.sellara.optical.viking.performance.view.control.graph.zoom.StableTicksYAxis;
import com.sellara.optical.viking.performance.view.model.graph.GraphChannelPowerViewModel;
import com.jalnovel.optical.equipment.FacilityI;
import com.sellara.optical.viking.performance.common.PMGraphFacilityDisplay;
import com.sun.javafx.charts.Legend;

import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.scene.shape.Path;

/**
 * This is a view control class for channel power graph.
 * It loads the fxml file for chart.
 */
public class GraphChannelPowerViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI {

	//#############################################################################
	// Private member data
	//#############################################################################
	private GraphChannelPowerViewModel viewModel;
	private GraphPMTypeTabViewControl controlGraphPMTypeTabView;

	//#############################################################################
	// Injected member data
	//#############################################################################
	@FXML
	private ResourceBundle resources;

	@FXML
	private URL location;

	@FXML
	private LineChart<Number, Number> chart;

	@FXML
	private StableTicksXAxis channelXAxis;

	@FXML
	private StableTicksYAxis channelYAxis;

	//#############################################################################
	// Constructor
	//#############################################################################
	public GraphChannelPowerViewControl() throws IOException
	{

	}

	private boolean valid = true;
	private boolean invalid = true;
	private PmGraphMonType pmGraphMonType;


	/**
	 * Used only by the tooltips; "####0.00" keeps a leading zero, so 0.5 prints as "0.50".
	 */
	DecimalFormat wavelengthFormat = new DecimalFormat("####0.00");

	void initialize(GraphPMTypeTabViewControl controlGraphPMTypeTabView,
			List<PMGraphHistoricalData> historyData, PMGraphFacilityDisplay fac, String graphType, String displayType, PmGraphMonType pmGraphMonType)
	{
		//Store the view tab which holds all the charts
		this.controlGraphPMTypeTabView = controlGraphPMTypeTabView;
		this.pmGraphMonType = pmGraphMonType;

		// Create the view model
		this.viewModel = new GraphChannelPowerViewModel();
		// Only the exact string "In Use Channels" selects the in-use path; any other value, null
		// included, falls through to plotting every channel.
		if ("In Use Channels".equals(displayType)) {
			this.viewModel.addInUseChannelData(historyData);
			// With no in-use channels the busy state is cleared before the warning is shown, so
			// the dialog does not appear over a busy screen; the chart is still set up below, just
			// with no in-use data.
			if (viewModel.getInuseChannelCount()==0) {
				//no data available to update chart.
				getControlGraphPMTypeTabView().getControllerPMGraphFx().setBusy(false, getControlGraphPMTypeTabView().getControlGraphTabViewControl());
				PerformanceUtil.showWarningDialog("Warning", PerformanceUtil.getValueFromResource("performance.status.message.warning"), PerformanceUtil.getValueFromResource("performance.warning.dialog.message.graph.data.not.available"));
			}

		} else {
			this.viewModel.addAllChannelData(historyData);
		}

		// The title, series and tooltips need the view model filled by the step above, so this
		// call must follow it.
		setDataSource(fac.getFacility(), pmGraphMonType);

		// Channel ticks show two decimals, for example 1550.1234 becomes "1550.12"; "####.00"
		// drops the leading zero below 1, so 0.5 prints as ".50".
		DecimalFormat dFormat=new DecimalFormat("####.00");
		((StableTicksXAxis)chart.getXAxis()).setAxisTickFormatter(new FixedFormatTickFormatter(dFormat));

		//get rid of zero line
		chart.setHorizontalZeroLineVisible(false);

		// Zoom and pan handlers are added on every call, so calling initialize twice on the same
		// chart attaches a second set.
		setupZoom();
	}

	/**
	 * Sets up panning and zooming on the chart.
	 */
	public void setupZoom()
	{	
		//setup mouse interactions
		chart.setOnMouseMoved(new EventHandler<MouseEvent> () {
			@Override
			public void handle(final MouseEvent mouseEvent) {
				// The x axis offset inside the chart turns the mouse x into an axis-relative
				// position; the result is not used after this.
				final double xStart = chart.getXAxis().getLocalToParentTransform().getTx();
				final double axisXRelativeMousePosition = mouseEvent.getX()-xStart;
			}
		});

		ChartPanManager panner = new ChartPanManager(chart);
		//use left mouse button (or right button with shortcut) for panning
		panner.setMouseFilter(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent mouseEvent) {				
				// The panner takes the primary button, or the secondary button with the shortcut
				// key held, so it never competes with right-button zoom below.
				if (mouseEvent.getButton()==MouseButton.PRIMARY || (mouseEvent.getButton()==MouseButton.SECONDARY && mouseEvent.isShortcutDown())) {
					//let it through
				} else {
					//consume it so the panner does not use it
					mouseEvent.consume();
				}
			}
		});

		panner.start();

		//use right mouse button without shortcut for zooming
		JFXChartUtil.setupZooming(chart, new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent mouseEvent) {
				// Zoom takes only the secondary button without the shortcut key, which is exactly
				// the case the panner filter consumes.
				if (mouseEvent.getButton()==MouseButton.SECONDARY && !mouseEvent.isShortcutDown()) {
					//let it through
				} else {
					//consume it so zooming does not use it
					mouseEvent.consume();
				}
			}

		});		

	}

	//#############################################################################
	// Private methods
	//#############################################################################
	/**
	 * This will populate the label and series values in between.
	 *
	 */
	private void setDataSource(FacilityI fac, PmGraphMonType pmGraphMonType)
	{
		// The counts in the title come from the view model, so it must already hold the history
		// data.
		chart.setTitle("Channel Spectrum for "+ fac.getAID()+", Total Channel-"+viewModel.getTotalChannelCount()+", Inuse Channel-"+viewModel.getInuseChannelCount());
		chart.setData(viewModel.getGraphData());
		//x axis label is static
		channelXAxis.setLabel("Channel (nm)");
		//y axis label depends on the monitor type it uses
		channelYAxis.setLabel(pmGraphMonType.getyAxisLabel()+"("+pmGraphMonType.getPower()+")");

		// Tooltips and legend styling look up nodes created from the chart data, so they run after
		// setData.
		addToolTips();
	}

	@Override
	protected ResourceBundle getResources()
	{
		return PerformanceUtil.bundle;
	}

	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/graph/GraphChannelPowerView.fxml";

	//#############################################################################
	// Accessors
	//#############################################################################
	public GraphChannelPowerViewModel getViewModel() {
		return viewModel;
	}

	public XYChart<Number, Number> getChart() {
		return chart;
	}

	@Override
	public void disconnect()
	{
		//dereference
		if(viewModel != null){
			// The model is cleared and dropped, but the chart keeps its data list; a second call
			// does nothing because the null check guards it.
			viewModel.clear();
			viewModel = null;
		}
		controlGraphPMTypeTabView = null;
		pmGraphMonType= null;

	}

	public void addToolTips() 
	{
		// With symbols off, data points have no nodes, so tooltips below are attached to the
		// series line instead.
		chart.setCreateSymbols(false);
		// Both flags are reset on each call so the first legend item is labelled "Valid Data" and
		// the second "Invalid Data"; later items keep their text.
		valid = true;
		invalid = true;
		int i = 0;
		for( final Node symbol : chart.lookupAll(".chart-legend-item")){
			Legend legend =(Legend)symbol.getParent();
			if(legend == null)
				return;

			// The index assumes that the legend items appear in the same order as the
			// ".chart-legend-item" lookup results.
			Legend.LegendItem legendItem = legend.getItems().get(i);

			if(valid){
				legendItem.setText("Valid Data");
				valid = false;
			}else if(invalid){
				legendItem.setText("Invalid Data");
				invalid = false;
			}
			i++;
		}		
		//keep only the first two legend items
		for(int j = i-1 ; j >= 2; j--){			
			Legend legend =(Legend)chart.lookup(".chart-legend");			
			legend.getItems().remove(j);
		}
		for( final XYChart.Series<Number, Number> s : chart.getData()){
			if("Valid Data".equals(s.getName())){
				// Series not named "Valid Data" are all drawn red, whatever their name is.
				s.getNode().setStyle("-fx-stroke: #0000FF; ");
			}else{
				s.getNode().setStyle("-fx-stroke: #FF0000; ");				
			}
			for( final XYChart.Data<Number, Number> d : s.getData()){

				// Each pass installs another tooltip on the same series node, so only the last
				// point's text stays in effect for the line.
				Tooltip.install(s.getNode(),
						new Tooltip("Channel: "+PerformanceUtil.getValueFromResource(wavelengthFormat.format(Double.parseDouble(d.getXValue().toString())))+", Power: "+d.getYValue().doubleValue()+pmGraphMonType.getPower()));
			}
		}
		for( final Node symbol : chart.lookupAll(".chart-legend-item")){
			Legend legend =(Legend)symbol.getParent();
			for( final Legend.LegendItem item : legend.getItems()){
				if("Valid Data".equals(item.getText())){
					item.getSymbol().setStyle("    -fx-background-color: #0000FF, transparent; ");
				}else if("Invalid Data".equals(item.getText())){
					item.getSymbol().setStyle("    -fx-background-color: #FF0000, transparent; ");	
				}

			}
		}
		
		// This applies styling through node lookups, so it must run after the chart nodes exist.
		updateGraphFormat(chart);
		
	
	}

	/**
	 * Applies styling to the chart axes, title, tick marks and plot background.
	 * @param chart
	 */
	private void updateGraphFormat(LineChart<Number, Number> chart) {		
		//changing the fill color of y axis lable
		chart.getYAxis().setStyle("-fx-tick-label-fill: #000000; -fx-border-color: transparent black transparent transparent; -fx-border-width: 0.7px;");
		//changing the fill color of X axis lable
		chart.getXAxis().setStyle("-fx-tick-label-fill: #000000;");
		
		
		//setting title style
		Label node = (Label) chart.lookup(".chart-title");
		node.setStyle("-fx-font-size: 0.9em");
		node.setWrapText(true);
		//Changing css for minor ticks of axis to #050500
		for( final Node symbol : chart.lookupAll(".axis-minor-tick-mark"))
			((Path) symbol).setStyle("-fx-stroke: #050500;");
		//Changing css for major ticks of axis to black
		for( final Node symbol : chart.lookupAll(".axis-tick-mark"))
			((Path) symbol).setStyle("-fx-stroke: black;");

		//setting border of the plot background
		for( final Node symbol : chart.lookupAll(".chart-plot-background "))
			((Region) symbol).setStyle("    -fx-border-color: black; -fx-border-style: solid;-fx-border-width: 0.7px; -fx-border-insets: 0 0 0 1;");	
	
	}
	
	public GraphPMTypeTabViewControl getControlGraphPMTypeTabView() {
		return controlGraphPMTypeTabView;
	}
}
