/*
 * Draws an optical power spectrum as a JavaFX line chart from historical monitoring data, with
 * chart, axes and styling loaded from an FXML view. initialize stores the display type and
 * monitoring type, fills a fresh view model, binds its series to the chart, and then adds
 * tooltips, colours and pan and zoom handling. The display type string decides whether tooltips
 * and x axis ticks show the raw frequency or a wavelength computed from it. disconnect clears the
 * view model built by the last initialize.
 */
package com.sellara.optical.viking.performance.view.control.graph;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphHistoricalData;
import com.sellara.optical.viking.performance.model.selfdescription.pmgraph.PmGraphMonType;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.graph.zoom.AxisTickFormatter;
import com.sellara.optical.viking.performance.view.control.graph.zoom.ChartPanManager;
import com.sellara.optical.viking.performance.view.control.graph.zoom.JFXChartUtil;
import com.sellara.optical.viking.performance.view.control.graph.zoom.StableTicksXAxis;
import com.sellara.optical.viking.performance.view.control.graph.zoom.StableTicksYAxis;
import com.sellara.optical.viking.performance.view.model.graph.GraphOpticalPowerSpectrumViewModel;
import com.jalnovel.optical.equipment.FacilityI;
import com.sun.javafx.charts.Legend;

import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;
import java.util.Locale;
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

public class GraphOpticalPowerSpectrumViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI {
	private GraphOpticalPowerSpectrumViewModel viewModel;
	@FXML
	private ResourceBundle resources;

	@FXML
	private URL location;

	@FXML
	private LineChart<Number, Number> chart;

	@FXML
	private StableTicksXAxis xAxis;

	@FXML
	private StableTicksYAxis yAxis;

	/**
	 * Compared against "Ascending frequency" and "Descending frequency"; any other value still
	 * gets wavelength tooltips but keeps the default axis tick labels.
	 */
	private String displayType;

	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/graph/GraphOpticalPowerSpectrumView.fxml";

	private PmGraphMonType pmGraphMonType;

	public GraphOpticalPowerSpectrumViewControl() throws IOException {
	}

	/**
	 * The two fields must be set before setDataSource, because addToolTips reads displayType and
	 * pmGraphMonType while it builds tooltip text.
	 */
	void initialize(final List<PMGraphHistoricalData> historyData, FacilityI fac, final String graphType, String displayType, PmGraphMonType pmGraphMonType) {
		this.pmGraphMonType = pmGraphMonType;
		this.displayType = displayType;
		viewModel = new GraphOpticalPowerSpectrumViewModel();
		viewModel.addHistoryData(historyData, displayType);
		setDataSource(fac,pmGraphMonType);
		// Only this display type gets the wavelength tick formatter, so the x axis ticks stay as
		// plain frequencies for every other value.
		if("Descending frequency".equals(displayType)) {
			DecimalFormat dFormat = new DecimalFormat("####.00");
			((StableTicksXAxis) chart.getXAxis()).setAxisTickFormatter(new WavelengthFormatTickFormatter(dFormat));
		}
		chart.setHorizontalZeroLineVisible(false);
		setupZoom();
	}


