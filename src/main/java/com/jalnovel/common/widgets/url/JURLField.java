package com.jalnovel.common.widgets.url;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

/**
 * URL text field backed by a URLModel that is refreshed from the document on every edit; clipboard
 * copies use the masked display form of the URL.
 */
public class JURLField extends VerboseEditor implements URLResource {

    /** Index of the start of the segment in the array used for returning segments. */
    private static final int START_IDX = 0;
    /** Index of the length of the segment in the array used for returning segments. */
    private static final int LENGTH_IDX = 1;

    private URLModel url;

    /** Constant used to hold the LOCAL_HOST(localhost) string, obtained from the bundle file.*/
    private static final String LOCAL_HOST = bundle.getStringSafely("URLModel.localhost");
    /** The isInFocus variable is used to avoid setting the clipboard when it is not in focus. */
    private boolean isInFocus = false;
    
    /** Document listener for this URL field, keeping the URL model in sync with the text.
     */
    private final class URLDocumentListener implements DocumentListener {

        /**
         * Update the url to correspond to the new text entered. 
         * This method needs to ensure that even invalid/empty URL are supported, in order to 
         * allow the user to remove/insert/replace parts of the URL.
         * 
         * @param e
         */
        public void insertUpdate(DocumentEvent e) {
            updateUrl();
        }

        /**
         * @param e the event
         */
        public void removeUpdate(DocumentEvent e) {
            updateUrl();
        }

        /**
         * @param e the event
         */
        public void changedUpdate(DocumentEvent e) {
            updateUrl();
        }

    }
    
    /**
     * Basic document filter which rejects any backward slash that are typed 
     *  - they are automatically turned into forward slashes instead.
     * Edits that would change only part of the password remove the
     * affected password segment instead.
     * Note a field does not need to be always valid in order to be updated back and now.  
     */
    private final class URLFilter extends DocumentFilter {

        /**
         * Remove.
         * 
         * @param fb the fb
         * @param offset the offset
         * @param length the length
         * 
         * @throws BadLocationException the bad location exception
         * 
         * @see javax.swing.text.DocumentFilter#remove(javax.swing.text.DocumentFilter.FilterBypass, int, int)
         */
        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            replace(fb,offset,length, "", null);
        }

     /**
      * Replace.
      * 
      * @param fb the fb
      * @param offset the offset
      * @param length the length
      * @param text the text
      * @param attrs the attrs
      * 
      * @throws BadLocationException the bad location exception
      * 
      * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int, java.lang.String, javax.swing.text.AttributeSet)
      */
     public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {   
         if(text != null) {
             text = text.replace('\\','/');
         }
              
         // If we have the password locked, never change it  
         if(url.isPasswordPresent() && length!=url.getClearUrl().length()) {
             // We assume only one modification is done at a time
             int[] removedSegment = new int[] {offset, length};
             // A null text is only replaced when not null above, so a plain removal must arrive
             // here as "" (see remove) or this dereference fails.
             int[] insertedSegment = new int[] {offset, text.length()};

             int[] currentPwSegment = new int[] {url.getPasswordIndex(), url.getPassword().length()};
             // Predicts where the password would lie after the edit if the edit only shifted or
             // resized it, computed before the model reparses.
             int[] expectedPwSegment = computeExpectedSegment(currentPwSegment, removedSegment, text.length());

             // Applying the edit reparses the model through the document listener, so the password
             // segment read next reflects the new text.
             super.replace(fb, offset, length, text, attrs);
             currentPwSegment = new int[] {url.getPasswordIndex(), url.getPassword().length()};

             int[][] changedSegments = new int[][]{expectedPwSegment};
             // Whatever part of the predicted password is no longer password, and was not typed by
             // this edit, is what got broken off from it.
             changedSegments = excludeSegment(currentPwSegment, changedSegments);
             // An empty result means the password moved exactly as predicted and the edit stands
             // as is.
             if(changedSegments.length == 0) return;
             changedSegments = excludeSegment(insertedSegment, changedSegments);
             if(changedSegments.length == 0) return;
             
             // Now changedSegments can be removed safely without changing the password
             for(int idx=0;idx<changedSegments.length;idx++) {
                 // If a leftover piece ends on ':', it is the tail of the user name, so its length
                 // is widened to also remove the password that follows.
                 int lastCharIdx = changedSegments[idx][START_IDX] + changedSegments[idx][LENGTH_IDX] - 1;
                 if(lastCharIdx >= 0 && lastCharIdx < url.getClearUrl().length()
                && url.getClearUrl().charAt(lastCharIdx) == ':') {
                     // this is the end of the username, instead, we'll delete password after ':'
                     changedSegments[idx][LENGTH_IDX] += url.getPassword().length();
                 }
                 // Removal goes through the bypass, so it does not reenter this filter; each
                 // removal still reparses the model.
                 super.remove(fb, changedSegments[idx][START_IDX], changedSegments[idx][LENGTH_IDX]);
             }
             
             return;
         }
         
         super.replace(fb, offset, length, text, attrs);
     }
     
