package com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels;

import com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps.EPMappingsResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointBrowserTab;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTableModel;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ListSelectionModel;

/**
 * The mappings tab of the tunnel end point browser: the ports the tunnel end points selected map to. A
 * mapping is changed by editing its end point, so the tab's Add stays disabled.
 */
public class TunnelEndpointMappingsTab extends EndPointBrowserTab implements EPMappingsResourcesI {

    private final TunnelEndpointApplication app;

    /**
     * Does nothing when performed. The constructor disables it, and getAddAction hands out this
     * same instance.
     */
    private final Action addAction = new AbstractAction() {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
        }
    };

    public TunnelEndpointMappingsTab(TunnelEndpointApplication app, int refreshLocation) {
        super(MAPPINGS_TITLE, refreshLocation);
        this.app = app;
        addAction.setEnabled(false);
    }

    /**
     * The tab follows the selection of the tunnel end point table and reads the selected rows from
     * the tunnel end point model.
     */
    protected ListSelectionModel getSourceSelection() {
        return app.getTableSelectionModel();
    }

    protected EndPointTableModel<? extends VikingProperties> getSourceModel() {
        return app.getTNETableModel();
    }

    @Override
    public Action getAddAction() {
        return addAction;
    }

    /**
     * Returns this tab itself.
     */
    public TunnelEndpointMappingsTab getTunnelMapControl() {
        return this;
    }

    /**
     * Public entries to the base class's startTab and stopTab.
     */
    public void startTNEMapTab() {
        startTab();
    }

    public void stopTNEMapTab() {
        stopTab();
    }
}
