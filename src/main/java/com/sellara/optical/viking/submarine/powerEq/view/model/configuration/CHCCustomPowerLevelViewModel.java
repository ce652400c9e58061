/*
 * Owns the observable row list of the custom CHC power levels table; callers edit that one list,
 * and any table given it follows each change.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.configuration;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/** The rows of the custom CHC power levels table. */
public class CHCCustomPowerLevelViewModel {

    private final ObservableList<CHCCustomPowerLevelTableRowEntry> chcCustomTableData = FXCollections
            .observableArrayList();

    public ObservableList<CHCCustomPowerLevelTableRowEntry> getChcCustomTableData() {
        return chcCustomTableData;
    }
}
