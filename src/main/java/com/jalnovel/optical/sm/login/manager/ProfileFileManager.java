/*
 * Loads and saves login profiles in a tab- and newline-delimited text file under the user
 * configuration directory, adding each parsed profile to the owning ProfileModel and serializing
 * the model back out. Loading first imports profiles from the legacy profile manager on the
 * caller's thread, then parses the file on a separate thread. The first record decides the parser:
 * the current key=value format, a versioned legacy layout of fixed positions, or an older
 * unversioned layout. When legacy profiles were imported, another thread waits for the reader,
 * rewrites the file from the combined model and renames the legacy file. Writes run on their own
 * threads, and failures are reported as ModelError events on the model.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.components.FileHandler;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.sm.login.LoginDataModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.ProfileMgr;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.packaging.BuildVersion;
import com.jalnovel.tnui.product.ModelError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import net.jcip.annotations.ThreadSafe;

/**
 * This class handles the file manipulations.
 *
 */
@ThreadSafe
class ProfileFileManager implements LoginResource {

	/**
	 * readFromFile compares an IOException message with this text exactly. Only a full match
	 * raises the lock dialog; any other IOException is just printed.
	 */
	private static final String FILE_LOCK_ERROR = "The process cannot access the file because " +
    "another process has locked a portion of the file";

	/** The model that instantiated this class and to which this class is a delegate */
    private final ProfileModel profileModel;

    /**
     * Appended directly to ABSOLUTE_DIR_PATH, which already ends with a separator.
     */
    private static final String PROFILE_FILE_NAME = "LoginProfiles.smr";

    /** PROFILES\SM\ relative to the user configuration path */
    private static final String RELATIVE_DIR_PATH = "PROFILES" +
        System.getProperty("file.separator") + "SM" +
        System.getProperty("file.separator");

    /**
     * Computed once at class load as the configuration path, a separator, then PROFILES, SM and a
     * trailing separator. For example, a configuration path of C:\cfg on Windows gives
     * C:\cfg\PROFILES\SM\.
     */
    static final String ABSOLUTE_DIR_PATH =
        WidgetUtilities.getUserConfigurationPath() +
        System.getProperty("file.separator") + RELATIVE_DIR_PATH;

    /**
     * The only path the FileHandler reads and writes; every lock, read-only and creation message
     * shows this path.
     */
    static final String ABSOLUTE_FILE_PATH = ABSOLUTE_DIR_PATH + PROFILE_FILE_NAME;

    private static final String LEGACY_PROFILE_FILE_NAME = "Profiles.smr";
    /**
     * Resolved against the process working directory, not the configuration directory. In this
     * class only renameLegacyFile touches it.
     */
    static final String LEGACY_ABSOLUTE_FILE_PATH =
        System.getProperty("user.dir") +
        System.getProperty("file.separator") +
        LEGACY_PROFILE_FILE_NAME;

    private static final String LEGACY = ".legacy";
    /**
     * Rename target once legacy profiles have been imported: the same directory and name with
     * ".legacy" appended, so Profiles.smr becomes Profiles.smr.legacy.
     */
    static final String RENAMED_LEGACY_ABSOLUTE_FILE_PATH =
        System.getProperty("user.dir") +
        System.getProperty("file.separator") +
        LEGACY_PROFILE_FILE_NAME +
        LEGACY;

    /**
     * A profile is one record, followed by one record for each of its nodes.
     */
    static final String RECORD_DELIMITER = "\n";
    private static final String PROFILE_IDENTIFIER = "Profile";
    /**
     * Prefix of the first record in versioned legacy files; their profiles use fixed field
     * positions instead of key=value pairs.
     */
    private static final String VERSION_IDENTIFIER_LEGACY = "VERSION ";
    /**
     * Files written by writeModelToString start with this prefix plus the base release.
     * checkFileVersion matches only the prefix, so a file written under a different release is
     * still parsed as the current format.
     */
    private static final String VERSION_IDENTIFIER = "BASE_VERSION ";
    private static final String VERSION_VALUE;
    private static final String VERSION_MAJOR_RELEASE;
    private static final String VERSION_MINOR_RELEASE;
    private static final String VERSION;

    static {
        // If Build.getBuildVersion or one of its getters throws a RuntimeException, the trace is
        // printed and these defaults stand. Class loading still completes, and VERSION becomes the
        // bare prefix.
        String baseRelease = "";
        String majorRelease = null;
        String minorRelease = null;
        try {
            BuildVersion baseVersion = Build.getBuildVersion("Base");
            majorRelease = baseVersion.getMajorRelease();
            minorRelease = baseVersion.getMinorRelease();
            baseRelease = baseVersion.getRelease();
        } catch (RuntimeException e) {
            System.err.println("Could not determine base version.");
            e.printStackTrace();
        }
        VERSION_MAJOR_RELEASE = majorRelease;
        VERSION_MINOR_RELEASE = minorRelease;
        VERSION_VALUE = baseRelease;
        // Written as the first record by writeModelToString.
        VERSION = VERSION_IDENTIFIER + VERSION_VALUE;
    }
	
    /**
     * These lookup tables are static and built on the first call to their getters, so all
     * instances share them.
     */
    private static Hashtable<String, String> legacyGatewayNodeTypesTable = null;
    private static Hashtable<String, String> legacyProductNodeTypesTable = null;
    private static Hashtable<String, String> advancedSettingsMap = null;

    /**
     * Separates fields within a record. A value that contains a tab or newline would be split into
     * extra tokens on reading.
     */
    private static final String FIELD_DELIMITER = "\t";
    private static final String KEY_VALUE_DELIMITER = "=";

    /**
     * Null or empty values are written as this marker and read back as "". A stored literal "NULL"
     * therefore also reads back as an empty string.
     */
    private static final String NO_VALUE = "NULL";

    /**
     * The session type of site manager profiles; the connect-using code "0" maps to this value.
     */
    private static final String SESSIONTYPE_SM = Build.getBuildProductName();
    private static final String SESSIONTYPE_TERMINAL = "Terminal";

    private static final String PROFILENAME = "ProfileName";

