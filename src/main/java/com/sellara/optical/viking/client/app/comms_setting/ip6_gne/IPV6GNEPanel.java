package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

/**
 * The IPv6 GNE table of a shelf, with Add and Delete. A shelf has one GNE entry, so Add is offered
 * only while the shelf has none.
 */
public class IPV6GNEPanel extends CommsDataPanel {

    private static final long serialVersionUID = 1L;

    public IPV6GNEPanel(Security security) {
        super(security);
        // No Edit: a GNE entry is only added or deleted.
        setEditButtonVisible(false);
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
        setButtonsEnabled();
    }

    @Override
    public void setButtonsEnabled() {
        // Add needs an empty table and Delete a selected row; a read-only user gets neither.
        setAddButtonEnabled(!isReadOnly() && getScrollPaneTable().getRowCount() == 0);
        setDeleteButtonEnabled(!isReadOnly() && isARowSelected());
    }
}
