/*
 * Keeps the header values of a count's history dialog as six string properties and its rows as an
 * observable list of HistoryTableRowEntry. The setters write through to the properties, so a view
 * bound to them updates at once. The getters hand out the property objects themselves, not their
 * values.
 */
package com.sellara.optical.viking.performance.view.model.counts.dialogs;

import java.util.List;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/** The values the history dialog of a PM count shows: the count and its historical bins. */
public class HistoryDialogViewModel {

    /**
     * With no argument, each property starts as null, unlike the row entries, whose properties
     * start as empty text.
     */
    private final SimpleStringProperty direction = new SimpleStringProperty();
    private final SimpleStringProperty location = new SimpleStringProperty();
    private final SimpleStringProperty facilityType = new SimpleStringProperty();
    private final SimpleStringProperty monitorType = new SimpleStringProperty();
    private final SimpleStringProperty previousDayValue = new SimpleStringProperty();
    private final SimpleStringProperty timeStamp = new SimpleStringProperty();
    private final ObservableList<HistoryTableRowEntry> historyTableData = FXCollections.observableArrayList();

    public SimpleStringProperty getDirection() {
        return direction;
    }

    public void setDirection(String value) {
        direction.set(value);
    }

    public SimpleStringProperty getLocation() {
        return location;
    }

    public void setLocation(String value) {
        location.set(value);
    }

    public SimpleStringProperty getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String value) {
        facilityType.set(value);
    }

    public SimpleStringProperty getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(String value) {
        monitorType.set(value);
    }

    public SimpleStringProperty getPreviousDayValue() {
        return previousDayValue;
    }

    public void setPreviousDayValue(String value) {
        previousDayValue.set(value);
    }

    public SimpleStringProperty getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String value) {
        timeStamp.set(value);
    }

    public ObservableList<HistoryTableRowEntry> getHistoryTableData() {
        return historyTableData;
    }

    /**
     * setAll swaps the whole contents in one change, so listeners see one replacement rather than
     * a clear followed by adds; the list object itself stays the same.
     */
    public void setHistoryTableData(List<HistoryTableRowEntry> rows) {
        historyTableData.setAll(rows);
    }

    /**
     * Only the rows are cleared; the six header properties keep their last values until they are
     * set again.
     */
    public void clean() {
        historyTableData.clear();
    }
}