    /**
     * Maps the connect-using code of legacy records, "0" or "1", to a session type.
     */
    private static Hashtable<String, String> connectUsingMappingTable = null;

    private static final String PERIOD_STRING = ".";

    /**
     * Key whose value tells the reader how many following records are node records of the current
     * profile.
     */
    private static final String NUM_OF_NODES = "NumOfNodes";
    private static final String NODE_IDENTIFIER = "Node";

    /**
     * One handler bound to ABSOLUTE_FILE_PATH, shared by the reader and writer threads.
     */
    private final FileHandler profileFileHandler;

    ProfileFileManager(ProfileModel model){
        profileModel = model;
        profileFileHandler = new FileHandler(ABSOLUTE_FILE_PATH, RECORD_DELIMITER);
    }

    /**
     * Routes file parsing duties based upon the version entry in the file.
     *
     * @param fileContents The data from the <i>.smr</i> file.
     */
    private void checkFileVersion(String fileContents) {
        // The whole file contents are tokenized on newlines. Empty lines are skipped, because
        // StringTokenizer returns no empty tokens.
        StringTokenizer recordTK = new StringTokenizer(fileContents, RECORD_DELIMITER);

        // Throws NoSuchElementException when the contents hold no record. readFromFile catches
        // that as a RuntimeException and reports a read error.
        String firstRecord = recordTK.nextToken();

        // The two versioned parsers get the tokenizer already past the version record. The
        // unversioned branch gets the full contents, because its first record is itself a profile.
        if (firstRecord.startsWith(VERSION_IDENTIFIER)) {
        	populateModelFromFile(recordTK);
        } else if (firstRecord.startsWith(VERSION_IDENTIFIER_LEGACY)) {
            populateModelFromLegacyFile(recordTK);
        } else {
            populateModelFromOldLegacyFile(fileContents);
        }
    }

    /**
     * @param record  The record from which to extract <code>sessionType</code>.
     * @return        The session type as a String.
     */
    private String getSessionTypeFromRecord(String record) {
        // Legacy records start with a tag, name, connection type and connect-using code, so the
        // fourth token is the code.
        StringTokenizer fieldTK = new StringTokenizer(record, FIELD_DELIMITER);
        // Disregard fields not being used.
        String sessionKey = "";
        // For example, "Profile.0\tLab\tNetwork\t0\t..." leaves sessionKey as "0", which maps to
        // SESSIONTYPE_SM. A record with fewer than four fields throws NoSuchElementException.
        for(int i = 0; i < 4; i++){
            sessionKey = fieldTK.nextToken();
        }

    	// Returns null for any code other than "0" or "1".
    	return (String) getConnectUsingMappingTable().get(sessionKey);
    }


    /**
     * Note: This method also parses all related nodes and returns
     * all the information wrapped in a LoginProfile.
     *
     * @param rawProfile The profile from which to extract all information.
     * @param recordTK   The tokenized file records from which the profile's node records are read.
     * @return           A filled-in LoginProfile.
     */
    private LoginProfile getSMProfileLegacy(String rawProfile, StringTokenizer recordTK){
        // Fields in order: tag, name, connection type, connect-using code, timeout and node count.
        // Each loop pass consumes these six, so a normal record makes one pass.
        StringTokenizer fieldTK = new StringTokenizer(rawProfile, FIELD_DELIMITER);
        // Disregard fields not being used.
        String profileName = "";
        PropertyList profileData = new PropertyList();
        Vector<Node> nodes = new Vector<Node>();

        while(fieldTK.hasMoreTokens()){
            fieldTK.nextToken();

            profileName = fieldTK.nextToken();

            String connType = "";
            connType = fieldTK.nextToken();
            profileData.setProperty("ConnectionType", connType);

            String sessionType = "";
            sessionType = (String)getConnectUsingMappingTable().get(fieldTK.nextToken());
            String sessionValue = Boolean.toString(true);
            // Only a code that maps to Terminal sets SiteManagerView to false. Unmapped codes
            // leave it true.
            if(SESSIONTYPE_TERMINAL.equals(sessionType)){
                sessionValue = Boolean.toString(false);
            }
            profileData.setProperty("SiteManagerView",
                                    sessionValue);

            String timeout = "";
            timeout = fieldTK.nextToken();
            profileData.setProperty("Timeout",
                                    timeout);

            // A non-numeric count throws NumberFormatException.
            Integer numNodes = new Integer(fieldTK.nextToken());
            int nodeCount = (int)numNodes;
            // Node records are taken from the shared record tokenizer, so the caller's loop
            // resumes at the record after the last node. If the count is larger than the remaining
            // records, nextToken throws.
            for(int i = 0; i < nodeCount; i++){
                String node = recordTK.nextToken();

                StringTokenizer nodeTK = new StringTokenizer(node, FIELD_DELIMITER);

                nodes.add(parseNodeFromFileLegacy(nodeTK, connType));
            }
        }

        return LoginProfile.getLoginProfile(profileName, profileData, nodes);
    }

    /**
     * @param recordTK  The tokenized data from the file in which to extract a LoginProfile.
     * @return          The LoginProfile wrapping all data.
     */
    private LoginProfile getProfile(StringTokenizer recordTK){
        // Consumes exactly one record. The tag and name are taken only when the record has more
        // than one field; otherwise the name stays "" and the single field is read as a property.
        StringTokenizer fieldTK = new StringTokenizer(recordTK.nextToken(), FIELD_DELIMITER);
        String profileName = "";
        if(fieldTK.countTokens() > 1){
            fieldTK.nextToken();
            profileName = fieldTK.nextToken();
        }
        PropertyList profileData = new PropertyList();
        Vector<Node> nodes = new Vector<Node>();

        while(fieldTK.hasMoreTokens()){
            String property = fieldTK.nextToken();
            int index = property.indexOf(KEY_VALUE_DELIMITER);
            // Requires a non-empty key and a non-empty value: "Timeout=30" gives key Timeout and
            // value 30, while "Timeout=" or "=30" is logged and dropped. The writer stores empty
            // values as NULL, so its own pairs always pass.
            if(index > 0 && index + 1 < property.length()){
	            String key = property.substring(0, index);
	            String value = property.substring(index + 1);

	            // Node records are read as soon as NumOfNodes is seen. This works because
	            // getProfileStringBuffer always writes NumOfNodes as the last field, right before
	            // the node records.
	            if(!NUM_OF_NODES.equals(key)){
	                profileData.setProperty(key, translateValueFromFileInput(value));
	            } else {
	                Integer numNodes = new Integer(value);
	                int nodeCount = (int)numNodes;
	                for(int i = 0; i < nodeCount; i++){
	                	String node = recordTK.nextToken();
	                	StringTokenizer nodeTK = new StringTokenizer(node, FIELD_DELIMITER);

	                    nodes.add(parseNodeFromFile(nodeTK));
	                }
	            }
            } else {
            	Context.logError("Profile property did not have key and value: " + property);
            }
        }

        return LoginProfile.getLoginProfile(profileName, profileData, nodes);
    }

