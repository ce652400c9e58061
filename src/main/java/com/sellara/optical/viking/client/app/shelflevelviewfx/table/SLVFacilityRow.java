package com.sellara.optical.viking.client.app.shelflevelviewfx.table;

import com.jalnovel.optical.equipment.FacilityI;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.paint.Color;

/**
 * One facility row of a shelf level view facility table: the facility, the text of each column
 * by column key, and the color of the most severe alarm on the facility.
 */
public class SLVFacilityRow {

    /**
     * Insertion ordered, so columns keep the order in which keys were first added or asked for.
     */
    private final Map<String, StringProperty> columns = new LinkedHashMap<String, StringProperty>();
    private FacilityI currFac;
    private Color alarmColor;

    public void addColumn(String key) {
        // Adding a key twice keeps the first property, so table cells already bound to it stay
        // bound.
        columns.putIfAbsent(key, new SimpleStringProperty());
    }

    public void setValue(String key, String value) {
        getProperty(key).set(value);
    }

    /** The text of the column, which a table column shows. */
    public StringProperty getProperty(String key) {
        // An unknown key gets an empty property first, so this never returns null.
        addColumn(key);
        return columns.get(key);
    }

    public FacilityI getCurrFac() {
        return currFac;
    }

    public void setCurrFac(FacilityI currFac) {
        this.currFac = currFac;
    }

    public Color getAlarmColor() {
        return alarmColor;
    }

    public void setAlarmColor(Color alarmColor) {
        this.alarmColor = alarmColor;
    }
}
