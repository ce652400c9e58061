/*
 * Shows the VCPs of the shelf chosen in a combo box in a table browser and edits them with TL1
 * commands. Choosing a shelf, pressing Refresh and each completed add or delete all call refresh,
 * which asks VCPModel to retrieve that shelf. The model's refreshed event then reloads the table
 * on the Swing thread. Add builds ENT-VCP from the add dialog, delete sends one DLT-VCP per
 * selected row, and failures are shown in the status line.
 */
package com.sellara.optical.viking.connections.vcp.client;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModelChangedSafe;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.metro.genericapps.tablebrowser.SMTableBrowserControllerExpI;
import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import com.sellara.optical.viking.connections.vcp.common.VCPResourceAdapter;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 * The controller of the virtual concatenation path application: the VCPs of the selected shelf
 * in a table, added with ENT-VCP from the add dialog, deleted with DLT-VCP and read again with
 * RTRV-VCP.
 */
public class VCPController implements SMTableBrowserControllerExpI,
        ModelListenerI<CommonModelChangedSafe<VCPApplicationData>, VCPModel>, CommandListenerI {

    private final VCPApplication application;
    private final Viking viking;
    private final VCPModel model;
    private final VCPTableModel tableModel;
    /**
     * Its selection decides which shelf each retrieval, table reload and add uses.
     */
    private final JComboBox<MemberShelf> shelfCombo = new JComboBox<>();
    private JPanel showPanel;
    private SMTable table;
    private VCPAddDialog addDialog;
    private Action addAction;
    private Action deleteAction;
    private Action refreshAction;

    public VCPController(VCPApplication application, Viking viking) {
        this.application = application;
        this.viking = viking;
        this.model = ((VikingShelfModel) viking.getShelfModel()).getVCPModel();
        this.tableModel = new VCPTableModel(this, model, viking);
        // The combo is filled before its listener is attached, so selecting the first added shelf
        // does not start a retrieval during construction.
        for (MemberShelf shelf : ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel().getAvailable()) {
            shelfCombo.addItem(shelf);
        }
        shelfCombo.addActionListener(event -> refresh());
        // Once registered, modelRefreshed hears of every RetrieveVCPOperation the model completes,
        // including ones started elsewhere.
        model.addModelListener(this);
    }

    /** The shelf chosen; Integer.MAX_VALUE when none is. */
    public int getCurrentSelectedShelf() {
        MemberShelf shelf = (MemberShelf) shelfCombo.getSelectedItem();
        // With no shelf, refresh sends the AID VCP-2147483647-ALL, and the table reload asks the
        // model for that shelf, which gives an empty list unless a reply was stored under it.
        return shelf == null ? Integer.MAX_VALUE : shelf.getShelfNumber();
    }

    public VCPTableModel getVCPTableModel() {
        return tableModel;
    }

    /**
     * Created on first use and reused for each later add; disconnect disposes it.
     */
    public VCPAddDialog getAddDialog() {
        if (addDialog == null) {
            addDialog = new VCPAddDialog(model, viking.getHelpReference(), application);
        }
        return addDialog;
    }

    /** Reads the VCPs of the selected shelf. */
    void refresh() {
        // modelRefreshed clears this status after the reply has been stored.
        application.showStatus("Retrieving VCPs...");
        model.initializeVCPModel(getCurrentSelectedShelf());
    }

    public void modelChanged(VCPModel aModel, CommonModelChangedSafe<VCPApplicationData> aEvent) {
    }

    public void modelDisposed(VCPModel aModel, Object aEvent) {
    }

    public void modelError(VCPModel aModel, Object error) {
    }

    public void modelRefreshed(VCPModel aModel, Object data) {
        // invokeLater runs the table and status updates on the Swing event thread, whichever
        // thread fires the event.
        SwingUtilities.invokeLater(() -> {
            // The shelf is read when the queued update runs and is not taken from the reply. If
            // shelf 2 is selected while shelf 1's reply is stored, the table shows shelf 2's
            // stored list, or an empty list if none is stored yet.
            tableModel.replaceAll(model.getShelfData(getCurrentSelectedShelf()));
            application.getControl().setRefreshDate(new Date());
            application.showStatus("");
        });
    }

    private void add() {
        VCPAddDialog dialog = getAddDialog();
        dialog.change();
        dialog.add();
        // change and add are called on the dialog before its isAccepted flag is read. When the
        // flag is false, or getVcpData returns null for the selected shelf, no command is sent.
        VCPApplicationData data = dialog.isAccepted ? dialog.getVcpData(getCurrentSelectedShelf()) : null;
        if (data == null) {
            return;
        }
        BasicTL1Operation operation = new BasicTL1Operation(viking, model);
        operation.setCommand("ENT-VCP");
        operation.setAID(data.getAID().toString());
        operation.setParameter(6, "RATE", data.getRate());
        operation.setParameter(6, "BITRATE", data.getBitRate());
        operation.setParameter(6, "GEP", data.getGep());
        // GEPNAME and LABEL are quoted and sent only when non-empty, so blank fields are left off
        // the command, while RATE, BITRATE and GEP are sent every time.
        if (data.getGepName() != null && !data.getGepName().isEmpty()) {
            operation.setParameter(6, "GEPNAME", operation.getQuotedString(data.getGepName()));
        }
        if (data.getLabel() != null && !data.getLabel().isEmpty()) {
            operation.setParameter(6, "LABEL", operation.getQuotedString(data.getLabel()));
        }
        run(operation, "Adding " + data.getAID() + "...");
    }

    private void delete() {
        List<Integer> rows = getTable().getSelectedModelRows();
        // The selected entries are all copied out before any DLT-VCP is sent, because each
        // completed delete starts a refresh that replaces the table model's data.
        List<VCPApplicationData> selected = new ArrayList<>();
        for (Integer row : rows) {
            selected.add(tableModel.getdata().get(row));
        }
        // Sends one command per entry, each with its own status text; deleting three rows sends
        // three DLT-VCPs and can retrieve the shelf up to three times.
        for (VCPApplicationData data : selected) {
            BasicTL1Operation operation = new BasicTL1Operation(viking, model);
            operation.setCommand("DLT-VCP");
            operation.setAID(data.getAID().toString());
            run(operation, "Deleting " + data.getAID() + "...");
        }
    }

    private void run(BasicTL1Operation operation, String status) {
        application.showStatus(status);
        // Listening before execute lets completion start a refresh and lets failure show its error
        // text.
        operation.add(this);
        operation.execute();
    }

    public void operationCompleted(Operation anOperation, Object userObject) {
        refresh();
    }

    public void operationFailed(Operation anOperation, OperationError operationError, Object userObject) {
        // A null error falls back to the text Failed, which stays in the status line until
        // something else sets it.
        application.showStatus(operationError == null ? "Failed" : operationError.userErrorText);
    }

    public void operationCancelled(Operation anOperation, Object userObject) {
    }

    public void operationProgress(Operation anOperation, String progressText, Object userObject) {
    }

    public void operationStarted(Operation anOperation, Object userObject) {
    }

    @Override
    public SMTable getTable() {
        // Built lazily. If construction throws, the error is logged and null is returned, and the
        // next call tries again because the field is still null.
        if (table == null) {
            try {
                table = new SiteManagerTable(new PropertiesTableView(VCPResourceAdapter.bundle, "VCP."), tableModel, null);
            } catch (Exception e) {
                Context.logError(e);
            }
        }
        return table;
    }

    @Override
    public TableDataModel getTableModel() {
        return tableModel;
    }

    @Override
    public JPanel getShowPanel() {
        if (showPanel == null) {
            // The show panel pairs a label with the shelf combo, which is how the user switches
            // shelves.
            showPanel = new JPanel();
            showPanel.add(new JLabel("Shelf:"));
            showPanel.add(shelfCombo);
        }
        return showPanel;
    }

    @Override
    public Action getAddAction() {
        if (addAction == null) {
            addAction = new AbstractAction("Add...") {
                public void actionPerformed(ActionEvent e) {
                    add();
                }
            };
            // Read-only security disables add and delete, checked once when each action is
            // created.
            addAction.setEnabled(!application.getSecurity().isReadOnly());
        }
        return addAction;
    }

    @Override
    public Action getDeleteAction() {
        if (deleteAction == null) {
            deleteAction = new AbstractAction("Delete") {
                public void actionPerformed(ActionEvent e) {
                    delete();
                }
            };
            deleteAction.setEnabled(!application.getSecurity().isReadOnly());
        }
        return deleteAction;
    }

    @Override
    public Action getRefreshAction() {
        if (refreshAction == null) {
            // Refresh has no security check, so read-only users can still retrieve.
            refreshAction = new AbstractAction("Refresh") {
                public void actionPerformed(ActionEvent e) {
                    refresh();
                }
            };
        }
        return refreshAction;
    }

    @Override
    public Action getEditAction() {
        // Returns null for edit and, in the members below, for partial refresh, descriptions,
        // property panels and an alternate button panel.
        return null;
    }

    @Override
    public Action getPartialRefreshAction() {
        return null;
    }

    @Override
    public String getShowDescription() {
        return null;
    }

    @Override
    public String getShowPanelTitle() {
        return null;
    }

    @Override
    public void addShowDescriptionListener(ChangeListener aListener) {
    }

    @Override
    public void removeShowDescriptionListener(ChangeListener aListener) {
    }

    @Override
    public String getTableDescription() {
        return null;
    }

    @Override
    public boolean isNETimestampUsed() {
        return false;
    }

    @Override
    public JPanel[] getPropertyPanels() {
        return null;
    }

    @Override
    public ChangeListener getPanelChangeListener() {
        return null;
    }

    @Override
    public JPanel getAlternateButtonPanel() {
        return null;
    }

    void disconnect() {
        // Stops model events from reaching this controller, then disposes the add dialog if one
        // was made.
        model.removeModelListener(this);
        if (addDialog != null) {
            addDialog.dispose();
        }
    }
}