    /**
     * Note: This method also parses all information regarding the profile's node and returns
     * it wrapped in a LoginProfile.
     *
     * @param rawProfile The profile from which to extract all information.
     *                   The raw profile will have a <code>sessionType</code> attribute of
     *                   Terminal which does not need to be supplied.
     * @return           A filled-in LoginProfile.
     */
    private LoginProfile getTerminalProfileLegacy(String rawProfile){
        // Expects fifteen fields: tag, name, connection type, code, timeout, host, port,
        // telephone, modem string, then dial, bit rate, data bits, stop bits, parity and
        // handshake. A shorter record throws NoSuchElementException.
        StringTokenizer fieldTK = new StringTokenizer(rawProfile, FIELD_DELIMITER);
        // Disregard fields not being used.
        fieldTK.nextToken();
        String profileName = translateValueFromFileInput(fieldTK.nextToken());
        PropertyList profileData = new PropertyList();

        String connType = translateValueFromFileInput(fieldTK.nextToken());
        profileData.setProperty("ConnectionType", connType);

        // Uses the RLogin gateway key when LoginDataModel lists it, otherwise the default type it
        // returns for a null argument.
        String gateway = "gateway.RLogin";
        if(!LoginDataModel.getGatewayKeys().contains(gateway)){
            gateway = LoginDataModel.defaultGatewayNodeType(null);
        }
        profileData.setProperty("GatewayNodeType", gateway);

        String sessionType = (String)getConnectUsingMappingTable().get(fieldTK.nextToken());
        String sessionValue = Boolean.toString(true);
        if(sessionType != null && sessionType.equals(SESSIONTYPE_TERMINAL)){
            sessionValue = Boolean.toString(false);
        }
        profileData.setProperty("SiteManagerView", sessionValue);

        String timeout = translateValueFromFileInput(fieldTK.nextToken());
        profileData.setProperty("Timeout", timeout);

        String hostname = translateValueFromFileInput(fieldTK.nextToken());
        profileData.setProperty("IP", hostname);

        // Legacy profiles carry no SSH setting, so it is initialized to the default value.
        profileData.setProperty("UseSSH", Boolean.toString(false));

        String port = translateValueFromFileInput(fieldTK.nextToken());
        String portKey = "Port";
        // Only the "Network" connection type stores the port under Port; any other type stores it
        // as SerialPort.
        if(!"Network".equals(connType)){
            portKey = "SerialPort";
        }
        profileData.setProperty(portKey, port);

        String telNumber = translateValueFromFileInput(fieldTK.nextToken());
        profileData.setProperty("TelephoneNumber", telNumber);

        String modemInit = translateValueFromFileInput(fieldTK.nextToken());
        // A modem string equal to the localized default is stored as empty, so the profile holds
        // no explicit copy of the default.
        if(bundle.getStringSafely("ModemDefaults.InitString").equals(modemInit)){
            modemInit = "";
        }
        profileData.setProperty("ModemString", modemInit);

        String dialUsingFileValue = translateValueFromFileInput(fieldTK.nextToken());
        // File codes such as "DialType.1" map to "Tone". Unlike parseNodeFromFileLegacy, an
        // unmapped code leaves the property unset instead of keeping the raw value.
        String dialUsing = (String)getLegacyAdvancedSettingsMap().get(dialUsingFileValue);
        if(dialUsing != null){
            profileData.setProperty("DialType", dialUsing);
        }

        String bitRateFileValue = translateValueFromFileInput(fieldTK.nextToken());
        String bitRate = (String)getLegacyAdvancedSettingsMap().get(bitRateFileValue);
        if(bitRate != null){
            profileData.setProperty("BitRate", bitRate);
        }

        String dataBitsFileValue = translateValueFromFileInput(fieldTK.nextToken());
        String dataBits = (String)getLegacyAdvancedSettingsMap().get(dataBitsFileValue);
        if(dataBits != null){
            profileData.setProperty("DataBits", dataBits);
        }

        String stopBitsFileValue = translateValueFromFileInput(fieldTK.nextToken());
        String stopBits = (String)getLegacyAdvancedSettingsMap().get(stopBitsFileValue);
        if(stopBits != null){
            profileData.setProperty("StopBits", stopBits);
        }

        String parityFileValue = translateValueFromFileInput(fieldTK.nextToken());
        String parity = (String)getLegacyAdvancedSettingsMap().get(parityFileValue);
        if(parity != null){
            profileData.setProperty("Parity", parity);
        }

        String handShakeFileValue = translateValueFromFileInput(fieldTK.nextToken());
        String handshake = (String)getLegacyAdvancedSettingsMap().get(handShakeFileValue);
        if(handshake != null){
            profileData.setProperty("Handshake", handshake);
        }

        LoginProfile terminalProfile = LoginProfile.getLoginProfile(profileName,
                                                                    profileData,
                                                                    new Vector<Node>(0));

        return terminalProfile;
    }

