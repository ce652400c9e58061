/*
 * Reads and writes the on-disk login history file and feeds its records into the shared
 * LoginDataModel singleton. loadDataFromFile expects a version record, then two records listing
 * the NE type and gateway keys already converted, then one record per login made of tab-separated
 * key=value fields. Records the model rejects whose NE type or gateway key it does not know are
 * kept in unknownHistoricalData, and storeDataToFile writes them back. When no file exists, or the
 * model now has NE types or gateways missing from the converted lists, legacy MRU profiles from
 * ProfileMgr are expanded, added to the model and the file is rewritten. File access is serialized
 * by locking the FileHandler, the converted lists by locking each Vector, and errors reach the
 * model's listeners on a separate thread.
 */
package com.jalnovel.optical.sm.login;

import com.jalnovel.common.components.FileHandler;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.ProfileMgr;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.login.PropertyListComparator;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ModelError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import net.jcip.annotations.Immutable;

/**
 * The LoginDataFileManager is responsible for managing the Historical Data file stored on
 * disk. If the file does not exist yet or if additional NE types or gateways are added then
 * this will populate the historical data with the legacy MRU data provided by the ProfileMgr.
 * 
 */
@Immutable
class LoginDataFileManager implements LoginResource
{
    /** Separates the records of the file. */
    private static final String RECORD_DELIMITER = "\n";

    /** Version constants. */
    private static final String VERSION_IDENTIFIER = "BASE_VERSION ";

    /**
     * Written into the first record, but reading checks only VERSION_IDENTIFIER as a prefix, so a
     * file written by any build version is accepted.
     */
    private static final String VERSION_VALUE = Build.getVersion();

    /**
     * The first record of every written file, e.g. "BASE_VERSION " followed by the build version.
     */
    private static final String VERSION = VERSION_IDENTIFIER + VERSION_VALUE;

    /**
     * Separates the key=value fields of a login record and the keys in the two converted lists.
     * Keys and values must not contain a tab or newline, or they split differently when read back.
     */
    private static final String FIELD_DELIMITER = "\t";

    /**
     * Reading splits at the first '=', so a value may contain '=' but a key may not.
     */
    private static final String KEY_VALUE_DELIMITER = "=";

    /**
     * Marker written for a null or empty value and read back as "". A null value therefore returns
     * as "", and a real value "NULL" also returns as "".
     */
    private static final String NO_VALUE = "NULL";

    /**
     * First token of the second record. On reading it is skipped without being checked.
     */
    private static final String CONVERTED_NETYPES = "Converted_NETypes";

    /**
     * First token of the third record. On reading it is skipped without being checked.
     */
    private static final String CONVERTED_GATEWAYS = "Converted_Gateways";

    /** Historical data for unknown NE Types or gateways. */
    private final SortedSet<PropertyList> unknownHistoricalData = Collections
            .synchronizedSortedSet(new TreeSet<PropertyList>(new PropertyListComparator()));

    /**
     * NE type keys whose legacy MRU data has already been merged into the history, persisted in
     * the second record. Iteration locks the Vector so that a concurrent addAll cannot change it
     * during the loop.
     */
    private final Collection<String> convertedNETypes = new Vector<String>();

    /**
     * Gateway keys whose legacy MRU data has already been merged, persisted in the third record
     * and locked the same way as convertedNETypes.
     */
    private final Collection<String> convertedGateways = new Vector<String>();

    /**
     * File name appended to the directory built in the constructor.
     */
    private static final String LOGIN_DATA_FILE_NAME = "HistoricalLoginData.smr";

    /**
     * Relative directory path of the login history file.
     */
    private static final String RELATIVE_DIR_PATH = new StringBuffer()
            .append(File.separatorChar).append("LOGINPROFILES").append(File.separatorChar)
            .append("SM").append(File.separatorChar).toString();

    /**
     * Also the monitor that makes a load or a store one atomic step against the file.
     */
    private final FileHandler loginFileHandler;

