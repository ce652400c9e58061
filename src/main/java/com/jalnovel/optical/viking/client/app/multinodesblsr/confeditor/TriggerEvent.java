package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

/**
 * Enumeration for triggered events.
 * 
 */
enum TriggerEvent {

    /** Key pressed. */
    KEY_PRESSED,

    /** Combo box action. */
    COMBO_ACTION,

    /** Any other event. */
    OTHER;

}
