/*
 * Controls the equipment group tab: the groups of the selected shelf in a summary table, and the
 * members of the selected group in a second table. Button handlers open helper controllers or ask
 * the model to delete or refresh. Each model callback is moved onto the Swing thread, where it
 * refreshes both tables, enables the buttons and hides the activity indicator, showing an error
 * when there is one. When the shelf's equipment has not been read yet, init reads it first and
 * then refreshes the groups. disconnect detaches every listener and clears the fields, after which
 * late callbacks do nothing.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.common.AbstractEquipmentGroupModel;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupChangeInfoI;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;
import com.sellara.optical.viking.equipmentgroup.server.EquipmentGroupFilter;
import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupResourceAdapter;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.util.StringParser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The equipment group application: the groups of the selected shelf and the member equipment of
 * the selected group, with the buttons that add, edit and delete a group and add and remove its
 * members through the equipment group model of the shelf.
 */
public class EquipmentGroupController implements Application {

    /**
     * {0} is filled with the group's "Id" attribute in deleteGroup.
     */
    private static final String DELETE_FORMAT = "Deleting {0} equipment group. \nAre you sure you want to continue?";

    private Viking viking;

    private VikingSecurity security;

    /**
     * Shared by every button handler and helper controller. disconnect sets it to null.
     */
    private AbstractEquipmentGroupModel model;

    private EquipmentGroupView view;

    /** The add controllers hear the model's changes while their dialog is open. */
    private AddEquipmentGroupControllerI addGrpController;

    /**
     * Like addGrpController, it is set only while its handleAdd call runs.
     */
    private AddEquipmentControllerI addEqptController;

    /**
     * Every callback reposts its work with invokeLater, so the tables are touched only on the
     * Swing thread, whatever thread the model calls from.
     */
    private final ModelListenerI<EquipmentGroupChangeInfoI, AbstractEquipmentGroupModel> modelListener = new ModelListenerI<EquipmentGroupChangeInfoI, AbstractEquipmentGroupModel>() {
        public void modelChanged(AbstractEquipmentGroupModel aModel, final EquipmentGroupChangeInfoI change) {
            SwingUtilities.invokeLater(() -> {
                // A change reaches an add controller only while that controller's handleAdd is
                // still running. Otherwise the field is null.
                if (addGrpController != null) {
                    addGrpController.modelChanged(change);
                }
                if (addEqptController != null) {
                    addEqptController.modelChanged(change);
                }
                updateSummaryTable();
                // Hides the activity indicator that a refresh or delete turned on.
                done(null);
            });
        }

        public void modelRefreshed(AbstractEquipmentGroupModel aModel, Object obj) {
            SwingUtilities.invokeLater(() -> {
                updateSummaryTable();
                done(null);
            });
        }

        public void modelError(AbstractEquipmentGroupModel aModel, final Object error) {
            SwingUtilities.invokeLater(() -> {
                updateSummaryTable();
                // A model error still rebuilds the tables before the error dialog is shown.
                done(error);
            });
        }

        public void modelDisposed(AbstractEquipmentGroupModel aModel, Object obj) {
        }
    };

    private final TableRowListener summaryRowListener = new TableRowListener() {
        public void rowsVisible(int rowCount) {
        }

        // A new group selection changes the member list and which buttons apply.
        public void rowsSelected(List<Integer> rows) {
            updateMemberTable();
            enableButtons();
        }
    };

    private final TableRowListener memberRowListener = new TableRowListener() {
        public void rowsVisible(int rowCount) {
        }

        // A member selection affects only whether Remove is enabled.
        public void rowsSelected(List<Integer> rows) {
            enableButtons();
        }
    };

    private final ShelfSelectorListenerI shelfListener = new ShelfSelectorListenerI() {
        public void shelfAdded(MemberShelf shelf) {
        }

        public void shelfRemoved(MemberShelf shelf) {
        }

        public void shelfLOA(MemberShelfSessionChanged change) {
        }

        public void shelfGOA(MemberShelfSessionChanged change) {
        }

        public void shelfChanged(MemberShelf shelf) {
        }

        // This is the only shelf event the controller acts on. The summary is refiltered for the
        // new shelf.
        public void selectedShelfChanged(MemberShelf shelf) {
            updateSummaryTable();
        }
    };

