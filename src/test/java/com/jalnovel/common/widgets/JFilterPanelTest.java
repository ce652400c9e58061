/*
 * Checks that JFilterPanel hands each action listener to the combo box named at the same index of
 * the label array given to addComboboxActionListeners. It does not match them by position among
 * the labels the panel was built with.
 */
package com.jalnovel.common.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The filter panel's combo boxes, one a label. */
class JFilterPanelTest {

    @Test
    void listenersGivenInAnotherOrderThanTheLabelsReachTheirOwnComboBoxes() {
        JFilterPanel panel = new JFilterPanel("Filter", new String[] {"Shelf", "Slot"}, false);
        panel.setValue("Shelf", new Object[] {"1", "2"});
        panel.setValue("Slot", new Object[] {"1", "2"});
        List<String> heard = new ArrayList<>();
        ActionListener shelf = e -> heard.add("Shelf");
        ActionListener slot = e -> heard.add("Slot");
        // Labels and listeners come in the reverse of the constructor's order, so matching by
        // position would send Shelf's selection to the slot listener and the heard list would come
        // out reversed.
        panel.addComboboxActionListeners(new Object[] {"Slot", "Shelf"}, new ActionListener[] {slot, shelf});

        panel.setSelection("Shelf", "2");
        panel.setSelection("Slot", "2");
        assertEquals(List.of("Shelf", "Slot"), heard);
    }
}
