/*
 * Reads two legacy login data files, the saved profiles and the most-recently-used Login Dialog
 * entries, and hands each one back as a collection of PropertyList objects. The single instance
 * comes from profileMgr(). On first use, each public getter starts a background thread. That
 * thread locks the file and loads it, falling back to its .bak copy, through a translator that
 * turns stored values into display names. It then stores the result and signals an event. The
 * getter blocks on that event, converts the data, then shuts that half down so a later call
 * reloads from disk. A failed load gives an empty container instead of an exception.
 */
package com.jalnovel.tnui.login;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.sm.login.LoginDataModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.util.SignalledEvent;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.Vector;

/**
 * The Profile Manager deals with the Saved profiles file as well as the MRU
 * file.
 * <p>
 * This class should be obtained by
 * </p>
 * <p>
 * <code>ProfileMgr.profileMgr();</code>
 * </p>
 * 
 */

public class ProfileMgr
{
    /**
     * Handle for "Profiles.smr". profilesDataFile creates it on first use and shutDownProfilesData
     * clears it.
     */
    private SynchronizedFile m_oProfileFile = null;

    /**
     * Handle for the MRU file under the user configuration directory. MRUDataFile creates it on
     * first use and shutDownMRUData clears it.
     */
    private SynchronizedFile m_oMRUDataFile = null;

    /**
     * Signalled by profilesDataRun once m_oProfilesList has been set, and awaited by profilesData.
     * When null, getLegacyProfilesData starts a new load.
     */
    private SignalledEvent m_oProfileLoadingEvt = null;

    /**
     * Signalled by MRUDataRun once m_oMRUData has been set, and awaited by MRUData. When null,
     * getLegacyMRUData starts a new load.
     */
    private SignalledEvent m_oUIDataLoadingEvt = null;

    /**
     * Written on the loader thread and read only after the event has been signalled.
     */
    private SMRFileMgr m_oMRUData = null;

    private SMRFileMgr m_oProfilesList = null;

    /**
     * Passed with the retry count to markOwnership on both files.
     */
    private static final long glFileOwnershipInterval = 500L; // milliseconds

    private static final int gnFileOwnershipRetries = 3;

    /**
     * Set by profileMgr() and reset to null by shutDown.
     */
    private static ProfileMgr goProfileMgr = null;

    /**
     * With a "." added, this gives the "Profile." filter that profilesPropertyNames uses to pick
     * out profile entries.
     */
    private static final String gstrProfilePropNameBase = "Profile";

    // File to Memory and Memory to File translations
    private static final Hashtable goFileToProfileMap = ProfileMgr
            .createFileToProfileMap();

    /**
     * Same keys as the file-to-profile map, but each table is inverted so display names map back
     * to file values.
     */
    private static final Hashtable goProfileToFileMap = ProfileMgr
            .createProfileToFileMap();

    /**
     * Used only by isValidTranslation, to check that a profile's node types map back to stored
     * values.
     */
    private static final SMRFileMgr.PropertyTranslator goProfileToFileTranslator = ProfileMgr
            .profileToFileTranslator();

    /**
     * Passed to both load calls so that stored values become display names as they are read.
     */
    private static final SMRFileMgr.PropertyTranslator goFileToProfileTranslator = ProfileMgr
            .fileToProfileTranslator();

    // MRU File Location details
    private static final String MRU_FILE_NAME = "ProfilesMRUData.smr";

    /**
     * Starts and ends with the separator, so MRUDataFile can append the file name directly.
     */
    private static final String RELATIVE_DIR_PATH =
        new StringBuffer().append(File.separatorChar).append("LOGINPROFILES").append(
            File.separatorChar).append("SM").append(File.separatorChar).toString();

    /**
     * Profile manager class.
     * <p>
     * This class controls all of the reading, writing, and informing of changes
     * of the profiles
     * </p>
     */
    private ProfileMgr()
    {
        // Intentionally left blank to assure that only this class can create an
        // instance of itself.
    }

