/*
 * Extends the TL1 challenge-response login controller with handling for case-sensitive user IDs. A
 * key listener on the user ID field shows a hint popup near the field the first time a lowercase
 * character is typed and hides it on a timer, on window deactivation or when the panel's window is
 * hidden. getLoginData wraps the user ID in double quotes when any character is neither a digit
 * nor an uppercase letter.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class CaseSensitiveLoginController extends TL1LoginControllerChallResp {

    /**
     * Static and shared by all instances; set true when quotes are added and never cleared in this
     * class.
     */
    public static boolean isQuotesAppended;

    protected void registerUserIdKeyListener() {

        this.loginPanel.getTL1UseridTextField().addKeyListener(addLowerCaseKeyListener());
    }

    private KeyListener addLowerCaseKeyListener() {
        return new KeyAdapter() {
            // The counter lives in this listener instance, so only the first lowercase keystroke
            // it sees shows the hint.
            int count = 0;
            final int HIDE_TIMER = 6000;
            JTextArea field = new JTextArea(LoginResource.bundle.getStringSafely("LoginDialog.LC.UserId.Msg"));

            @Override
            public void keyTyped(KeyEvent e) {
                if (Character.isLowerCase(e.getKeyChar())) {
                    field.setBorder(BorderFactory.createLineBorder(null));
                    // The popup sits 162 pixels right of and 20 pixels above the user ID field's
                    // screen origin.
                    Popup popup = PopupFactory.getSharedInstance().getPopup(Context.getFrame(), field,
                            CaseSensitiveLoginController.this.loginPanel.getTL1UseridTextField().getLocationOnScreen().x + 162,
                            CaseSensitiveLoginController.this.loginPanel.getTL1UseridTextField().getLocationOnScreen().y - 20);
                    if (count != 0) {
                        return;
                    }
                    count++;
                    popup.show();
                    ActionListener hider = new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            popup.hide();

                        }
                    };

                    // Hides the popup on any property change of the login panel while its window
                    // is not visible.
                    CaseSensitiveLoginController.this.loginPanel.addPropertyChangeListener(new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent evt) {
                            if (!SwingUtilities.getWindowAncestor(CaseSensitiveLoginController.this.loginPanel).isVisible()) {
                                popup.hide();
                            }
                        }
                    });
                    SwingUtilities.getWindowAncestor(CaseSensitiveLoginController.this.loginPanel).addWindowListener(new WindowAdapter() {
                        public void windowDeactivated(WindowEvent e) {
                            popup.hide();
                        }
                    });
                    // The popup is hidden after HIDE_TIMER, 6000 ms.
                    Timer timer = new Timer(HIDE_TIMER, hider);
                    timer.start();

                }
            }
        };
    }

    @Override
    public PropertyList getLoginData() {
        PropertyList loginData = super.getLoginData();
        String userID = loginData.getStringProperty("TL1Username");
        boolean needsQuotes = false;

        // Null, empty, or already quoted IDs (starting with a double quote) are left as they are.
        if ((userID != null) && userID.length() > 0 && !userID.startsWith("\"")) {
            for (int i = 0; i < userID.length(); i++) {

                if (requiresQuotes(userID.charAt(i))) {
                    needsQuotes = true;
                    break;
                }

            }
        }
        // For example "ADMIN1" stays unchanged, while "admin" or "AB_C" becomes "\"admin\"" or
        // "\"AB_C\"".
        if (needsQuotes) {
            isQuotesAppended = true;
            StringBuilder uid = new StringBuilder("\"");
            uid.append(userID).append("\"");
            loginData.setProperty("TL1Username", uid.toString());
        }
        return loginData;
    }

    protected boolean requiresQuotes(char c) {
        // Only digits and uppercase letters, in the Unicode sense of Character, avoid quoting;
        // anything else, including spaces and punctuation, requires it.
        if (Character.isDigit(c) || Character.isUpperCase(c)) {
            return false;
        } else {
            return true;
        }
    }
}
