/*
 * Lays out the edit dialog from one SSHKeyPair: the parameter panel offers the supported key types
 * and, for the selected type, its sizes, and two key entry panels show the current public and
 * private keys. Changing the type refills the size list, keeping the chosen size when the new type
 * supports it. The dialog only builds and exposes its components; callers attach behaviour through
 * the button getters and the listener methods of the two panel classes. getStatusStringFromKeys
 * formats a status line for a key pair and does not read the dialog's state.
 */
package com.jalnovel.optical.viking.manageKeys.sshKeys;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.viking.Viking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * Dialog to change the SSH keys of a shelf: the key type and size, and the public and private
 * keys to set.
 */
class EditKeysDialog extends JBusyDialog implements SSHKeysResource {

    private static final long serialVersionUID = 1L;

    private final JButton okButton = new JButton(WidgetConstantsI.OK);
    private final JButton cancelButton = new JButton(WidgetConstantsI.CANCEL);
    private final JButton applyButton = new JButton(WidgetConstantsI.APPLY);
    private final JButton helpButton = new JButton(WidgetConstantsI.HELP);

    private final ParameterPanel parameterPanel;
    private final KeyEntryPanel publicKeyPanel;
    private final KeyEntryPanel privateKeyPanel;

    EditKeysDialog(Frame parent, SSHKeyPair keyPair, String neName, Viking viking) {
        super(parent, sshAdapter.getStringSafely("dialog.title.edit") + " - " + neName, true);
        // The shelf text is empty when the pair has no AID, and the bay ID is appended only when
        // the session supports bay IDs and an AID exists.
        String shelf = keyPair.getAid() == null ? "" : keyPair.getAid().getIdWithType();
        if (viking != null && viking.isBayIDSupported() && keyPair.getAid() != null) {
            shelf = viking.appendBayId(shelf);
        }
        parameterPanel = new ParameterPanel(keyPair.getSupportedKeyParameters(), shelf);
        // The type is selected first so that its listener refills the size list before the size is
        // chosen; a size the type does not list leaves the size selection as it was.
        parameterPanel.setSelectedParameters(keyPair.getKeyType(), keyPair.getKeySize());
        publicKeyPanel = new KeyEntryPanel(sshAdapter.getStringSafely("dialog.label.publickey"), keyPair.getPublicKey());
        privateKeyPanel = new KeyEntryPanel(sshAdapter.getStringSafely("dialog.label.privatekey"), keyPair.getPrivateKey());

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        WidgetUtilities.matchBothWidth(new Component[] {okButton, applyButton, cancelButton, helpButton}, 75, 21);

        JPanel content = new JPanel(new GridBagLayout());
        JComponent[] rows = {parameterPanel, publicKeyPanel, privateKeyPanel, buttons};
        for (int row = 0; row < rows.length; row++) {
            boolean last = row == rows.length - 1;
            // The rows stack in one column: the three panels fill their cells and share the extra
            // height, while the button row keeps its preferred size, sits at the right and gets a
            // 12-pixel bottom inset.
            content.add(rows[row], new GridBagConstraints(0, row, 1, 1, 1, last ? 0 : 1,
                    last ? GridBagConstraints.EAST : GridBagConstraints.NORTHWEST,
                    last ? GridBagConstraints.NONE : GridBagConstraints.BOTH, new Insets(8, 12, last ? 12 : 0, 12), 0, 0));
        }
        setContentPane(content);
        WidgetUtilities.setDialogSize(this);
    }

    JButton getOkButton() {
        return okButton;
    }

    JButton getCancelButton() {
        return cancelButton;
    }

    JButton getApplyButton() {
        return applyButton;
    }

    JButton getHelpButton() {
        return helpButton;
    }

    ParameterPanel getParameterPanel() {
        return parameterPanel;
    }

    KeyEntryPanel getPublicKeyEntryPanel() {
        return publicKeyPanel;
    }

    KeyEntryPanel getPrivateKeyEntryPanel() {
        return privateKeyPanel;
    }

    /**
     * @return the status that describes the keys: their type and size
     */
    String getStatusStringFromKeys(SSHKeyPair keyPair) {
        // The size is passed as a string so that MessageFormat prints it as it stands: an Integer
        // 2048 would be formatted as a number, with grouping, as 2,048.
        return MessageFormat.format(sshAdapter.getStringSafely("view.status.current"),
                sshAdapter.getStringSafely("keytype." + keyPair.getKeyType()), Integer.toString(keyPair.getKeySize()));
    }

