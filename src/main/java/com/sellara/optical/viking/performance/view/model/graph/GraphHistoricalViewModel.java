package com.sellara.optical.viking.performance.view.model.graph;

import com.sellara.optical.viking.performance.model.data.graph.PMGraphHistoricalData;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphThresholdData;
import com.sellara.optical.viking.performance.model.selfdescription.pmgraph.PmGraphMonType;
import com.sellara.optical.viking.performance.view.control.graph.GraphPMTypeTabViewControl;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.app.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.chart.XYChart;

/**
 * The historical chart of a monitor type: its 15-minute bins as points (snapshot) or as a min to
 * max bar through the average (trend), each Valid or Invalid, and the lines of the current
 * thresholds, the untimed reading and the baseline across the time range. The lines come first in
 * the chart data, then the bins.
 */
public class GraphHistoricalViewModel {

    private static final String VALID = "Valid Data";
    private static final String INVALID = "Invalid Data";
    private static final String TREND_VALID = "Avg/Min/Max(Valid)";
    private static final String TREND_INVALID = "Avg/Min/Max(Invalid)";

    private final ObservableList<XYChart.Series<Number, Number>> graphData = FXCollections.observableArrayList();
    private final List<XYChart.Series<Number, Number>> lines = new ArrayList<>();
    private final List<XYChart.Series<Number, Number>> bins = new ArrayList<>();
    /**
     * One formatter per view model, since SimpleDateFormat keeps state while parsing and must not
     * be shared between threads. Times are minute precision in the default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private boolean snapshot;
    /**
     * Start at the extremes so the first bin sets both bounds; firstTime > lastTime then means no
     * bins were seen. -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest positive
     * value.
     */
    private double firstTime = Double.MAX_VALUE;
    private double lastTime = -Double.MAX_VALUE;
    private String titleText;

    /**
     * @param snapshot whether the bins show their value, else their min, average and max
     * @param control the tab of the graph, whose chosen location and direction the title names
     */
    public void initialise(List<PMGraphHistoricalData> historyData, FacilityI facility, PmGraphMonType monitorType,
            boolean snapshot, GraphPMTypeTabViewControl control) {
        this.snapshot = snapshot;
        titleText = monitorType + " " + facility.getAID() + ", " + control.getComboLocation().getValue() + ", "
                + control.getComboDirection().getValue();
        // Reset so that a second initialise does not keep the range of earlier data.
        firstTime = Double.MAX_VALUE;
        lastTime = -Double.MAX_VALUE;
        for (PMGraphHistoricalData bin : historyData) {
            double time = time(bin.getDateTime());
            firstTime = Math.min(firstTime, time);
            lastTime = Math.max(lastTime, time);
        }
    }

    private double time(String dateTime) {
        try {
            // Milliseconds since the epoch are used as the x value.
            return dateFormat.parse(dateTime).getTime();
        } catch (ParseException | NullPointerException e) {
            Context.logError(e);
            // A missing or unparseable date counts as time 0 and so sets firstTime to 0.
            return 0;
        }
    }

    /** Adds the bins that have a value. */
    public void plotHistoryData(List<PMGraphHistoricalData> historyData) {
        XYChart.Series<Number, Number> valid = new XYChart.Series<>();
        XYChart.Series<Number, Number> invalid = new XYChart.Series<>();
        valid.setName(VALID);
        invalid.setName(INVALID);
        for (PMGraphHistoricalData bin : historyData) {
            double time = time(bin.getDateTime());
            // Snapshot bins need a base value and trend bins need both min and max; other bins are
            // skipped.
            if (snapshot && bin.getBase() != null) {
                (bin.isBaseValueValid() ? valid : invalid).getData().add(new XYChart.Data<>(time, bin.getBase()));
            } else if (!snapshot && bin.getMin() != null && bin.getMax() != null) {
                // Each trend bin is its own series of two or three points sharing one x (min,
                // average if present, max), so it draws as a vertical bar.
                XYChart.Series<Number, Number> bar = new XYChart.Series<>();
                bar.setName(bin.isTrendValuesValid() ? TREND_VALID : TREND_INVALID);
                bar.getData().add(new XYChart.Data<>(time, bin.getMin()));
                if (bin.getAvg() != null) {
                    bar.getData().add(new XYChart.Data<>(time, bin.getAvg()));
                }
                bar.getData().add(new XYChart.Data<>(time, bin.getMax()));
                bins.add(bar);
            }
        }
        // Both snapshot series are added even when empty. Bins accumulate across calls until
        // clear().
        if (snapshot) {
            bins.add(valid);
            bins.add(invalid);
        }
    }

    private void addLine(String name, double value) {
        XYChart.Series<Number, Number> line = new XYChart.Series<>();
        line.setName(name);
        // Two points at the ends of the time range give a horizontal line. With a single bin, both
        // points share one x.
        line.getData().add(new XYChart.Data<>(firstTime, value));
        line.getData().add(new XYChart.Data<>(lastTime, value));
        lines.add(line);
    }

    /** Adds the lines of the current untimed reading and of the baseline, when they are valid. */
    public void addOtherSeries() {
        // With no bins there is no range to span, so no lines are added.
        if (firstTime > lastTime) {
            return;
        }
        // These values are static and shared by every historical view model.
        if (PMGraphHistoricalData.untimedValid_History && PMGraphHistoricalData.untimedValue_History != null) {
            addLine("Current Reading (Untimed)", PMGraphHistoricalData.untimedValue_History);
        }
        if (PMGraphHistoricalData.baselineValid_History && PMGraphHistoricalData.baselineValue_History != null) {
            addLine("Current BaseLine", PMGraphHistoricalData.baselineValue_History);
        }
    }

    /** Adds the line of a threshold of the monitor type: low or high when its monitor type names it so. */
    public void addThresholdData(PMGraphThresholdData threshold, PmGraphMonType monitorType) {
        if (firstTime > lastTime) {
            return;
        }
        String type = threshold.getMonitorType().toUpperCase();
        // For example, OPR-LT or OPRLOW gives the low threshold and OPR-HT or OPRHIGH the high
        // one. A null monitor type throws.
        String name = type.endsWith("-LT") || type.endsWith("LOW") ? "Current Low Threshold"
                : type.endsWith("-HT") || type.endsWith("HIGH") ? "Current High Threshold" : "Current Threshold";
        addLine(name, threshold.getThresholdValue());
    }

    /** Puts the lines, then the bins, in the chart data. */
    public void arrangeChartData() {
        graphData.setAll(lines);
        graphData.addAll(bins);
    }

    public ObservableList<XYChart.Series<Number, Number>> getGraphData() {
        return graphData;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * Only the series are cleared; snapshot, the time range and the title stay until the next
     * initialise.
     */
    public void clear() {
        graphData.clear();
        lines.clear();
        bins.clear();
    }
}
