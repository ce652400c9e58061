/*
 * Pins a button's preferred and minimum heights at 21 pixels while keeping the width the look and
 * feel computes; the maximum size is left as inherited.
 */
package com.jalnovel.tnui.widgets;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * This button will always only be 21 pixels high, Other width as preferred.
 */
public class SizedButton extends JButton {
    /**
     * The constructors only forward to JButton, and all sizing happens in the two overrides.
     */
    public SizedButton() {
        super();
    }

    public SizedButton(Icon icon) {
        super(icon);
    }

    public SizedButton(String text) {
        super(text);
    }

    public SizedButton(String text, Icon icon) {
        super(text, icon);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension pref = super.getPreferredSize();
        return new Dimension(pref.width, 21);
    }

    @Override
    public Dimension getMinimumSize() {
        Dimension min = super.getMinimumSize();
        return new Dimension(min.width, 21);
    }
}
