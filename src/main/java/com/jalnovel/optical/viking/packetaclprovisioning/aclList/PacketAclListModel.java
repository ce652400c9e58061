/*
 * Keeps the rows of the packet ACL table and answers the table's questions about them. A retrieve
 * starts in sendTL1RetrieveCommand, which marks an update in progress, empties both row lists, and
 * sends a retrieve command for the chosen shelf's AID, built with this model and the stored
 * session. Entries are appended one at a time through addData into aclList. buildTableData then
 * copies them into availableAclList, the list that getRowCount and getValue read, and notifies
 * listeners. Each retrieveCompleted method clears the in-progress flag and reports either success
 * or the session's handling of an error, flow control or timeout to the controller.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLModelI;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * Holds all data for the Packet ACL list table
 * 
 */
class PacketAclListModel extends BasicTableModel implements PacketACLResourceI,PacketACLModelI{

    /**
     * Internal class for storing information about all
     * objects in table
     */
    private static class ColumnInformation {
        String columnName;
        int columnWidth;
        
        // cor. table position from retrieved data table
        // ex. 2,1,e -> 0,1,2
        int corrPos;
        /**
         * Pairs a header title and width with corrPos, the row element index read for the column.
         * In initializeColumns corrPos equals the column's own position, so column 2 reads element
         * 2, the source IP.
         */
        ColumnInformation(String name,int width,int pos) {
            columnName = name;
            columnWidth = width;
            corrPos = pos;
        }
    }

	private static final long serialVersionUID = 1L;
	
	/**
	 * Time of the last successful retrieve. It is set by retrieveCompleted and reset to null by
	 * clear and dispose.
	 */
	private Date timeStamp = null;
    
    // Used to store all current data from the table
    private ArrayList<PacketAclListTableModel>  aclList;
    
    // used to hold the rows shown in the table
    private Vector<PacketAclListTableModel> availableAclList;
    // the parent
    private PacketAclListController controller;
    // top level NEC for OMEC
    private Viking viking = null;
    // holds table column information
    private Vector columnInfo;
    
    private Session mySession;

	/**
	 * The controller's session is cast to Viking for the parent NEC. aSession is kept apart from
	 * it because retrieve commands are sent on it and failures are turned into results by it.
	 */
	PacketAclListModel(PacketAclListController c, Session aSession,SortedTableMap aSorter)
    {
		
		super(aSorter);	

        // get parent NEC
		viking = (Viking)c.getSession();
        controller = c;
        
        // stored database session object
        mySession = aSession;
        
        // holds the rows shown in the table
        availableAclList = new Vector<PacketAclListTableModel>();

        // initialize column information
		initializeColumns();
        
        aclList = new ArrayList<PacketAclListTableModel>();
    }
    
    MemberShelf getCurrentShelf() {
        return controller.getCurrentShelf();
    }
    
	/**
	 * Adds the entry to aclList only, so nothing shows until buildTableData copies the list. The
	 * row stores source IP before source prefix length and puts the protocol before the ports, so
	 * its element order follows the columns, not this parameter order.
	 */
	void addData(String priority, String ipversion, String srcprefixlen, String srcip,
			String srcstartport, String srcendport, String destprefixlen,
			String destip, String deststartport, String destendport,
			String action, String proto) {

    	PacketAclListTableModel aclinfo = new PacketAclListTableModel(priority, ipversion, srcprefixlen, srcip,
				srcstartport, srcendport, destprefixlen,
				destip, deststartport, destendport,
				action, proto);

		aclList.add(aclinfo); 
	}
    
    /**
     * Build the internal data table required by the table.
     */
    void buildTableData() {
        // clear out existing data
        availableAclList.clear();
        
        // copy the ACL entries into the table data
        availableAclList.addAll(aclList);
        // A full data-changed event is fired because any number of rows may have been added or
        // removed.
        fireTableDataChanged();
    }
    
