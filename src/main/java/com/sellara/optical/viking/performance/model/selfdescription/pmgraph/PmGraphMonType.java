package com.sellara.optical.viking.performance.model.selfdescription.pmgraph;

import com.jalnovel.common.selfdescription.util.SDRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A monitor type that can be graphed, as the self-description of the network element gives it
 * under {@code <graph type>/MONITOR_TYPES/<monitor type>/}: the axis label and unit of its values,
 * the value shown for an out-of-range reading, the min, max and average monitor types of its trend,
 * and the displays it offers.
 */
public class PmGraphMonType {

    private static final String SNAPSHOT = "Snapshot";
    private static final String TREND = "Trend";

    private final String name;
    private final String yAxisLabel;
    private final String power;
    private final float outOfRange;
    private final boolean calcValue;
    private final String minMonType;
    private final String maxMonType;
    private final String avgMonType;
    private final List<String> graph;

    public PmGraphMonType(SDRequest request, String path, String name) {
        this.name = name;
        // A missing or empty label falls back to the name of the monitor type.
        yAxisLabel = valueOr(request.getString(path + "Y_AXIS_LABEL"), name);
        // A missing unit is kept as an empty string, never null.
        power = valueOr(request.getString(path + "POWER"), "");
        Float oor = request.getFloat(path + "OUT_OF_RANGE");
        // A missing OUT_OF_RANGE reads as 0.
        outOfRange = oor == null ? 0f : oor;
        // A missing CALC_VALUE counts as false.
        calcValue = Boolean.TRUE.equals(request.getBoolean(path + "CALC_VALUE"));
        minMonType = request.getString(path + "MIN");
        maxMonType = request.getString(path + "MAX");
        avgMonType = request.getString(path + "AVG");
        List<String> displays = request.getListOfString(path + "GRAPH");
        // Without GRAPH, Snapshot is always offered and Trend only when MIN, MAX and AVG are all
        // given; this needs the three fields set above first.
        if (displays == null) {
            displays = new ArrayList<>();
            displays.add(SNAPSHOT);
            if (hasMinMaxAvg()) {
                displays.add(TREND);
            }
        }
        graph = displays;
    }

    private static String valueOr(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }

    public String getyAxisLabel() {
        return yAxisLabel;
    }

    /** The unit of the values. */
    public String getPower() {
        return power;
    }

    public float getOutOfRange() {
        return outOfRange;
    }

    /** Whether an out-of-range reading keeps a calculated value rather than the out-of-range level. */
    public boolean hasCalcValue() {
        return calcValue;
    }

    /**
     * One missing of the three is enough to rule out a trend.
     */
    public boolean hasMinMaxAvg() {
        return minMonType != null && maxMonType != null && avgMonType != null;
    }

    public String getMinMonType() {
        return minMonType;
    }

    public String getMaxMonType() {
        return maxMonType;
    }

    public String getAvgMonType() {
        return avgMonType;
    }

    /** The displays of the historical graph of this monitor type. */
    public List<String> getgraph() {
        return graph;
    }

    /** The TL1 name of the monitor type. */
    @Override
    public String toString() {
        return name;
    }
}
