package com.sellara.optical.viking.photonicconnections.common;

import com.jalnovel.optical.equipment.EquipmentI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the cards of an equipment combo; the list shows the CTYPE of the highlighted card as tool tip.
 */
public class EquipmentComboCellRender extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // The tool tip belongs to the whole list and is set only for the selected entry. A
        // selected card without CTYPE sets it to null, which removes the tip.
        if (isSelected && value instanceof EquipmentI) {
            list.setToolTipText(PhotonicConnectionUtil.getCtypeInfo((EquipmentI) value));
        }
        return c;
    }
}
