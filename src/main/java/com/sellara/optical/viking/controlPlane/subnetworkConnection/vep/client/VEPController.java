/*
 * Drives the VEP tab: it reads the VEP list of the selected shelf from the shelf model's VEPModel
 * into the table, shows the one selected row in the detail fields, and turns the add, edit, delete
 * and refresh buttons into calls on that model. Results come back only through the ModelListenerI
 * callbacks, each of which moves to the Swing event thread and then redraws, removes a deleted
 * VEP, or shows an error. The listening flag keeps the controller registered with the model at
 * most once between start and stop.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SNCControllerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkApplication;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.AddVEPData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Controller of the VEP tab of the subnetwork connection application: it shows the virtual end
 * points (RTRV-VEP) of the selected SONET/SDH control plane shelf, and adds (ENT-VEP), edits
 * (ED-VEP) and deletes (DLT-VEP) them through the shelf model's {@link VEPModel}.
 */
public class VEPController implements SNCControllerI, ModelListenerI {

    private final SubNetworkApplication application;
    private final VEPModel vepModel;
    private final VEPView vepView;
    /**
     * True while registered as a listener of vepModel; startListening and stop check it so
     * repeated calls neither add nor remove twice.
     */
    private boolean listening = false;

    /**
     * One listener shared by the three buttons, told apart by the event source.
     */
    private final ActionListener buttonListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == vepView.getAddButton()) {
                launchDialog(true);
            } else if (e.getSource() == vepView.getEditButton()) {
                launchDialog(false);
            } else if (e.getSource() == vepView.getDeleteButton()) {
                deleteSelected();
            }
        }
    };

    public VEPController(SubNetworkApplication application) {
        this.application = application;
        // The shelf model must be a VikingShelfModel; the VEP model is fetched once and used for
        // the controller's whole life.
        this.vepModel = ((VikingShelfModel) application.getProduct().getShelfModel()).getVEPModel();
        this.vepView = new VEPView(application.getProduct());
        vepView.getAddButton().addActionListener(buttonListener);
        vepView.getEditButton().addActionListener(buttonListener);
        vepView.getDeleteButton().addActionListener(buttonListener);
        vepView.getRefreshPanel().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processRetriveButtonAction();
            }
        });
        vepView.getTable().addTableRowListener(new TableRowListener() {
            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {
                // Every selection change redraws the detail fields and the edit and delete
                // buttons.
                showDetails(modelRowIndexes);
            }

            @Override
            public void rowsVisible(int rowCount) {
            }
        });
        // Listening starts at construction, before start is called.
        startListening();
        // Nothing is selected yet; the subnetwork controller, which tells the user's permission,
        // is still being built with this tab.
        vepView.getEditButton().setEnabled(false);
        vepView.getDeleteButton().setEnabled(false);
    }

    public VEPView getVEPView() {
        return vepView;
    }

    private void startListening() {
        if (!listening) {
            vepModel.addModelListener(this);
            listening = true;
        }
    }

    /**
     * -1 means no shelf is selected; updateView and launchDialog both treat it as nothing to show
     * or change.
     */
    private int getShelfNumber() {
        return application.getController().getShelfNumber();
    }

    private boolean mayWrite() {
        // Add, edit and delete are enabled only when this returns true; it passes on
        // isReadOnlyPermission as it stands.
        return application.getController().isReadOnlyPermission();
    }

    // ------------------------------------------------------------------ SNCControllerI

    @Override
    public void start() {
        startListening();
        // Redraws at once from whatever the model already holds.
        updateView();
    }

    @Override
    public void stop() {
        if (listening) {
            vepModel.removeModelListener(this);
            listening = false;
        }
    }

    @Override
    public void disconnect() {
        // Disconnecting only unregisters from the model, like stop.
        stop();
    }

    /** Shows the VEPs the model holds for the selected shelf. */
    @Override
    public void updateView() {
        int shelf = getShelfNumber();
        // With no shelf selected, the table gets an empty list.
        Collection data = shelf == -1 ? null : vepModel.getData(shelf);
        List<VEPData> rows = new ArrayList<VEPData>();
        if (data != null) {
            for (Object obj : data) {
                // The model returns an untyped Collection; each element must be a VEPData or this
                // cast fails.
                rows.add((VEPData) obj);
            }
        }
        vepView.getTableModel().setTableData(rows, application.getProduct(), application.getController().getCpTypeInfo());
        // Clearing the selection and showing no details also disables edit and delete, since no
        // rows are selected after a redraw.
        vepView.getTable().clearSelection();
        showDetails(new ArrayList<Integer>());
        // The refresh time stays as it was until the model has a date.
        if (vepModel.getDate() != null) {
            vepView.getRefreshPanel().setDate(vepModel.getDate());
        }
        vepView.getAddButton().setEnabled(shelf != -1 && mayWrite());
    }

    @Override
    public void populateFilter() {
        // the VEP tab has no filters of its own
    }

    /** Retrieves the VEPs of the SONET/SDH shelves again (RTRV-VEP). */
    @Override
    public void processRetriveButtonAction() {
        Context.showStatus(application, VEPView.text("vep.status.retrieve", "Retrieving VEPs..."));
        vepModel.retrieveVEP();
        // updateView redraws at once from the data the model holds now; modelRefreshed redraws
        // again when the model reports the refresh.
        updateView();
    }

    @Override
    public void selectContextSNC() {
        // VEPs are not opened from another application
    }

    // ------------------------------------------------------------------ selection

    private List<VEPData> getSelected() {
        List<VEPData> selected = new ArrayList<VEPData>();
        List<VEPData> data = vepView.getTableModel().getData();
        for (int row : vepView.getTable().getSelectedModelRows()) {
            // Selected rows beyond the table's data are skipped rather than failing.
            if (row < data.size()) {
                selected.add(data.get(row));
            }
        }
        return selected;
    }

    private void updateButtons(List<Integer> rows) {
        boolean write = mayWrite();
        // Edit needs exactly one selected row, delete at least one, and both need mayWrite.
        vepView.getEditButton().setEnabled(write && rows.size() == 1);
        vepView.getDeleteButton().setEnabled(write && !rows.isEmpty());
    }

    private void showDetails(List<Integer> rows) {
        updateButtons(rows);
        List<VEPData> data = vepView.getTableModel().getData();
        // The fields are filled only for a single in-range selection; none, several, or a stale
        // index blank all six.
        if (rows.size() == 1 && rows.get(0) < data.size()) {
            VEPData vep = data.get(rows.get(0));
            vepView.getIdField().setText(vep.getAid());
            vepView.getLabelField().setText(vep.getVepLabel());
            vepView.getWorkingField().setText(vep.getWorkingPayload());
            vepView.getProtectionField().setText(vep.getProtectionPayload());
            vepView.getAEndField().setText(vep.getAEND());
            vepView.getZEndField().setText(vep.getZEND());
        } else {
            vepView.getIdField().setText("");
            vepView.getLabelField().setText("");
            vepView.getWorkingField().setText("");
            vepView.getProtectionField().setText("");
            vepView.getAEndField().setText("");
            vepView.getZEndField().setText("");
        }
    }

    // ------------------------------------------------------------------ add, edit, delete

    private Frame getFrame() {
        return Context.getFrame(application);
    }

    private void launchDialog(final boolean isAdd) {
        final int shelf = getShelfNumber();
        List<VEPData> selected = getSelected();
        // Nothing opens without a shelf, nor for edit unless exactly one row is selected.
        if (shelf == -1 || (!isAdd && selected.size() != 1)) {
            return;
        }
        // Only the add dialog gets the model's valid ID data; the edit dialog gets null and is
        // prefilled from the selected VEP.
        final VEPDialog dialog = new VEPDialog(getFrame(), isAdd, isAdd ? vepModel.getValidIdData() : null);
        final VEPData old = isAdd ? null : selected.get(0);
        if (old != null) {
            dialog.setValues(old.getId(), old.getVepLabel(), old.getWorkingPayload(), old.getProtectionPayload(),
                    old.getAEND(), old.getZEND());
        }
        dialog.getOkButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String id = dialog.getId();
                // An empty ID leaves the dialog open and sends nothing.
                if (id.isEmpty()) {
                    return;
                }
                AddVEPData data = new AddVEPData(id, dialog.getParameters());
                // For an edit, LABEL, AEND and ZEND are dropped from the data's parameters and put
                // back only when they differ from the selected VEP; whatever else the data holds
                // is sent as is.
                if (!isAdd) {
                    // ED-VEP sends only what changed
                    data.getParameters().remove("LABEL");
                    data.getParameters().remove("AEND");
                    data.getParameters().remove("ZEND");
                    java.util.Map<String, String> all = dialog.getParameters();
                    putIfChanged(data, "LABEL", all.get("LABEL"), old.getVepLabel());
                    putIfChanged(data, "AEND", all.get("AEND"), old.getAEND());
                    putIfChanged(data, "ZEND", all.get("ZEND"), old.getZEND());
                    // If nothing at all is left to send, the dialog closes without a command.
                    if (data.getParameters().isEmpty()) {
                        dialog.dispose();
                        return;
                    }
                }
                // The dialog closes before the command goes out; its outcome comes back through
                // the model callbacks.
                dialog.dispose();
                if (isAdd) {
                    vepModel.addVEPCommand(data, shelf);
                } else {
                    vepModel.editVEPCommand(data, shelf);
                }
            }
        });
        dialog.getCancelButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        WidgetUtilities.center(getFrame(), dialog);
        dialog.setVisible(true);
    }

    private static void putIfChanged(AddVEPData data, String key, String value, String old) {
        // A null value is never sent, and a null old value compares as "". Example: old null and
        // new "" sends nothing; old "A" and new "B" sends B.
        if (value != null && !value.equals(old == null ? "" : old)) {
            data.getParameters().put(key, value);
        }
    }

    private void deleteSelected() {
        List<VEPData> selected = getSelected();
        if (selected.isEmpty()) {
            return;
        }
        // One confirmation covers the whole selection, and all selected VEPs go to the model in
        // one deleteVEPCommand call.
        if (ControlPlaneHelper.popupConfirmation(VEPView.text("vep.delete.title", "Delete VEP"),
                VEPView.text("vep.delete.confirm", "Delete the selected VEPs?"), vepView)) {
            vepModel.deleteVEPCommand(selected);
        }
    }

    // ------------------------------------------------------------------ model events

    @Override
    public void modelChanged(Object aModel, final Object obj) {
        // Handling is queued onto the Swing event thread, since it touches the view.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // A VEPData marked DELETE is removed from the model's data by AID and the table
                // redrawn; the strings ADD and EDIT make the model handle the VEP request, with no
                // redraw here; anything else just redraws.
                if (obj instanceof VEPData && "DELETE".equals(((VEPData) obj).getChangeType())) {
                    vepModel.removeDataFromModelData(((VEPData) obj).getAid());
                    updateView();
                } else if ("ADD".equals(obj) || "EDIT".equals(obj)) {
                    vepModel.handleVEPRequest();
                } else {
                    updateView();
                }
            }
        });
    }

    @Override
    public void modelRefreshed(Object aModel, Object obj) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateView();
                // The status line reports success after every refresh event.
                Context.showStatus(application, VEPView.text("vep.status.retrieved", "VEPs retrieved"));
            }
        });
    }

    @Override
    public void modelError(Object aModel, final Object obj) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // An OperationError shows its user text; any other object shows its String.valueOf
                // form, which is "null" for null.
                String message = obj instanceof OperationError ? ((OperationError) obj).userErrorText
                        : String.valueOf(obj);
                ControlPlaneHelper.showErrorDialog(VEPView.text("error.title", "Error"), message, vepView, true);
            }
        });
    }

    @Override
    public void modelDisposed(Object aModel, Object obj) {
    }
}
