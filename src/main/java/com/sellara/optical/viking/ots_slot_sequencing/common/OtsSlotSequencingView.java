/*
 * Gives the tab's controller the widgets it works with: the panel to embed, the shelf selector,
 * two tables with their models, a details model, a text field and five buttons. Each of the five
 * buttons has both a getter and a matching method for adding an action listener; Guice binds
 * OtsSlotSequencingViewImpl by default.
 */
package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.google.inject.ImplementedBy;
import com.sellara.optical.viking.ots_slot_sequencing.client.OtsSlotSequencingViewImpl;
import com.sellara.optical.viking.ots_slot_sequencing.client.DetailPanelTableModel;
import com.sellara.optical.viking.ots_slot_sequencing.client.OtsSlotSequencingOTSSummaryTableModel;
import com.sellara.optical.viking.ots_slot_sequencing.client.OtsSlotSequencingSummaryTableModel;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.optical.viking.util.ShelfSelector;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The OTS sequencing tab: the OTSs of the selected shelf with their details, and the slot
 * sequences of the selected OTS.
 */
@ImplementedBy(OtsSlotSequencingViewImpl.class)
public interface OtsSlotSequencingView {

    JPanel getView();

    ShelfSelector getShelfSelector();

    /**
     * @return the number of the selected shelf, null when none is selected
     */
    String getCurrentShelf();

    /**
     * The OTS table and its model come as a pair; the slot sequence summary below pairs the same
     * way, while the details are reached only through their model.
     */
    SMTable getOssOTSSummaryTable();

    OtsSlotSequencingOTSSummaryTableModel getOssOTSSummaryTableModel();

    JTextField getTemplateFamilyField();

    SMTable getSlotSequenceSummaryTable();

    OtsSlotSequencingSummaryTableModel getSeqSummaryTableModel();

    DetailPanelTableModel getSlotSequenceDetailsTableModel();

    JButton getOTSCreateButton();

    JButton getOTSEditButton();

    JButton getOTSDeleteButton();

    JButton getOTSConvertButton();

    JButton getSlotSequenceEditButton();

    void addCreateOtsButtonActionListener(ActionListener listener);

    void addEditOtsButtonActionListener(ActionListener listener);

    void addDeleteOtsButtonActionListener(ActionListener listener);

    void addConvertOtsButtonActionListener(ActionListener listener);

    void addEditSequenceButtonActionListener(ActionListener listener);
}
