/*
 * Wraps the key/value properties reported for one shelf. Once, in the constructor, it derives the
 * shelf number from the digits after the AID's last '-', the bay and physical shelf ids, and the
 * text returned by toString. Two static fields are shared by every instance: the IP of the last
 * primary shelf built, and a map from "shelfNumber-primaryIP" to "bay-physicalShelf" that
 * bay-enabled shelves fill. A member shelf with no bay ids of its own looks itself up in that map
 * while building its display text, so the matching entry must already have been recorded by an
 * earlier construction. Equality and hashing use the shelf number only, while ordering prefers bay
 * and physical shelf when they are numeric.
 */
package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.optical.sm.utils.DisplayableId;
import com.jalnovel.optical.viking.util.UtilResource;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.Immutable;

/**
 * This is an object representation of the properties of a given
 * MemberShelf in the Viking NE, with getters to access them.
 */
@Immutable
public class MemberShelf implements Comparable<MemberShelf>
{
    public static final String TMZONE = "TMZONE"; // defaults to "GMT" when missing
    public static final String AID = "AID";
    public static final String TIDC = "TIDC";
    public static final String CLUSTERING = "CLUSTERING"; // Clustering Member
    public static final String PRIMARY = "PRIMARY";
    public static final String OPT_SYS_ID = "OSID";
    public static final String TX_PATH_ID = "TXPATHID";
    public static final String SITE_ID = "SITEID";
    public static final String SITE_GROUP = "SITEGROUP";
    public static final String SITE_NAME = "SITENAME";
    public static final String BAY_ID = "BAYNUM";
    public static final String LASEROFFFARENDFAIL = "LASEROFFFARENDFAIL";
    public static final String PHY_SHELF = "PHYSSHELF";
    public static final String FIC = "FIC";
    public static final String FILTERALARM = "ACTFLTRTIMER";
    public static final String FILTERTIMER = "FLTRTIMER";
    public static final String EXTENDEDSHELF = "EXTENDEDSHELF";
    public static final String SUBNET = "SUBNETNAME";
    public static final String MEMBERFUNC = "MEMBERFUNC";
    public static final String IP = "IP";
    public static final String MACADDR = "MACADDR";
    public static final String SHLFMODEL = "SHLFMODEL";
    public static final String NETYPE = "NETYPE";
    public static final String SWVER = "SWVER";
    public static final String PST = "PST";
    public static final String SST = "SST";
    public static final String SESSION = "SESSION";
    public static final String NEMODE = "NEMODE";                  // NE Mode                              
    public static final String OSCMODE = "OSCMODE";
    public static final String BAYFICINAO = "BAYFICINAO"; // "TRUE" enables bay-shelf support
    public static final String FIXCFGTYPE = "FIXCFGTYPE";
    public static final String DISC_ASSOCSHELVES = "DISC_ASSOCSHELVES";
    
    public static final String OSC1TXPATHID = "OSC1TXPATHID"; // OSC 1 PathID

    public static final String DOCSITEIND = "DOCSITEIND";

    public static final String ASSOCSHELVES = "ASSOCSHELVES";

    public static final String OSC1AMPSLOT = "OSC1AMPSLOT"; 

    public static final String OSC2AMPSLOT = "OSC2AMPSLOT";

    public static final String OSC1DRASLOT = "OSC1DRASLOT";

    public static final String OSC2DRASLOT = "OSC2DRASLOT";

    public static final String OSC1INTAMPSLOT = "OSC1INTAMPSLOT";

    public static final String OSC2INTAMPSLOT = "OSC2INTAMPSLOT";

    public static final String LOCATION = "LOCATION";  

    public static final String TODRPRDDFLT = "TODRPRDDFLT";

    public static final String TODRTIMEDFLT = "TODRTIMEDFLT";

    public static final String TODRHBPRDDFLT = "TODRHBPRDDFLT";

    public static final String TODRHBENDFLT = "TODRHBENDFLT";

    public static final String RVRTTYPEDFLT = "RVRTTYPEDFLT";

    public static final String RVRTVDFLT = "RVRTVDFLT";

    public static final String NODEID = "NODEID";

    public static final String NODETYPE = "NODETYPE";

    public static final String ACCESS = "ACCESS";
    public static final String DISABLE = "DISABLE";
    public static final String ENABLE = "ENABLE";

