/*
 * Creates the segments tab of the end point browser on the shared browser tab base, titled by
 * SEGMENTS_TITLE. It follows the application's table selection over the VCE table model, and
 * startVCSTab and stopVCSTab just forward to startTab and stopTab. Unlike the tunnel segments tab,
 * it registers no listener of its own.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.endPoint;

import com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps.EPMappingsResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointBrowserTab;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTableModel;
import com.jalnovel.optical.viking.util.VikingProperties;

import javax.swing.ListSelectionModel;

/**
 * The segments tab of the end point browser: the virtual circuit segments of the end points
 * selected.
 */
public class VCSTab extends EndPointBrowserTab implements EPMappingsResourcesI {

    private final EndPointManagementApplication app;

    public VCSTab(EndPointManagementApplication app, int refreshLocation) {
        super(SEGMENTS_TITLE, refreshLocation);
        this.app = app;
    }

    protected ListSelectionModel getSourceSelection() {
        return app.getTableSelectionModel();
    }

    protected EndPointTableModel<? extends VikingProperties> getSourceModel() {
        return app.getVCETableModel();
    }

    public void startVCSTab() {
        startTab();
    }

    public void stopVCSTab() {
        stopTab();
    }
}
