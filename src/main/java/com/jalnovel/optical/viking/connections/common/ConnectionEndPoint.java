package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.VikingBandwidth;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Encapsulate a physical connection endpoint. This includes 
 * 1) the facility, 
 * 2) the specific payload id, it may be null 
 * 3) the bandwidth and payload type for the connection.
 * 4) the parent equipment
 */
public class ConnectionEndPoint implements ResourceAdapter
{

    /**
     * data members:
     * - the parent equipment
     * - the facility
     * - its payload id
     */
    protected EquipmentI    eqp;
    /**
     * May be replaced after construction by resetHost, setHost or setfac; the cached display
     * string is not recomputed by those calls.
     */
    protected FacilityI     fac;
    protected PayloadIdI    pldId;

    /**
     * Create a copy of the given endpoint.
     * 
     * @param ep
     *            ConnectionEndPoint
     */
    public ConnectionEndPoint(ConnectionEndPoint ep)
    {
        eqp = ep.eqp;
        fac = ep.fac;
        rate = ep.rate; 
        pldString = ep.pldString;
        // The payload id is rebuilt from the facility bandwidth and the copied rate rather than
        // shared, so a copy with a payload id needs a non-null facility.
        pldId = (ep.pldId == null) ? null : fac.getBandwidth()
            .createPayloadId(rate, ep.pldId.getValues());
            // Runs after all fields are set because the display string depends on eqp, fac, rate
            // and pldId.
            initializeDisplayString();
    }

    /**
     * Create an endpoint with the specified 
     * equipment, host, Payload Id and rate.
     * 
     * @param eqp
     * @param fac
     * @param pldId
     * @param rate
     */
    public ConnectionEndPoint(EquipmentI eqp, FacilityI fac, 
        PayloadIdI pldId, PayloadRateI rate)
    {
        this.eqp = eqp;
        this.fac = fac;
        this.pldId = pldId;
        this.rate = rate;
        // Must stay last: initializeDisplayString reads every field assigned above and returns
        // early if eqp or fac is null.
        initializeDisplayString();
    }

    /**
     * Create an endpoint with the specified 
     * equipment, host, Payload Id, rate and payload string.
     * 
     * @param eqp
     * @param fac
     * @param pldId
     * @param rate
     * @param pldString
     */
    public ConnectionEndPoint(EquipmentI eqp, FacilityI fac, 
        PayloadIdI pldId ,PayloadRateI rate, String pldString)
    {
        this.eqp = eqp;
        this.fac = fac;
        this.pldId = pldId;
        this.rate = rate;
        // The payload string takes priority over the facility AID in getAID and toString whenever
        // pldId is null.
        this.pldString = pldString;
        initializeDisplayString();
    }

    /**
     * Two ConnectionEndPoints are equal when their equipments, facilities, 
     * AIDs, payloadIds and rates are all equal.
     * 
     * @param obj 
     * @return boolean
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null || !(obj instanceof ConnectionEndPoint))
        {
            return false;
        }
        ConnectionEndPoint ep = (ConnectionEndPoint)obj;
        // A null equipment, facility or rate on either side makes the endpoints unequal, even when
        // both are null.
        if (eqp == null || ep.eqp == null || !eqp.equals(ep.eqp))
        {
            return false;
        }
        if (fac == null || ep.fac == null || !fac.equals(ep.fac))
        {
            return false;
        }
        if (rate == null || ep.rate == null || !rate.equals(ep.rate))
        {
            return false;
        }
        // getAID casts the facility rate to VikingFacilityRate, so comparing AIDs throws if the
        // facility uses another rate type.
        if(!ep.getAID().equals(this.getAID()))
        {
            return false;
        }
        return (pldId == null) ? ep.pldId == null : pldId.equals(ep.pldId);
    }

    /**
     * @param direction
     *            int
     */
    public void freeBandwidth(int direction) 
    {
        // Marks this endpoint's payload as unused in the given direction on the facility
        // bandwidth.
        fac.getBandwidth().setUsed(getPayloadId(), getPayloadRate(), 
            direction, false);
    }

