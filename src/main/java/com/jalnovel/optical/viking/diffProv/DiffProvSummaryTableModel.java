/*
 * Table model that shows one row per VikingProperties entry: an AID column followed by thirty-four
 * modulation-class bias columns, with headers and error text taken from diffProvProps. The
 * constructor fixes the column headers and widths. getValue turns a column index into an attribute
 * name through summaryTableColumnns and reads that attribute from the row's properties. Rows
 * arrive only through setModelData, which swaps in a new list and tells listeners to refresh;
 * until then the model has no rows and every cell is blank.
 */
package com.jalnovel.optical.viking.diffProv;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.List;

public class DiffProvSummaryTableModel extends BasicTableModel implements DiffProvConstants
{
    private static final long serialVersionUID = -5617708908421507553L;
    /**
     * Width of the AID column, wider than the COLUMN_WIDTH used for each bias column.
     */
    private static final int AID_COLUMN_WIDTH = 150;
    private static final int COLUMN_WIDTH = 40;
    /**
     * One entry per table row; it stays null until setModelData runs, and getRowCount and getValue
     * treat null as an empty table.
     */
    protected List<VikingProperties> theData = null;
    /**
     * Used only to decide whether to append a bay ID to AID values; when it is null, AID values
     * are shown unchanged.
     */
    private Viking viking = null;
    /**
     * Adds 35 columns in a fixed order: index 0 for the AID and 1 to 34 for the bias classes.
     * getValue maps the same index into summaryTableColumnns, so both orders must agree for each
     * header to show its own attribute.
     */
    public DiffProvSummaryTableModel(Viking viking) {
        this.viking = viking;
        // add all the column headers
        addColumn(diffProvProps.getStringSafely("AID_COLUMN_TITLE"), AID_COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIAS2G5_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIAS10G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIAS10GNGM_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIAS40G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIAS100G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIAS100GWL3_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIAS100GWL3BPSK_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIAS100GWL34ASK_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIAS100GWL38QAM_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIAS100GWL316QAM_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIAS40GULH_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWLAI35GBAUD_100G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWLAI35GBAUD_150G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWLAI35GBAUD_200G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWLAI35GBAUD_250G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWLAI56GBAUD_100G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWLAI56GBAUD_150G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWLAI56GBAUD_200G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWLAI56GBAUD_250G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWLAI56GBAUD_300G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWLAI56GBAUD_350G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWLAI56GBAUD_400G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASCFP2DCO32GBAUD_200G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASCFP2DCO32GBAUD_100G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASCFP2DCO28GBAUD_100G_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWL5E_GENERAL_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWL5N_FIXED_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASWL5N_FLEX_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASCUSTOM1_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASCUSTOM2_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASCUSTOM3_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASCUSTOM4_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASCUSTOM5_COLUMN_TITLE"), COLUMN_WIDTH);
        addColumn(diffProvProps.getStringSafely("MODCLASSBIASCUSTOM6_COLUMN_TITLE"), COLUMN_WIDTH);
    }
    /**
     * Tables start sorted on column 0, the AID column.
     */
    public int getInitialSortColumn() {
        return 0;
    }
    
    /** Retrieve the data stored in the model for the given row in the table */
    public VikingProperties getData(int row) {
        // Requires that setModelData has supplied a list and that row is within it; otherwise the
        // list access throws.
        return theData.get(row);
    }

    /**
     * <code>getRowCount</code>
     * 
     * @return an <code>int</code> value
     */
    public int getRowCount() {
        // Null means no data has been set yet, so the model reports zero rows instead of failing.
        if(theData == null) {
            return 0;
        }
        return theData.size();
    }

    /**
     * get value
     * 
     * @param row
     * @param column
     * @return attribute Object
     */
    public Object getValue(int row, int column) {
        if(theData == null) {
            return "";
        }
        
        // Columns beyond the known summary columns have no value
        if(column > summaryTableColumnns.length-1) {
            return "";
        }
        String sTL1AttrName = summaryTableColumnns[column];
        Object oTL1AttrValue = theData.get(row).getPropertyValue(sTL1AttrName);
        String sTL1AttrString = "";
        // A null value is reported on standard error and the cell stays blank. Non-string values
        // also fall through every branch and show as blank.
        if (null == oTL1AttrValue) {
            // Problem condition
            // it should not be the case that there is no value mapped to a given key. 
            System.err.println(diffProvProps.getStringSafely("DIFF_PROV_SW_ERROR_PREFIX") + " : " + 
                                       diffProvProps.getStringSafely("DIFF_PROV_MAP_KEY_NOT_FOUND_ERROR"));
        } else if (oTL1AttrValue instanceof String && viking != null && viking.isBayIDSupported() && column == 0) {
            // Only column 0 string values get the bay ID appended, and only when a viking is
            // present and reports bay ID support.
            sTL1AttrString = viking.appendBayId(oTL1AttrValue.toString());
        } else if (oTL1AttrValue instanceof String){
            sTL1AttrString = (String)oTL1AttrValue;
        }
            
        return sTL1AttrString;
    }

    /**
     * Method to reset the data model with a new list of data.
     */
    public void setModelData(List<VikingProperties> newData) {
        // The list reference is stored as given, so the model reads the caller's list directly.
        // fireTableDataChanged makes listening views re-read the row count and cells; without it
        // they keep showing the old rows.
        theData = newData;
        fireTableDataChanged();
    }
}
