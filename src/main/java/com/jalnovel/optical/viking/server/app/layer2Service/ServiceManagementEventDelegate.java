package com.jalnovel.optical.viking.server.app.layer2Service;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.tnui.product.Product;

/**
 * Tells the layer 2 service adapter of the changes of its entities (ENT, ED, DLT of VCE, TNE,
 * TNS and PFE) that another session made.
 */
public class ServiceManagementEventDelegate implements ModelEventDelegateI {

    private DBCHGEventReport report;

    private ServiceManagementAdapter adapter;

    public void setProduct(Product product) {
    }

    public void setData(AutoEventReport data) {
        // A report of any other type leaves report null, so update then does nothing.
        report = data instanceof DBCHGEventReport ? (DBCHGEventReport) data : null;
    }

    public void setCaller(Object caller) {
        adapter = caller instanceof ServiceManagementAdapter ? (ServiceManagementAdapter) caller : null;
    }

    public void update() {
        String code = report == null ? null : report.getCmdCode();
        // Changes made by this same session are skipped, as is any call before both the report and
        // the adapter are set.
        if (adapter == null || code == null || report.isSameSession()) {
            return;
        }
        code = code.trim();
        // Only the part after the first '-' is passed on, e.g. "ENT-VCE" gives "VCE"; a code with
        // no '-' is passed whole.
        adapter.changed(code.substring(code.indexOf('-') + 1));
    }
}
