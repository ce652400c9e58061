/*
 * Shows the ODU cross-connections of a connections model in a five-column table and sends add,
 * edit and delete changes through that model. start builds the view and registers this object as
 * model listener and as command listener for ODUConnectionOperation. It then refreshes at once if
 * the equipment model is populated, or first runs RefreshEqpFacOperation, whose completion
 * triggers the refresh. Model and operation callbacks do their UI work on the Swing event thread
 * through invokeLater, and the Edit and Delete buttons follow the table selection. disconnect
 * undoes both registrations and drops the session.
 */
package com.jalnovel.optical.viking.connections.odu.client;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.common.ConnectionsModel;
import com.jalnovel.optical.viking.connections.common.CrossConnection;
import com.jalnovel.optical.viking.connections.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.common.CrossConnectionType;
import com.jalnovel.optical.viking.connections.server.ODUConnectionOperation;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The ODU connections application of a network element session: its ODU cross-connections in a
 * table, added between two end points chosen in end point panels, their circuit id edited, and
 * deleted. Its end point panels read the session from it.
 */
public class ODUConnectionsApplication implements Application, ModelListenerI<Object, ConnectionsModel>, CommandListenerI {

    /**
     * Read by the end point panels through getSession; disconnect sets it to null, so getSession
     * returns null after that.
     */
    private Viking session;

    private final ConnectionsModel model;

    private JPanel view;

    private BasicTable table;

    /**
     * Edit and Delete are fields because showSelection enables them; Add and Refresh stay local to
     * getView.
     */
    private final JButton editButton = new JButton("Edit...");

    private final JButton deleteButton = new JButton("Delete");

    /**
     * Each row is a CrossConnection, and getValue maps the column index to the text shown.
     */
    private final CachedTableModel tableModel = new CachedTableModel() {
        private static final long serialVersionUID = 1L;

        {
            addColumn("From", 180);
            addColumn("To", 180);
            addColumn("Type", 80);
            addColumn("Rate", 80);
            addColumn("Circuit ID", 150);
        }

        @Override
        public Object getValue(int row, int column) {
            CrossConnection connection = (CrossConnection) getRow(row);
            switch (column) {
                case 0:
                    return connection.from.getAID();
                case 1:
                    return connection.to.getAID();
                case 2:
                    return connection.type == null ? "" : connection.type.getType();
                case 3:
                    // The rate shown comes from the from end point only; a null rate shows as an
                    // empty cell.
                    return connection.from.getPayloadRate() == null ? "" : connection.from.getPayloadRate().getKey();
                // Column 4, the circuit id, and any higher index land here.
                default:
                    return connection.connId;
            }
        }
    };

    public ODUConnectionsApplication(Viking session, ConnectionsModel model) {
        this.session = session;
        this.model = model;
    }

    public Viking getSession() {
        return session;
    }

    public String getTitle() {
        return "ODU Connections";
    }

    @Override
    public JPanel getView() {
        // Built once; later calls return the same panel.
        if (view == null) {
            table = new BasicTable(tableModel);
            table.getSelectionModel().addListSelectionListener(e -> showSelection());
            JButton addButton = new JButton("Add...");
            addButton.addActionListener(e -> add());
            editButton.addActionListener(e -> edit());
            deleteButton.addActionListener(e -> delete());
            JButton refreshButton = new JButton("Refresh");
            refreshButton.addActionListener(e -> refresh());
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            buttons.add(addButton);
            buttons.add(editButton);
            buttons.add(deleteButton);
            buttons.add(refreshButton);
            view = new JPanel(new BorderLayout());
            view.add(new JScrollPane(table), BorderLayout.CENTER);
            view.add(buttons, BorderLayout.SOUTH);
            // With no rows selected yet, Edit and Delete start disabled.
            showSelection();
        }
        return view;
    }

    @Override
    public void start() {
        // Builds the table before any model callback can call showSelection, which reads the
        // table.
        getView();
        model.addModelListener(this);
        // Lets this application hear the ODUConnectionOperation commands, for example their
        // failures in operationFailed.
        model.addCommandListener(ODUConnectionOperation.class, this);
        EquipmentModelI equipment = model.getEquipmentModel();
        if (equipment.isPopulated()) {
            refresh();
        } else {
            // The end points are facilities of the equipment model: it is read first.
            RefreshEqpFacOperation operation = new RefreshEqpFacOperation(session, equipment);
            // This application listens to the operation, so operationCompleted calls refresh once
            // the equipment read ends.
            operation.add(this);
            operation.execute();
        }
    }

    private void refresh() {
        Context.showStatus(this, "Retrieving ODU connections...");
        model.refresh();
    }

    private List<CrossConnection> getSelection() {
        List<CrossConnection> selection = new ArrayList<CrossConnection>();
        // The indices are model rows, so they are read back through tableModel.getRow.
        for (int row : table.getSelectedModelRows()) {
            selection.add((CrossConnection) tableModel.getRow(row));
        }
        return selection;
    }

    private void showSelection() {
        // Edit needs exactly one row, because edit reads only the first selected one; Delete takes
        // any nonzero count. With 3 rows selected, Edit is disabled and Delete enabled.
        int selected = table.getSelectedModelRows().length;
        editButton.setEnabled(selected == 1);
        deleteButton.setEnabled(selected > 0);
    }

