/*
 * Table model with one summary column over rows of DHCPRAStatsData. getValue returns each row's
 * summary text. It returns "-" for null rows, an out-of-range row, a non-DHCPRAStatsData row, an
 * unnamed column or a null cell. parseLine is empty, so TL1 lines never add rows here.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class DHCPRAStatsModel extends CommonCommsTableModel implements DCNClientResource{

	private static final long serialVersionUID = 1L;

	public static final int SUMMARY_COL = 0;


	public DHCPRAStatsModel(Viking viking)
	{
		super(viking);
			
		addColumns();

	}
	private void addColumns()
	{
		// The column label comes from the client bundle by key, and 150 is passed along with it.
		addColumn(clientBundle.getStringSafely("Column.TraceRoute_Summary"),150);
	}
	
	
	
	

	@Override
	public Object getValue(int row, int column)
	{
		DHCPRAStatsData aRow = null;
		String colName = null;
		Object theCell = null;

		if (rows == null) {
			return "-";
		}
		// With 3 rows, index 3 or -1 falls outside 0..2 and yields "-".
		if ((row < 0) || (row >= rows.size())) {
			return "-";
		}

		Object objRow = rows.get(row);
		if (!(objRow instanceof DHCPRAStatsData)) {
			System.err.println("Programming Error: "
					+ this.getClass().getName()
					+ ".getValue\n" + "Expected TestPingData object, got "
					+ ((objRow == null) ? "null" : objRow.getClass().getName()));
			return "-";
		}

		aRow = (DHCPRAStatsData) objRow;
		colName = this.getColumnName(column);
		if (colName == null) {
			return "-";
		}
		
		// Only column 0 is mapped, so any other index leaves theCell null and ends as "-".
		switch(column)
		{
		case SUMMARY_COL:
			theCell= aRow.getSummary();
			break;
		}
		
		if (theCell == null) 
		{
			theCell = "-";
		}
		
		
		return theCell;
		
	}



	@Override
	protected void parseLine(String eventCommandCode, TL1Line line) 
	{

	}

}
