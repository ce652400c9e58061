package com.sellara.optical.viking.performance.model.graph;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.common.EquipmentStateI;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The equipment state of a card that brings channel monitor facilities (CHMON, SDMON, NMCMON) to
 * the PM graphs: which monitors, and on which ports, depends on the card at the far end of its
 * adjacencies and the grid of that card. When the card is added its monitors are made again, when
 * it is deleted they are removed.
 */
abstract class MonitorEquipmentState implements EquipmentStateI {

    /**
     * Compared with the EQPTPROFILE key of the far-end card in addForGrid; a profile matching
     * neither grid constant adds no monitors.
     */
    static final String CHMON = "CHMON";
    static final String SDMON = "SDMON";
    static final String NMCMON = "NMCMON";
    static final String FLEXIBLE_GRID = "FLEXIBLEGRID";
    static final String FIXED_GRID = "FIXEDGRID";

    protected Viking session;
    protected PMGraphModel modelPMGraph;
    protected Map<String, PMGraphTypeData> pmGraphTypeDataMap;
    private final String cardType;
    /** The monitor AIDs added, by card AID and monitor type. */
    private final Map<String, Map<String, List<String>>> monitors = new ConcurrentHashMap<>();

    /**
     * The type-data map is kept as given, not copied, so clean() empties the caller's map.
     */
    MonitorEquipmentState(Viking session, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmGraphTypeDataMap,
            String cardType) {
        this.session = session;
        this.modelPMGraph = modelPMGraph;
        this.pmGraphTypeDataMap = pmGraphTypeDataMap;
        this.cardType = cardType;
    }