    public EquipmentGroupController(Viking viking, VikingSecurity security) {
        this.viking = viking;
        this.security = security;
        // The model and view are set before init, because init wires listeners onto both.
        this.model = ((VikingShelfModel) viking.getShelfModel()).getEquipmentGroupModel();
        this.view = new EquipmentGroupView(viking);
        init();
    }

    /**
     * Returns the text after the last '-'; for example "EQPTGRP-1-5" gives "5", and an aid
     * without '-' comes back whole. A null aid gives null.
     */
    public static String getIdFromAID(String aid) {
        if (aid == null) {
            return null;
        }
        List<String> splitAid = StringParser.split(aid, '-');
        return splitAid.get(splitAid.size() - 1);
    }

    private void init() {
        // In a read-only session no edit button gets a handler, and enableButtons also leaves
        // those buttons disabled. Refresh is wired in either case.
        if (!security.isReadOnly()) {
            view.getAddEqptGroupButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    MemberShelf shelf = view.getShelfSelector().getSelectedShelf();
                    // With no shelf selected, the click does nothing.
                    if (shelf != null) {
                        addGrpController = new AddEquipmentGroupController(model, viking, EquipmentGroupController.this);
                        addGrpController.handleAdd(Integer.toString(shelf.getShelfNumber()));
                        // Cleared as soon as handleAdd returns, so later model changes are no
                        // longer forwarded.
                        addGrpController = null;
                    }
                }
            });
            view.getEditEqptGrpButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    new EditEquipmentGroupController(viking, EquipmentGroupController.this).handleEdit(getSelectedGroup(), model);
                }
            });
            view.getDelEqptGrpButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    deleteGroup(getSelectedGroup());
                }
            });
            view.getAddEqptButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addEqptController = new AddEquipmentToGroupController(viking, model, EquipmentGroupController.this);
                    addEqptController.handleAdd(getSelectedGroup());
                    addEqptController = null;
                }
            });
            view.getRmvEqptButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    EquipmentGroupI group = getSelectedGroup();
                    // Each selected row is removed through its own RmvEqptFromGroupController. The
                    // rows are model indices into the member table's data.
                    for (Integer row : view.getEqptTable().getSelectedModelRows()) {
                        new RmvEqptFromGroupController(model, EquipmentGroupController.this).handleRemove(group,
                                view.getEquipmentTableMode().getData().get(row));
                    }
                }
            });
        }
        view.getRefreshPanel().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The indicator stays up until a model callback calls done.
                Context.showActivity(EquipmentGroupController.this, true);
                model.handleRefreshRequest();
            }
        });
        model.addModelListener(modelListener);
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        if (!equipment.isPopulated()) {
            // The members of a group are the shelf's equipment: read it first, then the groups again.
            Context.showActivity(this, true);
            RefreshEqpFacOperation retrieve = new RefreshEqpFacOperation(viking, equipment);
            retrieve.add(new CommandListenerI() {
                public void operationCompleted(Operation operation, Object obj) {
                    // The listener removes itself, so it runs once.
                    operation.remove(this);
                    model.handleRefreshRequest();
                }

                public void operationFailed(Operation operation, OperationError error, Object obj) {
                    // A failed equipment read still triggers the group refresh, just as a
                    // completed one does.
                    operationCompleted(operation, obj);
                }

                public void operationCancelled(Operation operation, Object obj) {
                    // A cancelled read removes the listener without refreshing the groups.
                    operation.remove(this);
                }

                public void operationProgress(Operation operation, String progressText, Object obj) {
                }

                public void operationStarted(Operation operation, Object obj) {
                }
            });
            retrieve.execute();
        }
        view.getSummaryTable().addTableRowListener(summaryRowListener);
        view.getEqptTable().addTableRowListener(memberRowListener);
        view.getShelfSelector().addListener(shelfListener);
        // Fills the tables from whatever the model holds now. The callbacks refill them when a
        // refresh finishes.
        updateSummaryTable();
        enableButtons();
    }

    /** The group of the first selected row of the summary table, or null. */
    private EquipmentGroupI getSelectedGroup() {
        List<Integer> rows = view.getSummaryTable().getSelectedModelRows();
        // Only the first selected row counts. For example, selected rows [2, 5] give the group at
        // model row 2.
        return rows.isEmpty() ? null : view.getSummaryTableModel().getData().get(rows.get(0));
    }

    private void deleteGroup(EquipmentGroupI group) {
        // The "Id" attribute is both shown in the message and passed to deleteEqptGroup.
        String aid = group.getEqptGroupAttributes().get("Id").toString();
        WarningDialog warning = new WarningDialog(Context.getFrame(this), getTitle(), MessageFormat.format(DELETE_FORMAT, aid),
                new Object[] { Options.yes, Options.no }, Options.no, OptionDialog.WARNING);
        warning.setVisible(true);
        // Only Yes deletes. No is the default option, and closing the dialog also leaves the group
        // alone.
        if (warning.getSelectedOption() == Options.yes) {
            Context.showActivity(this, true);
            model.deleteEqptGroup(aid);
        }
    }

    /** Shows the groups of the selected shelf, keeping the selected group selected. */
    private void updateSummaryTable() {
        // view is null after disconnect. Callbacks still queued on the Swing thread return here
        // without touching the widgets.
        if (view == null) {
            return;
        }
        // Read before populateTable so that the same group can be selected again afterwards. The
        // contains and indexOf checks depend on how EquipmentGroupI defines equals.
        EquipmentGroupI selected = getSelectedGroup();
        EquipmentGroupFilter filter = new EquipmentGroupFilter();
        MemberShelf shelf = view.getShelfSelector().getSelectedShelf();
        if (shelf != null) {
            // With no shelf selected, no Shelf property is added to the filter.
            filter.addProperty("Shelf", Integer.toString(shelf.getShelfNumber()));
        }
        List<EquipmentGroupI> groups = new ArrayList<EquipmentGroupI>(model.getData(filter));
        view.getSummaryTableModel().populateTable(groups);
        List<Integer> rows = new ArrayList<Integer>();
        if (selected != null && groups.contains(selected)) {
            rows.add(groups.indexOf(selected));
        }
        // If the previous group is gone, the empty list clears the selection, and the member table
        // then shows nothing.
        view.getSummaryTable().setSelectedModelRows(rows);
        // With no refresh time, the panel keeps its previous date.
        if (model.getRefreshTime() != null) {
            view.getRefreshPanel().setDate(model.getRefreshTime());
        }
        updateMemberTable();
        enableButtons();
    }

    private void updateMemberTable() {
        EquipmentGroupI group = getSelectedGroup();
        // With no group selected, the member table is set to an empty list.
        view.getEquipmentTableMode().setData(group == null ? new ArrayList<EquipmentI>() : group.getEquipments());
    }

    private void enableButtons() {
        boolean writable = !security.isReadOnly();
        boolean group = getSelectedGroup() != null;
        view.getAddEqptGroupButton().setEnabled(writable);
        view.getEditEqptGrpButton().setEnabled(writable && group);
        // A group can be deleted only while it has no members.
        view.getDelEqptGrpButton().setEnabled(writable && group && getSelectedGroup().getEquipments().isEmpty());
        view.getAddEqptButton().setEnabled(writable && group);
        // Remove needs a group and at least one selected member row.
        view.getRmvEqptButton().setEnabled(writable && group && !view.getEqptTable().getSelectedModelRows().isEmpty());
    }

    private void done(Object error) {
        Context.showActivity(this, false);
        if (error != null) {
            // The error is shown through its toString.
            OptionDialog.showError(Context.getFrame(this), getTitle(), error.toString(), new Object[] { Options.ok });
        }
    }

    public String getTitle() {
        return EquipmentGroupResourceAdapter.bundle.getStringSafely("AppName");
    }

    public Component getView() {
        return view;
    }

    public void start() {
    }

    public void stop() {
    }

    public void disconnect() {
        // The listeners are removed only while model is set, so a second call skips the removal.
        // The fields are cleared in every case.
        if (model != null) {
            model.removeModelListener(modelListener);
            view.getSummaryTable().removeTableRowListener(summaryRowListener);
            view.getEqptTable().removeTableRowListener(memberRowListener);
            view.getShelfSelector().removeListener(shelfListener);
            view.removeAll();
        }
        model = null;
        view = null;
        viking = null;
    }
}
