/*
 * Adds tab hiding to the tabbed provisioning view: a hidden tab's component waits in a map under
 * its title until it is shown again.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisionTabbedView;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTabbedPane;

/**
 * The tabs of the routing profile application. A tab can be hidden and shown again in place.
 */
public class RoutingProfileView extends OsrpProvisionTabbedView {

    private final Map<String, Component> hiddenTabs = new HashMap<String, Component>();

    /**
     * Relies on the first child of this panel being the JTabbedPane.
     */
    private JTabbedPane getPane() {
        return (JTabbedPane) getComponent(0);
    }

    public boolean isTabExists(String title) {
        return getTabPanel(title) != null;
    }

    /**
     * Hiding an absent tab, or showing one that is present or was never hidden, does nothing.
     * addTab puts a shown tab after the tabs present.
     */
    public void setTabVisibility(String title, boolean isVisible) {
        JTabbedPane pane = getPane();
        int index = pane.indexOfTab(title);
        if (!isVisible && index >= 0) {
            hiddenTabs.put(title, pane.getComponentAt(index));
            pane.removeTabAt(index);
        } else if (isVisible && index < 0 && hiddenTabs.containsKey(title)) {
            pane.addTab(title, hiddenTabs.remove(title));
        }
    }
}
