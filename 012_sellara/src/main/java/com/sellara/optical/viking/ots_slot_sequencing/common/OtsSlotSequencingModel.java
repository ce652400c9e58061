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
 * Define events related data that is returned to other components
 * 
 * 
 */

public interface OtsSlotSequencingModel extends ModelOperationI, ModelSynchNoteI<SlotSeqDataChangeInfo,OtsSlotSequencingModel>, CommandListenerI, CommonModelI<List<SlotSeqData>, SlotSeqDataChangeInfo, OtsSlotSequencingModel>{
	/**
	 * Equipment types that can anchor a TID sequence.
	 */
	enum TIDSEQUENCEANCHOREQUIPMENTS{
		FIM,
		GMD10,
		OBB,
		OBMD8,
		OPS,
		WSSOPM
	}

	/**
	 * PEC codes for which a WSSOPM card counts as a TID sequence anchor.
	 */
	enum WSSOPM_PEC_FOR_TIDSEQUENCE_ANCHOREQUIPMENT{
		NTK553FA,
		NTK553FB,
		NTK553FC,
		NTK553LA,
		NTK553LB
	}

	SequenceEngine getSequenceEngine();
	/**
	 * tableType picks which table's rows come back; the list is raw-typed.
	 */
	List getData(final int tableType);

	void editSlotSeqCommand(final VikingProperties props, final String controllerId, CommandListenerI listener);

	/**
	 * A TID sequence edit covers a list of shelves, while editSlotSeqCommand targets a single
	 * controller id.
	 */
	void editTidSlotSeqCommand(final VikingProperties props, final List<String> shelves, CommandListenerI listener);

	List<EquipmentI> getAllCardsUsed();

	/**
	 * Perform whatever initialization is necessary before a retrieve can be issued.
	 */
	void handleRefreshRequest();

	void handleRetrieveRequest(final String shelfAid);

	/**
	 * The model update the in memory store after a request to edit a given node slot sequence
	 * data.
	 * 
	 * @param controllerId
	 * @param props
	 */
	void localAddEdit(final String controllerId, final PropertiesI props);

	/**
	 * This is the TID sequence counterpart of localAddEdit and applies an edit to the in-memory
	 * store.
	 */
	void localAddEditTidSeq(final String controllerId, final PropertiesI props);
	
	/**
	 * The model update the in memory store after a request to delete a given slot seq data.
	 * 
	 * @param controllerId
	 * @param props
	 */
	void localDlt(final String controllerId, final PropertiesI props);

	void localDltTidSeq(final String controllerId, final PropertiesI props);

	void dispose();
	Date getModifiedTime();
	
	 void connectionDown();
	  void connectionUp();
	  /**
	   * Returns one list per sequence kind, matching getOtsSlotSeqData and getTidSlotSeqData.
	   */
	  List<List<SlotSeqData>> getData();  
	  List<SlotSeqData> getOtsSlotSeqData();
	  SlotSeqData getData(String controllerId);
	  List<SlotSeqData> getTidSlotSeqData();	  

}