    /**
     * Attempts to read a profile following the old legacy syntax (no version).
     *
     * @param fileContents The data from the <i>.smr</i> file.
     */
    private void populateModelFromOldLegacyFile(String fileContents) {
        // Records start with a tag, name, connection type, connect-using code and timeout. Site
        // manager profiles then carry a node count, and terminal profiles a host and port.
        StringTokenizer recordTK = new StringTokenizer(fileContents, RECORD_DELIMITER);

        while(recordTK.hasMoreTokens()){
            StringTokenizer fieldTK = new StringTokenizer(recordTK.nextToken(), FIELD_DELIMITER);

            while(fieldTK.hasMoreTokens()){
                // Disregard fields not being used.
                fieldTK.nextToken();
                PropertyList profileData = new PropertyList();

                String profileName = fieldTK.nextToken();
                String connType = fieldTK.nextToken();
                profileData.setProperty("ConnectionType", connType);
                String sessionType = (String)getConnectUsingMappingTable().get(fieldTK.nextToken());
                // An unmapped code is replaced by the localized Unknown text before the
                // comparisons below.
                if(sessionType == null){
                	// This is only set if the sessionType is unknown.
                	sessionType = bundle.getStringSafely("Unknown");
                }

                String sessionValue = Boolean.toString(true);
                if(SESSIONTYPE_TERMINAL.equals(sessionType)){
                    sessionValue = Boolean.toString(false);
                }
                profileData.setProperty("SiteManagerView",
                                        sessionValue);
                String timeout = fieldTK.nextToken();
                profileData.setProperty("Timeout",
                                        timeout);

                // Site manager profiles are kept only for the "Network" connection type. Their
                // node records follow, each with a tag, name, node type, gateway type, host, port
                // and manual-connect flag.
                if(SESSIONTYPE_SM.equals(sessionType)){
                    Integer numNodes = new Integer(fieldTK.nextToken());
                    Vector<Node> nodes = new Vector<Node>();
                    if("Network".equals(connType)){
                        // With a zero count no node records are read, and the profile is added
                        // with an empty node list.
                        if(numNodes.intValue() > 0){

                            int nodeCount = (int)numNodes;
                            for(int i = 0; i < nodeCount; i++){
                                String node = recordTK.nextToken();

                                StringTokenizer nodeTK = new StringTokenizer(node, FIELD_DELIMITER);

                                // Disregard fields not being used.
                                nodeTK.nextToken();
                                PropertyList nodeData = new PropertyList();
                                String nodeName = nodeTK.nextToken();
                                nodeData.setProperty("LoginNE", nodeName);
                                String nodeType = nodeTK.nextToken();
                                String gtwyType = nodeTK.nextToken();

                                String hostname = nodeTK.nextToken();
                                nodeData.setProperty("IP", hostname);

                                String port = nodeTK.nextToken();
                                nodeData.setProperty("Port", port);
                                String requiresManConnect = nodeTK.nextToken();
                                nodeData.setProperty("GatewayManualConnect", requiresManConnect);

                                // Legacy code "0" becomes the localized product name; any other
                                // node type is kept as written.
                                String neType = (String) getLegacyProductMappingTable().get(nodeType);
                                if (neType == null) {
                                    neType = nodeType;
                                }
                                nodeData.setProperty("LoginNodeType", neType);

                                // Like the product table, only code "0" is translated and other
                                // gateway codes pass through unchanged.
                                String gatewayType = (String) getLegacyGatewayMappingTable().get(gtwyType);
                                if (gatewayType == null) {
                                    gatewayType = gtwyType;
                                }
                                nodeData.setProperty("GatewayNodeType", gatewayType);

                                Node newNode = new Node(nodeData);
                                nodes.add(newNode);
                            }
                        }

                        LoginProfile smProfile =
                                LoginProfile.getLoginProfile(profileName,
                                                             profileData,
                                                             nodes);
                        getProfileModel().addProfile(smProfile, false);
                    } else {
                    	// Each break leaves the field loop, so any remaining fields of the record
                    	// are ignored and the next record is read.
                    	break;
                    }
                } else if(SESSIONTYPE_TERMINAL.equals(sessionType)){
                    String hostname = fieldTK.nextToken();
                    profileData.setProperty("IP", hostname);
                    String port = fieldTK.nextToken();
                    profileData.setProperty("Port", port);

                    LoginProfile terminalProfile = LoginProfile.getLoginProfile(profileName,
                                                                    profileData,
                                                                    new Vector<Node>(0));
                    getProfileModel().addProfile(terminalProfile, false);
                    // A terminal profile uses only host and port, so reading stops after them.
                    break;
                } else {
                	break;
                }
            }
        }
    }

    /**
     * @return A reference to the profile model.
     */
    private ProfileModel getProfileModel() {
        return profileModel;
    }

