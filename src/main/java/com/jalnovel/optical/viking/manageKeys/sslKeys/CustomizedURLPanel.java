/*
 * A URLPanel whose help button opens the URL editor help under the NE's help reference, with the
 * window holding the button as parent.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * The URL panel of the certificate upload; the help of its URL editor is that of the NE.
 */
class CustomizedURLPanel extends URLPanel {

    private static final long serialVersionUID = 1L;

    private static final String HELP_TAG = "sm.ome.r1.urleditor.dialog";

    CustomizedURLPanel(boolean isIPEnabled, final Viking viking) {
        super(isIPEnabled, HELP_TAG);
        addHelpButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The event source is taken as a Component; if its window is not a Dialog, help
                // opens with a null parent.
                Window editor = SwingUtilities.getWindowAncestor((Component) e.getSource());
                HelpSystem.showHelpFor(viking.getHelpReference(), HELP_TAG,
                        editor instanceof Dialog ? (Dialog) editor : null);
            }
        });
    }
}
