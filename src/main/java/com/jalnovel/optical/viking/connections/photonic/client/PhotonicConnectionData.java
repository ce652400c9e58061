/*
 * Holds one photonic connection between two end points, with its cross-connect type, payload rate,
 * pairing and status strings, and turns them into rows for a details table. Equality and the hash
 * code use only the two end points, the type and the rate, so records that differ only in circuit
 * id or status still compare equal. getDetails stores the Viking it is given and copies that
 * Viking's bay-id and channel-id support flags into fields, and the display helpers read those
 * fields later. Because of that shared state, the ...WithChannelId methods return untranslated
 * text until getDetails has run with a non-null Viking that supports channel ids.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.common.widgets.WidgetConstants;
import com.jalnovel.common.widgets.table.ParameterValue;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class stores all information for a photonic connection. This includes the end point information and types. The
 * getDetails function is used to get a table of all its data.
 * 
 * Equality is defined to be all of the endPoints, the type and the rate are equal.
 */
public class PhotonicConnectionData implements PhotonicConnectionResourcesI, PhotonicConnectionDataI
{
    /**
     * End points used by equals, hashCode and the bandwidth methods, which dereference them
     * without null checks, so both must be set before any of those is called.
     */
    protected PhotonicEndPoint fromEndPoint = null;
    protected PhotonicEndPoint toEndPoint = null;
    /**
     * In markBandwidth and freeBandwidth, direction 0 of this type is applied to the from end
     * point and direction 1 to the to end point.
     */
    private CrossConnectType type = null;
    private String cktID = "";
    private boolean doc = false;
    private String mismatch = "";
    /**
     * Set only by setPairedEndPoint, and only when it gets a non-null pairing string; isPaired
     * tests this flag before anything else.
     */
    private boolean isPaired = false;
    /**
     * Compared case-insensitively in isPaired with the text "from,to", built from the other
     * connection's end points.
     */
    private String pairedEndPoint = null;
    private String sourcePortid = "";
    private String destinationPortid = "";
    private boolean broadcast = false;
    private boolean derived = false;
    private String subtype = "";
    /**
     * Raw strings whose getters call equalsIgnoreCase on them, so each must be non-null before its
     * getter runs.
     */
    private String active = null;
    private String expressDelete = null;
    private String autodelete = null;
    /**
     * Replaced on every getDetails call, and read afterwards by getParameterDetailsValue and
     * getPortDetailsValue.
     */
    private Viking viking = null;
    private static final String COMMA = ",";
    private static final String DASH = "-";
    private static final String SHELF = "SHELF";
    /**
     * Both flags stay false until getDetails receives a non-null Viking, and they keep their
     * values between calls.
     */
    private boolean bayIdSupported = false;
    private boolean channelIdSupported = false;
    private PayloadRateI rate = null;
    /**
     * Overwritten on each call to the matching ...WithChannelId method; chIdString holds the most
     * recent tail that was looked up.
     */
    private String fromEndPointWithChannelId = null;
    private String toEndPointWithChannelId = null;
    private String chIdString = null;
    /**
     * Working array for getPairedEndPointWithChannelId, replaced on each call.
     */
    private String[] pairedSpliter = null;
    private String prime = null;
    private String sncCktID = null;
    private String fromchStatus = null;
    private String tochStatus = null;
    private String portTrail = null;
    private static final String noValue = "";
    private static final String valueSeparter = (",");

    /**
     * Constructor
     */
    public PhotonicConnectionData()
    {}

    /**
     * Constructor for photonic connection with attributes
     * 
     * @param fromEndPoint
     * @param toEndPoint
     * @param type
     * @param rate
     */
    public PhotonicConnectionData(PhotonicEndPoint fromEndPoint, PhotonicEndPoint toEndPoint, CrossConnectType type,
            PayloadRateI rate)
    {
        this.fromEndPoint = fromEndPoint;
        this.toEndPoint = toEndPoint;
        this.type = type;
        this.rate = rate;
    }