    /** Asks for the two end points, the type and the circuit id of a connection, and adds it. */
    private void add() {
        EndPointEditPanelForODUConnections from = endPointPanel("From");
        EndPointEditPanelForODUConnections to = endPointPanel("To");
        JComboBox<CrossConnectionType> type = new JComboBox<CrossConnectionType>(new CrossConnectionType[] {
                CrossConnectionConstants.TWOWAY, CrossConnectionConstants.ONEWAY});
        JTextField circuit = new JTextField();
        JPanel fields = new JPanel(new GridLayout(2, 2));
        fields.add(new JLabel("Type:"));
        fields.add(type);
        fields.add(new JLabel("Circuit ID:"));
        fields.add(circuit);
        JPanel endPoints = new JPanel(new GridLayout(1, 2));
        endPoints.add(from);
        endPoints.add(to);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(endPoints, BorderLayout.CENTER);
        panel.add(fields, BorderLayout.SOUTH);
        // The connection is added only on OK with both end points complete; Cancel or an
        // incomplete end drops it without a message.
        if (JOptionPane.showConfirmDialog(view, panel, "Add ODU Connection", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION && from.getEndPoint() != null
                && to.getEndPoint() != null) {
            // The circuit id is trimmed, so an entry of only spaces becomes an empty id.
            run(ODUConnectionOperation.ADD, new CrossConnection(circuit.getText().trim(), from.getEndPoint(),
                    to.getEndPoint(), (CrossConnectionType) type.getSelectedItem()));
        }
        // Both panels are disposed on every path, whether or not a connection was added.
        from.dispose();
        to.dispose();
    }

    private EndPointEditPanelForODUConnections endPointPanel(String title) {
        // Each end gets its own end point model over the same connections model, refreshed before
        // the panel shows it.
        EndPointPanelModelForODUConnections endPointModel = new EndPointPanelModelForODUConnections(model);
        endPointModel.refresh();
        EndPointEditPanelForODUConnections panel = new EndPointEditPanelForODUConnections(this, endPointModel);
        panel.setBorder(BorderFactory.createTitledBorder(title));
        return panel;
    }

    /** Edits the circuit id of the connection selected. */
    private void edit() {
        // Safe to take the first row only because Edit is enabled just when one row is selected.
        CrossConnection connection = getSelection().get(0);
        // Returns null on Cancel; the field starts with the current circuit id.
        Object circuit = JOptionPane.showInputDialog(view, "Circuit ID:", "Edit ODU Connection",
                JOptionPane.PLAIN_MESSAGE, null, null, connection.connId);
        if (circuit != null) {
            // A new CrossConnection with the same ends, mate and type carries the new id; the
            // selected object itself is left as it was.
            run(ODUConnectionOperation.EDIT, new CrossConnection(circuit.toString().trim(), connection.from,
                    connection.to, connection.mate, connection.type));
        }
    }

    private void delete() {
        List<CrossConnection> selection = getSelection();
        // Each connection's display string goes on its own line below the question.
        StringBuilder names = new StringBuilder();
        for (CrossConnection connection : selection) {
            names.append('\n').append(connection.getDisplayString());
        }
        // The dialog's default answer is no.
        if (Options.yes.equals(OptionDialog.showWarning(Context.getFrame(this), "Delete",
                "Delete the ODU connections?" + names, Options.YES_NO, Options.no))) {
            // Starts one DELETE change per selected connection, each on its own.
            for (CrossConnection connection : selection) {
                run(ODUConnectionOperation.DELETE, connection);
            }
        }
    }

    private void run(String verb, CrossConnection connection) {
        // The status shows the text of the object returned by change, followed by "...".
        Context.showStatus(this, model.change(verb, connection).toString() + "...");
    }

    public void modelChanged(ConnectionsModel aModel, Object aEvent) {
        // A change is handled like a refresh: the whole table is reloaded from the model data.
        modelRefreshed(aModel, aEvent);
    }

    public void modelRefreshed(ConnectionsModel aModel, Object data) {
        SwingUtilities.invokeLater(() -> {
            // Copies the model data into a new Vector, then recomputes the button states for
            // whatever selection remains.
            tableModel.setRowData(new Vector<CrossConnection>(model.getData()));
            showSelection();
            Context.showStatus(this, "Retrieving ODU connections...Done");
        });
    }

    public void modelError(ConnectionsModel aModel, Object error) {
        // Only the status reports the failure; the table keeps its old rows.
        SwingUtilities.invokeLater(() -> Context.showStatus(this, "Retrieving ODU connections...Failed"));
    }

    public void modelDisposed(ConnectionsModel aModel, Object aEvent) {
    }

    public void operationCompleted(Operation operation, Object data) {
        if (operation instanceof RefreshEqpFacOperation) {
            refresh();
        }
    }

    public void operationFailed(Operation operation, OperationError error, Object data) {
        // Read before invokeLater; with no error object, the operation's own text is used as the
        // message.
        String text = error == null ? operation.toString() : error.userErrorText;
        SwingUtilities.invokeLater(() -> {
            Context.showStatus(this, operation + "...Failed");
            OptionDialog.showError(Context.getFrame(this), getTitle(), text, Options.OK);
        });
    }

    public void operationCancelled(Operation operation, Object data) {
    }

    public void operationProgress(Operation operation, String message, Object data) {
    }

    public void operationStarted(Operation operation, Object data) {
    }

    @Override
    public void stop() {
    }

    /**
     * Undoes the registrations made in start; stop does nothing, so the listeners stay until this
     * is called.
     */
    public void disconnect() {
        model.removeModelListener(this);
        model.removeCommandListener(ODUConnectionOperation.class, this);
        session = null;
    }
}
