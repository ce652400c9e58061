/*
 * Supplies the flexible grid SSC table to the shared table control: the rows of its
 * SSCTableViewModel and the property names that become its columns.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCTableViewModel;

import java.io.IOException;

import javafx.collections.ObservableList;

/**
 * The flexible grid SSC table of the equalization tab.
 */
public class SSCTableControl extends FacilityTableControl<SSCTableRowEntry> {

    private final SSCTableViewModel model = new SSCTableViewModel();

    public SSCTableControl() throws IOException {
    }

    public SSCTableViewModel getModelSSCTable() {
        return model;
    }

    @Override
    protected ObservableList<SSCTableRowEntry> getTableData() {
        return model.getSscTableData();
    }

    @Override
    protected String[] getColumnProperties() {
        // Ten columns in this order, AID first for the AID comparator; each name must resolve on
        // SSCTableRowEntry through PropertyValueFactory.
        return new String[] { "aidSSC", "channelTypeSSC", "minFreqSSC", "maxFreqSSC", "actualAttenuationSSC", "biasSSC", "powerTxSSC", "powerRxSSC", "pfibSSC", "gainEvolutionSSC" };
    }
}
