/*
 * Renders a provisioning-state table cell as a borderless text field that shows the state's text.
 * Selected cells take the selection colors given to the constructor. Unselected cells use the
 * default background and a text color picked by state: dark green for PROVISIONNED, red for
 * PROVISIONING_MISMATCH, and the field's starting foreground otherwise. The same instance is
 * returned for every cell, so each call sets the text, background and foreground again.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRProvState;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * Provisioning state cell renderer.
 * 
 */
class StatusRenderer extends JTextField implements TableCellRenderer {

    private Color defaultTextColor;

    private Color defaultBackground;

    private Color selectedBackground;

    private Color selectionForeground;

    /**
     * Simple constructor.
     * 
     * @param defaultBackground
     *            Default background.
     * @param selectedBackground
     *            Selection background.
     * @param selectionForeground
     *            Selection foreground.
     */
    public StatusRenderer(Color defaultBackground, Color selectedBackground,
            Color selectionForeground) {
        super();
        // Captured right after super() and before any setForeground call, so it holds the field's
        // starting foreground; unselected states without a special color are drawn with it.
        defaultTextColor = getForeground();
        this.defaultBackground = defaultBackground;
        this.selectedBackground = selectedBackground;
        this.selectionForeground = selectionForeground;
        setBorder(null);
    }

    /**
     * {@inheritDoc}
     * 
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     *      java.lang.Object, boolean, boolean, int, int)
     */
    @Override
	public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Any value that is not a BLSRProvState, including null, leaves state null and renders as
        // empty text with the default color.
        BLSRProvState state = null;
        if (value instanceof BLSRProvState) {
            state = (BLSRProvState) value;
        }
        setText((state == null) ? null : state.toString());
        if (isSelected) {
            setBackground(selectedBackground);
            setForeground(selectionForeground);
        } else {
            setBackground(defaultBackground);
            Color textColor = defaultTextColor;
            if (state != null) {
                switch (state) {
                case PROVISIONNED:
                    // RGB (0, 128, 0) is a darker green than Color.GREEN, which is (0, 255, 0).
                    textColor = new Color(0, 128, 0);
                    break;
                case PROVISIONING_MISMATCH:
                    textColor = Color.RED;
                    break;
                default:
                    break;
                }
            }
            setForeground(textColor);
        }
        return this;
    }

}
