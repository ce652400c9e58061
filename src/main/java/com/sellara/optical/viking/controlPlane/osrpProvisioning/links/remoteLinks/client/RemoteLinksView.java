/*
 * Lays out the remote links tab as a vertical split of the links table over the details panel,
 * with a single right-aligned retrieve button below. It holds no logic of its own;
 * RemoteLinksController reaches each part through the getters and wires its actions.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksDetailsPanel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksView;
import com.jalnovel.optical.viking.Viking;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The remote links tab: the links of the remote OSRP nodes above the details of the selected one.
 */
public class RemoteLinksView extends JPanel {

    private final LinksView linksView;
    private final LinksDetailsPanel linksDetailsPanel;
    private final JButton retrieveLinksButton = new JButton("Retrieve");

    public RemoteLinksView(Viking product, OsrpProvisioningApplication osrpApp) {
        super(new BorderLayout());
        linksView = new LinksView(product);
        // The details panel receives this view as one of its constructor arguments.
        linksDetailsPanel = new LinksDetailsPanel(product, this, osrpApp);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, linksView, linksDetailsPanel), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(retrieveLinksButton);
        add(buttons, BorderLayout.SOUTH);
    }

    public LinksView getLinksView() {
        return linksView;
    }

    public LinksDetailsPanel getLinksDetailsPanel() {
        return linksDetailsPanel;
    }

    public JButton getRetrieveLinksButton() {
        return retrieveLinksButton;
    }
}
