package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.server.app.topology.blsr.BLSRProvState;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * This renderer will color the status cells with different colors based on their provisioning state.
 */
class StatusRenderer extends JTextField implements TableCellRenderer
{
    /**
     * need default foreground color when component is not selected from super class
     */
    private Color defaultTextColor     = this.getForeground();

    /**
     * Background colour used for unselected cells, supplied by the caller.
     */
    private Color defaultBackground;

    private Color selectedBackground;

    private Color selectionForeground;

    public StatusRenderer(final Color defaultBackground, final Color selectedBackground,
        final Color selectionForeground)
    {
        super();
        this.defaultBackground = defaultBackground;
        this.selectedBackground = selectedBackground;
        this.selectionForeground = selectionForeground;
        // no border as they draw only on one cell
        setBorder(null);
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     *      java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
    {
        // Any value that is not a BLSRProvState, including null, renders as an empty cell.
        BLSRProvState status = null;
        if (value instanceof BLSRProvState)
        {
            status = (BLSRProvState) value;
        }
        setText((status == null) ? null : status.toString());

        if (isSelected)
        {
            setBackground(selectedBackground);
            setForeground(selectionForeground);
        }
        else
        {
            // The same component is reused for every cell, so both colours must be set on every
            // call or the previous cell's colours would show.
            Color textColor;
            setBackground(defaultBackground);
            //use always the default as other text come back to it when selected/unselected
            textColor = defaultTextColor;
            if (status != null)
            {
                switch (status)
                {
                case PROVISIONNED:
                    // Dark green, 0x80 = 128 on the green channel, for provisioned rings.
                    textColor = new Color(0, 0x80, 0);
                    break;

                case PROVISIONING_MISMATCH:
                    textColor = Color.RED;
                    break;

                // Other states keep the default text colour.
                default:
                    break;
                }
            }
            setForeground(textColor);
        }
        return this;
    }
}
