package com.jalnovel.common.widgets.dialog;

/**
 * Told when the area address of a ManualAreaAddressMultiFormatPanel changes.
 */
public interface ManualAreaAddressMultiFormatPanelListener {
    /**
     * No value is passed, so the listener must read the new area address itself.
     */
    public void areaAddressChanged();
}
