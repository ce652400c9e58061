/*
 * Builds the mappings tab of the end point browser on the shared browser tab base. It points the
 * tab at the application's table selection and its VCE table model as the rows to follow.
 * startVCEMapTab and stopVCEMapTab only forward to the base tab's startTab and stopTab.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.endPoint;

import com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps.EPMappingsResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointBrowserTab;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTableModel;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ListSelectionModel;

/**
 * The mappings tab of the end point browser: the ports the end points selected map to. A
 * mapping is changed by editing its end point, so the tab's Add stays disabled.
 */
public class EndpointMappingsTab extends EndPointBrowserTab implements EPMappingsResourcesI {

    private final EndPointManagementApplication app;

    /**
     * Its actionPerformed is empty, so the action would have no effect even if it were enabled.
     */
    private final Action addAction = new AbstractAction() {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
        }
    };

    public EndpointMappingsTab(EndPointManagementApplication app, int refreshLocation) {
        super(MAPPINGS_TITLE, refreshLocation);
        this.app = app;
        addAction.setEnabled(false);
    }

    /**
     * Selection and model both come from the application, so this tab tracks the main table's
     * selection over the VCE rows.
     */
    protected ListSelectionModel getSourceSelection() {
        return app.getTableSelectionModel();
    }

    protected EndPointTableModel<? extends VikingProperties> getSourceModel() {
        return app.getVCETableModel();
    }

    @Override
    public Action getAddAction() {
        return addAction;
    }

    public EndpointMappingsTab getEpMapControl() {
        return this;
    }

    public void startVCEMapTab() {
        startTab();
    }

    public void stopVCEMapTab() {
        stopTab();
    }
}
