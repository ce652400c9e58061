package com.jalnovel.common.widgets.url;

import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Text field that shows its whole text as tool tip when the text is too wide for it. Subclasses
 * may act on each released key through keyReleased.
 */
public class VerboseEditor extends JMarginTextField {
    private static final long serialVersionUID = 1L;

    public VerboseEditor() {
        super();
        enableDefaultToolTip(true);
        // Forwards each release to the overridable method so that subclasses need no listener of
        // their own.
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                VerboseEditor.this.keyReleased(e);
            }
        });
    }

    /**
     * Called after each key release in the field.
     */
    protected void keyReleased(KeyEvent e) {
    }
}
