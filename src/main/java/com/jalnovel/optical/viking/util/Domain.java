package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.equipment.ConstantI;

import java.util.Iterator;

/**
 * This class represents a domain (set) of allowable values for
 * a particular field
 */
public class Domain implements Iterable
{
    protected ConstantI [] allValues;
    /**
     * Iterates the array in order; next past the end throws ArrayIndexOutOfBoundsException rather
     * than NoSuchElementException.
     */
    private class itr implements Iterator
    {
        int pos = 0;
        
        public boolean hasNext()
        {
        
            return this.pos < allValues.length;
        }
    
        public Object next()
        {
            return allValues[this.pos++];
        }
    
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
    }
    /**
     * Create a new Domain.
     *
     * @param   values   array of allowable values
     */
    public Domain(ConstantI [] values)
    {
        this.allValues = values;
    }
    
    /**
     * Return the allowable values for this domain
     * 
     * @return The values for this domain.
     */
    public ConstantI [] getValues()
    {
        return this.allValues;
    }
     
    /**
     * Returns the number of values contained in the domain
     * 
     * @return  The size of the domain.
     */
    public int size()
    {
        return this.allValues.length;
    }
    
    /**
     * The key is ignored; the lookup uses only the target.
     */
    public ConstantI find(String key, String target)
    {
        return this.find(target);
    }
    
    public Iterator iterator()
    {
        return new itr();
    }
    
    /**
     * Returns the first value whose key equals target, or null if none matches; a null element in
     * the array throws NullPointerException.
     */
    public ConstantI find(String target)
    {
        for (int i = 0; i < this.allValues.length; ++i)
        {
            if (this.allValues[i].getKey().equals(target))
            {
                return this.allValues[i];
            }
        }
        return null;
    }

}
