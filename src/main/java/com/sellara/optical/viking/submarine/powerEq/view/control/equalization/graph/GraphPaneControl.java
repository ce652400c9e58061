/*
 * Turns facility table rows into the series of two JavaFX line charts. Each populate method parses
 * the string cells of its rows into numeric points of a series held in one of two Graph1ViewModel
 * instances, and records each plotted value in the shared SubMarineGraphAttributes. The draw
 * methods then choose which of those series are attached to each chart, and updateHnVMarkers turns
 * the recorded values into fixed power axes and the graph 1 frame. initialize must run before any
 * other call, since it binds each chart to its model's list and hooks the two check boxes to a
 * redraw. The flexGraph flag and the band decide the x axis unit and range of both charts.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization.graph;

import com.sellara.optical.viking.submarine.powerEq.common.BandWavelengthRangeIdentifier;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeSupportedBands;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.EqualizationTabControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.graph.zoom.SubMarineGraphAttributes;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.graph.Graph1ViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHMONTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHMONTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SDMONTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SDMONTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCTableRowEntry;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;
import java.util.function.Function;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart.Data;
import javafx.scene.chart.XYChart.Series;
import javafx.scene.control.CheckBox;

/**
 * The graphs of the equalization tab. Graph 1 shows the powers (dBm) of the selected line, graph 2
 * the Pfib and the gain evolution of each facility, over frequency (THz) on a flexible grid and
 * over wavelength (nm) on a fixed grid.
 */