    /**
     * free bandwidth associated given payload id and 
     * facilities in a given direction
     * 
     * @param direction int
     * @param from FacilityI
     * @param to FacilityI
     */
    public void freeBandwidth(int direction, FacilityI from, FacilityI to)
    {   
        // free bandwidth using payload Id
        int portToBeFreed = 0;
        try
        {
            // For a cross connection between an OC48 and an OTM2 on an OTM2 endpoint, the OC48
            // side's port is freed; the reverse direction below picks the "to" side instead.
            if((bundle.getStringSafely("cc.OC48")).equalsIgnoreCase(from.getId()
                .getType()) && (bundle
                .getStringSafely("oducc.OTM2")).equalsIgnoreCase(to.getId()
                .getType()) && (bundle.getStringSafely("oducc.OTM2"))
                .equalsIgnoreCase(getFacility().getId().getType()))
            {               
                portToBeFreed = (from.getId()).getPort();               
            }
            if((bundle.getStringSafely("oducc.OTM2")).
                equalsIgnoreCase(from.getId().getType()) && (bundle
                .getStringSafely("cc.OC48")).equalsIgnoreCase(to.getId()
                .getType()) && (bundle.getStringSafely("oducc.OTM2"))
                .equalsIgnoreCase(getFacility().getId().getType()))
            {
                portToBeFreed = (to.getId()).getPort();
            }
            // facility families whose bandwidth is set together with a port
            if(fac.getFamily() == 25 || 
                fac.getFamily() == 26 || 
                    fac.getFamily()  == 8 ||
                        fac.getFamily() == 22 ||
                            fac.getFamily() == 23 ||
                                fac.getFamily() == 133)
            {
                ((VikingBandwidth)fac.getBandwidth())
                    .setUsed(getPayloadId(),(VikingPayloadRateI) getPayloadRate(), 
                        direction, false, portToBeFreed);
            }
        }
        catch (Throwable t)
        {
            // Any failure, including a cast error on the bandwidth or rate, is logged and
            // swallowed so freeing never throws to the caller.
            Context.logError("Facility: " + fac.getAID() + "  PayloadID: " + 
                getPayloadId());
            t.printStackTrace(System.err);
        }
    }

    /**
     * the AID string depends on:
     * - there is payload string, 
     *      or payload string should be constructed from payload id
     * @return String
     */
    public String getAID()
    {
        // Evaluated before the null check on pldId, so every path requires a VikingFacilityRate
        // facility rate.
        boolean oduFlag = ((VikingFacilityRate)fac.getRate())
            .isODUFlagSupported();
        if (pldId == null)
        {
            if (pldString != null)
            {
                return pldString;
            }
            String aid = fac.getAID();
            VikingPayloadRateI vikingRate = CrossConnectionLogic.getVikingPayloadRateIObject(rate);
            String payLoadIndex = "-1";
            //OTM3 and OTM4 always get the payload index; OTM0, OTM1, 
            //OTM1X, OTMFLEX, FLEX and ODU facilities get it when missing.
            if(aid.startsWith((bundle.getStringSafely("oducc.OTM3")))
                || aid.startsWith((bundle.getStringSafely("oducc.OTM4"))))
            {
                // Swaps the rate key in the AID for the rate display name and appends "-1" as the
                // default payload index.
                aid = aid.replace(vikingRate.getKey(), vikingRate.toString()).
                    concat(payLoadIndex);
            }
            else if(aid.startsWith((bundle.getStringSafely("oducc.OTM0"))) || 
                aid.startsWith((bundle.getStringSafely("oducc.OTM1"))) || 
                aid.startsWith((bundle.getStringSafely("oducc.OTM1X"))) || 
                aid.startsWith((bundle.getStringSafely("oducc.OTMFLEX")))||
                aid.startsWith((bundle.getStringSafely("gen.FLEX")))|| 
                oduFlag)
            {
                // For these types the index is appended only when the AID has three or fewer
                // dashes.
                if(!isPayloadIndexPresent(aid, null))
                {
                    aid = aid.replace(vikingRate.getKey(), vikingRate.toString()).
                        concat(payLoadIndex);
                }
            }
            //Adding payload index for ETH10G/OC192 facilities without mapping.
            else if((fac.getAttributes().getPropertyValue("MAPPING") != null)
                && fac.getAttributes().getPropertyValue("MAPPING")
                    .toString().equalsIgnoreCase("NONE"))
            {
                if(aid.startsWith(bundle.getStringSafely("gen.ETH10G")) ||
                    aid.startsWith(bundle.getStringSafely("gen.OC192")))
                {
                    aid = aid.replace(vikingRate.getKey(), vikingRate.toString()).
                        concat(payLoadIndex);
                }
            }
            return aid;
        }
        else
        {
            VikingPayloadRateI vikingRate = CrossConnectionLogic.getVikingPayloadRateIObject(rate);
            String aid = fac.getAID();
            if(aid.startsWith((bundle.getStringSafely("oducc.OTM0"))) || 
                aid.startsWith((bundle.getStringSafely("oducc.OTM1"))) || 
                aid.startsWith((bundle.getStringSafely("oducc.OTM0"))) || 
                aid.startsWith((bundle.getStringSafely("oducc.OTMFLEX"))) || 
                oduFlag)
            {
                // replace the facility type before the first "-" 
                // with the payload rate
                aid.subSequence(0, aid.indexOf("-"));
                // Replaces the leading facility type with the payload rate name; an AID without a
                // dash yields an empty prefix from subSequence.
                aid = aid.replace(aid.subSequence(0, aid.indexOf("-")),vikingRate.toString());
            }
            // With a payload id the AID always ends in "-" plus that id, whatever the facility
            // type.
            return aid + "-" + pldId.getId();
        }
    }

