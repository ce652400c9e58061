package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * This class creates a new renderer which is used only for building the cell in the check box column for add ring mapping.
 */
public class AddRingMapCellRenderer extends JCheckBox implements TableCellRenderer
{
    /**
     * Default Constructor
     */
    public AddRingMapCellRenderer()
    {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean,
     * boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column)
    {
        // Colours follow the table's selection state so that the checkbox cell matches its row.
        Color backgroundColor = null;
        Color foregroundColor = null;

        if (isSelected)
        {
            foregroundColor = table.getSelectionForeground();
            backgroundColor = table.getSelectionBackground();
        }
        else
        {
            foregroundColor = table.getForeground();
            backgroundColor = table.getBackground();
        }

        // Cells without a Boolean select value are drawn as an empty panel in the row colours, so
        // no checkbox appears.
        if (!(value instanceof Boolean))
        {
            JPanel nullCell = new JPanel();
            nullCell.setForeground(foregroundColor);
            nullCell.setBackground(backgroundColor);
            return nullCell;
        }

        setForeground(foregroundColor);
        setBackground(backgroundColor);
        // This one instance is reused for every cell, so the state must be set again on each call.
        setSelected(((Boolean) value).booleanValue());
        return this;
    }
}
