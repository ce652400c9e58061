/*
 * Controller for the troubleshooting tab that creates its TroubleshootingTabPanel lazily and keeps
 * the main controller passed in at construction. Loading a data set only writes a notice to
 * standard error, and the product, configuration and model-change callbacks have empty bodies, so
 * no event changes the tab.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.DataSource;
import com.jalnovel.tnui.product.Product;

import java.util.List;

class TroubleshootingTabController extends RingProvTabController {
    private TroubleshootingTabPanel panel;

    private RingProvController mainController;

    /**
     * The one and only constructor.
     * 
     * @param mainController The current main controller.
     */
    TroubleshootingTabController(RingProvController mainController) {
        this.mainController = mainController;
    }

    void cleanup() {
    }

    @Override
    protected TroubleshootingTabPanel getPanel() {
        // Created on first request and reused afterwards, so every caller gets the same panel.
        if (panel == null) {
            panel = new TroubleshootingTabPanel();
        }

        return panel;
    }

    @Override
    protected void loadDataSet() {
        // Prints the runtime class name with a notice and loads nothing.
        System.err.println(getClass().getName() + ".loadDataSet was called.");
    }

    @Override
    public void neModelPopulated(List<Product> products) {
    }

    @Override
    public void configurationAdded(Configuration conf) {
    }

    @Override
    public void configurationModified(Configuration conf) {
    }

    @Override
    public void configurationRemoved(Configuration conf) {
    }

    @Override
    public void modelChanged(DataSource source) {
    }
}
