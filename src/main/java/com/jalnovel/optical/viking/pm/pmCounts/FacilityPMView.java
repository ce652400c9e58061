/*
 * Lays out the six PM choice boxes above the counts table. The boxes are package-visible so the
 * controller can wire and fill them directly. The public setters let callers select an item by its
 * displayed text or by its TL1 key.
 */
package com.jalnovel.optical.viking.pm.pmCounts;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.equipment.ConstantI;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The PM counts view: the choice of shelf, facility type, facility, PM type, location and
 * direction, over the table of counts.
 */
public class FacilityPMView extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The six boxes form a cascade that the controller fills; the contents of each box depend on
     * the selections to its left.
     */
    final JComboBox shelfCB = new JComboBox();

    final JComboBox typeCB = new JComboBox();

    final JComboBox facCB = new JComboBox();

    final JComboBox type2CB = new JComboBox();

    final JComboBox locnCB = new JComboBox();

    final JComboBox dirnCB = new JComboBox();

    private final BasicTable table;

    FacilityPMView(FacilityPMTableModel tableModel) {
        super(new BorderLayout());
        // The grid has two rows of six; the labels array and the box array fill it row by row, so
        // their orders must match for each label to sit above its box.
        JPanel choices = new JPanel(new GridLayout(2, 6, 6, 2));
        String[] labels = { "SHELF", "TYPE", "FACILITY", "PM_TYPE", "LOCATION", "DIRECTION" };
        for (String label : labels) {
            choices.add(new JLabel(FacilityPMTableModel.resources.getStringSafely(label)));
        }
        for (JComboBox cb : new JComboBox[] { shelfCB, typeCB, facCB, type2CB, locnCB, dirnCB }) {
            choices.add(cb);
        }
        table = new BasicTable(tableModel);
        add(choices, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public JTable getScrollPaneTable() {
        return table;
    }

    public JComboBox getType2ComboBox() {
        return type2CB;
    }

    public JComboBox getLocationComboBox() {
        return locnCB;
    }

    public boolean setSelectedItemForShelfCB(String shelf) {
        return select(shelfCB, shelf);
    }

    public boolean setSelectedItemForTypeCB(String type) {
        return select(typeCB, type);
    }

    public boolean setSelectedItemForFacCB(String aid) {
        return select(facCB, aid);
    }

    public boolean setSelectedItemForLocnCB(String location) {
        return select(locnCB, location);
    }

    public boolean setSelectedItemForDirnCB(Object direction) {
        return select(dirnCB, direction);
    }

    /**
     * Selects the item shown as the value, or the constant whose TL1 key it is.
     */
    private static boolean select(JComboBox cb, Object value) {
        // A null value selects nothing. Otherwise the first item whose text or ConstantI key
        // equals the value's text is selected, so a location can be chosen by its TL1 key or by
        // its display text. When nothing matches, the selection stays as it was and false is
        // returned.
        if (value == null) {
            return false;
        }
        String text = value.toString();
        for (int i = 0; i < cb.getItemCount(); i++) {
            Object item = cb.getItemAt(i);
            if (item.toString().equals(text) || (item instanceof ConstantI && ((ConstantI) item).getKey().equals(text))) {
                // setSelectedIndex fires the box's action listeners, so once the controller has
                // registered them, selecting here also refills the boxes that follow.
                cb.setSelectedIndex(i);
                return true;
            }
        }
        return false;
    }
}
