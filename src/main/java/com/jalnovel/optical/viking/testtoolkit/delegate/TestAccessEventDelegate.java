/*
 * Lets the autonomous event framework hand a report to a test access model: the caller and the
 * report are set first, and update then makes the model re-read its sessions. Database change
 * reports made by this same session are skipped, as are updates made before both the model and the
 * report are set.
 */
package com.jalnovel.optical.viking.testtoolkit.delegate;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TestAccessConnectionModel;
import com.jalnovel.tnui.product.Product;

/**
 * Re-reads the test access sessions when another session connects, changes or disconnects one,
 * or when the network element reports an initialization.
 */
public class TestAccessEventDelegate implements ModelEventDelegateI {

    private TestAccessConnectionModel model;

    private AutoEventReport data;

    @Override
    public void setCaller(Object caller) {
        // A caller of any other type is ignored, so model stays null and update does nothing.
        if (caller instanceof TestAccessConnectionModel) {
            model = (TestAccessConnectionModel) caller;
        }
    }

    @Override
    public void setData(AutoEventReport data) {
        this.data = data;
    }

    @Override
    public void setProduct(Product product) {
    }

    @Override
    public void update() {
        if (model != null && data != null
                && !(data instanceof DBCHGEventReport && ((DBCHGEventReport) data).isSameSession())) {
            model.refresh();
        }
    }
}