    /**
     * Keys are profile property names. Each Pair holds whether unmapped values pass through
     * unchanged (first) and the value table (second). Only LOGINNE is relaxed, so an unknown node
     * type translates to null.
     */
    private static Hashtable createFileToProfileMap()
    {
        Hashtable oMap = new Hashtable(); // Map<String, Pair>

        oMap.put(Profile.GATEWAYNODETYPE, new Pair(Boolean.FALSE,
                gatewayNodeTypeMappingTable()));
        oMap.put(Profile.LOGINNODETYPE, new Pair(Boolean.FALSE,
                loginNodeTypeMappingTable()));
        oMap.put(Profile.LOGINNE, new Pair(Boolean.TRUE, loginNEMappingTable()));

        return oMap;
    }

    /**
     * Swaps each key with its value.
     */
    private static Hashtable createInvertedHashtable(Hashtable oTable)
    {
        // Note: This method will not work properly if the values in 'oTable'
        // are not distinct.
        Hashtable oInvTable = new Hashtable();
        for (Enumeration oEnum = oTable.keys(); oEnum.hasMoreElements();)
        {
            Object oKey = oEnum.nextElement();
            Object oValue = oTable.get(oKey);

            oInvTable.put(oValue, oKey);
        }

        return oInvTable;
    }

    /**
     * Builds an empty MRU container holding one nested SMRFileMgr per remembered field. Each is
     * stored under the field name plus "List", for example "IPList" or "LoginNEList", and load
     * fills them.
     */
    private static final SMRFileMgr createMRUData()
    {
        SMRFileMgr oMRUDataList = new SMRFileMgr();

        SMRFileMgr oMRUSockIPList = new SMRFileMgr();
        SMRFileMgr oMRUSerialPortList = new SMRFileMgr();
        SMRFileMgr oMRUModemTelNumberList = new SMRFileMgr();
        SMRFileMgr oMRUModemInitStringList = new SMRFileMgr();

        oMRUDataList.setProperty(ProfileMgr.listProp(Profile.SOCKIP),
                oMRUSockIPList);
        oMRUDataList.setProperty(ProfileMgr.listProp(Profile.SERIALPORT),
                oMRUSerialPortList);
        oMRUDataList.setProperty(ProfileMgr.listProp(Profile.MODEMTELNUMBER),
                oMRUModemTelNumberList);
        oMRUDataList.setProperty(ProfileMgr.listProp(Profile.MODEMINITSTRING),
                oMRUModemInitStringList);

        SMRFileMgr oMRULoginNEList = new SMRFileMgr();

        oMRUDataList.setProperty(ProfileMgr.listProp(Profile.LOGINNE),
                oMRULoginNEList);

        return oMRUDataList;
    }

    /**
     * For example, "TelephoneNumber" becomes "TelephoneNumberList".
     */
    private static final String listProp(String strProp)
    {
        return new StringBuffer(strProp).append("List").toString();
    }

    private static final SMRFileMgr createProfilesData()
    {
        return new SMRFileMgr();
    }

    private static Hashtable createProfileToFileMap()
    {
        Hashtable oMap = new Hashtable(); // Map<String, Pair>

        oMap.put(Profile.GATEWAYNODETYPE, new Pair(Boolean.FALSE, createInvertedHashtable(
                gatewayNodeTypeMappingTable())));
        oMap.put(Profile.LOGINNODETYPE, new Pair(Boolean.FALSE, createInvertedHashtable(
                loginNodeTypeMappingTable())));
        oMap.put(Profile.LOGINNE, new Pair(Boolean.TRUE, createInvertedHashtable(ProfileMgr
                .loginNEMappingTable())));

        return oMap;
    }

    /**
     * Wraps translateProperty over the file-to-profile map, so a property with no map entry
     * translates to null.
     */
    private static SMRFileMgr.PropertyTranslator fileToProfileTranslator()
    {
        SMRFileMgr.PropertyTranslator oTranslator =
            new SMRFileMgr.PropertyTranslator()
            {
                public String translate(String strPropName,
                        String strValueToTranslate)
                {
                    return ProfileMgr
                            .translateProperty(ProfileMgr.goFileToProfileMap,
                                    strPropName, strValueToTranslate);
                }
            };

        return oTranslator;
    }

