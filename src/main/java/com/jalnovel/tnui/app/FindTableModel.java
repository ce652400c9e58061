/*
 * Backs a table of ProductInfo rows for a find dialog. The constructors take column headers and
 * widths, either default or given, and addColumns registers them with the cached base model,
 * giving the address column an IP-aware comparator. getValue maps a fixed column index to a
 * ProductInfo field. The shelf column is built by matching the row's tid against the logged-in
 * products. That list is fetched by the no-argument constructor, or lazily on the first getValue
 * call. setInfo replaces all rows and tells listeners.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.IPComparator;
import com.jalnovel.tnui.product.ProductInfo;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.List;
import java.util.Vector;

public class FindTableModel extends CachedTableModel {

    /**
     * Returned by getValue for any column index past the seventh.
     */
    private String COLUMN_DATA_UNKNOWN = FindDialogResource.bundle.getStringSafely("FindDialog.unknown");
    private String COLUMN_NAME_ADDRESS = FindDialogResource.bundle.getStringSafely("FindDialog.Address");
    /**
     * One default width per default column, in the same order; addColumns copes with a custom
     * array shorter than the names.
     */
    private int[] columnWidths = 
        new int[]{  100,100,100,150,180,80,150 };
	protected String[] columnNames = {
				FindDialogResource.bundle.getStringSafely("FindDialog.ID"),
				FindDialogResource.bundle.getStringSafely("FindDialog.Shelf"),
                COLUMN_NAME_ADDRESS,
				FindDialogResource.bundle.getStringSafely("FindDialog.Name"),
				FindDialogResource.bundle.getStringSafely("FindDialog.Type"),
				FindDialogResource.bundle.getStringSafely("FindDialog.Supported"),
				FindDialogResource.bundle.getStringSafely("FindDialog.Comment")
			};
    
    /**
     * Set by the no-argument constructor; the other constructors leave it null until getValue
     * fills it.
     */
    private List loggedInProducts;

	public FindTableModel() {
        this(null, null);
        loggedInProducts = Context.getNavigationServicesI().getLoggedInProducts();
    }
    
	public FindTableModel(int[] columnWidths) {
        this(columnWidths, null);
    }
    
	public FindTableModel(int[] columnWidths, String[] columnNames) {
		super();
        if (columnNames != null) 
            this.columnNames = columnNames;
        if (columnWidths != null) 
            this.columnWidths = columnWidths;
        // Runs after any overrides, so the registered columns use the chosen names and widths.
        addColumns();
	}

	private void addColumns() {
		for (int i=0;i<columnNames.length;i++){
            try {
                // If columnWidths is shorter than columnNames, the index throws and the catch adds
                // the column without a width; for example, five widths and seven names leave
                // columns 5 and 6 at the base model's default.
                addColumn(columnNames[i], columnWidths[i]);
                // The comparator is chosen by matching header text, so a custom names array gets
                // IP sorting only where it holds the exact localized address header.
                if (COLUMN_NAME_ADDRESS.equals(columnNames[i])) {
                    setComparator(i, new IPComparator());
                }                
            } catch (ArrayIndexOutOfBoundsException e) {
                addColumn(columnNames[i]);
                if (COLUMN_NAME_ADDRESS.equals(columnNames[i])) {
                    setComparator(i, new IPComparator());
                }                
            }
		}
	}

	public ProductInfo getInfo(int row){
		return (ProductInfo)getRow(row);
	}

    public Object getValue(int rowIndex, int columnIndex){
		ProductInfo info = (ProductInfo)getRow(rowIndex);
        
        if (loggedInProducts == null) {
            loggedInProducts = Context.getNavigationServicesI().getLoggedInProducts();
        }

        TL1Product prod;
        // Column indexes are fixed positions and do not follow custom header names.
        switch (columnIndex){
            case 0 : return info.tid;
            // For a product that supports bay IDs, shows "bay-physicalShelf", so bay 2, shelf 5
            // gives "2-5", and a bare "-" is blanked. Otherwise the raw remoteShelf is shown.
            // "(M)" is appended when member is "TRUE", in any case.
            case 1 : 
                String retStr = "";
                prod = null; 
                for (int i=0; i<loggedInProducts.size(); i++) {
                    // Whether a logged-in product matches is decided by TL1Product.equals, given
                    // the row's tid string.
                    if (((TL1Product) loggedInProducts.get(i)).equals(info.tid)) {
                        prod = (TL1Product) loggedInProducts.get(i);
                        break;
                    }
                }
                if (prod != null && prod.isBayIDSupported()) {
                    retStr = prod.getBayNumber(info.remoteShelf) + "-" + prod.getPhysicalShelf(info.remoteShelf);
                    if (retStr.equals("-"))
                        retStr = "";
                    prod = null;
                } else {
                    retStr = info.remoteShelf;
                }
                
                if ("TRUE".equalsIgnoreCase(info.member)) {
                    retStr += "(M)";
                }
                
                return retStr;
            case 2 : return info.ipAddress;
            case 3 : return info.name;
            case 4 : return info.typeDisplay;
            case 5 : return info.supportDisplay;
            case 6 : return info.comment;
            default: return COLUMN_DATA_UNKNOWN;
        }
    }

	/**
	 * Swaps the whole row set, then fires a full data change so the table redraws every row.
	 */
	public void setInfo(Vector infos){
		setRowData(infos);
		fireTableDataChanged();
	}

}
