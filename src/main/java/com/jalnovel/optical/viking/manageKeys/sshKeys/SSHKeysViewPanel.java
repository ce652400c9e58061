/*
 * Builds the SSH key view as a single-column GridBagLayout with three rows: a table of keys backed
 * by the controller's model table model, a row holding the Regenerate button, and a refresh-status
 * panel at the bottom right. Each component is created lazily by its getter on first call and
 * cached in a field, so initialize only has to ask for each one. The KeysViewI getters give the
 * same buttons and table to outside code, which decides when to enable them. dispose drops the
 * cached widgets, so later getter calls build new ones.
 */
package com.jalnovel.optical.viking.manageKeys.sshKeys;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.manageKeys.KeysViewI;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel to display the SSH Key information
 */
public class SSHKeysViewPanel extends JPanel implements SSHKeysResource,
        KeysViewI {

    private static final long serialVersionUID = 9011232931470815267L;

    /**
     * Wraps the key table; it is built from getTable on the first call to getTablePanel.
     */
    private BasicTablePanel tablePanel;

    /**
     * Source of the table model read by getTable; set once in the constructor.
     */
    private SSHKeysController sshKeysController;

    private SSHKeyTable sshKeysTable = null;

    /*
     * Contains the Regenerate button.
     */
    private JPanel buttonsPanel;

    private JButton editButton;

    private JButton regenerateButton;

    private JButton uploadButton;

    /* the copy and paste keys buttons */
    private JButton copyKeysButton;

    private JButton pasteKeysButton;

    private JRefreshPanel refreshPanel;

    /**
     * The controller must already be able to supply its model's table model, since initialize
     * builds the table straight away.
     */
    public SSHKeysViewPanel(final SSHKeysController sshKeysController) {
        this.sshKeysController = sshKeysController;
        this.initialize();
    }

    private void initialize() {

        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = null;

        // add the table of records
        gbc = new GridBagConstraints();
        // Row 0: the table fills both directions and is the only row with weight 1, so it takes
        // all extra height and width when the panel is resized.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(4, 6, 0, 6);
        this.add(this.getTablePanel(), gbc);

        // add the buttons
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        // Row 1: the button row has zero weight and keeps its preferred height; fill BOTH
        // stretches it to the column width.
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(12, 6, 0, 6);
        this.add(this.getButtonsPanel(), gbc);

        // add the refresh info panel
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        // Row 2: the refresh panel keeps its own size and sits at the right edge, with 12 pixels
        // of space above and below.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(12, 6, 12, 6);
        this.add(this.getRefreshPanel(), gbc);

        // now that both buttons and table are added, set the preferred size
        final int minWidth = this.getButtonsPanel().getPreferredSize().width;
        this.getTable().setPreferredScrollableViewportSize(
                new Dimension(minWidth, 60));

    }

    /**
     * @return - JPanel about bottom buttons, left.
     */
    private JPanel getButtonsPanel() {
        if (this.buttonsPanel == null) {
            this.buttonsPanel = new JPanel();
            this.buttonsPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc;

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1;
            gbc.weighty = 0;
            gbc.insets = new Insets(0, 0, 0, 0);
            // Only the Regenerate button is placed here, anchored left; weightx 1 gives its cell
            // the spare width, so the button stays at the left edge.
            this.buttonsPanel.add(this.getRegenerateButton(), gbc);

            Component[] buttons = new Component[] {this.getEditButton(),
                    this.getRegenerateButton() };
            // The Edit/Regenerate pair and the Copy/Paste pair are each sized together by
            // WidgetUtilities with the values 75 and 21; calling the getters here also creates
            // those buttons.
            WidgetUtilities.matchBothWidth(buttons, 75, 21);
            buttons = new Component[] {this.getCopyKeysButton(),
                    this.getPasteKeysButton() };
            WidgetUtilities.matchBothWidth(buttons, 75, 21);
        }
        return this.buttonsPanel;
    }

    /**
     * @return - the copy keys button, initially disabled.
     */
    @Override
    public JButton getCopyKeysButton() {
        if (this.copyKeysButton == null) {
            this.copyKeysButton = new JButton(
                    sshAdapter
                            .getStringSafely("view.button.copy"));
            // Starts disabled; outside code that tracks the selection must enable it.
            this.copyKeysButton.setEnabled(false);
        }

        return this.copyKeysButton;
    }

    /**
     * @return - the edit button, initially disabled.
     */
    @Override
    public JButton getEditButton() {
        if (this.editButton == null) {
            this.editButton = new JButton(
                    sshAdapter
                            .getStringSafely("view.button.edit"));
            this.editButton.setEnabled(false);
        }

        return this.editButton;
    }

    /**
     * @return - the paste keys button, initially disabled.
     */
    @Override
    public JButton getPasteKeysButton() {
        if (this.pasteKeysButton == null) {
            this.pasteKeysButton = new JButton(
                    sshAdapter
                            .getStringSafely("view.button.paste"));
            this.pasteKeysButton.setEnabled(false);
        }

        return this.pasteKeysButton;
    }

    /**
     * The label comes from the resource key view.button.regenerate; like the other buttons it
     * starts disabled and is cached after the first call.
     */
    @Override
    public JButton getRegenerateButton() {
        if (this.regenerateButton == null) {
            this.regenerateButton = new JButton(
                    sshAdapter
                            .getStringSafely("view.button.regenerate"));
            this.regenerateButton.setEnabled(false);
        }

        return this.regenerateButton;
    }

    private BasicTablePanel getTablePanel() {
        if (this.tablePanel == null) {
            this.tablePanel = new BasicTablePanel(this.getTable());
            // The table name defaults to the Application.Title string until setTableName replaces
            // it.
            this.tablePanel.getTable().setName(
                    sshAdapter
                            .getStringSafely("Application.Title"));
        }
        return this.tablePanel;
    }

    @Override
    public BasicTable getTable() {
        if (this.sshKeysTable == null) {
            try {
                this.sshKeysTable = new SSHKeyTable(this.sshKeysController
                        .getModel().getTableModel());
            } catch (final RuntimeException exception) {
                this.handleException(exception);
            }
        }
        return this.sshKeysTable;
    }

    private void handleException(final RuntimeException exception) {
        // Logs through the application Context; nothing is rethrown.
        Context.logError(exception);
    }

    @Override
    public JRefreshPanel getRefreshPanel() {
        if (this.refreshPanel == null) {
            this.refreshPanel = new JRefreshPanel();
        }
        return this.refreshPanel;
    }

    @Override
    public void setTableName(final String name) {
        // Null or empty names are ignored, so the current name is kept.
        if ((name != null) && (name.length() > 0)) {
            this.getTablePanel().getTable().setName(name);
        }
    }

    /**
     * Cleanup method to help long running/in memory leaks
     */
    @Override
    public void dispose() {
        // Only the cached widgets are cleared; each lazy getter builds a fresh component if it is
        // called again after this.
        this.buttonsPanel = null;
        this.copyKeysButton = null;
        this.editButton = null;
        this.pasteKeysButton = null;
        this.refreshPanel = null;
        this.regenerateButton = null;
        this.uploadButton = null;
        this.tablePanel = null;
    }

    @Override
    public JButton getUploadCertificateButton() {
        if (this.uploadButton == null) {
            this.uploadButton = new JButton(
                    sshAdapter
                            .getStringSafely("Upload Certificate"));
            // Only the upload button gets a fixed preferred size, 140 by 19 pixels.
            this.uploadButton.setPreferredSize(new Dimension(140, 19));
            this.uploadButton.setEnabled(false);
        }

        return this.uploadButton;
    }

    @Override
    public JButton getAddButton() {
        // This view has no Add button, so callers receive null and must check for it; the same
        // holds for the Delete and Upload Validation Certificate getters below.
        return null;
    }

    @Override
    public JButton getDeleteButton() {
        return null;
    }

    @Override
    public JButton getUploadValidationCertificateButton() {
        return null;
    }

}
