/*
 * Menu entry that only names and places a menu (key, parent key, label, shortcut, separator,
 * optional security) and does nothing when chosen. It passes null as SecureAction's second
 * constructor argument, and its final overrides switch behaviour off: actionPerformed returns at
 * once, createApplicationI gives null, toggling is reported unsupported, and the menu item, window
 * and toggle setters ignore their argument.
 */
package com.jalnovel.tnui.product;

import java.awt.event.ActionEvent;

public class MenuAction extends SecureAction {

    private static final long serialVersionUID = 1L;

    /**
     * Top-level form: no parent key, no security, no separator, and security does not limit the
     * enabled state.
     */
    public MenuAction(String aMenuKey, String name, Character myShortcut) {
        this(aMenuKey, null, name, myShortcut, null, false, false);
    }

    /**
     * Child-menu form without security; the enabled state is not tied to security.
     */
    public MenuAction(String aMenuKey, String aParentMenuKey, String name,
            Character myShortcut, boolean separatorBefore) {
        this(aMenuKey, aParentMenuKey, name, myShortcut, null, separatorBefore,
                false);
    }

    public MenuAction(String aMenuKey, String aParentMenuKey, String name,
            Character myShortcut, Security security, boolean separatorBefore,
            boolean securityLimitsEnableState) {
        super(aMenuKey, null, name, aParentMenuKey, myShortcut, security,
                separatorBefore, securityLimitsEnableState);
    }

    public final void actionPerformed(ActionEvent e) {
        // This is a no-op action.
        return;
    }

    public final ApplicationI createApplicationI() {
        return null;
    }

    public final boolean isToggleMenuItemSupported() {
        return false;
    }

    public final void setMenuItemSupported(boolean supportsMenuItem) {
    }

    public final void setSupportsExternalWindow(boolean supportsWindow) {
    }

    public final void setToggleMenuItemSupported(boolean supportsToggle) {
    }

    public final void setToggleState(boolean newState) {
    }
}
