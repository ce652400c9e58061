package com.sellara.optical.viking.common.app.shelflevelviewfx;

/**
 * The data model of a shelf kind, found by the PEC of the shelf.
 */
public interface ShelfDataI {

    /**
     * The kinds of shelf a graphic draws.
     */
    enum SHELFTYPE {
    }
}
