package com.jalnovel.tnui.product;

import com.jalnovel.tnui.util.Constant;

/**
 * Represents a product specific card, including its ID and type.
 *
 */
public abstract class CircuitPack
{
    /** The location of this card. */
    public Id id;

    /** The type of this card. */
    public final String type;

    /** The cardType of this card.  Note this may be different from type (e.g. DS3 on the type card). */
    public String cardType;

    /** If this is a circuit pack represents an empty slot. */
    public boolean empty;

    /** Box where this card is used. */
    public final Box box;

    /** The detected pec of this card. */
    public final String physicalPEC;

    /** The provisioned pec of this card. */
    public String provisionedPEC;

    /** The CLEI code of this card. */
    public final String clei;

    /**  The vendor version number of this card. */
    public final String version;

    /** The serial number of this card. */
    public final String serialNumber;

    /** The configuration state of this card.*/
    public Constant state;

    /**
     *  Constructor for the CircuitPackInterface object, namely an empty rack slot. If appropriate,
     *  various versions of this constructor could allow different types of information (e.g. a type or
     *  version string, part codes, etc. to be set.
     *
     * @param   myID  The location of this card within the (valid) rack.
     */
    public CircuitPack(Id myID, Box myBox, String myType, String subType)
    {
        id = myID;
        box = myBox;
        type = myType;
        cardType = subType;
        physicalPEC = null;
        clei = null;
        version = null;
        serialNumber = null;
        // This constructor represents an empty slot, so the part data stays null.
        empty = true;
    }

    /**
     *  Constructor for the CircuitPackInterface object. If appropriate, various versions of this constructor
     *  could allow different types of information (e.g. a type or version string, part codes, etc. to be set.
     *
     * @param   myID  The location of this card within the (valid) rack.
     */
    public CircuitPack(Id myID, Box myBox, String myType, String subType, String pec, String myCLEI,
            String release, String serial)
    {
        id = myID;
        box = myBox;
        type = myType;
        cardType = subType;
        physicalPEC = pec;
        clei = myCLEI;
        version = release;
        serialNumber = serial;
        empty = false;
    }

    /**
     *  Constructor for the card object, namely an card not in the current ShelfModel. If appropriate,
     *  various versions of this constructor could allow different types of information (e.g. a type or
     *  version string, part codes, etc. to be set.
     *
     * @param   myID  The location of this card within the (invalid) rack.
     */
    public CircuitPack(Id myID, String myType, String pec, String myCLEI, String release, String serial)
    {
        id = myID;
        // Calls an abstract method during construction, so subclass fields are not yet initialised
        // when it runs.
        box = getDefaultBox();
        type = myType;
        cardType = myType;
        physicalPEC = pec;
        clei = myCLEI;
        version = release;
        serialNumber = serial;
        empty = false;
    }

    /**
     *   Provides a simple textual name for this card.
     *
     * @return    The name of this card, which by default is <type>-<location>.
     */
    public String toString()
    {
        // A null type throws here; without an id the result is the type alone.
        StringBuffer result = new StringBuffer(type);

        if (id != null)
        {
            result.append('-');
            result.append(id.toString());
        }
        return result.toString();
    }

    /**
     *   Provides the Access Identifier for this card.
     *
     * @return    The AID of this card, which by default is <type>-<location>.
     */
    public String getAID()
    {
        // Same format as toString, for example "type-id".
        StringBuffer result = new StringBuffer(type);

        if (id != null)
        {
            result.append('-');
            result.append(id.toString());
        }
        return result.toString();
    }

    public abstract Box getDefaultBox();
}
