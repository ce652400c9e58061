/*
 * Wraps a new CreateOtsDialogPanel, the same panel class the create dialog uses, in a modal
 * GenericEditDialog parented to the application frame. It exposes the dialog, the panel and the
 * OK, Cancel and Help buttons through EditOtsDialog's getViewDialog, getViewPanel and listener
 * methods.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.EditOtsDialog;
import com.google.inject.Inject;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Frame;
import java.awt.event.ActionListener;

/**
 * The modal dialog that edits an OTS, around the OTS parameter panel of the create dialog.
 */
public class EditOtsDialogImpl extends GenericEditDialog implements EditOtsDialog {

    private static final long serialVersionUID = 1L;

    private final CreateOtsDialogPanel panel;

    /**
     * The panel is built here so the private constructor can pass it to the superclass and also
     * keep it in a field.
     */
    @Inject
    public EditOtsDialogImpl(Viking viking, VikingShelfModel vikingShelfModel) {
        this(Context.getFrame(), new CreateOtsDialogPanel(viking, vikingShelfModel));
    }

    private EditOtsDialogImpl(Frame parent, CreateOtsDialogPanel panel) {
        // The title is empty and the dialog is modal.
        super(parent, "", true, panel);
        this.panel = panel;
    }

    /**
     * Lays the dialog out and centres it; the controller fills it, then shows it.
     */
    @Override
    public void showDialog() {
        pack();
        // pack runs before centring so the centred size is the final one.
        WidgetUtilities.center(moParent, this);
    }

    @Override
    public GenericEditDialog getViewDialog() {
        return this;
    }

    @Override
    public CreateOtsDialogPanel getViewPanel() {
        return panel;
    }

    @Override
    public void addOkActionListener(ActionListener listener) {
        // Each call adds another listener; earlier ones stay registered.
        moOKBut.addActionListener(listener);
    }

    @Override
    public void addCancelActionListener(ActionListener listener) {
        moCancelBut.addActionListener(listener);
    }

    @Override
    public void addHelpActionListener(ActionListener listener) {
        moHelpBut.addActionListener(listener);
    }
}
