package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.tnui.app.otdr_viewer.common.OtdrData;

import org.jfree.data.xy.XYSeries;

/**
 * One trace of the OTDR chart: the data read from its SOR file and the series drawn from it. The
 * series is keyed by the trace name.
 */
public class ChartData {

    private final OtdrData otdrData;

    private final XYSeries series;

    /**
     * Both are kept as given; the series should already hold the points of otdrData.
     */
    public ChartData(OtdrData otdrData, XYSeries series) {
        this.otdrData = otdrData;
        this.series = series;
    }

    public OtdrData getOtdrData() {
        return otdrData;
    }

    public XYSeries getSeries() {
        return series;
    }

    public String getTraceName() {
        return otdrData.getTraceName();
    }

    /**
     * Renames the trace, in its data and in the chart.
     */
    public void setTraceName(String traceName) {
        otdrData.setTraceName(traceName);
        // The series key must follow the name: the chart finds traces by name and the dataset
        // looks series up by key.
        series.setKey(traceName);
    }
}
