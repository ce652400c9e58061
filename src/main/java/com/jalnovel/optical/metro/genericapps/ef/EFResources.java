package com.jalnovel.optical.metro.genericapps.ef;

import java.util.ListResourceBundle;

/**
 * 
 * This is the resource bundle file for the EF GUI.
 * 
 **/
public class EFResources extends ListResourceBundle
{
	/**
	 * Resources for METRO
	 */
	public static final Object[][] contents =
		{
			{"EQUIPMENT_FACILITY_TITLE", "Equipment & Facility Provisioning"},
			{"EQUIPMENT", "Equipment"},
			{"FACILITY", "Facility"},
			{"FACILITY_TYPE","Facility Type:"},
			{"FACILITY_PORT","Port:"},
		};

	/**
	 * Returns the shared static array; the keys here are the ones EFView looks up.
	 */
	protected Object[][] getContents()
	{
		return contents;
	}
}