	public void setupZoom() {
		chart.setOnMouseMoved(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
				double xStart = chart.getXAxis().getLocalToParentTransform().getTx();
				double axisXRelativeMousePosition = mouseEvent.getX() - xStart;
			}
		});
		ChartPanManager panner = new ChartPanManager(chart);
		panner.setMouseFilter(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
				// Lets the primary button through, and the secondary button only with the shortcut
				// key held; every other press is consumed before the panner sees it.
				if (mouseEvent.getButton() != MouseButton.PRIMARY && !(mouseEvent.getButton() == MouseButton.SECONDARY && mouseEvent.isShortcutDown())) {
					mouseEvent.consume();
				}
			}
		});
		panner.start();
		JFXChartUtil.setupZooming(chart, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
				// The complement on the secondary button: only a secondary press without the
				// shortcut key reaches zooming, so a shortcut with secondary press goes to the
				// panner instead.
				if (mouseEvent.getButton() != MouseButton.SECONDARY || mouseEvent.isShortcutDown())
					mouseEvent.consume();
			}
		});
	}

	/**
	 * The chart data must be set before addToolTips, which walks the series and point nodes that
	 * exist on the chart at that moment.
	 */
	private void setDataSource(FacilityI fac, PmGraphMonType pmGraphMonType) {
		chart.setData(viewModel.getGraphData());
		chart.setTitle(PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.title") + " " + fac.getAID());
		xAxis.setLabel(PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.xaxis.label"));
		// The label takes the form "label(unit)", with no space before the bracket.
		yAxis.setLabel(pmGraphMonType.getyAxisLabel() + "(" + pmGraphMonType.getPower() + ")");
		addToolTips();
	}

	@Override
	protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;
	}

	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	public GraphOpticalPowerSpectrumViewModel getViewModel() {
		return viewModel;
	}

	public XYChart<Number, Number> getChart() {
		return chart;
	}

	@Override
	public void disconnect() {
		if (viewModel != null) {
			viewModel.clear();
		}

	}

	/**
	 * The series names "Valid Data" and "Invalid Data" decide the blue and red line and legend
	 * colours; series with other names keep their default style.
	 */
	public void addToolTips() {
		for (javafx.scene.chart.XYChart.Series<Number, Number> s : chart.getData()) {
			if ("Valid Data".equals(s.getName())) {
				s.getNode().setStyle("-fx-stroke: #0000FF; ");
			} else if ("Invalid Data".equals(s.getName())) {
				s.getNode().setStyle("-fx-stroke: #FF0000; ");
			}
			for (XYChart.Data<Number, Number> d : s.getData()) {
				// Both background layers of every point symbol are made transparent, so no markers
				// are drawn, but each node still holds its tooltip.
				d.getNode().setStyle("-fx-background-color: transparent, transparent;");
				if ("Ascending frequency".equals(displayType)) {
					Tooltip.install(d.getNode(), new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency") + " " + d.getXValue() + " "
							+ PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency.power") + " " + d.getYValue().doubleValue() + " " + pmGraphMonType.getPower()));
				} else {
					// For any display type other than ascending, the tooltip value is converted to
					// a wavelength by the view model's static method, not by the inner formatter
					// class.
					Tooltip.install(d.getNode(), new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency") + " " + GraphOpticalPowerSpectrumViewModel.calculateWavelengthUsingFreq(d.getXValue().doubleValue()) + " "
							+ PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency.power") + " " + d.getYValue().doubleValue() + " " + pmGraphMonType.getPower()));
				}

			}
		}
		for (Node symbol : chart.lookupAll(".chart-legend-item")) {
			// Each legend item found is cast through its parent to the JavaFX Legend so that its
			// items and symbols can be recoloured.
			for (Legend.LegendItem item : ((Legend) symbol.getParent()).getItems()) {
				if ("Valid Data".equals(item.getText())) {
					item.getSymbol().setStyle("    -fx-background-color: #0000FF, transparent; ");
				} else if ("Invalid Data".equals(item.getText())) {
					item.getSymbol().setStyle("    -fx-background-color: #FF0000, transparent; ");
				}
			}

		}
		updateGraphFormat(chart);
	}

	/** Shows the frequency values of the axis as wavelengths. */
	class WavelengthFormatTickFormatter implements AxisTickFormatter {
		private final Format format;

		public WavelengthFormatTickFormatter(Format format) {
			this.format = format;
		}

		@Override
		public void setRange(double low, double high, double tickSpacing) {
		}

		@Override
		public String format(Number value) {
			// The tick value is cast to Double, so the axis must pass Double values here.
			return format.format(calculateWavelengthUsingFreq((Double) value));
		}

		final double calculateWavelengthUsingFreq(Double frequency) {
			// Example: 193.1 gives 300000 / 193.1 = 1553.5992..., which is rounded to 1553.60 and
			// then shown as "1553.60" by the "####.00" format.
			Double wavelength = 300000 / frequency;
			// Rounding goes through String.format with Locale.ROOT, so the decimal mark is
			// always a point that new Double can parse.
			Double wavelengthFormatted = new Double(String.format(Locale.ROOT, "%.2f", wavelength));
			return wavelengthFormatted;
		}
	}

	/**
	 * Styling goes onto nodes found by CSS lookup, so it only affects nodes present in the scene
	 * graph when this runs.
	 */
	private void updateGraphFormat(LineChart<Number, Number> chart) {
		chart.getYAxis().setStyle("-fx-tick-label-fill: #000000; -fx-border-color: transparent black transparent transparent; -fx-border-width: 0.7px;");
		chart.getXAxis().setStyle("-fx-tick-label-fill: #000000;");
		// The title node is cast to Label so that long titles, which include the facility AID, can
		// wrap.
		Label node = (Label) chart.lookup(".chart-title");
		node.setStyle("-fx-font-size: 0.9em");
		node.setWrapText(true);
		for (Node symbol : chart.lookupAll(".axis-minor-tick-mark")) {
			((Path) symbol).setStyle("-fx-stroke: #050500;");
		}
		for (Node symbol : chart.lookupAll(".axis-tick-mark")) {
			((Path) symbol).setStyle("-fx-stroke: black;");
		}
		for (Node symbol : chart.lookupAll(".chart-plot-background ")) {
			((Region) symbol).setStyle("    -fx-border-color: black; -fx-border-style: solid;-fx-border-width: 0.7px; -fx-border-insets: 0 0 0 1;");
		}
	}

}
