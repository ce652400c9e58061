/*
 * Holds the rows of a manual validation adjacency table as ManualValidationData objects and serves
 * them to the table widget by row index and column key. Callers load rows through populateTable or
 * replaceAll, which notify registered listeners with modelChanged, and setValueAt notifies them
 * with rowUpdated. Only the Degree column is editable, and editing it reorders the row's degree
 * list and records the choice.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.smtable.EditableTableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

public class ManualValidationTableModel implements EditableTableDataModel {
    
    /**
     * Column keys arrive as modelKey; getValueAt, isCellEditable and setValueAt compare against
     * them exactly and case-sensitively.
     */
    private static final String ADJ = "ADJ"; 
    private static final String DEGREE = "Degree";
    private static final String TEST_RESULT = "Test Result";
    private static final String REASON = "Reason"; 
    private static final String TIME_STAMP = "Time Stamp"; 
    private static final String TEST_STATUS = "Test Status"; 
    
    private static final long serialVersionUID = -1384957943871529828L;
    private List<ManualValidationData> data = new ArrayList<ManualValidationData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    
    

    /**
     * Keeps the caller's list itself rather than a copy, so later clearTableData or replaceAll
     * calls change that caller's list too; getRowCount reports 0 if the list is null.
     */
    public void populateTable(List<ManualValidationData> parameterList)
    {
  
    	
    	data = parameterList;
    	            
    	for (TableDataModelListener i : listeners) {
    
            i.modelChanged();
        }       
    }

    /**
     * Empties the list in place without notifying listeners, so the table only redraws on a later
     * modelChanged or rowUpdated.
     */
    public void clearTableData()
    {
        data.clear();
    }
    
    public void update(int rowIndex)
    {
        for (TableDataModelListener i : listeners) {
        }       
    }

    /**
     * Copies newData's elements into the current list instead of adopting newData, so the caller
     * keeps its own list, then fires modelChanged on each listener.
     */
    public void replaceAll(List<ManualValidationData> newData)
    {
        data.clear();
        data.addAll(newData);
        
        for (TableDataModelListener aList : listeners) {
            aList.modelChanged();
            
        }
    }
    
    @Override
    public int getRowCount()
    {    
        return data!=null? data.size():0;
        
    }

    /**
     * An unknown key returns the whole ManualValidationData row. Null comes back only when the
     * model is empty; a nonempty model still expects rowIndex within range.
     */
    @Override
    public Object getValueAt(Integer rowIndex,String modelKey)
    {
        if(data.size()>0)
        {
        ManualValidationData mvdata =data.get(rowIndex);
        if(modelKey.equals(ADJ)){
            return mvdata.getAdjFacilityName();
        }else if(modelKey.equals(DEGREE)){
            return mvdata.getDegree();
        }else if(modelKey.equals(TEST_RESULT)){
            return mvdata.getTestResult();
        }else if(modelKey.equals(REASON)){
            return mvdata.getReason();
        }else if(modelKey.equals(TIME_STAMP)){
            return mvdata.getTimeStamp();
        }else if(modelKey.equals(TEST_STATUS)){
            return mvdata.getTestStatus();
        }else{
            return data.get(rowIndex);
        }
            
        }
        return null;
    }
    
    public ManualValidationData getValueAt(Integer rowIndex)
    {
        if(data.size()>0)
        {
            return data.get(rowIndex);
        }
        return null;
    }
    
    /**
     * Linear scan for the first row whose adjacency facility name equals adjValue ignoring case;
     * -1 when the model is empty or nothing matches.
     */
    public int getIndex(String adjValue)
    {
        if(data.size()>0)
        {
            for(int rowIndex=0;rowIndex<data.size();rowIndex++)
            {
                if(adjValue.equalsIgnoreCase(data.get(rowIndex).getAdjFacilityName()))
                {
                    return rowIndex;
                }
            }
        }
        return -1;
    }
    
    /**
     * Returns the data elements of this model.
     */
    public List<ManualValidationData> getData()
    {
        return data;
    }

    /**
     * Only the Degree cell is editable, and only in rows whose degree selection is enabled; an
     * index at or past the end gives false.
     */
    public boolean isCellEditable(Integer rowIndex, String modelKey)
    {
       
        if(data.size()>rowIndex)
        {
            if(data.get(rowIndex).isDegreeSelectionEnabled())
            {
                if(DEGREE.equals(modelKey))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For the Degree key, moves the chosen value to the front of the row's degree list and records
     * it as selected: [D1, D2, D3] with value D3 becomes [D3, D1, D2]. A value not in the list
     * leaves the list unchanged but is still recorded as selected. value must be non-null because
     * toString is called on it.
     */
    public void setValueAt(Object value, Integer rowIndex, String modelKey)
    {
        
        if(data.size()>rowIndex)
        {
            if(DEGREE.equals(modelKey))
            {
                List<String> degrees = data.get(rowIndex).getDegree();
                if(degrees.contains(value.toString())){
                    degrees.remove(value.toString());
                    degrees.add(0, value.toString());
                    data.get(rowIndex).setSelectedDegree(value.toString());
                }
                data.get(rowIndex).setDegree(degrees);
                data.get(rowIndex).setSelectedDegree(value.toString());
                for (TableDataModelListener  listener: listeners)
                {
                    listener.rowUpdated(rowIndex);
                }  
                
            }
        }
        // Listeners get rowUpdated for rowIndex whatever the key, even when the index is past the
        // end.
        for (TableDataModelListener  listener: listeners)
        {
            listener.rowUpdated(rowIndex);
        }
        
    }
    
    public void addDataModelListener(TableDataModelListener l)
    {
        listeners.add(l);
    }
    
}
