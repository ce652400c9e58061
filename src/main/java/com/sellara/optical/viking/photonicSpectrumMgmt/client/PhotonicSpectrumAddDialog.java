/*
 * A GenericEditDialog wrapped around the blocked-spectrum panel, created with an empty title and
 * packed to the panel's size. Its add and remove methods hand listeners to the inherited OK,
 * Cancel, Apply and Help buttons, so the controller that owns the dialog decides what each button
 * does.
 */
package com.sellara.optical.viking.photonicSpectrumMgmt.client;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionListener;

/**
 * The dialog that adds or edits a blocked spectrum, around its panel, with OK, Cancel, Apply and
 * Help.
 */
public class PhotonicSpectrumAddDialog extends GenericEditDialog {

    private static final long serialVersionUID = 1L;

    public PhotonicSpectrumAddDialog(PhotonicSpectrumAddDialogPanel panel) {
        // The dialog is owned by the application frame.
        super(Context.getFrame(), "", true, panel);
        pack();
    }

    /**
     * Swing calls a listener once for each time it was added, so a reused dialog needs the
     * matching remove before a listener is added again.
     */
    public void addOkActionListener(ActionListener listener) {
        moOKBut.addActionListener(listener);
    }

    public void removeOkActionListener(ActionListener listener) {
        moOKBut.removeActionListener(listener);
    }

    public void addCancelActionListener(ActionListener listener) {
        moCancelBut.addActionListener(listener);
    }

    public void removeCancelActionListener(ActionListener listener) {
        moCancelBut.removeActionListener(listener);
    }

    public void addApplyActionListener(ActionListener listener) {
        moApplyBut.addActionListener(listener);
    }

    public void removeApplyActionListener(ActionListener listener) {
        moApplyBut.removeActionListener(listener);
    }

    public void addhelpActionListener(ActionListener listener) {
        moHelpBut.addActionListener(listener);
    }

    public void removehelpActionListener(ActionListener listener) {
        moHelpBut.removeActionListener(listener);
    }
}
