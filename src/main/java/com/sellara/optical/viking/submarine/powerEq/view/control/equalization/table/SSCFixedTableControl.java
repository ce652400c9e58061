/*
 * Supplies the fixed grid SSC table to the shared table control: the rows of its
 * SSCFixedTableViewModel and the property names that become its columns.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCFixedTableViewModel;

import java.io.IOException;

import javafx.collections.ObservableList;

/**
 * The fixed grid SSC table of the equalization tab.
 */
public class SSCFixedTableControl extends FacilityTableControl<SSCFixedTableRowEntry> {

    private final SSCFixedTableViewModel model = new SSCFixedTableViewModel();

    public SSCFixedTableControl() throws IOException {
    }

    public SSCFixedTableViewModel getModelSSCTable() {
        return model;
    }

    @Override
    protected ObservableList<SSCFixedTableRowEntry> getTableData() {
        return model.getSscTableData();
    }

    @Override
    protected String[] getColumnProperties() {
        // The flexible grid SSC columns plus base target power and reference bandwidth; AID first
        // for the AID comparator, and headers drop the SSC suffix, so "biasSSC" shows as "Bias".
        return new String[] { "aidSSC", "channelTypeSSC", "minFreqSSC", "maxFreqSSC", "actualAttenuationSSC", "biasSSC", "baseTargetPowerSSC", "referenceBwSSC", "powerTxSSC", "powerRxSSC", "pfibSSC", "gainEvolutionSSC" };
    }
}
