package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.tnui.product.Application;

import java.awt.event.ActionEvent;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;

/**
 * This is the action for the Ring APS Provisioning application. Create an instance of this and
 * place it whereever you create other ApplicationActions, in the popup lists, application
 * selection lists, etc.
 */
public class RingProvAction extends AbstractAction implements MultiNodesBLSRResource {
    public RingProvAction() {
        // The name falls back through getStringSafely, while the mnemonic below is read with
        // getString, which can throw when the key is absent.
        putValue(AbstractAction.NAME, bundle.getStringSafely("MENU_ITEM.RING_PROV"));

        // These lines ignore non-existant mnemonics. Useful when localized versions of tnui
        // messages don't define all mnemonics.
        try {

            String mString = bundle.getString("MNEMONIC.RING_PROV");
            // Only the first character of the mnemonic string is used; an empty string throws
            // IndexOutOfBoundsException and the mnemonic is left unset.
            char mnemonic = mString.charAt(0);
            putValue(AbstractAction.MNEMONIC_KEY, new Integer(mnemonic));
        } catch (IndexOutOfBoundsException e) {
            // Ignore
        } catch (NullPointerException e) {
            // Ignore
        } catch (MissingResourceException e) {
            // Ignore
        } catch (ClassCastException e) {
            // Ignore
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // All instances share the single window and controller that RingProvMain holds.
        RingProvMain.actionPerformed(e);
    }

    public Application getApplication() {
        // This is defined for TN app management system actions in general. It is NOT some like
        // java.applet.Applet!
        return RingProvMain.getApplication();
    }
}
