/*
 * A JList that keeps its own set of ticked indexes and draws each entry as a check box. A mouse
 * release toggles the entry under the pointer, then rebuilds the list selection from that set so
 * highlighted rows match the ticks. The renderer ticks from the same set and draws in bold the
 * entries whose text starts with the active SP.
 */
package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.optical.viking.Viking;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * The list of cards to collect logs from, each with a check box: a click ticks or unticks the
 * card, and ticking "All" (the first entry) unticks the others. The active SP is shown in bold.
 */
public class CheckBoxJList extends JList {

    private static final long serialVersionUID = 1L;

    /** The ticked entries, by index. */
    private final Set<Integer> selectionCache = new TreeSet<Integer>();

    private String activeSp;

    private Viking viking;

    public CheckBoxJList(Viking viking) {
        this.viking = viking;
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setCellRenderer(new CheckBoxRenderer());
        addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                // locationToIndex gives the nearest cell even below the last entry, and -1 only
                // for an empty list.
                int index = locationToIndex(e.getPoint());
                if (index >= 0) {
                    toggle(index);
                }
            }
        });
    }

    private void toggle(int index) {
        // A ticked entry is simply unticked. Otherwise, ticking 0 clears all other ticks, and
        // ticking any other index drops 0. For example, {0} then click 2 gives {2}, and {2,3} then
        // click 0 gives {0}.
        if (!selectionCache.remove(index)) {
            if (index == 0) {
                selectionCache.clear();
            } else {
                selectionCache.remove(0);
            }
            selectionCache.add(index);
        }
        // The selection is rebuilt from scratch, in ascending order, since the TreeSet sorts the
        // indexes.
        clearSelection();
        for (int selected : selectionCache) {
            addSelectionInterval(selected, selected);
        }
    }

    /**
     * Returns the live set itself; a caller that changes it also changes the ticks, but the
     * selection and display are not updated until the next toggle or repaint.
     */
    public Set<Integer> getSelectionCache() {
        return selectionCache;
    }

    /**
     * The renderer reads activeSp at paint time, so a repaint is needed to show the new bold
     * entry.
     */
    public void setActiveSp(String activeSp) {
        this.activeSp = activeSp;
        repaint();
    }

    public void setViking(Viking viking) {
        this.viking = viking;
    }

    private class CheckBoxRenderer extends JCheckBox implements ListCellRenderer {

        private static final long serialVersionUID = 1L;

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            setText(value == null ? "" : value.toString());
            // The tick follows the cache, not isSelected, so it stays in step with toggle.
            setSelected(selectionCache.contains(index));
            // Bold is chosen by prefix match on the entry's text against activeSp.
            setFont(value != null && activeSp != null && value.toString().startsWith(activeSp)
                    ? list.getFont().deriveFont(java.awt.Font.BOLD) : list.getFont());
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            return this;
        }
    }
}
