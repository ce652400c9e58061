package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.viking.Viking;

/**
 * Splits a far-end address "TID-shelf-slot-port" into the NE's TID, which may itself hold
 * dashes, and the "shelf-slot-port" part. An address with fewer than three dashes is all TID.
 */
public class VikingTIDSplit
{
    private final String tidName;
    private final String shelfSlotPort;

    public VikingTIDSplit(String address, Viking product)
    {
        // Walks back over at most three dashes: "NE-A-1-2-3" cuts at index 4, giving TID "NE-A"
        // and "1-2-3". An empty address skips the loop and yields an empty TID.
        int cut = address.length();
        for (int i = 0; i < 3 && cut > 0; i++)
        {
            cut = address.lastIndexOf('-', cut - 1);
        }
        // This is false when a dash was not found (-1) or when the third dash is the first
        // character.
        if (cut > 0)
        {
            tidName = address.substring(0, cut);
            shelfSlotPort = address.substring(cut + 1);
        }
        else
        {
            tidName = address;
            shelfSlotPort = "";
        }
    }

    public String getTIDName()
    {
        return tidName;
    }

    public String getShelfSlotPort()
    {
        return shelfSlotPort;
    }

    /** The shelf of "shelf-slot-port", or "" for none. */
    public String getShelfNumber()
    {
        return part(0);
    }

    /** The slot of "shelf-slot-port", or "" for none. */
    public String getSlotNumber()
    {
        return part(1);
    }

    private String part(int index)
    {
        // split drops trailing empty strings, so "1-2-" yields only two parts.
        String[] parts = shelfSlotPort.split("-");
        return index < parts.length ? parts[index] : "";
    }
}
