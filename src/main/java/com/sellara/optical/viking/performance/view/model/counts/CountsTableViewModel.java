package com.sellara.optical.viking.performance.view.model.counts;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * The PM counts table of a tab: the time of the last retrieval that the table shows.
 */
public class CountsTableViewModel {

    /**
     * Starts empty, and clean resets it to empty, so a bound field shows nothing before a
     * retrieval.
     */
    private final StringProperty refreshTime = new SimpleStringProperty("");

    public StringProperty getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String time) {
        refreshTime.set(time);
    }

    public void clean() {
        refreshTime.set("");
    }
}
