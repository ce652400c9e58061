/*
 * Text field that limits the length of its text and checks it against a regular expression.
 * hasValidFormat blocks any edit that would exceed maxLength. validateContent, which
 * MarginTextFieldFx runs after each edit, sets validContent false when the text is too long or
 * does not match validRegex. A maxLength of zero or less, including the default of -1, turns the
 * length limit off, and a null or empty regex turns the pattern check off.
 */
package com.sellara.common.widgets.javafx.entry;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class CharLimitFieldFx extends MarginTextFieldFx {
    protected IntegerProperty maxLength = new SimpleIntegerProperty(this, "maxLength", -1);
    protected StringProperty validRegex = new SimpleStringProperty(this, "validRegex");
    
    public CharLimitFieldFx() {
        this("", -1, null);
    }

    public CharLimitFieldFx(int maxLength) {
        this("", maxLength, null);
    }

    public CharLimitFieldFx(String initialText) {
        this(initialText, -1, null);
    }

    public CharLimitFieldFx(String initialText, String validRegex) {
        this(initialText, -1, validRegex);
    }

    public CharLimitFieldFx(String initialText, int maxLength) {
        this(initialText, maxLength, null);
    }
    
    public CharLimitFieldFx(String initialText, int maxLength, String validRegex) {
        super(initialText);
        // Only a positive limit is stored, so passing 0 keeps the default of -1.
        if (maxLength > 0) {
            this.setMaxLength(maxLength);
        }
        if (validRegex != null) {
            this.setValidRegex(validRegex);
        }
    }
    
    /**
     * maxLength
     */
    public IntegerProperty maxLengthProperty() {
        return maxLength;
    }
    
    public int getMaxLength() {
        return maxLength.get();
    }
    
    public void setMaxLength(int maxLength) {
        this.maxLengthProperty().set(maxLength);
    }
    
    /**
     * validRegex
     */
    protected StringProperty validRegexProperty() {
        return validRegex;
    }
    
    protected String getValidRegex() {
        return validRegexProperty().get();
    }
    
    public void setValidRegex(String validRegex) {
        this.validRegexProperty().set(validRegex);
    }

    /*
     * Overriders
     */
    @Override
    protected boolean hasValidFormat(String newText) {
        // Override in your subclass for more specific field filtering
        if (this.getMaxLength() > 0) {
            // Example: with maxLength 5, typing a sixth character builds a six-character
            // candidate, which is refused, so the text stays at five characters.
            if (newText.length() > this.getMaxLength())
                return false;
        }
        return true;
    }
    
    @Override
    protected void validateContent() {
        // The length is checked again here because setting a limit later with setMaxLength does
        // not trim text that is already present.
        if (this.getMaxLength() > 0) {
            if (this.getText().length() > this.getMaxLength()) {
                setValidContent(false);
                return;
            }
        }

        String theValidRegexToCheckAgainst = getValidRegex();
        // String.matches requires the whole text to fit the pattern, not just part of it.
        if (theValidRegexToCheckAgainst != null && theValidRegexToCheckAgainst.length() > 0) {
            if (!this.getText().matches(theValidRegexToCheckAgainst)) {
                setValidContent(false);
                return;
            }
        }
        
        setValidContent(true);
    }

}
