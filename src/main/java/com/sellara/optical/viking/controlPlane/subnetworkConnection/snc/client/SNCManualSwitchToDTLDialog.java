/*
 * Lays out a busy dialog with three read-only fields for the shelf, the transit list and the
 * destination node. Below them is a five-column routes table, and at the bottom OK and Cancel. The
 * class has no logic of its own: the fields, the table, its model and both buttons are handed out
 * through getters. Nothing here fills the fields, loads the table or attaches button listeners,
 * and OK starts disabled.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.IncludedRoutesTableModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.SDFileTableViewDefinition;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Switches an SNC manually to a route of its designated transit list: the shelf, the list and
 * the destination node, and the routes of the list to choose from.
 */
public class SNCManualSwitchToDTLDialog extends JBusyDialog implements SubNetworkResourceAdapter {

    private static final long serialVersionUID = 1L;
    /**
     * Each name becomes one column, used both as its id and its title, 110 pixels wide.
     */
    private static final String[] COLUMNS = {"Route ID", "Route Label", "Role", "No Of Hops", "Usage Type"};

    private final JTextField shelfText = new JTextField(12);
    private final JTextField idText = new JTextField(12);
    private final JTextField destinationNodeText = new JTextField(12);
    /**
     * The table is built on this model, and the model can also be reached through its own getter.
     */
    private final IncludedRoutesTableModel associatedRoutesTableModel = new IncludedRoutesTableModel();
    /**
     * Assigned in the constructor, since it needs the view definition built there.
     */
    private final SMTable associatedRoutesTable;
    /**
     * The labels come from bundle, which this class uses but does not declare.
     */
    private final JButton okButton = new JButton(bundle.getStringSafely("Button.OK"));
    private final JButton cancelButton = new JButton(bundle.getStringSafely("Button.Cancel"));

    public SNCManualSwitchToDTLDialog(Frame parent, boolean modal) {
        super(parent, bundle.getStringSafely("SNC.ManualSwitchToDTL.title"), modal);
        SDFileTableViewDefinition definition = new SDFileTableViewDefinition();
        List<TableViewColumn> columns = new ArrayList<>();
        for (String column : COLUMNS) {
            columns.add(new TableViewColumn(column, column, 110, "-", null, null, column));
        }
        definition.insertColumns(columns);
        associatedRoutesTable = new SiteManagerTable(definition, associatedRoutesTableModel, null);
        // 560 by 160 pixels leaves room for the five 110-pixel columns (550 in all).
        associatedRoutesTable.getComponent().setPreferredSize(new Dimension(560, 160));

        // Three rows of label and field pairs, filled in the order they are added below.
        JPanel fields = new JPanel(new GridLayout(3, 2, 4, 4));
        fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        for (JTextField text : new JTextField[] {shelfText, idText, destinationNodeText}) {
            // The fields are read-only for the user; their values can only be set through the
            // getters.
            text.setEditable(false);
        }
        fields.add(new JLabel(bundle.getStringSafely("SNC.ManualSwitchToDTL.shelf")));
        fields.add(shelfText);
        fields.add(new JLabel(bundle.getStringSafely("SNC.ManualSwitchToDTL.dtl")));
        fields.add(idText);
        fields.add(new JLabel(bundle.getStringSafely("SNC.ManualSwitchToDTL.destinationNode")));
        fields.add(destinationNodeText);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Nothing in this class enables OK again.
        okButton.setEnabled(false);
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().setLayout(new BorderLayout(4, 4));
        getContentPane().add(fields, BorderLayout.NORTH);
        getContentPane().add(associatedRoutesTable.getComponent(), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public JTextField getShelfText() {
        return shelfText;
    }

    /** The designated transit list of the SNC. */
    public JTextField getId() {
        // Returns the field itself, not its text.
        return idText;
    }

    public JTextField getDestinationNodeText() {
        return destinationNodeText;
    }

    public SMTable getAssociatedRoutesTable() {
        return associatedRoutesTable;
    }

    public IncludedRoutesTableModel getAssociatedRoutesTableModel() {
        return associatedRoutesTableModel;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }
}
