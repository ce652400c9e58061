package com.jalnovel.optical.viking.swt;

/**
 * The wavelength blocking screen, as the set wavelength blocking dialog reads it.
 */
public interface SWTView {

    /** The number of the shelf whose OTSs are shown. */
    int getSelectedShelf();
}
