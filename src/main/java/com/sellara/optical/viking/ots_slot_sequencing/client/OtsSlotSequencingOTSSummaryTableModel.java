/*
 * Backs a summary table of OTS rows, where each row is a PropertiesI keyed by TL1 attribute names.
 * populateTable swaps in a new row list and tells every registered listener, which then reads rows
 * through getRowCount and getValueAt. getValueAt turns raw TL1 values into display text using the
 * OTS parameter descriptions and the tl1Properties bundle. Until populateTable is called, the
 * table has zero rows.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.sellara.optical.viking.photonics.common.OTSParameters;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.util.TL1Enum;

import java.util.ArrayList;
import java.util.List;

public class OtsSlotSequencingOTSSummaryTableModel implements TableDataModel, OTSParamResource {

	/**
	 * Supplies each attribute's description, which decides whether a value is looked up as an enum
	 * label or shown as it is.
	 */
	private final OTSParameters _otsParameters;

	OtsSlotSequencingOTSSummaryTableModel(OTSParameters otsParameters) {
		_otsParameters = otsParameters;
	}

	private List<PropertiesI> data = null;

	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	private String OTSAID = "OTSAID";
	private String SLOTCFGMODE = "SLOTCFGMODE";
	private String SUBTYPE = "SUBTYPE";
	private String CFGTYPE = "CFGTYPE";

	public void populateTable(List<PropertiesI> parameterList) {
		data = parameterList;
		// Notify the listeners that the model has changed.
		for (final TableDataModelListener i : listeners)
			try {
				// Each listener is called inside its own try, so a failing listener is only logged
				// to stderr and the rest are still notified.
				i.modelChanged();
			} catch (Exception ex) {
				System.err
						.println(getClass().getName()
								+ ": TableDataModelListener fails to handle modelChanged :"
								+ i.getClass().getName());
			}
	}

	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);
	}

	@Override
	public int getRowCount() {
		// A null list, as before the first populateTable, counts as an empty table.
		return data != null ? data.size() : 0;
	}

	// the following methods are not required by the table framework, but useful
	// in the viewer.

	public String getAid(int rowIndex) {
		if (rowIndex < getRowCount()) {
			return data.get(rowIndex).getPropertyValue(OTSAID).toString();
		}
		return null;
	}

	public String getSlotCfgMode(int rowIndex) {
		if (rowIndex < getRowCount()) {
			return data.get(rowIndex).getPropertyValue(SLOTCFGMODE).toString();
		}
		return null;
	}

	public String getSubtype(int rowIndex) {
		if (rowIndex < getRowCount()) {
			return data.get(rowIndex).getPropertyValue(SUBTYPE).toString();
		}
		return null;
	}

	public String getCfgtype(int rowIndex) {
		if (rowIndex < getRowCount()) {
			return data.get(rowIndex).getPropertyValue(CFGTYPE).toString();
		}
		return null;
	}

	// returns the property that correspond to the attribute specified by
	// the modelKey
	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {
		// Row indexes at or past the end give null instead of reaching the list.
		if (rowIndex < getRowCount()) {
			// the value sent to the table thru the properties object is a tl1
			// value
			// need to be localized
			return getLocalizedAttrValue(modelKey, data.get(rowIndex).getPropertyValue(modelKey));
		}
		return null;
	}

	public List<PropertiesI> getData() {
		return data;
	}

	private String getLocalizedAttrValue(final String tl1AttrName,
			final Object tl1AttrValue) {

		assert (tl1AttrName != null);

		// Shown when the row has no value for the attribute.
		String localizedAttrValue = "-";

		if (tl1AttrValue != null) {
			if (_otsParameters.getAttrDescription(tl1AttrName) instanceof TL1Enum == true) {
				// Enum values are localized through a composed key, so attribute SUBTYPE with
				// value X reads tl1Properties key SUBTYPE_X.
				final String v = tl1Properties.getStringSafely(tl1AttrName + "_" + tl1AttrValue);
				localizedAttrValue = v;

			} else { // simple tl1 case

				// Non-enum attributes keep the raw TL1 text unchanged.
				localizedAttrValue = tl1AttrValue.toString();
			}

		}
		return localizedAttrValue;
	}

}
