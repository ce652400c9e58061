/*
 * Builds the historical line chart for one facility and monitor type, with time on the x axis and
 * measured power on the y axis. initialize must run first: it creates a GraphHistoricalViewModel,
 * loads the history into it, sets the axis labels and the date tick format, and wires up panning
 * and zooming. setThresholdData, if used, must come before setGraphData, because it adds threshold
 * series and extends the title that setGraphData then pushes to the chart. setGraphData hands the
 * arranged series to the chart and styles the legend, lines and points with addToolTips.
 * disconnect clears the model and chart data and drops the references.
 */
package com.sellara.optical.viking.performance.view.control.graph;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphHistoricalData;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphThresholdData;
import com.sellara.optical.viking.performance.model.selfdescription.pmgraph.PmGraphMonType;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.graph.zoom.ChartPanManager;
import com.sellara.optical.viking.performance.view.control.graph.zoom.FixedFormatTickFormatter;
import com.sellara.optical.viking.performance.view.control.graph.zoom.JFXChartUtil;
import com.sellara.optical.viking.performance.view.control.graph.zoom.StableTicksXAxis;
import com.sellara.optical.viking.performance.view.control.graph.zoom.StableTicksYAxis;
import com.sellara.optical.viking.performance.view.model.graph.GraphHistoricalViewModel;
import com.sellara.optical.viking.performance.common.PMGraphFacilityDisplay;
import com.sun.javafx.charts.Legend;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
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
 * Historical view control class for loading the chart  
 * with historic data.
 */
public class GraphHistoricalViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI  {

	/**
	 * Resolved against the class path by getViewURL.
	 */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/graph/GraphHistoricalView.fxml";

	@FXML
	private ResourceBundle resources;

	@FXML
	private URL location;

	/**
	 * Injected from the FXML; initialize casts its x axis to StableTicksXAxis, so the FXML must
	 * declare that axis type.
	 */
	@FXML
	private LineChart<Number, Number> chart;

	@FXML
	private StableTicksXAxis xAxis;

	@FXML
	private StableTicksYAxis yAxis;

	//model for chart
	private GraphHistoricalViewModel viewModel;
	/**
	 * Set in initialize and used for the y axis label, for filtering thresholds and as the unit
	 * suffix in tooltips.
	 */
	private PmGraphMonType pmGraphMonType;
	private GraphPMTypeTabViewControl controlGraphPMTypeTabView;

	//#############################################################################
	// Constructor
	//#############################################################################
	public GraphHistoricalViewControl() throws IOException {
	}

