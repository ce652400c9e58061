/*
 * Shared constants and helpers of the model: property map keys used across elements and alarms,
 * two display preferences held in mutable statics, string conversions of AID text, sort orders for
 * elements, and display names of element classes. All members are static, so their values are
 * shared across the whole process.
 */
package com.sellara.optical.viking.client.model.common;

import com.jalnovel.optical.sm.utils.DisplayableId;

import java.util.Comparator;

public class CStatic
{
    /**
     * These strings are the property map keys, so a value is read back only through the same
     * string; CGraphic.DIRECTION has the same text as DIRECTION here and so names the same entry.
     */
    public static final String BAY_ID                        = "Bay ID";
    public static final String AID                           = "AID";
    public static final String CLEI                          = "CLEI";
    public static final String DISPLAY_STRING                = "Display String";
    public static final String FAMILY                        = "Family";
    public static final String FUNCTION                      = "Function";
    public static final String ID                            = "ID";
    public static final String IP                            = "IP";
    public static final String KEY                           = "Key";
    public static final String NAME                          = "Name";
    public static final String LAST_REFRESH                  = "LastRefresh";
	public static final String PEC                           = "PEC";
    public static final String PEC_PROVISIONED               = "Provisioned PEC";
    public static final String RELEASE                       = "Release";
    public static final String RELEASE_MAIN                  = "ReleaseMain";
    public static final String RELEASE_SUB                   = "ReleaseSub";
    public static final String STATE                         = "State";
    public static final String STATE_PRIMARY                 = "Primary State";
    public static final String STATE_SECONDARY               = "Secondary State";
    public static final String STATUS                        = "Status";
    public static final String TYPE                          = "Type";
    public static final String VERSION                       = "Version";
    public static final String VERSION_MAIN                  = "VersionMain";
    public static final String VERSION_SUB                   = "VersionSub";
    public static final String UNIT                          = "Unit";

    // Alarm Properties
    public static final String KLASS                         = "Class";
    public static final String SEVERITY                      = "Severity";
    public static final String SERVICE                       = "Service";
    public static final String DATE                          = "Date"; 
    public static final String TIME                          = "Time";                        
    public static final String DESCRIPTION                   = "Description";
    public static final String ADDITIONAL_INFO               = "Additional Info";
    public static final String CARD_TYPE                     = "Card Type"; 
    public static final String WAVELENGTH                    = "Wavelength";   
    public static final String BAY                           = "Bay-Shelf";
    public static final String FIC                           = "Frame Identification Number";
    public static final String REPORTING_SUBNET              = "Reporting Subnet";
    public static final String LOCATION                      = "Location";
    public static final String DIRECTION                     = "Direction";
    public static final String CONDITION_TYPE                = "Condition Type";
    
    // Facility Properties
    public static final String PORT_MODE                     = "Port Mode";
    
    // OTN Facility Properties
    public static final String CLFI                          = "CLFI";
    public static final String DOCUMENTATION_ID              = "Documentation ID";

    /**
     * The tabs last selected in the equipment detail and facility displays, kept while the view
     * shows the same element.
     */
    public static int CURRENT_DETAIL_DISPLAY_INDEX = 0;
    public static int CURRENT_FACILITY_DISPLAY_INDEX = 0;

    /**
     * Whether mismatched equipment is marked, as the user's preference gives it.
     */
    public static boolean isMismatchIconDisplay = true;

    /**
     * Puts the bay and physical shelf in place of the logical shelf, the first number of the AID:
     * "OTM-12-3" gives "OTM-1-2-3".
     */
    public static String makeAIDInBayFormat(String aid)
    {
        // split drops trailing empty tokens, so an AID ending in a dash loses that dash when the
        // tokens are joined again.
        String[] tokens = aid.split("-");
        for (int i = 0; i < tokens.length; i++) {
            // matches needs the whole token to be digits, so 12A is left as it is; only the first
            // such token is changed, and an AID with none comes back unchanged.
            if (tokens[i].matches("\\d+")) {
                tokens[i] = DisplayableId.getBayNumber(tokens[i]) + "-" + DisplayableId.getPhysicalShelfNumber(tokens[i]);
                break;
            }
        }
        return String.join("-", tokens);
    }

    /**
     * Shows a linked AID "x-%HLINK-y" as "x (y)".
     */
    public static String makeDisplayAIDForHLINK(String aid)
    {
        // Only the first marker is converted, e.g. OTM-1-%HLINK-2-3 gives OTM-1 (2-3); an AID
        // without it is returned as it is.
        int i = aid.indexOf("-%HLINK-");
        return (i < 0) ? aid : aid.substring(0, i) + " (" + aid.substring(i + "-%HLINK-".length()) + ")";
    }

    public static final Comparator<CElement> COMPARATOR_KEY = new Comparator<CElement>()
	{
        @Override
        public int compare(CElement e1, CElement e2)
        {
            // A null e1, or one without a key, sorts before anything, even another keyless one;
            // otherwise a keyless e2 sorts first. Keys compare as strings, so 10 comes before 9.
            return ((e1 != null) && (e1.getKey() != null)) ?
                ((e2 != null) && (e2.getKey() != null) ? e1.getKey().compareTo(e2.getKey()) : 1) : -1;
        }
    };
    
    public static final Comparator<CElement> COMPARATOR_AID = new Comparator<CElement>()
	{
        @Override
        public int compare(CElement e1, CElement e2)
        {
        	// The same null rules apply to the AID property, which also counts as missing when it
        	// is not a CAID; two AIDs compare by CAID's own order.
        	CAID id1 = (e1 != null) ? e1.getProperty(AID, CAID.class) : null;
        	if (id1 == null) {
        		return -1;
        	}
            CAID id2 = (e2 != null) ? e2.getProperty(AID, CAID.class) : null;
            if (id2 == null) {
            	return 1;
            }
        	return id1.compareTo(id2);
        }
    };
    
    /**
     * Passes plural as false.
     */
    public static final String getElementName(Class <? extends CElement> klass)
    {
    	return getElementName(klass, false);
    }
    
    public static final String getElementName(Class <? extends CElement> klass, boolean plural)
    {
    	// The first listed class that klass is assignable to decides, so the order of the tests
    	// matters for a subtype of more than one listed class; null and unlisted classes give
    	// <undefined>.
    	if (klass != null) {
    		if (CNE.class.isAssignableFrom(klass)) {
    			return plural ? "Network Element" : "Network Elements"; 
    		} else if (CShelf.class.isAssignableFrom(klass)) {
    			return plural ? "Shelf" : "Shelves"; 
    		} else if (CSlot.class.isAssignableFrom(klass)) {
    			return plural ? "Slot" : "Slots"; 
    		} else if (CCircuitPack.class.isAssignableFrom(klass)) {
    			return plural ? "Circuit Pack" : "Circuit Packs"; 
    		} else if (CPort.class.isAssignableFrom(klass)) {
    			return plural ? "Port" : "Ports"; 
    		} else if (CFacility.class.isAssignableFrom(klass)) {
    			return plural ? "Facility" : "Facilities"; 
    		} else if (CAlarm.class.isAssignableFrom(klass)) {
    			return plural ? "Alarm" : "Alarms"; 
    		} 
    	}
    	return "<undefined>";
    }
    
}
