/*
 * Connects the provisioning view to the provisioning model and equipment model of the session's
 * shelf model. Shelf changes, the retrieve button and start() all call retrieve(), which asks the
 * model to refresh one shelf. The model's refresh and change callbacks call showGroups(), which
 * filters the model's groups to the selected shelf and gives them to the table on the event
 * thread. Add and edit requests from the dialogs go through run(), which updates the model on
 * completion and redraws the table after either completion or failure. The TCM helpers work on AID
 * strings and the equipment model's facility list.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.ShelfSelectorListenerAdapter;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtChangeDataI;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server.AddProtGrpRetrievOperation;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server.EditOTNProtectionMultipleOperation;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusModel;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.PrimaryState;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * The OTN protection groups of the selected shelf: retrieves them (RTRV-FFP-PROTGRP), opens the
 * add and edit dialogs, and sends their requests (ENT-FFP-PROTGRP, ED-FFP-PROTGRP, RMV and
 * RST-FFP-PROTGRP), each followed by a retrieval of the group. It also answers the dialogs'
 * questions about the member facilities and their TCM levels.
 */
public class OTNProtectionProvController implements Application, OTNProtProvResources, ModelListenerI<OTNProtChangeDataI, OTNProtectionProvModel> {

    /**
     * Matches a level digit 1 to 6 at the very end of the string, after either -T or TCMLEVEL; for
     * example an AID ending in -T3 and the key TCMLEVEL3 both give 3 as group 1.
     */
    private static final Pattern TCM_LEVEL = Pattern.compile("(?:-T|TCMLEVEL)([1-6])$");
    /**
     * Equipment PECs that isTRMSupported compares exactly with the carrier card's PEC.
     */
    private static final String[] TRM_PECS = {"NTK532GA", "NTK532GN"};

    private final Viking session;
    private final OTNProtectionProvModel provModel;
    private final OTNProtStatusModel statusModel;
    private final EquipmentModel equipmentModel;
    /**
     * Created before the view, because the view's constructor takes this table model as its row
     * source.
     */
    private final GroupTableModel tableModel = new GroupTableModel();
    private final OTNProtectionProvView view;

