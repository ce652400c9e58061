/*
 * Holds the history of one PM for display: its monitor type as shown, location, direction,
 * previous-day value, read time and a list of hourly bins. Every field is a plain value set and
 * read by the caller; nothing is computed here.
 */
package com.sellara.optical.viking.performance.model.data.dialog.history;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of one PM (monitor type, location and direction of a facility): its hourly bins, the
 * value of the previous day and when it was read.
 */
public class CountsHistoricalData {

    private String monitorTypeDisplay;
    private String location;
    private String direction;
    private String previousDay;
    private String dateTime;
    /**
     * Starts as an empty list, and setHistoricalBins swaps null for a new empty list, so
     * getHistoricalBins never returns null. It returns the list itself, so changes made by a
     * caller show here.
     */
    private List<HistoricalBinsData> historicalBins = new ArrayList<HistoricalBinsData>();

    public String getMonitorTypeDisplay() {
        return monitorTypeDisplay;
    }

    public void setMonitorTypeDisplay(String monitorTypeDisplay) {
        this.monitorTypeDisplay = monitorTypeDisplay;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getPreviousDay() {
        return previousDay;
    }

    public void setPreviousDay(String previousDay) {
        this.previousDay = previousDay;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public List<HistoricalBinsData> getHistoricalBins() {
        return historicalBins;
    }

    public void setHistoricalBins(List<HistoricalBinsData> historicalBins) {
        this.historicalBins = historicalBins == null ? new ArrayList<HistoricalBinsData>() : historicalBins;
    }
}
