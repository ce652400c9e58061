/*
 * Draws a table header cell as centred text in the header's colours and font, switching to a bold
 * copy of the font after setSortedBy(true), and returns itself as the component.
 */
package com.jalnovel.tnui.app;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header of a column of a StandardJTable: the column name, in bold while the table is sorted by
 * that column.
 */
class StandardHeaderRenderer extends DefaultTableCellRenderer
{
    private static final long serialVersionUID = 1L;
    private boolean sortedBy = false;

    StandardHeaderRenderer()
    {
        setHorizontalAlignment(CENTER);
    }

    void setSortedBy(boolean sorted)
    {
        sortedBy = sorted;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
        // False for selection and focus keeps a header cell from taking the selected or focused
        // look of body cells.
        super.getTableCellRendererComponent(table, value, false, false, row, column);
        // With no table or no header, the superclass colours and font stay and only the border
        // below is set.
        JTableHeader header = table == null ? null : table.getTableHeader();
        if (header != null) {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(sortedBy ? header.getFont().deriveFont(Font.BOLD) : header.getFont());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
