package com.jalnovel.common.widgets.entry;

import com.jalnovel.tnui.widgets.MarginTextField;

import java.awt.Component;

import javax.swing.ComboBoxEditor;
import javax.swing.text.Document;

/**
 * Text field with preset margins and colours by editable state, which can serve as the editor of
 * a combo box. It also holds the range of the numeric values that it may be given.
 */
public class JMarginTextField extends MarginTextField implements ComboBoxEditor {
    private static final long serialVersionUID = 1L;

    /**
     * -Double.MAX_VALUE, not Double.MIN_VALUE, which is the smallest positive double.
     */
    private double minValue = -Double.MAX_VALUE;

    private double maxValue = Double.MAX_VALUE;

    public JMarginTextField() {
        super();
    }

    public JMarginTextField(int iCols) {
        super(iCols);
    }

    public JMarginTextField(Document oDoc, String sText, int iColumns) {
        super(oDoc, sText, iColumns);
    }

    public JMarginTextField(String sText) {
        super(sText);
    }

    public JMarginTextField(String sText, int iCols) {
        super(sText, iCols);
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * The field itself serves as the combo box editor.
     */
    public Component getEditorComponent() {
        return this;
    }

    public Object getItem() {
        // Returns the edited text, so the combo gets a String back, not the item it set.
        return getText();
    }

    /**
     * Shows the display text of an item, such as a Constant.
     */
    public void setItem(Object item) {
        // A null item is shown as an empty text.
        setText(item == null ? "" : item.toString());
    }
}
