package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;

import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * <code>Action</code> defining itself from <code>Bundle</code> information.
 * 
 * 
 */
abstract class RingEditorViewAction extends AbstractAction
        implements MultiNodesBLSRResource {

    /**
     * Constructor defining <code>Action</code>'s Name, Icon, Mnemonic,
     * tool tip and command from the <code>bundle</code>.
     * 
     * @param nameKey
     *            the key value for the action name in the bundle.
     * @param icon
     *            an <code>Icon</code> for the action, may be null for 
     *            no icon.
     * @param toolTipKey
     *            the key value for the tool tip.
     * @param mnemonicKey
     *            the key value for the action's mnemonic.
     * @param acceleratorKey
     *            the key value for the action's accelerator; currently
     *            unused.
     * @param command  the command used to identify the action
     */
    RingEditorViewAction(String nameKey, ImageIcon icon, String toolTipKey,
            String mnemonicKey, String acceleratorKey, String command) {

        // Set name 
        String locName = bundle.getStringSafely(nameKey);
        // The name is set only when getStringSafely returns non-null; otherwise the action has no
        // NAME.
        if (locName != null) {
            putValue(NAME, locName);
        }

        // Set icon 
        if (icon != null) {
            putValue(SMALL_ICON, icon);
        }

        // Set tool tip
        String toolTip = bundle.getStringSafely(toolTipKey);
        // An empty tool tip is skipped so no blank tip appears.
        if ((toolTip != null) && (toolTip.length() > 0)) {
            putValue(SHORT_DESCRIPTION, toolTip);
        }

        // Only the first character of the mnemonic entry is used. A missing key, null or empty
        // value, or non-string entry leaves the action without a mnemonic instead of failing
        // construction.
        try {
            String mString = bundle.getString(mnemonicKey);
            char mnemonic = mString.charAt(0);
            putValue(MNEMONIC_KEY, new Integer(mnemonic));
        } catch (IndexOutOfBoundsException e) {
        } catch (NullPointerException e) {
        } catch (MissingResourceException e) {
        } catch (ClassCastException e) {
        }


        // Set command 
        if ((command != null) && (command.length() > 0)) {
            // A null or empty command leaves ACTION_COMMAND_KEY unset.
            putValue(ACTION_COMMAND_KEY, command);
        }

    }

}
