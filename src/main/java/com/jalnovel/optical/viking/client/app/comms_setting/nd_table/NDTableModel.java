/*
 * Presents neighbor-discovery rows as a three-column table of MAC address, IPv6 address and
 * circuit name, built on the shared comms table model. The constructor adds the headers in the
 * same order as the column constants. getValue reads each cell from an NDTableData row and turns a
 * missing row, a wrong row type, an unknown column or a null field into "-". TL1 lines passed to
 * parseLine are ignored.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.nd_table;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class NDTableModel extends CommonCommsTableModel 
                          implements DCNClientResource {

    private static final long serialVersionUID = 1L;
    
    /**
     * These indices must match the order in which addColumns adds the headers, because getValue
     * switches on the raw column index.
     */
    public static final int MAC_ADDRESS_COL = 0;
    public static final int IPV6_ADDRESS_COL = 1;
    public static final int CIRCUIT_COL = 2;


    public NDTableModel(Viking session) {
        super(session);      
        addColumns();
    }


    /**
     * Each column is 150 wide, and the third header uses the generic name key for the circuit
     * column.
     */
    private void addColumns() {
        addColumn(clientBundle.getStringSafely("Column.MACADDRESS"), 150);
        addColumn(clientBundle.getStringSafely("Column.IPV6ADDRESS"), 150);
        addColumn(clientBundle.getStringSafely("Column.Name"), 150);
    }

    /**
     * Returns the specified column data in the specified row as an object.
     * 
     * @param row
     *            The row index
     * @param column
     *            The column index
     * @return the object value in the specified column data in the specified
     *         row
     */
    @Override
    public Object getValue(final int row, final int column) {
        Object theCell = null;
        if (rows == null) { // No data actually in the table
            return "-";
        }
        if (row < 0 || row >= rows.size()) {
            return "-";
        }
        
        final Object objRow = rows.get(row);
        if (!(objRow instanceof NDTableData)) {
            System.err.println("Programming Error: "
                               + this.getClass().getName()
                               + ".getValue\n"
                               + "Expected TestPingData object, got "
                               + (objRow == null ? "null" : objRow.getClass().getName()));
            return "-";
        }
        final NDTableData aRow = (NDTableData) objRow;

        // When no header name is found for the index, the cell shows "-" and the row is not read.
        final String colName = getColumnName(column);
        if (colName == null) {
            return "-";
        }

        switch (column) {
        case MAC_ADDRESS_COL:
            theCell = aRow.getMacAddress();
            break;
        case IPV6_ADDRESS_COL:
            theCell = aRow.getIPV6Address();
            break; 
        case CIRCUIT_COL:
            theCell = aRow.getCircuit();
            break;
        default:
            theCell = "-";
        }
        // A getter that returns null, such as a row with no IPv6 address, still shows "-", so this
        // method never returns null.
        if (theCell == null) {
            theCell = "-";
        }
        return theCell;
    }



    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel#parseLine(java.lang.String, com.jalnovel.tnui.protocol.tl1.TL1Line)
     */
    @Override
    protected void parseLine(String eventCommandCode, TL1Line line) {
        // Intentionally blank for this table.
    }

}
