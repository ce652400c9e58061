/*
 * Renders a table column header as this bare label whatever the header value is, so the column
 * shows no title.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer of a column that shows no title.
 */
public class EmptyTableHeader extends JLabel implements TableCellRenderer {
    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // The same label serves every column, and no value is ever set on it, so it keeps the
        // empty text it was built with.
        return this;
    }
}
