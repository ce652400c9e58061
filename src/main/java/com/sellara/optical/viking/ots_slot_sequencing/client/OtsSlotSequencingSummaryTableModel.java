/*
 * Backs the slot sequencing summary table, with one SlotSeqData per row. populateTable replaces
 * the row list and notifies each listener in turn. The table then asks getValueAt for each cell by
 * column name, and each column name picks one field of the row and reformats or localizes it for
 * display. The row list starts empty, so getRowCount is zero before any data arrives.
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
		OtsSlotSequencingResourceAdapter {

	ArrayList<String> columns;

	protected ArrayList<String> getColumns() {
		return columns;
	}

	private List<SlotSeqData> data = new ArrayList<SlotSeqData>();
	Viking session;

	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	
	private String AID = "Aid";
	private String LABEL = "Label";
	private String ANCHOR = "Anchor";
	public static String ADDSEQ = "Add Sequence";
	public static String DROPSEQ = "Drop Sequence";
	private String FIBERTYPE = "Fiber Type";
	private String OTSINSTANCE = "OTS";
	private String SHELF="Shelf";
	private String INTERSECTINGSTATUS="Intersecting Status";
	private String INTERSECTINGSTATUS_VALUE = "INTERSECTINGSTATUS_";
	
	private String INTERSECTINGSLOTSEQ = "Intersecting Slot Seq";

	/**
	 * Listener exceptions are not caught here, so a throwing listener stops the remaining ones
	 * from being notified.
	 */
	public void populateTable(List<SlotSeqData> parameterList) {
		data = parameterList;
		// Notify the listeners that the model has changed.
		for (final TableDataModelListener i : listeners)
			i.modelChanged();
	}

	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);
	}

	@Override
	public int getRowCount() {
		return data != null ? data.size() : 0;
	}

	// returns the property that correspond to the attribute specified by
	// the modelKey
	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {

		// Returns null for an empty table or for a column name that matches no branch.
		if (data.size() > 0) {
			if (AID.equals(modelKey)) {
				return data.get(rowIndex).getAid();
			} else if (LABEL.equals(modelKey)) {
				return data.get(rowIndex).getLabel();
			} else if (ANCHOR.equals(modelKey)) {
				// Anchor text has every S shown as a dash.
				return data.get(rowIndex).getAnchor().replace('S', '-');
			} else if (ADDSEQ.equals(modelKey)) {
				// Sequences use S inside an entry and & between entries, so 1S2&3S4 becomes
				// 1-2,3-4.
				return data.get(rowIndex).getAddSeq().replace("S", "-").replace("&", ",");
			} else if (DROPSEQ.equals(modelKey)) {
				return data.get(rowIndex).getDropSeq().replace("S", "-").replace("&", ",");
			} else if (FIBERTYPE.equals(modelKey)) {
				// The fiber type is a key into smFacilityBundle, so the cell shows its localized
				// label.
				return smFacilityBundle.getStringSafely(data.get(rowIndex)
						.getFiberType());
			} else if (OTSINSTANCE.equals(modelKey) && data.get(rowIndex) instanceof OtsSlotSeqData ) {
				// Only OtsSlotSeqData rows carry an OTS instance; for other rows the OTS column
				// falls through every later check and ends as null.
				return ((OtsSlotSeqData) data.get(rowIndex)).getOTSInstance();
			}else if (SHELF.equals(modelKey) ) {
				return data.get(rowIndex).getShelfId();
			} else if (INTERSECTINGSLOTSEQ.equals(modelKey) ) {
				return data.get(rowIndex).getIntersectingSlotSeq().replace("&", ",");
			} else if (INTERSECTINGSTATUS.equals(modelKey) ) {
				// Status values map to bundle keys with the INTERSECTINGSTATUS_ prefix, so status
				// X reads key INTERSECTINGSTATUS_X.
				return slotBundle.getStringSafely(INTERSECTINGSTATUS_VALUE+data.get(rowIndex).getIntersectingStatus());
			}
		}
		return null;
	}

	public List<SlotSeqData> getData() {
		return data;
	}

}
