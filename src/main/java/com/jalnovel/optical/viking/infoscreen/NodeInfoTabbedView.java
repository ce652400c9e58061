/*
 * Lays out a panel holding one JTabbedPane that fills it with a 4-pixel margin. Each added panel
 * is wrapped in a padded container and appended as the last tab. Panels are also kept in a map by
 * title, so titles must be unique and getTabPanel can look up the original, unwrapped panel.
 */
package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.common.widgets.TabChangeListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class NodeInfoTabbedView extends JPanel {
    private JTabbedPane tabbedPane = null;
    /**
     * Maps each tab title to the caller's panel, not to the wrapper actually placed in the tab.
     */
    private HashMap titleKeyToTabPanel = new HashMap();

    /**
     * Constructor
     */
    public NodeInfoTabbedView() {
        initialize();
    }
    
    /**
     * Release resources and null references in preparation for 
     * garbage collection.  
     */
    public void clean() 
    {
        // After this, getTabPanel returns null for every title.
        tabbedPane = null;
        titleKeyToTabPanel.clear();
    }    

    /**
     * Return the TabbedPane
     * 
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            // Any Throwable during creation is only printed, in which case null may be returned.
            try {
                tabbedPane = new JTabbedPane();
                tabbedPane.setName("NodeInfoTabbedPane");
                tabbedPane.addChangeListener(new TabChangeListener());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return tabbedPane;
    }

    /**
     * Handle any exceptions in UI-building
     */
    private void handleException(java.lang.Throwable exception) {
        exception.printStackTrace(System.err);
    }

    /**
     * Initialized the view
     */
    private void initialize() {

        try {
            setName("NodeInfoTabbedView");

            GridBagLayout gridBagLayout = new GridBagLayout();
            setLayout(gridBagLayout);
            // The tabbed pane is added with weight 1.0 on both axes, so it takes up all the space
            // the layout gives this panel.
            setSize(100, 100);

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.NORTHEAST;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.insets = new java.awt.Insets(4, 4, 4, 4);

            add(getTabbedPane(), constraints);
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Adds a panel as a new last tab; titles must be unique.
     * 
     * @param aTitle
     * @param aPanel
     */
    public void addTabPanel(String aTitle, JPanel aPanel) {
        if ((aTitle != null) && (aPanel != null)) {
            // The duplicate check runs before any change, so a rejected title leaves both the map
            // and the tabs untouched.
            if (titleKeyToTabPanel.containsKey(aTitle)) {
                throw new IllegalArgumentException("Title/panel :" + aTitle
                        + " already in tabbedPane.");
            }
            titleKeyToTabPanel.put(aTitle, aPanel);
            // Inserting at the current tab count appends the tab, and its tooltip is taken from
            // the caller's panel.
            getTabbedPane().insertTab(aTitle, null, getWrappedPanel(aPanel),
                                            aPanel.getToolTipText(),
                                            getTabbedPane().getTabCount());
        } else {
            throw new IllegalArgumentException(
                    "title and panel may not be null.");
        }
    }

    /**
     * Returns null for an unknown title.
     */
    public JPanel getTabPanel(String aTitle) {
        return (JPanel) titleKeyToTabPanel.get(aTitle);
    }

    /**
     *  Wraps a panel with extra borders and other formatting
     * @param aPanel the panel to wrap
     * @return a wrapped panel
     */
    private JPanel getWrappedPanel(JPanel aPanel) {
        JPanel wrapper = new JPanel(new GridBagLayout());
        // Padding is 14 pixels at the top, 12 at the bottom and 6 on each side, and the panel
        // fills the wrapper in both directions.
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(
                        14, 6, 12, 6), 0, 0);
        wrapper.add(aPanel, c);
        return wrapper;

    }
}
