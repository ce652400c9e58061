/*
 * Builds a titled GridBagLayout panel that shows SSH key exchange settings: a row of host key
 * algorithm check boxes, two rows of key exchange method check boxes and a key re-exchange text
 * field, each group with a right-aligned label whose text comes from clientBundle. The constructor
 * runs initialize, which places every component by calling its lazy getter, so from then on each
 * getter returns the exact instance already on screen. Owning code reads or sets check box states
 * and field text through the public getters or the two group methods. The panel attaches no
 * listeners and keeps no data of its own beyond the component references.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel for displaying the SSH2Config Key exchange details.
 *
 */
class SSHKeyExchangePanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    /**
     * Width in pixels used for both the minimum and preferred size of the re-exchange field; the
     * height 21 is written inline at each use.
     */
    private static final int FIELD_WIDTH = 100;

    /**
     * Each component field starts null and is filled by the first call to its getter; later calls
     * return the same object, which is what lets the group methods and external callers reach the
     * components that initialize put on the panel.
     */
    private JLabel keyReExchangeLabel = null;
    private JTextFieldNonEditable keyReExchangeField = null;

    private JLabel hostKeyAlgorithmLabel = null;
    private JCheckBox hostKeyAlgorithmCheckBoxDSA = null;
    private JCheckBox hostKeyAlgorithmCheckBoxRSA = null;

    private JLabel keyExchangeMethodLabel = null;
    private JCheckBox keyExchangeMethodCheckBoxDHGROUP14 = null;
    private JCheckBox keyExchangeMethodCheckBoxDHGROUP1 = null;
    private JCheckBox keyExchangeMethodCheckBoxECDHNISTP256 = null;
    private JCheckBox keyExchangeMethodCheckBoxECDHNISTP384 = null;

    /**
     * Construct the key exchange panel.
     */
    SSHKeyExchangePanel() {
        // Runs layout at construction so all components exist and sit in the grid before any
        // outside call; a getter called later finds its field already set and returns the placed
        // instance rather than a detached new one.
        initialize();
    }

    /**
     * Key re-exchange field.
     *
     * @return edit field component
     */
    public JTextFieldNonEditable getKeyReExchangeField() {
        // Created only on the first call. Setting the minimum size equal to the preferred 100 by
        // 21 matters because GridBagLayout switches to minimum sizes when the panel is narrower
        // than its preferred width, so the field keeps its width in that case.
        if (keyReExchangeField == null) {
            try {
                keyReExchangeField = new JTextFieldNonEditable();
                keyReExchangeField.setName("keyReExchangeField");
                keyReExchangeField.setMinimumSize(new java.awt.Dimension(FIELD_WIDTH, 21));
                keyReExchangeField.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
            } catch (java.lang.RuntimeException ivjExc) {
                // The exception is only printed. If the constructor itself threw, the field is
                // still null, this call returns null and the next call tries again; if a later
                // setter threw, the partly configured field is kept and returned from then on.
                handleException(ivjExc);
            }
        }
        return keyReExchangeField;
    }

    /**
     * Key re-exchange label.
     *
     * @return Label component
     */
    private JLabel getKeyReExchangeLabel() {
        if (keyReExchangeLabel == null) {
            try {
                keyReExchangeLabel = new JLabel();
                keyReExchangeLabel.setName("keyReExchangeLabel");
                // clientBundle is not declared in this class and is reached through
                // DCNClientResource. The label is assigned before this lookup, so if the lookup
                // throws, the label still exists but has no text.
                keyReExchangeLabel.setText(clientBundle.getString("Label.SSHCommonCriteria.KeyReExchange"));
                // Right alignment together with the EAST anchor used in initialize pushes the
                // label text against column 1, so each label reads as the caption of the controls
                // to its right.
                keyReExchangeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return keyReExchangeLabel;
    }

    /**
     * host key algorithm check box RSA.
     *
     * @return check box component
     */
    public JCheckBox getHostKeyAlgorithmCheckBoxRSA() {
        if (hostKeyAlgorithmCheckBoxRSA == null) {
            try {
                // The caption is the display value of the RSA constant in SSHDataConstants, so the
                // on-screen text follows that constant rather than any string in this class.
                hostKeyAlgorithmCheckBoxRSA = new JCheckBox(
                    SSHDataConstants.HostKeyAlgorithmData.RSA.getDisplayValue());
                hostKeyAlgorithmCheckBoxRSA.setName("hostKeyAlgorithmCheckBoxRSA");
                hostKeyAlgorithmCheckBoxRSA.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return hostKeyAlgorithmCheckBoxRSA;
    }

    /**
     * host key algorithm check box DSA.
     *
     * @return check box component
     */
    public JCheckBox getHostKeyAlgorithmCheckBoxDSA() {
        if (hostKeyAlgorithmCheckBoxDSA == null) {
            try {
                // Same lazy pattern as the RSA box, with its caption taken from the DSA constant.
                hostKeyAlgorithmCheckBoxDSA = new JCheckBox(
                    SSHDataConstants.HostKeyAlgorithmData.DSA.getDisplayValue());
                hostKeyAlgorithmCheckBoxDSA.setName("hostKeyAlgorithmCheckBoxDSA");
                hostKeyAlgorithmCheckBoxDSA.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return hostKeyAlgorithmCheckBoxDSA;
    }

    /**
     * Get group of check boxes for host key algorithm.
     *
     * @return list of check boxes
     */
    public List<JCheckBox> getHostKeyAlgorithmCheckBoxGroup() {
        // A new list is built on every call, so callers may reorder or trim it without touching
        // the panel, yet its elements are the live check boxes. The order DSA then RSA matches
        // their left-to-right placement in row 0.
        List<JCheckBox> checkBoxGroup = new ArrayList<JCheckBox>();
        checkBoxGroup.add(getHostKeyAlgorithmCheckBoxDSA());
        checkBoxGroup.add(getHostKeyAlgorithmCheckBoxRSA());
        return checkBoxGroup;
    }

    /**
     * Host key algorithm label.
     *
     * @return label component
     */
    private JLabel getHostKeyAlgorithmLabel() {
        // Same lazy label pattern as the re-exchange label, using the HostKeyAlgorithm key.
        if (hostKeyAlgorithmLabel == null) {
            try {
                hostKeyAlgorithmLabel = new JLabel();
                hostKeyAlgorithmLabel.setName("hostKeyAlgorithmLabel");
                hostKeyAlgorithmLabel.setText(
                    clientBundle.getString("Label.SSHCommonCriteria.HostKeyAlgorithm"));
                hostKeyAlgorithmLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return hostKeyAlgorithmLabel;
    }

    /**
     * Same lazy check box pattern, with the caption taken from the ECDHNISTP256 key exchange
     * constant; placed at column 1 of row 2 by initialize.
     */
    public JCheckBox getKeyExchangeMethodCheckBoxECDHNISTP256() {
        if (keyExchangeMethodCheckBoxECDHNISTP256 == null) {
            try {
                keyExchangeMethodCheckBoxECDHNISTP256 = new JCheckBox(
                    SSHDataConstants.KeyExchangeMethodData.ECDHNISTP256.getDisplayValue());
                keyExchangeMethodCheckBoxECDHNISTP256
                    .setName("keyExchangeMethodCheckBoxECDHNISTP256");
                keyExchangeMethodCheckBoxECDHNISTP256
                    .setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return keyExchangeMethodCheckBoxECDHNISTP256;
    }

    /**
     * Same lazy check box pattern, with the caption from the ECDHNISTP384 constant; placed at
     * column 2 of row 2.
     */
    public JCheckBox getKeyExchangeMethodCheckBoxECDHNISTP384() {
        if (keyExchangeMethodCheckBoxECDHNISTP384 == null) {
            try {
                keyExchangeMethodCheckBoxECDHNISTP384 = new JCheckBox(
                    SSHDataConstants.KeyExchangeMethodData.ECDHNISTP384.getDisplayValue());
                keyExchangeMethodCheckBoxECDHNISTP384
                    .setName("keyExchangeMethodCheckBoxECDHNISTP384");
                keyExchangeMethodCheckBoxECDHNISTP384
                    .setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return keyExchangeMethodCheckBoxECDHNISTP384;
    }

    /**
     * Key exchange method check box DHGROUP1.
     *
     * @return check box component
     */
    public JCheckBox getKeyExchangeMethodCheckBoxDHGROUP1() {
        // Same lazy check box pattern, with the caption from the DHGROUP1 constant; placed at
        // column 1 of row 1.
        if (keyExchangeMethodCheckBoxDHGROUP1 == null) {
            try {
                keyExchangeMethodCheckBoxDHGROUP1 = new JCheckBox(
                    SSHDataConstants.KeyExchangeMethodData.DHGROUP1.getDisplayValue());
                keyExchangeMethodCheckBoxDHGROUP1.setName("keyExchangeMethodCheckBoxDHGROUP1");
                keyExchangeMethodCheckBoxDHGROUP1
                    .setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return keyExchangeMethodCheckBoxDHGROUP1;
    }

    /**
     * Key exchange method check box DHGROUP14.
     *
     * @return check box component
     */
    public JCheckBox getKeyExchangeMethodCheckBoxDHGROUP14() {
        // Same lazy check box pattern, with the caption from the DHGROUP14 constant; placed at
        // column 2 of row 1.
        if (keyExchangeMethodCheckBoxDHGROUP14 == null) {
            try {
                keyExchangeMethodCheckBoxDHGROUP14 = new JCheckBox(
                    SSHDataConstants.KeyExchangeMethodData.DHGROUP14.getDisplayValue());
                keyExchangeMethodCheckBoxDHGROUP14.setName("keyExchangeMethodCheckBoxDHGROUP14");
                keyExchangeMethodCheckBoxDHGROUP14
                    .setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return keyExchangeMethodCheckBoxDHGROUP14;
    }

    /**
     * Get group of check boxes for key exchange method.
     *
     * @return list of check boxes
     */
    public List<JCheckBox> getKeyExchangeMethodCheckBoxGroup() {
        // The order DHGROUP1, DHGROUP14, ECDHNISTP256, ECDHNISTP384 follows the grid in reading
        // order: row 1 columns 1 and 2, then row 2 columns 1 and 2. As with the host key group,
        // the list is new each call but holds the live check boxes.
        List<JCheckBox> checkBoxGroup = new ArrayList<JCheckBox>();
        checkBoxGroup.add(getKeyExchangeMethodCheckBoxDHGROUP1());
        checkBoxGroup.add(getKeyExchangeMethodCheckBoxDHGROUP14());
        checkBoxGroup.add(getKeyExchangeMethodCheckBoxECDHNISTP256());
        checkBoxGroup.add(getKeyExchangeMethodCheckBoxECDHNISTP384());
        return checkBoxGroup;
    }

    /**
     * Key exchange method label.
     *
     * @return label component
     */
    private JLabel getKeyExchangeMethodLabel() {
        if (keyExchangeMethodLabel == null) {
            try {
                keyExchangeMethodLabel = new JLabel();
                keyExchangeMethodLabel.setName("keyExchangeMethodLabel");
                keyExchangeMethodLabel.setText(
                    clientBundle.getString("Label.SSHCommonCriteria.KeyExchangeMethod"));
                keyExchangeMethodLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return keyExchangeMethodLabel;
    }

    /**
     * Handle exception by printing stack trace.
     *
     * @param exception the exception triggered
     */
    private void handleException(RuntimeException exception) {
        // Exceptions are printed to standard error and never rethrown, so construction carries on
        // and a failing component is either left off the panel or left partly set up.
        exception.printStackTrace();
    }

    private void initialize() {
        // A single try covers every add, so an exception at any step skips all the components
        // placed after it while those already added stay.
        try {
            setName("SSHKeyExchange");
            // Unlike the labels, the border title is a fixed string here and does not come from
            // clientBundle.
            setBorder(new TitledBorder("SSH Key Exchange"));
            // No constraint sets weightx or weighty, so the grid keeps its preferred size and
            // GridBagLayout centres it inside the border when the panel is larger than that.
            setLayout(new java.awt.GridBagLayout());

            // Row 0 holds the label in column 0, anchored EAST with a 5-pixel left inset, then DSA
            // and RSA in columns 1 and 2 anchored WEST, so the boxes start right at the label's
            // edge.
            java.awt.GridBagConstraints constraintsHostKeyAlgorithmLabel = new java.awt.GridBagConstraints();
            constraintsHostKeyAlgorithmLabel.gridx = 0;
            constraintsHostKeyAlgorithmLabel.gridy = 0;
            constraintsHostKeyAlgorithmLabel.anchor = java.awt.GridBagConstraints.EAST;
            constraintsHostKeyAlgorithmLabel.insets = new java.awt.Insets(0, 5, 0, 0);
            add(getHostKeyAlgorithmLabel(), constraintsHostKeyAlgorithmLabel);

            java.awt.GridBagConstraints constraintsHostKeyAlgorithmCheckBoxDSA = new java.awt.GridBagConstraints();
            constraintsHostKeyAlgorithmCheckBoxDSA.gridx = 1;
            constraintsHostKeyAlgorithmCheckBoxDSA.gridy = 0;
            constraintsHostKeyAlgorithmCheckBoxDSA.anchor = java.awt.GridBagConstraints.WEST;
            constraintsHostKeyAlgorithmCheckBoxDSA.insets = new java.awt.Insets(0, 0, 0, 0);
            add(getHostKeyAlgorithmCheckBoxDSA(), constraintsHostKeyAlgorithmCheckBoxDSA);

            java.awt.GridBagConstraints constraintsHostKeyAlgorithmCheckBoxRSA = new java.awt.GridBagConstraints();
            constraintsHostKeyAlgorithmCheckBoxRSA.gridx = 2;
            constraintsHostKeyAlgorithmCheckBoxRSA.gridy = 0;
            constraintsHostKeyAlgorithmCheckBoxRSA.anchor = java.awt.GridBagConstraints.WEST;
            constraintsHostKeyAlgorithmCheckBoxRSA.insets = new java.awt.Insets(0, 0, 0, 0);
            add(getHostKeyAlgorithmCheckBoxRSA(), constraintsHostKeyAlgorithmCheckBoxRSA);

            // Row 1 repeats the row 0 pattern: the method label in column 0, then DHGROUP1 and
            // DHGROUP14 in columns 1 and 2.
            java.awt.GridBagConstraints constraintsKeyExchangeMethodLabel = new java.awt.GridBagConstraints();
            constraintsKeyExchangeMethodLabel.gridx = 0;
            constraintsKeyExchangeMethodLabel.gridy = 1;
            constraintsKeyExchangeMethodLabel.anchor = java.awt.GridBagConstraints.EAST;
            constraintsKeyExchangeMethodLabel.insets = new java.awt.Insets(0, 5, 0, 0);
            add(getKeyExchangeMethodLabel(), constraintsKeyExchangeMethodLabel);

            java.awt.GridBagConstraints constraintsKeyExchangeMethodCheckBoxDHGROUP1 = new java.awt.GridBagConstraints();
            constraintsKeyExchangeMethodCheckBoxDHGROUP1.gridx = 1;
            constraintsKeyExchangeMethodCheckBoxDHGROUP1.gridy = 1;
            constraintsKeyExchangeMethodCheckBoxDHGROUP1.anchor = java.awt.GridBagConstraints.WEST;
            constraintsKeyExchangeMethodCheckBoxDHGROUP1.insets = new java.awt.Insets(0, 0, 0, 0);
            add(getKeyExchangeMethodCheckBoxDHGROUP1(), constraintsKeyExchangeMethodCheckBoxDHGROUP1);

            java.awt.GridBagConstraints constraintsKeyExchangeMethodCheckBoxDHGROUP14 = new java.awt.GridBagConstraints();
            constraintsKeyExchangeMethodCheckBoxDHGROUP14.gridx = 2;
            constraintsKeyExchangeMethodCheckBoxDHGROUP14.gridy = 1;
            constraintsKeyExchangeMethodCheckBoxDHGROUP14.anchor = java.awt.GridBagConstraints.WEST;
            constraintsKeyExchangeMethodCheckBoxDHGROUP14.insets = new java.awt.Insets(0, 0, 0, 0);
            add(getKeyExchangeMethodCheckBoxDHGROUP14(),
                constraintsKeyExchangeMethodCheckBoxDHGROUP14);

            // Row 2 has no label, and leaving column 0 empty lines the two ECDH boxes up directly
            // under DHGROUP1 and DHGROUP14 in the same columns.
            java.awt.GridBagConstraints constraintsKeyExchangeMethodCheckBoxECDHNISTP256 = new java.awt.GridBagConstraints();
            constraintsKeyExchangeMethodCheckBoxECDHNISTP256.gridx = 1;
            constraintsKeyExchangeMethodCheckBoxECDHNISTP256.gridy = 2;
            constraintsKeyExchangeMethodCheckBoxECDHNISTP256.anchor = java.awt.GridBagConstraints.WEST;
            constraintsKeyExchangeMethodCheckBoxECDHNISTP256.insets = new java.awt.Insets(0, 0, 0, 0);
            add(getKeyExchangeMethodCheckBoxECDHNISTP256(),
                constraintsKeyExchangeMethodCheckBoxECDHNISTP256);

            java.awt.GridBagConstraints constraintsKeyExchangeMethodCheckBoxECDHNISTP384 = new java.awt.GridBagConstraints();
            constraintsKeyExchangeMethodCheckBoxECDHNISTP384.gridx = 2;
            constraintsKeyExchangeMethodCheckBoxECDHNISTP384.gridy = 2;
            constraintsKeyExchangeMethodCheckBoxECDHNISTP384.anchor = java.awt.GridBagConstraints.WEST;
            constraintsKeyExchangeMethodCheckBoxECDHNISTP384.insets = new java.awt.Insets(0, 0, 0, 0);
            add(getKeyExchangeMethodCheckBoxECDHNISTP384(),
                constraintsKeyExchangeMethodCheckBoxECDHNISTP384);

            // Row 3 uses the same EAST anchor and 5-pixel left inset for its label as the rows
            // above.
            java.awt.GridBagConstraints constraintsKeyReExchangeLabel = new java.awt.GridBagConstraints();
            constraintsKeyReExchangeLabel.gridx = 0;
            constraintsKeyReExchangeLabel.gridy = 3;
            constraintsKeyReExchangeLabel.anchor = java.awt.GridBagConstraints.EAST;
            constraintsKeyReExchangeLabel.insets = new java.awt.Insets(0, 5, 0, 0);
            add(getKeyReExchangeLabel(), constraintsKeyReExchangeLabel);

            // The field takes only column 1, so that column's width is the widest of DSA,
            // DHGROUP1, ECDHNISTP256 and the field's 100 pixels plus its 5-pixel inset; this inset
            // also sets the field 5 pixels further right than the check boxes above it.
            java.awt.GridBagConstraints constraintsKeyReExchangeField = new java.awt.GridBagConstraints();
            constraintsKeyReExchangeField.gridx = 1;
            constraintsKeyReExchangeField.gridy = 3;
            constraintsKeyReExchangeField.anchor = java.awt.GridBagConstraints.WEST;
            constraintsKeyReExchangeField.insets = new java.awt.Insets(0, 5, 0, 0);
            add(getKeyReExchangeField(), constraintsKeyReExchangeField);
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
    }

}
