package com.jalnovel.optical.viking.connections.photonic.client;

/**
 * What a payload panel of a photonic end point offers: the wavelengths (payload ids) to choose
 * from and the one chosen.
 */
public class PayloadPanelModelPhotonicConn {

    private final Object[] choices;

    private final Object selected;

    public PayloadPanelModelPhotonicConn(Object[] choices, Object selected) {
        // Null choices become an empty array, so panels can loop over them without a null check.
        // The selection itself may still be null.
        this.choices = choices == null ? new Object[0] : choices;
        this.selected = selected;
    }

    public Object[] getChoices() {
        return choices;
    }

    public Object getSelected() {
        return selected;
    }
}
