/*
 * Draws table header cells as a raised button showing the column title, an arrow for the primary
 * sort key and a pressed look for the column held down. One instance is reused for every header
 * cell, so each call resets text, border, icons, pressed state and alignment from the table before
 * returning itself. The pressed column is a model index set by columnHeaderPressed and cleared to
 * -1 by columnHeaderReleased; the sort order is read from the table's RowSorter.
 */
package com.jalnovel.common.widgets.table;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.table.TableCellRenderer;

final class SiteManagerTableHeaderRenderer extends JButton implements
        TableCellRenderer {

    private static final long serialVersionUID = 1L;
    
    private static final Icon DOWN_ICON = new ArrowIcon(1, false);
    private static final Icon DOWN_PRESSED_ICON = new ArrowIcon(1, true);
    private static final Icon UP_ICON = new ArrowIcon(0, false);
    private static final Icon UP_PRESSED_ICON = new ArrowIcon(0, true);
    private static final Icon BLANK_ICON = new BlankIcon();
    private static final CompoundBorder BUTTON_BORDER = new CompoundBorder(
            new BasicBorders.ButtonBorder(Color.gray, Color.black, Color.lightGray, Color.white), 
            new EmptyBorder(0, 0, 0, 0));
    
    /**
     * Model index of the held header, or -1 for none; convertColumnIndexToView returns -1
     * unchanged, which matches no header column.
     */
    private int columnPressed = -1;
    
    protected SiteManagerTableHeaderRenderer() {
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row,
                final int column) {
        final String newTextVal = value == null ? "" : value.toString();
        setText(newTextVal);
        
        setVerticalAlignment(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.LEFT);
        setBorder(BUTTON_BORDER);
        setIcon(BLANK_ICON);
        
        final int columnViewIndex = table.convertColumnIndexToView(columnPressed);
        // Both pressed and armed must be set for the button model to paint as pushed, and both are
        // cleared for every other column because the instance is shared.
        if ( columnViewIndex == column ) {
            getModel().setPressed(true);
            getModel().setArmed(true);
        } else {
            getModel().setPressed(false);
            getModel().setArmed(false);           
        }

        // determine sorting status
        final SortOrder sortOrder = getColumnSortOrder( table, column );
        // Null means the table has no sorter or this column is not the first sort key.
        if ( sortOrder == null ) {
            setIcon( BLANK_ICON );
            setPressedIcon( BLANK_ICON );
        } else {
            switch ( sortOrder ) {
                case ASCENDING:
                    setIcon( UP_ICON );
                    setPressedIcon( UP_PRESSED_ICON );
                    break;
                case DESCENDING:
                    setIcon( DOWN_ICON );
                    setPressedIcon( DOWN_PRESSED_ICON );
                    break;
                case UNSORTED:
                    setIcon( BLANK_ICON );
                    setPressedIcon( BLANK_ICON );
                    break;
                default:
                    // catch-all for any sort order not listed
                    break;
            }
        }
        
        int newAlignment = SwingConstants.LEFT;

        // A JLabel column copies the alignment of its cell renderer, Number and Integer columns
        // are right-aligned, and everything else stays left.
        final Class<?> o = table.getColumnClass(column);
        if (o == JLabel.class) {
            newAlignment = ((JLabel) table.getCellRenderer(row, column))
                    .getHorizontalAlignment();
        }
        if (o == Number.class || o == Integer.class) {
            newAlignment = SwingConstants.RIGHT;
        }
        setHorizontalAlignment(newAlignment);
        return this;
    }
    
    /**
     * Only the first sort key counts, so when sorting by column 2 then column 0, only column 2's
     * header shows an arrow; the view column is converted to a model index before comparing.
     */
    private SortOrder getColumnSortOrder(final JTable table, final int column) {
        if ( table.getRowSorter() == null ) {
            return null;
        }
        final List<? extends RowSorter.SortKey> sortKeys = table.getRowSorter().getSortKeys(); 
        if ( sortKeys.size() > 0 && 
                sortKeys.get(0).getColumn() == table.convertColumnIndexToModel( column ) ) {
            return sortKeys.get(0).getSortOrder();
        }
        return null;
    }

    public void columnHeaderPressed( final int column ) {
        columnPressed = column;      
    }

    public void columnHeaderReleased() {
        columnPressed = -1;
    } 

}
