package com.jalnovel.optical.viking.client.app.comms_setting.tl1_gateway_connections;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

/**
 * The page of the TL1 gateway connections: a read-only table of the connections. The
 * connections cannot be added, edited or deleted from here, so the buttons beside the table are
 * hidden and the details widgets are not shown.
 */
public class TL1GatewayConnectionsPanel extends CommsDataPanel {

    private static final long serialVersionUID = 1L;

    /**
     * @param security the rights of the user
     */
    public TL1GatewayConnectionsPanel(Security security) {
        super(security);
        setName("TL1GatewayConnectionsPanel");
        // Only the table is left visible: no text field, no details, and no add, edit or delete
        // buttons.
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
        setAddButtonVisible(false);
        setEditButtonVisible(false);
        setDeleteButtonVisible(false);
        setButtonsEnabled(true);
    }

    /**
     * Nothing to work out: the page has no usable buttons, as for a user who may only look.
     */
    @Override
    protected void setButtonsEnabled() {
        // Always the same state, whatever row is selected, since no action here depends on the
        // selection.
        setButtonsEnabled(true);
    }
}
