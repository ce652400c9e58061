/*
 * Backs the debug port authentication table, where each row pairs a shelf with its authentication
 * and host-only status read from RTRV-SECU replies. sendRetrieveCommand clears the rows and sends
 * RTRV-SECU for all shelves; its parser adds rows through addTableData and then reports through
 * retrieveCompleted, handleError, retrieveCompletedFlowControlled or retrieveCompletedTimeOut,
 * which clear the update flag and notify the controller. editAuthentication sends ED-SECU, and
 * editCompleted closes the edit dialog and runs the retrieve again. A member-shelf listener, added
 * in the constructor and removed in destroy, drops a row when its shelf is lost and re-reads every
 * shelf when one becomes available.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.tnui.protocol.Session;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

class DebugPortModel extends BasicTableModel implements
        DebugPortResourceAdapter {

    private static final long serialVersionUID = -8100375207751408962L;

    /**
     * debugPortSatusPairs hold each Authentication control data
     */
    private Vector<DebugPortAuthStatusPair> debugPortSatusPairs;

    private Vector columnInfo;

    private DebugPortController controller;

    protected Session mySession;

    private final MemberShelfModel myMemberShelfModel;

    /**
     * ED-SECU and RTRV-SECU command names
     */
    private final static String[] debugKeys = { "ED-SECU", "RTRV-SECU" };

    /**
     * timeStamp will hold date and time information of RTRV-SECU message
     */
    private Date timeStamp = null;

    static int SHELF_COLUMN_INDEX = 0;

    static int STATUS = 1;

    /**
     * An observer class to check the member shelf model status
     */
    private class MemberShelfObserver implements MemberShelfModelListenerI {

        /**
         * Handles each session change in the event separately, so one event naming several shelves
         * can start several full retrieves or remove several rows.
         */
        @Override
        public void modelChanged(final MemberShelfModel aModel,
                final MemberShelfModelChanged changed) {

            if (!changed.getSessionChangedObjs().isEmpty()) {
                MemberShelfSessionChanged sessChanged = null;

                for (Iterator<MemberShelfSessionChanged> itr = changed
                        .getSessionChangedObjs().iterator(); itr.hasNext();) {

                    sessChanged = itr.next();
                    final MemberShelf memberShelf = sessChanged
                            .getMemberShelf();
                    // An available shelf triggers a re-read of all shelves; any other state
                    // removes only that shelf's row.
                    if (memberShelf.isAvailable()) {
                        handleGOA(memberShelf);
                    }

                    else {
                        handleLOA(memberShelf);
                    }
                    // Fired once per changed shelf, so views refresh after every removal rather
                    // than once per event.
                    fireTableDataChanged();
                }
            }
        }

        @Override
        public void modelDisposed(final MemberShelfModel aModel,
                final Object arg) {

        }

        @Override
        public void modelRefreshed(final MemberShelfModel aModel,
                final Object arg) {

        }

        @Override
        public void modelError(final MemberShelfModel aModel, final Object arg) {

        }
    }

    private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();

    /**
     * Registers the shelf listener and builds the columns; the session must be a Viking whose
     * shelf model is a VikingShelfModel, or the casts below throw ClassCastException.
     */
    DebugPortModel(final DebugPortController dpController,
            final Session aSession, final SortedTableMap sorter) {

        super(sorter);
        controller = dpController;

        mySession = aSession;
        final VikingShelfModel shelfModel = (VikingShelfModel) ((Viking) mySession)
                .getShelfModel();
        myMemberShelfModel = shelfModel.getMemberShelfModel();
        // The observer stays registered until destroy() removes it.
        myMemberShelfModel.addModelListener(myMemberShelfObserver);
        debugPortSatusPairs = new Vector<DebugPortAuthStatusPair>();
        addColumns();
    }

    /**
     * Appends one row without firing a table event; RtrvSecu fires a single data-changed event
     * after the whole reply is read.
     */
    void addTableData(final DebugPortAuthStatusPair keyPair) {
        if (debugPortSatusPairs != null) {
            debugPortSatusPairs.add(keyPair);

            if (debugPortSatusPairs.size() > 0) {
                // Lets the controller re-evaluate the selection and the edit button each time a
                // row arrives.
                controller.handleTableSelectionChange();
            }

            else {
                controller.getView().getEditDebugPortButton()
                        .setEnabled(false);
            }
        }

    }

    private void clear() {
        if (debugPortSatusPairs != null) {
            setTimeStamp(null);
            debugPortSatusPairs.clear();
            fireTableDataChanged();
        }
    }

    /**
     * After this, the row count reports 0, but handleLOA, getSelectedData and
     * sendRetrieveCommand would fail on the nulled fields.
     */
    void destroy() {
        // Removed first so no listener callback can reach handleLOA or sendRetrieveCommand after
        // the fields below are nulled.
        myMemberShelfModel.removeModelListener(myMemberShelfObserver);

        if (debugPortSatusPairs != null) {

            debugPortSatusPairs.clear();
            debugPortSatusPairs = null;
        }

        if (columnInfo != null) {
            // Clears each column's tooltip text before the column list is emptied.
            for (int i = 0; i < columnInfo.size(); i++) {
                if (this.getColumn(i) != null) {
                    this.getColumn(i).setToolTipText(null);
                }
            }
            columnInfo.removeAllElements();
            columnInfo = null;
        }

        mySession = null;
        timeStamp = null;
        controller = null;
    }

    @Override
    public int getColumnCount() {

        return super.getColumnCount();
    }

    /**
     * Return the initial sort column
     */
    @Override
    public int getInitialSortColumn() {
        return SHELF_COLUMN_INDEX;
    }

    @Override
    public int getRowCount() {

        // The list is null only after destroy, so a destroyed model shows an empty table.
        if (debugPortSatusPairs == null) {
            return 0;
        }

        return debugPortSatusPairs.size();
    }

    Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * Returns the cell value, or an empty string for a row out of range
     */
    public Object getValue(final int rowIndex, final int columnIndex) {
        Object returnValue = null;

        // For example, with 3 rows a request for row 3 or row -1 returns "" rather than throwing.
        if ((rowIndex >= getRowCount()) || (rowIndex < 0)) {
            return "";
        }
        // Column indexes follow the order in addColumns: 0 is the shelf, 1 the authentication
        // status and 2 the host-only status; any other index yields null.
        switch (columnIndex) {
        case 0:
            returnValue = debugPortSatusPairs.get(rowIndex).getShelf();
            break;

        case 1:
            returnValue = debugPortSatusPairs.get(rowIndex)
                    .getAuthenticationStatus();
            break;

        case 2:
            returnValue = debugPortSatusPairs.get(rowIndex)
                    .getHostOnlyStatus();
            break;

        default:
            break;
        }
        return returnValue;
    }

    /**
     * The order of these calls fixes the column indexes that getValue switches on.
     */
    private void addColumns() {
        addColumn(bundle.getStringSafely("column.shelf"));
        addColumn(bundle.getStringSafely("column.status"), 200);
        addColumn(bundle.getStringSafely("column.hostonly"));
    }

    /**
     * Takes the reply date as the table's timestamp, then ends the update and tells the
     * controller; the controller check lets a reply that arrives after destroy pass without
     * effect.
     */
    void retrieveCompleted(final Date retrievalTime) {
        setTimeStamp(retrievalTime);
        setUpdateInProgress(false);

        if (controller != null) {
            controller.retrieveCompleted();
        }
    }

    /**
     * clear() also empties the timestamp, and sendRetrieveCommand refills the rows with the
     * settings as they stand after the edit.
     */
    void editCompleted(final Date retrievalTime) {
        controller.getEditController().getAuthSettingsEditDialog()
                .setVisible(false);
        setTimeStamp(retrievalTime);
        setUpdateInProgress(false);
        clear();
        sendRetrieveCommand();
    }

    /**
     * The session turns the error code into the text passed to the controller; the update flag is
     * cleared even when the model has been destroyed.
     */
    void handleError(final String errorCode) {
        setUpdateInProgress(false);
        if ((controller != null) && (mySession != null)) {
            controller.retrieveCompletedFailure(mySession
                    .handleError(errorCode));
        }
    }

    void retrieveCompletedFlowControlled() {
        setUpdateInProgress(false);
        if ((controller != null) && (mySession != null)) {
            controller.retrieveCompletedFailure(mySession.handleFlowControl());

        }
    }

    void retrieveCompletedTimeOut() {
        setUpdateInProgress(false);

        if ((controller != null) && (mySession != null)) {
            controller.retrieveCompletedFailure(mySession.handleTimeout());
        }
    }

    /**
     * Marks the model busy and empties the rows before sending, so rows from a previous read never
     * mix with those from this one.
     */
    void sendRetrieveCommand() {
        controller.showStatus(bundle.getStringSafely("status.retrieve"));
        controller.setBusy(true);
        setUpdateInProgress(true);
        clear();

        final RtrvSecu tl1RetrieveCommand = new RtrvSecu(this, mySession);
        tl1RetrieveCommand.send();
    }

    private void setTimeStamp(final Date timeAndDate) {
        timeStamp = timeAndDate;
    }

    void updateProgress(int progress) {
        if (controller != null) {
            controller.updateProgress(progress);
        }
    }

    DebugPortController getDebugPortAuthSettingsController() {

        return controller;
    }

    /**
     * Sends an ED-SECU command for the given shelf, or for all shelves when
     * broadcasting. A single shelf with only one changed setting gets only
     * that parameter; otherwise both parameters are sent.
     * 
     * @param shelfAID
     * @param authState
     * @param hostOnlyState
     * @param doBroadCast
     * @param editController
     */
    void editAuthentication(final String shelfAID, final String authState,
            final String hostOnlyState, final boolean doBroadCast,
            final DebugPortEditController editController) {
        setUpdateInProgress(true);
        final EdSecu edSecuCommand = new EdSecu(this, mySession);

        if (doBroadCast) {
            edSecuCommand.setAID("ALL");
        }

        else {
            edSecuCommand.setAID(shelfAID);
        }

        // Only a single-shelf edit with exactly one changed setting sends one parameter, with
        // authentication taking precedence; for example, a change to host-only alone sends just
        // LIMITHOSTONLY, while a broadcast or a change to both settings sends both. If neither
        // setting changed, the command is sent with no parameter.
        if (!doBroadCast
                && (!editController.isAuthStatusChanged() || !editController
                        .isHostOnlyStatusChanged())) {
            if (editController.isAuthStatusChanged()) {
                edSecuCommand.setParameter(6, DEBUGAUTH, authState.toUpperCase());
            }

            else if (editController.isHostOnlyStatusChanged()) {
                edSecuCommand.setParameter(6, LIMITHOSTONLY, hostOnlyState
                        .toUpperCase());
            }
        }

        else {
            edSecuCommand.setParameter(6, DEBUGAUTH, authState.toUpperCase());
            edSecuCommand.setParameter(6, LIMITHOSTONLY, hostOnlyState
                    .toUpperCase());
        }

        edSecuCommand.send();
    }

    /**
     * This method is used to get the table data at selected row
     * 
     * @param selectedRow
     * @return the data of the selected row
     */
    public DebugPortAuthStatusPair getSelectedData(final int selectedRow) {

        return debugPortSatusPairs.get(selectedRow);
    }

    /**
     * Removes the row whose shelf text equals the lost shelf's AID; if no row matches, the list is
     * left unchanged.
     */
    private void handleLOA(final MemberShelf memberShelf) {

        int size = debugPortSatusPairs.size();

        for (int i = 0; i < size; i++) {
            if (memberShelf.getAID()
                    .equals(debugPortSatusPairs.get(i).getShelf())) {
                // Stopping after the first match keeps the loop index valid after removal and
                // removes at most one row, even if two rows hold the same shelf.
                debugPortSatusPairs.remove(i);
                break;
            }
        }
    }

    /**
     * Re-query all shelves when a member shelf becomes available
     */

    private void handleGOA(final MemberShelf memberShelf) {

        // Ignores the shelf given and re-reads every shelf, which first clears the whole table.
        sendRetrieveCommand();
    }
}
