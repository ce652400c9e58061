/*
 * Keeps a table of circuit packs in step with the shelf's inventory model. Model events, the shelf
 * selector and the empty-slots check box all lead to update, which rebuilds the rows from the
 * model. A manual refresh runs RefreshInventoryOperation, which fills the model, and reports the
 * outcome in the status bar and in an error dialog. disconnect sets view to null, and every later
 * callback checks that field, so work arriving after disconnect does nothing.
 */
package com.jalnovel.optical.viking.client.app.inventory;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.inventoryview.InventoryViewAdapter;
import com.jalnovel.tnui.app.inventoryview.SlotComparator;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The inventory of the network element: the circuit packs of the selected shelf (or of every
 * shelf) as the inventory model of the shelf holds them, empty slots shown on request, and the
 * refresh that retrieves them again (RTRV-INVENTORY).
 */
public class InventoryController implements Application, InventoryViewAdapter {

    private Viking viking;

    /**
     * The inventory model of the session's shelf model; the constructor casts to VikingShelfModel,
     * so any other shelf model fails there.
     */
    private InventoryModel model;

    /**
     * Null once disconnect has run. update and done test it before touching the screen.
     */
    private InventoryView view;

    private final InventoryTableModel tableModel = new InventoryTableModel();

    /**
     * Refreshes and changes both rebuild the table on the Swing event thread. Errors and disposal
     * are ignored here.
     */
    private final ModelListenerI modelListener = new ModelListenerI() {
        public void modelChanged(Object aModel, Object obj) {
            SwingUtilities.invokeLater(() -> update());
        }

        public void modelRefreshed(Object aModel, Object obj) {
            SwingUtilities.invokeLater(() -> update());
        }

        public void modelError(Object aModel, Object obj) {
        }

        public void modelDisposed(Object aModel, Object obj) {
        }
    };