    /**
     * Full constructor. The pairing goes through setPairedEndPoint, so isPaired becomes true
     * exactly when aPairedEndPoint is non-null.
     */
    public PhotonicConnectionData(String aCKTID, PhotonicEndPoint fromEndPoint, PhotonicEndPoint toEndPoint,
            String aPairedEndPoint, String aSourcePort, String aDestinationPort, PayloadRateI aRate,
            CrossConnectType aType, boolean aDOC, String aMatch, boolean isBroadcast, boolean isDerived,
            String subType, String fromchstatus, String tochstatus, String active, String autoDel,
            String expressDel, String prime, String SNCCktID, String portTrail)
    {

        this(fromEndPoint, toEndPoint, aType, aRate);
        cktID = aCKTID;
        setPairedEndPoint(aPairedEndPoint);
        sourcePortid = aSourcePort;
        destinationPortid = aDestinationPort;
        doc = aDOC;
        mismatch = aMatch;
        broadcast = isBroadcast;
        derived = isDerived;
        subtype = subType;
        fromchStatus = fromchstatus;
        tochStatus = tochstatus;
        this.active = active;
        autodelete = autoDel;
        expressDelete = expressDel;
        this.prime = prime;
        sncCktID = SNCCktID;
        this.portTrail = portTrail;

    }

