package com.jalnovel.optical.viking.client.app.comms_setting.usb;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.USBData;

public class USBInfoModel extends DCNTableModel implements DCNClientResource
{
    /**
     * Must match the two addColumn calls below.
     */
    private static final int    TABLE_COLUMN_SIZE = 2;//number of columns in the table
    
    // Column indexes for the table
    private static final int    AID_COL                  = 0;
    private static final int    STATUS_COL               = 1;
    
    
    public USBInfoModel(final CommsSettingController controller)
    {
        super(controller,TABLE_COLUMN_SIZE);
        //Add table header
        addColumn(clientBundle.getStringSafely("Column.Name"),80);
        addColumn(clientBundle.getStringSafely("Column.Status"),289);
    }
    
    /**
     * Return the value for a cell in the table.
     * 
     * @param row Row index
     * @param column Column index
     * @return Object for cell.
     */
    @Override
    public Object getValue(final int row, final int column)
    {
        Object theCell = null;
        
        // Out-of-range requests return an empty string, while null cell values and unknown columns
        // return "-".
        if (rows == null)
        {//no rows, so no data in table
            return "";
        }
        
        if (row < 0 || row >= rows.size())
        {//empty
            return "";
        }
        
        if (column < 0 || column >= numColumns)
        {//empty
            return "";
        }
        
        //have a row and column, get the data from it
        final USBData aRow = (USBData)rows.get(row);
        
        switch (column)
        {
            case AID_COL:
                theCell = aRow.getAid();
                break;
            case STATUS_COL:
                theCell = aRow.getStatus();
                break;
            // Unreachable while numColumns is 2, because the column check above already rejects
            // other indexes.
            default: theCell = "-";
        }
        
        if (theCell == null)
        {//The cell was null ensure a dash is returned
            theCell = "-";
        }
        
        return theCell;
    }
}
