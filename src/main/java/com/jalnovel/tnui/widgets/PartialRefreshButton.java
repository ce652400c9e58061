/*
 * Small 21 by 21 button with a refresh icon and tooltip taken from the widget bundle.
 */
package com.jalnovel.tnui.widgets;

import java.awt.Dimension;

import javax.swing.JButton;

public class PartialRefreshButton extends JButton implements WidgetResource {

    public PartialRefreshButton() {
        super();

        // Starts from the look-and-feel preferred size and overrides both dimensions.
        final Dimension dimension = getPreferredSize();
        dimension.height = 21;
        dimension.width = 21;
        setPreferredSize(dimension);

        setToolTipText(bundle.getStringSafely("refresh.tooltip.text"));

        // Set up icons used for refresh.
        try {
            setIcon(bundle.getIcon("refresh.icon"));
            setDisabledIcon(bundle.getIcon("refresh.disabled.icon"));
        } catch (final Exception kaboom) {
            System.err.println(
                    "Partial refresh icons not found in icons.jar file");
        }
    }
}
