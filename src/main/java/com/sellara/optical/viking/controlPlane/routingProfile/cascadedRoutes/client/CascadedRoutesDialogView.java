/*
 * Lays out the modal dialog for adding a cascaded route or changing its label, and turns its
 * contents into an AddCascadedRoutesData. The table models and buttons are exposed through getters
 * for code outside the dialog to fill and wire. The dialog itself only builds components and, in
 * getCascadedRoutesData, reads the included table in model order to build the CASCDTLDATA string.
 * In edit mode the id and usage type combos are disabled and the whole route panel is hidden, so
 * only the label can change.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.AddCascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedDTLRegenData;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
import javax.swing.table.TableColumn;

/**
 * Adds a cascaded route, or edits the label of one: its id, label and usage type, and the routes
 * it joins, in order, with the regeneration port after each of them but the last.
 */
public class CascadedRoutesDialogView extends JBusyDialog {

    private static final long serialVersionUID = 1L;

    private final IdComboModel idComboModel;
    private final JComboBox<Object> idCombo;
    private final JTextField labelText = new JTextField(20);
    /**
     * The two usage types are fixed strings; getCascadedRoutesData casts the selected one to
     * String and sends it unchanged as the route type.
     */
    private final JComboBox<String> usageTypeCombo = new JComboBox<String>(
            new String[] { "None", "Manual Switch To Protect" });
    private final AvailableCascRoutesTableModel availableTableModel = new AvailableCascRoutesTableModel();
    private final IncludedCascRoutesTableModel includedTableModel = new IncludedCascRoutesTableModel();
    /**
     * Transient, so the table wrappers are left out if the dialog is serialized. The prefixes
     * select this dialog's column definitions in the shared resources, apart from the tab's own
     * tables.
     */
    private final transient SMTable availableTable = CascadedRoutesView.createTable("CascadedRoutes3.",
            availableTableModel);
    private final transient SMTable includedTable = CascadedRoutesView.createTable("CascadedRoutes4.",
            includedTableModel);
    private final JButton addDownButton = new JButton("Add \u2193");
    private final JButton removeUpButton = new JButton("Remove \u2191");
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");

    /**
     * @param ids the free ids of a new cascaded route, or the one id of the route edited
     */
    public CascadedRoutesDialogView(JFrame owner, Viking product, List<Integer> ids, boolean edit) {
        // Modal: the owner frame is blocked while the dialog is open.
        super(owner, true);
        setTitle(edit ? "Edit Cascaded Route" : "Add Cascaded Route");
        idComboModel = new IdComboModel(ids);
        idCombo = new JComboBox<Object>(idComboModel);
        // An edited route keeps its id and usage type, so only the label field stays editable.
        idCombo.setEnabled(!edit);
        usageTypeCombo.setEnabled(!edit);

        // Three rows of label and field pairs, filled row by row in the order of the array below.
        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        for (JComponent component : new JComponent[] { new JLabel("ID:"), idCombo, new JLabel("Label:"), labelText,
                new JLabel("Usage Type:"), usageTypeCombo }) {
            fields.add(component);
        }
        // Column index 3 of the included table holds the regeneration details that
        // getCascadedRoutesData later splits at ':'. The editor gets its owner, table and product
        // before it is installed.
        TableColumn regenColumn = includedTable.getTable().getColumnModel().getColumn(3);
        CascadedRouteCellEditor regenEditor = new CascadedRouteCellEditor();
        regenEditor.setReferences(owner, includedTable.getTable(), product);
        regenColumn.setCellEditor(regenEditor);
        // Keeps the table from creating its own row sorter, since the order of the included rows
        // is the order in which getCascadedRoutesData chains the routes.
        includedTable.getTable().setAutoCreateRowSorter(false);

        JPanel routes = new JPanel();
        routes.setLayout(new BoxLayout(routes, BoxLayout.Y_AXIS));
        JPanel movers = new JPanel(new FlowLayout());
        movers.add(addDownButton);
        movers.add(removeUpButton);
        // Both move buttons start disabled.
        addDownButton.setEnabled(false);
        removeUpButton.setEnabled(false);
        routes.add(titled("Available Routes", availableTable));
        routes.add(movers);
        routes.add(titled("Included Routes", includedTable));
        // Hides the available and included tables together with the move buttons when editing.
        routes.setVisible(!edit);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout());
        content.add(fields, BorderLayout.NORTH);
        content.add(routes, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
    }

    private static JPanel titled(String title, SMTable table) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        panel.add(table.getComponent(), BorderLayout.CENTER);
        return panel;
    }

    /**
     * The cascaded route entered. Each included route gives "in,DTL,out" in CASCDTLDATA, joined by
     * "&amp;": the regeneration details of a route ("out" or "out:in") give its egress port and the
     * ingress port of the next route.
     */
    public AddCascadedRoutesData getCascadedRoutesData() {
        // Builds one "ingress,AID,egress" entry per included route. Example: routes A, B, C with
        // details "a:b", "c" and anything. A gives ",A,a" and sets ingress to "b". B gives
        // "&b,B,c" and, with no ':', reuses "c" as ingress. C is last, so its details are ignored
        // and it gives "&c,C,". The result is ",A,a&b,B,c&c,C,".
        List<CascadedDTLRegenData> included = includedTableModel.getData();
        StringBuilder data = new StringBuilder();
        String ingress = "";
        for (int i = 0; i < included.size(); i++) {
            String details = included.get(i).getRegenDetails();
            // Null or empty details, or the last route, yield an empty egress, and the next route
            // then gets an empty ingress. The split limit of 2 keeps any further ':' inside the
            // second part.
            String[] regen = details == null || details.isEmpty() || i == included.size() - 1 ? new String[] { "" }
                    : details.split(":", 2);
            if (i > 0) {
                data.append('&');
            }
            data.append(ingress).append(',').append(included.get(i).getRoutesData().getAid()).append(',')
                    .append(regen[0]);
            ingress = regen.length > 1 ? regen[1] : regen[0];
        }
        // With no id selected an empty id is sent. The associated hops value is always empty here.
        Object id = idCombo.getSelectedItem();
        return new AddCascadedRoutesData(id == null ? "" : id.toString(), labelText.getText(),
                (String) usageTypeCombo.getSelectedItem(), data.toString(), "");
    }

    public IdComboModel getIdComboModel() {
        return idComboModel;
    }

    public JTextField getLabelText() {
        return labelText;
    }

    public SMTable getAvailableTable() {
        return availableTable;
    }

    public AvailableCascRoutesTableModel getAvailableTableModel() {
        return availableTableModel;
    }

    public SMTable getIncludedTable() {
        return includedTable;
    }

    public IncludedCascRoutesTableModel getIncludedTableModel() {
        return includedTableModel;
    }

    public JButton getAddDownButton() {
        return addDownButton;
    }

    public JButton getRemoveUpButton() {
        return removeUpButton;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }
}
