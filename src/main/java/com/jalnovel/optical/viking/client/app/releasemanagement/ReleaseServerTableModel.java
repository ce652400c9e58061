/*
 * Turns a load model's per-shelf data into release-server table rows and renders each cell for
 * display. getTableData walks every shelf in the model, keeps only the shelves that match the
 * selected shelf, and builds rows in one of two ways by major release. For releases below 10 it
 * builds one row per shelf, through getLowerVersionReleaseServerData. For release 10 and up it
 * builds one row per reported server, plus placeholder rows for missing server slots. getValue
 * then reads those rows by column, using the Viking instance only to format the shelf column.
 */
package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;
import com.jalnovel.optical.viking.server.app.releasemanagement.ReleaseServerData;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 
 * ReleaseServerTableModel - Class that implements the table model for release server
 *
 */
class ReleaseServerTableModel extends CachedTableModel implements ReleaseManagementResource{
	
	private static final long serialVersionUID = 2541752762520160184L;
	
	/**
	 * Read only in getValue, where it decides whether shelf names get a bay ID appended.
	 */
	private Viking viking = null;
	
	private class ReleaseServerTableMap extends SortedTableMap {

		/**
		 *  Constructor of ReleaseServerTableMap class.
		 */
		private ReleaseServerTableMap() {
			// The sort is built from the column definitions: the initial sort column, then the
			// server status and server column numbers as further keys.
			setInitialSortOrder(ReleaseServerTableColumns.getInitialSortColumn(), 
						ReleaseServerTableColumns.SERVER_STATUS.getColumnNum(), 
						ReleaseServerTableColumns.SERVER.getColumnNum(), true, true, true);
		}
	}
	/**
	 * @param viking
	 *  Constructor of ReleaseServerTableModel class.
	 */
	ReleaseServerTableModel(Viking viking) {
		this.viking = viking;
		
		ReleaseServerTableColumns.addColumns(this);
		setTableMap(new ReleaseServerTableMap());
		// The shelf column is ordered with a SlotComparator instead of the table's default
		// comparison.
		setComparator(ReleaseServerTableColumns.SHELF.getColumnNum(), new SlotComparator());
	}
	
	@Override
	public void addColumn(String name, int width) {
		super.addColumn(name, width);
	} 
	
	@Override
	public int getInitialSortColumn() {
		return ReleaseManagementTableColumns.getInitialSortColumn();
	}
	
	/**
	 * Check and get value for table model
	 */
	@Override
	public Object getValue(final int row, final int col) {
		
		// Stays an empty string for a row outside 0..getRowCount()-1 or for a column that is none
		// of the four handled here.
		Object val = "";
		if (row >= 0 && row < getRowCount()) {
			final ReleaseServerTableData tableRow = (ReleaseServerTableData)getRow(row);
		
			if (ReleaseServerTableColumns.SHELF.getColumnNum().equals(col)) {
				// A bay ID is appended only when the product supports it and the shelf is set;
				// otherwise checkNonNull handles a null shelf.
				if (viking.isBayIDSupported() && tableRow.getShelf() != null) {
					val = viking.appendBayId(tableRow.getShelf().toString());
				} else {
					val = LoadUtilities.checkNonNull(tableRow.getShelf());
				}
			} 
			else if (ReleaseServerTableColumns.SERVER.getColumnNum().equals(col)) {
				val = LoadUtilities.checkNonNull(tableRow.getReleaseServer());
			} 
			else if (ReleaseServerTableColumns.SERVER_STATUS.getColumnNum().equals(col)) {
				val = LoadUtilities.checkNonNull(tableRow.getReleaseServerStatus());
			}
			else if (ReleaseServerTableColumns.SERVER_ID.getColumnNum().equals(col)) {
				val = LoadUtilities.checkNonNull(tableRow.getReleaseServerID());
			}
		}
		
		return val;
	}
	
