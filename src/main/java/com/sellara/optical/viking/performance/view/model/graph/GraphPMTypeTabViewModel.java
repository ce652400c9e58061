/*
 * Holds the option lists that a PM graph tab offers in its choosers, ten observable lists in all,
 * with the facility list typed as PMGraphFacilityDisplay, plus the refresh time as a string
 * property. Each getter returns the same final instance, so the tab can bind once and later fill
 * or clear the lists in place.
 */
package com.sellara.optical.viking.performance.view.model.graph;

import com.sellara.optical.viking.performance.common.PMGraphFacilityDisplay;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The choices of a PM graph tab of a monitor type: graph types, facilities, monitor types, locations, directions, wavelengths, frequencies, displays, center frequencies and trace types, and the time of the last retrieval.
 */
public class GraphPMTypeTabViewModel {

    /**
     * Starts empty; callers fill each list, and nothing here links the contents of one list to
     * those of another.
     */
    private final ObservableList<String> graphType = FXCollections.observableArrayList();

    private final ObservableList<PMGraphFacilityDisplay> facility = FXCollections.observableArrayList();

    private final ObservableList<String> monitorType = FXCollections.observableArrayList();

    private final ObservableList<String> locations = FXCollections.observableArrayList();

    private final ObservableList<String> directions = FXCollections.observableArrayList();

    private final ObservableList<String> wavelength = FXCollections.observableArrayList();

    private final ObservableList<String> frequency = FXCollections.observableArrayList();

    private final ObservableList<String> display = FXCollections.observableArrayList();

    private final ObservableList<String> centerFrequency = FXCollections.observableArrayList();

    private final ObservableList<String> traceType = FXCollections.observableArrayList();

    /**
     * Starts as empty text, and clear sets it back to empty text rather than null, so a label
     * bound to it shows nothing.
     */
    private final StringProperty refreshTime = new SimpleStringProperty("");

    public ObservableList<String> getGraphType() {
        return graphType;
    }

    public ObservableList<PMGraphFacilityDisplay> getFacility() {
        return facility;
    }

    public ObservableList<String> getMonitorType() {
        return monitorType;
    }

    public ObservableList<String> getLocations() {
        return locations;
    }

    public ObservableList<String> getDirections() {
        return directions;
    }

    public ObservableList<String> getWavelength() {
        return wavelength;
    }

    public ObservableList<String> getFrequency() {
        return frequency;
    }

    public ObservableList<String> getDisplay() {
        return display;
    }

    public ObservableList<String> getCenterFrequency() {
        return centerFrequency;
    }

    public ObservableList<String> getTraceType() {
        return traceType;
    }

    /**
     * Returns the property itself so that a view can bind to it; the time is written through the
     * returned property, since the class has no setter.
     */
    public StringProperty getRefreshTime() {
        return refreshTime;
    }

    /**
     * Empties every list and the refresh time.
     */
    public void clear() {
        // Each clear notifies that list's listeners, so bound choosers empty as well; the lists
        // are cleared one after another, so a listener on an early list can still see later lists
        // holding their old items.
        graphType.clear();
        facility.clear();
        monitorType.clear();
        locations.clear();
        directions.clear();
        wavelength.clear();
        frequency.clear();
        display.clear();
        centerFrequency.clear();
        traceType.clear();
        refreshTime.set("");
    }
}
