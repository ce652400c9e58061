package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

/**
 * Swing panel for syslog server provisioning: a shelf selector, a server table with an edit
 * button, and a refresh panel. Every subcomponent is built lazily by its getter, so a getter can
 * be called before or after initialize and always returns the same instance once it has been
 * created.
 */
class SysLogView extends JPanel implements SysLogResourceAdapter,
        WidgetConstantsI {
    private static final long serialVersionUID = 7015048532962217020L;

    private JLabel topTableLabel = null;

    private JScrollPane serverTableScrollPane = null;

    private BasicTable serverTable = null;

    private JPanel serverButtonsPanel = null;

    private JButton serverEditButton = null;

    private JPanel updatePanel = null;

    private JRefreshPanel refreshPanel = null;

    /**
     * Table model for the syslog servers.
     */
    private SysLogServerTableModel serverTableModel = null;

    /** Shelf ID selection panel. */
    protected ShelfSelectorPanel shelfIdPanel;

    private SysLogController controller = null;

    /** A basic filter that does nothing. */
    private static class ShelfSelectorFilter implements ShelfSelectorFilterI {
        /**
         * Accept all shelves.
         *
         * @return <code>true</code> always.
         */
        public boolean includeShelf(MemberShelf shelf) {
            return true;
        }
    }

    SysLogView(final SysLogController controller) {
        super();
        // The controller must be assigned before initialize runs, because building the shelf
        // selector panel reads the session from it.
        this.controller = controller;
        initialize();
    }

    /**
     * Clears the help IDs and releases the server table model.
     */

    public void dispose() {
        // Passing null removes the help IDs that setHelpIDs attached to this panel and all its
        // children.
        HelpSystem.setHelpIDForAll(this, null);
        // Once the model is set to null, a later getServerTableModel call builds a fresh, empty
        // model, but the existing table keeps showing the old one.
        if (serverTableModel != null) {
            serverTableModel.setRowData(null);
            serverTableModel = null;
        }
    }

    /**
     * Creates the server edit button.
     *
     * @return the server edit button.
     */
    JButton getServerEditButton() {
        if (serverEditButton == null) {
            // If construction throws, the exception is only printed and null is returned; callers
            // such as addServerEditButtonListener would then fail with a NullPointerException.
            try {
                serverEditButton = new JButton(SLSPResourceBundle.
                        getStringSafely("EDIT_LABEL"));
                serverEditButton.setName("serverEditButton");
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return serverEditButton;
    }

    /**
     * Creates the panel for the server edit button.
     *
     * @return the server button panel.
     */
    private JPanel getServerButtonsPanel() {
        if (serverButtonsPanel == null) {
            try {
                serverButtonsPanel =
                        new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
                serverButtonsPanel.setName("ServerButtonsPanel");
                // This builds the edit button as a side effect if it does not exist yet.
                serverButtonsPanel.add(getServerEditButton());
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return serverButtonsPanel;
    }

    /**
     * Creates the label describes the top table.
     *
     * @return the top table label.
     */
    protected JLabel getTopTableLabel() {
        if (topTableLabel == null) {
            try {
                topTableLabel = new JLabel();
                topTableLabel.setName("TopTableLabel");
                topTableLabel.setText(SLSPResourceBundle.getStringSafely
                        ("SysLog_Server_Settings_Label"));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return topTableLabel;
    }

    /**
     * The refresh panel.
     *
     * @return the panel containing the refresh button.
     */
    JRefreshPanel getRefreshPanel() {
        if (refreshPanel == null) {
            try {
                refreshPanel = new JRefreshPanel();
                refreshPanel.setName("RefreshPanel");
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return refreshPanel;
    }

    /**
     * The update panel.
     *
     * @return the panel containing the refresh button.
     */
    private JPanel getUpdatePanel() {
        if (updatePanel == null) {
            try {
                updatePanel =
                        new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
                updatePanel.setName("UpdatePanel");
                updatePanel.add(getRefreshPanel());
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return updatePanel;
    }

    /**
     * Creates the panel for the shelf selector.
     *
     * @return the panel containing the shelf selector.
     */
    ShelfSelectorPanel getShelfSelectorPanel() {
        if (shelfIdPanel == null) {
            // This getter has no try/catch, so a failure here propagates into initialize, where it
            // is caught and the remaining layout rows are skipped.
            shelfIdPanel =
                    new ShelfSelectorPanel((Viking) controller.getSession(),
                            new ShelfSelectorFilter(),
                            ShelfSelectorPanel.LabelLocation.LEFT);
            // With these settings the user must pick one specific shelf; selecting all shelves or
            // shelves with mismatched releases is disabled.
            shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
            shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(false);
            shelfIdPanel.getShelfSelector().registerChanges();
        }
        return shelfIdPanel;
    }

    /**
     * Initialization of the main GUI panel.
     */
    private void initialize() {
        // All lazy getters are called in grid order: row 0 holds the shelf selector, row 1 the
        // label, row 2 the table, row 3 the edit button and row 4 the refresh panel. An exception
        // thrown midway leaves the later rows off the panel.
        try {
            final GridBagConstraints constraintsJPanel1 =
                    new GridBagConstraints();
            final GridBagConstraints constraintsJScrollPane11 =
                    new GridBagConstraints();
            final GridBagConstraints constraintsSetAsDefPanel =
                    new GridBagConstraints();
            final GridBagConstraints constraintsProfileDetailTableLabel1 =
                    new GridBagConstraints();
            final GridBagConstraints constraintsUpdateBorderPanel =
                    new GridBagConstraints();
            this.setName("SysLogView");
            this.setLayout(new GridBagLayout());
            this.setSize(653, 493);
            constraintsJPanel1.gridx = 0;
            constraintsJPanel1.gridy = 0;
            constraintsJPanel1.gridwidth = 4;
            constraintsJPanel1.fill = GridBagConstraints.BOTH;
            constraintsJPanel1.weightx = 1.0;
            constraintsJPanel1.insets = new Insets(6, 6, 0, 2);
            this.add(getShelfSelectorPanel(), constraintsJPanel1);
            constraintsProfileDetailTableLabel1.gridx = 0;
            constraintsProfileDetailTableLabel1.gridy = 1;
            constraintsProfileDetailTableLabel1.fill = GridBagConstraints.BOTH;
            constraintsProfileDetailTableLabel1.weightx = 1.0;
            constraintsProfileDetailTableLabel1.weighty = 0.0;
            constraintsProfileDetailTableLabel1.insets = new Insets(8, 6, 0, 6);
            this.add(getTopTableLabel(),
                    constraintsProfileDetailTableLabel1);
            constraintsJScrollPane11.gridx = 0;
            constraintsJScrollPane11.gridy = 2;
            constraintsJScrollPane11.gridwidth = 5;
            constraintsJScrollPane11.gridheight = 1;
            constraintsJScrollPane11.fill = GridBagConstraints.BOTH;
            constraintsJScrollPane11.anchor = GridBagConstraints.CENTER;
            constraintsJScrollPane11.weightx = 1.0;
            // Only the table row has a nonzero weighty, so it takes all extra vertical space when
            // the panel is resized.
            constraintsJScrollPane11.weighty = 1.0;
            constraintsJScrollPane11.insets = new Insets(4, 6, 0, 6);
            this.add(getServerTableScrollPane(), constraintsJScrollPane11);
            constraintsSetAsDefPanel.gridx = 0;
            constraintsSetAsDefPanel.gridy = 3;
            constraintsSetAsDefPanel.gridwidth = 4;
            constraintsSetAsDefPanel.fill = GridBagConstraints.BOTH;
            constraintsSetAsDefPanel.anchor = GridBagConstraints.WEST;
            constraintsSetAsDefPanel.weightx = 1.0;
            constraintsSetAsDefPanel.insets = new Insets(4, 6, 0, 6);
            this.add(getServerButtonsPanel(), constraintsSetAsDefPanel);
            constraintsUpdateBorderPanel.gridx = 0;
            constraintsUpdateBorderPanel.gridy = 4;
            constraintsUpdateBorderPanel.gridwidth = 1;
            constraintsUpdateBorderPanel.gridheight = 1;
            constraintsUpdateBorderPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsUpdateBorderPanel.anchor = GridBagConstraints.SOUTHEAST;
            constraintsUpdateBorderPanel.weightx = 1.0;
            constraintsUpdateBorderPanel.insets = new Insets(0, 0, 6, 6);
            this.add(getUpdatePanel(), constraintsUpdateBorderPanel);
            // This makes the button's width match the given 75 and 21 sizing values; adding more
            // buttons to this array keeps them a uniform size.
            final JButton[] buttons = new JButton[] {getServerEditButton()};
            WidgetUtilities.matchWidth(buttons, 75, 21);
        } catch (RuntimeException exception) {
            handleException(exception);
        }
        // This runs outside the try so that help IDs are set even when the layout fails partway.
        setHelpIDs();
    }

    /**
     * Process an exception.
     *
     * @param e The exception to process.
     */
    private void handleException(final RuntimeException e) {
        e.printStackTrace(System.err);
    }

    /**
     * Set the help IDs for all components.
     */
    void setHelpIDs() {
        HelpSystem.setHelpIDForAll(this,
                "tnui.express.r11.syslogserverprovisioning.window");
    }

    /**
     * Creates the scrollpane for the server table.
     *
     * @return the server table scrollpane.
     */
    private JScrollPane getServerTableScrollPane() {
        if (serverTableScrollPane == null) {
            try {
                serverTableScrollPane =
                        new JScrollPane(getServerTable());
                serverTableScrollPane.setName("ServerScrollPane");
                // The height is fixed at 130 for both the preferred and maximum size, while the
                // width may grow from 310 up to 600.
                serverTableScrollPane.setPreferredSize(
                        new Dimension(310, 130));
                serverTableScrollPane.setMaximumSize(
                        new Dimension(600, 130));
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return serverTableScrollPane;
    }

    /**
     * Creates the syslog server table.
     *
     * @return the syslog server table.
     */
    BasicTable getServerTable() {
        if (serverTable == null) {
            try {
                // Building the table also builds the model first if it does not exist yet.
                serverTable = new BasicTable(getServerTableModel());
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return serverTable;
    }

    /**
     * The table model for the syslog server table.
     */

    protected SysLogServerTableModel getServerTableModel() {
        if (serverTableModel == null) {
            try {
                serverTableModel = new SysLogServerTableModel();
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return serverTableModel;

    }

    /**
     * Update the date/time field indicating the last time the data in the
     * GUI was refreshed from the device..
     *
     * @param refreshDateTime The date/time of the last retrieval from the
     *            device.
     */
    void updateRefreshTime(final Date refreshDateTime) {
        // For a null date the panel is cleared, and then setDate is still called with null, so
        // JRefreshPanel's handling of null decides what is finally shown.
        if (refreshDateTime == null) {
            getRefreshPanel().clearDate();
        }
        getRefreshPanel().setDate(refreshDateTime);
    }

    /**
     * Add a listener for the refresh button.
     *
     * @param listener listener for the refresh button.
     */
    void addRefreshButtonListener(final ActionListener listener) {
        getRefreshPanel().addActionListener(listener);
    }

    /**
     * Add a listener to the server edit button.
     *
     * @param listener listener for the server edit button.
     */
    void addServerEditButtonListener(final ActionListener listener) {
        getServerEditButton().addActionListener(listener);
    }

    /**
     * Add a listener to the server table.
     *
     * @param listener listener for the server table.
     */
    void addServerTableSelectionListener(final ListSelectionListener listener) {
        // The listener is attached to the table's current selection model; if the table is later
        // given a new selection model, the listener will not move with it.
        getServerTable().getSelectionModel().addListSelectionListener(listener);
    }

    /**
     * Add a listener for the shelf ID panel.
     *
     * @param listener listener for the shelf ID panel.
     */
    void addShelfSelectorListener(final SysLogController.ShelfSelectorListener
            listener) {
        getShelfSelectorPanel().getShelfSelector().addListener(listener);
    }

    /**
     * Remove a listener.
     *
     * @param listener listener for the server edit button.
     */
    void removeServerEditButtonListener(final ActionListener listener) {
        getServerEditButton().removeActionListener(listener);
    }

    /**
     * Remove a listener.
     *
     * @param listener listener for the refresh button.
     */
    void removeRefreshButtonListener(final ActionListener listener) {
        getRefreshPanel().removeActionListener(listener);
    }

    /**
     * Remove a listener.
     *
     * @param listener listener for the server table.
     */
    void removeServerTableSelectionListener(
            final ListSelectionListener listener) {
        getServerTable().getSelectionModel().removeListSelectionListener(
                listener);
    }

    /**
     * Remove a listener.
     *
     * @param listener listener for the shelf ID panel.
     */
    void removeShelfSelectorListener(final SysLogController.
            ShelfSelectorListener listener) {
        // Like the other remove methods, this builds the component if it is missing, so calling it
        // before the add method creates UI as a side effect.
        getShelfSelectorPanel().getShelfSelector().removeListener(listener);
    }
}
