package com.sellara.optical.viking.performance.view.control.graph.zoom;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Side;
import javafx.scene.chart.ValueAxis;

/**
 * A number axis whose ticks sit on round multiples of their spacing, so they stay put while the
 * graph is panned, and keep a readable spacing while it is zoomed.
 */
public class StableTicksAxis extends ValueAxis<Number> {

    private static final double[] SPACINGS = { 1.0, 2.0, 2.5, 5.0 };
    private static final int MINOR_TICKS = 5;

    private AxisTickFormatter axisTickFormatter;
    private final DecimalFormat defaultFormat = new DecimalFormat("0.######");
    private double tickSpacing = 1.0;

    public void setAxisTickFormatter(AxisTickFormatter axisTickFormatter) {
        this.axisTickFormatter = axisTickFormatter;
        invalidateRange();
        requestAxisLayout();
    }

    @Override
    protected Object autoRange(double minValue, double maxValue, double length, double labelSize) {
        if (minValue == maxValue) {
            minValue -= 1;
            maxValue += 1;
        }
        double padding = (maxValue - minValue) * 0.05;
        double low = minValue - padding;
        double high = maxValue + padding;
        return new double[] { low, high, spacing(low, high, length), calculateNewScale(length, low, high) };
    }

    @Override
    protected void setRange(Object range, boolean animate) {
        double[] values = (double[]) range;
        setLowerBound(values[0]);
        setUpperBound(values[1]);
        tickSpacing = values[2];
        currentLowerBound.set(values[0]);
        setScale(values[3]);
        if (axisTickFormatter != null) {
            axisTickFormatter.setRange(values[0], values[1], tickSpacing);
        }
    }

    @Override
    protected Object getRange() {
        double length = getSide() != null && getSide().isHorizontal() ? getWidth() : getHeight();
        double low = getLowerBound();
        double high = getUpperBound();
        return new double[] { low, high, spacing(low, high, length), calculateNewScale(length, low, high) };
    }

    @Override
    protected List<Number> calculateTickValues(double length, Object range) {
        double[] values = (double[]) range;
        List<Number> ticks = new ArrayList<>();
        double spacing = values[2];
        for (double tick = Math.ceil(values[0] / spacing) * spacing; tick <= values[1]; tick += spacing) {
            ticks.add(tick);
        }
        return ticks;
    }

    @Override
    protected List<Number> calculateMinorTickMarks() {
        List<Number> marks = new ArrayList<>();
        double minor = tickSpacing / MINOR_TICKS;
        for (double mark = Math.ceil(getLowerBound() / minor) * minor; mark <= getUpperBound(); mark += minor) {
            marks.add(mark);
        }
        return marks;
    }

    @Override
    protected String getTickMarkLabel(Number value) {
        return axisTickFormatter != null ? axisTickFormatter.format(value) : defaultFormat.format(value);
    }

    /** The round spacing that gives about one tick per 80 pixels (40 on a vertical axis). */
    private double spacing(double low, double high, double length) {
        double pixelsPerTick = getSide() == null || getSide() == Side.BOTTOM || getSide() == Side.TOP ? 80 : 40;
        double ticks = Math.max(2, length / pixelsPerTick);
        double raw = (high - low) / ticks;
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return 1.0;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        for (double spacing : SPACINGS) {
            if (spacing * magnitude >= raw) {
                return spacing * magnitude;
            }
        }
        return 10 * magnitude;
    }
}
