/*
 * Static helpers shared by the comms setup dialogs. They sort an aid, given as a facility object
 * or as a string, into facility kinds by family number or string prefix. They build and rewrite
 * GRE tunnel aids with an optional shelf number, list member shelves as SHELF aids, and find
 * carrier equipment and its PROVPEC through the Viking shelf model. Before a string aid is looked
 * up as a facility it is passed through getAIDTypeWithoutBay, which unwraps the AidObjectWrapper
 * that getAIDTypeWithBay stores in the Viking product. The only state that changes is the service
 * PEC list, which is built on first use.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility class for common objects used by all the comms setup dialogs
 *
 */

public class CommsUtilities
{
    private static final String AID_TYPE_OTM = "OTM";

    private static final String AID_TYPE_GRE = "GRE";

    private static final int MIN_SHELF_ID = 1;

    /**
     * Shelf ids from MIN_SHELF_ID to this value, inclusive, are written into GRE aids; any other
     * id leaves the aid without a shelf part.
     */
    private static final int MAX_SHELF_ID = 992;

    private static final int MIN_TUNNEL_ID = 1;

    /**
     * Tunnels run from MIN_TUNNEL_ID to this value, so getGreAidVector makes four aids per tunnel
     * type, eight at most; getGreShelfAid checks the same range with the literals 1 and 4.
     */
    private static final int MAX_TUNNEL_ID = 4;

    private static final String TUNNEL_TYPE_IP = "IP";

    private static final String TUNNEL_TYPE_OSI = "OSI";

    private static final String COLAN = "COLAN";

    private static final String LAN = "LAN";

    private static final String AID_TYPE_OC = "OC";

    private static final String AID_TYPE_STM = "STM";

    private static final String IP_MAX = "255.255.255.255";

    /**
     * Stays null until getServicePec first runs; from then on that same list instance is returned.
     */
    private static ArrayList<String> serPECList = null;

    /**
     * Private constructor. CommsUtilities is not meant to be instanciated
     * by anyone else - methods should be called statically
     */
    private CommsUtilities()
    {
    }

    /**
     * Prefix test only, so null gives false and both "GRE-IP-1" and "GRE-3-OSI-4" give true.
     */
    public static boolean isGreAid(String aid)
    {
        return (aid != null && aid.startsWith(AID_TYPE_GRE));
    }

    /**
     * A facility object is judged by its family number against a fixed set; a string is parsed as
     * an Id and judged by its type prefix; null and any other kind of object give false.
     */
    public static boolean isOTMFacility(Object aid)
    {
        boolean isOTMFacility = false;
        if (aid != null)
        {
            if (aid instanceof FacilityI)
            {
                FacilityI facility = (FacilityI)aid;
                int facFamily = facility.getFamily();

                if ((25 == facFamily)
                    || (26 == facFamily)
                    || (8 == facFamily)
                    || (22 == facFamily)
                    || (23 == facFamily)
                    || (28 == facFamily)
                    || (29 == facFamily))
                {
                    isOTMFacility = true;
                }
            }
            else if (aid instanceof String)
            {
                Id id = new Id((String)aid);
                // The type is checked for null first because a string the Id cannot type would
                // otherwise fail on startsWith.
                if (id.getType() != null && id.getType().startsWith(AID_TYPE_OTM))
                {
                    isOTMFacility = true;
                }
            }
        }
        return isOTMFacility;
    }

    /**
     * Works like isOTMFacility, but with its own set of family numbers, and a string is tested
     * directly against the four prefixes rather than being parsed as an Id.
     */
    public static boolean isOTNFacility(Object aid)
    {
        boolean isOTNFacility = false;
        if (aid != null)
        {
            if (aid instanceof FacilityI)
            {
                FacilityI facility = (FacilityI)aid;
                int facFamily = facility.getFamily();

                if ((122 == facFamily)
                    || (123 == facFamily)
                    || (124 == facFamily)
                    || (127 == facFamily))
                {
                    isOTNFacility = true;
                }
            }
            else if (aid instanceof String)
            {
                if ((aid.toString().startsWith("OTUTTP"))
                    || (aid.toString().startsWith("ODUTTP"))
                    || (aid.toString().startsWith("ODUCTP"))
                    || (aid.toString().startsWith("FTTP")))
                {
                    isOTNFacility = true;
                }
            }
        }
        return isOTNFacility;
    }

    /**
     * Family 0 marks a facility object as OCn; a string counts if it begins with "OC" or "STM", so
     * "STM16-1-2" gives true.
     */
    public static boolean isOCnFacility(Object aid)
    {
        boolean isOCnFacility = false;
        if (aid != null)
        {
            if (aid instanceof FacilityI)
            {
                FacilityI facility = (FacilityI)aid;
                if (0 == facility.getFamily())
                {
                    isOCnFacility = true;
                }
            }
            else if (aid instanceof String)
            {
                String aidString = (String)aid;
                if (aidString.startsWith(AID_TYPE_OC)
                        || aidString.startsWith(AID_TYPE_STM))
                {
                    isOCnFacility = true;
                }
            }
        }
        return isOCnFacility;
    }

