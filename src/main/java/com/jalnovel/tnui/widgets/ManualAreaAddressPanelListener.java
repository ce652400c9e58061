/*
 * Callback interface with one method, areaAddressChanged, taking no arguments and returning
 * nothing.
 */
package com.jalnovel.tnui.widgets;

public interface ManualAreaAddressPanelListener {
    public void areaAddressChanged();
}
