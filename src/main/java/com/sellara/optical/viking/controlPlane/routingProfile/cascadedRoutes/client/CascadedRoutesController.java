/*
 * Connects the cascaded routes view to the cascaded routes model taken from the product's shelf
 * model. The constructor registers as a model listener, listens to shelf changes and table
 * selection, wires the refresh, add, edit and delete buttons, and fills the table once. Each user
 * action turns on the activity indicator and starts a model request. The model answers through
 * modelChanged, modelRefreshed or modelError, which move to the Swing event thread, stop the
 * indicator, close or un-busy the add/edit dialog and repopulate the table. The cpTypeInfo
 * computed in setTableData is reused by launchDialog, and cleanUp removes the model and shelf
 * listeners the constructor added.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Controller of the cascaded routes tab: shows the cascaded routes (CASCDTL) of the selected
 * shelf and the routes each one joins, and adds, edits and deletes them through the cascaded
 * routes model.
 */
public class CascadedRoutesController implements ModelListenerI<Object, Object> {

    private final RoutingProfileMainController appController;
    private final Viking product;
    private final CascadedRoutesModel cascRoutesModel;
    private final CascadedRoutesView view;
    private CPTypeInfo cpTypeInfo;
    private CascadedRoutesDialogView dialog;

    /**
     * Held in a field so cleanUp can remove this same listener instance. A shelf change rebuilds
     * the table for the new shelf.
     */
    private final ControlPlaneHelper.ShelfSelectorListenerAdapter shelfListener = new ControlPlaneHelper.ShelfSelectorListenerAdapter() {
        @Override
        public void selectedShelfChanged(MemberShelf shelf) {
            setTableData();
        }
    };

    public CascadedRoutesController(RoutingProfileMainController controller) {
        appController = controller;
        product = controller.getProduct();
        cascRoutesModel = ((VikingShelfModel) product.getShelfModel()).getCascadedRoutesModel();
        view = new CascadedRoutesView(this);
        // Model reports arrive at modelChanged, modelRefreshed and modelError below.
        cascRoutesModel.addModelListener(this);
        view.getShelfSelectorPanel().getShelfSelector().addListener(shelfListener);
        view.getTable().addTableRowListener(new TableRowListener() {
            @Override
            public void rowsVisible(int rowCount) {
            }

            @Override
            public void rowsSelected(List<Integer> rows) {
                showSelection(rows);
            }
        });
        // The activity indicator started here is turned off in afterModelReport or modelError once
        // the model reports back.
        view.getRefreshPanelController().getRefreshPanel().addActionListener(e -> {
            Context.showActivity(appController, true);
            cascRoutesModel.retrieveCascRoutes();
        });
        view.getDeleteButton().addActionListener(e -> deleteSelected());
        view.getAddButton().addActionListener(e -> launchDialog(null));
        // Edit acts only when exactly one row is selected. showSelection also disables the button
        // for any other count.
        view.getEditButton().addActionListener(e -> {
            List<CascadedRoutesData> selected = getSelection();
            if (selected.size() == 1) {
                launchDialog(selected.get(0));
            }
        });
        // Fills the table for whatever shelf the selector starts with.
        setTableData();
    }

    public Viking getProduct() {
        return product;
    }

    public CascadedRoutesView getCascadedRoutesView() {
        return view;
    }

    public CascadedRoutesModel getCascRoutesModel() {
        return cascRoutesModel;
    }

    private int getShelfNumber() {
        MemberShelf shelf = view.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        // -1 stands for no selected shelf; setTableData and launchDialog test for a negative
        // value.
        return shelf == null ? -1 : shelf.getShelfNumber();
    }

    private void setTableData() {
        int shelf = getShelfNumber();
        // Recomputed on every table refresh and kept in the field. launchDialog later uses the
        // type info of the shelf shown in the table.
        cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(product, shelf);
        // With no shelf selected, the table is emptied instead of asking the model for data.
        view.getTableModel().populateTable(shelf < 0 ? Collections.<CascadedRoutesData>emptyList()
                : cascRoutesModel.getData(cpTypeInfo), cpTypeInfo);
        view.getRefreshPanelController().getRefreshPanel().setDate(cascRoutesModel.getDate());
        // Add needs a selected shelf and isReadOnlyPermission returning true. The same flag gates
        // delete and edit in showSelection.
        view.getAddButton().setEnabled(shelf >= 0 && appController.isReadOnlyPermission());
        // Repopulating can change what is selected, so the button states and the detail table are
        // recomputed.
        showSelection(view.getTable().getSelectedModelRows());
    }

