/*
 * Holds named filter properties (rate, shelf, slot, port, wavelength group and wavelength) and
 * uses them to decide which photonic connections are shown and which AID strings a retrieval
 * requests. The properties come from a filter panel through setFilter, from a dash-separated
 * string through parseFilterString, or from another filter through the copy constructor. The
 * matching methods need them set first, since they call toString on each property value.
 * isIncluded and isMatched parse endpoint AIDs into Id objects and hand them to matchXCon, which
 * checks shelf, then slot, port and wavelength, stopping at the first level set to All.
 * getRetrieveAids returns the panel's map or, if none was set, builds one from the properties and
 * caches it.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.common.model.ModelFilter;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.connections.common.CrossConnectionsRateFilter;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicJFilterPanel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 *
 * PhotonicConnectionDataFilter
 * 
 * A filter specific to Photonic connections which classifies each photonic connection
 * by rate, shelf, slot, port and wavelength. A filter is created by
 * using the addProperty() method.
 * 
 * 
 */
public class PhotonicConnectionDataFilter extends ModelFilter<PhotonicConnectionDataI>
        implements PhotonicConnectionDataFilterI, PhotonicConnectionResourcesI {
    
    /**
     * Resolved once at class load; WAVELENGTH_GROUP and WAVELENGTH also serve as property names,
     * so setFilter, the match methods and buildRetrieveAids all share these localised keys.
     */
    private static String SOURCE_PORT = smBundle.getStringSafely("photonicConnection.SOURCE_PORT");
    private static String WAVELENGTH_GROUP = smBundle.getStringSafely("photonicConnection.WAVELENGTH_GROUP");
    private static String WAVELENGTH = smBundle.getStringSafely("photonicConnection.WAVELENGTH");
    private static String UNKNOWN = smBundle.getStringSafely("photonicConnection.UNKNOWN");
    
    private static final String _DASH = "-";
    /**
     * _ALL and the literal "All" used in the match methods are the value meaning no restriction at
     * that level.
     */
    private static final String _ALL = "All";
    private HashMap retrieveAIDs;

    
    public PhotonicConnectionDataFilter() {
        clearWildCards();
        addWildCard("All");
    }

    public PhotonicConnectionDataFilter(PhotonicConnectionDataFilter copyfrom) {
        this();
        
        if(copyfrom != null) {
            Iterator it = copyfrom.getPropertyNames().iterator();
            while(it.hasNext()) {
                String Name = it.next().toString();
                Object Value = copyfrom.getProperty(Name);
                // Properties are copied one at a time by name, keeping each value object as it is.
                addProperty(Name, Value);
            }
            // getRetrieveAids builds and caches the source's map if it had none, and both filters
            // then hold that same map object.
            this.retrieveAIDs = copyfrom.getRetrieveAids();
        }
    }
    
    public void setFilter(PhotonicJFilterPanel filter) {
    	
        // Each property keeps the panel's selected object as it is, for example a MemberShelf or a
        // String for the shelf; the match methods convert it by type.
        addProperty(CrossConnectionsRateFilter.RATE, filter.getSelectedValue(CrossConnectionsRateFilter.RATE));
        addProperty(CrossConnectionsRateFilter.SHELF, filter.getSelectedValue(CrossConnectionsRateFilter.SHELF));
        addProperty(CrossConnectionsRateFilter.SLOT, filter.getSelectedValue(CrossConnectionsRateFilter.SLOT));
        addProperty(CrossConnectionsRateFilter.PORT, filter.getSelectedValue(CrossConnectionsRateFilter.PORT));

    	// With no group selected, both wavelength properties are forced to All, so the match
    	// methods never call toString on a null wavelength.
    	if ( filter.getSelectedValue(WAVELENGTH_GROUP) == null ){
    		addProperty(WAVELENGTH_GROUP, _ALL);
    		addProperty(WAVELENGTH, _ALL);
    	}
    	else{
    		addProperty(WAVELENGTH_GROUP, filter.getSelectedValue(WAVELENGTH_GROUP));
    		addProperty(WAVELENGTH, filter.getSelectedValue(WAVELENGTH));
    	}

    	//fetch the retrieveAIDs from the filter panel
        this.retrieveAIDs = filter.getRetrieveAIDs();
        
    }
    
    /**
     * A connection is included when its rate matches and either endpoint matches shelf, slot, port
     * and wavelength. A shelf of "All" includes every connection whose rate matches.
     */
    @Override
    public boolean isIncluded(PhotonicConnectionDataI photonicXcon) {
        // Both endpoints are parsed before any check, even when the All-shelf shortcut below
        // returns early.
        Id toaid = new VikingId(photonicXcon.getToAid(), false, true);
        Id fromaid = new VikingId(photonicXcon.getFromAid(), false, true);

        String rate = getProperty(CrossConnectionsRateFilter.RATE).toString();
        Object ports = getProperty(CrossConnectionsRateFilter.PORT);
        
        String port = ports.toString();
        if (!port.equalsIgnoreCase("All")) {
			if (ports instanceof PhotonicJFilterPanel.PortWrapper) {
				port = ((PhotonicJFilterPanel.PortWrapper) ports).toString();
			}
			else {
				port = ports.toString();
			}
        }

        //check the slot and the shelf
        Object slotObject = getProperty(CrossConnectionsRateFilter.SLOT);
        String slot = slotObject.toString();
        Object shelfObject = getProperty(CrossConnectionsRateFilter.SHELF);
        
        // Stays 0 when the shelf is neither a MemberShelf nor a parseable String, and matchXCon
        // then compares endpoints against shelf 0.
        int shelf = 0;
        if (shelfObject.toString().equalsIgnoreCase("All")) {
        	//rule out the possibility the filtering shelf is "All"
        	return rate.equalsIgnoreCase("All") || rate.equalsIgnoreCase(photonicXcon.getRate().getKey());
        } else {
			if (shelfObject instanceof MemberShelf) {
				shelf = ((MemberShelf) shelfObject).getShelfNumber();
			} else if (shelfObject instanceof String) {
				try {
					shelf = Integer.parseInt((String) shelfObject);
				} catch (Exception e) {
					System.err.println(e);
				}
			}

		}

		Object wavelengthGroupObject = null;
		Object wavelengthObject = null;

		String wavelengthGroup = "All";
		String wavelength = "All";

		// Wavelength properties are read only when a port is chosen, because matchXCon checks them
		// only under a specific port.
		if (!port.equalsIgnoreCase("All")) {

			wavelengthGroupObject = getProperty(WAVELENGTH_GROUP);
			wavelengthObject = getProperty(WAVELENGTH);

			wavelengthGroup = wavelengthGroupObject.toString();
			// Translated through the wavelength bundle before matchXCon compares it with the
			// endpoint's second channel number.
			wavelength = smBundle_wavelength.getStringSafely(wavelengthObject.toString());
		}
		
        if (!rate.equalsIgnoreCase("All")) {
        	if (!rate.equalsIgnoreCase(photonicXcon.getRate().getKey())) {
                return false;
        	}
        }
        
        //check the slot and the shelf now	
        return matchXCon(toaid, shelf, slot, port, wavelengthGroup, wavelength) ||
        		matchXCon(fromaid, shelf, slot, port, wavelengthGroup, wavelength);
    }
    
    @Override
    public boolean isMatched(PhotonicConnectionDataI photonicXcon, boolean checkFromEndpoint, boolean checkToEndpoint){
        Id checkId = null;
        
        // With neither endpoint flag set, this falls back to the whole-row test through
        // isMatched(Object), that is isIncluded.
        if (!checkFromEndpoint & !checkToEndpoint) {
        	return isMatched(photonicXcon);
        }
    	// When both flags are set, only the From endpoint is checked.
    	if (checkFromEndpoint) {
    		checkId = new VikingId(photonicXcon.getFromAid(), false, true);
    	} else if (checkToEndpoint) {
    		checkId = new VikingId(photonicXcon.getToAid(), false, true);
    	} else {
    		return false;
    	}
    	
        String rate = getProperty(CrossConnectionsRateFilter.RATE).toString();
        Object ports = getProperty(CrossConnectionsRateFilter.PORT);
        String port = ports.toString();
        if (!port.equalsIgnoreCase("All")) {
			if (ports instanceof PhotonicJFilterPanel.PortWrapper) {
				port = ((PhotonicJFilterPanel.PortWrapper) ports).toString();
			}
			else {
				port = ports.toString();
			}
        }

        //check the slot and the shelf
        Object slotObject = getProperty(CrossConnectionsRateFilter.SLOT);
        String slot = slotObject.toString();
        Object shelfObject = getProperty(CrossConnectionsRateFilter.SHELF);
        int shelf = 0;
        // As in isIncluded, the rate is checked here before the "All" shelf shortcut, so a rate
        // mismatch still excludes the row.
        if (shelfObject instanceof MemberShelf) {
        	shelf = ((MemberShelf)shelfObject).getShelfNumber();
        }

		Object wavelengthGroupObject = null;
		Object wavelengthObject = null;

		String wavelengthGroup = "All";
		String wavelength = "All";

		if (!port.equalsIgnoreCase("All")) {

			wavelengthGroupObject = getProperty(WAVELENGTH_GROUP);
			wavelengthObject = getProperty(WAVELENGTH);

			wavelengthGroup = wavelengthGroupObject.toString();
			wavelength = smBundle_wavelength.getStringSafely(wavelengthObject.toString());
		}

        if (!rate.equalsIgnoreCase("All")) {
        	if (!rate.equalsIgnoreCase(photonicXcon.getRate().getKey())) {
                return false;
        	}
        }
        
        //check the slot and the shelf now	
        if(shelfObject.toString().equalsIgnoreCase("All")) {
        	//rule out the possibility the filtering shelf is "All"
        	return true;
        } else {
    		// A shelf that is neither a MemberShelf nor numeric stays 0 because the parse failure
    		// is swallowed.
    		if(shelf == 0) {
        		try {
    				shelf = Integer.parseInt(shelfObject.toString());
    			} catch (NumberFormatException e) {}
    		}
        }
        return matchXCon(checkId, shelf, slot, port, wavelengthGroup, wavelength);
    }

    
    @Override
    public boolean isMatched(Object obj) {
        // Non-connection objects, including null, never match.
        if(!(obj instanceof PhotonicConnectionDataI)) {
            return false;
        }
        PhotonicConnectionDataI photonicXcon = (PhotonicConnectionDataI) obj;
        return isIncluded(photonicXcon);
    }

    /**
     * match Xcon endpoint with shelf, slot, port, wavelengthgroup, and wavelength
     * @param xconId
     * @param shelf
     * @param slot
     * @param port
     * @param wavelengthgroup
     * @param wavelength
     * @return true if the endpoint matches all given criteria
     */
    private boolean matchXCon(Id xconId, int shelf, String slot, String port, String wavelengthgroup, String wavelength){
   	
    	// The shelf is compared even when the slot is All.
    	if(shelf != xconId.getShelfId()){ 
    		return false;
    	}
    	// Example: shelf 1, slot "3", port "2" and group All match an endpoint on shelf 1, slot 3,
    	// port 2 whatever its channels; a slot of All would skip the port and wavelength checks
    	// entirely.
    	if(!slot.equalsIgnoreCase("All")) {
    		if(!slot.equalsIgnoreCase(xconId.getSlotString())){
    			return false;
    		}
    		if(!port.equalsIgnoreCase("All")) {
    			if(!port.equalsIgnoreCase(xconId.getPortString())){
        			return false;
    			}
    			//check wavelengthgroup
    			if(!wavelengthgroup.equalsIgnoreCase("All")) {
    				// Group and wavelength are compared case-insensitively as decimal strings
    				// against channels[0] and channels[1] of the endpoint.
    				if(!wavelengthgroup.equalsIgnoreCase(Integer.toString(xconId.getChannels()[0]))){
    	    			return false;
    	    		}
        			if(!wavelength.equalsIgnoreCase("All") && !wavelength.equalsIgnoreCase(Integer.toString(xconId.getChannels()[1]))){
	        			return false;
        			}
    			}
    		}
    	}
    	return true;
    }
    
    public void parseFilterString(String filter){
    	
    	// Consecutive dashes count as one delimiter, so no empty tokens reach the values.
    	StringTokenizer parser = new StringTokenizer(filter, _DASH);
        
        String[] values = new String[3];
    	
    	int count = parser.countTokens();
        String nextTokenString = _ALL;
        
        // Examples: "X-1-3-2" gives shelf 1, slot 3, port 2; "X-1" gives shelf 1 with slot and
        // port All; "5" gives shelf 5 with the rest All; "" leaves all three as All.
        if(count > 1) {
            //the first token is skipped
        	nextTokenString = parser.nextToken();
        }
        for (int i = 0; i < values.length; i++) {
            // Positions with no token left become All.
            if(i < count && parser.hasMoreTokens()) {
            	nextTokenString = parser.nextToken();
                values[i] = nextTokenString;
            } else{
                values[i] = _ALL;
            }
        }
        // The rate becomes a new PhotonicPayloadRate whatever the string held, and retrieveAIDs is
        // left as is, so an earlier cached map survives.
        PhotonicPayloadRate rate = new PhotonicPayloadRate();
        addProperty(CrossConnectionsRateFilter.RATE, rate);
        addProperty(CrossConnectionsRateFilter.SHELF, values[0]);
        addProperty(CrossConnectionsRateFilter.SLOT, values[1]);
        addProperty(CrossConnectionsRateFilter.PORT, values[2]);
    	addProperty(WAVELENGTH_GROUP, _ALL);
    	addProperty(WAVELENGTH, _ALL);

    }
    
    @Override
    public HashMap getRetrieveAids(){
    	// Built once; later property changes do not rebuild it unless setFilter replaces the map.
    	if(this.retrieveAIDs == null) {
    		this.retrieveAIDs = buildRetrieveAids();
    	}
    	return this.retrieveAIDs;
    }

	public boolean isIncluded(PhotonicConnectionDataFilterI obj) {
		// Returns false for every filter argument.
		return false;
	}
    
    
    private HashMap buildRetrieveAids() {
       	final String TL1ALL = smBundle.getStringSafely("photonicConnection.ALL.TL1");

    	
    	HashMap aidMap = new HashMap();
    	Object rate = getProperty(CrossConnectionsRateFilter.RATE);
        Object shelfObj = getProperty(CrossConnectionsRateFilter.SHELF);
        Object slot = getProperty(CrossConnectionsRateFilter.SLOT);
        Object port = getProperty(CrossConnectionsRateFilter.PORT);
        Object grp = getProperty(WAVELENGTH_GROUP);	
        Object wavelength = getProperty(WAVELENGTH);
        
    	int shelfId = 0;
    	// shelfId stays 0 for All or for a shelf string that does not parse.
    	if(!shelfObj.toString().equalsIgnoreCase(_ALL)) {
			if (shelfObj instanceof MemberShelf) {
				shelfId = ((MemberShelf) shelfObj).getShelfNumber();
			} else {
				try {
					shelfId = Integer.parseInt(shelfObj.toString());
				} catch (NumberFormatException e) {}
			}
    	}
        if (grp == null){
            grp = _ALL;
            wavelength = _ALL;
        }

		// A single rate, so the loop runs once and the map holds at most one key, the rate object.
		Object[] rateList = new Object[1];
		rateList[0] = rate;
		StringBuffer aidbuf = new StringBuffer();
		FacilityI[] listFacsPort = new FacilityI[0];

		for (int rateCount = 0; rateCount < rateList.length; rateCount++) {
			// string buffer for the aid of the selection
			aidbuf.setLength(0);

			HashSet aidList = new HashSet();

			// In this branch the set holds the StringBuffer itself rather than a String, and its
			// content is just TL1ALL.
			if (shelfObj.toString().equals(ALL)) {
				aidbuf.append(TL1ALL);
				aidList.add(aidbuf);
				aidMap.put(rate, aidList);
			} else {
				// Example: rate R, shelf "1", slot "3", port "2" gives "R-1-3-2-" followed by
				// TL1ALL; with slot ALL the AID is "R-1-" followed by TL1ALL.
				aidbuf.append(rate);
				aidbuf.append(_DASH).append(shelfId);
				// Slot and port are compared by reference to ALL, so an equal string that is a
				// different object falls through. A non-ALL slot is an Id or a slot string.
				if (slot == ALL) {
					aidbuf.append(_DASH).append(TL1ALL);
					aidList.add(aidbuf.toString());
					aidMap.put(rate, aidList);
				} else {
					// An Id slot contributes getSlot(), and any other slot value contributes its
					// toString.
					aidbuf.append(_DASH).append(slot instanceof Id ? ((Id) slot).getSlot() : slot.toString());
					if (port == ALL) {
						aidbuf.append(_DASH).append(TL1ALL);
						aidList.add(aidbuf.toString());
						aidMap.put(rate, aidList);
					} else {
						aidbuf.append(_DASH).append(port.toString());
						aidbuf.append('-').append(TL1ALL);
						aidList.add(aidbuf.toString());
						aidMap.put(rate, aidList);
					}
				}
			}
		}
    	return aidMap;
    }
}
