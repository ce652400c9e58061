package com.jalnovel.optical.viking.slprovisioning.model;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.slprovisioning.ShelfLicensingResourceI;
import com.jalnovel.optical.viking.slprovisioning.ShelfLicensingServerManagementController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * Table model for license server settings, one row per shelf. Rows collected by addTableData
 * appear only after buildTableData.
 */
public class ShelfLicensingServerManagementTableModel extends BasicTableModel implements
        ShelfLicensingResourceI, ShelfLicensingModelI {

    /**
     * Helper class to help with specifying the individual columns.
     * 
     */
    private static class ColumnInformation {
        String columnName;

        int columnWidth;

        int corrPos;

        ColumnInformation(String name, int width, int pos) {
            columnName = name;
            columnWidth = width;
            corrPos = pos;
        }
    }

    private static final long serialVersionUID = 1L;

    private Vector<ShelfLicensingServerManagementTableDataModel> licenseServerList;

    private Vector columnInfo;

    private ShelfLicensingServerManagementController controller;

    private Session mySession;

    private Date timeStamp = null;

    private ArrayList<ShelfLicensingServerManagementTableDataModel> slList;

    private Viking viking = null;

    public ShelfLicensingServerManagementTableModel(
            ShelfLicensingServerManagementController c, Session aSession,
            SortedTableMap sorter) {
        super(sorter);
        viking = ((Viking) c.getSession());
        controller = c;
        mySession = aSession;
        licenseServerList = new Vector<ShelfLicensingServerManagementTableDataModel>();
        initializeColumns();
        slList = new ArrayList<ShelfLicensingServerManagementTableDataModel>();

    }

    /**
     * Initializes the columns in the table.
     */
    private void initializeColumns() {
        try {

            columnInfo = new Vector();
            // Twelve columns whose corrPos values 0 to 11 follow the constructor argument order of
            // the row model.
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.shelf.slm"), 75, 0));
            columnInfo
                    .addElement(new ColumnInformation(bundle
                            .getStringSafely("column.primaryipaddress"),
                            125, 1));
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.primaryport"), 85, 2));
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.protocol"), 65, 3));
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.secondaryipaddress"), 138,
                    4));
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.proxy"), 135, 5));
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.proxyipaddress"), 108, 6));
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.proxyport"), 70, 7));
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.audittime"), 110, 8));
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.primarystatus"), 200, 9));
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.secondarystatus"), 200, 10));
            columnInfo.addElement(new ColumnInformation(bundle
                    .getStringSafely("column.lastrefresh"), 110, 11));
            // Must follow filling columnInfo, since getColumnCount reads it.
            for (int i = 0; i < getColumnCount(); i++) {
                ColumnInformation column = getColumnInfo(i);
                addColumn(column.columnName, column.columnWidth);
            }
        } catch (RuntimeException e) {
            Context.logError(e);
        }
    }

    public MemberShelf getCurrentShelf() {
        return controller.getCurrentShelf();
    }

    /**
     * Adds a row of license server data and passes it to the controller.
     * 
     * @param shelf
     * @param primaryIPAddress
     * @param primaryPort
     * @param protocol
     * @param secondaryIPAddress
     * @param proxy
     * @param proxyIPAddress
     * @param proxyPort
     * @param auditTime
     * @param primaryStatus
     * @param secondaryStatus
     * @param lastExchange
     */
    public void addTableData(String shelf, String primaryIPAddress,
            String primaryPort, String protocol, String secondaryIPAddress,
            String proxy, String proxyIPAddress, String proxyPort,
            String auditTime, String primaryStatus, String secondaryStatus,
            String lastExchange) {
        // Unlike the license information model, duplicate rows are not filtered out here.
        ShelfLicensingServerManagementTableDataModel slslmInfo = new ShelfLicensingServerManagementTableDataModel(
                shelf, primaryIPAddress, primaryPort, protocol,
                secondaryIPAddress, proxy, proxyIPAddress, proxyPort,
                auditTime, primaryStatus, secondaryStatus, lastExchange);
        slList.add(slslmInfo);
        // The controller is told about each row as it arrives, before the table shows it.
        controller.setLicenseServerDetails(shelf, slslmInfo);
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
    public ShelfLicensingServerManagementTableDataModel getSelectedData(
            int index) {
        return licenseServerList.elementAt(index);
    }

    /**
     * Builds and adds new rows in the table, using the collected license server data.
     */
    public void buildTableData() {
        licenseServerList.clear();
        licenseServerList.addAll(slList);
        fireTableDataChanged();
    }

    /**
     * Removes all the rows in the table.
     */
    public void clear() {
        slList.clear();
        // licenseServerList is null after dispose; slList is cleared first regardless.
        if (licenseServerList != null) {
            setTimeStamp(null);
            licenseServerList.removeAllElements();
            fireTableDataChanged();
        }
    }

    ColumnInformation getColumnInfo(int column) {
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
        if (licenseServerList != null) {
            licenseServerList.removeAllElements();
            licenseServerList = null;
        }

        // Tooltips are cleared for each column before the column list is dropped.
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
        if (licenseServerList == null) {
            return 0;
        }

        return licenseServerList.size();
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
        if ((rowIndex >= getRowCount()) || (rowIndex < 0)) {
            return "";
        }

        Object return_value = null;
        Vector slList = licenseServerList.elementAt(rowIndex);

        try {
            // The bay ID is added when displayed rather than stored, so the row keeps the plain
            // shelf AID sent to the controller.
            if ((columnIndex == 0) && (viking != null)
                    && viking.isBayIDSupported()) {
                // A null shelf slot makes toString throw; the catch below then shows "?".
                String shelfAid = slList.elementAt(
                        getColumnInfo(columnIndex).corrPos).toString();
                return viking.appendBayId(shelfAid);
            }

            // The row size is checked against the column index; the lookup uses corrPos.
            if (slList.size() > columnIndex) {
                return_value = slList.elementAt(getColumnInfo(columnIndex).corrPos);
            }
            if (return_value == null) {
                return_value = "";
            }
        } catch (RuntimeException e) {
            Context
                    .logError(
                            "License Server Information : Could not get value for (row, column): "
                                    + rowIndex + ", " + columnIndex, e);
            // Any lookup failure is logged and the cell shows "?".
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

    /**
     * Send the TL1 retrieve license server command.
     * 
     * @param currentShelf
     *            the shelf to retrieve from.
     */
    public void sendTL1RetrieveLicensServereInfoCommand(MemberShelf currentShelf) {
        // notify the user
        setUpdateInProgress(true);
        // Clearing first keeps results from a previous shelf out of the new retrieve.
        clear();
        RtrvLicenseServerInfo tl1RetrieveCommand = new RtrvLicenseServerInfo(
                this, currentShelf, mySession);
        tl1RetrieveCommand.setAID(currentShelf.getAID());
        tl1RetrieveCommand.send();

    }

    /**
     * Send the TL1 set license server command; null values are left out.
     */
    public void sendTL1SetLicenseSrvCommand(String selectedShelf,
            String primaryIpAdd, String primaryPort, String protocol,
            String secondaryIp, String proxy, String ProxyIpAdd,
            String proxyPort, String auditTime) {
        SetLicenseServerInfo tl1SetServerCommand = new SetLicenseServerInfo(
                this, mySession);
        tl1SetServerCommand.setAID(selectedShelf);
        // Each value fills its own slot 0 to 7 of parameter block 6, so slot positions hold
        // whatever order these calls run in.
        setPrimaryIpAddress(tl1SetServerCommand, primaryIpAdd);
        setPrimaryPort(tl1SetServerCommand, primaryPort);
        setSecondaryIpAddress(tl1SetServerCommand, secondaryIp);
        setProxyIpAddress(tl1SetServerCommand, ProxyIpAdd);
        setProxyPort(tl1SetServerCommand, proxyPort);
        setAuditTime(tl1SetServerCommand, auditTime);
        setProtocol(tl1SetServerCommand, protocol);
        setProxy(tl1SetServerCommand, proxy);

        tl1SetServerCommand.send();

    }

    /**
     * A null address leaves slot 0 unset, so that field is omitted from the command.
     */
    private void setPrimaryIpAddress(
            SetLicenseServerInfo tl1SetServerCommand, String primaryIpAdd) {
        if (primaryIpAdd != null) {
            tl1SetServerCommand.setParameter(6, 0, "PRIMARYIP="
                    + primaryIpAdd);
        }
    }

    private void setPrimaryPort(

    SetLicenseServerInfo tl1SetServerCommand, String primaryPort) {
        if (primaryPort != null) {
            tl1SetServerCommand.setParameter(6, 1, "PORT=" + primaryPort);
        }
    }

    private void setSecondaryIpAddress(

    SetLicenseServerInfo tl1SetServerCommand, String secondaryIp) {
        if (secondaryIp != null) {
            // An empty value is sent as a pair of quotes, e.g. SECONDARYIP="", which keeps it
            // distinct from an omitted null.
            if (secondaryIp.isEmpty()) {
                secondaryIp = "\"" + secondaryIp + "\"";
            }
            tl1SetServerCommand
                    .setParameter(6, 2, "SECONDARYIP=" + secondaryIp);
        }
    }

    private void setProxyIpAddress(

    SetLicenseServerInfo tl1SetServerCommand, String ProxyIpAdd) {
        if (ProxyIpAdd != null) {
            // Same rule as the secondary address: empty is sent as PROXYIP="", null is left out.
            if (ProxyIpAdd.isEmpty()) {
                ProxyIpAdd = "\"" + ProxyIpAdd + "\"";
            }
            tl1SetServerCommand.setParameter(6, 3,
                    "PROXYIP=" + ProxyIpAdd);
        }
    }

    private void setProxyPort(

    SetLicenseServerInfo tl1SetServerCommand, String proxyPort) {
        if (proxyPort != null) {
            tl1SetServerCommand.setParameter(6, 4, "PROXYPORT="
                    + proxyPort);
        }
    }

    private void setAuditTime(

    SetLicenseServerInfo tl1SetServerCommand, String auditTime) {
        if (auditTime != null) {
            tl1SetServerCommand.setParameter(6, 5, "AUDITTIME="
                    + auditTime);
        }
    }

    private void setProtocol(

    SetLicenseServerInfo tl1SetServerCommand, String protocol) {
        if (protocol != null) {
            tl1SetServerCommand.setParameter(6, 6, "PROTOCOL=" + protocol);
        }
    }

    private void setProxy(

    SetLicenseServerInfo tl1SetServerCommand, String proxy) {
        if (proxy != null) {
            tl1SetServerCommand.setParameter(6, 7, "PROXY=" + proxy);
        }
    }

    public ShelfLicensingServerManagementController getController() {
        return controller;
    }

    public void retrieveCompleted(Date retrievalTime) {
        setTimeStamp(retrievalTime);
        setUpdateInProgress(false);
        if (controller != null) {
            controller.retrieveCompleted();
        }
    }

    void retrieveCompletedFlowControlled() {
        setUpdateInProgress(false);
        if ((controller != null) && (mySession != null)) {
            controller.retrieveCompletedFailure(mySession.handleFlowControl());
        }
    }

    /**
     * @param errorMsg
     * @param errorCode
     */
    void retrieveCompletedError(String errorMsg, String errorCode) {
        setUpdateInProgress(false);
        if ((controller != null) && (mySession != null)) {
            // This error path calls the two-argument handleError, which needs mySession to be a
            // Viking; another Session type fails the cast.
            controller.retrieveCompletedFailure(((Viking) mySession)
                    .handleError(errorMsg, errorCode));
        }
    }

    void retrieveCompletedTimeOut() {
        setUpdateInProgress(false);
        if ((controller != null) && (mySession != null)) {
            controller.retrieveCompletedFailure(mySession.handleTimeout());
        }
    }
}