    /**
     * Uses toString, so any object whose text begins with "WSC" gives true, not only strings; null
     * gives false.
     */
    public static boolean isWSCFacility(Object aid)
    {
        if (aid != null && aid.toString().startsWith("WSC"))
            return true;
        else
            return false;

    }

    /**
     * Same toString prefix test as isWSCFacility, with "STTP".
     */
    public static boolean isSTTPFacility(Object aid)
    {
        if (aid != null && aid.toString().startsWith("STTP"))
            return true;
        else
            return false;
    }

    /**
     * Builds the IP aids first and then the OSI aids, tunnels 1 to 4 in each. With shelf 3, both
     * flags set and shelf ids on, this gives GRE-3-IP-1 through GRE-3-IP-4, then GRE-3-OSI-1
     * through GRE-3-OSI-4. With both flags false it returns an empty vector.
     */
    public static Vector<String> getGreAidVector(int shelfId,
            Product product,
            boolean getIP,
            boolean getOSI)
    {

        Vector<String> aidVector = new Vector<String>(8);
        Vector<String> tunnelTypeVector = new Vector<String>(2);

        if (getIP)
        {
            tunnelTypeVector.add(TUNNEL_TYPE_IP);
        }
        if (getOSI)
        {
            tunnelTypeVector.add(TUNNEL_TYPE_OSI);
        }

        // shelfStr stays null for a product that is not a Viking, or when shelf ids are
        // unsupported or off, and that forces the form without a shelf.
        String shelfStr = null;
        if (product instanceof Viking)
        {
            // Cast the top level to the viking root since the super class
            // does not
            // have the method isShelfIDSupported
            Viking viking = (Viking)product;
            if (viking.isShelfIDSupported())
            {
                if (viking.isShelfIDOn())
                {
                    shelfStr = Integer.toString(shelfId);
                }
            }
        }

        for (String tunnelTypeStr : tunnelTypeVector)
        {

            for (int tunnel = MIN_TUNNEL_ID; tunnel <= MAX_TUNNEL_ID; tunnel++)
            {
                String tunnelStr = Integer.toString(tunnel);
                String aidNoShelf = AID_TYPE_GRE + "-"
                        + tunnelTypeStr + "-" + tunnelStr;
                String displayAid;

                // The shelf form needs both an in-range id and a non-null shelfStr; shelf 0, for
                // example, gives "GRE-IP-1".
                if (shelfId >= MIN_SHELF_ID && shelfId <= MAX_SHELF_ID
                        && shelfStr != null)
                {
                    displayAid = AID_TYPE_GRE + "-" + shelfStr
                            + "-" + tunnelTypeStr + "-"
                            + tunnelStr;
                }
                else
                {
                    displayAid = aidNoShelf;
                }

                String aidObject = displayAid;

                aidVector.add(aidObject);
            }
        }

        return aidVector;
    }

    /**
     * The product must be a Viking whose shelf model is a VikingShelfModel, or the casts throw
     * ClassCastException. Shelves 1 and 5 available give "SHELF-1" and "SHELF-5", in the order
     * getAvailable returns them.
     */
    public static Vector<String> getGneAidVector(Product product)
    {

        Vector<String> aidVector = new Vector<String>(8);

        Viking viking = (Viking)product;
        VikingShelfModel shelfModel = (VikingShelfModel)(Object)viking.getShelfModel();
        MemberShelfModel model = shelfModel.getMemberShelfModel();
        List<MemberShelf> available = model.getAvailable();

        for (MemberShelf shelf : available)
        {
            aidVector.add("SHELF" + "-" + shelf.getShelfNumber());
        }

        return aidVector;
    }

    // When shelf changes, the aid needs to be changes as well.

    public static String getGreShelfAid(String aidNoShelf, int shelfId)
    {
        // Turns a three-part GRE aid into the four-part form with a shelf, so "GRE-IP-2" with
        // shelf 7 becomes "GRE-7-IP-2". Every failed check returns the input unchanged, including
        // an aid that already has a shelf, since it has four tokens.
        String aidType = null;
        String tunnelType = null;
        String tunnel = null;
        String shelfIdStr = null;
        int tokenCount = 0;

        if (aidNoShelf == null)
        {
            return aidNoShelf;
        }

        // StringTokenizer merges adjacent dashes, so "GRE--IP-2" still counts as three tokens and
        // is accepted.
        StringTokenizer tokenizer = new StringTokenizer(aidNoShelf, "-");

        if (tokenizer.countTokens() != 3)
        {
            // Not a valid string, return the original aid
            return aidNoShelf;
        }

        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
            tokenCount++;
            switch (tokenCount)
            {
            case 1:
                aidType = token;
                break;
            case 2:
                tunnelType = token;
                break;
            case 3:
                tunnel = token;
                break;
            default:
                return aidNoShelf;
            }
        }

