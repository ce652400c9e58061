/*
 * Supplies the rows and columns of the photonic connection summary table from a list of connection
 * data. The fifteen columns are defined in createColumnInfo and registered in that order by
 * addColumns, and getValue's switch uses the same indexes, so the two must change together. The
 * wavelength, From and To cells pass through channel id formatting, and From and To also get the
 * bay id, each only when the Viking session enables it. Rows are read by index for single cells,
 * selections and mate lookup.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.common.widgets.table.DefaultComparator;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.layer2Service.util.TableColumnData;
import com.jalnovel.optical.viking.connections.common.LinkedConnectionTableSupportI;
import com.jalnovel.optical.viking.connections.common.LinkedSortedTableMap;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Comparator;

public class PhotonicConnectionTableModel extends SelectionTableModel
		implements PhotonicConnectionResourcesI, LinkedConnectionTableSupportI {

	private static final long serialVersionUID = 1L;
	protected Viking viking = null;
	/**
	 * Both flags are copied from the Viking session once, at construction, and stay false when no
	 * session is given.
	 */
	private boolean bayIdSupported = false;
	private boolean channelIdSupport = false;

	/**
	 * The live row list: getData returns it directly and setData swaps it without firing an event,
	 * so the table only refreshes after modelChanged.
	 */
	private ArrayList<PhotonicConnectionDataI> data = new ArrayList<PhotonicConnectionDataI>(
			0);

	private TableColumnData[] columnInfo = null;

	public PhotonicConnectionTableModel() {
		super(new LinkedSortedTableMap());
		addColumns();
	}

	public PhotonicConnectionTableModel(Viking viking) {
		this();
		this.viking = viking;
		// With a null session both flags stay false, so getModifiedAidType and
		// getWavelengthWithChannelId never touch viking.
		if (viking != null) {
			this.bayIdSupported = viking.isBayIDSupported();
			this.channelIdSupport = viking.isChannelIdSupported();
		}
	}

	public Object getModifiedAidType(String actualAid) {
		// The session is asked to append the bay id only when bay ids are supported; otherwise the
		// text is returned unchanged.
		if (bayIdSupported)
			return viking.appendBayId(actualAid);
		else
			return actualAid;
	}
	
	/**
	 * Method to add ChanelID to the waveLength if we have ChannelID  on the aid string.
	 * @param wavelength
	 * @return waveLentgh  
	 */
