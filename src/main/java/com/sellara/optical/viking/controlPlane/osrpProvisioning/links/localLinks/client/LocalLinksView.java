/*
 * Lays out the local links tab: a vertical split of the links table over the details panel, with a
 * right-aligned row of five buttons underneath. The view adds no listeners itself; its getters
 * hand the table, details panel and buttons to outer code for wiring. The edit, delete and
 * available-wavelengths buttons start disabled. handleButtonState disables them again and sets the
 * add button from the write permission, and handleComponentDisplay shows the wavelengths button
 * only for photonic shelves.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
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
 * The local links tab: the links table above the details of the selected link, and the buttons
 * that add, edit, delete and retrieve links.
 */
public class LocalLinksView extends JPanel {

    private final LinksView linksView;
    private final LinksDetailsPanel linksDetailsPanel;
    private final JButton addLinksButton = new JButton("Add...");
    private final JButton editLinksButton = new JButton("Edit...");
    private final JButton deleteLinksButton = new JButton("Delete");
    private final JButton retrieveLinksButton = new JButton("Retrieve");
    private final JButton availableWavelengthsButton = new JButton("Available Wavelengths...");

    public LocalLinksView(Viking product, OsrpProvisioningApplication osrpApp) {
        super(new BorderLayout());
        linksView = new LinksView(product);
        // The details panel receives this view as one of its constructor arguments.
        linksDetailsPanel = new LinksDetailsPanel(product, this, osrpApp);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, linksView, linksDetailsPanel), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // These three buttons start disabled, and no method here enables them.
        editLinksButton.setEnabled(false);
        deleteLinksButton.setEnabled(false);
        availableWavelengthsButton.setEnabled(false);
        buttons.add(addLinksButton);
        buttons.add(editLinksButton);
        buttons.add(deleteLinksButton);
        buttons.add(retrieveLinksButton);
        buttons.add(availableWavelengthsButton);
        add(buttons, BorderLayout.SOUTH);
    }

    public LinksView getLinksView() {
        return linksView;
    }

    public LinksDetailsPanel getLinksDetailsPanel() {
        return linksDetailsPanel;
    }

    public JButton getAddLinksButton() {
        return addLinksButton;
    }

    public JButton getEditLinksButton() {
        return editLinksButton;
    }

    public JButton getDeleteLinksButton() {
        return deleteLinksButton;
    }

    public JButton getRetrieveLinksButton() {
        return retrieveLinksButton;
    }

    public JButton getAvailableWavelengthsButton() {
        return availableWavelengthsButton;
    }

    /**
     * Links can be added only with write permission; edit and delete wait for a selection.
     */
    public void handleButtonState(ControlPlaneHelper.CPTypeInfo cpTypeInfo, boolean writePermission) {
        // cpTypeInfo is not read. Only writePermission decides the add button, and the other three
        // buttons are always disabled here.
        addLinksButton.setEnabled(writePermission);
        editLinksButton.setEnabled(false);
        deleteLinksButton.setEnabled(false);
        availableWavelengthsButton.setEnabled(false);
    }

    /**
     * Available wavelengths exist on photonic shelves only.
     */
    public void handleComponentDisplay(ControlPlaneHelper.CPShelfType shelfType) {
        // Hides the button rather than disabling it. Every shelf type but PHOTONIC, including
        // null, hides it.
        availableWavelengthsButton.setVisible(shelfType == ControlPlaneHelper.CPShelfType.PHOTONIC);
    }
}
