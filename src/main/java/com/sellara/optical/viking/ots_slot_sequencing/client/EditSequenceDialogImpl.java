package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialog;
import com.sellara.optical.viking.ots_slot_sequencing.common.FiberType;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;

/**
 * The modal dialog that edits the slot sequence of an OTS or of a TID sequence anchor, around the
 * edit sequence panel; its controller fills the table and runs the buttons.
 */
public class EditSequenceDialogImpl extends GenericEditDialog implements EditSequenceDialog {

    private static final long serialVersionUID = 1L;

    private final EditSequenceDialogPanel panel;

    /**
     * The parent is the application frame as it is when this dialog is built.
     */
    public EditSequenceDialogImpl() {
        this(Context.getFrame(), new EditSequenceDialogPanel());
    }

    private EditSequenceDialogImpl(Frame parent, EditSequenceDialogPanel panel) {
        super(parent, "", true, panel);
        this.panel = panel;
    }

    /**
     * Prepares the dialog for an OTS sequence (the controller shows it).
     */
    @Override
    public void showDialog(final String shelf, final String otsInstance, final String otsConfig,
            final String subtype, final SlotSeqData data) {
        // Field visibility is set before pack, so the packed size fits the rows that are shown.
        panel.showOtsSequence(shelf, otsInstance, otsConfig, subtype);
        // Only an OTS sequence lists fiber types. For a TID sequence the panel hides the fiber
        // type row.
        setFiberTypes(data);
        pack();
        WidgetUtilities.center(moParent, this);
    }

    /**
     * Prepares the dialog for the TID sequence of an anchor equipment (the controller shows it).
     */
    @Override
    public void showDialog(final EquipmentI anchor, final SlotSeqData data) {
        // A null anchor shows as empty text.
        panel.showTidSequence(anchor == null ? "" : anchor.toString());
        pack();
        WidgetUtilities.center(moParent, this);
    }

    /**
     * Lists the fiber types, the sequence's own selected.
     */
    private void setFiberTypes(SlotSeqData data) {
        FiberType[] types = FiberType.values();
        // A new model each call drops the previous list and its selection.
        panel.getFiberTypeCombo().setModel(new DefaultComboBoxModel(types));
        // With no data, nothing matches, and the combo keeps its model's default selection.
        String current = data == null ? null : data.getFiberType();
        for (FiberType type : types) {
            // The loop does not break, so if two types share a TL1 name, the last one stays
            // selected.
            if (type.getTl1Name().equals(current)) {
                panel.getFiberTypeCombo().setSelectedItem(type);
            }
        }
    }

    @Override
    public EditSequenceDialogPanel getPanel() {
        return panel;
    }

    @Override
    public GenericEditDialog getViewDialog() {
        return this;
    }

    @Override
    public void addOkActionListener(ActionListener listener) {
        moOKBut.addActionListener(listener);
    }

    @Override
    public void addCancelActionListener(ActionListener listener) {
        moCancelBut.addActionListener(listener);
    }

    @Override
    public void addApplyActionListener(ActionListener listener) {
        // Apply gets its own listeners, separate from OK.
        moApplyBut.addActionListener(listener);
    }

    @Override
    public void addHelpActionListener(ActionListener listener) {
        moHelpBut.addActionListener(listener);
    }
}
