package com.sellara.optical.viking.performance.view.model.counts.dialogs;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The choices of the restart untimed counts dialog: the facilities, locations and directions the
 * counts can be restarted for.
 */
public class RestartUntimedDialogViewModel {

    /**
     * All three lists are final and only cleared, never replaced, so views holding them stay
     * attached.
     */
    private final ObservableList<String> faclityList = FXCollections.observableArrayList();

    private final ObservableList<String> locationList = FXCollections.observableArrayList();

    private final ObservableList<String> directionList = FXCollections.observableArrayList();

    public ObservableList<String> getFaclityList() {
        return faclityList;
    }

    public ObservableList<String> getLocationList() {
        return locationList;
    }

    public ObservableList<String> getDirectionList() {
        return directionList;
    }

    /**
     * Empties all three lists in place, so holders of the lists from the getters see them emptied
     * together.
     */
    public void clean() {
        faclityList.clear();
        locationList.clear();
        directionList.clear();
    }
}