        shelfIdStr = Integer.toString(shelfId);

        if (!AID_TYPE_GRE.equals(aidType))
        {
            // Not a GRE aid, return the original aid
            return aidNoShelf;
        }

        // The shelf range is checked only after the GRE type, so a non-GRE aid is returned
        // unchanged whatever the shelf id.
        if (shelfId < MIN_SHELF_ID || shelfId > MAX_SHELF_ID || shelfIdStr == null)
        {
            // Invalid shelf, use the non shelf id version of the string
            return aidNoShelf;
        }

        if (!TUNNEL_TYPE_IP.equals(tunnelType) && !TUNNEL_TYPE_OSI.equals(tunnelType))
        {
            // Not a GRE tunnel type, return the original aid
            return aidNoShelf;
        }

        if (tunnel == null)
        {
            return aidNoShelf;
        }

        int tunnelNumber = -1;

        try
        {
            // A tunnel that is not a number, such as "x", is caught and the aid is returned as
            // given. The original token, not the parsed number, goes into the result, so
            // "GRE-IP-02" with shelf 7 becomes "GRE-7-IP-02".
            tunnelNumber = Integer.parseInt(tunnel);
            if (tunnelNumber < 1 || tunnelNumber > 4)
            {
                return aidNoShelf;
            }
        } catch (Throwable exception)
        {
            return aidNoShelf;
        }

