package com.jalnovel.optical.viking.connections.crossconnects.client;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Layout helpers of the connection dialogs.
 */
public final class Util {

    private static final Dimension BUTTON_SIZE = new Dimension(75, 21);

    private Util() {
    }

    /**
     * @return constraints for a cell at (x, y) spanning width by height cells, with the fill,
     *         the insets top, left, bottom and right, the anchor and the weights
     */
    public static GridBagConstraints getConstraints(int x, int y, int width, int height, int fill, int top, int left,
            int bottom, int right, int anchor, double weightX, double weightY) {
        // GridBagConstraints takes the weights before the anchor and the fill, unlike this method;
        // the internal padding is 0.
        return new GridBagConstraints(x, y, width, height, weightX, weightY, anchor, fill,
                new Insets(top, left, bottom, right), 0, 0);
    }

    /**
     * @return the size of the dialog buttons
     */
    public static Dimension getPreferredSize() {
        // Each call returns a new copy, so a caller changing it leaves the 75 by 21 size alone.
        return new Dimension(BUTTON_SIZE);
    }

    public static void refresh(JPanel panel) {
        panel.revalidate();
        panel.repaint();
    }
}
