package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.AbstractOTSSummaryTableModel;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.sellara.optical.viking.util.CommonUtils;

/**
 * The OTSs of the selected shelf, one a row, with the OTS attributes that name and place it.
 */
public class OTSSummaryTableModel extends AbstractOTSSummaryTableModel {

    private static final long serialVersionUID = 1L;

    /** The OTS attributes shown, one a column. */
    static final String[] COLUMNS = { OTSModel.OTS_AID, "OSID", "CFGTYPE", "SUBTYPE", "TXPATH", "RXPATH" };

    static final ResourceAdapter tl1Labels = CommonUtils.createPropertiesResource("otsMgmt.tl1");

    public OTSSummaryTableModel(OTSModelI otsModel) {
        _otsModel = otsModel;
        for (String column : COLUMNS) {
            addColumn(tl1Labels.getStringSafely(column), null, String.class, 110);
        }
    }

    /** @return the OTS of the row, null past the last row */
    public PropertiesI getRow(int modelRow) {
        // Returns null rather than throwing when there is no data or the row is out of range.
        return _allData == null || modelRow < 0 || modelRow >= _allData.size() ? null : _allData.get(modelRow);
    }

    @Override
    public Object getValue(int modelRow, int modelColumn) {
        PropertiesI ots = getRow(modelRow);
        Object value = ots == null ? null : ots.getPropertyValue(COLUMNS[modelColumn]);
        // A missing attribute shows as an empty cell.
        return value == null ? "" : value.toString();
    }
}