    public static final String UNAVAILABLE = "UNAVAILABLE";
    public static final String AVAILABLE = "AVAILABLE";
    /**
     * VARIANTTYPE values below are compared by the slot-count and packet-optical test methods.
     */
    public static final String VARIANTTYPE ="VARIANTTYPE";
    public static final String SEVENSLOT = "7";
    public static final String THIRTYTWOSLOT = "32";
    public static final String FOURTEENSLOT = "14"; 
    public static final String TWELVESLOT = "T12";
    public static final String TWOSLOT = "2";
    public static final String SHELF_6500_7_PACKET_OPTICAL = "6500-7";
    public static final String SHELF_6500_4_PACKET_OPTICAL = "6500 4-SLOT OPTICAL";
    public static final String TWENTYFOURSLOT = "T24";

    /**
     * Sentinel for an AID that is missing or whose suffix is not a number; isShelfNumberValid
     * tests against it, and the display text becomes the unknown label.
     */
    public static final int UNKNOWN_SHELF_NUMBER = Integer.MAX_VALUE;
    /**
     * Shelf number meaning all shelves; getAllShelfNumber returns NEW_ALL_SHELF_NUMBER instead
     * when the software version parses as release 5, sub-release 95.
     */
    public static final int ALL_SHELF_NUMBER = 0;
    protected static final int NEW_ALL_SHELF_NUMBER = -1;
    /**
     * Localized label that an AID is compared with to recognize the all-shelves entry; it is also
     * returned as that entry's display text.
     */
    public static final String ALL_AID = UtilResource.utilBundle
            .getStringSafely("ShelfSelector.ALL");
    public static final String ALL_BAY_ID = "0";
    public static final String DEF_PHY_SHELF = "0";

    public static final String UNKNOWN_SHELF_DISPLAY =
            UtilResource.utilBundle.getStringSafely("ShelfSelector.UNKNOWN");
    /**
     * Set only when BAYFICINAO is "TRUE" in any letter case; it switches the bay and physical
     * shelf ids from the reported properties to values computed from the shelf number.
     */
    private boolean bayShelfSupport = false;
    private final Map<String, String> properties;
    protected final Integer shelfId;
    private String bayId;
    private String Laserparam;
    private String phyShelf;
    /**
     * Static, so each primary shelf built overwrites it, and every later instance uses it to form
     * bayShelfInfo keys.
     */
    private static String primaryShelfIP;
    private final String displayString;
    
    /** Product string for Common Photonic Layer shelves. */
    public static final String CPL = "Common Photonic Layer";

    /** Product string for 6500-T12 shelves. */
    public static final String TSERIES = "6500-T12";

    /** Product string for 6500-T12 photonic shelves. */
    public static final String TSERIES12PHOTONIC = "6500-T12 PHOTONIC";
    
    /** Product string for 6500-T24 shelves. */
    public static final String TSERIES24 = "6500-T24";

    /** Product string for OME NE. */
    public static final String OME = "6500 OPTICAL";
    
    /** Product string prefix shared by T-series shelves. */
    public static final String SERIEST = "6500-T";

    
    /**
     * Maps "shelfNumber-primaryIP" to "bay-physicalShelf"; the only write in this class is the put
     * in updateBayShelfInfo, so entries are added or replaced but never removed.
     */
    @GuardedBy("this")
    private static HashMap<String, String> bayShelfInfo =
            new HashMap<String, String>();

    /**
     * Built lazily by getAllShelves on its first call and returned on each later call.
     */
    private static MemberShelf ALL_SHELVES;

