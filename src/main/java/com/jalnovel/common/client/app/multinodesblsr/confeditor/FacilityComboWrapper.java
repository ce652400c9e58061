/*
 * Wraps one source for a facility choice: an aid string, a Port or a FacilityI. It ranks how much
 * each source carries with a richness level from RICH_NULL (0) to RICH_FACILITYI_IN_PORT (4). Each
 * constructor reduces its source to a trimmed display name, and that name alone drives equals,
 * hashCode and toString, so wrappers built from different sources with the same text compare
 * equal. getRichest lets a caller fold candidates into the wrapper with the highest level, keeping
 * the current wrapper on ties. Only the field for the constructor used is set; the other source
 * fields stay null.
 */
package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.PortExtentionInterface;
import com.jalnovel.common.server.app.topology.blsr.BLSRPort;
import com.jalnovel.optical.equipment.FacilityI;

public class FacilityComboWrapper
{
    private static final String EMPTY_STR        = "";
    /**
     * Higher values mean more detail. getRichest compares these levels with <, so only their
     * numeric order matters.
     */
    public static final int    RICH_NULL        = 0;
    public static final int    RICH_AID         = 1;
    public static final int    RICH_AID_IN_PORT = 2;
    public static final int    RICH_FACILITYI   = 3;
    public static final int    RICH_FACILITYI_IN_PORT = 4;

    private int                richness         = RICH_NULL;
    private String             name;
    private String             aid              = null;
    private Port               port             = null;
    private FacilityI          facility         = null;

    public FacilityComboWrapper(String aid)
    {
        // a null aid is treated as empty; others are trimmed
        aid = (aid == null ? EMPTY_STR : aid.trim());
        this.aid = aid;
        this.name = aid;
        this.richness = this.name == null ? RICH_NULL : RICH_AID;
    }

    /**
     * The level comes from the port's domain extension. A BLSRPort with a facility gives
     * RICH_FACILITYI_IN_PORT, a BLSRPort without one gives RICH_AID_IN_PORT, and any other
     * extension gives RICH_AID. aid and facility stay null here, so the facility is reachable only
     * through getPort.
     */
    public FacilityComboWrapper(Port port)
    {
        this.port = port;
        if (port != null)
        {
            this.name = port.getDisplayString();
            PortExtentionInterface objPortExt = port.getDomainExtention();
            if ((objPortExt instanceof BLSRPort))
            {
                if (((BLSRPort) objPortExt).getFacility() != null)
                {
                    this.richness = RICH_FACILITYI_IN_PORT;
                }
                else
                {
                    this.richness = RICH_AID_IN_PORT;
                }
            }
            else
            {
            	this.richness = RICH_AID;
            }
        }
        else
        {
            this.name = EMPTY_STR;
            this.richness = RICH_NULL;
        }
        this.name = this.name.trim();
    }

    /**
     * A non-null facility is named by its toString and ranked RICH_FACILITYI (3). A null facility
     * gives an empty name and RICH_NULL.
     */
    public FacilityComboWrapper(FacilityI facility)
    {
        this.facility = facility;
        if (facility != null)
        {
            this.name = facility.toString();
            this.richness = RICH_FACILITYI;
        }
        else
        {
            this.name = EMPTY_STR;
            this.richness = RICH_NULL;
        }
        this.name = this.name.trim();
    }

    public int getRichness()
    {
        return this.richness;
    }

    /*
     * Returns whichever is richer: this wrapper or one built from obj.
     */
    public FacilityComboWrapper getRichest(Object obj)
    {
        // For another wrapper, the higher level wins. For a raw object, a new wrapper is built
        // only when the object's implied level beats this one. For example, a RICH_AID (1) wrapper
        // given a FacilityI returns a new RICH_FACILITYI (3) wrapper, while a
        // RICH_FACILITYI_IN_PORT (4) wrapper returns itself.
        if (obj instanceof FacilityComboWrapper)
        {
            return (this.getRichness() < ((FacilityComboWrapper) obj).getRichness() ? (FacilityComboWrapper) obj : this);
        }
        else if (obj instanceof FacilityI)
        {
            return (this.getRichness() < RICH_FACILITYI ? new FacilityComboWrapper((FacilityI) obj) : this);
        }
        else if (obj instanceof Port)
        {
            // if we get a port, we don't know the type of ringport, let's find
            // out
            PortExtentionInterface objPortExt = ((Port) obj).getDomainExtention();
            // This wrapper is never replaced by a Port whose extension is not a BLSRPort, or by a
            // BLSRPort with neither a facility nor a display string, whatever this wrapper's
            // level.
            if ((objPortExt instanceof BLSRPort))
            {
                if (((BLSRPort) objPortExt).getFacility() != null)
                {
                    return (this.getRichness() < RICH_FACILITYI_IN_PORT ? new FacilityComboWrapper((Port) obj) : this);
                }
                else if (((BLSRPort) objPortExt).getDisplayString() != null)
                {
                    return (this.getRichness() < RICH_AID_IN_PORT ? new FacilityComboWrapper((Port) obj) : this);
                }
                return this;
            }
            else
            {
                return this;
            }
        }
        else if (obj instanceof String)
        {
            return (this.getRichness() < RICH_AID ? new FacilityComboWrapper(obj.toString()) : this);
        }
        // Null and any other type leave this wrapper as the result.
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // A null name matches only the same instance. For an object that is not a wrapper, the
        // name is compared with obj.toString(), so a wrapper equals a plain String with the same
        // text.
        if ((this.name == null) || (obj == null))
        {
            return false;
        }

        if (obj instanceof FacilityComboWrapper)
        {
            return this.name.equals(((FacilityComboWrapper) obj).getName());
        }
        return this.name.equals(obj.toString());
    }

    @Override
    public int hashCode()
    {
        // Hashing the name keeps hashCode consistent with equals. The identity hash is used only
        // when name is null.
        if (this.name != null)
        {
            return this.name.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public String toString()
    {
        if (this.name == null)
        {
            return EMPTY_STR;
        }
        else
        {
            return this.name;
        }
    }

    public String getName()
    {
        return this.name;
    }

    public String getAid()
    {
        return this.aid;
    }

    public FacilityI getFacility()
    {
        return this.facility;
    }

    public Port getPort()
    {
        return this.port;
    }
}
