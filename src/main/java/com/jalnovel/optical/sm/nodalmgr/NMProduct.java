package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.optical.nodalmanager.interfaces.Product;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Image;
import java.util.List;

/**
 * This class will be used to provide information to
 * the ManagerContext and/or other
 * relevant classes about the product
 * that is being shown.
 * 
 */
public class NMProduct implements Product {

	/**
	 * Product description handed to the ManagerContext, wrapping the tnui ProductI that nodal
	 * applications look up.
	 */
	private String baseTitle;
	private Image icon;
	private List initialMenuData;
	private List initialNodalAppsStartupData;
	/**
	 * Never null; setStartupApplicationKeys() turns null into an empty array.
	 */
	private String [] startupAppKeys = new String[0];
	private String theNodalModelName = null;
	private boolean newWindowEligible = true;
    private ProductI theNode = null;
    /**
     * Never null; the constructor turns null into "".
     */
    private String baseName = "";

    /**
     * The Constructor
     * @param theBaseName The base name used for the Window
     * @param anIcon The icon represented for this Product
     * @param appMenuData The List of Application and Menu Data pairs
     * 	for this product.
     * @param isNewWindowEligible The new Window is eligible to be opened
     * 	up in a separate window. If this value is true, it can be, otherwise
     * 	it cannot.
     */
    public NMProduct( String theBaseName, Image anIcon, List appMenuData, List nodalAppStartupData, boolean isNewWindowEligible ){
    	newWindowEligible = isNewWindowEligible;
    	baseName = theBaseName;
        if( baseName == null ) baseName = "";
        icon = anIcon;
        // Menu data and startup data are never left null after construction.
        setMenuData( appMenuData );
        setNodalApplicationStartup( nodalAppStartupData );
    }


	/**
	 * Sets the Nodal Model
	 * @param fullyQualifiedNodalModalName The fully qualified class
	 * 	name of the Nodal Model
	 */
	public void setNodalModelClassName( String fullyQualifiedNodalModalName ){
		theNodalModelName = fullyQualifiedNodalModalName;
	}

	/**
	 * @see Product#getNodalModelClassName()
	 */
	public String getNodalModelClassName(){
		return theNodalModelName;
	}

	/**
	 * Sets the ProductI
	 * @param aNode The ProductI
	 */
    public void setProductI( ProductI aNode ){
    	theNode = aNode;
    }
    
    /**
     * Gets the ProductI
     * @return The ProductI
     */
    public ProductI getProductI(){
    	return theNode;
    }

    /**
     * @see Product#getBackgroundMessage()
     */
    public String getBackgroundMessage(){
        if( theNode != null ){
            // The property is returned as its toString() form, and null when unset or when no node
            // is attached.
            Object msg = theNode.getProductProperty("BACKGROUND_MESSAGE");
            if( msg != null ) return msg.toString();
        }
        return null;
    }
    
	/**
	 * @see Product#getImage()
	 */
	public Image getImage() {
		return icon;
	}

    /**
     * The List of ApplicationKeys and Labels for this Product
     * @return The List of ApplicationKeys and Labels
     *  
     */
    public List getMenuData(){
       	return initialMenuData;
    }

    /**
     * Gets the List of NodalApplicationStartup Data. This list is
     * used on Application Startup of a nodal Product.
     * @return The List of NodalApplicationStartupI classes. An
     * 		empty list if none exist.
     */
    public List getNodalApplicationStartup(){
    	return initialNodalAppsStartupData;
    }


	/**
	 * @see Product#getStartupApplicationKeys()
	 */
	public String[] getStartupApplicationKeys() {
		return startupAppKeys;
	}
    
    /**
     * Sets the List of ApplicationKeys and Labels
     * that will be used on creation for this Product
     * @param appMenuData The List of ApplicationKeys and Labels. 
     * 	If null, set to an empty list.
     */
    public void setMenuData( List appMenuData ){
    	if( appMenuData == null ){
    		initialMenuData = new java.util.ArrayList(1);
    	}else{
    		// The caller's list is wrapped, not copied, so changes made through either reference
    		// are seen by both.
    		initialMenuData = java.util.Collections.synchronizedList( appMenuData );
    	}
    }
    
	/**
	 * Sets the List of NodalApplicationStartup Data.
	 * @param The List of NodalApplicationStartupI classes.
	 */
	public void setNodalApplicationStartup( List nodalAppStartupData ){
		// Null and empty input both get a fresh empty list, so getNodalApplicationStartup() never
		// returns null.
		if( nodalAppStartupData == null || nodalAppStartupData.isEmpty() ){
			initialNodalAppsStartupData = new java.util.ArrayList(1);
		}else{
			initialNodalAppsStartupData = java.util.Collections.synchronizedList( nodalAppStartupData );
		}
	}
    
    /**
     * Sets the Startup Application Keys
     * 	that will be used on creation for this Product
     * @param keys The Application Keys to startup on copy
     */
    public void setStartupApplicationKeys( String [] keys ){
		if( keys == null ){
			startupAppKeys = new String[0];
		}else{
			// Drops null and empty keys; for example {"a", null, "", "b"} becomes {"a", "b"}.
			java.util.ArrayList startupKeys = new java.util.ArrayList( keys.length );
			for( int i=0; i<keys.length; i++ ){
				if( keys[i] != null && keys[i].length() != 0 ) startupKeys.add( keys[i] );
			}
			startupAppKeys = new String[ startupKeys.size() ];
			startupAppKeys = (String[]) startupKeys.toArray( startupAppKeys );
		}
    }

	/**
	 * @see Product#isNewWindowEligible()
	 */
	public boolean isNewWindowEligible() {
		return newWindowEligible;
	}

    public String getBaseName() {
        return baseName;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.nodalmanager.interfaces.Product#getNEName()
     */
    public String getNEName() {
    	// Returns "" instead of null when no node is attached.
    	if( getProductI() == null ) return "";
        return getProductI().toString();
    }

}
