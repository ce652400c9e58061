package com.sellara.optical.viking.controlPlane.osrpProvisioning.common;

import com.jalnovel.common.widgets.TabChangeListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Tabbed view of the different views provided by the provisioning application
 * To use this view, add the different panels using the method provided
 * and not directly get the underlying tabbed pane and adding them
 *
 */
public class OsrpProvisionTabbedView extends JPanel {

    private JTabbedPane tabbedPane = null;
    /**
     * Maps each tab title to the caller's own panel rather than the wrapper placed in the pane, so
     * getTabPanel hands back what was added. Titles are unique keys.
     */
    private Map titleKeyToTabPanel = new HashMap();

    public OsrpProvisionTabbedView() {
        initialize();
    }

    /**
     * Release all resources associated with this view.
     */
    public void clean() {
        // After this the pane is rebuilt lazily on the next getTabbedPane call, but the new pane
        // is not added to this panel.
        tabbedPane = null;
        titleKeyToTabPanel.clear();
    }

    /**
     * Get the tabbed pane object
     *
     * @return JTabbedPane
     */
    JTabbedPane getTabbedPane() {
        // Lazily creates the pane so initialize and addTabPanel share one instance. If
        // construction throws, the error is only printed and null is returned.
        if (tabbedPane == null) {
            try {
                tabbedPane = new JTabbedPane();
                tabbedPane.setName("OsrpProvisionTabbedPane");
                tabbedPane.addChangeListener(new TabChangeListener());
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return tabbedPane;
    }

    private void handleException(java.lang.Throwable exception) {
        exception.printStackTrace(System.err);
    }

    /**
     * Sets up the layout of this view and adds the tabbed pane.
     */
    private void initialize() {
        try {

            setName("OsrpTabbedView");
            setLayout(new GridBagLayout());
            // GridBagLayout places the pane at the top right with both weights at 1.0, so it takes
            // all extra space in both directions.
            setSize(100, 100);

            GridBagConstraints constraints;

            // add the tabbed pane
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.NORTHEAST;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            // Leaves no top gap and 4 pixels on the left, bottom and right around the pane.
            constraints.insets = new Insets(0, 4, 4, 4);

            add(getTabbedPane(), constraints);

        } catch (java.lang.RuntimeException Exc) {
            handleException(Exc);
        }
    }

    /**
     * Add the panel to the tabbed pane of this view with the given title
     *
     * @param aTitle  Title of the panel
     * @param aPanel  Panel to add to the tabbed pane
     */
    public void addTabPanel(String aTitle, JPanel aPanel) {
        // Both arguments are required. A null in either is rejected before any state changes.
        if (aTitle != null && aPanel != null) {
            // check for title duplicate
            if (titleKeyToTabPanel.containsKey(aTitle)) {
                throw new IllegalArgumentException(
                    "Title/panel :" + aTitle + " already in tabbedPane.");
            }

            // The map entry is stored before the tab is inserted. If insertion fails, the title
            // still counts as taken.
            titleKeyToTabPanel.put(aTitle, aPanel);
            // Inserting at the current tab count appends, so tabs keep the order in which they
            // were added. The panel's own tooltip becomes the tab tooltip.
            getTabbedPane().insertTab(
                aTitle, null, getWrappedPanel(aPanel), aPanel.getToolTipText(),
                getTabbedPane().getTabCount());
        } else {
            throw new IllegalArgumentException("Title and panel may not be null.");
        }
    }

    /**
     * Shows the panel as the last tab under the title, or removes the tab of the title.
     */
    public void setTabVisibility(String aTitle, JPanel aPanel, boolean isVisible) {
        if (isVisible && !titleKeyToTabPanel.containsKey(aTitle)) {
            addTabPanel(aTitle, aPanel);
        } else if (!isVisible && titleKeyToTabPanel.remove(aTitle) != null) {
            getTabbedPane().removeTabAt(getTabbedPane().indexOfTab(aTitle));
        }
    }

    /**
     * Return the the sub panel associated with the tab with the given name.
     *
     * @param aTitle  title associated with the tab
     * @return JPanel
     */
    public JPanel getTabPanel(String aTitle) {
        // Returns null for an unknown title or after clean().
        return (JPanel)titleKeyToTabPanel.get(aTitle);
    }

    /**
     * Wrap the given panel into a JPanel and return it
     *
     * @param aPanel  Panel to be wrapped
     * @return Wrapped Panel
     */
    private JPanel getWrappedPanel(JPanel aPanel) {
        // The wrapper adds a 4 by 6 pixel margin around the panel and lets it grow in both
        // directions, filling the tab.
        JPanel wrapper = new JPanel(new GridBagLayout());
        GridBagConstraints c =
            new GridBagConstraints(
                0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                new Insets(4, 6, 4, 6), 0, 0);
        wrapper.add(aPanel, c);
        return wrapper;
    }

    /**
     * Get the index of the currently selected tab.
     *
     * @return int
     */
    int getSelectedTabIndex() {
        // Returns -1 when no tab exists.
        return getTabbedPane().getSelectedIndex();
    }
}
