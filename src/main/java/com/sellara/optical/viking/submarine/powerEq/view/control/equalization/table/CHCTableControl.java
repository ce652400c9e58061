/*
 * Supplies the flexible grid CHC table to the shared table control: the rows of its
 * CHCTableViewModel and the property names that become its columns.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCTableViewModel;

import java.io.IOException;

import javafx.collections.ObservableList;

/**
 * The flexible grid CHC table of the equalization tab.
 */
public class CHCTableControl extends FacilityTableControl<CHCTableRowEntry> {

    private final CHCTableViewModel model = new CHCTableViewModel();

    public CHCTableControl() throws IOException {
    }

    public CHCTableViewModel getModelChcTable() {
        return model;
    }

    @Override
    protected ObservableList<CHCTableRowEntry> getTableData() {
        return model.getChcTableData();
    }

    @Override
    protected String[] getColumnProperties() {
        // Column order, with no wavelength column but dead band frequency bounds; the AID stays
        // first for the AID comparator the base class puts on column 0.
        return new String[] { "aidCHC", "channelTypeCHC", "modeCHC", "opaqueCHC", "minFreqCHC", "maxFreqCHC", "minFreqDeadBandCHC", "maxFreqDeadBandCHC", "widthInGHzCHC", "switchSelectorCHC", "powerTxCHC", "powerRxCHC", "pfibCHC", "gainEvolutionCHC" };
    }
}