    /**
     * Registers itself as a listener of the provisioning model, which disconnect() undoes, and
     * wires every view button and the shelf selector to this controller.
     */
    public OTNProtectionProvController(Viking session, OTNProtStatusModel statusModel) throws Exception {
        this.session = session;
        this.statusModel = statusModel;
        VikingShelfModel shelfModel = (VikingShelfModel) session.getShelfModel();
        provModel = shelfModel.getOTNProtectionProvModel();
        equipmentModel = shelfModel.getEquipmentModel();
        view = new OTNProtectionProvView(session, tableModel);
        provModel.addModelListener(this);
        view.getShelfSelector().addListener(new ShelfSelectorListenerAdapter() {
            @Override
            public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
                retrieve();
            }
        });
        view.getRetrieveButton().addActionListener(e -> retrieve());
        view.getAddButton().addActionListener(e -> new OTNAddProtectionController(Context.getFrame(this),
                bundle.getString("OTNProtProv.AddDialog.title"), this, provModel, session));
        view.getEditButton().addActionListener(e -> {
            // Only the first selected row is edited; -1 means nothing is selected, and the click
            // does nothing.
            int row = getSelectedRows();
            if (row >= 0) {
                // The index is a model row from getSelectedModelRows, so it indexes the list that
                // tableModel holds directly.
                new OTNEditProtectionController(Context.getFrame(this), this, tableModel.getData().get(row), statusModel);
            }
        });
    }

    /**
     * Gives the shelf number as text, the same form that showGroups compares with
     * OTNProtData.getShelf(), or null when no shelf is selected.
     */
    private String getSelectedShelf() {
        MemberShelf shelf = view.getShelfSelector().getSelectedShelf();
        return shelf == null ? null : String.valueOf(shelf.getShelfNumber());
    }

    private void retrieve() {
        String shelf = getSelectedShelf();
        // With no shelf selected, nothing is retrieved and the table keeps its current rows.
        if (shelf != null) {
            provModel.refresh(shelf);
        }
    }

    /**
     * Rebuilds the rows from the model's copy of all groups and keeps those whose shelf string
     * equals the selected shelf; with no shelf selected the table is emptied. The new list is
     * handed over through invokeLater, so the table changes only on the event thread, whatever
     * thread the callback came on.
     */
    private void showGroups() {
        String shelf = getSelectedShelf();
        List<OTNProtData> rows = new ArrayList<>();
        for (OTNProtData data : provModel.getFullData()) {
            if (shelf != null && shelf.equals(data.getShelf())) {
                rows.add(data);
            }
        }
        SwingUtilities.invokeLater(() -> tableModel.setData(rows));
    }

    @Override
    public OTNProtectionProvView getView() {
        return view;
    }

    @Override
    public String getTitle() {
        return bundle.getString("OTNProtProv.title");
    }

    @Override
    public void start() {
        // Starts an equipment retrieval only when the equipment model is empty and no earlier
        // retrieval is still running; the facility lookups of the TCM helpers read that data.
        if (!equipmentModel.isPopulated() && equipmentModel.isRetrievalFinished()) {
            new RefreshEqpFacOperation(session, equipmentModel).execute();
        }
        // The group retrieval does not wait for the equipment refresh.
        retrieve();
    }

    @Override
    public void stop() {
    }

    @Override
    public void disconnect() {
        // Removes the listener added in the constructor, so the model stops calling showGroups for
        // this closed view.
        provModel.removeModelListener(this);
        view.getShelfSelector().dispose();
    }

    public GroupTableModel getTableModel() {
        return tableModel;
    }

    /** The model row of the first selected group, or -1. */
    public int getSelectedRows() {
        List<Integer> rows = view.getOTNProtTable().getSelectedModelRows();
        return rows.isEmpty() ? -1 : rows.get(0);
    }

    public OTNProtectionProvModel getOTNProtectionProvModel() {
        return provModel;
    }

    public EquipmentModelI getEquipmentModel() {
        return equipmentModel;
    }

    /** Creates the group of the add dialog's parameters (AID, WRKMBR, PROTMBR, PS...). */
    public void addExecution(HashMap<String, String> addData) {
        // The group is created on the shelf selected at the moment of the call, and the dialog's
        // map is passed on unchanged.
        AddProtGrpRetrievOperation operation = new AddProtGrpRetrievOperation(session, provModel, getSelectedShelf(),
                addData, equipmentModel);
        // Only a non-null added group is stored in the model; run() redraws the table afterwards
        // in either case.
        run(operation, () -> {
            if (operation.getAddedData() != null) {
                provModel.addOTNData(operation.getAddedData());
            }
        });
    }

    /**
     * Sends the changed parameters of a group (its data holds UNIT, SHELF, GRPID and only what
     * changed), then its primary state when that changed, then retrieves it again.
     */
    public void editExecution(OTNProtData changed) {
        EditOTNProtectionMultipleOperation operation = new EditOTNProtectionMultipleOperation(changed, provModel,
                session);
        // The model entry with the same unit AID is replaced by the operation's edited data.
        run(operation, () -> provModel.editOTNData(operation.getEditedData()));
    }

    /**
     * Adds the listener before calling execute, so that it is in place for every callback. On
     * completion the caller's step runs before showGroups, so the table shows the updated model.
     * On failure the error text goes to a dialog, and the table is redrawn from the unchanged
     * model. Cancel, progress and start callbacks are ignored.
     */
    private void run(Operation operation, Runnable onCompletion) {
        operation.add(new CommandListenerI() {
            @Override
            public void operationCompleted(Operation anOperation, Object userObject) {
                onCompletion.run();
                showGroups();
            }

            @Override
            public void operationFailed(Operation anOperation, OperationError error, Object userObject) {
                // The Swing dialog is queued on the event thread instead of being opened inside
                // the operation callback.
                SwingUtilities.invokeLater(() -> showErrorDialog(bundle.getString("OTNProtProv.ErrorDialogTitle"),
                        error.userErrorText));
                showGroups();
            }

            @Override
            public void operationCancelled(Operation anOperation, Object userObject) {
            }

            @Override
            public void operationProgress(Operation anOperation, String progressText, Object userObject) {
            }

            @Override
            public void operationStarted(Operation anOperation, Object userObject) {
            }
        });
        operation.execute();
    }

    public void showErrorDialog(String title, String message) {
        new WarningDialog(Context.getFrame(this), title, message, Options.OK, OptionDialog.ERROR).setVisible(true);
    }

    /** The primary state of the NE's states with the key, else one made of it. */
    public PrimaryStateI convertToPrimaryState(String state) {
        // Null and empty keys give null instead of a state.
        if (state == null || state.isEmpty()) {
            return null;
        }
        // Looks the key up among the equipment adapter's primary states; a match that is not a
        // PrimaryStateI is handled like an unknown key.
        ConstantI known = equipmentModel.getAdapter().getPrimaryStates().find(state);
        return known instanceof PrimaryStateI ? (PrimaryStateI) known
                : new PrimaryState(state, state, state, state, state.startsWith(IS.getKey()));
    }

    /** Whether the facility is on a TRM card of a PEC that protects within the card. */
    public boolean isTRMSupported(String aid) {
        // A null AID, an unknown facility or a facility without a carrier card all end in false.
        FacilityI facility = aid == null ? null : equipmentModel.getFacilityModel().getFacility(aid);
        VikingEquipmentI carrier = facility == null ? null : equipmentModel.getCarrierEquipment(facility.getId());
        if (carrier != null) {
            for (String pec : TRM_PECS) {
                if (pec.equals(carrier.getEquipmentPEC())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Cards other than those TRMs create the TCM termination points of a member themselves. */
    public boolean supportsAutoCreatedTCMTTP(String aid) {
        return !isTRMSupported(aid);
    }

    /** The TCM level (T1 to T6) of a TCM facility AID or of a signal type key (TCMLEVEL1...), else null. */
    public String getTCMLevelForAid(String aid) {
        // For example X-1-2-T4 gives T4 and TCMLEVEL2 gives T2; a level that is not at the end, or
        // a digit 7, gives null.
        Matcher matcher = aid == null ? null : TCM_LEVEL.matcher(aid);
        return matcher != null && matcher.find() ? "T" + matcher.group(1) : null;
    }

    /** The TCM facilities of a member: those on its ODU, or its TCM siblings when it is a TCM. */
    public ArrayList<FacilityI> getFacilityTCMs(String aid) {
        ArrayList<FacilityI> tcms = new ArrayList<>();
        // An AID without a dash has no address part to compare, so the result is an empty list.
        if (aid == null || aid.indexOf('-') < 0) {
            return tcms;
        }
        // base is the AID from its first dash on, such as -1-2 for X-1-2. For a TCM AID like
        // X-1-2-T3 the trailing level field is cut off as well, so a TCM and its ODU both give
        // -1-2.
        String base = aid.substring(aid.indexOf('-'));
        if (getTCMLevelForAid(aid) != null) {
            base = base.substring(0, base.lastIndexOf('-'));
        }
        for (Object data : equipmentModel.getFacilityModel().getData()) {
            if (data instanceof FacilityI) {
                String tcmAid = ((FacilityI) data).getAID();
                // A facility counts when its AID starts with TCM, ends in a level, and has the
                // part between its first and last dash equal to base; TCMTTP-1-2-T3, for example,
                // gives -1-2.
                if (tcmAid != null && tcmAid.startsWith("TCM") && getTCMLevelForAid(tcmAid) != null
                        && tcmAid.substring(tcmAid.indexOf('-'), tcmAid.lastIndexOf('-')).equals(base)) {
                    tcms.add((FacilityI) data);
                }
            }
        }
        return tcms;
    }

    /**
     * Returns one level per facility that getFacilityTCMs finds, in the facility model's order, so
     * a level repeats when two facilities share it.
     */
    public ArrayList<String> getFacilityTCMLevels(String aid) {
        ArrayList<String> levels = new ArrayList<>();
        for (FacilityI tcm : getFacilityTCMs(aid)) {
            levels.add(getTCMLevelForAid(tcm.getAID()));
        }
        return levels;
    }

    /** The TCM levels that both members have; null when either list is missing. */
    public ArrayList<String> getSupportedTCMLevels(ArrayList<FacilityI> working, ArrayList<FacilityI> protection) {
        if (working == null || protection == null) {
            return null;
        }
        // Adds each working level that also appears in the protection list once, in working order;
        // for example working T1, T3 and protection T3, T5 give [T3].
        ArrayList<String> levels = new ArrayList<>();
        for (FacilityI tcm : working) {
            String level = getTCMLevelForAid(tcm.getAID());
            for (FacilityI other : protection) {
                if (level.equals(getTCMLevelForAid(other.getAID())) && !levels.contains(level)) {
                    levels.add(level);
                }
            }
        }
        return levels;
    }

    @Override
    public void modelChanged(OTNProtectionProvModel aModel, OTNProtChangeDataI aEvent) {
        showGroups();
    }

    @Override
    public void modelRefreshed(OTNProtectionProvModel aModel, Object data) {
        showGroups();
    }

    @Override
    public void modelError(OTNProtectionProvModel aModel, Object error) {
        // A retrieval error only goes to the status line; showGroups is not called, so the table
        // keeps its rows.
        Context.showStatus(String.valueOf(error));
    }

    @Override
    public void modelDisposed(OTNProtectionProvModel aModel, Object aEvent) {
    }

    /** The groups of the selected shelf as the table shows them, one row each. */
    public static class GroupTableModel implements TableDataModel {

        /**
         * setData replaces this list as a whole and never changes it in place, and getData returns
         * this same list.
         */
        private List<OTNProtData> rows = new ArrayList<>();
        /**
         * Copy-on-write, so a listener can be added while a change is being sent out.
         */
        private final List<TableDataModelListener> listeners = new CopyOnWriteArrayList<>();

        public List<OTNProtData> getData() {
            return rows;
        }

        /**
         * Package-private; showGroups calls it on the event thread, and every listener is told
         * after the swap.
         */
        void setData(List<OTNProtData> data) {
            rows = data;
            for (TableDataModelListener listener : listeners) {
                listener.modelChanged();
            }
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public Object getValueAt(Integer rowIndex, String columnKey) {
            // Reads the cell from the group's data map under the column key that comes from the
            // table's properties.
            return rows.get(rowIndex).getOTNData().get(columnKey);
        }

        @Override
        public void addDataModelListener(TableDataModelListener listener) {
            listeners.add(listener);
        }
    }
}
