package consolidation;

import com.jalnovel.optical.viking.VikingTID;

/**
 * TID of a consolidated CPL NE (release below 4); written and shown as a Viking TID.
 */
public class CPLTID extends VikingTID
{
    public CPLTID(String tid)
    {
        // Adds nothing to VikingTID; the text is handed to it as given.
        super(tid);
    }
}
