/*
 * Builds the diagnostics window for one SNC: read-only identity fields at the top, the event table
 * in the middle, and event details with Refresh, Clear and Close buttons at the bottom. The
 * controller supplies the table model and does all the work. It fills the text fields through the
 * getters, updates the details when rows are selected, and handles the three buttons. The window
 * only gathers selections and clicks and passes them on. disconnect detaches the row listener, and
 * dispose closes the frame, so the window can be shut down in two separate steps.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.SDFileTableViewDefinition;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The status diagnostics window of an SNC: its ID, label and name, the diagnostic events of the
 * SNC, the details of the event selected, and the refresh and clear (when the user may) of the
 * events through the controller.
 */
public class SNCStateDiagDialog implements SubNetworkResourceAdapter {

    /**
     * These are the event table headers, in column order. Each header text is used for every name
     * argument of its column.
     */
    private static final String[] COLUMNS = {"Time", "Blocked Type", "Failure Cause", "Link ID", "Bundle ID",
            "Node Name", "Remote Node"};

    /**
     * The window is a JFrame of its own rather than a dialog, so the modal flag has no effect on
     * it.
     */
    private final JFrame frame;
    private final SMTable diagTable;
    private final TableRowListener rowListener;
    /**
     * Every field is built by text() and so cannot be edited. Only the controller writes to them,
     * through the getters.
     */
    private final JTextField diagIdText = text();
    private final JTextField labelText = text();
    private final JTextField sncNameField = text();
    private final JTextField failureTimeText = text();
    private final JTextField blockedTypeText = text();
    private final JTextField failureCauseText = text();
    private final JTextField bundleIdText = text();
    private final JTextField linkIdText = text();
    private final JTextField blockedNodeNameText = text();
    private final JTextField blockedRemoteNodeNameText = text();

    /**
     * @param modal unused by a window of its own; the window stays in front of its parent
     * @param sncNameApplicable whether the SNC has a name to show
     */
    public SNCStateDiagDialog(SNCStateDiagController controller, JFrame parent, boolean modal,
            boolean sncNameApplicable) {
        // Text comes from the bundle the class sees through SubNetworkResourceAdapter.
        // DISPOSE_ON_CLOSE frees the frame when its close box is used.
        frame = new JFrame(bundle.getStringSafely("SNC.StateDiag.title"));
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        SDFileTableViewDefinition definition = new SDFileTableViewDefinition();
        List<TableViewColumn> columns = new ArrayList<>();
        for (String column : COLUMNS) {
            columns.add(new TableViewColumn(column, column, 110, "", null, null, column));
        }
        definition.insertColumns(columns);
        diagTable = new SiteManagerTable(definition, controller.getSNCStateDiagTableModel(), null);
        diagTable.getComponent().setPreferredSize(new Dimension(760, 200));
        // The listener is kept in a field so that disconnect can remove this same instance.
        rowListener = new TableRowListener() {
            @Override
            public void rowsVisible(int count) {
            }

            @Override
            public void rowsSelected(List<Integer> rows) {
                // The selected model rows go to the controller, which fills the detail fields from
                // the chosen event.
                controller.updateDiagDetailsPanel(rows);
            }
        };
        diagTable.addTableRowListener(rowListener);

        // Zero rows lets the grid grow, giving one label and field pair per row.
        JPanel identity = new JPanel(new GridLayout(0, 2, 4, 4));
        identity.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        add(identity, "SNC.StateDiag.id", diagIdText);
        add(identity, "SNC.StateDiag.label", labelText);
        // The name field is built even when it is not shown, so getSNCNameField never returns
        // null.
        if (sncNameApplicable) {
            add(identity, "SNC.StateDiag.name", sncNameField);
        }
        // Four columns hold two label and field pairs per row. The seven pairs take 14 cells over
        // four rows, and the last row is half full.
        JPanel details = new JPanel(new GridLayout(0, 4, 4, 4));
        details.setBorder(BorderFactory.createTitledBorder(bundle.getStringSafely("SNC.StateDiag.details")));
        add(details, "SNC.StateDiag.failureTime", failureTimeText);
        add(details, "SNC.StateDiag.blockedType", blockedTypeText);
        add(details, "SNC.StateDiag.failureCause", failureCauseText);
        add(details, "SNC.StateDiag.bundleId", bundleIdText);
        add(details, "SNC.StateDiag.linkId", linkIdText);
        add(details, "SNC.StateDiag.blockedNode", blockedNodeNameText);
        add(details, "SNC.StateDiag.blockedRemoteNode", blockedRemoteNodeNameText);

        JButton refreshButton = new JButton(bundle.getStringSafely("Button.Refresh"));
        JButton clearButton = new JButton(bundle.getStringSafely("Button.Clear"));
        JButton closeButton = new JButton(bundle.getStringSafely("Button.Close"));
        refreshButton.addActionListener(e -> controller.refreshSNCEvent());
        clearButton.addActionListener(e -> controller.clearSNCEvents());
        clearButton.setEnabled(controller.isReadOnlyPermission());
        // Close passes to the controller's disconnect instead of closing the frame here.
        closeButton.addActionListener(e -> controller.disconnect());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(refreshButton);
        buttons.add(clearButton);
        buttons.add(closeButton);
        JPanel south = new JPanel(new BorderLayout());
        south.add(details, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);

        frame.getContentPane().setLayout(new BorderLayout(4, 4));
        frame.getContentPane().add(identity, BorderLayout.NORTH);
        frame.getContentPane().add(diagTable.getComponent(), BorderLayout.CENTER);
        frame.getContentPane().add(south, BorderLayout.SOUTH);
        // pack sizes the frame first, so that setLocationRelativeTo can center it on the parent
        // using its real size.
        frame.pack();
        frame.setLocationRelativeTo(parent);
    }

    /**
     * Fields are 14 columns wide and read-only.
     */
    private static JTextField text() {
        JTextField text = new JTextField(14);
        text.setEditable(false);
        return text;
    }

    /**
     * Each call fills two grid cells in order, the label and then its field.
     */
    private static void add(JPanel panel, String labelKey, JTextField text) {
        panel.add(new JLabel(bundle.getStringSafely(labelKey)));
        panel.add(text);
    }

    public JFrame getFrame() {
        return frame;
    }

    /** Stops following the event table. */
    public void disconnect() {
        // The frame stays open. dispose must be called separately to close it.
        diagTable.removeTableRowListener(rowListener);
    }

    public void dispose() {
        frame.dispose();
    }

    public JTextField getDiagIdText() {
        return diagIdText;
    }

    public JTextField getLabelText() {
        return labelText;
    }

    public JTextField getSNCNameField() {
        return sncNameField;
    }

    public JTextField getFailureTimeText() {
        return failureTimeText;
    }

    public JTextField getBlockedTypeText() {
        return blockedTypeText;
    }

    public JTextField getFailureCauseText() {
        return failureCauseText;
    }

    public JTextField getBundleIdText() {
        return bundleIdText;
    }

    public JTextField getLinkIdText() {
        return linkIdText;
    }

    public JTextField getBlockedNodeNameText() {
        return blockedNodeNameText;
    }

    public JTextField getBlockedRemoteNodeNameText() {
        return blockedRemoteNodeNameText;
    }
}
