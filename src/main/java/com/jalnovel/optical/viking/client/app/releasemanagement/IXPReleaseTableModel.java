package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPReleaseList;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * IXPReleaseTableModel is the tablemodel for the release data in a shelf.
 * 
 */
class IXPReleaseTableModel extends CachedTableModel implements ReleaseManagementResource {

	private static final long serialVersionUID = 2541752762520160184L;

	// The product this table belongs to.
	private Viking viking = null;

	private class IXPReleaseTableMap extends SortedTableMap {
		private IXPReleaseTableMap() {
			// Sorts by shelf, then IXP name, then upgrade state, all three ascending.
			setInitialSortOrder(IXPReleaseTableColumns.getInitialSortColumn(),
					IXPReleaseTableColumns.IXP_NAME.getColumnNum(),
					IXPReleaseTableColumns.UPGRADE_STATE.getColumnNum(),
					true, true, true);
		}
	}

	/**
	 * Construct the table model.
	 */
	IXPReleaseTableModel(Viking viking) {

		this.viking = viking;
		IXPReleaseTableColumns.addColumns(this);
		setTableMap(new IXPReleaseTableMap());
		// Shelf names are compared with SlotComparator rather than as plain text.
		setComparator(IXPReleaseTableColumns.SHELF.getColumnNum(),
				new SlotComparator());
	}

	/**
	 * Add a column to this table.
	 */
	public void addColumn(String title, int width) {
		super.addColumn(title, width);
	}

	/**
	 * Get the initial sort column.
	 */
	public int getInitialSortColumn() {
		return IXPReleaseTableColumns.getInitialSortColumn();
	}

	/**
	 * Get the value at the given row and column.
	 */
	public Object getValue(int row, int column) {

		// A row outside 0 to getRowCount()-1 gives an empty string instead of an exception.
		if ((row < 0) || (row >= getRowCount())) {
			return "";
		}

		IXPReleaseTableData tableRow = (IXPReleaseTableData) getRow(row);

		if (IXPReleaseTableColumns.SHELF.getColumnNum().equals(column)) {

			// The bay ID is added only when it is supported and the shelf is set; otherwise the
			// shelf goes through checkNonNull.
			if (viking.isBayIDSupported() && (null != tableRow.getShelf())) {
				return viking.appendBayId(tableRow.getShelf().toString());
			} else {
				return LoadUtilities.checkNonNull(tableRow.getShelf());
			}

		} else if (IXPReleaseTableColumns.IXP_NAME.getColumnNum().equals(column)) {

			return LoadUtilities.checkNonNull(tableRow.getIXPName());

		} else if (IXPReleaseTableColumns.IXP_COMPLETE.getColumnNum().equals(
				column)) {

			return LoadUtilities.checkNonNull(tableRow.getCompleteness());

		} else if (IXPReleaseTableColumns.IXP_COMPATABILITY.getColumnNum()
				.equals(column)) {

			return LoadUtilities.checkNonNull(tableRow.getCompatability());

		} else if (IXPReleaseTableColumns.IXP_DESCRIPTION.getColumnNum()
				.equals(column)) {

			return LoadUtilities.checkNonNull(tableRow.getDescription());

		} else if (IXPReleaseTableColumns.UPGRADE_STATE.getColumnNum().equals(
				column)) {

			// Assumes the status is not null; rows built by getTableData always have one, but a
			// row made with the bare constructor would throw here.
			if (tableRow.getStatus().equalsIgnoreCase(
					ReleaseManagementResource.IXP_ACTIVE))

				return WidgetConstantsI.YES;
			else
				return WidgetConstantsI.NO;

		}		
		else if (IXPReleaseTableColumns.IXP_OPTIONALITY.getColumnNum().equals(
				column)) {

			return LoadUtilities.checkNonNull(tableRow.getOptionality());

		}

		// Column numbers not matched above give an empty string.
		return "";
	}