    /**
     * @param nodeTK       The node data from which to extract the tokens.
     * @param connType     The connection type used to identify how the tokens from
     *                     a known syntax.
     * @return             The filled node from the file data.
     */
    private Node parseNodeFromFileLegacy(StringTokenizer nodeTK, String connType){
        // Eliminate the header tag by pinching off the first token once more.
        nodeTK.nextToken();
        // After the tag come name, node type and gateway type. The connection type then fixes how
        // many fields follow: three for Network, ten for Modem, seven for Direct Cable and none
        // for any other type.
        PropertyList nodeData = new PropertyList();
        String nodeName = translateValueFromFileInput(nodeTK.nextToken());
        nodeData.setProperty("LoginNE", nodeName);
        String nodeType = translateValueFromFileInput(nodeTK.nextToken());
        nodeData.setProperty("LoginNodeType", nodeType);
        String gtwyType = translateValueFromFileInput(nodeTK.nextToken());
        nodeData.setProperty("GatewayNodeType", gtwyType);
        if("Network".equals(connType)){
            String hostname = translateValueFromFileInput(nodeTK.nextToken());
            nodeData.setProperty("IP", hostname);
            String port = translateValueFromFileInput(nodeTK.nextToken());
            nodeData.setProperty("Port", port);
            String requiresManConnect = translateValueFromFileInput(nodeTK.nextToken());
            nodeData.setProperty("GatewayManualConnect", requiresManConnect);

            // Legacy profiles carry no SSH setting, so it is initialized to the default value.
            nodeData.setProperty("UseSSH", Boolean.toString(false));
        } else if("Modem".equals(connType)){
            String telNumber = translateValueFromFileInput(nodeTK.nextToken());
            nodeData.setProperty("TelephoneNumber", telNumber);
            String port = translateValueFromFileInput(nodeTK.nextToken());
            nodeData.setProperty("SerialPort", port);
            String requiresManConnect = translateValueFromFileInput(nodeTK.nextToken());
            nodeData.setProperty("GatewayManualConnect", requiresManConnect);
            String modemInit = translateValueFromFileInput(nodeTK.nextToken());
            nodeData.setProperty("ModemString", modemInit);

            String dialUsingFileValue = translateValueFromFileInput(nodeTK.nextToken());
            // In these branches an advanced-setting code that is not in the table is stored as its
            // raw file value, so nothing is lost.
            String dialUsing = (String)getLegacyAdvancedSettingsMap().get(dialUsingFileValue);
            if (dialUsing == null) {
                dialUsing = dialUsingFileValue;
            }
            nodeData.setProperty("DialType", dialUsing);

            String bitRateFileValue = translateValueFromFileInput(nodeTK.nextToken());
            String bitRate = (String)getLegacyAdvancedSettingsMap().get(bitRateFileValue);
            if (bitRate == null) {
                bitRate = bitRateFileValue;
            }
            nodeData.setProperty("BitRate", bitRate);

            String dataBitsFileValue = translateValueFromFileInput(nodeTK.nextToken());
            String dataBits = (String)getLegacyAdvancedSettingsMap().get(dataBitsFileValue);
            if (dataBits == null) {
                dataBits = dataBitsFileValue;
            }
            nodeData.setProperty("DataBits", dataBits);

            String stopBitsFileValue = translateValueFromFileInput(nodeTK.nextToken());
            String stopBits = (String)getLegacyAdvancedSettingsMap().get(stopBitsFileValue);
            if (stopBits == null) {
                stopBits = stopBitsFileValue;
            }
            nodeData.setProperty("StopBits", stopBits);

            String parityFileValue = translateValueFromFileInput(nodeTK.nextToken());
            String parity = (String)getLegacyAdvancedSettingsMap().get(parityFileValue);
            if (parity == null) {
                parity = parityFileValue;
            }
            nodeData.setProperty("Parity", parity);

            String handShakeFileValue = translateValueFromFileInput(nodeTK.nextToken());
            String handShake = (String)getLegacyAdvancedSettingsMap().get(handShakeFileValue);
            if (handShake == null) {
                handShake = handShakeFileValue;
            }
            nodeData.setProperty("Handshake", handShake);
        } else if("Direct Cable".equals(connType)){
            String port = translateValueFromFileInput(nodeTK.nextToken());
            nodeData.setProperty("SerialPort", port);
            String requiresManConnect = translateValueFromFileInput(nodeTK.nextToken());
            nodeData.setProperty("GatewayManualConnect", requiresManConnect);

            String bitRateFileValue = translateValueFromFileInput(nodeTK.nextToken());
            String bitRate = (String)getLegacyAdvancedSettingsMap().get(bitRateFileValue);
            if (bitRate == null) {
                bitRate = bitRateFileValue;
            }
            nodeData.setProperty("BitRate", bitRate);

            String dataBitsFileValue = translateValueFromFileInput(nodeTK.nextToken());
            String dataBits = (String)getLegacyAdvancedSettingsMap().get(dataBitsFileValue);
            if (dataBits == null) {
                dataBits = dataBitsFileValue;
            }
            nodeData.setProperty("DataBits", dataBits);

            String stopBitsFileValue = translateValueFromFileInput(nodeTK.nextToken());
            String stopBits = (String)getLegacyAdvancedSettingsMap().get(stopBitsFileValue);
            if (stopBits == null) {
                stopBits = stopBitsFileValue;
            }
            nodeData.setProperty("StopBits", stopBits);

            String parityFileValue = translateValueFromFileInput(nodeTK.nextToken());
            String parity = (String)getLegacyAdvancedSettingsMap().get(parityFileValue);
            if (parity == null) {
                parity = parityFileValue;
            }
            nodeData.setProperty("Parity", parity);


            String handShakeFileValue = translateValueFromFileInput(nodeTK.nextToken());
            String handShake = (String)getLegacyAdvancedSettingsMap().get(handShakeFileValue);
            if (handShake == null) {
                handShake = handShakeFileValue;
            }
            nodeData.setProperty("Handshake", handShake);
        }

        return new Node(nodeData);
    }

    /**
     * @param nodeTK       The node data from which to extract the tokens.
     *
     * @return             The filled node from the file data.
     */
    private Node parseNodeFromFile(StringTokenizer nodeTK){
    	//Eliminate the header tag by pinching off the first token once more.
    	nodeTK.nextToken();

    	// Applies the same rule as getProfile: only pairs with a non-empty key and value are
    	// stored. Every key, including any NumOfNodes, becomes a plain node property.
    	PropertyList nodeData = new PropertyList();

		while(nodeTK.hasMoreTokens()){
			String property = nodeTK.nextToken();
	        int index = property.indexOf(KEY_VALUE_DELIMITER);
	        if(index > 0 && index + 1 < property.length()){
	            String key = property.substring(0, index);
	            String value = property.substring(index + 1);

                nodeData.setProperty(key, translateValueFromFileInput(value));
	        } else {
	        	Context.logError("Node property did not have key and value: " + property);
	        }
        }

        return new Node(nodeData);
    }

    /**
     * Attempts to read a profile following the legacy syntax (with version).
     *
     * @param recordTK The tokenized records following the version record.
     */
    private void populateModelFromLegacyFile(StringTokenizer recordTK) {
        // Each record taken here starts a profile. A site manager profile also consumes its node
        // records from the same tokenizer.
        while(recordTK.hasMoreTokens()){
            String record = recordTK.nextToken();
            String sessionType = getSessionTypeFromRecord(record);
            LoginProfile profileToAdd = null;

        	// The session type comes from the record's fourth field, as read by
        	// getSessionTypeFromRecord.
        	if(SESSIONTYPE_SM.equals(sessionType)){
                profileToAdd = getSMProfileLegacy(record, recordTK);
            } else if (SESSIONTYPE_TERMINAL.equals(sessionType)){
                profileToAdd = getTerminalProfileLegacy(record);
            }

        	getProfileModel().addProfile(profileToAdd, false);
        }
    }

