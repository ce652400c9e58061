/*
 * Text field whose getText passes the typed text through Viking.checkAndGetAIDWithLogicalShelf, so
 * callers receive that converted value rather than the raw input.
 */
package com.sellara.optical.viking.controlPlane;

import com.jalnovel.optical.viking.Viking;

import javax.swing.JTextField;

public class CustomTextFieldForBayShelf extends JTextField
{
    Viking viking;

    public CustomTextFieldForBayShelf(Viking viking)
    {
        super();
        this.viking=viking;
    }

    @Override
    public String getText()
    {
        String value = super.getText();
        return (String)viking.checkAndGetAIDWithLogicalShelf(value);
    }
}
