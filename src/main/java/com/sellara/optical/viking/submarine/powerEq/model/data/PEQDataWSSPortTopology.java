package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One add port of the WSS of an OTS, as its slot sequence describes it: the cards that add
 * channels through the port, and from them the kind of channel the port carries. The CHCs of the
 * WSS find their port through their switch selector, which is the port number.
 */
public class PEQDataWSSPortTopology implements PEQDataI, PEQConstantsI {

    private final PEQDataOTS otsPowerEq;
    private String port;
    private SlotSeqData slotSeqData;
    private List<EquipmentI> equipmentsInAddSeq = new ArrayList<EquipmentI>();
    private TypeChannel channelType = TypeChannel.NONE;

    /**
     * @param otsPowerEq the OTS the WSS belongs to
     * @param slotSeqData the slot sequence of the port
     */
    public PEQDataWSSPortTopology(PEQDataOTS otsPowerEq, SlotSeqData slotSeqData) {
        this.otsPowerEq = otsPowerEq;
        // update is final, so the constructor always runs this class's own version of it and sets
        // port and channel type before anything else can read them.
        update(slotSeqData);
    }

    /**
     * The port of a slot sequence is the last part of its anchor, or of its AID when it has no
     * anchor: anchor "1-3-5" gives port "5".
     *
     * @return the port, null when the slot sequence names none
     */
    public static String parsePort(SlotSeqData slotSeqData) {
        if (slotSeqData == null) {
            return null;
        }
        String source = slotSeqData.getAnchor();
        if (source == null || source.trim().isEmpty()) {
            source = slotSeqData.getAid();
        }
        if (source == null || source.trim().isEmpty()) {
            return null;
        }
        // Only the last dash-separated part is kept, and a source with no dash is returned whole:
        // "7" gives "7". Trailing empty parts are dropped by split, so "1-3-" gives "3".
        String[] parts = source.trim().split("-");
        return parts[parts.length - 1];
    }

    /**
     * Takes the slot sequence again and works out the channel type from its cards.
     */
    public final void update(SlotSeqData newSlotSeqData) {
        this.slotSeqData = newSlotSeqData;
        this.port = parsePort(newSlotSeqData);
        updateChannelType();
    }

    /**
     * Works out the channel type from the cards that add through the port: a SLIC10 card makes it
     * SLIC, an ASE card ASE, any other card traffic, and no card a possible traffic port.
     */
    public void updateChannelType() {
        // A new list is made on each call, so a list taken earlier from getEquipmentsInAddSeq does
        // not change when the port is updated.
        equipmentsInAddSeq = new ArrayList<EquipmentI>();
        try {
            if (slotSeqData != null) {
                // The add list is taken by the ordinal of SEQUENCE.ADD, so the outer list must
                // follow that enum's order. Null cards are left out, so channelTypeOf never sees
                // one.
                for (EquipmentI equipment : slotSeqData.getOrderedAddDropSeq().get(SlotSeqData.SEQUENCE.ADD.ordinal())) {
                    if (equipment != null) {
                        equipmentsInAddSeq.add(equipment);
                    }
                }
            }
        } catch (Exception e) {
            // The type is still worked out from the cards read before the failure, and is NONE
            // when none were read.
            Context.logError(e);
        }
        channelType = channelTypeOf(equipmentsInAddSeq);
    }

    private static TypeChannel channelTypeOf(List<EquipmentI> equipments) {
        if (equipments.isEmpty()) {
            return TypeChannel.NONE;
        }
        boolean ase = false;
        for (EquipmentI equipment : equipments) {
            String type = equipment.getType() == null ? "" : equipment.getType().getKey();
            // A SLIC10 card wins wherever it sits in the list, even after an ASE card. A card with
            // no type counts as traffic.
            if ("SLIC10".equalsIgnoreCase(type)) {
                return TypeChannel.SLIC10;
            }
            // The match is a case-insensitive prefix, so any type key starting with "ase" counts.
            if (type != null && type.toUpperCase().startsWith("ASE")) {
                ase = true;
            }
        }
        return ase ? TypeChannel.ASE : TypeChannel.TRAFFIC;
    }

    public PEQDataOTS getOtsPowerEq() {
        return otsPowerEq;
    }

    public String getPort() {
        return port;
    }

    public SlotSeqData getSlotSeqData() {
        return slotSeqData;
    }

    public TypeChannel getChannelType() {
        return channelType;
    }

    /**
     * A value set here lasts only until the next update or updateChannelType.
     */
    public void setChannelType(TypeChannel channelType) {
        this.channelType = channelType;
    }

    /**
     * @return the cards that add channels through the port, in sequence order
     */
    public List<EquipmentI> getEquipmentsInAddSeq() {
        return equipmentsInAddSeq;
    }

    @Override
    public String toString() {
        return "PEQDataWSSPortTopology [port=" + port + ", channelType=" + channelType + "]";
    }
}
