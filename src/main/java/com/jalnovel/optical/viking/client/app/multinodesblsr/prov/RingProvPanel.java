package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import javax.swing.JPanel;

/**
 * Abstract Panel class for tabs on the BLSR Editor
 * 
 */
abstract class RingProvPanel extends JPanel {
    /*
     * @see java.awt.Component#getName()
     */
    public String getName() {
        // The tab title comes from getName, so each subclass's getTabText sets its tab label.
        return getTabText();
    }


    /**
     * Return the text used for this panel's tab.
     */
    protected abstract String getTabText();
}
