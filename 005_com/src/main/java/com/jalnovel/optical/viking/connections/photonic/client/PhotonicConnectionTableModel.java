/*
 * Adapts a list of photonic connection records to a sortable selection table of fifteen columns.
 * Construction builds the column titles, widths and optional comparators, and getValue maps each
 * row and column to a display value. The wavelength and endpoint columns pass through the
 * channel-ID lookup and, when bay IDs are supported, the bay-ID decoration. The list is swapped in
 * with setData and announced with modelChanged, while clearAllData empties it and leaves it null.
 * Row lookups by index return null outside the current row range, and getValue, findMateIndex,
 * getSelectedData and getXcon all rely on that.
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

public class PhotonicConnectionTableModel extends SelectionTableModel implements PhotonicConnectionResourcesI, LinkedConnectionTableSupportI
{
	private static final long serialVersionUID = 1L;
    /**
     * Stays null with the no-argument constructor; both support flags then stay false, so
     * getModifiedAidType never dereferences it.
     */
    protected Viking viking = null;   
    private boolean bayIdSupported = false;
    private boolean channelIdSupport = false;
    
    /**
     * Element i is table row i; the field is null only after clearAllData.
     */
    private ArrayList<PhotonicConnectionDataI> data = new ArrayList<PhotonicConnectionDataI>(0);
    private TableColumnData[] m_columnInfo = null;

    public PhotonicConnectionTableModel() { 	
    	super(new LinkedSortedTableMap());    	
		addColumns();
    }

    public PhotonicConnectionTableModel(Viking viking) {
    	// this() builds the columns before viking is assigned, so a createColumnInfo override runs
    	// with viking null and both flags false.
    	this();
    	this.viking = viking;
    	if(this.viking != null) {
    		this.bayIdSupported = viking.isBayIDSupported();
    		channelIdSupport = viking.isChannelIdSupported();
    	}
    }

    public Object getModifiedAidType(String actualAid) {
    	if(bayIdSupported) {
    		// Reached only when bayIdSupported is true, which the constructor sets only for a
    		// non-null viking.
    		return this.viking.appendBayId(actualAid);
    	}
    	return actualAid;
    }
    
    /**
     * When channel IDs are supported, the trailing "-" segment is swapped for its localised form,
     * and then the whole string is looked up.
     */
    public String getWavelengthWithChannelId(String wavelength) {
    	if(channelIdSupport) {
    		//wavelength with channelid
    		if(wavelength!=null && wavelength.length() > 6 && wavelength.contains("-")) {
    			// Example: "1530.33-5" is longer than 6 and has a dash, so chIdString is "5"; its
    			// localised form is joined back after "1530.33-", and the next statement looks up
    			// the whole result.
    			String chIdString = wavelength.substring(wavelength.lastIndexOf("-")+1);
    			wavelength = wavelength.substring(0, wavelength.lastIndexOf("-")+1) + smBundle_wavelength.getStringSafely(chIdString);
    		}
    		//look up the display form of the wavelength
    		wavelength = smBundle_wavelength.getStringSafely(wavelength);
    	}
    	return wavelength;
    }
    
    public Object getValue(int row, int col)
    {
    	// Rows equal to the count or one above it pass this check; getPhotonicConnectionData then
    	// returns null for them and the cell shows "".
    	if((row < 0) || (row - 1 > this.getRowCount()))
        {
            return null;
        }
        
        PhotonicConnectionDataI pxcon = getPhotonicConnectionData(row);
        
        if (pxcon == null)
        {
            return "";
        }

        // Case numbers are the column indexes built by createColumnInfo, in the same order, so
        // adding or moving a column means changing both together.
        switch (col)
        {
            case 0:
                return pxcon.getCircuitid();
            case 1:
            	return getWavelengthWithChannelId(pxcon.getWavelengthString());
            case 2:
                // Endpoint strings get the channel-ID lookup first and the bay-ID decoration
                // second.
                return getModifiedAidType(getWavelengthWithChannelId(pxcon.getFromEndPoint().toString()));
            case 3:
                return getModifiedAidType(getWavelengthWithChannelId(pxcon.getToEndPoint().toString()));
            case 4:
                return pxcon.getType();
            case 5:
            	return pxcon.getDoc();
            case 6:
                return pxcon.getMismatch();
            case 7:
                return pxcon.getBroadcast();
            case 8:
                return pxcon.getDerived();
            case 9:
                return pxcon.getSubtype();
            case 10:
                return pxcon.getActive();
            case 11:
            	return pxcon.getExpressDelete(); 
            case 12:
            	return pxcon.getAutoDelete(); 
            case 13:
            	return pxcon.getPrime();
            case 14:
            	return pxcon.getSNCCktID();
            default:
                Context.logError("PhotonicConnectionTableModel: Unknown column "
                        + col);
                return "";
        }
    }

    public PhotonicConnectionDataI getPhotonicConnectionData(int row)
    {
        if((row < 0) || (row >= this.getRowCount()))
        {
            return null;
        }
        
        return this.data.get(row);
    }

    

    @Override
    public int getRowCount()
    {
        // Null after clearAllData, which is reported as zero rows.
        return (this.data != null) ? this.data.size() : 0;
    }

    // override me
    protected TableColumnData[] createColumnInfo() {
    	// Each entry's array position becomes its model column index; Circuit ID is built without
    	// a comparator argument.
    	TableColumnData[] info = {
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
    		new TableColumnData("SNC Circuit ID", 180, new DefaultComparator())
    	};
    	return info;
    }
    
    private void addColumns() {
    	m_columnInfo = createColumnInfo();    	
    	final int numCols = m_columnInfo.length;
    	for (int i = 0; i < numCols; i++) {
    		addColumn(m_columnInfo[i].getTitle(), m_columnInfo[i].getWidth());
    		// setComparator takes the same index i as the addColumn call above, so the comparator
    		// attaches to the column just added.
    		Comparator sorter = m_columnInfo[i].getOptionalSorter();
    		if (sorter != null) {
    			setComparator(i, sorter);
    		}
    	}
    }
 
    public void modelChanged()
    {   
        // Listeners re-read the row count and cells; call this after setData or after changing the
        // list in place.
        this.fireTableDataChanged();
    }
