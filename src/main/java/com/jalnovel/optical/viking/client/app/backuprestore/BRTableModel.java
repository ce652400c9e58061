package com.jalnovel.optical.viking.client.app.backuprestore;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.backuprestore.ProvState;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;

/**
 * Class to contain and manage data for the Backup-and-Restore table
 */
class BRTableModel extends CachedTableModel {

	/** Serialization version number */
	private static final long serialVersionUID = 1205937002206420727L;

	/**
	 * This nested class configures the table contents to sort by the initial sort column, then use
	 * the state and USB-backup-required columns (in that order). They are sorted by ascending order.
	 */
	private class TableMap extends SortedTableMap {

		/** CTOR for nested class */
		private TableMap() {
			// Sort order is the initial sort column, then state, then USB-required, all ascending.
			setInitialSortOrder(BRTableColumns.getInitialSortColumn(),
					BRTableColumns.STATE.getColumnNum(),
					BRTableColumns.REQUIRES_BACKUP_USB.getColumnNum(), true, true, true);
		}
	}

	/** The parent view */
	private final BRView view;

	/**
	 * The session may be null; the shelf column then falls back to the raw AID.
	 */
	private Viking viking = null;

	/**
	 * The current (source) data for the entire table, so it needn't be refreshed from the NE DB.
	 * This data cache is keyed by shelf AID.
	 */
	@GuardedBy("this")
	private HashMap<String, BRTableData> allShelvesData;

	/**
	 * CTOR for the backup/restore table model.
	 * 
	 * @param view The Backup/Restore top-level view
	 */
	BRTableModel(BRView view) {
		this.view = view;
		viking = view.getSession();
		BRTableColumns.addColumns(this);
		setTableMap(new TableMap());

		/*
		 * Sort the shelf column by physical shelf (AID) value, not displayed value, which includes
		 * bay-shelf (e.g., bay 2 shelf 4 comes directly after bay 1 shelf 4, not shelf 5 in bay 1)
		 */
		setComparator(BRTableColumns.SHELF.getColumnNum(), new SlotComparator());
	}

	/**
	 * After cleanUp, refreshTableData does nothing until saveTL1Data stores a new map.
	 */
	synchronized void cleanUp() {
		if (allShelvesData != null) {
			allShelvesData.clear();
			allShelvesData = null;
		}
	}

	/**
	 * Overridden only to make addColumn reachable from BRTableColumns in this package.
	 */
	@Override
	protected void addColumn(String title, int width) {
		super.addColumn(title, width);
	}

	@Override
	public int getInitialSortColumn() {
		return BRTableColumns.getInitialSortColumn();
	}

	/**
	 * Static method to obtain the specified argument, substituting a '-' character (for
	 * 'null')
	 * 
	 * @param o The value to obtain (may be null)
	 * @return The value to use for the table cell
	 */
	private static Object checkNonNull(Object o) {
		return o != null ? o : "-";
	}

	/**
	 * Static method to obtain a nice boolean String value for the specified Boolean value. This
	 * method returns NO, YES, or -
	 * 
	 * @param b The Boolean value to translate into a String
	 * @return The corresponding String value
	 */
	private static String getBooleanString(Boolean b) {
		return b == null ? "-" : b ? WidgetConstantsI.YES : WidgetConstantsI.NO;
	}

	/**
	 * Static method to obtain a nice short date String value for the specified Date value. This
	 * method returns "-" for null values
	 * 
	 * @param d The date to translate into a String
	 * @return The corresponding String
	 */
	private static String getDateString(Date d) {
		return d == null ? "-" : CommonDateFormat.otherFormat(d);
	}

	/**
	 * Method to obtain the value to use in the table for the specified column number and row
	 * 
	 * @param row The row index to use
	 * @param column The column to use
	 * @return The value to display in the table
	 */
	public Object getValue(final int row, final int column) {

		// Check for valid table bounds
		if (row < 0 || row >= getRowCount())
			return "-";

		// Get the table data
		final BRTableData tableRow = (BRTableData) getRow(row);
		// A row outside the bounds shows "-", but an empty row slot shows "".
		if (tableRow == null)
			return "";

		// Return the appropriate String for which column is requested
		if (BRTableColumns.SHELF.getColumnNum().equals(column)) {
			// With bay IDs the shelf shows as "bay-shelf"; e.g. bay 2, shelf 4 becomes "2-4".
			if (viking != null && viking.isBayIDSupported() && tableRow.getShelfAid() != null) {
				final String shelfAid = tableRow.getShelfAid();
				return checkNonNull(viking.getBayNumber(shelfAid) + "-"
						+ viking.getPhysicalShelf(shelfAid));
			}
			return checkNonNull(tableRow.getShelfAid());
		}

		if (BRTableColumns.STATE.getColumnNum().equals(column))
			return checkNonNull(tableRow.getConfigState());
		if (BRTableColumns.LAST_BACKUP_REMOTE.getColumnNum().equals(column))
			return getDateString(tableRow.getLastBackupRemote());
		if (BRTableColumns.LAST_BACKUP_LOCAL.getColumnNum().equals(column))
			return getDateString(tableRow.getLastBackupLocal());
		if (BRTableColumns.LAST_BACKUP_USB.getColumnNum().equals(column))
			return getDateString(tableRow.getLastBackupUSB());
		if (BRTableColumns.REQUIRES_BACKUP_REMOTE.getColumnNum().equals(column))
			return getBooleanString(tableRow.getRequiresBackupRemote());
		if (BRTableColumns.REQUIRES_BACKUP_LOCAL.getColumnNum().equals(column))
			return getBooleanString(tableRow.getRequiresBackupLocal());
		if (BRTableColumns.REQUIRES_BACKUP_USB.getColumnNum().equals(column))
			return getBooleanString(tableRow.getRequiresBackupUSB());

		// This path should never happen
		return "-";
	}

