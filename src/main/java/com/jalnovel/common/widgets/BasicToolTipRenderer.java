package com.jalnovel.common.widgets;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List cell renderer of a combo box that gives each item the tool tip of the same index.
 */
public class BasicToolTipRenderer extends DefaultListCellRenderer
{
    private static final long serialVersionUID = 1L;

    private final List<String> toolTips;

    /**
     * @param toolTips the tool tips, in the order of the items
     */
    public BasicToolTipRenderer(List<String> toolTips)
    {
        this.toolTips = toolTips;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
    {
        // The superclass returns this renderer itself, so the tool tip set below is the one on c.
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // The selected item shown in the combo box itself has index -1.
        int item = (index >= 0) ? index : list.getSelectedIndex();
        // An index past the end of the tool tip list, or no selection (-1), gives no tool tip
        // instead of throwing.
        setToolTipText((item >= 0 && item < toolTips.size()) ? toolTips.get(item) : null);
        return c;
    }
}