    /**
     * The path is the user configuration path, a separator, RELATIVE_DIR_PATH (which begins and
     * ends with a separator) and the file name. Records are split on RECORD_DELIMITER.
     */
    LoginDataFileManager()
    {
        String userConfigPath = WidgetUtilities.getUserConfigurationPath();
        String absDirectoryPath = new StringBuffer().append(userConfigPath)
                .append(File.separatorChar).append(RELATIVE_DIR_PATH).toString();
        String fileName = new StringBuffer().append(absDirectoryPath).append(LOGIN_DATA_FILE_NAME)
                .toString();
        loginFileHandler = new FileHandler(fileName, RECORD_DELIMITER);
    }

    /**
     * Replaces the converted NE type list with the tokens after the label. A record with no tokens
     * throws NoSuchElementException, which loadDataFromFile catches as a RuntimeException.
     */
    private void parseConvertedNETypes(String record)
    {
        StringTokenizer neTypesTK = new StringTokenizer(record, FIELD_DELIMITER);
        // Throw out first field which is just string to identify list.
        neTypesTK.nextToken();
        // Clearing first means a repeated load replaces the list instead of appending duplicate
        // keys.
        this.convertedNETypes.clear();
        while (neTypesTK.hasMoreTokens())
        {
            this.convertedNETypes.add(neTypesTK.nextToken());
        }
    }

    /**
     * Same as parseConvertedNETypes, applied to the third record and the gateway list.
     */
    private void parseConvertedGateways(String record)
    {
        StringTokenizer gatewaysTK = new StringTokenizer(record, FIELD_DELIMITER);
        // Throw out first field which is just string to identify list.
        gatewaysTK.nextToken();
        this.convertedGateways.clear();
        while (gatewaysTK.hasMoreTokens())
        {
            this.convertedGateways.add(gatewaysTK.nextToken());
        }
    }

    /**
     * Get the login data contained in a line from the login file. The data is in the format
     * key=value and is separated by the FIELD_DELIMITER.
     * 
     * @param record
     *            a single line from the login data file
     * @return a PropertyList containing the login data from a single line of the login data
     *         file.
     */
    private PropertyList getLoginData(String record)
    {
        // StringTokenizer skips empty tokens, so the trailing tab that getDataStringBuffer writes
        // after each field yields no empty property.
        StringTokenizer fieldTK = new StringTokenizer(record, FIELD_DELIMITER);
        PropertyList loginData = new PropertyList();
        while (fieldTK.hasMoreTokens())
        {
            String property = fieldTK.nextToken();
            int index = property.indexOf(KEY_VALUE_DELIMITER);
            // Rejects a field with no key or no value. "=x" gives index 0, "Port=" gives index 4
            // with length 5, and "abc" gives -1, so all three are only printed. "Port=23" is split
            // into key "Port" and value "23".
            if ((index <= 0) || (index + 1 >= property.length()))
            {
                System.out.println("Login property did not have key and value: " + property);
            }
            else
            {
                String key = property.substring(0, index);
                String value = property.substring(index + 1);
                // Turns the NULL marker back into an empty string before storing the value.
                loginData.setProperty(key, translateValueFromFileInput(value));
            }
        }
        return loginData;
    }

    /**
     * Consumes every record left after the two converted-list records. Each one is offered to the
     * model, and a rejected record is kept only if its NE type or gateway key is not in the
     * model's current keys. Records rejected for any other reason are dropped.
     */
    private void getLoginDataFromFile(StringTokenizer recordTK)
    {
        LoginDataModel model = LoginDataModel.getInstance();
        while (recordTK.hasMoreTokens())
        {
            PropertyList data = getLoginData(recordTK.nextToken());
            if (!model.addLoginData(data))
            {
                boolean unknown = false;
                String neType = data.getStringProperty("LoginNodeType");
                String gateway = data.getStringProperty("GatewayNodeType");
                // A missing (null) NE type or gateway does not count as unknown.
                if (neType != null && !LoginDataModel.getNETypeKeys().contains(neType))
                {
                    unknown = true;
                }
                if (gateway != null && !LoginDataModel.getGatewayKeys().contains(gateway))
                {
                    unknown = true;
                }
                if (unknown)
                {
                    this.addUnknownData(data);
                }
            }
        }
    }

