/*
 * The panel for the virtual end point tab. Its top part is a table of VEPs and its bottom part is
 * a read-only details form, separated by a vertical split. Below them are the add, edit and delete
 * buttons and a refresh panel. The view only builds and exposes its widgets and model, and text
 * resolves every label with a fallback. The edit and delete buttons start disabled and nothing in
 * this class enables them, so whatever drives the view must do so.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SNCTableViewDefinition;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The VEP tab of the subnetwork connection application: the virtual end points (VEP) of the
 * selected shelf, their details, and the buttons that add, edit and delete them. The
 * {@link VEPController} fills it.
 */
public class VEPView extends JPanel implements SubNetworkResourceAdapter {

    private static final long serialVersionUID = 3411871250322049147L;

    /**
     * Kept only so that callers can get it back through getProduct.
     */
    private final Viking product;
    /**
     * The one table model that the lazily built table is bound to. Callers fill it through
     * getTableModel.
     */
    private final VEPTableModel tableModel = new VEPTableModel();
    /**
     * Built on the first call to getTable. The constructor makes that call, so the field is set
     * once construction ends.
     */
    private SiteManagerTable table;

    /**
     * Every detail field is created non-editable, because the form only displays the selected VEP.
     */
    private final JMarginTextField idField = readOnly();
    private final JMarginTextField labelField = readOnly();
    private final JMarginTextField workingField = readOnly();
    private final JMarginTextField protectionField = readOnly();
    private final JMarginTextField aEndField = readOnly();
    private final JMarginTextField zEndField = readOnly();

    private final JButton addButton = new JButton(text("button.add", "Add..."));
    private final JButton editButton = new JButton(text("button.edit", "Edit..."));
    private final JButton deleteButton = new JButton(text("button.delete", "Delete"));
    /**
     * Sits at the right of the button row. The view attaches no action to it.
     */
    private final JRefreshPanel refreshPanel = new JRefreshPanel();

    public VEPView(Viking product) {
        super(new BorderLayout());
        this.product = product;
        // Calling getTable here creates the table. The table's component goes in a scroll pane on
        // top and the details form goes underneath.
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(getTable().getComponent()),
                getDetailsPanel());
        // The table gets 70% of any extra height and the details form gets 30%.
        split.setResizeWeight(0.7);
        add(split, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new BorderLayout());
        JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
        left.add(addButton);
        left.add(editButton);
        left.add(deleteButton);
        buttons.add(left, BorderLayout.WEST);
        buttons.add(refreshPanel, BorderLayout.EAST);
        add(buttons, BorderLayout.SOUTH);
        // No row is selected at start, so edit and delete begin disabled.
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    /**
     * Uses the bundle string when the key exists and the fallback otherwise. For example,
     * text("button.add", "Add...") gives "Add..." when the bundle has no "button.add". VEPDialog
     * uses the same method so that both windows share labels.
     */
    static String text(String key, String fallback) {
        return bundle.getKeySet().contains(key) ? bundle.getStringSafely(key) : fallback;
    }

    private static JMarginTextField readOnly() {
        JMarginTextField field = new JMarginTextField(20);
        field.setEditable(false);
        return field;
    }

    /**
     * Lays the six entries out two per row, in three rows. For entry i, the label goes in column
     * (i % 2) * 2 and the field goes one column to its right, in row i / 2. For example, i = 3
     * (Protection Payload) puts its label in column 2 and its field in column 3 of row 1. weightx
     * 1.0 on both field columns splits extra width between them.
     */
    private JPanel getDetailsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(text("vep.details", "VEP Details")));
        Object[][] rows = {{"ID", idField}, {text("vep.label", "Label"), labelField},
                {text("vep.workingPayload", "Working Payload"), workingField},
                {text("vep.protectionPayload", "Protection Payload"), protectionField},
                {text("vep.aEnd", "A-End"), aEndField}, {text("vep.zEnd", "Z-End"), zEndField}};
        for (int i = 0; i < rows.length; i++) {
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = (i % 2) * 2;
            gc.gridy = i / 2;
            gc.anchor = GridBagConstraints.EAST;
            gc.insets = new Insets(2, 4, 2, 4);
            panel.add(new JLabel(rows[i][0] + ":"), gc);
            gc = new GridBagConstraints();
            gc.gridx = (i % 2) * 2 + 1;
            gc.gridy = i / 2;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1.0;
            gc.insets = new Insets(2, 4, 2, 4);
            panel.add((JMarginTextField) rows[i][1], gc);
        }
        return panel;
    }

    public Viking getProduct() {
        return product;
    }

    public VEPTableModel getTableModel() {
        return tableModel;
    }

    /**
     * Built once and reused afterwards. The definition lists header and attribute-key pairs, such
     * as "Label" with "LABEL", in column order. The attribute keys match the TL1 names in the VEP
     * property map, and several rows can be selected at once.
     */
    public SMTable getTable() {
        if (table == null) {
            TableViewDefinition definition = new SNCTableViewDefinition(
                    TableViewDefinition.SelectionMode.MULTIPLE_INTERVAL_SELECTION, "ID", "ID",
                    text("vep.label", "Label"), "LABEL", text("vep.workingPayload", "Working Payload"), "WORKINGPAYLOAD",
                    text("vep.protectionPayload", "Protection Payload"), "PROTECTIONPAYLOAD",
                    text("vep.aEnd", "A-End"), "AEND", text("vep.zEnd", "Z-End"), "ZEND");
            table = new SiteManagerTable(definition, tableModel, null);
        }
        return table;
    }

    public JMarginTextField getIdField() {
        return idField;
    }

    public JMarginTextField getLabelField() {
        return labelField;
    }

    public JMarginTextField getWorkingField() {
        return workingField;
    }

    public JMarginTextField getProtectionField() {
        return protectionField;
    }

    public JMarginTextField getAEndField() {
        return aEndField;
    }

    public JMarginTextField getZEndField() {
        return zEndField;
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

    public JRefreshPanel getRefreshPanel() {
        return refreshPanel;
    }
}
