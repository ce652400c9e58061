/*
 * Shows each Configuration as a row with two columns: its string form as the name, and its last
 * update time formatted by CommonDateFormat.tableFormat. The columns are added with widths 190 and
 * 170.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRCommonTableModel;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;

import java.util.Date;

/**
 * Handles table data for a listing of each config. The displayed columns are:
 * Name and Last Modified.
 */

@SuppressWarnings("serial")
public class ConfigNameAndDateTableModel extends MultiNodesBLSRCommonTableModel<Configuration> implements MultiNodesBLSRResource
{
    /**
     * Must agree with the two addColumn calls, because column indices at or past it return
     * NO_VALUE_STR.
     */
    private static final int NUM_COLUMNS = 2;

    // Columns
    private final int NAME_IDX        =  0;
    private final int LAST_MOD_IDX    =  1;

    public ConfigNameAndDateTableModel()
    {
        addColumn (bundle.getStringSafely("HEADER.NAME"),          190);
        addColumn (bundle.getStringSafely("HEADER.LAST_MODIFIED"), 170);
    }

    /**
     * @inheritDoc
     * 
     * @return the value
     */

    @Override
    public Object getValue(int row, int column)
    {
        Object theCell = null;

        if (rows == null)
        {
            return NO_VALUE_STR;
        }

        if (row < 0 || row >= rows.size() ||
                column < 0 || column >= NUM_COLUMNS)
        {
            return NO_VALUE_STR;
        }

        Configuration conf = rows.get(row);

        switch (column)
        {
            case NAME_IDX:
                theCell = (conf == null) ? null : conf.toString();
                break;

            case LAST_MOD_IDX:
            {
                Date lastUpdate = (conf == null) ? null : conf.getLastUpdateTime();
                // A configuration with no update time leaves the cell null here, and the check
                // below then turns it into the placeholder.
                theCell = (lastUpdate == null) ?
                              null 
                              : CommonDateFormat.tableFormat(conf.getLastUpdateTime());
                break;
            }
        }

        // A null configuration, a null name, a null date or a null formatted result all end as
        // NO_VALUE_STR, the same placeholder used for bad indices.
        if (theCell == null)
            theCell = NO_VALUE_STR;

        return theCell;
    }
}