    /**
     * Reads a profile from file data.
     *
     * @param recordTK The tokenized records following the version record.
     */
    private void populateModelFromFile(StringTokenizer recordTK) {
        // Each getProfile call consumes one profile record plus its node records. A malformed
        // record throws and ends the loop, but profiles added before it stay in the model.
        while(recordTK.hasMoreTokens()){
        	getProfileModel().addProfile(getProfile(recordTK), false);
        }
    }

    private void readFromFile() {

        // When the file is missing, no error is raised; the model is just marked populated below.
        if(profileFileHandler.exists()) {
	        try {
	            checkFileVersion(profileFileHandler.readFileIntoString());
	        } catch (IOException io) {
	        	// Only a lock failure becomes a user-visible error; other I/O failures are printed
	        	// only.
	        	if (FILE_LOCK_ERROR.equals(io.getMessage())) {
	        		String message;
	        		try {
	        			MessageFormat format = bundle.getFormat("FileLock.message");
	        			message = format.format(new Object[]{ABSOLUTE_FILE_PATH});
	        		} catch (MissingResourceException e) {
	        			e.printStackTrace();
	        			message = "Login Profile file is locked: " + ABSOLUTE_FILE_PATH;
	        		}
	        	    ModelError error = new ModelError("FileLock.title",
	        	                                      message);
	        	    profileModel.fireModelError(error);
	        	}
	            io.printStackTrace();
	        } catch (RuntimeException re) {
	        	String message;
	        	try {
	        		MessageFormat format = bundle.getFormat("FileRead.error");
	        		message = format.format(new Object[]{ABSOLUTE_FILE_PATH});
	        	} catch (MissingResourceException e) {
	        		e.printStackTrace();
	        		message = "Login Profile file read error for " + ABSOLUTE_FILE_PATH;
	        	}
	        	ModelError error = new ModelError("ReadProfileFile.title",
							                          message);
	        	getProfileModel().fireModelError(error);
	        }

	        // Checked even after a successful read, as a warning that storeModelToFile will refuse
	        // to save.
	        if(profileFileHandler.isReadOnly()) {
	        	String message;
	        	try {
	        		MessageFormat format = bundle.getFormat("ReadOnlyFile.message");
	        		message = format.format(new Object[]{ABSOLUTE_FILE_PATH});
	        	} catch (MissingResourceException e) {
	        		e.printStackTrace();
	        		message = "Login Profile file is read only: " + ABSOLUTE_FILE_PATH;
	        	}

	            ModelError error = new ModelError("ReadProfileFile.title",
	                                              message,
	                                              null,
	                                              "ReadOnly.message");
	            getProfileModel().fireModelError(error);
	        }
        }
        // Runs on every path, including a missing file and all caught errors, so listeners are
        // always told the model is populated.
        getProfileModel().setModelPopulated(true);
        getProfileModel().fireModelRefreshed(null);
    }


    /**
     * Reads the profileModel from the legacy file
     */
    private boolean readFromLegacyFile() {
        try {
            // Runs on the caller's thread before the file reader starts. The method returns true
            // only when legacy data exists and every entry was handled without a RuntimeException,
            // and that result triggers the re-save and rename.
            Collection<PropertyList> legacyProfiles = ProfileMgr.profileMgr().getLegacyProfilesData();
            if (legacyProfiles == null) {
                return false;
            }
            Iterator<PropertyList> profiles = legacyProfiles.iterator();
            while(profiles.hasNext()){
            	PropertyList currentPropertyList = profiles.next();
            	LoginProfile lp = createLoginProfile(currentPropertyList);
            	// createLoginProfile returns null only for a null entry, and such entries are
            	// skipped.
            	if (lp != null) {
                    getProfileModel().addProfile(lp, false);
            	}
            }
        } catch (RuntimeException rte){
        	rte.printStackTrace();
        	return false;
        }
        return true;
    }

    /**
     * Translates empty or <code>null</code> values to a single "NULL" String constant.
     *
     * @param inputString The String value to be translated.
     * @return            The possibly translated value if <code>inputString</code> was
     *                    <code>null</code> or empty.
     */
    private String translateValueForFileOutput(String inputString) {

    	// For example, null or "" becomes "NULL", and "Lab" stays "Lab".
    	// translateValueFromFileInput reverses this on reading.
    	if(inputString == null || "".equals(inputString)){
    		return NO_VALUE;
    	}
    	return inputString;
    }

    /**
     * Translates String constant "NULL" values to empty strings.
     *
     * @param inputString The String value to be translated.
     * @return            The possibly translated value if <code>inputString</code> was
     *                    equal to "NULL".
     */
    private String translateValueFromFileInput(String inputString) {
    	if(NO_VALUE.equals(inputString)){
    		return "";
    	}
    	return inputString;
    }

    /**
     * Serializes the model's profiles into the profile file format.
     *
     * @return The file contents, or <code>null</code> if serialization failed.
     */
    private String writeModelToString() {
        // If a RuntimeException is thrown while building, it is printed and null is returned, so
        // nothing is written.
        StringBuffer fileContents = new StringBuffer();

        try {
	            @SuppressWarnings("unchecked")
				Vector<LoginProfile> profiles = new Vector<>(profileModel.getData());
	            StringBuffer allProfilesBuffer= new StringBuffer();
	            int profileCount = profiles.size();

	            // The loop index numbers the profile tags: Profile.0, Profile.1 and so on.
	            for(int index = 0; index < profileCount; index++){
	            	allProfilesBuffer.append(getProfileStringBuffer(index, profiles.get(index)).toString());
	            }

	            // The version record goes first so that checkFileVersion sends the file to
	            // populateModelFromFile on the next read.
	            fileContents.append(VERSION);
	            fileContents.append(RECORD_DELIMITER);
	            fileContents.append(allProfilesBuffer);
        } catch (RuntimeException e) {
        	e.printStackTrace();
        	return null;
        }

        return fileContents.toString();
    }

