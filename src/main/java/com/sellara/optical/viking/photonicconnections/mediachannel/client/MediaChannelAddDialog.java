/*
 * Wraps a media channel add/edit panel in an edit dialog owned by the application frame. Callers
 * attach their own handlers to the inherited OK, Cancel, Apply and Help buttons.
 */
package com.sellara.optical.viking.photonicconnections.mediachannel.client;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionListener;

/**
 * The dialog that adds or edits a media channel, around its panel, with OK, Cancel, Apply and Help.
 */
public class MediaChannelAddDialog extends GenericEditDialog {

    private static final long serialVersionUID = 1L;

    public MediaChannelAddDialog(MediaChannelAddEditPanel panel) {
        super(Context.getFrame(), "", true, panel);
        // Sizes the dialog to the preferred size of the panel, which the superclass constructor
        // has already taken in.
        pack();
    }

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
