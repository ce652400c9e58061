/*
 * Read-only LLDP panel that hides the add and delete buttons, the details table and the widget
 * text field, and disables editing.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.lldp;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

final class LLDPPanel extends CommsDataPanel {

    protected LLDPPanel(final Security security) {
        super(security);
        setAddButtonVisible(false);
        setDeleteButtonVisible(false);
        setDetailsTableVisible(false);
        setWidgetTextFieldVisible(false);
        setEditButtonEnabled(false);
    }

}
