package com.jalnovel.optical.viking.shelflevelview.services;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.shelflevelview.VikingSLVResourceAdapter;
import com.jalnovel.optical.viking.shelflevelview.selfdescription.ShelfLevelViewProduct;
import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.slg.common.SLGIdConverter;
import com.sellara.optical.viking.visualization.slg.context.services.EquipmentServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.SLGIdFactory;
import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.sellara.optical.viking.visualization.slg.model.EquipmentState;
import com.sellara.optical.viking.visualization.slg.model.GenericDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives a shelf level view the circuit packs of a shelf, built from the equipment of the
 * product, and opens the equipment view of the product on a slot or a facility.
 */
public class VikingEquipmentService implements EquipmentServiceI, VikingSLVResourceAdapter {

    /** Name of the product application showing equipment and facilities. */
    public static final String EQUIPMENT_APPLICATION = "EquipmentAndFacility";
    /** Product property naming the AID the equipment application opens on. */
    public static final String SELECTED_AID = "SELECTED_AID";
    /** Product property naming the facility type the equipment application opens on. */
    public static final String SELECTED_FACILITY = "SELECTED_FACILITY";
    /** AID type of the equipment shown as EFM packs. */
    public static final String EFM_TYPE = "EFM";

    /**
     * The EFM packs found the last time the circuit packs of a shelf were read, by shelf.
     */
    public static final Map<Integer, ArrayList<VikingCircuitPack>> efmData =
            new ConcurrentHashMap<Integer, ArrayList<VikingCircuitPack>>();

    /** Keys of the details given for each pack, in order; the PEC comes first. */
    private static final String[] DETAIL_KEYS = {"PEC", "AID", "PROVPEC", "SER", "CLEI", "MDAT", "RELEASE",
            "SLOTTYPE", "EQPTMODE", "SNMPINDEX"};

    private final ShelfLevelViewProduct slvProduct;
    private final SLGIdFactory idFactory;

    /**
     * @param slvProduct the product and layout of the shelf
     * @param idFactory turns equipment ids into graphic ids
     */
    public VikingEquipmentService(ShelfLevelViewProduct slvProduct, SLGIdFactory idFactory) {
        this.slvProduct = slvProduct;
        this.idFactory = idFactory;
    }

    public Viking getProduct() {
        return slvProduct == null ? null : slvProduct.getProduct();
    }

    public List<CircuitPack> getCircuitPacks(int shelfId) {
        List<CircuitPack> packs = new ArrayList<CircuitPack>();
        if (slvProduct == null) {
            return packs;
        }
        Map<String, CircuitPack> slotPacks = new HashMap<String, CircuitPack>();
        List<CircuitPack> subSlotPacks = new ArrayList<CircuitPack>();
        ArrayList<VikingCircuitPack> efmPacks = new ArrayList<VikingCircuitPack>();
        for (VikingEquipmentI eqp : slvProduct.getEquipment(shelfId)) {
            IdI id = eqp.getId();
            // Equipment without an id, or with a slot of 0 or less, is not drawn.
            if (id == null || id.getSlot() <= 0) {
                continue;
            }
            // EFM packs are recorded even when they get no graphic id, and they are also drawn as
            // ordinary packs.
            if (id.getType() != null && id.getType().startsWith(EFM_TYPE)) {
                efmPacks.add(new VikingCircuitPack(id, eqp.getAttributes(), eqp.getType(), true));
            }
            CircuitPack pack = createCircuitPack(eqp);
            // Packs the id factory cannot place are left out.
            if (pack.getSLGId() == null) {
                continue;
            }
            packs.add(pack);
            if (id.getSubSlot() > 0) {
                subSlotPacks.add(pack);
            } else {
                // Keyed by slot alone: a later slot-level pack in the same slot replaces the
                // earlier one as parent, but both stay in packs.
                slotPacks.put(Integer.toString(id.getSlot()), pack);
            }
        }
        // Sub-slot packs are attached after the loop, so a parent listed after its children is
        // still found. A sub-slot pack with no slot pack stays only in the top-level list.
        for (CircuitPack subPack : subSlotPacks) {
            SLGId slotId = subPack.getSLGId().getContainerId();
            CircuitPack parent = slotId == null ? null : slotPacks.get(Integer.toString(slotId.getComponentNumber()));
            if (parent != null) {
                parent.addSubSlotCircuitPack(subPack);
            }
        }
        // Replaces the entry for this shelf on every call, even with an empty list.
        efmData.put(shelfId, efmPacks);
        return packs;
    }

    /**
     * @return the circuit pack showing the equipment
     */
    protected CircuitPack createCircuitPack(EquipmentI eqp) {
        IdI id = eqp.getId();
        PropertiesI attributes = eqp.getAttributes();
        // The CTYPE attribute names the pack when present; otherwise the equipment type does.
        Object ctype = attributes == null ? null : attributes.getPropertyValue("CTYPE");
        String type = ctype != null ? ctype.toString() : (eqp.getType() == null ? null : eqp.getType().toString());
        CircuitPack pack = new CircuitPack(new SLGIdConverter(id, idFactory), id.getType(), type);
        for (String key : DETAIL_KEYS) {
            String value;
            if ("AID".equals(key)) {
                value = eqp.getAID();
            } else {
                Object property = attributes == null ? null : attributes.getPropertyValue(key);
                value = property == null ? null : property.toString();
            }
            // PEC is always listed, empty when unknown; the other keys are listed only when they
            // have a value. The labels come from the bundle.
            if (value != null || "PEC".equals(key)) {
                pack.addDetail(new GenericDetails(slvBundle.getStringSafely(key), value == null ? "" : value));
            }
        }
        pack.setStates(createStates(eqp));
        return pack;
    }