    /**
     * @return EquipmentI
     */
    public EquipmentI getEquipment()
    {
        return eqp;
    }

    /**
     * Counts the dashes in the aid to tell whether it already carries 
     * a payload index; sub-ports allow one more dash.
     * @param aid String
     * @param vikingId VikingId
     * @return boolean
     */
    private boolean isPayloadIndexPresent(String aid, VikingId vikingId)
    {
        // Counts dashes: more than three means a payload index is present, or more than four for a
        // sub-port.
        int count = 0;
        for (int i = 0; i < aid.length(); i++)
        {
            if (aid.charAt(i) == '-')
            {
                count++;
            }
        }
        if (vikingId != null && vikingId.isSubPort())
        {
            if (count <= 4)
            {
                return false;
            }
        }
        if (count <= 3)
        {
            return false;
        }
        return true;
    }

    /**
     * @return FacilityI
     */
    public FacilityI getFacility()
    {
        return fac;
    }

    /**
     * @return String
     */
    public String getPayloadString()
    {
        return pldString;
    }

    /**
     * @return PayloadIdI
     */
    public PayloadIdI getPayloadId()
    {
        return pldId;
    }
    
    
    /**
     * Returns the part of the endpoint string after the first dash.
     * @param endPoint
     * @return
     */
    public String getPayloadString(ConnectionEndPoint endPoint)
    {
        String endPointString = endPoint.toString();
        String payloadString = "";
        try
        {
            // When there is no dash, indexOf gives -1 and the whole string is returned, so the
            // catch is reached only on odd input.
            payloadString = endPointString.substring((endPointString
            		.indexOf('-')+1));
        }
        catch (IndexOutOfBoundsException ioe)
        {
            //Nothing to do here. There's not a tx/rx payload string.
        	payloadString = "";
        }
        return payloadString;
    }

    /**
     * @return PayloadRateI rate
     */
    public PayloadRateI getPayloadRate()
    {
        return rate;
    }

    /**
     * get the specified payloadID string for the STS-1/STS or STS-1-STS 
     * with APS
     * 
     * @param payloadId
     * @return
     */
    public String getSTSPayloadID(String payloadId)
    {
    	payloadId = payloadId.trim();
        // The argument is trimmed but not used; the result is the first dash-separated token of
        // this endpoint's own payload id, and a null payload id throws.
        StringTokenizer token = new StringTokenizer(getPayloadId().getId(), "-");
        return token.nextToken();
    }

    /**
     * Extract only the VT payload.
     *  
     * @param protectionPayloadId
     * @return
     */
    public String getVTPayload(String protectionPayloadId)
    {
        StringTokenizer token = new StringTokenizer(getPayloadId().getId(), "-");
        String tempString = token.nextToken();
        // Keeps the second and third tokens of the payload id after the given protection id; fewer
        // than three tokens throws NoSuchElementException.
        tempString = protectionPayloadId + "-" + token.nextToken() + "-" + 
            token.nextToken();
        return tempString;
    }

    /** This should be used to manage facilities in the head list of tandem connection
     * segments (not to mark the facility at the end of tandem connection )
     * 
     * @param direction
     * @param fromSide
     * @param toSide
     */

