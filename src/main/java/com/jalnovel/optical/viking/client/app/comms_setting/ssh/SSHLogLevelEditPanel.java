/*
 * Builds a titled panel with a single row in which the user picks an SSH log level: a
 * right-aligned label whose text comes from clientBundle, followed by a combo box holding the two
 * SSHLogLevelData display values. The constructor runs initialize, which adds both components
 * through their lazy getters, so getLogLevelCombo returns the combo on screen and owning code
 * reads or sets the selection through it.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel for editing the SSHLogLevel SSH2Config type.
 *
 */
class SSHLogLevelEditPanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private static final int FIELD_WIDTH = 100;

    private JLabel logLevelLabel = null;
    private JComboBox<String> logLevelCombo = null;

    /**
     * Construct the SSHLogLevelEdit panel.
     */
    SSHLogLevelEditPanel() {
        initialize();
    }

    /**
     * Server log level combo box.
     *
     * @return combo box component
     */
    public JComboBox<String> getLogLevelCombo() {
        // Built once. The items are One then Two, and a JComboBox built from a non-empty array
        // starts with its first item selected, so One is shown until a caller changes it. Only the
        // preferred size is set, so when space is short the layout may shrink the combo toward its
        // own minimum size.
        if (logLevelCombo == null) {
            try {
                String[] sshLogLevelData = { SSHDataConstants.SSHLogLevelData.One.getDisplayValue(),
                    SSHDataConstants.SSHLogLevelData.Two.getDisplayValue() };
                logLevelCombo = new JComboBox<String>(sshLogLevelData);
                logLevelCombo.setName("logLevelCombo");
                logLevelCombo.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));

            } catch (java.lang.RuntimeException ivjExc) {
                // The exception is only printed; if the combo constructor threw, the field stays
                // null, this call returns null and the next call retries.
                handleException(ivjExc);
            }
        }
        return logLevelCombo;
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
                logLevelLabel.setName("serverAuthLabel");
                // If this lookup throws, the label has already been assigned and is kept without
                // text.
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
        // A single try covers both adds, so an exception while building the label also keeps the
        // combo off the panel.
        try {
            setName("logLevel");
            setBorder(new TitledBorder("SSH Log Level"));
            setLayout(new GridBagLayout());

            // With the combo at its preferred size, the row is the label width plus 65 + 5 + 100 +
            // 131 = 301 pixels wide. No weights are set, so any extra panel space is shared out
            // around the row and the row stays centred.
            GridBagConstraints constraintsLogLevelLabel = new GridBagConstraints();
            constraintsLogLevelLabel.gridx = 0;
            constraintsLogLevelLabel.gridy = 0;
            constraintsLogLevelLabel.anchor = java.awt.GridBagConstraints.EAST;
            constraintsLogLevelLabel.insets = new Insets(0, 65, 0, 0);
            add(getLogLevelLabel(), constraintsLogLevelLabel);

            GridBagConstraints constraintsLogLevelField = new GridBagConstraints();
            constraintsLogLevelField.gridx = 1;
            constraintsLogLevelField.gridy = 0;
            constraintsLogLevelField.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLogLevelField.insets = new Insets(0, 5, 0, 131);
            add(getLogLevelCombo(), constraintsLogLevelField);
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
    }

}
