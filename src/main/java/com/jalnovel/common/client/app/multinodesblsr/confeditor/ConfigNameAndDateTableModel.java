/*
 * Shows configurations as a two-column table: the name from each Configuration's toString and its
 * last update time formatted by CommonDateFormat.tableFormat. A missing row list, an out-of-range
 * cell or a null value is shown as NO_VALUE_STR.
 */
package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRCommonTableModel;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.server.app.topology.base.Configuration;

import java.util.Date;

public class ConfigNameAndDateTableModel extends MultiNodesBLSRCommonTableModel<Configuration> implements
              MultiNodesBLSRResource
{
    private static final int NUM_COLUMNS = 2;
    private final int NAME_IDX           = 0;
    private final int LAST_MOD_IDX       = 1;

    public ConfigNameAndDateTableModel()
    {
        super();
        // Column 0 (name) and column 1 (last modified) are added in the order that the switch
        // cases in getValue expect.
        addColumn(bundle.getStringSafely("HEADER.NAME"), 190);
        addColumn(bundle.getStringSafely("HEADER.LAST_MODIFIED"), 170);
    }

    @Override
    public Object getValue(int row, int column)
    {
        Object theCell = null;

        // Each guard returns the placeholder instead of throwing. A row index of 5 in a three-row
        // list, or a column index of 2, shows NO_VALUE_STR.
        if (rows == null)
        {
            return NO_VALUE_STR;
        }

        if ((row < 0) || (row >= rows.size()))
        {
            return NO_VALUE_STR;
        }

        if ((column < 0) || (column >= NUM_COLUMNS))
        {
            return NO_VALUE_STR;
        }

        Configuration conf = rows.get(row);

        switch (column)
        {

            case 0:
                theCell = ((conf == null) ? null : conf.toString());
            break;
            case 1:
                Date lastUpdate = conf.getLastUpdateTime();
            theCell = (lastUpdate == null) ? null : CommonDateFormat.tableFormat(conf.getLastUpdateTime());
            break;
        }
        // A null name or a missing update time also becomes NO_VALUE_STR, so a cell never shows
        // null.
        if (theCell == null)
        {
            theCell = NO_VALUE_STR;
        }
        return theCell;
    }
}
