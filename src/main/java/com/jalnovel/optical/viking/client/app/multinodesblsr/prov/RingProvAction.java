package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.tnui.product.Application;

import java.awt.event.ActionEvent;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;

/**
 * This class brings up the Ring Provisioning window.
 */
public class RingProvAction extends AbstractAction implements
        MultiNodesBLSRResource {

    /**
     * Constructor.
     */
    public RingProvAction() {
        super();
        // change the action name
        String name = bundle.getStringSafely("MENU_ITEM.RING_PROV");
        putValue(NAME, name);
        // The mnemonic is optional. A missing, empty or wrongly typed resource leaves the action
        // with no mnemonic instead of failing construction.
        try {
            String mString = bundle.getString("MNEMONIC.RING_PROV");
            char mnemonic = mString.charAt(0);
            putValue(MNEMONIC_KEY, new Integer(mnemonic));
        } catch (IndexOutOfBoundsException
            | NullPointerException
            | MissingResourceException
            | ClassCastException e) {
        }
    }

    /**
     * Invoked when an action occurs.
     *
     * @param e
     *            the source of the action
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        RingProvMain.actionPerformed(e);
    }

    /**
     * Gets the application.
     *
     * @return the Ring Provisioning application.
     */
    public Application getApplication() {
        return RingProvMain.getApplication();
    }
}