public class GraphPaneControl extends PEQAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/equalization/graph/GraphPaneView.fxml";

    @FXML
    private LineChart<Number, Number> chartGraph1;

    @FXML
    private LineChart<Number, Number> chartGraph2;

    @FXML
    private CheckBox checkShowChc;

    @FXML
    private CheckBox checkShowSdmon;

    @FXML
    private CheckBox checkPfibRef;

    /**
     * Each Graph owns the Graph1ViewModel whose data list its chart shows once initialize has run;
     * the populate methods fill that model's series.
     */
    private final Graph controlGraph1 = new Graph();
    private final Graph controlGraph2 = new Graph();
    private final GraphFooter controlGraphFooter = new GraphFooter();
    private final SDMONTableViewModel modelSdmonTable = new SDMONTableViewModel();
    private final CHMONTableViewModel modelChmonTable = new CHMONTableViewModel();
    /**
     * Shared by both charts: setWavelengthRange writes its x bounds, fill records each plotted
     * value, clearGraphData resets it and updateHnVMarkers reads the result.
     */
    private final SubMarineGraphAttributes graphAttributes = new SubMarineGraphAttributes();

    private EqualizationTabControl controlEqualizationTab;
    /**
     * Starts on the flexible grid, so the axes are in frequency until setFlexGraph(false) is
     * called.
     */
    private boolean flexGraph = true;
    private TypeSupportedBands band = TypeSupportedBands.C_L_BAND;

    public GraphPaneControl() throws IOException {
    }

    /**
     * Must be called once after the view is loaded and before any populate or draw call. setData
     * hands each chart the model's own list, so the later clear and addAll calls in the draw
     * methods change the chart directly.
     */
    public void initialize(EqualizationTabControl controlEqualizationTab) {
        this.controlEqualizationTab = controlEqualizationTab;
        chartGraph1.setData(controlGraph1.getModelGraph().getGraphData());
        chartGraph2.setData(controlGraph2.getModelGraph().getGraphData());
        // Toggling either box rebuilds the lines of both charts for the current grid.
        checkShowChc.selectedProperty().addListener((observable, oldValue, newValue) -> drawAllLines());
        checkShowSdmon.selectedProperty().addListener((observable, oldValue, newValue) -> drawAllLines());
        // Applies the default flexible grid and band range to both x axes.
        setWavelengthRange();
    }

    private void drawAllLines() {
        if (flexGraph) {
            drawAllLinesForFlexGrid();
        } else {
            drawAllLinesForFixedGridConf();
        }
    }

    /** Whether the graphs show a flexible grid (over frequency) or a fixed grid (over wavelength). */
    public void setFlexGraph(boolean flexGraph) {
        this.flexGraph = flexGraph;
        // Both charts share one x unit, read from the equalization resource bundle.
        String unit = PEQUtils.getValueFromEqResource(flexGraph ? "power.eq.graph.axis.frequency" : "power.eq.graph.axis.wavelength");
        chartGraph1.getXAxis().setLabel(unit);
        chartGraph2.getXAxis().setLabel(unit);
        setWavelengthRange();
    }

    /**
     * Only stores the band: the axes follow it at the next setWavelengthRange, which setFlexGraph
     * and initialize also run.
     */
    public void setBand(TypeSupportedBands band) {
        this.band = band;
    }

    /** Sets the x range of both graphs to the band of the line. */
    public void setWavelengthRange() {
        double minWavelength = BandWavelengthRangeIdentifier.getMinimumWavelength(band);
        double maxWavelength = BandWavelengthRangeIdentifier.getMaximumWavelength(band);
        // On the flexible grid the wavelength bounds in nm become frequencies in THz as 300000 /
        // nm, the speed of light in km/s over the wavelength; the larger wavelength gives the
        // lower frequency, so the bounds swap. For a range of 1530 to 1565 nm this gives about
        // 191.69 to 196.08 THz.
        double low = flexGraph ? 300000.0 / maxWavelength : minWavelength;
        double high = flexGraph ? 300000.0 / minWavelength : maxWavelength;
        // Stored as well so that updateHnVMarkers can make the graph 1 frame span the band.
        graphAttributes.setX1Low(low);
        graphAttributes.setX1high(high);
        graphAttributes.setX2Low(low);
        graphAttributes.setX2high(high);
        for (LineChart<Number, Number> chart : List.of(chartGraph1, chartGraph2)) {
            NumberAxis axis = (NumberAxis) chart.getXAxis();
            // Auto ranging off keeps the axis on the band instead of refitting it to the plotted
            // points.
            axis.setAutoRanging(false);
            axis.setLowerBound(low);
            axis.setUpperBound(high);
        }
    }

    public void enablePfibRefCheckBox(boolean enable) {
        // Enabled goes with checked and disabled with unchecked, so a disabled box never stays
        // selected.
        checkPfibRef.setDisable(!enable);
        checkPfibRef.setSelected(enable);
    }

    public void clearGraphData() {
        controlGraph1.getModelGraph().clean();
        controlGraph2.getModelGraph().clean();
        graphAttributes.init();
    }

    /**
     * Frames the powers of graph 1 with a rectangle spanning the band, and fits the power axes of
     * both graphs to their values.
     */
    public void updateHnVMarkers() {
        // Derives the y bounds from the values recorded by fill, so the populate calls must come
        // first.
        graphAttributes.computeSubMarineGraphAttribute();
        Graph1ViewModel model = controlGraph1.getModelGraph();
        // Old markers are removed even when no new frame is drawn; if a graph's recorded low is
        // not below its high, that graph's power axis keeps its current bounds and graph 1 gets no
        // frame.
        model.clearHnVMarkersData();
        if (graphAttributes.getY1Low() < graphAttributes.getY1high()) {
            model.updateHnVMarkersData(graphAttributes.getX1Low(), graphAttributes.getX1high(),
                    graphAttributes.getY1Low(), graphAttributes.getY1high());
            setPowerRange(chartGraph1, graphAttributes.getY1Low(), graphAttributes.getY1high());
        }
        if (graphAttributes.getY2Low() < graphAttributes.getY2high()) {
            setPowerRange(chartGraph2, graphAttributes.getY2Low(), graphAttributes.getY2high());
        }
    }

    /**
     * Widens the bounds to whole units and fixes them: a low of -3.4 and a high of 2.1 give an
     * axis from -4 to 3.
     */
    private static void setPowerRange(LineChart<Number, Number> chart, double low, double high) {
        NumberAxis axis = (NumberAxis) chart.getYAxis();
        axis.setAutoRanging(false);
        axis.setLowerBound(Math.floor(low));
        axis.setUpperBound(Math.ceil(high));
    }

    public void populateCHCLine(List<CHCTableRowEntry> rows) {
        Graph1ViewModel model = controlGraph1.getModelGraph();
        // Each CHC is placed at the centre of its frequency slice; a row whose bounds or power are
        // not numbers is left out by fill.
        fill(model.getTx_series(), rows, r -> centre(r.getMinFreqCHC(), r.getMaxFreqCHC()), CHCTableRowEntry::getPowerTxCHC, true);
        fill(model.getRx_series(), rows, r -> centre(r.getMinFreqCHC(), r.getMaxFreqCHC()), CHCTableRowEntry::getPowerRxCHC, true);
    }

    public void populateSDMONLine(List<SDMONTableRowEntry> rows) {
        Graph1ViewModel model = controlGraph1.getModelGraph();
        // SDMON powers are plotted at the SDMON frequency, the normalized Tx and Rx values in two
        // series.
        fill(model.getSdmon_Tx_series(), rows, SDMONTableRowEntry::getFreqSdmon, SDMONTableRowEntry::getPowerTxNormSdmon, true);
        fill(model.getSdmon_Rx_series(), rows, SDMONTableRowEntry::getFreqSdmon, SDMONTableRowEntry::getPowerRxNormSdmon, true);
    }

    public void populateBaselineSDMONLine(List<SDMONTableRowEntry> rows) {
        Graph1ViewModel model = controlGraph1.getModelGraph();
        fill(model.getSdmon_baseline_tx_series(), rows, SDMONTableRowEntry::getFreqSdmon, SDMONTableRowEntry::getBaselineSdmonTx, true);
        fill(model.getSdmon_baseline_rx_series(), rows, SDMONTableRowEntry::getFreqSdmon, SDMONTableRowEntry::getBaselineSdmonRx, true);
    }

    /**
     * The SDMON Pfib and gain evolution go to graph 2 as two new series.
     */
    public void populateSDMONGraphs(List<SDMONTableRowEntry> rows) {
        addPfibAndGain(controlGraph2.getModelGraph().getPfib_series(), "SDMON", rows, SDMONTableRowEntry::getFreqSdmon,
                SDMONTableRowEntry::getPfibSdmon, SDMONTableRowEntry::getGainEvolSdmon);
    }

    public void populateCHMONGraphs(List<CHMONTableRowEntry> rows) {
        Graph1ViewModel model = controlGraph1.getModelGraph();
        // Fills the same Tx and Rx series as populateCHCLine; since fill clears a series first,
        // whichever of the two runs last decides what they hold.
        fill(model.getTx_series(), rows, CHMONTableRowEntry::getWavelengthChmon, CHMONTableRowEntry::getPowerTxNormChmon, true);
        fill(model.getRx_series(), rows, CHMONTableRowEntry::getWavelengthChmon, CHMONTableRowEntry::getPowerRxNormChmon, true);
        addPfibAndGain(controlGraph2.getModelGraph().getPfib_series(), "CHMON", rows, CHMONTableRowEntry::getWavelengthChmon,
                CHMONTableRowEntry::getPfibChmon, CHMONTableRowEntry::getGainEvolChmon);
    }

    public void populateCHCGraphs(List<CHCTableRowEntry> rows) {
        // Flexible grid CHC points sit at the centre frequency of each slice, as on graph 1.
        addPfibAndGain(controlGraph2.getModelGraph().getPfib_CHC_series(), "CHC", rows,
                r -> centre(r.getMinFreqCHC(), r.getMaxFreqCHC()), CHCTableRowEntry::getPfibCHC, CHCTableRowEntry::getGainEvolutionCHC);
    }

    public void populateNMCCGraphs(List<NMCCTableRowEntry> rows) {
        addPfibAndGain(controlGraph2.getModelGraph().getPfib_NMCC_series(), "NMCC", rows, NMCCTableRowEntry::getCentralFreqNMCC,
                NMCCTableRowEntry::getPfibNMCC, NMCCTableRowEntry::getGainEvolutionNMCC);
    }

    public void populateSSCGraphs(List<SSCTableRowEntry> rows) {
        addPfibAndGain(controlGraph2.getModelGraph().getPfib_SSC_series(), "SSC", rows,
                r -> centre(r.getMinFreqSSC(), r.getMaxFreqSSC()), SSCTableRowEntry::getPfibSSC, SSCTableRowEntry::getGainEvolutionSSC);
    }

    public void populateFixedCHCGraphs(List<CHCFixedTableRowEntry> rows) {
        addPfibAndGain(controlGraph2.getModelGraph().getPfib_CHC_series(), "CHC", rows, CHCFixedTableRowEntry::getWavelengthCHC,
                CHCFixedTableRowEntry::getPfibCHC, CHCFixedTableRowEntry::getGainEvolutionCHC);
    }

    public void populateFixedNMCCGraphs(List<NMCCFixedTableRowEntry> rows) {
        addPfibAndGain(controlGraph2.getModelGraph().getPfib_NMCC_series(), "NMCC", rows, NMCCFixedTableRowEntry::getWavelengthNMCC,
                NMCCFixedTableRowEntry::getPfibNMCC, NMCCFixedTableRowEntry::getGainEvolutionNMCC);
    }

    public void populateFixedSSCGraphs(List<SSCFixedTableRowEntry> rows) {
        // The fixed grid axis is in wavelength, so the SSC slice centre frequency is converted; a
        // slice with a non-numeric bound yields null and is skipped.
        addPfibAndGain(controlGraph2.getModelGraph().getPfib_SSC_series(), "SSC", rows,
                r -> wavelength(centre(r.getMinFreqSSC(), r.getMaxFreqSSC())), SSCFixedTableRowEntry::getPfibSSC,
                SSCFixedTableRowEntry::getGainEvolutionSSC);
    }

    /** The Pfib of each SDMON held over the slice up to the next SDMON. */
    public void populateStairCaseFlexGridGraph(List<SDMONTableRowEntry> rows) {
        // Added next to the SDMON Pfib series of populateSDMONGraphs; each call adds one more
        // series.
        controlGraph2.getModelGraph().getPfib_series()
                .add(staircase("SDMON Pfib staircase", rows, SDMONTableRowEntry::getFreqSdmon, SDMONTableRowEntry::getPfibSdmon));
    }

    /** The Pfib of each CHMON held over the slice up to the next CHMON. */
    public void populateStairCaseFixGridGraph(List<CHMONTableRowEntry> rows) {
        controlGraph2.getModelGraph().getPfib_series()
                .add(staircase("CHMON Pfib staircase", rows, CHMONTableRowEntry::getWavelengthChmon, CHMONTableRowEntry::getPfibChmon));
    }

    /** The Pfib of each CHC held over the slice up to the next CHC. */
    public void populateStairCaseFixGridPfibGraph(List<CHCFixedTableRowEntry> rows) {
        controlGraph2.getModelGraph().getPfib_CHC_series()
                .add(staircase("CHC Pfib staircase", rows, CHCFixedTableRowEntry::getWavelengthCHC, CHCFixedTableRowEntry::getPfibCHC));
    }

    /**
     * Rebuilds the graph 1 list from scratch so series of an unchecked box disappear; the order of
     * addAll sets drawing and legend order. Markers are added after the series, then graph 2 is
     * rebuilt.
     */
    public void drawAllLinesForFlexGrid() {
        Graph1ViewModel model1 = controlGraph1.getModelGraph();
        model1.getGraphData().clear();
        if (checkShowChc.isSelected()) {
            model1.getGraphData().addAll(model1.getTx_series(), model1.getRx_series());
        }
        if (checkShowSdmon.isSelected()) {
            model1.getGraphData().addAll(model1.getSdmon_Tx_series(), model1.getSdmon_Rx_series(),
                    model1.getSdmon_baseline_tx_series(), model1.getSdmon_baseline_rx_series());
        }
        model1.addHnVMarkers();
        drawGraph2();
    }

    public void drawAllLinesForFixedGridConf() {
        Graph1ViewModel model1 = controlGraph1.getModelGraph();
        model1.getGraphData().clear();
        // The fixed grid shows its Tx and Rx series whatever the check boxes say.
        model1.getGraphData().addAll(model1.getTx_series(), model1.getRx_series());
        model1.addHnVMarkers();
        drawGraph2();
    }

    private void drawGraph2() {
        Graph1ViewModel model2 = controlGraph2.getModelGraph();
        model2.getGraphData().clear();
        model2.getGraphData().addAll(model2.getPfib_series());
        // CHC Pfib lines are always shown on the fixed grid, and on the flexible grid only while
        // the CHC box is checked.
        if (!flexGraph || checkShowChc.isSelected()) {
            model2.getGraphData().addAll(model2.getPfib_CHC_series());
        }
        model2.getGraphData().addAll(model2.getPfib_NMCC_series());
        model2.getGraphData().addAll(model2.getPfib_SSC_series());
    }

    /**
     * Builds two new named series and appends them to the target, so repeated calls add series
     * rather than replace them. Both go through fill with graph1 false, so Pfib and gain values
     * alike are recorded in the graph 2 extents.
     */
    private <T> void addPfibAndGain(ObservableList<Series<Number, Number>> target, String facility, List<T> rows,
            Function<T, String> x, Function<T, String> pfib, Function<T, String> gain) {
        Series<Number, Number> pfibSeries = new Series<Number, Number>();
        pfibSeries.setName(facility + " Pfib");
        Series<Number, Number> gainSeries = new Series<Number, Number>();
        gainSeries.setName(facility + " Gain Evolution");
        fill(pfibSeries, rows, x, pfib, false);
        fill(gainSeries, rows, x, gain, false);
        target.addAll(pfibSeries, gainSeries);
    }

    private <T> Series<Number, Number> staircase(String name, List<T> rows, Function<T, String> x, Function<T, String> y) {
        Series<Number, Number> series = new Series<Number, Number>();
        series.setName(name);
        fill(series, rows, x, y, false);
        ObservableList<Data<Number, Number>> points = series.getData();
        // Sorted by x first, as the steps need neighbours in axis order.
        points.sort((a, b) -> Double.compare(a.getXValue().doubleValue(), b.getXValue().doubleValue()));
        // For each point after the first, a point at its x with the previous y is inserted before
        // it, making a vertical step. Walking backwards leaves the indexes below i untouched, so
        // get(i - 1) is still the original neighbour. Points (1, a), (2, b), (3, c) become (1, a),
        // (2, a), (2, b), (3, b), (3, c). An empty or one point list is returned as it is.
        for (int i = points.size() - 1; i > 0; i--) {
            points.add(i, new Data<Number, Number>(points.get(i).getXValue(), points.get(i - 1).getYValue()));
        }
        return series;
    }

    private <T> void fill(Series<Number, Number> series, List<T> rows, Function<T, String> x, Function<T, String> y,
            boolean graph1) {
        // Cleared first, so calling a populate method again replaces its points.
        series.getData().clear();
        for (T row : rows) {
            Double xValue = number(x.apply(row));
            Double yValue = number(y.apply(row));
            // A row is dropped when either cell is null or not a number; its value is then not
            // recorded either.
            if ((xValue != null) && (yValue != null)) {
                series.getData().add(new Data<Number, Number>(xValue, yValue));
                if (graph1) {
                    // Graph 1 records x and the power, graph 2 only the value.
                    graphAttributes.updateGraph1Properties(xValue, yValue, yValue);
                } else {
                    graphAttributes.updateGraph2Properties(yValue);
                }
            }
        }
    }

    private static Double number(String text) {
        // Returns null for null or non-numeric text, so callers test one value instead of catching
        // a parse error.
        return (text != null) && PEQUtils.isDouble(text) ? Double.valueOf(text) : null;
    }

    private static String centre(String low, String high) {
        Double lowValue = number(low);
        Double highValue = number(high);
        // Midpoint as text, null if either bound is missing or not numeric: "191.0" and "192.0"
        // give "191.5".
        return (lowValue == null) || (highValue == null) ? null : String.valueOf((lowValue + highValue) / 2);
    }

    private static String wavelength(String frequency) {
        // Passes a missing frequency through as null so fill skips the row.
        return frequency == null ? null : String.valueOf(PEQUtils.calculateWavelengthUsingFreq(frequency));
    }

    public SDMONTableViewModel getModelSdmonTable() {
        return modelSdmonTable;
    }

    public CHMONTableViewModel getModelChmonTable() {
        return modelChmonTable;
    }

    public Graph getControlGraph1() {
        return controlGraph1;
    }

    public Graph getControlGraph2() {
        return controlGraph2;
    }

    public GraphFooter getControlGraphFooter() {
        return controlGraphFooter;
    }

    public EqualizationTabControl getControlEqualizationTab() {
        return controlEqualizationTab;
    }

    @Override
    protected ResourceBundle getResources() {
        return PEQUtils.resourcesEqTool;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // Empties the graphs, resets the shared attributes and cleans both monitor table models.
        clearGraphData();
        modelSdmonTable.clean();
        modelChmonTable.clean();
    }

    /** One of the two graphs: the series it shows. */
    public static class Graph {

        /**
         * Both graphs use this view model type; graph 2 uses its Pfib series, graph 1 its power
         * and marker series.
         */
        private final Graph1ViewModel modelGraph = new Graph1ViewModel();

        public Graph1ViewModel getModelGraph() {
            return modelGraph;
        }
    }

    /** The check boxes under the graphs, choosing the lines shown. */
    public class GraphFooter {

        /**
         * An inner class, so these return the boxes of the enclosing control.
         */
        public CheckBox getCheckShowChc() {
            return checkShowChc;
        }

        public CheckBox getCheckShowSdmon() {
            return checkShowSdmon;
        }
    }
}