	void initialize(GraphPMTypeTabViewControl controlGraphPMTypeTabView, List<PMGraphHistoricalData> historyData, PMGraphFacilityDisplay fac, String graphType, String displayType, PmGraphMonType pmGraphMonType)
	{
		this.controlGraphPMTypeTabView = controlGraphPMTypeTabView;
		this.pmGraphMonType = pmGraphMonType;

		// Create the view model
		this.viewModel = new GraphHistoricalViewModel();
		// The snapshot flag is true only when displayType equals exactly "Snapshot"; any other
		// value, null included, gives false.
		this.viewModel.initialise(historyData, fac.getFacility(), pmGraphMonType, "Snapshot".equals(displayType), controlGraphPMTypeTabView);
		this.viewModel.plotHistoryData(historyData);		
		this.viewModel.addOtherSeries();		

		// Gives, for example, "<resource label> (MM-dd HH:mm)", showing the user the tick format.
		this.xAxis.setLabel(PerformanceUtil.getValueFromResource("performance.pmgraph.historical.xaxis.label") +" "+"("+"MM-dd HH:mm"+")");
		// No space before the unit: a label "Power" with unit "dBm" becomes "Power(dBm)".
		this.yAxis.setLabel(pmGraphMonType.getyAxisLabel()+"("+pmGraphMonType.getPower()+")");

		// The tick formatter treats x values as epoch milliseconds, the same way the tooltips in
		// addToolTips read them.
		SimpleDateFormat format=new SimpleDateFormat("MM-dd  HH:mm");
		((StableTicksXAxis)chart.getXAxis()).setAxisTickFormatter(	new FixedFormatTickFormatter(format));

		//get rid of zero line
		chart.setHorizontalZeroLineVisible(false);	

		setupZoom();
	}

	
	/**
	 * Adds the untimed threshold data matching the monitor type to the model
	 * and appends the profile name to the chart title.
	 * 
	 * @param thresholdData
	 */
	public void setThresholdData(List<PMGraphThresholdData> thresholdData)
	{
		
		
		// Relies on viewModel and pmGraphMonType from initialize, so calling this before
		// initialize fails on null.
		for(PMGraphThresholdData data: thresholdData){		
			// Matches the threshold's monitor type against the string form of the chart's monitor
			// type; entries for other types are skipped.
			if(data.getMonitorType().equals(pmGraphMonType.toString())){	
				// Only untimed ("1-UNT") thresholds are plotted; all other time periods are
				// ignored.
				if(data.getTimePeriod().equals("1-UNT")) {
					viewModel.addThresholdData(data, pmGraphMonType);
					// Each match appends ", <profile label> <profile name>", so two matching
					// entries add two profile names. The title only reaches the chart when
					// setGraphData runs.
					viewModel.setTitleText(viewModel.getTitleText()+","+" "+PerformanceUtil.getValueFromResource("performance.pmgraph.historical.profile.label")+" "+data.getProfileName());
				}
				
			} 
		}
		
	}
	
