/*
 * Registers the Ring APS Provisioning application with the TNUI application-action framework,
 * passing the localized title, menu text and mnemonic to ApplicationAction. Running the action and
 * asking for the application both delegate to RingProvMain, so every instance of this action
 * shares the one lazily created controller.
 */
package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.Security;

import java.awt.event.ActionEvent;

public class RingProvApplicationAction extends ApplicationAction implements MultiNodesBLSRResource {

    public RingProvApplicationAction(
            Class nodalApplication,
            String group,
            Security security,
            boolean separator,
            boolean securityLimitsEnableState) {
        // The mnemonic is the first character of the localized mnemonic string, and nothing guards
        // charAt(0) here, so that string must have at least one character.
        super(
                bundle.getStringSafely("TITLE.RING_APS_PROVISIONING"),
                nodalApplication,
                bundle.getStringSafely("MENU_ITEM.RING_PROV"),
                group,
                Character.valueOf(bundle.getStringSafely("MNEMONIC.RING_PROV").charAt(0)),
                security,
                separator,
                securityLimitsEnableState);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RingProvMain.actionPerformed(e);
    }

    @Override
    public Application createApplication() {
        // Returns the shared controller from RingProvMain rather than building a new one, so
        // repeated calls yield the same object.
        return getApplication();
    }

    @Override
    public Application getApplication() {
        // This is defined for TNUI application management system actions in general. It is
        // NOT some like java.applet.Applet!
        return RingProvMain.getApplication();
    }
}
