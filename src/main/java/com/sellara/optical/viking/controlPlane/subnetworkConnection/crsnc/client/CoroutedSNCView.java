/*
 * Shows co-routed SNC groups in an upper table and the member SNCs in a lower one, with buttons
 * under them. Each table takes its cells from a ListTableModel subclass that turns a row object
 * and a column key into a value. Data enters only through setData, which copies the list and tells
 * the table to redraw. The panel attaches no action listeners; models, tables and buttons are
 * handed out through getters. Every visible label comes from text, which falls back to a built-in
 * string when the bundle lacks the key.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SNCTableViewDefinition;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.SiteManagerTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The co-routed SNC tab of the subnetwork connection application: the co-routed SNC groups
 * (CRSNC) of the selected OTN shelf, the member SNCs of the group selected, and the buttons that
 * add and delete groups, change their state, regroom them, and add and remove members. The
 * {@link CoroutedSNCController} fills it.
 */
public class CoroutedSNCView extends JPanel implements SubNetworkResourceAdapter {

    private static final long serialVersionUID = -6091612815062553913L;

    /** Rows of a table read from a list, cells by TL1 parameter name. */
    abstract static class ListTableModel<T> implements TableDataModel {
        /**
         * Tables register here through addDataModelListener; nothing removes them.
         */
        private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
        /**
         * Never null, so getRowCount and getValueAt need no null check.
         */
        private List<T> data = new ArrayList<T>();

        public void setData(List<T> rows) {
            // Copying means later changes to the caller's list do not reach the table; a null list
            // becomes empty.
            data = rows == null ? new ArrayList<T>() : new ArrayList<T>(rows);
            // Listeners are notified only after data is replaced, so they read the new rows.
            for (TableDataModelListener listener : listeners) {
                listener.modelChanged();
            }
        }

        public List<T> getData() {
            // This is the internal list itself; changing it does not notify the listeners.
            return data;
        }

        @Override
        public int getRowCount() {
            return data.size();
        }

        @Override
        public void addDataModelListener(TableDataModelListener listener) {
            listeners.add(listener);
        }

        @Override
        public Object getValueAt(Integer rowIndex, String modelKey) {
            // An index outside the rows gives null rather than an exception; with three rows,
            // index 3 gives null.
            return rowIndex == null || rowIndex < 0 || rowIndex >= data.size() ? null : value(data.get(rowIndex), modelKey);
        }

        abstract Object value(T row, String key);
    }

    static String text(String key, String fallback) {
        // For example, text("button.ok", "OK") gives "OK" when the bundle has no "button.ok" key.
        return bundle.getKeySet().contains(key) ? bundle.getStringSafely(key) : fallback;
    }

    /**
     * "ID" gives the AID; any other key is looked up in the group's property map, so an unreported
     * property shows as null.
     */
    private final ListTableModel<CoroutedSNCData> crsncTableModel = new ListTableModel<CoroutedSNCData>() {
        @Override
        Object value(CoroutedSNCData row, String key) {
            if ("ID".equals(key)) {
                return row.getAid();
            }
            return row.getCRSNCDataList().get(key);
        }
    };

    /**
     * Only the six keys below give a value; any other column key reads as null.
     */
    private final ListTableModel<SNCData> memberTableModel = new ListTableModel<SNCData>() {
        @Override
        Object value(SNCData row, String key) {
            if ("ID".equals(key)) {
                return row.getAid();
            } else if ("LABEL".equals(key)) {
                return row.getLabel();
            } else if ("LEP".equals(key)) {
                return row.getLEP();
            } else if ("REP".equals(key)) {
                return row.getRemoteEndPoint();
            } else if ("RMTNODE".equals(key)) {
                return row.getRMTNODE();
            } else if ("DTLSN".equals(key)) {
                return row.getDTLsn();
            }
            return null;
        }
    };

    /**
     * Both are created on first call of their getters; the constructor makes both calls.
     */
    private SiteManagerTable crsncTable;
    private SiteManagerTable memberTable;

