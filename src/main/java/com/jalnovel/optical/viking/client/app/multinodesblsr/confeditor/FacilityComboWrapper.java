/*
 * Holds one choice for an odd or even facility combo box, built from an AID string, a Port or a
 * FacilityI. It records how much it knows as a richness rank, from RICH_NULL up to
 * RICH_FACILITYI_IN_PORT. getRichest compares a candidate with this wrapper and keeps whichever
 * ranks strictly higher, so repeated calls keep the most complete source seen. Equality and
 * hashing use only the display name, so wrappers built from different sources with the same name
 * count as the same combo entry.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.PortExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRPort;

/**
 * Wraps the possible values that can be in the combo boxes for odd and even facilities.
 * Stores the most complete set of info about that possible facility.
 */

public class FacilityComboWrapper
{
    private static final String EMPTY_STR  = "";

    /**
     * Ranks are compared with <, so their numeric order matters: a higher value always wins in
     * getRichest.
     */
    public static final int RICH_NULL        = 0;
    public static final int RICH_AID         = 1;
    public static final int RICH_AID_IN_PORT = 2;
    public static final int RICH_FACILITYI   = 3;
    public static final int RICH_FACILITYI_IN_PORT = 4;
    
    private int richness = RICH_NULL;

    private String name = null;

    private String aid = null;

    private Port port = null;

    private FacilityI facility = null;

    public FacilityComboWrapper(String aid)
    {
        this.aid = aid;
        this.name = (aid == null) ? EMPTY_STR : aid;
        richness  = (name == null) ? RICH_NULL : RICH_AID;
    }

    public FacilityComboWrapper(Port port)
    {
        this.port = port;

        if (port != null)
        {
            // A BLSR port ranks RICH_FACILITYI_IN_PORT if its extension carries a facility and
            // RICH_AID_IN_PORT if not. Any other extension, including none, ranks as a plain AID.
            this.name = port.getDisplayString();
            
            PortExtentionInterface objPortExt = port.getDomainExtention();

            if (objPortExt instanceof BLSRPort) {
                if (((BLSRPort) objPortExt).getFacility() != null) {
                    richness = RICH_FACILITYI_IN_PORT;
                    }
                else {
                    richness = RICH_AID_IN_PORT;
                    }
                }
            else {
                richness = RICH_AID;
            }
        }
        else
        {
            this.name = EMPTY_STR;
            richness  = RICH_NULL;
            }
        }

    public FacilityComboWrapper(FacilityI facility)
    {
        this.facility = facility;

        if (facility != null)
        {
            name = facility.toString();
            richness  = RICH_FACILITYI;
        }
        else
        {
            name = EMPTY_STR;
            richness  = RICH_NULL;
        }
    }

    public int getRichness()
    {
        return richness;
        }

    // Returns the richest (i.e., most complete) object from among
    // 'this' -- which is presumably a proposed FacilityComboWrapper --
    // and 'obj'.  If 'obj' is a FacilityComboWrapper, return the richest
    // between 'this' and 'obj'; if 'this' is richer or if they're
    // equal, it returns 'this'.
    //   If 'obj' is a String, Port or FacilityI, we convert it to
    // a FacilityComboWrapper and compare its richness to that of this.
    public FacilityComboWrapper getRichest(Object obj)
    {
        if (obj instanceof FacilityComboWrapper)
        {
            // A tie keeps this, so an existing wrapper is replaced only by a strictly richer one.
            return getRichness() < ((FacilityComboWrapper) obj).getRichness() ?
                (FacilityComboWrapper) obj : this;
        }


        else if (obj instanceof FacilityI)
        {
            return getRichness() < RICH_FACILITYI ?
                new FacilityComboWrapper((FacilityI) obj) : this;
        }


        if (obj instanceof Port)
        {
            PortExtentionInterface objPortExt = ((Port) obj).getDomainExtention();
            if (objPortExt instanceof BLSRPort) {
                // Port ranks follow the Port constructor, except that a BLSR port with no facility
                // and no display string on its extension is never taken. For example, a wrapper
                // from a String (rank 1) against a BLSR port with a facility (rank 4) returns a
                // new wrapper for the port.
                if (((BLSRPort) objPortExt).getFacility() != null) {
                    
                    return getRichness() < RICH_FACILITYI_IN_PORT ?
                            new FacilityComboWrapper((Port) obj) : this;
                    }
                else if (((BLSRPort) objPortExt).getDisplayString() != null) {
                    
                    return getRichness() < RICH_AID_IN_PORT ?
                            new FacilityComboWrapper((Port) obj) : this;
                    }
                else {
                    
                    return this;
                    }
                }
            else {
                
                return this;
                }
            }

        else if (obj instanceof String)
        {
            // A string outranks only RICH_NULL, so it replaces only an empty wrapper.
            return getRichness() < RICH_AID ?
                                       new FacilityComboWrapper(obj.toString()) : this;
        }
        
        else {
            return this;
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (name == null || obj == null)
            return false;

        // Against another wrapper it compares names; against any other type it compares with that
        // object's toString. So a wrapper equals a String whose text matches its name, while the
        // reverse comparison depends on the other class.
        if (obj instanceof FacilityComboWrapper)
        {
            return name.equals(((FacilityComboWrapper)obj).getName());
        }
        else
        {
            return name.equals(obj.toString());
        }
    }

    @Override
    public int hashCode()
    {
        // Hashes the name to stay consistent with equals. A null name falls back to identity
        // hashing.
        if (name != null)
        {
            return name.hashCode();
        }

        return super.hashCode();
    }

    @Override
    public String toString()
    {
        if (name != null)
        {
            return name;
        }

        return EMPTY_STR;
    }

    public String getName()
    {
        return name;
    }

    public String getAid()
    {
        return aid;
    }

    public FacilityI getFacility()
    {
        return facility;
    }

    public Port getPort()
    {
        return port;
    }
}