    private EquipmentState createStates(EquipmentI eqp) {
        PrimaryStateI primary = eqp.getPrimaryState();
        SecondaryStateI secondary = eqp.getSecondaryState();
        GenericDetails primaryDetails = primary == null ? null
                : new GenericDetails(slvBundle.getStringSafely("PST"), primary.toString());
        StringBuilder secondaryText = new StringBuilder();
        if (secondary != null && secondary.getSecondaryStates() != null) {
            for (ConstantI state : secondary.getSecondaryStates()) {
                if (secondaryText.length() > 0) {
                    secondaryText.append(',');
                }
                // Secondary states are joined with commas, e.g. "A,B".
                secondaryText.append(state);
            }
        }
        GenericDetails secondaryDetails = secondary == null ? null
                : new GenericDetails(slvBundle.getStringSafely("SST"), secondaryText.toString());
        int status = EquipmentState.STATUS_NORMAL;
        // The first match wins: MEA, then UEQ or unequipped, then a primary state that is not in
        // service; otherwise the state is normal.
        if (eqp.querySecondaryState("MEA")) {
            status = EquipmentState.STATUS_MISMATCH;
        } else if (eqp.querySecondaryState("UEQ") || eqp.isUnequipped()) {
            status = EquipmentState.STATUS_PROVISIONED_NOT_PRESENT;
        } else if (primary != null && !primary.isInService()) {
            status = EquipmentState.STATUS_OUT_OF_SERVICE;
        }
        return new EquipmentState(primaryDetails, secondaryDetails, status);
    }

    /**
     * @param shelfId the shelf
     * @param slgId the place in the shelf: a slot, or a sub-slot (sub-slot 0 being the slot itself)
     * @param currentOnly whether to look only at the equipment currently retrieved
     * @return the equipment at that place, or null when there is none
     */
    public EquipmentI findEquipment(int shelfId, SLGId slgId, boolean currentOnly) {
        if (slgId == null || slvProduct == null) {
            return null;
        }
        int slot;
        int subSlot;
        // Decodes the place the same way as the id factory. A negative sub-slot on the equipment
        // counts as 0.
        if (slgId.getDepth() >= 2) {
            slot = slgId.getContainerId().getComponentNumber();
            subSlot = slgId.getComponentNumber();
        } else {
            slot = slgId.getComponentNumber();
            subSlot = 0;
        }
        Collection<? extends EquipmentI> equipment;
        // Without an equipment model the full list is empty too, so both routes find nothing.
        if (currentOnly && slvProduct.getEquipmentModel() != null) {
            equipment = slvProduct.getEquipmentModel().getCurrentData(shelfId);
        } else {
            equipment = slvProduct.getEquipment(shelfId);
        }
        for (EquipmentI eqp : equipment) {
            IdI id = eqp.getId();
            if (id != null && id.getSlot() == slot && Math.max(id.getSubSlot(), 0) == subSlot) {
                return eqp;
            }
        }
        return null;
    }

    /**
     * Opens the equipment view on the equipment at the given place; does nothing when there is
     * none.
     */
    public void launchEquipmentAndFacilityOnHost(int shelfId, SLGId slgId, boolean currentOnly) {
        EquipmentI eqp = findEquipment(shelfId, slgId, currentOnly);
        if (eqp != null) {
            launchEquipmentOnHost(eqp.getAID());
        }
    }

    /**
     * Opens the equipment view on the facility with the given AID; does nothing for null.
     */
    public void launchFacilityOnHost(String facilityAid) {
        Viking product = getProduct();
        if (product == null || facilityAid == null) {
            return;
        }
        product.setProductProperty(SELECTED_AID, facilityAid);
        // The facility type is the AID text before the first dash, e.g. "ETH-1-3" gives "ETH". An
        // AID without a dash is used whole.
        product.setProductProperty(SELECTED_FACILITY, facilityAid.split("-")[0]);
        product.select(EQUIPMENT_APPLICATION);
    }

    /**
     * Opens the equipment view on the given place, to add equipment there.
     */
    public void launchEquipmentAddOnHost(SLGId slgId) {
        Viking product = getProduct();
        if (product == null) {
            return;
        }
        // A place that cannot be resolved still opens the application, with the previous
        // SELECTED_AID left in place.
        Object hostId = idFactory == null || slgId == null ? null : idFactory.getHostId(slgId);
        if (hostId instanceof IdI) {
            product.setProductProperty(SELECTED_AID, ((IdI) hostId).getDisplay());
        }
        product.select(EQUIPMENT_APPLICATION);
    }

    /**
     * Opens the equipment view on the equipment with the given id (an {@link IdI} or an AID).
     */
    public void launchEquipmentOnHost(Object hostId) {
        Viking product = getProduct();
        if (product == null) {
            return;
        }
        if (hostId instanceof IdI) {
            // An IdI is passed by its display form, anything else by toString. A null id leaves
            // the previous SELECTED_AID in place.
            product.setProductProperty(SELECTED_AID, ((IdI) hostId).getDisplay());
        } else if (hostId != null) {
            product.setProductProperty(SELECTED_AID, hostId.toString());
        }
        product.select(EQUIPMENT_APPLICATION);
    }
}
