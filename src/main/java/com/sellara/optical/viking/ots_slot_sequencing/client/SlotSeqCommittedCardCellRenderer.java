/*
 * Draws a table cell as a centered icon showing whether a row is committed to the NE. The two
 * icons are loaded once for the whole class when it is first used, and each call picks an icon
 * from the cell's COMMITTED_TO_NE value and applies the table's selection or normal colors.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a COMMITTED_TO_NE cell value as an empty or checked box icon.
 * 
 */
public class SlotSeqCommittedCardCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer 
{
    private static final long serialVersionUID = 1L;
    public static ImageIcon   EMPTY_BOX   = null;
    public static ImageIcon   CHECKED_BOX = null;

    /**
     * Runs once per class load; a RuntimeException while loading is only reported, leaving the
     * icon fields as they were.
     */
    static
    {
        final String   EMPTY_BOX_FNAME   = "logging_in.gif";
        final String   CHECKED_BOX_FNAME = "logging_out.gif";

        try
        {
          EMPTY_BOX   = new ImageIcon(ClassLoader.getSystemResource(EMPTY_BOX_FNAME));
          CHECKED_BOX = new ImageIcon(ClassLoader.getSystemResource(CHECKED_BOX_FNAME));
        }
        catch (final RuntimeException e)
        {
          // if icons can't be loaded, print a messages but let things continue
          System.err.println(SlotSeqCommittedCardCellRenderer.class.getName() + "\n\tCould not load one of the following icons: " + EMPTY_BOX_FNAME + ", " + CHECKED_BOX_FNAME);
        }
    }

    public SlotSeqCommittedCardCellRenderer()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // One renderer instance draws many cells, so the icon from the previous cell is cleared
        // first; values that are not COMMITTED_TO_NE get no icon.
        setIcon(null);
        
        if (value instanceof EditSequenceDialogTableModel.COMMITTED_TO_NE)
        {
            switch ((EditSequenceDialogTableModel.COMMITTED_TO_NE)value)
            {
             case NO:   setIcon(EMPTY_BOX);   break;
             // Any value other than NO shows the checked box.
             default:   setIcon(CHECKED_BOX); break;
            }
        }
        
        // Applied on every call, so a reused renderer does not keep the colors of the last cell it
        // drew.
        if (isSelected)
        {
          setForeground(table.getSelectionForeground());
          setBackground(table.getSelectionBackground());
        }
        else
        {
          setForeground(table.getForeground());
          setBackground(table.getBackground());
        }
        
        return this;
    }
}
