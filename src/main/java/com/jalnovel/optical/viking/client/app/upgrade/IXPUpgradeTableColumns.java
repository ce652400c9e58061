package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;

/**
 * Enumeration definition of the IXP upgrade table columns
 */
enum IXPUpgradeTableColumns {
    
    /**
     * Declaration order sets the column index through ordinal(), so reordering constants moves the
     * columns and the values used by getValue.
     */
    SHELF("SHELF_COLUMNHEADER", 70), //$NON-NLS-1$
    IXP_NAME("IXP_NAME_COLUMNHEADER", 100), //$NON-NLS-1$	
    IXP_COMPLETE("IXP_COMPLETE_COLUMNHEADER", 100), //$NON-NLS-1$
    IXP_DESCRIPTION("IXP_DESCRIPTION_COLUMNHEADER", 170), //$NON-NLS-1$
    IXP_COMPATABILITY("IXP_COMPATABILITY_COLUMNHEADER", 100), //$NON-NLS-1$
    UPGRADE_STATE("IXP_UPGRADESTATE_COLUMNHEADER", 100), //$NON-NLS-1$
    IXP_OPTIONALITY("IXP_OPTIONALITY_COLUMNHEADER", 100);//$NON-NLS-1$
    
    
    /**
     * IXPUpgradeTableColumns Constructor
     *
     * @param colHeadResource Heading for the column
     */
    private IXPUpgradeTableColumns(String colHeadResource, int colwidth) {
        // Headings are resolved once when the enum class loads, so a later locale change does not
        // alter them.
        heading = UpgradeResource.upgradeBundle.getStringSafely(colHeadResource);
        width = colwidth;
    }

    /**
     * @return The column's index
     */
    final Integer getColumnNum() {
        return this.ordinal();
    }

    /**
     * @return the heading
     */
    final String getHeading() {
        return heading;
    }

    final int getWidth() {
        return width;
    }

    /**
     * This method adds all the columns to the table model
     *
     * @param model The IXP Upgrade table model
     */
    static void addColumns(IXPUpgradeTableModel model) {
        for (IXPUpgradeTableColumns col : values()) {
            model.addColumn(col.heading, col.width);
        }
    }

    /**
     * @return SortColumnNumber - not NULL
     */
    final static int getInitialSortColumn() {
        return initialSortColumn;
    }

    /** The heading to use in the column header */
    private final String heading;
    private final int width;
    /**
     * Set in the static block because enum constants are created before static fields can be
     * initialised.
     */
    private final static int initialSortColumn;
    static {
        initialSortColumn = SHELF.getColumnNum();
    }
}
