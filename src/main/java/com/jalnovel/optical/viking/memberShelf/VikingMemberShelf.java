package com.jalnovel.optical.viking.memberShelf;

import java.util.Map;

/**
 * Viking platform-specific class for representing one shelf member entry.
 * 
 */
public class VikingMemberShelf extends MemberShelf {
    public static final int ALL_SHELF_NUMBER = -1;

    /**
     * Create a VikingMemberShelf instance from the values in the Map.
     * 
     * @param data
     *            the Map containing the ME attribute values.
     */
    public VikingMemberShelf(Map<String, String> data) {
        super(data);
    }

    @Override
    public boolean isAllShelves() {
        // A shelf is the all-shelves entry when its id equals -1; a null id never matches.
        return new Integer(getAllShelfNumber()).equals(shelfId);
    }

    @Override
    public int getAllShelfNumber() {
        return ALL_SHELF_NUMBER;
    }
}
