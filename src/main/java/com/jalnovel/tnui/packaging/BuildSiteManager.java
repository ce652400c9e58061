package com.jalnovel.tnui.packaging;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;

import org.webswing.toolkit.api.WebswingUtil;

/**
 * Processes the resource bundle of Installed Products (ip) used for versioning the application. Build uses BuildVersion Immutable class to store each processed entry.
 * WARNING: This class will format and generate Calendar-like String timestamps from
 * "YYYYMMDD_HHMM" timestamps specified in the properties resource file. Locale formatting IS used in this formatting. Failure to specify the Ip Key
 * "_internalLabel" with a properly formatted timestamp will cause the timestamp to be specified to be marked as unknown which is a String
 * BuildVersion.IP_BASELINE_UNKNOWN. The class will also handle "Designer build" (String BuildVersion.IP_BASELINE_DESIGNER) as an exception and will be not reformatted.
 *
 */
class BuildSiteManager {

	/*
	 *  processes a named properties file which should contain the constants "\w_internalLabel" and "\w_name".
	 * "\w" should be the <code>Build.ipKey</code>. The <code>baseName</code> of the resource bundle should
	 *  by the form:
	 * <pre>Site_somesite2.properties<pre>
	 * where "Site_somesite2" is the <code>baseName</code>. Can be null in which case no
	 * baseName file is loaded. If a properties file of this base name cannot be found for
	 * whatever reason, the default "SiteManager.properties" file is searched for.
	 */
	private final static String DEFAULT_RESOURCE_BUNDLENAME = "SiteManager";

	/**
	 * The constant "_name" that is appended to each <code>BuildVersion</code> key entry is specified here.
	 */
	private final static String SUFFIX_NAME = "_name";

	/**
	 * The constant "_relDesc" that is appended to each <code>BuildVersion</code> key entry is specified here.
	 */
	private final static String SUFFIX_RELDESC = "_relDesc";

	/**
	 * This String constant needs to be used to filter out Uninstalled products.
	 */
	private final static String PREFIX_NAME = "Uninstalled";

	/**
	 * The constant "_release" that is appended to each <code>BuildVersion</code> key entry is specified here.
	 */
	private final static String SUFFIX_REL = "_release";

	/**
	 * The constant "_subRelease" that is appended to each <code>BuildVersion</code> key entry is specified here.
	 */
	private final static String SUFFIX_SUBREL = "_subRelease";

	/**
	 * The constant "_internalLabel" that is appended to each <code>BuildVersion</code> key entry is specified here.
	 */
	private final static String SUFFIX_BASELINE = "_internalLabel";

	static final String IP_KEY_BASE = "Base";

	private HashMap<String, BuildVersion> ipKeysToVersions = new HashMap<String, BuildVersion>(10);
	private ArrayList<BuildVersion> ipVersions = new ArrayList<BuildVersion>();
	/**
	 * initializes the <code>BuildSiteManager</code>. Three distinct actions occur in the constructor:
	 * <ol>
	 * <li>creates a default base version of the <code>BuildVersion</code> class to allow for recovery from poorly defined versions in the ResourceBundle
	 * <li>a properties file is read using the semantics of the ResourceBundle class. If the named bundle is not found, the default
	 * "SiteManager" bundle is used.
	 * <li>keys and versions are processed in the initialize method.
	 * </ol>
	 *
	 * @param bundleBaseName
	 *            The base name of the installed products properties resource bundle to be processed by the BuildSiteManager. May be <code>null</code>.
	 * @param defaultBaseName
	 *            The name of the default base version, which is placed in the first entry of the returned BuildVersion[] when no base
	 *            version is defined.
	 */
	public BuildSiteManager(String bundleBaseName, String defaultBaseName) {
		// This fallback base version has no release parts, and both its baseline and timestamp are
		// unknown. It is used whenever no base version can be read from the bundle.
		BuildVersion defaultBaseVersionObject = new BuildVersion(defaultBaseName, "", null, null, BuildVersion.IP_BASELINE_UNKNOWN, BuildVersion.IP_BASELINE_UNKNOWN, "");
		ResourceBundle rb = createBundle(bundleBaseName);

		if (rb == null) {
			// This avoids loading the default bundle a second time after it has just failed.
			if(!(DEFAULT_RESOURCE_BUNDLENAME.equals(bundleBaseName))){
				rb = createBundle(DEFAULT_RESOURCE_BUNDLENAME);
			}
		}

		try {
			initialize(rb, defaultBaseVersionObject);

			// if the ResourcBundle was created but contains no keys pertaining to versioning, successfully initialize the
			// BuildSiteManager using the default base version
			if (ipVersions.isEmpty()) {
				ipVersions.add(0, defaultBaseVersionObject);
				ipKeysToVersions.put(IP_KEY_BASE, defaultBaseVersionObject);
			}
		} catch (MissingResourceException mre) {
			System.err.println("\nCould not initialize build versions.\n");
		}

		// If no versions could be loaded, return the Base Version.
		if (ipVersions.isEmpty()) {
			ipVersions.add(0, defaultBaseVersionObject);
			ipKeysToVersions.put(IP_KEY_BASE, defaultBaseVersionObject);
		}
	}

