/*
 * Holds three final observable lists of choice text for the clear counts dialog; callers fill them
 * through the getters, and a view bound to a list keeps that same instance.
 */
package com.sellara.optical.viking.performance.view.model.counts.dialogs;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/** The choices of the clear counts dialog: the facilities, directions and locations of the count. */
public class ClearCountsDialogViewModel {

    private final ObservableList<String> faclityList = FXCollections.observableArrayList();
    private final ObservableList<String> directionList = FXCollections.observableArrayList();
    private final ObservableList<String> locationList = FXCollections.observableArrayList();

    public ObservableList<String> getFaclityList() {
        return faclityList;
    }

    public ObservableList<String> getDirectionList() {
        return directionList;
    }

    public ObservableList<String> getLocationList() {
        return locationList;
    }

    /**
     * Clears each list in place rather than replacing it, so bindings stay attached; afterwards
     * all three are empty.
     */
    public void clean() {
        faclityList.clear();
        directionList.clear();
        locationList.clear();
    }
}
