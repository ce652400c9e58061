package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/** Rows of the available SNC table of the group SNC add and edit dialogs. */
public class AvailableSNCTableViewModel {

    /**
     * One list is created and always handed out. clean empties it in place, so a table bound to it
     * keeps observing the same list.
     */
    private final ObservableList<AvailableSNCTableRowEntry> availableSNCTableData = FXCollections.observableArrayList();

    public ObservableList<AvailableSNCTableRowEntry> getAvailableSNCTableData() {
        return availableSNCTableData;
    }

    public void clean() {
        availableSNCTableData.clear();
    }
}
