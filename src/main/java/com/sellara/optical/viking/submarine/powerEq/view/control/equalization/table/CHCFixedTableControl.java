/*
 * Supplies the fixed grid CHC table to the shared table control: the rows of its own
 * CHCFixedTableViewModel and the property names that become its columns.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCFixedTableViewModel;

import java.io.IOException;

import javafx.collections.ObservableList;

/**
 * The fixed grid CHC table of the equalization tab.
 */
public class CHCFixedTableControl extends FacilityTableControl<CHCFixedTableRowEntry> {

    private final CHCFixedTableViewModel model = new CHCFixedTableViewModel();

    public CHCFixedTableControl() throws IOException {
    }

    public CHCFixedTableViewModel getModelChcTable() {
        return model;
    }

    @Override
    protected ObservableList<CHCFixedTableRowEntry> getTableData() {
        return model.getChcTableData();
    }

    @Override
    protected String[] getColumnProperties() {
        // Sets the column order, with wavelength third; each name must resolve on
        // CHCFixedTableRowEntry through PropertyValueFactory, and the AID must stay first since
        // the base class gives column 0 the AID comparator.
        return new String[] { "aidCHC", "channelTypeCHC", "wavelengthCHC", "modeCHC", "opaqueCHC", "switchSelectorCHC", "minFreqCHC", "maxFreqCHC", "widthInGHzCHC", "targetPowerCHC", "targetLossCHC", "powerTxCHC", "powerRxCHC", "pfibCHC", "gainEvolutionCHC" };
    }
}
