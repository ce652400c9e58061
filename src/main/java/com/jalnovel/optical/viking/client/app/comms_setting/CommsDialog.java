package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Frame;

/**
 * The add and edit dialog of a comms settings page: the page's parameter panel above OK,
 * Cancel, Apply and Help. {@link #getObject(int)} gives the buttons by their
 * {@link GenericEditDialog} numbers: 1 OK, 2 Cancel, 3 Apply, 4 Help.
 */
public class CommsDialog extends GenericEditDialog {

    private static final long serialVersionUID = 1L;

    /**
     * The controller creates this dialog modal, so its setVisible(true) blocks until the dialog is
     * hidden.
     */
    public CommsDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
    }
}
