/*
 * Lays out the shelf selector, the retrieve button, the group table and the add and edit buttons
 * in a border layout, with no logic of its own; the controller attaches each listener through the
 * getters. The table reads its rows from the TableDataModel passed in, and its columns from the
 * ProtGroupTable resources under the ProtGroupTable. key prefix.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelector;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The OTN protection groups of a shelf: the shelf selector, the table of groups and the add,
 * edit and retrieve buttons.
 */
public class OTNProtectionProvView extends JPanel implements OTNProtProvResources {

    private static final long serialVersionUID = 1L;

    /**
     * Column titles and keys of the group table, loaded with this class's class loader.
     */
    private static final ResourceAdapter TABLE_BUNDLE = new ResourceAdapter(
            "otnProtection.otnProtectionProvisioning.ProtGroupTable", OTNProtectionProvView.class.getClassLoader());

    private final ShelfSelector shelfSelector;
    private final SMTable protTable;
    private final JButton addButton = new JButton(bundle.getString("OTNProtProv.button.add"));
    private final JButton editButton = new JButton(bundle.getString("OTNProtProv.button.edit"));
    private final JButton retrieveButton = new JButton(bundle.getString("OTNProtProv.button.rtrv"));

    public OTNProtectionProvView(Viking session, TableDataModel tableModel) throws Exception {
        super(new BorderLayout(4, 4));
        // Only shelves that report themselves as available can be chosen.
        shelfSelector = new ShelfSelector(session, shelf -> shelf.isAvailable());
        // Matched by the dispose() call in the controller's disconnect().
        shelfSelector.registerChanges();
        protTable = new SiteManagerTable(new PropertiesTableView(TABLE_BUNDLE, "ProtGroupTable."),
                tableModel, null);

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(ShelfSelector.SHELF_STRING));
        top.add(shelfSelector);
        top.add(retrieveButton);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(addButton);
        buttons.add(editButton);
        add(top, BorderLayout.NORTH);
        add(protTable.getComponent(), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    public ShelfSelector getShelfSelector() {
        return shelfSelector;
    }

    public SMTable getOTNProtTable() {
        return protTable;
    }

    public JButton getAddButton() {
        return addButton;
    }

    public JButton getEditButton() {
        return editButton;
    }

    public JButton getRetrieveButton() {
        return retrieveButton;
    }
}
