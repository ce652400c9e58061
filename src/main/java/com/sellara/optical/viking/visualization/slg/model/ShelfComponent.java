package com.sellara.optical.viking.visualization.slg.model;

import com.sellara.optical.viking.visualization.slg.common.SLGId;

import java.util.Hashtable;

/**
 * A part of a shelf drawn as a row of slots (the traffic slots, the fans, the I/O panel...).
 * Its layout (position, slot sizes, directions) is fixed; the static slot data holds a
 * {@link SlotComponent} per slot and the dynamic slot data the {@link CircuitPack} in each
 * occupied slot or sub-slot, both keyed by the string of the {@link SLGId} of the place.
 * <p>
 * Directions are numbers 0 to 9 read by the views (0 north, then clockwise; for the shelf
 * direction 0 is horizontal and 1 vertical).
 */
public class ShelfComponent {

    private final int shelfComponentNumber;
    private final int firstSlotNumber;
    private final int numberOfSlots;
    private final int xPosition;
    private final int yPosition;
    private final int[] slotWidths;
    private final int slotHeight;
    /**
     * The four directions are the only layout values that can change after construction, through
     * setDirections.
     */
    private int shelfDirection;
    private int slotLabelDirection;
    private int alarmBalloonDirection;
    private int slotNumPosition;
    /**
     * Both tables are handed out live. The model fills the dynamic data under its shelfComponents
     * lock, while readers rely on Hashtable's own per-call locking.
     */
    private final Hashtable<String, SlotComponent> staticSlotData = new Hashtable<String, SlotComponent>();
    private final Hashtable<String, CircuitPack> dynamicSlotData = new Hashtable<String, CircuitPack>();

    /**
     * @param shelfComponentNumber the number of the component in its shelf
     * @param firstSlotNumber the number of its first slot
     * @param numberOfSlots how many slots it has
     * @param xPosition its left edge
     * @param yPosition its top edge
     * @param slotWidths the width of each slot, from the first
     * @param slotHeight the height of the slots
     */
    public ShelfComponent(int shelfComponentNumber, int firstSlotNumber, int numberOfSlots, int xPosition,
            int yPosition, int[] slotWidths, int slotHeight) {
        this.shelfComponentNumber = shelfComponentNumber;
        this.firstSlotNumber = firstSlotNumber;
        this.numberOfSlots = numberOfSlots;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        // Cloned on the way in and on the way out, so no caller can change the widths after
        // construction. Null gives no widths.
        this.slotWidths = slotWidths == null ? new int[0] : slotWidths.clone();
        this.slotHeight = slotHeight;
        // One SlotComponent with no sub-slots per slot number. For example, first slot 1 and 3
        // slots give slots 1, 2 and 3.
        for (int slot = firstSlotNumber; slot < firstSlotNumber + numberOfSlots; slot++) {
            SLGId slotId = new SLGId(new SLGId(shelfComponentNumber), slot);
            staticSlotData.put(slotId.toString(), new SlotComponent(slotId, 0));
        }
    }

    /**
     * @return a copy of this component with the same layout and static slot data and no packs
     */
    public ShelfComponent copyLayout() {
        ShelfComponent copy = new ShelfComponent(shelfComponentNumber, firstSlotNumber, numberOfSlots, xPosition,
                yPosition, slotWidths, slotHeight);
        // The directions are not constructor arguments, so they are copied here.
        copy.setDirections(shelfDirection, slotLabelDirection, alarmBalloonDirection, slotNumPosition);
        // Put after the constructor's defaults, so sub-slot counts set through setNumSubSlots
        // replace them in the copy. The immutable SlotComponents are shared, and no packs are
        // copied.
        copy.staticSlotData.putAll(staticSlotData);
        return copy;
    }

    /**
     * @param shelfDirection 0 when the slots run across, 1 when they run down
     * @param slotLabelDirection the direction of the slot labels
     * @param alarmBalloonDirection where the alarm balloons sit on a slot
     * @param slotNumPosition where the slot number sits on a slot
     */
    public void setDirections(int shelfDirection, int slotLabelDirection, int alarmBalloonDirection,
            int slotNumPosition) {
        this.shelfDirection = shelfDirection;
        this.slotLabelDirection = slotLabelDirection;
        this.alarmBalloonDirection = alarmBalloonDirection;
        this.slotNumPosition = slotNumPosition;
    }

    /**
     * Says how many sub-slots a slot has.
     */
    public void setNumSubSlots(int slot, int numSubSlots) {
        // Replaces the slot's entry. A slot outside firstSlotNumber to firstSlotNumber +
        // numberOfSlots - 1 gets an entry too.
        SLGId slotId = new SLGId(new SLGId(shelfComponentNumber), slot);
        staticSlotData.put(slotId.toString(), new SlotComponent(slotId, numSubSlots));
    }

    public int getShelfComponentNumber() {
        return shelfComponentNumber;
    }

    public int getFirstSlotNumber() {
        return firstSlotNumber;
    }

    public int getNumberOfSlots() {
        return numberOfSlots;
    }

    public int getXPosition() {
        return xPosition;
    }

    public int getYPosition() {
        return yPosition;
    }

    /** @return the width of each slot, from the first; a copy */
    public int[] getSlotWidths() {
        return slotWidths.clone();
    }

    public int getSlotHeight() {
        return slotHeight;
    }

    public int getShelfDirection() {
        return shelfDirection;
    }

    public int getSlotLabelDirection() {
        return slotLabelDirection;
    }

    public int getAlarmBalloonDirection() {
        return alarmBalloonDirection;
    }

    public int getSlotNumPosition() {
        return slotNumPosition;
    }

    /** @return the {@link SlotComponent} of each slot, by the string of the slot's id */
    public Hashtable<String, SlotComponent> getStaticSlotData() {
        // The live table, not a copy.
        return staticSlotData;
    }

    /** @return the {@link CircuitPack} of each occupied place, by the string of the place's id */
    public Hashtable<String, CircuitPack> getDynamicSlotData() {
        // Cleared and refilled by GenSLGModel on every reading of the packs.
        return dynamicSlotData;
    }

    @Override
    public String toString() {
        return "ShelfComponent[" + shelfComponentNumber + ",slots " + firstSlotNumber + "+" + numberOfSlots + "]";
    }
}
