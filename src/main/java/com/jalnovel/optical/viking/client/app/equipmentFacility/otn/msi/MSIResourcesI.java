/*
 * Holds the MSI view's display strings as interface constants, each read once from the
 * client.app.equipmentFacility.otn.msi.general bundle when the interface initializes. MSIModel and
 * MSITableModel implement it to use the names unqualified, and MSITableModel uses the column
 * strings as row-map keys.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface MSIResourcesI {

	/**
	 * Interface fields initialize in declaration order, so resources must stay above every
	 * constant that reads it; the bundle is found through this interface's own class loader.
	 */
	ResourceAdapter resources = new ResourceAdapter("client.app.equipmentFacility.otn.msi.general",
			MSIResourcesI.class.getClassLoader());
	
	/**
	 * Each bundle key matches its constant's name.
	 */
	String MSI_TS =resources.getStringSafely("MSI_TS") ;

	String MSI_ex_MSICODE =resources.getStringSafely("MSI_ex_MSICODE") ;

	String MSI_ex_Availability =resources.getStringSafely("MSI_ex_Availability") ;

	String MSI_ex_Occupation =resources.getStringSafely("MSI_ex_Occupation") ;

	String MSI_ex_ODTU_Type =resources.getStringSafely("MSI_ex_ODTU_Type") ;

	String MSI_ex_Trib_Port =resources.getStringSafely("MSI_ex_Trib_Port") ;

	String MSI_rx_MSICODE =resources.getStringSafely("MSI_rx_MSICODE") ;

	String MSI_rx_Availability =resources.getStringSafely("MSI_rx_Availability") ;

	String MSI_rx_Occupation =resources.getStringSafely("MSI_rx_Occupation") ;

	String MSI_rx_ODTU_Type =resources.getStringSafely("MSI_rx_ODTU_Type") ;

	String MSI_rx_Trib_Port =resources.getStringSafely("MSI_rx_Trib_Port") ;

	String MSI_TITLE =resources.getStringSafely("MSI_TITLE") ;

	String MSI_EXCEPTION =resources.getStringSafely("MSI_EXCEPTION") ;

	String REFRESH_BUTTON_TEXT =resources.getStringSafely("REFRESH_BUTTON_TEXT") ;

	String CLOSE_BUTTON_TEXT =resources.getStringSafely("CLOSE_BUTTON_TEXT") ;
	String WARNING_TITLE =resources.getStringSafely("WARNING_TITLE");

	String WARNING_TEXT =resources.getStringSafely("WARNING_TEXT");

	String ODTU13 =resources.getStringSafely("ODTU13");

	String ODTU23 =resources.getStringSafely("ODTU23");

	String ODTU3_ts =resources.getStringSafely("ODTU3_ts");

	String ODTU2_ts = resources.getStringSafely("ODTU2_ts");

	String ODTU12 = resources.getStringSafely("ODTU12");

	String ODTU01 =resources.getStringSafely("ODTU01");
	String ALLOCATED =resources.getStringSafely("ALLOCATED");
	String UNALLOCATED = resources.getStringSafely("UNALLOCATED");
	String RESERVED = resources.getStringSafely("RESERVED");

	String ODTU_UNKNOWN = resources.getStringSafely("ODTU_UNKNOWN");

	/**
	 * These two headers are literal HTML, not bundle lookups. The br tag puts the text on two
	 * lines wherever it is rendered as HTML.
	 */
	String MSI_ex_Availability_Col = "<html>Ex. <br>Availability</html>";

	String MSI_rx_Availability_Col = "<html>Rx. <br>Availability</html>";

}