    /**
     * Returns the mapping between the gateway node type value (as written to
     * the profile file) and the name the user interface displays.
     * 
     * @return A hashtable of gateway node type names to display names
     */
    private static Hashtable gatewayNodeTypeMappingTable()
    {
        return Build.gatewayNodeTypeMappingTable();
    }

    /**
     * The event must exist before the thread starts, because MRUDataRun signals it when it
     * finishes.
     */
    private void initializeLegacyMRU()
    {
        m_oUIDataLoadingEvt = new SignalledEvent(true, false);
        UIDataSetup();
    }

    /**
     * The event must exist before the thread starts, because profilesDataRun signals it when it
     * finishes.
     */
    private void initializeLegacyProfiles()
    {
        m_oProfileLoadingEvt = new SignalledEvent(true, false);
        profilesDataSetup();
    }

    /**
     * A profile passes only if both node types are present and each one maps back to a stored
     * value. Those two entries are not relaxed, so an unknown display name fails. The && chain
     * skips translation once a value is null.
     */
    private boolean isValidTranslation(PropertyList oProfile)
    {
        String strGatewayNodeType = oProfile.getStringProperty(Profile.GATEWAYNODETYPE);
        String strLoginNodeType = oProfile.getStringProperty(Profile.LOGINNODETYPE);

        boolean bValid = true;

        bValid = bValid && (strGatewayNodeType != null);
        bValid = bValid && (strLoginNodeType != null);

        bValid = bValid
                && (goProfileToFileTranslator.translate(Profile.GATEWAYNODETYPE,
                        strGatewayNodeType) != null);
        bValid = bValid
                && (goProfileToFileTranslator.translate(Profile.LOGINNODETYPE,
                        strLoginNodeType) != null);

        return bValid;
    }

    private static Hashtable loginNEMappingTable()
    {
        // Map<String, String> -- No need to provide inverse mappings
        Hashtable oLoginNEMap = new Hashtable();

        // The only entry maps a fixed placeholder to the localized gateway NE label. Because this
        // property is relaxed, any other NE name passes through unchanged.
        oLoginNEMap.put("<<<<<<GATEWAYNE>>>>>>", LoginResource.bundle.getStringSafely("LoginNEList.GatewayNE"));

        return oLoginNEMap;
    }

    /**
     * Returns the mapping between the login node type value (as written to
     * the profile file) and the name the user interface displays.
     * 
     * @return A hashtable of login node type names to display names
     */
    private static Hashtable loginNodeTypeMappingTable()
    {
        return Build.loginNodeTypeMappingTable();
    }

    /**
     * Blocks until MRUDataRun has signalled. If the wait is interrupted, a new empty container is
     * returned in place of m_oMRUData.
     */
    private SMRFileMgr MRUData()
    {
        InterruptedException oIntEx = null;
        try
        {
            m_oUIDataLoadingEvt.waitForSignal();
        }
        catch (InterruptedException ioe)
        {
            oIntEx = ioe;
        }

        SMRFileMgr oMRUData = m_oMRUData;
        if (oIntEx != null)
            oMRUData = new SMRFileMgr();

        return oMRUData;
    }

    /**
     * Puts the file under the user configuration directory, or uses the bare file name (relative
     * to the working directory) if that directory cannot be made. A failed ownership claim is only
     * logged; the handle is still cached and returned.
     */
    private SynchronizedFile MRUDataFile()
    {
        if (m_oMRUDataFile == null)
        {
            String fileName = ProfileMgr.MRU_FILE_NAME;
            String userConfigPath = WidgetUtilities.getUserConfigurationPath();
            String absDirectoryPath =
                new StringBuffer().append(userConfigPath).append(
                    File.separatorChar).append(ProfileMgr.RELATIVE_DIR_PATH).toString();
            if (makeDirectory(absDirectoryPath))
                fileName =
                    new StringBuffer().append(absDirectoryPath).append(fileName).toString();

            m_oMRUDataFile = new SynchronizedFile(fileName);
            if (!m_oMRUDataFile.markOwnership(ProfileMgr.glFileOwnershipInterval,
                    ProfileMgr.gnFileOwnershipRetries))
                Context.logError(new StringBuffer().append(
                        "ProfileMgr: ").append(
                        fileName).append(
                        " ownership failed, Login Dialog entries will not be saved.").toString());
        }

        return m_oMRUDataFile;
    }

