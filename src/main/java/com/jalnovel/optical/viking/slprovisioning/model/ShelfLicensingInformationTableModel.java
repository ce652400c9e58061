package com.jalnovel.optical.viking.slprovisioning.model;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.slprovisioning.ShelfLicensingInformationController;
import com.jalnovel.optical.viking.slprovisioning.ShelfLicensingResourceI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Table model for the license information view. Rows are collected in slliList by addData and
 * shown only after buildTableData copies them into availableSLLIList.
 */
public class ShelfLicensingInformationTableModel extends BasicTableModel implements
        ShelfLicensingResourceI, ShelfLicensingModelI {

    /**
     * Helper class to help with specifying the individual columns.
     * 
     */
    private static class ColumnInformation {
        String columnName;

        int columnWidth;

        /**
         * Index into the row Vector that this column displays.
         */
        int corrPos;

        ColumnInformation(String name, int width, int pos) {
            columnName = name;
            columnWidth = width;
            corrPos = pos;
        }
    }

    private static final long serialVersionUID = 1L;

    private Vector availableSLLIList;

    private Vector columnInfo;

    private ShelfLicensingInformationController controller;

    private Session mySession;

    private Date timeStamp = null;

    private List<ShelfLicensingInformationTableDataModel> slliList;

    private Viking viking = null;

    public ShelfLicensingInformationTableModel(ShelfLicensingInformationController c,
            Session aSession, SortedTableMap sorter) {
        super(sorter);
        viking = ((Viking) c.getSession());
        controller = c;
        mySession = aSession;
        availableSLLIList = new Vector();
        initializeColumns();
        slliList = new ArrayList<ShelfLicensingInformationTableDataModel>();

    }

    /**
     * Initializes the columns in the table.
     */
    private void initializeColumns() {
        try {

            columnInfo = new Vector();
            // Only six of the eight row slots get columns; order and capacityRemainder stay in the
            // row but are never shown.
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.shelf"),
                    75, 0));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.feature"),
                    130, 1));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.consume"),
                    67, 2));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.arrears"),
                    57, 3));
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.description"), 255, 4));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.policy"),
                    150, 5));
            // getColumnCount reads columnInfo, so this loop must run after the list above is
            // filled.
            for (int i = 0; i < getColumnCount(); i++) {
                ColumnInformation column = getColumnInfo(i);
                addColumn(column.columnName, column.columnWidth);
            }
        } catch (RuntimeException e) {
            Context.logError(e);
        }
    }

    /**
     * Every completion path clears the in-progress flag before notifying the controller, so the
     * controller sees the table idle.
     */
    void retrieveCompleted(Date retrievalTime) {
        setTimeStamp(retrievalTime);
        setUpdateInProgress(false);
        if (controller != null) {
            controller.retrieveCompleted();
        }
    }

    /**
     * Process the error code.
     * 
     * @param errorCode
     *            The error code.
     */
    void retrieveCompletedError(String errorCode) {
        setUpdateInProgress(false);
        if ((controller != null) && (mySession != null)) {
            controller.retrieveCompletedFailure(mySession.handleError(errorCode));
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
     * Send the TL1 retrieve command.
     * 
     * @param selectedShelf
     *            the shelf to retrieve from.
     * @param feature
     *            feature filter, ignored when empty.
     */
    public void sendTL1RetrieveCommand(MemberShelf selectedShelf, String feature) {
        // notify the user
        setUpdateInProgress(true);
        // Clearing first drops both pending and shown rows, so a new retrieve never mixes with
        // earlier results.
        clear();
        RtrvLicenseInfo tl1RetrieveCommand = new RtrvLicenseInfo(this, mySession);
        // "ALL" is passed through as is; any other shelf gets "-ALL" appended, e.g. shelf AID
        // "SHELF-3" becomes "SHELF-3-ALL".
        if (selectedShelf.getAID().equalsIgnoreCase("ALL")) {
            tl1RetrieveCommand.setAID("ALL");
        } else {
            tl1RetrieveCommand.setAID(selectedShelf.getAID() + "-ALL");
        }

        // The feature must not be null; an empty string means no filter parameter is sent.
        if (!feature.isEmpty()) {
            tl1RetrieveCommand.setParameter(6, "FEATUREFILTER", feature);
        }
        tl1RetrieveCommand.send();

    }

    /**
     * Send the TL1 OperateAudit command.
     * 
     * @param selectedShelf
     *            the shelf to audit.
     */
    public void sendTL1OperateAuditCommand(MemberShelf selectedShelf) {
        OprAuditLicense tl1OprAuditCommand = new OprAuditLicense(this, mySession);
        tl1OprAuditCommand.setAID(selectedShelf.getAID());
        tl1OprAuditCommand.send();

    }

    MemberShelf getCurrentShelf() {
        return controller.getCurrentShelf();
    }

    /**
     * Adds a row of license information to the pending data.
     * 
     * @param shelf
     */
    public void addData(String shelf, String feature, String consume, String arrears,
            String description, String policy, String order, String capacityRemainder) {
        // Marks the parent busy on every row added; nothing in this class clears it.
        controller.getParentController().setBusy(true);
        // The bay ID is appended before the row is built, so it also takes part in duplicate
        // detection.
        if (viking.isBayIDSupported()) {
            shelf = viking.appendBayId(shelf);
        }
        ShelfLicensingInformationTableDataModel slliInfo = new ShelfLicensingInformationTableDataModel(
                shelf, feature, consume, arrears, description, policy, order, capacityRemainder);
        // Vector equality compares elements in order, so a row counts as a duplicate only when all
        // eight fields match.
        if (!(slliList.contains(slliInfo))) {// avoid adding duplicate entries
            slliList.add(slliInfo);
        }
    }

    /**
     * Builds and adds new rows in the table, using the collected license data.
     */
    public void buildTableData() {
        // Replaces the shown rows with the pending ones in one step, then fires a single change
        // event.
        availableSLLIList.clear();
        availableSLLIList.addAll(slliList);
        fireTableDataChanged();
    }

    /**
     * Returns the Vector that contains all the data for the row in the table.
     * 
     * @param index
     *            The row number.
     * 
     * @return The Vector that contains all the data for the selected row in
     *         the table.
     */
    public Vector getSelectedData(int index) {
        // Throws for an index outside the shown rows; there is no bounds guard here.
        return (Vector) availableSLLIList.elementAt(index);
    }

    /**
     * Removes all the rows in the table.
     */
    public void clear() {
        slliList.clear();
        // availableSLLIList is null after dispose; slliList is cleared first and stays usable.
        if (availableSLLIList != null) {
            setTimeStamp(null);
            availableSLLIList.clear();
            fireTableDataChanged();
        }
    }

    ColumnInformation getColumnInfo(int column) {
        // Out-of-range columns yield null, and callers that dereference the result rely on the
        // catch in getValue.
        if ((column >= getColumnCount()) || (column < 0)) {
            return null;
        }

        return (ColumnInformation) columnInfo.elementAt(column);
    }

    /**
     * Returns the number of columns in the table.
     * 
     * @return Returns the number of columns as an int.
     */
    @Override
    public int getColumnCount() {
        if (columnInfo == null) {
            return 0;
        }

        return columnInfo.size();
    }

    /**
     * Dispose the resources that the table is using.
     */
    @Override
    public void dispose() {
        // After dispose the row and column counts read zero through their null checks, but
        // controller-dependent methods would fail.
        if (availableSLLIList != null) {
            availableSLLIList.removeAllElements();
            availableSLLIList = null;
        }

        if (columnInfo != null) {
            for (int i = 0; i < columnInfo.size(); i++) {
                if (getColumn(i) != null) {
                    getColumn(i).setToolTipText(null);
                }
            }
            columnInfo.removeAllElements();
            columnInfo = null;
        }

        mySession = null;
        timeStamp = null;
        controller = null;
    }

    /**
     * Return the column parameter id to use to initially sort the table.
     * 
     * @return Returns the column parameter id to use to initially sort the
     *         table.
     */
    @Override
    public int getInitialSortColumn() {
        return 0;
    }

    /**
     * Returns the number of rows in the table.
     * 
     * @return Returns the number of rows as an int.
     */
    @Override
    public int getRowCount() {
        if (availableSLLIList == null) {
            return 0;
        }

        return availableSLLIList.size();
    }

    /**
     * @return The time and date of the last update
     */
    @Override
    public Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * Returns the data for the cell at <code>rowIndex</code> and
     * <code>columnIndex</code>.
     * 
     * @param rowIndex
     *            The row whose value is to be queried
     * @param columnIndex
     *            The column whose value is to be queried
     * 
     * @return The value Object at the specified cell.
     */
    public Object getValue(int rowIndex, int columnIndex) {
        // Rows past the end, including after dispose, show as empty text rather than failing.
        if ((rowIndex >= getRowCount()) || (rowIndex < 0)) {
            return "";
        }

        Object return_value = null;
        Vector slliList = (Vector) availableSLLIList.elementAt(rowIndex);

        try {
            // This guard compares the column index against the row size, not corrPos; the lookup
            // uses corrPos.
            if (slliList.size() > columnIndex) {
                return_value = slliList.elementAt(getColumnInfo(columnIndex).corrPos);
            }
            // Null cells are shown as empty text.
            if (return_value == null) {
                return_value = "";
            }
        } catch (RuntimeException e) {
            Context.logError("Shelf Licensing Information : Could not get value for (row, column): "
                    + rowIndex + ", " + columnIndex, e);
            // Any lookup failure is logged with its row and column and shown as "?".
            return_value = "?";
        }

        return return_value;
    }

    /**
     * Private method used to set the time stamp.
     * 
     * @param timeAndDate
     *            The time and date.
     */
    private void setTimeStamp(Date timeAndDate) {
        timeStamp = timeAndDate;
    }

    public void operateAuditCompletedError(String errorCode) {
        if ((controller != null) && (mySession != null)) {
            controller.operateAuditCompletedFailure(mySession.handleError(errorCode));
        }
    }

    /**
     * Unlike retrieval, audit completion leaves the update-in-progress flag untouched.
     */
    public void operateAuditCompleted(Date retrievalTime) {
        setTimeStamp(retrievalTime);
        if (controller != null) {
            controller.operateCompleted();
        }
    }

    public void operateAuditCompletedFlowControlled() {
        if ((controller != null) && (mySession != null)) {
            controller.operateAuditCompletedFailure(mySession.handleFlowControl());
        }
    }

    public void sendTL1RetrieveLicenseServerCommand() {
        RtrvLicenseInfo licenseServerTL1Cmd = new RtrvLicenseInfo(this, mySession, "ALL");
        licenseServerTL1Cmd.send();

    }
}
