package com.jalnovel.optical.viking.manageKeys;

/**
 * The controller of one Manage Keys tab; the Manage Keys application hands the actions of the
 * tab's view to it.
 */
public interface KeysControllerI {

    KeysModelI getModel();

    KeysViewI getView();

    String getKeyName();

    /**
     * Paired with removeListener. ManageKeysController removes the listeners before it disposes
     * the view.
     */
    void addListener();

    void removeListener();

    void handleRefreshButton();

    void handleDeleteButton();

    void handleEditButton();

    void handleRegenerateButton();

    void handleCopyKeysButton();

    void handlePasteKeysButton();

    void handleuploadCertificateButton();

    void handleTableSelection();

    /**
     * The last call on disconnect. It comes after removeListener when a view was built.
     */
    void cleanUp();
}
