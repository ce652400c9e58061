/*
 * Combo box editor that edits through a borderless JURLField, returning a fresh URLModel copy of
 * the field's URL and loading URLModel items into the field.
 */
package com.jalnovel.common.widgets.url;

import javax.swing.plaf.basic.BasicComboBoxEditor;

public class URLComboBoxEditor extends BasicComboBoxEditor.UIResource {

    public URLComboBoxEditor () {
        editor = new JURLField();
        editor.setBorder(null);
    }

    @Override
    public Object getItem() {
        if (!(editor instanceof JURLField)) {
            return null;
        }

        return ((JURLField) editor).getUrl();
    }

    @Override
    public void setItem(Object url) {
        if (!(editor instanceof JURLField)) {
            return;
        }

        // Anything that is not a URLModel, including null, clears the field by loading an empty
        // model.
        if (url == null || !(url instanceof URLModel)) {
            ((JURLField) editor).setUrl(new URLModel());
        } else {
            ((JURLField) editor).setUrl((URLModel) url);
        }
    }
}
