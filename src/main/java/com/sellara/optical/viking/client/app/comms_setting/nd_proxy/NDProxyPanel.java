/*
 * Sets up the ND proxy table panel of CommsDataPanel with the text field and details widget
 * hidden, and enables its buttons from the selection and the read-only state.
 */
package com.sellara.optical.viking.client.app.comms_setting.nd_proxy;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

/**
 * The IPv6 ND proxy table of a shelf, with Add, Edit and Delete.
 */
public class NDProxyPanel extends CommsDataPanel {

    private static final long serialVersionUID = 1L;

    public NDProxyPanel(Security security) {
        super(security);
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
        setButtonsEnabled();
    }

    @Override
    public void setButtonsEnabled() {
        setAddButtonEnabled(!isReadOnly());
        // Edit needs exactly one selected row; Delete works on one or more.
        setEditButtonEnabled(!isReadOnly() && isARowSelected() && !isMultiRowSelected());
        setDeleteButtonEnabled(!isReadOnly() && isARowSelected());
    }
}