public String getWavelengthWithChannelId(String wavelength){
	// Without channel id support the text is returned as given.
	if(channelIdSupport){
		// Example: 1530-12 is longer than six characters and has a dash, so 12 is looked up in
		// smBundle_wavelength and the result replaces it after 1530-, and then the whole string is
		// looked up again.
		if(wavelength != null 
				&& wavelength.length() > 6
				&& wavelength.contains("-")){
			String chIdString = wavelength.substring(wavelength.lastIndexOf("-")+1);
			// Only the text after the last dash is replaced.
			wavelength = wavelength.substring(0, wavelength.lastIndexOf("-")+1) + smBundle_wavelength.getStringSafely(chIdString);
		}
		// This lookup applies to every string when channel ids are supported, including ones that
		// are too short or have no dash.
		wavelength = smBundle_wavelength.getStringSafely(wavelength);
	}
	
	return wavelength;
}
	public Object getValue(int row, int column) {
		// Rows outside the data return null.
		if (row < 0 || row >= getRowCount())
			return null;

		PhotonicConnectionDataI photonciData = getPhotonicConnectionData(row);

		// A null entry in the list gives an empty cell rather than an exception.
		if (photonciData == null)
			return "";

		switch (column) {
		case 0:
			return photonciData.getCircuitid();

		case 1:
			return getWavelengthWithChannelId(photonciData.getWavelengthString());	

		case 2:
			// The endpoint text gets the channel id formatting first, and the bay id is then
			// appended to that result.
			return getModifiedAidType(getWavelengthWithChannelId(photonciData.getFromEndPoint().toString()));	

		case 3:
			return getModifiedAidType(getWavelengthWithChannelId(photonciData.getToEndPoint().toString()));	

		
		case 4:
			return photonciData.getType();
		case 5:
			return photonciData.getDoc();
			
		case 6:
			return photonciData.getMismatch();
		case 7:
			return photonciData.getBroadcast();
		
		case 8:
			return photonciData.getDerived();
			
		case 9:
			return photonciData.getSubtype();
			
		case 10:
			return photonciData.getActive();
			
		case 11:
			return photonciData.getExpressDelete();
			
		case 12:
			return photonciData.getAutoDelete();
			
		case 13:
			return photonciData.getPrime();
			
		case 14:
			return photonciData.getSNCCktID();		

			
		}

		// Column indexes outside 0 to 14 are logged and shown as empty.
		Context.logError("PhotonicConnectionTableModel: Unknown column "
				+ column);
		return "";
	}

	public  PhotonicConnectionDataI getPhotonicConnectionData(int row) {

		if (row < 0 || row >= getRowCount())
			return null;

		return data.get(row);
	}

	public int getRowCount() {
		return data.size();
	}

	protected TableColumnData[] createColumnInfo() {
		// The column order here fixes the indexes used by getValue. Circuit ID has no comparator,
		// so addColumns sets none for it.
		return new TableColumnData[] {
				new TableColumnData("Circuit ID", 100),
				new TableColumnData("Wavelength (nm)", 80, new IdComparator()),
				new TableColumnData("From", 120, new SlotComparator()),
				new TableColumnData("To", 100, new SlotComparator()),
				new TableColumnData("Type", 120, new DefaultComparator()),
				new TableColumnData("DOC Controlled", 100, new DefaultComparator()),
				new TableColumnData("Mismatch", 120, new DefaultComparator()),
				new TableColumnData("Broadcast", 100, new DefaultComparator()),
				new TableColumnData("Derived", 100, new DefaultComparator()),
				new TableColumnData("Subtype", 100, new DefaultComparator()),
				new TableColumnData("Active", 100, new DefaultComparator()),
				new TableColumnData("Express Delete", 120, new DefaultComparator()),
				new TableColumnData("Auto Delete", 120, new DefaultComparator()),
				new TableColumnData("Prime", 120, new DefaultComparator()),
				new TableColumnData("SNC Circuit ID", 180,
						new DefaultComparator()) };
	}

	private void addColumns() {
		columnInfo = createColumnInfo();
		int numCols = columnInfo.length;

		for (int i = 0; i < numCols; i++) {
			addColumn(columnInfo[i].getTitle(), columnInfo[i].getWidth());
			Comparator sorter = columnInfo[i].getOptionalSorter();

			// Columns without an optional sorter get no setComparator call.
			if (sorter != null) {
				setComparator(i, sorter);
			}
		}

	}

	public void modelChanged() {
		fireTableDataChanged();
	}

	public ArrayList<PhotonicConnectionDataI> getData() {
		return data;
	}

	public void setData(ArrayList<PhotonicConnectionDataI> data) {
		this.data = data;
	}
	
	public void clearAllData() {
		// Clears the current list in place, so a list handed in through setData is emptied as
		// well.
		data.clear();
		fireTableDataChanged();
	}

	/**
	 * Scans every other row for one whose data isPaired with the row at index, and returns the
	 * first match. Example: with four rows and row 0 paired with row 2, findMateIndex(2) returns
	 * 0. With no match, or an index outside the rows, it returns index itself.
	 */
	public int findMateIndex(int index){
		for(int rowIndex = 0; rowIndex < getRowCount(); rowIndex++)
		{
			if (rowIndex != index)
			{
				PhotonicConnectionDataI selected = getPhotonicConnectionData(index);
				PhotonicConnectionDataI current =  getPhotonicConnectionData(rowIndex);
				if (selected != null && current != null &&
					current.isPaired(selected))
				{
					return rowIndex;
				}
			}
		}
		return index;
	}
	
	public ArrayList<PhotonicConnectionDataI> getSelectedData(int[] selectedRows) {
		ArrayList<PhotonicConnectionDataI> xcons = new ArrayList<PhotonicConnectionDataI>(0);
		try{
			// A null selection gives an empty list, and an index outside the rows adds a null
			// entry. If a NullPointerException occurs, it is printed and the rows gathered so far
			// are returned.
			int length = selectedRows != null ? selectedRows.length : 0; 
			for(int i = 0; i < length; i++)
			{
				xcons.add(getPhotonicConnectionData(selectedRows[i]));
			}
		}catch(NullPointerException e){
			System.err.println("Delete Photonic Connection encounterd a problem when matching Table selection index to data in the model.");
			e.printStackTrace();
		}
		
		return xcons;
	}

	@Override
	public PhotonicConnectionDataI getXcon(int rowIndex)
	{
		// Uses the same bounds check as getPhotonicConnectionData and returns null outside the
		// rows.
		if (rowIndex >=0 && rowIndex < getRowCount())
			return getPhotonicConnectionData(rowIndex);
		
		return null;
	}
	
}
