package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.tnui.app.otdr_viewer.common.KeyEvent;
import com.sellara.tnui.app.otdr_viewer.common.KeyEventsBlock;
import com.sellara.tnui.app.otdr_viewer.common.OtdrData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.ui.Layer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * The OTDR chart: one line per trace (power in dB against distance in metres, from the data points
 * of its SOR file), the trace of the selected tab drawn on top with its key events marked by
 * vertical lines.
 */
public class JFreeChartPanel {

    private static final Color EVENT_LINE_COLOR = Color.RED;

    /** Whether the key event lines are hidden. */
    public boolean disableEventLine = false;

    /**
     * moveSeriesToTopForTab keeps the selected trace last in this collection.
     */
    private final XYSeriesCollection dataset = new XYSeriesCollection();

    /**
     * Holds one entry per series in dataset, in add order, while the order in dataset changes with
     * the selection.
     */
    private final List<ChartData> dataList = new ArrayList<ChartData>();

    private final JFreeChart chart;

    private final ChartPanel chartPanel;

    /** The trace drawn on top (that of the selected tab); null when there is none. */
    private ChartData topTrace;

    public JFreeChartPanel() {
        chart = ChartFactory.createXYLineChart(null, "Distance (m)", "Power (dB)", dataset, PlotOrientation.VERTICAL,
                true, true, false);
        chartPanel = new ChartPanel(chart);
        // The mouse wheel zooms the chart.
        chartPanel.setMouseWheelEnabled(true);
    }

    /**
     * @return the panel that shows the chart
     */
    public JPanel getChartPanel() {
        return chartPanel;
    }

    /**
     * @return the panel that shows the chart, zoomable
     */
    public ChartPanel retrieveChartPanel() {
        return chartPanel;
    }

    /**
     * Draws a trace (a trace of the same name is replaced) and puts it on top.
     */
    public void addTrace(OtdrData otdrData) {
        if (otdrData == null) {
            return;
        }
        // Removing first keeps each name to one trace, so find and the series keys each match at
        // most one.
        removeTrace(otdrData.getTraceName());
        // Not sorted and duplicate distances allowed, so the points keep the file's order.
        XYSeries series = new XYSeries(otdrData.getTraceName(), false, true);
        double[][] points = otdrData.getDataPoints();
        if (points != null) {
            for (double[] point : points) {
                // Null points and points with fewer than two values (distance, level) are skipped.
                if (point != null && point.length >= 2) {
                    // false holds back the change event; one event is fired after the loop instead
                    // of one per point.
                    series.add(point[0], point[1], false);
                }
            }
        }
        series.fireSeriesChanged();
        ChartData data = new ChartData(otdrData, series);
        dataList.add(data);
        dataset.addSeries(series);
        // A new trace goes on top, and its event lines replace those of the previous top trace.
        moveSeriesToTopForTab(otdrData.getTraceName());
    }

    /**
     * Removes the trace from the chart.
     */
    public void removeTrace(OtdrData otdrData) {
        if (otdrData != null) {
            removeTrace(otdrData.getTraceName());
        }
    }

    /**
     * Removes the trace of that name from the chart.
     */
    public void removeTrace(String traceName) {
        ChartData data = find(traceName);
        if (data == null) {
            return;
        }
        dataList.remove(data);
        dataset.removeSeries(data.getSeries());
        // Removing the top trace clears its event lines. No other trace goes on top until
        // moveSeriesToTopForTab is called.
        if (data == topTrace) {
            topTrace = null;
            displayEventLines(null, true);
        }
    }

    /**
     * @return the traces drawn, in the order they were added
     */
    public List<ChartData> getDataList() {
        // The live list, not a copy; adding or removing here does not change the dataset.
        return dataList;
    }

    /**
     * Draws the trace of the tab last (on top) and marks its key events.
     */
    public void moveSeriesToTopForTab(String traceName) {
        ChartData data = find(traceName);
        if (data == null) {
            return;
        }
        // The series is removed and added again only when it is not already last, which saves a
        // dataset change.
        if (dataset.getSeriesIndex(data.getSeries().getKey()) != dataset.getSeriesCount() - 1) {
            dataset.removeSeries(data.getSeries());
            dataset.addSeries(data.getSeries());
        }
        topTrace = data;
        // Whether the lines show depends on disableEventLine at this moment.
        displayEventLines(data, disableEventLine);
    }

    /**
     * Marks the key events of the trace with vertical lines at their distances, or clears the marks.
     *
     * @param data the trace; null clears the marks
     * @param disable whether the marks are hidden
     */
    public void displayEventLines(ChartData data, boolean disable) {
        XYPlot plot = chart.getXYPlot();
        // Clears every domain marker on the plot, also any not added here.
        plot.clearDomainMarkers();
        if (disable || data == null) {
            return;
        }
        KeyEventsBlock block = data.getOtdrData().getEventsBlock();
        if (block == null || block.getKeyEvents() == null) {
            return;
        }
        for (KeyEvent event : block.getKeyEvents()) {
            if (event == null) {
                continue;
            }
            // The event distance is in metres, the same unit as the x values of the data points.
            ValueMarker marker = new ValueMarker(event.getEventDistance(), EVENT_LINE_COLOR, new BasicStroke(1.0f));
            marker.setLabel(String.valueOf(event.getEventNumber()));
            plot.addDomainMarker(marker, Layer.FOREGROUND);
        }
    }

    /**
     * @return the key events of the trace on top, for the event dialog
     */
    public OtdrEventDialogueModel getEventModel() {
        // With no trace on top the model has no events.
        return new OtdrEventDialogueModel(topTrace == null ? null : topTrace.getOtdrData());
    }

    private ChartData find(String traceName) {
        if (traceName == null) {
            return null;
        }
        for (ChartData data : dataList) {
            // The first match wins; addTrace keeps names unique.
            if (traceName.equals(data.getTraceName())) {
                return data;
            }
        }
        return null;
    }
}
