/*
 * Holds the fixed values shared by the IEEE 1588 timing code: a resource bundle, a date formatter,
 * identifier prefixes, default field values, numeric bounds kept as strings, choice lists for
 * clock domains and other fields, and port-state keys with display labels. Everything is static
 * and is set up when the class is first initialized, so the locale choice and bundle lookup happen
 * only once. Several groups line up with each other: the defaults sit inside the matching min/max
 * bounds, and the ON/OFF and YES/NO strings match the values of the PacketSync and MasterOnly
 * enums.
 */
package com.sellara.optical.viking.sync.ieee1588;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class IEEEConstants {
	/**
	 * Read once when the class initializes, so changing the JVM default locale later does not
	 * reload the bundle below.
	 */
	private static Locale locale = Locale.getDefault();
	/**
	 * Not final, so any caller can replace it for every user of this class. If no ieee.general
	 * bundle is found, getBundle throws MissingResourceException and initialization of this class
	 * fails with ExceptionInInitializerError.
	 */
	public static ResourceBundle bundle = ResourceBundle.getBundle("ieee.general", locale,
			IEEEConstants.class.getClassLoader());
	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance must not be used from several
	 * threads at once. "HH" is the 24-hour clock, so 14:05 formats as "14:05" and 02:05 as "02:05".
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final String PACKET_SYNC_ON_VALUE = "ON";
	public static final String PACKET_SYNC_OFF_VALUE = "OFF";
	public static final String MASTER_ONLY_YES_VALUE = "YES";
	public static final String MASTER_ONLY_NO_VALUE = "NO";
	public static final String NONE = "NONE";
	/**
	 * Each prefix or suffix carries its own hyphen, so it is joined by plain concatenation: TMGTP
	 * + "3" gives "TMGTP-3", and appending ALL to a value adds "-ALL".
	 */
	public static final String SHELF = "SHELF-";
	public static final String CLK = "CLK-";
	public static final String TMGTP = "TMGTP-";
	public static final String TMGVTP = "TMGVTP-";
	public static final String ALL = "-ALL";
	public static final String HYPHEN = "-";
	public static final String IEEE_PROFILE_TMGTP_PORTNUM = "1";
	/**
	 * Twenty domain choices, "4" through "23". The list is mutable and shared, so an edit made
	 * through one reference shows up wherever the list is used.
	 */
	public static final ObservableList<String> CLOCK_DOMAIN_VALUES = FXCollections.observableArrayList("4", "5", "6",
			"7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23");
	/**
	 * Twenty more choices, "24" through "43", starting right after the last entry of
	 * CLOCK_DOMAIN_VALUES, so the two ranges do not overlap.
	 */
	public static final ObservableList<String> IEEE_V2_CLOCK_DOMAIN_VALUES = FXCollections.observableArrayList("24",
			"25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42",
			"43");
	/**
	 * The defaults are strings and must be parsed before they are compared with the bounds below,
	 * because string order differs from numeric order: "3".compareTo("255") is positive.
	 */
	public static final String PRIORITY_1_VALUE = "128";
	public static final String PRIORITY_2_VALUE = "128";
	public static final String CLOCK_LOCAL_PRIORITY_VALUE = "128";
	public static final String HOLDOVER_TIME_VALUE = "0";
	public static final String MAX_STEPS_REMOVED_VALUE = "255";
	public static final String TMGTP_LOCAL_PRIORITY_VALUE = "128";
	public static final String DELAY_ASYMM_VALUE = "0";
	public static final String ANNOUNCE_RECEIPT_TIMEOUT_VALUE = "3";
	public static final String IEEE_V2_PROFILE = "G8275_1";
	public static final String IEEE_PROFILE = "G8265_1";
	/**
	 * Arrays.asList gives a fixed-size list: set works, but add or remove throws
	 * UnsupportedOperationException.
	 */
	public static final List<String> MCAST_ADDR_VALUES = Arrays.asList("0180C200000E", "011B19000000");
	public static final List<String> LATENCY_OVERRIDE_VALUES = Arrays.asList("ON", "OFF");
	public static final String DEFAULT_LATENCY_OVERRIDE_VAL = "OFF";
	public static final int MAX_TMGTP_OBJECTS = 1;
	/**
	 * Matches the port range MIN_TMGTP_PORT_NUMBER..MAX_TMGTP_PORT_NUMBER, "1".."512", which holds
	 * 512 numbers. MAX_TMGTP_OBJECTS allows only one.
	 */
	public static final int V2_PROFILE_MAX_TMGTP_OBJECTS = 512;
	public static final String MIN_TMGTP_PORT_NUMBER = "1";
	public static final String MAX_TMGTP_PORT_NUMBER = "512";
	public static final String ZERO = "0";
	public static final double PADDING_MARGIN = 10;
	/**
	 * The bounds pair up with the defaults above: local priority 1..255 (default 128), announce
	 * timeout 3..255 (default 3, its minimum), max steps removed 1..255 (default 255, its
	 * maximum), holdover time up to 1000000 (default 0), and latency -1000..1000 (default 0).
	 */
	public static final String MIN_LOCAL_PRIORITY_VAL = "1";
	public static final String MAX_PRIORITY_VAL= "255";
	public static final String MIN_DELAY_CORRECTION_FIELD_VAL = "-1000";
	public static final String MAX_DELAY_CORRECTION_FIELD_VAL = "1000";
	public static final String MIN_ANNTO_VAL = "3";
	public static final String HOLD_OVER_TIME_MAX_VAL = "1000000";
	public static final String MIN_MAX_STEPS_REMOVED_VAL = "1";
	public static final String MAX_STEPS_REMOVED_MAX_VAL = "255";
	public static final String MAX_ANNTO_VAL = "255";
	public static final String MIN_LATENCY_VAL = "-1000";
	public static final String MAX_LATENCY_VAL = "1000";
	public static final String DEFAULT_LATENCY_VAL = "0";
	public static final List<String> IEEE_PECS = Arrays.asList("NTK614AA", "NTK615BA", "NTK616BA");
	public static final List<String> IEEE_V2_ETTP_INTERFACE_PECS = Arrays.asList("NTK667AA", "NTK667AB", "NTK668AB",
			"NTK668CA", "NTK668AM");
	/**
	 * There are nine state keys, and each pairs by name with a _VALUE label below; for example,
	 * PORT_STATE_PRE_MASTER_KEY pairs with "Pre-Master State". UNKNOWN has no label of its own.
	 */
	public static final String PORT_STATE_INITIALIZING_KEY = "INITIALIZING";
	public static final String PORT_STATE_FAULTY_KEY = "FAULTY";
	public static final String PORT_STATE_DISABLED_KEY = "DISABLED";
	public static final String PORT_STATE_LISTENING_KEY = "LISTENING";
	public static final String PORT_STATE_PRE_MASTER_KEY = "PRE_MASTER";
	public static final String PORT_STATE_MASTER_KEY = "MASTER";
	public static final String PORT_STATE_PASSIVE_KEY = "PASSIVE";
	public static final String PORT_STATE_UNCALIBRATED_KEY = "UNCALIBRATED";
	public static final String PORT_STATE_SLAVE_KEY = "SLAVE";
	public static final String UNKNOWN = "UNKNOWN";
	/**
	 * The labels are fixed English literals and are not looked up in the bundle, so the locale
	 * does not change them.
	 */
	public static final String PORT_STATE_INITIALIZING_VALUE = "Initializing State";
	public static final String PORT_STATE_FAULTY_VALUE = "Faulty State";
	public static final String PORT_STATE_DISABLED_VALUE = "Disabled State";
	public static final String PORT_STATE_LISTENING_VALUE = "Listening State";
	public static final String PORT_STATE_PRE_MASTER_VALUE = "Pre-Master State";
	public static final String PORT_STATE_MASTER_VALUE = "Master State";
	public static final String PORT_STATE_PASSIVE_VALUE = "Passive State";
	public static final String PORT_STATE_UNCALIBRATED_VALUE = "Uncalibrated State";
	public static final String PORT_STATE_SLAVE_VALUE = "Slave State";
	public static final String HELP_REFERENCE_SYNC_MAIN_WINDOW="sm.ome.r130.synchronization.ieee.window";
	public static final String HELP_REFERENCE_SYNC_ADD_CLOCK="sm.ome.r130.synchronization.ieee.add.clock.dialog";
	public static final String HELP_REFERENCE_SYNC_EDIT_CLOCK="sm.ome.r130.synchronization.ieee.edit.clock.dialog";
	public static final String HELP_REFERENCE_SYNC_ADD_TMGTP="sm.ome.r130.synchronization.ieee.add.tmgtp.dialog";
	public static final String HELP_REFERENCE_SYNC_EDIT_TMGTP="sm.ome.r130.synchronization.ieee.edit.tmgtp.dialog";
	public static final String HELP_REFERENCE_SYNC_RETRIEVE_SESSIONS="sm.ome.r130.synchronization.ieee.retrieve.sessions.dialog";
}
