/*
 * Controller of a modal dialog that lists a facility's OSRP lines, one parameter per table row. It
 * asks OsrpInfoModel to retrieve the lines and is itself the listener of that retrieval.
 * showDialog builds the table, status line and Refresh and Close buttons, starts a retrieval, then
 * blocks in setVisible until Close disposes the dialog. Each callback posts its table or status
 * change with invokeLater, so the Swing widgets are touched only on the event thread; completion
 * fills the rows from the model, and failure shows the error text.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.tnui.protocol.Session;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the OSRP lines of a facility, one parameter a row, retrieved when the dialog opens.
 */
public class OsrpInfoController implements CommandListenerI {

    private final Session session;
    private final OsrpInfoModel model;
    private final VikingFacilityI facility;
    private final boolean isOtn;
    /**
     * Read-only table model; the rows are filled only from the retrieved lines.
     */
    private final DefaultTableModel rows = new DefaultTableModel(new Object[] {"Parameter", "Value"}, 0) {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JLabel status = new JLabel(" ");

    public OsrpInfoController(Session session, Frame frame, OsrpInfoModel model, VikingFacilityI facility,
            boolean isOtn) {
        this.session = session;
        this.model = model;
        this.facility = facility;
        this.isOtn = isOtn;
    }

    /**
     * Opens the dialog and waits until the user closes it.
     */
    public void showDialog(Frame frame) {
        JDialog dialog = new JDialog(frame, "OSRP Info - " + facility.getAID() + " (" + session + ")", true);
        JButton close = new JButton("Close");
        // Disposing the dialog ends the modal wait in showDialog.
        close.addActionListener(e -> dialog.dispose());
        JButton refresh = new JButton("Refresh");
        refresh.addActionListener(e -> retrieve());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(refresh);
        buttons.add(close);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(status, BorderLayout.CENTER);
        bottom.add(buttons, BorderLayout.EAST);
        JScrollPane scroll = new JScrollPane(new JTable(rows));
        scroll.setPreferredSize(new Dimension(400, 300));
        dialog.getContentPane().add(scroll, BorderLayout.CENTER);
        dialog.getContentPane().add(bottom, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        // Retrieval starts before setVisible(true) because that call blocks on a modal dialog
        // until it is closed.
        retrieve();
        dialog.setVisible(true);
    }

    private void retrieve() {
        // Clearing the rows first keeps Refresh from appending a second copy of the lines.
        rows.setRowCount(0);
        status.setText("Retrieving OSRP lines...");
        model.retrieve(isOtn, this);
    }

    public void operationCompleted(Operation operation, Object userObject) {
        SwingUtilities.invokeLater(() -> {
            // Each parameter of each line becomes a row in the line's own order; for example, two
            // lines of four parameters each give eight rows.
            for (Map<String, String> line : model.getLines()) {
                for (Map.Entry<String, String> parameter : line.entrySet()) {
                    rows.addRow(new Object[] {parameter.getKey(), parameter.getValue()});
                }
            }
            // Shows the facility's AID when no line matched it, and otherwise blanks the status.
            status.setText(model.getLines().isEmpty() ? "No OSRP line on " + facility.getAID() : " ");
        });
    }

    public void operationFailed(Operation operation, OperationError error, Object userObject) {
        // Shows the operation error's user text in the status line and leaves the table empty.
        SwingUtilities.invokeLater(() -> status.setText(error.userErrorText));
    }

    public void operationCancelled(Operation operation, Object userObject) {
        // A cancelled retrieval blanks the status and leaves the table empty.
        SwingUtilities.invokeLater(() -> status.setText(" "));
    }

    /**
     * Progress is not shown; the status keeps the retrieving message until the operation ends.
     */
    public void operationProgress(Operation operation, String progressText, Object userObject) {
    }

    public void operationStarted(Operation operation, Object userObject) {
    }
}
