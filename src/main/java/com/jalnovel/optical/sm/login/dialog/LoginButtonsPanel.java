package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Handles the set of buttons presented on a login dialog (i.e. "Login", "Cancel", and "Help"). This
 * class intended for internal use from the login handler mechanism and not for direct use in
 * application code.
 */
@SuppressWarnings("serial")
class LoginButtonsPanel extends JPanel implements LoginResource {

    private JButton loginBtn;
    private JButton cancelBtn;
    private JButton helpBtn;
    private String loginButtonText;

    /**
     * Initializes a newly created {@code LoginButtonsPanel} object with the default text for the
     * login button.
     */
    LoginButtonsPanel() {
        // Text is set before initialize because getLoginBtn reads it when it first creates the
        // button.
        loginButtonText = bundle.getStringSafely("LoginDialog.LoginBtn");
        initialize();
    }

    /**
     * Initializes a newly created {@code LoginButtonsPanel} object with the {@code String}
     * specified button text for the login button.
     */
    LoginButtonsPanel(String loginBtnLabel) {
        loginButtonText = loginBtnLabel;
        initialize();
    }

    /**
     * Returns the cancel button object associated with this panel.
     * 
     * @return the cancel button object associated with this panel.
     */
    JButton getCancelBtn() {
        // Buttons are created lazily, so getters give the same instance initialize placed on the
        // panel.
        if (cancelBtn == null) {
            cancelBtn = new JButton(bundle.getStringSafely("LoginDialog.CancelBtn"));
        }
        return cancelBtn;
    }

    /**
     * Returns the help button object associated with this panel.
     * 
     * @return The help button object associated with this panel.
     */
    JButton getHelpBtn() {
        if (helpBtn == null) {
            helpBtn = new JButton(bundle.getStringSafely("LoginDialog.HelpBtn"));
        }
        return helpBtn;
    }

    /**
     * Configures the UI components for this panel.
     */
    private void initialize() {
        try {
            this.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));

            // Minimum width and height in pixels passed to matchWidth for every button.
            final int buttonWidth = 75;
            final int buttonHeight = 21;

            final ArrayList<JButton> buttons = new ArrayList<JButton>(3);

            buttons.add(getLoginBtn());
            buttons.add(getCancelBtn());

            // The help button is added only when help is supported; getHelpBtn still creates one
            // on request.
            if (HelpSystem.isSupported()) {
                buttons.add(getHelpBtn());
            }

            WidgetUtilities.matchWidth(buttons.toArray(new Component[buttons.size()]), buttonWidth,
                    buttonHeight);

            final Iterator<JButton> buttonAdder = buttons.iterator();
            while (buttonAdder.hasNext()) {
                add(buttonAdder.next());
            }
        } catch (RuntimeException t) {
            // A failure leaves the panel with only the buttons added before it.
            handleException(t);
        }
    }

    /**
     * Returns the login button object associated with this panel.
     * 
     * @return the login button object associated with this panel.
     */
    JButton getLoginBtn() {
        if (loginBtn == null) {
            loginBtn = new JButton(loginButtonText);
        }
        return loginBtn;
    }

    /**
     * Handles an exception that occurs during UI configuration.
     */
    private void handleException(RuntimeException exception) {
        exception.printStackTrace();
    }
}
