/*
 * Keeps every panel ever registered, in registration order, so that a tab hidden with
 * setTabVisibility(false) can be shown again at the place it would hold among the tabs now shown.
 */
package com.sellara.optical.viking.inband_comms_services;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JTabbedPane;

/** The tabs of the in-band comms services application; a hidden tab keeps its panel for showing again. */
public class InBandCommsServicesTabbedView extends JTabbedPane {

    private static final long serialVersionUID = 1L;

    private final Map<String, Component> tabs = new LinkedHashMap<>();

    /**
     * Registering a title again replaces its stored panel, but a tab is only added when none with
     * that title is shown, so repeated calls never duplicate a tab.
     */
    public void addTabPanel(String title, Component panel) {
        tabs.put(title, panel);
        if (indexOfTab(title) < 0) {
            addTab(title, panel);
        }
    }

    public boolean isTabExists(String title) {
        return tabs.containsKey(title);
    }

    /**
     * To show a tab, counts the shown tabs registered before it. For example, with A, B and C
     * registered and only C shown, showing B counts nothing for A and inserts B at 0, before C. A
     * title never registered is ignored.
     */
    public void setTabVisibility(String title, boolean isVisible) {
        int index = indexOfTab(title);
        if (!isVisible && index >= 0) {
            removeTabAt(index);
        } else if (isVisible && index < 0 && tabs.containsKey(title)) {
            int position = 0;
            for (String tab : tabs.keySet()) {
                if (tab.equals(title)) {
                    break;
                }
                if (indexOfTab(tab) >= 0) {
                    position++;
                }
            }
            insertTab(title, null, tabs.get(title), null, position);
        }
    }
}
