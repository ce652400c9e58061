package com.jalnovel.tnui.login;

import com.jalnovel.common.widgets.table.DefaultComparator;

import java.util.Iterator;
import java.util.Vector;

public class PropertyListComparator extends DefaultComparator
{

    /**
     * Two PropertyLists compare by "Timestamp" in reverse order. If neither has one, the values of
     * pl0's keys, then of pl1's keys, decide. Anything else goes to DefaultComparator, with the arguments swapped when
     * one is null.
     */
    public int compare(Object arg0, Object arg1)
    {
        if (arg0 == null || arg1 == null)
        {
            return super.compare(arg1, arg0);
        }
        else
        {
            if ((arg0 instanceof PropertyList)
                    && (arg1 instanceof PropertyList))
            {
                PropertyList pl0 = (PropertyList)arg0;
                PropertyList pl1 = (PropertyList)arg1;
                
                // Order by timestamp, newest first
                String ts0 = pl0.getStringProperty("Timestamp");
                String ts1 = pl1.getStringProperty("Timestamp");
                if (ts0 == null && ts1 == null)
                {                
                    // Held because keySet() is a live view of pl0's table.
                    synchronized (pl0)
                    {
                        Iterator<String> props = pl0.keySet().iterator();
                        while (props.hasNext())
                        {
                            // Keys present only in pl1 are compared in the pass below.
                            String key = props.next().toString();
                            String value0 = pl0.getStringProperty(key);
                            String value1 = pl1.getStringProperty(key);
                                   
                            int result = super.compare(value0, value1);
                            if (result != 0)
                                return result;
                        }
                    }
                    // A copy of pl1's keys, so that no lock is held while pl0 is read.
                    Vector<String> keys1;
                    synchronized (pl1)
                    {
                        keys1 = new Vector<String>(pl1.keySet());
                    }
                    for (String key : keys1)
                    {
                        int result = super.compare(pl0.getStringProperty(key), pl1.getStringProperty(key));
                        if (result != 0)
                            return result;
                    }
                }
                else
                {
                    // Runs when at least one side has a timestamp, so one argument may be null.
                    return super.compare(ts1, ts0); 
                }
                // A TreeSet drops an element that compares as 0 with one it already holds.
                return 0;
            }
            else
            {
                return super.compare(arg0, arg1);
            }
        }
    }

}
