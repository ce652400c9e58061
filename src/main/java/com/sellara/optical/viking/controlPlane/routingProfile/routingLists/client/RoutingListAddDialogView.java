/*
 * Lays out the dialog that adds a routing list: shelf, id, label and destination fields over an
 * available-routes table, Add and Remove buttons, an included-routes table, and OK, Apply, Cancel
 * and Help buttons. The controller fills the combos and tables and wires the buttons through the
 * getters. On OK or Apply it reads the result through getAddRoutingListsData, which turns the
 * included rows into a working route and protection routes. A second constructor lets a subclass
 * or another class in the package reuse the same layout with its own id and destination fields.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.CascDTLAndRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileResourceAdapter;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The dialog adding a routing list: its id, label and destination, and the routes it holds, moved
 * from the available routes of the destination into the included ones (the first is the working
 * route, the others the protection routes).
 */
public class RoutingListAddDialogView extends JBusyDialog {

    private static final long serialVersionUID = 1L;

    private final JTextField shelfText = readOnly();
    private final JTextField labelText = new JTextField(20);
    /**
     * Starts with no ids; the id combo offers whatever ids are later put into this model.
     */
    private final IdComboModel idComboModel = new IdComboModel(new ArrayList<Integer>());
    private final EditableAutoSelectCombo idCombo = new EditableAutoSelectCombo(idComboModel);
    private final JComboBox<String> destinationNodeCombo = new JComboBox<String>();
    private final AvailableRoutesTableModel availableRoutesTableModel = new AvailableRoutesTableModel();
    private final IncludedRoutesTableModel includedRoutesTableModel = new IncludedRoutesTableModel();
    /**
     * Both tables are created when the fields are initialized, before build runs, so build can
     * place their components at once.
     */
    private final transient SMTable availableRoutesTable = createTable("RoutingLists2.", availableRoutesTableModel);
    private final transient SMTable includedRoutesTable = createTable("RoutingLists3.", includedRoutesTableModel);
    private final JButton addDownButton = new JButton("Add \u2193");
    private final JButton removeUpButton = new JButton("Remove \u2191");
    private final JButton okButton = new JButton("OK");
    private final JButton applyButton = new JButton("Apply");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton helpButton = new JButton("Help");

    public RoutingListAddDialogView(JFrame owner, boolean modal, RoutingListsController controller) {
        super(owner, modal);
        setTitle("Add Routing List");
        // The editable id combo and the destination combo fill the ID and Destination Node rows of
        // the field grid.
        build(idCombo.getComponent(), destinationNodeCombo);
    }

    /** A dialog showing the id and destination of an existing list in the given fields. */
    RoutingListAddDialogView(JFrame owner, boolean modal, JComponent idField, JComponent destinationField) {
        // Sets no title, unlike the add constructor; the caller passes the components to show for
        // ID and Destination Node.
        super(owner, modal);
        build(idField, destinationField);
    }

    /**
     * Package-visible so the other dialogs of the package can make the same 20-column,
     * non-editable field.
     */
    static JTextField readOnly() {
        JTextField field = new JTextField(20);
        field.setEditable(false);
        return field;
    }

