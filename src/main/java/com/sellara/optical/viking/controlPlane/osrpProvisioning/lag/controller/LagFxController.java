/*
 * Drives the JavaFX LAG tab and its add and edit dialogs from a LagModel, and sends LAG create,
 * edit, delete and retrieve requests back to that model. Requests go out through the model with
 * one shared command listener, and replies arrive through that listener or the ModelListenerI
 * callbacks. Those replies are applied to the tab's shelf list, index combo and table on the FX
 * thread via ControlPlaneHelper.runFXTask. The isRefresh flag is shared between request and reply
 * paths and decides whether replies replace the table or merge into it. getLagTabViewControl must
 * run first, because almost every method uses the tab view control it creates.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.controller;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisionTabbedView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.LagModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.LagModelChangedSafe;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.LagModelI;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.commands.AddLagOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.commands.DeleteLagOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.commands.EditLagOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.data.LagData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.control.LagAddDialogViewControl;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.control.LagEditDialogViewControl;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.control.LagTabViewControl;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.model.LagGroupsTableRowEntry;
import com.sellara.optical.viking.performance.view.control.common.IntegerComparator;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.collections.ObservableList;

import javax.swing.JFrame;

/**
 * <code>LagFxController</code> manages the interaction between the client
 * application and the LAG tab model. This class is responsible to listen for
 * updates to the model and CRUD functions for the LAG.
 */

