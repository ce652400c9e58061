package com.jalnovel.optical.metro.genericapps.tablebrowser;

import javax.swing.JPanel;

/**
 * Interface defined over the TableBrowserControllerI interface to provide some interesting
 * methods for customizing the resultant dialog. 
 */
public interface TableBrowserControllerExpI extends TableBrowserControllerI {

    /**
     * Get an alternate button panel, if supported by the table browser view.
     * 
     * This method can return a null value as long as there is no alternate button panel
     * used.    
     */
    public JPanel getAlternateButtonPanel();
    
}
