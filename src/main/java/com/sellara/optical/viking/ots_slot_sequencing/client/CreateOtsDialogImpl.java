/*
 * Wraps a new OTS parameter panel in a modal GenericEditDialog parented to the application frame.
 * It exposes the dialog, its panel and its OK, Cancel and Help buttons through CreateOtsDialog.
 * showDialog only packs and centres; it does not make the dialog visible.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialog;
import com.google.inject.Inject;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Frame;
import java.awt.event.ActionListener;

/**
 * The modal dialog that creates an OTS, around the OTS parameter panel.
 */
public class CreateOtsDialogImpl extends GenericEditDialog implements CreateOtsDialog {

    private static final long serialVersionUID = 1L;

    private final CreateOtsDialogPanel panel;

    /**
     * The panel is built here so the private constructor can both hand it to the superclass and
     * keep it in a field.
     */
    @Inject
    public CreateOtsDialogImpl(Viking viking, VikingShelfModel vikingShelfModel) {
        this(Context.getFrame(), new CreateOtsDialogPanel(viking, vikingShelfModel));
    }

    private CreateOtsDialogImpl(Frame parent, CreateOtsDialogPanel panel) {
        // The title is empty and the dialog is modal.
        super(parent, "", true, panel);
        this.panel = panel;
    }

    @Override
    public void showDialog() {
        pack();
        // Centres over moParent; pack runs first so the size used for centring is final.
        WidgetUtilities.center(moParent, this);
    }

    @Override
    public GenericEditDialog getDialog() {
        return this;
    }

    @Override
    public CreateOtsDialogPanel getViewContent() {
        return panel;
    }

    @Override
    public void addOkActionListener(ActionListener listener) {
        // Listeners are added, not replaced, so registering twice runs both on one click.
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