    /**
     * Entry point for loading. The legacy import runs synchronously, and the file is then read on
     * its own thread.
     */
    void populateModelFromFile() {
    	boolean readLegacyFile = readFromLegacyFile();

    	final Thread readerThread = readFromFileInSeparateThread();

    	// The merge-and-rewrite step runs only when the legacy import returned true.
    	if(readLegacyFile)
    	{
    		new Thread("Import legacy LoginProfile's"){
    			public void run(){
    				// The model is written only after the reader thread finishes, so the text
    				// written holds both the legacy and the file profiles.
    				try {
    					// If interrupted while waiting, the interrupt flag is restored and neither
    					// the write nor the rename happens.
    					readerThread.join();
    				} catch (InterruptedException e) {
    					Thread.currentThread().interrupt();
    					return;
    				}
    				// This call builds the file text immediately but writes it on another thread.
    				// The rename below is therefore attempted without waiting for the write to
    				// finish.
    				writeModelToFileInSeparateThread();
    				if(!renameLegacyFile()) {
    					System.err.println("ProfileFileManager:populateModelFromFile() : could not rename legacy login profiles file");
    				}
    			}
    		}.start();
    	}
    }

    /**
     * @return true the renaming of the file was successful; false otherwise
     */
    private boolean renameLegacyFile() {
    	File legacyProfileFile = new File(LEGACY_ABSOLUTE_FILE_PATH);
    	File renamedLegacyProfileFile = new File(RENAMED_LEGACY_ABSOLUTE_FILE_PATH);
    	// File.renameTo returns false when the rename fails, for instance when no legacy file
    	// exists in the working directory.
    	return legacyProfileFile.renameTo(renamedLegacyProfileFile);
    }

    private Thread readFromFileInSeparateThread(){

    	// The thread is started before it is returned, so the caller can join it at once.
    	Thread fileThread = new Thread("Read LoginProfile's from File"){
    		public void run(){
    		    readFromFile();
    		}
    	};

    	fileThread.start();

    	return fileThread;
    }

    private Thread writeModelToFileInSeparateThread(){
    	// The text is built on the calling thread, so it reflects the model at the time of the
    	// call, not when the writer thread runs.
    	final String fileContents = writeModelToString();
    	// Null means serialization failed. In that case no thread is started, nothing is written,
    	// and null is returned.
    	if (fileContents == null) {
    		return null;
    	}

    	Thread fileThread = new Thread("Write LoginProfile's to File"){
    		public void run(){
    			try {
        			// A false return from writeStringToFile is reported the same way as a lock
        			// failure.
        			if(!profileFileHandler.writeStringToFile(fileContents)){
            	    	String message = bundle.getFormat("FileLock.message").format(new Object[]{ABSOLUTE_FILE_PATH});
            	    	String title = "FileLock.title";
            	    	ModelError error = new ModelError(title,
            	    			                          message);
            	    	getProfileModel().fireModelError(error);
            	    }
    			} catch (SecurityException e){
	    	    	String message = bundle.getFormat("FileLock.message").format(new Object[]{ABSOLUTE_FILE_PATH});
	    	    	String title = "FileLock.title";
	    	    	ModelError error = new ModelError(title,
	    	    			                          message);
	    	    	getProfileModel().fireModelError(error);
    			} catch (FileNotFoundException e) {
                    String message = bundle.getFormat("FileCreationError.message")
                    .format(new Object[] { ABSOLUTE_FILE_PATH });
                    String title = "ReadProfileFile.title";
                    ModelError error = new ModelError(title, message);
                    getProfileModel().fireModelError(error);
    			} catch (IOException e) {
	    	    	String message = bundle.getFormat("FileLock.message").format(new Object[]{ABSOLUTE_FILE_PATH});
	    	    	String title = "FileLock.title";
	    	    	ModelError error = new ModelError(title,
	    	    			                          message);
	    	    	getProfileModel().fireModelError(error);
    			}
    		}
    	};

    	fileThread.start();

    	return fileThread;
    }

    /**
     * Decomposes the profile into key-value pairs and tags them using the
     * <code>PROFILE_IDENTIFIER</code> value and the <code>index</code>
     * value to affix the <code>LoginProfile</code> as a whole.
     *
     * @param index The current profile's index.
     * @param lp The profile to decompose.
     * @return The decomposed profile to be written to the disk.
     */
    private StringBuffer getProfileStringBuffer(int index, LoginProfile lp){
        StringBuffer profileSB = new StringBuffer();
        // For example, index 2 gives the tag "Profile.2".
        String profileID = PROFILE_IDENTIFIER + PERIOD_STRING + Integer.toString(index);
        profileSB.append(translateValueForFileOutput(profileID));
        profileSB.append(FIELD_DELIMITER);
        profileSB.append(translateValueForFileOutput(lp.getProfileName()));
        profileSB.append(FIELD_DELIMITER);
        // The property map is locked during iteration, so changes made by other code that holds
        // the same lock cannot interleave with the write.
        synchronized (lp.getAllProperties()) {
	        Iterator<String> properties = lp.getAllProperties().keySet().iterator();
	        while (properties.hasNext()) {
	            String key = properties.next();
	            String value = lp.getProperty(key);
	            profileSB.append(key + KEY_VALUE_DELIMITER + translateValueForFileOutput(value));
	            profileSB.append(FIELD_DELIMITER);
	        }
        }
        if(lp.getNodes().size() > 0){
        	// The nodes are copied once, and the loop indexes this copy.
        	Vector<Node> nodeList = new Vector<Node>();
            nodeList.addAll(lp.getNodes());

        	//We use the NUM_OF_NODES tag when re-populating the file data in order to know
        	//how many nodes to parse for.
        	profileSB.append(NUM_OF_NODES + KEY_VALUE_DELIMITER + Integer.toString(lp.getNodes().size()));
            profileSB.append(RECORD_DELIMITER);
        	int nodeCount = nodeList.size();
            for(int i = 0; i < nodeCount; i++){
                // The node tag comes first; parseNodeFromFile discards it.
                String nodeID = NODE_IDENTIFIER + PERIOD_STRING + Integer.toString(i);
            	Node node = nodeList.get(i);
                profileSB.append(nodeID);
                synchronized (node.getPropertyList()) {
	                Iterator<String> nodeProperties = node.getPropertyList().keySet().iterator();
	                while (nodeProperties.hasNext()) {
	                    String key = nodeProperties.next();
	                    String value = node.getProperty(key);
	                    // The tab is written before each pair, so a node record has no trailing
	                    // tab.
	                    profileSB.append(FIELD_DELIMITER);
	                    profileSB.append(key + KEY_VALUE_DELIMITER + translateValueForFileOutput(value));
	                }
                }
                profileSB.append(RECORD_DELIMITER);
            }
        } else {
        	//We use the NUM_OF_NODES tag when re-populating the file data in order to know
        	//how many nodes to parse for.
        	profileSB.append(NUM_OF_NODES + KEY_VALUE_DELIMITER + Integer.toString(0));
            profileSB.append(RECORD_DELIMITER);
        }

        return profileSB;
    }

