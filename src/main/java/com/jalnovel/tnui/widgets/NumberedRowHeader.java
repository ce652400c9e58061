/*
 * Variant of the numbered row header that keeps its own line count and its own renderer, which
 * pads each number with two trailing spaces instead of one and is exposed through
 * getListHeaderCellRenderer. The superclass no-argument constructor runs first, so it installs a
 * renderer that this constructor then replaces. The 25 by 1000 preferred size set there is kept.
 */
package com.jalnovel.tnui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class NumberedRowHeader extends NumberedListRowHeader {

    /**
     * Separate from the superclass field of the same name, which stays 0 here; getMaxLines and
     * setMaxLines are overridden so both read and write this one.
     */
    private int maxLines;

    private ListHeaderCellRenderer aHeaderCellRenderer;

    protected class ListHeaderCellRenderer extends MarginTextField implements
            ListCellRenderer {
        @Override
        public Component getListCellRendererComponent(final JList list,
                final Object value, final int index,
                final boolean isSelected, final boolean cellHasFocus) {
            final String numberValue = value.toString();
            setText(numberValue + "  ");
            setBorder(BorderFactory.createLineBorder(Color.black));
            setBackground(WidgetConstants.NON_EDIT_COLOUR);
            setHorizontalAlignment(SwingConstants.RIGHT);
            return this;
        }
    }

    public NumberedRowHeader(final int lines) {
        super();
        maxLines = lines;
        setHeaderItems();
        this.aHeaderCellRenderer = new ListHeaderCellRenderer();
        setCellRenderer(this.aHeaderCellRenderer);
        setEnabled(false);
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Private, so it does not override the superclass method; it reads this class's maxLines, so a
     * count of 3 gives the items 1, 2 and 3.
     */
    private void setHeaderItems() {
        final Vector temp = new Vector(maxLines);

        for (int i = 1; i <= maxLines; ++i) {
            temp.addElement(new Integer(i));
        }
        setListData(temp);
    }

    @Override
    public void setMaxLines(final int lines) {
        maxLines = lines;
        setHeaderItems();
    }

    public ListHeaderCellRenderer getListHeaderCellRenderer() {
        return this.aHeaderCellRenderer;
    }
}
