/*
 * Builds the series list behind a JavaFX XY chart of optical power against channel frequency or
 * wavelength, plus marker lines drawn over it. Callers split raw records with
 * separateUntimedAndBaselineData. addHistoryData then plots the untimed points into a valid and an
 * invalid series and stores the value range and the channel span in shared fields. addNMCMONData
 * and addBaselineData add further series on the same axis, and the marker methods read the shared
 * fields, so they give meaningful lines only after addHistoryData has run. Each point's x comes
 * from extractFrequency and, on the wavelength axis, is then converted by
 * calculateWavelengthUsingFreq.
 */
package com.sellara.optical.viking.performance.view.model.graph;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphHistoricalData;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Point2D;
import javafx.scene.chart.XYChart;

public class GraphOpticalPowerSpectrumViewModel implements PerformanceConstantsI {
   
	Point2D lastXY = null;
	SimpleDoubleProperty rectinitX = new SimpleDoubleProperty();
	/**
	 * The series list returned by getGraphData; each add and remove method below changes this one
	 * list.
	 */
	private ObservableList<XYChart.Series<Number, Number>> graphData = FXCollections
			.observableArrayList();
	private XYChart.Series<Number, Number> horizontal_line1;
	private XYChart.Series<Number, Number> horizontal_line2;
    private XYChart.Series<Number, Number> vertical_line1;
	private XYChart.Series<Number, Number> vertical_line2;
	/**
	 * Valid and invalid readings go to separate series; their points build up across plot calls
	 * because no method here clears them.
	 */
	XYChart.Series<Number, Number> valid_Series = new XYChart.Series<Number, Number>();
	XYChart.Series<Number, Number> invalid_Series = new XYChart.Series<Number, Number>();
	XYChart.Series<Number, Number> valid_Series_Nmcmon = new XYChart.Series<Number, Number>();
	XYChart.Series<Number, Number> invalid_Series_Nmcmon = new XYChart.Series<Number, Number>();
	private XYChart.Series<Number, Number> valid_Series_Baseline;
	private List<PMGraphHistoricalData> untimedData = new ArrayList<>();
	private List<PMGraphHistoricalData> baseLineData = new ArrayList<>();

	/**
	 * Despite the X in their names, minX and maxX hold the lowest and highest untimed values
	 * (padded by 2 in addHistoryData), while startXValue and endXvalue hold the x positions of the
	 * first and last record.
	 */
	double minX;
	double maxX;
	double startXValue;
	double endXvalue;
	/**
	 * After addHistoryData, minY holds the padded highest value and maxY the padded lowest;
	 * startYValue and endYvalue copy the x span and place the vertical markers.
	 */
	double minY;
	double maxY;
	double startYValue;
	double endYvalue;
	/**
	 * x1 and x2 are the last and first record's frequency on both axis types; after
	 * addHistoryData, y1 and y2 are the padded lowest and highest values.
	 */
	double x1;
	double x2;
	double y1;
	double y2;

	public GraphOpticalPowerSpectrumViewModel() {
		initialiseHorizontalMarkers();
		initialiseVerticalMarkers();
	}
	
	public ObservableList<XYChart.Series<Number, Number>> getGraphData() {
		return graphData;
	}

	/**
	 * historyData must hold at least one record, or get(0) throws. A graphType of exactly
	 * "Ascending frequency" plots against frequency; any other value, null included, plots against
	 * wavelength. Example: untimed values -10 and -3 end as minX = y1 = maxY = -12 and maxX = y2 =
	 * minY = -1.
	 */
	public void addHistoryData(List<PMGraphHistoricalData> historyData, String graphType) {
		// Seeds the range from the first record; the plot call below replaces these with the
		// sorted minimum and maximum.
		y1 = maxY = minX = historyData.get(0).getUntimedValue();
		y2 = minY = maxX = historyData.get(0).getUntimedValue();
		if ("Ascending frequency".equals(graphType)) {
			plotAscendingFrequencyGraph(historyData);
		} else {
			plotDescendingFrequencyGraph(historyData);
		}
		// widen the value range by a margin on both sides
		y1 = maxY = minX -= 2.0;
		y2 = minY = maxX += 2.0;
		valid_Series.setName(PerformanceUtil.getValueFromResource("performance.pmgraph.legend.valid.data"));
		graphData.add(valid_Series);
		invalid_Series.setName(PerformanceUtil.getValueFromResource("performance.pmgraph.legend.invalid.data"));
		graphData.add(invalid_Series);
	}	

