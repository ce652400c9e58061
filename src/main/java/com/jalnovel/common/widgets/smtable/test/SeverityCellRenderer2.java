/*
 * Turns a severity code into a word such as "Critical" on a grey-scale or coloured background. It
 * builds a new JLabel on each call instead of using the inherited renderer, so selection and focus
 * do not change how the cell looks.
 */
package com.jalnovel.common.widgets.smtable.test;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class SeverityCellRenderer2 extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(
            final JTable table,
            final Object value,
            final boolean selected,
            final boolean focused,
            final int row,
            final int column) {
        // The label starts empty, so an unrecognised code, or null, is drawn as a blank white cell
        // and the raw value is never shown.
        final JLabel cell = new JLabel();
        Color severityColor = Color.white;
        Color foregroundColor = Color.black;
        final String severityToString = String.valueOf(value);
        // Only the critical case switches the text to white, so it stays readable on the black
        // background.
        if ("C".equals(severityToString)) {
            severityColor = Color.BLACK;
            foregroundColor = Color.white;
            cell.setText("Critical");
        } else if ("M".equals(severityToString)) {
            severityColor = Color.DARK_GRAY;
            cell.setText("Major");
        } else if ("m".equals(severityToString)) {
            severityColor = Color.GRAY;
            cell.setText("Minor");
        } else if ("w".equals(severityToString)) {
            severityColor = Color.GREEN;
            cell.setText("Warning");
        } else if ("A".equals(severityToString)) {
            severityColor = Color.BLUE;
            cell.setText("Alert");
        }
        cell.setForeground(foregroundColor);
        // A JLabel is not opaque by default, so without this the background colour would not be
        // painted.
        cell.setOpaque(true);
        cell.setBackground(severityColor);
        return cell;
    }

}
