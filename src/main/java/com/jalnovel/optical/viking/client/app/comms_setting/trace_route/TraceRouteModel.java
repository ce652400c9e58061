package com.jalnovel.optical.viking.client.app.comms_setting.trace_route;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Model that holds data for trace route results.
 */
public class TraceRouteModel extends CommonCommsTableModel
  implements DCNClientResource {

	private static final long serialVersionUID = 1L;

	/** Summary column index */
	public static final int SUMMARY_COL = 0;


	/**
	 * Columns are added in the constructor, so the single summary column exists before any cell is
	 * read.
	 */
	public TraceRouteModel(Viking viking) {
		super(viking);
		addColumns();
	}

	///////////////////////////////////////////////////////////////////////
	//
	// SECTION:  Data table manipulation methods
	//
	///////////////////////////////////////////////////////////////////////

	/**
	 * Called to create the columns for the table.
	 */
	private void addColumns ()
	{

		addColumn(clientBundle.getStringSafely("Column.TraceRoute_Summary"),
				                150);
	}


	/**
	 * Does nothing for this model.
	 *
	 * @param cmdCode
	 * @param line
	 */
	@Override
	protected void parseLine(String cmdCode, TL1Line line) {

	}

	/**
	 * Get a value in the model
	 *
	 * @param rowIndex
	 *            the row whose value is to be looked up
	 * @param columnIndex
	 *            the column whose value is to be looked up
	 * @return Object containing indicated value
	 */
	@Override
	public Object getValue(int rowIndex, int columnIndex) {
		// Every path that cannot produce a summary returns "-" rather than null. That covers no
		// rows, an index outside 0 to size-1, a row that is not TraceRouteData, an unnamed or
		// unknown column, and a null summary.
		Object theCell = null;
		if (rows == null) {
			return "-";
		}

		if (rowIndex >= 0 && rowIndex < rows.size()) {
			Object objRow = rows.get(rowIndex);
			if (!(objRow instanceof TraceRouteData)) {

				System.err.println("Programming Error: " + this.getClass().getName()
						+ ".getValue" + "\nExpected TestPingData object, got "
						+ (objRow == null ? "null" : objRow.getClass().getName()));
				return "-";
			}
			TraceRouteData aRow = (TraceRouteData) objRow;
			String colName = this.getColumnName(columnIndex);
			// This is checked before the switch, so a column index with no name gives "-" even
			// when it equals SUMMARY_COL.
			if (colName == null) {
				return "-";
			}
			switch (columnIndex) {

			case SUMMARY_COL:
				theCell = aRow.getSummary();
				break;

			default:
				theCell = "-";
				break;
			}
		} else {

			return "-";
		}

		if (theCell == null) {
			theCell = "-";
		}
		return theCell;
	}
}
