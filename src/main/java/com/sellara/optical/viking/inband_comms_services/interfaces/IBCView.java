/*
 * Builds the layout of the interfaces tab: the shelf selector on top, the table in the centre, and
 * a bottom bar with Add and Delete on the left and the refresh panel on the right. No listeners
 * are added here; the getters expose each widget so other code can wire them and fill the table
 * model.
 */
package com.sellara.optical.viking.inband_comms_services.interfaces;

import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.sellara.optical.viking.inband_comms_services.InBandCommsServicesResourceI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** The interfaces tab: shelf selector, table of the shelf's interfaces, Add, Delete and refresh. */
public class IBCView extends JPanel implements InBandCommsServicesResourceI {

    private static final long serialVersionUID = 1L;

    private final ShelfSelectorPanel shelfSelectorPanel;

    private final IBCTableModel tableModel = new IBCTableModel();

    /**
     * The same IBCTableModel is passed as both the data model and the view definition, since it
     * implements both.
     */
    private final SMTable table = new SMTable(tableModel, tableModel, null);

    private final JButton addButton = new JButton(bundle.getStringSafely("inbandcommsservices.interfaces.button.add"));

    private final JButton deleteButton = new JButton(
            bundle.getStringSafely("inbandcommsservices.interfaces.button.delete"));

    private final RefreshPanelController refreshPanelController = new RefreshPanelController(false, false);

    public IBCView(Viking product) {
        super(new BorderLayout());
        // The filter accepts every shelf.
        shelfSelectorPanel = new ShelfSelectorPanel(product, shelf -> true, ShelfSelectorPanel.LabelLocation.LEFT);
        // With no all-shelves entry, the selection always names a single shelf, matching the
        // table's per-shelf rows.
        shelfSelectorPanel.getShelfSelector().setSupportsAllShelves(false);
        shelfSelectorPanel.getShelfSelector().registerChanges();
        // Delete starts disabled because nothing is selected yet; nothing in this class enables
        // it.
        deleteButton.setEnabled(false);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(addButton);
        buttons.add(deleteButton);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(buttons, BorderLayout.WEST);
        bottom.add(refreshPanelController.getRefreshPanel(), BorderLayout.EAST);
        add(shelfSelectorPanel, BorderLayout.NORTH);
        add(table.getComponent(), BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
    }

    public ShelfSelectorPanel getShelfSelectorPanel() {
        return shelfSelectorPanel;
    }

    public SMTable getTable() {
        return table;
    }

    public IBCTableModel getTableModel() {
        return tableModel;
    }

    public JButton getAddButton() {
        return addButton;
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }

    public RefreshPanelController getRefreshPanelController() {
        return refreshPanelController;
    }
}
