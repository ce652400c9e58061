package com.sellara.optical.viking.widgets.payload;

/**
 * Hears that the user changed the payload chosen in a payload selector.
 */
public interface PayloadSelectorListener {

    /**
     * The payload chosen changed.
     */
    void selectorUpdated();
}
