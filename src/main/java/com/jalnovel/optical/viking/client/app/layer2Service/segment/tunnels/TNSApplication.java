package com.jalnovel.optical.viking.client.app.layer2Service.segment.tunnels;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels.TNETableModel;
import com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps.EPMappingsResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTabControl;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * The tunnel segment application: the tunnel end points of the segments, which its end point
 * dialogs add to.
 */
public class TNSApplication implements Application, EPMappingsResourcesI {

    private final Session session;

    private final ServiceManagementAdapterI adapter;

    private final TNETab tneTab = new TNETab();

    public TNSApplication(Session session, ServiceManagementAdapterI adapter) {
        this.session = session;
        this.adapter = adapter;
        tneTab.tableModel.setAdapter(adapter);
    }

    public Session getSession() {
        return session;
    }

    public ServiceManagementAdapterI getAdapter() {
        return adapter;
    }

    public TNETab getTNETab() {
        return tneTab;
    }

    public Component getView() {
        return tneTab.view;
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
        tneTab.control.unFreezeScreen("");
    }

    /** The end points of the segments, with the control that shows activity and warnings. */
    public class TNETab {

        private final TNETableModel tableModel = new TNETableModel();

        private final JScrollPane view = new JScrollPane(new BasicTable(tableModel));

        private final EndPointTabControl control = new EndPointTabControl(TNSApplication.this);

        public TNETableModel getTableModel() {
            return tableModel;
        }

        public EndPointTabControl getTNETabControl() {
            return control;
        }
    }
}
