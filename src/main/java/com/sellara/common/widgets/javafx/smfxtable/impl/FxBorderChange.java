package com.sellara.common.widgets.javafx.smfxtable.impl;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Instead of doing layout over the borders to show that the table has focus it uses
 * the View Port Border of the Scroll Pane and swaps between two different ones,
 * one with a line border to show focus and one with an empty border.
 *
 */
class FxBorderChange implements FocusListener {
    // ===================================================================
    // Locals
    // -------------------------------------------------------------------
    /**
     * The border to use when we don't have focus which adds a 1 pixel wide whitespace all around.
     * Using a constant means we don't have to create a new instance every time the focus changes.
     */
    private static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    /**
     * The border to use when we have focus which adds a black border drawn around the component.
     * Using a constant means we don't have to create a new instance every time the focus changes.
     */
    private static final Border FOCUSED_BORDER = LineBorder.createBlackLineBorder();

    // ===================================================================
    // Members
    // -------------------------------------------------------------------
    /**
     * The scroll pane whose viewport border is changed.
     */
    private final JScrollPane scrollPane;

    // ===================================================================
    // Constructors
    // -------------------------------------------------------------------
    /**
     * Create the focus handler for the given scroll pane.
     */
    FxBorderChange(JScrollPane aScrollPane) {
        scrollPane = aScrollPane;
    }

    // ===================================================================
    // Methods
    // -------------------------------------------------------------------
    /**
     * The focus has been gained to the scrollPane so change the border accordingly
     */
    @Override
    public void focusGained(FocusEvent e) {
        // The focused border is a 1 pixel line and the empty border is 1 pixel all round, so the
        // viewport keeps the same size when focus changes.
        scrollPane.setViewportBorder(FOCUSED_BORDER);
        // Repaint so the swapped border shows at once.
        scrollPane.repaint();
    }

    /**
     * The focus has been lost to another component so change the border accordingly.
     */
    @Override
    public void focusLost(FocusEvent e) {
        scrollPane.setViewportBorder(EMPTY_BORDER);
        scrollPane.repaint();
    }
}
