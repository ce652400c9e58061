/*
 * Row-number gutter: a disabled JList whose items are the Integers 1 through maxLines, each drawn
 * by one shared right-aligned text field with a black border and the non-editable background. The
 * int constructor and setMaxLines both rebuild the whole list, while the no-argument constructor
 * leaves the list empty until setMaxLines is called.
 */
package com.jalnovel.tnui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class NumberedListRowHeader extends javax.swing.JList {

    private int maxLines;

    protected class ListHeaderCellRenderer extends MarginTextField implements
            ListCellRenderer {
        @Override
        public Component getListCellRendererComponent(final JList list,
                final Object value, final int index,
                final boolean isSelected, final boolean cellHasFocus) {
            // The trailing space keeps the number off the right border, so the value 12 is drawn
            // as "12 ".
            setText(value.toString() + " ");
            setBorder(BorderFactory.createLineBorder(Color.black));
            setBackground(WidgetConstants.NON_EDIT_COLOUR);
            setHorizontalAlignment(SwingConstants.RIGHT);
            return this;
        }
    }

    public NumberedListRowHeader() {
        super();
        setCellRenderer(new ListHeaderCellRenderer());
        // Disabled so the numbers can't be selected or focused.
        setEnabled(false);
        setPreferredSize(new Dimension(25, 1000));
    }

    public NumberedListRowHeader(final int lines) {
        super();
        maxLines = lines;
        setHeaderItems();
        setCellRenderer(new ListHeaderCellRenderer());
        setEnabled(false);
        setPreferredSize(new Dimension(25, 1000));
    }

    public int getMaxLines() {
        return maxLines;
    }

    private void setHeaderItems() {
        // A negative count makes the Vector constructor throw IllegalArgumentException, and zero
        // gives an empty list.
        final Vector temp = new Vector(maxLines);

        for (int i = 1; i <= maxLines; ++i) {
            temp.addElement(new Integer(i));
        }
        setListData(temp);
    }

    public void setMaxLines(final int lines) {
        maxLines = lines;
        setHeaderItems();
    }

}
