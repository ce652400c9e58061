package com.sellara.optical.viking.performance.view.control.graph.zoom;

import javafx.event.EventHandler;
import javafx.scene.chart.ValueAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.input.MouseEvent;

/**
 * Pans a chart with the mouse: a drag moves both number axes by the distance dragged. The mouse
 * filter sees a copy of each press first; a press it consumes does not pan.
 */
public class ChartPanManager {

    private final XYChart<?, ?> chart;
    private EventHandler<? super MouseEvent> mouseFilter;
    private boolean panning;
    private double lastX;
    private double lastY;

    private final EventHandler<MouseEvent> pressed = this::pressed;
    private final EventHandler<MouseEvent> dragged = this::dragged;
    private final EventHandler<MouseEvent> released = event -> panning = false;

    public ChartPanManager(XYChart<?, ?> chart) {
        this.chart = chart;
    }

    public void setMouseFilter(EventHandler<? super MouseEvent> mouseFilter) {
        this.mouseFilter = mouseFilter;
    }

    public void start() {
        chart.addEventHandler(MouseEvent.MOUSE_PRESSED, pressed);
        chart.addEventHandler(MouseEvent.MOUSE_DRAGGED, dragged);
        chart.addEventHandler(MouseEvent.MOUSE_RELEASED, released);
    }

    public void stop() {
        chart.removeEventHandler(MouseEvent.MOUSE_PRESSED, pressed);
        chart.removeEventHandler(MouseEvent.MOUSE_DRAGGED, dragged);
        chart.removeEventHandler(MouseEvent.MOUSE_RELEASED, released);
        panning = false;
    }

    private void pressed(MouseEvent event) {
        panning = JFXChartUtil.passes(mouseFilter, event);
        lastX = event.getX();
        lastY = event.getY();
    }

    private void dragged(MouseEvent event) {
        if (!panning) {
            return;
        }
        move(chart.getXAxis(), lastX, event.getX());
        move(chart.getYAxis(), lastY, event.getY());
        lastX = event.getX();
        lastY = event.getY();
        event.consume();
    }

    private static void move(Object axis, double from, double to) {
        if (axis instanceof ValueAxis && from != to) {
            ValueAxis<?> valueAxis = (ValueAxis<?>) axis;
            double shift = valueAxis.getValueForDisplay(from).doubleValue() - valueAxis.getValueForDisplay(to).doubleValue();
            valueAxis.setAutoRanging(false);
            valueAxis.setLowerBound(valueAxis.getLowerBound() + shift);
            valueAxis.setUpperBound(valueAxis.getUpperBound() + shift);
        }
    }
}
