package com.jalnovel.optical.viking.client.app.comms_setting.gne;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;

import javax.swing.JButton;

/**
 * Controller of the GNE page: its table of the shelf's GNE entry, which the GNE database change
 * reports keep current, and its Add button. A shelf holds one GNE entry, so Add is enabled only
 * while the table is empty.
 */
public final class GnePanelController {

    private final GneInfoModel tableModel;

    private final JButton addButton;

    public GnePanelController(CommsSettingController controller, JButton addButton) {
        this.addButton = addButton;
        this.tableModel = new GneInfoModel(controller, this);
    }

    void enableAddButton() {
        addButton.setEnabled(tableModel.getRowCount() == 0);
    }
}
