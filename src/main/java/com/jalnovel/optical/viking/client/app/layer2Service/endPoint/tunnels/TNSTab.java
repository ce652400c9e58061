package com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels;

import com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps.EPMappingsResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointBrowserTab;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTableModel;
import com.jalnovel.optical.viking.common.app.layer2Service.segment.tunnels.TunnelSegmentFilter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * The segments tab of the tunnel end point browser: the tunnel end points selected, whose tunnel
 * segments are asked for as they are selected.
 */
public class TNSTab extends EndPointBrowserTab implements EPMappingsResourcesI {

    private final TunnelEndpointApplication app;

    public TNSTab(TunnelEndpointApplication app, int refreshLocation) {
        super(SEGMENTS_TITLE, refreshLocation);
        this.app = app;
    }

    protected ListSelectionModel getSourceSelection() {
        return app.getTableSelectionModel();
    }

    protected EndPointTableModel<? extends VikingProperties> getSourceModel() {
        return app.getTNETableModel();
    }

    @Override
    protected void selectionShown(List<VikingProperties> selected) {
        for (VikingProperties tne : selected) {
            Object aid = tne.getPropertyValue("AID");
            if (aid instanceof Constant) {
                app.requestTunnelSegments(new TunnelSegmentFilter(((Constant) aid).getKey()), false);
            }
        }
    }

    public void startTNSTab() {
        startTab();
    }

    public void stopTNSTab() {
        stopTab();
    }
}