    /**
     * Runs on the loader thread. If the main lock fails, both loads fail, or anything throws, an
     * empty MRU container is installed. The finally block releases the lock and then signals, even
     * if the unlock throws, so callers waiting in MRUData do not hang.
     */
    private void MRUDataRun()
    {
        SynchronizedFile oFile = MRUDataFile();
        try
        {
            if (!oFile.lockFile())
            {
                Context.logError(new StringBuffer().append(
                        "ProfileMgr: ").append(
                        oFile.getName()).append(
                        " lock failed, historical Login Dialog entries were not restored.").toString());
                SMRFileMgr oMRUData = createMRUData();
                setMRUList(oMRUData);
            }
            else
            {
                SMRFileMgr oMRUData = null;

                // The main file is tried first and its ".bak" copy second; the loop stops at the
                // first load that succeeds.
                SynchronizedFile[] oFiles =
                    { oFile,
                            new SynchronizedFile(new StringBuffer().append(
                                    oFile.toString()).append(".bak").toString()) };

                boolean bSuccessfulLoad = false;
                for (int nIter = 0; !bSuccessfulLoad && (nIter < oFiles.length); nIter++)
                {
                    if (oFiles[nIter].lockFile())
                    {
                        // A new container for each attempt, so entries from a failed load of the
                        // main file do not mix into the .bak attempt.
                        oMRUData = createMRUData();

                        bSuccessfulLoad = oMRUData.load("ProfilesMRUData", oFiles[nIter],
                                ProfileMgr.goFileToProfileTranslator);

                        oFiles[nIter].unlockFile();
                    }
                    else
                    {
                        Context.logError(new StringBuffer().append(
                                "ProfileMgr: ").append(
                                oFiles[nIter].getName()).append(
                                " lock failed, historical Login Dialog entries were not restored.").toString());
                    }
                }

                if (!bSuccessfulLoad)
                {
                    oMRUData = createMRUData();
                }

                setMRUList(oMRUData);
            }
        }
        catch (Throwable t)
        {
            // The catch covers every Throwable, so failures in logging or loading still leave a
            // usable empty list.
            SMRFileMgr oMRUData = createMRUData();
            setMRUList(oMRUData);
        }
        finally
        {
            try
            {
                oFile.unlockFile();
            }
            finally
            {
                m_oUIDataLoadingEvt.signal();
            }
        }
    }

    /**
     * Builds a new PropertyList from the nested container stored under the given entry name.
     */
    private synchronized PropertyList profileFromProperty(String strPropName)
    {
        SMRFileMgr oProfile = profilesData().getListProperty(strPropName);
        return convertSMRFileToPropertyList(oProfile);
    }

    /**
     * Get Data That has been saved to the file.
     * 
     * @return A collection of PropertyList objects of last saved data, or
     *         null if there is none
     */
    public synchronized Collection<PropertyList> getLegacyProfilesData()
    {
        // The first call starts the background load; profilesData inside the calls below blocks
        // until it ends.
        if (m_oProfileLoadingEvt == null)
            initializeLegacyProfiles();

        Collection<PropertyList> results = null;

        // When getSavedTimestamp reports 0, the method returns null rather than an empty
        // collection.
        if (profilesData().getSavedTimestamp() != 0)
        {
            String[] profileNames = profilesPropertyNames();

            if (profileNames != null && profileNames.length > 0)
            {
                results = new Vector<PropertyList>(profileNames.length);

                for (int i = 0; i < profileNames.length; i++)
                {
                    results.add(profileFromProperty(profileNames[i]));
                }
            }
        }

        // The data is read only once: ownership is released and the fields are nulled, so a later
        // call loads from disk again.
        shutDownProfilesData();
        return results;
    }

