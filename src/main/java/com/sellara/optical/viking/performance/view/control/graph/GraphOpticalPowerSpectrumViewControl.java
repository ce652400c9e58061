/*
 * Shows an optical power spectrum as a JavaFX line chart and lets the user place draggable
 * horizontal and vertical marker lines on it. initialize builds a fresh view model from the
 * history data, and setDataSource then hands its series list to the chart, colours the series and
 * installs per-point tooltips. Dragging a marker rewrites its points and updates the x1/x2/y1/y2
 * readings shown in the marker tooltips. It also stores the dragged series on the owning tab
 * controller, so the update*OnUpdateGraph methods can put it back after a redraw. initialize must
 * run before any other method, because every method here reaches viewModel or panner.
 */
package com.sellara.optical.viking.performance.view.control.graph;

import com.sellara.optical.viking.performance.common.PMGraphFacilityDisplay;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphHistoricalData;
import com.sellara.optical.viking.performance.model.selfdescription.pmgraph.PmGraphMonType;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.graph.zoom.AxisTickFormatter;
import com.sellara.optical.viking.performance.view.control.graph.zoom.ChartPanManager;
import com.sellara.optical.viking.performance.view.control.graph.zoom.JFXChartUtil;
import com.sellara.optical.viking.performance.view.control.graph.zoom.StableTicksXAxis;
import com.sellara.optical.viking.performance.view.control.graph.zoom.StableTicksYAxis;
import com.sellara.optical.viking.performance.view.model.graph.GraphOpticalPowerSpectrumViewModel;
import com.sun.javafx.charts.Legend;

import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.Point2D;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.scene.shape.Path;

public class GraphOpticalPowerSpectrumViewControl extends PerformanceAbstractUIControl implements PerformanceConstantsI {
    /**
     * Created only in initialize; until then it is null, which disconnect guards against and every
     * other method assumes away.
     */
    private GraphOpticalPowerSpectrumViewModel viewModel;
    /**
     * Receives the node-local x of each press on a marker line.
     */
    SimpleDoubleProperty rectinitX = new SimpleDoubleProperty();
    @FXML
    private ResourceBundle resources;
    @FXML
    private URL location;
    @FXML
    private LineChart<Number, Number> chart;
    @FXML
    private StableTicksXAxis xAxis;
    @FXML
    private StableTicksYAxis sdmonYAxis;
    /**
     * Compared against "Descending frequency" and "Ascending frequency" to decide whether X values
     * are shown as stored or converted as 300000 / x.
     */
    private String displayType;
    /**
     * Created in setupZoom; the marker press and release handlers stop and restart it, so
     * setupZoom must have run before a marker is pressed.
     */
    ChartPanManager panner;


    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/graph/GraphOpticalPowerSpectrumView.fxml";
    /**
     * Shared with the tab controller: its horizontal_line1/2 and vertical_line1/2 fields hold the
     * last dragged marker series, and this class both writes and reads them.
     */
    GraphPMTypeTabViewControl graphPMTypeTabViewController;
    private PmGraphMonType pmGraphMonType;

    public GraphOpticalPowerSpectrumViewControl() throws IOException {
        super();
    }

    /**
     * Only this constructor sets the tab controller; the no-argument form leaves it null, so
     * dragging a marker or calling the marker update and remove methods needs this one.
     */
    public GraphOpticalPowerSpectrumViewControl(GraphPMTypeTabViewControl graphPMTypeTabViewController) throws IOException {
        super();
        this.graphPMTypeTabViewController = graphPMTypeTabViewController;
    }

    /**
     * Applied to a marker line while the pointer is over it and cleared on exit, as a hover
     * highlight.
     */
    private DropShadow ds = new DropShadow();
    /**
     * Each instance of this control keeps its own set of marker readings.
     * Opening a second spectrum chart leaves the values shown in the first chart's tooltips alone.
     */
    double minX, maxX,
            startXValue, endXvalue,
            minY, maxY,
            startYValue, endYvalue,x1,x2,y1,y2;
    /**
     * Set to the scene position when the pointer enters or presses a marker and reset to null on
     * release.
     */
    Point2D lastXY = null;