	/**
	 * Get table data
	 * 
	 * @param model : load model
	 * @param shelf : Shelf
	 * @return Vector<ReleaseServerTableData> list of ReleaseServerTableData
	 */
	public static Vector<ReleaseServerTableData> getTableData(LoadModel model, MemberShelf shelf) {
		
		// Returned empty, never null, when the model or shelf is null or no shelf matches.
		final Vector<ReleaseServerTableData> tableData = new Vector<ReleaseServerTableData>();
		
		if (model != null && shelf != null) {
			
			final Collection<ShelfLoadData> shelfDataCopy = model.getData();
			
			for (Iterator<ShelfLoadData> shelfIterator = shelfDataCopy.iterator();
					shelfIterator.hasNext();) {
				
				final ShelfLoadData loadData = shelfIterator.next();
				final String shelfAID = loadData.getShelfAid();
								
				// Any shelf whose AID is "SHELF-0" is always listed. If the selected shelf's AID
				// is "", every shelf in the model is listed.
				final boolean showUnCommissoned = "SHELF-0".equals(shelfAID)|| "".equals(shelf.getAID());	
				final List<ReleaseServerData> serverDataList = loadData.getServerData();
				
				// Any other shelf is listed only when all shelves are selected or its AID equals
				// the selected shelf's AID.
				if (showUnCommissoned || shelf.isAllShelves() || shelf.getAID().equals(shelfAID)) {
					
					// Example: major release 9 yields exactly one row for the shelf, while 10
					// yields one row per entry in serverDataList.
					if(loadData.getMajorRelease() < 10)
					{
						ReleaseServerTableData tableDataRow = getLowerVersionReleaseServerData(loadData);
						tableData.add(tableDataRow);
					}
					else{
					
						if(serverDataList != null && !serverDataList.isEmpty())
						{
							for(int i=0; i<serverDataList.size(); i++)
							{
								final ReleaseServerTableData tableDataRow = new ReleaseServerTableData();
								
								tableDataRow.setShelf(shelfAID);
								URLModel serverURL = serverDataList.get(i).getReleaseServer();
								// A null URL or one whose text is empty is shown as the
								// NOT_AVAILABLE display URL.
								if (serverURL != null && !serverURL.toString().equals("")){
									tableDataRow.setServer(serverURL.getDisplayUrl());
								} else {
									tableDataRow.setServer(new URLModel(NOT_AVAILABLE).getDisplayUrl());
								}
								
								// A null or blank server ID falls back to " -".
								String releaseServerType = serverDataList.get(i).getReleaseServerID() == null ? null : serverDataList.get(i).getReleaseServerID().trim();

								if (null != releaseServerType && !releaseServerType.equals("")) {
									tableDataRow.setReleaseServerID(releaseServerType);
								} else {
									tableDataRow.setReleaseServerID(" -");
								}
								
								String status = serverDataList.get(i).getServerStatus() == null ? null : serverDataList.get(i).getServerStatus().trim();
								// Only the three known codes are translated. Any other non-blank
								// status is shown trimmed but otherwise unchanged.
								if (status != null && !"".equals(status)) {
									if (status.equals(ACCESSIBLE))
									{
										status = RELEASE_SERVER_STATUS_ACCESSIBLE;
									}
									else if (status.equals(FTP_ERROR))
									{
										status = RELEASE_SERVER_STATUS_ERROR;
									}
									else if (status.equals(SFTP_ERROR))
									{
										status = RELEASE_SERVER_STATUS_SFTP_ERROR;
									}
								} else {
									status = NOT_AVAILABLE;
								}
								
								tableDataRow.setServerStatus(status);
								tableData.add(tableDataRow);
							}
						}
						else
						{
							// With no server data, the loop runs for i = 1 and 2, producing
							// placeholder rows "Server 1" and "Server 2".
							for(int i=1; i<3;i++)
							{
								ReleaseServerTableData tableDataRow = new ReleaseServerTableData();
								
								tableDataRow.setShelf(shelfAID);
								tableDataRow.setServer(new URLModel(NOT_AVAILABLE).getDisplayUrl());
								String serverNum = "Server " + i;							
								tableDataRow.setReleaseServerID(serverNum);
								tableDataRow.setServerStatus(NOT_AVAILABLE);
								
								tableData.add(tableDataRow);
							}
						}
						
						// When only one server is reported, a placeholder row is added for the
						// other slot: "Server 1" present gives a "Server 2" row, anything else
						// gives "Server 1".
						if(serverDataList != null && serverDataList.size() == 1)
						{
							ReleaseServerTableData tableDataRow = new ReleaseServerTableData();
							tableDataRow.setShelf(shelfAID);
							tableDataRow.setServerStatus(NOT_AVAILABLE);
	
							// The ID is trimmed first, so " Server 1 " still matches and yields a
							// "Server 2" placeholder. A null ID yields "Server 1".
							String type = serverDataList.get(0).getReleaseServerID() == null ? null : serverDataList.get(0).getReleaseServerID().trim();
							
							if(type != null && type.equals("Server 1"))
								tableDataRow.setReleaseServerID("Server 2");
							else
								tableDataRow.setReleaseServerID("Server 1");
							
							// Placeholder rows get the same NOT_AVAILABLE URL and status as the
							// empty-list rows.
							tableDataRow.setServer(new URLModel(NOT_AVAILABLE).getDisplayUrl());
							
							tableData.add(tableDataRow);
						}
					}
				}
			}
		}
		
		return tableData;
	}
		