    /**
     * Get the MRU Data From the Disk.
     * <p>
     * The most recent entries in the Login Dialog's drop-down lists
     * </p>
     * 
     * @return the MRU Data from the disk as a list of PropertyLists.
     */
    public synchronized Collection<PropertyList> getLegacyMRUData()
    {
        // The first call starts the background load; MRUData then blocks until it ends.
        if (m_oUIDataLoadingEvt == null)
            initializeLegacyMRU();

        // last() is the greatest entry under the set's ordering, and its Timestamp is taken as the
        // reference counter.
        SortedSet<PropertyList> savedData = MRUData().getSavedData();
        Collection<PropertyList> loginData = new Vector<PropertyList>(savedData.size());

        if (savedData.size() > 0)
        {
            int biggestTimestamp;
            try
            {
                // If that entry has no Timestamp, parseInt receives null and throws
                // NumberFormatException, which the fallback below handles.
                biggestTimestamp = Integer.parseInt(savedData.last().getStringProperty(
                        Profile.TIMESTAMP));
            }
            catch (NumberFormatException e1)
            {
                // When the newest counter cannot be parsed, MAX_VALUE makes every offset huge.
                biggestTimestamp = Integer.MAX_VALUE;
            }

            for (Iterator<PropertyList> savedProperties = savedData.iterator(); savedProperties
                    .hasNext();)
            {
                PropertyList oPL = savedProperties.next();
                Set<String> keySet = oPL.keySet();
                // Entries with no key set are skipped.
                if (keySet == null)
                {
                    continue;
                }

                try
                {
                    String strTs = oPL.getStringProperty(Profile.TIMESTAMP);
                    int intTs = Integer.parseInt(strTs);
                    // For example, if the largest counter is 120 and an entry's is 100, that entry
                    // is dated 20000 ms before the file's saved time. The offset is computed in
                    // long arithmetic so large gaps do not overflow.
                    long timestampFactor = ((long) biggestTimestamp - intTs) * 1000L;
                    // Dates are anchored at the file's saved time and step back one second for
                    // each counter unit.
                    Date dateTs = new Date(MRUData().getSavedTimestamp() - timestampFactor);

                    // Overwrites the counter in the PropertyList itself with the formatted date.
                    oPL.setProperty(Profile.TIMESTAMP, Profile.getDateFormat().format(dateTs));
                }
                catch (NumberFormatException nfe)
                {
                    // If the timestamp is wrong, then the profile is wrong.
                    continue;
                }

                // Only entries whose counter parsed reach the result.
                loginData.add(oPL);
            }
        }

        // Releases the MRU file and clears the cache, so the next call reloads it.
        shutDownMRUData();
        return loginData;
    }

    /**
     * Only names whose getStringProperty value is not null are copied into the new list.
     */
    private PropertyList convertSMRFileToPropertyList(SMRFileMgr oProfile)
    {
        PropertyList oPropList = new PropertyList();

        for (Enumeration names = oProfile.propertyNames(); names.hasMoreElements();)
        {
            String key = names.nextElement().toString();
            String value = oProfile.getStringProperty(key);

            if (value != null)
            {
                oPropList.setProperty(key, value);
            }
        }

        return oPropList;
    }

    /**
     * Returns the Profile Manager Object
     * 
     * @return This will return the active <code>ProfileMgr</code> object.
     */
    public static final synchronized ProfileMgr profileMgr()
    {
        // Created lazily. After shutDown clears it, the next call builds a fresh instance.
        if (ProfileMgr.goProfileMgr == null)
        {
            ProfileMgr.goProfileMgr = new ProfileMgr();
        }

        return ProfileMgr.goProfileMgr;
    }

    /**
     * Called only by shutDown, to clear the singleton.
     */
    private static final synchronized void profileMgr(ProfileMgr oProfileMgr)
    {
        ProfileMgr.goProfileMgr = oProfileMgr;
    }

    /**
     * Blocks until profilesDataRun has signalled. If the wait is interrupted, a new empty
     * container is returned in place of m_oProfilesList.
     */
    private SMRFileMgr profilesData()
    {
        InterruptedException oIntEx = null;
        try
        {
            m_oProfileLoadingEvt.waitForSignal();
        }
        catch (InterruptedException ioe)
        {
            oIntEx = ioe;
        }

        SMRFileMgr oProfiles = m_oProfilesList;
        if (oIntEx != null)
            oProfiles = new SMRFileMgr();

        return oProfiles;
    }

