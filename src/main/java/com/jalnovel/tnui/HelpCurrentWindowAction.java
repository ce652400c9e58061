/*
 * Menu action that asks a HelpMenuSupported target to show help for the current window, with its
 * label and mnemonic read from the bundle.
 */
package com.jalnovel.tnui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class HelpCurrentWindowAction extends AbstractAction implements TnuiResource {

    HelpCurrentWindowAction(HelpMenuSupported menuSupport) {
        super();
        helpSupport = menuSupport;

        putValue(Action.NAME, bundle.getStringSafely("Help.CurrentWindow"));
        putValue(Action.MNEMONIC_KEY, bundle
                .getCharacter("Help.CurrentWindow.mnemonic"));
    }

    @Override
    public void actionPerformed(ActionEvent anEvent) {
        // With no target set the action does nothing.
        if (helpSupport != null) {
            helpSupport.setContextHelp();
        }
    }

    HelpMenuSupported helpSupport;
}
