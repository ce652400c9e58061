/*
 * Menu action registered under the id "RingAPSProvisioning", with its label and mnemonic read from
 * the resource bundle. It hands both action events and application lookup to RingProvMain's static
 * methods.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.Security;

import java.awt.event.ActionEvent;

public class RingProvApplicationAction extends ApplicationAction implements
        MultiNodesBLSRResource {

    /**
     * The mnemonic is the first character of the bundle string MNEMONIC.RING_PROV.
     */
    public RingProvApplicationAction(Class nodalApplication, String group,
            Security security, boolean separator,
            boolean securityLimitsEnableState) {
        super("RingAPSProvisioning", nodalApplication,
                bundle.getStringSafely("MENU_ITEM.RING_PROV"),
                group, Character.valueOf(bundle
                        .getStringSafely("MNEMONIC.RING_PROV").charAt(0)),
                security, separator, securityLimitsEnableState);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RingProvMain.actionPerformed(e);
    }

    @Override
    public Application createApplication() {
        // Returns whatever RingProvMain.getApplication supplies, which is the same value
        // getApplication returns.
        return getApplication();
    }

    @Override
    public Application getApplication() {
        return RingProvMain.getApplication();
    }
}
