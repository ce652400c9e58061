/*
 * Table model for the ports in the shelf level data distribution list of a shelf. Its columns are
 * the AID and the scope, and the AID column sorts with an IdComparator. setData keeps the data
 * array and fills the cells row by row. When the product supports bay ids, each AID is shown with
 * its bay appended. getAidList and getSLDDListDataForRow read the same kept array, so they stay in
 * step with the last setData call.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.sldd;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDListData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The ports taking part in the shelf level data distribution of the selected shelf
 * (RTRV-SLDD-LIST): a row of AID and scope each. With bay ids the AID is shown with its bay.
 */
public class SLDDListInfoModel extends CommsTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the controller's product is null, which makes getDisplayedAid fall back to the
     * plain AID.
     */
    private final Viking viking;

    /**
     * Starts empty rather than null, so getAidList and getSLDDListDataForRow work before any data
     * arrives.
     */
    private SLDDListData[] slddListData = new SLDDListData[0];

    public SLDDListInfoModel(CommsSettingController controller, SLDDPanelController panelController) {
        super(controller);
        viking = (Viking) controller.getProduct();
        addColumn(clientBundle.getStringSafely("Label.AID"), 350);
        addColumn(clientBundle.getStringSafely("Label.SLDD.Scope"), 200);
        table_column_size = 2;
        setComparator(0, new IdComparator());
    }

    public void setData(int shelfId, SLDDListData[] data, Date retrieveTime) {
        // A null array is treated as an empty list, so the table is cleared instead of failing.
        slddListData = data == null ? new SLDDListData[0] : data;
        setDate(shelfId, retrieveTime, true);
        // Cells are flattened row by row, two per row to match table_column_size: with 3 rows the
        // array has 6 cells, and row 2 fills cells[4] with the AID and cells[5] with the scope.
        Object[] cells = new Object[slddListData.length * 2];
        for (int i = 0; i < slddListData.length; i++) {
            cells[2 * i] = getDisplayedAid(slddListData[i].getAid());
            cells[2 * i + 1] = slddListData[i].getScopeId();
        }
        updateTableView(shelfId, cells);
    }

    private Object getDisplayedAid(String aid) {
        return viking != null && viking.isBayIDSupported() ? viking.appendBayId(aid) : aid;
    }

    /** The AIDs of the rows, plain and as shown. */
    public List getAidList() {
        // Each row adds two entries, first the plain AID and then the shown AID, so the two are
        // equal when bay ids are not supported.
        List<Object> aids = new ArrayList<Object>();
        for (SLDDListData row : slddListData) {
            aids.add(row.getAid());
            aids.add(getDisplayedAid(row.getAid()));
        }
        return aids;
    }

    public SLDDListData getSLDDListDataForRow(int row) {
        // The index is into the array in setData order; -1 or anything past the end gives null.
        return row >= 0 && row < slddListData.length ? slddListData[row] : null;
    }
}
