/*
 * Backs the active profiles tab with six option lists of text, the table rows as
 * ActiveProfilesTableRowEntry objects, and the refresh time. The view binds to the instances the
 * getters return, and clean resets all of them in place, so those bindings survive a reset.
 */
package com.sellara.optical.viking.performance.view.model.profile;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The active PM profiles tab: the facility type, slot, subslot, port, subport and payload to choose from, the facilities found with their active profile, and the time of the last retrieval.
 */
public class ActiveProfilesTabViewModel {

    private final ObservableList<String> facilityTypes = FXCollections.observableArrayList();

    private final ObservableList<String> slots = FXCollections.observableArrayList();

    private final ObservableList<String> subSlots = FXCollections.observableArrayList();

    private final ObservableList<String> ports = FXCollections.observableArrayList();

    private final ObservableList<String> subPorts = FXCollections.observableArrayList();

    private final ObservableList<String> payloads = FXCollections.observableArrayList();

    /**
     * Each entry has only final fields and no setters, so a row changes only by being replaced in
     * this list.
     */
    private final ObservableList<ActiveProfilesTableRowEntry> activeProfilesData = FXCollections.observableArrayList();

    private final StringProperty refreshTime = new SimpleStringProperty("");

    public ObservableList<String> getFacilityTypes() {
        return facilityTypes;
    }

    public ObservableList<String> getSlots() {
        return slots;
    }

    public ObservableList<String> getSubSlots() {
        return subSlots;
    }

    public ObservableList<String> getPorts() {
        return ports;
    }

    public ObservableList<String> getSubPorts() {
        return subPorts;
    }

    public ObservableList<String> getPayloads() {
        return payloads;
    }

    public ObservableList<ActiveProfilesTableRowEntry> getActiveProfilesData() {
        return activeProfilesData;
    }

    /**
     * There is no setter; callers set the time through the returned property, which starts as
     * empty text.
     */
    public StringProperty getRefreshTime() {
        return refreshTime;
    }

    /**
     * Empties every list and the refresh time.
     */
    public void clean() {
        // The rows and choices are cleared before the refresh time, so a listener on the time sees
        // the lists already empty.
        facilityTypes.clear();
        slots.clear();
        subSlots.clear();
        ports.clear();
        subPorts.clear();
        payloads.clear();
        activeProfilesData.clear();
        refreshTime.set("");
    }
}