    private List<CascadedRoutesData> getSelection() {
        List<CascadedRoutesData> selected = new ArrayList<CascadedRoutesData>();
        List<CascadedRoutesData> data = view.getTableModel().getData();
        for (Integer row : view.getTable().getSelectedModelRows()) {
            // Skips selected indices beyond the current data, which can occur after the table
            // shrinks.
            if (row < data.size()) {
                selected.add(data.get(row));
            }
        }
        return selected;
    }

    /** Shows the routes joined by the selected cascaded route, with their terminating nodes. */
    private void showSelection(List<Integer> rows) {
        // The selection is read again from the table through getSelection.
        List<CascadedRoutesData> selected = getSelection();
        boolean writable = appController.isReadOnlyPermission();
        // Delete allows one or more routes, edit exactly one. For any count other than one, the
        // detail table is cleared.
        view.getDeleteButton().setEnabled(writable && !selected.isEmpty());
        view.getEditButton().setEnabled(writable && selected.size() == 1);
        if (selected.size() != 1) {
            view.getDetailTableModel().clearTable();
            return;
        }
        // Each detail row is cut or padded to three values. A fourth column gets the terminating
        // node of the route named by the second value, so a row {"a","b"} becomes
        // {"a","b","",getTerminatingNode("b")}.
        String[][] dtls = selected.get(0).getCascDTLData();
        String[][] rowsData = new String[dtls.length][4];
        for (int i = 0; i < dtls.length; i++) {
            for (int j = 0; j < 3; j++) {
                rowsData[i][j] = j < dtls[i].length ? dtls[i][j] : "";
            }
            rowsData[i][3] = cascRoutesModel.getTerminatingNode(rowsData[i][1]);
        }
        view.getDetailTableModel().setTableData(rowsData, product);
    }

    private void deleteSelected() {
        // Nothing is deleted without confirmation. With three rows selected, the prompt reads
        // "Delete the 3 selected cascaded route(s)?".
        ArrayList<CascadedRoutesData> selected = new ArrayList<CascadedRoutesData>(getSelection());
        if (!selected.isEmpty() && ControlPlaneHelper.popupConfirmation("Delete Cascaded Routes",
                "Delete the " + selected.size() + " selected cascaded route(s)?", view)) {
            Context.showActivity(appController, true);
            cascRoutesModel.deleteMultipleRoutes(selected);
        }
    }

    /** Opens the add dialog, or the edit dialog of the given route. */
    private void launchDialog(final CascadedRoutesData edited) {
        // No dialog opens when no shelf is selected.
        final int shelf = getShelfNumber();
        if (shelf < 0) {
            return;
        }
        // Adding offers the model's valid ids for the current type info. Editing offers only the
        // edited route's id, the number after the last '-' of its AID, so "CASCDTL-1-15" gives 15.
        // A non-numeric suffix makes Integer.valueOf throw NumberFormatException.
        List<Integer> ids = edited == null ? cascRoutesModel.getValidIdData(cpTypeInfo)
                : Collections.singletonList(Integer.valueOf(edited.getAid().substring(edited.getAid().lastIndexOf('-') + 1)));
        // The field lets closeDialog and modelError reach the open dialog. The final local current
        // keeps the listeners below tied to this dialog even after the field is set to null.
        dialog = new CascadedRoutesDialogView((JFrame) SwingUtilities.getRoot(view), product, ids, edited != null);
        final CascadedRoutesDialogView current = dialog;
        if (edited != null) {
            current.getLabelText().setText(edited.getDtlLabel());
        }
        // The available table starts with every route for the current type info.
        current.getAvailableTableModel().setTableData(cascRoutesModel.getAllRoutesData(cpTypeInfo), product);
        // Each move button follows its table and is enabled only while that table has selected
        // rows.
        current.getAvailableTable().addTableRowListener(rowListener(() -> current.getAddDownButton()
                .setEnabled(!current.getAvailableTable().getSelectedModelRows().isEmpty())));
        current.getIncludedTable().addTableRowListener(rowListener(() -> current.getRemoveUpButton()
                .setEnabled(!current.getIncludedTable().getSelectedModelRows().isEmpty())));
        current.getAddDownButton().addActionListener(e -> {
            // selectedRoutes copies the selected routes first, so removing rows from the available
            // model during the loop does not shift the indices still to be read.
            for (RoutesData route : selectedRoutes(current.getAvailableTable().getSelectedModelRows(),
                    current.getAvailableTableModel().getData())) {
                current.getIncludedTableModel().addRow(route, product);
                current.getAvailableTableModel().removeRow(route);
            }
        });
        current.getRemoveUpButton().addActionListener(e -> {
            // Removal uses the same two passes: collect the included routes by index first, then
            // move each one back to the available table.
            List<RoutesData> included = new ArrayList<RoutesData>();
            for (Integer row : current.getIncludedTable().getSelectedModelRows()) {
                included.add(current.getIncludedTableModel().getData().get(row).getRoutesData());
            }
            for (RoutesData route : included) {
                current.getIncludedTableModel().removeRow(route);
                current.getAvailableTableModel().addRow(route);
            }
        });
        current.getCancelButton().addActionListener(e -> closeDialog());
        current.getOkButton().addActionListener(e -> {
            // A new cascaded route needs at least two included routes, otherwise the dialog stays
            // open with an error. Edits skip this check.
            if (edited == null && current.getIncludedTableModel().getData().size() < 2) {
                ControlPlaneHelper.showErrorDialog(current, "Add Cascaded Route",
                        "A cascaded route joins at least two routes.");
                return;
            }
            // The dialog stays open and busy until the model reports. A change closes it; an error
            // clears the busy state.
            current.setBusy(true);
            Context.showActivity(appController, true);
            if (edited == null) {
                cascRoutesModel.addCascRoutesCommand(current.getCascadedRoutesData(), shelf);
            } else {
                cascRoutesModel.editCascRoutesCommand(current.getCascadedRoutesData(), shelf);
            }
        });
        // All listeners are attached before the dialog is centred on the application frame and
        // shown.
        WidgetUtilities.center(Context.getFrame(appController), current);
        current.setVisible(true);
    }

