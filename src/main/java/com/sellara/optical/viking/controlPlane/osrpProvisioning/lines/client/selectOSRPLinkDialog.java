/*
 * Shows OSRP links in a table for picking the containing link of a line. It builds one column per
 * LinkTableModel key, with headers from the resource bundle, and keeps read-only ID and label
 * fields that a caller fills from the selected row. The nested LinkTableModel holds the link list,
 * answers cell values by column key and tells its listeners when the list is replaced. The dialog
 * adds no listeners of its own to its buttons or table.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Chooses the OSRP link that contains a line: the links of the control plane in a table, and the
 * ID and label of the one selected.
 */
public class selectOSRPLinkDialog extends JBusyDialog implements OsrpResourceAdapter {

    private static final long serialVersionUID = 1L;

    /**
     * Shared with the table built in the constructor; callers refill it through populateTable.
     */
    private final LinkTableModel linkTableModel = new LinkTableModel();
    private final SMTable linkTable;
    private final JTextField linkIdText = new JTextField(12);
    private final JTextField linkLabelText = new JTextField(12);
    private final JButton okButton = new JButton(bundle.getStringSafely("Button.OK"));
    private final JButton cancelButton = new JButton(bundle.getStringSafely("Button.Cancel"));
    private final JButton helpButton = new JButton(bundle.getStringSafely("Button.Help"));

    public selectOSRPLinkDialog(Frame parent) {
        super(parent, bundle.getStringSafely("selectLinkDialog.title"), true);
        SDFileTableViewDefinition definition = new SDFileTableViewDefinition();
        List<TableViewColumn> columns = new ArrayList<>();
        for (String column : LinkTableModel.COLUMNS) {
            // Each header is looked up as selectLinkDialog.column followed by the key. The key
            // passed last to TableViewColumn is the same string that getValueAt switches on.
            String header = bundle.getStringSafely("selectLinkDialog.column." + column);
            columns.add(new TableViewColumn(header, header, 120, "-", null, null, column));
        }
        definition.insertColumns(columns);
        linkTable = new SiteManagerTable(definition, linkTableModel, null);
        linkTable.getComponent().setPreferredSize(new Dimension(480, 180));
        // ID and label are read-only; the caller sets them from the selected row.
        linkIdText.setEditable(false);
        linkLabelText.setEditable(false);

        // Two-by-two grid: the ID caption and field, then the label caption and field.
        JPanel selection = new JPanel(new GridLayout(2, 2, 4, 4));
        selection.add(new JLabel(bundle.getStringSafely("selectLinkDialog.linkId")));
        selection.add(linkIdText);
        selection.add(new JLabel(bundle.getStringSafely("selectLinkDialog.label")));
        selection.add(linkLabelText);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        JPanel south = new JPanel(new BorderLayout());
        south.add(selection, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout(4, 4));
        getContentPane().add(linkTable.getComponent(), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
    }

    public LinkTableModel getLinkTableModel() {
        return linkTableModel;
    }

    public SMTable getSelectOSRPLinkTable() {
        return linkTable;
    }

    public JTextField getLinkIdText() {
        return linkIdText;
    }

    public JTextField getLinkLabelText() {
        return linkLabelText;
    }

    public JButton getSelectOSRPLinkOkButton() {
        return okButton;
    }

    public JButton getSelectOSRPLinkCancelButton() {
        return cancelButton;
    }

    public JButton getSelectOSRPLinkHelpButton() {
        return helpButton;
    }

    /** The links to choose from, one per row: AID, label and the remote node and link. */
    public static class LinkTableModel implements TableDataModel {

        /**
         * Column keys in display order; getValueAt switches on these same strings.
         */
        static final String[] COLUMNS = {"AID", "Label", "Term.Node", "Term.Link"};

        private List<LinksData> data = new ArrayList<>();
        private final List<TableDataModelListener> listeners = new ArrayList<>();

        /**
         * Replaces rather than appends, keeping a copy of the given list, then tells every
         * registered listener.
         */
        public void populateTable(List<LinksData> links) {
            data = new ArrayList<>(links);
            for (TableDataModelListener listener : listeners) {
                listener.modelChanged();
            }
        }

        /**
         * Returns the live list, not a copy. A later populateTable swaps in a new list, so a
         * reference held from before no longer follows the table.
         */
        public List<LinksData> getData() {
            return data;
        }

        /** The row of the link whose AID is, or ends with, the link ID; -1 when there is none. */
        public int getIndexOf(String linkId) {
            // The first match in row order wins, and null AIDs are skipped. Example: for AIDs
            // L-3-12 and L-3-2, the ID 2 matches row 1 only, since L-3-12 does not end with -2.
            for (int i = 0; i < data.size(); i++) {
                String aid = data.get(i).getAid();
                if (aid != null && (aid.equals(linkId) || aid.endsWith("-" + linkId))) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getRowCount() {
            return data.size();
        }

        @Override
        public Object getValueAt(Integer rowIndex, String columnKey) {
            LinksData link = data.get(rowIndex);
            // Any key other than the first three, including Term.Link, falls through to the remote
            // link ID.
            switch (columnKey) {
                case "AID":
                    return link.getAid();
                case "Label":
                    return link.getLinkTPLabel();
                case "Term.Node":
                    return link.getRemoteNodeName();
                default:
                    return link.getRemoteLinkId();
            }
        }

        @Override
        public void addDataModelListener(TableDataModelListener listener) {
            // Listeners are only ever added, never removed, and populateTable calls them in the
            // order they were added.
            listeners.add(listener);
        }
    }
}
