/*
 * Colours a table cell's background by severity code while keeping the default renderer's text and
 * value handling, and always draws the text in black.
 */
package com.jalnovel.common.widgets.smtable.test;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SeverityCellRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;



    @Override
    public Component getTableCellRendererComponent(
            final JTable table, 
            final Object value, 
            final boolean selected, 
            final boolean focused, 
            final int row, 
            final int column) { 
        // figure what color to render
        final Component cell = super.getTableCellRendererComponent(table, value, selected, focused, row, column);
        // The codes are compared case-sensitively, so "M" is orange and "m" is yellow. An unknown
        // code, or a null value (which String.valueOf turns into "null"), stays white.
        Color severityColor = Color.WHITE;
        final String severityToString = String.valueOf(value);
        if ("C".equals(severityToString)) {
            severityColor = Color.RED ;
        } else if ("M".equals(severityToString)) {
            severityColor = Color.ORANGE ;
        } else if ("m".equals(severityToString)) {
            severityColor = Color.YELLOW ;
        } else if ("w".equals(severityToString)) {
            severityColor = Color.GRAY ;
        } else if ("A".equals(severityToString)) {
            severityColor = Color.BLUE ;
        }
        // These are set after the call to super, so they replace the colours it chose, including
        // the selection colours.
        cell.setForeground(Color.BLACK);
        cell.setBackground(severityColor);
        return cell;
    }

}