    /**
     * Unlike the MRU file, this file is named relative to the working directory, and the result of
     * markOwnership is ignored.
     */
    private SynchronizedFile profilesDataFile()
    {
        if (m_oProfileFile == null)
        {
            m_oProfileFile = new SynchronizedFile("Profiles.smr");
            m_oProfileFile.markOwnership(ProfileMgr.glFileOwnershipInterval,
                    ProfileMgr.gnFileOwnershipRetries);
        }

        return m_oProfileFile;
    }

    /**
     * Runs on the loader thread. It uses the same main-then-.bak load as MRUDataRun without
     * logging, then drops entries that fail validation.
     */
    private void profilesDataRun()
    {
        SynchronizedFile oFile = profilesDataFile();
        try
        {
            // If the main file cannot be locked, an empty list is installed and no load is tried.
            if (!oFile.lockFile())
            {
                setProfilesList(createProfilesData());
            }
            else
            {
                SMRFileMgr oProfilesList = null;

                SynchronizedFile[] oFiles =
                    { oFile,
                            new SynchronizedFile(new StringBuffer().append(
                                    oFile.toString()).append(".bak").toString()) };

                boolean bSuccessfulLoad = false;
                for (int nIter = 0; !bSuccessfulLoad && (nIter < oFiles.length); nIter++)
                {
                    if (oFiles[nIter].lockFile())
                    {
                        oProfilesList = createProfilesData();

                        bSuccessfulLoad = oProfilesList.load("Profiles", oFiles[nIter],
                                ProfileMgr.goFileToProfileTranslator);

                        oFiles[nIter].unlockFile();
                    }
                }

                if (!bSuccessfulLoad)
                {
                    oProfilesList = createProfilesData();
                }

                // Bad names are gathered first and removed after the enumeration, so the container
                // is not changed while it is being enumerated.
                Vector<String> toRemove = new Vector<String>();
                for (Enumeration oEnum = oProfilesList.propertyNames(); oEnum.hasMoreElements();)
                {
                    String strProfilePropName = (String) oEnum.nextElement();
                    PropertyList oProfile =
                        convertSMRFileToPropertyList(oProfilesList
                                .getListProperty(strProfilePropName));

                    if (oProfile != null)
                    {
                        // appendProfileDefaults runs only when translation passed, and either
                        // failure marks the entry for removal. It works on the new PropertyList
                        // built just above, so this pass only decides which entries to keep.
                        boolean bSuccessful =
                            isValidTranslation(oProfile)
                                    && LoginDataModel.appendProfileDefaults(oProfile);
                        if (!bSuccessful)
                            toRemove.add(strProfilePropName);
                    }
                }

                for (Iterator<String> badProfiles = toRemove.iterator(); badProfiles.hasNext();)
                {
                    oProfilesList.removeProperty(badProfiles.next());
                }

                // Any failure falls to the catch below, which installs an empty list instead.
                setProfilesList(oProfilesList);
            }
        }
        catch (Throwable t)
        {
            setProfilesList(createProfilesData());
        }
        finally
        {
            try
            {
                oFile.unlockFile();
            }
            finally
            {
                // Signalled in an inner finally so waiters in profilesData are released even if
                // unlocking throws.
                m_oProfileLoadingEvt.signal();
            }
        }
    }

    /**
     * Returns at once; callers sync with the loader through m_oProfileLoadingEvt.
     */
    private void profilesDataSetup()
    {
        Thread oThread = new Thread()
        {
            public void run()
            {
                ProfileMgr.this.profilesDataRun();
            }
        };

        oThread.start();
    }

    /**
     * Gathers the entry names that match the "Profile." filter and returns them as an array, which
     * is empty when none match.
     */
    private synchronized String[] profilesPropertyNames()
    {
        SMRFileMgr oProfilesData = profilesData();

        String strFilter = new StringBuffer().append(ProfileMgr.gstrProfilePropNameBase).append(".").toString();

        Vector oVec = new Vector();
        for (Enumeration oEnum = oProfilesData.propertyNames(strFilter); oEnum.hasMoreElements();)
        {
            String strEntryNamePropName = (String) oEnum.nextElement();
            oVec.addElement(new String(strEntryNamePropName));
        }

        String[] strPropNames = new String[oVec.size()];
        oVec.copyInto(strPropNames);

        return strPropNames;
    }

