package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.viking.Viking;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel manages the ShelfSelector UI element
 */
public class ShelfSelectorPanel extends JPanel {

    /** for serialization */
	private static final long serialVersionUID = 7669166417148065358L;

	/** enumeration of possible label locations */
    public enum LabelLocation {
        /** Places label at the top (as the title border */
        TOP, /** Places the label at the leftmost location */
        /**
         * Any location other than TOP, null included, falls through to the LEFT layout.
         */
        LEFT
    };

    /** label for this element. The SHELF_STRING constant from ShelfSelector is used */
    private final JLabel label = new JLabel(ShelfSelector.SHELF_STRING);;

    /** the ShelfSelector UI element itself */
    private final ShelfSelector shelfSelector;

    /**
     * default constructor
     *
     * @param vikingProduct
     *            the parent Viking application
     * @param filter
     *            the filter to use for the ShelfSelector
     * @param location
     *            the location to place the label
     */
    public ShelfSelectorPanel(final Viking vikingProduct, final ShelfSelectorFilterI filter, final LabelLocation location) {
        shelfSelector = new ShelfSelector(vikingProduct, filter);
        drawPanel(location);
    }

    /**
     * Provides access to the UI element
     *
     * @return the UI for the ShelfSelector
     */
    public final ShelfSelector getShelfSelector() {
        return shelfSelector;
    }

    /**
     * Provides access to the shelf label
     *
     * @return the label
     */
    public final JLabel getShelfLabel() {
        return label;
    }

    /**
     * Draws the UI
     *
     * @param location
     *            the location to place for the label
     */
    private void drawPanel(final LabelLocation location) {
        try {
            this.setName("ShelfSelectorPanel");
            this.setLayout(new GridBagLayout());

            // put the label in the top left
            GridBagConstraints labelConstraints = new GridBagConstraints();
            labelConstraints.gridx = 0;
            labelConstraints.gridy = 0;
            labelConstraints.gridwidth = 1; // will remain one
            labelConstraints.gridheight = 1;
            // The small horizontal weight keeps the label narrow, so the selector gets most of the
            // extra width.
            labelConstraints.weightx = 0.03;
            labelConstraints.weighty = 0.0;

            // shelf selector must take up the whole panel
            GridBagConstraints shelfSelConstraints = new GridBagConstraints();

            shelfSelConstraints.gridwidth = 1;
            shelfSelConstraints.gridheight = 1;
            shelfSelConstraints.weightx = 1.0;
            shelfSelConstraints.weighty = 1.0;
            shelfSelConstraints.anchor = GridBagConstraints.WEST;

            // TOP puts the selector in row 1 under the label with a 2 pixel gap. Otherwise it goes
            // in column 1 beside the label with a 4 pixel gap.
            if (LabelLocation.TOP.equals(location)) {
                labelConstraints.anchor = GridBagConstraints.WEST;

                // ShelfSelector below the label
                shelfSelConstraints.gridx = 0;
                shelfSelConstraints.gridy = 1;
                shelfSelConstraints.insets = new Insets(2, 0, 0, 0);
            } else {
                labelConstraints.anchor = GridBagConstraints.EAST;

                // ShelfSelector beside the label
                shelfSelConstraints.gridx = 1;
                shelfSelConstraints.gridy = 0;
                shelfSelConstraints.insets = new Insets(0, 4, 0, 0);
            }
            this.add(label, labelConstraints);

            this.add(getShelfSelector(), shelfSelConstraints);

        } catch (Throwable e) {
            // Layout failures are only printed, so the panel may end up partly built or empty.
            e.printStackTrace();
        }
    }

}
