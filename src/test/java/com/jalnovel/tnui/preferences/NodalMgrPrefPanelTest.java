/*
 * Checks that NodalMgrPrefPanel's application list keeps no selection index past its end after the
 * selected last row is removed.
 */
package com.jalnovel.tnui.preferences;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import org.junit.jupiter.api.Test;

/** The Nodal Manager preferences' application list. */
class NodalMgrPrefPanelTest {

    @Test
    void deletingTheSelectedLastRowKeepsNoIndexPastTheList() {
        JList list = new NodalMgrPrefPanel().getAppList();
        DefaultListModel model = new DefaultListModel();
        model.addElement("a");
        model.addElement("b");
        model.addElement("c");
        // The test's own model replaces the list's, so the rows and their count are known.
        list.setModel(model);
        list.setSelectedIndex(2);
        // With rows a, b and c and index 2 selected, removing c leaves index 1 as the last valid
        // row, and both lead and anchor must move there.
        model.remove(2);
        assertEquals(1, list.getLeadSelectionIndex());
        assertEquals(1, list.getAnchorSelectionIndex());
        assertFalse(list.isSelectedIndex(2));
    }
}
