package com.jalnovel.optical.viking.slprovisioning;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The view of the shelf licensing application: one tab per child controller, titled from the
 * bundle under the name of its tab.
 */
public class ShelfLicensingTabbedView extends JPanel implements ShelfLicensingResourceI {

    private static final long serialVersionUID = 1L;

    private final JTabbedPane tabbedPane = new JTabbedPane();

    public ShelfLicensingTabbedView() {
        // BorderLayout CENTER lets the tabbed pane fill the whole panel.
        super(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
    }

    void addTabPanel(ShelfLicensingProvisioningController.TabsApplication tab, JPanel panel) {
        // The title is read under "Tab." plus the constant's name, so every constant needs that
        // key in the bundle.
        tabbedPane.addTab(bundle.getStringSafely("Tab." + tab.name()), panel);
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }
}
