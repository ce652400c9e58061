package com.jalnovel.common.widgets.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.table.TableCellRenderer;

/**
 * Table header button showing the sort state of a column.
 * 
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {

    // Static Members
    // ------------------------------------------------------------
    /** An unsorted button */
    public static final int UNSORTED = 0;

    /** An ascending sort button */
    public static final int ASCENDING = 1;

    /** A descending sort button */
    public static final int DESCENDING = 2;

    private static final Icon DOWN_ICON = new ArrowIcon(1,
            false);

    private static final Icon DOWN_PRESSED_ICON = new ArrowIcon(1,
            true);

    private static final Icon UP_ICON = new ArrowIcon(0,
            false);

    private static final Icon UP_PRESSED_ICON = new ArrowIcon(0,
            true);

    private static final Icon BLANK_ICON = new BlankIcon();

    private static CompoundBorder compBorder;

    // Instance Members
    // ------------------------------------------------------------

    boolean isPressed = false;

    private int state = UNSORTED;

    /**
     * Creates a new SortButtonRenderer.
     */
    public SortButtonRenderer() {
        isPressed = false;
        state = UNSORTED;
        setHorizontalTextPosition(SwingConstants.LEFT);
        setIcon(BLANK_ICON);
        setBorder(getCompoundBorder());
        setVerticalAlignment(SwingConstants.BOTTOM);
    }

    /**
     * Returns the table cell renderer.
     * 
     * @param table
     *            The table.
     * @param value
     *            The value.
     * @param isSelected
     *            Indicates whether the line is selected.
     * @param hasFocus
     *            Indicates whether the line has focus.
     * @param row
     *            The row.
     * @param column
     *            The column.
     * @return The renderer.
     */
    public Component getTableCellRendererComponent(final JTable table,
            final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        // The border is set again in case it was replaced. The compound border is shared by every
        // instance, so the identity test is enough.
        if (getBorder() != getCompoundBorder()) {
            setBorder(getCompoundBorder());
        }
        final String newTextVal = value == null ? "" : value.toString();
        if (!newTextVal.equals(getText())) {
            setText(newTextVal);
        }
        int newAlignment = SwingConstants.LEFT;

        // An error while working out the alignment is printed and the default left alignment is
        // used, so one bad column does not stop the header from painting.
        try {
            final Class<? extends Object> o = table.getColumnClass(column);
            if (o == JLabel.class) {
                newAlignment = ((JLabel) table.getCellRenderer(row, column))
                        .getHorizontalAlignment();
            }
            if (o == Number.class || o == Integer.class) {
                newAlignment = SwingConstants.RIGHT;
            }
        } catch (final Exception e) {
            e.printStackTrace(System.out);
        }
        setHorizontalAlignment(newAlignment);
        return this;
    }

    /**
     * Creates the shared border the first time it is needed. There is no synchronization, so this
     * is meant to be called from the event thread.
     */
    private static CompoundBorder getCompoundBorder() {
        if (compBorder == null) {
            final Border border = new BasicBorders.ButtonBorder(Color.gray, Color.black,
                    Color.lightGray, Color.white);
            final Border margin = new EmptyBorder(0, 0, 0, 0);
            compBorder = new CompoundBorder(border, margin);
        }
        return compBorder;
    }

    /**
     * Returns the sort state.
     * 
     * @return The sort state.
     */
    public int getSortState() {
        return (state);
    }

    /**
     * @param b
     *            whether the button is shown pressed
     */
    public void setPressedColumn(final boolean b) {
        isPressed = b;
        getModel().setPressed(isPressed);
        getModel().setArmed(isPressed);
    }

    /**
     * Sets the sort state.
     * 
     * @param newState
     *            The new state.
     */
    public void setSortState(final int newState) {
        // If the new state is the same as the current state, we
        // don't have to do anything.
        if (newState == state) {
            return;
        }

        state = newState;
        if (state == UNSORTED) {
            setIcon(BLANK_ICON);
            setPressedIcon(BLANK_ICON);
        } else if (state == DESCENDING) {
            setIcon(DOWN_ICON);
            setPressedIcon(DOWN_PRESSED_ICON);
        } else {
            // Any other state is shown as ascending
            setIcon(UP_ICON);
            setPressedIcon(UP_PRESSED_ICON);
        }
    }

    /**
     * @return JButton
     */
    public static JButton getDownButton() {
        final SortButtonRenderer theButton = new SortButtonRenderer();
        theButton.setSortState(DESCENDING);
        return theButton;
    }

    /**
     * @return JButton
     */
    public static JButton getUpButton() {
        final SortButtonRenderer theButton = new SortButtonRenderer();
        theButton.setSortState(ASCENDING);
        return theButton;
    }

    /**
     * @return JButton
     */
    public static JButton getUnsortedButton() {
        // The state is already UNSORTED after construction, so setSortState returns right away and
        // the icon stays the blank one set by the constructor.
        final SortButtonRenderer theButton = new SortButtonRenderer();
        theButton.setSortState(UNSORTED);
        return theButton;
    }
}
