/*
 * Table model of the end points of a layer 2 browser, one row each with three columns read from
 * each row's properties. setData copies the collection given and tells the table to redraw; getVCE
 * and getVCEList hand the rows out without exposing the list held. The adapter is only stored here
 * for callers.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.util;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndpointResourcesI;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The end points (or entries) of a layer 2 service browser: one row each, with its AID, primary
 * state and interface type.
 */
public class EndPointTableModel<T extends VikingProperties> extends BasicTableModel implements EndpointResourcesI {

    private static final long serialVersionUID = 1L;

    /**
     * Property keys in column order, matching the three columns added in the constructor.
     */
    private static final String[] KEYS = { "AID", "PRIMARY_STATE", "IFTYPE" };

    /**
     * Never null: setData replaces null with an empty list.
     */
    private List<T> rows = new ArrayList<T>();

    private ServiceManagementAdapterI adapter;

    public EndPointTableModel() {
        addColumn(layer2Bundle.getStringSafely("COLUMN_AID"));
        addColumn(layer2Bundle.getStringSafely("COLUMN_STATE"));
        addColumn(layer2Bundle.getStringSafely("COLUMN_IFTYPE"));
    }

    /** @param adapter the adapter the rows are retrieved through */
    public void setAdapter(ServiceManagementAdapterI adapter) {
        this.adapter = adapter;
    }

    public ServiceManagementAdapterI getAdapter() {
        return adapter;
    }

    public void setData(Collection<T> data) {
        // The rows are copied, so later changes to the caller's collection do not show until
        // setData is called again.
        rows = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        modelChanged();
    }

    public void clearAllData() {
        setData(null);
    }

    public void modelChanged() {
        fireTableDataChanged();
    }

    /** @return the row given, or null */
    public T getVCE(int modelRow) {
        // Out of range gives null instead of an exception, for example -1 or the row count.
        return modelRow >= 0 && modelRow < rows.size() ? rows.get(modelRow) : null;
    }

    public Iterator<T> getVCEList() {
        // Iterates a copy, so setData during the iteration does not affect it.
        return new ArrayList<T>(rows).iterator();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValue(int modelRow, int modelColumn) {
        // Unlike getVCE, this has no range check: the row must be below getRowCount. A missing
        // property is shown as an empty string.
        Object value = rows.get(modelRow).getPropertyValue(KEYS[modelColumn]);
        return value == null ? "" : value;
    }
}
