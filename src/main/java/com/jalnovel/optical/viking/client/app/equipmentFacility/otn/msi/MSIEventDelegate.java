package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.tnui.product.Product;

/**
 * Hands the ODU TTP and CTP database changes to the MSI model: a deletion as deleted, an entry or
 * edit as added, so the MSI view of that facility is refreshed.
 */
public class MSIEventDelegate implements ModelEventDelegateI {

    private MSIModel model;

    private DBCHGEventReport data;

    @Override
    public void setCaller(Object caller) {
        // A caller of another type is ignored and any earlier model is kept.
        if (caller instanceof MSIModel) {
            model = (MSIModel) caller;
        }
    }

    @Override
    public void setData(AutoEventReport data) {
        // A report that is not a database change leaves the last one in place.
        if (data instanceof DBCHGEventReport) {
            this.data = (DBCHGEventReport) data;
        }
    }

    @Override
    public void setProduct(Product product) {
    }

    @Override
    public void update() {
        // Nothing is done until both the model and a report with a command code are set.
        if (model == null || data == null || data.getCmdCode() == null) {
            return;
        }
        for (String aid : data.getAids()) {
            // Only a DLT- command deletes; every other command code counts as an add.
            if (data.getCmdCode().startsWith("DLT-")) {
                model.handleDltAOUpdateModel(aid);
            } else {
                model.handleAddAOUpdateModel(aid);
            }
        }
    }
}
