package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.optical.metro.genericapps.otsMgmt.AbstractOTSDetailTableModel;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Every attribute of the selected OTS, one a row: its name and its value; the cards of the OTS are
 * the attributes named by their role.
 */
public class OTSDetailTableModel extends AbstractOTSDetailTableModel {

    private static final long serialVersionUID = 1L;

    public OTSDetailTableModel(OTSModelI otsModel) {
        _otsModel = otsModel;
        addColumn(OTSSummaryTableModel.tl1Labels.getStringSafely("PARAMETER"), null, String.class, 150);
        addColumn(OTSSummaryTableModel.tl1Labels.getStringSafely("VALUE"), null, String.class, 150);
    }

    /** The attribute names of the OTS shown, in order. */
    private List<String> names() {
        List<String> names = new ArrayList<String>();
        if (_allData != null) {
            for (Enumeration e = _allData.propertyNames(); e.hasMoreElements();) {
                names.add(e.nextElement().toString());
            }
            Collections.sort(names);
        }
        return names;
    }

    @Override
    public Object getValue(int modelRow, int modelColumn) {
        // The names are read again and sorted on every call, so row n is always the nth attribute
        // name in alphabetical order, whatever order the properties hold.
        List<String> names = names();
        // An empty string is shown when no OTS is selected or the row is past the last name,
        // rather than failing.
        if (modelRow < 0 || modelRow >= names.size()) {
            return "";
        }
        String name = names.get(modelRow);
        if (modelColumn == 0) {
            // Column 0 shows the label found for the attribute name. Every other column shows the
            // value.
            return OTSSummaryTableModel.tl1Labels.getStringSafely(name);
        }
        Object value = _allData.getPropertyValue(name);
        // A missing value shows as an empty cell.
        return value == null ? "" : value.toString();
    }
}