    private static SMRFileMgr.PropertyTranslator profileToFileTranslator()
    {
        SMRFileMgr.PropertyTranslator oTranslator =
            new SMRFileMgr.PropertyTranslator()
            {
                public String translate(String strPropName,
                        String strValueToTranslate)
                {
                    return ProfileMgr
                            .translateProperty(ProfileMgr.goProfileToFileMap,
                                    strPropName, strValueToTranslate);
                }
            };

        return oTranslator;
    }

    /**
     * Called on the loader thread before the event is signalled, which is what makes the value
     * visible to MRUData.
     */
    private void setMRUList(SMRFileMgr oMRUDataList)
    {
        m_oMRUData = oMRUDataList;
    }

    /**
     * Called on the loader thread before the event is signalled, which is what makes the value
     * visible to profilesData.
     */
    private void setProfilesList(SMRFileMgr oProfilesList)
    {
        m_oProfilesList = oProfilesList;
    }

    /**
     * Shut down the ProfileMgr cleanly.
     */
    public void shutDown()
    {
        // Both halves release their file ownership before the singleton is cleared.
        shutDownMRUData();
        shutDownProfilesData();

        profileMgr(null);
    }

    private void shutDownMRUData()
    {
        // MRUDataFile creates and marks a handle if none exists, so this unmark always has a
        // handle to work on.
        MRUDataFile().unmarkOwnership();

        if (m_oMRUData != null)
        {
            m_oMRUData.removeAll();
        }

        m_oMRUDataFile = null;
        m_oUIDataLoadingEvt = null;
        m_oMRUData = null;
    }

    private void shutDownProfilesData()
    {
        // profilesDataFile creates and marks a handle if none exists, so this unmark always has a
        // handle to work on.
        profilesDataFile().unmarkOwnership();

        if (m_oProfilesList != null)
        {
            m_oProfilesList.removeAll();
        }

        m_oProfileFile = null;
        m_oProfileLoadingEvt = null;
        m_oProfilesList = null;
    }

    /**
     * Returns null when the property has no Pair. Otherwise it looks the value up in that Pair's
     * table; a relaxed property falls back to the original value. For example, LOGINNE "NodeA"
     * comes back as "NodeA", but an unknown LOGINNODETYPE value comes back as null.
     */
    private static String translateProperty(Hashtable oPropToTableMap,
            String strPropName, String strValueToTranslate)
    {
        String strTranslatedValue = null;

        Pair oDuo = (Pair) oPropToTableMap.get(strPropName);
        if (oDuo != null)
        {
            Boolean oRelaxedConversion = ((Boolean) oDuo.first());
            Hashtable oMap = ((Hashtable) oDuo.second());
            if ((oRelaxedConversion != null) && (oMap != null))
            {
                strTranslatedValue = (String) oMap.get(strValueToTranslate);

                if ((strTranslatedValue == null) && oRelaxedConversion)
                {
                    // No mapping found: relaxed conversion keeps the
                    // untranslated value.
                    strTranslatedValue = strValueToTranslate;
                }
            }
        }

        return strTranslatedValue;
    }

    /**
     * Returns at once; callers sync with the loader through m_oUIDataLoadingEvt.
     */
    private void UIDataSetup()
    {
        Thread oThread = new Thread()
        {
            public void run()
            {
                ProfileMgr.this.MRUDataRun();
            }
        };

        oThread.start();
    }

    /**
     * Create the directories specified, including parent directories if
     * necessary.
     * 
     * @param dirPath
     * @return true if the directories exist or are created, otherwise false.
     */
    private boolean makeDirectory(String dirPath)
    {
        File fileName = new File(dirPath);
        // Any existing path counts as success, whether it is a file or a directory.
        if (!fileName.exists())
        {
            boolean makeDir = fileName.mkdirs();
            if (!makeDir)
            {
                Context.logError(new StringBuffer().append(
                        "ProfileMgr.makeDirectory(): unable to create the preference directory ").append(
                        dirPath).toString());
                return false;
            }
        }

        return true;
    }
}
