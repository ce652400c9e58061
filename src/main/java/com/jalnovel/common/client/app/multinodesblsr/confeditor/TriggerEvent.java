package com.jalnovel.common.client.app.multinodesblsr.confeditor;

/**
 * Type of trigger events used to invoke action.
 */
enum TriggerEvent
{
    /**
     * The action was invoked by a key press.
     */
    KEY_PRESSED,
    COMBO_ACTION,
    OTHER;
}
