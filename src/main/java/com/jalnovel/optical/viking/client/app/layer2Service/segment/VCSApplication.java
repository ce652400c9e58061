/*
 * Shows the virtual circuit end points of every shelf in a table and lets the user add one through
 * a dialog. start registers the listener with the adapter and then asks for the layer 2 equipment
 * and for all end points. The listener's callbacks fill the table, keep the latest equipment for
 * the next dialog, and on the end of a request clear the activity shown and free any open dialog.
 * The equipment and the current dialog are shared between the listener and add(), and stop or
 * disconnect removes the listener again.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.segment;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndpointResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.VCEAddDialog;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.VCETableModel;
import com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps.EPMappingsResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTabControl;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementListenerI;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPoint;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPointFilter;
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
 * The virtual circuit segment application: the end points of the segments of every shelf, which
 * its end point dialog adds to on the ports of the layer 2 cards.
 */
public class VCSApplication implements Application, EPMappingsResourcesI {

    /** The end points of every shelf. */
    private static final VCEndPointFilter ALL = new VCEndPointFilter("ALL", "ALL", "ALL");

    private final Session session;

    private final ServiceManagementAdapterI adapter;

    private final VCETab vceTab = new VCETab();

    private final JPanel view = new JPanel(new BorderLayout());

    /**
     * Starts empty, so a dialog opened before the equipment arrives offers no ports;
     * equipmentAvailable replaces the reference with the collection it receives.
     */
    private Collection<EquipmentI> equipment = new ArrayList<EquipmentI>();

    /**
     * Set only while add() runs; ended() checks it for null, so a request that ends with no dialog
     * open leaves the dialog alone.
     */
    private VCEAddDialog addDialog;

    private final ServiceManagementListenerI listener = new ServiceManagementListenerI() {
        @SuppressWarnings("unchecked")
        public void retrieved(Object request, List<VikingProperties> entities) {
            // Only the answer to the request for every shelf fills the table; retrievals for other
            // requests that reach this listener are ignored.
            if (ALL.equals(request)) {
                // The raw List cast is the unchecked step the suppression above covers; the rows
                // reach the model without a type check.
                vceTab.tableModel.setData((List) entities);
                // The activity is cleared only after the rows are in, with the done text as the
                // status.
                ended(EndpointResourcesI.layer2Bundle.getStringSafely("DONE"));
            }
        }

        public void equipmentAvailable(Collection<EquipmentI> cards) {
            equipment = cards;
        }

        public void failed(Object request, String error) {
            // A failure of the full retrieval or of a request about one end point ends the
            // activity; failures of any other request are ignored here.
            if (ALL.equals(request) || request instanceof VCEndPoint) {
                ended(error);
                // ended() has already run, so the activity is cleared and any open dialog is no
                // longer busy when the warning is shown.
                vceTab.control.displayWarning(getTitle(), error);
            }
        }
    };

    public VCSApplication(Session session, ServiceManagementAdapterI adapter) {
        this.session = session;
        this.adapter = adapter;
        // The table model is given the same adapter that this application talks to.
        vceTab.tableModel.setAdapter(adapter);
        JButton add = new JButton(EndpointResourcesI.layer2Bundle.getStringSafely("ADD"));
        // Each press opens a new dialog through add().
        add.addActionListener(e -> add());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        view.add(vceTab.view, BorderLayout.CENTER);
        view.add(buttons, BorderLayout.SOUTH);
    }

    /** The end point dialog on the ports of the layer 2 cards; an end point accepted is added. */
    private void add() {
        // The session is cast to ProductI for the help reference; a session that is not one fails
        // here with a ClassCastException.
        addDialog = new VCEAddDialog(this, ((ProductI) session).getHelpReference());
        // The equipment is copied into a new Vector, so a later equipmentAvailable that swaps the
        // field does not change the dialog's list.
        addDialog.getVCESetupView().setEqptList(new Vector(equipment));
        addDialog.getVCESetupView().updatePorts();
        addDialog.add();
        // Only an accepted dialog adds the end point; a cancelled one is just disposed.
        if (addDialog.isAccepted()) {
            addDialog.addVCE();
        }
        addDialog.dispose();
        // Clearing the field keeps later ended() calls away from the disposed dialog.
        addDialog = null;
    }

    /** A request ended: the activity and status are cleared, a dialog waiting on it is free again. */
    private void ended(String status) {
        vceTab.control.unFreezeScreen(status);
        // With no dialog open, only the status changes.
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

    public VCETab getVCETab() {
        return vceTab;
    }

    public Component getView() {
        return view;
    }

    public void start() {
        // Events are enabled and the listener is added before the two requests, so their answers
        // can reach it.
        adapter.enableEvents(true);
        adapter.addListener(listener);
        adapter.requestAvailableEndPointEquipment(2);
        // Its answer is recognised in retrieved() and failed() by equality with ALL.
        adapter.requestEndPoints(ALL, false);
    }

    public void stop() {
        // The reverse of start: events are off and the listener is removed, so later answers no
        // longer touch the table or the dialog.
        adapter.enableEvents(false);
        adapter.removeListener(listener);
    }

    /**
     * The constant comes from EPMappingsResourcesI, read from the layer 2 bundle.
     */
    public String getTitle() {
        return SEGMENTS_TITLE;
    }

    public void disconnect() {
        stop();
        // Clears any activity left by a request that will no longer be answered, with an empty
        // status.
        vceTab.control.unFreezeScreen("");
    }

    /** The end points of the segments, with the control that shows activity and warnings. */
    public class VCETab {

        /**
         * The outer listener writes this model's rows directly.
         */
        private final VCETableModel tableModel = new VCETableModel();

        private final JScrollPane view = new JScrollPane(new BasicTable(tableModel));

        /**
         * Activity and warnings are shown for the outer application instance.
         */
        private final EndPointTabControl control = new EndPointTabControl(VCSApplication.this);

        public VCETableModel getVCETableModel() {
            return tableModel;
        }

        public EndPointTabControl getVceTabControl() {
            return control;
        }
    }
}
