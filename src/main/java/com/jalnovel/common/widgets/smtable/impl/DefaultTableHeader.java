package com.jalnovel.common.widgets.smtable.impl;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * The header of an SMTable: a column built with a tool tip shows it over its header.
 */
public class DefaultTableHeader extends JTableHeader {
    private static final long serialVersionUID = 1L;

    /**
     * The header shows the columns of the table it is set on.
     */
    @Override
    public void setTable(final JTable table) {
        super.setTable(table);
        // A null table leaves the current column model in place.
        if (table != null) {
            setColumnModel(table.getColumnModel());
        }
    }

    @Override
    public String getToolTipText(final MouseEvent event) {
        final int col = columnAtPoint(event.getPoint());
        // columnAtPoint gives -1 outside every column, for example past the last one; then the
        // default tool tip applies.
        if (col >= 0) {
            final TableColumn column = getColumnModel().getColumn(col);
            if (column instanceof ToolTipTableColumn) {
                return ((ToolTipTableColumn) column).getTooltTipText();
            }
        }
        // Other column types fall back to the header's own tool tip text.
        return super.getToolTipText(event);
    }
}