    public void markBandwidth(int direction, FacilityI fromSide, FacilityI toSide)
    {
        int portToBeMarked = 0;
        
        try
        {
            if((bundle.getStringSafely("cc.OC48")).equalsIgnoreCase(fromSide
                .getId().getType()) && (bundle
                .getStringSafely("oducc.OTM2")).equalsIgnoreCase(toSide.getId()
                .getType()) && (bundle.getStringSafely("oducc.OTM2"))
                .equalsIgnoreCase(getFacility().getId().getType()))
            {
                // Same port selection as in freeBandwidth, but the bandwidth is marked as used
                // instead of freed.
                portToBeMarked = (fromSide.getId()).getPort();
            }
            if((bundle.getStringSafely("oducc.OTM2")).
                equalsIgnoreCase(fromSide.getId().getType()) && (bundle
                .getStringSafely("cc.OC48")).equalsIgnoreCase(toSide.getId()
                .getType()) && (bundle.getStringSafely("oducc.OTM2"))
                .equalsIgnoreCase(getFacility().getId().getType()))
            {
                portToBeMarked = (toSide.getId()).getPort();
            }
            
            // facility families whose bandwidth is set together with a port
            if(fac.getFamily() == 25 || 
                fac.getFamily() == 26 || 
                    fac.getFamily()  == 8 ||
                        fac.getFamily() == 22 ||
                            fac.getFamily() == 23 ||
                                fac.getFamily() == 133)
            {
                ((VikingBandwidth)fac.getBandwidth()).
                    setUsed(getPayloadId(), (VikingPayloadRateI)getPayloadRate(),
                        direction, true, portToBeMarked);
            }
            
        }
        catch (Throwable t)
        {
            Context.logError("Facility: " + fac.getAID() + "  PayloadID: " + 
                getPayloadId());
            t.printStackTrace(System.err);
        }
    }    

    /**
     * 
     * @param eqp
     *            EquipmentI
     * @param fac
     *            FacilityI
     */
    public void resetHost(EquipmentI eqp, FacilityI fac)
    {
        this.eqp = eqp;
        this.fac = fac;

    }

    /**
     * 
     * @param eqp
     *            EquipmentI
     * @param fac
     *            FacilityI
     */
    public void setHost(EquipmentI eqp, FacilityI fac)
    {
        this.eqp = eqp;
        this.fac = fac;
        // Unlike resetHost, this also allocates a new payload id for the current rate from the new
        // facility's bandwidth.
        pldId = fac.getBandwidth().createPayloadId(rate);
    }

    /**
     * @param pldId
     *            PayloadIdI
     */
    public void setPayloadId(PayloadIdI pldId)
    {
        this.pldId = pldId;
    }

    /**
     * @return text to display for source and destination as required.
     *         Ex: "1-OC192-1"
     */
    @Override
    public String toString()
    {
        if (pldString != null)
        {
            // When the rate key differs from the facility rate name, the facility rate name is
            // used instead of the key.
            String pldDisplayString = pldString.replace(rate.toString(), 
                rate.getKey());
            if (!rate.getKey().equals(fac.getRate().toString()))
            {
                pldDisplayString = pldString.replace(rate.toString(), 
                    fac.getRate().toString());
            }
            return pldDisplayString;
        }

        if (fac == null)
        {
            return "";
        }
        if (pldId == null)
        {
            String facilityString = null;
            facilityString = fac.toString();
            
            if ((facilityString.startsWith(bundle.getStringSafely("oducc.OTM0"))) ||
                (facilityString.startsWith(bundle.getStringSafely("oducc.OTM1"))) || 
                (facilityString.startsWith(bundle.getStringSafely("oducc.OTM1X"))) ||
                  (facilityString.startsWith(bundle.getStringSafely("oducc.OTMFLEX"))) ||
                      (facilityString.startsWith(bundle.getStringSafely("oducc.OTM3")))||
                      (facilityString.startsWith(bundle.getStringSafely("oducc.OTM4"))) ||
                    (facilityString.startsWith(bundle.getStringSafely("gen.FLEX"))))
            {
                if (!isPayloadIndexPresent(facilityString, null))
                {
                    // Appends a default payload index "-1" for OTM and FLEX facilities whose
                    // string has no index yet.
                    facilityString = facilityString.concat("-1");
                }
            }
            return facilityString;
        }
        return fac.toString() + '-' + pldId.toString();
    }

    /**
     * @return the AID for ODU and GEN payload rates, otherwise an empty String
     */
    public String getPayloadAID()
    {
        VikingPayloadRateI vikingRate = CrossConnectionLogic.getVikingPayloadRateIObject(rate);
        String payloadAid = "";
        if (null != vikingRate)
        {
            if (vikingRate.isODURate())
            {
                payloadAid = getAID();
            }
            else if(vikingRate.isGENRate())
            {
                payloadAid = getAID();
            }
        }
        return payloadAid;
    }

