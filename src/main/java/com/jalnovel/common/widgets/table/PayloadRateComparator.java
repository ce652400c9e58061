package com.jalnovel.common.widgets.table;

import com.jalnovel.optical.equipment.PayloadRateI;

import java.util.Comparator;

/**
 * This class is used to provide comparison of two payload rates.
 * 
 */
@SuppressWarnings("rawtypes")
public class PayloadRateComparator implements Comparator
{
    /**
     * Default constructor.
     */
    public PayloadRateComparator()
    {
    }
    
    /**
     * compare two payload rates
     * @param o1 payload rate obj
     * @param o2 payload rate obj
     * @return 0 if equal, 1 if greater, -1 if lesser
     */
    @Override
    public int compare(Object o1, Object o2)
    {
    	// Two rates compare by equals and higher(); any other pair compares by string, and a null
    	// here throws NullPointerException.
    	if (o1 instanceof PayloadRateI && o2 instanceof PayloadRateI)
        {
            PayloadRateI rate1 = (PayloadRateI) o1;
            PayloadRateI rate2 = (PayloadRateI) o2;
            if (rate1.equals(rate2))
            {
                return 0;
            }
            else if (rate1.higher(rate2))
            {
                return 1;
            }
            else
            {
                return -1;
            }

        }
        else
        {
            return o1.toString().compareTo(o2.toString());
        }
    }

}