	/**
	 * initialize processes Ip keys from the ResourceBundle and stores them.
	 *
	 */
	private void initialize(ResourceBundle rb, BuildVersion defaultBaseVersion) {

		if (rb == null) {
			return;
		}

		ArrayList<String> ipKeys = new ArrayList<String>(10);
		Enumeration<String> keys = rb.getKeys();

		// Get the keys and reduce the list to just the unique
		// product keys are stored.
		while (keys.hasMoreElements()) {

			String aKey = keys.nextElement();
			// Only keys ending in "_name" identify a product, and products whose key starts with
			// "Uninstalled" are skipped. For example, "Base_name" gives the ip key "Base".
			if (aKey != null && aKey.endsWith(SUFFIX_NAME) && !aKey.startsWith(PREFIX_NAME)) {

				String prefixKey = aKey.substring(0, aKey.length() - SUFFIX_NAME.length());
				if (!ipKeys.contains(prefixKey)) {
					// stores the prefix key, the famous "ip key"
					ipKeys.add(prefixKey);
				} else {
					System.err.println("Duplicate Installed Product Key -" + prefixKey + " - found.");
				}
			}
		}

		// Remove the base ipKey from the list so it will not be processed as a standard version.
		// After processing the remaining BuildVersions, check if the base key existed and process it
		// so it can be placed into first place in the ipVersions List.
		String baseKey = null;
		// The base key is removed here so the sort does not move it, and it is inserted at index 0
		// afterwards.
		if (ipKeys.remove(IP_KEY_BASE)) {
			baseKey = IP_KEY_BASE;
		}

		// Create the version object from the key and add it into the Map.
		Iterator<String> iterate = ipKeys.iterator();
		while (iterate.hasNext()) {
			String key = iterate.next();

			BuildVersion version = createVersion(rb, key);
			if (version != null) {
				ipVersions.add(version);
				ipKeysToVersions.put(key, version);
			}
		}

		// Sorting uses BuildVersion.compareTo, which compares the composed version strings.
		Collections.sort(ipVersions); // Alphabetical order of the version strings

		BuildVersion version;
		if (baseKey != null) {
			version = createVersion(rb, baseKey);
		} else {
			version = defaultBaseVersion;
		}

		// When the bundle has no base entry, the supplied default is used, so the list never lacks
		// a base version.
		if (version != null) {
			// Base version is always the first in the list
			ipVersions.add(0, version);
			ipKeysToVersions.put(IP_KEY_BASE, version);
		}
	}

	/**
	 * Returns a new <code>ResourceBundle</code> object or <code>null</code> if there is no "baseName" file in the path.
	 *
	 * @param baseName
	 *            The name of the resource bundle to be loaded. May be <code>null</code>.
	 */
	private ResourceBundle createBundle(String baseName) {
		if (baseName != null) {
			try {
				ResourceBundle bundle = null;

				// Under Webswing the bundle is loaded from the working directory through its own
				// class loader; otherwise it is loaded from the normal classpath.
				if (WebswingUtil.isWebswing()) {
					// load the bundle from the working directory
					String path = System.getProperty("user.dir");
					File file = new File(path);
					URL url = null;
					try {
						url = file.toURI().toURL();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}

					// If the URL conversion failed, url stays null.
					ClassLoader loader = new URLClassLoader(new URL[] { url });
					bundle = ResourceBundle.getBundle(baseName, Locale.getDefault(), loader);

				} else {
					bundle = ResourceBundle.getBundle(baseName);
				}

				return bundle;
			} catch (MissingResourceException mre) {
				// A missing bundle is logged and reported as null, which lets the constructor fall
				// back to the default bundle.
				System.err.println("\n" + baseName + ".properties file is missing from the " + System.getProperty("user.dir") + " directory.\n");
			}
		}

		return null;
	}

