package com.sellara.optical.viking.reconfig.fwk;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

/**
 * A shelf of a logged in network element, named to the user as "TID, Shelf N".
 */
public class ReconfigShelf {

    private static final String SHELF_PREFIX = "Shelf ";

    private final String tidStr;
    private final int shelfId;

    public ReconfigShelf(Viking netElem, MemberShelf memShelf) {
        tidStr = netElem.getTID().toString();
        shelfId = memShelf.getShelfNumber();
    }

    public String getTidStr() {
        return tidStr;
    }

    public int getShelfId() {
        return shelfId;
    }

    public String getShelfIdStr() {
        return Integer.toString(shelfId);
    }

    /**
     * This is the format the two static parsers below read back.
     */
    public String getTidShelfIdStr() {
        return tidStr + ", " + SHELF_PREFIX + shelfId;
    }

    /**
     * @return the TID of a "TID, Shelf N" string
     */
    public static String getTidStr(String tidShelfIdStr) {
        // Text before the first comma, trimmed: "NODE1, Shelf 3" gives "NODE1". Without a comma,
        // indexOf is -1 and substring throws.
        return tidShelfIdStr.substring(0, tidShelfIdStr.indexOf(',')).trim();
    }

    /**
     * @return the shelf id of a "TID, Shelf N" string
     */
    public static String getShelfIdStr(String tidShelfIdStr) {
        String shelfStr = tidShelfIdStr.substring(tidShelfIdStr.indexOf(',') + 1).trim();
        // Drops the "Shelf " prefix from the text after the comma: "NODE1, Shelf 3" gives "3".
        return shelfStr.substring(SHELF_PREFIX.length()).trim();
    }

    @Override
    public String toString() {
        return getTidShelfIdStr();
    }
}
