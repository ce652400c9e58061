package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.connections.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.crossconnects.common.Constants;
import com.jalnovel.optical.viking.connections.evpl.common.EVPLCrossConnectionConstants;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper class around payload rates to provide Viking-specific capabilities.
 */

public class VikingPayloadRate extends Constant implements VikingPayloadRateI, Cloneable
{

    /**
     * supported cct
     */
    private ArrayList supportedCCT = new ArrayList();

    /**
     * instance of the ONE
     */
    private static final String ONE = "1";

    /**
     * instance of the ZERO
     */
    private static final String ZERO = "0";

    /**
     * instance of the FLEX
     */
    private static final String FLEX = "FLEX";

    /**
     * instance of the ONEX
     */
    private static final String ONEX = "1X";

    /**
     * instance of the TWO
     */
    private static final String TWO = "2";

    /**
     * instance of the TWOE
     */
    private static final String TWOE = "2E";

    /**
     * instance of the THREE
     */
    private static final String THREE = "3";

    /**
     * instance of the THREE_E
     */
    private static final String THREE_E = "3E";

    /**
     * instance of the C_ONE
     */
    private static final String C_ONE = "C1";

    /**
     * instance of the C_TWO
     */
    private static final String C_TWO = "C2";

    /**
     * instance of the C_THREE
     */
    private static final String C_THREE = "C3";

    /**
     * instance of the C_FOUR
     */
    private static final String C_FOUR = "C4";

    /**
     * instance of the C_FIVE
     */
    private static final String C_FIVE = "C5";

    /**
     * instance of the C_SIX
     */
    private static final String C_SIX = "C6";

    /**
     * instance of the C_SEVEN
     */
    private static final String C_SEVEN = "C7";

    /**
     * instance of the C_EIGHT
     */
    private static final String C_EIGHT = "C8";

    /**
     * instance of the C_NINE
     */
    private static final String C_NINE = "C9";

    /**
     * instance of the C_TEN
     */
    private static final String C_TEN = "C10";

    /**
     * instance of the C_ELEVEN
     */
    private static final String C_ELEVEN = "C11";

    /**
     * instance of the C_TWELEVE
     */
    private static final String C_TWELEVE = "C12";

    /**
     * instance of the C_THIRTEEN
     */
    private static final String C_THIRTEEN = "C13";

    /**
     * instance of the C_FOURTEEN
     */
    private static final String C_FOURTEEN = "C14";

    /**
     * Public constructor.
     * 
     * @param name
     *            the name of the payload rate
     * @param sonetDisplay
     *            the sonet rate name for the payload rate.
     * @param sdhDisplay
     *            the sdh rate name for the payload rate.
     * @param cct
     *            list of supported cross-connection types
     */
    public VikingPayloadRate(String name, String sonetDisplay, String sdhDisplay, java.util.List cct)
    {
        // Only cross-connect types whose type constant appears in cct are kept, in the order of
        // Constants.crossConnectTypeConstants, not in the order of cct; a null cct leaves the list
        // empty.
        super(name, sonetDisplay, sdhDisplay);
        if (cct != null)
        {
            for (int i = 0; i < Constants.crossConnectTypeConstants.length; i++)
            {
                if (cct.contains(new Constant(Constants.crossConnectTypeConstants[i].getType())))
                {
                    supportedCCT.add(Constants.crossConnectTypeConstants[i]);
                }
            }
        }
    }

    /**
     * Public constructor for OTx/ETH-x/OCHNC/ODUCC/EVPL.
     * 
     * @param name
     *            the name of the payload rate
     * @param sonetDisplay
     *            the sonet rate name for the payload rate.
     * @param sdhDisplay
     *            the sdh rate name for the payload rate.
     * @param sdhjDisplay
     *            the sdhj rate name for the payload rate.
     * @param cct
     *            list of supported cross-connection types
     */
    public VikingPayloadRate(String name, String sonetDisplay, String sdhDisplay, String sdhjDisplay,
            java.util.List cct)
    {
        super(name, sonetDisplay, sdhDisplay, sdhjDisplay);
        if (cct != null)
        {
            // The name prefix picks which constant table to match against: OTM, ODU1, ETH10G,
            // OC192 and FLEX use the cross-connection table, VCE the EVPL table, and every other
            // name the common table.
            if (name.startsWith("OTM") || (name.startsWith("ODU1")) || (name.startsWith("ETH10G"))
                    || (name.startsWith("OC192")) || (name.startsWith("FLEX")))
            {
                for (int i = 0; i < CrossConnectionConstants.crossConnectTypeConstants.length; i++)
                {
                    if (cct.contains(new Constant(CrossConnectionConstants.crossConnectTypeConstants[i].getType())))
                    {
                        supportedCCT.add(CrossConnectionConstants.crossConnectTypeConstants[i]);
                    }
                }
            } else if (name.startsWith("VCE"))
            {
                for (int i = 0; i < EVPLCrossConnectionConstants.crossConnectTypeConstants.length; i++)
                {
                    if (cct.contains(new Constant(EVPLCrossConnectionConstants.crossConnectTypeConstants[i].getType())))
                    {
                        supportedCCT.add(EVPLCrossConnectionConstants.crossConnectTypeConstants[i]);
                    }
                }
            } else
            {
                for (int i = 0; i < Constants.crossConnectTypeConstants.length; i++)
                {
                    if (cct.contains(new Constant(Constants.crossConnectTypeConstants[i].getType())))
                    {
                        supportedCCT.add(Constants.crossConnectTypeConstants[i]);
                    }
                }
            }
        }
    }