	/**
	 * Creates a new Version listing for the application.
	 *
	 * @param key
	 *            The build key of the application whose version is to be created.
	 * @return A new BuildVersion as specified. <code>null</code> if no version available for the specified key.
	 */
	private BuildVersion createVersion(ResourceBundle rb, String key) {
		if (key == null || rb == null) {
			return null;
		}

		String name = null;
		String reldesc = null;
		String majorRelease = null;
		String minorRelease = null;
		String baseline = null;
		String timestamp = BuildVersion.IP_BASELINE_UNKNOWN;

		// If any entries don't exist give them a default string
		try {
			// Each missing entry gets a fallback. Name and release description fall back to the
			// key itself, the release parts fall back to null, and the baseline falls back to
			// unknown.
			name = rb.getString(key + SUFFIX_NAME);
		} catch (MissingResourceException mre) {
			name = key;
		}

		try {
			reldesc = rb.getString(key + SUFFIX_RELDESC);
		} catch (MissingResourceException mre) {
			reldesc = key;
		}

		try {
			majorRelease = rb.getString(key + SUFFIX_REL);
		} catch (MissingResourceException mre) {
			majorRelease = null;
		}

		try {
			minorRelease = rb.getString(key + SUFFIX_SUBREL);
		} catch (MissingResourceException mre) {
			minorRelease = null;
		}

		try {
			baseline = rb.getString(key + SUFFIX_BASELINE);
			timestamp = getTimeStamp(baseline);
		} catch (MissingResourceException mre) {
			baseline = BuildVersion.IP_BASELINE_UNKNOWN;
			timestamp = BuildVersion.IP_BASELINE_UNKNOWN;
		}

		return new BuildVersion(name, reldesc, majorRelease, minorRelease, baseline, timestamp, key);
	}

	/**
	 * Converts a baseline such as "R5_20040315_1420" into a locale date string taken from its last
	 * 13 characters.
	 */
	private String getTimeStamp(String baseline) {

		if (BuildVersion.IP_BASELINE_DESIGNER.equals(baseline)) {
			return BuildVersion.IP_BASELINE_DESIGNER;
		}

		// The baseline must be longer than the 13-character pattern, so a baseline made of the
		// bare timestamp alone is reported as unknown.
		if (baseline != null && baseline.length() > BuildVersion.IP_BASELINE_TIMESTAMP_FORMAT.length()) {
			StringBuffer stamp = new StringBuffer();

			try {
				// Get timestamp from the end of baseline and replace the "_" so it can be parsed
				String probableTimestamp = baseline.substring(baseline.length() - BuildVersion.IP_BASELINE_TIMESTAMP_FORMAT.length());
				probableTimestamp = probableTimestamp.replace('_', ' ');

				// Only the date part of the parsed value is used in the result
				SimpleDateFormat tempDateFormat = new SimpleDateFormat("yyyyMMdd hhmm");
				Date temp = tempDateFormat.parse(probableTimestamp);

				stamp.append(DateFormat.getDateInstance().format(temp)); // Locale format, dd/MM/yyyy, yy/MM/dd, whatever
			} catch (ParseException pe) {
				System.err.println("\nBuildSiteManager: Cannot create timestamp for " + baseline);
				System.err.println(pe.getLocalizedMessage());
				return BuildVersion.IP_BASELINE_UNKNOWN;
			}
			catch (NoSuchElementException nsee) {
				System.err.println("\nBuildSiteManager: Cannot create timestamp for " + baseline);
				System.err.println(nsee.getLocalizedMessage());
				return BuildVersion.IP_BASELINE_UNKNOWN;
			}
			catch (RuntimeException re) {
				System.err.println("\nBuildSiteManager: Cannot create timestamp for " + baseline);
				re.printStackTrace();
				return BuildVersion.IP_BASELINE_UNKNOWN;
			}

			return stamp.toString();
		}

		return BuildVersion.IP_BASELINE_UNKNOWN;
	}

	/**
	 * Return all stored BuildVersions. If there are no versions, an empty array is returned.
	 * <p>
	 * The BuildVersion at index 0 is the base version.
	 *
	 * @return All the stored BuildVersions, base version first. If there are no versions, an empty array is returned.
	 */
	BuildVersion[] getVersions() {

		if (ipVersions.isEmpty()) {
			return new BuildVersion[0];
		}

		return ipVersions.toArray(new BuildVersion[ipVersions.size()]);
	}

	/**
	 * Returns a specific <code>BuildVersion</code> base on the specified key. This key would generally come from the "ipKey" variable in a properties file
	 * that defines an application or product. <code>null</code> is returned if there is no version listed for the given key.
	 *
	 * @param key
	 *            The desired version to obtain. It can be null.
	 * @return A new BuildVersion as specified. <code>null</code> if no version available for the specified key.
	 */
	BuildVersion getVersion(String key) {
		// A null key is looked up like any other key and normally returns null.
		if (!ipKeysToVersions.containsKey(key)) {
			return null;
		}

		return ipKeysToVersions.get(key);
	}
}
