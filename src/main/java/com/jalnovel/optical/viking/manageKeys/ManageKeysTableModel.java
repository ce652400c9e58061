package com.jalnovel.optical.viking.manageKeys;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.Viking;

/**
 * The table of the keys of a key model, one key pair per row. The subclass shows the AID and the
 * columns of its kind of key; this class adds the validity, type and size columns they share.
 */
public abstract class ManageKeysTableModel extends CommonManageKeysTableModel {

    private static final long serialVersionUID = 1L;

    protected static final ResourceAdapter adapter = new ResourceAdapter("manageKeys.general",
            ManageKeysTableModel.class.getClassLoader());

    /**
     * Null until setKeysModel is called; until then the table has no rows.
     */
    protected KeysModelI keysModel;

    protected ManageKeysTableModel(boolean sortable, Viking session) {
    }

    public void setKeysModel(KeysModelI keysModel) {
        this.keysModel = keysModel;
    }

    @Override
    protected void addColumns() {
        addColumn(adapter.getStringSafely("view.column.validity"));
        addColumn(adapter.getStringSafely("view.column.type"));
        // The size column is declared as Number and has its own tooltip.
        addColumn(adapter.getStringSafely("view.column.size"), adapter.getStringSafely("view.column.size.tooltip"),
                Number.class);
    }

    @Override
    public int getRowCount() {
        // No keys model means zero rows; otherwise there is one row per key pair in getData.
        return keysModel == null ? 0 : keysModel.getData().size();
    }
}
