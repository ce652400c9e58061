/*
 * Presents a list of TACACSServer rows as a fifteen-column table covering each server's name,
 * address, port, timeout, state and its ten request and error counters. The constructor registers
 * the column headers, read from the resource bundle, and their widths. getValue then maps a column
 * index to one server getter. Both rely on the same column order, so adding or moving a column
 * means changing both together.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAResourceAdapter;

public class TACACSServerDetailedTableModel extends CachedTableModel implements
		CSAResourceAdapter {

	private static final long serialVersionUID = 1L;

	public TACACSServerDetailedTableModel() {
		super();
		intializeColumnNames();
	}

	private void intializeColumnNames() {

		// Every column gets width 110 except the IP address column, which gets 210.
		addColumn(CSAResourceBundle.getStringSafely("TACACS_SERVER_TABLE_LABEL"),
				110);

		addColumn(
				CSAResourceBundle.getStringSafely("TACACS_IP_ADDRESS_TABLE_LABEL"),
				210);

		addColumn(CSAResourceBundle.getStringSafely("TACACS_PORT_TABLE_LABEL"),
				110);

		addColumn(
				CSAResourceBundle.getStringSafely("TACACS_TIMEOUT_TABLE_LABEL"),
				110);

		addColumn(
				CSAResourceBundle.getStringSafely("TACACS_STATUS_TABLE_LABEL"),
				110);
		
		addColumn(
				CSAResourceBundle.getStringSafely("TOTAL_REQ"),
				110);
		
		addColumn(
				CSAResourceBundle.getStringSafely("ACCEPTED_REQ"),
				110);
		
		addColumn(
				CSAResourceBundle.getStringSafely("REJECTED_REQ"),
				110);
		
		addColumn(
				CSAResourceBundle.getStringSafely("READ_TOUT"),
				110);
		
		addColumn(
				CSAResourceBundle.getStringSafely("WRITE_TOUT"),
				110);
		
		addColumn(
				CSAResourceBundle.getStringSafely("SEND_ERROR"),
				110);
		
		addColumn(
				CSAResourceBundle.getStringSafely("CONNECT_ERROR"),
				110);
		
		addColumn(
				CSAResourceBundle.getStringSafely("AUTHENTICATION_ERROR"),
				110);
		
		addColumn(
				CSAResourceBundle.getStringSafely("AUTHORIZATION_ERROR"),
				110);
		
		addColumn(
				CSAResourceBundle.getStringSafely("ACCOUNTING_ERROR"),
				110);
	}

	/**
	 * @param row
	 * @param column
	 * @return the value for the specified row and column
	 */

	public Object getValue(final int row, final int column) {
		Object cellValue = null;

		// A row index at or beyond the row count yields null instead of an exception, as does any
		// column index outside 0 to 14.
		if (row < getRowCount()) {
			// Each row must be a TACACSServer; any other row object makes this cast throw
			// ClassCastException.
			TACACSServer aServer = (TACACSServer) getRow(row);
			// For example, column 5 returns the total request count and column 14 the accounting
			// error count, matching the sixth and fifteenth addColumn calls.
			switch (column) {

			case 0:

				cellValue = aServer.getServerName();
				break;

			case 1:

				cellValue = aServer.getIpAddress();
				break;

			case 2:

				cellValue = aServer.getPort();
				break;

			case 3:
				cellValue = aServer.getTimeOut();
				break;

			case 4:
				cellValue = aServer.getState();
				break;

			case 5:

				cellValue = aServer.getTotalReq();
				break;

			case 6:

				cellValue = aServer.getAcceptedReq();
				break;

			case 7:

				cellValue = aServer.getRejectedReq();
				break;
				
			case 8:

				cellValue = aServer.getReadTimeout();
				break;
				
			case 9:

				cellValue = aServer.getWriteTimeout();
				break;
				
			case 10:

				cellValue = aServer.getSendError();
				break;
				
			case 11:

				cellValue = aServer.getConnectionError();
				break;
				
			case 12:

				cellValue = aServer.getAuthenError();
				break;
				
			case 13:

				cellValue = aServer.getAuthorError();
				break;
				
			case 14:

				cellValue = aServer.getAccountError();
				break;

			default:
				break;
			}
		}

		return cellValue;
	}
}
