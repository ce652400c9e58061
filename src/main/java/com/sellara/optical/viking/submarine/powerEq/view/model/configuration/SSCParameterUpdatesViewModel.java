package com.sellara.optical.viking.submarine.powerEq.view.model.configuration;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The rows of the SSC parameter table: one per SSC of the WSS of the selected line.
 */
public class SSCParameterUpdatesViewModel {

    private final ObservableList<SSCParameterUpdatesTableRowEntry> sscParameterTableData = FXCollections
            .observableArrayList();

    /**
     * Returns the live list itself; callers fill and clear the table by changing it directly.
     */
    public ObservableList<SSCParameterUpdatesTableRowEntry> getSSCParameterTableData() {
        return sscParameterTableData;
    }
}
