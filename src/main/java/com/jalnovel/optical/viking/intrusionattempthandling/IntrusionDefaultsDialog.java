/*
 * Builds and runs a modal dialog for editing a shelf's default intrusion settings: a status
 * choice, an attempt count of at most 20, a lockout duration of at most 7200, a user lockout mode,
 * and a box for applying the values to all shelves. Each widget is created lazily by its getter,
 * and initialize assembles them through getJBusyDialogContentPane. Button and combo actions are
 * handled by listeners that outside code attaches through the add and remove methods. The set
 * methods load starting values and record them as a baseline, and the get methods read the edits
 * back. Document filters on the two number fields reject out-of-range or non-numeric typing, and
 * keyReleased listeners call setButtonStatus, which enables OK and Apply only when the fields are
 * filled in and something differs from the baseline or the all-shelves box is ticked.
 */
package com.jalnovel.optical.viking.intrusionattempthandling;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Every widget getter follows one pattern: build on first call, cache in its field, and hand any
 * RuntimeException to handleException, which only prints it. After a failure the getter returns
 * whatever was assigned before the exception, which may be null or only partly configured.
 */
class IntrusionDefaultsDialog extends JBusyDialog implements IntrusionResourceAdapter, WidgetConstantsI {
    private javax.swing.JButton ivjApplyButton = null;

    private javax.swing.JLabel ivjAttemptsLabel = null;

    private javax.swing.JPanel ivjButtonPanel = null;

    private javax.swing.JButton ivjCancelButton = null;

    private javax.swing.JPanel ivjContentPanel = null;

    private javax.swing.JLabel ivjDurationLabel = null;

    private javax.swing.JButton ivjHelpButton = null;

    private javax.swing.JPanel ivjJBusyDialogContentPane = null;

    private javax.swing.JButton ivjOKButton = null;

    private javax.swing.JLabel ivjStatusLabel = null;

    private javax.swing.JComboBox ivjStatuscombo = null;

    private javax.swing.JLabel ivjTypeLabel = null;

    private javax.swing.JLabel ivjLockoutModeLabel = null;

    private javax.swing.JComboBox ivjLockoutModecombo = null;

    /**
     * Enabled only for consolidated shelves (see initialize); isAppliedToAll ignores a selection
     * made while it is disabled.
     */
    private JCheckBox allCheckbox = null;

    private JLabel shelfIdLabel = null;

    private JMarginTextField shelfIdTextField = null;

    /**
     * Must be non-null: initialize, setIntrusionStatus and getIntrusionStatus dereference it
     * without a check.
     */
    private MemberShelf currentShelf = null;

    private NumberEntryField ivjAttemptsTextField = null;

    private NumberEntryField ivjDurationTextField = null;

    static final int ATT_MIN = 2;

    /**
     * Upper bound enforced by the attempts document filter; with "2" in the field, typing "5"
     * builds 25, which is rejected, while typing "0" builds 20, which is kept.
     */
    static final int ATT_MAX = 20;

    static final int DUR_MIN = 0;

    /**
     * Upper bound enforced by the duration document filter; unlike attempts, a duration of 0 is
     * accepted.
     */
    static final int DUR_MAX = 7200;

    /**
     * Baseline display string for the status combo, compared by setButtonStatus to decide whether
     * anything has changed; set by setIntrusionStatus and setCurrentValues.
     */
    private String status = null;

    /**
     * Baseline attempts text; setLockoutAttempts stores "" for a null argument.
     */
    private String attempts = null;

    private String duration = null;

    /**
     * Written by setUserLockoutMode and setCurrentValues with the combo's display text, but
     * getLockoutMode overwrites it with the code "ALLREMUSRS" or "NONADMIN", and setButtonStatus
     * compares against whichever was stored last.
     */
    private String lockoutMode = null;

    private KeyListener attemptsListener;

    private KeyListener durationListener;

    private KeyListener lockoutModeListener;

    /**
     * Same object as viking; kept as a Session for getId and the instanceof checks in the combo
     * getters.
     */
    private Session session = null;

    /**
     * Typed view of the session, used for isBayIDSupported when the shelf ID text is built.
     */
    private Viking viking;

    /**
     * Modal from the start; a product that is not a Viking makes the cast below throw
     * ClassCastException before any widget is built.
     */
    IntrusionDefaultsDialog(Frame frame, Session product, MemberShelf shelf) {
        super(frame, true);

        session = product;
        viking = (Viking) product;
        currentShelf = shelf;

        // Builds the whole widget tree, so currentShelf and session must already be assigned at
        // this point.
        initialize();

    }

    /**
     * 
     * Add a listener to the Apply button
     * 
     * @param listener
     *            the listener to apply
     */
    void addApplyButtonListener(ActionListener listener) {
        getApplyButton().addActionListener(listener);
    }

    /**
     * 
     * Add a listener to the Cancel button.
     * 
     * @param listener
     *            the listener to apply
     */
    void addCancelButtonListener(ActionListener listener) {
        getCancelButton().addActionListener(listener);
    }

    /**
     * 
     * Add a listener to the Help button
     * 
     * @param listener
     *            the listener to apply
     */
    void addHelpButtonListener(ActionListener listener) {
        getHelpButton().addActionListener(listener);
    }

