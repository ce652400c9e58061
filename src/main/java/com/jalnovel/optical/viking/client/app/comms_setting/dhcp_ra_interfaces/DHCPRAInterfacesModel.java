package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.List;

/**
 * Table model for DHCP RA interfaces; rows are kept per shelf and updated from ENT-RAIF-DHCP and
 * DLT-RAIF-DHCP events.
 */
public class DHCPRAInterfacesModel extends CommonCommsTableModel
		implements DCNClientResource {

	private static final long serialVersionUID = 1L;

	private int numColumns = 3;

	// column indexes
	public static final int AID_COL = 0;

	public static final int CIRCUIT_COL = 1;

	public static final int PLAIN_RA_COL = 2;

	/**
	 * Constructor.
	 * 
	 * @param viking
	 *            access to system.
	 */
	public DHCPRAInterfacesModel(final Viking viking) {
		super(viking);
		addColumns();
	}

	/**
	 * Add columns to the model.
	 */
	private void addColumns() {

		addColumn(
				clientBundle.getStringSafely("Column.dhcpraInterfaces.AID"),
				150);
		addColumn(clientBundle
				.getStringSafely("Column.dhcpraInterfaces.CIRCUIT"), 150);
		addColumn(clientBundle
				.getStringSafely("Column.dhcpraInterfaces.PLAINRA"), 150);
		setComparator(AID_COL, new IdComparator());
	}

	protected void parseLine(final String eventCommandCode, final TL1Line line) {

		switch (eventCommandCode) {
		case "ENT-RAIF-DHCP":
			parseEntUpdate(line);
			break;
		case "DLT-RAIF-DHCP":
			parseDeleteUpdate(line);
			break;
		default:
			break;
		}
	}

	private void parseEntUpdate(final TL1Line tl1Line) {


		// Lines with four or fewer blocks carry no AID and are ignored.
		if (tl1Line.getBlockCount() > 4) {

			final String aid = tl1Line.getBlock(2);
			// The shelf number is the second "-" token of the AID, e.g. "DHCPRA-3-5" updates shelf
			// 3.
			final String shelfNo = aid.split("-")[1];
			final String circuit = tl1Line.getNamedItemValue("CIRCUIT");
			final String plainRA = tl1Line.getNamedItemValue("PLAINRA");

			final DHCPRAInterfacesData data = new DHCPRAInterfacesData(aid,
					circuit, plainRA);

			updateDataAndTable(Integer.valueOf(shelfNo), data);
		}
	}

	private void parseDeleteUpdate(final TL1Line tl1Line) {

		if (tl1Line.getBlockCount() > 4) {

			final String aid = tl1Line.getBlock(2);

			final int shelfNo = Integer.valueOf(aid.split("-")[1]);

			@SuppressWarnings("unchecked")
			final List<Object> dataList = shelfDataHolder.get(shelfNo);
			// The loop stops with break right after the remove, so the list is never iterated
			// again after it changes and no ConcurrentModificationException occurs.
			for (final Object obj : dataList) {
				if (obj instanceof DHCPRAInterfacesData) {

					final DHCPRAInterfacesData data = (DHCPRAInterfacesData) obj;

					if (data.getAid().equalsIgnoreCase(aid)) {
						dataList.remove(obj);
						break;
					}
				} else {
					// Any non-DHCPRAInterfacesData entry ends the delete without removing anything
					// or refreshing the view.
					return;
				}
			}

			updateView(shelfNo);

		} else {

			return;

		}

	}

	/**
	 * For the given row,col return the appropriate value in exchange format
	 * 
	 * @param row
	 *            row number to retrieve value for
	 * @param column
	 *            column number to retrieve value for
	 */
	@Override
	public Object getValue(final int row, final int column) {
		Object theCell = null;

		// If we dont have anything yet, return the no data text
		if (rows == null) {
			return "-";
		}

		// Make sure the row and col requested are valid
		if (row < 0 || row >= rows.size()) {
			return "-";
		} else if (column < 0 || column >= numColumns) {
			return "-";
		}

		// Extract the requested column from the row data object

		final Object objRow = rows.get(row);
		if (!(objRow instanceof DHCPRAInterfacesData)) {
			System.err
					.println("Programming Error: " + this.getClass().getName()
							+ ".getValue\n"
							+ "Expected DHCPRAInterfacesData object, got "
							+ (objRow == null ? "null"
									: objRow.getClass().getName()));
			return "-";
		}
		DHCPRAInterfacesData aRow = (DHCPRAInterfacesData) objRow;

		switch (column) {
		case AID_COL:
			// AID and circuit are shown with bay IDs when supported; PLAINRA is shown as received.
			theCell = convertToBayId(aRow.getAid());
			break;
		case CIRCUIT_COL:
			theCell = convertToBayId(aRow.getCircuit());
			break;
		case PLAIN_RA_COL:
			theCell = aRow.getPlainRA();
			break;
		default:
			theCell = "-";
		}

		// If the cell was blank, set it to default no data text
		if (theCell == null)
			theCell = "-";

		return theCell;
	}

	/**
	 * Converts aid to bayId aid basing on using product.
	 * 
	 * Displays BayId Aid if bayId supported or returns the parameter as is.
	 * 
	 * @param aid
	 * @return the bayId aid object or aid object
	 */
	public Object convertToBayId(final Object aid) {
		// With no product, no bay ID support or a null value, the value is shown unchanged.
		if (viking == null || !viking.isBayIDSupported() || aid == null) {
			return aid;
		}
		final Object aidWithBay = viking
				.appendBayIdForEvents(aid.toString());
		final AidObjectWrapper wrapper = new AidObjectWrapper(aid);
		viking.setAidWithBay(aidWithBay, wrapper);
		return aidWithBay;
	}
}
