/*
 * Builds a titled panel with one row that shows the SSH log level: a right-aligned label whose
 * text comes from clientBundle, followed by a JTextFieldNonEditable that owning code fills through
 * getLogLevelField. The constructor runs initialize, which adds both components through their lazy
 * getters, so the getter returns the field already on screen.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel for displaying the SSH2Config Log Level details.
 *
 */
class SSHLogLevelPanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private static final int FIELD_WIDTH = 100;

    private JLabel logLevelLabel = null;
    private JTextFieldNonEditable logLevelField = null;

    /**
     * Construct the SSHLog level panel.
     */
    SSHLogLevelPanel() {
        initialize();
    }

    /**
     * Log level field.
     *
     * @return edit field component
     */
    public JTextFieldNonEditable getLogLevelField() {
        // Created only on the first call. Setting the minimum size equal to the preferred 100 by
        // 21 stops GridBagLayout from narrowing the field when it falls back to minimum sizes in a
        // small panel.
        if (logLevelField == null) {
            try {
                logLevelField = new JTextFieldNonEditable();
                logLevelField.setName("logLevelField");
                logLevelField.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
                logLevelField.setMinimumSize(new java.awt.Dimension(FIELD_WIDTH, 21));
            } catch (java.lang.RuntimeException ivjExc) {
                // The exception is only printed; a failure in the constructor leaves the field
                // null for this call and lets the next call retry.
                handleException(ivjExc);
            }
        }
        return logLevelField;
    }

    /**
     * Log level label.
     *
     * @return label component
     */
    private JLabel getLogLevelLabel() {
        if (logLevelLabel == null) {
            try {
                logLevelLabel = new JLabel();
                logLevelLabel.setName("logLevelLabel");
                // The label is assigned before this lookup, so if the lookup throws, the label
                // remains but has no text.
                logLevelLabel.setText(clientBundle.getString("Label.SSHCommonCriteria.LogLevel"));
                logLevelLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return logLevelLabel;
    }

    /**
     * Handle exception by printing stack trace.
     *
     * @param exception the exception triggered
     */
    private void handleException(RuntimeException exception) {
        exception.printStackTrace();
    }

    private void initialize() {
        // A single try covers both adds, so a failure at the label step also leaves the field off
        // the panel.
        try {
            setName("SSHLog");
            setBorder(new TitledBorder("SSH Log Level"));
            setLayout(new java.awt.GridBagLayout());

            // With the field at 100 pixels, the row is the label width plus 70 + 5 + 100 + 110 =
            // 285 pixels wide; with no weights set, the row stays centred inside the border.
            java.awt.GridBagConstraints constraintsLogLevelLabel = new java.awt.GridBagConstraints();
            constraintsLogLevelLabel.gridx = 0;
            constraintsLogLevelLabel.gridy = 0;
            constraintsLogLevelLabel.anchor = java.awt.GridBagConstraints.EAST;
            constraintsLogLevelLabel.insets = new java.awt.Insets(0, 70, 0, 0);
            add(getLogLevelLabel(), constraintsLogLevelLabel);

            java.awt.GridBagConstraints constraintsLogLevelField = new java.awt.GridBagConstraints();
            constraintsLogLevelField.gridx = 1;
            constraintsLogLevelField.gridy = 0;
            constraintsLogLevelField.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLogLevelField.insets = new java.awt.Insets(0, 5, 0, 110);
            add(getLogLevelField(), constraintsLogLevelField);
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
    }

}
