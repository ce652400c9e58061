package com.jalnovel.optical.viking.inventory;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The circuit packs an NE reports in its inventory, by AID. The refresh operation hands the
 * retrieved packs in; listeners hear which packs were added, changed or removed.
 */
public class InventoryModel extends CommonModel implements InventoryModelI {

    /** Groups of {@link #getCircuitPacks(int)}. */
    private static final int GROUP_FAN = 0;
    private static final int GROUP_CARD = 1;
    private static final int GROUP_BACKPLANE = 2;
    private static final int GROUP_PASSIVE = 4;
    private static final int GROUP_FAN_HOUSING = 5;
    /**
     * The shelf itself sorts under Integer.MAX_VALUE. The fans share 0 with the cards of a line
     * shelf.
     */
    private static final int GROUP_SHELF = Integer.MAX_VALUE;

    /**
     * Keeps the order packs were reported in. Also the lock for every read and write of the map.
     */
    private final Map<String, CircuitPackI> circuitPacks = new LinkedHashMap<String, CircuitPackI>();

    private final Viking viking;

    public InventoryModel(Viking viking) {
        super(viking);
        this.viking = viking;
    }

    /**
     * Replaces the inventory with the retrieved packs. A pack reported as removed
     * ({@link VikingCircuitPack#isAdded()} false) leaves the model.
     */
    public void setData(Collection<? extends CircuitPackI> packs) {
        ArrayList<CircuitPackI> added = new ArrayList<CircuitPackI>();
        ArrayList<CircuitPackI> modified = new ArrayList<CircuitPackI>();
        ArrayList<CircuitPackI> deleted = new ArrayList<CircuitPackI>();
        synchronized (circuitPacks) {
            // Diff against a snapshot. Example: old {A, B}, reply {B, C} gives added C, modified
            // B, deleted A. A pack still present always counts as modified, changed or not.
            Map<String, CircuitPackI> old = new LinkedHashMap<String, CircuitPackI>(circuitPacks);
            circuitPacks.clear();
            for (CircuitPackI pack : packs) {
                // A removed pack is skipped. If it was present before, it stays in the snapshot
                // and lands in deleted.
                if (pack instanceof VikingCircuitPack && !((VikingCircuitPack) pack).isAdded()) {
                    continue;
                }
                CircuitPackI previous = old.remove(pack.getFullAID());
                circuitPacks.put(pack.getFullAID(), pack);
                (previous == null ? added : modified).add(pack);
            }
            deleted.addAll(old.values());
        }
        // Listeners are told outside the map lock, so they can call getData without waiting on it.
        setModifiedTime(new java.util.Date());
        fireModelChanged(new CommonModelChanged(added, modified, deleted));
        // Set after the listeners have run, so waiters wake to a model the listeners already saw.
        setModelPopulated(true);
    }

    @Override
    public synchronized void setModelPopulated(boolean aFlag) {
        super.setModelPopulated(aFlag);
        // Wakes waitTillModelPopulated. Both methods hold the monitor of this model.
        notifyAll();
    }

