/*
 * Shows OSPF neighbors as a read-only panel, turning off the add, delete and edit buttons, the
 * text field and the details widget that CommsDataPanel would otherwise show.
 */
package com.sellara.optical.viking.client.app.comms_setting.ospf_neighbors;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

/**
 * Panel for OSPF Neighbors
 */
public final class OSPFNeighborsPanel extends CommsDataPanel {
    /**
     * Constructor
     * 
     * @param security
     */
    public OSPFNeighborsPanel(Security security) {
        super(security);
        setAddButtonVisible(false);
        setDeleteButtonVisible(false);
        setEditButtonVisible(false);
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
    }
}