public class LagFxController
        implements ModelListenerI<LagModelChangedSafe, LagModelI>, ControlPlaneShelfSelectionListenerIntf {

    private Viking product;
    private Session session;
    private OsrpProvisioningApplication application;
    private LagModel modelLag;
    private LagTabViewControl controlLagTabView;
    private LagAddDialogViewControl controlLagAddDialogView;
    private LagEditDialogViewControl controlLagEditDialogView;
    /**
     * Lazily created by getLagCommandListener and reused for every add, edit and delete request,
     * so all three share one set of callbacks.
     */
    private CommandListenerI commandListnerAddLag;
    /**
     * True after refreshLagData, so the reply clears and rebuilds the table and keeps the index
     * combo position. False after modelChanged or a completed add, so new rows merge into the
     * existing ones and the combo goes back to "ALL".
     */
    private boolean isRefresh = false;
    /**
     * Copied once from the application in the constructor and not read from it again afterwards.
     */
    private boolean isReadOnlyPermission=false;

    /**
     * @param product - VIKING product
     * @param session - SESSION associated to a given VIKING product
     * @param modelLag - LAG tab model
     * @param application - The client application
     */
    public LagFxController(Viking product, Session session, LagModel modelLag,
            OsrpProvisioningApplication application) {
        super();
        this.session = session;
        this.product = product;
        this.application = application;
        this.modelLag = modelLag;
        // Registering here lets modelChanged, modelRefreshed and modelError start receiving model
        // events as soon as construction finishes.
        this.modelLag.addModelListener(this);
        // Shelf selection events are keyed by the session's string form, so only selections for
        // this session reach appLevelShelfIDChanged.
        ControlPlaneHelper.addShelfIdSelectionListener(session.toString(), this);
        this.isReadOnlyPermission=application.isReadOnlyPermission();

    }

    /**
     * <code>updateViewFilter</code> update the list of associated shelves, LAG
     * indexes and table views based on the selected shelf.
     */

    protected void updateViewFilter() {
        try {
            // Update the shelves combo
            if (!modelLag.getOsrpSupportedOTNShelves().isEmpty()) {
                controlLagTabView.getAddButton().setDisable(!isReadOnlyPermission());
                // Adds only shelves not already in the combo, so repeated calls do not create
                // duplicate entries.
                for (MemberShelf memberShelf : modelLag.getOsrpSupportedOTNShelves()) {
                    if (!controlLagTabView.getModelLagTabView().getShelves().contains(memberShelf))
                        controlLagTabView.getModelLagTabView().getShelves().add(memberShelf);
                }
                // Select the first shelf in the list
                controlLagTabView.getComboShelf().getSelectionModel().selectFirst();
                // The first shelf is always selected here, whatever was selected before. The
                // model's LAG map is keyed by that shelf number as a string, for example "3".
                setSelectedShelf(controlLagTabView.getModelLagTabView().getShelves().get(0));
                List<LagData> lagDataList = modelLag.getLagDataMapALL()
                        .get(String.valueOf(getSelectedShelf().getShelfNumber()));
                // update the LAG index combo
                updateIndexComboData(lagDataList);
                // update the LAGs table
                updateLagGroupsTable(lagDataList);

                // Runs after the combo and table are both filled, so the filter sees the final row
                // set.
                controlLagTabView.updateTableViewFilter();
            } else {
                controlLagTabView.disableButtons();
            }
        } catch (Exception e) {
            // Any failure, including a shelf with no entry in the LAG map, is logged here instead
            // of being passed to the caller.
            Context.logError(e.toString());
        }
    }

    /**
     * <code>updateIndexComboData</code> update the LAG index combo.
     * 
     * @param lagDataList - list of LAG data
     */

    protected void updateIndexComboData(List<LagData> lagDataList) {

        List<String> indexList = controlLagTabView.getModelLagTabView().getLagIndexList();

        // Records the position of the current selection before the merge and sort below. The
        // selection is restored by that position, not by its value.
        int selectedRowindex = -1;

        if (controlLagTabView.getSelectedIndex() != null) {
            selectedRowindex = indexList.indexOf(controlLagTabView.getSelectedIndex());
        }
        // Add the indexes to the combo list if they are not found
        for (LagData lagData : lagDataList) {
            if (!indexList.contains(lagData.getLagIndex()))
                indexList.add(lagData.getLagIndex());
        }

        // Sorts numerically through IntegerComparator, so "10" comes after "9". "ALL" is then
        // moved to the front, giving for example ALL, 1, 2, 10.
        Collections.sort(indexList, new IntegerComparator());
        indexList.remove("ALL");
        indexList.add(0, "ALL");

        // The old position is kept only during a user refresh. Otherwise the combo falls back to
        // its first entry, "ALL".
        if (selectedRowindex != -1 && isRefresh) {
            controlLagTabView.getComboIndex().getSelectionModel().select(selectedRowindex);
        } else {
            controlLagTabView.getComboIndex().getSelectionModel().selectFirst();
        }

    }

    /**
     * <code>updateLagAddDialogView</code> set the LAG add dialog view
     * 
     * @param lagAddDialogViewControl - LAG add dialog view control
     */

    public void updateLagAddDialogView(LagAddDialogViewControl lagAddDialogViewControl) {
        this.controlLagAddDialogView = lagAddDialogViewControl;
        controlLagAddDialogView.getTextFieldShelf().setText(getSelectedShelf().toString());

        // Offers each index from 1 to 255 that the tab's index list does not already hold. For
        // example, if the list is ALL, 1, 3, the dialog offers 2 and 4 through 255.
        for (int index = 1; index <= 255; index++) {

            if (!controlLagTabView.getModelLagTabView().getLagIndexList().contains(index + ""))
                controlLagAddDialogView.getLagIndexList().add(index + "");
        }
        controlLagAddDialogView.getComboIndex().getSelectionModel().selectFirst();

    }

    /**
     * <code>updateLagEditDialogView</code> set the LAG edit dialog view
     * 
     * @param lagEditDialogViewControl - LAG edit dialog view control
     */

    public void updateLagEditDialogView(LagEditDialogViewControl lagEditDialogViewControl) {
        this.controlLagEditDialogView = lagEditDialogViewControl;

        // Fills the dialog with every LAG AID the model holds for the selected shelf, then sorts
        // them with the helper's LAG AID comparator.
        controlLagEditDialogView.getLagAidList()
                .addAll(modelLag.getLagAidList(String.valueOf(getSelectedShelf().getShelfNumber())));
        Collections.sort(controlLagEditDialogView.getLagAidList(), ControlPlaneHelper.getLagAidComparator());

        // A table row must already be selected, because the label and the AID to preselect are
        // both read from that row.
        controlLagEditDialogView.getTextFieldLabel().setText(controlLagTabView.getSelectedLag().getLabel());
        controlLagEditDialogView.getComboAid().getSelectionModel().select(controlLagTabView.getSelectedLag().getOsrpLagAid());

    }

    /**
     * <code>refreshLagData</code> retrieve all LAG objects for the selected
     * shelf.
     */

    public void refreshLagData() {
        try {
            // Set before the request is sent, so modelRefreshed takes its refresh branch and
            // updateLagGroupsTable clears the table before refilling it.
            isRefresh = true;
            setBusy(true);
            // Retrieves every LAG of the shelf with one AID. For shelf 3 the AID is
            // "OSRPLAG-3-ALL". The busy state is cleared in modelRefreshed, or in the catch block
            // if sending fails.
            modelLag.retrieveLagGroups("OSRPLAG-" + this.getSelectedShelf().getShelfNumber() + "-" + "ALL",
                    modelLag.getRtrvLagCommandListener());

        } catch (Exception e) {
            setBusy(false);
            Context.logError(e);
        }
    }

    /** Create a LAG
     */
    public void createLag() {

        try {
            setBusy(true);
            // Builds the AID from the shelf number and the index chosen in the dialog. For shelf 2
            // and index 7 it is "OSRPLAG-2-7".
            String lagAid = "OSRPLAG-" + this.getSelectedShelf().getShelfNumber() + "-" + controlLagAddDialogView.getSelectedIndex();
            // The busy state set above is cleared by the command listener when the operation
            // completes or fails.
            modelLag.addLagGroup(lagAid, controlLagAddDialogView.getTextFieldLabel().getText(), getLagCommandListener());
        } catch (Exception e) {
            Context.logError(e);
            setBusy(false);
        }

    }

    /**Delete the selected LAG objects
     */
    public void deleteLag() {

        try {
            setBusy(true);
            ObservableList<LagGroupsTableRowEntry> selectedLags = controlLagTabView.getSelectedLags();
            // Sends one delete per selected row, all through the same listener. The first
            // completion or failure clears the busy state, even if other deletes are still
            // pending.
            for (LagGroupsTableRowEntry selectedLagRow : selectedLags) {
                modelLag.deleteLagGroup(selectedLagRow.getOsrpLagAid(), getLagCommandListener());
            }

        } catch (Exception e) {
            Context.logError(e);
            setBusy(false);
        }
    }

    /**Edit a LAG label
     */
    public void editLag() {

        try {
            setBusy(true);
            // Only the label typed in the dialog and the AID chosen there are sent. The table is
            // updated when the listener reports completion.
            modelLag.editLagGroup(controlLagEditDialogView.getSelectLagAid(),
                    controlLagEditDialogView.getTextFieldLabel().getText(), getLagCommandListener());
        } catch (Exception e) {
            Context.logError(e);
            setBusy(false);
        }
    }

    /**add, delete and edit LAG commands listener
     */
    private CommandListenerI getLagCommandListener() {

        // Creates the listener on first use only, so every request reuses the same instance.
        if (commandListnerAddLag == null) {
            commandListnerAddLag = new CommandListenerI() {

                @Override
                public void operationStarted(Operation operation, Object jobId) {
                    // An operation of any other type leaves the message empty, and showStatus then
                    // leaves the status bar unchanged.
                    String statusMessage = "";
                    if (operation instanceof AddLagOperation) {
                        statusMessage = OsrpResourceAdapter.bundle.getStringSafely("lags.status.add.Inprogress");
                    } else if (operation instanceof EditLagOperation) {
                        statusMessage = OsrpResourceAdapter.bundle.getStringSafely("lags.status.edit.Inprogress");
                    } else if (operation instanceof DeleteLagOperation) {
                        statusMessage = OsrpResourceAdapter.bundle.getStringSafely("lags.status.delete.Inprogress");
                    }
                    showStatus(statusMessage);
                }

                @Override
                public void operationProgress(Operation operation, String progressText, Object JobId) {

                }

                @Override
                public void operationFailed(Operation operation, OperationError operationError, Object jobId) {
                    // Clears the busy state and shows the operation's user error text. The table
                    // and model stay unchanged.
                    setBusy(false);
                    ControlPlaneHelper.showErrorDialog(getApplication(), "Error",
                            operationError.userErrorText);
                }

                @Override
                public void operationCompleted(Operation operation, Object jobId) {
                    // The busy state is cleared on the calling thread, and the table and model
                    // changes below are sent to the FX thread.
                    setBusy(false);
                    ControlPlaneHelper.runFXTask(new Runnable() {

                        @Override
                        public void run() {
                            String statusMessage = "";
                            if (operation instanceof AddLagOperation) {
                                // For an add, the AID and label come from the completed operation
                                // itself, not from the dialog, which may have been reused since.
                                addLagGroupTableRow(((AddLagOperation) operation).getAID(),
                                        ((AddLagOperation) operation).getLagLabel());
                                statusMessage = OsrpResourceAdapter.bundle.getStringSafely("lags.status.add.done");
                            } else if (operation instanceof EditLagOperation) {
                                EditLagOperation editOperation = (EditLagOperation) operation;
                                // For an edit, the model's own LagData gets the new label, so a
                                // later table rebuild shows the edited value.
                                LagData lagData = modelLag.getLagDataFromModel(editOperation.getAID());
                                lagData.setLabel(editOperation.getLagLabel());
                                editLagGroupsTableRow(lagData);
                                statusMessage = OsrpResourceAdapter.bundle.getStringSafely("lags.status.edit.done");
                            } else if (operation instanceof DeleteLagOperation) {
                                // For a delete, the entry is removed from the model first and then
                                // from the table and index list.
                                modelLag.removeLagDataFromModel(((DeleteLagOperation) operation).getAID());
                                deleteLagGroupsTableRow(((DeleteLagOperation) operation).getAID());
                                statusMessage = OsrpResourceAdapter.bundle.getStringSafely("lags.status.delete.done");
                            }

                            showStatus(statusMessage);
                            // The refresh time field shows when this operation completed, not when
                            // the last full retrieve ran.
                            controlLagTabView.getTextFieldRefresh()
                                    .setText(CommonDateFormat.refreshFormat(operation.getCompletionTime()));
                        }
                    });
                }

                @Override
                public void operationCancelled(Operation operation, Object jobId) {

                }
            };
        }
        return commandListnerAddLag;
    }

    /**Update LAG tab table View
     * @param lagDataList - list of LAGs
     */


    private void updateLagGroupsTable(List<LagData> lagDataList) {

        List<LagGroupsTableRowEntry> tableData = controlLagTabView.getModelLagTabView().getLagGroupsTableData();

        // Keeps the row position selected before the update, so the selection can be restored
        // after the sort.
        int selectedRowindex = -1;

        if (controlLagTabView.getSelectedLag() != null) {
            selectedRowindex = tableData.indexOf(controlLagTabView.getSelectedLag());
        }

        // Clears the rows only during a user refresh. In every other case existing rows stay, and
        // incoming data is added or replaced row by row.
        if (isRefresh)
            tableData.clear();

        for (LagData lagdata : lagDataList) {
            // The table is searched by AID, so data for a row already shown replaces that row
            // instead of adding a duplicate.
            if (controlLagTabView.getModelLagTabView().getLagGroupsTableRowEntry(lagdata.getLagAid()) == null) {
                tableData.add(new LagGroupsTableRowEntry(lagdata.getLagAid(), lagdata.getLabel(), lagdata.getHstate(),
                        lagdata.getSncAid()));

            } else {
                editLagGroupsTableRow(lagdata);
            }
        }

        // Sorts by the number in the third dash-separated field of the AID. "OSRPLAG-1-9"
        // therefore comes before "OSRPLAG-1-10". Each AID needs at least three fields with a whole
        // number in the third, or the sort throws.
        Collections.sort(tableData, (entry1, entry2) -> {
            Integer id0 = Integer.parseInt(entry1.getOsrpLagAid().split("-")[2]);
            Integer id1 = Integer.parseInt(entry2.getOsrpLagAid().split("-")[2]);
            return id0.compareTo(id1);
        });
        // The selection is restored by position, so after the sort it can point to a different LAG
        // than before.
        if (selectedRowindex != -1) {
            controlLagTabView.getTableViewOsrpLag().getSelectionModel().select(selectedRowindex);
        }

        // The refresh field uses the model's refresh time, which differs from the completion time
        // shown after a single operation.
        controlLagTabView.getTextFieldRefresh().setText(CommonDateFormat.refreshFormat(modelLag.getRefreshTime()));

    }

    /** Edit an existing LAG object row
     * @param lagData - LAG object data
     */

    private void editLagGroupsTableRow(LagData lagData) {
        List<LagGroupsTableRowEntry> tableData = controlLagTabView.getModelLagTabView().getLagGroupsTableData();
        LagGroupsTableRowEntry editableRow = controlLagTabView.getModelLagTabView()
                .getLagGroupsTableRowEntry(lagData.getLagAid());

        if (editableRow != null) {
            // Replaces the row object at the same index instead of changing it in place. The new
            // row then replaces the old one in the list the table uses.
            int index = tableData.indexOf(editableRow);
            tableData.remove(editableRow);
            tableData.add(index, new LagGroupsTableRowEntry(lagData.getLagAid(), lagData.getLabel(),
                    lagData.getHstate(), lagData.getSncAid()));
            // Clears and reselects the replaced row's index, so the selection points at the new
            // row object.
            controlLagTabView.getTableViewOsrpLag().getSelectionModel().clearSelection();
            controlLagTabView.getTableViewOsrpLag().getSelectionModel().select(index);
        }

    }

    /** Add a new LAG object to the model and table
     * @param lagAid - LAG AID
     * @param label  - LAG label
     */

    private void addLagGroupTableRow(String lagAid, String label) {
        // Reset so the merge below adds rows to the table without clearing it, and the index combo
        // goes back to "ALL".
        isRefresh = false;
        // Does nothing if a row with this AID already exists. This stops duplicates when an add
        // reply and a model change report the same LAG.
        if (controlLagTabView.getModelLagTabView().getLagGroupsTableRowEntry(lagAid) == null) {
            // Only AID and label are known after an add, so the other LagData fields are null
            // until a later retrieve fills them.
            LagData newData = new LagData(lagAid, label, null, null, null, null);
            modelLag.addLagDataToModel(newData);
            List<LagData> lagList = new ArrayList<>();
            lagList.add(newData);
            // Reuses the same merge path as a full update, with a one-element list.
            updateIndexComboData(lagList);
            updateLagGroupsTable(lagList);
        }
    }

    /** Remove an existing LAG object from the table view and the index list
     * @param deletedLagAid - LAG object AID
     */

    private void deleteLagGroupsTableRow(String deletedLagAid) {
        LagGroupsTableRowEntry editableRow = controlLagTabView.getModelLagTabView()
                .getLagGroupsTableRowEntry(deletedLagAid);

        if (editableRow != null) {
            controlLagTabView.getModelLagTabView().getLagGroupsTableData().remove(editableRow);
            // Also removes the AID's third field from the index list. Deleting "OSRPLAG-4-12"
            // removes "12", so the add dialog offers 12 again.
            controlLagTabView.getModelLagTabView().getLagIndexList().remove(deletedLagAid.split("-")[2]);
        }

    }

    /**
     * Set the busy cursor
     * @param busy
     *            Flag to determine if the cursor should be busy or not.
     */

    public void setBusy(boolean busy) {
        Context.showActivity(this.getApplication(), busy);
    }

    /**
     * Returns the Tab view contained for this controller.
     *
     * @return LagTabViewControl
     * @throws Exception - Exception in event of failure to create tab controller
     *             view.
     */
    public LagTabViewControl getLagTabViewControl() throws Exception {
        // Created and filled only on the first call. Later calls return the same instance without
        // running updateViewFilter again.
        if (controlLagTabView == null) {
            controlLagTabView = new LagTabViewControl();
            controlLagTabView.initialize(this);
            updateViewFilter();
        }
        return controlLagTabView;
    }

    /**
     * This method will set the message in the status bar area of the user
     * interface
     *
     * @param status
     *            the message for the status bar area.
     */
    private void showStatus(String status) {
        // Null and blank messages are ignored, so the status bar keeps its last message.
        if (status != null && !status.trim().equals("")) {
            Context.showStatus(this.getApplication(), status);
        }
    }

    public MemberShelf getSelectedShelf() {
        // The selected shelf is held in the model, not here. Setting it here changes the shelf the
        // model uses for later lookups.
        return modelLag.getSelectedShelf();
    }

    public void setSelectedShelf(MemberShelf shelfSelected) {
        modelLag.setSelectedShelf(shelfSelected);
    }

    public void setSelectedLagData(String lagAid) {
        modelLag.setSelectedLagData(lagAid);
    }

    public LagData getSelectedLagData() {
        return modelLag.getSelectedLagData();
    }

    /**
     * Returns the parent window that this controller's model content view
     * resides on.
     *
     * @return JFrame The parent window that this controller's model content
     *         view resides on.
     */
    public javax.swing.JFrame getParentWindow() {
        return (JFrame) Context.getFrame(getApplication());
    }

    /**
     * Returns the application context.
     *
     * @return Application The application context for the controller.
     */
    public Application getApplication() {
        return application;
    }

    @Override
    public void modelChanged(final LagModelI aModel, LagModelChangedSafe obj) {
        LagModelChangedSafe modelChanged = obj;
        // Reset so the changes below merge into the table instead of rebuilding it, and the index
        // combo goes back to "ALL".
        isRefresh = false;
        if (modelChanged != null) {

            final List<LagData> addedList = modelChanged.getAddedObjs();
            if (addedList != null && !addedList.isEmpty()) {
                ControlPlaneHelper.runFXTask(new Runnable() {

                    @Override
                    public void run() {
                        updateIndexComboData(addedList);
                        updateLagGroupsTable(addedList);
                        controlLagTabView.updateTableViewFilter();

                    }
                });
            }

            final List<LagData> deletedList = modelChanged.getDeletedObjs();
            if (deletedList != null && !deletedList.isEmpty()) {
                ControlPlaneHelper.runFXTask(new Runnable() {

                    @Override
                    public void run() {

                        // Only the first entry of the deleted list is removed from the table and
                        // index list.
                        deleteLagGroupsTableRow(deletedList.get(0).getLagAid());
                        controlLagTabView.updateTableViewFilter();

                    }
                });
            }

            final List<LagData> modifiedList = modelChanged.getModifiedObjs();
            if (modifiedList != null && !modifiedList.isEmpty()) {
                ControlPlaneHelper.runFXTask(new Runnable() {

                    @Override
                    public void run() {
                        // Only the first modified entry is applied. Its current data is read back
                        // from the model by AID rather than taken from the event.
                        LagData lagData = modelLag.getLagDataFromModel(modifiedList.get(0).getLagAid());
                        LagGroupsTableRowEntry editableRow = controlLagTabView.getModelLagTabView()
                                .getLagGroupsTableRowEntry(lagData.getLagAid());
                        if (editableRow != null) {

                            // If the changed row is the selected one, it is selected again before
                            // editLagGroupsTableRow swaps in the new row object at the same index.
                            if (controlLagTabView.getSelectedLag() != null
                                    && editableRow.equals(controlLagTabView.getSelectedLag())) {
                                controlLagTabView.getTableViewOsrpLag().getSelectionModel().clearSelection();
                                controlLagTabView.getTableViewOsrpLag().getSelectionModel().select(editableRow);
                            }
                            editLagGroupsTableRow(lagData);
                            controlLagTabView.updateTableViewFilter();
                        }

                    }
                });
            }
        }
        // Clears the activity indicator for every change event, including one that carries no
        // data.
        Context.showActivity(application, false);
    }

    @Override
    public void modelDisposed(LagModelI aModel, Object obj) {
       

    }

    @Override
    public void modelRefreshed(LagModelI aModel, Object obj) {
       
        ControlPlaneHelper.runFXTask(new Runnable() {
            @Override
            public void run() {
                showStatus(OsrpResourceAdapter.bundle.getStringSafely("lags.status.retrieve.Inprogress"));

                // A user refresh (isRefresh true) reloads only the selected shelf's LAGs and keeps
                // the selected shelf. Any other refresh runs updateViewFilter, which selects the
                // first shelf again.
                if (isRefresh) {
                    setBusy(false);
                    List<LagData> lagDataList = modelLag.getLagDataMapALL()
                            .get(String.valueOf(getSelectedShelf().getShelfNumber()));
                    updateIndexComboData(lagDataList);
                    updateLagGroupsTable(lagDataList);
                    
                } else {
                    updateViewFilter();
                }

                showStatus(OsrpResourceAdapter.bundle.getStringSafely("lags.status.retrieve.done"));
            }
        });

    }

    @Override
    public void modelError(LagModelI aModel, Object obj) {
        // The error object is cast to OperationError without a check, so any other object type
        // here throws a ClassCastException.
        OperationError operationError = (OperationError) obj;
        ControlPlaneHelper.showErrorDialog(getApplication(), "Error",
                operationError.userErrorText);

    }

    @Override
    public void appLevelShelfIDChanged(String shelfId) {
       // The shelf ID string is parsed as an integer, and only the first control-plane type listed
       // for that shelf is checked.
       VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
       OsrpProvisionTabbedView tabView = (OsrpProvisionTabbedView) application.getView();
       // The LAG tab is shown only when that first type is OTN and the OVPN feature is not
       // disabled. In every other case it is hidden.
       if (shelfModel.getControlPlaneFSMModel().getControlPlaneTypes(Integer.parseInt(shelfId)).get(0)
               .equals(ControlPlaneType.OTN)
                && !ControlPlaneHelper.isOvpnFeatureDisabled(shelfModel) ) {
          tabView.setTabVisibility("LAG", application.getOSRPLagTabView(), true);
       } else {
          tabView.setTabVisibility("LAG", application.getOSRPLagTabView(), false);
       }
    }

    public boolean  isReadOnlyPermission() {
        // Returns the value cached at construction. Later permission changes in the application
        // are not seen here.
        return isReadOnlyPermission;
    }
  

}
