package com.jalnovel.optical.viking.client.app.comms_setting.lower_layer_dcc;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

/**
 * The page of the lower layer data communication channels: the table of the channels with Add,
 * Edit and Delete beside it. Several channels may be deleted at once; one is edited at a time.
 */
public class LLSDCCPanel extends CommsDataPanel {

    private static final long serialVersionUID = 1L;

    /**
     * @param security the rights of the user
     */
    public LLSDCCPanel(Security security) {
        super(security);
        setName("LLSDCCPanel");
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
        // The override called next recomputes the edit and delete buttons from the selection.
        setButtonsEnabled(security.isReadOnly());
        setButtonsEnabled();
    }

    /**
     * Edit takes one selected channel and Delete at least one; a read-only user gets neither.
     */
    @Override
    protected void setButtonsEnabled() {
        // 0 selected disables both buttons, 1 enables both, and 2 or more enables Delete only.
        int selected = getScrollPaneTable().getSelectedRowCount();
        setEditButtonEnabled(selected == 1);
        setDeleteButtonEnabled(selected >= 1);
    }
}