	/**
	 * Splits the mouse buttons: primary, or secondary with the shortcut key, pans; plain secondary
	 * zooms. Each filter consumes the events meant for the other handler, so a drag never both
	 * pans and zooms.
	 */
	public void setupZoom()
	{	
		//setup mouse interactions
		chart.setOnMouseMoved(new EventHandler<MouseEvent> () {
			@Override
			public void handle(final MouseEvent mouseEvent) {
				final double xStart = chart.getXAxis().getLocalToParentTransform().getTx();
				final double axisXRelativeMousePosition = mouseEvent.getX()-xStart;
			}
		});

		// The panner is created and filtered before start, so its first event already passes
		// through the filter.
		ChartPanManager panner = new ChartPanManager(chart);
		//use left mouse button (or right button with shortcut) for panning
		panner.setMouseFilter(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent mouseEvent) {				
				if (mouseEvent.getButton()==MouseButton.PRIMARY || 
						(mouseEvent.getButton()==MouseButton.SECONDARY && mouseEvent.isShortcutDown())) {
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
				if (mouseEvent.getButton()==MouseButton.SECONDARY && !mouseEvent.isShortcutDown()) {
					//let it through
				} else {
					//consume it so zooming does not use it
					mouseEvent.consume();
				}
			}

		});		

	}

	/**
	 * Sets the arranged data and the title on the chart and adds the tooltips.
	 */
	public void setGraphData()
	{    
		// The data is arranged before it is handed to the chart. addToolTips runs last because it
		// needs the series nodes and legend items that exist only once the chart holds the data.
		this.viewModel.arrangeChartData();
		this.chart.setData(viewModel.getGraphData());
		this.chart.setTitle(viewModel.getTitleText());	 
		addToolTips();   
	}

	@Override
	protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;
	}

	@Override
	protected URL getViewURL()  {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	public GraphHistoricalViewModel getViewModel() {
		return viewModel;
	}

	public XYChart<Number, Number> getChart() {
		return chart;
	}


	/**
	 * After this call chart is null, so setGraphData, addToolTips and setupZoom cannot be used
	 * again on this instance.
	 */
	@Override
	public void disconnect()
	{
		//dereference
		if(viewModel != null)
			viewModel.clear();

		// Clears the series while the chart reference is still held, so the chart lets go of the
		// model's data.
		if(chart != null)
			chart.getData().clear();

		chart = null;
		xAxis = null;
		yAxis = null;
		controlGraphPMTypeTabView = null;
		pmGraphMonType = null;
	}

	public void addToolTips() 
	{
		// Tooltip dates use single spacing, e.g. "MM-dd HH:mm", and read x as epoch milliseconds.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm"); 
		int i = 0;
		// Counted before any legend edits; the trimming below compares it with legend indices,
		// assuming one legend item per series, in series order.
		int seriesCount = chart.getData().size();
		// Every legend item node has the same parent legend, so the whole item list is restyled
		// once per item; repeating this only reapplies the same colours.
		for( final Node symbol : chart.lookupAll(".chart-legend-item")){
			Legend legend =(Legend)symbol.getParent();
			for( final Legend.LegendItem item : legend.getItems()){
				if("Valid Data".equals(item.getText()) || "Avg/Min/Max(Valid)".equals(item.getText())){
					item.getSymbol().setStyle("    -fx-background-color: #0000FF, transparent; ");
				}else if("Invalid Data".equals(item.getText()) || "Avg/Min/Max(Invalid)".equals(item.getText())){
					item.getSymbol().setStyle("    -fx-background-color: #FF0000, transparent; ");					
				}else if("Current Threshold".equals(item.getText())){
					item.getSymbol().setStyle("    -fx-background-color: #00FF00, transparent; ");
				}else if("Current Low Threshold".equals(item.getText())){
					item.getSymbol().setStyle("    -fx-background-color: #FF00FF, transparent; ");					
				}else if("Current High Threshold".equals(item.getText())){
					item.getSymbol().setStyle("    -fx-background-color: #00FF00, transparent; ");	
				}else if("Current Reading (Untimed)".equals(item.getText())){
					item.getSymbol().setStyle("    -fx-background-color: #FFA500, transparent; ");	
				}else if("Current BaseLine".equals(item.getText())){
					item.getSymbol().setStyle("    -fx-background-color: #000000, transparent; ");						
				}
			}		
		}	

		//i counts the threshold, reading and baseline series
		for( final XYChart.Series<Number, Number> s : chart.getData()){
			// Average lines are solid blue or red, threshold, reading and baseline lines are
			// dashed and counted in i, and the raw Valid/Invalid lines are made transparent so
			// only their points show.
			if("Avg/Min/Max(Valid)".equals(s.getName())){
				s.getNode().setStyle("-fx-stroke: #0000FF; ");
			}		
			else if("Avg/Min/Max(Invalid)".equals(s.getName()))
				s.getNode().setStyle("-fx-stroke: #FF0000; ");				
			else if("Current Threshold".equals(s.getName())){
				i++;
				s.getNode().setStyle("-fx-stroke-dash-array: 0 85 65 0; -fx-stroke: #00FF00;  ");
			}		
			else if("Current Low Threshold".equals(s.getName())){
				i++;
				s.getNode().setStyle("-fx-stroke-dash-array: 45 105 45 105; -fx-stroke: #FF00FF;");
			}		
			else if("Current High Threshold".equals(s.getName())){
				i++;
				s.getNode().setStyle("-fx-stroke-dash-array:0 95 55 0; -fx-stroke: #00FF00; ");
			}
			else if("Current Reading (Untimed)".equals(s.getName())){
				i++;
				s.getNode().setStyle("-fx-stroke-dash-array: 0 75 75 0; -fx-stroke: #FFA500; ");
			}else if("Current BaseLine".equals(s.getName())){
				i++;
				s.getNode().setStyle("-fx-stroke-dash-array: 75 75 75 75; -fx-stroke: #000000;  -fx-stroke-width: 3;  ");
			}
			else if("Valid Data".equals(s.getName()) )
				s.getNode().setStyle("-fx-stroke: transparent; ");
			else if("Invalid Data".equals(s.getName()))
				s.getNode().setStyle("-fx-stroke: transparent; ");

			// Point symbols follow their series colour, except threshold, reading and baseline
			// points, which are hidden. Every point gets a tooltip: a y of -12.5 with unit "dBm"
			// ends in "-12.5dBm".
			for( final XYChart.Data<Number, Number> d : s.getData()){    				
				if("Valid Data".equals(s.getName()) || "Avg/Min/Max(Valid)".equals(s.getName()))
					d.getNode().setStyle("-fx-background-color: #0000FF ;");
				else if("Invalid Data".equals(s.getName()) || "Avg/Min/Max(Invalid)".equals(s.getName()))
					d.getNode().setStyle("-fx-background-color: #FF0000 ;");
				else if("Current Threshold".equals(s.getName()))
					d.getNode().setStyle("    -fx-background-color: transparent, transparent;");
				else if("Current Low Threshold".equals(s.getName()))
					d.getNode().setStyle("    -fx-background-color: transparent, transparent;");
				else if("Current High Threshold".equals(s.getName()))
					d.getNode().setStyle("    -fx-background-color: transparent, transparent;");
				else if("Current Reading (Untimed)".equals(s.getName()))
					d.getNode().setStyle("    -fx-background-color: transparent, transparent;");	
				else if("Current BaseLine".equals(s.getName()))
					d.getNode().setStyle("    -fx-background-color: transparent, transparent;");										
				// Resource texts are joined with the formatted date and value, with a space only
				// after each label.
				Tooltip.install(d.getNode(), new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.historical.tooltip.datetime")+" "+
						formatter.format(new Date(d.getXValue().longValue()))+PerformanceUtil.getValueFromResource("performance.pmgraph.historical.tooltip.power")+" "+
						d.getYValue().doubleValue()+pmGraphMonType.getPower()));
			}

		}	
		//keep only two legend items after the threshold ones and relabel them
		if((seriesCount -i ) > 2){
			// Example: 7 series with i = 3 gives 7 - 3 = 4 > 2, so indices 6 and 5 are removed and
			// 0..4 stay. Removing from the top keeps the lower indices valid. Items i and i+1 are
			// taken as the first two uncounted series, so the counted series must come first.
			for(int j = seriesCount-1 ; j >= i+2; j--){
				Legend legend =(Legend)chart.lookup(".chart-legend");						
				legend.getItems().remove(j);
			}

			Legend legend =(Legend)chart.lookup(".chart-legend");
			// These two surviving items are renamed and recoloured whatever their original series
			// was.
			Legend.LegendItem avgMinMaxValid = legend.getItems().get(i);
			Legend.LegendItem avgMinMaxInvalid = legend.getItems().get(i+1);
			avgMinMaxValid.setText("Avg/Min/Max(Valid)");
			avgMinMaxInvalid.setText("Avg/Min/Max(Invalid)");
			avgMinMaxValid.getSymbol().setStyle("-fx-background-color: #0000FF ;");
			avgMinMaxInvalid.getSymbol().setStyle("-fx-background-color: #FF0000 ;");
		}
		// Runs after the data-driven styling; it relies on the title and tick nodes already being
		// in the chart.
		updateGraphFormat(chart);
	}
	
	/**
	 * Applies styling to the chart axes, title, tick marks and plot background.
	 * @param chart
	 */
	private void updateGraphFormat(LineChart<Number, Number> chart) {		
		//changing the fill color of y axis labels
		chart.getYAxis().setStyle("-fx-tick-label-fill: #000000; -fx-border-color: transparent black transparent transparent;"
				+ " -fx-border-width: 0.7px;");
		//changing the fill color of X axis labels
		chart.getXAxis().setStyle("-fx-tick-label-fill: #000000;");
				
		//setting title style
		Label node = (Label) chart.lookup(".chart-title");
		// The chart title is looked up as a Label; wrapping keeps a long title with several
		// appended profile names inside the chart width.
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
			((Region) symbol).setStyle("    -fx-border-color: black; -fx-border-style: solid;"
					+ "-fx-border-width: 0.7px; -fx-border-insets: 0 0 0 1;");		
	}

	public GraphPMTypeTabViewControl getControlGraphPMTypeTabView() {
		return controlGraphPMTypeTabView;
	}	
}