public ArrayList<PhotonicConnectionDataI> getData() {
		return data;
	}

	public void setData(ArrayList<PhotonicConnectionDataI> data) {
		// Keeps the caller's list object itself, so later changes to that list appear at the next
		// modelChanged.
		this.data = data;
	}

	/**
	 * After this call the data list is null, so getRowCount reports no rows and any other later use
	 * throws until setData is called.
	 */
	public void clearAllData(){
         
         if(this.data != null){
        	 this.data.clear();
         }
         
         // Fired while the list is empty but not yet null, so listeners reading the table during
         // the event see zero rows.
         this.fireTableDataChanged();
         m_columnInfo=null;
         data=null;
     }
	/**	
	 * Find mate row index	
	 *	
	 * @param index row	
	 * @return the index of the paired row, or index if none is found	
	 */	
	public int findMateIndex(int index) {	
		// Example: rows A, B, C with C paired to A and index 0; row 0 is skipped, B does not pair,
		// C does, so 2 is returned. An out-of-range index gives a null xcon, nothing matches, and
		// the index comes back unchanged.
		int rowIndex=0;	
		for(rowIndex=0;rowIndex< this.getRowCount();rowIndex++) {	
			if(rowIndex==index) continue;	
			PhotonicConnectionDataI xcon = getPhotonicConnectionData(index);	
			PhotonicConnectionDataI mate = getPhotonicConnectionData(rowIndex);	
			if(xcon != null && mate != null && mate.isPaired(xcon)) return rowIndex;	
		}	
		return index;	
	}

	public ArrayList<PhotonicConnectionDataI> getSelectedData(int[] selectedRows) {
	    
	    ArrayList<PhotonicConnectionDataI> xcons = new ArrayList<PhotonicConnectionDataI>(0);
	    
	    try {
	        // A null selection yields an empty list; a selected index outside the row range adds a
	        // null entry.
	        for(int i=0, length = (selectedRows != null)?selectedRows.length:0; i < length; i++) {
	            xcons.add(getPhotonicConnectionData(selectedRows[i]));
	        }
	    } catch (NullPointerException e) {
	        System.err.println("Delete Photonic Connection encounterd a problem when matching Table selection index to data in the model.");
	        e.printStackTrace();
	    }
	    
	    return xcons;
	}

	@Override
	public PhotonicConnectionDataI getXcon(int rowIndex) {
		 // Same bounds as getPhotonicConnectionData, so either check alone gives the same result.
		 if (rowIndex < 0 || rowIndex >= getRowCount()) {
			    return null;
			}
	    return getPhotonicConnectionData(rowIndex);
	}
}
