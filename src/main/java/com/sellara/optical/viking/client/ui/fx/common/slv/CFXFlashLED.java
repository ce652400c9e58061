package com.sellara.optical.viking.client.ui.fx.common.slv;

/**
 * The flashing of the LEDs of the shelf level view, stopped when the view is redrawn or closed.
 * The LED light states of the model (on, off, unknown) do not flash, so there is none to stop.
 */
public final class CFXFlashLED {

    private static final CFXFlashLED INSTANCE = new CFXFlashLED();

    private CFXFlashLED() {
    }

    /**
     * Every view shares this one instance, and its cleanUp does nothing because no LED flashes.
     */
    public static CFXFlashLED getCfxFlashLED() {
        return INSTANCE;
    }

    /** Stops the flashing LEDs of the view. */
    public void cleanUp() {
    }
}
