package com.jalnovel.tnui.tl1cmdbldr;

/**
 * A callback used for modifying parameter entry GUI
 */
public interface ComboSelectionListener {
    /**
     * obj is the newly selected item.
     */
    public void comboSelectionChanged(Object obj);
}
