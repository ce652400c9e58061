/*
 * Controls the SNC state and diagnostics dialog. The constructor immediately starts a retrieve of
 * the connection's diagnostic records; its listener keeps the records in diagList and loads them
 * into the shared table model. launchSNCStatusDiagDialog later builds and shows the dialog over
 * that table model and fills the identifying fields. The dialog calls back to show the details of
 * one selected record, to clear the connection's events and read them again, or to refresh. Row
 * indices from the dialog are looked up in diagList, so the list and the table must come from the
 * same retrieve.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.ClearSNCStatusOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.RetrieveSNCDiagOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Provides controller for state/diag.
 */

public class SNCStateDiagController {
    private CommonModel             model;
    private Session                 session;
    /**
     * Null until launchSNCStatusDiagDialog runs, so updateDiagDetailsPanel may only be called
     * after the dialog is launched.
     */
    private SNCStateDiagDialog      sncStatusDialogview;
    /**
     * Holds the last retrieved records, indexed by table row. It is never null, and each completed
     * retrieve replaces it as a whole.
     */
    private List<SNCDiagData>       diagList     = new ArrayList<SNCDiagData>();
    private String                  sncAid;
    private String                  sncName;
    private String                  sncLabel;
    private CPTypeInfo              cpTypeInfo;
    private boolean                 isReadOnlyPermission;
    private boolean                 isSNCNameApplicable;
    private String                  dialogTitle;
    /**
     * Shared with the dialog through getSNCStateDiagTableModel. It is created up front so that the
     * constructor's retrieve can fill it before the dialog exists.
     */
    private SNCDiagTableModel       tableModel   = new SNCDiagTableModel();
    private String                  tl1Entity;

    public SNCStateDiagController(CommonModel model, Session session, String tl1Entity, String sncAid, String sncName,
            String sncLabel, CPTypeInfo cpTypeInfo, boolean isReadOnlyPermission, boolean isSNCNameApplicable) {
        this.model = model;
        this.session = session;
        this.tl1Entity = tl1Entity;
        this.sncAid = sncAid;
        this.sncName = sncName;
        this.sncLabel = sncLabel;
        this.cpTypeInfo = cpTypeInfo;
        this.isReadOnlyPermission = isReadOnlyPermission;
        this.isSNCNameApplicable = isSNCNameApplicable;
        retrieveSNCDiag();
    }

    /**
     * Also attached to the retrieve inside clearSNCEvents, so both the initial retrieves and the
     * retrieves after a clear update the table here.
     */
    private CommandListenerI retrieveSNCDiagListener = new CommandListenerI() {

        @Override
        public void operationStarted(Operation operation, Object userObject) {

        }

        @Override
        public void operationProgress(Operation operation, String message, Object userObject) {
        }

        @Override
        @SuppressWarnings("synthetic-access")
        public void operationFailed(Operation operation, OperationError error, Object userObject) {

            // Only error codes with a known description are reported, as the code and its
            // description; other failures show nothing.
            if (ControlPlaneHelper.CPErrorCode.isErrorDescriptionExist(error.errorLogText)) {
                ControlPlaneHelper.showErrorDialog(null, "Error", "   " + error.errorLogText + ":" + " "
                        +
                        ControlPlaneHelper.CPErrorCode.getErrorDescripition(error.errorLogText));
            }
        }

        @Override
        @SuppressWarnings("synthetic-access")
        public void operationCompleted(Operation operation, Object userObject) {

            if (operation instanceof RetrieveSNCDiagOperation) {
                RetrieveSNCDiagOperation sncDiagOperation = (RetrieveSNCDiagOperation) operation;
                // The retained list is replaced by an empty list when no data is returned, and the
                // table is emptied to match.
                diagList = sncDiagOperation.getSNCData();
                if (diagList == null) {
                    diagList = new ArrayList<SNCDiagData>();
                    tableModel.clearTable();
                }
                // An empty list still reaches populateTable, because only a null list is skipped.
                setSNCDiagTableData(diagList);
            }
        }

        @Override
        public void operationCancelled(Operation operation, Object userObject) {
        }
    };

    /**
     * Does not update diagList, so passing any list other than diagList makes the details panel
     * read from a different list than the one the table shows. A null list leaves the table
     * unchanged.
     */
    public void setSNCDiagTableData(List<SNCDiagData> diagData) {
        if (diagData != null) {
            tableModel.populateTable(diagData);
        }
    }

