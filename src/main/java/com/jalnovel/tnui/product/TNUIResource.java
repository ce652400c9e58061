/*
 * Supplies a fixed table of user-facing strings as a list resource bundle: connection, login,
 * timeout and error messages, plus display labels for optical resource types, looked up by key
 * through the standard ResourceBundle machinery. Some messages carry a {0} placeholder left for
 * the caller to fill. The product name is read once when the class loads and spliced into the
 * refused-connection text.
 */
package com.jalnovel.tnui.product;

import com.jalnovel.tnui.packaging.Build;

import java.util.ListResourceBundle;

/**
 * Shared resource bundle.
 */
public class TNUIResource extends ListResourceBundle {
	/**
	 * Must stay above Contents, because static initializers run in textual order; if it came
	 * later, NAME would still be null when Contents is built and the "Connect.refused" text would
	 * contain the word "null".
	 */
	private static String NAME = Build.getBuildProductName();
	
	/**
	 * Each row pairs a lookup key with its text. Most optical type keys map to themselves, with
	 * some case or suffix changes, for example STS3C to STS3c and VT1 to VT1.5.
	 */
	private static final Object[][] Contents = {
	{ "Connect.title",           "Connection Status"},
	{ "Connect.start",           "Establishing connection"},
	{ "Connect.getId",           "Retrieving node ID"},
	{ "Connect.error",           "Connection failed"},
	{ "Connect.refused",         "The connection was refused for one of the following reasons:\n"
					+ "- the node may not be responding\n- the node may not support "
					+ NAME
					+ "\n- the physical connection to the node may be faulty\n"
					+ "- the maximum number of connections on this node may have been reached."},    
	{ "Connect.interrupted",     "Something unexpected happened. Please see error log for details."},
	{ "Connect.timedout",        "Connection timed out"},
	{ "SessionDropped.title",    "Session Dropped"},
	{ "Error.TimeoutTitle",      "Timeout"},  
	{ "Error.TimeoutLogout",     "Multiple operations to {0} have timed out. The login connection has been dropped."},
	{ "Error.InvalidCommand",    "Invalid command."},
	{ "Error.send",              "Error sending command."},
	{ "Timeout.Default",         "The operation on {0} has timed out.\n\nTry the operation later."},
	{ "Product.Login",           "Logging into {0} ... "},  
	{ "Login.title",             "Login"},
	{ "Login.start",		     "Starting login"},
	{ "Login.error",		     "Login Failed"},
	{ "Login.info",             "Login Information"},
	{ "productservices.connectionLost.message",	"The connection to {0} has been lost.\n\n"},
	{ "productservices.connectionLost.noid",        "the network element"},
	{ "Connection Lost.title","Connection Lost"},
	{ "Connection Lost.message","The connection was dropped. Please check the connection before attempting to re-connect."},
	{ "Error.flowControl",       "A flow control error has occurred. The operation was not completed.\n\nTry the operation again."},
	{ "Error.timeout",           "A timeout error has occurred. The operation was not completed."},
	{ "Dismiss.button",          "OK"},
	
	// Optical resource types	
	{ "VT1",					"VT1.5" },
	{ "VT2",					"VT2" },
	{ "VT6",					"VT6" },
	{ "STS1",					"STS1" },
	{ "STS3C",					"STS3c" },
	{ "STS12C",					"STS12c" },
	{ "STS24C",					"STS24c" },
	{ "STS48C",					"STS48c" },
	{ "STS192C",				"STS192c" },
	{ "TU11",					"TU11" },
	{ "TU12",					"TU12" },
	{ "TU21",					"TU21" },
	{ "AU32",					"AU32" },
	{ "AU4",					"AU4" },
	{ "EIM",					"EIM" },
	{ "Bridge",					"Bridge" },
	{ "Port",					"Port" },
	{ "T1",						"T1" },
	{ "Local", "Local" },
	{ "Remote", "Remote" },
	{"Challenge/Response","Challenge/Response"},
	{ "Navigation.Parent","Profile"}
	};

	/**
	 * ListResourceBundle calls this to build its lookup table, and every instance returns the same
	 * static array.
	 */
	protected Object[][] getContents() {
       return Contents;
    }
}
