/*
 * Serves TID slot-sequence rows to the table widget, matching each column key to a SlotSeqData
 * field. populateTable replaces the row list and notifies the registered listeners, after which
 * getValueAt reads cells by row index. It shares the display formatting of the OTS summary model,
 * has no fiber type or OTS columns, and adds a Slot column.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingResourceAdapter;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.TidSlotSeqData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

public class TidSeqSummaryTableModel implements TableDataModel,
OtsSlotSequencingResourceAdapter{
	
	private List<SlotSeqData> data= new ArrayList<SlotSeqData>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	private String AID = "Aid";
	private String LABEL = "Label";
	private String ANCHOR="Anchor";
	private String ADDSEQ="Add Sequence";	
	private String DROPSEQ="Drop Sequence";
	private String INTERSECTINGSTATUS = "Intersecting Status";
	private String INTERSECTINGSTATUS_VALUE = "INTERSECTINGSTATUS_";
	private String INTERSECTINGSLOTSEQ = "Intersecting Slot Seq";
	public static String SHELF="Shelf";
	public static String SLOT="Slot";
	
	public void addDataModelListener(final TableDataModelListener l) {
		listeners.add(l);
	}
	
	@Override
	public int getRowCount() {
		return (null != data) ? data.size() : 0;
	}
	
	
	
	/**
	 * Stores the given list by reference and then fires modelChanged on each listener in the order
	 * they were added.
	 */
	public void populateTable(List<SlotSeqData> parameterList){
		this.data=parameterList;
		for (final TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}
	@Override
	public Object getValueAt(final Integer rowIndex, final String modelKey) {
		// An empty list returns null for any key; unknown keys also end at the final null.
		if (data.size() > 0) {
			if (AID.equals(modelKey)) {
				return data.get(rowIndex).getAid();
			} else if (LABEL.equals(modelKey)) {
				return data.get(rowIndex).getLabel();
			} else if (ANCHOR.equals(modelKey)) {
				return data.get(rowIndex).getAnchor().replace('S', '-');
			} else if (ADDSEQ.equals(modelKey)) {
				// Each 'S' becomes '-' and each '&' becomes ',', turning "2S5&7" into "2-5,7".
				return data.get(rowIndex).getAddSeq().replace("S", "-").replace("&",",");
			} else if (DROPSEQ.equals(modelKey)) {
				return data.get(rowIndex).getDropSeq().replace("S", "-").replace("&",",");
			}else if(INTERSECTINGSLOTSEQ.equals(modelKey)){
				return data.get(rowIndex).getIntersectingSlotSeq();
			}else if(INTERSECTINGSTATUS.equals(modelKey)){
				// The status is appended to "INTERSECTINGSTATUS_" to form the key looked up in
				// slotBundle.
				return slotBundle.getStringSafely(
						INTERSECTINGSTATUS_VALUE+data.get(rowIndex).getIntersectingStatus());
			}else if (SHELF.equals(modelKey)) {
				return data.get(rowIndex).getShelfId();
			}else if (SLOT.equals(modelKey)) {
				// Only TidSlotSeqData rows carry a slot id; any other row type returns null here.
				if (data.get(rowIndex) instanceof TidSlotSeqData)
					return ((TidSlotSeqData) data.get(rowIndex)).getSlotId();
			}
		}
		return null;
	}
	
	public List<SlotSeqData> getData() {		
		return data;
	}

}
