package com.sellara.optical.viking.performance.view.control.graph.zoom;

import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.chart.ValueAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

/**
 * Zooms a chart with the mouse: the rectangle dragged over the plot area becomes the range of both
 * number axes. The mouse filter sees a copy of each press first; a press it consumes does not zoom.
 */
public final class JFXChartUtil {

    private JFXChartUtil() {
    }

    public static void setupZooming(final XYChart<?, ?> chart, final EventHandler<? super MouseEvent> mouseFilter) {
        final Rectangle selection = new Rectangle();
        selection.setManaged(false);
        selection.setMouseTransparent(true);
        selection.setFill(Color.color(0.2, 0.4, 1.0, 0.2));
        selection.setStroke(Color.BLUE);
        selection.setVisible(false);
        final Point2D[] start = new Point2D[1];
        chart.addEventHandler(MouseEvent.MOUSE_PRESSED, event -> {
            start[0] = null;
            if (!passes(mouseFilter, event) || !(chart.getParent() instanceof Pane)) {
                return;
            }
            Pane parent = (Pane) chart.getParent();
            if (!parent.getChildren().contains(selection)) {
                parent.getChildren().add(selection);
            }
            start[0] = parent.sceneToLocal(event.getSceneX(), event.getSceneY());
            selection.setX(start[0].getX());
            selection.setY(start[0].getY());
            selection.setWidth(0);
            selection.setHeight(0);
            selection.setVisible(true);
            event.consume();
        });
        chart.addEventHandler(MouseEvent.MOUSE_DRAGGED, event -> {
            if (start[0] == null) {
                return;
            }
            Point2D point = chart.getParent().sceneToLocal(event.getSceneX(), event.getSceneY());
            selection.setX(Math.min(start[0].getX(), point.getX()));
            selection.setY(Math.min(start[0].getY(), point.getY()));
            selection.setWidth(Math.abs(point.getX() - start[0].getX()));
            selection.setHeight(Math.abs(point.getY() - start[0].getY()));
            event.consume();
        });
        chart.addEventHandler(MouseEvent.MOUSE_RELEASED, event -> {
            if (start[0] == null) {
                return;
            }
            start[0] = null;
            selection.setVisible(false);
            if (selection.getWidth() > 2 && selection.getHeight() > 2) {
                Bounds area = selection.localToScene(selection.getLayoutBounds());
                zoom(chart.getXAxis(), area.getMinX(), area.getMaxX(), true);
                zoom(chart.getYAxis(), area.getMaxY(), area.getMinY(), false);
            }
            event.consume();
        });
    }

    /** Zooms an axis to the values shown between two scene coordinates, the lower value first. */
    private static void zoom(Object axis, double fromScene, double toScene, boolean horizontal) {
        if (!(axis instanceof ValueAxis)) {
            return;
        }
        ValueAxis<?> valueAxis = (ValueAxis<?>) axis;
        Node node = valueAxis;
        Point2D from = node.sceneToLocal(horizontal ? fromScene : 0, horizontal ? 0 : fromScene);
        Point2D to = node.sceneToLocal(horizontal ? toScene : 0, horizontal ? 0 : toScene);
        double low = valueAxis.getValueForDisplay(horizontal ? from.getX() : from.getY()).doubleValue();
        double high = valueAxis.getValueForDisplay(horizontal ? to.getX() : to.getY()).doubleValue();
        valueAxis.setAutoRanging(false);
        valueAxis.setLowerBound(Math.min(low, high));
        valueAxis.setUpperBound(Math.max(low, high));
    }

    /** Whether the filter lets the event through: it sees a copy, and consuming the copy stops it. */
    static boolean passes(EventHandler<? super MouseEvent> mouseFilter, MouseEvent event) {
        if (mouseFilter == null) {
            return true;
        }
        MouseEvent copy = event.copyFor(event.getSource(), event.getTarget());
        mouseFilter.handle(copy);
        return !copy.isConsumed();
    }
}
