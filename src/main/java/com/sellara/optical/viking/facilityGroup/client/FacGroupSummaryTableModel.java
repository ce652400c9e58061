/*
 * Table model for the facility-group summary table. It holds a list of FacGroupI rows and tells
 * each registered listener when populateTable replaces that list. getValueAt turns each row's
 * attribute map into cell values. Member lists and the Id column get bay IDs through the Viking
 * instance when bay IDs are supported, and service and label values are looked up in the resource
 * bundle. dispose clears the listeners and the data and nulls the list, so getRowCount then
 * reports zero.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.FacGroupI;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacGroupSummaryTableModel implements TableDataModel {
	private Viking viking;
    ResourceAdapter bundle = FacGroupResourceAdapter.bundle;
    /**
     * Columns whose values are AIDs and get a bay ID appended; only "Id" is listed.
     */
    private List aidPatternColumnList = Arrays.asList(new String[]{"Id"});
   private List<FacGroupI> data = new ArrayList<FacGroupI>() ; 

   private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    public FacGroupSummaryTableModel(Viking viking){
    	this.viking = viking;
    }
    /**
     * Keeps the caller's list by reference, so later changes to it show in the table; listeners
     * are told in the order they were added.
     */
    public void populateTable(List<FacGroupI> collection) {
        data = collection;
        for (TableDataModelListener i : listeners)
            i.modelChanged();
    }
	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);
	    }

	@Override
	public int getRowCount() {
		if ( data != null )
			return data.size();
		else
			return 0;
	}


    public List<FacGroupI> getData() {
        return data;
    }

    /**
     * Clearing before nulling also empties the list that was passed to populateTable, since data
     * refers to that same list.
     */
    void dispose() {
        listeners.clear();
        data.clear();
        data = null;
    }

	@Override
public Object getValueAt(Integer rowIndex, String modelKey) {
    // A row index out of range throws, and a missing key gives null, which the branches below show
    // as an empty cell.
    Object modelKeyValue = data.get(rowIndex).getFacGroupAttributes().get(modelKey);
    // MBRLST holds comma-separated member IDs; with bay IDs supported, "a,b" becomes each ID
    // passed through appendBayIdForEvents, rejoined with commas.
    if (modelKey.equals("MBRLST")) {
        if (modelKeyValue != null && viking.isBayIDSupported()) {
            StringBuilder members = new StringBuilder();
            String[] memberIds = modelKeyValue.toString().split(",");
            for (String memberId : memberIds) {
                members.append(viking.appendBayIdForEvents(memberId.toString()) + ",");
            }
            // Drops the trailing comma the loop leaves after the last ID.
            if (members.length() > 0)
                members.deleteCharAt(members.length() - 1);
            return members.toString();
        }
        else
            return modelKeyValue == null ? "" : modelKeyValue.toString();
    }
    else if (modelKeyValue != null && viking.isBayIDSupported() && aidPatternColumnList.contains(modelKey))
        return viking.appendBayIdForEvents(modelKeyValue.toString());
    else if (modelKey.equals("GRPSERVICE"))
        return modelKeyValue == null ? "" : bundle.getStringSafely(modelKeyValue.toString());
    else if (modelKey.equals("LABEL"))
        return modelKeyValue == null ? "" : bundle.getStringSafely(modelKeyValue.toString());
    else
        return modelKeyValue;
}
	}