    /**
     * Must be called once the FXML fields are injected, since it reaches chart and, through
     * setupZoom, builds the panner; fac and graphType are not read here.
     */
    void initialize(List<PMGraphHistoricalData> historyData, PMGraphFacilityDisplay fac, String graphType, String displayType,PmGraphMonType pmGraphMonType) {
        this.pmGraphMonType=pmGraphMonType;
        this.displayType = displayType;
        // A new view model is made on every call, so calling initialize again drops all series,
        // markers and baseline data held before.
        viewModel = new GraphOpticalPowerSpectrumViewModel();
        // The history is split first; only the untimed part is plotted now, and baseline data
        // comes in later through setSDMONBaselineData.
        viewModel.separateUntimedAndBaselineData(historyData);
        viewModel.addHistoryData(viewModel.getUntimedData(), displayType);
        // Only descending mode replaces the tick labels. For example, a tick at 193.1 is shown as
        // 300000 / 193.1 = 1553.60 instead of the raw value.
        if ("Descending frequency".equals(displayType)) {
            DecimalFormat dFormat=new DecimalFormat("####.00");
            ((StableTicksXAxis) (Object) chart.getXAxis()).setAxisTickFormatter(new WavelengthFormatTickFormatter(dFormat));
        }

        chart.setHorizontalZeroLineVisible(false);
        // Zoom and pan are wired once here, before any marker handler can call panner.
        setupZoom();

    }

