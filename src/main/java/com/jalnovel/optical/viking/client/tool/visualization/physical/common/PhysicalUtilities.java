/*
 * Turns the product's member shelves into a site-to-bay-to-shelf grouping for the physical view,
 * builds the GenericModuleId keys for bays and shelves, and supplies the comparators, display ids
 * and rack heights the view uses. getSiteBayShelfMapping sorts sites and bays numerically with the
 * int-string comparator and moves shelves with an invalid physical shelf number to bay "0".
 * getGMIdForBay uses the same "0" bay for an invalid bay or physical shelf. getShelfOrder reads
 * the bay layout preference, and getShelfComparator turns that string into an ascending or
 * descending physical-shelf order. All members are static, and the fields are constants.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.common;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib.Bay;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.preferences.VisualizationPrefUtilities;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

public class PhysicalUtilities {

    /**
     * Its simple name, "Bay", is the first segment of every bay id built here.
     */
    public static final Class<Bay> BAYMODULECLASS = Bay.class;
    /**
     * Values of the bay layout preference, which getShelfComparator maps to a shelf order.
     */
    public static final String DESCENDING = "Bottom Up";
    public static final String ASCENDING = "Top Down";

    /**
     * Sentinel "0" used as the bay for shelves without a valid bay or physical shelf; isInvalidBay
     * and isInvalidPhyShelf also reject it.
     */
    public static final String INVALID_BAY_NO = "0";
    public static final String INVALID_PHY_SHELF_NO = "0";
    public static final int INVALID_RACK_NO = 0;

    /**
     * Shelf heights in rack units, returned by getHeightInRU according to the shelf kind.
     */
    public static final int CPL_SHELF_HEIGHT = 15;
    public static final int OME14_SHELF_HEIGHT = 15;
    public static final int OME2_SHELF_HEIGHT = 4;
    public static final int OME7_SHELF_HEIGHT = 8;
    public static final int OME6500_7_PACKET_OPTICAL_SHELF_HEIGHT = 9;
    public static final int OME32_SHELF_HEIGHT = 24;
    public static final int OME14_ELESHELF_HEIGHT = 23;

    /**
     * Returns the GenericModuleId for a bay which has some
     * shelves in it.
     * @param bayNo
     * @param siteID
     * @param tid
     * @param logicalShelf
     * @param phyShelf
     * @return GenericModuleId, represents a bay
     */
    public static GenericModuleId getGMIdForBay(String bayNo, String siteID,
            String tid, String logicalShelf, String phyShelf) {
        // A null phyShelf counts as valid here, so only an invalid bay or a non-null physical
        // shelf that is non-numeric or "0" takes this branch. The id then carries bay "0" plus the
        // logical shelf, so each loose shelf gets its own id: bay "x" with logical shelf "4" gives
        // segments Bay, siteID, tid, "0", "4".
        if (isInvalidBay(bayNo) || (phyShelf != null && isInvalidPhyShelf(phyShelf))) {
            return new GenericModuleId(new String[] {
                    BAYMODULECLASS.getSimpleName(), siteID, tid,
                    INVALID_BAY_NO, logicalShelf });
        }
        return getGMIdForValidBay(bayNo, siteID, tid);
    }

    /**
     * Returns the GenericModuleId for a bay which has some
     * shelves in it.
     * @param bayNo
     * @param siteID
     * @param tid
     * @return GenericModuleId, represents a bay
     */
    public static GenericModuleId getGMIdForValidBay(String bayNo, String siteID,
            String tid) {
        // Four segments: class name, site, tid and bay number.
        return new GenericModuleId(new String[] {
                BAYMODULECLASS.getSimpleName(), siteID, tid, bayNo });
    }

     /**
     * Returns the GenericModuleId for a shelf
     * @param bayNo
     * @param siteID
     * @param tid
     * @param logicalShelf
     * @param phyShelf
     * @return GenericModuleId, represents a shelf
     */
    public static GenericModuleId getGMIdForShelf(String bayNo, String siteID,
            String tid, String logicalShelf, String phyShelf) {
        GenericModuleId bayGMId = getGMIdForBay(bayNo, siteID, tid, logicalShelf, phyShelf);
        // Keeps the bay's segments and only extends the id string, so the shelf id is the bay id's
        // string with "-" and the logical shelf appended.
        return new GenericModuleId(bayGMId.getIdSegments(),
                bayGMId.getIdString() + "-" + logicalShelf);
    }

    /**
     * returns true if physicalShelfNo is not a number or if it is equal to "0"
     * @param physicalShelfNo
     * @return true or false
     */
    public static boolean isInvalidPhyShelf(String physicalShelfNo) {
        // Null, empty or non-integer text fails isNumber, so it counts as invalid, just like "0".
        return !isNumber(physicalShelfNo)
                || getInvalidPhyShelfNumber().equals(physicalShelfNo);
    }

    /**
     * @param number
     * @return true if number parses as an int
     */
    public static boolean isNumber(String number) {
        // Integer.parseInt throws NumberFormatException on null as well, so null gives false. A
        // signed value such as "-2" parses and gives true, while padded text such as " 2" gives
        // false.
        try {
            Integer.parseInt(number);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Same rule as isInvalidPhyShelf: true for null, non-integer text or "0".
     */
    public static boolean isInvalidBay(String bayNo) {
        return !isNumber(bayNo) || INVALID_BAY_NO.equals(bayNo);
    }

    public static String getInvalidBayNumber() {
        return INVALID_BAY_NO;
    }

    public static String getInvalidPhyShelfNumber() {
        return INVALID_PHY_SHELF_NO;
    }

    /**
     * Returns a sorted map of site to bayNo to list of shelves.
     * Shelves without a valid physical shelf number are grouped under
     * the invalid bayNo of their site.
     * @param product
     * @return Map site - (bayNo - list of shelves per bayNo)
     */
    public static Map<String, SortedMap<String, List<MemberShelf>>> getSiteBayShelfMapping(
            Viking product) {
        // The cast assumes the product's shelf model is a VikingShelfModel.
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
        MemberShelfModel memberModel = shelfModel
                .getMemberShelfModel();
        SortedSet<MemberShelf> shelves = memberModel.getData();
        // Site ids, and the bay ids below them, are ordered numerically, so "10" follows "9". Keys
        // that do not parse as integers make the comparator throw NumberFormatException.
        SortedMap<String, SortedMap<String, List<MemberShelf>>> siteBayMap = new TreeMap<String, SortedMap<String, List<MemberShelf>>>(
                getIntStringComparator());

        for (MemberShelf shelf : shelves) {
            // Shelves whose number is Integer.MAX_VALUE, or that are not available, stay out of
            // the mapping.
            if ((shelf.getShelfNumber() != Integer.MAX_VALUE)
                    && shelf.isAvailable() == true) {
                String siteId = shelf.getPropertyString("SITEID");
                String bayId = shelf.getBayId();
                // For a physical shelf which is not associated to any valid
                // bay, display it over all the bays under the site
                if (shelf.getPhysicalShelf() == null
                        || isInvalidPhyShelf(shelf.getPhysicalShelf())) {
                    bayId = PhysicalUtilities.INVALID_BAY_NO;
                }
                // Creates the inner bay map and the shelf list on first use. Shelves within a bay
                // keep the iteration order of the member shelf set.
                if (siteBayMap.containsKey(siteId)) {
                    if (siteBayMap.get(siteId).containsKey(bayId)) {
                        siteBayMap.get(siteId).get(bayId).add(shelf);
                    } else {
                        List<MemberShelf> shelfList = new ArrayList<MemberShelf>();
                        // For a physical shelf with valid bayNo, display it
                        // under the same bay under the site
                        shelfList.add(shelf);
                        siteBayMap.get(siteId).put(bayId, shelfList);
                    }
                } else {
                    SortedMap<String, List<MemberShelf>> bayShelfMap = new TreeMap<String, List<MemberShelf>>(
                            getIntStringComparator());
                    List<MemberShelf> shelfList = new ArrayList<MemberShelf>();

                    shelfList.add(shelf);
                    bayShelfMap.put(bayId, shelfList);
                    siteBayMap.put(siteId, bayShelfMap);
                }
            }
            // Runs for every shelf, including those left out above, and records the key
            // bayId-physicalShelf against the logical shelf number. For example, bay "1", physical
            // shelf "3" and shelf 7 give "1-3" mapped to "7".
            product.setLogicalShelf(shelf.getBayId() + "-"
                    + shelf.getPhysicalShelf(), Integer.toString(shelf
                    .getShelfNumber()));
        }
        return siteBayMap;
    }

    /**
     * return a Shelf comparator to sort shelves based on the order
     * @param order, order to be sorted shelves
     * @return Comparator
     */
    public static Comparator<MemberShelf> getShelfComparator(String order) {
        // Any order other than the two known strings, including null, falls back to descending.
        if (DESCENDING.equals(order)) {
            return getDescendingShelfComparator();
        } else if (ASCENDING.equals(order)) {
            return getAscendingShelfComparator();
        } else {
            return getDescendingShelfComparator();
        }
    }

    /**
     * returns current shelf order bottom up (descending order) or top down
     * (ascending order)
     * @return String, shelfOrder
     */
    public static String getShelfOrder() {
        // Falls back to top down when no bay layout preference is set, whereas getShelfComparator
        // falls back to bottom up for unknown input.
        return (VisualizationPrefUtilities.getBayLayout() == null) ? ASCENDING
                : VisualizationPrefUtilities.getBayLayout();
    }

    public static int getHeightInRU(MemberShelf shelf) {
        // The checks run in order and the first match wins. A shelf that matches none is sized by
        // its SHLFMODEL property: 15 when it contains "OPTICAL", 23 otherwise.
        if (shelf.isCPLShelf()) {
            return PhysicalUtilities.CPL_SHELF_HEIGHT;
        } else if (shelf.is2SlotShelf()) {
            return PhysicalUtilities.OME2_SHELF_HEIGHT;
        } else if (shelf.is7SlotShelf()) {
            return PhysicalUtilities.OME7_SHELF_HEIGHT;
        } else if (shelf.is6500_7_PACKET_OPTICAL_Shelf()) {
            return PhysicalUtilities.OME6500_7_PACKET_OPTICAL_SHELF_HEIGHT;
        } else if (shelf.is32SlotShelf()) {
            return PhysicalUtilities.OME32_SHELF_HEIGHT;
        } else {
            if ((shelf.getPropertyString("SHLFMODEL")).contains("OPTICAL")) {
                return PhysicalUtilities.OME14_SHELF_HEIGHT;
            } else {
                return PhysicalUtilities.OME14_ELESHELF_HEIGHT;
            }
        }
    }

    private static class DescendingShelfComparator implements
            Comparator<MemberShelf> {
        @Override
        public int compare(MemberShelf o1, MemberShelf o2) {
            try {
                // Reverses the numeric order of physical shelf numbers, so "5" sorts before "2";
                // equal numbers give 0.
                if (Integer.parseInt(o1.getPhysicalShelf()) < Integer
                        .parseInt(o2.getPhysicalShelf())) {
                    return 1;
                } else if (Integer.parseInt(o1.getPhysicalShelf()) <= Integer
                        .parseInt(o2.getPhysicalShelf())) {
                    return 0;
                } else {
                    return -1;
                }
            } catch (NumberFormatException e) {
                // A null or non-numeric physical shelf is logged, and the pair then compares as
                // equal.
                VisualizationLogger.error("getPhysicalShelf() is returning null or a non numeric value");
                return 0;
            }
    }

}

private static Comparator<MemberShelf> getDescendingShelfComparator() {
    return new DescendingShelfComparator();
}

private static class AscendingShelfComparator implements Comparator<MemberShelf> {

    @Override
    public int compare(MemberShelf o1, MemberShelf o2) {
        try {
            // Numeric order of physical shelf numbers, so "2" sorts before "10", the reverse of
            // plain string order.
            if (Integer.parseInt(o1.getPhysicalShelf()) > Integer.parseInt(o2
                    .getPhysicalShelf())) {
                return 1;
            } else if (Integer.parseInt(o1.getPhysicalShelf()) >= Integer
                    .parseInt(o2.getPhysicalShelf())) {
                return 0;
            } else {
                return -1;
            }

        } catch (NumberFormatException e) {
            // As in the descending comparator, a null or non-numeric value is reported and the
            // pair is treated as equal; here the report goes to standard error.
            System.err.println("getPhysicalShelf() is returning null or a non numeric value");
            return 0;
        }
    }

}

private static Comparator<MemberShelf> getAscendingShelfComparator() {
    return new AscendingShelfComparator();
}

private static class IntStringComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        // If either key is null the two compare as equal. Otherwise both must parse as integers,
        // or Integer.parseInt throws NumberFormatException.
        if (o1 != null && o2 != null) {
            int intO1, intO2;

            intO1 = Integer.parseInt(o1);
            intO2 = Integer.parseInt(o2);

            if (intO1 > intO2) {
                return 1;
            } else if (intO1 < intO2) {
                return -1;
            } else {
                return 0;
            }
        }
        return 0;
    }
}

