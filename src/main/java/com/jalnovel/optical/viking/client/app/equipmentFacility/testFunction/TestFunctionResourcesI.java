/*
 * Holds the texts of the test-function screens as constants, each read once from one resource
 * bundle when the interface is first initialized. It also holds two Constant values for loopback
 * test types. Callers read the fields directly. Because they are static final, a text loaded at
 * initialization stays the same for the life of the class.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface TestFunctionResourcesI
{
    /**
     * The bundle is found through this interface's class loader. It must stay the first field,
     * because static initializers run in textual order and every later value reads from it.
     */
    public static final ResourceAdapter resources = 
        new ResourceAdapter(
            "client.app.equipmentFacility.testFunction.general", TestFunctionResourcesI.class.getClassLoader());

    /**
     * General labels, each looked up with a key equal to its field name.
     */
    public static final String BLANK_TEXT = resources.getStringSafely("BLANK_TEXT");
    public static final String SIGNAL_MODE = resources.getStringSafely("SIGNAL_MODE");
    public static final String FACILITY = resources.getStringSafely("FACILITY");
    public static final String TERMINAL = resources.getStringSafely("TERMINAL");
    public static final String TEST_FUNCTIONS_TITLE = resources.getStringSafely("TEST_FUNCTIONS_TITLE");

    /**
     * Status texts, each looked up with a key equal to its field name.
     */
    public static final String TEST_FUNCTIONS_STATUS = resources.getStringSafely("TEST_FUNCTIONS_STATUS");
    public static final String TESTING_TYPE  = resources.getStringSafely("TESTING_TYPE");
    public static final String DIRECTION  = resources.getStringSafely("DIRECTION");
    public static final String TESTING_STATUS  = resources.getStringSafely("TESTING_STATUS");

    /**
     * Loopback words, keyed by field name. NEAR_END_LOOPBACK takes its display text from LOOPBACK,
     * so it has to stay declared after that field.
     */
    public static final String LOOPBACK  = resources.getStringSafely("LOOPBACK");
    public static final String OPERATE  = resources.getStringSafely("OPERATE");
    public static final String RELEASE  = resources.getStringSafely("RELEASE");
    public static final String CANCEL  = resources.getStringSafely("CANCEL");
    public static final String ACTIVE  = resources.getStringSafely("ACTIVE");
    public static final String INACTIVE  = resources.getStringSafely("INACTIVE");
    
    /**
     * Loopback command texts, each looked up with a key equal to its field name.
     */
    public static final String OPERATE_LOOPBACK  = resources.getStringSafely("OPERATE_LOOPBACK");
    public static final String RELEASE_LOOPBACK  = resources.getStringSafely("RELEASE_LOOPBACK");
    public static final String RETRIEVE_LOOPBACK  = resources.getStringSafely("RETRIEVE_LOOPBACK");
    public static final String LOOPBACK_ACTIVE  = resources.getStringSafely("LOOPBACK_ACTIVE");
    
    public static final String DONE  = resources.getStringSafely("DONE");

    /**
     * Warning texts, keyed by field name.
     */
    public static final String WARNING_TITLE  = resources.getStringSafely("WARNING_TITLE");
    public static final String WARNING_COMMAND  = resources.getStringSafely("WARNING_COMMAND");
    public static final String WARNING_LASER  = resources.getStringSafely("WARNING_LASER");

    /**
     * Title text for errors, read with the key ERROR_TITLE.
     */
    public static final String ERROR_TITLE  = resources.getStringSafely("ERROR_TITLE");

    /**
     * Short error texts, each looked up with a key equal to its field name.
     */
    public static final String ERROR_STATUS_INVALID_SHORT  = resources.getStringSafely("ERROR_STATUS_INVALID_SHORT");
    public static final String ERROR_ENTITY_NOT_EXIST_SHORT  = resources.getStringSafely("ERROR_ENTITY_NOT_EXIST_SHORT");
    public static final String ERROR_ENTITY_ALREADY_EXIST_SHORT  = resources.getStringSafely("ERROR_ENTITY_ALREADY_EXIST_SHORT");

    public static final String ERROR_STATUS_INVALID  = resources.getStringSafely("ERROR_STATUS_INVALID");
    public static final String ERROR_ALREADY_IN_STATE_SHORT  = resources.getStringSafely("ERROR_STATUS_INVALID");

    /**
     * Full error texts, each read with a key equal to its field name; the two refresh entries at
     * the end of the group supply a message and its title.
     */
    public static final String ERROR_ENTITY_NOT_EXIST  = resources.getStringSafely("ERROR_ENTITY_NOT_EXIST");
    public static final String ERROR_ENTITY_ALREADY_EXIST  = resources.getStringSafely("ERROR_ENTITY_ALREADY_EXIST");
    public static final String ERROR_ALREADY_IN_STATE  = resources.getStringSafely("ERROR_ALREADY_IN_STATE");
    public static final String ERROR_MULTIPLE  = resources.getStringSafely("ERROR_MULTIPLE");
    public static final String ERROR_FACILITY_ALL_PARTIAL  = resources.getStringSafely("ERROR_FACILITY_ALL_PARTIAL");
    public static final String ERROR_LIST  = resources.getStringSafely("ERROR_LIST");
    public static final String ERROR_EMPTY_LIST  = resources.getStringSafely("ERROR_EMPTY_LIST");
    public static final String ERROR_TEST_ACTIVE  = resources.getStringSafely("ERROR_TEST_ACTIVE");
    public static final String ERROR_TEST_NOT_ACTIVE  = resources.getStringSafely("ERROR_TEST_NOT_ACTIVE");
    public static final String ERROR_EQUIPMENT_REFRESH  = resources.getStringSafely("ERROR_EQUIPMENT_REFRESH");
    public static final String ERROR_PARAMETER_INVALID  = resources.getStringSafely("ERROR_PARAMETER_INVALID");
    public static final String ERROR_REFRESH_IN_PROGRESS  = resources.getStringSafely("ERROR_REFRESH_IN_PROGRESS");
    public static final String ERROR_REFRESH_IN_PROGRESS_TITLE  = resources.getStringSafely("ERROR_REFRESH_IN_PROGRESS_TITLE");

    /**
     * Read with the key SIGNAL.
     */
    public static final String SIGNAL  = resources.getStringSafely("SIGNAL");

    /**
     * Test-pattern texts, each looked up with a key equal to its field name.
     */
    public static final String TEST_PATTERN  = resources.getStringSafely("TEST_PATTERN");
    public static final String ERROR_INS_RATE  = resources.getStringSafely("ERROR_INS_RATE");
    public static final String TEST_SIGNAL  = resources.getStringSafely("TEST_SIGNAL");
   
    /**
     * Short direction labels, each looked up with a key equal to its field name.
     */
    public static final String SRC  = resources.getStringSafely("SRC");
    public static final String MON  = resources.getStringSafely("MON");
    public static final String IN  = resources.getStringSafely("IN");
    public static final String OUT  = resources.getStringSafely("OUT");

    /**
     * Pattern names, each read with a key equal to its field name; the shown text comes from the
     * bundle, not from the field name.
     */
    public static final String FIX  = resources.getStringSafely("FIX");
    public static final String PR1514  = resources.getStringSafely("PR1514");
    public static final String PR2003  = resources.getStringSafely("PR2003");
    public static final String PR2017  = resources.getStringSafely("PR2017");
    public static final String PR2318  = resources.getStringSafely("PR2318");
    public static final String TEST_PATTERN_ERROR  = resources.getStringSafely("TEST_PATTERN_ERROR");
   
    /**
     * Test-signal command texts, keyed by field name.
     */
    public static final String TEST  = resources.getStringSafely("TEST");
    public static final String OPERATE_TEST_SIG  = resources.getStringSafely("OPERATE_TEST_SIG");
    public static final String RELEASE_TEST_SIG  = resources.getStringSafely("RELEASE_TEST_SIG");
    
    /**
     * Further pattern names, keyed by field name.
     */
    public static final String PR15FRER  = resources.getStringSafely("PR15FRER");
    public static final String PR15FRNER  = resources.getStringSafely("PR15FRNER");
    public static final String PR15UFRER  = resources.getStringSafely("PR15UFRER");
    public static final String ALL1S  = resources.getStringSafely("ALL1S");
    public static final String IDLE  = resources.getStringSafely("IDLE");
   
    /**
     * Yes and no texts, read with the keys Y and N.
     */
    public static final String Y  = resources.getStringSafely("Y");
    public static final String N  = resources.getStringSafely("N");

    /**
     * The last two lookups; both use keys equal to their field names.
     */
    public static final String RETRIEVE  = resources.getStringSafely("RETRIEVE");
    public static final String RECEIVE_ERROR_RATE  = resources.getStringSafely("RECEIVE_ERROR_RATE");

    /** Test type for a loopback at this network element (key LOOPBACK, shown as LOOPBACK's text). */
    public static final com.jalnovel.optical.viking.util.Constant NEAR_END_LOOPBACK =
        new com.jalnovel.optical.viking.util.Constant("LOOPBACK", LOOPBACK);

    /** Test type for a loopback operated at the far end (key REMOTE). */
    public static final com.jalnovel.optical.viking.util.Constant FAR_END_LOOPBACK =
        new com.jalnovel.optical.viking.util.Constant("REMOTE", resources.getStringSafely("REMOTE_LOOPBACK"));
   
}
