package com.jalnovel.common.widgets.url;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Combo box editor whose field shows its whole text as tool tip when the text is too wide for it.
 */
public class VerboseComboBoxEditor extends BasicComboBoxEditor.UIResource {

    public VerboseComboBoxEditor() {
        editor = new VerboseEditor();
        // Set after the field is replaced, matching the default editor field, which has no border.
        editor.setBorder(null);
    }
}
