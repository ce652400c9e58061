package com.jalnovel.common.widgets.entry;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

/**
 * A read-only text shown like a label, whose text can still be selected and copied.
 */
public class SelectableLabel extends JMarginTextField {
    private static final long serialVersionUID = 1L;

    public SelectableLabel() {
        super();
        // It stays selectable and copyable; with no border, no background and the label font, it
        // looks like a label.
        setEditable(false);
        setBorder(BorderFactory.createEmptyBorder());
        setOpaque(false);
        setFont(UIManager.getFont("Label.font"));
    }
}
