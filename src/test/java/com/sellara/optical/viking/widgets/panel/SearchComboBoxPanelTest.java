/*
 * Checks that SearchComboBoxPanel and BaseSearchComboBoxPanel, built with only a prompt text, list
 * items added one at a time with addItem straight after construction, in the order they were
 * added.
 */
package com.sellara.optical.viking.widgets.panel;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The search combo boxes filled one item at a time, with no list given first. */
class SearchComboBoxPanelTest {

    @Test
    void itemsAddedRightAfterTheSearchPanelIsBuiltAreListed() {
        SearchComboBoxPanel<String> panel = new SearchComboBoxPanel<String>("Click to search");
        panel.addItem("1-5-1");
        panel.addItem("1-5-2");
        // A count of 2 after two adds shows that the prompt text is not itself an item of the
        // filter combo box.
        assertEquals(2, panel.getFilterComboBox().getItemCount());
        assertEquals("1-5-2", panel.getFilterComboBox().getItemAt(1));
    }

    @Test
    void itemsAddedRightAfterTheBaseSearchPanelIsBuiltAreListed() {
        BaseSearchComboBoxPanel<String> panel = new BaseSearchComboBoxPanel<String>("Click to search");
        panel.addItem("NE1");
        panel.addItem("NE2");
        assertEquals(2, panel.getFilterComboBox().getItemCount());
        assertEquals("NE2", panel.getFilterComboBox().getItemAt(1));
    }
}
