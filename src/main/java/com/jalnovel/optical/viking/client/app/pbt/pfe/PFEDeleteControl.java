/*
 * Deletes the entries behind the rows selected in the PFE browser, after the user answers yes to a
 * warning that names the title and the row count. Each entry goes to the adapter's deleteEndPoint,
 * and then the screen of the application's PFE control is frozen. setAdapter must have been called
 * before delete, and cleanUp drops the adapter again.
 */
package com.jalnovel.optical.viking.client.app.pbt.pfe;

import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEObject;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;

/**
 * Deletes the provider forwarding entries selected in the PFE browser, once the user confirmed.
 */
public class PFEDeleteControl {

    private final PFEManagementApplication app;

    private final Security security;

    private ServiceManagementAdapterI adapter;

    public PFEDeleteControl(PFEManagementApplication app, Security security) {
        this.app = app;
        this.security = security;
    }

    public void setAdapter(ServiceManagementAdapterI adapter) {
        this.adapter = adapter;
    }

    public void delete() {
        int[] rows = app.getControl().getTable().getSelectedModelRows();
        // A read-only user or an empty selection gets neither the dialog nor any deletion.
        if (security.isReadOnly() || rows.length == 0) {
            return;
        }
        Object answer = OptionDialog.showWarning(Context.getFrame(app.getMainApp()), app.getTitle(),
                app.getTitle() + ": " + rows.length, new Object[] { Options.yes, Options.no });
        if (!Options.yes.equals(answer)) {
            return;
        }
        // The rows are model indices, so a sorted table still maps each row to its own entry; a
        // row with no entry is skipped.
        for (int row : rows) {
            PFEObject entry = app.getVCETableModel().getVCE(row);
            if (entry != null) {
                adapter.deleteEndPoint(entry);
            }
        }
        app.vceControl.freezeScreen(app.getTitle() + "...");
    }

    public void cleanUp() {
        adapter = null;
    }
}
