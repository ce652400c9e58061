package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

import java.util.Date;
import java.util.Vector;

/**
 * TableModel class for showing the entries of the packet ACL list being edited
 */
public class PacketAclListEditDialogModel extends BasicTableModel 
implements PacketACLResourceI
{
    private static final long serialVersionUID = 1L;
    private String empty_String = "";
    private Viking viking = null;
    /** List of ACL entries */
    private Vector<PacketAclListEditDialogTableModel> aclList;    
    /** Display information of the table columns */
    private Vector columnInfo;
    /** Controller Object */
    private PacketAclListEditDialogController controller;
    /** Session to TL1 */
    private Session mySession;
	     
    /** Private Structure used to pick display names for a column and an index to pick up
     * corresponding value from the ACL entry.
     */
    private static class ColumnInformation
    {

        String columnName;
        int columnWidth;
        int corrPos;
        ColumnInformation(String name, int width, int pos)
        {
            this.columnName = name;
            this.columnWidth = width;
            this.corrPos = pos;
        }
    }    
    /** Time of last retrieve */
    private Date timeStamp = null;
    
    /** Model shelf */
    private MemberShelf currentShelf = null;         
    
    /**
     * Constructor
     * @param cont - Controller
     */
    PacketAclListEditDialogModel(PacketAclListEditDialogController cont, Session aSession, SortedTableMap sorter)
    {
    	super(sorter);
    	viking = (Viking)cont.getSession();  
        this.controller = cont; 
        currentShelf = controller.getCurrentShelf();
        this.mySession = aSession;
		aclList = new Vector<PacketAclListEditDialogTableModel>();        
        initializeColumns();
    }
    
	/**
     * Method to add the data for more instance. This will be either called
     * when a new instance is added.
     * <p> used by the dialog to set the values of a new index
     */
	void addData(String priority,String ipversion, String srcprefix, String srcip,String srcstartport, 
			String srcendport, String destprefix, String destip, String deststartport,
			String destendport, String action, String proto)
	{
		PacketAclListEditDialogTableModel aclinfo = new PacketAclListEditDialogTableModel(priority, ipversion, srcprefix, srcip, srcstartport, 
				srcendport, destprefix, destip, deststartport, destendport, action, proto);
		// The new entry always goes at the end; callers that need it at a given priority use
		// aclDialogInsertOperation instead.
		getAclList().addElement(aclinfo);
		fireTableDataChanged();
	}
	
	/**
     * Method to insert the data in a new instance. This will be either called
     * when a new instance is added.
     * <p> used by the dialog to set the values of a new index
     */
	void aclDialogInsertOperation(int priority, String ipversion, String srcprefix,
            String srcip, String srcstartport, String srcendport, 
            String destprefix, String destip, String deststartport, 
            String destendport, String action, String proto)
	{
		PacketAclListEditDialogTableModel aclList = new PacketAclListEditDialogTableModel(Integer.toString(priority), ipversion,
				srcprefix, srcip, srcstartport, 
	            srcendport, destprefix, destip, deststartport, 
	            destendport, action, proto);
		// Priority is 1-based while the list is 0-based, so priority 3 lands at index 2; a
		// priority of 0 or above size()+1 throws ArrayIndexOutOfBoundsException.
		getAclList().add(priority - 1, aclList);
        // The controller renumbers priorities before the table is refreshed, so the view never
        // shows the shifted rows with stale numbers.
        controller.reinitializeonInsert();
		fireTableDataChanged();
		// Selects the inserted row, again converting the 1-based priority to a 0-based row.
		controller.getAddView().getACLListInfoTable().setRowSelectionInterval(priority - 1, priority - 1);
	}
	
	/**
     * Method to handle ACL Dialog swap operation. 
     * <p> used by the dialog to set the priority of the entries
	 * and update the User interface according to the selection done
     */
	void aclDialogSwapOperation(int[] index)
	{
		// index must hold at least two valid row indexes; only index[0] and index[1] are read.
		Vector prev = (Vector)getAclList().get(index[0]);
        Vector next = (Vector)getAclList().get(index[1]);
        String priority_prev, priority_next;
        PacketAclListEditDialogTableModel tempACLDialogInfo;
        priority_prev = ((PacketAclListEditDialogTableModel)prev).getPriority();
        priority_next =((PacketAclListEditDialogTableModel)next).getPriority();
        // Each rebuilt entry keeps the priority of the slot it moves into, so the priority column
        // stays in row order while the other eleven fields trade places.
        tempACLDialogInfo = new PacketAclListEditDialogTableModel(priority_prev, ((PacketAclListEditDialogTableModel)next).getIpversion(),
        		((PacketAclListEditDialogTableModel)next).getSrcprefix(), ((PacketAclListEditDialogTableModel)next).getSrcip(),
        		((PacketAclListEditDialogTableModel)next).getSrcstartport(), ((PacketAclListEditDialogTableModel)next).getSrcendport(), 
        		((PacketAclListEditDialogTableModel)next).getDestprefix(), ((PacketAclListEditDialogTableModel)next).getDestip(),
        		((PacketAclListEditDialogTableModel)next).getDeststartport(),((PacketAclListEditDialogTableModel)next).getDestendport(),
        		((PacketAclListEditDialogTableModel)next).getAction(), ((PacketAclListEditDialogTableModel)next).getProto());
        // Removing then adding at the same index replaces the element without shifting any other
        // row.
        getAclList().removeElementAt(index[0]);
        getAclList().add(index[0], tempACLDialogInfo);
        tempACLDialogInfo = new PacketAclListEditDialogTableModel(priority_next, ((PacketAclListEditDialogTableModel)prev).getIpversion(),
        		((PacketAclListEditDialogTableModel)prev).getSrcprefix(), ((PacketAclListEditDialogTableModel)prev).getSrcip(),
        		((PacketAclListEditDialogTableModel)prev).getSrcstartport(),((PacketAclListEditDialogTableModel)prev).getSrcendport(),
        		((PacketAclListEditDialogTableModel)prev).getDestprefix(), ((PacketAclListEditDialogTableModel)prev).getDestip(),
        		((PacketAclListEditDialogTableModel)prev).getDeststartport(), ((PacketAclListEditDialogTableModel)prev).getDestendport(),
        		((PacketAclListEditDialogTableModel)prev).getAction(), ((PacketAclListEditDialogTableModel)prev).getProto());
        getAclList().removeElementAt(index[1]);
        getAclList().add(index[1], tempACLDialogInfo);
        fireTableDataChanged();
	}
	
	/**
     * simply swaps the elements at the specified positions
     * <p> used by the dialog to set the values of a new index
     */
	void aclDialogMoveUpOperation(int[] index)
	{
		// Unlike the swap, the entries move whole with their old priorities, so
		// reinitializePriority below is needed to renumber them.
		Vector prev = (Vector)getAclList().get(index[0]);
        Vector next = ((Vector)getAclList().get(index[1]));
        getAclList().removeElementAt(index[0]);
        // After the first removal every later row has shifted up by one, so index[1] - 1 is the
        // old position of next; this holds only when index[0] is less than index[1].
        getAclList().removeElementAt(index[1] - 1);
        getAclList().add(index[0], next);
        // Adding next at index[0] shifts the rest back down, so index[1] is again the original
        // slot of next.
        getAclList().add(index[1], prev);
        controller.reinitializePriority();
        fireTableDataChanged();		
	}
	/**
     * Replaces the entry at the given row index with the edited values,
     * keeping its priority, and puts it back at the same row
     */
	void aclDialogEditOperation(String priority,String ipversion, String srcprefix, String srcip,
			String srcstartport, String srcendport, String destprefix, 
			String destip, String deststartport, String destendport, 
			String action, String proto)
	{
		// Here the priority argument is used as a 0-based row index, not as a priority value; it
		// must parse as an int within range.
		String oldPriority = ((PacketAclListEditDialogTableModel)getAclList().
				get(Integer.parseInt(priority))).getPriority();
        getAclList().remove(Integer.parseInt(priority));
        PacketAclListEditDialogTableModel aclinfo = new PacketAclListEditDialogTableModel(oldPriority,ipversion,
        		srcprefix,srcip, srcstartport,srcendport,
        		destprefix,destip, deststartport,
        		destendport, action, proto);
        // The edited entry keeps its old priority and goes back into the row it was taken from.
        getAclList().add(Integer.parseInt(priority), aclinfo);
        fireTableDataChanged();		
	}
	
	/**
     * Deletes the listInsts at the specified positions
     * <p> used by the dialog to set the values of a new index
     */
	void aclDialogDeleteOperation(String[] temp)
    {
        // Entries are matched by priority text, ignoring case, not by row index.
        for(int i=0; i < temp.length; i++)
        {
            for(int j=0; j < getAclList().size(); j++)
            {
                // Removing at j shifts the next row into j and the loop then advances, so that row
                // is skipped; duplicate priorities in adjacent rows may leave one behind.
                if(((PacketAclListEditDialogTableModel)
                		getAclList().get(j)).getPriority().equalsIgnoreCase(temp[i]))
                    getAclList().removeElementAt(j);
            }            
        }
        // Priorities are renumbered only after all removals, so the values in temp still match the
        // old priorities during the loop.
        controller.reinitializePriority();
        fireTableDataChanged();
    }
	
    /**
     * Return a AclListEntry by specifying a row of the table
     * @param rowIndex - row of the table entry
     * @return AclList
     */    
    PacketAclListEditDialogTableModel getAclEntry(int rowIndex) 
    {
        return ((PacketAclListEditDialogTableModel)
        		getAclList().elementAt(rowIndex));
    }    
	   
    /**
     * clears the table model
     */
    private void clear() 
    {
        if(aclList != null) 
        {	
        	// Clearing the time stamp marks the table as not yet retrieved.
        	setTimeStamp(null);
        	aclList.removeAllElements();
            fireTableDataChanged();
        }
    }
	    
    /**
     * destructor
     */
    void destroy() 
    {
        if(aclList != null) 
        {
        	aclList.removeAllElements();
        	aclList = null;
        }

        if (columnInfo != null) 
        {
            for (int i = 0; i < columnInfo.size(); i++) 
            {
                // getColumn comes from BasicTableModel; tooltips are cleared before columnInfo is
                // dropped, since the loop bound depends on it.
                if (getColumn(i) != null) 
                {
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
     * Returns the number of columns of the data table
     * @return int - number of columns
     */
    public int getColumnCount() 
    {
        // After destroy() columnInfo is null, so a table that repaints late sees zero columns
        // instead of failing.
        if(columnInfo == null) 
        {
            return 0;
        }
        return columnInfo.size();
    }
    
    /** Return information about a specified column
     * @param column column to retrieve information about
     * @return ColumnInformation 
     */
    ColumnInformation getColumnInfo(int column) 
    {
        // Out-of-range columns return null; getValue relies on the catch below to turn the
        // resulting exception into "?".
        if(column < getColumnCount() && column >= 0) 
        {
            return (ColumnInformation) columnInfo.elementAt(column);
        }        
        return null;
    }
    
    /** The initial column to sort on
     * @return int column to sort on
     */
    public int getInitialSortColumn() {
        return 0;
    }
    
    /**
     * Get number of the table rows
     * @return row count
     */    
    public int getRowCount() {
        if (aclList == null) 
        {
            return 0;
        } else 
        {
            return aclList.size();
        }
    }
    
    /**
     * Return the time of last retrieve
     * @return date
     */    
    Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * Get the piece of data that should be placed at a given row/column
     * intersection
     * @param rowIndex row index
     * @param columnIndex column index
     * @return Object - data type of the entry
     */        
    public Object getValue(int rowIndex, int columnIndex){

        // Rows outside the list, including any read after destroy(), show an empty string.
        if (rowIndex < getRowCount() && rowIndex >=0){
            Object return_value = null;
            Vector availableAcl = (Vector)aclList.elementAt(rowIndex);
            try {               
                    // corrPos picks the element of the entry Vector, whose order is fixed by the
                    // PacketAclListEditDialogTableModel constructor.
                    return_value = availableAcl.elementAt(getColumnInfo(columnIndex).corrPos);
                    if (return_value == null){
                        return_value = empty_String;
                    }
                
            } 
            catch(RuntimeException e){
                // Make sure the UI doesn't die because of an exception here
                Context.logError("Span of Control: Could not get value for " +
                "(row, column): " + rowIndex + ", " + columnIndex, e);
                // A placeholder shown in the cell so one bad value does not break the rest of the
                // table.
                return_value = "?";
            }                
            return return_value;
        }
        return empty_String;
    }
    
    private void initializeColumns() 
    {
         try 
         {            
             columnInfo = new Vector();
             // The third argument of each column must match the element order in
             // PacketAclListEditDialogTableModel: priority 0, ipversion 1, srcip 2, srcprefix 3,
             // destip 4, destprefix 5, proto 6, ports 7 to 10, action 11.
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
             // Columns are registered with the base model in the same order as columnInfo, so view
             // column i reads corrPos of columnInfo i.
             for (int i = 0; i < getColumnCount(); i++)
             {
                 ColumnInformation column = getColumnInfo(i);
                 addColumn(column.columnName, column.columnWidth); 
             }             
         } 
         catch(RuntimeException e) 
         {
             Context.logError(e);
         }
    }
  
    /**
     * Callback to the view. This method is called from the controller
     * @param retrievalTime - Retrieve time
     */
    void retrieveCompleted(Date retrievalTime) 
    {
        setTimeStamp(retrievalTime);
        // The busy flag is cleared before the controller is told, so the controller sees the model
        // as idle.
        setUpdateInProgress(false);
        if(controller != null) 
        {
            controller.retrieveCompleted();
        }
    }
    
    /**
     * Callback to the view when an error happened. This method is called from the 
     * controller
     * @param errorCode - Error Code
     */
    
    void retrieveCompletedError(String errorCode) 
    {
        setUpdateInProgress(false);
        // Both controller and session are checked because destroy() sets them to null while a
        // reply may still arrive.
        if(controller != null && mySession != null) 
        {
            controller.retrieveCompletedFailure(mySession.handleError(errorCode));
        }
    }
    
    /**
     * Callback to let the view know that the command was 
     * flow-controlled
     */
    void retrieveCompletedFlowControlled() 
    {
        setUpdateInProgress(false);
        if(controller != null && mySession != null) 
        {
            controller.retrieveCompletedFailure(mySession.handleFlowControl());
        }
        
    }
    
    /**
     * Callback to let the view know that the command timed out.
     */
    void retrieveCompletedTimeOut() 
    {
        setUpdateInProgress(false);
        if(controller != null && mySession != null) 
        {
            controller.retrieveCompletedFailure(mySession.handleTimeout());
        }        
    }    

    /**
     * Call handler of the TL1 Retrieve from the controller
     * @param  selectedShelf Retrieve data from the selected Shelf
     */
    void sendTL1RetrieveCommand(MemberShelf selectedShelf) 
    {
        setUpdateInProgress(true);
        // Old rows are cleared before the retrieve is sent so stale entries are not shown while
        // the reply is pending.
        clear();
        RtrvPKTNACLList tl1AddRetrieveCommand = new RtrvPKTNACLList(this, mySession);
        tl1AddRetrieveCommand.send();      
    }
    
    /**
     * Call handler of the TL1 Commit from the controller
     * @param  selectedShelf the selected Shelf
     * @param  selectedService the service the ACL list is committed for
     */
    void sendTL1CommitCommand(MemberShelf selectedShelf,String selectedService) 
    {
        setUpdateInProgress(true);
        PacketACLListCommitCommandSet sequentialTL1Command = new PacketACLListCommitCommandSet(this);
        sequentialTL1Command.addCommand(selectedService);
        sequentialTL1Command.send();                
    }

    private void setTimeStamp(Date timeAndDate) 
    {
        this.timeStamp = timeAndDate;
    }

    public void setAclList(Vector<PacketAclListEditDialogTableModel> aclList) 
    {
        this.aclList = aclList;
    }

    public Vector getAclList() 
    {
        return aclList;
    }

    public MemberShelf getCurrentShelf() 
    {
        return currentShelf;
    }

    public Session getMySession() {
        return mySession;
    }
    
    void commitCompleted(Date retrievalTime)
    {
        setTimeStamp(retrievalTime);
        setUpdateInProgress(false);
        if(controller != null) 
        {
            controller.commitCompleted();
        }
    }
    
    public void commitCompletedError(String errorCode,InputCommand command)
    {
        setUpdateInProgress(false);
        if(controller != null && mySession != null) 
        {
            controller.commitCompletedFailure(mySession.handleError(errorCode),command);
        }        
    }
    
    void commitCompletedFlowControlled()
    {
        setUpdateInProgress(false);
        if(controller != null && mySession != null) 
        {
            controller.commitCompletedFailure(mySession.handleFlowControl(),null);
        }    
    }
    
    void commitCompletedTimeOut()
    {
        setUpdateInProgress(false);
        if(controller != null && mySession != null) 
        {
            controller.commitCompletedFailure(mySession.handleTimeout(),null);
        }    
    }

    protected boolean isDuplicatePriority(int priority) 
    {
        for(int i = 0; i < getAclList().size(); i++) 
        {
            // Compares the decimal text of priority, so a stored value of "03" would not match 3.
            if (Integer.toString(priority).equals(((PacketAclListEditDialogTableModel)getAclList().get(i)).getPriority()))
                return true;
        }
        return false;
    }

}