    /**
     * Maps model row indices to their routes. Every index must lie within data, or get throws
     * IndexOutOfBoundsException.
     */
    private static List<RoutesData> selectedRoutes(List<Integer> rows, List<RoutesData> data) {
        List<RoutesData> routes = new ArrayList<RoutesData>();
        for (Integer row : rows) {
            routes.add(data.get(row));
        }
        return routes;
    }

    /**
     * Adapts a Runnable to TableRowListener, running it on each selection change and ignoring
     * rowsVisible.
     */
    private static TableRowListener rowListener(final Runnable onSelection) {
        return new TableRowListener() {
            @Override
            public void rowsVisible(int rowCount) {
            }

            @Override
            public void rowsSelected(List<Integer> rows) {
                onSelection.run();
            }
        };
    }

    /**
     * Can be called repeatedly: the field is cleared after dispose, so later calls find null and
     * do nothing.
     */
    private void closeDialog() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
    }

    private void afterModelReport(final boolean closeDialog) {
        // invokeLater runs the UI work on the Swing event thread, whatever thread the model
        // reports from.
        SwingUtilities.invokeLater(() -> {
            Context.showActivity(appController, false);
            if (closeDialog) {
                closeDialog();
            }
            setTableData();
        });
    }

    @Override
    public void modelChanged(Object model, Object change) {
        // A change (add, edit or delete done) closes the dialog. A plain refresh, below, leaves
        // any open dialog open.
        afterModelReport(true);
    }

    @Override
    public void modelRefreshed(Object model, Object data) {
        afterModelReport(false);
    }

    @Override
    public void modelError(Object model, final Object error) {
        // On error, any open dialog stays open but is made usable again, and the message appears
        // over it, or over the view when no dialog is open. An OperationError shows its
        // userErrorText; anything else shows its String.valueOf form.
        SwingUtilities.invokeLater(() -> {
            Context.showActivity(appController, false);
            if (dialog != null) {
                dialog.setBusy(false);
            }
            ControlPlaneHelper.showErrorDialog(dialog != null ? dialog : view, "Cascaded Routes",
                    error instanceof OperationError ? ((OperationError) error).userErrorText : String.valueOf(error));
        });
    }

    @Override
    public void modelDisposed(Object model, Object event) {
    }

    /**
     * Undoes the constructor's model and shelf-selector registrations and closes any open dialog.
     */
    public void cleanUp() {
        closeDialog();
        cascRoutesModel.removeModelListener(this);
        view.getShelfSelectorPanel().getShelfSelector().removeListener(shelfListener);
    }
}
