package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.optical.sm.login.CommonLoginDialog;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Handles a generic connection dialog. The dialog contains the login panels it is created with.
 */
@SuppressWarnings("serial")
class LoginDialog extends CommonLoginDialog {

    private LoginButtonsPanel buttonsPanel; // must update setButtonState if updated

    /**
     * Initializes a newly created {@code LoginDialog} object.
     */
    LoginDialog(final Frame frame, final LoginPanelI[] handlerPanels) {
        super(frame);
        initialize(handlerPanels);
    }

    /**
     * Initializes the UI components of this panel.
     * 
     * @param handlerPanels the set of panels this dialog supports
     */
    private void initialize(final LoginPanelI[] handlerPanels) {

        final JPanel dialogPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc;
        try {
            // add the product graphic
            final Banner banner = new Banner();
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            // Components stack in one column: banner in row 0, handler panels in row 1, buttons in
            // row 2.
            gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.insets = new Insets(2, 0, 0, 0);
            dialogPanel.add(banner, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            // we want to take the full width of the panel
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.insets = new Insets(5, LOGIN_PANEL_INSETS.left, 0, LOGIN_PANEL_INSETS.right);
            dialogPanel.add(getLoginPanelsPanel(handlerPanels), gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.SOUTH;
            // Only this row has weight, so spare vertical space goes here and the buttons sit at
            // the bottom.
            gbc.insets = new Insets(8, 8, 8, 8);
            dialogPanel.add(getLoginButtonsPanel(), gbc);
        } catch (final RuntimeException t) {
            handleException(t);
        }

        setContentPane(dialogPanel);
        setResizable(false);
        setModal(true);
        setTitle(bundle.getStringSafely("LoginDialog.Title"));
        pack();

        // fix each panel at its preferred size
        for (int size = 0; size < handlerPanels.length; size++) {
            final Dimension handlerSize = handlerPanels[size].getPanel().getPreferredSize();
            handlerPanels[size].getPanel().setSize(handlerSize);
            handlerPanels[size].getPanel().setMinimumSize(handlerSize);
            handlerPanels[size].getPanel().setPreferredSize(handlerSize);
        }
        final Dimension dialogSize = getPreferredSize();
        // Adds 18 pixels to the packed width; for example a preferred width of 400 becomes 418.
        dialogSize.width += 18;
        setSize(dialogSize);
    }

    /**
     * Do **NOT** use this method any where except LoginDialogController
     * 
     * @return the LoginButtonsPanel that has the buttons of this dialog
     */
    LoginButtonsPanel getLoginButtonsPanel() {
        // Created lazily on first use from initialize; after dispose a new panel would be made on
        // the next call.
        if (buttonsPanel == null) {
            buttonsPanel = new LoginButtonsPanel();
        }
        return buttonsPanel;
    }

    /**
     * Generates and returns a {@code JPanel} containing the set of panels associated with this
     * instance.
     * 
     * @param handlerPanels the set of panels this dialog supports
     * @return a {@code JPanel} containing the set of panels associated with this instance
     */
    private JPanel getLoginPanelsPanel(final LoginPanelI[] handlerPanels) {
        // All panels get one label width, the widest found, so their fields line up.
        int maxLabelWidth = 0;
        final JPanel loginArea = new JPanel();
        loginArea.setLayout(new BoxLayout(loginArea, BoxLayout.Y_AXIS));

        for (int i = 0; i < handlerPanels.length; i++) {
            setTitledBorder(handlerPanels[i]);
            loginArea.add(handlerPanels[i].getPanel(), handlerPanels[i].getPanelTitle());

            final int panelMax = handlerPanels[i].getMaxLabelWidth();
            if (maxLabelWidth < panelMax) {
                maxLabelWidth = panelMax;
            }
        }

        // The shared width is capped at 200 pixels; widths of 120 and 240 give 200 for every
        // panel.
        maxLabelWidth = maxLabelWidth > 200 ? 200 : maxLabelWidth;

        for (int i = 0; i < handlerPanels.length; i++) {
            handlerPanels[i].setLabelWidth(maxLabelWidth);
        }

        return loginArea;
    }

    @Override
    public void dispose() {
        buttonsPanel = null;
        super.dispose();
    }
}