    /**
     * 
     * Add a listener to the OK button
     * 
     * @param listener
     *            the listener to apply
     */
    void addOKButtonListener(ActionListener listener) {
        getOKButton().addActionListener(listener);
    }

    /**
     * 
     * Add a listener for status combo box
     * 
     * @param listener
     *            the listener to apply
     */
    void addStatusListener(ActionListener listener) {
        // Works only when getStatusCombo has built the combo, which it does only for a Viking
        // session.
        getStatusCombo().addActionListener(listener);
    }

    /**
     * 
     * Add a listener for lockout mode combo box
     * 
     * @param listener
     *            the listener to apply
     */
    void addLockoutModeListener(ActionListener listener) {
        // Action listeners fire on selection changes even while the combo is disabled by code, for
        // example through setUserLockoutMode.
        getLockoutModeCombo().addActionListener(listener);
    }

    /**
     * 
     * Add the check box listener
     * 
     * @param listener
     *            the listener to apply
     */
    void addApplyToAllListener(ItemListener listener) {
        getAllCheckbox().addItemListener(listener);
    }

    /**
     * Override default dispose method, remove all helpID's from components, and
     * call super.
     */
    public void dispose() {
        // Detaches the number filters and key listeners so the fields no longer call back into
        // this dialog once it is disposed.
        if (ivjAttemptsTextField != null) {
            ((AbstractDocument) ivjAttemptsTextField.getDocument())
                    .setDocumentFilter(null);
            ivjAttemptsTextField.removeKeyListener(attemptsListener);
            // Nulled so that any later getAttemptsListener call would build a fresh listener
            // rather than reuse the removed one.
            attemptsListener = null;
        }
        if (ivjDurationTextField != null) {
            ((AbstractDocument) ivjDurationTextField.getDocument())
                    .setDocumentFilter(null);
            ivjDurationTextField.removeKeyListener(durationListener);
            durationListener = null;
        }

        /* Remove all the helpID's from the components */
        HelpSystem.setHelpIDForAll(this, null);

        // Runs after the cleanup so the components are still reachable while filters, listeners
        // and help IDs are removed.
        super.dispose();
    }

    /**
     * Return the ApplyButton property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getApplyButton() {
        if (ivjApplyButton == null) {
            try {
                ivjApplyButton = new javax.swing.JButton();
                ivjApplyButton.setName("ApplyButton");
                ivjApplyButton.setText(intrusionBundle
                        .getStringSafely("dialog.button.apply"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjApplyButton;
    }

    /**
     * Return the AttemptsLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getAttemptsLabel() {
        if (ivjAttemptsLabel == null) {
            try {
                ivjAttemptsLabel = new javax.swing.JLabel();
                ivjAttemptsLabel.setName("AttemptsLabel");
                ivjAttemptsLabel.setText(intrusionBundle
                        .getStringSafely("dialog.label.attempts"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAttemptsLabel;
    }

    /**
     * Return the UserLockoutModeLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    javax.swing.JLabel getLockoutModeLabel() {
        if (ivjLockoutModeLabel == null) {
            try {
                ivjLockoutModeLabel = new javax.swing.JLabel();
                ivjLockoutModeLabel.setName("UserLockoutModeLabel");
                ivjLockoutModeLabel.setText(intrusionBundle
                        .getStringSafely("User Lockout Mode:"));

                // Starts disabled, matching the combo; enableLockoutModeCombo is what switches the
                // label and the combo together.
                ivjLockoutModeLabel.disable();
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLockoutModeLabel;
    }

    /**
     * Return the UserLockoutModeCombo property value.
     * 
     * @return javax.swing.JComboBox
     */
    javax.swing.JComboBox getLockoutModeCombo() {
        if (ivjLockoutModecombo == null) {
            try {
                // Built only for a Viking session; otherwise the field stays null and every call
                // tries again and returns null.
                if (session != null) {
                    if (session instanceof Viking) {
                        // Index 0 is the all-remote-users entry and index 1 the non-admin entry;
                        // setUserLockoutMode and getLockoutMode rely on this order.
                        // DefaultComboBoxModel selects index 0 initially.
                        ivjLockoutModecombo = new JComboBox(new DefaultComboBoxModel(
                            new Object[] {
                                intrusionBundle
                                    .getStringSafely("AllREMOTEUSERS"),
                                 intrusionBundle.getStringSafely("NONADMIN") }));
                        // Kept disabled until enableLockoutModeCombo sees the UBIDON status on a
                        // non-CPL shelf.
                        ivjLockoutModecombo.setEnabled(false);

                    }
                }
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLockoutModecombo;
    }

    /**
     * Return the attemptsTextListener property value
     * 
     * @return KeyListener
     */
    private KeyListener getAttemptsListener() {
        if (attemptsListener == null) {
            attemptsListener = new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent e) {
                    // Runs on key release, after the typed character has already passed the
                    // document filter, so the buttons reflect the field's new text.
                    setButtonStatus();
                }
            };
        }
        return attemptsListener;
    }

