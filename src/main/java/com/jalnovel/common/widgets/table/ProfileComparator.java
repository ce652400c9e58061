package com.jalnovel.common.widgets.table;

/**
 * This class is used to sort profile value and ensures that sorting
 * is done on profile number and the values with same profile number
 * are shown on the same place
 *
 */
public class ProfileComparator extends SlotComparator
{
    public ProfileComparator()
    {
        super();
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        // Only the text before the first ':' is compared, so "3:fast" and "3:slow" compare as
        // equal and group together.
        Object o1Index = o1, o2Index = o2;
        
        if (o1 != null && o1.toString()!= null && o1.toString().contains(":")) 
        {
            o1Index = o1.toString().substring(0,o1.toString().indexOf(':'));
        }
        if (o2 != null && o2.toString()!= null && o2.toString().contains(":"))
        {
            o2Index = o2.toString().substring(0,o2.toString().indexOf(':'));
        }

        return super.compare(o1Index, o2Index);
    }    
}
