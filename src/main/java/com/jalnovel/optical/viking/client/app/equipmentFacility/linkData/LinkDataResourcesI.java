package com.jalnovel.optical.viking.client.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * 
 * this interface contains the type safe resource objects for 
 * use by the application
 */
public interface LinkDataResourcesI {
	/** The Constant resources. */
	public static final ResourceAdapter resources = new ResourceAdapter(
		"client.app.equipmentFacility.linkData.general",LinkDataResourcesI.class.getClassLoader());
	
	/** The FacType String to display Facility Type Textfield. */
	public static final String FAC_TYPE = resources.getStringSafely("FAC_TYPE");
	
	/** The PMD String to display PMD CheckBox. */
	public static final String PMD = resources.getStringSafely("PMD");
	
	/** The PDL String to display PDL CheckBox. */
	public static final String PDL = resources.getStringSafely("PDL");

	/** The BER String to display BER CheckBox. */
	public static final String BER = resources.getStringSafely("BER");
	
	/** The INTERVAL String to display Interval textfield. */
	public static final String INTERVAL = resources.getStringSafely("INTERVAL");
	
	/** The REPEATNUM String to display repeat interval textfield. */
	public static final String REPEATNUM = resources.getStringSafely("REPEATNUM");
	
	/** The RETRIEVE Button Label. */
	public static final String RETRIEVE = resources.getStringSafely("RETRIEVE");
	
	/** The SAVE Button Label. */
	public static final String SAVE = resources.getStringSafely("SAVE");
	
	/** The CLEAR Button Label. */
	public static final String CLEAR = resources.getStringSafely("CLEAR");
	
	/** The CANCEL Button Label. */
	public static final String CANCEL = resources.getStringSafely("CANCEL");

	/** The Title of GUI. */
	public static final String LINK_DATA_TITLE = resources.getStringSafely("LINK_DATA_TITLE");
	
	/** The WARNING_TITLE. */
	public static final String WARNING_TITLE = resources.getStringSafely("WARNING_TITLE");

	/** The CONFIRMATION Massage. */
	public static final String CONFIRMATION_MSG = resources.getString("CONFIRMATION_MSG");
	
	/** The Yes in String. */
	public static final String YES = resources.getStringSafely("YES");		
	
	/** The No in String. */
	public static final String NO = resources.getStringSafely("NO");		

	/** The process message. */
	public static final String RETRIEVE_LINK_DATA = resources.getStringSafely("RETRIEVE_LINK_DATA");
	
	/** The SAVE_LINK_DATA. */
	public static final String SAVE_LINK_DATA = resources.getStringSafely("SAVE_LINK_DATA");
	
	/** The CLEAR_LINK_DATA. */
	public static final String CLEAR_LINK_DATA = resources.getStringSafely("CLEAR_LINK_DATA");
	
	/** The LINK_DATA. */
	public static final String LINK_DATA = resources.getStringSafely("LINK_DATA");
	
	/** The Status for DONE. */	
	public static final String DONE = resources.getStringSafely("DONE");
	
	/** The Status of FAILED. */
	public static final String FAILED = resources.getStringSafely("FAILED");
	
	/** The DOT_DOT. */
	public static final String DOT_DOT = resources.getStringSafely("DOT_DOT");
	
	/** The Title ERROR. */
	public static final String ERROR_TITLE = resources.getStringSafely("ERROR_TITLE");
	
	/** The Massage that Directory Path is Invalid. */
	public static final String URL_ERROR = resources.getStringSafely("URL_ERROR");
	
	/** The URL_EXCEPTION. */
	public static final String URL_EXCEPTION = resources.getStringSafely("URL_EXCEPTION");
	
	/** The CANCEL_CONFIRMATION. */
	public static final String CANCEL_CONFIRMATION = resources.getStringSafely("CANCEL_CONFIRMATION");
	
	/** The CANCEL_CONFIRMATION - OTMC2 only. */
	public static final String CANCEL_CONFIRMATION_OTMC2 = resources.getStringSafely("CANCEL_CONFIRMATION_OTMC2");
	
	/** The empty string. */
	public static final String EMPTY_STR = "";
}