    /**
     * The shelf, the key type and the key sizes of the type, and a status line.
     */
    static class ParameterPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        /**
         * Maps each key type to the sizes it supports; the iteration order of its key set is the
         * order of the type list.
         */
        private final Map<String, List<Integer>> supported;
        private final JComboBox<String> typeCombo;
        private final JComboBox<Integer> sizeCombo = new JComboBox<Integer>();
        private final JLabel statusLabel = new JLabel(" ");

        ParameterPanel(Map<String, List<Integer>> supportedKeyParameters, String shelf) {
            super(new GridBagLayout());
            supported = supportedKeyParameters;
            // A combo box built from a non-empty vector starts with its first item selected, so
            // the type list opens on the first type of the map.
            typeCombo = new JComboBox<String>(new Vector<String>(supportedKeyParameters.keySet()));
            typeCombo.addActionListener(e -> fillSizes());
            JTextField shelfField = new JTextField(shelf, 8);
            shelfField.setEditable(false);
            String[] labels = {"dialog.label.shelf", "dialog.label.type", "dialog.label.size"};
            JComponent[] fields = {shelfField, typeCombo, sizeCombo};
            for (int row = 0; row < fields.length; row++) {
                add(new JLabel(sshAdapter.getStringSafely(labels[row])), new GridBagConstraints(0, row, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 8), 0, 0));
                add(fields[row], new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
            }
            add(statusLabel, new GridBagConstraints(0, fields.length, 2, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
            // Fills the size list for the type selected at start, since the listener added above
            // is not triggered by building the combo box.
            fillSizes();
        }

        private void fillSizes() {
            // The size chosen before the refill is kept when the new type lists it; e.g. with 2048
            // chosen and a new type offering 1024 and 2048 it stays at 2048, but for a type
            // offering only 256 the first size added is selected instead.
            Integer selected = getSelectedSize();
            sizeCombo.removeAllItems();
            List<Integer> sizes = supported.get(getSelectedType());
            // A type with no entry in the map, or no type selected at all, leaves the size list
            // empty, and getSelectedSize then returns null.
            if (sizes != null) {
                for (Integer size : sizes) {
                    sizeCombo.addItem(size);
                }
                if (selected != null && sizes.contains(selected)) {
                    sizeCombo.setSelectedItem(selected);
                }
            }
        }

        void setSelectedParameters(String type, int size) {
            if (type != null) {
                typeCombo.setSelectedItem(type);
            }
            // The int is boxed to an Integer, so it matches a listed size by value; a size not in
            // the list leaves the selection unchanged.
            sizeCombo.setSelectedItem(size);
        }

        String getSelectedType() {
            return (String) typeCombo.getSelectedItem();
        }

        Integer getSelectedSize() {
            return (Integer) sizeCombo.getSelectedItem();
        }

        /**
         * One listener hears changes to both the type and the size.
         */
        void addParameterListener(ActionListener listener) {
            typeCombo.addActionListener(listener);
            sizeCombo.addActionListener(listener);
        }

        void removeParameterListener(ActionListener listener) {
            typeCombo.removeActionListener(listener);
            sizeCombo.removeActionListener(listener);
        }

        JComponent getDefaultFocusComponent() {
            return typeCombo;
        }

        void setStatus(String status) {
            statusLabel.setText(status);
        }
    }

    /**
     * A labelled area to enter a key.
     */
    static class KeyEntryPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        /**
         * Four rows of 40 columns with line wrapping; the scroll pane's preferred size of 420 by
         * 80 sets the space it takes.
         */
        private final JTextArea keyArea = new JTextArea(4, 40);

        KeyEntryPanel(String label, String key) {
            super(new BorderLayout(0, 2));
            keyArea.setLineWrap(true);
            keyArea.setText(key);
            JScrollPane scrollPane = new JScrollPane(keyArea);
            scrollPane.setPreferredSize(new Dimension(420, 80));
            add(new JLabel(label), BorderLayout.NORTH);
            add(scrollPane, BorderLayout.CENTER);
        }

        String getKeyText() {
            return keyArea.getText();
        }

        /**
         * The listener is attached to the area's current document, so it reports every edit of the
         * key text.
         */
        void addKeyAreaListener(DocumentListener listener) {
            keyArea.getDocument().addDocumentListener(listener);
        }

        void removeKeyAreaListener(DocumentListener listener) {
            keyArea.getDocument().removeDocumentListener(listener);
        }
    }
}
