/*
 * Builds a modal, fixed-size dialog in three grid rows: a profile name panel, one area holding all
 * the supplied login panels, and the buttons panel. Each login panel gets a titled border and a
 * row by its kind: a connection information panel goes in row 1, an add-node summary panel in row
 * 2, and any other panel in row 0. All panels share one label width. After construction,
 * fixDialogSize pins each panel's preferred size before the dialog is finally sized.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.sm.login.CommonConnectionInformationPanel;
import com.jalnovel.optical.sm.login.CommonLoginDialog;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * <p>
 * AddProfileDialog is a simple popup view for adding profiles to the Login
 * Profile Manager. It has a Profile name field, the login panels and the
 * Ok, Cancel, Apply and (if supported) Help buttons.
 * </p>
 */
class AddProfileDialog extends CommonLoginDialog {
    /**
     * The profile name panel.
     */
    private ProfileNamePanel profileNamePanel;

    /**
     * Both getLoginPanelsPanel and fixDialogSize iterate this array, so it must be non-null before
     * initialize runs.
     */
    private LoginPanelI[] loginPanels;

    /**
     * Built at field initialization, which runs before the constructor body, so initialize can add
     * it at once.
     */
    private ButtonsPanel buttonsPanel = new ButtonsPanel();

    AddProfileDialog(final Frame parent, final LoginPanelI[] loginPanels) {
        super(parent);
        this.loginPanels = loginPanels;

        // Runs only after loginPanels is assigned, because building the login area iterates that
        // array.
        initialize();
    }

    /**
     * Build the GUI
     */
    private void initialize() {
        JPanel dialogPanel = new JPanel(new GridBagLayout());
        // Must exist before getLoginPanelsPanel runs, since that method sets a border on it
        // through getProfileNamePanel.
        profileNamePanel = new ProfileNamePanel();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
        // The 20-pixel top gap separates the name from the dialog edge, and the sides match the
        // login area insets so both line up.
        gbc.insets = new Insets(
                20, LOGIN_PANEL_INSETS.left, 0, LOGIN_PANEL_INSETS.right);
        dialogPanel.add(profileNamePanel, gbc);

        /*
         * Add login panel
         */
        try {
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx = 1.0;
            // The login area is the only row with weight, so it alone grows when the dialog is
            // laid out.
            gbc.weighty = 1.0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = LOGIN_PANEL_INSETS;
            dialogPanel.add(getLoginPanelsPanel(), gbc);
        } catch (RuntimeException e) {
            // If building the login area fails, that row is left out, but the name and buttons
            // rows are still added.
            handleException(e);
        }

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(8, 8, 8, 8);
        dialogPanel.add(getButtonsPanel(), gbc);

        setContentPane(dialogPanel);
        setResizable(false);

        setModal(true);
        setTitle(bundle.getStringSafely("AddProfileDialog.Title"));
    }

    /**
     * don't allow any of the panels preferred size to be greater than the
     * largest
     */
    void fixDialogSize() {
        // Packing lays the dialog out first, so the preferred sizes read below come from a
        // realized layout.
        pack();
        Dimension connInfoSize = null;
        for (int i = 0; i < loginPanels.length; i++) {
            if (loginPanels[i] instanceof CommonConnectionInformationPanel) {
                if (connInfoSize == null) {
                    connInfoSize = loginPanels[i].getPanel().getPreferredSize();
                } else {
                    Dimension size =
                            loginPanels[i].getPanel().getPreferredSize();
                    // The stored size is replaced whole when either dimension is larger, not per
                    // dimension. For example, 300x200 followed by 280x250 gives 280x250.
                    if (size.height > connInfoSize.height
                            || size.width > connInfoSize.width) {
                        connInfoSize.height = size.height;
                        connInfoSize.width = size.width;
                    }
                }
                loginPanels[i].getPanel().setPreferredSize(connInfoSize);
            } else {
                // Other panels are pinned to their current preferred size as size, minimum and
                // preferred, so later content changes cannot resize them.
                Dimension size = loginPanels[i].getPanel().getPreferredSize();
                loginPanels[i].getPanel().setSize(size);
                loginPanels[i].getPanel().setMinimumSize(size);
                loginPanels[i].getPanel().setPreferredSize(size);
            }
        }

        WidgetUtilities.setDialogSize(this);
    }

    private JPanel getLoginPanelsPanel() {
        int maxLabelWidth = 0;
        JPanel loginArea = new JPanel(new GridBagLayout());
        for (int i = 0; i < loginPanels.length; i++) {
            TitledBorder border = BorderFactory.createTitledBorder(
                    BorderFactory.createCompoundBorder(
                            BorderFactory.createEtchedBorder(),
                            new EmptyBorder(0, 6, 0, 6)),
                    loginPanels[i].getPanelTitle());
            loginPanels[i].getPanel().setBorder(border);

            // This collects the largest label width any panel asks for, so all panels can be
            // aligned to it below.
            int panelMax = loginPanels[i].getMaxLabelWidth();
            if (maxLabelWidth < panelMax) {
                maxLabelWidth = panelMax;
            }

            if (loginPanels[i] instanceof AddNodeSummaryPanel) {
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = 2;
                gbc.weightx = 1.0;
                gbc.weighty = 1.0;
                gbc.fill = GridBagConstraints.BOTH;
                gbc.insets = new Insets(0, 0, 0, 0);
                loginArea.add(loginPanels[i].getPanel(), gbc);

            } else if (loginPanels[i] instanceof CommonConnectionInformationPanel) {
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = 1;
                gbc.weightx = 1.0;
                gbc.weighty = 1.0;
                // When there are more than two panels, the connection panel gets no weight, so it
                // keeps its height and the other weighted panels take the extra space.
                if (loginPanels.length > 2) {
                    gbc.weightx = 0.0;
                    gbc.weighty = 0.0;
                }
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.anchor = GridBagConstraints.NORTHWEST;
                gbc.insets = new Insets(0, 0, 0, 0);
                loginArea.add(loginPanels[i].getPanel(), gbc);
            } else {
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.weightx = 0.0;
                gbc.weighty = 0.0;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.anchor = GridBagConstraints.NORTHWEST;
                gbc.insets = new Insets(0, 0, 0, 0);
                loginArea.add(loginPanels[i].getPanel(), gbc);
            }
        }

        // tell all of the panels to use the same width for
        // their label areas
        if (maxLabelWidth > 200) {
            // The shared label width is capped, so widths of 150 and 240 lead every panel to use
            // 200.
            maxLabelWidth = 200;
        }

        for (int i = 0; i < loginPanels.length; i++) {
            loginPanels[i].setLabelWidth(maxLabelWidth);
        }

        /*
         * Add small horizontal insets on the profile name panel, to evenly
         * line it up with the other panels
         */
        Insets emptyBorderInsets = new Insets(0, 3, 0, 3);
        // This border is set here, rather than in initialize, because it pairs with the titled
        // borders added to the login panels above.
        getProfileNamePanel().setBorder(new EmptyBorder(emptyBorderInsets));

        return loginArea;
    }

    ButtonsPanel getButtonsPanel() {
        return buttonsPanel;
    }

    ProfileNamePanel getProfileNamePanel() {
        return profileNamePanel;
    }

}
