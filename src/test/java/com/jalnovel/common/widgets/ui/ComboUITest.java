/*
 * Checks that ComboUI's popup list can work out a preferred size when the combo box model holds a
 * null item.
 */
package com.jalnovel.common.widgets.ui;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.ComboPopup;
import org.junit.jupiter.api.Test;

/** The combo box look whose popup list shows each item's tooltip. */
class ComboUITest {

    @Test
    void aPopupListHoldingANullItemIsLaidOut() {
        JComboBox<String> combo = new JComboBox<String>(new String[] {null, "2", "4"});
        ComboUI ui = new ComboUI();
        combo.setUI(ui);
        // Accessible child 0 of the combo is cast to ComboPopup to reach its JList.
        JList<?> list = ((ComboPopup) ui.getAccessibleChild(combo, 0)).getList();
        assertTrue(list.getPreferredSize().height > 0);
    }
}