    /** Blocks until the inventory has been retrieved once. */
    public synchronized void waitTillModelPopulated() {
        while (!isPopulated()) {
            try {
                wait();
            } catch (InterruptedException e) {
                // On interrupt this returns with the flag restored, possibly before population.
                // Callers must check isPopulated().
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether the inventory of the shelf is retrieved: one retrieve brings every shelf's packs. */
    public boolean isPopulated(int shelf) {
        // The shelf is ignored; one flag covers all shelves.
        return isPopulated();
    }

    public Collection<CircuitPackI> getData() {
        synchronized (circuitPacks) {
            // A copy, so callers iterate without holding the lock.
            return new ArrayList<CircuitPackI>(circuitPacks.values());
        }
    }

    /** The circuit packs of one shelf. */
    public Collection<CircuitPackI> getData(int shelf) {
        List<CircuitPackI> result = new ArrayList<CircuitPackI>();
        for (CircuitPackI pack : getData()) {
            // Packs without an id belong to no shelf.
            if (pack.getId() != null && pack.getId().getShelfId() == shelf) {
                result.add(pack);
            }
        }
        return result;
    }

    public CircuitPackI findCircuitPack(String circuitPackLabel) {
        synchronized (circuitPacks) {
            // First a keyed lookup by full AID, then a scan by AID. The scan covers packs whose
            // AID differs from their full AID.
            CircuitPackI pack = circuitPacks.get(circuitPackLabel);
            if (pack != null) {
                return pack;
            }
        }
        for (CircuitPackI pack : getData()) {
            if (circuitPackLabel.equals(pack.getAID())) {
                return pack;
            }
        }
        return null;
    }

    /** The packs at the shelf, slot, sub-slot and port of the id. */
    public CircuitPackI[] findCircuitPack(IdI triplet) {
        List<CircuitPackI> found = new ArrayList<CircuitPackI>();
        for (CircuitPackI pack : getData()) {
            IdI id = pack.getId();
            // All four of shelf, slot, sub-slot and port must match; several packs can share them.
            if (id != null && id.getShelfId() == triplet.getShelfId() && id.getSlot() == triplet.getSlot()
                    && id.getSubSlot() == triplet.getSubSlot() && id.getPort() == triplet.getPort()) {
                found.add(pack);
            }
        }
        return found.toArray(new CircuitPackI[found.size()]);
    }

    /** The packs in the slot of the id (the card and what is plugged into it). */
    public CircuitPackI[] getSuGbCircuitPacks(IdI slotId) {
        List<CircuitPackI> found = new ArrayList<CircuitPackI>();
        for (CircuitPackI pack : getData(slotId.getShelfId())) {
            // getData(shelf) returns only packs with an id, so getId() is non-null here.
            if (pack.getId().getSlot() == slotId.getSlot()) {
                found.add(pack);
            }
        }
        return found.toArray(new CircuitPackI[found.size()]);
    }

    /**
     * @return whether a pack of the type (AID type or CTYPE) is in the inventory
     */
    public boolean findEquipment(String type) {
        for (CircuitPackI pack : getData()) {
            // The CTYPE is trimmed, and both tests ignore case.
            Object ctype = pack.getAttributes() == null ? null : pack.getAttributes().getPropertyValue("CTYPE");
            if (type.equalsIgnoreCase(pack.getBaseString())
                    || (ctype != null && type.equalsIgnoreCase(ctype.toString().trim()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The packs of one shelf by kind: the shelf itself under Integer.MAX_VALUE, the cards under 1
     * (under 0 on a photonic line shelf), the backplane under 2, virtual and external packs under
     * 4, the fan housing under 5 and the fans under 0.
     */
    public HashMap<Integer, List<CircuitPackI>> getCircuitPacks(int shelf) {
        boolean lineShelf = isLineShelf(shelf);
        HashMap<Integer, List<CircuitPackI>> groups = new HashMap<Integer, List<CircuitPackI>>();
        for (CircuitPackI pack : getData(shelf)) {
            Integer group = getGroup(pack, lineShelf);
            List<CircuitPackI> list = groups.get(group);
            if (list == null) {
                list = new ArrayList<CircuitPackI>();
                groups.put(group, list);
            }
            list.add(pack);
        }
        return groups;
    }

    private static int getGroup(CircuitPackI pack, boolean lineShelf) {
        // A null AID type becomes "" and falls through to the card group.
        String type = pack.getBaseString() == null ? "" : pack.getBaseString().toUpperCase();
        String slotType = pack.getSlotType();
        // Order matters. The slot type is tested first, so a virtual fan is passive. FANHOUSING is
        // tested before FAN because "FAN" is a prefix of it.
        if ("Virtual".equalsIgnoreCase(slotType) || "External".equalsIgnoreCase(slotType)) {
            return GROUP_PASSIVE;
        }
        if (type.startsWith("FANHOUSING")) {
            return GROUP_FAN_HOUSING;
        }
        if (type.startsWith("FAN")) {
            return GROUP_FAN;
        }
        if (type.equals("SHELF")) {
            return GROUP_SHELF;
        }
        if (type.equals("BP") || type.startsWith("BACKPLANE")) {
            return GROUP_BACKPLANE;
        }
        // On a photonic line shelf the cards share group 0 with the fans.
        return lineShelf ? GROUP_FAN : GROUP_CARD;
    }

    private boolean isLineShelf(int shelf) {
        // When the shelf model is not a ShelfModel, no shelf counts as a line shelf.
        if (!(viking.getShelfModel() instanceof ShelfModel)) {
            return false;
        }
        MemberShelfModel members = ((ShelfModel) viking.getShelfModel()).getMemberShelfModel();
        MemberShelf member = members == null ? null : members.getMemberShelf(shelf);
        return member != null && member.isCPLShelf();
    }
}
