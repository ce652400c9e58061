package com.sellara.optical.viking.controlPlane;

import javafx.scene.control.TextField;

/**
 * A JavaFX text field that takes no character matching its restriction (a regular expression of
 * one character, such as "[/!%?,*]") and no more characters than its maximum length.
 */
public class RestrictiveFxTextField extends TextField {

    private String restrict;

    private int maxLength = -1;

    public void setRestrict(String restrict) {
        this.restrict = restrict;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void replaceText(int start, int end, String text) {
        // The second argument is what stays of the old text outside the replaced range. For
        // example, with 10 characters, a maximum of 12 and 2 characters replaced, 8 stay, so at
        // most 4 new characters get in.
        String allowed = filter(text, getLength() - (end - start));
        super.replaceText(start, end, allowed);
    }

    @Override
    public void replaceSelection(String text) {
        String allowed = filter(text, getLength() - getSelectedText().length());
        super.replaceSelection(allowed);
    }

    private String filter(String text, int keptLength) {
        // The restriction is used with replaceAll, so it is a regular expression. A null
        // restriction lets every character through.
        String allowed = restrict == null ? text : text.replaceAll(restrict, "");
        // A negative maximum means no limit. Math.max keeps the cut at 0 when the kept text
        // already reaches the maximum.
        if (maxLength >= 0 && keptLength + allowed.length() > maxLength) {
            allowed = allowed.substring(0, Math.max(0, maxLength - keptLength));
        }
        return allowed;
    }
}
