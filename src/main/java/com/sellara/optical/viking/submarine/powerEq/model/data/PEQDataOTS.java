package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.photonicSpectrumMgmt.common.BlockedMediaChannelData;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.tnui.app.Context;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Power equalization view of one OTS of a TID: the WSS, LIM and ISS cards the OTS names, the add
 * ports of its WSS from the OTS slot sequencing, and the media channels blocked on it. The card
 * AIDs, the optical system id and the grid come from the OTS properties.
 */
public class PEQDataOTS implements PEQDataI, PEQConstantsI {

    /**
     * Prefixes put in front of a bare shelf and slot value by toEquipmentAid.
     */
    private static final String WSS_TYPE = "WSSOPM";
    private static final String LIM_TYPE = "LIM";
    private static final String ISS_TYPE = "ISS";

    private final PEQDataTID tidPowerEq;
    private final PEQModel modelPowerEq;
    private final String otsAid;
    private final EquipmentModelI modelEquipment;
    private PropertiesI otsProperties;

    private String equipmentAidWSS;
    private String equipmentAidLIM;
    private String equipmentAidISS;
    private String osid;
    private TypeGridConfiguration gridType = TypeGridConfiguration.NONE;

    private PEQDataWSS wssPowerEq;
    private PEQDataLIM limPowerEq;
    private PEQDataISS issPowerEq;

    /** The add ports of the WSS, keyed by port number. */
    private final Map<String, PEQDataWSSPortTopology> wssPortsTopologyMap =
            new ConcurrentSkipListMap<String, PEQDataWSSPortTopology>(new IdComparator());

    /** The media channels blocked on the OTS, keyed by AID. */
    private final Map<String, PEQBlockedMediaChannel> blockedMediaChannelMap =
            new TreeMap<String, PEQBlockedMediaChannel>(new IdComparator());

    /**
     * @param tidPowerEq the TID the OTS belongs to
     * @param modelPowerEq the power equalization model
     * @param otsAid the AID of the OTS
     * @param otsProperties the properties of the OTS
     * @param modelEquipment the equipment model of the network element
     */
    public PEQDataOTS(PEQDataTID tidPowerEq, PEQModel modelPowerEq, String otsAid, PropertiesI otsProperties,
            EquipmentModelI modelEquipment) {
        this.tidPowerEq = tidPowerEq;
        this.modelPowerEq = modelPowerEq;
        this.otsAid = otsAid;
        this.modelEquipment = modelEquipment;
        updateOTS(otsProperties);
    }

    /**
     * Reads the OTS properties again. The WSS, LIM and ISS whose AID changed are replaced.
     *
     * @return true when something of the OTS changed
     */
    public boolean updateOTS(PropertiesI properties) {
        // Null leaves the OTS and its stored properties unchanged and reports no change.
        if (properties == null) {
            return false;
        }
        boolean changed = false;
        try {
            // Stored before anything is parsed, so the new properties are kept even when a later
            // step fails.
            this.otsProperties = properties;

            String newOsid = PEQUtils.getOSIDInOTS(properties);
            if (!Objects.equals(newOsid, osid)) {
                osid = newOsid;
                changed = true;
            }

            TypeGridConfiguration newGrid = PEQUtils.identifyGridType(PEQUtils.getProvControlMode(properties));
            if (!Objects.equals(newGrid, gridType)) {
                gridType = newGrid;
                changed = true;
            }

            String newWss = toEquipmentAid(WSS_TYPE, PEQUtils.getWSSInOTS(properties));
            // Rebuilt when the AID changed, or when an AID is named but no object is held, as
            // after a card deletion nulls it. A rebuilt object starts fresh from the equipment
            // model.
            if (!Objects.equals(newWss, equipmentAidWSS) || (newWss != null && wssPowerEq == null)) {
                equipmentAidWSS = newWss;
                wssPowerEq = newWss == null ? null
                        : new PEQDataWSS(newWss, findEquipmentByAid(newWss), getModelEquipment(), this);
                changed = true;
            }

            String newLim = toEquipmentAid(LIM_TYPE, PEQUtils.getLIMInOTS(properties));
            if (!Objects.equals(newLim, equipmentAidLIM) || (newLim != null && limPowerEq == null)) {
                equipmentAidLIM = newLim;
                // A LIM not found in the equipment model still gets an object, built without a
                // card.
                EquipmentI lim = newLim == null ? null : findEquipmentByAid(newLim);
                limPowerEq = newLim == null ? null
                        : lim == null ? new PEQDataLIM(newLim, getModelEquipment(), this)
                                : new PEQDataLIM(newLim, lim, getModelEquipment(), this);
                changed = true;
            }

            String newIss = toEquipmentAid(ISS_TYPE, PEQUtils.getISSInOTS(properties));
            if (!Objects.equals(newIss, equipmentAidISS) || (newIss != null && issPowerEq == null)) {
                equipmentAidISS = newIss;
                issPowerEq = newIss == null ? null
                        : new PEQDataISS(newIss, findEquipmentByAid(newIss), getModelEquipment(), this);
                changed = true;
            }
        } catch (Exception e) {
            // Steps done before the failure stay applied and count in the result; the later steps
            // are skipped.
            Context.logError(e);
        }
        return changed;
    }