    void updateDiagDetailsPanel(List<Integer> rowIndex) {
        // Details are shown only when exactly one row is selected; no selection or several
        // selected rows blank all seven fields.
        if (rowIndex == null || rowIndex.isEmpty() || rowIndex.size() > 1) {
            sncStatusDialogview.getFailureTimeText().setText("");
            sncStatusDialogview.getBlockedTypeText().setText("");
            sncStatusDialogview.getFailureCauseText().setText("");
            sncStatusDialogview.getBundleIdText().setText("");
            sncStatusDialogview.getLinkIdText().setText("");
            sncStatusDialogview.getBlockedNodeNameText().setText("");
            sncStatusDialogview.getBlockedRemoteNodeNameText().setText("");
        } else {

            // The table row index is used directly as the diagList index; for example, selecting
            // row 2 shows the fields of diagList.get(2).
            SNCDiagData sncDataindex = diagList.get(rowIndex.get(0));
            sncStatusDialogview.getFailureTimeText().setText(sncDataindex.getFailureTime());
            sncStatusDialogview.getBlockedTypeText().setText(sncDataindex.getBlockedType());
            sncStatusDialogview.getFailureCauseText().setText(sncDataindex.getFailureCause());
            sncStatusDialogview.getBundleIdText().setText(sncDataindex.getBundleId());
            sncStatusDialogview.getLinkIdText().setText(sncDataindex.getLinkId());
            sncStatusDialogview.getBlockedNodeNameText().setText(sncDataindex.getNodeName());
            sncStatusDialogview.getBlockedRemoteNodeNameText().setText(sncDataindex.getRemoteNodeName());
        }
    }

    void clearSNCEvents() {

        // Both operations run in one batch with parallelism 1, the clear added first and the
        // retrieve second, and abort on failure is set for the batch.
        RefreshMultipleOperation clearSNCDiag = new RefreshMultipleOperation(session);
        clearSNCDiag.setParallelOperations(1);
        clearSNCDiag.setAbortOnFailure(true);

        ClearSNCStatusOperation clearsnc = new ClearSNCStatusOperation(session, model, tl1Entity);
        clearsnc.setUserObject(clearsnc);
        clearsnc.setAID(sncAid);
        clearSNCDiag.addOperation(clearsnc);

        // Only the retrieve carries the listener, so the table is refreshed from its result, while
        // the clear reports nothing to this controller.
        RetrieveSNCDiagOperation rtrvDiag = new RetrieveSNCDiagOperation(model, session, tl1Entity);
        clearSNCDiag.addOperation(rtrvDiag);
        rtrvDiag.setUserObject(rtrvDiag);
        rtrvDiag.setAID(sncAid);
        rtrvDiag.add(retrieveSNCDiagListener);
        clearSNCDiag.execute();
    }

    private void retrieveSNCDiag() {
        RetrieveSNCDiagOperation retriveSNCDiag = new RetrieveSNCDiagOperation(model, session, tl1Entity);
        retriveSNCDiag.setAID(sncAid);
        retriveSNCDiag.add(retrieveSNCDiagListener);
        model.execute(retriveSNCDiag);

    }

    void refreshSNCEvent() {
        // The table is emptied at once, but diagList keeps the old records until the new retrieve
        // completes.
        tableModel.clearTable();
        retrieveSNCDiag();
    }

    /**
     * Returns the CP Type Info.
     *
     * @return CP Type Info
     */
    CPTypeInfo getCPTypeInfo() {
        return cpTypeInfo;
    }

    boolean isReadOnlyPermission() {
        return isReadOnlyPermission;
    }

    SNCDiagTableModel getSNCStateDiagTableModel(){
        return tableModel;
    }

    /**
     * Launch SNC State/Diag dialog.
     */
    public void launchSNCStatusDiagDialog() {
        // The dialog is built over this controller's table model, which the retrieve started in
        // the constructor may already have filled.
        sncStatusDialogview = new SNCStateDiagDialog(this, (JFrame) Context.getFrame(), true, isSNCNameApplicable);
        // dialogTitle must be set through setTitle before this call for the title to appear.
        sncStatusDialogview.setTitle(dialogTitle);
        WidgetUtilities.center(Context.getFrame(), sncStatusDialogview);
        if (sncAid != null) {
            sncStatusDialogview.getDiagIdText().setText(sncAid);
        }

        // Unlike the name, the label is written even when it is empty.
        if (sncLabel != null) {
            sncStatusDialogview.getLabelText().setText(sncLabel);
        }

        if (sncName != null && !sncName.isEmpty()) {
            sncStatusDialogview.getSNCNameField().setText(sncName);
        }

        if (tableModel != null && diagList.isEmpty()) {
            // Clears the table on launch only when no rows have been retrieved yet, so rows from
            // the constructor's retrieve are kept.
            tableModel.clearTable();
        }
        sncStatusDialogview.setVisible(true);
    }

    /**
     * Sets the title to launch the SNC State/Diag dialog.
     */
    public void setTitle(String title) {
        this.dialogTitle = title;
    }
}
