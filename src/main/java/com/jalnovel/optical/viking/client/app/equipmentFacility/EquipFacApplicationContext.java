package com.jalnovel.optical.viking.client.app.equipmentFacility;

/**
 * The application window that the equipment and facility controllers report their progress to.
 */
public interface EquipFacApplicationContext {

    void showStatus(String text);

    /**
     * Clears the status text only; the activity indicator is set separately through showActivity.
     */
    void showStatusComplete();

    void showActivity(boolean active);

    void displayError(String title, Object error);
}