    /**
     * The caller's map must accept put when the AID is unknown or TMZONE is absent, and those puts
     * show through properties because the unmodifiable wrapper is a view of the same map.
     */
    public MemberShelf(final Map<String, String> data)
    {
        String valueOfBayficinao = data
                .get(MemberShelf.BAYFICINAO);
        if (valueOfBayficinao != null
                && valueOfBayficinao.equalsIgnoreCase("TRUE"))
            bayShelfSupport = true;
        String aid = data.get(MemberShelf.AID);
        String bayid = data.get(MemberShelf.BAY_ID);
        String physicalShelf = data.get(MemberShelf.PHY_SHELF);
        String laser = data.get(MemberShelf.LASEROFFFARENDFAIL);
        Laserparam = laser;
        // Assigned before the AID is parsed because getAllShelfNumber reads SWVER through
        // properties.
        properties = Collections.unmodifiableMap(data);      
        int tempShelf = UNKNOWN_SHELF_NUMBER;
        if (aid != null)
        {
            if (ALL_AID.equals(aid)){
                tempShelf = getAllShelfNumber();
            }
            else
            {     	 
                try
                {
                    // Example: AID "SHELF-12" gives 12. An AID with no '-' is parsed whole, so "7"
                    // gives 7, while "SHELF-A" or "" throws NumberFormatException and leaves the
                    // unknown sentinel.
                    tempShelf =
                            Integer.valueOf(aid.substring(aid.lastIndexOf('-') + 1));
                }
                catch (NumberFormatException e)
                {
                    // It was an invalid aid...handled below.
                }
                catch (IndexOutOfBoundsException e)
                {
                    // It was an invalid aid...handled below.
                }
            }
        }
        shelfId = tempShelf;
        if (bayShelfSupport)
        {
            // With bay support, the ids come from DisplayableId applied to the shelf number and
            // BAYNUM and PHYSSHELF are ignored; an unknown shelf passes Integer.MAX_VALUE as text.
            bayId = DisplayableId.getBayNumber(Integer.toString(shelfId));
            phyShelf =
                    DisplayableId.getPhysicalShelfNumber(Integer.toString(shelfId));
        }
        else
        {
            bayId = bayid;
            phyShelf = physicalShelf;
        }
        if (shelfId == UNKNOWN_SHELF_NUMBER)
        {
            data.put(AID, ""); // unknown shelf: store an empty AID
        }
        // Default the time zone to GMT when none was sent.
        if(data.get(TMZONE)==null)
             data.put(TMZONE,"GMT");

        // Only a primary shelf, with TIDC and PRIMARY both ENABLE, records its IP; a missing IP
        // property overwrites the previous value with null.
        if ( isPrimaryShelf())
            primaryShelfIP =  data.get(IP);

        // Records the mapping keyed by this shelf's number and the current primary IP, so a
        // primary shelf with bay support records itself under its own IP.
        if (bayShelfSupport && bayId != null && phyShelf != null && primaryShelfIP != null)
            updateBayShelfInfo(bayId, phyShelf, shelfId, primaryShelfIP);
        // Must run last: it reads shelfId, bayId, phyShelf and primaryShelfIP, and it may fill
        // bayId and phyShelf from bayShelfInfo.
        displayString = createDisplayString();
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj instanceof MemberShelf)
        {
            // The Integer is unboxed to int, so shelves compare by numeric value and two unknown
            // shelves are equal.
            return shelfId == ((MemberShelf)obj).getShelfNumber();
        }
        return false;
    }

    public int hashCode()
    {
        // Consistent with equals because both use only the shelf number.
        return getShelfNumber();
    }

    public String toString()
    {
        return displayString;
    }

    /**
     * Picks the text in this order: the all-shelves label; the unknown label, prefixed by the bay
     * when known; then bay-shelf or the number for non-TIDC shelves, the same plus the primary
     * suffix for primary shelves, and the same plus the LOA suffix when unavailable for other TIDC
     * shelves. Example: with bay support, bay "1", physical "3", TIDC not ENABLE and ACCESS set,
     * the text is "1-3" followed by the GNE label.
     */
    private String createDisplayString()
    {
        boolean gne = false;
        String gneDisplay = null;
        if (isGNE())
        {
            gne = true;
            gneDisplay = UtilResource.utilBundle.getStringSafely("ShelfSelector.GNE");
        }
        if (isAllShelves()){
            return ALL_AID;

        }else if (!isShelfNumberValid()) {
            if (bayShelfSupport && bayId != null && phyShelf != null)
            {
                return bayId + "-" + UNKNOWN_SHELF_DISPLAY;
            }
            return UNKNOWN_SHELF_DISPLAY;
        }
        else {

            // First check if the shelf has the TIDC property set. If not, then
            // just return the display string based on the shelf number.
            if (!isConsolidatedShelf())
            {
                if (bayShelfSupport && bayId != null && phyShelf != null)
                {
                    if (gne)
                        return bayId + "-" + phyShelf + gneDisplay;
                    else
                        return bayId + "-" + phyShelf;
                }
                else
                {
                    if (gne)
                    {
                        return shelfId.toString() + gneDisplay;
                    }
                    else
                        return shelfId.toString();
                }
            }
            else
            {
                if (isPrimaryShelf())
                {

                    // fetch the string for Primary shelf.
                    String primary =
                            UtilResource.utilBundle.getStringSafely("ShelfSelector.PRIMARY");
                    // Primary shelves with ACCESS set use the single combined PRIMARY.GNE label
                    // instead of appending two suffixes.
                    if (bayShelfSupport && bayId != null && phyShelf != null)
                    {
                        if (gne)
                        {
                            String primaryGne =
                                    UtilResource.utilBundle.getStringSafely("ShelfSelector.PRIMARY.GNE");
                            return bayId + "-" + phyShelf + primaryGne;
                        }
                        else
                        {
                            return bayId + "-" + phyShelf + primary;
                        }

                    }
                    else
                    {
                        if (gne)
                        {
                            String primaryGne =
                                    UtilResource.utilBundle.getStringSafely("ShelfSelector.PRIMARY.GNE");
                            return shelfId.toString() + primaryGne;
                        }
                        else
                        {
                            return shelfId.toString() + primary;
                        }

                    }
                }
                else
                {
                    // If NOT primary, then fetch the mapping from bayshelf
                    // bayShelfInfo. If it exists, then return the bay-shelf,
                    // else return the member shelf number.

                    if (bayShelfSupport && bayId == null && phyShelf == null)
                    {
                        String infoKey = shelfId + "-" + primaryShelfIP;
                        getBayShelfInfo(infoKey);
                    }

                    // suffix shown when the shelf is not available
                    String loa = "";
                    // Applies to non-primary TIDC shelves only; see isAvailable for the rule.
                    if (!isAvailable())
                    {
                        loa =
                                UtilResource.utilBundle.getStringSafely("ShelfSelector.LOA");
                    }

                    if (bayShelfSupport && bayId != null && phyShelf != null)
                    {
                        if (gne)
                        {
                            return bayId + "-" + phyShelf + gneDisplay + loa;
                        }
                        else
                        {
                            return bayId + "-" + phyShelf + loa;
                        }
                    }
                    else
                    {

                        if (gne)
                        {
                            return shelfId + gneDisplay + loa;
                        }
                        else
                        {
                            return shelfId + loa;
                        }
                    }
                }
            }
        }
    }

    public String getPropertyString(final String key)
    {
        // Absent keys and null values both read as "", so this never returns null.
        String data = properties.get(key);

        if (data != null)
        {
            return data;
        }
        return "";
    }

    /**
     * Example: an SWVER that parses to release 5 and sub-release 95 returns -1; any other version,
     * including a missing one, returns 0.
     */
    public int getAllShelfNumber()
    {
        return (getRelease() == 5 && getSubRelease() == 95) ? NEW_ALL_SHELF_NUMBER
                : ALL_SHELF_NUMBER;

    }


    /**
     * Returns the same unmodifiable view held since construction.
     */
    public Map<String, String> getAllProperties()
    {
        return properties;
    }


    /**
     * Built from a fixed map whose AID is MemberShelfModel.ALL_AID, bay "0", physical shelf "0"
     * and session AVAILABLE.
     */
    @Deprecated
    public final static MemberShelf getAllShelves()
    {
        if (ALL_SHELVES == null)
        {
            Map<String, String> allMap = new HashMap<String, String>();
            allMap.put(AID, MemberShelfModel.ALL_AID);
            allMap.put(MemberShelf.BAY_ID, ALL_BAY_ID);
            allMap.put(MemberShelf.PHY_SHELF, DEF_PHY_SHELF);
            allMap.put(SESSION, AVAILABLE);
            ALL_SHELVES = new MemberShelf(allMap);
        }
        return ALL_SHELVES;
    }

    public boolean isAllShelves()
    {
        // Boxed so that equals compares it with the Integer shelfId; the unknown sentinel never
        // matches, because the all-shelves number is 0 or -1.
        return new Integer(getAllShelfNumber()).equals(shelfId);
    }

    public boolean isClusteringShelf()
    {
        return ENABLE.equals(getPropertyString(CLUSTERING));
    }

    public boolean isConsolidatedShelf()
    {
        return ENABLE.equals(getPropertyString(TIDC));
    }

    public boolean isPrimaryShelf()
    {
        return isConsolidatedShelf()
                && ENABLE.equals(getPropertyString(PRIMARY));
    }

    /**
     * Any non-empty ACCESS value counts, whatever it says.
     */
    public boolean isGNE()
    {
        return !"".equals(getPropertyString(ACCESS));
    }

    public boolean isMemberShelf()
    {
        // True for TIDC shelves whose PRIMARY is anything but ENABLE, so a consolidated shelf is
        // exactly one of primary or member.
        return isConsolidatedShelf()
                && !ENABLE.equals(getPropertyString(PRIMARY));
    }

    public int getShelfNumber()
    {
        return shelfId;
    }
    /**
     * Returns 0 regardless of state.
     */
    public int getunknownShelfNumber()
    {
        return 0;
    }

    public String getBayId()
    {
        return bayId;
    }
    public String getLaserOffFarEndFail()
    {
        return Laserparam;
    }

    public String getPhysicalShelf()
    {
        return phyShelf;
    }

    /**
     * Splits the stored "bay-physicalShelf" on '-' and overwrites both ids; a key that is not in
     * the map leaves them unchanged.
     */
    private void getBayShelfInfo(String shelfDetails)
    {
        if (shelfDetails != null)
        {
            if (bayShelfInfo.containsKey(shelfDetails))
            {
                String[] info = bayShelfInfo.get(shelfDetails).split("-");
                bayId = info[0];
                phyShelf = info[1];
            }
        }
    }

    /**
     * Skips a null shelf number; a later call with the same shelf number and primary IP replaces
     * the earlier entry.
     */
    private void updateBayShelfInfo(String phyBay, String phyShelf,
            Integer logicalShelf, String shelfIPAddr)
    {
        if (logicalShelf != null)
        {
            String bayShelf = phyBay + "-" + phyShelf;
            String bayShelfInfoKey = logicalShelf + "-" + shelfIPAddr;
            bayShelfInfo.put(bayShelfInfoKey, bayShelf);
        }
    }

    public boolean isShelfNumberValid()
    {
        return getShelfNumber() != UNKNOWN_SHELF_NUMBER;
    }

    public String getAID()
    {
        return getPropertyString(AID);
    }

    public int compareTo(MemberShelf o)
    {

        // With bay support and both of this shelf's ids set, the same bay with a different
        // physical shelf orders by physical shelf, a different bay orders by bay, and anything
        // else falls to the shelf number. Example: bay 1 shelf 2 against bay 1 shelf 5 is
        // negative, and bay 2 against bay 1 is positive whatever the shelves. A non-numeric id on
        // either side makes parseInt throw, which also falls back to shelf numbers.
        if (bayShelfSupport && bayId != null && phyShelf != null)
        {
            try
            {
                Integer bayId_int = Integer.parseInt(bayId);
                Integer phyShelf_int = Integer.parseInt(phyShelf);
                Integer obayId_int = null;
                Integer ophyShelf_int = null;

                if (o != null && o.getBayId() != null)
                    obayId_int = Integer.parseInt(o.getBayId());
                if (o != null && o.getPhysicalShelf() != null)
                    ophyShelf_int = Integer.parseInt(o.getPhysicalShelf());

                if (obayId_int != null && bayId_int.compareTo(obayId_int) == 0
                        && ophyShelf_int != null
                        && phyShelf_int.compareTo(ophyShelf_int) != 0)
                {
                    return phyShelf_int.compareTo(ophyShelf_int);
                }
                else if (obayId_int != null && bayId_int.compareTo(obayId_int) != 0)
                    return bayId_int.compareTo(obayId_int);
            }
            catch (Exception e)
            {
                // fall back to the shelf number
                return shelfId.compareTo(o.getShelfNumber());
            }

        }

        return shelfId.compareTo(o.getShelfNumber());
    }

    public List<String> getChangedProperties(MemberShelf otherShelf)
    {
        List<String> changes = new ArrayList<String>();
        synchronized (properties)
        {
            synchronized (otherShelf.properties)
            {
                Set<String> keys = properties.keySet();
                // Iterates whichever key set is larger, using the receiver's on a tie; each key is
                // compared through getPropertyString, so a key absent on one side matches an empty
                // value on the other.
                if (otherShelf.properties.keySet().size() > keys.size())
                {
                    keys = otherShelf.properties.keySet();
                }
                for (String key : keys)
                {
                    // SESSION is excluded, so availability changes are not reported as property
                    // changes.
                    if (!SESSION.equals(key)
                            && !getPropertyString(key).equals(otherShelf.getPropertyString(key)))
                    {
                        changes.add(key);
                    }
                }
            }
        }
        return changes;
    }

    public boolean isAvailable()
    {
        // With SiteManager.oneControlLaunch set, a primary shelf counts as available regardless of
        // SESSION.
        if (SiteManager.oneControlLaunch && isPrimaryShelf()){
            return true;
        }
        return AVAILABLE.equals(getPropertyString(SESSION));
    }

    public int getRelease()
    {
        int rel=0;
        String version = this.getPropertyString(SWVER);
        // The version needs more than six characters. Example: "ABC0595X" gives release 5 from
        // characters 3 to 4, and getSubRelease gives 95 from characters 5 to 6; non-digits there
        // log an error and give 0.
        if(version!=null && version.length()>6){
            try{
                rel = Integer.parseInt(version.substring(3,5));
            }
            catch(NumberFormatException e){
                Context.logError("Exception occurred in MemberShelf.getRelease(): Version="+version);
                rel = 0;
            }
        }
        return rel;
    }

    public int getSubRelease()
    {
        int subRel=0;
        String version = this.getPropertyString(SWVER);
        if(version!=null && version.length()>6){
            try{
                subRel = Integer.parseInt(version.substring(5,7));
            }
            catch(NumberFormatException e){
                Context.logError("Exception occurred in MemberShelf.getSubRelease(): Version="+version);
                subRel = 0;
            }
        }
        return subRel;
    }
    
    public boolean is32SlotShelf(){
         return THIRTYTWOSLOT.equals(getPropertyString(VARIANTTYPE));
    }
    public boolean is14SlotShelf(){
          return FOURTEENSLOT.equals(getPropertyString(VARIANTTYPE));
    }
    public boolean is6500_7_PACKET_OPTICAL_Shelf()
    {
        return SHELF_6500_7_PACKET_OPTICAL.equals(getPropertyString(VARIANTTYPE));
    }

    public boolean is6500_4_PACKET_OPTICAL_Shelf()
    {
        return SHELF_6500_4_PACKET_OPTICAL.equals(getPropertyString(VARIANTTYPE));
    }

    public boolean is7SlotShelf(){
        return SEVENSLOT.equals(getPropertyString(VARIANTTYPE));
    }
    
    public boolean is2SlotShelf(){
        return TWOSLOT.equals(getPropertyString(VARIANTTYPE));
    }
    
    public boolean is12SlotShelf(){

        return TWELVESLOT.equals(getPropertyString(VARIANTTYPE));
    }
    
    public boolean is24SlotShelf(){
        return TWENTYFOURSLOT.equals(getPropertyString(VARIANTTYPE));
    }

    public boolean isCPLShelf()
    {
        // A substring match on SHLFMODEL, so any model text containing the product string counts.
        return getPropertyString(SHLFMODEL).contains(CPL);
    }

    /**
     * Returns if this shelf is a 'T-series' shelf.
     * @return if this shelf is a 'T-series' shelf.
     */
    public boolean isTSeriesShelf()
    {
        return getPropertyString(SHLFMODEL).contains(SERIEST);
    }

    public boolean is12SlotPhotonicShelf()
    {
        return getPropertyString(SHLFMODEL).contains(TSERIES12PHOTONIC);
    }

    public String getName()
    {
        // Order matters: TSERIES12PHOTONIC is checked before TSERIES because "6500-T12" is
        // contained in "6500-T12 PHOTONIC"; a model matching none of them, including an empty one,
        // yields OME.
        if (getPropertyString(SHLFMODEL).contains(CPL))
        {
            return CPL;
        }
        else if (getPropertyString(SHLFMODEL).contains(TSERIES12PHOTONIC))
        {
            return TSERIES12PHOTONIC;
        }
        else if (getPropertyString(SHLFMODEL).contains(TSERIES))
        {
            return TSERIES;
        }
        else if (getPropertyString(SHLFMODEL).contains(TSERIES24))
        {
            return TSERIES24;
        }
        else
        {
            return OME;
        }
    }
}
