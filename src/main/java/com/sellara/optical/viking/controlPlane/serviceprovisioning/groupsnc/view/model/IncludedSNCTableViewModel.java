package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/** Rows of the included SNC table of the group SNC add and edit dialogs. */
public class IncludedSNCTableViewModel {

    private final ObservableList<AvailableSNCTableRowEntry> includedSNCTableData = FXCollections.observableArrayList();

    public ObservableList<AvailableSNCTableRowEntry> getIncludedSNCTableData() {
        return includedSNCTableData;
    }

    public void clean() {
        includedSNCTableData.clear();
    }
}
