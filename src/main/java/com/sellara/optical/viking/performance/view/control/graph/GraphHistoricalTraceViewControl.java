/*
 * Builds a historical line chart of PM values for one trace and shows it only on request.
 * initializeTraceGraph turns each monitor type's valid base values into one series whose X is the
 * bin time in epoch milliseconds, and records the earliest and latest plotted time. It then adds
 * flat two-point lines for the untimed values, and setThresholdData adds more for thresholds.
 * Every line goes through addLevel, which needs those times, so initializeTraceGraph must run
 * before setThresholdData. Lines build up in graphData and reach the chart only when setGraphData
 * runs, which also installs the tooltips.
 */
package com.sellara.optical.viking.performance.view.control.graph;

import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.performance.common.PMGraphFacilityDisplay;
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

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;

/**
 * The historical graph of a trace: the 15-minute values of each monitor type of the trace as a
 * line of its own, with the untimed and baseline values and the untimed thresholds of each as
 * horizontal lines.
 */
public class GraphHistoricalTraceViewControl extends PerformanceAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/graph/GraphHistoricalTraceView.fxml";
    /**
     * Time period that setThresholdData requires of a threshold; thresholds with any other period
     * are skipped.
     */
    private static final String UNTIMED = "1-UNT";
    /**
     * Time period of the entry whose untimed value is added to a threshold of the same monitor
     * type.
     */
    private static final String BASELINE = "BASLN";

    @FXML
    private LineChart<Number, Number> chart;

    @FXML
    private StableTicksXAxis xAxis;

    @FXML
    private StableTicksYAxis yAxis;

    /**
     * Holds every series built here; setGraphData hands this same list to the chart.
     */
    private final ObservableList<XYChart.Series<Number, Number>> graphData = FXCollections.observableArrayList();
    /**
     * Parses bin times into epoch milliseconds; the pattern must match the text of getDateTime, or
     * the bin lands at time 0.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private String titleText;
    /**
     * NaN means no bin has been plotted yet; addLevel draws nothing until both times are set.
     */
    private double firstTime = Double.NaN;
    private double lastTime = Double.NaN;

    public GraphHistoricalTraceViewControl() throws IOException {
    }

    public void initializeTraceGraph(GraphPMTypeTabViewControl controlGraphPMTypeTabView,
            Map<PmGraphMonType, List<PMGraphHistoricalData>> historyDataMap,
            Map<PmGraphMonType, List<PMGraphHistoricalData>> historyDataMapUntimedBaseline, PMGraphFacilityDisplay fac,
            String graphType, String displayType, String traceType) {
        titleText = traceType + " " + fac;
        String unit = "";
        // Each monitor type gets one series named after its key, filled with base values only.
        for (Map.Entry<PmGraphMonType, List<PMGraphHistoricalData>> monitor : historyDataMap.entrySet()) {
            XYChart.Series<Number, Number> series = new XYChart.Series<>();
            series.setName(monitor.getKey().toString());
            for (PMGraphHistoricalData bin : monitor.getValue()) {
                // Null bins, bins whose base value is not valid and bins with a null base are left
                // out of the series and out of the time span.
                if (bin != null && bin.isBaseValueValid() && bin.getBase() != null) {
                    double time = time(bin.getDateTime());
                    series.getData().add(new XYChart.Data<>(time, bin.getBase()));
                    // The NaN test must come first, because Math.min and Math.max return NaN when
                    // either argument is NaN; the span would then never leave NaN.
                    firstTime = Double.isNaN(firstTime) ? time : Math.min(firstTime, time);
                    lastTime = Double.isNaN(lastTime) ? time : Math.max(lastTime, time);
                }
            }
            // The series is added even when no bin passed the check, so the monitor type still
            // gets a legend entry.
            graphData.add(series);
            // The Y label ends up as that of the last monitor type iterated, and stays empty when
            // the map is empty; a label L with power P reads "L(P)".
            unit = monitor.getKey().getyAxisLabel() + "(" + monitor.getKey().getPower() + ")";
        }
        // Runs after the base loop because addLevel needs the time span; each valid untimed value
        // becomes a flat line named "monitor period", for example "X BASLN".
        for (Map.Entry<PmGraphMonType, List<PMGraphHistoricalData>> monitor : historyDataMapUntimedBaseline.entrySet()) {
            for (PMGraphHistoricalData value : monitor.getValue()) {
                if (value != null && value.isUntimedValid()) {
                    addLevel(monitor.getKey() + " " + value.getTimePeriod(), value.getUntimedValue());
                }
            }
        }
        xAxis.setLabel(PerformanceUtil.getValueFromResource("performance.pmgraph.historical.xaxis.label") + " (MM-dd HH:mm)");
        yAxis.setLabel(unit);
        // X values are epoch milliseconds, so ticks are written as dates.
        xAxis.setAxisTickFormatter(new FixedFormatTickFormatter(new SimpleDateFormat("MM-dd  HH:mm")));
        chart.setHorizontalZeroLineVisible(false);
        setupZoom();
    }

    /**
     * Adds the untimed thresholds of the monitor types of the trace; a threshold counts from the
     * baseline of its monitor type when there is one.
     */
    public void setThresholdData(List<PMGraphThresholdData> thresholdData,
            Map<PmGraphMonType, List<PMGraphHistoricalData>> historyDataMapUntimedBaseline) {
        // Only untimed thresholds with a real value are drawn; NaN marks a threshold with no
        // value.
        for (PMGraphThresholdData threshold : thresholdData) {
            if (!UNTIMED.equals(threshold.getTimePeriod()) || Double.isNaN(threshold.getThresholdValue())) {
                continue;
            }
            for (Map.Entry<PmGraphMonType, List<PMGraphHistoricalData>> monitor : historyDataMapUntimedBaseline.entrySet()) {
                // Monitor types are matched by text, so the key's toString must equal the
                // threshold's monitor type exactly.
                if (monitor.getKey().toString().equals(threshold.getMonitorType())) {
                    double level = threshold.getThresholdValue();
                    for (PMGraphHistoricalData value : monitor.getValue()) {
                        if (value != null && BASELINE.equals(value.getTimePeriod()) && value.isUntimedValid()) {
                            // The threshold is taken relative to the baseline: a threshold of 5
                            // with a baseline of -20 is drawn at -15; with several baseline
                            // entries, all of them are summed.
                            level += value.getUntimedValue();
                        }
                    }
                    addLevel(threshold.getMonitorType() + " " + PerformanceUtil.getValueFromResource(
                            "performance.pmgraph.historical.profile.label") + " " + threshold.getProfileName(), level);
                }
            }
        }
    }

    /** A horizontal line across the time of the graph. */
    private void addLevel(String name, double level) {
        // With no plotted bin there is no time span to draw across, so the line is dropped.
        if (Double.isNaN(firstTime)) {
            return;
        }
        XYChart.Series<Number, Number> series = new XYChart.Series<>();
        series.setName(name);
        // Two points, at the first and last plotted times, give a flat line across the whole
        // trace.
        series.getData().add(new XYChart.Data<>(firstTime, level));
        series.getData().add(new XYChart.Data<>(lastTime, level));
        graphData.add(series);
    }

    /**
     * Returns the bin time in epoch milliseconds; a parse failure is logged and gives 0.
     */
    private double time(String dateTime) {
        try {
            return dateFormat.parse(dateTime).getTime();
        } catch (ParseException e) {
            Context.logError(e);
            return 0;
        }
    }

    private void setupZoom() {
        ChartPanManager panner = new ChartPanManager(chart);
        // The pan filter consumes every event except a primary click and a shortcut plus secondary
        // click, and the library does not pan on a consumed event.
        panner.setMouseFilter(mouseEvent -> {
            if (!(mouseEvent.getButton() == MouseButton.PRIMARY
                    || (mouseEvent.getButton() == MouseButton.SECONDARY && mouseEvent.isShortcutDown()))) {
                mouseEvent.consume();
            }
        });
        panner.start();
        // Zoom takes only a secondary click without the shortcut key, so the two filters split the
        // secondary button: with the shortcut it pans, without it it zooms.
        JFXChartUtil.setupZooming(chart, mouseEvent -> {
            if (mouseEvent.getButton() != MouseButton.SECONDARY || mouseEvent.isShortcutDown()) {
                mouseEvent.consume();
            }
        });
    }

    /** Puts the lines on the chart. */
    public void setGraphData() {
        // The chart gets the graphData list itself, so later changes to that list, such as the
        // clear in disconnect, also change the chart.
        chart.setData(graphData);
        chart.setTitle(titleText);
        // Runs after the data is set, because point nodes exist only once their series are on the
        // chart.
        addToolTipsForTrace();
    }

    /** Each point tells its line, time and value. */
    public void addToolTipsForTrace() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        // Iterates over a copy of the chart's series list.
        for (XYChart.Series<Number, Number> series : new ArrayList<>(chart.getData())) {
            for (XYChart.Data<Number, Number> point : series.getData()) {
                // Points that have no node, such as when the chart draws no symbols, get no
                // tooltip.
                if (point.getNode() != null) {
                    // The X value is epoch milliseconds, so it prints as a date; the tooltip holds
                    // the line name, the time and the value.
                    Tooltip.install(point.getNode(), new Tooltip(series.getName() + "\n"
                            + format.format(point.getXValue().longValue()) + "\n" + point.getYValue()));
                }
            }
        }
    }

    public LineChart<Number, Number> getChart() {
        return chart;
    }

    @Override
    protected ResourceBundle getResources() {
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // Empties the lines; after setGraphData this also empties the chart, since the chart
        // shares the list.
        graphData.clear();
    }
}
