package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

/**
 * Hears whether the values of an edit or add child panel are complete and valid, so the dialog
 * holding it can enable its OK button.
 */
public interface EditPanelListener {

    /**
     * @param valid true when the panel's values may be sent
     */
    void panelStateChanged(boolean valid);
}
