package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.shared.ModuleType;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The switched channels of the wavelength selective switches of the selected OTS, one per row:
 * the channel, the switch port it is switched to, its wavelength and its port trail. The trail
 * follows the channel from the switch port along the adjacencies of the shelf: each node is
 * slot-port (or slot-subslot-port), the nodes separated by commas, so that the schematic can
 * highlight the path of the channel.
 */
public class SwtTableModel extends SchematicTableModel {

    private static final long serialVersionUID = 1L;

    private static final int NUM_COLUMNS = 4;

    /** The farthest a trail is followed, in adjacencies. */
    private static final int MAX_HOPS = 6;

    private String selectedOts;

    public SwtTableModel() {
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.SWT.CHANNEL"), 100);
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.SWT.SWSEL"), 80);
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.SWT.WAVELENGTH"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.SWT.PTRAIL"), 200);
        setComparator(NUM_COLUMNS);
    }

    /** The OTS (OTS-shelf-instance) whose channels to show when no OTS module is selected. */
    public void setSelectedOts(String otsId) {
        this.selectedOts = otsId;
    }

    /**
     * Shows the switched channels of the OTS of the module selected.
     */
    public void addSwtData(Viking product, ZuiControllerI zuiController, GenericModuleId module, ModuleType moduleType,
            ViewType viewType) {
        if (product == null || !(product.getShelfModel() instanceof VikingShelfModel)) {
            return;
        }
        // A parsed OTS module wins over the OTS set by setSelectedOts.
        String otsId = selectedOts;
        if (parseModuleId(module, moduleType)) {
            otsId = getOtsID();
        }
        if (otsId == null) {
            return;
        }
        // "OTS-1-3" gives shelf 1. Fewer than three segments or a shelf that is not a number leave
        // the table unchanged.
        String[] otsSeg = otsId.split("-");
        if (otsSeg.length < 3) {
            return;
        }
        int otsShelf;
        try {
            otsShelf = Integer.parseInt(otsSeg[1]);
        } catch (NumberFormatException e) {
            return;
        }
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
        if (!(shelfModel.getEquipmentModel() instanceof EquipmentModel)) {
            return;
        }
        Collection<VikingEquipmentI> shelfEquipment = shelfModel.getEquipmentModel().getData(otsShelf);
        List<String> otsAids = VisualizationUtils.getOtsEquAidList(shelfModel, otsId);
        List<String[]> data = new ArrayList<String[]>();
        if (shelfEquipment != null) {
            for (VikingEquipmentI eqp : shelfEquipment) {
                // An empty AID list for the OTS takes every card of the shelf.
                if (!otsAids.isEmpty() && !otsAids.contains(eqp.getAID())) {
                    continue;
                }
                for (FacilityI fac : eqp.getFacilities()) {
                    // Only facilities of rate "CHC" become rows.
                    if (fac.getRate() == null || !"CHC".equals(fac.getRate().getKey())) {
                        continue;
                    }
                    Object swsel = fac.getAttributes().getPropertyValue("SWSEL");
                    String switchPort = swsel == null ? "" : swsel.toString();
                    String channel = fac.toString();
                    if (product.isBayIDSupported()) {
                        channel = product.appendBayId(channel);
                    }
                    Object wavelength = fac.getAttributes().getPropertyValue("WAVELENGTH");
                    // Without a switch port there is nothing to follow, so the port and trail
                    // columns show NO_VALUE_STR.
                    data.add(new String[] { channel, switchPort.isEmpty() ? NO_VALUE_STR : switchPort,
                            wavelength == null ? NO_VALUE_STR : wavelength.toString(),
                            switchPort.isEmpty() ? NO_VALUE_STR
                                    : getTrail(shelfEquipment, otsShelf, eqp, switchPort) });
                }
            }
        }
        clearData();
        setData(data, null);
    }

    /**
     * The trail from the switch port of the card along the adjacencies of the shelf.
     */
    private static String getTrail(Collection<VikingEquipmentI> shelfEquipment, int shelfId, EquipmentI start,
            String startPort) {
        StringBuilder trail = new StringBuilder();
        Set<String> visited = new HashSet<String>();
        EquipmentI card = start;
        String port = startPort;
        // Stops after MAX_HOPS nodes, or at a card not found, a node seen before, a port without
        // adjacency, or a far end on another shelf.
        for (int hop = 0; hop < MAX_HOPS && card != null; hop++) {
            // Slot 5, port 3 gives the node "5-3".
            String node = slotOf(card) + "-" + port;
            if (!visited.add(node)) {
                break;
            }
            if (trail.length() > 0) {
                trail.append(',');
            }
            trail.append(node);
            String farEnd = getFarEnd(card, port);
            if (farEnd == null) {
                break;
            }
            // TID-shelf-slot-port: only the trail within the shelf is followed
            String[] seg = farEnd.split("-");
            // Read from the end, so hyphens inside the TID do not shift the fields: "T-X-1-7-2" on
            // shelf 1 continues at slot "7", port "2".
            if (seg.length < 4 || !seg[seg.length - 3].equals(String.valueOf(shelfId))) {
                break;
            }
            String farSlot = seg[seg.length - 2];
            port = seg[seg.length - 1];
            card = findCard(shelfEquipment, farSlot);
        }
        return trail.toString();
    }

    private static String slotOf(EquipmentI card) {
        String[] seg = card.getAID().split("-");
        // An AID with fewer than three segments is used whole as its slot.
        return seg.length > 2 ? seg[2] : card.getAID();
    }

    /** The far-end address of the adjacency of the card on the port (provisioned, else discovered). */
    private static String getFarEnd(EquipmentI card, String port) {
        for (FacilityI fac : card.getFacilities()) {
            // Only adjacency facilities (rate key starting "ADJ") on the given port count.
            if (fac.getRate() == null || !fac.getRate().getKey().startsWith("ADJ")
                    || !port.equals(String.valueOf(fac.getId().getPort()))) {
                continue;
            }
            // The provisioned address wins over the discovered one, and an empty address counts as
            // none. Quotes are removed before it is split.
            for (String key : new String[] { "PROVFEADDR", "DISCFEADDR" }) {
                Object address = fac.getAttributes().getPropertyValue(key);
                if (address != null && !address.toString().isEmpty()) {
                    return address.toString().replace("\"", "");
                }
            }
        }
        return null;
    }

    private static EquipmentI findCard(Collection<VikingEquipmentI> shelfEquipment, String slot) {
        for (VikingEquipmentI eqp : shelfEquipment) {
            // Pluggables are skipped, so that the card in the slot is found.
            if (!eqp.getType().isPluggable() && slot.equals(slotOf(eqp))) {
                return eqp;
            }
        }
        return null;
    }

    /**
     * The port trail of a row, in the column given (the table column may have been moved).
     */
    public String getPortTrail(int row, int column) {
        // The NO_VALUE_STR placeholder is returned as null, meaning no trail.
        Object value = getValue(row, column);
        return value == null || NO_VALUE_STR.equals(value) ? null : value.toString();
    }

    /** Drops the rows. */
    public void destroy() {
        clearData();
        selectedOts = null;
    }
}
