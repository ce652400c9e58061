/*
 * Builds the "SSH Server" titled panel, which holds one row: a right-aligned label and a
 * non-editable text field for the server authentication value. The constructor calls initialize(),
 * which sets the border and GridBagLayout and then asks the lazy getters for the label and field,
 * so each widget is created on first request and reused afterwards. Callers fill the field through
 * getServerAuthField(), which returns the same instance the panel already shows. Runtime
 * exceptions thrown while building widgets are printed and swallowed, so construction carries on.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * SSH Server related fields. This panel has following fields
 * <DL>
 * <DT>SSH Common Criteria and Compliance</DT>
 * </DL>
 */

class SSHServerPanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;
    /**
     * Used as both preferred and minimum width, so GridBagLayout keeps the field at 100x21 rather
     * than shrinking it when space is tight.
     */
    private static final int FIELD_WIDTH = 100;

    private JLabel serverAuthLabel = null;
    private JTextFieldNonEditable serverAuthField = null;

    SSHServerPanel() {
        super();
        initialize();
    }

    /**
     * Return the server authentication field.
     *
     * @return JTextFieldNonEditable
     */
    public JTextFieldNonEditable getServerAuthField() {
        // The first call creates the field and every later call returns that same instance, so
        // initialize() and outside callers work on one component.
        if (serverAuthField == null) {
            try {
                serverAuthField = new JTextFieldNonEditable();
                serverAuthField.setName("serverAuthField");
                serverAuthField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
                serverAuthField.setMinimumSize(new Dimension(FIELD_WIDTH, 21));
            } catch (RuntimeException exc) {
                // Printing instead of rethrowing means a failed setup returns whatever was
                // assigned before the failure.
                handleException(exc);
            }
        }
        return serverAuthField;
    }

    /**
     * Return the server authentication label.
     *
     * @return JLabel
     */
    private JLabel getServerAuthLabel() {
        if (serverAuthLabel == null) {
            try {
                serverAuthLabel = new JLabel();
                serverAuthLabel.setName("serverAuthLabel");
                // clientBundle comes from DCNClientResource, so the label text is localized while
                // the border title below is a fixed string.
                serverAuthLabel.setText(clientBundle.getString("Label.SSHCommonCriteria.ServerAuth"));
                serverAuthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return serverAuthLabel;
    }

    /**
     * Handle the given exception.
     *
     * @param exception
     *            exception
     */
    private void handleException(RuntimeException exception) {
        exception.printStackTrace();
    }

    /** Initializes the panel layout. */
    private void initialize() {
        try {
            setName("SSHServer");
            setBorder(new TitledBorder("SSH Server"));
            setLayout(new GridBagLayout());

            GridBagConstraints constraintsServerAuthLabel = new GridBagConstraints();
            constraintsServerAuthLabel.gridx = 0;
            constraintsServerAuthLabel.gridy = 0;
            constraintsServerAuthLabel.anchor = GridBagConstraints.EAST;
            // The 62-pixel left inset indents the label, and the EAST anchor keeps it against the
            // field in column 1.
            constraintsServerAuthLabel.insets = new Insets(0, 62, 0, 0);
            add(getServerAuthLabel(), constraintsServerAuthLabel);

            GridBagConstraints constraintsServerAuthField = new GridBagConstraints();
            constraintsServerAuthField.gridx = 1;
            constraintsServerAuthField.gridy = 0;
            constraintsServerAuthField.anchor = GridBagConstraints.WEST;
            // Leaves a 5-pixel gap after the label and 110 pixels of padding to the right of the
            // field on the same row.
            constraintsServerAuthField.insets = new Insets(0, 5, 0, 110);
            add(getServerAuthField(), constraintsServerAuthField);

        } catch (RuntimeException exc) {
            handleException(exc);
        }
    }
}