	/**
	 * Leaves the range and span fields untouched; calling it again re-adds the same series objects
	 * with their earlier points still in them.
	 */
	public void addNMCMONData(List<PMGraphHistoricalData> historyData, String graphType) {
		if ("Ascending frequency".equals(graphType)) {
			plotNMCMONAscendingFrequencyGraph(historyData);
		} else {
			plotNMCMONDescendingFrequencyGraph(historyData);
		}
		valid_Series_Nmcmon.setName(PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.valid.data"));
		graphData.add(valid_Series_Nmcmon);
		invalid_Series_Nmcmon.setName(PerformanceUtil.getValueFromResource("performance.nmcmon.pmgraph.legend.invalid.data"));
		graphData.add(invalid_Series_Nmcmon);
	}
	
	public void removeNMCMONData() {
		graphData.remove(valid_Series_Nmcmon);
		graphData.remove(invalid_Series_Nmcmon);
	}

	/**
	 * Points come from baseLineData, so separateUntimedAndBaselineData must run first or the
	 * series stays empty. Each call builds a new baseline series, so removeSDMONBaselineData must
	 * run before a re-add to take the previous one off the chart.
	 */
	public void addBaselineData(List<PMGraphHistoricalData> historyData, String graphType) {
		if ("Ascending frequency".equals(graphType)) {
			plotAscendingFrequencyBaselineGraph(baseLineData);
		} else {
			plotDescendingFrequencyBaselineGraph(baseLineData);
		}
		valid_Series_Baseline.setName(PerformanceUtil.getValueFromResource("performance.sdmon.pmgraph.legend.current.baseline"));
		graphData.add(valid_Series_Baseline);
	}
		
	public void removeSDMONBaselineData() {
		graphData.remove(valid_Series_Baseline);
		// Both baseline plot methods create a fresh series before addBaselineData names it, so the
		// null here is replaced on the next add.
		valid_Series_Baseline = null;
	}
	
	private void initialiseHorizontalMarkers(){
		horizontal_line1 = new XYChart.Series<>();
		horizontal_line1.setName(PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.one"));
		horizontal_line2 = new XYChart.Series<>();
		horizontal_line2.setName(PerformanceUtil.getValueFromResource("performance.pmgraph.horizontal.line.two"));		
	}
	
	private void initialiseVerticalMarkers(){
		vertical_line1 = new XYChart.Series<>();
		vertical_line1.setName(PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.one"));
		vertical_line2 = new XYChart.Series<>();
		vertical_line2.setName(PerformanceUtil.getValueFromResource("performance.pmgraph.vertical.line.two"));
	}

	private void updateHorizontalMarkersData() {
		initialiseHorizontalMarkers();
		horizontal_line1.getData().add(new XYChart.Data<>(startXValue, minX));
		horizontal_line1.getData().add(new XYChart.Data<>(endXvalue, minX));
		horizontal_line2.getData().add(new XYChart.Data<>(startXValue, maxX));
		horizontal_line2.getData().add(new XYChart.Data<>(endXvalue, maxX));
	}
	
	/**
	 * Same replacement rule as the horizontal markers; vertical_line2 stands at the first record's
	 * x and vertical_line1 at the last, each running between minY and maxY, the padded value
	 * range.
	 */
	private void updateVerticaMarkersData() {
		initialiseVerticalMarkers();
		vertical_line2.getData().add(new XYChart.Data<>(startYValue, minY));
		vertical_line2.getData().add(new XYChart.Data<>(startYValue, maxY));
		vertical_line1.getData().add(new XYChart.Data<>(endYvalue, minY));
		vertical_line1.getData().add(new XYChart.Data<>(endYvalue, maxY));
	}
	
	/**
	 * Builds the lines and appends them to the chart in one step, using fields set by
	 * addHistoryData.
	 */
	public void updateHMarkersData() {
		updateHorizontalMarkersData();
		addHMarkers();		
	}
	
	public void updateVMarkersData() {
		updateVerticaMarkersData();
		addVMarkers();
	}
	
	/**
	 * Empties the points but leaves the series in graphData; removeHMarkers takes them off.
	 */
	public void clearHMarkersData(){
		horizontal_line1.getData().clear();		
		horizontal_line2.getData().clear();
	}
	
	public void clearVMarkersData(){
		vertical_line1.getData().clear();
		vertical_line2.getData().clear();
	}
	
	public void addHMarkers() {
		List<XYChart.Series<Number, Number>> seriesHandVLines = new ArrayList<XYChart.Series<Number, Number>>();
		seriesHandVLines.add(horizontal_line1);
		seriesHandVLines.add(horizontal_line2);
		getGraphData().addAll(seriesHandVLines);
	}
	
	public void addVMarkers() {
		List<XYChart.Series<Number, Number>> seriesHandVLines = new ArrayList<XYChart.Series<Number, Number>>();
		seriesHandVLines.add(vertical_line1);
		seriesHandVLines.add(vertical_line2);
		getGraphData().addAll(seriesHandVLines);
	}
	
	public void removeHMarkers() {
		getGraphData().remove(horizontal_line1);
		getGraphData().remove(horizontal_line2);
	}
	
	public void removeVMarkers() {
		getGraphData().remove(vertical_line1);
		getGraphData().remove(vertical_line2);
	}
	
		
	/**
	 * Clears the points before removing, so the series object is empty if it is added again.
	 */
	public void removeMarker(XYChart.Series<Number, Number> series) {
		series.getData().clear();
		getGraphData().remove(series);
	}

	public XYChart.Series<Number, Number> getHorizontal_line1() {
		return horizontal_line1;
	}

	public XYChart.Series<Number, Number> getHorizontal_line2() {
		return horizontal_line2;
	}

	public XYChart.Series<Number, Number> getVertical_line1() {
		return vertical_line1;
	}

	public XYChart.Series<Number, Number> getVertical_line2() {
		return vertical_line2;
	}

	/**
	 * x is the number parsed from the AID divided by 1E06. Each value is collected at the start of
	 * the try block, so a record whose point later fails still counts toward the range.
	 */
	private void plotAscendingFrequencyGraph(List<PMGraphHistoricalData> historyData) {

		List<Double> untimedValues = new ArrayList<>();

		for (int i = 0; i < historyData.size(); i++) {
			try {
				untimedValues.add(historyData.get(i).getUntimedValue());
				// Recomputes the span from the first and last records on every pass, so the list
				// order decides which end is start and which is end.
				setStartEndXForAscending(historyData);
				if (historyData.get(i).isUntimedValid())
					valid_Series.getData().add(new XYChart.Data(extractFrequency(historyData.get(i).getWavelengthAID()) / 1E06, historyData.get(i).getUntimedValue()));
				else
					invalid_Series.getData().add(new XYChart.Data(extractFrequency(historyData.get(i).getWavelengthAID()) / 1E06, historyData.get(i).getUntimedValue()));
			} catch (Exception e) {
			  Context.logError(e.getMessage());
			}
		}
		setMinMaxX(untimedValues);
	}

	/**
	 * Sorts the caller's list in place and throws on an empty list. The smallest value goes to
	 * minX, y2 and maxY, the largest to maxX, y1 and minY; addHistoryData then pads them and
	 * assigns y1, y2, minY and maxY the other way round.
	 */
	private void setMinMaxX(List<Double> untimedValues) {
		Collections.sort(untimedValues);
		y2 = maxY = minX = untimedValues.get(0);
		y1 = minY = maxX = untimedValues.get(untimedValues.size() - 1);
	}

	private void setStartEndXForAscending(List<PMGraphHistoricalData> historyData) {
		if ( ! (historyData.isEmpty())) {
			startXValue = (extractFrequency(historyData.get(0).getWavelengthAID()) / 1E06);
			endXvalue = (extractFrequency(historyData.get(historyData.size() - 1).getWavelengthAID()) / 1E06);
			startYValue = startXValue;
			endYvalue = endXvalue;
			// x2 and x1 are the start and end frequencies passed through Formatter's English
			// decimal format and parsed back as doubles.
			x2 = Double.valueOf(Formatter.ENGLISH_FORMATTER.getDecimalFormatEN().format(startYValue));
			x1 = Double.valueOf(Formatter.ENGLISH_FORMATTER.getDecimalFormatEN().format(endYvalue));
		}
	}
	
	/**
	 * startXValue and endXvalue are wavelengths here, and x2 and x1 divide 300000 by them again to
	 * get back to frequency, so x1 and x2 are frequencies on both axes. Example: AID suffix
	 * 193100000 gives 193.1, wavelength 1553.599171, and x2 close to 193.1.
	 */
	private void setStartEndXForDescending(List<PMGraphHistoricalData> historyData) {
		if ( ! (historyData.isEmpty())) {
			startXValue = (calculateWavelengthUsingFreq(extractFrequency(historyData.get(0).getWavelengthAID()) / 1E06));
			endXvalue = (calculateWavelengthUsingFreq(extractFrequency(historyData.get(historyData.size() - 1).getWavelengthAID()) / 1E06));
			startYValue = startXValue;
			x2 = Double.valueOf(Formatter.ENGLISH_FORMATTER.getDecimalFormatEN().format(300000.0 / startYValue));
			endYvalue = endXvalue;
			x1 = Double.valueOf(Formatter.ENGLISH_FORMATTER.getDecimalFormatEN().format(300000.0 / endYvalue));
		}
	}

	public double getX1() {
		return x1;
	}

	public double getX2() {
		return x2;
	}

	public double getY1() {
		return y1;
	}

	public double getY2() {
		return y2;
	}
	
	/**
	 * x is the wavelength from calculateWavelengthUsingFreq; a record whose AID fails to parse
	 * gets frequency 0 and an infinite wavelength.
	 */
	private void plotDescendingFrequencyGraph(List<PMGraphHistoricalData> historyData) {
		List<Double> untimedValues = new ArrayList<>();

		for (int i = 0; i < historyData.size(); i++) {
			try {
				untimedValues.add(historyData.get(i).getUntimedValue());
				setStartEndXForDescending(historyData);
				if (historyData.get(i).isUntimedValid())
					valid_Series.getData().add(new XYChart.Data(calculateWavelengthUsingFreq((Double) (extractFrequency(historyData.get(i).getWavelengthAID()) / 1E06)),
							historyData.get(i).getUntimedValue()));
				else
					invalid_Series.getData().add(new XYChart.Data(calculateWavelengthUsingFreq((Double) (extractFrequency(historyData.get(i).getWavelengthAID()) / 1E06)),
							historyData.get(i).getUntimedValue()));

			} catch (Exception e) {
			  Context.logError(e.getMessage());
			}

		}
		setMinMaxX(untimedValues);
	}
	

	/**
	 * Same mapping as plotAscendingFrequencyGraph but into the NMCMON series, and without touching
	 * the range or span fields.
	 */
	private void plotNMCMONAscendingFrequencyGraph(List<PMGraphHistoricalData> historyData) {

		for (int i = 0; i < historyData.size(); i++) {
			try {
				if (historyData.get(i).isUntimedValid())
					valid_Series_Nmcmon.getData().add(new XYChart.Data(extractFrequency(historyData.get(i).getWavelengthAID()) / 1E06, historyData.get(i).getUntimedValue()));
				else
					invalid_Series_Nmcmon.getData().add(new XYChart.Data(extractFrequency(historyData.get(i).getWavelengthAID()) / 1E06, historyData.get(i).getUntimedValue()));
			} catch (Exception e) {
			  Context.logError(e.getMessage());
			}
		}
	}
	
	/**
	 * Wavelength-axis counterpart of plotNMCMONAscendingFrequencyGraph; it also leaves the range
	 * and span fields alone.
	 */
	private void plotNMCMONDescendingFrequencyGraph(List<PMGraphHistoricalData> historyData) {
		
		for (int i = 0; i < historyData.size(); i++) {
			try {
				if (historyData.get(i).isUntimedValid())
					valid_Series_Nmcmon.getData().add(new XYChart.Data(calculateWavelengthUsingFreq((Double) (extractFrequency(historyData.get(i).getWavelengthAID()) / 1E06)),
							historyData.get(i).getUntimedValue()));
				else
					invalid_Series_Nmcmon.getData().add(new XYChart.Data(calculateWavelengthUsingFreq((Double) (extractFrequency(historyData.get(i).getWavelengthAID()) / 1E06)),
							historyData.get(i).getUntimedValue()));

			} catch (Exception e) {
			  Context.logError(e.getMessage());
			}

		}
	}

	/**
	 * Parses the text after the last hyphen as a base-10 int; with no hyphen the whole string is
	 * parsed. Example: "CH-1-191350000" gives 191350000.0. Non-numeric text or a number outside
	 * int range is logged and yields 0.0, and a null AID throws NullPointerException.
	 */
	public double extractFrequency(String tl1Aid) {		
		int lastIndex = tl1Aid.lastIndexOf("-");
		String frequencyString = tl1Aid.substring(lastIndex + 1);
		int freqint = 0;
		try {
			freqint = Integer.parseInt(frequencyString, 10);
		} catch (NumberFormatException e) {
		   Context.logError(e.getMessage());
		}
		Integer frequencyInt = new Integer(freqint);
		double frequency = frequencyInt.doubleValue();
		return frequency;
	}

	/**
	 * Divides 300000 by the frequency and rounds to six decimals through an English-locale string,
	 * so the decimal point parses back whatever the default locale is. Example: 193.1 gives
	 * 1553.599171. A null argument throws on unboxing.
	 */
	public static double calculateWavelengthUsingFreq(Double frequency) {
	    	Double wavelength = 300000.0 / frequency;
	    	Double wavelengthFormatted = new Double(String.format(Locale.ENGLISH,"%.6f", wavelength));
	    	return wavelengthFormatted;
	  }

	/**
	 * Removes every series from the chart but keeps their points, so later plot calls append to
	 * the old data.
	 */
	public void clear(){
		graphData.clear();
	}
	
	/**
	 * Only records whose base value is flagged valid are plotted, with getBase as y; there is no
	 * invalid baseline series.
	 */
	private void plotAscendingFrequencyBaselineGraph(List<PMGraphHistoricalData> historyData) {
		valid_Series_Baseline = new XYChart.Series<Number, Number>();
		for (int i = 0; i < historyData.size(); i++) {
			try {
				if (historyData.get(i).isBaseValueValid())
					valid_Series_Baseline.getData().add(new XYChart.Data(extractFrequency(historyData.get(i).getWavelengthAID()) / 1E06, historyData.get(i).getBase()));
			} catch (Exception e) {
			  Context.logError(e.getMessage());
			}
		}
	}

	/**
	 * Wavelength-axis counterpart of plotAscendingFrequencyBaselineGraph, also starting from a new
	 * series.
	 */
	private void plotDescendingFrequencyBaselineGraph(List<PMGraphHistoricalData> historyData) {
		valid_Series_Baseline = new XYChart.Series<Number, Number>();
		for (int i = 0; i < historyData.size(); i++) {
			try {
				if (historyData.get(i).isBaseValueValid())
					valid_Series_Baseline.getData().add(new XYChart.Data(calculateWavelengthUsingFreq((Double) (extractFrequency(historyData.get(i).getWavelengthAID()) / 1E06)),
							historyData.get(i).getBase()));
			} catch (Exception e) {
			  Context.logError(e.getMessage());
			}

		}
	}
	
	/**
	 * Records whose time period equals "BASLN" go to the baseline list and all others to the
	 * untimed list. Both lists are only appended to, so calling twice stores each record twice; a
	 * null list does nothing, and a null time period throws.
	 */
	public void separateUntimedAndBaselineData(List<PMGraphHistoricalData> historyData) {
		if(historyData != null){
			for (int i = 0; i < historyData.size(); i++) {
				if (historyData.get(i).getTimePeriod().equals("BASLN"))
					getBaseLineData().add(historyData.get(i));
				else
					getUntimedData().add(historyData.get(i));
			}
		}
	}

	public List<PMGraphHistoricalData> getUntimedData() {
		return untimedData;
	}

	public List<PMGraphHistoricalData> getBaseLineData() {
		return baseLineData;
	}

}
