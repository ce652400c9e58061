/*
 * Shows the tunnel segments of the tunnel end points selected in the main table. On each selection
 * change it sends one segment request per end point whose AID is a Constant. Its own adapter
 * listener collects the answers into `segments` and rebuilds the table from them. The listener is
 * attached only between startTNSTab and stopTNSTab.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps.EPMappingsResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointBrowserTab;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTableModel;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementListenerI;
import com.jalnovel.optical.viking.common.app.layer2Service.segment.tunnels.TunnelSegmentFilter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;

/**
 * The segments tab of the tunnel end point browser: the tunnel segments of the tunnel end points
 * selected, asked for as they are selected.
 */
public class TNSTab extends EndPointBrowserTab implements EPMappingsResourcesI {

    private final TunnelEndpointApplication app;

    /** The segments of each tunnel end point selected, as they arrive. */
    private final Map<TunnelSegmentFilter, List<VikingProperties>> segments = new LinkedHashMap<>();

    private final ServiceManagementListenerI listener = new ServiceManagementListenerI() {
        public void retrieved(Object request, List<VikingProperties> entities) {
            // Answers are matched by filter equality against the keys of `segments`, so answers
            // for a selection already replaced are dropped. A failure leaves that end point's
            // segments empty.
            if (segments.containsKey(request)) {
                segments.put((TunnelSegmentFilter) request, entities);
                List<VikingProperties> shown = new ArrayList<>();
                // The table is rebuilt from every entry in key order, so selection order holds
                // whatever order the answers come in. For example, with A and B selected and B
                // answering first, the table first shows B's segments, then A's before B's.
                segments.values().forEach(shown::addAll);
                tableModel.setData(shown);
            }
        }

        public void equipmentAvailable(Collection<EquipmentI> equipment) {
        }

        public void failed(Object request, String error) {
        }
    };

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
        segments.clear();
        tableModel.setData(new ArrayList<VikingProperties>());
        for (VikingProperties tne : selected) {
            Object aid = tne.getPropertyValue("AID");
            if (aid instanceof Constant) {
                TunnelSegmentFilter filter = new TunnelSegmentFilter(((Constant) aid).getKey());
                // The empty entry goes in before the request, so an answer passes the containsKey
                // check even if it comes back at once.
                segments.put(filter, new ArrayList<VikingProperties>());
                app.requestTunnelSegments(filter, false);
            }
        }
    }

    public void startTNSTab() {
        app.getAdapter().addListener(listener);
        startTab();
    }

    public void stopTNSTab() {
        stopTab();
        app.getAdapter().removeListener(listener);
    }
}