    /**
     * The OTS names its cards either by AID or by shelf and slot; "1-3" for the WSS becomes
     * "WSSOPM-1-3". An empty value means the OTS has no such card.
     */
    private static String toEquipmentAid(String type, String value) {
        if (value == null) {
            return null;
        }
        String aid = value.trim();
        // A blank value or "NONE" in any case means no card.
        if (aid.isEmpty() || "NONE".equalsIgnoreCase(aid)) {
            return null;
        }
        // Only a value starting with a digit is prefixed: "1-4" for the LIM becomes "LIM-1-4",
        // while "LIM-1-4" is kept as it is.
        if (Character.isDigit(aid.charAt(0))) {
            aid = type + "-" + aid;
        }
        return aid;
    }

    private EquipmentI findEquipmentByAid(String aid) {
        if (aid == null || getModelEquipment() == null) {
            return null;
        }
        try {
            Collection data = getModelEquipment().getData();
            if (data != null) {
                for (Object item : data) {
                    // Returns the first item whose AID matches exactly.
                    if (item instanceof EquipmentI && aid.equals(((EquipmentI) item).getAID())) {
                        return (EquipmentI) item;
                    }
                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * @param shelfAndSlot the shelf and slot, such as "1-3"
     * @return the card in the slot, null when there is none
     */
    public VikingEquipmentI findEquipment(String shelfAndSlot) {
        if (shelfAndSlot == null || getModelEquipment() == null) {
            return null;
        }
        try {
            Collection data = getModelEquipment().getData();
            if (data != null) {
                for (Object item : data) {
                    if (item instanceof VikingEquipmentI) {
                        VikingEquipmentI equipment = (VikingEquipmentI) item;
                        String aid = equipment.getAID();
                        // With "1-3", "WSSOPM-1-3" matches (3 parts, 2 + 1), while "WSSOPM-2-1-3"
                        // has 4 parts and does not. Any card type matches, and the first match in
                        // data order wins.
                        if (aid != null && aid.endsWith("-" + shelfAndSlot)
                                && aid.split("-").length == shelfAndSlot.split("-").length + 1) {
                            return equipment;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Takes the slot sequence of one add port of the WSS.
     */
    public void handleOtsSlotSeqData(SlotSeqData slotSeqData) {
        String port = PEQDataWSSPortTopology.parsePort(slotSeqData);
        // Slot sequences with no port that can be parsed are ignored.
        if (port == null) {
            return;
        }
        PEQDataWSSPortTopology topology = wssPortsTopologyMap.get(port);
        // The first sequence seen for a port is reported as added. Every later one is reported as
        // modified, even when nothing changed.
        if (topology == null) {
            topology = new PEQDataWSSPortTopology(this, slotSeqData);
            wssPortsTopologyMap.put(port, topology);
            getModelPowerEq().getChangedDataAddedObjs().add(topology);
        } else {
            topology.update(slotSeqData);
            getModelPowerEq().getChangedDataModifiedObjs().add(topology);
        }
    }

    /**
     * Works out again the channel types of the add ports, as the cards of their slot sequences
     * may have changed.
     */
    public void updateWssPortTopoChannelTypes(List<? extends SlotSeqData> slotSeqData) {
        for (PEQDataWSSPortTopology topology : wssPortsTopologyMap.values()) {
            TypeChannel before = topology.getChannelType();
            topology.updateChannelType();
            // Only ports whose type actually changed are reported as modified.
            if (!Objects.equals(before, topology.getChannelType())) {
                getModelPowerEq().getChangedDataModifiedObjs().add(topology);
            }
        }
    }

    /**
     * Gives the CHCs, NMCCs and SSCs of the WSS the channel types of their add ports again.
     */
    public void updateFacilitiesChannelTypes() {
        if (getWssPowerEq() == null) {
            return;
        }
        // CHCs and NMCCs are redone before SSCs, because each SSC takes its type from its NMCC.
        for (PEQDataFacilityCHC chc : getWssPowerEq().getChcFacilities().values()) {
            chc.setChannelTypeCHC(chc.parseChannelType());
        }
        for (PEQDataFacilityNMCC nmcc : getWssPowerEq().getNmccFacilities().values()) {
            nmcc.setChannelTypeNMCC(nmcc.parseChannelType());
        }
        for (PEQDataFacilitySSC ssc : getWssPowerEq().getSscFacilities().values()) {
            ssc.updateChannelType();
        }
    }

    /**
     * Takes a media channel blocked on the OTS.
     */
    public void handlePhotonicSpecData(BlockedMediaChannelData blockedMediaChannelData) {
        if (blockedMediaChannelData == null || blockedMediaChannelData.getAid() == null) {
            return;
        }
        // A channel with the same AID replaces the held one; nothing here ever removes an entry.
        blockedMediaChannelMap.put(blockedMediaChannelData.getAid(),
                new PEQBlockedMediaChannel(this, blockedMediaChannelData));
    }

    // -----------------
    // Getters & Setters
    // -----------------

    public PEQDataTID getTidPowerEq() {
        return tidPowerEq;
    }

    public PEQModel getModelPowerEq() {
        return modelPowerEq;
    }

    public String getOtsAid() {
        return otsAid;
    }

    public PropertiesI getOtsProperties() {
        return otsProperties;
    }

    public EquipmentModelI getModelEquipment() {
        return modelEquipment;
    }

    public String getEquipmentAidWSS() {
        return equipmentAidWSS;
    }

    public void setEquipmentAidWSS(String equipmentAidWSS) {
        this.equipmentAidWSS = equipmentAidWSS;
    }

    public String getEquipmentAidLIM() {
        return equipmentAidLIM;
    }

    public void setEquipmentAidLIM(String equipmentAidLIM) {
        this.equipmentAidLIM = equipmentAidLIM;
    }

    public String getEquipmentAidISS() {
        return equipmentAidISS;
    }

    public void setEquipmentAidISS(String equipmentAidISS) {
        this.equipmentAidISS = equipmentAidISS;
    }

    /**
     * @return the optical system id of the OTS
     */
    public String getOsid() {
        return osid;
    }

    public TypeGridConfiguration getGridType() {
        return gridType;
    }

    public PEQDataWSS getWssPowerEq() {
        return wssPowerEq;
    }

    public void setWssPowerEq(PEQDataWSS wssPowerEq) {
        this.wssPowerEq = wssPowerEq;
    }

    public PEQDataLIM getLimPowerEq() {
        return limPowerEq;
    }

    public void setLimPowerEq(PEQDataLIM limPowerEq) {
        this.limPowerEq = limPowerEq;
    }

    public PEQDataISS getIssPowerEq() {
        return issPowerEq;
    }

    public void setIssPowerEq(PEQDataISS issPowerEq) {
        this.issPowerEq = issPowerEq;
    }

    /**
     * @return the add ports of the WSS, keyed by port number
     */
    public Map<String, PEQDataWSSPortTopology> getWssPortsTopologyMap() {
        return wssPortsTopologyMap;
    }

    /**
     * @return the media channels blocked on the OTS, keyed by AID
     */
    public Map<String, PEQBlockedMediaChannel> getBlockedMediaChannelMap() {
        return blockedMediaChannelMap;
    }

    @Override
    public String toString() {
        return "PEQDataOTS [otsAid=" + otsAid + ", equipmentAidWSS=" + equipmentAidWSS + ", equipmentAidLIM="
                + equipmentAidLIM + ", equipmentAidISS=" + equipmentAidISS + ", gridType=" + gridType + "]";
    }
}
