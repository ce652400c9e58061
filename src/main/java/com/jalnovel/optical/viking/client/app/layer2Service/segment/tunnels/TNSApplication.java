/*
 * Shows the tunnel end points of every shelf in a table and lets the user add one through a tunnel
 * end point dialog. start registers the listener and asks for the tunnel end point equipment and
 * for all tunnel end points. The listener fills the table from the answer to the full request,
 * stores the latest equipment for the next dialog, and on the end of a request clears the activity
 * and frees any open dialog. The equipment and the current dialog are shared between the listener
 * and add(), and stop or disconnect removes the listener again.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.segment.tunnels;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndpointResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels.TNEAddDialog;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels.TNETableModel;
import com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps.EPMappingsResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTabControl;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementListenerI;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPoint;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPointFilter;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.protocol.Session;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The tunnel segment application: the tunnel end points of the segments of every shelf, which its
 * tunnel end point dialog adds to on the ports of the layer 2 cards.
 */
public class TNSApplication implements Application, EPMappingsResourcesI {

    /** The tunnel end points of every shelf. */
    private static final TunnelEndPointFilter ALL = new TunnelEndPointFilter("ALL", "ALL", "ALL");

    private final Session session;

    private final ServiceManagementAdapterI adapter;

    private final TNETab tneTab = new TNETab();

    private final JPanel view = new JPanel(new BorderLayout());

    /**
     * Empty until equipmentAvailable delivers cards, so an early dialog offers no ports; the field
     * is replaced, not merged.
     */
    private Collection<EquipmentI> equipment = new ArrayList<EquipmentI>();

    /**
     * Non-null only while add() runs; ended() tests it so a request ending with no dialog open
     * skips the busy reset.
     */
    private TNEAddDialog addDialog;

    private final ServiceManagementListenerI listener = new ServiceManagementListenerI() {
        @SuppressWarnings("unchecked")
        public void retrieved(Object request, List<VikingProperties> entities) {
            // Only the answer to the request for every shelf fills the table; other retrievals are
            // ignored here.
            if (ALL.equals(request)) {
                // The unchecked raw cast passes the properties list to the model as its rows.
                tneTab.tableModel.setData((List) entities);
                // The activity ends only after the table has its rows, with the done text as the
                // status.
                ended(EndpointResourcesI.layer2Bundle.getStringSafely("DONE"));
            }
        }

        public void equipmentAvailable(Collection<EquipmentI> cards) {
            equipment = cards;
        }

        public void failed(Object request, String error) {
            // A failure of the full retrieval or of a request about a single tunnel end point ends
            // the activity; other failures are left alone.
            if (ALL.equals(request) || request instanceof TunnelEndPoint) {
                ended(error);
                // Shown after ended(), so the activity is already cleared and an open dialog is no
                // longer busy.
                tneTab.control.displayWarning(getTitle(), error);
            }
        }
    };

    public TNSApplication(Session session, ServiceManagementAdapterI adapter) {
        this.session = session;
        this.adapter = adapter;
        // The table model gets the adapter this application uses.
        tneTab.tableModel.setAdapter(adapter);
        JButton add = new JButton(EndpointResourcesI.layer2Bundle.getStringSafely("ADD"));
        // Every press builds a new dialog in add().
        add.addActionListener(e -> add());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        view.add(tneTab.view, BorderLayout.CENTER);
        view.add(buttons, BorderLayout.SOUTH);
    }

    /** The tunnel end point dialog on the ports of the layer 2 cards; an end point accepted is added. */
    private void add() {
        // The session must be a ProductI for the help reference; otherwise the cast throws a
        // ClassCastException.
        addDialog = new TNEAddDialog(this, ((ProductI) session).getHelpReference());
        // A new Vector copy of the equipment keeps the dialog's list apart from later replacements
        // of the field.
        addDialog.getTNESetupView().setEqptList(new Vector(equipment));
        addDialog.getTNESetupView().updatePorts();
        addDialog.add();
        // The tunnel end point is added only when the dialog was accepted; a cancelled dialog is
        // disposed without it.
        if (addDialog.isAccepted()) {
            addDialog.addTNE();
        }
        addDialog.dispose();
        // Clearing the field stops later ended() calls from reaching the disposed dialog.
        addDialog = null;
    }

    /** A request ended: the activity and status are cleared, a dialog waiting on it is free again. */
    private void ended(String status) {
        tneTab.control.unFreezeScreen(status);
        // Without an open dialog only the status changes.
        if (addDialog != null) {
            addDialog.setBusy(false);
        }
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
        return view;
    }

    public void start() {
        adapter.enableEvents(true);
        // The listener is in place before the requests below, so their answers can reach it.
        adapter.addListener(listener);
        adapter.requestAvailableTunnelEndPointEquipment(1);
        // Its answer is matched by equality with ALL in retrieved() and failed().
        adapter.requestTunnelEndPoints(ALL, false);
    }

    public void stop() {
        // Undoes start: events are off and the listener is gone, so later answers do not reach the
        // table or the dialog.
        adapter.enableEvents(false);
        adapter.removeListener(listener);
    }

    public String getTitle() {
        // The title is read from the layer 2 bundle on each call, not taken from the inherited
        // SEGMENTS_TITLE.
        return EndpointResourcesI.layer2Bundle.getStringSafely("TUNNEL_SEGMENTS_TITLE");
    }

    public void disconnect() {
        stop();
        // Clears any activity a pending request left, with an empty status.
        tneTab.control.unFreezeScreen("");
    }

    /** The end points of the segments, with the control that shows activity and warnings. */
    public class TNETab {

        /**
         * The outer listener sets this model's rows directly.
         */
        private final TNETableModel tableModel = new TNETableModel();

        private final JScrollPane view = new JScrollPane(new BasicTable(tableModel));

        /**
         * Activity and warnings go to the outer application instance.
         */
        private final EndPointTabControl control = new EndPointTabControl(TNSApplication.this);

        public TNETableModel getTableModel() {
            return tableModel;
        }

        public EndPointTabControl getTNETabControl() {
            return control;
        }
    }
}
