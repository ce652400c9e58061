package com.jalnovel.optical.viking.slprovisioning.view;

import com.jalnovel.optical.viking.authenticationmode.view.AuthModeSpringUtilities;

import java.awt.Container;

/**
 * Lays out the components of a container as a grid with a SpringLayout (see
 * {@link AuthModeSpringUtilities}).
 */
public final class SpringUtilities {

    /**
     * Only static use.
     */
    private SpringUtilities() {
    }

    /** A grid whose columns are as wide as their widest cell and rows as high as their highest. */
    public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY,
            int xPad, int yPad) {
        // Passes every argument on unchanged. For example, the server edit dialog asks for 8 rows,
        // 2 columns and 3-pixel offsets and padding.
        AuthModeSpringUtilities.makeCompactGrid(parent, rows, cols, initialX, initialY, xPad, yPad);
    }
}