        return aidType + "-" + shelfIdStr + "-" + tunnelType
                + "-" + tunnel;
    }

    public static boolean isIPZero(String ipString)
    {
        return "0.0.0.0".equals(ipString);
    }

    public static boolean isIPMax(String ipString)
    {
        return IP_MAX.equals(ipString);
    }

    /**
     * 
     * @param aidObject
     *            aid of the facility for which isOpaqueOff check needs to be
     *            performed.
     * @return returns true if the passed facility is a COLAN or LAN
     *         facility else returns false.
     */

    public static boolean isOpaqueOff(String aidObject)
    {

        if (aidObject != null)
        {

            // Prefix test, so any aid beginning with "COLAN" or "LAN" counts; null gives false.
            if (aidObject.startsWith(COLAN) || aidObject.startsWith(LAN))
            {
                return true;
            }

        }
        return false;
    }

    /**
     * Checks if the shelf is Type 2 or not, based on the PEC of the
     * equipment in slot 15 of the given shelf
     */
    public static boolean is2SlotType2(Product product, int shelf)
    {
        // An empty slot 15 gives false; the slot-15 equipment must have a PROVPEC value.
        VikingId slotId = new VikingId(15, shelf, true);
        // The slot-15 equipment of the given shelf is found through the VikingShelfModel, so the
        // product's shelf model must be of that type.
        EquipmentI spEquipment = ((VikingShelfModel)(Object)product.getShelfModel())
                .getEquipmentModel().findEquipment(slotId);
        if (spEquipment == null)
        {
            return false;
        }

        // The PROVPEC value is compared by its toString text against the service PEC list.
        return CommsUtilities.getServicePec().contains(
                spEquipment.getAttributes().getPropertyValue("PROVPEC")
                        .toString());
    }

    /**
     * @return the serPECList
     */
    public static List<String> getServicePec()
    {

        // The list is filled on the first call only; later calls return the same list with the
        // same two entries.
        if (serPECList == null)
        {
            serPECList = new ArrayList<String>();
            serPECList.add("NTK555NA");
            serPECList.add("NTK555NB");
        }

        return serPECList;
    }

    /**
     * @return true if the card is a TRM
     */
    public static boolean isTRMFacility(Viking viking, String facilityAid)
    {

        // An unknown aid gives false; otherwise every piece of equipment in the facility's slot is
        // checked, and the first base string starting with "TRM" gives true.
        FacilityI fac = viking.getShelfModel().getEquipmentModel().getFacilityModel()
                .getFacility(facilityAid);

        if (fac != null)
        {
            List<EquipmentI> eqpArray = Arrays.asList(viking.getShelfModel()
                    .getEquipmentModel().getEquipmentforSlot(fac.getId()));
            for (EquipmentI eqp : eqpArray)
            {
                if (eqp.getEqpBaseString().startsWith("TRM"))
                {
                    return true;
                }
            }

        }

        return false;

    }

    /**
     * Removes the bay id from a string aid. A facility object returned from that step gives its
     * AID, a string is used as it is, and any other result falls back to the aid that was passed
     * in.
     */
    private static String toFacilityAid(Viking viking, String facAid)
    {
        Object aid = CommsUtilities.getAIDTypeWithoutBay(viking, facAid);
        if (aid instanceof VikingFacilityI)
        {
            return ((VikingFacilityI)aid).getAID();
        }
        return (aid instanceof String) ? (String)aid : facAid;
    }

    /**
     * checks the facility based on the carrier and carrierType
     */
    public static boolean checkFacilityByCarrierAndType(Viking viking,
            Object facilityAid, String carrier, String carrierType)
    {

        String facAid;

        // A facility object gives its own AID directly; any other argument is cast to String, so
        // other types throw ClassCastException.
        if (facilityAid instanceof VikingFacilityI)
        {
            facAid = ((VikingFacilityI)facilityAid).getAID();
        }
        else
        {
            facAid = (String)facilityAid;
            // A plain string aid is first stripped of its bay id; a facility object found there
            // gives its AID.
            facAid = toFacilityAid(viking, facAid);
        }

        // An aid unknown to the facility model gives false.
        FacilityI fac = viking.getShelfModel().getEquipmentModel().getFacilityModel()
                .getFacility(facAid);

        if (fac != null)
        {
            EquipmentModel equipmentModel = (EquipmentModel)viking.getShelfModel()
                    .getEquipmentModel();
            EquipmentI carrierEquipment = equipmentModel.getCarrierEquipment(fac.getId());

            // All three must hold: a carrier exists, its base string begins with the carrier
            // prefix, and its type equals carrierType exactly.
            if ((carrierEquipment != null)
                    && (carrierEquipment.getEqpBaseString().startsWith(carrier))
                    && (carrierType.equals(EquipmentAndFacilityUtil
                            .getType(carrierEquipment))))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Gives the parent equipment PEC
     */
    public static String getParentEquipmentPEC(Viking viking, Object facilityAid)
    {

        String facAid;

        // The aid is resolved in the same way as in checkFacilityByCarrierAndType.
        if (facilityAid instanceof VikingFacilityI)
        {
            facAid = ((VikingFacilityI)facilityAid).getAID();
        }
        else
        {
            facAid = (String)facilityAid;
            facAid = toFacilityAid(viking, facAid);
        }

        EquipmentModel equipmentModel = (EquipmentModel)viking.getShelfModel()
                .getEquipmentModel();
        FacilityI fac = equipmentModel.getFacilityModel().getFacility(facAid);
        // An unknown aid, or a facility with no carrier, gives null.
        if (fac == null)
        {
            return null;
        }
        EquipmentI carrierEquipment = equipmentModel.getCarrierEquipment(fac.getId());
        if (carrierEquipment == null)
        {
            return null;
        }

        // Unlike is2SlotType2, this reads PROVPEC as a ConstantI and returns its key, giving null
        // when no value is set.
        ConstantI provPec = (ConstantI)carrierEquipment.getAttributes().getPropertyValue(
                "PROVPEC");

        if (provPec != null)
        {

            return provPec.getKey();
        }

        return null;
    }

    /**
     * Only when the viking is non-null, supports bay ids and the aid is non-null: the bay id is
     * appended to the aid text, an AidObjectWrapper holding the original aid is registered under
     * the new aid, and the new aid is returned. In every other case the aid comes back unchanged.
     */
    public static Object getAIDTypeWithBay(Viking viking, Object aid)
    {

        if (viking != null)
        {
            if (viking.isBayIDSupported())
            {
                if (aid != null)
                {
                    Object aidWithBay = viking.appendBayIdForEvents(aid.toString());
                    AidObjectWrapper wrapper = new AidObjectWrapper(aid);
                    viking.setAidWithBay(aidWithBay, wrapper);
                    return aidWithBay;
                }
            }

        }

        return aid;
    }

    /**
     * Under the same three conditions as getAIDTypeWithBay, the Viking is asked for the actual
     * aid. A wrapper is unwrapped to its original object, and any other result is returned as it
     * comes. Otherwise the input is returned unchanged.
     */
    public static Object getAIDTypeWithoutBay(Viking viking, Object aidWithBay)
    {
        Object aidObject;

        if (viking != null)
        {
            if (viking.isBayIDSupported())
            {
                if (aidWithBay != null)
                {
                    Object actualAid = viking.getAidWIthLogicalShelf(aidWithBay);

                    if (actualAid instanceof AidObjectWrapper)
                    {
                        AidObjectWrapper wrapper = (AidObjectWrapper)actualAid;
                        aidObject = wrapper.getOriginalObject();
                    }
                    else
                    {
                        aidObject = actualAid;
                    }

                    return aidObject;
                }

            }

        }

        return aidWithBay;
    }
}
