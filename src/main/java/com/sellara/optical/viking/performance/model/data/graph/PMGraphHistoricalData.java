package com.sellara.optical.viking.performance.model.data.graph;

/**
 * One point of a PM graph: a 15-minute bin of a monitor type (its value and the min, max and
 * average of its trend), or the untimed value of one channel. The baseline and untimed values of
 * the last historical retrieval are kept for the whole graph.
 */
public class PMGraphHistoricalData {

    /**
     * These are static, so they are shared by every point of every graph, and each historical
     * retrieval overwrites them.
     */
    public static Double baselineValue_History;
    public static boolean baselineValid_History;
    public static Double untimedValue_History;
    public static boolean untimedValid_History;
    /** The lowest channel value of the last channel power retrieval. */
    public static double minValue;

    private final String timePeriod;
    private final String dateTime;
    /**
     * Base, min, max and avg are null until set.
     */
    private Double base;
    private boolean baseValueValid;
    private Double min;
    private Double max;
    private Double avg;
    /**
     * True until set otherwise, unlike the other flags, which start false.
     */
    private boolean trendValuesValid = true;
    /**
     * A primitive, so it is 0.0 when never set. Check untimedValid before using it.
     */
    private double untimedValue;
    private boolean untimedValid;
    private String wavelengthAID;
    private String channelStatus;

    public PMGraphHistoricalData(String timePeriod, String dateTime) {
        this.timePeriod = timePeriod;
        this.dateTime = dateTime;
    }

    /**
     * Keeps the lowest value passed so far, and never raises minValue.
     */
    public static void setMinValue(double value) {
        minValue = Math.min(minValue, value);
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public String getDateTime() {
        return dateTime;
    }

    public Double getBase() {
        return base;
    }

    public void setBase(Double base) {
        this.base = base;
    }

    public boolean isBaseValueValid() {
        return baseValueValid;
    }

    public void setBaseValueValid(boolean baseValueValid) {
        this.baseValueValid = baseValueValid;
    }

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public Double getAvg() {
        return avg;
    }

    public void setAvg(Double avg) {
        this.avg = avg;
    }

    public boolean isTrendValuesValid() {
        return trendValuesValid;
    }

    public void setTrendValuesValid(boolean trendValuesValid) {
        this.trendValuesValid = trendValuesValid;
    }

    public double getUntimedValue() {
        return untimedValue;
    }

    public void setUntimedValue(double untimedValue) {
        this.untimedValue = untimedValue;
    }

    public boolean isUntimedValid() {
        return untimedValid;
    }

    public void setUntimedValid(boolean untimedValid) {
        this.untimedValid = untimedValid;
    }

    /** The AID of the channel the value was read on. */
    public String getWavelengthAID() {
        return wavelengthAID;
    }

    public void setWavelengthAID(String wavelengthAID) {
        this.wavelengthAID = wavelengthAID;
    }

    public String getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(String channelStatus) {
        this.channelStatus = channelStatus;
    }
}
