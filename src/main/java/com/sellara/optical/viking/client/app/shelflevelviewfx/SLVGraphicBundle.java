package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Bundle for graphic definitions
 */
public class SLVGraphicBundle {

	 /** delimiter used for splitting bundle values */
    private static final char COMMA_DELIMITER = ',';
    private static final String CARD_INFO_KEY =  "CARDINFO";
    private static final String SHELF_INFO_KEY =  "SHELFINFO";
    private static final String SHELF_SUPPORTED_PANEL =  "SUPPORTED_PANEL";
    /** classifier key to get supported ports on cards */
    private static final String PORTS_KEY =  "PORTS";
    /** classifier key to get supported leds on cards */
    private static final String LEDS_KEY =  "LEDS";
    
    /** resource adapter */
    private final ResourceAdapter bundle;
	
	/** Constructor 
	 * @param bundleName key name of graphic resource bundle
	 */
	public SLVGraphicBundle(final String bundleName) {
		// Bundles are looked up under the "graphics.slv." prefix with this class's loader.
		this.bundle = new ResourceAdapter("graphics.slv." + bundleName,
				SLVGraphicBundle.class.getClassLoader());
	}
	/**
	 *  @param key
	 * return the list values for the corresponding key in the resource bundle
	 * or empty list if key not found
	 */
	public List<String> getValues(final String key) {

		// Any lookup or parse failure is logged and an empty list is returned instead of being
		// thrown.
		try {
			return StringParser.split(this.bundle.getString(key),
					COMMA_DELIMITER, true);
		} catch (final Exception e) {
			Log.error("Failed to lookup key in bundle: " + key, e);
		}

		return new ArrayList<String>();
	}
	
	/** return string value for the corresponding key
	 * @param key
	 * @return
	 */
	public String getValue(final String key) {
		 // Unlike getValues, a missing key is not caught here.
		 return this.bundle.getString(key);
	}
	
	 public boolean keyExists(final String key) {
	        try {
	        	 // This relies on getString throwing when the key is absent.
	        	 return this.bundle.getString(key) != null;
	        } catch (final Exception e) {
	            // getString will throw an exception if the key does not exist in the bundle
	        }

	        return false;
	    }
	
	 //for card level graphics
    public String getFamilyPrifix(final String pec){
    	 List<String> objectList;
        // A card-specific entry like "<pec>.CARDINFO" takes precedence over the default
        // "CARDINFO".
        if (keyExists(pec + "." + CARD_INFO_KEY)){
        	 objectList = getValues(pec + "." + CARD_INFO_KEY);
        	        
        }else {
        	objectList = getValues(CARD_INFO_KEY);
        }
        
        // Only a two-value entry is accepted, and the second value is the prefix; any other count
        // gives "".
        if (objectList != null && objectList.size() == 2) {
        	return  objectList.get(1);
        }
        
    	return "";
    }
    
    public String getShelfFamilyPrifix(final String backplanePec){
   	 List<String> objectList;
       if (keyExists(backplanePec + "." + SHELF_INFO_KEY)){
       	 objectList = getValues(backplanePec + "." + SHELF_INFO_KEY);    	        
       } else {
       	objectList = getValues(SHELF_INFO_KEY);
       }
       
       if (objectList != null && objectList.size() == 2) {
       	return  objectList.get(1);
       }
       
   	   return "";
   }
    
    
    public List<String> getPortsForCard(final String pec) {
    	String keyPrifix = getFamilyPrifix(pec);
    	// Try the prefix joined directly to the PEC, then the family default "<prefix>.PORTS".
    	// With an empty prefix the second key becomes ".PORTS".
    	if (keyExists(keyPrifix + pec + "." + PORTS_KEY)){
        	return getValues(keyPrifix + pec + "." + PORTS_KEY);
         } else if (keyExists(keyPrifix + "." + PORTS_KEY)) {
        	 return getValues(keyPrifix + "." + PORTS_KEY);
         }

         return new ArrayList<String>();
    }
    
    public List<String> getSupportedPanelsForShelf(final String keyPrifix) {
    	return getValues(keyPrifix + "." + SHELF_SUPPORTED_PANEL);
    		
    }
    
    public List<String> getLedsForCard(final String pec) {
    	String keyPrifix = getFamilyPrifix(pec);
    	if (keyExists(keyPrifix + pec + "." + LEDS_KEY)){
        	return getValues(keyPrifix + pec + "." + LEDS_KEY);
         } else if (keyExists(keyPrifix + "." + LEDS_KEY)) {
        	 return getValues(keyPrifix + "." + LEDS_KEY);
         }

         return new ArrayList<String>();
    }
	
}
