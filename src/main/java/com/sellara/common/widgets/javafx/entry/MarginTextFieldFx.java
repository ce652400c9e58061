package com.sellara.common.widgets.javafx.entry;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.value.ChangeListener;
import javafx.scene.control.IndexRange;
import javafx.scene.control.TextField;

public class MarginTextFieldFx extends TextField {
    private ReadOnlyBooleanWrapper validContentProperty;

    public MarginTextFieldFx(String sText) {
        super(sText);      
        validContentProperty = new ReadOnlyBooleanWrapper(this, "validContent");
    }
  
    public MarginTextFieldFx() {
        this("");
    }
    
    /**
     * Registers a listener that is notified on any change of the
     * content of this field.
     */
    public void addDocumentListener(ChangeListener<String> documentListener){
        this.getContent().addListener(documentListener);
    }

    public void removeDocumentListener(ChangeListener<String> documentListener) {
        this.getContent().removeListener(documentListener);
    }

    /**
     * validContent
     */
    public final ReadOnlyBooleanProperty validContentProperty(){
        return validContentProperty.getReadOnlyProperty();
    }

    public final boolean isValidContent(){
        return validContentProperty.get();
    }

    /**
     * replaceText and replaceSelection
     * 
     * Calls hasValidFormat(newText) and will only go into
     * super.replaceText(start, end, text) if it returns true, otherwise not allowed.
     */
    @Override
    public void replaceText(int start, int end, String text) {
        StringBuffer oldText = new StringBuffer(getText());
        // Inserting at or past the end appends the text. This avoids an index error in
        // StringBuffer.replace.
        if (start >= oldText.length()) {
            oldText.append(text);
        } else {
            oldText.replace(start, end, text);
        }
        // If the new text will produce a valid format, allow entry of the character
        if (hasValidFormat(oldText.toString())) {
            super.replaceText(start, end, text);
        }
        // This runs even when an edit was rejected, so the valid-content flag always matches the
        // current text.
        validateContent();
    }

    @Override
    public void replaceSelection(String text) {
        // Paste and typing over a selection go through here instead of replaceText, so the same
        // check is repeated on the selected range.
        StringBuffer oldText = new StringBuffer(getText());
        IndexRange selRange = getSelection();
        oldText.replace(selRange.getStart(), selRange.getEnd(), text);
        // If the new text will produce a valid format, allow entry of the character
        if (hasValidFormat(oldText.toString())) {
            super.replaceSelection(text);
        }
        validateContent();
    }

    /*
     * Overriders
     */
    // Sets whether the current content is valid.
    protected final void setValidContent(boolean e){
        this.validContentProperty.set(e);
    }

    // Extend from this class and override this entry point method
    // for your specific content checking, otherwise the box will accept anything...
    protected boolean hasValidFormat(String newText) {
        return true;
    }
    
    // Extend from this class and override this entry point method
    // for your specific content checking, otherwise the box will accept anything...
    protected void validateContent() {
        setValidContent(true);
    }

}