     /**
      * Shifts the password segment by a replacement of removedSegment with newSegmentLength
      * characters. Example: password at 10, length 4, replace (2, 3) with 1 char gives start 8,
      * length 4.
      */
     private int[] computeExpectedSegment(int[] currentPwSegment, int[] removedSegment, int newSegmentLength) {
         // figure out expected segment for modified password field
         int expectedPwStart;
         // A password start inside the removed range moves to the edit start.
         if(currentPwSegment[START_IDX] <= removedSegment[START_IDX]) {
             expectedPwStart = currentPwSegment[START_IDX];
         } else if(currentPwSegment[START_IDX] >= (removedSegment[START_IDX] + removedSegment[LENGTH_IDX])) {
             expectedPwStart = currentPwSegment[START_IDX] - removedSegment[LENGTH_IDX] + newSegmentLength;
         } else {
             expectedPwStart = removedSegment[START_IDX];
         }
         int expectedPwLength;
         // The end follows the same three cases: before the edit, after it (shifted), or inside it
         // (clamped to the end of the inserted text).
         if((currentPwSegment[START_IDX]+currentPwSegment[LENGTH_IDX]) <= removedSegment[START_IDX]) {
             expectedPwLength = currentPwSegment[START_IDX]+currentPwSegment[LENGTH_IDX] - expectedPwStart;
         } else if((currentPwSegment[START_IDX]+currentPwSegment[LENGTH_IDX]) >= (removedSegment[START_IDX] + removedSegment[LENGTH_IDX])) {
             expectedPwLength = currentPwSegment[START_IDX]+currentPwSegment[LENGTH_IDX] - removedSegment[LENGTH_IDX] + newSegmentLength - expectedPwStart;
         } else {
             expectedPwLength = removedSegment[START_IDX] + newSegmentLength - expectedPwStart;
         }
         return new int[] {expectedPwStart, expectedPwLength};
     }

 }

 /**
  * Returns the parts of each segment that lie after and before excludedSegment, each as {start,
  * length}; empty pieces are dropped. Example: {5, 10} minus {8, 2} gives {10, 5} and {5, 3}.
  */
 private int[][] excludeSegment(int[] excludedSegment, int[][] segments) {
     Vector results = new Vector(4);

     int exclEnd = excludedSegment[START_IDX] + excludedSegment[LENGTH_IDX];
     for(int idx=0;idx<segments.length;idx++) {
         int start = Math.max(exclEnd, segments[idx][START_IDX]);
         int end = Math.max(exclEnd, segments[idx][START_IDX]+segments[idx][LENGTH_IDX]);
         int length = end - start;
         if(length != 0) {
             results.add(new int[] {start,length});
         }
         start = Math.min(excludedSegment[START_IDX], segments[idx][START_IDX]);
         end = Math.min(excludedSegment[START_IDX], segments[idx][START_IDX]+segments[idx][LENGTH_IDX]);
         length = end - start;
         if(length != 0) {
             results.add(new int[] {start,length});
         }
     }
     return (int[][])results.toArray(new int[results.size()][]);
 }


 


    /**
     * Instantiates a new jURL field. Uses an URL model to hold the state of the URL box.
     */
    public JURLField() {
        // The listener and filter must be attached before setDocument so the model and masking
        // rules apply from the first edit.
        url = new URLModel();
        AbstractDocument doc = new PlainDocument();
        doc.addDocumentListener(getDocumentListener());
        doc.setDocumentFilter(getDocumentFilter());
        setDocument(doc);
        this.addCaretListener(new CaretListener() {

            /* (non-Javadoc)
             * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
             */
            public void caretUpdate(CaretEvent e) {
                // do not set the clipboard if the URL box is not in focus
                if(!isInFocus) return;
                // Each selection change while focused publishes the masked selection to the X
                // primary selection.
                pasteSelectionToXWindow();
            }
            
        });
        addFocusListener(new FocusListener() {

            /* (non-Javadoc)
             * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
             */
            public void focusGained(FocusEvent e) {
                // set the focus to true, since the URL box is now in focus
                isInFocus = true;
            }

            /* (non-Javadoc)
             * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
             */
            public void focusLost(FocusEvent e) {
                // set the focus to false, the URL box is not in focus anymore
                isInFocus = false;
                // On focus loss the last selection is published as well, since caret updates stop
                // reaching the selection after this.
                pasteSelectionToXWindow();
            }
            
        });
    }

    /**
     * Paste selection to xwindow. This is used to set the content of the URLbox to the
     * primary (middle mouse button) window clipboard. 
     */
    private void pasteSelectionToXWindow() {
        // Nothing is published for an empty selection, so a previous primary selection is kept.
        String textSelection = getSelectedText();
        if ((textSelection == null) || (textSelection.length() == 0)) {
            return;
        }
        CharSequence sequence = getClipboardSecureString();
        setXWindowPrimarySelection(sequence.toString());
    }

    /**
     * Sets the x window primary selection. This is used to set the content of the URLbox to the
     * primary (middle mouse button) window clipboard.
     * 
     * @param clipboardText
     */
    private void setXWindowPrimarySelection(String clipboardText) {
        // getSystemSelection is null on platforms without a primary selection, in which case this
        // is a no-op.
        Clipboard systemSelection = Toolkit.getDefaultToolkit().getSystemSelection();
        if (systemSelection == null) {
            return;
        } 
        StringSelection ss = new StringSelection(clipboardText);
        systemSelection.setContents(ss, null);
    }

    /**
     * Gets the document listener.
     * 
     * @return the document listener
     */
    private DocumentListener getDocumentListener() {
        return new URLDocumentListener();
    }

    /**
     * Gets the document filter.
     * 
     * @return the document filter
     */
    private DocumentFilter getDocumentFilter() {
        return new URLFilter();
    }

    /**
     * Get a copy of the URL under consideration in this field. 
     * The url is set by the update function every time the text is modified in the text field.
     * 
     * @return URLModel the url contained in the double text field.
     */
    public URLModel getUrl() {
        // A new model is built from the clear URL so callers cannot change this field's state;
        // echo character settings are not carried over.
        return new URLModel(url.getUrl());
    }

    /**
     * Sets the url.
     * @param url the URL to display in the URL double text field, or null for an empty URL. 
     * The JTextField document is then set to the URL string.
     */
    public void setUrl(URLModel url) {
        if(url != null) {
            this.url.setUrl(url.getUrl());
        } else {
            this.url.setUrl("");
        }
        // setText replaces the whole text, so the filter passes it through and the listener
        // reparses it into the model.
        setText(this.url.getUrl());
    }

    /**
     * Update URL.
     * Updates the url attribute based on the contents of the document.
     * 
     * This function is called as soon as a keyboard event is done on the text area. Therefore, the command
     * of for example an "insertUpdate(e)" must call this function, so that the url is always uptodate with the 
     * content of the double area text field.
     */
    private void updateUrl() {
        try {
            Document doc = getDocument();
            if(doc == null) return;
            // A BadLocationException is ignored, which leaves the model holding the previous text.
            url.setUrl(doc.getText(0, doc.getLength()));
        } catch(BadLocationException ex) {}
    }

    /**
     * overriding keyReleased() for updating the URL Host to the IP address if 
     * needed.
     */
    protected void keyReleased(KeyEvent e) {
        insertRealIPAddrsIfNeeded();
    }
    
    /**
     * overriding paste() for updating the URL Host to the IP address if 
     * needed.
     */
    public void paste() {
        super.paste();
        insertRealIPAddrsIfNeeded();
    }

    /**
     * Copy the selected part of the masked URL to the shared clipboard buffer.
     * Nothing is copied if there is no selection.
     */
    public void copy() {
        String textSelection = getSelectedText();
        if ((textSelection == null) || (textSelection.length() == 0)) {
            return;
        } 

        setClipboard(getClipboardSecureString());

    }
    

    public void cut() {
        String textSelection = getSelectedText();
        if ((textSelection == null) || (textSelection.length() == 0)) {
            return;
        } 

        // The masked selection is captured before cutting, since the cut reparses the model and
        // shifts the display string.
        CharSequence secureString = getClipboardSecureString();

        super.cut(); // updates the model from the remaining text

        setClipboard(secureString);
        setXWindowPrimarySelection(secureString.toString());
        insertRealIPAddrsIfNeeded();
    }

    /**
     * Get the secure text (blocked only the password section) of the URL. 
     * This should only be used when copying text to the clipboard.
     * <p>Note that this function returns a secure subset of the text if only a portion of the url
     * is selected.
     * 
     * @return CharSequence string for the clipboard
     */
    private CharSequence getClipboardSecureString() {
        // Selection offsets are taken in the clear text but applied to the display string; this
        // matches only while masking keeps each password character to one echo character.
        return url.getDisplayUrl().substring(getSelectionStart(),getSelectionEnd());
    }

    /**
     * Insert real IP address if needed.
     * The goal of this method is to update the URL host part automatically to the IP address
     * of the host if the user enters localhost.
     *
     */
    private void insertRealIPAddrsIfNeeded() {
        // Typing or pasting "localhost" (as given by the bundle) replaces the host with the first
        // non-loopback local address, rewriting the whole text.
        if (url.getHost().equalsIgnoreCase(LOCAL_HOST)){
            Vector localIPs = URLModel.getIpAdresses();
            if (localIPs.size() > 0 ) {
                url.setHost((String) localIPs.firstElement());
                setText(url.getUrl());
            }
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.text.JTextComponent#updateUI()
     */
    public void updateUI() {
        // The UI is always BasicURLFieldUI, whatever the look and feel provides.
        setUI(BasicURLFieldUI.createUI(this));
        invalidate();
    }
    
    public char getEchoChar() {
        return url.getEchoChar();
    }
    
    public void setEchoChar(char c) {
        url.setEchoChar(c);
    }
    
    public boolean echoCharIsSet() {
        return url.echoCharIsSet();
    }
    
    /**
     * Set the Clipboard to contain the string passed in.
     * 
     * @param str String to assign to the ClipBoard
     */
    private static void setClipboard( CharSequence str  ) {
        // A null sequence leaves the system clipboard unchanged.
        if(str == null) return;
        StringSelection ss = new StringSelection(str.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        if(url != null) {
            return url.getClearUrl();                
        } else {
           return super.toString();
        }
    }

}
