/*
 * Builds the routing lists tab as a Swing panel and hands its widgets to outside code through
 * getters; the panel adds no listeners of its own and loads no data. The top row holds the shelf
 * selector, the destination node combo and Retrieve. The centre stacks the routing lists table,
 * with Add, Edit and Delete below it, over a details box of three read-only fields and the routes
 * table with the Cascaded Route Details button. Both tables and the shelf selector are built
 * lazily by their getters, so the constructor's calls create them and every later call returns the
 * same objects.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileResourceAdapter;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The routing lists tab: the routing lists of the selected shelf, filtered by destination node,
 * with the details and the routes of the selected list.
 */
public class RoutingListsView extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The routing lists table (table) and the routes table of the selected list (table1); each is
     * created together with its model by its getter. Being transient, neither is written by Java
     * serialization.
     */
    protected transient SMTable table;
    protected transient SMTable table1;
    protected RoutingListRoutesTableModel rlRoutesTableModel;

    private RoutingListsTableModel tableModel;
    private Viking product;
    private ShelfSelectorPanel shelfSelectorPanel;
    private final RefreshPanelController refreshPanelController = new RefreshPanelController(false, false);
    private final JComboBox<String> destinationNodeCombo = new JComboBox<String>();
    private final JButton retrieveButton = new JButton("Retrieve");
    private final JButton addButton = new JButton("Add...");
    private final JButton editButton = new JButton("Edit...");
    private final JButton deleteButton = new JButton("Delete");
    private final JButton showDialogButton = new JButton("Cascaded Route Details...");
    /**
     * Detail fields of the selected list; they come from readOnly(), so the user cannot type into
     * them.
     */
    private final JTextField idText = readOnly();
    private final JTextField labelText = readOnly();
    private final JTextField destinationNodeText = readOnly();

    public RoutingListsView() {
        super();
    }

    /**
     * Sets product before any getter runs, because getShelfSelectorPanel() passes it to the shelf
     * selector and its filter.
     */
    public RoutingListsView(Viking product) {
        this.product = product;
        setLayout(new BorderLayout());

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(getShelfSelectorPanel());
        top.add(new JLabel("Destination Node:"));
        top.add(destinationNodeCombo);
        top.add(retrieveButton);
        add(top, BorderLayout.NORTH);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(deleteButton);
        // Edit and Delete start disabled, and nothing in this class enables them.
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        JPanel listPanel = new JPanel(new BorderLayout());
        // This call to getTable() creates the routing lists table and its model.
        listPanel.add(getTable().getComponent(), BorderLayout.CENTER);
        listPanel.add(buttons, BorderLayout.SOUTH);

        JPanel details = new JPanel(new GridBagLayout());
        details.setBorder(BorderFactory.createTitledBorder("Details"));
        addRow(details, 0, "ID:", idText);
        addRow(details, 1, "Label:", labelText);
        addRow(details, 2, "Destination Node:", destinationNodeText);
        JPanel routes = new JPanel(new BorderLayout());
        routes.setBorder(BorderFactory.createTitledBorder("Routes"));
        // This call creates the routes table and its model, with automatic row sorting turned off.
        routes.add(getRoutingListsRoutesTable().getComponent(), BorderLayout.CENTER);
        JPanel showPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The Cascaded Route Details button also starts disabled and is only reachable through
        // getShowDialogButon().
        showDialogButton.setEnabled(false);
        showPanel.add(showDialogButton);
        routes.add(showPanel, BorderLayout.SOUTH);
        JPanel detailPanel = new JPanel(new BorderLayout());
        detailPanel.add(details, BorderLayout.NORTH);
        detailPanel.add(routes, BorderLayout.CENTER);

        // GridLayout(2, 1) gives the list half and the details half equal height whatever their
        // preferred sizes.
        JPanel center = new JPanel(new GridLayout(2, 1));
        center.add(listPanel);
        center.add(detailPanel);
        add(center, BorderLayout.CENTER);
        JPanel refresh = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        refresh.add(refreshPanelController.getRefreshPanel());
        add(refresh, BorderLayout.SOUTH);
    }

    /**
     * Builds a 20-column text field that cannot be edited. It is shared by the three detail
     * fields.
     */
    private static JTextField readOnly() {
        JTextField field = new JTextField(20);
        field.setEditable(false);
        return field;
    }

    /**
     * Places the label in column 0 and the field in column 1 of the given row. The field alone
     * gets weightx 1.0 and horizontal fill, so it takes all extra width. Rows 0, 1 and 2 give ID,
     * Label and Destination Node.
     */
    private static void addRow(JPanel panel, int row, String label, JTextField field) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 5, 2, 5);
        panel.add(new JLabel(label), gbc);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(field, gbc);
    }

    /**
     * Builds the column definition from the routing profile bundle under the given key prefix. If
     * that constructor throws, the stack trace is printed and the table is still built, with a
     * null definition.
     */
    private static SMTable createTable(String prefix, com.jalnovel.common.widgets.smtable.TableDataModel model) {
        PropertiesTableView viewDefinition = null;
        try {
            viewDefinition = new PropertiesTableView(RoutingProfileResourceAdapter.resources, prefix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SiteManagerTable(viewDefinition, model, null);
    }

    public ShelfSelectorPanel getShelfSelectorPanel() {
        // Built on first call only. registerChanges() is therefore called once per panel.
        if (shelfSelectorPanel == null) {
            shelfSelectorPanel = new ShelfSelectorPanel(product, new ControlPlaneShelfSelectionFilter(product),
                    ShelfSelectorPanel.LabelLocation.LEFT);
            shelfSelectorPanel.getShelfSelector().registerChanges();
        }
        return shelfSelectorPanel;
    }

    public SMTable getTable() {
        // tableModel and table are assigned together, so a null model also means the table is not
        // built yet. The key prefix "RoutingLists1." selects its columns.
        if (tableModel == null) {
            tableModel = new RoutingListsTableModel();
            table = createTable("RoutingLists1.", tableModel);
        }
        return table;
    }

    public RoutingListsTableModel getTableModel() {
        // Calling getTable() here ensures the model exists even if the table was never asked for.
        if (tableModel == null) {
            getTable();
        }
        return tableModel;
    }

    public SMTable getRoutingListsRoutesTable() {
        // Same lazy pattern as getTable(), with the prefix "RoutingLists4.". It also turns off the
        // JTable's automatic creation of a row sorter.
        if (rlRoutesTableModel == null) {
            rlRoutesTableModel = new RoutingListRoutesTableModel();
            table1 = createTable("RoutingLists4.", rlRoutesTableModel);
            table1.getTable().setAutoCreateRowSorter(false);
        }
        return table1;
    }

    public RoutingListRoutesTableModel getRoutingListRoutesTableModel() {
        // Creates the routes table as a side effect when the model is asked for first.
        if (rlRoutesTableModel == null) {
            getRoutingListsRoutesTable();
        }
        return rlRoutesTableModel;
    }

    public RefreshPanelController getRefreshPanelController() {
        return refreshPanelController;
    }

    public JComboBox<String> getDestinationNodeCombo() {
        return destinationNodeCombo;
    }

    public JButton getRetrieveButton() {
        return retrieveButton;
    }

    public JButton getAddButton() {
        return addButton;
    }

    public JButton getEditButton() {
        return editButton;
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }

    /**
     * Returns the Cascaded Route Details button.
     */
    public JButton getShowDialogButon() {
        return showDialogButton;
    }

    public JTextField getIdText() {
        return idText;
    }

    public JTextField getRoutingListsDetailsLabelText() {
        return labelText;
    }

    public JTextField getRoutingListsDetailsDestinationNodeText() {
        return destinationNodeText;
    }
}