	/**
	 * Method to refresh the table with data appropriate for the shelf selection, which allows for
	 * specifying a single shelf or all shelves.
	 */
	void refreshTableData()
	{
		/*
		 * Get the shelf selection criteria, which allows for specifying all shelves, or possibly a
		 * single shelf
		 */
		MemberShelf shelf = view.getShelfSelector().getSelectedShelf();
		// The selected shelf is overwritten here, so the table always shows all shelves.
		final Viking session = this.view.getSession();
		if (session != null) {
			final MemberShelfModel memberModel = ((ShelfModel)session.getShelfModel()).getMemberShelfModel();
			shelf = memberModel.getAllShelves();
		} else {
			shelf = null;
		}
		
		Vector<BRTableData> displayData = null;

		/*
		 * Need to protect access to the data in case another thread is currently updating it.
		 */
		synchronized (this) {
			// Map is null before the first data arrives or after cleanUp.
			if (allShelvesData == null)
				return;

			/*
			 * If 'shelf' is null or shows all shelves, use all of our shelves data
			 */
			if (shelf == null) {
				// The values are copied into a new Vector so the table does not share the map
				// while it is being replaced.
				displayData = new Vector<BRTableData>(allShelvesData.values());
			}

			else if (shelf.isAllShelves()) {
				displayData = new Vector<BRTableData>(allShelvesData.values());
			}

			else {
				/*
				 * otherwise only display data for a single shelf
				 */
				final BRTableData shelfData = allShelvesData.get(shelf.getAID());
				if (shelfData != null) {
					displayData = new Vector<BRTableData>(1);
					displayData.add(shelfData);
				}
			}
		}

		// Called outside the lock; a null displayData is passed on when the selected shelf has no
		// data.
		setRowData(displayData);
	}

	/**
	 * Method to remove any current table data and make the specified map the new data set
	 * 
	 * @param convertMap The new data set to use
	 */
	private void saveConvertedData(HashMap<String, BRTableData> convertMap) {
		/*
		 * Store the new data, then refresh the table on the Swing thread so that this method
		 * does not block the calling thread.
		 */
		synchronized (this) {
			// The whole map is swapped, not changed in place, so readers under the lock see either
			// the old set or the new one.
			allShelvesData = convertMap;
		}

		final Runnable withAwt = new Runnable() {
			public void run() {
				refreshTableData();
			}
		};

		// The table is updated only on the Swing thread; the caller may be a TL1 response thread.
		BRController.runThisOnSwingThread(withAwt);
	}

	/**
	 * Method to convert the provided TL1 response data ({@link ProvState} elements) to the set of
	 * current data, and then refresh the table to display only those shelves currently selected to
	 * be displayed
	 * 
	 * @param tl1Data TL1 response data to convert
	 */
	void saveTL1Data(ArrayList<ProvState> tl1Data) {
		// Used to convert the raw TL1 data into our required formatted data set.
		final HashMap<String, BRTableData> convertMap = new HashMap<String, BRTableData>();

		if (tl1Data == null || tl1Data.isEmpty()) {
			// Empty or null data still replaces the map, so old rows are cleared from the table.
			saveConvertedData(convertMap);
			return;
		}

		final Iterator<ProvState> tl1Iterator = tl1Data.iterator();
		while (tl1Iterator.hasNext()) {
			final ProvState provState = tl1Iterator.next();
			final String shelfAid = view.getTIDcAdjustedAid(provState.getShelfAid());

			// One shelf can send several entries (remote, local, USB), and they are merged into
			// one row.
			BRTableData tableRow = convertMap.get(shelfAid);
			if (tableRow == null) {
				tableRow = new BRTableData(shelfAid);
				convertMap.put(shelfAid, tableRow);
			}

			// The state from the last entry for a shelf wins.
			tableRow.setConfigState(provState.getState());

			if (provState.isRemote()) {
				tableRow.setLastBackupRemote(provState.getLastBackup());
				tableRow.setRequiresBackupRemote(provState.getBackupRequired());
			} else if (provState.isLocal()) {
				tableRow.setLastBackupLocal(provState.getLastBackup());
				tableRow.setRequiresBackupLocal(provState.getBackupRequired());
			} else if (provState.isUSB()) {
				tableRow.setLastBackupUSB(provState.getLastBackup());
				tableRow.setRequiresBackupUSB(provState.getBackupRequired());
			} else
				System.err.println(getClass().getName() + ": unknown tag: " + provState.getTag());
		}

		saveConvertedData(convertMap);
	}
}
