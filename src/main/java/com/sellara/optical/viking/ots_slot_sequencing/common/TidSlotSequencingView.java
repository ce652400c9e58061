package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.ots_slot_sequencing.client.DetailPanelTableModel;
import com.sellara.optical.viking.ots_slot_sequencing.client.TidSeqAnchorEqptTableModel;
import com.sellara.optical.viking.ots_slot_sequencing.client.TidSeqSummaryTableModel;
import com.sellara.optical.viking.ots_slot_sequencing.client.TidSlotSequencingViewImpl;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.google.inject.ImplementedBy;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Public interface of the TID slot sequencing view.
 */

@ImplementedBy(TidSlotSequencingViewImpl.class)
public interface TidSlotSequencingView extends OtsSlotSequencingResourceAdapter {
    
 /**
  * Returns the panel that hosts the TID slot sequencing tables.
  */
 public JPanel getView();
    /**
     * @return TidSeqAnchorEqptTableModel
     */
    public TidSeqAnchorEqptTableModel getTidSeqAnchorEqptTableModel();

    /**
     * This is a table holds the Anchor Equipment for a node TID Sequence
     * 
     * @return TIDSequenceRootEqptTable
     */
    public SMTable getTIDSequenceRootEqptTable();
    
    /**
     * Returns the TidSequence Summary table model.
     * 
     * @return TidSeqSummaryTableModel
     */

    public TidSeqSummaryTableModel getTidSeqSummaryTableModel();
    
    /**
     * Returns the Tid Slot Sequence Summary table. 
     * 
     * @return SMTable
     */
    public SMTable getTidSlotSequenceSummaryTable();
    
    /**
     * Returns the table model holding the details of TID sequences.
     * @return DetailPanelTableModel
     */    
    public DetailPanelTableModel getTidSlotSequenceDetailsTableModel();
    
    /**
     * Returns the edit button for TID slot sequences.
     */   
    public JButton getTidSlotSequenceEditButton();
    /**
     * Listeners attached here are called when the TID sequence edit button is pressed.
     */
    public void addEditTidSequenceButtonActionListener(final ActionListener listener);

}
