package com.jalnovel.optical.viking.manageKeys;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;

import javax.swing.JButton;

/**
 * The view of one Manage Keys tab. A button that the tab does not offer is null.
 */
public interface KeysViewI {

    BasicTable getTable();

    JRefreshPanel getRefreshPanel();

    void setTableName(String name);

    void dispose();

    /**
     * Any button getter may return null. ManageKeysController attaches listeners only to buttons
     * that exist.
     */
    JButton getAddButton();

    JButton getDeleteButton();

    JButton getEditButton();

    JButton getRegenerateButton();

    JButton getCopyKeysButton();

    JButton getPasteKeysButton();

    JButton getUploadCertificateButton();

    JButton getUploadValidationCertificateButton();
}