	/**
	 * Get release server data release version is lower than 10
	 *  
	 * @param shelfData : shelf load data 
	 */
	private static ReleaseServerTableData getLowerVersionReleaseServerData (ShelfLoadData shelfData)
	{
		// Only the first entry of the list is used; any later entries are ignored for these older
		// releases.
		final List<ReleaseServerData> serverDataList = shelfData.getServerData();
		final ReleaseServerTableData tableDataRow = new ReleaseServerTableData();
		
		// An empty list or a null first entry falls to the placeholder row in the else branch.
		if(serverDataList != null && !serverDataList.isEmpty() && serverDataList.get(0) != null)
		{
			// The shelf AID is set in both branches, so every returned row names its shelf.
			tableDataRow.setShelf(shelfData.getShelfAid());
			URLModel serverURL = serverDataList.get(0).getReleaseServer();
			if (serverURL != null && !serverURL.toString().equals("")){
				tableDataRow.setServer(serverURL.getDisplayUrl());
			} else {
				tableDataRow.setServer(new URLModel(NOT_AVAILABLE).getDisplayUrl());
			}
			
			// Older releases have no per-server ID, so the ID column always shows " -" for these
			// rows.
			tableDataRow.setReleaseServerID(" -");

			// As in getTableData, a null or blank status becomes NOT_AVAILABLE.
			String status = serverDataList.get(0).getServerStatus() == null ? null : serverDataList.get(0).getServerStatus().trim();
			// The same three codes are translated as in getTableData, and unknown statuses pass
			// through trimmed.
			if (status != null && !"".equals(status)) {
				if (status.equals(ACCESSIBLE))
				{
					status = RELEASE_SERVER_STATUS_ACCESSIBLE;
				}
				else if (status.equals(FTP_ERROR))
				{
					status = RELEASE_SERVER_STATUS_ERROR;
				}
				else if (status.equals(SFTP_ERROR))
				{
					status = RELEASE_SERVER_STATUS_SFTP_ERROR;
				}
			} else {
				status = NOT_AVAILABLE;
			}
			
			tableDataRow.setServerStatus(status);
			
		}
		else
		{
			// With no usable server entry, every field except the shelf shows a not-available
			// value.
			tableDataRow.setShelf(shelfData.getShelfAid());
		    tableDataRow.setServer(new URLModel(NOT_AVAILABLE).getDisplayUrl()); 
		    tableDataRow.setReleaseServerID(" -");
			tableDataRow.setServerStatus(NOT_AVAILABLE);
		}
		
		
		// A row is always returned, never null, so the caller can add it without checking.
		return tableDataRow;
	}
	
}