public static Comparator<String> getIntStringComparator() {
    return new IntStringComparator();
}

public static String getShelfDisplayId(MemberShelf shelf, boolean isBayIdSupported) {
    // When bay ids are supported and the physical shelf is valid, the id is bay-physical: bay "2"
    // with shelf "5" gives "2-5". Otherwise the logical shelf number is shown.
    if (isBayIdSupported && !isInvalidPhyShelf(shelf.getPhysicalShelf())) {
        return shelf.getBayId() + "-" + shelf.getPhysicalShelf();
    } else {
        return Integer.toString(shelf.getShelfNumber());
    }
}

public static String getShelfDisplayId(int logicalshelf, Viking product) {
    String displayId = "";
    VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
    MemberShelfModel memberModel = shelfModel.getMemberShelfModel();
    // Looks up the member shelf by logical number, then defers to the overload above using the
    // product's bay-id support.
    MemberShelf shelf = memberModel.getMemberShelf(logicalshelf);

    displayId = getShelfDisplayId(shelf, product.isBayIDSupported());

    return displayId;
}

public static String getShelfType(MemberShelf selectedShelf) {
    if (selectedShelf.isCPLShelf()) {
        return "CPL";
    } else {
        // A non-CPL shelf is named from its VARIANTTYPE property, so "14" gives "14-SLOT".
        return selectedShelf.getPropertyString("VARIANTTYPE")
                + "-SLOT";
    }
}

private static class AscendingSlotEqpComparator implements
        Comparator<EquipmentI> {

    @Override
    public int compare(EquipmentI eqp1, EquipmentI eqp2) {
        // Orders equipment by the slot number of its id, lowest first.
        if (eqp1.getId().getSlot() > eqp2.getId().getSlot()) {
            return 1;
        } else if (eqp1.getId().getSlot() < eqp2.getId().getSlot()) {
            return -1;
        } else {
            return 0;
        }
    }

}

public static Comparator<EquipmentI> getAscendingSlotEqpComparator() {
    return new AscendingSlotEqpComparator();
}

}
