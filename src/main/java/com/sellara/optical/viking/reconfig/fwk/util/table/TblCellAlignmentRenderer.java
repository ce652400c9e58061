package com.sellara.optical.viking.reconfig.fwk.util.table;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell's text with the given horizontal alignment.
 */
public class TblCellAlignmentRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Takes a SwingConstants value such as SwingConstants.LEFT.
     */
    public TblCellAlignmentRenderer(int horizontalAlignment) {
        setHorizontalAlignment(horizontalAlignment);
    }
}