    /**
     * Loads the history into LoginDataModel, merges legacy MRU data for NE types or gateways not
     * yet converted, and fires a refresh. When anything was converted, or no file existed, it
     * rewrites the file afterwards.
     */
    void loadDataFromFile()
    {
        boolean convertedData;
        boolean fileRead = false;
        // Synchronized to ensure atomic read/write to file and that multiple
        // threads
        // do not attempt to simultaneously access the convertedNETypes list which could cause
        // erroneous
        // data to be stored.
        synchronized (this.loginFileHandler)
        {
            convertedData = false;
            // Existing file: parse it, then convert only the keys missing from the stored lists.
            if (this.loginFileHandler.exists())
            {
                try
                {
                    // The whole file is read into memory. Blank records vanish because
                    // StringTokenizer skips empty tokens.
                    StringTokenizer recordTK = new StringTokenizer(this.loginFileHandler
                            .readFileIntoString(), RECORD_DELIMITER);
                    // Discards unknown records from any earlier load so that only those in the
                    // current file are carried forward.
                    clearUnknownData();

                    // First record is the version marker.
                    String firstRecord = recordTK.nextToken();
                    // An empty file, or one with fewer than three records, throws
                    // NoSuchElementException here or in the next two calls. That exception is
                    // handled by the RuntimeException branch, and fileRead stays false.
                    if (firstRecord.startsWith(VERSION_IDENTIFIER))
                    {
                        parseConvertedNETypes(recordTK.nextToken());
                        parseConvertedGateways(recordTK.nextToken());
                        getLoginDataFromFile(recordTK);
                        fileRead = true;
                    }
                    else
                    {
                        // fileRead stays false, so the conversion below is skipped and the file is
                        // not rewritten.
                        Context.logError("Invalid File Version Found.");
                    }
                }
                catch (SecurityException se)
                {
                    // Each read failure logs, then reports a message that names the file path.
                    // fileRead stays false, so the file is not overwritten.
                    Context.logError(se);

                    MessageFormat format = bundle.getFormat("FileRead.error");
                    Object[] args =
                    { this.loginFileHandler.getAbsolutePath() };
                    String message = format.format(args);
                    ModelError error = new ModelError("ReadProfileFile.title", message);
                    fireModelError(error);
                }
                catch (IOException ie)
                {
                    Context.logError(ie);

                    MessageFormat format = bundle.getFormat("FileRead.error");
                    Object[] args =
                    { this.loginFileHandler.getAbsolutePath() };
                    String message = format.format(args);
                    ModelError error = new ModelError("ReadProfileFile.title", message);
                    fireModelError(error);
                }
                catch (RuntimeException re)
                {
                    Context.logError(re);

                    MessageFormat format = bundle.getFormat("FileRead.error");
                    Object[] args =
                    { this.loginFileHandler.getAbsolutePath() };
                    String message = format.format(args);
                    ModelError error = new ModelError("ReadProfileFile.title", message);
                    fireModelError(error);
                }
                // Checked even after a successful read. Loading continues, and storeDataToFile
                // later refuses to write this file.
                if (this.loginFileHandler.isReadOnly())
                {
                    MessageFormat format = bundle.getFormat("ReadOnlyFile.message");
                    Object[] args =
                    { this.loginFileHandler.getAbsolutePath() };
                    String message = format.format(args);
                    ModelError error = new ModelError("ReadProfileFile.title", message, null,
                            "ReadOnly.message");
                    fireModelError(error);
                }

                try
                {
                    // Working copies of the model's current keys. Removing already-converted keys
                    // below does not alter the model's lists.
                    Vector<String> neTypesToConvert = new Vector<String>(LoginDataModel
                            .getNETypeKeys());
                    Vector<String> gatewaysToConvert = new Vector<String>(LoginDataModel
                            .getGatewayKeys());

                    // What remains are keys not yet converted. For example, if the model has NE
                    // types A, B and C and the file lists A and B, only C remains.
                    synchronized (this.convertedNETypes)
                    {
                        Iterator<String> iter = this.convertedNETypes.iterator();
                        while (iter.hasNext())
                        {
                            String neTypeKey = iter.next();
                            neTypesToConvert.remove(neTypeKey);
                        }
                    }

                    synchronized (this.convertedGateways)
                    {
                        Iterator<String> iter = this.convertedGateways.iterator();
                        while (iter.hasNext())
                        {
                            String gatewayKey = iter.next();
                            gatewaysToConvert.remove(gatewayKey);
                        }
                    }

                    // Conversion requires fileRead, so an unreadable or wrong-version file is
                    // never merged into or rewritten.
                    if (fileRead && (gatewaysToConvert.size() > 0 || neTypesToConvert.size() > 0))
                    {
                        Collection<PropertyList> legacyData = getLegacyMRUData();
                        if (legacyData != null)
                        {
                            LoginDataModel model = LoginDataModel.getInstance();
                            Iterator<PropertyList> legacyDataIterator = legacyData.iterator();
                            while (legacyDataIterator.hasNext())
                            {
                                PropertyList data = legacyDataIterator.next();

                                String neType = data.getStringProperty("LoginNodeType");
                                String gateway = data.getStringProperty("GatewayNodeType");
                                // A legacy entry is added if either its NE type or its gateway is
                                // still pending. Network, serial and modem entries carry a
                                // gateway, and LoginNE entries carry an NE type.
                                if ((neType != null && neTypesToConvert.contains(neType))
                                        || (gateway != null && gatewaysToConvert.contains(gateway)))
                                {
                                    model.addLoginData(data);
                                }
                            }
                        }
                        // Marks the pending keys as converted so the next load does not merge
                        // their legacy data again.
                        this.convertedNETypes.addAll(neTypesToConvert);
                        this.convertedGateways.addAll(gatewaysToConvert);
                        convertedData = true;
                    }
                }
                catch (RuntimeException e)
                {
                    // If this block fails before convertedData is set, no rewrite follows.
                    e.printStackTrace();
                }
            }
            else
            {
                // No file yet: every legacy entry is added, and all current keys are marked
                // converted.
                try
                {
                    Collection<PropertyList> legacyData = getLegacyMRUData();
                    if (legacyData != null)
                    {
                        LoginDataModel model = LoginDataModel.getInstance();
                        Iterator<PropertyList> legacyDataIterator = legacyData.iterator();
                        while (legacyDataIterator.hasNext())
                        {
                            PropertyList data = legacyDataIterator.next();
                            model.addLoginData(data);
                        }
                    }
                    // Initialize the list of converted NETypes.
                    convertedNETypes.addAll(LoginDataModel.getNETypeKeys());
                    convertedGateways.addAll(LoginDataModel.getGatewayKeys());
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
                // Set even when the legacy step threw, so the file is created on this path.
                convertedData = true;
            }
            // Listeners are refreshed on every path, while the file lock is still held.
            LoginDataModel.getInstance().fireModelRefreshed(null);
        }
        if (convertedData)
        {
            // The set passed in also receives the unknown records inside storeDataToFile.
            this.storeDataToFile(LoginDataModel.getInstance().getData());
        }
    }

    /**
     * This retrieves the legacy MRU data (using the ProfileMgr). For each unique login NE in
     * the MRU data a seperate historical login will be created for each gateway/NEType
     * relevant for the login NE.
     * 
     * @return a list of all the possible login property lists.
     */
    private Collection<PropertyList> getLegacyMRUData()
    {
        // Each legacy profile goes to the first branch whose key it has, checked in the order IP,
        // Port, TelephoneNumber or ModemString, LoginNE. A profile with both IP and Port is
        // treated as network. Empty or unmatched profiles produce nothing. For example, an IP
        // profile with three gateway keys, two of which pass the support check, yields two
        // entries.
        Collection<PropertyList> loginData = ProfileMgr.profileMgr().getLegacyMRUData();
        // The size only sets the initial capacity, because one profile can yield zero or several
        // entries.
        Collection<PropertyList> legacyData = new Vector<PropertyList>(loginData.size());

        for (Iterator<PropertyList> savedProperties = loginData.iterator(); savedProperties
                .hasNext();)
        {
            PropertyList oPL = savedProperties.next();
            Set<String> keySet = oPL.keySet();
            if (keySet == null || keySet.size() == 0)
            {
                continue;
            }
            if (keySet.contains("IP"))
            {// Network Connection profile.
                // Set on the source profile before copying, so every per-gateway copy inherits it.
                oPL.setProperty("ConnectionType", "Network");
                Iterator<String> gateways = LoginDataModel.getGatewayKeys().iterator();
                while (gateways.hasNext())
                {
                    String gatewayKey = gateways.next();
                    if (LoginDataModel.getDefinitionGateway(gatewayKey).isSupported(8))
                    {
                        PropertyList data = new PropertyList();
                        oPL.copyInto(data);
                        // Each copy gets its own gateway before the connection-type controller is
                        // looked up from it.
                        data.setProperty("GatewayNodeType", gatewayKey);

                        // Get the defaults for the connection type and merge this into our data
                        // set.
                        LoginDataModel.getConnTypeController(data).getConnectionDataDefaults()
                                .mergeInto(data);
                        // If the merged defaults include UseSSH, SSH is forced off and Port is
                        // replaced with the gateway definition's property.
                        if (data.keySet().contains("UseSSH"))
                        {
                            data.setProperty("UseSSH", Boolean.toString(false));
                            data.setProperty("Port", LoginDataModel
                                    .getDefinitionGateway(gatewayKey).getProperty(1));
                        }
                        legacyData.add(data);
                    }
                }
            }
            else if (keySet.contains("Port"))
            {// Direct Cable profile.
                // Port is renamed SerialPort on the source before copying, so the copies carry no
                // Port key.
                String port = oPL.removeProperty("Port");
                oPL.setProperty("SerialPort", port);
                oPL.setProperty("ConnectionType", "Direct Cable");
                Iterator<String> gateways = LoginDataModel.getGatewayKeys().iterator();
                while (gateways.hasNext())
                {
                    String gatewayKey = gateways.next();
                    if (LoginDataModel.getDefinitionGateway(gatewayKey).isSupported(10))
                    {
                        PropertyList data = new PropertyList();
                        oPL.copyInto(data);
                        data.setProperty("GatewayNodeType", gatewayKey);
                        // Get the defaults for the connection type and merge this into our data
                        // set.
                        LoginDataModel.getConnTypeController(data).getConnectionDataDefaults()
                                .mergeInto(data);
                        legacyData.add(data);
                    }
                }
            }
            else if (keySet.contains("TelephoneNumber") || keySet.contains("ModemString"))
            {// Async Modem Connection.
                oPL.setProperty("ConnectionType", "Modem");
                Iterator<String> gateways = LoginDataModel.getGatewayKeys().iterator();
                while (gateways.hasNext())
                {
                    String gatewayKey = gateways.next();
                    if (LoginDataModel.getDefinitionGateway(gatewayKey).isSupported(9))
                    {
                        PropertyList data = new PropertyList();
                        oPL.copyInto(data);
                        data.setProperty("GatewayNodeType", gatewayKey);
                        // Get the defaults for the connection type and merge this into our data
                        // set.
                        LoginDataModel.getConnTypeController(data).getConnectionDataDefaults()
                                .mergeInto(data);
                        legacyData.add(data);
                    }
                }
            }
            else if (keySet.contains("LoginNE"))
            {
                // All other properties in the historical data object are derived. We basically
                // only care
                // about the identity.
                Iterator<String> neTypes = LoginDataModel.getNETypeKeys().iterator();
                while (neTypes.hasNext())
                {
                    // One entry per NE type key, with no support check and no connection defaults
                    // merged.
                    String neTypeKey = neTypes.next();
                    PropertyList data = new PropertyList();
                    oPL.copyInto(data);
                    data.setProperty("LoginNodeType", neTypeKey);

                    legacyData.add(data);
                }
            }
        }
        return legacyData;
    }

    /**
     * Each error is delivered on a new thread, so the caller does not run listeners while holding
     * the file lock. Several errors may arrive in any order.
     */
    private void fireModelError(final ModelError error)
    {
        Runnable fireError = new Runnable()
        {
            @Override
            public void run()
            {
                LoginDataModel.getInstance().fireModelError(error);
            }
        };
        Thread t = new Thread(fireError, "LoginDataFileManager Fire Error");
        t.start();
    }

    /**
     * Null or "" becomes NO_VALUE, so no field is written as a bare "key=", which getLoginData
     * would reject.
     */
    private String translateValueForFileOutput(String inputString)
    {
        if (inputString != null && !(inputString.equals("")))
        {
            return inputString;
        }
        else
        {
            return NO_VALUE;
        }
    }

    /**
     * Inverse of translateValueForFileOutput, mapping only the exact marker to "".
     */
    private String translateValueFromFileInput(String inputString)
    {
        if (NO_VALUE.equals(inputString))
        {
            return "";
        }
        else
        {
            return inputString;
        }
    }

    /**
     * Builds the whole file: the VERSION record, then "Converted_NETypes" and "Converted_Gateways"
     * each followed by tab-separated keys, then one record per login. An empty list writes only
     * its label, which reads back as an empty list.
     */
    private String writeDataToString(SortedSet<PropertyList> loginData)
    {
        StringBuffer allDataBuffer = new StringBuffer();

        StringBuffer conversionBuffer = new StringBuffer();
        conversionBuffer.append(CONVERTED_NETYPES);
        /**
         * Synchronize on data applies for all methods where convertedNETypes is accessed. This
         * prevents the line below from growing in size after the iterator has been acquired
         * resulting in changes being lost.
         */
        synchronized (this.convertedNETypes)
        {
            Iterator<String> data = this.convertedNETypes.iterator();
            while (data.hasNext())
            {
                conversionBuffer.append(FIELD_DELIMITER);
                conversionBuffer.append(data.next());
            }
        }
        conversionBuffer.append(RECORD_DELIMITER);
        conversionBuffer.append(CONVERTED_GATEWAYS);
        synchronized (this.convertedGateways)
        {
            Iterator<String> data = this.convertedGateways.iterator();
            while (data.hasNext())
            {
                conversionBuffer.append(FIELD_DELIMITER);
                conversionBuffer.append(data.next());
            }
        }
        conversionBuffer.append(RECORD_DELIMITER);

        // Logins are written in the order of the set's comparator.
        Iterator<PropertyList> data = loginData.iterator();
        while (data.hasNext())
        {
            PropertyList dataToStore = data.next();
            allDataBuffer.append(getDataStringBuffer(dataToStore).toString());
        }

        StringBuffer fileContents = new StringBuffer();
        fileContents.append(VERSION);
        fileContents.append(RECORD_DELIMITER);
        fileContents.append(conversionBuffer);
        fileContents.append(allDataBuffer);
        return fileContents.toString();
    }

    /**
     * Get the login data for a single PropertyList and stores this in a String Buffer. The data
     * is in the format key=value and is separated by the FIELD_DELIMITER. This is the inverse
     * of the getLoginData(String record) method.
     * 
     * @param loginData
     *            the PropertyList containing the login data from a single line of the login
     *            data file
     * @return a string buffer containing a representation of the loginData record used for
     *         writing out to string output.
     */
    private StringBuffer getDataStringBuffer(PropertyList loginData)
    {
        // Every field is followed by a tab, including the last one, and then a newline ends the
        // record. For example, {A=1, B=""} becomes "A=1\tB=NULL\t\n". The PropertyList is locked
        // while its keys are iterated.
        StringBuffer loginDataSB = new StringBuffer();
        synchronized (loginData)
        {
            Iterator<String> properties = loginData.keySet().iterator();
            while (properties.hasNext())
            {
                String key = properties.next();
                String value = loginData.getStringProperty(key);
                loginDataSB.append(key + KEY_VALUE_DELIMITER + translateValueForFileOutput(value)); // Key
                                                                                                    // value
                                                                                                    // field.
                loginDataSB.append(FIELD_DELIMITER);
            }
        }
        loginDataSB.append(RECORD_DELIMITER);
        return loginDataSB;
    }

    /**
     * Adds the unknown records to the given set, which is modified, then replaces the whole file
     * with writeDataToString's output. An existing read-only file is left untouched and reported
     * instead.
     */
    void storeDataToFile(SortedSet<PropertyList> loginData)
    {
        synchronized (this.loginFileHandler)
        {
            // Locking the synchronized set is needed because iterating it is not atomic on its
            // own.
            synchronized (this.unknownHistoricalData)
            {
                Iterator<PropertyList> iter = this.unknownHistoricalData.iterator();
                while (iter.hasNext())
                {
                    PropertyList data = iter.next();
                    loginData.add(data);
                }
            }

            // Returns without writing, after reporting the error, so the read-only file is left as
            // is.
            if (this.loginFileHandler.exists()
                    && this.loginFileHandler.isReadOnly())
            {
                String message;
                try
                {
                    MessageFormat format = bundle.getFormat("ReadOnly.history.message");
                    Object[] args =
                    { this.loginFileHandler.getAbsolutePath() };
                    message = format.format(args);
                }
                catch (MissingResourceException e)
                {
                    // A missing bundle entry falls back to fixed English text, so the error is
                    // still reported.
                    e.printStackTrace();
                    message = "Encountered Read Only Login History file "
                            + this.loginFileHandler.getAbsolutePath();
                }
                ModelError error = new ModelError("ReadHistoryFile.title", message);
                fireModelError(error);
                return;
            }

            try
            {
                // A false return is reported with the file-lock message, and exceptions are
                // reported with the file-creation message.
                if (!this.loginFileHandler
                        .writeStringToFile(writeDataToString(loginData)))
                {
                    MessageFormat format = bundle.getFormat("FileLock.message");
                    Object[] args =
                    { this.loginFileHandler.getAbsolutePath() };
                    String message = format.format(args);
                    ModelError error = new ModelError("FileLock.title", message);
                    fireModelError(error);
                }
            }
            catch (SecurityException e)
            {
                Context.logError(e);

                MessageFormat format = bundle.getFormat("FileCreationError.message");
                Object[] args =
                { this.loginFileHandler.getAbsolutePath() };
                String message = format.format(args);
                ModelError error = new ModelError("ReadHistoryFile.title", message);
                fireModelError(error);
            }
            catch (FileNotFoundException e)
            {
                Context.logError(e);

                MessageFormat format = bundle.getFormat("FileCreationError.message");
                Object[] args =
                { this.loginFileHandler.getAbsolutePath() };
                String message = format.format(args);
                ModelError error = new ModelError("ReadHistoryFile.title", message);
                fireModelError(error);
            }
            catch (IOException e)
            {
                Context.logError(e);

                MessageFormat format = bundle.getFormat("FileCreationError.message");
                Object[] args =
                { this.loginFileHandler.getAbsolutePath() };
                String message = format.format(args);
                ModelError error = new ModelError("ReadHistoryFile.title", message);
                fireModelError(error);
            }
        }
    }

    /**
     * Null is ignored. An entry that compares equal under PropertyListComparator to one already
     * held is not added again.
     */
    private void addUnknownData(PropertyList loginData)
    {
        if (loginData != null)
        {
            this.unknownHistoricalData.add(loginData);
        }
    }

    private void clearUnknownData()
    {
        this.unknownHistoricalData.clear();
    }
}
