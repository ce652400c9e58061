/*
 * Receives filter button presses and summary selection changes forwarded from the view.
 */
package com.jalnovel.optical.metro.genericapps.otsMgmt;

import java.awt.event.ActionEvent;

import javax.swing.event.ListSelectionEvent;

public interface OTSControllerI {
    public void handleFilterChange(ActionEvent e);
    public void handleSelectionChange(ListSelectionEvent e);
}
