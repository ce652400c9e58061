/*
 * Keeps the chart series for a power graph: transmit and receive power lines, SDMON line and
 * baseline series, lists of series named after the CHC, NMCC and SSC facility types, and four
 * marker series that outline a rectangle. The constructor and clean both call initModel, which
 * builds the series objects. graphData is created once and is only ever emptied, so a chart bound
 * to it stays attached. To draw the rectangle, a caller clears the marker points, passes new
 * bounds to updateHnVMarkersData, and adds the markers to graphData with addHnVMarkers.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.graph;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.chart.XYChart;
import javafx.scene.chart.XYChart.Data;
import javafx.scene.chart.XYChart.Series;

public class Graph1ViewModel implements PEQConstantsI {
	/**
	 * The one list shared with the chart; no method here replaces it, so a binding made once
	 * survives clean.
	 */
	private ObservableList<XYChart.Series<Number, Number>> graphData = FXCollections.observableArrayList();
	private XYChart.Series<Number, Number> tx_series;

	private XYChart.Series<Number, Number> rx_series;

	private XYChart.Series<Number, Number> horizontal_line1;
	private XYChart.Series<Number, Number> horizontal_line2;
	private XYChart.Series<Number, Number> vertical_line1;
	private XYChart.Series<Number, Number> vertical_line2;

	private XYChart.Series<Number, Number> sdmon_tx_series;
	private XYChart.Series<Number, Number> sdmon_rx_series;

	private Series<Number, Number> sdmon_baseline_rx_series;

	private Series<Number, Number> sdmon_baseline_tx_series;

	public Graph1ViewModel() {
		initModel();
	}

	/**
	 * Builds fresh, named, empty series and series lists and overwrites whatever the fields held,
	 * including anything passed to the setters. References fetched earlier through the getters
	 * still point at the old objects.
	 */
	public void initModel() {
		tx_series = new XYChart.Series<Number, Number>();
		rx_series = new XYChart.Series<Number, Number>();
		pfib_series = FXCollections.observableArrayList();
		pfib_CHC_series = FXCollections.observableArrayList();
		pfib_NMCC_series = FXCollections.observableArrayList();
		pfib_SSC_series = FXCollections.observableArrayList();
		sdmon_tx_series = new XYChart.Series<Number, Number>();
		sdmon_rx_series = new XYChart.Series<Number, Number>();
		sdmon_tx_series.setName("SDMON-Tx-Line");
		sdmon_rx_series.setName("SDMON-Rx-Line");
		sdmon_baseline_tx_series = new XYChart.Series<Number, Number>();
		sdmon_baseline_rx_series = new XYChart.Series<Number, Number>();
		sdmon_baseline_tx_series.setName("SDMON-Baseline-Tx");
		sdmon_baseline_rx_series.setName("SDMON-Baseline-Rx");
		tx_series.setName("Tx Power");
		rx_series.setName("Rx Power");

		initialiseLines();
	}

	/**
	 * Package-private lists of series; initModel gives each a new empty list.
	 */
	ObservableList<Series<Number, Number>> pfib_NMCC_series;
	ObservableList<Series<Number, Number>> pfib_SSC_series;
	ObservableList<Series<Number, Number>> pfib_CHC_series;
	ObservableList<Series<Number, Number>> pfib_series;

	/**
	 * Clears every old series before initModel replaces them, so a view still holding the old
	 * objects sees them empty rather than showing stale points.
	 */
	public void clean() {
		graphData.clear();
		tx_series.getData().clear();
		rx_series.getData().clear();
		pfib_series.clear();
		pfib_CHC_series.clear();
		pfib_NMCC_series.clear();
		pfib_SSC_series.clear();
		sdmon_tx_series.getData().clear();
		sdmon_rx_series.getData().clear();
		sdmon_baseline_tx_series.getData().clear();
		sdmon_baseline_rx_series.getData().clear();
		// After this call the getters return new series objects, so a view has to fetch them again
		// to see data added later.
		initModel();
	}

	public ObservableList<Series<Number, Number>> getPfib_NMCC_series() {
		return pfib_NMCC_series;
	}

	public void setPfib_NMCC_series(ObservableList<Series<Number, Number>> pfib_NMCC_series) {
		this.pfib_NMCC_series = pfib_NMCC_series;
	}

	public ObservableList<Series<Number, Number>> getPfib_SSC_series() {
		return pfib_SSC_series;
	}

	public void setPfib_SSC_series(ObservableList<Series<Number, Number>> pfib_SSC_series) {
		this.pfib_SSC_series = pfib_SSC_series;
	}

	public ObservableList<Series<Number, Number>> getPfib_CHC_series() {
		return pfib_CHC_series;
	}

	public void setPfib_CHC_series(ObservableList<Series<Number, Number>> pfib_CHC_series) {
		this.pfib_CHC_series = pfib_CHC_series;
	}

	public ObservableList<XYChart.Series<Number, Number>> getGraphData() {
		return graphData;
	}

	public Series<Number, Number> getTx_series() {
		return tx_series;
	}

	public void setTx_series(Series<Number, Number> tx_series) {
		this.tx_series = tx_series;
	}

	public Series<Number, Number> getRx_series() {
		return rx_series;
	}

	public void setRx_series(Series<Number, Number> rx_series) {
		this.rx_series = rx_series;
	}

	public ObservableList<Series<Number, Number>> getPfib_series() {
		return pfib_series;
	}

	public Series<Number, Number> getSdmon_Tx_series() {
		return sdmon_tx_series;
	}

	public void setSdmon_Tx_series(Series<Number, Number> sdmon_Tx_series) {
		this.sdmon_tx_series = sdmon_Tx_series;
	}

	public Series<Number, Number> getSdmon_Rx_series() {
		return sdmon_rx_series;
	}

	public void setSdmon_Rx_series(Series<Number, Number> sdmon_rx_series) {
		this.sdmon_rx_series = sdmon_rx_series;
	}

	/**
	 * Set up the h & v lines for plotting on the chart data.
	 */
	private void initialiseLines() {
		// The markers are only named here and get no points; points come from
		// updateHnVMarkersData.
		horizontal_line1 = new Series<Number, Number>();
		horizontal_line1.setName("H-Line-11");

		horizontal_line2 = new Series<Number, Number>();
		horizontal_line2.setName("H-Line-12");

		vertical_line1 = new Series<Number, Number>();
		vertical_line1.setName("V-Line-11");
		vertical_line2 = new Series<Number, Number>();
		vertical_line2.setName("V-Line-12");
	}

	/**
	 * Generate horizontal lines and store it into the series as data so that they get plotted on the chart.
	 * 
	 * @param startAxisVal
	 * @param endAxisval
	 * @param startDatavalue
	 * @param endDatavalue
	 */
	private void updateHorizontalLineData(Double startAxisVal, Double endAxisval, Double startDatavalue, Double endDatavalue) {
		// Both points share one y value, so each horizontal series is a flat segment across the x
		// range: horizontal_line1 lies at startDatavalue and horizontal_line2 at endDatavalue.
		horizontal_line1.getData().add(new Data<Number, Number>(startAxisVal, startDatavalue));
		horizontal_line1.getData().add(new Data<Number, Number>(endAxisval, startDatavalue));

		horizontal_line2.getData().add(new Data<Number, Number>(startAxisVal, endDatavalue));
		horizontal_line2.getData().add(new Data<Number, Number>(endAxisval, endDatavalue));
	}

	/**
	 * Generate vertical lines and store it into the series as data so that they get plotted on the chart.
	 * 
	 * @param startAxisVal
	 * @param endAxisval
	 * @param startDatavalue
	 * @param endDatavalue
	 */
	private void updateVerticalineData(Double startAxisVal, Double endAxisval, Double startDatavalue, Double endDatavalue) {
		// Both points of each vertical series share one x value: vertical_line1 stands at
		// startAxisVal and vertical_line2 at endAxisval, each spanning from startDatavalue to
		// endDatavalue.
		vertical_line1.getData().add(new Data<Number, Number>(startAxisVal, startDatavalue));
		vertical_line1.getData().add(new Data<Number, Number>(startAxisVal, endDatavalue));
		vertical_line2.getData().add(new Data<Number, Number>(endAxisval, startDatavalue));
		vertical_line2.getData().add(new Data<Number, Number>(endAxisval, endDatavalue));
	}

	/**
	 * Example: with xLow 0, xhigh 10, yLow -5 and yhigh 5, the horizontals get (0,-5),(10,-5) and
	 * (0,5),(10,5), and the verticals get (0,5),(0,-5) and (10,5),(10,-5), which are the four
	 * sides of the box. Points are appended, so unless clearHnVMarkersData runs first, the
	 * previous box's points stay in the series.
	 */
	public void updateHnVMarkersData(double xLow, double xhigh, double yLow, double yhigh) {
		updateHorizontalLineData(xLow, xhigh, yLow, yhigh);
		// The y bounds are passed high first, so each vertical segment is listed from top to
		// bottom.
		updateVerticalineData(xLow, xhigh, yhigh, yLow);
	}

	public void clearHnVMarkersData() {
		vertical_line1.getData().clear();
		vertical_line2.getData().clear();
		horizontal_line1.getData().clear();
		horizontal_line2.getData().clear();
	}

	/**
	 * Each call appends the four marker series to graphData without checking whether they are
	 * already there.
	 */
	public void addHnVMarkers() {
		List<Series<Number, Number>> seriesHandVLines = new ArrayList<Series<Number, Number>>();
		seriesHandVLines.add(horizontal_line1);
		seriesHandVLines.add(horizontal_line2);

		seriesHandVLines.add(vertical_line1);
		seriesHandVLines.add(vertical_line2);

		// Adding them in one addAll gives listeners on graphData a single change.
		getGraphData().addAll(seriesHandVLines);
	}

	public Series<Number, Number> getHorizontal_line1() {
		return horizontal_line1;
	}

	public Series<Number, Number> getHorizontal_line2() {
		return horizontal_line2;
	}

	public Series<Number, Number> getVertical_line1() {
		return vertical_line1;
	}

	public Series<Number, Number> getVertical_line2() {
		return vertical_line2;
	}

	public Series<Number, Number> getSdmon_baseline_tx_series() {
		return sdmon_baseline_tx_series;
	}

	public void setSdmon_baseline_tx_series(Series<Number, Number> sdmon_baseline_tx_series) {
		this.sdmon_baseline_tx_series = sdmon_baseline_tx_series;
	}

	public Series<Number, Number> getSdmon_baseline_rx_series() {
		return sdmon_baseline_rx_series;
	}

	public void setSdmon_baseline_rx_series(Series<Number, Number> sdmon_baseline_rx_series) {
		this.sdmon_baseline_rx_series = sdmon_baseline_rx_series;
	}
}
