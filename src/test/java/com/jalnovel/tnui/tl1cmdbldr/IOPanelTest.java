/*
 * Checks that building a second IOPanel leaves the first panel's combo box with its own popup,
 * still showing that box's own model.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.jupiter.api.Test;

/** The script and result panel of the TL1 Command Builder. */
class IOPanelTest {

    @Test
    void theTimeoutBoxOfThePanelBuiltFirstKeepsItsOwnPopupAfterASecondPanel() {
        // comboBoxIn returns the first JComboBox found in a depth-first walk of the panel.
        JComboBox first = comboBoxIn(new IOPanel(null));
        new IOPanel(null);
        // The combo UI's first accessible child is its popup, whose list must still show the first
        // box's model.
        ComboPopup popup = (ComboPopup) first.getUI().getAccessibleChild(first, 0);
        assertSame(first.getModel(), popup.getList().getModel());
    }

    /**
     * Searches depth-first through nested containers and returns null when no JComboBox is found.
     */
    private static JComboBox comboBoxIn(Container container) {
        for (Component c : container.getComponents()) {
            JComboBox box = c instanceof JComboBox ? (JComboBox) c : c instanceof Container ? comboBoxIn((Container) c) : null;
            if (box != null) {
                return box;
            }
        }
        return null;
    }
}