    /**
     * Attaches hover, tooltip and drag handlers to the series' rendered node, so the node must
     * already exist. The private overload checks for null before calling this, but updateMarker
     * and the update*Markers methods call it directly.
     */
    public void applyMouseEvents(XYChart.Series<Number, Number> series) {

        final Node node = series.getNode();
        // A new tooltip is built on each entry, so it shows the readings from the latest drag
        // rather than those at install time.
        node.setOnMouseEntered(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent e) {
                node.setEffect(ds);
                node.setCursor(Cursor.HAND);
                lastXY = new Point2D(e.getSceneX(), e.getSceneY());
                Tooltip t = null;
                // A series is told apart only by its resource-defined name prefix; a series
                // matching neither prefix reaches Tooltip.install with a null tooltip.
                if (series.getName().startsWith(PerformanceUtil.getValueFromResource("performance.pmgraph.prefix.horizontal.line"))) {
                    t = new Tooltip("Y1(dBm) = " + y1 + "\n"
                            + "Y2(dBm) = " + y2 + "\n"
                            + "Y1 - Y2(dB) = " + (FORMATTER_2_DP.format(Math.abs(y1 - y2)))
                    );

                } else if (series.getName().startsWith(PerformanceUtil.getValueFromResource("performance.pmgraph.prefix.vertical.line"))) {
                    // In descending mode x1 and x2 were already converted by 300000 / x during the
                    // drag, so they are printed as they are.
                    if ("Descending frequency".equals(displayType)) {
                        t = new Tooltip("X1(THz) = " + x1 + "\n"
                                + "X2(THz) = " + x2 + "\n"
                                + "X1 - X2(THz) = " + (FORMATTER_2_DP.format(Math.abs(x1 - x2)))
                        );
                    } else {
                        // Here the X1 label prints x2 and the X2 label prints x1; the difference
                        // line uses the absolute value, so it reads the same either way.
                        t = new Tooltip("X1(THz) = " + x2 + "\n"
                                + "X2(THz) = " + x1 + "\n"
                                + "X1 - X2(THz) = " + (FORMATTER_2_DP.format(Math.abs(x1 - x2)))
                        );
                    }

                }
                Tooltip.install(node, t);
            }
        });
        // Only the hover look is undone on exit; the installed tooltip stays on the node.
        node.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent arg0) {
                node.setEffect(null);
                node.setCursor(Cursor.DEFAULT);
            }

        });
        // Stopping the panner on press keeps a marker drag from also panning the chart until the
        // release handler restarts it.
        node.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                lastXY = new Point2D(mouseEvent.getSceneX(), mouseEvent.getSceneY());
                rectinitX.set(mouseEvent.getX());
                panner.stop();

            }
        });
        node.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                // Only a primary-button drag moves a marker; drags with any other button are
                // consumed here.
                if (mouseEvent.getButton() == MouseButton.PRIMARY) {
                    makeMarkersDraggable(mouseEvent, series);
                } else {
                    mouseEvent.consume();
                }

            }
        });
        // Restarts panning after any press on a marker, whichever button was used.
        node.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                panner.start();
                lastXY = null;
            }
        });

    }

    /**
     * Only forwards to the view model; styling and tooltips for the new points are added when
     * addToolTips runs.
     */
    public void setNMCMONData(List<PMGraphHistoricalData> historyData, String displayType) {
        viewModel.addNMCMONData(historyData, displayType);
    }

    /**
     * Forwards baseline points to the view model; displayType is passed through unchanged.
     */
    public void setSDMONBaselineData(List<PMGraphHistoricalData> historyData, String displayType) {
        viewModel.addBaselineData(historyData, displayType);
    }

    /**
     * Maps the pointer position to axis values and moves every point of the dragged series to that
     * value. It then records the series on the tab controller and refreshes the matching reading.
     * Vertical lines change only X, and horizontal lines change only Y.
     */
    private void makeMarkersDraggable(MouseEvent mouseEvent, XYChart.Series<Number, Number> series) {
        double dx = mouseEvent.getX();
        double dy = mouseEvent.getY();
        // The event coordinates are node-local and are converted with the chart's own axes, so the
        // new value follows the current zoom and pan.
        Number newX = xAxis.getValueForDisplay(dx);
        Number newY = sdmonYAxis.getValueForDisplay(dy);


        // Setting every point to the same X keeps the vertical line straight while it moves.
        if (series.getName().startsWith(PerformanceUtil.getValueFromResource("performance.pmgraph.prefix.vertical.line"))) {
            for (XYChart.Data<Number, Number> data : series.getData()) {
                data.setXValue(newX);
            }
            // Storing the moved series on the tab controller is what lets
            // updateVMarkersDataOnUpdateGraph put it back after the graph is rebuilt.
            if (series.getName().equals(PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.one"))) {
                graphPMTypeTabViewController.vertical_line1 = series;

            } else if (series.getName().equals(PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.two"))) {
                graphPMTypeTabViewController.vertical_line2 = series;

            }
        }
        // Horizontal lines are matched on a separate prefix test, so a name matching both prefixes
        // would have both X and Y moved.
        if (series.getName().startsWith(PerformanceUtil.getValueFromResource("performance.pmgraph.prefix.horizontal.line"))) {
            for (final XYChart.Data<Number, Number> data : series.getData()) {
                data.setYValue(newY);
            }
            if (series.getName().equals(PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.one"))) {
                graphPMTypeTabViewController.horizontal_line1 = series;
            } else if (series.getName().equals(PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.two"))) {
                graphPMTypeTabViewController.horizontal_line2 = series;
            }
        }
        // Each reading is formatted with FORMATTER_2_DP and parsed back to a double, so the
        // tooltip shows the rounded value rather than the raw axis value.
        if (series.getName().equals(PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.one"))) {
            y1 = Double.valueOf(FORMATTER_2_DP.format(newY.doubleValue()));
        }
        else if (series.getName().equals(PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.two"))) {
            y2 = Double.valueOf(FORMATTER_2_DP.format(newY.doubleValue()));
        }
        else if (series.getName().equals(PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.one"))) {
            if ("Descending frequency".equals(displayType)) {
                // In descending mode the X reading is stored as 300000 / x. For example, an axis
                // value of 1550 gives 193.548..., which is then formatted and parsed back.
                x1 = Double.valueOf(FORMATTER_2_DP.format(300000 / newX.doubleValue()));
            } else {
                x1 = Double.valueOf(FORMATTER_2_DP.format(newX.doubleValue()));
            }
        } else if (series.getName().equals(PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.two"))) {
            if ("Descending frequency".equals(displayType)) {
                x2 = Double.valueOf(FORMATTER_2_DP.format(300000 / newX.doubleValue()));
            } else {
                x2 = Double.valueOf(FORMATTER_2_DP.format(newX.doubleValue()));
            }
        }
    }

    /**
     * After a redraw, this swaps the view model's own horizontal series for the series last
     * dragged on the tab controller, so a moved marker keeps its position. Markers that were never
     * dragged, or that have no points, are left as they are.
     */
    public void updateHMarkersDataOnUpdateGraph() {
        if (graphPMTypeTabViewController.horizontal_line1 != null && !graphPMTypeTabViewController.horizontal_line1.getData().isEmpty()) {
            // The view model's series is removed first so the chart does not hold two copies of
            // the same marker.
            viewModel.getGraphData().remove(viewModel.getHorizontal_line1());
            updateMarker(graphPMTypeTabViewController.horizontal_line1);
        }
        if (graphPMTypeTabViewController.horizontal_line2 != null && !graphPMTypeTabViewController.horizontal_line2.getData().isEmpty()) {
            viewModel.getGraphData().remove(viewModel.getHorizontal_line2());
            updateMarker(graphPMTypeTabViewController.horizontal_line2);
        }
    }

    /**
     * Does the same swap as the horizontal version, for the two vertical marker series.
     */
    public void updateVMarkersDataOnUpdateGraph() {
        if (graphPMTypeTabViewController.vertical_line1 != null && !graphPMTypeTabViewController.vertical_line1.getData().isEmpty()) {
            viewModel.getGraphData().remove(viewModel.getVertical_line1());
            updateMarker(graphPMTypeTabViewController.vertical_line1);
        }
        if (graphPMTypeTabViewController.vertical_line2 != null && !graphPMTypeTabViewController.vertical_line2.getData().isEmpty()) {
            viewModel.getGraphData().remove(viewModel.getVertical_line2());
            updateMarker(graphPMTypeTabViewController.vertical_line2);
        }
    }

    /**
     * Adds the series to the chart's data list and re-attaches the drag handlers, because the
     * re-added series is handled like a new one.
     */
    public void updateMarker(XYChart.Series<Number, Number> series) {
        viewModel.getGraphData().add(series);
        applyMouseEvents(series);
    }

    /**
     * Removes from the view model the marker series saved on the tab controller; null slots are
     * skipped and empty ones are still passed on.
     */
    public void removeUpdateGraphHMarkers() {
        if (graphPMTypeTabViewController.horizontal_line1 != null) {
            viewModel.removeMarker(graphPMTypeTabViewController.horizontal_line1);
        }
        if (graphPMTypeTabViewController.horizontal_line2 != null) {
            viewModel.removeMarker(graphPMTypeTabViewController.horizontal_line2);
        }
    }

    /**
     * Same as removeUpdateGraphHMarkers for the vertical marker series.
     */
    public void removeUpdateGraphVMarkers() {
        if (graphPMTypeTabViewController.vertical_line1 != null) {
            viewModel.removeMarker(graphPMTypeTabViewController.vertical_line1);
        }
        if (graphPMTypeTabViewController.vertical_line2 != null) {
            viewModel.removeMarker(graphPMTypeTabViewController.vertical_line2);
        }
    }


    /**
     * Rebuilds the horizontal markers in the view model, then seeds y1/y2 so their tooltips are
     * correct before any drag.
     */
    public void updateHMarkers() {
        viewModel.updateHMarkersData();
        // The readings go through the English decimal format and are parsed back, which trims them
        // to that format's precision.
        y1 = Double.valueOf(PerformanceConstantsI.Formatter.ENGLISH_FORMATTER.getDecimalFormatEN().format(viewModel.getY1()));
        y2 = Double.valueOf(PerformanceConstantsI.Formatter.ENGLISH_FORMATTER.getDecimalFormatEN().format(viewModel.getY2()));
        applyMouseEvents(viewModel.getHorizontal_line1());
        applyMouseEvents(viewModel.getHorizontal_line2());
    }

    /**
     * Unlike updateHMarkers, x1/x2 are taken from the view model as they are, without
     * reformatting.
     */
    public void updateVMarkers() {
        viewModel.updateVMarkersData();
        x1 = viewModel.getX1();
        x2 = viewModel.getX2();
        applyMouseEvents(viewModel.getVertical_line1());
        applyMouseEvents(viewModel.getVertical_line2());
    }

    public void removeNMCMONData() {
        viewModel.removeNMCMONData();
    }

    public void removeSDMONBaselineGraph() {
        viewModel.removeSDMONBaselineData();
    }

    /**
     * Clears the marker data before removing the marker series, both inside the view model.
     */
    public void removeHMarkers() {
        viewModel.clearHMarkersData();
        viewModel.removeHMarkers();
    }

    /**
     * Vertical counterpart of removeHMarkers, with the same order of calls.
     */
    public void removeVMarkers() {
        viewModel.clearVMarkersData();
        viewModel.removeVMarkers();
    }

    /**
     * Installs a mouse-move handler, creates a panner with a button filter and starts it, then
     * sets up zooming with its own filter. Because both filters see the same button events, they
     * split the mouse buttons between panning and zooming.
     */
    public void setupZoom() {
        chart.setOnMouseMoved(new EventHandler<MouseEvent>() {
            @Override
            public void handle(final MouseEvent mouseEvent) {
                // Computes the pointer position relative to the X axis on each move; the result is
                // kept only in local variables.
                final double xStart = chart.getXAxis().getLocalToParentTransform().getTx();
                final double axisXRelativeMousePosition = mouseEvent.getX() - xStart;

            }
        });

        panner = new ChartPanManager(chart);
        // Every event is consumed except primary-button events and secondary-button events with
        // the shortcut key held.
        panner.setMouseFilter(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                if (mouseEvent.getButton() != MouseButton.PRIMARY &&
                        (mouseEvent.getButton() != MouseButton.SECONDARY || !mouseEvent.isShortcutDown())) {
                    mouseEvent.consume();
                }

            }
        });
        // The panner runs from the start; marker presses pause it and marker releases restart it.
        panner.start();
        JFXChartUtil.setupZooming(chart, new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                // Only plain secondary-button events pass here; primary events and secondary
                // events with the shortcut key are consumed, so the two filters never let the same
                // event through.
                if (mouseEvent.getButton() != MouseButton.SECONDARY ||
                        mouseEvent.isShortcutDown()) {
                    mouseEvent.consume();
                }
            }
        });

    }

    public void setDataSource(PMGraphFacilityDisplay fac, PmGraphMonType pmGraphMonType) {
        // The chart receives the view model's graph data list, so series the view model later adds
        // or removes through that list show up in the chart.
        chart.setData(viewModel.getGraphData());
        chart.setTitle(PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.title") + " " + fac.toString());
        xAxis.setLabel(PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.xaxis.label"));
        // The Y-axis label combines the monitor type's label with its power unit in parentheses.
        sdmonYAxis.setLabel(pmGraphMonType.getyAxisLabel() +"("+ pmGraphMonType.getPower() +")");
        // Styling runs after setData, since it walks the chart's series nodes and legend, which
        // exist only once data is set.
        addToolTips(fac);
    }

    @Override
    protected ResourceBundle getResources() {
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    public GraphOpticalPowerSpectrumViewModel getViewModel() {
        return viewModel;
    }

    public XYChart<Number, Number> getChart() {
        return chart;
    }

    /**
     * viewModel is null until initialize has run, so disconnect is safe to call before it.
     */
    @Override
    public void disconnect() {
        if (viewModel != null) {
            viewModel.clear();
        }
    }


    /**
     * Styles every series and point by matching names to resource strings, and installs point
     * tooltips. It then colours the legend symbols, attaches marker handlers, hides marker legend
     * entries and formats the axes, in that order.
     */
    public void addToolTips(PMGraphFacilityDisplay fac) {
        for (XYChart.Series<Number, Number> s : chart.getData()) {
            // This baseline test is a separate if, so the else-if chain below still runs for the
            // baseline series without matching it.
            if(PerformanceUtil.getValueFromResource("performance.sdmon.pmgraph.legend.current.baseline").equals(s.getName())){
                s.getNode().setStyle("-fx-stroke: #000000; ");
            }

            if (PerformanceUtil.getValueFromResource("performance.pmgraph.legend.valid.data").equals(s.getName())) {
                s.getNode().setStyle("-fx-stroke: #0000FF; ");

            } else if (PerformanceUtil.getValueFromResource("performance.pmgraph.legend.invalid.data").equals(s.getName())) {
                s.getNode().setStyle("-fx-stroke: #FF0000; ");
            }
            else if(PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.valid.data").equals(s.getName())){
                // The NMCMON series draw no connecting stroke; their points are shown as coloured
                // symbols further down.
                s.getNode().setStyle("-fx-stroke: transparent; ");
            }
            else if(PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.invalid.data").equals(s.getName())){
                s.getNode().setStyle("-fx-stroke: transparent; ");
            }
            else if (PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.one").equals(s.getName())
                    || PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.two").equals(s.getName())) {
                s.getNode().setStyle("-fx-stroke:  #ff6600; ");
            } else if (PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.one").equals(s.getName())
                    || PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.two").equals(s.getName())) {
                s.getNode().setStyle("-fx-stroke:  #a52a2a; ");
            }
            // Each point's node is styled by its series' name. Spectrum and baseline points hide
            // their symbol but keep a tooltip, marker points hide their symbol, and NMCMON points
            // get a visible coloured symbol.
            for (XYChart.Data<Number, Number> d : s.getData()) {
                if (PerformanceUtil.getValueFromResource("performance.pmgraph.legend.valid.data").equals(s.getName())
                        || PerformanceUtil.getValueFromResource("performance.pmgraph.legend.invalid.data").equals(s.getName())) {
                    d.getNode().setStyle("-fx-background-color: transparent, transparent;");
                    // Only "Ascending frequency" prints X as stored; any other display type,
                    // descending included, prints 300000 / x. For example, a stored 1553.6 prints
                    // as 193.099897.
                    if ("Ascending frequency".equals(displayType)) {
                        Tooltip.install(d.getNode(),
                                new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency") + " "
                                        + String.format("%.6f", d.getXValue().doubleValue())
                                        + " " + PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency.power") + " "
                                        + d.getYValue().doubleValue() +" "+pmGraphMonType.getPower())
                        );
                    } else {
                        Tooltip.install(d.getNode(),
                                new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency") + " "
                                        + String.format("%.6f", (new Double(300000 / d.getXValue().doubleValue())))
                                        + " " + PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency.power") + " "
                                        + d.getYValue().doubleValue() +" "+pmGraphMonType.getPower())
                        );
                    }
                } else if (PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.one").equals(s.getName())
                        || PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.two").equals(s.getName())
                        || PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.one").equals(s.getName())
                        || PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.two").equals(s.getName())) {

                    // Marker points keep their hidden symbol but get no tooltip; the line-level
                    // tooltip comes from applyMouseEvents.
                    d.getNode().setStyle("-fx-background-color: transparent, transparent;");
                } else if(PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.valid.data").equals(s.getName())){
                    // NMCMON points stay visible as padded coloured squares, since their series
                    // stroke was made transparent above.
                    d.getNode().setStyle("-fx-background-color: #FF00FF ; -fx-padding: 3px;");
                }
                else if(PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.invalid.data").equals(s.getName())){
                    d.getNode().setStyle("-fx-background-color: #00FF00 ; -fx-padding: 3px;");
                }else if(PerformanceUtil.getValueFromResource("performance.sdmon.pmgraph.legend.current.baseline").equals(s.getName())){
                    // Baseline points use the same hidden symbol and tooltip format as the valid
                    // and invalid spectrum points.
                    d.getNode().setStyle("-fx-background-color: transparent, transparent;");
                    if ("Ascending frequency".equals(displayType)) {
                        Tooltip.install(d.getNode(),
                                new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency") + " "
                                        + String.format("%.6f", d.getXValue().doubleValue())
                                        + " " + PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency.power") + " "
                                        + d.getYValue().doubleValue() +" "+pmGraphMonType.getPower())
                        );
                    } else {
                        Tooltip.install(d.getNode(),
                                new Tooltip(PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency") + " "
                                        + String.format("%.6f", (new Double(300000 / d.getXValue().doubleValue())))
                                        + " " + PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency.power") + " "
                                        + d.getYValue().doubleValue() +" "+pmGraphMonType.getPower())
                        );
                    }

                }
                // NMCMON points are checked again outside the chain, so they get a tooltip as well
                // as the symbol style set above.
                if(PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.invalid.data").equals(s.getName())
                || PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.valid.data").equals(s.getName())){
                    // The tooltip names the facility with "SDMON" replaced by "NMCMON"; a name
                    // without "SDMON" is shown unchanged.
                    String nmcmonAID = fac.toString().replace("SDMON", "NMCMON");
                    if ("Ascending frequency".equals(displayType)) {
                        Tooltip.install(d.getNode(),
                                new Tooltip(nmcmonAID+","+" "+PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.facility.aid")+" "+ String.format("%.6f", d.getXValue().doubleValue())
                                        + " " + PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency.power") + " "
                                        + d.getYValue().doubleValue() +" "+pmGraphMonType.getPower())
                        );
                    } else {
                        Tooltip.install(d.getNode(),
                                new Tooltip(nmcmonAID+","+" "+PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.facility.aid")+" "+ String.format("%.6f", (new Double(300000 / d.getXValue().doubleValue())))
                                        + " " + PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.tooltip.frequency.power") + " "
                                        + d.getYValue().doubleValue() +" "+pmGraphMonType.getPower())
                        );
                    }
                }

            }

        }
        // Each legend item node's parent is cast to Legend, and all of that legend's items are
        // restyled; with several items, the same legend is styled once per item.
        for (Node n : chart.lookupAll(".chart-legend-item")){
            for (final Legend.LegendItem item : ((Legend)n.getParent()).getItems()) {
                // The baseline check again sits outside the else-if chain, matching how the series
                // strokes were styled.
                if(PerformanceUtil.getValueFromResource("performance.sdmon.pmgraph.legend.current.baseline").equals(item.getText())){
                    item.getSymbol().setStyle("    -fx-background-color: #000000, transparent; -fx-padding: 4px;");
                }
                if (PerformanceUtil.getValueFromResource("performance.pmgraph.legend.valid.data").equals(item.getText())) {
                    item.getSymbol().setStyle("    -fx-background-color: #0000FF, transparent; -fx-padding: 4px;");
                } else if (PerformanceUtil.getValueFromResource("performance.pmgraph.legend.invalid.data").equals(item.getText())) {

                    item.getSymbol().setStyle("    -fx-background-color: #FF0000, transparent; -fx-padding: 4px;");

                }else if(PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.valid.data").equals(item.getText())){
                    item.getSymbol().setStyle("    -fx-background-color: #FF00FF, transparent; -fx-padding: 4px;");
                }else if(PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.invalid.data").equals(item.getText())){
                    item.getSymbol().setStyle("    -fx-background-color: #00FF00, transparent; -fx-padding: 4px;");
                }else if (PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.one").equals(item.getText())
                        || PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.two").equals(item.getText())
                        || PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.one").equals(item.getText())
                        || PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.two").equals(item.getText())) {
                    // Marker entries get a transparent symbol here; removeUnwantedLegend then
                    // drops them.
                    item.getSymbol().setStyle("    -fx-background-color: transparent;");
                }
            }

        }


        // Handlers are attached after styling; the no-argument overload skips any marker whose
        // node has not been created yet.
        applyMouseEvents();

        removeUnwantedLegend();

        updateGraphFormat(chart);

    }
    /**
     * Attaches drag handlers to whichever of the four view-model marker series already have a
     * chart node, so missing markers are skipped.
     */
    private void applyMouseEvents() {
        if (viewModel.getHorizontal_line1().getNode() != null) {
            applyMouseEvents(viewModel.getHorizontal_line1());
        }
        if (viewModel.getHorizontal_line2().getNode() != null) {
            applyMouseEvents(viewModel.getHorizontal_line2());
        }
        if (viewModel.getVertical_line1().getNode() != null) {
            applyMouseEvents(viewModel.getVertical_line1());
        }
        if (viewModel.getVertical_line2().getNode() != null) {
            applyMouseEvents(viewModel.getVertical_line2());
        }

    }
    /**
     * Removes the four marker entries from the chart legend. Removing item i shifts the next item
     * into slot i, which the loop then steps past. The while loop rescans until containsLegend
     * finds none left. For example, [A, H1, H2] loses H1 on the first pass and H2 on the second.
     */
    public void removeUnwantedLegend() {
        Legend legend = (Legend) chart.lookup(".chart-legend");
        while (containsLegend(legend)) {
            for (int i = 0; i < legend.getItems().size(); i++) {
                if (PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.one").equals(legend.getItems().get(i).getText())
                        || PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.two").equals(legend.getItems().get(i).getText())
                        || PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.one").equals(legend.getItems().get(i).getText())
                        || PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.two").equals(legend.getItems().get(i).getText())) {

                    legend.getItems().remove(i);
                }
            }
        }
    }
    /**
     * True if any legend item's text equals one of the four marker names; this controls the rescan
     * in removeUnwantedLegend.
     */
    private boolean containsLegend(Legend legend) {
        for (int i = 0; i < legend.getItems().size(); i++) {
            if (PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.one").equals(legend.getItems().get(i).getText())
                    || PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.two").equals(legend.getItems().get(i).getText())
                    || PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.one").equals(legend.getItems().get(i).getText())
                    || PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.two").equals(legend.getItems().get(i).getText())) {

                return true;
            }
        }
        return false;
    }

    /**
     * Tick formatter for descending mode: each tick value x is shown as 300000 / x, rounded first
     * and then passed through the given Format.
     */
    class WavelengthFormatTickFormatter implements AxisTickFormatter {

        private final Format format;

        public WavelengthFormatTickFormatter(Format format) {
            this.format = format;

        }

        /**
         * The range and tick spacing are ignored; each label depends only on its own tick value.
         */
        @Override
        public void setRange(double low, double high, double tickSpacing) {


        }

        @Override
        public String format(Number value) {
            // The value is cast to Double, so the axis must supply Double tick values.
            return format.format(calculateWavelengthUsingFreq((Double) value));

        }

        /**
         * Divides 300000 by the value, then rounds to two places through an English-locale string
         * so the parse works whatever the default locale is. For example, 193.1 gives
         * 1553.5992..., then "1553.60", then 1553.6.
         */
        final double calculateWavelengthUsingFreq(Double frequency) {

            // speed of light (km/s) over frequency (THz) gives wavelength in nm
            Double wavelength = 300000 / frequency;
            Double wavelengthFormatted = new Double(String.format(Locale.ENGLISH, "%.2f", wavelength));
            return wavelengthFormatted;

        }


    }

    /**
     * Restyles the axes, title, tick marks and plot border through CSS lookups, so the chart's
     * nodes must already exist when this runs.
     */
    private void updateGraphFormat(LineChart<Number, Number> chart) {



        // Only the Y axis gets a border, on its right side, which forms the left edge of the plot.
        chart.getYAxis().setStyle("-fx-tick-label-fill: #000000; "
                + "-fx-border-color: transparent black transparent transparent; -fx-border-width: 0.7px;");
        chart.getXAxis().setStyle("-fx-tick-label-fill: #000000;");
        // The title node is cast to Label and set to wrap, so long facility names break onto more
        // lines instead of being cut off.
        Label node = (Label) chart.lookup(".chart-title");
        node.setStyle("-fx-font-size: 0.9em");
        node.setWrapText(true);
        // Minor and major tick marks are cast to Path and given their stroke colours separately.
        for (Node n : chart.lookupAll(".axis-minor-tick-mark")) {
            ((Path)n).setStyle("-fx-stroke: #050500;");
        }
        for (Node n : chart.lookupAll(".axis-tick-mark")) {
            ((Path)n).setStyle("-fx-stroke: black;");
        }
        // The plot background gets a thin border, inset one pixel on the left.
        for(Node n: chart.lookupAll(".chart-plot-background ")){
            ((Region)n).setStyle("    -fx-border-color: black; -fx-border-style: solid;"
                    + "-fx-border-width: 0.7px; -fx-border-insets: 0 0 0 1;");
        }


    }







}