    private final ActionListener updateListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            update();
        }
    };

    private final ActionListener refreshListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            refresh();
        }
    };

    public InventoryController(Viking viking) {
        this.viking = viking;
        // The model is taken before any listener is attached, so update always has data to read.
        this.model = (InventoryModel) ((VikingShelfModel) viking.getShelfModel()).getInventoryModel();
        view = new InventoryView(viking);
        view.setTableModel(tableModel);
        view.getShelfSelector().registerChanges();
        // The selector starts on all shelves, so the first update shows every pack.
        view.getShelfSelector().setAllShelves();
        view.getShelfSelector().addActionListener(updateListener);
        view.getDisplayEmptySlotsCheckBox().addActionListener(updateListener);
        view.getRefreshPanel().addManualRefreshListener(refreshListener);
        // The model listener is added last, after the view and its controls are wired, so a model
        // event always finds them ready.
        model.addModelListener(modelListener);
    }

    /** Shows the packs of the selected shelf, or of every shelf, as the model holds them. */
    void update() {
        if (view == null) {
            return;
        }
        MemberShelf shelf = view.getShelfSelector().getSelectedShelf();
        boolean empty = view.getDisplayEmptySlotsCheckBox().isSelected();
        List<CircuitPackI> rows = new ArrayList<CircuitPackI>();
        // A missing selection or the all-shelves entry reads every pack; otherwise only the chosen
        // shelf's packs are read. With the check box off, an empty slot is skipped. For example,
        // packs in slots 1 (empty) and 2 give a single row, for slot 2.
        for (CircuitPackI pack : shelf == null || shelf.isAllShelves() ? model.getData() : model.getData(shelf.getShelfNumber())) {
            if (empty || !pack.isEmpty()) {
                rows.add(pack);
            }
        }
        // A new list is built on each call and handed over whole, so the table never sees a
        // half-filled list.
        tableModel.setRows(rows);
    }

    /** Retrieves the inventory again; the model tells the view when the packs are in. */
    void refresh() {
        Context.showActivity(this, true);
        Context.showStatus(this, invBundle.getString("InventoryView.retrieveProgressMsg"));
        // Manual refresh stays disabled until done runs for the completed, failed or cancelled
        // outcome, which prevents overlapping retrievals.
        view.getRefreshPanel().setManualRefreshEnabled(false);
        RefreshInventoryOperation op = new RefreshInventoryOperation(viking, model);
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                // The listener detaches itself on whichever outcome arrives first, so one refresh
                // reports at most once.
                operation.remove(this);
                SwingUtilities.invokeLater(() -> {
                    done(invBundle.getString("InventoryView.retrieveCompletedMsg"));
                    if (view != null) {
                        // Checked again because disconnect may have run before this task reached
                        // the event thread.
                        view.getRefreshPanel().getRefreshPanel().setDate(new Date());
                    }
                });
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                operation.remove(this);
                SwingUtilities.invokeLater(() -> {
                    done(invBundle.getStringSafely("InventoryView.retrieveFailedMsg"));
                    OptionDialog.showError(invBundle.getStringSafely("InventoryView.retrieveErrorTitle"),
                            invBundle.getStringSafely(model.getData().isEmpty() ? "InventoryView.retrieveFailed"
                                    : "InventoryView.partialData"), OptionDialog.OK);
                });
            }

            public void operationCancelled(Operation operation, Object obj) {
                operation.remove(this);
                // A cancelled retrieval clears the status text without showing a dialog.
                SwingUtilities.invokeLater(() -> done(""));
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationStarted(Operation operation, Object obj) {
            }
        });
        op.execute();
    }

    private void done(String status) {
        // Does nothing after disconnect, so late results touch neither the status bar nor the
        // view.
        if (view != null) {
            Context.showActivity(this, false);
            Context.showStatus(this, status);
            view.getRefreshPanel().setManualRefreshEnabled(true);
        }
    }

    InventoryTableModel getTableModel() {
        return tableModel;
    }

    public String getTitle() {
        return invBundle.getString("InventoryView.name");
    }

    public Component getView() {
        return view;
    }

    /** The first start retrieves the inventory when it has not been retrieved yet. */
    public void start() {
        update();
        // Only a model that has never been populated triggers a retrieval. Otherwise the cached
        // packs are shown without a network round trip.
        if (!model.isPopulated()) {
            refresh();
        }
    }

    public void stop() {
    }

    /**
     * Reverses the constructor's wiring so neither the model nor the selector keeps calling this
     * controller. It also clears view, which turns later update and done calls into no-ops.
     */
    public void disconnect() {
        if (view != null) {
            model.removeModelListener(modelListener);
            view.getShelfSelector().removeActionListener(updateListener);
            view.getShelfSelector().deregisterChanges();
            view.getDisplayEmptySlotsCheckBox().removeActionListener(updateListener);
            view.getRefreshPanel().clean();
        }
        view = null;
        viking = null;
    }

    /** One circuit pack a row: its AID, slot type, name, PEC, release, CLEI and serial number. */
    private static class InventoryTableModel extends BasicTableModel {

        private static final long serialVersionUID = 1L;

        /**
         * Indexed by column. Columns 0 and 1 are read straight from the pack, so their entries are
         * unused; column 3, for instance, reads PEC.
         */
        private static final String[] ATTRIBUTES = { null, null, "CTYPE", "PEC", "REL", "CLEI", "SER" };

        private List<CircuitPackI> rows = new ArrayList<CircuitPackI>();

        InventoryTableModel() {
            addColumn(invBundle.getStringSafely("InventoryView.inv.slot"), 110);
            addColumn(invBundle.getStringSafely("InventoryView.inv.slotType"), 70);
            addColumn(invBundle.getStringSafely("InventoryView.inv.cardType"), 160);
            addColumn(invBundle.getStringSafely("InventoryView.inv.physPec"), 90);
            addColumn(invBundle.getStringSafely("InventoryView.inv.release"), 70);
            addColumn(invBundle.getStringSafely("InventoryView.inv.clei"), 90);
            addColumn(invBundle.getStringSafely("InventoryView.inv.serialNum"), 90);
            setComparator(0, new SlotComparator());
        }

        void setRows(List<CircuitPackI> packs) {
            // Keeps the given list itself; update passes a fresh one each time.
            rows = packs;
            fireTableDataChanged();
        }

        public int getRowCount() {
            return rows.size();
        }

        public Object getValue(int row, int column) {
            CircuitPackI pack = rows.get(row);
            Object value;
            if (column == 0) {
                value = pack.getAID();
            } else if (column == 1) {
                value = pack.getSlotType();
            } else {
                value = pack.getAttributes() == null ? null : pack.getAttributes().getPropertyValue(ATTRIBUTES[column]);
                // A card type that is missing or empty falls back to the pack's base string.
                if (column == 2 && (value == null || value.toString().isEmpty())) {
                    value = pack.getBaseString();
                }
            }
            // Every missing or empty cell shows as a dash, so the table never shows a blank or
            // null cell.
            return value == null || value.toString().isEmpty() ? "-" : value.toString();
        }
    }
}
