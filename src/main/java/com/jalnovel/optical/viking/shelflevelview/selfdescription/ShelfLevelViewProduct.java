package com.jalnovel.optical.viking.shelflevelview.selfdescription;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.sellara.optical.viking.visualization.slg.model.ShelfComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What a shelf level view needs to know about the shelf it draws: the product, the shelf type
 * and the layout of the shelf.
 * <p>
 * The layout is one shelf component (number 1) holding the traffic slots side by side, each
 * {@link #SLOT_WIDTH} wide and {@link #SLOT_HEIGHT} high. The number of slots is read from the
 * shelf type (a type such as "14_slot" has 14) or, failing that, is the highest slot holding
 * equipment, and never less than {@link #DEFAULT_SLOT_COUNT}. A slot whose equipment sits in
 * sub-slots is given as many sub-slots as the highest sub-slot used.
 */
public class ShelfLevelViewProduct {

    /** Number of the shelf component holding the traffic slots. */
    public static final int TRAFFIC_COMPONENT = 1;
    /** Width of a slot, in drawing units. */
    public static final int SLOT_WIDTH = 1000;
    /** Height of a slot, in drawing units. */
    public static final int SLOT_HEIGHT = 10000;
    /** Slots drawn when the shelf type does not say. */
    public static final int DEFAULT_SLOT_COUNT = 14;

    /**
     * Digits, an optional space, underscore or dash, then "slot" in any case, anywhere in the
     * type: "14_slot", "7 SLOT" and "32slot" all match.
     */
    private static final Pattern SLOT_COUNT = Pattern.compile("(\\d+)[ _-]?slot", Pattern.CASE_INSENSITIVE);

    private final Viking product;
    private final String shelfType;

    /**
     * @param product the product the shelf belongs to
     * @param shelfType the shelf type (its SHLFMODEL), or null when not known
     */
    public ShelfLevelViewProduct(Viking product, String shelfType) {
        this.product = product;
        this.shelfType = shelfType;
    }

    public Viking getProduct() {
        return product;
    }

    public String getShelfType() {
        return shelfType;
    }

    /** @return the height of the drawing of a shelf, in drawing units */
    public int getShelfHeight() {
        return SLOT_HEIGHT;
    }

    /**
     * @param shelfId the shelf
     * @return the equipment of the shelf shown in shelf level views; empty when unknown
     */
    public List<VikingEquipmentI> getEquipment(int shelfId) {
        EquipmentModel model = getEquipmentModel();
        if (model == null) {
            return new ArrayList<VikingEquipmentI>();
        }
        return model.getDataForSLV(shelfId);
    }

    /** @return the equipment model of the product, or null when it has none yet */
    public EquipmentModel getEquipmentModel() {
        Object shelfModel = product == null ? null : product.getShelfModel();
        // No product, or a shelf model of another type, means no equipment model, and so no
        // equipment.
        if (!(shelfModel instanceof VikingShelfModel)) {
            return null;
        }
        return ((VikingShelfModel) shelfModel).getEquipmentModel();
    }

    /**
     * @param shelfId the shelf
     * @return the components of the shelf, without circuit packs
     */
    public List<ShelfComponent> getShelfComponents(int shelfId) {
        List<VikingEquipmentI> equipment = getEquipment(shelfId);
        int slots = getSlotCount(equipment);
        int[] widths = new int[slots];
        java.util.Arrays.fill(widths, SLOT_WIDTH);
        // widths holds one SLOT_WIDTH per slot, e.g. 14 slots span 14 x 1000 = 14000 units.
        ShelfComponent traffic = new ShelfComponent(TRAFFIC_COMPONENT, 1, slots, 0, 0, widths, SLOT_HEIGHT);
        // slots run across; labels read upwards; balloons at the top; numbers at the bottom
        traffic.setDirections(0, 0, 0, 4);
        for (VikingEquipmentI eqp : equipment) {
            if (eqp.getId() != null && eqp.getId().getSubSlot() > 0) {
                int slot = eqp.getId().getSlot();
                // A slot's sub-slot count only grows, so the highest sub-slot wins whatever the
                // order of the equipment. Slots outside 1..slots are skipped.
                int current = traffic.getStaticSlotData().containsKey(TRAFFIC_COMPONENT + "-" + slot)
                        ? traffic.getStaticSlotData().get(TRAFFIC_COMPONENT + "-" + slot).getNumSubSlots() : 0;
                if (slot >= 1 && slot <= slots && eqp.getId().getSubSlot() > current) {
                    traffic.setNumSubSlots(slot, eqp.getId().getSubSlot());
                }
            }
        }
        List<ShelfComponent> components = new ArrayList<ShelfComponent>();
        components.add(traffic);
        return components;
    }

    private int getSlotCount(List<VikingEquipmentI> equipment) {
        if (shelfType != null) {
            Matcher matcher = SLOT_COUNT.matcher(shelfType);
            if (matcher.find()) {
                // A count in the type wins even below 14, e.g. "6_slot" gives 6. Digits too large
                // for an int make parseInt throw.
                return Integer.parseInt(matcher.group(1));
            }
        }
        // Without a count in the type this is the highest slot holding equipment, never below 14,
        // e.g. packs up to slot 16 give 16.
        int highest = DEFAULT_SLOT_COUNT;
        for (VikingEquipmentI eqp : equipment) {
            if (eqp.getId() != null) {
                highest = Math.max(highest, eqp.getId().getSlot());
            }
        }
        return highest;
    }
}