    /**
     * Same as in the route details dialog: the prefix picks the column resources, a failure is
     * printed and gives a null view definition, and rows keep model order because no sorter is
     * created.
     */
    private static SMTable createTable(String prefix, TableDataModel model) {
        PropertiesTableView viewDefinition = null;
        try {
            viewDefinition = new PropertiesTableView(RoutingProfileResourceAdapter.resources, prefix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SMTable table = new SiteManagerTable(viewDefinition, model, null);
        table.getTable().setAutoCreateRowSorter(false);
        return table;
    }

    /**
     * The order of the rows array fixes the order of the fields from top to bottom. Each row gets
     * fresh constraints, so the label takes the first free column and its field goes in column 1.
     * There the field stretches horizontally and takes all the extra width.
     */
    private void build(JComponent idField, JComponent destinationField) {
        JPanel fields = new JPanel(new GridBagLayout());
        JComponent[][] rows = { { new JLabel("Shelf:"), shelfText }, { new JLabel("ID:"), idField },
            { new JLabel("Label:"), labelText }, { new JLabel("Destination Node:"), destinationField } };
        for (int row = 0; row < rows.length; row++) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridy = row;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(2, 5, 2, 5);
            fields.add(rows[row][0], gbc);
            gbc.gridx = 1;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            fields.add(rows[row][1], gbc);
        }

        JPanel routes = new JPanel();
        routes.setLayout(new BoxLayout(routes, BoxLayout.Y_AXIS));
        routes.add(titled("Available Routes", availableRoutesTable.getComponent()));
        JPanel movers = new JPanel(new FlowLayout());
        movers.add(addDownButton);
        movers.add(removeUpButton);
        routes.add(movers);
        routes.add(titled("Included Routes", includedRoutesTable.getComponent()));
        // The move buttons start disabled, and the OK and Apply buttons below also start disabled;
        // enabling them is left to whoever holds the getters.
        addDownButton.setEnabled(false);
        removeUpButton.setEnabled(false);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton button : new JButton[] { okButton, applyButton, cancelButton, helpButton }) {
            buttons.add(button);
        }
        okButton.setEnabled(false);
        applyButton.setEnabled(false);

        JPanel content = new JPanel(new BorderLayout());
        content.add(fields, BorderLayout.NORTH);
        content.add(routes, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
    }

    private static JPanel titled(String title, JComponent component) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        panel.add(component, BorderLayout.CENTER);
        return panel;
    }

    /** The working route (the first included) and the protection routes joined by "&amp;". */
    String[] getIncludedRoutes() {
        // Worked example: included rows with AIDs A, B and C give {"A", "B&C"}; a single row A
        // gives {"A", ""}; no rows give {"", ""}. Only the row order of the included table decides
        // which route is the working one.
        List<CascDTLAndRoutesData> included = includedRoutesTableModel.getData();
        StringBuilder protection = new StringBuilder();
        // Starts at 1 because index 0 is the working route. The separator is added before every
        // AID but the first, so there is no leading or trailing "&".
        for (int i = 1; i < included.size(); i++) {
            if (protection.length() > 0) {
                protection.append('&');
            }
            protection.append(included.get(i).getAid());
        }
        return new String[] { included.isEmpty() ? "" : included.get(0).getAid(), protection.toString() };
    }

    /** The list to add; the model builds its AID from the shelf and the id. */
    public RoutingListsData getAddRoutingListsData() {
        // The item selected or typed in the editable combo; null becomes an empty id and any other
        // value is trimmed.
        Object id = idCombo.getComponent().getSelectedItem();
        String[] routes = getIncludedRoutes();
        // The second argument is left empty and the label text is passed untrimmed.
        return new RoutingListsData(id == null ? "" : id.toString().trim(), "", labelText.getText(), routes[0],
                routes[1]);
    }

    public JTextField getShelfText() {
        return shelfText;
    }

    public JTextField getLabelText() {
        return labelText;
    }

    public EditableAutoSelectCombo getIdCombo() {
        return idCombo;
    }

    public IdComboModel getIdComboModel() {
        return idComboModel;
    }

    public JComboBox<String> getDestinationNodeCombo() {
        return destinationNodeCombo;
    }

    public SMTable getAvailableRoutesTable() {
        return availableRoutesTable;
    }

    public AvailableRoutesTableModel getAvailableRoutesTableModel() {
        return availableRoutesTableModel;
    }

    public SMTable getIncludedRoutesTable() {
        return includedRoutesTable;
    }

    public IncludedRoutesTableModel getIncludedRoutesTableModel() {
        return includedRoutesTableModel;
    }

    public JButton getAddDownButton() {
        return addDownButton;
    }

    /**
     * Returns the Remove button that moves rows from the included table back up to the available
     * one.
     */
    public JButton getRemoveUp() {
        return removeUpButton;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }
}
