package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModelI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.Date;
import java.util.List;

/**
 * Model backing the OTS and TID slot sequencing apps, holding OTS and TID sequence data
 * separately.
 */
public interface OtsSlotSequencingModel extends ModelOperationI, ModelSynchNoteI<SlotSeqDataChangeInfo, OtsSlotSequencingModel>, 
        CommandListenerI, CommonModelI<List<SlotSeqData>, SlotSeqDataChangeInfo, OtsSlotSequencingModel> {

    /** Equipment types that can anchor a TID sequence. */
    enum TIDSEQUENCEANCHOREQUIPMENTS {
        FIM, GMD10, OBB, OBMD8, OPS, WSSOPM
    }

    /** PEC codes for which a WSSOPM card counts as a TID sequence anchor. */
    enum WSSOPM_PEC_FOR_TIDSEQUENCE_ANCHOREQUIPMENT {
        NTK553FA, NTK553FB, NTK553FC, NTK553LA, NTK553LB
    }

    /**
     * Getter for sequence engine.
     * @return sequence engine.
     */
    SequenceEngine getSequenceEngine();

    /**
     * Returns the table data for the given table index.
     * The table index is a number between 0 to 3, inclusive. Each number 
     * corresponds to the directory of the equipment sequencing table.
     * <br>0: Shelf Level summary
     * <br>1: TID Sequence Table
     * <br>2: Add to Line Slot Sequence table
     * <br>3: Drop from Line Slot Sequence Table
     *
     * @param tableIndex
     *            the index of the table.
     * @return a model for the table contents.
     */
    List getData(int tableIndex);

    /**
     * Sends the OTS sequence edit, with the result reported to the given listener.
     */
    void editSlotSeqCommand(VikingProperties aDetails, String aFileName, CommandListenerI aCommandListener);

    /**
     * Same as editSlotSeqCommand, but for TID slot sequences.
     */
    void editTidSlotSeqCommand(VikingProperties aDetails, String aFileName, CommandListenerI aCommandListener);

    /**
     * 
     * @return -- all of the cards used in the TIDs and OTS slot sequences (i.e., from both TID and OTS sequence cards)
     */
    List<EquipmentI> getAllCardsUsed();
    
    void handleRefreshRequest();

    void handleRetrieveRequest(String aid);

    /**
     * Looks up a single sequence record by file name.
     */
    SlotSeqData getData(String aFile);

    /**
     * The local* methods apply a change to the held data only; no command is sent to the network
     * element.
     */
    void localAddEdit(String aFileName, PropertiesI updateDetails);

    void localAddEditTidSeq(String aFileName, PropertiesI updateDetails);

    void localDlt(String aFileName, PropertiesI updateDetails);

    void localDltTidSeq(String aFileName, PropertiesI updateDetails);

    void dispose();

    @Override
    Date getModifiedTime();

    /**
     * Method called when connection goes down.
     */
    void connectionDown();

    /**
     * Method called when connection goes up.
     */
    void connectionUp();
    
    /**
     * Gets all of the slot sequence data for the OTS / TID slot sequencing model.
     * @return a list of a list of slot sequence data.  The first list (index 0) will hold OTS slot
     * sequence data, and the second list (index 1) will hold TID slot sequence data.
     * If there is no data, a list will be returned with 2 empty lists.
     */
    List<List<SlotSeqData>> getData();
    
    /**
     * Gets the OTS slot sequence data.
     * @return the OTS slot sequence data.  If there is not sequence data, an empty list will be returned.
     */
    List<SlotSeqData> getOtsSlotSeqData();
    
    /**
     * Gets the TID slot sequence data.
     * @return the TID slot sequence data.  If there is not sequence data, an empty list will be returned.
     */
    List<SlotSeqData> getTidSlotSeqData();
}
