/*
 * Builds a titled panel with one row in which the user picks SSH server authentication: a
 * right-aligned label whose text comes from clientBundle, followed by a combo box holding the NONE
 * and PUBLIC_KEY display values of ServerAuthData. The constructor runs initialize, which adds
 * both components through their lazy getters, so getServerAuthCombo returns the combo on screen
 * for owning code to read or set.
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
 * Panel for editing the SSHServer SSH2Config type.
 *
 */
class SSHServerEditPanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private static final int FIELD_WIDTH = 100;

    private JLabel serverAuthLabel = null;
    private JComboBox<String> serverAuthCombo = null;

    /**
     * Construct the SSHServerEdit panel.
     */
    SSHServerEditPanel() {
        initialize();
    }

    /**
     * Server Authorisation check combo box.
     *
     * @return combo box component
     */
    public JComboBox<String> getServerAuthCombo() {
        // Built once. The items are NONE then PUBLIC_KEY, and a JComboBox built from a non-empty
        // array selects its first item, so NONE is shown until a caller sets another. Only the
        // preferred width of 100 is fixed, not the minimum.
        if (serverAuthCombo == null) {
            try {
                String[] serverAuthData = { SSHDataConstants.ServerAuthData.NONE.getDisplayValue(),
                    SSHDataConstants.ServerAuthData.PUBLIC_KEY.getDisplayValue() };
                serverAuthCombo = new JComboBox<String>(serverAuthData);
                serverAuthCombo.setName("serverAuthCombo");
                serverAuthCombo.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
            } catch (java.lang.RuntimeException ivjExc) {
                // The exception is only printed; if the combo constructor threw, this call returns
                // null and the next call tries again.
                handleException(ivjExc);
            }
        }
        return serverAuthCombo;
    }

    /**
     * ServerAuth label.
     *
     * @return label component
     */
    private JLabel getServerAuthLabel() {
        if (serverAuthLabel == null) {
            try {
                serverAuthLabel = new JLabel();
                serverAuthLabel.setName("serverAuthLabel");
                // The label is assigned before this lookup, so if the lookup throws, the label is
                // kept without text.
                serverAuthLabel.setText(clientBundle.getString("Label.SSHCommonCriteria.ServerAuth"));
                serverAuthLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return serverAuthLabel;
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
        // A single try covers both adds, so an exception at the label step also leaves the combo
        // off the panel.
        try {
            setName("SSHServer");
            setBorder(new TitledBorder("SSH Server"));
            setLayout(new GridBagLayout());

            // With the combo at its preferred size, the row is the label width plus 62 + 5 + 100 +
            // 131 = 298 pixels wide; with no weights set, GridBagLayout keeps the row centred
            // inside the border.
            GridBagConstraints constraintsServerAuthLabel = new GridBagConstraints();
            constraintsServerAuthLabel.gridx = 0;
            constraintsServerAuthLabel.gridy = 0;
            constraintsServerAuthLabel.anchor = java.awt.GridBagConstraints.EAST;
            constraintsServerAuthLabel.insets = new Insets(0, 62, 0, 0);
            add(getServerAuthLabel(), constraintsServerAuthLabel);

            GridBagConstraints constraintsServerAuthField = new GridBagConstraints();
            constraintsServerAuthField.gridx = 1;
            constraintsServerAuthField.gridy = 0;
            constraintsServerAuthField.anchor = java.awt.GridBagConstraints.WEST;
            constraintsServerAuthField.insets = new Insets(0, 5, 0, 131);
            add(getServerAuthCombo(), constraintsServerAuthField);
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
    }

}
