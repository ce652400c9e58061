package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;

/**
 * Enumeration definition of the inventory slot upgrade table columns
 */
enum InventorySlotUpgradeTableColumns {
	/**
	 * Declaration order sets the column index through ordinal(), so reordering constants moves the
	 * columns.
	 */
	SHELF("SHELF_COLUMNHEADER", 50), //$NON-NLS-1$
	SLOT("SLOT_COLUMNHEADER", 80), //$NON-NLS-1$	
	CARD_TYPE("CTYPE_COLUMNHEADER", 270), //$NON-NLS-1$
	PEC("PEC_COLUMNHEADER", 80), //$NON-NLS-1$
    UPGRADE_STATE("UPGRADESTATE_COLUMNHEADER", 200), //$NON-NLS-1$
	FEATURE("FEATURE_1_COLUMNHEADER", 270), //$NON-NLS-1$
    STATUS("STATUS_COLUMNHEADER", 80); //$NON-NLS-1$
	
	private InventorySlotUpgradeTableColumns(String colHeadResource, int colwidth) {
		// Headings are resolved once when the enum class loads.
		heading = UpgradeResource.upgradeBundle.getStringSafely(colHeadResource);
		width=colwidth;
	}

	/**
	 * @return The column's index
	 */
	final int getColumnNum()
	{	        	        
	    return this.ordinal();
	}
	
	/**
     * @return the heading
     */
    final String getHeading()
    {
        return heading;
    }
    
    final int getWidth()
    {
        return width;
    }
	
	
    static void addColumns(InventorySlotUpgradeTableModel model)
    {
        for (InventorySlotUpgradeTableColumns i : values())
        {
            model.addColumn(i.heading, i.width);
        }
    }
    
    
    /**
	 * @return SortColumnNumber -  not NULL
	 */
    final static int getInitialSortColumn()
    {
        return initialSortColumn;
    }
    
    /** The heading to use in the column header */
    private final String heading;
	private final int width;
    /**
     * Set in the static block because enum constants exist before other static fields are
     * initialised.
     */
    private final static int initialSortColumn;
    static {
        initialSortColumn = SHELF.getColumnNum();
    }
}