    /**
     * Returns a clone of the current payload rate object.
     * 
     * @return the cloned object.
     */
    @Override
    public Object clone()
    {
        // The copy is rebuilt through the five-argument constructor, so supportedCCT is refiltered
        // against the table chosen by the key; the entries come back as the same objects, not
        // copies.
        VikingPayloadRate vpr = new VikingPayloadRate(key, sonetDisplay, sdhDisplay, sdhjDisplay,
                (java.util.List) supportedCCT.clone());
        // Display mode is not a constructor argument, so it is copied separately or the clone
        // would show the default mode.
        vpr.setDisplayMode(this.getDisplayMode());
        return vpr;
    }

    /**
     * Gets the number of SONET/SDH STS channels.
     * 
     * If this is not a STS rate, return 0
     * 
     * @return the number of STS channels.
     */
    @Override
    public int getSTSChannels()
    {
        int numSTs = 0;
        if (isSTSRate())
        {
            String rate = getKey();
            // A trailing concatenation suffix is dropped before parsing: "STS48c" gives length 5,
            // so substring(3, 5) is "48"; "STS3" gives "3". The test ignores case, so a key
            // ending in either 'c' or 'C' has the suffix dropped.
            numSTs = (rate.toUpperCase().indexOf('C') > 0) ? rate.length() - 1 : rate.length();
            numSTs = new Integer(rate.substring(3, numSTs)).intValue();
        }

        return numSTs;
    }

    /**
     * Gets the number of SONET/SDH VT channels in a VTG.
     * 
     * If this is not a VT rate, return 0
     * 
     * @return the number of VTs in a VT.
     */
    @Override
    public int getVTsInVTG()
    {
        int numVTs = 0;
        if (isVTRate())
        {
            // The third character of the VT key selects how many VTs fit in one group, e.g.
            // "VT1..." gives 4 and "VT6..." gives 1; any other digit gives 0.
            switch (getKey().charAt(2))
            {
                case '1':
                    numVTs = 4;
                    break;
                case '2':
                    numVTs = 3;
                    break;
                case '3':
                    numVTs = 2;
                    break;
                case '6':
                    numVTs = 1;
                    break;
                default:
                    numVTs = 0;
            }
        }

        return numVTs;
    }

