/*
 * Supplies the English texts of the lamp test dialog, keyed by name, in the form
 * ListResourceBundle serves them.
 */
package com.jalnovel.optical.metro.genericapps.lamptest;

import java.util.ListResourceBundle;

public class LampTestResources extends ListResourceBundle
{
    /**
     * Each row is a key and its text, and neither may be null, because ListResourceBundle throws
     * NullPointerException while building its lookup. The first row maps the empty key to an empty
     * string. The IIAC and IENE texts begin with two line breaks.
     */
    private static final Object[][] contents = { { "",""},
	{"notAvailable","-"},
	{"PROG_DIALOG_TITLE",          "Retrieve data"},
        {"RETRIEVE_INVENTORY",         "Retrieving inventory..."},
        {"RETRIEVE_EQUIPMENT",         "Retrieving equipment..."},
        {"ERROR_DIALOG_TITLE",         "Error"},

        {"IIAC", "\n\n Incorrect  equipment( shelf) identifier."},
        {"IENE", "\n\n The specified equipment (shelf) does not exist."},
        

	{"LAMPTEST_TITLE", "Lamp Test"},
	{"LAMPTEST_BUTTON", "Lamp Test..."},
	{"LAMPTEST_COMPLD", "The lamp test command completed successfully."},
	{"LAMPTEST_TIMEDOUT", "The operation has timed out. Try again later."},
	{"LAMPTEST_FLOWCONTROLLED","The system is busy. Try again later."},
	{"LAMPTEST_ERROR", "The lamp test command failed."},
	{"LAMPTEST_INTRO",    "Perform the lamp test:"},
        {"LAMPTEST_ERROR_OC48LITE",    "A lamp test is already in progress. Wait until the previous operation is complete (approx. 30 seconds) before trying again."},
        {"LAMPTEST_INFO_OC48LITE", "This operation can take up to 30 seconds to complete."},
        {"FLASH_MODE",		"Using User Intervention/Flash test"},
        {"EQUIPMENT",         	"Slot:"},
        {"SLOT",              	"SLOT-"},
        {"PORT",              	"Port:"},
        {"PORT_LAMP_FLASH_SELECTION_LABEL", "Perform Lamp Flash on Port/Subport"},
    };


    /**
     * @return the array of values
     */
    protected Object[][] getContents()
    {
        // Hands back the shared static array, not a copy; ListResourceBundle reads it to build its
        // lookup table.
        return contents;
    }
}
