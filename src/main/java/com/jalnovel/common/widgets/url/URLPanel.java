package com.jalnovel.common.widgets.url;

import com.jalnovel.common.widgets.WidgetUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A combo box of URLs with a history, and a button that opens the URL editor dialog on the
 * current URL. A URL accepted in the dialog becomes the first and selected entry of the history.
 */
public class URLPanel extends JPanel implements URLResource {
    private static final long serialVersionUID = 1L;

    private final boolean isIPEnabled;
    private final String helpTag;
    private final JURLComboBox urlCombo = new JURLComboBox();
    private final JButton editButton = new JButton(bundle.getStringSafely("URLPanel.edit"));
    private String[] protocols;
    private ActionListener helpButtonListener;

    /**
     * Kept in a field so that cleanup can remove the same listener.
     */
    private final ActionListener editListener = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            editUrl();
        }
    };

    /**
     * @param isIPEnabled whether the editor offers the local IP addresses as host
     * @param helpTag the help topic of the editor
     */
    public URLPanel(boolean isIPEnabled, String helpTag) {
        super(new BorderLayout(4, 0));
        this.isIPEnabled = isIPEnabled;
        this.helpTag = helpTag;
        urlCombo.setEditable(true);
        editButton.addActionListener(editListener);
        add(urlCombo, BorderLayout.CENTER);
        add(editButton, BorderLayout.EAST);
    }

    private void editUrl() {
        // A new dialog is built for each edit and disposed once it closes.
        URLDialog dialog = new URLDialog(WidgetUtilities.getFrame(this), isIPEnabled, helpTag);
        if (protocols != null) {
            dialog.setProtocols(protocols);
        }
        // The history is the URL being edited followed by every combo entry, so that URL may
        // appear twice; 3 entries give an array of 4.
        URLModel[] history = new URLModel[urlCombo.getItemCount() + 1];
        history[0] = getUrl();
        for (int i = 1; i < history.length; i++) {
            history[i] = (URLModel) urlCombo.getItemAt(i - 1);
        }
        dialog.setHistoricalData(history);
        if (helpButtonListener != null) {
            dialog.addHelpButtonListener(helpButtonListener);
        }
        dialog.show();
        // A cancelled dialog or a null URL leaves the combo unchanged.
        if (dialog.getAccepted() && dialog.getUrl() != null) {
            insertUrlFirstNoDuplicate(dialog.getUrl());
        }
        // Runs whether or not the URL was accepted, and before dispose.
        dialog.cleanup();
        dialog.dispose();
    }

    /**
     * @param protocols the protocols that the editor offers
     */
    public void setProtocols(String[] protocols) {
        this.protocols = protocols;
    }

    /**
     * @return the URL being edited in the combo box
     */
    public URLModel getUrl() {
        // The editor's item must be a URLModel, or this cast fails.
        return (URLModel) urlCombo.getEditor().getItem();
    }

    public void setUrl(URLModel url) {
        // Sets both the selection and the editor, since the editor of an editable combo can hold
        // something other than the selection.
        urlCombo.setSelectedItem(url);
        urlCombo.getEditor().setItem(url);
    }

    public void addUrl(URLModel url) {
        urlCombo.addItem(url);
    }

    public void insertUrlAt(URLModel url, int index) {
        urlCombo.insertItemAt(url, index);
    }

    public void insertUrlFirstNoDuplicate(URLModel url) {
        urlCombo.insertUrlFirstNoDuplicate(url);
    }

    public void removeUrl(URLModel url) {
        urlCombo.removeItem(url);
    }

    public void removeAllUrls() {
        urlCombo.removeAllItems();
    }

    public int getUrlCount() {
        return urlCombo.getItemCount();
    }

    public void addUrlComboActionListener(ActionListener listener) {
        urlCombo.addActionListener(listener);
    }

    public void removeUrlComboActionListener(ActionListener listener) {
        urlCombo.removeActionListener(listener);
    }

    /**
     * @param listener told when the help button of the editor is pressed
     */
    public void addHelpButtonListener(ActionListener listener) {
        // Only one help listener is kept; a second call replaces the first.
        helpButtonListener = listener;
    }

    public void removeHelpButtonListener() {
        helpButtonListener = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Swing does not pass enabled state on to children, so the combo and button are set here.
        super.setEnabled(enabled);
        urlCombo.setEnabled(enabled);
        editButton.setEnabled(enabled);
    }

    /**
     * Releases the listeners of the panel; the callers remove their own combo listeners.
     */
    public void cleanup() {
        editButton.removeActionListener(editListener);
        helpButtonListener = null;
    }
}
