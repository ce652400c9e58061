/*
 * Contract for the dialog that edits a slot sequence; Guice binds it to EditSequenceDialogImpl
 * unless another binding is given.
 */
package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.ots_slot_sequencing.client.EditSequenceDialogImpl;
import com.sellara.optical.viking.ots_slot_sequencing.client.EditSequenceDialogPanel;
import com.google.inject.ImplementedBy;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionListener;

/**
 * Public interface of EditSequenceDialog
 * 
 */

@ImplementedBy(EditSequenceDialogImpl.class)
public interface EditSequenceDialog extends OtsSlotSequencingAbstractDialog 
{

	/**
	 * Opens the dialog for a shelf and OTS slot with preset mode and switch values, together with
	 * the given ssdInCut data.
	 */
	public void showDialog(final String shelf, final String otsSlot,
			final String defaultMode, final String defaultSwitch, final SlotSeqData ssdInCut);

	public void showDialog(final EquipmentI otsCard, final SlotSeqData ssdInCut);

	public EditSequenceDialogPanel getPanel();

	public GenericEditDialog getViewDialog();

	public void addApplyActionListener(ActionListener listener);
}
