package com.sellara.optical.viking.visualization.slg.model;

import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.slg.common.SLGIdConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * A circuit pack as a shelf level graphic shows it: its place, name, type, details, states, how
 * many slots it covers, the packs in its sub-slots and the sub-shelves (DSMs) it hosts.
 * Applications may hang their own data on it by key.
 */
public class CircuitPack {

    private final SLGIdConverter idConverter;
    private final String name;
    private final String type;
    private final List<Object> details = new ArrayList<Object>();
    private EquipmentState states;
    /**
     * A pack covers one slot until setSpan says otherwise.
     */
    private float span = 1;
    private Map<String, int[]> associatedIo;
    private final List<CircuitPackData> dsmCPData = new ArrayList<CircuitPackData>();
    /**
     * Keyed by SLGIdConverter, whose equals uses the host id first, so two sub-packs with the same
     * host id replace each other.
     */
    private final Hashtable<SLGIdConverter, CircuitPack> subSlotCpData = new Hashtable<SLGIdConverter, CircuitPack>();
    private final Map<String, Object> applicationData = new HashMap<String, Object>();

    /**
     * @param idConverter the host and graphic ids of the pack
     * @param name the name shown for the pack (its equipment type, for example "OCLD")
     * @param type the type of the pack (for example its PEC type), or null
     */
    public CircuitPack(SLGIdConverter idConverter, String name, String type) {
        this.idConverter = idConverter;
        this.name = name;
        this.type = type;
    }

    public SLGIdConverter getSLGIdConverter() {
        return idConverter;
    }

    /** @return the graphic id of the pack, or null when it cannot be worked out */
    public SLGId getSLGId() {
        // May ask the id factory for the graphic id on first use.
        return idConverter == null ? null : idConverter.getSLGId();
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /** @return the details ({@link GenericDetails}) of the pack, in display order */
    public List<Object> getDetails() {
        // The live list: changes made through it reach the pack.
        return details;
    }

    public void setDetails(List<?> newDetails) {
        // The given list is copied in. Null leaves the pack with no details.
        details.clear();
        if (newDetails != null) {
            details.addAll(newDetails);
        }
    }

    public void addDetail(GenericDetails detail) {
        details.add(detail);
    }

    /** @return the states, or null when unknown */
    public EquipmentState getStates() {
        return states;
    }

    public void setStates(EquipmentState states) {
        this.states = states;
    }

    /** @return how many slots (or sub-slots) the pack covers; at least 1 */
    public float getSpan() {
        return span;
    }

    public void setSpan(float span) {
        this.span = span;
    }

    /**
     * @return the I/O cards that go with this pack: name of the I/O card to the slots it may sit
     *         in; null when the pack has none
     */
    public Map<String, int[]> getAssociatedIo() {
        return associatedIo;
    }

    public void setAssociatedIo(Map<String, int[]> associatedIo) {
        this.associatedIo = associatedIo;
    }

    /** @return the sub-shelves (DSMs) the pack hosts */
    public List<CircuitPackData> getDSMCPData() {
        // Read-only view. Sub-shelves are added through addDSMCPData, which skips null.
        return Collections.unmodifiableList(dsmCPData);
    }

    public void addDSMCPData(CircuitPackData data) {
        if (data != null) {
            dsmCPData.add(data);
        }
    }

    /** @return true when the pack hosts no sub-shelf */
    public boolean isDSMEmpty() {
        return dsmCPData.isEmpty();
    }

    /** @return the packs in the sub-slots of this one, by their ids */
    public Hashtable<SLGIdConverter, CircuitPack> getSubSlotCpData() {
        // The live table: changes made through it reach the pack.
        return subSlotCpData;
    }

    public void addSubSlotCircuitPack(CircuitPack subPack) {
        // Hashtable rejects null keys, so a sub-pack without an id converter is dropped rather
        // than added.
        if (subPack != null && subPack.getSLGIdConverter() != null) {
            subSlotCpData.put(subPack.getSLGIdConverter(), subPack);
        }
    }

    public Object getApplicationData(String key) {
        // Application data is read and written under the map's lock. The other collections of the
        // pack are not locked.
        synchronized (applicationData) {
            return applicationData.get(key);
        }
    }

    public void putApplicationData(String key, Object value) {
        synchronized (applicationData) {
            applicationData.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "CircuitPack[" + name + "," + idConverter + "]";
    }
}
