package com.jalnovel.optical.viking.intrusionattempthandling;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.security.SecurityDefaultsModel;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

/**
 * This GUI is used to display the information of Intrusion Attempt Handling
 * configuration settings, allowing edit settings and unlock locked usernames
 * 
 */
class IntrusionView extends JPanel implements IntrusionResourceAdapter,
        WidgetConstantsI {

    private static final long serialVersionUID = -4531069125146467715L;

    private JScrollPane ivjLockoutScrollPane = null;
    private JButton ivjUnlockButton = null;
    private JButton ivjEditButton = null;

    // Status label
    private JLabel ivjStatusLabel = null;

    // Status text field
    private JTextField ivjStatusTextField = null;

    // Lockout label
    private JLabel ivjLockoutLabel = null;

    // Max. Attempts text label
    private JLabel ivjAttemptsLabel = null;

    // Duration text label
    private JLabel ivjDurationLabel = null;
    private JLabel ivjDurationUnitsLabel = null;

    // Max. Attempts text field
    private JTextField ivjAttemptsTextField = null;

    // Duration text field
    private JTextField ivjDurationTextField = null;

    // The panel showing the lockout settings.
    private JPanel ivjSettingsPanel = null;

    // This panel shows the refresh button and keeps track of
    // the refresh time stamp associated with this view.
    private JRefreshPanel ivjRefreshPanel = null;

    // Text shown on the unlock button
    private String txtUnlock;

    // User Lockout mode label
    private JLabel ivjUserLockoutModeLabel = null;

    // User Lockout mode text field
    private JTextField ivjUserLockoutModeTextField = null;

    // The table listing the locked out usernames
    private BasicTable ivjLockoutTable = null;

    // The CachedTableModel for ivjLockoutTable
    private LockoutTableModel tableModel = null;
    // The shelf selector panel for the shelf lockout settings
    private ShelfSelectorPanel shelfIdPanel;
    // Session to access the network
    private Session session = null;
    // The model for accessing lockout defaults
    private SecurityDefaultsModel defaultsModel;
    // check if rows are refreshed in LockoutTableModel
    private boolean isRefrshed = false;

    // User Type
    private static final String DEBUG_USER = "DEBUG";
    /**
     * This is the model column that holds the user type. It is used both for the debug-user check
     * and by selectedUserType.
     */
    private static final int USER_TYPE_COLUMN = 2;
    // Unlock All button enabled state
    private static boolean unlockAllButtonState = false;;

    /**
     * Construct a IntrusionView with the specified session and model.
     * 
     * @param viewSession
     *            The session to network access
     * @param appManager
     *            The top level application manager containing all of the
     *            models.
     */
    IntrusionView(Session viewSession,
            IntrusionApplicationManager appManager) {
        super();
        session = viewSession;
        defaultsModel = appManager.getDefaultsModel();
        // The unlock text starts empty and is replaced through setUnlockButton.
        txtUnlock = "";
    }

    /**
     * Shelf filter for the ShelfSelectorPanel; every shelf is included.
     */
    protected class ShelfSelectorFilter implements ShelfSelectorFilterI {
        @Override
        public boolean includeShelf(final MemberShelf shelf) {
            return true;
        }
    } // ShelfSelectorFilter
    
    /**
     * Reset the view. When refreshing, the table, its model and its scroll
     * pane are discarded so they get rebuilt.
     * 
     * @param refresh
     *            true if the view will display data that is refreshed,
     *            otherwise false.
     */
    void reset(boolean refresh) {
        // Remembering the flag lets getLockoutTable build a new table on its next call, even when
        // a table already exists.
        isRefrshed = refresh;
        // A refresh drops the table, its model and its scroll pane. The getters rebuild them
        // lazily on their next call.
        if (refresh) {
            if (ivjLockoutScrollPane != null) {
                // The old scroll pane is taken off the panel here. A new one from
                // getLockoutScrollPane is not added back automatically; the caller must add it
                // again.
                remove(ivjLockoutScrollPane);
            }
            tableModel = null;
            ivjLockoutTable = null;
            ivjLockoutScrollPane = null;
        }
    }

    /**
     * This method is used by the IntrusionDialogListener to obtain the name
     * of the selected user from the locked out table.
     * 
     * @return the name of the highlighted user
     */
    String selectedUser() {
        // Callers must make sure a row is selected. The user name is read from model column 1 of
        // that row.
        int row = ivjLockoutTable.getSelectedRow();
        String selectedUserName = ivjLockoutTable.getModel()
                .getValueAt(row, 1).toString();

        if (selectedUserName != null) {
            return selectedUserName;
        }

        return "";
    }

    /**
     * This method is used by the IntrusionDialogListener to obtain the user
     * type of the selected user from the locked out table.
     * 
     * @return the localized user type of the highlighted user
     */
    String selectedUserType() {
        final int row = ivjLockoutTable.getSelectedRow();
        // The raw type is read from model column 2 and returned as its localized text from the
        // bundle.
        final String selectedUserType = ivjLockoutTable.getModel()
                .getValueAt(row, USER_TYPE_COLUMN).toString();

        if (selectedUserType != null) {
            return intrusionBundle
                    .getStringSafely(selectedUserType);
        }

        return "";
    }

    /**
     * Set the text to show on the unlock button.
     * 
     * @param unlockLabel
     */
    void setUnlockButton(final String unlockLabel) {
        txtUnlock = unlockLabel;
    }

    /**
     * Update the lockout label on the view.
     * 
     * @param unlockStatusLabel
     *            the unlock label to display on the view.
     */
    void setUnlockStatusLabel(final String unlockStatusLabel) {
        ivjLockoutLabel.setText(unlockStatusLabel);
    }

    /**
     * Add the specified listener to the edit button.
     * 
     * @param listener
     *            the ActionListener to add to the button.
     */
    void addEditButtonListener(final ActionListener listener) {
        getEditButton().addActionListener(listener);
    }

    /**
     * Add the specified listener to the refresh button.
     * 
     * @param listener
     *            the ActionListener to add to the button.
     */
    void addRefreshButtonListener(final ActionListener listener) {
        getRefreshPanel().addActionListener(listener);
    }

    /**
     * Add the specified listener to the unlock button.
     * 
     * @param listener
     *            the ActionListener to add to the button.
     */
    void addUnlockButtonListener(final ActionListener listener) {
        getUnlockButton().addActionListener(listener);
    }

    /**
     * Disintegrate the panel so it's no longer usable.
     */
    void dispose() {
        if (tableModel != null) {
            tableModel = null;
        }
        // Help IDs are cleared before the panel is taken apart, so no child keeps a help reference
        // afterwards.
        HelpSystem.setHelpIDForAll(this, null);
        WidgetUtilities.disintegrate(this);
    }

    /**
     * Return the edit button, creating it on first use.
     */
    JButton getEditButton() {
        if (ivjEditButton == null) {
            try {
                ivjEditButton = new JButton();
                ivjEditButton.setName("EditButton");
                ivjEditButton
                        .setText(intrusionBundle
                                .getStringSafely("view.button.edit"));
                // Only the height is forced to 21. The width stays the one computed from the
                // localized text.
                Dimension size = ivjEditButton.getPreferredSize();
                size.height = 21;
                ivjEditButton.setPreferredSize(size);
                ivjEditButton.setActionCommand("Edit...");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjEditButton;
    }

    private JLabel getLockoutLabel() {
        if (ivjLockoutLabel == null) {
            try {
                ivjLockoutLabel = new JLabel();
                ivjLockoutLabel.setName("LockoutLabel");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLockoutLabel;
    }

    /**
     * Return the scroll pane holding the lockout table, creating it on first
     * use.
     */
    JScrollPane getLockoutScrollPane() {
        if (ivjLockoutScrollPane == null) {
            try {
                ivjLockoutScrollPane = new JScrollPane(getLockoutTable());
                ivjLockoutScrollPane.setName("LockoutScrollPane");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLockoutScrollPane;
    }

    /*
     * Remove the border from the scrollpane.
     */
    void clearScrollPaneBorder() {
        // This does nothing until the scroll pane has been created.
        if (ivjLockoutScrollPane != null) {
            ivjLockoutScrollPane
                    .setBorder(BorderFactory.createEmptyBorder());
        }
    }

    /**
     * Used to pass the locked and unlocked username data to the
     * LockoutTableModel
     * 
     * LockoutTableModel will populate the locked out table data
     * 
     * @return LockoutTableModel
     */
    LockoutTableModel getLockoutTableModel() {
        // The model is rebuilt when none exists yet, and also whenever the defaults model reports
        // it is not populated. In that case every call creates a fresh model.
        if (tableModel == null || !defaultsModel.isPopulated()) {
            // The shelf selector must have a selected shelf at this point. The model is bound to
            // that shelf's number.
            MemberShelf selectedShelf = getShelfSelectorPanel()
                    .getShelfSelector().getSelectedItem();
            int shelfNumber = selectedShelf.getShelfNumber();

            // The session must be a Viking for this cast to succeed.
            tableModel = new LockoutTableModel(defaultsModel, shelfNumber,
                    (Viking) session);
            // Calling reset(false) only clears the refresh flag. Without it, getLockoutTable would
            // keep building a new table on every call after a refresh.
            reset(false);
        }
        return tableModel;
    }

    /**
     * Return the refresh panel, creating it on first use.
     */
    JRefreshPanel getRefreshPanel() {
        if (ivjRefreshPanel == null) {
            try {
                ivjRefreshPanel = new JRefreshPanel();
                ivjRefreshPanel.setName("RefreshPanel");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjRefreshPanel;
    }

    /**
     * Return the LockoutTable object value.
     */
    private BasicTable getLockoutTable() {
        // A table is built when none exists or when a refresh is pending. Building it goes through
        // getLockoutTableModel, which clears the pending flag.
        if (ivjLockoutTable == null || isRefrshed) {
            try {
                ivjLockoutTable = new BasicTable(getLockoutTableModel()) {

                    @Override
                    public void valueChanged(final ListSelectionEvent event) {
                        super.valueChanged(event);
                        // The unlock button is only updated once the selection has settled
                        // and a row is selected. A row index of -1 means nothing is selected.
                        if (!event.getValueIsAdjusting() && ivjLockoutTable
                                .getSelectedRow() > -1) {
                            CachedTableModel tableModel = (CachedTableModel) ivjLockoutTable
                                    .getModel();
                            Object lockout = tableModel
                                    .getRow(ivjLockoutTable.getSelectedRow());
                            // Only rows holding an IntrudedUser affect the button. Selecting any
                            // other row leaves its enabled state unchanged.
                            if (lockout instanceof IntrudedUser) {
                                // Debug users can't be unlocked
                                if (ivjLockoutTable.getValueAt(ivjLockoutTable
                                        .getSelectedRow(), USER_TYPE_COLUMN)
                                        .toString().equals(DEBUG_USER)) {
                                    // A user whose type column holds the raw value "DEBUG" always
                                    // gets a disabled unlock button.
                                    getUnlockButton().setEnabled(false);
                                } else {
                                    // For other users the button follows the shared static unlock
                                    // state, so every view reads the same value.
                                    getUnlockButton().setEnabled(
                                            isUnlockAllButtonEnabled());
                                }
                            }
                        }
                    }
                };
                ivjLockoutTable.setName(intrusionBundle
                        .getStringSafely("view.tableName"));
                ivjLockoutTable
                        .setPreferredScrollableViewportSize(new Dimension(250,
                                50));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjLockoutTable;
    }

    /**
     * Return the unlock button, creating it on first use. Its text is updated
     * once the table model exists.
     */
    JButton getUnlockButton() {
        if (ivjUnlockButton == null) {
            try {
                ivjUnlockButton = new JButton();
                ivjUnlockButton.setName("UnlockButton");
                // The height is fixed at 21 and the width at 90. This replaces the preferred width
                // computed from the label text.
                Dimension size = ivjUnlockButton.getPreferredSize();
                size.height = 21;
                size.width = 90;
                ivjUnlockButton.setPreferredSize(size);
                ivjUnlockButton.setActionCommand("Unlock Channels");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        // The button text stays empty until a table model exists. After that it is reset from
        // txtUnlock every time this getter is called, so a later setUnlockButton takes effect on
        // the next call.
        if (tableModel != null) {
            try {
                ivjUnlockButton.setText(txtUnlock);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjUnlockButton;
    }

    /**
     * Called whenever the part throws an exception.
     * 
     * @param exception
     *            the exception that was thrown
     */
    private void handleException(final RuntimeException exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.err);
    }

    /**
     * Lay out the components of the view.
     */
    void initialize() {
        try {
            // set the name of the top level panel
            final String targetStr = "IntrusionView";
            setName(targetStr);
            // All parts sit in a single column, rows 0 to 5. Only the table row has weights, so it
            // takes all extra space when the window is resized.
            setLayout(new GridBagLayout());

            // Shelf selector panel.
            GridBagConstraints constraintsShelfIdSelector = new GridBagConstraints();
            constraintsShelfIdSelector.gridx = 0;
            constraintsShelfIdSelector.gridy = 0;
            constraintsShelfIdSelector.fill = GridBagConstraints.HORIZONTAL;
            constraintsShelfIdSelector.anchor = GridBagConstraints.NORTH;
            constraintsShelfIdSelector.weightx = 0.0;
            constraintsShelfIdSelector.insets = new Insets(14, 4, 4, 4);
            add(getShelfSelectorPanel(), constraintsShelfIdSelector);

            // Settings panel
            GridBagConstraints constraintsSettingsPanel = new GridBagConstraints();
            constraintsSettingsPanel.gridx = 0;
            constraintsSettingsPanel.gridy = 1;
            constraintsSettingsPanel.anchor = GridBagConstraints.WEST;
            constraintsSettingsPanel.insets = new Insets(14, 6, 0, 6);
            add(getSettingsPanel(), constraintsSettingsPanel);

            // Lockout label
            GridBagConstraints constraintsLockoutLabel = new GridBagConstraints();
            constraintsLockoutLabel.gridx = 0;
            constraintsLockoutLabel.gridy = 2;
            constraintsLockoutLabel.anchor = GridBagConstraints.WEST;
            constraintsLockoutLabel.insets = new Insets(20, 6, 0, 6);
            add(getLockoutLabel(), constraintsLockoutLabel);

            // Lockout table panel.
            GridBagConstraints constraintsLockoutTablePanel = new GridBagConstraints();
            constraintsLockoutTablePanel.gridx = 0;
            constraintsLockoutTablePanel.gridy = 3;
            constraintsLockoutTablePanel.fill = GridBagConstraints.BOTH;
            constraintsLockoutTablePanel.weightx = 1.0;
            constraintsLockoutTablePanel.weighty = 1.0;
            constraintsLockoutTablePanel.insets = new Insets(4, 6, 0, 6);
            // When this runs, getLockoutScrollPane builds the table and its model. That requires
            // the shelf selector, added in row 0, to already have a selected shelf.
            add(getLockoutScrollPane(), constraintsLockoutTablePanel);

            // Main buttons panel.
            GridBagConstraints constraintsMainButtonPanel = new GridBagConstraints();
            constraintsMainButtonPanel.gridx = 0;
            constraintsMainButtonPanel.gridy = 4;
            constraintsMainButtonPanel.anchor = GridBagConstraints.WEST;
            constraintsMainButtonPanel.insets = new Insets(12, 6, 0, 6);
            add(getUnlockButton(), constraintsMainButtonPanel);

            // Refresh panel.
            GridBagConstraints constraintsRefreshPanel = new GridBagConstraints();
            constraintsRefreshPanel.gridx = 0;
            constraintsRefreshPanel.gridy = 5;
            constraintsRefreshPanel.anchor = GridBagConstraints.EAST;
            constraintsRefreshPanel.insets = new Insets(12, 6, 12, 6);
            add(getRefreshPanel(), constraintsRefreshPanel);
        } catch (RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        // The help tag is set after everything has been added, so every child component receives
        // it.
        setHelpTag();
    }

    /**
     * Initialize and return the ShelfSelectorPanel object.
     * 
     * @return the ShelfSelectorPanel to choose the shelf to display configuration
     *         data for.
     */
    ShelfSelectorPanel getShelfSelectorPanel() {
        if (shelfIdPanel == null) {
            shelfIdPanel = new ShelfSelectorPanel((Viking) session,
                    new ShelfSelectorFilter(), ShelfSelectorPanel.LabelLocation.LEFT);
            // The selector is configured only once, when it is first created. It also accepts
            // shelves running different releases.
            shelfIdPanel.getShelfSelector().registerChanges();
            shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(true);
        }
        return shelfIdPanel;
    }

    /**
     * Remove the specified listener from the edit button.
     */
    void removeEditButtonListener(final ActionListener listener) {
        getEditButton().removeActionListener(listener);
    }

    /**
     * Remove the specified listener from the refresh button.
     */
    void removeRefreshButtonListener(final ActionListener listener) {
        getRefreshPanel().removeActionListener(listener);
    }

    /**
     * Remove the specified listener from the unlock button.
     */
    void removeUnlockButtonListener(final ActionListener listener) {
        getUnlockButton().removeActionListener(listener);
    }

    /**
     * Set the help tag on this control and all of its children recursively.
     */
    private void setHelpTag() {
        HelpSystem.setHelpIDForAll(this,
                "tnui.express.r91.intrusionattempthandling.window");
    }

    /**
     * Update the refresh time stamp shown on the refresh panel.
     */
    void updateRefreshTime(Date refreshDateTime) {
        // A null date first clears the panel. setDate is still called afterwards with the same
        // value.
        if (refreshDateTime == null) {
            getRefreshPanel().clearDate();
        }
        getRefreshPanel().setDate(refreshDateTime);
    }

    private JLabel getAttemptsLabel() {
        if (ivjAttemptsLabel == null) {
            try {
                ivjAttemptsLabel = new JLabel();
                ivjAttemptsLabel.setName("AttemptsLabel");
                ivjAttemptsLabel
                        .setText(intrusionBundle
                                .getStringSafely("view.label.attempts"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAttemptsLabel;
    }

    private JTextField getAttemptsTextField() {
        if (ivjAttemptsTextField == null) {
            try {
                // The field is enabled but not editable, so it looks active while staying
                // read-only. Values arrive only through updateSettings.
                ivjAttemptsTextField = new JTextField(10);
                ivjAttemptsTextField.setName("AttemptsTextField");
                ivjAttemptsTextField.setEnabled(true);
                ivjAttemptsTextField.setEditable(false);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAttemptsTextField;
    }

    private JLabel getDurationLabel() {
        if (ivjDurationLabel == null) {
            try {
                ivjDurationLabel = new JLabel();
                ivjDurationLabel.setName("DurationLabel");
                ivjDurationLabel
                        .setText(intrusionBundle
                                .getStringSafely("view.label.duration"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDurationLabel;
    }

    private JTextField getDurationTextField() {
        if (ivjDurationTextField == null) {
            try {
                ivjDurationTextField = new JTextField(10);
                ivjDurationTextField.setName("DurationTextField");
                ivjDurationTextField.setEnabled(true);
                ivjDurationTextField.setEditable(false);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDurationTextField;
    }

    /**
     * Return the panel showing the lockout settings, creating it on first
     * use.
     */
    JPanel getSettingsPanel() {
        if (ivjSettingsPanel == null) {
            try {
                ivjSettingsPanel = new JPanel();
                ivjSettingsPanel.setName("SettingsPanel");
                // Labels sit in column 0, aligned right. Values sit in column 1, aligned left. The
                // duration units go in column 2 of row 2, and the edit button in column 3 of row
                // 3.
                ivjSettingsPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsStatusLabel = new GridBagConstraints();
                constraintsStatusLabel.gridx = 0;
                constraintsStatusLabel.gridy = 0;
                constraintsStatusLabel.anchor = GridBagConstraints.EAST;
                constraintsStatusLabel.insets = new Insets(0, 0, 0, 0);
                ivjSettingsPanel.add(getStatusLabel(),
                        constraintsStatusLabel);

                GridBagConstraints constraintsAttemptsLabel = new GridBagConstraints();
                constraintsAttemptsLabel.gridx = 0;
                constraintsAttemptsLabel.gridy = 1;
                constraintsAttemptsLabel.anchor = GridBagConstraints.EAST;
                constraintsAttemptsLabel.insets = new Insets(4, 0, 0, 0);
                ivjSettingsPanel.add(getAttemptsLabel(), constraintsAttemptsLabel);

                GridBagConstraints constraintsDurationLabel = new GridBagConstraints();
                constraintsDurationLabel.gridx = 0;
                constraintsDurationLabel.gridy = 2;
                constraintsDurationLabel.anchor = GridBagConstraints.EAST;
                constraintsDurationLabel.insets = new Insets(4, 0, 0, 0);
                ivjSettingsPanel.add(getDurationLabel(), constraintsDurationLabel);

                GridBagConstraints constraintsUserLockoutLabel = new GridBagConstraints();
                constraintsUserLockoutLabel.gridx = 0;
                constraintsUserLockoutLabel.gridy = 3;
                constraintsUserLockoutLabel.anchor = GridBagConstraints.EAST;
                constraintsUserLockoutLabel.insets = new Insets(0, 0, 0, 0);
                ivjSettingsPanel
                        .add(getUserLockoutModeLabel(),
                                constraintsUserLockoutLabel);

                GridBagConstraints constraintsStatusTextField = new GridBagConstraints();
                constraintsStatusTextField.gridx = 1;
                constraintsStatusTextField.gridy = 0;
                constraintsStatusTextField.anchor = GridBagConstraints.WEST;
                constraintsStatusTextField.insets = new Insets(0, 4, 0, 0);
                ivjSettingsPanel.add(getStatusTextField(), constraintsStatusTextField);

                GridBagConstraints constraintsAttemptsTextField = new GridBagConstraints();
                constraintsAttemptsTextField.gridx = 1;
                constraintsAttemptsTextField.gridy = 1;
                constraintsAttemptsTextField.anchor = GridBagConstraints.WEST;
                constraintsAttemptsTextField.insets = new Insets(4, 4, 0, 0);
                ivjSettingsPanel.add(getAttemptsTextField(),
                        constraintsAttemptsTextField);

                GridBagConstraints constraintsDurationTextField = new GridBagConstraints();
                constraintsDurationTextField.gridx = 1;
                constraintsDurationTextField.gridy = 2;
                constraintsDurationTextField.anchor = GridBagConstraints.WEST;
                constraintsDurationTextField.insets = new Insets(4, 4, 0, 0);
                ivjSettingsPanel.add(getDurationTextField(),
                        constraintsDurationTextField);

                GridBagConstraints constraintsDurationUnitsLabel = new GridBagConstraints();
                constraintsDurationUnitsLabel.gridx = 2;
                constraintsDurationUnitsLabel.gridy = 2;
                constraintsDurationUnitsLabel.anchor = GridBagConstraints.WEST;
                constraintsDurationUnitsLabel.insets = new Insets(4, 4, 0, 0);
                ivjSettingsPanel.add(getDurationUnitsLabel(),
                        constraintsDurationUnitsLabel);

                GridBagConstraints constraintsUserLockoutModeTextField = new GridBagConstraints();
                constraintsUserLockoutModeTextField.gridx = 1;
                constraintsUserLockoutModeTextField.gridy = 3;
                constraintsUserLockoutModeTextField.anchor = GridBagConstraints.WEST;
                constraintsUserLockoutModeTextField.insets = new Insets(4, 4, 0, 0);
                ivjSettingsPanel
                        .add(getUserLockoutModeTextField(),
                                constraintsUserLockoutModeTextField);

                GridBagConstraints constraintsEditButton = new GridBagConstraints();
                constraintsEditButton.gridx = 3;
                constraintsEditButton.gridy = 3;
                constraintsEditButton.anchor = GridBagConstraints.WEST;
                constraintsEditButton.weightx = 1.0;
                // The negative left inset of -40 pulls the edit button 40 pixels back toward the
                // lockout mode field. Its weightx of 1.0 takes all spare width, so columns 0 to 2
                // stay packed together on the left.
                constraintsEditButton.insets = new Insets(4, -40, 0, 0);
                ivjSettingsPanel.add(getEditButton(),
                        constraintsEditButton);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSettingsPanel;
    }

    /**
     * Show the given lockout settings on the view.
     */
    void updateSettings(final String state, final String attempts,
            final String duration, final String lckMode) {
        // A null state is displayed as the localized text for "OFF".
        if (state != null) {
            getStatusTextField().setText(
                    intrusionBundle.getStringSafely(state));
        } else {
            getStatusTextField().setText(
                    intrusionBundle.getStringSafely("OFF"));
        }
        getAttemptsTextField().setText(attempts);
        getDurationTextField().setText(duration);

        // User lockout mode is shown only for non-CPL shelves
        if (!((Viking) session).isCPLShelf()
                && intrusionBundle.getStringSafely("UBIDON").equals(
                state) && lckMode != null) {
            getUserLockoutModeTextField().setEnabled(true);
            getUserLockoutModeLabel().setEnabled(true);
            getUserLockoutModeTextField().setText(
                    intrusionBundle.getStringSafely(lckMode));
        } else {
            getUserLockoutModeTextField().setEnabled(false);
            getUserLockoutModeLabel().setEnabled(false);
        }
    }

    private JLabel getStatusLabel() {
        if (ivjStatusLabel == null) {
            try {
                ivjStatusLabel = new JLabel();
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
     * Return the user lockout mode label, creating it on first use.
     */
    JLabel getUserLockoutModeLabel() {
        if (ivjUserLockoutModeLabel == null) {
            try {
                ivjUserLockoutModeLabel = new JLabel();
                ivjUserLockoutModeLabel.setName("UserLockoutModeLabel");
                ivjUserLockoutModeLabel
                        .setText(intrusionBundle
                                .getStringSafely("User Lockout Mode"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjUserLockoutModeLabel;
    }

    /**
     * Return the user lockout mode text field, creating it on first use.
     */
    JTextField getUserLockoutModeTextField() {
        if (ivjUserLockoutModeTextField == null) {
            try {
                ivjUserLockoutModeTextField = new JTextField(10);
                ivjUserLockoutModeTextField
                        .setName("UserLockoutModeTextField");
                ivjUserLockoutModeTextField.setEnabled(true);
                ivjUserLockoutModeTextField.setEditable(false);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjUserLockoutModeTextField;
    }

    private JTextField getStatusTextField() {
        if (ivjStatusTextField == null) {
            try {
                ivjStatusTextField = new JTextField(10);
                ivjStatusTextField.setName("StatusTextField");
                ivjStatusTextField.setEnabled(true);
                ivjStatusTextField.setEditable(false);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjStatusTextField;
    }

    private JLabel getDurationUnitsLabel() {
        if (ivjDurationUnitsLabel == null) {
            try {
                ivjDurationUnitsLabel = new JLabel();
                ivjDurationUnitsLabel.setName("DurationUnitsLabel");
                ivjDurationUnitsLabel
                        .setText(intrusionBundle
                                .getStringSafely("view.label.duration.units"));
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDurationUnitsLabel;
    }

    /**
     * @return the unlockAllButtonState
     */
    static boolean isUnlockAllButtonEnabled() {
        return unlockAllButtonState;
    }

    /**
     * @param isButtonEnabled
     *            the unlockAllButtonState to set
     */
    static void setUnlockAllButtonEnabled(final boolean isButtonEnabled) {
        unlockAllButtonState = isButtonEnabled;
    }

} // IntrusionView
