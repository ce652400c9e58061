package com.jalnovel.common.widgets.table;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/*
 * NumberCellRenderer is a default table cell renderer that is right justified for 
 * numbers.
 */
public class NumberCellRenderer extends DefaultTableCellRenderer
{

    /**
     * construct a NumberCellRender that knows how to right justify the cell.
     */
    public NumberCellRenderer()
    {
        super();
        // Right-aligns cells so digits of numbers line up by place value.
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
