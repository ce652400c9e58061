package com.jalnovel.common.preferences.view;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Convienience methods for creating the border and spacing requirements for
 * components on the PrefViewControl area.
 */
public class PreferenceViewUtilities implements PreferenceResource
{

    public static Border createLineBorder()
    {
        return BorderFactory.createLineBorder(Color.black);
    }

    /**
     * Creates a titled border wrapped in an empty border whose left and
     * right insets are adjusted so the total side insets match the etched
     * border widths.
     */
    public static Border createTitledBorder(String text)
    {
        // this is the size of the the left and right indent
        // for the standard etched border
        int etchedBorderWidthLeft = 3;

        // the Windows look and feel uses a wider right side
        int etchedBorderWidthRight = 3;

        if ("com.sun.java.plaf.windows.WindowsLookAndFeel".equals(
                UIManager.getLookAndFeel().getName()))
        {
            etchedBorderWidthRight = 4;
        }


        // create a panel and see what the tb-insets are

        // Create a panel with a default border
        JPanel testPanel = new JPanel();

        // base titledBorder
        Border baseBorder = BorderFactory.createTitledBorder(text);


        Insets testInsets = baseBorder.getBorderInsets(testPanel);

        // The empty border makes up the difference between the target width and the titled
        // border's own inset. For example, a target of 3 and an inset of 2 gives 1. An inset of 5
        // would give -2, pulling the border outward.
        int emptyBorderLeftInset = etchedBorderWidthLeft - testInsets.left;
        int emptyBorderRightInset = etchedBorderWidthRight - testInsets.right;


        return (BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0,
        emptyBorderLeftInset,
        0,
        emptyBorderRightInset),
        baseBorder));
    }
}
