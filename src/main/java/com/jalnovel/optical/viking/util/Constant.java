/*
 * Holds a constant's protocol key together with display texts for SONET, SDH and SDHJ modes.
 * toString returns one of these texts according to a mutable display mode that defaults to SDH.
 * Identity for equals and hashCode rests only on the key, while ordering through compareTo uses
 * the current display text.
 */
package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.shelf.ShelfOperationMode;

/**
 * This class represents a static constant value. This provides a mechanism to
 * hold both a display-friendly version of constant, and a protocol translatable
 * version of the same value.
 *  
 */
public class Constant implements ConstantI, Comparable
{
    /**
     * Protocol value; equals and hashCode call methods on it, so it must be non-null for them to
     * work.
     */
    protected String key;
    
    protected String sonetDisplay;
    
    protected String sdhDisplay;
    
    protected String sdhjDisplay;
    
    /**
     * Chooses which text toString returns; setDisplayMode changes it, so the same object can print
     * differently over time.
     */
    private ShelfOperationMode displayMode = ShelfOperationMode.SDH;
       
    private Constant()
    {

    }

    public Constant(String key)
    {
        // All three display texts equal the key.
        this(key,key,key);
    }

    public Constant(String key, String display)
    {
        this(key,display,display);
    }
    
    public Constant(String key, String sonet, String sdh)
    {
        // Strings are interned so that equal texts share one instance.
        this.key = (key!=null)?key.intern():null;
        this.sonetDisplay = (sonet!=null)?sonet.intern():null;
        this.sdhDisplay = (sdh!=null)?sdh.intern():null;
        // Without a separate SDHJ text, SDHJ mode shows the SDH text.
        this.sdhjDisplay = (sdh!=null)?sdh.intern():null;
    }
    public Constant(String key, String sonet, String sdh, ShelfOperationMode mode)
    {
        this.key = (key!=null)?key.intern():null;
        this.sonetDisplay = (sonet!=null)?sonet.intern():null;
        this.sdhDisplay = (sdh!=null)?sdh.intern():null;
        this.sdhjDisplay = (sdh!=null)?sdh.intern():null;
        this.displayMode=mode;
    }    
    public Constant(String key, String sonet, String sdh, String sdhj)
    {
        this.key = (key!=null)?key.intern():null;
        this.sonetDisplay = (sonet!=null)?sonet.intern():null;
        this.sdhDisplay = (sdh!=null)?sdh.intern():null;
        this.sdhjDisplay = (sdhj!=null)?sdhj.intern():null;
     }
     
    public Constant(String key, String sonet, String sdh, String sdhj, ShelfOperationMode mode)
    {
        this.key = (key!=null)?key.intern():null;
        this.sonetDisplay = (sonet!=null)?sonet.intern():null;
        this.sdhDisplay = (sdh!=null)?sdh.intern():null;
        this.sdhjDisplay = (sdhj!=null)?sdhj.intern():null;
        this.displayMode=mode;
    }

    public void setDisplayMode(ShelfOperationMode mode)
    {
        this.displayMode=mode;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // Two constants with the same key are equal even when their display texts or modes differ.
        if (obj != null && obj instanceof Constant)
            return this.key.equals(((Constant)obj).getKey());
        else
            return false;
    }
    
    /**
     * Get the display version of this value.
     * @return the display value for the current display mode
     */
    public String toString()
    {
    	// SDH and SDHJ pick their own texts; every other mode, including null, falls back to the
    	// SONET text.
    	if(displayMode == ShelfOperationMode.SDH)
    		return this.sdhDisplay;
    	else if (displayMode == ShelfOperationMode.SDHJ)
    		return this.sdhjDisplay;
    	else
    		return this.sonetDisplay;    	
    }
 
    public String getKey()
    {
 
        return this.key;
    }
    
    /**
     * Same selection as toString but for the given mode, leaving this object's own mode unchanged.
     */
    public String getValue(ShelfOperationMode displayMode)
    {
    	if(displayMode == ShelfOperationMode.SDH)
    		return this.sdhDisplay;
    	else if (displayMode == ShelfOperationMode.SDHJ)
    		return this.sdhjDisplay;
    	else
    		return this.sonetDisplay;    	
    }
    
    public ShelfOperationMode getDisplayMode()
    {
        return this.displayMode;
    }
    
    public int hashCode()
    {
        
        return this.key.hashCode();
    }
    
    public int compareTo(Object o)
    {
        // Compares display strings, not keys, so two constants with different keys but the same
        // current text compare as 0 without being equal. The other object's own mode decides its
        // text.
        return this.toString().compareTo(o.toString());
    }
}