    @Override
    public void doAction(EquipmentModelI modelEquipment, VikingEquipmentI equipment, EquipmentState stateEquipment) {
        // Only cards of the type this state was built for are handled, compared ignoring case;
        // other cards and null are ignored.
        if (equipment == null || !cardType.equalsIgnoreCase(equipment.getType().getKey())) {
            return;
        }
        try {
            // The monitors recorded for the card are always removed first, whatever the new state,
            // so a card added again does not get its monitors twice. Only ADDED builds them again;
            // every other state just removes them.
            Map<String, List<String>> added = monitors.remove(equipment.getAID());
            if (added != null) {
                for (Map.Entry<String, List<String>> monitor : added.entrySet()) {
                    modelPMGraph.removeFacilitiesFromModel(pmGraphTypeDataMap, equipment, monitor.getKey(), monitor.getValue());
                }
            }
            if (EquipmentState.ADDED.equals(stateEquipment)) {
                addMonitors(modelEquipment, equipment);
            }
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /** Adds the monitors of the card as its adjacencies call for. */
    protected abstract void addMonitors(EquipmentModelI modelEquipment, VikingEquipmentI equipment);

    /** Adds monitors of one type on the ports of the card. */
    protected void add(EquipmentModelI modelEquipment, VikingEquipmentI equipment, String type, String... ports) {
        // Any type other than SDMON or NMCMON gets CHMON facilities.
        List<FacilityI> facilities;
        if (SDMON.equals(type)) {
            facilities = PerformanceUtil.createFakeSdmonFacilities(equipment, modelEquipment, ports);
        } else if (NMCMON.equals(type)) {
            facilities = PerformanceUtil.createFakeNmcmonFacilities(equipment, modelEquipment, ports);
        } else {
            facilities = PerformanceUtil.createFakeChmonFacilities(equipment, modelEquipment, ports);
        }
        modelPMGraph.addFacilitiesToModel(pmGraphTypeDataMap, equipment, type, facilities);
        // Recorded only after the model accepted the facilities, so a failing add leaves nothing
        // to remove. With no ports, an empty list is still recorded under the type.
        List<String> aids = monitors.computeIfAbsent(equipment.getAID(), k -> new HashMap<>())
                .computeIfAbsent(type, k -> new ArrayList<>());
        for (String port : ports) {
            // For example, SDMON on port 3 is recorded as SDMON-<id>-3. A second add of the same
            // type appends to the list rather than replacing it.
            aids.add(type + "-" + equipment.getId() + "-" + port);
        }
    }

    /** The adjacencies of the card with a far end provisioned and one of the adjacency types (any, when none are given). */
    protected static List<FacilityI> adjacencies(VikingEquipmentI equipment, String... adjTypes) {
        List<FacilityI> adjacencies = new ArrayList<>();
        FacilityI[] facilities = equipment.getFacilities();
        if (facilities == null) {
            return adjacencies;
        }
        for (FacilityI facility : facilities) {
            Object farEnd = facility.getAttributes().getPropertyValue("PROVFEADDR");
            Object adjType = facility.getAttributes().getPropertyValue("ADJTYPE");
            // Only facilities of rate ADJ with a non-blank PROVFEADDR count. ADJTYPE is read as a
            // Constant and matched by its key.
            if ("ADJ".equals(facility.getRate().toString()) && farEnd != null && !farEnd.toString().trim().isEmpty()
                    && (adjTypes.length == 0 || (adjType != null && Arrays.asList(adjTypes).contains(((Constant) adjType).getKey())))) {
                adjacencies.add(facility);
            }
        }
        return adjacencies;
    }

    /**
     * The first card of one of the types in the slot that the far end address of the adjacency
     * names ({@code <shelf>-<slot>-...} after the network element's own prefix), or null.
     */
    protected VikingEquipment farEnd(EquipmentModelI modelEquipment, FacilityI adjacency, String... types) {
        // PROVFEADDR is read as a Constant. The session ID prefix is stripped only when present:
        // with session ID NE1, NE1-2-7-1 becomes 2-7-1, which gives shelf 2, slot 7.
        String address = StringUtils.removeStart(
                ((Constant) adjacency.getAttributes().getPropertyValue("PROVFEADDR")).getKey(), session.getId() + "-");
        EquipmentI[] cards;
        try {
            String[] parts = address.split("-");
            cards = ((EquipmentModel) modelEquipment).getEquipmentByShelf(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            // An address with fewer than two parts or a non-numeric shelf or slot gives null, not
            // an exception.
            Context.logError("Could not parse Far end address=" + address + " for facility=" + adjacency);
            return null;
        }
        // Cards without a type, or not VikingEquipment, are passed over. The first match in the
        // returned order wins.
        for (EquipmentI card : cards) {
            if (card instanceof VikingEquipment && card.getType() != null
                    && Arrays.asList(types).contains(card.getType().getKey())) {
                return (VikingEquipment) card;
            }
        }
        return null;
    }

    /** The equipment profile (grid) of a card, or null. */
    protected static String profile(EquipmentI card) {
        Object profile = card.getAttributes().getPropertyValue("EQPTPROFILE");
        return profile == null ? null : ((Constant) profile).getKey();
    }

    /**
     * Adds monitors on the port of each adjacency to a card of the types: SDMON and NMCMON for a
     * card on a flexible grid, CHMON and NMCMON for one on a fixed grid.
     */
    protected void addOnAdjacentPorts(EquipmentModelI modelEquipment, VikingEquipmentI equipment, String... farEndTypes) {
        // The same types filter both the adjacency types and the far-end card types.
        for (FacilityI adjacency : adjacencies(equipment, farEndTypes)) {
            VikingEquipment farEnd = farEnd(modelEquipment, adjacency, farEndTypes);
            String port = adjacency.getId().getPortString();
            // Adjacencies whose far-end card is not found add nothing.
            if (farEnd != null) {
                addForGrid(modelEquipment, equipment, profile(farEnd), port);
            }
        }
    }

    /** SDMON and NMCMON on a flexible grid, CHMON and NMCMON on a fixed grid. */
    protected void addForGrid(EquipmentModelI modelEquipment, VikingEquipmentI equipment, String grid, String... ports) {
        // A null grid matches neither branch, so nothing is added.
        if (FLEXIBLE_GRID.equals(grid)) {
            add(modelEquipment, equipment, SDMON, ports);
            add(modelEquipment, equipment, NMCMON, ports);
        } else if (FIXED_GRID.equals(grid)) {
            add(modelEquipment, equipment, CHMON, ports);
            add(modelEquipment, equipment, NMCMON, ports);
        }
    }

    @Override
    public void clean() {
        session = null;
        modelPMGraph = null;
        pmGraphTypeDataMap.clear();
        monitors.clear();
    }
}