    /**
     * Return the AttemptsTextField property value
     * 
     * @return NumberEntryField
     */
    private NumberEntryField getAttemptsTextField() {
        if (ivjAttemptsTextField == null) {
            try {
                ivjAttemptsTextField = new NumberEntryField();
                ivjAttemptsTextField.setName("AttemptsTextField");
                ((AbstractDocument) ivjAttemptsTextField.getDocument())
                        .setDocumentFilter(new DocumentFilter() {
                            // Only replace is overridden; typing and pasting go through it, while
                            // deletions go through DocumentFilter.remove and are passed on
                            // unchecked.
                            public void replace(FilterBypass fb, int offset,
                                    int length, String newText,
                                    AttributeSet attr)
                                    throws BadLocationException {
                                // The candidate value is built from the field's full current text,
                                // and an accepted edit rewrites the whole text, not just the
                                // inserted part.
                                String fieldText = ivjAttemptsTextField
                                        .getText();
                                if (newText == null || fieldText == null) {
                                    return;
                                }
                                try {
                                    // Throws NumberFormatException for an empty result,
                                    // non-digits, or a number beyond int range; all of these are
                                    // dropped by the catch below.
                                    int processedValue = Integer
                                            .parseInt(process(fieldText,
                                                              newText, offset,
                                                              length));
                                    // Ignore unchanged values, zero and values above the maximum
                                    if (processedValue != ivjAttemptsTextField
                                            .getValue().intValue()
                                            && processedValue != 0) {
                                        // Example: with "1" in the field, typing "5" at offset 1
                                        // gives 15, which is written; typing "0" into an empty
                                        // field gives 0, which is dropped by the test above.
                                        if (processedValue <= ATT_MAX) {
                                            // Writing the parsed number instead of the raw text
                                            // removes leading zeros, and an edit that leaves the
                                            // numeric value unchanged, such as typing "0" in front
                                            // of "5", is dropped entirely.
                                            fb.replace(0, fieldText.length(),
                                                       processedValue + "",
                                                       attr);
                                            // Puts the caret just after the inserted text,
                                            // assuming the rewritten text has the same length as
                                            // the spliced candidate.
                                            ivjAttemptsTextField
                                                    .setCaretPosition(offset
                                                            + newText.length());
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    // Rejected input is discarded silently; the document is not
                                    // touched.
                                    return;
                                }
                            }
                        });
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAttemptsTextField;
    }

    /**
     * Return the ButtonPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getButtonPanel() {
        if (ivjButtonPanel == null) {
            try {
                ivjButtonPanel = new javax.swing.JPanel();
                ivjButtonPanel.setName("ButtonPanel");
                ivjButtonPanel.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsOKButton = new java.awt.GridBagConstraints();
                constraintsOKButton.gridx = 0;
                constraintsOKButton.gridy = 0;
                constraintsOKButton.insets = new Insets(0, 4, 0, 0);
                // The field is assigned above, so this nested getter call returns the same panel
                // instead of recursing.
                getButtonPanel().add(getOKButton(), constraintsOKButton);

                java.awt.GridBagConstraints constraintsCancelButton = new java.awt.GridBagConstraints();
                constraintsCancelButton.gridx = 1;
                constraintsCancelButton.gridy = 0;
                constraintsCancelButton.insets = new Insets(0, 4, 0, 0);
                getButtonPanel().add(getCancelButton(), constraintsCancelButton);

                java.awt.GridBagConstraints constraintsApplyButton = new java.awt.GridBagConstraints();
                constraintsApplyButton.gridx = 2;
                constraintsApplyButton.gridy = 0;
                constraintsApplyButton.insets = new Insets(0, 4, 0, 0);
                getButtonPanel().add(getApplyButton(), constraintsApplyButton);

                java.awt.GridBagConstraints constraintsHelpButton = new java.awt.GridBagConstraints();
                constraintsHelpButton.gridx = 3;
                constraintsHelpButton.gridy = 0;
                constraintsHelpButton.insets = new Insets(0, 4, 0, 0);
                getButtonPanel().add(getHelpButton(), constraintsHelpButton);

                // Read from the fields directly; they are non-null here because the getters above
                // built them.
                Component[] buttons = { ivjOKButton, ivjCancelButton,
                        ivjApplyButton, ivjHelpButton };
                WidgetUtilities.matchWidth(buttons, 75, 21);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButtonPanel;
    }

    /**
     * Return the CancelButton property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getCancelButton() {
        if (ivjCancelButton == null) {
            try {
                ivjCancelButton = new javax.swing.JButton();
                ivjCancelButton.setName("CancelButton");
                ivjCancelButton.setText(intrusionBundle
                        .getStringSafely("dialog.button.cancel"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCancelButton;
    }

    /**
     * Return the ContentPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getContentPanel() {
        if (ivjContentPanel == null) {
            try {
                ivjContentPanel = new javax.swing.JPanel();
                ivjContentPanel.setName("ContentPanel");
                ivjContentPanel.setLayout(new java.awt.GridBagLayout());

                // Calling these getters first ensures all four inputs exist before their sizes are
                // matched and they are placed.
                Component[] matchedFields = { getStatusCombo(),
                        getAttemptsTextField(), getDurationTextField(),
                        getLockoutModeCombo() };
                WidgetUtilities.matchWidth(matchedFields, 75, 21);

                // Rows used: 0 shelf ID, 1 all-shelves box, 2 status, 4 attempts, 5 duration, 6
                // lockout mode; GridBagLayout gives the empty row 3 no height.
                GridBagConstraints constraintsShelfIdLabel = new GridBagConstraints();
                constraintsShelfIdLabel.gridx = 0;
                constraintsShelfIdLabel.gridy = 0;
                constraintsShelfIdLabel.fill = GridBagConstraints.NONE;
                constraintsShelfIdLabel.anchor = GridBagConstraints.EAST;
                constraintsShelfIdLabel.insets = new Insets(4, 4, 4, 4);
                getContentPanel().add(getShelfIdLabel(),
                                      constraintsShelfIdLabel);

                GridBagConstraints constraintsShelfIdTextField = new GridBagConstraints();
                constraintsShelfIdTextField.gridx = 1;
                constraintsShelfIdTextField.gridy = 0;
                constraintsShelfIdTextField.fill = GridBagConstraints.NONE;
                constraintsShelfIdTextField.anchor = GridBagConstraints.NORTHWEST;
                constraintsShelfIdTextField.weightx = 1.0D;
                constraintsShelfIdTextField.insets = new Insets(0, 0, 0, 0);
                getContentPanel().add(getShelfIdTextField(),
                                      constraintsShelfIdTextField);

                GridBagConstraints constraintsAllCheckBox = new GridBagConstraints();
                constraintsAllCheckBox.gridx = 1;
                constraintsAllCheckBox.gridy = 1;
                constraintsAllCheckBox.fill = GridBagConstraints.NONE;
                constraintsAllCheckBox.anchor = GridBagConstraints.WEST;
                constraintsAllCheckBox.weightx = 0.0D;
                constraintsAllCheckBox.insets = new Insets(0, 0, 0, 0);
                getContentPanel().add(getAllCheckbox(), constraintsAllCheckBox);

                java.awt.GridBagConstraints constraintsStatusLabel = new java.awt.GridBagConstraints();
                constraintsStatusLabel.gridx = 0;
                constraintsStatusLabel.gridy = 2;
                constraintsStatusLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsStatusLabel.insets = new Insets(0, 0, 0, 4);
                getContentPanel().add(getStatusLabel(), constraintsStatusLabel);

                java.awt.GridBagConstraints constraintsOnStatuscombo = new java.awt.GridBagConstraints();
                constraintsOnStatuscombo.gridx = 1;
                constraintsOnStatuscombo.gridy = 2;
                constraintsOnStatuscombo.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsOnStatuscombo.anchor = java.awt.GridBagConstraints.WEST;
                constraintsOnStatuscombo.insets = new Insets(4, 0, 0, 0);
                getContentPanel()
                        .add(getStatusCombo(), constraintsOnStatuscombo);

                GridBagConstraints constraintsAttemptsLabel = new GridBagConstraints();
                constraintsAttemptsLabel.gridx = 0;
                constraintsAttemptsLabel.gridy = 4;
                constraintsAttemptsLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsAttemptsLabel.insets = new Insets(0, 0, 4, 4);
                getContentPanel().add(getAttemptsLabel(),
                                      constraintsAttemptsLabel);

                GridBagConstraints constraintsDurationLabel = new GridBagConstraints();
                constraintsDurationLabel.gridx = 0;
                constraintsDurationLabel.gridy = 5;
                constraintsDurationLabel.anchor = java.awt.GridBagConstraints.EAST;
                // The label and field of the duration row both carry weighty 1, so that row takes
                // the panel's spare vertical space.
                constraintsDurationLabel.weighty = 1.0;
                constraintsDurationLabel.insets = new Insets(0, 0, 0, 4);
                getContentPanel().add(getDurationLabel(),
                                      constraintsDurationLabel);

                GridBagConstraints constraintsAttemptsTextField = new GridBagConstraints();
                constraintsAttemptsTextField.gridx = 1;
                constraintsAttemptsTextField.gridy = 4;
                constraintsAttemptsTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsAttemptsTextField.anchor = java.awt.GridBagConstraints.WEST;
                constraintsAttemptsTextField.insets = new Insets(4, 0, 0, 0);
                getContentPanel().add(getAttemptsTextField(),
                                      constraintsAttemptsTextField);

                GridBagConstraints constraintsDurationTextField = new GridBagConstraints();
                constraintsDurationTextField.gridx = 1;
                constraintsDurationTextField.gridy = 5;
                constraintsDurationTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsDurationTextField.anchor = java.awt.GridBagConstraints.WEST;
                constraintsDurationTextField.weightx = 1.0;
                constraintsDurationTextField.weighty = 1.0;
                constraintsDurationTextField.insets = new Insets(4, 0, 0, 0);
                getContentPanel().add(getDurationTextField(),
                                      constraintsDurationTextField);

                GridBagConstraints constraintsLockoutModeLabel = new GridBagConstraints();
                constraintsLockoutModeLabel.gridx = 0;
                constraintsLockoutModeLabel.gridy = 6;
                constraintsLockoutModeLabel.anchor = GridBagConstraints.EAST;
                constraintsLockoutModeLabel.insets = new Insets(0, 0, 0, 4);
                getContentPanel().add(getLockoutModeLabel(),
                                      constraintsLockoutModeLabel);

                GridBagConstraints constraintsLockoutModecombo = new GridBagConstraints();
                constraintsLockoutModecombo.gridx = 1;
                constraintsLockoutModecombo.gridy = 6;
                constraintsLockoutModecombo.fill = GridBagConstraints.HORIZONTAL;
                constraintsLockoutModecombo.anchor = GridBagConstraints.WEST;
                constraintsLockoutModecombo.insets = new Insets(4, 0, 0, 0);
                getContentPanel().add(getLockoutModeCombo(),
                                      constraintsLockoutModecombo);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjContentPanel;
    }

    /**
     * Return shelfIdLabel property
     * 
     * @return the shelfIdLabel property
     */
    private JLabel getShelfIdLabel() {
        if (shelfIdLabel == null) {
            try {
                // The label text comes from ShelfSelector, so it matches the shelf label used
                // there.
                shelfIdLabel = new javax.swing.JLabel(ShelfSelector.SHELF_STRING);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return shelfIdLabel;
    }

    private JMarginTextField getShelfIdTextField() {
        if (shelfIdTextField == null) {
            try {
                shelfIdTextField = new JMarginTextField(8);
                // Display only; the shelf cannot be changed from this dialog.
                shelfIdTextField.setEditable(false);
                Dimension size = shelfIdTextField.getPreferredSize();
                // Keeps the width computed for 8 columns and forces the height to 21 pixels.
                size.height = 21;
                shelfIdTextField.setPreferredSize(size);
                if (currentShelf != null) {
                    // With bay IDs supported the text is bay ID, a dash, then physical shelf, for
                    // example bay 3 and shelf 2 show as 3-2; otherwise the shelf's AID is shown.
                    if (viking != null && viking.isBayIDSupported()) {
                        shelfIdTextField.setText(currentShelf.getBayId() + "-" +
                                currentShelf.getPhysicalShelf());
                    } else {
                        shelfIdTextField.setText(currentShelf.getAID());
                    }
                }

            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return shelfIdTextField;
    }

    /**
     * Return the DurationLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getDurationLabel() {
        if (ivjDurationLabel == null) {
            try {
                ivjDurationLabel = new javax.swing.JLabel();
                ivjDurationLabel.setName("DurationLabel");
                ivjDurationLabel.setText(intrusionBundle
                        .getStringSafely("dialog.label.duration"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDurationLabel;
    }

    /**
     * Return the durationTextListener property value
     * 
     * @return KeyListener
     */
    private KeyListener getDurationListener() {
        if (durationListener == null) {
            durationListener = new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent e) {
                    setButtonStatus();
                }
            };
        }
        return durationListener;
    }

    /**
     * Return the DurationTextField property value.
     * 
     * @return NumberEntryField
     */
    private NumberEntryField getDurationTextField() {
        if (ivjDurationTextField == null) {
            try {
                ivjDurationTextField = new NumberEntryField();
                ivjDurationTextField.setName("DurationTextField");
                ((AbstractDocument) ivjDurationTextField.getDocument())
                        .setDocumentFilter(new DocumentFilter() {
                            public void replace(FilterBypass fb, int offset,
                                    int length, String newText,
                                    AttributeSet attr)
                                    throws BadLocationException {
                                String fieldText = ivjDurationTextField
                                        .getText();
                                if (newText == null || fieldText == null) {
                                    return;
                                }
                                try {
                                    int processedValue = Integer
                                            .parseInt(process(fieldText,
                                                              newText, offset,
                                                              length));
                                    // Unlike attempts, zero is allowed, and an empty field accepts
                                    // its first entry even when it equals the value getValue
                                    // reports for an empty field.
                                    if ((fieldText.length() == 0 || processedValue != ivjDurationTextField
                                            .getValue().intValue())
                                            && processedValue <= DUR_MAX) {
                                        // Example: with "12" selected in full and "7" typed,
                                        // offset 0 and length 2 give "7", which replaces the whole
                                        // text.
                                        fb.replace(0, fieldText.length(),
                                                   processedValue + "", attr);
                                        // The caret position can point past the rewritten text;
                                        // for example, "05" is written back as "5" while the caret
                                        // target is 2. Swing then throws IllegalArgumentException,
                                        // and it is swallowed here so the accepted edit stands.
                                        try {
                                            ivjDurationTextField
                                                    .setCaretPosition(offset
                                                            + newText.length());
                                        } catch (Exception e) {
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    return;
                                }
                            }
                        });
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDurationTextField;
    }

    /**
     * Return the HelpButton property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getHelpButton() {
        if (ivjHelpButton == null) {
            try {
                ivjHelpButton = new javax.swing.JButton();
                ivjHelpButton.setName("HelpButton");
                ivjHelpButton.setText(intrusionBundle
                        .getStringSafely("dialog.button.help"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHelpButton;
    }

    /**
     * Return the JBusyDialogContentPane property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJBusyDialogContentPane() {
        if (ivjJBusyDialogContentPane == null) {
            try {
                ivjJBusyDialogContentPane = new javax.swing.JPanel();
                ivjJBusyDialogContentPane.setName("JBusyDialogContentPane");
                ivjJBusyDialogContentPane
                        .setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsContentPanel = new java.awt.GridBagConstraints();
                constraintsContentPanel.gridx = 0;
                constraintsContentPanel.gridy = 0;
                constraintsContentPanel.fill = java.awt.GridBagConstraints.BOTH;
                constraintsContentPanel.weightx = 1.0;
                // Spare height is split 2 to 1 between the input panel and the button panel.
                constraintsContentPanel.weighty = 2.0;
                constraintsContentPanel.insets = new Insets(20, 12, 12, 12);
                getJBusyDialogContentPane().add(getContentPanel(),
                                                constraintsContentPanel);

                java.awt.GridBagConstraints constraintsButtonPanel = new java.awt.GridBagConstraints();
                constraintsButtonPanel.gridx = 0;
                constraintsButtonPanel.gridy = 1;
                constraintsButtonPanel.fill = java.awt.GridBagConstraints.BOTH;
                constraintsButtonPanel.weightx = 1.0;
                constraintsButtonPanel.weighty = 1.0;
                constraintsButtonPanel.insets = new Insets(0, 12, 12, 12);
                getJBusyDialogContentPane().add(getButtonPanel(),
                                                constraintsButtonPanel);

            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJBusyDialogContentPane;
    }

    /**
     * Return the attempts value
     * 
     * @return the attempts value
     */
    String getLockoutAttemptsValue() {
        // Returns the raw text, which may be empty or "1"; only setButtonStatus keeps OK and Apply
        // off for those values.
        return getAttemptsTextField().getText();
    }

    /**
     * Return the duration value
     * 
     * @return the duration value
     */
    String getLockoutDurationValue() {
        return getDurationTextField().getText();
    }

    /**
     * Return the OKButton property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getOKButton() {
        if (ivjOKButton == null) {
            try {
                ivjOKButton = new javax.swing.JButton();
                ivjOKButton.setName("OKButton");
                ivjOKButton.setText(intrusionBundle
                        .getStringSafely("dialog.button.ok"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjOKButton;
    }

    /**
     * Handle an exception
     * 
     * @param exception
     *            the exception to handle respectfully
     */
    private void handleException(RuntimeException exception) {
        // Only prints the stack trace to standard error; the caller goes on with whatever state it
        // had reached.
        exception.printStackTrace(System.err);
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        // Any RuntimeException here skips every later step; a null session or shelf, for instance,
        // leaves the dialog without content, key listeners or default button.
        try {
            String tid;
            setName("IntrusionDefaultsDialog");

            MessageFormat format = intrusionBundle
                    .getFormat("dialog.edit.title.tid");
            String[] tidArray = new String[] { session.getId() };
            // The title is the bundle's title format filled in with the session ID.
            tid = format.format(tidArray);

            setTitle(tid);
            setContentPane(getJBusyDialogContentPane());
            WidgetUtilities.setDialogSize(this);
            setResizable(false);
            setModal(true);
            setHelpTag();
            // Applying to all shelves is offered only for consolidated shelves; isAppliedToAll
            // checks this enabled state.
            if (!currentShelf.isConsolidatedShelf()) {
                getAllCheckbox().setEnabled(false);
            }
            // Attached here and not in the field getters, so dispose can remove exactly these
            // listener instances.
            getAttemptsTextField().addKeyListener(getAttemptsListener());
            getDurationTextField().addKeyListener(getDurationListener());

            // Pressing Enter fires Cancel's listeners, not OK's.
            getRootPane().setDefaultButton(getCancelButton());
        } catch (RuntimeException ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Remove a listener from the Apply button
     * 
     * @param listener
     *            the listener to remove
     */
    void removeApplyButtonListener(ActionListener listener) {
        getApplyButton().removeActionListener(listener);
    }

    /**
     * 
     * Remove a listener from the Cancel button
     * 
     * @param listener
     *            the listener to remove
     */
    void removeCancelButtonListener(ActionListener listener) {
        getCancelButton().removeActionListener(listener);
    }

    /**
     * 
     * Remove a listener from the Help button
     * 
     * @param listener
     *            the listener to remove
     */
    void removeHelpButtonListener(ActionListener listener) {
        getHelpButton().removeActionListener(listener);
    }

    /**
     * 
     * Remove a listener from the OK button
     * 
     * @param listener
     *            the listener to remove
     */
    void removeOKButtonListener(ActionListener listener) {
        getOKButton().removeActionListener(listener);
    }

    /**
     * 
     * Remove a listener for the status combo box
     * 
     * @param listener
     *            the listener to remove
     */
    void removeStatusListener(ActionListener listener) {
        getStatusCombo().removeActionListener(listener);
    }

    /**
     * Remove the User Lockout Mode combo listener
     * 
     * @param listener
     *            the listener to remove
     */
    void removeLockoutModeListener(ActionListener listener) {
        getLockoutModeCombo().removeActionListener(listener);
    }

    /**
     * 
     * Remove the check box listener
     * 
     * @param listener
     *            the listener to remove
     */
    void removeApplyToAllListener(ItemListener listener) {
        getAllCheckbox().removeItemListener(listener);
    }

    /**
     * Only OK and Apply are switched; Cancel and Help stay enabled.
     */
    void setButtonsEnabled(boolean enabled) {
        getOKButton().setEnabled(enabled);
        getApplyButton().setEnabled(enabled);
    }

    /**
     * Add the context sensitive help
     */
    private void setHelpTag() {
        // The same help ID is attached to the dialog's components; dispose clears it with a null
        // ID.
        HelpSystem.setHelpIDForAll(this,
                                   "tnui.express.r91.defaultintrusionparameters.dialog");
    }

    /**
     * Set the lockout attempts in the dialog to the default value
     * 
     * @param attempts
     *            the default attempts value
     */
    void setLockoutAttempts(Object attempts) {
        // A null argument is recorded as "", so the baseline matches the empty text shown in the
        // field.
        this.attempts = attempts == null ? "" : attempts.toString();
        if (attempts == null) {
            getAttemptsTextField().setText("");
        } else {
            getAttemptsTextField().setText(attempts.toString());
        }
    }

    /**
     * Set the lockout duration in the dialog to the default value
     * 
     * @param duration
     *            the default duration value
     */
    void setLockoutDuration(Object duration) {
        this.duration = duration == null ? "" : duration.toString();
        if (duration == null) {
            getDurationTextField().setText("");
        } else {
            getDurationTextField().setText(duration.toString());
        }
    }

    /**
     * Set the state of the buttons
     */
    void setButtonStatus() {
        // These locals shadow the baseline fields; the baseline values are reached through this.
        String duration = getDurationTextField().getText();
        String attempts = getAttemptsTextField().getText();
        String status = getStatusCombo().getSelectedItem().toString();
        String lockoutMode = getLockoutModeCombo().getSelectedItem().toString();

        boolean status2 = true;

        // Empty duration, empty attempts, or an attempts value of "1" (accepted by the filter but
        // below ATT_MIN) disables OK and Apply.
        if (!"".equals(duration) && !"".equals(attempts)
                && !attempts.equals("1")) {
            // A ticked all-shelves box, a changed status, or a lockout mode that differs from a
            // non-null baseline each enable the buttons at once.
            if (!getAllCheckbox().isSelected() && status.equals(this.status)
                    && (lockoutMode.equals(this.lockoutMode) || this.lockoutMode == null)) {
                // With status and mode unchanged, the buttons stay off only when both numbers
                // match the baseline; for example, baseline 3 and 60, typing 5 enables them and
                // going back to 3 disables them again.
                if (attempts.equals(this.attempts)
                        && duration.equals(this.duration)) {
                    status2 = false;
                }
            } else {
                // Returns early because the enabled state is already decided and the code below
                // would overwrite it.
                setButtonsEnabled(true);
                return;
            }
        } else {
            status2 = false;
        }
        // The buttons are also left enabled if only one of the two numbers differs from the
        // baseline.
        setButtonsEnabled(status2);
    }

    /*
     * Enable/Disable UserLockoutMode combo
     */
    void enableLockoutModeCombo() {
        String status = getStatusCombo().getSelectedItem().toString();
        // The mode applies only when the selected status is the UBIDON entry and the session is
        // not a CPL shelf; every other case disables the combo and its label.
        if (intrusionBundle.getStringSafely("UBIDON").equals(status)) {
            // Casts the session without checking; the combo getters already require a Viking
            // session.
            if (!((Viking) session).isCPLShelf()) {
                getLockoutModeCombo().setEnabled(true);

                getLockoutModeLabel().setEnabled(true);
                return;
            }
        }
        getLockoutModeCombo().setEnabled(false);
        getLockoutModeLabel().setEnabled(false);
    }

    void setCombo(boolean status) {
        // Switches only the status combo; the lockout mode combo is governed by
        // enableLockoutModeCombo.
        getStatusCombo().setEnabled(status);
    }

    /**
     * Return the StatusLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getStatusLabel() {
        if (ivjStatusLabel == null) {
            try {
                ivjStatusLabel = new javax.swing.JLabel();
                ivjStatusLabel.setName("StatusLabel");
                ivjStatusLabel.setText(intrusionBundle
                        .getStringSafely("dialog.label.status"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjStatusLabel;
    }

    /**
     * Return the Statuscombo property value.
     * 
     * @return javax.swing.JComboBox
     */
    javax.swing.JComboBox getStatusCombo() {
        if (ivjStatuscombo == null) {
            try {
                if (session != null) {
                    if (session instanceof Viking) {
                        // Indexes 0, 1 and 2 hold the ON, UBIDON and OFF entries;
                        // setIntrusionStatus and getIntrusionStatus work by these indexes.
                        ivjStatuscombo = new JComboBox(new DefaultComboBoxModel(
                            new Object[] {
                                intrusionBundle.getStringSafely("ON"),
                                intrusionBundle.getStringSafely("UBIDON"),
                                intrusionBundle.getStringSafely("OFF") }));
                    }
                }
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjStatuscombo;
    }

    /**
     * Return the OnStatusLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getTypeLabel() {
        if (ivjTypeLabel == null) {
            try {
                ivjTypeLabel = new javax.swing.JLabel();
                ivjTypeLabel.setName("OnStatusLabel");
                ivjTypeLabel.setText(intrusionBundle
                        .getStringSafely("dialog.label.type"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTypeLabel;
    }

    /**
     * Set the state of the intrusion TL1 session
     * 
     * @param state
     *            the value indicating the intrusion state
     */
    void setIntrusionStatus(Object state) {
        // On T-series shelves only two states are used: index 0 stands for UBIDON and any other
        // index for OFF, so state "ON" selects index 1.
        if (currentShelf.isTSeriesShelf()) {
            if ((state != null) && "UBIDON".equals(state.toString())) {
                getStatusCombo().setSelectedIndex(0);
            } else {
                getStatusCombo().setSelectedIndex(1);
            }

        } else {
            // Other shelves map ON, UBIDON and anything else, including null, to indexes 0, 1 and
            // 2; for example, "UBIDON" selects index 1.
            if ((state != null) && "ON".equals(state.toString())) {
                getStatusCombo().setSelectedIndex(0);
            } else if ((state != null) && "UBIDON".equals(state.toString())) {
                getStatusCombo().setSelectedIndex(1);
            } else {
                getStatusCombo().setSelectedIndex(2);
            }
        }
        // Records the display text of the new selection as the baseline status.
        status = getStatusCombo().getSelectedItem().toString();
    }

    /**
     * Return the state of the intrusion TL1 session
     * 
     * @return the value indicating the intrusion state
     */
    String getIntrusionStatus() {
        // Returns a bundle string, not the raw code that setIntrusionStatus matches against.
        String status = intrusionBundle.getStringSafely("OFF");
        if (currentShelf.isTSeriesShelf()) {
            // Mirrors setIntrusionStatus: on a T-series shelf index 0 gives UBIDON, and indexes 1
            // and 2 give OFF.
            if (getStatusCombo().getSelectedIndex() == 0) {
                status = intrusionBundle.getStringSafely("UBIDON");
            } else {
                status = intrusionBundle.getStringSafely("OFF");
            }
        } else {
            if (getStatusCombo().getSelectedIndex() == 0) {
                status = intrusionBundle.getStringSafely("ON");
            } else if (getStatusCombo().getSelectedIndex() == 1) {
                status = intrusionBundle.getStringSafely("UBIDON");
            } else {
                status = intrusionBundle.getStringSafely("OFF");
            }
        }
        return status;
    }

    /**
     * Return the string corresponding to the user lockout mode
     * 
     * @return the user lockout mode
     */
    String getLockoutMode() {
        if (intrusionBundle.getStringSafely("AllREMOTEUSERS")
                .equals(getLockoutModeCombo().getSelectedItem().toString())) {
            // Maps the display text back to the code accepted by setUserLockoutMode, and stores it
            // in the shared baseline field.
            lockoutMode = "ALLREMUSRS";
        } else if (intrusionBundle.getStringSafely("NONADMIN").equals(
                                                                      getLockoutModeCombo()
                                                                              .getSelectedItem()
                                                                              .toString())) {
            lockoutMode = "NONADMIN";
        }
        // If neither entry matches, the last stored value is returned, which may be display text
        // or null.
        return lockoutMode;
    }

    /**
     * Set the state of the user lockout mode parameter
     * 
     * @param mode
     *            the value indicating the user lockout mode
     */
    void setUserLockoutMode(Object mode) {
        // A null or unrecognized mode leaves the current selection as it is, which is index 0 on a
        // fresh combo.
        if ((mode != null) && "ALLREMUSRS".equals(mode.toString())) {
            getLockoutModeCombo().setSelectedIndex(0);
        } else if ((mode != null) && "NONADMIN".equals(mode.toString())) {
            getLockoutModeCombo().setSelectedIndex(1);
        }
        // The baseline becomes the selected display text, whether or not the mode was recognized.
        lockoutMode = getLockoutModeCombo().getSelectedItem().toString();
    }

    public void setVisible(boolean show) {
        try {
            // Must come before super.setVisible: for this modal dialog, showing it blocks until it
            // is hidden.
            getStatusCombo().requestFocusInWindow();
        } catch (RuntimeException e) {
            handleException(e);
        }
        super.setVisible(show);
    }
    
    public void setBusy(boolean isBusy) {
        if (isBusy) {
            // While busy, the window's close button does nothing.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        } else {
            // When idle, closing only hides the dialog; the cleanup in dispose runs only when
            // dispose is called.
            setDefaultCloseOperation(HIDE_ON_CLOSE);
        }
        super.setBusy(isBusy);
    }    

    /**
     * @return the all check box
     */
    private JCheckBox getAllCheckbox() {
        if (allCheckbox == null) {

            try {
                allCheckbox = new JCheckBox();
                allCheckbox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                allCheckbox.setText(intrusionBundle
                        .getStringSafely("dialog.checkbox.name"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return allCheckbox;
    }

    /**
     * @return the state of the checkbox indicating application of values to all
     *         shelves
     */
    boolean isAppliedToAll() {
        // Requires the box to be both enabled (a consolidated shelf) and ticked.
        return getAllCheckbox().isEnabled() && getAllCheckbox().isSelected();
    }

    /**
     * Set the current values in the dialog
     */
    public void setCurrentValues() {
        // Makes the current widget values the new baseline; after this, setButtonStatus keeps OK
        // and Apply off until a value differs again, unless the all-shelves box is ticked.
        status = getStatusCombo().getSelectedItem().toString();
        duration = getDurationTextField().getText();
        attempts = getAttemptsTextField().getText();
        lockoutMode = getLockoutModeCombo().getSelectedItem().toString();
    }

    private String process(String curFieldText, String newText, int offset,
                           int length) {
        // Splices the new text into the current text when the replaced range lies inside it; for
        // example, "12" with offset 1, length 1 and new text "5" gives "15". Otherwise it appends,
        // so "12" with offset 5 and new text "3" gives "123".
        if (curFieldText.length() >= (offset + length)) {
            // handle replace
            return (curFieldText.substring(0, offset) + newText + curFieldText
                    .substring(offset + length));
        } else {
            // handle append
            return (curFieldText + newText);
        }
    }
}
