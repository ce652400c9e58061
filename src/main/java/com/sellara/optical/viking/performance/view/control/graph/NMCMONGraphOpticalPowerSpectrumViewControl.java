/*
 * Draws one port's optical power spectrum in a single initialize call. Each channel's centre
 * frequency is read from its wavelength AID, and X is either that frequency or the wavelength
 * derived from it, depending on the display type. The channel's untimed value goes into a valid or
 * an invalid series, chosen by the untimed validity flag. initialize then sets the title and axis
 * labels, turns on pan and zoom, and installs tooltips, in that order, because tooltips need the
 * points already on the chart.
 */
package com.sellara.optical.viking.performance.view.control.graph;

import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.performance.common.PMGraphFacilityDisplay;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphHistoricalData;
import com.sellara.optical.viking.performance.model.selfdescription.pmgraph.PmGraphMonType;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.graph.zoom.ChartPanManager;
import com.sellara.optical.viking.performance.view.control.graph.zoom.JFXChartUtil;
import com.sellara.optical.viking.performance.view.control.graph.zoom.StableTicksXAxis;
import com.sellara.optical.viking.performance.view.control.graph.zoom.StableTicksYAxis;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;

/**
 * The optical power spectrum of the network media channels of a port: the untimed power of each
 * channel at its centre frequency (ascending frequency) or at its wavelength (descending
 * frequency), valid and invalid values apart.
 */
public class NMCMONGraphOpticalPowerSpectrumViewControl extends PerformanceAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/graph/NMCMONGraphOpticalPowerSpectrumView.fxml";
    /**
     * Divided by a frequency in THz this gives the wavelength in nm: 299792.458 / 193.1 ≈
     * 1552.524.
     */
    private static final double SPEED_OF_LIGHT = 299792.458;

    @FXML
    private LineChart<Number, Number> chart;

    @FXML
    private StableTicksXAxis xAxis;

    @FXML
    private StableTicksYAxis yAxis;

    public NMCMONGraphOpticalPowerSpectrumViewControl() throws IOException {
    }

    void initialize(List<PMGraphHistoricalData> historyData, PMGraphFacilityDisplay fac, String graphType,
            String displayType, PmGraphMonType pmGraphMonType) {
        // Any display type other than this exact text plots wavelength.
        boolean ascending = "Ascending frequency".equals(displayType);
        XYChart.Series<Number, Number> valid = new XYChart.Series<>();
        valid.setName(PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.valid.data"));
        XYChart.Series<Number, Number> invalid = new XYChart.Series<>();
        invalid.setName(PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.invalid.data"));
        for (PMGraphHistoricalData channel : historyData) {
            try {
                // A channel whose frequency cannot be parsed, or that throws any other runtime
                // exception, is logged and left off the graph.
                double frequency = Double.parseDouble(PerformanceUtil.getCenterFreqFromAid(channel.getWavelengthAID()));
                // Wavelength falls as frequency rises, so in wavelength mode the order along X is
                // reversed.
                double x = ascending ? frequency : SPEED_OF_LIGHT / frequency;
                (channel.isUntimedValid() ? valid : invalid).getData().add(new XYChart.Data<>(x, channel.getUntimedValue()));
            } catch (RuntimeException e) {
                Context.logError(e.getMessage());
            }
        }
        // Both series are always added, even when empty, with valid first.
        chart.getData().add(valid);
        chart.getData().add(invalid);
        chart.setTitle(PerformanceUtil.getValueFromResource("performance.pmgraph.optical.spectrum.title") + " " + fac);
        // The X label follows the same mode choice as the X values.
        xAxis.setLabel(PerformanceUtil.getValueFromResource(ascending
                ? "performance.pmgraph.optical.spectrum.xaxis.label" : "performance.pmgraph.optical.spectrum.wavelength.xaxis.label"));
        yAxis.setLabel(pmGraphMonType.getyAxisLabel() + "(" + pmGraphMonType.getPower() + ")");
        // The mouse buttons are split as in the other graphs: primary or shortcut plus secondary
        // pans, and plain secondary zooms.
        ChartPanManager panner = new ChartPanManager(chart);
        panner.setMouseFilter(mouseEvent -> {
            if (!(mouseEvent.getButton() == MouseButton.PRIMARY
                    || (mouseEvent.getButton() == MouseButton.SECONDARY && mouseEvent.isShortcutDown()))) {
                mouseEvent.consume();
            }
        });
        panner.start();
        JFXChartUtil.setupZooming(chart, mouseEvent -> {
            if (mouseEvent.getButton() != MouseButton.SECONDARY || mouseEvent.isShortcutDown()) {
                mouseEvent.consume();
            }
        });
        addToolTips();
    }

    /** Each point tells its frequency or wavelength and its power. */
    public void addToolTips() {
        // X prints with three decimals, so 1552.52438 shows as 1552.524; the label of the current
        // X axis says whether it is frequency or wavelength.
        for (XYChart.Series<Number, Number> series : chart.getData()) {
            for (XYChart.Data<Number, Number> point : series.getData()) {
                if (point.getNode() != null) {
                    Tooltip.install(point.getNode(), new Tooltip(series.getName() + "\n" + xAxis.getLabel() + ": "
                            + String.format("%.3f", point.getXValue().doubleValue()) + "\n" + point.getYValue()));
                }
            }
        }
    }

    public LineChart<Number, Number> getChart() {
        return chart;
    }

    @Override
    protected ResourceBundle getResources() {
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // Removes both series from the chart.
        chart.getData().clear();
    }
}
