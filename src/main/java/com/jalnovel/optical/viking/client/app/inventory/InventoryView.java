/*
 * Builds the inventory panel with three parts: a shelf selector at the top with an added "display
 * empty slots" checkbox, a table in the centre, and a bottom row holding an initially disabled
 * auto-equip button and a refresh panel. The view has no listeners of its own; callers get its
 * components through the getters and wire their own behaviour. Callers supply the table data later
 * through setTableModel.
 */
package com.jalnovel.optical.viking.client.app.inventory;

import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;

/**
 * <code>InventoryView</code> is a GUI with all the components of the
 * inventory dialog
 */
class InventoryView extends JPanel implements InventoryResourceI {
    /**
     * Accepts every shelf it is asked about, so the selector's list is never narrowed by this
     * filter.
     */
    private class ShelfSelectorFilter implements ShelfSelectorFilterI {
        /*
         * @see
         * com.jalnovel.optical.viking.util.ShelfSelectorFilterI#includeShelf
         * (com.jalnovel.optical.viking.memberShelf.MemberShelf)
         */
        public boolean includeShelf(final MemberShelf shelf) {
            return true;
        }
    }

    private JCheckBox displayEmptySlotsCheckBox;
    private RefreshPanelController refreshPanel;
    private BasicTablePanel tablePanel;
    private ShelfSelectorPanel shelfSelPanel;
    private JButton autoEqpButon;

    /**
     * Creates a new instance of InventoryView
     * 
     * @param viking the Viking instance
     */
    InventoryView(Viking viking) {

        shelfSelPanel = new ShelfSelectorPanel(viking,
                new ShelfSelectorFilter(), ShelfSelectorPanel.LabelLocation.TOP);
        shelfSelPanel.setBorder(new EmptyBorder(14, 6, 0, 6));
        // The selector may offer an "all shelves" choice, and on its next refresh it goes back to
        // the shelf the user last picked.
        shelfSelPanel.getShelfSelector().setSupportsAllShelves(true);
        shelfSelPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();

        displayEmptySlotsCheckBox = new JCheckBox();
        displayEmptySlotsCheckBox.setText(resources
                .getStringSafely("DISPLAY_EMPTY_SLOTS"));

        final GridBagConstraints checkBoxConstraints = new GridBagConstraints();
        checkBoxConstraints.anchor = GridBagConstraints.WEST;
        checkBoxConstraints.gridx = 0;
        // Places the checkbox in row 2 and column 0 of the selector panel's grid-bag layout,
        // anchored left. The -4 left inset pulls it 4 pixels further left.
        checkBoxConstraints.gridy = 2;
        checkBoxConstraints.insets = new Insets(0, -4, 0, 0);
        shelfSelPanel.add(displayEmptySlotsCheckBox, checkBoxConstraints);

        tablePanel = new BasicTablePanel();
        tablePanel.setBorder(new EmptyBorder(14, 6, 0, 6));

        // A 4x4 preferred size means the table's own preferred size does not set the dialog's
        // size. The BorderLayout centre still gives the panel all remaining space.
        tablePanel.setPreferredSize(new Dimension(4, 4));

        refreshPanel = new RefreshPanelController(false, false);
        // Div refresh panel into two at the bottom
        // add the refresh panel to the right
        this.setLayout(new BorderLayout());
        this.add(shelfSelPanel, BorderLayout.NORTH);
        this.add(tablePanel, BorderLayout.CENTER);
        final JPanel temp = new JPanel(new BorderLayout());
        autoEqpButon = new JButton(AUTO_EQP_BUTTON);
        // Starts disabled, and nothing in this class enables it. Callers enable it through
        // getAutoEquipButton.
        autoEqpButon.setEnabled(false);
        temp.add(autoEqpButon, BorderLayout.BEFORE_LINE_BEGINS);
        temp.setBorder(new EmptyBorder(14, 6, 0, 6));
        temp.add(refreshPanel.getRefreshPanel(), BorderLayout.AFTER_LINE_ENDS);
        this.add(temp, BorderLayout.SOUTH);
    }

    ShelfSelector getShelfSelector() {
        return shelfSelPanel.getShelfSelector();
    }

    public RefreshPanelController getRefreshPanel() {
        return refreshPanel;
    }

    JCheckBox getDisplayEmptySlotsCheckBox() {
        return displayEmptySlotsCheckBox;
    }

    JButton getAutoEquipButton() {
        return autoEqpButon;
    }

    public void setTableModel(final AbstractTableModel tableModel) {
        // When the model is a SelectionTableModel, its row selection model is installed first, so
        // the table and the model share one row selection. Other models keep the table's current
        // selection model.
        if (tableModel instanceof SelectionTableModel) {
            tablePanel.getTable().setSelectionModel(
                    ((SelectionTableModel) tableModel).getRowSelectionModel());
        }
        tablePanel.getTable().setModel(tableModel);
    }

    public void scrollToTableSelection() {
        ((BasicTable) tablePanel.getTable()).scrollToSelection();
    }
}
