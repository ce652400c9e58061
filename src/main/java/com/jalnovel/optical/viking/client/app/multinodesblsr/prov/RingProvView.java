package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.common.refresh.RefreshPanelController;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

/**
 * Panel class for BLSR Editor
 */
class RingProvView extends JPanel {

    private JTabbedPane tabbedPane;

    private RefreshPanelController refreshPanelController;

    /**
     * Constructor
     */
    RingProvView() {
        super();
        initialize();
    }


    /**
     * Make the specified tab visible.
     */
    void showTab(Component component) {
        if (this.tabbedPane == null) {
            return;
        }
        this.tabbedPane.setSelectedComponent(component);
    }


    /**
     * Add a ChangeListener to the tabbed pane.
     */
    void addTabListener(ChangeListener tabListener) {
        getTabbedPane().addChangeListener(tabListener);
    }


    /**
     * Remove a ChangeListener from the tabbed pane.
     */
    void removeTabListener(ChangeListener tabListener) {
        getTabbedPane().removeChangeListener(tabListener);
    }


    /**
     * Enable the specified tab..
     */
    void setTabEnabled(RingProvPanel thePanel, boolean flag) {
        int index = this.getTabbedPane().indexOfComponent(thePanel);
        // A panel not in the pane gives index -1, which setEnabledAt would reject, so it is
        // ignored.
        if (index == -1)
            return;
        this.getTabbedPane().setEnabledAt(index, flag);

    }
    
    /**
     * Add a new panel to the tab pane
     */
    void addTabPanel(RingProvPanel aPanel) {
        getTabbedPane().add(aPanel);
    }


    /**
     * Add a manual refresh button listener to the refresh panel.
     * 
     * @param listener the listener to add
     */
    void addRefreshButtonListener(ActionListener listener) {
        // refreshPanelController is created during initialize, so it is non-null for every
        // constructed view.
        this.refreshPanelController.addManualRefreshListener(listener);
    }


    /**
     * Remove a manual refresh button listener from the refresh panel.
     * 
     * @param listener the listener to remove
     */
    void removeRefreshButtonListener(ActionListener listener) {
        this.refreshPanelController.removeManualRefreshListener(listener);
    }


    /**
     * Set the "as of date" to display.
     * 
     * @param retrievedTime date of the in-memory model.
     */
    void setRetrievedTime(Date retrievedTime) {
        if (retrievedTime != null) {
            this.refreshPanelController.setDate(retrievedTime);
        }
        // The manual refresh button is re-enabled even when no date is given.
        this.refreshPanelController.setManualRefreshEnabled(true);
    }

    /**
     * Set the refresh button as the default button for this panel.
     */
    void setDefaultButton() {
        JRootPane rootPane = getRootPane();
        if (rootPane == null) {
            return;
        }
        // The root pane is null until the view is in a window, so this only works after it has
        // been added to the frame.
        rootPane.setDefaultButton(this.refreshPanelController.getRefreshPanel().getButton());
    }


    /**
     * Initialize the GUI
     */
    private void initialize() {
        this.setLayout(new GridBagLayout());

        // Tabbed pane.
        GridBagConstraints tabbedPaneConstraints = new GridBagConstraints();
        tabbedPaneConstraints.gridx = 0;
        tabbedPaneConstraints.gridy = 0;
        tabbedPaneConstraints.fill = GridBagConstraints.BOTH;
        tabbedPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
        tabbedPaneConstraints.weighty = 1.0;
        tabbedPaneConstraints.weightx = 1.0;
        tabbedPaneConstraints.insets = new Insets(4, 4, 0, 4);
        add(getTabbedPane(), tabbedPaneConstraints);

        // refresh panel.

        GridBagConstraints refreshPanelConstraints = new GridBagConstraints();
        refreshPanelConstraints.gridx = 0;
        refreshPanelConstraints.gridy = 1;
        refreshPanelConstraints.fill = GridBagConstraints.NONE;
        refreshPanelConstraints.anchor = GridBagConstraints.NORTHEAST;
        refreshPanelConstraints.weighty = 0.0;
        // A horizontal weight with no fill keeps the refresh panel at its preferred size, pinned
        // to the right edge.
        refreshPanelConstraints.weightx = 1.0;
        refreshPanelConstraints.insets = new Insets(4, 4, 4, 4);
        add(getRefreshPanelController().getRefreshPanel(), refreshPanelConstraints);
    }


    /**
     * Get the tabbed pane.
     */
    private JTabbedPane getTabbedPane() {
        if (this.tabbedPane == null) {
            this.tabbedPane = new JTabbedPane();
        }
        return this.tabbedPane;
    }


    /**
     * Get the refresh panel controller.
     */
    private RefreshPanelController getRefreshPanelController() {
        if (this.refreshPanelController == null) {
            // The two false arguments are passed as given; their meaning belongs to
            // RefreshPanelController.
            this.refreshPanelController = new RefreshPanelController(false, false);
        }
        return this.refreshPanelController;
    }
}
