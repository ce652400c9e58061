/*
 * Sets up the comms data panel without its text field and details widgets, and enables its buttons
 * from the user's rights and the table selection.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDescriptionModel;
import com.jalnovel.tnui.product.Security;

/**
 * The IPv6 addresses table of a shelf, with Add, Edit and Delete.
 */
public class IpAddressingPanel extends CommsDataPanel {

    private static final long serialVersionUID = 1L;

    public IpAddressingPanel(Security security, CommsDescriptionModel commsDescription) {
        super(security);
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
        setButtonsEnabled();
    }

    /**
     * Add needs write rights; Edit also needs exactly one selected row, and Delete at least one.
     */
    @Override
    public void setButtonsEnabled() {
        setAddButtonEnabled(!isReadOnly());
        setEditButtonEnabled(!isReadOnly() && isARowSelected() && !isMultiRowSelected());
        setDeleteButtonEnabled(!isReadOnly() && isARowSelected());
    }
}