    /**
     * Refuses to save when the file exists and is read-only, and returns false after firing the
     * error. Otherwise it starts the writer and returns true without waiting, so true does not
     * mean the data is already on disk.
     */
    boolean storeModelToFile() {
        if(profileFileHandler.exists() &&
           profileFileHandler.isReadOnly()){
            String title = "ReadProfileFile.title";
        	String message;
        	try {
        		MessageFormat format = bundle.getFormat("ReadOnly.message");
        		message = format.format(new Object[]{ABSOLUTE_FILE_PATH});
        	} catch (MissingResourceException e) {
        		e.printStackTrace();
        		message = "Login Profile file is read only: " + ABSOLUTE_FILE_PATH;
        	}

            ModelError error = new ModelError(title,
                                              message);
            getProfileModel().fireModelError(error);
            return false;
        }

        writeModelToFileInSeparateThread();
        return true;
    }

    private static Hashtable getLegacyGatewayMappingTable() {
        // Only legacy code "0" is mapped. Lookups of other codes return null, and callers then
        // keep the raw code.
        if (legacyGatewayNodeTypesTable == null) {
            legacyGatewayNodeTypesTable = new Hashtable<String, String>(1);
            legacyGatewayNodeTypesTable.put("0", Build.localize("gateway.Viking"));
        }
        return legacyGatewayNodeTypesTable;
    }

    private static Hashtable getLegacyProductMappingTable() {
        if (legacyProductNodeTypesTable == null) {
        	legacyProductNodeTypesTable = new Hashtable<String, String>(1);
            legacyProductNodeTypesTable.put("0", Build.localize("product.Viking"));
        }
        return legacyProductNodeTypesTable;
    }

    private static Hashtable getLegacyAdvancedSettingsMap() {
    	if (advancedSettingsMap == null) {
	        // Keys join a setting name with its legacy file code, for example "Parity.2" maps to
	        // "Odd".
	        advancedSettingsMap = new Hashtable<String, String>(29);
	        advancedSettingsMap.put("DialType.1", "Tone");
	        advancedSettingsMap.put("DialType.2", "Pulse");
	        advancedSettingsMap.put("BitRate.115200", "115200");
	        advancedSettingsMap.put("BitRate.57600", "57600");
	        advancedSettingsMap.put("BitRate.38400", "38400");
	        advancedSettingsMap.put("BitRate.19200", "19200");
	        advancedSettingsMap.put("BitRate.9600", "9600");
	        advancedSettingsMap.put("BitRate.4800", "4800");
	        advancedSettingsMap.put("BitRate.2400", "2400");
	        advancedSettingsMap.put("BitRate.1200", "1200");
	        advancedSettingsMap.put("BitRate.600", "600");
	        advancedSettingsMap.put("BitRate.300", "300");
	        advancedSettingsMap.put("BitRate.150", "150");
	        advancedSettingsMap.put("BitRate.110", "110");
	        advancedSettingsMap.put("DataBits.8", "8");
	        advancedSettingsMap.put("DataBits.7", "7");
	        advancedSettingsMap.put("DataBits.6", "6");
	        advancedSettingsMap.put("DataBits.5", "5");
	        advancedSettingsMap.put("StopBits.2", "2");
	        advancedSettingsMap.put("StopBits.1", "1");
	        advancedSettingsMap.put("Parity.4", "Mark");
	        advancedSettingsMap.put("Parity.3", "Even");
	        advancedSettingsMap.put("Parity.2", "Odd");
	        advancedSettingsMap.put("Parity.1", "None");
	        advancedSettingsMap.put("Handshake.4", "DSRDTR");
	        advancedSettingsMap.put("Handshake.3", "CTSRTS");
	        advancedSettingsMap.put("Handshake.2", "XONXOFF");
	        advancedSettingsMap.put("Handshake.1", "None");
    	}
        return advancedSettingsMap;
    }

    private static Hashtable getConnectUsingMappingTable() {
    	if (connectUsingMappingTable == null) {
	        connectUsingMappingTable = new Hashtable<String, String>(2);
	        // "0" maps to the product-named site manager session type and "1" to Terminal.
	        connectUsingMappingTable.put("0", SESSIONTYPE_SM);
	        connectUsingMappingTable.put("1", SESSIONTYPE_TERMINAL);
    	}
        return connectUsingMappingTable;
    }

    /**
     * 
     * @param propList The legacy profile properties.
     * @return the created profile, or <code>null</code> if <code>propList</code> is <code>null</code>
     */
    private static LoginProfile createLoginProfile(PropertyList propList) {
        LoginProfile loginProfile = null;
        Collection<Node> nodeToAdd;

        if (propList != null) {
            String sessionType = propList.getStringProperty("SiteManagerView");
            // When SiteManagerView is "true", the whole property list also becomes the profile's
            // single node. Any other value gives a profile without nodes.
            if (String.valueOf(Boolean.TRUE).equals(sessionType)) {
                nodeToAdd = new Vector<Node>(1);
                nodeToAdd.add(new Node(propList));
            } else {
                nodeToAdd = new Vector<Node>(0);
            }
            // The profile name is read from the ProfileName property of the same list.
            String profileName = propList.getStringProperty(PROFILENAME);
            loginProfile = LoginProfile.getLoginProfile(profileName, propList, nodeToAdd);
        }
        return loginProfile;
    }
	
}