    public boolean equals(Object obj)
    {
        // The cast makes the compiler choose the PhotonicConnectionDataI overload. Any object that
        // is not a PhotonicConnectionData, including null, gives false.
        if (obj instanceof PhotonicConnectionData)
            return equals((PhotonicConnectionData)obj);
        return false;
    }
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#equals(com.jalnovel.optical.viking
     * .connections.photonic.client.PhotonicConnectionDataI)
     */
    public boolean equals(PhotonicConnectionDataI obj)
    {
        // Only from and to end points, type and rate are compared. All four must be non-null on
        // this object, and circuit id, pairing and status fields play no part.
        return this.fromEndPoint.equals(obj.getFromEndPoint()) && this.toEndPoint.equals(obj.getToEndPoint())
                && this.type.equals(obj.getType()) && this.rate.equals(obj.getRate());
    }

    public int hashCode()
    {
        // Sums the hashes of the same four fields that equals compares, so equal objects hash
        // alike. The int sum may wrap around, which does not affect its use as a hash.
        return this.fromEndPoint.hashCode() + this.toEndPoint.hashCode() + this.type.hashCode()
                + this.rate.hashCode();

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getRate()
     */
    public PayloadRateI getRate()
    {
        return rate;
    }
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getFromEndPoint()
     */
    public PhotonicEndPoint getFromEndPoint()
    {
        return fromEndPoint;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getToEndPoint()
     */
    public PhotonicEndPoint getToEndPoint()
    {
        return toEndPoint;
    }

    public void setfromEndPoint(PhotonicEndPoint fromEndPoint)
    {
        this.fromEndPoint = fromEndPoint;
    }

    public void setRate(PayloadRateI rate)
    {
        this.rate = rate;
    }

    /**
     * To check the end points are validate
     * 
     * @return boolean - true if valid
     */
    public boolean isValid()
    {
        // A null end point makes the connection invalid.
        if (fromEndPoint == null || !(fromEndPoint instanceof PhotonicEndPoint)) return false;
        if (toEndPoint == null || !(toEndPoint instanceof PhotonicEndPoint)) return false;

        // Also the end points must be the same wave length
        if (!fromEndPoint.getWavelength().equals(toEndPoint.getWavelength())) return false;

        // Rates are compared by key rather than by object. Both end points must return non-null
        // wavelength and rate objects.
        if (!fromEndPoint.getRate().getKey().equals(toEndPoint.getRate().getKey())) return false;

        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#isValidForRemove()
     */
    public boolean isValidForRemove()
    {
        // Removal is allowed for every connection; no state is checked.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getType()
     */
    public CrossConnectType getType()
    {
        return type;
    }

    /**
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getWavelength()
     */
    public PhotonicPayloadId getWavelength()
    {
        // The wavelength is taken from the from end point only. Anything that is not a
        // PhotonicPayloadId gives null, and the string getters that call this then throw a
        // NullPointerException.
        if (getFromEndPoint().getWavelength() instanceof PhotonicPayloadId)
            return (PhotonicPayloadId)getFromEndPoint().getWavelength();
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getCircuitid()
     */
    public String getCircuitid()
    {
        return cktID;
    }

    public void setCircuitid(String cktID)
    {
        this.cktID = cktID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getTypeString()
     */
    public String getTypeString()
    {
        return getType().toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#
     * getWavelengthGrpString()
     */
    public String getWavelengthGrpString()
    {
        // Requires getWavelength to be non-null; the group number is rendered as a plain decimal
        // string.
        return Integer.toString(getWavelength().getWavelengthGroup());
    }
    /**
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getWavelengthString()
     */
    public String getWavelengthString()
    {
        return Integer.toString(getWavelength().getWavelength());
    }

    public void setToEndPoint(PhotonicEndPoint connectionEndPoint)
    {
        toEndPoint = connectionEndPoint;
    }

    /**
     * Returns a string representation of the payload rate.
     * 
     * @return string representation of the payload rate.
     */
    public String getRateString()
    {
        return rate.toString();
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getFromAid()
     */
    public String getFromAid()
    {
        return getFromEndPoint().getAID();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getToAid()
     */
    public String getToAid()
    {
        return getToEndPoint().getAID();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getDoc()
     */
    public String getDoc()
    {
        // Turns the flag into the widget YES/NO constants for display; getDerived and getBroadcast
        // do the same.
        return (doc) ? WidgetConstants.YES : WidgetConstants.NO;
    }

    public void setDoc(String doc)
    {

        // Only "TRUE", in any letter case, sets the flag; every other string clears it, and a null
        // argument throws a NullPointerException.
        if ((doc).equalsIgnoreCase("TRUE"))
            this.doc = true;
        else
            this.doc = false;
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getDerived()
     */
    public String getDerived()
    {
        return (derived) ? WidgetConstants.YES : WidgetConstants.NO;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getMismatch()
     */
    public String getMismatch()
    {
        return mismatch;
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getSubtype()
     */
    public String getSubtype()
    {
        // This local hides the field. The stored codes ADD, DROP and PASSTHROUGH map to labels
        // from smBundle, and any other value, including null, yields an empty string.
        String subtype = "";
        if ("ADD".equals(this.subtype)) subtype = smBundle.getStringSafely("photonicConnection.subType.add");
        else if ("DROP".equals(this.subtype)) subtype = smBundle.getStringSafely("photonicConnection.subType.drop");
        else if ("PASSTHROUGH".equals(this.subtype)) subtype = smBundle
                .getStringSafely("photonicConnection.subType.passthrough");
        return subtype;
    }

    /**
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getPairedEndPoint()
     */
    public String getPairedEndPoint()
    {
        return pairedEndPoint;
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getBroadcast()
     */
    public String getBroadcast()
    {
        return (broadcast) ? WidgetConstants.YES : WidgetConstants.NO;
    }

    public String getBroadcastState()
    {
        // Unlike getBroadcast, this returns the literal strings TRUE and FALSE rather than the
        // display constants.
        return (broadcast) ? "TRUE" : "FALSE";
    }
    public void setBroadcast(boolean broadCast)
    {
        this.broadcast = broadCast;
    }
    public String getActive()
    {
        // A stored "true" is returned in its own letter case, while a value such as "yes" becomes
        // "Not Applicable". getAutoDelete and getExpressDelete follow the same rule.
        return ((active.equalsIgnoreCase("TRUE") || active.equalsIgnoreCase("FALSE")) ? active
                : "Not Applicable");
    }
    public void setActive(String active)
    {
        this.active = active;
    }
    public void setAutoDelete(String autodel)
    {
        autodelete = autodel;
    }

    public String getAutoDelete()
    {
        return ((autodelete.equalsIgnoreCase("TRUE") || autodelete.equalsIgnoreCase("FALSE")) ? autodelete
                : "Not Applicable");
    }

    public void setExpressDel(String expressDel)
    {
        expressDelete = expressDel;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getExpressDelete()
     */
    public String getExpressDelete()
    {
        return ((expressDelete.equalsIgnoreCase("TRUE") || expressDelete.equalsIgnoreCase("FALSE")) ? expressDelete
                : "Not Applicable");

    }

    public void markBandwidth()
    {
        // Marks the from end point with direction 0 and the to end point with direction 1.
        // freeBandwidth releases with the same indexes, so the two methods must keep matching
        // index order.
        fromEndPoint.markBandwidth(type.getDirection(0));
        toEndPoint.markBandwidth(type.getDirection(1));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#freeBandwidth()
     */
    public void freeBandwidth()
    {
        fromEndPoint.freeBandwidth(type.getDirection(0));
        toEndPoint.freeBandwidth(type.getDirection(1));
    }

    /**
     * Returns a string representation to use in the detailed information panel.
     * 
     * @param value equipment to append the bay id.
     * @return String to display in the detailed information panel.
     */

    public String getParameterDetailsValue(String value)
    {
        // Values of length 0 or 1 pass through unchanged, and so does every value when bay ids are
        // not supported. viking is the one stored by getDetails, so this only adds bay ids after
        // getDetails has run.
        if (bayIdSupported && value != null && value.length() > 1)
        {
            value = viking.appendBayId(value);
        }
        return value;
    }
    
    /**
     * Returns a string representation to use in the detailed information panel.
     * 
     * @param value port to add the bay and shelf details to.
     * @return String to display in the detailed information panel.
     */

    public String getPortDetailsValue(String value)
    {
        if (bayIdSupported && value != null)
        {
            // There is no length check here, unlike getParameterDetailsValue, so an empty port id
            // is still handed to Viking when bay ids are supported.
            value = viking.getTidDetailsWithBayShelf(value, 3);
        }
        return value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#getDetails
     * (com.jalnovel.optical.viking.Viking)
     */
    public Vector<ParameterValue> getDetails(Viking viking)
    {
        Vector<ParameterValue> newData = new Vector<ParameterValue>();
        // The Viking and its flags are stored before any rows are built, because the helpers
        // called below read these fields. A null Viking leaves both flags at the values from
        // earlier calls.
        this.viking = viking;
        if (viking != null)
        {
            bayIdSupported = viking.isBayIDSupported();
            channelIdSupported = viking.isChannelIdSupported();
        }
        // Rows are added in the order they appear in the returned vector, so moving a line here
        // reorders the table.
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.cktid"),
                this.getCircuitid()));
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.rate"), this
                .getRate().toString()));
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.type"), this
                .getType().toString()));
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.mismacth"), this
                .getMismatch()));
        // getFromEndPointWithChannelId reads channelIdSupported, which was refreshed above; the
        // bay id is then added to the result when bay ids are supported.
        String fromEnd = getParameterDetailsValue(getFromEndPointWithChannelId());
        newData
                .add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.from"),
                        fromEnd));
        String toEnd = getParameterDetailsValue(getToEndPointWithChannelId());
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.to"),
                toEnd));

        // When bay ids are supported and the pairing holds a comma, each half gets its own bay id
        // and the halves are rejoined with a comma. Otherwise the text is shown with every S
        // turned into a dash.
        if (bayIdSupported && this.getPairedEndPointWithChannelId() != null)
        {
            String pairedEndPoint = this.getPairedEndPointWithChannelId();
            if (pairedEndPoint.length() > 1 && pairedEndPoint.contains(COMMA))
            {
                // Splits at the first comma only; for "A,B,C" the first part is "A" and the second
                // is "B,C".
                String firstPartEndPoint = pairedEndPoint.substring(0, pairedEndPoint.indexOf(COMMA));
                firstPartEndPoint = viking.appendBayId(firstPartEndPoint);
                String secondPartEndPoint = pairedEndPoint.substring((pairedEndPoint.indexOf(COMMA) + 1),
                        pairedEndPoint.length());
                secondPartEndPoint = viking.appendBayId(secondPartEndPoint);

                String endPointWithBay = firstPartEndPoint + COMMA + secondPartEndPoint;
                newData.add(new ParameterValue(smBundle
                        .getStringSafely("photonicConnection.detailTable.pairedConn"), endPointWithBay));
            }
            else
            {
                newData.add(new ParameterValue(smBundle
                        .getStringSafely("photonicConnection.detailTable.pairedConn"),
                        getDisplayPairedEndPointString(this.getPairedEndPointWithChannelId())));
            }
        }
        else
        {
            newData
                    .add(new ParameterValue(smBundle
                            .getStringSafely("photonicConnection.detailTable.pairedConn"),
                            getDisplayPairedEndPointString(this.getPairedEndPointWithChannelId())));
        }

        // Source and destination port ids get bay and shelf details when bay ids are supported,
        // and are shown unchanged otherwise.
        String sourcePort = getPortDetailsValue(this.sourcePortid);
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.sourceport"),
                sourcePort));

        String destinationPort = getPortDetailsValue(this.destinationPortid);
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.destport"), destinationPort));
        
        // Shown as the YES/NO display constants rather than the raw flag.
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.doccontrolled"), this
                .getDoc()));
        // Checking the channel id supported or not
        if (channelIdSupported)

            newData.add(new ParameterValue(smBundle
                .getStringSafely("photonicConnection.detailTable.wavelenght"), smBundle_wavelength
                .getStringSafely(this.getWavelengthString())));
        else
            newData.add(new ParameterValue(smBundle
                    .getStringSafely("photonicConnection.detailTable.wavelenght"), this.getWavelengthString()));

        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.broadcast"), this
                .getBroadcast()));
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.derived"), this
                .getDerived()));
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.subtype"), this
                .getSubtype()));
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.fromchstatus"),
                this.getFromChStatus()));
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.tochstatus"),
                this.getToChStatus()));

        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.active"), this
                .getActive()));

        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.autodelete"),
                this.getAutoDelete()));

        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.expressdelete"),
                this.getExpressDelete()));

        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.prime"), this
                .getPrime()));

        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.snccktid"), this
                .getSNCCktID()));
        // The port trail is relabelled for display, so portTrail must be non-null here.
        newData.add(new ParameterValue(smBundle.getStringSafely("photonicConnection.detailTable.portTrail"), this.getPortTrailDisplayValue(portTrail)));
        return newData;

    }
    private String getDisplayPairedEndPointString(String pairEndPoint)
    {
        String pairedEndPoint = pairEndPoint;
        // Every capital S is replaced, not only the first; for example "1-2S3" becomes "1-2-3". An
        // empty string comes back unchanged and a null argument throws a NullPointerException.
        if (pairedEndPoint.contains("S"))
            pairedEndPoint = pairedEndPoint.replace("S", DASH);
        
        return pairedEndPoint;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI#isPaired(com.jalnovel
     * .optical.viking.connections.photonic.client.PhotonicConnectionDataI)
     */
    public boolean isPaired(PhotonicConnectionDataI paired)
    {
        // A match needs the pairing flag, the same type instance (compared by reference) and
        // wavelength strings equal ignoring case. Only then are the end point strings compared.
        if (!isPaired || pairedEndPoint == null || getType() != paired.getType()
                || !getWavelengthString().equalsIgnoreCase(paired.getWavelengthString())) return false;

        String objFrom = paired.getFromEndPoint().toString();
        String objTo = paired.getToEndPoint().toString();

        // Builds "from,to" from the other connection; end points printing as X and Y give "X,Y",
        // which must equal the stored pairing ignoring case. Order counts, so a stored "Y,X" does
        // not match.
        StringBuffer tempPair = new StringBuffer().append(objFrom).append(COMMA).append(objTo);

        if (pairedEndPoint != null && pairedEndPoint.equalsIgnoreCase(tempPair.toString()))
            return true;
        else
            return false;
    }

    /**
     * Sets the paired end point for this object.
     * 
     * @param paired End point to pair with this object
     */
    private void setPairedEndPoint(String paired)
    {
        // A null argument leaves both the pairing string and the flag untouched, so the object
        // stays unpaired.
        if (paired != null)
        {
            pairedEndPoint = paired;
            isPaired = true;
        }
    }
    /**
     * Return the from end point with channel id. If the channel id is supported then it translate the
     * wave length to channel id otherwise handles as normal.
     * 
     */
    public String getFromEndPointWithChannelId()
    {

        // The equipment base string PCXM becomes CCMD8X16 and AMP4 becomes CCMD16X12, compared
        // ignoring case. Any other base string is used as returned.
        String eqpt = getFromEndPoint().getEquipment().getEqpBaseString();
        if (eqpt.equalsIgnoreCase("PCXM"))
            eqpt = "CCMD8X16";
        if (eqpt.equalsIgnoreCase("AMP4"))
            eqpt = "CCMD16X12";
        fromEndPointWithChannelId = getFromEndPoint().toString();
        // replaceFirst takes a regular expression, and "OCH" here is plain text; only its first
        // occurrence is swapped. For example, "OCH-1-3-17" on AMP4 equipment becomes
        // "CCMD16X12-1-3-17".
        fromEndPointWithChannelId = fromEndPointWithChannelId.replaceFirst("OCH", eqpt);
        if (channelIdSupported)
        {
            // The text after the last dash is the wavelength number, which is looked up as a key
            // in the wavelength bundle. Only that tail is replaced; the rest of the AID is kept
            // as is.
            chIdString = fromEndPointWithChannelId.substring(fromEndPointWithChannelId.lastIndexOf(DASH) + 1);
            // With no dash, lastIndexOf gives -1, so the kept prefix is empty and the whole string
            // is used as the key and replaced by its lookup.
            fromEndPointWithChannelId = fromEndPointWithChannelId.substring(0,
                    fromEndPointWithChannelId.lastIndexOf(DASH) + 1) + smBundle_wavelength.getStringSafely(chIdString);
        }
        return fromEndPointWithChannelId;
    }

    /**
     * Return the to end point with channel id. If the channel id is supported then it translate the
     * wave length to channel id otherwise handles as normal.
     * 
     */
    public String getToEndPointWithChannelId()
    {
        // Performs the same conversion as getFromEndPointWithChannelId, but on the to end point;
        // both methods overwrite the shared chIdString field.
        String eqpt = getToEndPoint().getEquipment().getEqpBaseString();
        if (eqpt.equalsIgnoreCase("PCXM"))
            eqpt = "CCMD8X16";
        if (eqpt.equalsIgnoreCase("AMP4"))
            eqpt = "CCMD16X12";
        toEndPointWithChannelId = getToEndPoint().toString();
        toEndPointWithChannelId = toEndPointWithChannelId.replaceFirst("OCH", eqpt);
        if (channelIdSupported)
        {
            chIdString = toEndPointWithChannelId.substring(toEndPointWithChannelId.lastIndexOf(DASH) + 1);
            toEndPointWithChannelId = toEndPointWithChannelId.substring(0,
                    toEndPointWithChannelId.lastIndexOf(DASH) + 1) + smBundle_wavelength.getStringSafely(chIdString);
        }
        return toEndPointWithChannelId;
    }

    /**
     * Return the paired end point with channel id. If the channel id is supported then it translate the
     * wave length to channel id otherwise handles as normal.
     * 
     */
    public String getPairedEndPointWithChannelId()
    {
        String pairedEndPointWithWavelength;
        // An absent pairing yields an empty string rather than null, so callers get a value they
        // can safely check with length().
        if (getPairedEndPoint() != null)
        {
            pairedEndPointWithWavelength = getPairedEndPoint();
            if (channelIdSupported)
            {
                pairedSpliter = pairedEndPointWithWavelength.split(",");
                // The paired string normally holds two comma-separated end points. A value with
                // no comma leaves pairedSpliter with length 1, and only that part is translated.
                String chIdString1 = pairedSpliter[0].substring(pairedSpliter[0].lastIndexOf(DASH) + 1);
                pairedSpliter[0] = pairedSpliter[0].substring(0, pairedSpliter[0].lastIndexOf(DASH) + 1)
                        + smBundle_wavelength.getStringSafely(chIdString1);
                if (pairedSpliter.length > 1)
                {
                    // The second end point is translated in the same way as the first, and the two
                    // are rejoined with a comma.
                    String chIdString2 = pairedSpliter[1].substring(pairedSpliter[1].lastIndexOf(DASH) + 1);
                    pairedSpliter[1] = pairedSpliter[1].substring(0, pairedSpliter[1].lastIndexOf(DASH) + 1)
                            + smBundle_wavelength.getStringSafely(chIdString2);
                    pairedEndPointWithWavelength = pairedSpliter[0] + COMMA + pairedSpliter[1];
                }
                else
                    pairedEndPointWithWavelength = pairedSpliter[0];
            }
        }
        else
        {
            pairedEndPointWithWavelength = "";
        }
        return pairedEndPointWithWavelength;
    }
    public String getPrime()
    {

        return prime;
    }
    public String getSNCCktID()
    {
        return sncCktID;
    }

    public String getSourcePortid()
    {
        return sourcePortid;
    }

    public String getDestinationPortid()
    {
        return destinationPortid;
    }
    public String getFromChStatus()
    {
        return fromchStatus;

    }
    public String getToChStatus()
    {

        return tochStatus;
    }
    public String getPortTrail()
    {
        return portTrail;
    }
    private String getPortTrailDisplayValue(String portTrail)
    {
        // Each pattern must match a whole token. regex1 fits shelf-slot-port with an S subport,
        // for example "1-2-3S4"; regex2 fits forms such as "1-2S3-4"; regex3 fits three numbers,
        // such as "1-2-3".
        String regex1 = "\\d+-\\d+-\\d+S\\d+";
        String regex2 = "\\d+-\\d+S\\d+-\\d+";
        String regex3 = "\\d+-\\d+-\\d+";
        StringBuilder buildPorttrail = new StringBuilder();
        // Splits on commas and skips empty tokens; a null portTrail throws a NullPointerException,
        // and an empty one gives an empty result.
        StringTokenizer stringToken = new StringTokenizer(portTrail, COMMA);
        while (stringToken.hasMoreElements())
        {
            String element = stringToken.nextToken();
            // For example, "1-2-3,4-5S6-7" builds
            // "1-2-3(shelf-slot-port),4-5-6-7(shelf-slot-suslot-port)," and the trailing comma is
            // then trimmed below.
            if (element.matches(regex1))
            {
                // S is turned into a dash before the label is added, and each labelled token ends
                // with its own comma separator.
                buildPorttrail.append(element.replace("S", DASH).concat("(shelf-slot-port-subport),"));
            }
            else if (element.matches(regex2))
            {
                buildPorttrail.append(element.replace("S", DASH).concat("(shelf-slot-suslot-port),"));
            }
            else if (element.matches(regex3))
            {
                buildPorttrail.append(element.concat("(shelf-slot-port),"));
            }
            else
            {
                // Tokens that fit no pattern are appended as they are, with no label and no
                // separator after them.
                buildPorttrail.append(element);
            }
        }
        String trail = buildPorttrail.toString();
        // Cuts the text at its last comma, which removes the separator left by the final labelled
        // token. Text with no comma is returned whole.
        if (trail.contains(","))
            trail = trail.substring(0, trail.lastIndexOf(","));
        return trail;
    }

}
