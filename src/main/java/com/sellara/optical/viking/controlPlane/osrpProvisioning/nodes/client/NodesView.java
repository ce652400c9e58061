package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The Nodes tab of the OSRP provisioning application: the local OSRP node of the selected shelf and
 * the remote nodes it knows, each on its own tab, each with its own controller.
 */
public class NodesView extends JPanel implements OsrpResourceAdapter {

    private static final long serialVersionUID = 6113894391151585312L;

    private LocalNodesController localNodesController;
    private RemoteNodesController remoteNodesController;
    private final JTabbedPane nodesTabs = new JTabbedPane();

    /**
     * The controllers are built before the tabs because each tab's content comes from its
     * controller. Local nodes are always the first tab.
     */
    public NodesView(OsrpProvisioningApplication osrpApp, Session session, Viking product) {
        super(new BorderLayout());
        localNodesController = new LocalNodesController(osrpApp, session, product);
        remoteNodesController = new RemoteNodesController(osrpApp, session, product);
        nodesTabs.addTab(bundle.getStringSafely("Tab.LocalNodes"), localNodesController.getLocalNodesView());
        nodesTabs.addTab(bundle.getStringSafely("Tab.RemoteNodes"), remoteNodesController.initializeRemoteNodes());
        add(nodesTabs, BorderLayout.CENTER);
    }

    public LocalNodesController getLocalNodesController() {
        return localNodesController;
    }

    public RemoteNodesController getRemoteNodesController() {
        return remoteNodesController;
    }

    /** Disconnects both controllers from their models and drops the tabs. */
    public void cleanUp() {
        // After cleanUp both getters return null. A second call only removes the (already empty)
        // tabs again.
        if (localNodesController != null) {
            localNodesController.disconnectLocalNodes();
            localNodesController = null;
        }
        if (remoteNodesController != null) {
            remoteNodesController.disconnectRemoteNodes();
            remoteNodesController = null;
        }
        nodesTabs.removeAll();
    }
}
