package com.jalnovel.common.widgets.entry;

import java.util.Arrays;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

/**
 * A document listener told once per change of the text: when text is replaced (a removal followed
 * at once by an insertion, as setText does), documentChanged is called for the insertion only.
 */
public abstract class ReplacingDocumentListener implements DocumentListener {

    /** The removal not yet reported; cleared when an insertion follows it. */
    private DocumentEvent pendingRemoval;

    /**
     * The text of the document has changed.
     */
    public abstract void documentChanged(DocumentEvent event);

    public void insertUpdate(DocumentEvent event) {
        // An insertion cancels the pending removal, so a replacement is reported once.
        pendingRemoval = null;
        documentChanged(event);
    }

    public void removeUpdate(final DocumentEvent event) {
        // Reporting is put off because an insertion may follow at once, as it does with setText.
        pendingRemoval = event;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Only the latest removal is reported; a later removal or an insertion supersedes
                // this one.
                if (pendingRemoval == event && isListening(event)) {
                    pendingRemoval = null;
                    documentChanged(event);
                }
            }
        });
    }

    /**
     * A removal is not reported once the listener has left the document, as its owner does when
     * it is disposed.
     */
    private boolean isListening(DocumentEvent event) {
        // Documents that cannot list their listeners are always reported.
        return !(event.getDocument() instanceof AbstractDocument) || Arrays.asList(
                ((AbstractDocument) event.getDocument()).getDocumentListeners()).contains(this);
    }

    public void changedUpdate(DocumentEvent event) {
        // Attribute changes leave the text as it is.
    }
}
