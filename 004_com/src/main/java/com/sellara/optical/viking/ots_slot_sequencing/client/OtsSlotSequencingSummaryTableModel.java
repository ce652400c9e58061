/*
 * Serves slot-sequence rows to the table widget, one row per SlotSeqData, answering each cell by
 * matching the column key string to a field. populateTable swaps in a new row list and tells every
 * registered listener to refresh, and getRowCount and getValueAt then read from that list. Anchor,
 * add and drop sequences are reformatted for display, while fiber type and intersecting status are
 * turned into display text through the bundles inherited from OtsSlotSequencingResourceAdapter.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingResourceAdapter;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

public class OtsSlotSequencingSummaryTableModel implements TableDataModel,
OtsSlotSequencingResourceAdapter{
	
	private List<SlotSeqData> data= new ArrayList<SlotSeqData>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	private String AID = "Aid";
	private String LABEL = "Label";
	private String ANCHOR="Anchor";
	public static String ADDSEQ="Add Sequence";
	public static String DROPSEQ="Drop Sequence";
	private String FIBERTYPE="Fiber Type";
	private String OTSINSTANCE="OTS";
	private String SHELF="Shelf";
	
	private String INTERSECTINGSTATUS = "Intersecting Status";
	private String INTERSECTINGSTATUS_VALUE = "INTERSECTINGSTATUS_";
	private String INTERSECTINGSLOTSEQ = "Intersecting Slot Seq";
	ArrayList<String> columns;
	
	// reference to the Viking session.
	Viking session;
	
	protected ArrayList<String> getColumns(){
		return this.columns;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, so getData hands back that same list, and
	 * later changes to it show in the table on the next read.
	 */
	public void populateTable(List<SlotSeqData> parameterList){
		this.data=parameterList;
		for (final TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}
	public void addDataModelListener(final TableDataModelListener l) {
		listeners.add(l);
	}
	
	@Override
	public int getRowCount() {
		// A null list is shown as zero rows.
		return (null != data) ? data.size() : 0;
	}
	@Override
	public Object getValueAt(final Integer rowIndex, final String modelKey) {
		// With an empty list every key yields null.
		if (data.size() > 0) {
			if (AID.equals(modelKey)) {
				return data.get(rowIndex).getAid();
			} else if (LABEL.equals(modelKey)) {
				return data.get(rowIndex).getLabel();
			} else if (ANCHOR.equals(modelKey)) {
				return data.get(rowIndex).getAnchor().replace('S', '-');
			} else if (ADDSEQ.equals(modelKey)) {
				// 'S' becomes '-' and '&' becomes ',', so an add sequence of "1S2&3S4" is shown as
				// "1-2,3-4".
				return data.get(rowIndex).getAddSeq().replace("S", "-").replace("&",",");
			} else if (DROPSEQ.equals(modelKey)) {
				return data.get(rowIndex).getDropSeq().replace("S", "-").replace("&",",");
			} else if (FIBERTYPE.equals(modelKey)) {
				return smFacilityBundle.getStringSafely(data.get(rowIndex).getFiberType());
			} else if (OTSINSTANCE.equals(modelKey)) {
				// Rows that are not OtsSlotSeqData fall through to the final return and show null
				// in the OTS column.
				if (data.get(rowIndex) instanceof OtsSlotSeqData)
					return ((OtsSlotSeqData) data.get(rowIndex)).getOTSInstance();
			} else if (SHELF.equals(modelKey)) {
				return data.get(rowIndex).getShelfId();
			}else if(INTERSECTINGSLOTSEQ.equals(modelKey)){
				return data.get(rowIndex).getIntersectingSlotSeq();
			}else if(INTERSECTINGSTATUS.equals(modelKey)){
				// The bundle key is the prefix plus the raw status, so a status of X is looked up
				// as "INTERSECTINGSTATUS_X".
				return slotBundle.getStringSafely(INTERSECTINGSTATUS_VALUE+data.get(rowIndex).getIntersectingStatus());
			}
		}
		return null;
	}
	public List<SlotSeqData> getData(){
		return this.data;
	}
}
