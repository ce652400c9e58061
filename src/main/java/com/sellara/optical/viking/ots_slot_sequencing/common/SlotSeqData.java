/*
 * Wraps the properties of one slot sequence, returning missing properties as empty strings, and
 * resolves the ampersand-separated add and drop slot lists into equipment from the shelf model.
 * getOrderedAddDropSeq rebuilds two row-aligned lists on every call, pairing bidirectional cards
 * that appear in both sequences. The narrower getters strip the empty rows and merge both sides
 * into a set of used cards. Equality and hash code depend only on the AID.
 */
package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.util.CommonUtils;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SlotSeqData {
	VikingProperties dataProperties;
	
	enum SlotSeqProperties { AID, LABEL, ANCHOR, ADDSEQ, DROPSEQ, FIBERTYPE, 
			INTERSECTINGSTATUS, INTERSECTINGSLOTSEQ};
			
	public static enum SEQUENCE { ADD, DROP };
			
	private LinkedList<ValidityInfo> validationList = new LinkedList<ValidityInfo>();
	
	private LinkedList<EquipmentI> addSeqList = new LinkedList<EquipmentI>();
	private LinkedList<EquipmentI> dropSeqList = new LinkedList<EquipmentI>();
	
	private Viking viking;
	/**
	 * Holds the last result of getOrderedAddDropSeq; each call replaces it.
	 */
	private List<List<EquipmentI>> orderedAddDropSeq;
	
	public SlotSeqData(VikingProperties aData, Viking viking) {
		dataProperties = aData;
		this.viking = viking;
	}
		
	public void setPropertyValue(String aName, String aValue) {
		dataProperties.setProperty(aName, aValue);
	}

	public List<String> getAddSeqAsList() {
		return StringParser.split(getAddSeq(),'&');
	}
	
	public List<String> getDropSeqAsList() {
		return StringParser.split(getDropSeq(),'&');
	}
	
	/**
	 * Fresh lists are created before createSeq because it only appends; reusing the old ones would
	 * double every row on a second call. Add sits at index 0 and drop at index 1, matching the
	 * SEQUENCE ordinals.
	 */
	public List<List<EquipmentI>> getOrderedAddDropSeq() {
		addSeqList = new LinkedList<EquipmentI> ();
		dropSeqList = new LinkedList<EquipmentI>();
		createSeq();
		orderedAddDropSeq = new ArrayList <List<EquipmentI>>(2);
		orderedAddDropSeq.add(SEQUENCE.ADD.ordinal(), addSeqList);
		orderedAddDropSeq.add(SEQUENCE.DROP.ordinal(), dropSeqList);
		return orderedAddDropSeq;
	}
	
    /**
     * Removing the null rows breaks the row alignment with the drop list, so the result suits only
     * membership use such as getCardsAddedInSeq.
     */
    List<EquipmentI> getEquipmentsInAddSeq() {
        List<EquipmentI> addEqps = getOrderedAddDropSeq().get(
                SEQUENCE.ADD.ordinal());
        // Remove empty slots i.e. with no equipment.
        addEqps.removeAll(Collections.singletonList(null));
        return addEqps;
    }

    List<EquipmentI> getEquipmentsInDropSeq() {
        List<EquipmentI> dropEqps = getOrderedAddDropSeq().get(
                SEQUENCE.DROP.ordinal());
        // Remove empty slots i.e. with no equipment.
        dropEqps.removeAll(Collections.singletonList(null));
        return dropEqps;
    }

    public Set<EquipmentI> getCardsAddedInSeq() {
        Set<EquipmentI> usedCards = new HashSet<EquipmentI>();
        usedCards.addAll(getEquipmentsInAddSeq());
        usedCards.addAll(getEquipmentsInDropSeq());
        return usedCards;
    }

    /**
     * Needs a dash after the first character, otherwise returns null. For "1-5S2" the shelf is
     * "1", the slot text "5S2" is cut at its S to "5", and the equipment id looked for is "1-5-2";
     * for "1-5" the slot is "5" and the id is "1-5".
     */
    private EquipmentI getEquipmentForSlot(String shelfAndSlotNum) {
        EquipmentI eqp = null;
        if (shelfAndSlotNum != null && shelfAndSlotNum.length() > 0
                && shelfAndSlotNum.indexOf("-") > 0) {
            String[] shelfAndSlot = shelfAndSlotNum.split("-");
            String slotNum = shelfAndSlot[1];
            int index = slotNum.indexOf("S");
            if (index < 0) {
                index = slotNum.length();
            }
            eqp = getEquipmentAtLocation(shelfAndSlotNum.replace('S', '-'),
                    shelfAndSlot[0], slotNum.substring(0, index));
        }
        return eqp;
    }

    /**
     * Builds aligned rows, where row i of addSeqList and dropSeqList describe the same position;
     * the add list is reversed first. Drop entries whose equipment is not found are skipped. A
     * bidirectional drop card that is also in the add list consumes the add entries from the last
     * paired index up to its own: for reversed add [1-7, 1-5, 1-3] and drop [1-3] this gives rows
     * (1-7, null), (1-5, null), (1-3, 1-3).
     */
    private void createSeq() {
        List<String> addSeq = getAddSeqAsList();
        List<String> dropSeq = getDropSeqAsList();
        Collections.reverse(addSeq);
        // Assuming every drop card is also seen in add list
        int biDirCardIndexInAddSeq = 0;
        for (String shelfAndSlotNum : dropSeq) {
            EquipmentI eqp = getEquipmentForSlot(shelfAndSlotNum);
            if (eqp == null) {
                continue;
            }
            // Check if the card is bidirectional and drop card is present in
            // add seq as well
            if (isEquipmentBidirectional(eqp)
                    && addSeq.contains(shelfAndSlotNum)) {
                // Continue from the last add seq card already paired
                for (; biDirCardIndexInAddSeq <= addSeq
                        .indexOf(shelfAndSlotNum); biDirCardIndexInAddSeq++) {
                    String pairedSlotNum = addSeq.get(biDirCardIndexInAddSeq);
                    EquipmentI pairedEqp = getEquipmentForSlot(pairedSlotNum);
                    if (shelfAndSlotNum.equals(pairedSlotNum)) {
                        dropSeqList.add(pairedEqp);
                        addSeqList.add(pairedEqp);
                    } else {
                        dropSeqList.add(null);
                        addSeqList.add(pairedEqp);
                    }
                }
            } else {
                // A drop card that is not bidirectional, or not in the add list, gets a row with a
                // null add side.
                dropSeqList.add(eqp);
                // Taking care of Drop seq without add seq.
                addSeqList.add(null);
            }
        }

        // Add entries left after the last pair each get a row with a null drop side, but equipment
        // that does not resolve is skipped here.
        for (; biDirCardIndexInAddSeq < addSeq.size(); biDirCardIndexInAddSeq++) {
            EquipmentI pairedEqp = getEquipmentForSlot(addSeq.get(biDirCardIndexInAddSeq));
            if (pairedEqp != null) {
                // Taking care of Add seq without drop seq.
                dropSeqList.add(null);
                addSeqList.add(pairedEqp);
            }
        }
    }
	
	private boolean isEquipmentBidirectional(EquipmentI eq) {
		return Arrays.asList(CommonUtils.BIDIRECTIONAL_CARD_TYPES).contains(eq.getType().toString());
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException when the shelf, or the slot part before any
	 * dash, is not a number. Returns null when no equipment in that slot has the exact id.
	 */
	private EquipmentI getEquipmentAtLocation(String id, String shelf, String slot) {
		for(EquipmentI eq : getEquipmentsAtLocation(Integer.valueOf(shelf),
				Integer.valueOf(StringParser.split(slot,'-').get(0)), viking)) {
			if(eq.getId().toString().equals(id)) {
				return eq;
			}
		}
		return null;
	}
	EquipmentI[] getEquipmentsAtLocation(final int aShelfId, final int aSlotId, final Viking aViking) {
		final VikingId id = new VikingId("XXX-" + aShelfId + "-" + aSlotId, false, true);
		final EquipmentModel eqModel = ((VikingShelfModel) aViking.getShelfModel())
				.getEquipmentModel();
		return eqModel.getEquipmentforSlot(id, false);
	}
		
	/**
	 * Second dash-separated field of the AID, so an AID with fewer than two fields makes get
	 * throw.
	 */
	public String getShelfId() {
		return StringParser.split(getAid(),'-').get(1);
	}
	
	/**
	 * Missing properties read as an empty string rather than null, as in each getter below.
	 */
	public String getProperty(String aName) {
		return (dataProperties.getProperty(aName) != null) ? 
				dataProperties.getProperty(aName) : "";
	}
	
	public String getAid() {
		return (dataProperties.getProperty(SlotSeqProperties.AID.name()) != null) ? 
				dataProperties.getProperty(SlotSeqProperties.AID.name()) : "";
	}
	
	public String getLabel() {
		return (dataProperties.getProperty(SlotSeqProperties.LABEL.name()) != null) ? 
				dataProperties.getProperty(SlotSeqProperties.LABEL.name()) : "";
	}

	public String getAnchor() {
		return (dataProperties.getProperty(SlotSeqProperties.ANCHOR.name()) != null) ? 
				dataProperties.getProperty(SlotSeqProperties.ANCHOR.name()) : "";
	}	
	
	/** The equipment named by the ANCHOR, null when the sequence has no anchor. */
	public EquipmentI getAnchorEquipment() {
		return getAnchor().length() == 0 ? null : ((VikingShelfModel) viking.getShelfModel())
				.getEquipmentModel().findEquipment(new VikingId(getAnchor(), true, true));
	}

	public String getAddSeq() {
		return (dataProperties.getProperty(SlotSeqProperties.ADDSEQ.name()) != null) ? 
				dataProperties.getProperty(SlotSeqProperties.ADDSEQ.name()) : "";
	}
		
	public String getDropSeq() {
		return (dataProperties.getProperty(SlotSeqProperties.DROPSEQ.name()) != null) ? 
				dataProperties.getProperty(SlotSeqProperties.DROPSEQ.name()) : "";
	}
	
	public String getFiberType() {
		return (dataProperties.getProperty(SlotSeqProperties.FIBERTYPE.name()) != null) ? 
				dataProperties.getProperty(SlotSeqProperties.FIBERTYPE.name()) : "";
	}
	
	public String getIntersectingSlotSeq(){
		return (dataProperties.getProperty(SlotSeqProperties.
				INTERSECTINGSLOTSEQ.name())!= null) ? dataProperties.
						getProperty(SlotSeqProperties.INTERSECTINGSLOTSEQ.name()): "" ;
	}

	public String getIntersectingStatus(){
		return (dataProperties.getProperty(SlotSeqProperties.INTERSECTINGSTATUS.
				name()) != null)?dataProperties.getProperty(SlotSeqProperties.
						INTERSECTINGSTATUS.name()):"";
	}	
	/**
	 * Equal when the other object is a SlotSeqData, including a subclass, with the same AID.
	 */
	@Override
	public boolean equals(Object seqData) {
		if (seqData instanceof SlotSeqData && seqData != null) {
			return ((SlotSeqData)seqData).getAid().equals(getAid());
		}
		return false;
	}
	/**
	 * Hashes the AID string, so sequences that are equal by AID share a hash.
	 */
	@Override
	public int hashCode() {
		if (getAid() == null) {
			return super.hashCode();
		} else {
			return getAid().hashCode();
		}
	}
}
