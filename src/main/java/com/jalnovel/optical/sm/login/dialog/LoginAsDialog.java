package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.common.widgets.WidgetConstants;
import com.jalnovel.optical.sm.login.CommonLoginDialog;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Handles the "Login As" connection dialog.
 */
@SuppressWarnings("serial")
class LoginAsDialog extends CommonLoginDialog {

    /**
     * Created with the field, so it exists before any constructor body runs initialize; dispose
     * sets it to null, after which getLoginButtonsPanel returns null.
     */
    private LoginButtonsPanel buttonsPanel = new LoginButtonsPanel(WidgetConstants.bundle.getStringSafely("LoginAsDialog.login"));

    /**
     * Initializes a newly created {@code LoginAsDialog} object with the specified information panel
     * included on the dialog.
     * 
     * @param loginPanel the {@link LoginPanelI} to include on the dialog
     */
    LoginAsDialog(final LoginPanelI loginPanel) {
        super();
        initialize(loginPanel);
    }

    /**
     * Initializes a newly created {@code LoginAsDialog} object with the specified information panel
     * included on the dialog and the specified frame as the window parent.
     * 
     * @param frame the {@link Frame} from which the dialog is displayed or {@code null} if this
     *            dialog has no parent
     * @param loginPanel the {@link LoginPanelI} to include on the dialog
     */
    LoginAsDialog(final Frame frame, final LoginPanelI loginPanel) {
        super(frame);
        initialize(loginPanel);
    }

    /**
     * Initializes a newly created {@code LoginAsDialog} object with the specified information panel
     * included on the dialog and the specified dialog as the window parent.
     * 
     * @param dialog the {@link JDialog} from which the dialog is displayed
     * @param loginPanel the {@link LoginPanelI} to include on the dialog
     */
    LoginAsDialog(final JDialog dialog, final LoginPanelI loginPanel) {
        super(dialog);
        initialize(loginPanel);
    }

    private void initialize(final LoginPanelI loginPanel) {

        JPanel dialogPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc;
        // A failure adding the information panel is handed to handleException and the buttons row
        // is still added, so the dialog can open without the panel.
        try {
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.insets = new Insets(20, 12, 12, 12);
            dialogPanel.add(loginPanel.getPanel(), gbc);
        }
        catch (RuntimeException rte) {
            handleException(rte);
        }

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.SOUTH;
        // Negative side insets let the buttons row extend four pixels past each edge of its cell.
        gbc.insets = new Insets(0, -4, 8, -4);
        dialogPanel.add(getLoginButtonsPanel(), gbc);

        // Label width is capped at 200 pixels; for example a widest label of 260 is set to 200,
        // while 150 stays 150.
        final int maxLabelWidth = loginPanel.getMaxLabelWidth();
        int maxWidth = maxLabelWidth > 200 ? 200 : maxLabelWidth;
        loginPanel.setLabelWidth(maxWidth);

        setContentPane(dialogPanel);
        setResizable(false);
        setModal(true);
        setTitle(WidgetConstants.bundle.getString("LoginAsDialog.title"));
        // pack runs before the panel size is fixed so the preferred size read next reflects the
        // laid-out components.
        pack();

        // fix the panel at its preferred size
        final Dimension size = loginPanel.getPanel().getPreferredSize();
        loginPanel.getPanel().setSize(size);
        loginPanel.getPanel().setMinimumSize(size);
        loginPanel.getPanel().setPreferredSize(size);
        // The dialog is sized from its preferred size after the panel is pinned, with no extra
        // width added.
        final Dimension dialogSize = getPreferredSize();
        setSize(dialogSize);
    }

    /**
     * Do **NOT** use this method any where except LoginAsDialogController
     * 
     * @return the LoginButtonsPanel associated with this dialog
     */
    LoginButtonsPanel getLoginButtonsPanel() {
        return buttonsPanel;
    }

    @Override
    public void dispose() {
        // Cleared so later getLoginButtonsPanel calls return null instead of the released panel.
        buttonsPanel = null;
        super.dispose();
    }
}
