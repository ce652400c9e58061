/*
 * Table model that shows one TL1GatewayConnectionsData per row, in four columns: NE name, session,
 * status and protocol. The constructor takes each header from clientBundle, gives every column a
 * width of 115 and sorts the session column with IPComparator. getValue returns "-" for a missing
 * row list, an out-of-range row or column, a row of the wrong type and a null field, so the table
 * never shows an empty or null cell.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.tl1_gateway_connections;

import com.jalnovel.common.widgets.table.IPComparator;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.TL1GatewayConnectionsData;

final class TL1GatewayConnectionsInfoModel extends DCNTableModel implements DCNClientResource
{
    // Column indexes for the table
    private static final int NE_NAME_COL = 0;    
    private static final int SESSION_COL  = 1;
    private static final int STATUS_COL  = 2;
    private static final int PROTOCOL_COL  = 3;
    
    /**
     * Passed to the superclass; it must match the four addColumn calls and the column constants 0
     * to 3.
     */
    private static final int TABLE_COLUMN_SIZE         = 4;    

    TL1GatewayConnectionsInfoModel(final CommsSettingController controller)
    {
        super(controller,TABLE_COLUMN_SIZE);

        addColumn(clientBundle.getStringSafely("Column.NEName"),      115);
        addColumn(clientBundle.getStringSafely("Column.Session"),       115);
        addColumn(clientBundle.getStringSafely("Column.Status"),      115);
        addColumn(clientBundle.getStringSafely("Column.Protocol"),    115);
        
        // The session column is ordered by IPComparator rather than the default ordering.
        setComparator(SESSION_COL, new IPComparator());

    }

    @Override
    public Object getValue(final int row, final int column)
    {
        Object theCell = null;

        // A null row list, which can occur before any data is set, shows as a dash.
        if (rows == null)
          return "-";

        if ((row < 0) || (row >= rows.size()))
          return "-";

        if ((column < 0) || (column >= numColumns))
          return "-";

        final Object objRow = rows.get(row);

        // A row of another type is reported on standard error and shown as a dash instead of
        // failing the cast below.
        if (!(objRow instanceof TL1GatewayConnectionsData))
        {
          //invalid row for this model
          System.err.println("Programming Error: "+getClass().getName()+".getValue"+
                                      "\nExpected TL1GatewayConnectionsData object, got "+
                                      (objRow==null ? "null" : objRow.getClass().getName()));
          return "-";
        }

        final TL1GatewayConnectionsData aRow = (TL1GatewayConnectionsData)objRow;

        // There is no default case, so a column index inside numColumns but without a case leaves
        // theCell null, which is then turned into "-".
        switch (column)
        {
            case NE_NAME_COL:       theCell = aRow.getNEName();        break;
            case SESSION_COL:         theCell = aRow.getSession();       break;
            case STATUS_COL:        theCell = aRow.getStatus();        break;
            case PROTOCOL_COL:      theCell = aRow.getProtocol();      break;
        }

        if (theCell == null)
          theCell = "-";

        return theCell;
    }
}