    /**
     * If the rate provided is for OPU, get the total number of ODU tributary slots it can support.
     * @return number of ODU tributary slots the specific rate can support.
     */
    @Override
    public int getODUCapacity()
    {
        int capacity = 0; // return 0 if it is not an ODU reted service.

        if (isODURate())
        {
            String rate = getKey(); // OTM1, OTM2, etc.
            // Everything after the three-letter prefix is matched case-insensitively, so "OTM2E"
            // and "OTM2e" both give 8.
            if (rate.substring(3, rate.length()).equalsIgnoreCase(ZERO))
            {
                capacity = 1; /* OTM0 - 1G ODU0 */
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(ONE))
            {
                capacity = 2;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(ONEX))
            {
                capacity = 4;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(FLEX))
            {
                capacity = 1;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(TWO))
            {
                capacity = 8; /* OTM2 - OPU2 */
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(TWOE))
            {
                capacity = 8; /* OTM2e - OPU2e */
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(THREE))
            {
                capacity = 16;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(THREE_E))
            {
                capacity = 16; /* OTM3e - OPU3e */
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_ONE))
            {
                capacity = 40;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_TWO))
            {
                capacity = 80;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_THREE))
            {
                capacity = 120;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_FOUR))
            {
                capacity = 160;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_FIVE))
            {
                capacity = 200;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_SIX))
            {
                capacity = 240;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_SEVEN))
            {
                capacity = 280;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_EIGHT))
            {
                capacity = 320;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_NINE))
            {
                capacity = 360;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_TEN))
            {
                capacity = 400;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_ELEVEN))
            {
                capacity = 440;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_TWELEVE))
            {
                capacity = 480;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_THIRTEEN))
            {
                capacity = 520;
            } else if (rate.substring(3, rate.length()).equalsIgnoreCase(C_FOURTEEN))
            {
                capacity = 560;
            } else if ((new Integer(rate.substring(3, rate.length())).intValue()) > 3)
            {
                capacity = 40;
            } else
            {
                capacity = 1;
            }
        }

        return capacity;
    }

    /**
     * If the rate provided is for VCE, get the total number of EVPL capacity it can support.
     * @return number of EVPL slot the specific rate can support.
     */
    @Override
    public int getEVPLCapacity()
    {
        int capacity = 0; // return 0 if it is not an EVPL rated service.

        if (isEVPLRate())
        {
            capacity = 1; /* the EVPL Rate can only support 1 EVPL capacity */
        }

        return capacity;
    }

    /**
     * Null counts as having no parent rate, so any rate is higher than null. For ODU rates only
     * tributary capacity is compared, and item is cast to VikingPayloadRateI, so an item of
     * another PayloadRateI type throws ClassCastException.
     */
    @Override
    public boolean higher(PayloadRateI item)
    {
        // We define this rate as higher if we have a no parent rate.
        if (item == null)
        {
            return true;
        }

        if (this.isODURate())
        {
            if (this.getODUCapacity() > ((VikingPayloadRateI) item).getODUCapacity())
            {
                return true;
            } else
            {
                return false;
            }
        }

        // Check if the current rate is STS-based
        if (this.isSTSRate())
        {
            // An STS rate is higher than any VT rate, else compare the STS channels
            if (item.isVTRate())
            {
                return true;
            } else if (this.getSTSChannels() > item.getSTSChannels())
            {
                return true;
            } else
            {
                return false;
            }
        } else
        { // Else the current rate is VT-based
            // A rate that is not STS falls into the VT branch, so OCH, EVPL and GEN keys are also
            // compared by VTs per group, where they count as 0.
            if (item.isSTSRate())
            {
                return false;
            } else
            {
                // Fewer VTs per group means a larger VT, so a smaller count ranks higher.
                if (this.getVTsInVTG() < item.getVTsInVTG())
                {
                    return true;
                } else
                {
                    return false;
                }
            }
        }
    }

    /**
     * Returns whether two SONET/SDH rates are equivalent or not.
     * 
     * @param item
     *            instance of PayloadRateI to compare to.
     * @return true if the rates are equivalent, false otherwise.
     */
    @Override
    public boolean isEquivalent(PayloadRateI item)
    {
        return this.equals(item);
    }

    /**
     * Returns whether the current rate is a SONET/SDH STS rate.
     * 
     * @return true if the current rate is a SONET/SDH STS rate, false otherwise.
     */
    @Override
    public boolean isSTSRate()
    {
        return (this.getKey().startsWith("STS"));
    }

    /**
     * Returns whether the current rate is a SONET/SDH VT rate.
     * 
     * @return true if the current rate is a SONET/SDH VT rate, false otherwise.
     */
    @Override
    public boolean isVTRate()
    {
        return (this.getKey().startsWith("VT"));
    }

    @Override
    public boolean isODURate()
    {
        String key = getKey();
        if (key.startsWith("OTM") || key.startsWith("ODU"))
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean isGENRate()
    {
        String rate = getKey();
        if (rate.startsWith("ETH10G") || rate.startsWith("OC192") || rate.startsWith("FLEX"))
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean isEVPLRate()
    {
        return getKey().startsWith("VCE");
    }

    @Override
    public boolean isOCHRate()
    {
        return this.getKey().startsWith("OCH");
    }

    /**
     * Returns whether this rate is lower than the given rate.
     */
    public boolean lower(PayloadRateI item)
    {
        boolean returnValue;

        // Equal rates are neither lower nor higher; otherwise lower is simply the negation of
        // higher, so two unequal rates of the same size count as lower.
        if (this.equals(item))
        {
            returnValue = false;
        } else
        {
            returnValue = !this.higher(item);
        }

        return returnValue;
    }

    public boolean isSTS48CRate()
    {
        if (getKey().equalsIgnoreCase("STS48c"))
        {
            return true;
        }
        return false;
    }

    public String getPMTemplate()
    {
        return getKey();
    }

    @Override
    public ArrayList getSupportedCCT()
    {
        // The live list is returned, so changes made by callers alter this rate's supported types.
        return supportedCCT;
    }
}
