/*
 * Backs the SPLI info-screen table, where each row is a list of strings held in data and read cell
 * by cell through getValue, with headers taken from the infoscreen.spli.general resource bundle.
 * Building the model registers ten columns with widths in BasicTableModel and keeps the same ten
 * labels in columns, which getColumnCount and getColumnName read. When the Viking passed in
 * reports bay-ID support, getValue rewrites columns 2 and 4 as they are read, turning TID-BAY or
 * TID-SHELF prefixes into TID-BAY-SHELF and shelf values into bay-shelf text. New rows arrive
 * through refresh(List), which swaps the list and fires a data-changed event.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.IPComparator;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

public class SPLITableModel extends BasicTableModel {

    private static final long serialVersionUID = -1384957943871529828L;
    /**
     * Stays null with the no-argument constructor; getValue calls it only when bayIdSupported is
     * true, and that flag is set only from a non-null viking.
     */
    private Viking viking = null;

    /**
     * Read once at construction, so later changes on the Viking are not picked up by this model.
     */
    private boolean bayIdSupported = false;
    
    private static final String SHELF = "SHELF";
    private static final String DASH = "-";
    public static final int NE_COL_NUMBER = 1;
    /**
     * Indexes into each row list; with the column order in getColumns, index 2 lines up with the
     * FENDPREFIX header, 3 with NODE and 4 with SHELF.
     */
    private static final int SHELF_COL_NUMBER = 2;
    private static final int TID_COL_NUMBER = 3;
    private static final int SHELF_BAY_COL_NUMBER = 4;
    public static final int INDEX_COL_NUMBER = 0;
    public static final int COMMSTYPE_COL_NUMBER = 6;
    
    private static final String TID_BAY = "TID-BAY";
    private static final String TID_SHELF = "TID-SHELF";
    private static final String TID_BAY_SHELF = "TID-BAY-SHELF";

    /**
     * Header labels in column order; its size is the column count, so it must stay in step with
     * the addColumn calls.
     */
    ArrayList<String> columns;
    private List<ArrayList<String>> data = new ArrayList<ArrayList<String>>();
    private ResourceAdapter spliResources = new ResourceAdapter("infoscreen.spli.general", this
            .getClass().getClassLoader());


    public SPLITableModel() {

        getColumns();
    }

    public SPLITableModel(Viking viking) {
        // Chains to the no-argument constructor first, so columns exist before viking and
        // bayIdSupported are set.
        this();
        this.viking = viking;
        if (viking != null) {
            bayIdSupported = viking.isBayIDSupported();
        }
    }

    protected ArrayList<String> getColumns() {
        // The null check keeps columns from being refilled, but the addColumn calls below run on
        // every call, so this is meant to run once per model, as the constructor does.
        if (columns == null) {
            columns = new ArrayList<String>(9);
            columns.add(spliResources.getString("InfoScr.Table.Column.INDEX"));
            columns.add(spliResources.getString("InfoScr.Table.Column.PLATFORMTYPE"));
            columns.add(spliResources.getString("InfoScr.Table.Column.FENDPREFIX"));
            columns.add(spliResources.getString("InfoScr.Table.Column.NODE"));
            columns.add(spliResources.getString("InfoScr.Table.Column.SHELF"));
            columns.add(spliResources.getString("InfoScr.Table.Column.IPADDR"));
            columns.add(spliResources.getString("InfoScr.Table.Column.COMMSTYPE"));
            columns.add(spliResources.getString("InfoScr.Table.Column.STATUS"));
            columns.add(spliResources.getString("InfoScr.Table.Column.MATCHES"));
            columns.add(spliResources.getString("InfoScr.Table.Column.COMMSSTATE"));
        }

        addColumn(spliResources.getString("InfoScr.Table.Column.INDEX"), 70);
        addColumn(spliResources.getString("InfoScr.Table.Column.PLATFORMTYPE"), 100);
        addColumn(spliResources.getString("InfoScr.Table.Column.FENDPREFIX"), 70);
        addColumn(spliResources.getString("InfoScr.Table.Column.NODE"), 70);
        addColumn(spliResources.getString("InfoScr.Table.Column.SHELF"), 70);
        addColumn(spliResources.getString("InfoScr.Table.Column.IPADDR"), 100);
        addColumn(spliResources.getString("InfoScr.Table.Column.COMMSTYPE"), 70);
        setComparator(1, new IPComparator());
        addColumn(spliResources.getString("InfoScr.Table.Column.STATUS"), 70);
        addColumn(spliResources.getString("InfoScr.Table.Column.MATCHES"), 70);
        addColumn(spliResources.getString("InfoScr.Table.Column.COMMSSTATE"), 200);

        return columns;
    }

    public int getColumnCount() {
        if (columns != null) {
            return columns.size();
        } else {
            return 0;
        }
    }

    public String getColumnName(int columnNumber) {
        if (columns != null) {
            return columns.get(columnNumber);
        } else {
            return null;
        }
    }

    /**
     * Throws IndexOutOfBoundsException when row or column is outside the current data; cells come
     * back as stored unless bay IDs are supported and the column is 2 or 4.
     */
    public Object getValue(int row, int column) {
    	// get current data row 
        ArrayList<String> rowData = data.get(row);
        
        Object value = rowData.get(column);
        
        if (bayIdSupported && column == SPLITableModel.SHELF_COL_NUMBER) {
            // For example, a row whose column 2 holds TID-SHELF displays TID-BAY-SHELF, while any
            // other prefix falls through and is returned as stored.
            String feaPrefix = rowData.get(2).toString();
            // TID-BAY and TID-SHELF prefixes are both shown as TID-BAY-SHELF
            if ((feaPrefix != null && SPLITableModel.TID_BAY.equals(feaPrefix)) ||
            		SPLITableModel.TID_SHELF.equals(feaPrefix)) {
                return SPLITableModel.TID_BAY_SHELF;
            }
        }

        // An empty (null) shelf cell skips the lookup and is returned as null without asking
        // viking.
        if (bayIdSupported && column == SPLITableModel.SHELF_BAY_COL_NUMBER && value != null) {
            String neName = rowData.get(3);
            // If NE is set for local nes
            if(neName != null) {
	            // For a stored value 3, shelfAid is SHELF-3 and the cell shows the bay number, a
	            // dash, and the physical shelf that viking reports for that AID.
	            String shelfAid = SHELF + DASH + value;
	            // shown as bay-shelf
	            String bayShelf = viking.getBayNumber(shelfAid) + DASH + viking.getPhysicalShelf(shelfAid);
         	   return bayShelf;
            } else {
            	// With no node name in column 3, the raw value is handed to viking as a remote TID
            	// and its answer is shown unchanged.
            	return viking.getBayShelfForRemoteTid(value.toString());
            }
         }
        
        return value;
    }

    public int getRowCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    /**
     * Notifies listeners that the table data has changed.
     */
    public void refresh() {
        fireTableDataChanged();
    }

    public List<ArrayList<String>> getData() {
        // Returns the live list, not a copy; edits made through it fire no event, so follow them
        // with refresh().
        return data;
    }

    /**
     * Replaces the table data and notifies listeners.
     */
    public void refresh(List<ArrayList<String>> tableData) {
        // The list is kept by reference; a null list makes getRowCount return 0, so the table asks
        // for no cells.
        data = tableData;
        fireTableDataChanged();
    }
}
