/*
 * Lays out a JTabbedPane filling the top of the panel and a refresh panel in the bottom-right
 * corner of a GridBagLayout. The controller fills the tabs and attaches tab-change and refresh
 * listeners through the methods here. The constructor's initialize call creates both the tabbed
 * pane and the refresh panel controller, so both fields are non-null from then on.
 */
package com.jalnovel.common.client.app.multinodesblsr.prov;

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
 * This class is the overall view for this application. It creates the tabbed page container but
 * does not otherwise populate or set it up.
 */
class RingProvView extends JPanel {
    /**
     * Holds one RingProvPanel per tab controller, in the order they were added.
     */
    private JTabbedPane tabbedPane;
    private RefreshPanelController refreshPanelController;

    /** Constructor */
    RingProvView() {
        super();
        this.initialize();
    }

    /**
     * Overall control of tab panes.
     */
    void showTab(Component component) {
        // JTabbedPane.setSelectedComponent throws IllegalArgumentException if the component is not
        // one of its tabs.
        if (this.tabbedPane == null) return;
        this.tabbedPane.setSelectedComponent(component);
    }

    void addTabListener(ChangeListener tabListener) {
        this.getTabbedPane().addChangeListener(tabListener);
    }

    void removeTabListener(ChangeListener tabListener) {
        this.getTabbedPane().removeChangeListener(tabListener);
    }

    void setTabEnabled(RingProvPanel thePanel, boolean flag) {
        // An index of -1 means the panel is not a tab; the call is ignored.
        int index = this.getTabbedPane().indexOfComponent(thePanel);
        if (index == -1) {
            return;
        }

        this.getTabbedPane().setEnabledAt(index, flag);
    }

    /** The tabbedPane is made up of individual controller.getPanels(). */
    void addTabPanel(RingProvPanel aPanel) {
        // JTabbedPane.add(Component) titles the tab with the component's getName, which
        // RingProvPanel overrides to return getTabText.
        this.getTabbedPane().add(aPanel);
    }

    void addRefreshButtonListener(ActionListener listener) {
        this.refreshPanelController.addManualRefreshListener(listener);
    }

    void removeRefreshButtonListener(ActionListener listener) {
        this.refreshPanelController.removeManualRefreshListener(listener);
    }

    void setRetrievedTime(Date retrievedTime) {
        // A null date keeps the previous timestamp, but the manual refresh button is still
        // enabled.
        if (retrievedTime != null) {
            this.refreshPanelController.setDate(retrievedTime);
        }
        this.refreshPanelController.setManualRefreshEnabled(true);
    }

    void setDefaultButton() {
        // The root pane is null until the view has been placed in a window, so calling this
        // earlier has no effect.
        JRootPane rootPane = this.getRootPane();
        if (rootPane == null) {
            return;
        }

        rootPane.setDefaultButton(this.refreshPanelController.getRefreshPanel().getButton());
    }

    private void initialize() {
        this.setLayout(new GridBagLayout());

        // The tabbed pane.
        GridBagConstraints tabbedPaneConstraints = new GridBagConstraints();
        tabbedPaneConstraints.gridx = 0;
        tabbedPaneConstraints.gridy = 0;
        tabbedPaneConstraints.fill = GridBagConstraints.BOTH;
        tabbedPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Both weights are 1.0, so the tabbed pane takes all extra space. It has no bottom inset
        // because the refresh panel below adds its own top inset of 4.
        tabbedPaneConstraints.weighty = 1.0;
        tabbedPaneConstraints.weightx = 1.0;
        tabbedPaneConstraints.insets = new Insets(4, 4, 0, 4);
        this.add(this.getTabbedPane(), tabbedPaneConstraints);

        GridBagConstraints refreshPanelConstraints = new GridBagConstraints();
        refreshPanelConstraints.gridx = 0;
        refreshPanelConstraints.gridy = 1;
        // Fill NONE with anchor NORTHEAST keeps the refresh panel at its preferred size at the
        // right edge. weightx 1.0 lets its cell span the full width, and weighty 0.0 gives it no
        // extra height.
        refreshPanelConstraints.fill = GridBagConstraints.NONE;
        refreshPanelConstraints.anchor = GridBagConstraints.NORTHEAST;
        refreshPanelConstraints.weighty = 0.0;
        refreshPanelConstraints.weightx = 1.0;
        refreshPanelConstraints.insets = new Insets(4, 4, 4, 4);
        this.add(this.getRefreshPanelController().getRefreshPanel(), refreshPanelConstraints);
    }

    private JTabbedPane getTabbedPane() {
        if (this.tabbedPane == null) {
            this.tabbedPane = new JTabbedPane();
        }
        return this.tabbedPane;
    }

    private RefreshPanelController getRefreshPanelController() {
        if (this.refreshPanelController == null) {
            this.refreshPanelController = new RefreshPanelController(false, false);
        }
        return this.refreshPanelController;
    }
}
