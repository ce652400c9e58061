package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;

import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * A base <code>Action</code> class common to all the ring editor view-related routines.
 *
 */
abstract class RingEditorViewAction extends AbstractAction implements MultiNodesBLSRResource {
    private static final long serialVersionUID = 1L;

    /**
     * Ring editor related package-private constructor.
     *
     * @param nameKey
     *        the short text label key
     * @param icon
     *        the icon associated with this menu string
     * @param toolTipKey
     *        the short description key for the tool tips
     * @param mnemonicKey
     *        the mnemonic key
     * @param acceleratorKey
     *        the accelerator key
     * @param command
     *        the string command key
     */
    RingEditorViewAction(String nameKey, ImageIcon icon, String toolTipKey, String mnemonicKey, String acceleratorKey,
            String command) {
        String locName = bundle.getStringSafely(nameKey);
        // A null name leaves Action.NAME unset, so the button shows no text.
        if (locName != null) {
            putValue(Action.NAME, locName);
        }

        if (icon != null) {
            putValue(Action.SMALL_ICON, icon);
        }

        String toolTip = bundle.getStringSafely(toolTipKey);
        // An empty tooltip is skipped as well, so an empty bundle entry produces no tooltip.
        if (toolTip != null && toolTip.length() > 0) {
            putValue(Action.SHORT_DESCRIPTION, toolTip);
        }

        try {
            // Only the first character of the bundle string is used as the mnemonic. A missing key
            // or an empty string is caught below, and the action is left without a mnemonic.
            String mString = bundle.getString(mnemonicKey);
            char mnemonic = mString.charAt(0);
            putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
        } catch (IndexOutOfBoundsException | NullPointerException | MissingResourceException | ClassCastException e) {
            // A missing or empty mnemonic
            // doesn't need to halt view initialization.
        }

        // The action command is set only when it is non-empty; otherwise Swing falls back to the
        // action name when firing events.
        if (command != null && command.length() > 0) {
            putValue(Action.ACTION_COMMAND_KEY, command);
        }
    }
}