	/**
	 * Given the LoadModel and MemberShelf, find the ShelfLoadData objects that
	 * correspond to the requested MemberShelf objects and return a vector of
	 * IXPReleaseTableData objects.
	 * 
	 * @param model
	 *            LoadModel to get the load/release data from
	 * @param memberShelf
	 *            MemberShelf identifying which Shelf (or all) to get data for
	 * @return Vector of IXPReleaseTableData objects containing the data for the
	 *         given Shelf or all Shelves.
	 */
	public static Vector<IXPReleaseTableData> getTableData(LoadModel model, MemberShelf memberShelf) {

		Vector<IXPReleaseTableData> tableData = new Vector<IXPReleaseTableData>();

		// Check for null first
		if (memberShelf == null) {
			// A null member shelf returns an empty vector without reading the model.
			return tableData;
		}

		// Get a copy of the data that we are about to process so that things
		// don't get mixed up below.
		Collection<ShelfLoadData> shelfDataCopy = model.getData();

		Iterator<ShelfLoadData> shelfIterator = shelfDataCopy.iterator();

		// Process each shelf load data
		while (shelfIterator.hasNext()) {

			ShelfLoadData loadData = shelfIterator.next();

			String shelf = loadData.getShelfAid();
			// Rows for "SHELF-0", or for every shelf when the member shelf AID is empty, pass the
			// filter below whichever shelf was asked for.
			boolean uncommissioned = "SHELF-0".equals(shelf) || ("".equals(memberShelf.getAID()));

			// Only with no such exception, and not all shelves requested, is data for any other
			// shelf skipped.
			if (!uncommissioned && !memberShelf.isAllShelves()
					&& !memberShelf.getAID().equals(shelf)) {
				// This shelf load data isn't relevant
				// so skip it
				continue;
			}

			// Get the data from the load data
			IXPReleaseList ixpReleaseList = loadData.getIXPReleaseList();
			// Shelves with no IXP release list add no rows.
			if (ixpReleaseList == null)
				continue;

			Collection<IXPRelease> relCol = ixpReleaseList.getDataCopy();

			Iterator<IXPRelease> releaseIterator = relCol.iterator();
			while (releaseIterator.hasNext()) {
				IXPRelease ixpRelease = releaseIterator.next();

				if (ixpRelease != null) {

					IXPReleaseTableData row = new IXPReleaseTableData();

					row.setShelf(shelf);

					row.setIXPName(ixpRelease.getName());

					String completeness = ixpRelease.getCompleteness();
					// Anything other than an exact COMPLETE match, including null, is shown as
					// incomplete.
					if ((completeness != null)
							&& completeness
									.equals(ReleaseManagementResource.COMPLETE)) {
						row.setCompleteness(ReleaseManagementResource.IXP_COMPLETE);
					} else {
						row.setCompleteness(ReleaseManagementResource.IXP_INCOMPLETE);
					}

					String compatability = ixpRelease.getCompatability();
					if ((compatability != null)
							&& compatability
									.equals(ReleaseManagementResource.COMPATIBLE)) {
						row.setCompatability(ReleaseManagementResource.IXP_COMPATIBLE);
					} else {
						row.setCompatability(ReleaseManagementResource.IXP_INCOMPATIBLE);
					}

					String status = ixpRelease.getStatus();
					// A status equal to ACTIVE or starting with it is active; null or anything
					// else is inactive. The startsWith test alone already covers equality.
					if ((status != null)
							&& (status
									.equals(ReleaseManagementResource.ACTIVE) || status
									.startsWith(ReleaseManagementResource.ACTIVE))) {
						row.setStatus(ReleaseManagementResource.IXP_ACTIVE);
					} else {
						row.setStatus(ReleaseManagementResource.IXP_INACTIVE);
					}
					
					String optionality = ixpRelease.getOptionality();
					// Optionality has three outcomes: optional, non-optional, or empty for null
					// and any other value.
					if ((optionality != null)
							&& (optionality
									.equals(ReleaseManagementResource.OPTIONAL))) {
						row.setOptionality(ReleaseManagementResource.IXP_OPTIONAL);					
					} else if ((optionality != null)
							   && ( optionality.equals(ReleaseManagementResource.NONOPTIONAL))) {						
							row.setOptionality(ReleaseManagementResource.IXP_NONOPTIONAL);
					} else {
						row.setOptionality(ReleaseManagementResource.IXP_EMPTY);						
					}
					
					row.setDescription(ixpRelease.getDescription());
					
					// add into the list
					tableData.add(row);
				}
			}
		}

		// Return the requested shelf's/shelves' data (or empty vector).
		return tableData;
	}
}
