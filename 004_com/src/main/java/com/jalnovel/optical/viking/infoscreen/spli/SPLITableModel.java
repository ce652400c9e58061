/*
 * Table model for the SPLI table, with four columns of node, shelf, status and matches. It is
 * filled by replacing the whole row list, and each row is a list of strings in that column order.
 * When the product supports bay IDs, getValue shows each shelf cell as bay and physical shelf
 * instead of the raw shelf value.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.IPComparator;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

public class SPLITableModel extends BasicTableModel
{

    private static final long serialVersionUID = -1384957943871529828L;


    private Viking viking = null;
    /**
     * Set only from a non-null viking, so getValue calls viking methods only when a viking was
     * given.
     */
    private boolean bayIdSupported = false;
    private static final String SHELF = "SHELF";
    private static final String DASH = "-";
    private static final int NE_COL_NUMBER = 0;
    private static final int SHELF_COL_NUMBER = 1;
    
    ArrayList<String> columns;
    /**
     * Replaced wholesale by refresh(List). It may become null, which getRowCount treats as zero
     * rows.
     */
    private List<ArrayList<String>> data = new ArrayList<ArrayList<String>>();

    private ResourceAdapter spliResources =
            new ResourceAdapter("infoscreen.spli.general", this.getClass().getClassLoader());

    public SPLITableModel()
    {
        getColumns();

    }

    public SPLITableModel(Viking viking)
    {
        this();
        this.viking = viking; 
        if (this.viking != null)        
            this.bayIdSupported = viking.isBayIDSupported();
    }
    
    /**
     * Builds the header names once, but registers the four columns with the base model on every
     * call, with widths 300, 110, 70 and 70. The shelf column sorts with IPComparator. The
     * constructor calls this once.
     */
    protected ArrayList<String> getColumns()
    {
        if (columns == null)
        {
            columns = new ArrayList<String>(4);
            columns.add(spliResources.getString("InfoScr.Table.Column.NODE"));
            columns.add(spliResources.getString("InfoScr.Table.Column.SHELF"));
            columns.add(spliResources.getString("InfoScr.Table.Column.STATUS"));
            columns.add(spliResources.getString("InfoScr.Table.Column.MATCHES"));
        } // end of if (columns == null)

        addColumn(spliResources.getString("InfoScr.Table.Column.NODE"), 300);
        addColumn(spliResources.getString("InfoScr.Table.Column.SHELF"), 110);
        setComparator(SHELF_COL_NUMBER, new IPComparator());
        addColumn(spliResources.getString("InfoScr.Table.Column.STATUS"), 70);
        addColumn(spliResources.getString("InfoScr.Table.Column.MATCHES"), 70);

        return columns;

    } // end of getColumns()

    public int getColumnCount()
    {
        if (columns != null)
            return columns.size();

        return 0;
    } // end of getColumnCount()

    public String getColumnName(int columnNumber)
    {
        if (columns != null)
            return (String) columns.get(columnNumber);

        return null;

    } //end of getColumnName()
    
    
    /**
     * Format the data elements before putting into table
     */ 
    public Object getValue(int row, int column)
    {
        // Each row must hold at least column+1 entries, as RetrieveSPLI rows of node, shelf,
        // status and matches do.
        ArrayList<String> aTemp = data.get(row);
        Object value = aTemp.get(column);
        
        // All cells pass through unchanged when bay IDs are unsupported, and so do every non-shelf
        // cell and any null shelf cell.
        if (!bayIdSupported || column != SHELF_COL_NUMBER || value == null)
            return value;
        
        String neName = aTemp.get(NE_COL_NUMBER);
        
        
        if (neName != null)
        {
            // A row for the local node with shelf 3 is looked up as SHELF-3 and shown as its bay
            // number, a dash and its physical shelf. Rows for other nodes are resolved by the
            // product from the raw shelf value.
            if (neName.equals(viking.getTID().toString()))
            {
                String shelfAid = SHELF + DASH + value;
                String bayShelf = viking.getBayNumber(shelfAid)+DASH+ viking.getPhysicalShelf(shelfAid);
                return bayShelf;
            }
            else
                return viking.getBayShelfForRemoteTid(value.toString());           
        }
        
        // Without a node name the raw shelf value is shown.
        return value;
        
    }

    public int getRowCount()
    {
        if (data != null)
            return data.size();

        return 0;
    } // end of getRowCount()

    public void refresh()
    {
        fireTableDataChanged();
    } // end of refresh()

    public List<ArrayList<String>> getData()
    {
        return data;

    } // end of getData()

    public void refresh(List<ArrayList<String>> tableData)
    {
        // Keeps the caller's list rather than a copy, so later changes to it appear after the next
        // data-changed event. Passing null empties the table.
        this.data = tableData;

        fireTableDataChanged();
    } // end of refresh()

} // end of class SPLITableModel
