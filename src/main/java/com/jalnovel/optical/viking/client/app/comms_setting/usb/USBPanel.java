package com.jalnovel.optical.viking.client.app.comms_setting.usb;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

/**
 * The USB page: the table of the USB devices, with Delete beside it; devices are neither added
 * nor edited here.
 */
public class USBPanel extends CommsDataPanel {

    private static final long serialVersionUID = 1L;

    public USBPanel(Security security) {
        super(security);
        setName("USBPanel");
        setAddButtonVisible(false);
        setEditButtonVisible(false);
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
        // Applied once at construction, so Delete starts disabled until exactly one row is
        // selected.
        setButtonsEnabled();
    }

    /** Delete takes one selected device; a read-only user gets none. */
    @Override
    protected void setButtonsEnabled() {
        // Two or more selected rows also disable it, so one Delete acts on one device only.
        setDeleteButtonEnabled(!isReadOnly() && getScrollPaneTable().getSelectedRowCount() == 1);
    }
}
