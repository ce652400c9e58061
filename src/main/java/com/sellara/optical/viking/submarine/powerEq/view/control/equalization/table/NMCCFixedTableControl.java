/*
 * Supplies the fixed grid NMCC table to the shared table control: the rows of its
 * NMCCFixedTableViewModel and the property names that become its columns.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCFixedTableViewModel;

import java.io.IOException;

import javafx.collections.ObservableList;

/**
 * The fixed grid NMCC table of the equalization tab.
 */
public class NMCCFixedTableControl extends FacilityTableControl<NMCCFixedTableRowEntry> {

    private final NMCCFixedTableViewModel model = new NMCCFixedTableViewModel();

    public NMCCFixedTableControl() throws IOException {
    }

    public NMCCFixedTableViewModel getModelNmccTable() {
        return model;
    }

    @Override
    protected ObservableList<NMCCFixedTableRowEntry> getTableData() {
        return model.getNmccTableData();
    }

    @Override
    protected String[] getColumnProperties() {
        // Sixteen columns in this order, AID first for the AID comparator; headers drop the NMCC
        // suffix, so "pfibDeltaNMCC" shows as "Pfib Delta".
        return new String[] { "aidNMCC", "channelTypeNMCC", "wavelengthNMCC", "centralFreqNMCC", "minFreqNMCC", "maxFreqNMCC", "widthInGHzNMCC", "referenceBwNMCC", "targetPowerNMCC", "targetLossNMCC", "estimatedPowerNMCC", "powerTxNMCC", "powerRxNMCC", "pfibNMCC", "pfibDeltaNMCC", "gainEvolutionNMCC" };
    }
}
