package com.jalnovel.common.widgets.url;

import javax.swing.JComboBox;

/**
 * Combo box of URLs whose editor is a JURLField, with the drop down capped at HISTORY_SIZE
 * entries.
 */
public class JURLComboBox extends JComboBox {
    

    /** The maximum number of items this combo box can hold in the drop down. */
    public static final int HISTORY_SIZE=10;

    public JURLComboBox () {
        super();
        setEditor(new URLComboBoxEditor());
        setMaximumRowCount(HISTORY_SIZE);
    }


    /**
     * Override the ComboBox.addItem method to allow only limited number of items.
     */
    /* (non-Javadoc)
     * @see javax.swing.JComboBox#addItem(java.lang.Object)
     */
    public void addItem(Object url)
    {
        // Null and blank entries are dropped; once HISTORY_SIZE items are held, further items are
        // ignored instead of replacing older ones.
        if (url == null) {
            return;
        }
        if (url.toString().trim().length() == 0) { // URL empty
            return;
        }
        if (getItemCount() < HISTORY_SIZE) {
            super.addItem(url);
        }
    }
    
    /**
     * Add item to the top of this combo box. If the history is full, the last item is removed.
     * If the new URL item already exists in the combo's history, it only appears once, and 
     * the new URL (top of the history) becomes the selected item. 
     * 
     * @param url the URL to insert
     */
    public void insertUrlFirstNoDuplicate(URLModel url) {
        if (url == null) {
            return;
        }
        if (url.toString().trim().length() == 0){
            return;
        }
        // Every equal entry is removed, so the URL appears once even if duplicates were added
        // through other paths.
        int max = getItemCount();
        for (int idx = 0; idx < max; idx++) {
            if (url.equals(getItemAt(idx))) {
                removeItemAt(idx);
                idx--; // since the item at idx has been removed, the next one has now index idx
                max--; // adjust maximum item count
            }
        }
        insertItemAt(url, 0);
        // The insert can push the count to HISTORY_SIZE + 1; dropping the last entry evicts the
        // oldest URL.
        if (getItemCount() > HISTORY_SIZE) {
            removeItemAt(getItemCount()-1);
        }
        setSelectedItem(url);
    }
        
}
