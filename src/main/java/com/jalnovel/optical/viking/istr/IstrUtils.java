/*
 * Static helpers for the ISTR steps that build channel-range labels, turn a label back into its
 * starting number, and classify facilities by family code or slot.
 * calculateChannelValForInitialPanel fills a caller-supplied set through findChannelVal and
 * calculateJK, and calculateStsVal parses the same label format; nothing is kept between calls.
 */
package com.jalnovel.optical.viking.istr;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.TreeSet;

public class IstrUtils
{

    public static void calculateChannelValForInitialPanel(int initialCap, int rolledCap,
                                                          ShelfOperationMode facMode,
                                                          TreeSet channelList,
                                                          boolean isRolledChannelCalc)
    {
        int startCap;
        int noOfvalues;
        if (isRolledChannelCalc)
        {

            // When the initial capacity exceeds the rolled one, no range fits and the set is left
            // unchanged; past this point initialCap must be nonzero because it divides rolledCap.
            if (initialCap > rolledCap)
            {
                return;
            }
            // One range is added per whole block: initialCap 3 with rolledCap 12 (or 13) gives
            // four ranges, "1 to 3", "4 to 6", "7 to 9" and "10 to 12".
            noOfvalues = rolledCap / initialCap;
            for (int i = 0; i < noOfvalues; i++)
            {
                findChannelVal(i, initialCap, facMode, channelList);

            }
        }
        else
        {
            // Here rolledCap acts as a block index rather than a count, so rolledCap 2 with
            // initialCap 3 adds the single range "7 to 9".
            startCap = rolledCap;
            findChannelVal(startCap, initialCap, facMode, channelList);
        }
    }

    private static void findChannelVal(int startCap, int noOfvalues,
                                       ShelfOperationMode rolledPortmode,
                                       TreeSet channelList)
    {
        // startCap is the 0-based block index and noOfvalues the block width, so index 1 with
        // width 3 covers 4 to 6.
        int start = ((startCap * noOfvalues) + 1);
        int end = ((startCap * noOfvalues) + noOfvalues);
        String startStr = String.valueOf(start);
        String endStr = String.valueOf(end);
        // Under SDH and SDHJ both ends become J-K labels, so 4 to 6 is stored as "2-1 to 2-3".
        if ((rolledPortmode == ShelfOperationMode.SDH)
            || (rolledPortmode == ShelfOperationMode.SDHJ))
        {
            startStr = calculateJK(start);
            endStr = calculateJK(end);
        }
        // A raw TreeSet of strings drops duplicate labels and sorts them as text, which puts "10
        // to 12" before "4 to 6".
        channelList.add(startStr + " to " + endStr);
    }

    private static String calculateJK(int sts)
    {
        int J = -1;
        int K = -1;
        // Maps a 1-based number to group J of three and position K from 1 to 3, so 6 gives "2-3"
        // and 7 gives "3-1".
        if ((sts % 3) == 0)
        {
            J = sts / 3;
            K = 3;
        }
        else
        {
            J = (sts / 3) + 1;
            K = sts % 3;
        }

        return String.valueOf(J).concat("-").concat(String.valueOf(K));
    }

    /**
     * @param slot
     *            slot
     * 
     * @return true if the facility is ds1 facility otherwise false
     */
    public static boolean isDS1Facility(String slot)
    {
        VikingId vikingId = new VikingId(slot, false, true);

        if (vikingId.getHLinkId() != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * @param facType
     *            facility type
     * 
     * @return true if the facilty is electrical otherwise false
     */
    public static boolean isElectricalFacility(int facType)
    {
        // True only for family codes 3, 4, 5, 6, 13 and 14.
        if (facType == 6 || facType == 3 || facType == 13 || facType == 4 || facType == 5
            || facType == 14)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /*
     * calculates sts value based on the mode of rolled element and rolled port mode
     */
    public static String calculateStsVal(String stsvalue, FacilityI CurrentFac,
                                          ShelfOperationMode shelfMode)
    {
        String[] val;
        String computedStsVal = null;
        if (CurrentFac.getMode() == ShelfOperationMode.SONET)
        {
            // For "All" nothing is parsed and null is returned.
            if (!(stsvalue.equals("All")))
            {
                val = stsvalue.split("to");
                computedStsVal = val[0].trim();
            }
        }
        else if ((CurrentFac.getMode() == ShelfOperationMode.SDH)
                 || (CurrentFac.getMode() == ShelfOperationMode.SDHJ))
        {
            if (!(stsvalue.equals("All")))
            {
                String[] val1;
                val = stsvalue.split("to");
                // Only the start of the range is read, and J-K is turned back into a number: "2-1
                // to 2-3" gives 3*(2-1)+1 = 4.
                val1 = val[0].split("-");
                int j = Integer.parseInt(val1[0].trim());
                int k = Integer.parseInt(val1[1].trim());
                computedStsVal = String.valueOf(3 * (j - 1) + k);
            }
        }
        else
        {
            if (shelfMode == ShelfOperationMode.SONET)
            {
                val = stsvalue.split("to");
                computedStsVal = val[0].trim();
            }
            else
            {
                String[] val1;
                val = stsvalue.split("to");
                val1 = val[0].split("-");
                int j = Integer.parseInt(val1[0].trim());
                int k = Integer.parseInt(val1[1].trim());
                computedStsVal = String.valueOf(3 * (j - 1) + k);
            }
        }
        return computedStsVal;
    }

    public static boolean  checkForSts(int facType){
        // False for family codes 4, 5, 6, 14 and 15, true for every other code.
        if(facType == 4 || facType == 6){
            return false;
        }
        else if(facType == 14 || facType == 15||facType == 5)
        {
            return false;
        }

        return true;
    }
}
