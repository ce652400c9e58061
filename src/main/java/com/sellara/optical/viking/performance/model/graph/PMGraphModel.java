/*
 * Loads the graphable PM types from the network element's self-description into two name-sorted
 * maps, one for ordinary shelves and one for photonic line shelves, keeping one template per type
 * name for its trace list. Only the ordinary map is handed to the equipment and facility state
 * handlers, which call back into addFacilitiesToModel and removeFacilitiesFromModel as cards and
 * facilities come and go. The model listens to the equipment model, reloads everything on a
 * refresh and applies each change's deletions before its additions. facilityTree mirrors every
 * stored facility and feeds the shelf, slot and port selectors. History and thresholds are only
 * stored here, set by callers and read back under the same lock.
 */
package com.sellara.optical.viking.performance.model.graph;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.common.FacilityState;
import com.sellara.optical.viking.performance.model.common.PMModelI;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphHistoricalData;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphThresholdData;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.sellara.optical.viking.performance.model.selfdescription.pmgraph.PmGraphTypeTemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The PM graphs of a network element: the PM types that can be graphed, as its self-description
 * gives them, with the facilities of each (and the channel monitors that cards add), and the
 * history and thresholds read for the graph shown last.
 */
public class PMGraphModel extends CommonModel<PMGraphTypeData, Viking, PMGraphTypeData, PMGraphModel>
        implements PMModelI, ModelListenerI<Object, Object> {

    /** Where the self-description lists the PM types that can be graphed. */
    public static final String PM_GRAPH_TYPES = "NE_LEVEL_INFO/PM/PM_GRAPH_TYPES/";
    /** The same for the shelves of a photonic line system. */
    public static final String PM_GRAPH_TYPES_CPL = "NE_LEVEL_INFO/PM/PM_GRAPH_TYPES_CPL/";
    /**
     * Appended to every trace list at most once, after the self-description's traces.
     */
    private static final String OTHER_TRACE = "Other";

    private final Viking viking;
    /**
     * Only this map reaches the equipment and facility handlers, so card monitors and facility
     * updates land here and never in the photonic line map.
     */
    private final Map<String, PMGraphTypeData> pmGraphTypeDataMap = new TreeMap<>();
    private final Map<String, PMGraphTypeData> pmGraphTypeDataCPLMap = new TreeMap<>();
    /**
     * Shared by both roots; putIfAbsent keeps the first template, so a type listed under both
     * keeps its PM_GRAPH_TYPES template, since that root is loaded first.
     */
    private final Map<String, PmGraphTypeTemplate> templates = new HashMap<>();
    /** Every facility that can be graphed, by AID. */
    private final Map<String, PMFacilityData> facilityTree = new ConcurrentHashMap<>();
    private final PMGraphEquipmentStateHandler equipmentStateHandler;
    private final FacilityStateGeneric facilityState;
    /**
     * Each is replaced whole by its update method rather than merged.
     */
    private List<PMGraphHistoricalData> historyData = new ArrayList<>();
    private List<PMGraphThresholdData> pmThresholdData = new ArrayList<>();
    private Date dateTimeLastRefresh;

    public PMGraphModel(Viking viking) {
        super(viking);
        this.viking = viking;
        // Both maps must be filled before the handlers below are built, because the handlers keep
        // a reference to pmGraphTypeDataMap.
        loadTypes(PM_GRAPH_TYPES, pmGraphTypeDataMap);
        loadTypes(PM_GRAPH_TYPES_CPL, pmGraphTypeDataCPLMap);
        equipmentStateHandler = new PMGraphEquipmentStateHandler(viking, getModelEquipment(), this, pmGraphTypeDataMap);
        facilityState = new FacilityStateGeneric(viking, this, pmGraphTypeDataMap);
        // The listener is registered before the populated check; if the equipment model is not yet
        // populated, loading waits for modelRefreshed.
        getModelEquipment().addModelListener(this);
        if (getModelEquipment().isPopulated()) {
            loadFacilities();
        }
    }

    private void loadTypes(String root, Map<String, PMGraphTypeData> map) {
        NESelfDescription sd = ((VikingShelfModel) viking.getShelfModel()).getNESelfDescriptionData();
        // With no self-description, or no list under the root, the map stays empty and every later
        // add for any type is ignored.
        if (sd == null) {
            return;
        }
        // The list key is the root without its trailing slash, e.g.
        // "NE_LEVEL_INFO/PM/PM_GRAPH_TYPES"; the template still gets the full root.
        List<String> types = new SDRequest(sd).getListOfString(root.substring(0, root.length() - 1));
        if (types == null) {
            return;
        }
        for (String type : types) {
            PmGraphTypeTemplate template = new PmGraphTypeTemplate(sd, root, type);
            templates.putIfAbsent(type, template);
            // A type name repeated in one list replaces the earlier entry in that map.
            map.put(type, PerformanceUtil.parsePMGraphTypeTemplate(type, template));
        }
    }

    public Viking getSession() {
        return viking;
    }

    public EquipmentModel getModelEquipment() {
        return ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
    }

    @Override
    public synchronized Collection<PMGraphTypeData> getData() {
        // Copies the values under the lock so callers can iterate while the map's contents change;
        // the type objects themselves are shared.
        return new ArrayList<>(pmGraphTypeDataMap.values());
    }

    public Map<String, PMGraphTypeData> getPmGraphTypeDataMap() {
        // The live map, not a copy.
        return pmGraphTypeDataMap;
    }

    public Map<String, PMGraphTypeData> getPmGraphTypeDataCPLMap() {
        return pmGraphTypeDataCPLMap;
    }

    /** Reads every facility and card of the equipment model into the PM types. */
    private void loadFacilities() {
        // Only the clearing is under the lock; refilling below runs outside it.
        synchronized (this) {
            facilityTree.clear();
            for (PMGraphTypeData typeData : pmGraphTypeDataMap.values()) {
                typeData.getPmFacilitiesDataMap().clear();
            }
        }
        for (VikingEquipmentI equipment : getModelEquipment().getData()) {
            // Every card goes through the same path as a newly added one, which rebuilds its
            // channel monitors too.
            equipmentAdded(equipment);
        }
        setModelPopulated(true);
        fireModelRefreshed(this);
    }

    private void equipmentAdded(VikingEquipmentI equipment) {
        FacilityI[] facilities = equipment.getFacilities();
        if (facilities != null) {
            for (FacilityI facility : facilities) {
                // Facilities are handled before the card's own state, so the card's handler runs
                // after its facilities are already stored.
                facilityState.doAction(getModelEquipment(), facility, equipment, FacilityState.ADDED);
            }
        }
        equipmentStateHandler.handle(getModelEquipment(), equipment, EquipmentState.ADDED);
    }

    /** Adds facilities of the equipment under the PM type, if the type can be graphed. */
    public void addFacilitiesToModel(Map<String, PMGraphTypeData> map, VikingEquipmentI equipment, String pmType,
            List<FacilityI> facilities) {
        PMGraphTypeData typeData = map.get(pmType);
        // A type the self-description does not list is skipped silently, e.g. SDMON monitors are
        // dropped when no SDMON type was loaded.
        if (typeData == null || facilities == null) {
            return;
        }
        for (FacilityI facility : facilities) {
            PMFacilityData data = PerformanceUtil.createPMFacilityData(equipment, facility, pmType);
            if (data != null) {
                // Keyed by facility AID, so a facility added twice replaces its earlier entry.
                typeData.getPmFacilitiesDataMap().put(facility.getAID(), data);
                addFacilityAidToTree(data);
            }
        }
        // Fires once per call, even when no facility data was made.
        fireModelChanged(typeData);
    }

    /** Removes the facilities of the AIDs from the PM type. */
    public void removeFacilitiesFromModel(Map<String, PMGraphTypeData> map, VikingEquipmentI equipment, String pmType,
            List<String> facilityAids) {
        PMGraphTypeData typeData = map.get(pmType);
        if (typeData == null) {
            return;
        }
        boolean removed = false;
        for (String aid : facilityAids) {
            removed |= typeData.getPmFacilitiesDataMap().remove(aid) != null;
            // Removed from the tree whatever the type map held, so a stale tree entry cannot
            // outlive its AID.
            facilityTree.remove(aid);
        }
        // No event when none of the AIDs was stored under the type.
        if (removed) {
            fireModelChanged(typeData);
        }
    }

    /** Makes the facility one the shelf, slot and port selectors offer. */
    public void addFacilityAidToTree(PMFacilityData facilityData) {
        facilityTree.put(facilityData.getFacility().getAID(), facilityData);
    }

    @Override
    public void modelChanged(Object model, Object change) {
        // Other change kinds from the equipment model are ignored.
        if (!(change instanceof EquipmentModelChanged)) {
            return;
        }
        EquipmentModelChanged equipmentChange = (EquipmentModelChanged) change;
        // Deletions go first, so a card deleted and added in the same change has its old monitors
        // removed before new ones are made.
        for (Object deleted : equipmentChange.getDeletedObjs()) {
            if (deleted instanceof FacilityI) {
                FacilityI facility = (FacilityI) deleted;
                // The parent card is looked up in the equipment model for each deleted or added
                // facility.
                facilityState.doAction(getModelEquipment(), facility,
                        PerformanceUtil.findParentEquipment(facility, getModelEquipment()), FacilityState.DELETED);
            } else if (deleted instanceof VikingEquipmentI) {
                equipmentStateHandler.handle(getModelEquipment(), (VikingEquipmentI) deleted, EquipmentState.DELETED);
            }
        }
        for (Object added : equipmentChange.getAddedObjs()) {
            if (added instanceof VikingEquipmentI) {
                equipmentAdded((VikingEquipmentI) added);
            } else if (added instanceof FacilityI) {
                FacilityI facility = (FacilityI) added;
                facilityState.doAction(getModelEquipment(), facility,
                        PerformanceUtil.findParentEquipment(facility, getModelEquipment()), FacilityState.ADDED);
            }
        }
    }

    @Override
    public void modelRefreshed(Object model, Object obj) {
        loadFacilities();
    }

    @Override
    public void modelDisposed(Object model, Object obj) {
    }

    @Override
    public void modelError(Object model, Object obj) {
    }

    // ---------------------------------------------------------------- the shelf level filter

    /** The distinct values of one level among the facilities matching the levels above it. */
    private List<String> values(int level, String... filters) {
        // A sorted set removes duplicates and orders values as strings, e.g. slots "2", "10" and
        // "2" give ["10", "2"].
        SortedSet<String> values = new TreeSet<>();
        for (PMFacilityData data : facilityTree.values()) {
            String[] levels = ShelfLevelInput.levels(data.getFacility());
            if (ShelfLevelInput.matches(levels, filters)) {
                values.add(levels[level]);
            }
        }
        return new ArrayList<>(values);
    }

    public List<String> getSlots(String shelf) {
        // Levels run shelf 0 to sub-port 4; each getter filters on all levels above the one it
        // returns.
        return values(1, shelf);
    }

    public List<String> getSubSlots(String shelf, String slot) {
        return values(2, shelf, slot);
    }

    public List<String> getPorts(String shelf, String slot, String subSlot) {
        return values(3, shelf, slot, subSlot);
    }

    public List<String> getSubPorts(String shelf, String slot, String subSlot, String port) {
        return values(4, shelf, slot, subSlot, port);
    }

    /** The facility of the PM type at the shelf, slot and port of a selected row, or null. */
    public FacilityI getFacilityIForSelectedRow(String facilityType, ShelfLevelInput input) {
        // The ordinary map is searched before the photonic line map; the first facility whose five
        // levels all match is returned.
        for (Map<String, PMGraphTypeData> map : List.of(pmGraphTypeDataMap, pmGraphTypeDataCPLMap)) {
            PMGraphTypeData typeData = map.get(facilityType);
            if (typeData == null) {
                continue;
            }
            for (PMFacilityData data : typeData.getPmFacilitiesDataMap().values()) {
                String[] levels = ShelfLevelInput.levels(data.getFacility());
                if (levels[0].equals(input.getShelf()) && levels[1].equals(input.getSlot())
                        && levels[2].equals(input.getSubSlot()) && levels[3].equals(input.getPort())
                        && levels[4].equals(input.getSubPort())) {
                    return data.getFacility();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the graph shown

    /**
     * The wavelengths of the channels of a band ("L-Band", "C-Band_96_Channel" or
     * "C-Band_88_Channel"), shortest first.
     */
    public List<String> getWavelengthData(String band) {
        // Every L-band wavelength, in the mapping's own order.
        if ("L-Band".equals(band)) {
            return new ArrayList<>(PerformanceConstantsI.LBAND_WAVELENGTH_FREQUENCY_MAPPING.keySet());
        }
        List<String> wavelengths = new ArrayList<>();
        for (Map.Entry<String, String> channel : PerformanceConstantsI.CBAND_WAVELENGTH_FREQUENCY_MAPPING.entrySet()) {
            double frequency = Double.parseDouble(channel.getValue());
            // The 96 channel band keeps every C-band entry; any other band name, including an
            // unknown one, keeps only frequencies from 191.695 to 196.055 inclusive, e.g. 191.65
            // is dropped but 191.70 kept.
            if ("C-Band_96_Channel".equals(band) || (frequency >= 191.695 && frequency <= 196.055)) {
                wavelengths.add(channel.getKey());
            }
        }
        return wavelengths;
    }

    /** The traces the self-description gives for the PM type, then the per monitor type choice. */
    public List<String> getTraceTypes(String facilityType) {
        List<String> traces = new ArrayList<>();
        PmGraphTypeTemplate template = templates.get(facilityType);
        if (template != null) {
            // A type without a template, e.g. one never loaded, yields just ["Other"].
            traces.addAll(template.getTraceTypes());
        }
        if (!traces.contains(OTHER_TRACE)) {
            traces.add(OTHER_TRACE);
        }
        return traces;
    }

    public synchronized List<PMGraphHistoricalData> getHistoryData() {
        // The stored list itself, not a copy.
        return historyData;
    }

    /** Keeps the history read by the last graph retrieval. */
    public synchronized void updateHistoricalData(List<PMGraphHistoricalData> historyData) {
        this.historyData = historyData;
    }

    public synchronized List<PMGraphThresholdData> getPmThresholdData() {
        return pmThresholdData;
    }

    /** Keeps the thresholds read by the last threshold retrieval. */
    public synchronized void updatePMThresholdData(List<PMGraphThresholdData> pmThresholdData) {
        this.pmThresholdData = pmThresholdData;
    }

    public Date getDateTimeLastRefresh() {
        // Not synchronized, unlike the history and threshold accessors.
        return dateTimeLastRefresh;
    }

    public void setDateTimeLastRefresh(Date dateTimeLastRefresh) {
        this.dateTimeLastRefresh = dateTimeLastRefresh;
    }
}