    private final JButton addButton = new JButton(text("button.add", "Add..."));
    private final JButton editButton = new JButton(text("button.edit", "Edit..."));
    private final JButton deleteButton = new JButton(text("button.delete", "Delete"));
    private final JButton regroomButton = new JButton(text("crsnc.regroom", "Regroom"));
    private final JButton addMemberButton = new JButton(text("crsnc.addMember", "Add Member..."));
    private final JButton removeMemberButton = new JButton(text("crsnc.removeMember", "Remove Member"));
    private final JRefreshPanel refreshPanel = new JRefreshPanel();

    public CoroutedSNCView() {
        super(new BorderLayout());
        // The getter builds the table here; the models are field initializers and are already set
        // when this body runs.
        JScrollPane crsncScroll = new JScrollPane(getCRSNCTable().getComponent());
        JPanel members = new JPanel(new BorderLayout());
        members.setBorder(BorderFactory.createTitledBorder(text("crsnc.members", "Member SNCs")));
        members.add(new JScrollPane(getMemberTable().getComponent()), BorderLayout.CENTER);
        JPanel memberButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        memberButtons.add(addMemberButton);
        memberButtons.add(removeMemberButton);
        members.add(memberButtons, BorderLayout.SOUTH);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, crsncScroll, members);
        // The upper table gets 60% of any extra height, the members pane 40%.
        split.setResizeWeight(0.6);
        add(split, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new BorderLayout());
        JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
        left.add(addButton);
        left.add(editButton);
        left.add(deleteButton);
        left.add(regroomButton);
        buttons.add(left, BorderLayout.WEST);
        buttons.add(refreshPanel, BorderLayout.EAST);
        add(buttons, BorderLayout.SOUTH);
    }

    public SMTable getCRSNCTable() {
        if (crsncTable == null) {
            // Each label is followed by its column key; the keys are those the group model
            // resolves: ID from the AID, the rest from the property map.
            crsncTable = new SiteManagerTable(new SNCTableViewDefinition(
                    TableViewDefinition.SelectionMode.MULTIPLE_INTERVAL_SELECTION, "ID", "ID",
                    text("crsnc.type", "Type"), "CRSNCTYPE", text("crsnc.signalType", "Signal Type"), "ENDPTSIZE",
                    text("crsnc.endPointType", "End Point Type"), "SNCEPTYPE", text("crsnc.primaryState", "Primary State"),
                    "pst", text("crsnc.routingList", "Routing List"), "DTLSN", text("crsnc.ovpnId", "OVPN ID"), "OVPNID",
                    text("crsnc.priority", "Priority"), "PRTT"), crsncTableModel, null);
        }
        return crsncTable;
    }

    public SMTable getMemberTable() {
        if (memberTable == null) {
            // The key column is headed "SNC" but keyed "ID"; every key here matches a branch of
            // the member model.
            memberTable = new SiteManagerTable(new SNCTableViewDefinition(
                    TableViewDefinition.SelectionMode.MULTIPLE_INTERVAL_SELECTION, "SNC", "ID",
                    text("snc.label", "Label"), "LABEL", text("snc.localEndPoint", "Local End Point"), "LEP",
                    text("snc.remoteEndPoint", "Remote End Point"), "REP", text("snc.remoteNode", "Remote Node"),
                    "RMTNODE", text("snc.routingList", "Routing List"), "DTLSN"), memberTableModel, null);
        }
        return memberTable;
    }

    public ListTableModel<CoroutedSNCData> getCRSNCTableModel() {
        // Callers fill the group table by calling setData on this model.
        return crsncTableModel;
    }

    public ListTableModel<SNCData> getMemberTableModel() {
        return memberTableModel;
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

    public JButton getRegroomButton() {
        return regroomButton;
    }

    public JButton getAddMemberButton() {
        return addMemberButton;
    }

    public JButton getRemoveMemberButton() {
        return removeMemberButton;
    }

    public JRefreshPanel getRefreshPanel() {
        // Placed at the right of the bottom button row.
        return refreshPanel;
    }
}
