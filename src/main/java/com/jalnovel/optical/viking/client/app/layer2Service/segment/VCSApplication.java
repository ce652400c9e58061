package com.jalnovel.optical.viking.client.app.layer2Service.segment;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.VCETableModel;
import com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps.EPMappingsResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTabControl;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * The virtual circuit segment application: the end points of the segments, which its end point
 * dialogs add to.
 */
public class VCSApplication implements Application, EPMappingsResourcesI {

    private final Session session;

    private final ServiceManagementAdapterI adapter;

    private final VCETab vceTab = new VCETab();

    public VCSApplication(Session session, ServiceManagementAdapterI adapter) {
        this.session = session;
        this.adapter = adapter;
        vceTab.tableModel.setAdapter(adapter);
    }

    public Session getSession() {
        return session;
    }

    public ServiceManagementAdapterI getAdapter() {
        return adapter;
    }

    public VCETab getVCETab() {
        return vceTab;
    }

    public Component getView() {
        return vceTab.view;
    }

    public void start() {
        adapter.enableEvents(true);
    }

    public void stop() {
        adapter.enableEvents(false);
    }

    public String getTitle() {
        return SEGMENTS_TITLE;
    }

    public void disconnect() {
        vceTab.control.unFreezeScreen("");
    }

    /** The end points of the segments, with the control that shows activity and warnings. */
    public class VCETab {

        private final VCETableModel tableModel = new VCETableModel();

        private final JScrollPane view = new JScrollPane(new BasicTable(tableModel));

        private final EndPointTabControl control = new EndPointTabControl(VCSApplication.this);

        public VCETableModel getVCETableModel() {
            return tableModel;
        }

        public EndPointTabControl getVceTabControl() {
            return control;
        }
    }
}