    /**
     * aclList is emptied even after dispose. The shown list, the timestamp and the change event
     * are only touched while availableAclList still exists, since dispose sets it to null.
     */
    protected void clear() {
        // Just remove all the elements from the  list.
        aclList.clear();
        if (availableAclList != null) {
            setTimeStamp(null);
            availableAclList.removeAllElements();
            fireTableDataChanged();
        }       
    }
	@Override
    public void dispose() {
        // Nulling availableAclList and columnInfo makes getRowCount and getColumnCount return 0
        // from now on, and makes clear skip its table update.
        if ( availableAclList != null ) {
            availableAclList.removeAllElements();
            availableAclList = null;
        }
        if ( columnInfo != null ) {
            // clean up tool tips
            for ( int i=0; i<columnInfo.size(); i++ ) {
                // Clears the tooltip of each base-model column for the indexes still held in
                // columnInfo, skipping any column that comes back null.
                if ( getColumn(i) != null ) {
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
	@Override
	public int getColumnCount() {
        // After dispose columnInfo is null, and the table then reports no columns.
        if ( columnInfo == null ) {
            return 0;
        }
        else {
            return columnInfo.size();
        }
	}
    ColumnInformation getColumnInfo(int column ) {
        // Returns null for any index outside 0 to getColumnCount()-1, which after dispose means
        // every index.
        if ( column >= getColumnCount() || column < 0 ) {
            return null;
        }
        else {
            return (ColumnInformation)columnInfo.elementAt(column);
        }
    }
	@Override
	public int getInitialSortColumn() {
		// Rows start sorted on column 0, the priority.
		return 0;
	}

	@Override
	public int getRowCount() {
        if ( availableAclList == null ) {
            return 0;
        }
        else {
            return availableAclList.size();
        }
	}
	@Override
	public Date getTimeStamp() {
        return timeStamp;
    }

    public Object getValue(int rowIndex, int columnIndex) {
        // A row index out of range yields an empty cell rather than an exception.
        if ( rowIndex >= getRowCount() || rowIndex < 0 ) {
            return "";
        }
        else {
            Object return_value = null;
            // Each row is a PacketAclListTableModel, which is itself a Vector, so its elements are
            // read directly. This local hides the aclList field.
            Vector aclList = (Vector)availableAclList.elementAt(rowIndex);
            
            try {
            	// modify to ensure that all properties are filled in
                if ( aclList.size() > columnIndex ) {
                    // Reads the element at the column's corrPos, so any reordering in
                    // initializeColumns must keep corrPos matched to the row's element order. A
                    // column index at or past the row's size leaves the value null.
                    return_value = aclList.elementAt(getColumnInfo(columnIndex).corrPos);
                }
                // A null value, whether stored or caused by a short row, shows as an empty cell.
                if ( return_value == null ) {
                	return_value = "";
                }
            }
            catch ( RuntimeException e ) {
                // Any runtime failure, such as a null ColumnInformation for an unknown column
                // index, is logged with the row and column, and the cell shows "?".
                Context.logError(
                  "Packet ACL List : Could not get value for (row, column): " +
                  rowIndex + ", " + columnIndex, e);
                return_value = "?";
            }
            return return_value;
        }
	}
	
    private void initializeColumns() {
        
        try {

            // Twelve columns are defined, each 110 wide. Their corrPos values 0 to 11 follow the
            // element order set by PacketAclListTableModel's constructor.
            columnInfo = new Vector();
            
            
            //fil in the boxes for the columns
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.priority"), 110, 0));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.ipversion"), 110, 1));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.srcip"), 110, 2));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.srcprefix"), 110, 3));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.destip"), 110, 4));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.destprefix"), 110, 5));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.proto"), 110, 6));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.srcstartport"), 110, 7));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.srcendport"), 110, 8));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.deststartport"), 110, 9));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.destendport"), 110, 10));
            columnInfo.addElement(new ColumnInformation(bundle.getStringSafely("column.action"), 110, 11));
                 
            // Headers are registered with the base model in columnInfo order, so table column i is
            // columnInfo entry i. A runtime error is only logged, and any columns already added
            // stay.
            for ( int i=0; i<getColumnCount(); i++ ) {
                ColumnInformation column = getColumnInfo(i);
                addColumn(column.columnName, column.columnWidth);
            }
        }
        catch ( RuntimeException e ) {
            Context.logError(e);
        }
    }
	
    /**
     * Success path. It stores the time returned by getTimeStamp, then clears the in-progress flag.
     * The controller is notified only if dispose has not yet nulled it.
     */
    void retrieveCompleted(Date retrievalTime) {
        // set the times
        setTimeStamp(retrievalTime);
        
        // reset the flags
        setUpdateInProgress(false);
        
        // Update done ok
        if ( controller != null ) {
            controller.retrieveCompleted();
        }
    }
    
    /**
     * The flag is cleared before the null checks, so it is reset even when the controller or the
     * session is already gone. The session turns the error code into the result that the
     * controller receives.
     */
    void retrieveCompletedError(String errorCode) {
        
        // reset the flags
        setUpdateInProgress(false);
        // Update failed, not flow controlled, not timed out           
        
        if ( controller != null && mySession != null ) {
            
            controller.retrieveCompletedFailure(
              mySession.handleError(errorCode));
            
        }
    }
 
    /**
     * Same as retrieveCompletedError, except the result comes from the session's flow-control
     * handling.
     */
    void retrieveCompletedFlowControlled() {
        
        // reset the flags
        setUpdateInProgress(false);
        
        // It was a flow controlled error
        if ( controller != null && mySession != null ) {
            
            controller.retrieveCompletedFailure(
              mySession.handleFlowControl());
            
        }
    }
    /**
     * Same as retrieveCompletedError, except the result comes from the session's timeout handling.
     */
    void retrieveCompletedTimeOut() {
    

        // reset the flags
        setUpdateInProgress(false);
        
        // It was a timeout
        if ( controller != null && mySession != null ) {
            
            controller.retrieveCompletedFailure(
              mySession.handleTimeout());
            
        }
    }
    
	/**
	 * The update is marked as in progress and the table is cleared before sending. Without clear,
	 * new entries from addData would be appended to the previous shelf's entries, and the old
	 * timestamp would remain. The command targets the selected shelf's AID.
	 */
	void sendTL1RetrieveCommand(MemberShelf selectedShelf){
		 // set flag
        setUpdateInProgress(true);
        
        // clear existing table content
        clear();
        
        RtrvPKTNACLList tl1RetrieveCommand =
                new RtrvPKTNACLList(this, mySession);
        tl1RetrieveCommand.setAID(selectedShelf.getAID());
        tl1RetrieveCommand.send();
	}
	private void setTimeStamp(Date aDate) {
        timeStamp = aDate;
    }
    PacketAclListController getController() {
        return controller;
    }
}
