package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.product.Product;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static helpers that classify AIDs and facilities and build GRE and GNE AID lists. This class is
 * not instantiable.
 */
public class CommsUtilities {

    private static final String AID_TYPE_OTM = "OTM";
    private static final String AID_TYPE_GRE = "GRE";
    private static final int MIN_SHELF_ID = 1;
    /**
     * Valid shelf ID range. A shelf ID outside it is never put into a GRE AID.
     */
    private static final int MAX_SHELF_ID = 254;
    private static final int MIN_TUNNEL_ID = 1;
    /**
     * Tunnels are numbered 1 to 4 for each tunnel type.
     */
    private static final int MAX_TUNNEL_ID = 4;
    private static final String TUNNEL_TYPE_IP = "IP";
    private static final String TUNNEL_TYPE_OSI = "OSI";
    private static final String COLAN = "COLAN";
    private static final String LAN = "LAN";

    private static final String AID_TYPE_OC = "OC";
    private static final String AID_TYPE_STM = "STM";
    private static final String IP_MAX = "255.255.255.255";

    private CommsUtilities() {
        super();
    }

    /**
     * Null gives false. The match is a plain prefix check on "GRE".
     */
    public static boolean isGreAid(String aid) {
        if (aid != null) {
            if (aid.startsWith("GRE"))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * A FacilityI is matched by its family code. A String is parsed as an Id and matched on a type
     * prefix of "OTM". Any other object gives false.
     */
    public static boolean isOTMFacility(Object aid) {
        boolean isOTMFacility = false;
        if (aid != null) {
            if (aid instanceof FacilityI) {
                FacilityI facility = (FacilityI) aid;
                int facFamily = facility.getFamily();
                if (25 == facFamily || 26 == facFamily || 8 == facFamily
                        || 22 == facFamily || 23 == facFamily || 28 == facFamily) {
                    isOTMFacility = true;
                }
            } else {
                if (aid instanceof String) {
                    Id id = new Id((String) aid);
                    if (id.getType() != null
                            && id.getType().startsWith(AID_TYPE_OTM)) {
                        isOTMFacility = true;
                    }
                }
            }
        }
        return isOTMFacility;
    }

    /**
     * A FacilityI is matched by family code. A String is matched by its OTN AID prefix. Any other
     * type gives false.
     */
    public static boolean isOTNFacility(Object aid) {
        boolean isOTNFacility = false;
        if (aid != null) {
            if (aid instanceof FacilityI) {
                FacilityI facility = (FacilityI) aid;
                int facFamily = facility.getFamily();
                if (122 == facFamily || 123 == facFamily || 124 == facFamily
                        || 127 == facFamily) {
                    isOTNFacility = true;
                }
            } else {
                if (aid instanceof String) {
                    if (aid.toString().startsWith("OTUTTP")
                            || aid.toString().startsWith("ODUTTP")
                            || aid.toString().startsWith("ODUCTP")
                            || aid.toString().startsWith("FTTP")) {
                        isOTNFacility = true;
                    }
                }

            }
        }
        return isOTNFacility;
    }

    /**
     * For a FacilityI, only family 0 counts. For a String, an "OC" or "STM" prefix counts.
     */
    public static boolean isOCnFacility(Object aid) {
        boolean isOCnFacility = false;
        if (aid != null) {
            if (aid instanceof FacilityI) {
                FacilityI facility = (FacilityI) aid;
                int facFamily = facility.getFamily();
                if (0 == facFamily) {
                    isOCnFacility = true;
                }
            } else {
                if (aid instanceof String) {
                    String aidString = (String) aid;
                    if (aidString.startsWith(AID_TYPE_OC)
                            || aidString.startsWith(AID_TYPE_STM)) {
                        isOCnFacility = true;
                    }
                }
            }
        }
        return isOCnFacility;
    }

    /**
     * Uses toString, so any non-null object is accepted. Only a "WSC" prefix matches.
     */
    public static boolean isWSCFacility(Object aid) {
        if (aid != null) {
            if (aid.toString().startsWith("WSC")) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the GRE AIDs for tunnels 1 to 4 of each requested tunnel type,
     * as GRE-IP-# and/or GRE-OSI-#. When the product is a Viking with shelf
     * IDs supported and turned on, and the shelf ID is in range, the shelf ID
     * is included: GRE-shelfId-IP-# or GRE-shelfId-OSI-#.
     *
     * @param shelfId
     *            The shelf ID to use if shelf IDs are supported and on.
     * @param product
     *            The product, checked for shelf ID support.
     * @param getIP
     *            True to include the IP GRE names in the returned vector.
     * @param getOSI
     *            True to include the OSI GRE names in the returned vector.
     * @return Vector of the GRE AIDs.
     */
    public static Vector<String> getGreAidVector(final int shelfId,
            final Product product, final boolean getIP, final boolean getOSI) {
        // Up to 2 tunnel types times 4 tunnels gives at most 8 AIDs.
        Vector<String> aidVector = new Vector<String>(8);
        Vector<String> tunnelType = new Vector<String>(2);
        // If neither flag is set, the result is empty.
        if (getIP) {
            tunnelType.add(TUNNEL_TYPE_IP);
        }
        if (getOSI) {
            tunnelType.add(TUNNEL_TYPE_OSI);
        }

        // Stays null unless the product is a Viking with shelf IDs both supported and on. A null
        // value means AIDs are built without a shelf ID.
        String shelfStr = null;
        if (product instanceof Viking) {
            Viking viking = (Viking) product;
            if (viking.isShelfIDSupported()) {
                if (viking.isShelfIDOn()) {
                    shelfStr = Integer.toString(shelfId);
                }
            }
        }
        // Example: shelfId 3 with shelf IDs on and only IP requested gives GRE-3-IP-1 through
        // GRE-3-IP-4. With shelfId 0 it gives GRE-IP-1 through GRE-IP-4.
        for (String tunnelTypeStr : tunnelType) {
            for (int tunnel = MIN_TUNNEL_ID; tunnel <= MAX_TUNNEL_ID; tunnel++) {
                String tunnelStr = Integer.toString(tunnel);
                String aidNoShelf = AID_TYPE_GRE + "-" + tunnelTypeStr + "-"
                        + tunnelStr;
                String displayAid;
                if ((shelfId >= MIN_SHELF_ID && shelfId <= MAX_SHELF_ID)
                        && shelfStr != null) {
                    displayAid = AID_TYPE_GRE + "-" + shelfStr + "-"
                            + tunnelTypeStr + "-" + tunnelStr;
                } else {
                    displayAid = aidNoShelf;
                }
                String aidObject = displayAid;
                aidVector.add(aidObject);
            }
        }
        return aidVector;
    }

    /**
     * For the given Viking product, create and return a vector of GNE's
     * provisioned in the NE.
     *
     * @param product
     *            Standard Viking parameter.
     * @return A vector containing all the GNE's in this NE.
     */
    public static Vector<String> getGneAidVector(Product product) {
        Vector<String> aidVector = new Vector<String>(8);

        // Casts without checking, so the product must be a Viking with a VikingShelfModel.
        VikingShelfModel vikingShelfModel = (VikingShelfModel) ((Viking) product)
                .getShelfModel();
        MemberShelfModel model = vikingShelfModel.getMemberShelfModel();
        List<MemberShelf> available = model.getAvailable();

        for (MemberShelf shelf : available) {
            // Each available member shelf gives one AID, for example "SHELF-2".
            String key = "SHELF-" + shelf.getShelfNumber();
            aidVector.add(key);
        }
        return aidVector;
    }

    /**
     * Inserts a shelf ID into a GRE AID. If a GRE AID as GRE-IP-# or GRE-OSI-# is
     * provided then this method will return GRE-X-IP-# or GRE-X-OSI-# where X is the shelf
     * ID provided. If any input is unmatched (GRE type, out of range shelfID, null pointer)
     * the input aidNoShelf will be returned.
     *
     * @param aidNoShelf
     *            The non-null GRE AID that does not contain a shelf ID identifier.
     * @param shelfId
     *            The shelf ID to use in the AID that must be between the range of:
     *            {@link #MIN_SHELF_ID} to {@link #MAX_SHELF_ID} otherwise the original
     *            input string (parameter aidNoShelf) will be returned.
     * @return Returns a GRE AID with a shelf ID identifier or the original if
     *         unsuccessful at creating the new AID.
     */
    public static String getGreShelfAid(final String aidNoShelf,
            final int shelfId) {
        String aidType = null;
        String tunnelType = null;
        String tunnel = null;

        if (aidNoShelf == null) {
            return aidNoShelf;
        }
        // StringTokenizer skips empty tokens, so "GRE--IP-1" also yields three tokens.
        StringTokenizer tokenizer = new StringTokenizer(aidNoShelf, "-");
        int tokenCount = tokenizer.countTokens();
        // Only the form TYPE-TUNNELTYPE-N is accepted. An AID that already holds a shelf ID has
        // four tokens and comes back unchanged.
        if (tokenCount != 3) {
            return aidNoShelf;
        }
        tokenCount = 0;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            switch (++tokenCount) {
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

        String shelfIdStr = null;
        shelfIdStr = Integer.toString(shelfId);

        if (!AID_TYPE_GRE.equals(aidType)) {
            return aidNoShelf;
        }
        // Example: "GRE-OSI-2" with shelfId 7 gives "GRE-7-OSI-2". With shelfId 255 the input is
        // returned.
        if ((shelfId >= MIN_SHELF_ID && shelfId <= MAX_SHELF_ID)
                && shelfIdStr != null) {
            if (TUNNEL_TYPE_IP.equals(tunnelType)
                    || TUNNEL_TYPE_OSI.equals(tunnelType)) {
                if (tunnel == null) {
                    return aidNoShelf;
                }
                int tunnelNumber = -1;
                try {
                    tunnelNumber = Integer.parseInt(tunnel);
                    if (tunnelNumber < MIN_TUNNEL_ID
                            || tunnelNumber > MAX_TUNNEL_ID) {
                        return aidNoShelf;
                    }
                } catch (Throwable exception) {
                    return aidNoShelf;
                }
                return aidType + "-" + shelfIdStr + "-" + tunnelType + "-"
                        + tunnel;
            } else {
                return aidNoShelf;
            }
        } else {
            return aidNoShelf;
        }
    }
    
    public static boolean isIPZero(String ipString) {
        if ("0.0.0.0".equals(ipString)) {
            return true;
        }
        return false;
    }
    
    public static boolean isIPMax(String ipString) {
        if (IP_MAX.equals(ipString)) {
            return true;
        }
        return false;
    }
    
    /**
     * True for AIDs starting with "COLAN" or "LAN". Null gives false.
     */
    public static boolean isOpaqueOff(String aidObject) {
        if (aidObject != null) {
            if (aidObject.startsWith(COLAN) || aidObject.startsWith(LAN)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
