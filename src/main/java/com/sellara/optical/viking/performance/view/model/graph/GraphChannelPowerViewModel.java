/*
 * Turns a list of channel readings into chart series, one two-point series per channel at its
 * wavelength, and counts the channels and those in use. addAllChannelData draws every channel and
 * addInUseChannelData only those in use; both recount first, so the counts cover the whole list
 * given. Bars are appended to graphData, so bars from earlier calls remain until clear is called.
 */
package com.sellara.optical.viking.performance.view.model.graph;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphHistoricalData;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.chart.XYChart;

/**
 * The channel power chart of a channel monitor: one bar per channel at its wavelength, drawn from
 * below the lowest channel power up to its power, named Valid Data or Invalid Data after the
 * validity of the reading; with the count of channels and of channels in use.
 */
public class GraphChannelPowerViewModel {

    private static final String VALID = "Valid Data";
    private static final String INVALID = "Invalid Data";

    private final ObservableList<XYChart.Series<Number, Number>> graphData = FXCollections.observableArrayList();
    private int totalChannelCount;
    private int inuseChannelCount;

    public ObservableList<XYChart.Series<Number, Number>> getGraphData() {
        return graphData;
    }

    public int getTotalChannelCount() {
        return totalChannelCount;
    }

    public int getInuseChannelCount() {
        return inuseChannelCount;
    }

    private static boolean isInUse(PMGraphHistoricalData channel) {
        String status = channel.getChannelStatus();
        // Dashes and underscores are stripped and case is ignored, so "IN-USE", "in_use" and
        // "InUse" all count; a null status counts as not in use.
        return status != null && "INUSE".equalsIgnoreCase(status.replace("-", "").replace("_", ""));
    }

    /**
     * The total is the size of the whole list, even when only the in-use channels are drawn.
     */
    private void count(List<PMGraphHistoricalData> channels) {
        totalChannelCount = channels.size();
        inuseChannelCount = 0;
        for (PMGraphHistoricalData channel : channels) {
            if (isInUse(channel)) {
                inuseChannelCount++;
            }
        }
    }

    private void addBar(PMGraphHistoricalData channel) {
        // The wavelength text taken from the AID must parse as a number; otherwise parseDouble
        // throws and the remaining channels are not drawn.
        double wavelength = Double.parseDouble(PerformanceUtil.getWavelengthFromAid(channel.getWavelengthAID()));
        XYChart.Series<Number, Number> bar = new XYChart.Series<>();
        bar.setName(channel.isUntimedValid() ? VALID : INVALID);
        // The lower point sits one below the shared PMGraphHistoricalData.minValue, so every bar
        // starts under the lowest reading; e.g. with a minimum of -30, a bar runs from -31 up to
        // the channel's untimed value.
        bar.getData().add(new XYChart.Data<>(wavelength, PMGraphHistoricalData.minValue - 1));
        bar.getData().add(new XYChart.Data<>(wavelength, channel.getUntimedValue()));
        graphData.add(bar);
    }

    public void addAllChannelData(List<PMGraphHistoricalData> channels) {
        count(channels);
        for (PMGraphHistoricalData channel : channels) {
            addBar(channel);
        }
    }

    public void addInUseChannelData(List<PMGraphHistoricalData> channels) {
        count(channels);
        for (PMGraphHistoricalData channel : channels) {
            if (isInUse(channel)) {
                addBar(channel);
            }
        }
    }

    public void clear() {
        graphData.clear();
    }
}