    /**
     * @return true if this endpoint is characterized by a non-null parent 
     * equipment and a non-null facility
     */
    public boolean isValid()
    {
        return eqp != null && fac != null;
    }

    //--------------------------------data members-------------------------//
    public PayloadRateI  rate;
    protected String pldString = null;

    //hashcode
    @Override
    public int hashCode()
    {
        // Uses only the equipment and facility AID, which equal endpoints share; it throws if
        // either is null.
        return eqp.toString().hashCode() + fac.getAID().hashCode(); 
    }

    /**
     * @param newfac
     */
    public void setfac(FacilityI newfac)
    {
        fac = newfac;
    }

    // set of client facility rates for which display string requires special handling. 
    // Each rate should also be handled in the initializeDisplayString method to 
    // generate displayString.

    private static final Set<String> setOfAllClientFacility = new HashSet<String>();
    static
    {
        setOfAllClientFacility.add("ETH10G");
        setOfAllClientFacility.add("OC192");
        setOfAllClientFacility.add("STM64");
        setOfAllClientFacility.add("FLEX");
        setOfAllClientFacility.add("ETH40G");
        // The unmodifiable view is discarded, so the set itself stays mutable.
        Collections.unmodifiableSet(setOfAllClientFacility);

    }
    private String displayString;

    public String getDisplayString()
    {
        if(null != displayString)
        {
            return displayString;
        }
        return toString();
    }

    /**
     * Appends the payload index to the display string, from the payload string's fourth or fifth
     * token, from pldId, or "-1" as the default.
     */
    private String addPayLoadIndex(VikingId vikingId)
    {
        try
        {
            if (!isPayloadIndexPresent(displayString,vikingId))
            {
                if (pldString != null)
                {
                    Id idObject = new VikingId(pldString);
                    String str = idObject.toString();
                    String []disp = str.split("-");
                    // Four tokens carry the index at the end; five tokens are taken as a sub-port
                    // form with the index last.
                    if(disp.length == 4)
                    {
                        displayString = displayString + "-" + disp[3];
                        return displayString;
                    }
                    else if(disp.length == 5)
                    {
                        displayString = displayString + "-" + disp[4];
                        return displayString;
                    }
                }
                if (pldId == null)
                {
                    displayString = displayString.concat("-1");
                    return displayString;
                }
                // The payload id is appended to displayString as the index in this case.
                displayString = displayString + 
                    '-' + pldId.toString();
                return displayString;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return displayString;
    }

    private void initializeDisplayString()
    {
        if ((null == eqp) || (null == fac))
        {
            return;
        }

        try
        {
            for (FacilityI singleFac : eqp.getFacilities())//finding the actual facility procured
            {
                String facilityKey = singleFac.getRate().getKey();
                String facilityName = singleFac.toString();

                // Only a facility of the equipment with the same id and a client rate from the set
                // above sets the display string.
                if ((setOfAllClientFacility.contains(facilityKey)) && ((singleFac.getId()).equals(fac.getId()))
                )
                {
                    VikingId vikingId = null;
                    if (facilityKey.equalsIgnoreCase("FLEX"))
                    {
                        displayString = CrossConnectionLogic.calculateDisplayStringForFlexEndpoint(singleFac , toString());//calculates the display string
                    }

                    else
                    {
                        if(facilityName.startsWith("STM64"))
                        {
                            displayString = facilityName;
                        }

                        else
                        {
                            IdI iDI = singleFac.getId();
                            if (iDI instanceof VikingId)
                            {
                                vikingId = (VikingId)iDI;
                            }

                            if (vikingId != null && vikingId.isSubPort())
                            {
                                if(fac.getId().toString().equals(singleFac.getId().toString()))
                                {
                                    displayString = singleFac.getRate()+
                                        "-"+singleFac.getId().toString();
                                }
                            }
                            else if(vikingId != null && !vikingId.isSubPort())
                            {
                                displayString = singleFac.getAID();
                            }
                            if(displayString == null)
                            {//no display string for this facility, try the next one
                                // With no display string from this facility, the loop moves on to
                                // the next one.
                                continue;
                            }
                        }
                    }
                    addPayLoadIndex(vikingId);
                    return;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * method supportsClientRateDisplay
     *
     * @param facilityRate String
     * @return boolean
     */
    public static boolean supportsClientRateDisplay(String facilityRate)
    {
        return setOfAllClientFacility.contains(facilityRate);
    }

    /**
     * Does nothing except calling initialize display string. 
     */
    public void evaluateEndpointDisplay()
    {
        initializeDisplayString();
    }

}
