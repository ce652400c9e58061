package com.sellara.optical.viking.submarine.powerEq.view.model.configuration;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The rows of the NMCC custom power level table: one per NMCC of the WSS of the selected line.
 */
public class NMCCCustomPowerLevelViewModel {

    private final ObservableList<NMCCCustomPowerLevelTableRowEntry> nmccCustomTableData = FXCollections
            .observableArrayList();

    /**
     * Returns the same live list each time, as the field is final, so a table bound to it once
     * stays bound across refills.
     */
    public ObservableList<NMCCCustomPowerLevelTableRowEntry> getNmccCustomTableData() {
        return nmccCustomTableData;
    }
}
