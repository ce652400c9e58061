/*
 * Builds the edit dialog around the given panel, titled from the screen texts and sized to fit,
 * and lets the caller hook its own listeners onto the OK, Cancel, Apply and Help buttons it
 * inherits.
 */
package com.jalnovel.optical.viking.swt;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionListener;

/**
 * The dialog that sets a wavelength blocking rule, around its panel, with OK, Cancel, Apply and
 * Help.
 */
public class SetWavelengthBlockingDialog extends GenericEditDialog implements SWTResource {

    private static final long serialVersionUID = 1L;

    public SetWavelengthBlockingDialog(SetWavelengthBlockingPanel panel) {
        super(Context.getFrame(), screenProperties.getStringSafely("SET_WAVELENGTH_BLOCKING_TITLE"), true, panel);
        // Sizes the window to the preferred sizes of the panel and buttons, so it must come after
        // the super call has put them in.
        pack();
    }

    /**
     * Swing keeps every listener added, so adding the same one twice runs it twice on each press,
     * and nothing here removes them.
     */
    public void addOkActionListener(ActionListener listener) {
        moOKBut.addActionListener(listener);
    }

    public void addCancelActionListener(ActionListener listener) {
        moCancelBut.addActionListener(listener);
    }

    public void addApplyActionListener(ActionListener listener) {
        moApplyBut.addActionListener(listener);
    }

    public void addhelpActionListener(ActionListener listener) {
        moHelpBut.addActionListener(listener);
    }
}
