/*
 * Stores a preferences tree as an XML file in a per-user configuration directory and reads it
 * back. setUserConfigPath must run first, because it derives preferencePath, which
 * savePreferences, loadPreferences, makeDirectory and isAvailable all build their paths from.
 * Saving exports the com/jalnovel/tnui subtree of the XMLPreferences root. Loading imports the
 * file through the standard Preferences API while the initilizing flag is set, and
 * XMLPreferences.putSpi reads that flag through the factory. An empty or malformed file is renamed
 * to PrefBadFormat.xml in the same directory.
 */
package com.jalnovel.common.preferences;

import com.jalnovel.tnui.TraceLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

import net.jcip.annotations.GuardedBy;

/**
 * This class is responsible for saving and loading the preferences values as a
 * xml file.
 *
 */
public class PreferencesFile
{

    private static final String PREFS_SEPERATOR = "/";

    /**
     * Name that an empty or malformed preferences file is renamed to, in the same directory as
     * preferences.xml.
     */
    private static final String BAD_PREF_FILE_NAME = "PrefBadFormat.xml"; //$NON-NLS-1$

    /**
     * Fallback used when setUserConfigPath receives null: the user's home directory, then
     * .sellara_desktop, then sitemanager.
     */
    private static final String DEFAULT_USER_CONFIG_PATH =  System.getProperty("user.home") //$NON-NLS-1$
            + File.separator + ".sellara_desktop" + File.separator + "sitemanager"; //$NON-NLS-1$

    /**
     * Relative subdirectory PREFERENCES/SM, ending in a separator so that a file name can be
     * appended directly.
     */
    private static final String PREFENCEDIRECTORY = new
              StringBuffer().append("PREFERENCES").append( //$NON-NLS-1$
                    File.separatorChar).append("SM").append( //$NON-NLS-1$
                    File.separatorChar).toString();

    private static final String PREFERENCEFILENAME = "preferences.xml";  //$NON-NLS-1$

    private static final String defaultValue = "";  //$NON-NLS-1$
    /**
     * Node path under XMLPreferences.userRoot() whose whole subtree savePreferences exports.
     */
    private static final String NODE = "com/jalnovel/tnui"; //$NON-NLS-1$
    /**
     * Static lock, so it is shared by every instance; isAvailable synchronizes on it when reading
     * userNode.
     */
    private static final Object critical_section = new Object();

    /**
     * Directory prefix ending in a separator, for example config/PREFERENCES/SM/, that file names
     * are appended to.
     */
    @GuardedBy("critical_section")
    private String preferencePath = defaultValue;

    @GuardedBy("critical_section")
    private Preferences userNode = null;

    @GuardedBy("critical_section")
    private boolean available = false;

    /**
     * Makes makeDirectory print its mkdirs failure once per instance instead of on every call.
     */
    @GuardedBy("critical_section")
    private boolean mkDirFailedAndRecorded = false;

    private String userConfigurationPath = null;

    /**
     * True while loadPreferences is importing; savePreferences returns early and putSpi marks
     * newly added keys as saved.
     */
    private Boolean initilizing = false;

    /**
     * Creates a new preferences file object.
     **/
    public PreferencesFile()
    {
    }

    /**
     * Set the user configuration path
     * @param userConfigPath The user configuration path
     */
    public void setUserConfigPath(final String userConfigPath)
    {
            if (userConfigPath == null)
            {
                this.userConfigurationPath  = DEFAULT_USER_CONFIG_PATH;
            }
            else
            {
                this.userConfigurationPath  = userConfigPath;
            }
            File parentPath;
            try
            {
                // Throws IOException when the directory is missing or not writable, so both
                // failure branches below leave preferencePath reset.
                parentPath = getPreferencesDirectory();
                if (parentPath != null)
                {
                    // With a configuration path of /cfg on Unix, this builds /cfg/PREFERENCES/SM/,
                    // and the file becomes /cfg/PREFERENCES/SM/preferences.xml.
                    final StringBuffer tempPreferencePath = new StringBuffer();
                    tempPreferencePath.append(parentPath.toString());
                    tempPreferencePath.append(File.separatorChar);
                    tempPreferencePath.append(PREFENCEDIRECTORY);
                    this.preferencePath = tempPreferencePath.toString();
                   
                }
                else
                {
                    System.err.println("ApplicationPreferences constructor: can't create preference directory (null)");  //$NON-NLS-1$
                    this.preferencePath = defaultValue;
                 
                }
            }
            catch (final IOException io)
            {
                System.err.println("ApplicationPreferences constructor: can't create preference directory (" //$NON-NLS-1$
                                + io.getLocalizedMessage() + ")");  //$NON-NLS-1$
                this.preferencePath = defaultValue;
               
            }
    }

    /**
     * Save the application preferences to the preferences file.
     * 
     * @param applicationPreferences
     *            The application preference object.
     */
    public void savePreferences(Preferences applicationPreferences)
    {
        // The argument is replaced, so the export always covers the com/jalnovel/tnui subtree,
        // whichever node triggered the flush.
        applicationPreferences  = XMLPreferences.userRoot().node(NODE);
        if(applicationPreferences == null)
        {
            return;
        }
        // A flush caused by puts during an import would otherwise rewrite the file that
        // loadPreferences is still reading.
        if(this.isInitilizing())
        {
            return;
        }
        // The directory must exist before FileOutputStream can create the file in it.
        if (!makeDirectory())
        {
            return;
        }

        try
        {
            final String prefFileStr = this.preferencePath + "preferences.xml";
            // Opening the stream truncates any existing file; if the file cannot be opened,
            // FileNotFoundException goes to the outer catch.
            final OutputStream tempOs = new BufferedOutputStream(
                            new FileOutputStream(prefFileStr));

            try
            {
                Date dateStamp = new Date();
                final StringBuffer exportStart = new StringBuffer( //$NON-NLS-1$
                                "***Preferences export, start:  "); //$NON-NLS-1$
                exportStart.append(dateStamp.toString());
                TraceLog.print(exportStart);
                // Writes this node and all of its descendants as one XML document.
                applicationPreferences.exportSubtree(tempOs);

                dateStamp = new Date();
                final StringBuffer exportDone = new StringBuffer( //$NON-NLS-1$
                                "***Preferences export, done: "); //$NON-NLS-1$
                exportDone.append(dateStamp.toString());
                TraceLog.print(exportDone);
            }
            catch (final IllegalStateException ise)
            {
                // Export failures are only logged, and execution continues to close the stream
                // below.
                System.err.println( //$NON-NLS-1$
                "6. Preferences operation failed: Using default.\n" + ise.getMessage() //$NON-NLS-1$
                                + "  Node = " + applicationPreferences.toString());  //$NON-NLS-1$
            }
            catch (final BackingStoreException bsEx)
            {
                System.err.println( //$NON-NLS-1$
                "1. Preferences operation failed: unable to save preferences to XML file " //$NON-NLS-1$
                                + prefFileStr);
            }

            // Closing flushes the buffered bytes to disk; an IOException here is reported by the
            // outer catch.
            tempOs.close();
        }
        catch (final FileNotFoundException fnfEx)
        {
            System.err.println( //$NON-NLS-1$
                "1. Preferences operation failed: unable to find the file or file is locked"); //$NON-NLS-1$
        }
        catch (final IOException ioEx)
        {
            System.err.println( //$NON-NLS-1$
                "1. Preferences operation failed: unable to write to or close output stream"); //$NON-NLS-1$
        }
    }

    /**
     * Load the preferences file into the Preferences Object.
     */
    public void loadPreferences(Preferences preferences)
            throws IllegalArgumentException
    {

        // Without a usable directory, nothing is loaded and no file is renamed.
        if (!makeDirectory())
        {
            return;
        }
        final File fileName = new File(this.preferencePath + "preferences.xml");  //$NON-NLS-1$

        // Set to true for an empty or malformed file, and only that case reaches the rename step.
        Boolean isCorrupt = Boolean.FALSE;

        try
        {

            final InputStream tempIs = new BufferedInputStream(
                            new FileInputStream(fileName));
            // Set before any import so that puts made during it are recognized as loaded, not
            // edited.
            setInitilizing(true);
            // A result of zero is treated as an empty file, which is then marked corrupt.
            if(tempIs.available()>0)
            {
                try
                {
                    // Throws InvalidPreferencesFormatException for malformed XML; that case is
                    // caught below and the file is set aside.
                    Preferences.importPreferences(tempIs);
                    preferences  = Preferences.userRoot();

                }
                catch (final IOException ioEx)
                {
                    System.err
                                    .println( //$NON-NLS-1$
                    "2. Preferences operation failed: unable to write to or close output stream"); //$NON-NLS-1$
                    // This return skips the rename, but the finally block still closes the stream
                    // and clears the flag.
                    return;
                }
                catch (final InvalidPreferencesFormatException ipfEx)
                {
                    isCorrupt = Boolean.TRUE;
                    System.err
                                    .println( //$NON-NLS-1$
                    "1. Preferences operation failed: unable to load badly formatted XML file.  Renamed file to PrefBadFormat.xml");  //$NON-NLS-1$
                    System.err.println( //$NON-NLS-1$
                    "1.Badly formatted file details" + ipfEx.getLocalizedMessage()); //$NON-NLS-1$

                }
                finally
                {
                    // Runs on every path out of the try, including the return above, so the flag
                    // never stays true after an import.
                    tempIs.close();
                    setInitilizing(false);
                }
            }
            else
            {
                isCorrupt = Boolean.TRUE;
                tempIs.close();
                setInitilizing(false);
                System.err
                                .println( //$NON-NLS-1$
                                "Preferences file does not contain any data. Renamed file to PrefBadFormat.xml");  //$NON-NLS-1$
            }


            // A clean import ends here, and the file stays in place.
            if (!isCorrupt)
            {
                return;
            }

            // For example /cfg/PREFERENCES/SM/PrefBadFormat.xml; only the latest bad file is kept.
            final String badFileName = new StringBuffer().append(
                            this.preferencePath).append(BAD_PREF_FILE_NAME)
                            .toString();
            final File corruptFile = new File(badFileName);
            // The previous bad copy is removed first, because renameTo can fail when the target
            // already exists.
            if (corruptFile.exists())
            {
                corruptFile.delete();
            }
            // renameTo signals failure by returning false rather than by throwing.
            final boolean renamed = fileName.renameTo(corruptFile);
            if (!renamed)
            {
                System.err
                                .println( //$NON-NLS-1$
                "1. Preferences operation failed: unable to load and rename badly formatted XML file."); //$NON-NLS-1$
                return;
            }
        }
        catch (final FileNotFoundException e)
        {
            // No preferences file yet; nothing to load.
            ;
        }
        catch (final IOException ioEx)
        {
            // Reached from available() or close() failing outside the inner try.
            System.err
                            .println( //$NON-NLS-1$
            "2. Preferences operation failed: unable to write to or close output stream"); //$NON-NLS-1$
        }
    }

    /**
     * Ensure that the directory exits for the preferences.
     * 
     * @return True if the directory can be used.
     */
    private boolean makeDirectory()
    {
        final File fileName = new File(this.preferencePath); //$NON-NLS-1$

        // If the directory does not exist then create it.
        if (!fileName.exists())
        {
            // mkdirs also creates any missing parent directories, and returns false if the
            // directory could not be created.
            final boolean makeDir = fileName.mkdirs();

            if (!makeDir)
            {
                // Logs the failure only the first time, yet false is returned on every failed
                // attempt.
                if (!this.mkDirFailedAndRecorded)
                {
                    this.mkDirFailedAndRecorded = true;
                    System.err
                                    .println( //$NON-NLS-1$
                                    "1. Preference operation failed: unable to create the preference directory " //$NON-NLS-1$
                                                    + this.preferencePath);
                }
                return false;
            }
        }
        new FilePermission("PreferencePath*", "read, write");
        return true;
    }

    

    /**
     * Is the java preferences service available to us.
     * 
     * @return True this service is available
     */
    public boolean isAvailable()
    {
        // false until getPreferencesDirectory has succeeded, and in that case none of the checks
        // below run.
        boolean serviceAvailable = this.available;

        if (serviceAvailable)
        {
            // This can create the directory as a side effect.
            serviceAvailable = makeDirectory();

            if (serviceAvailable)
            {
                final File prefFile = new File(this.preferencePath + "preferences.xml"); //$NON-NLS-1$
               

                // A missing file still counts as available, since savePreferences creates it; an
                // existing one must be both readable and writable.
                if (prefFile.exists())
                {
                    serviceAvailable = prefFile.canRead()
                                    && prefFile.canWrite();
                }
            }

            synchronized (PreferencesFile.critical_section)
            {
                // The OR means a non-null userNode overrides a failed directory or file check.
                serviceAvailable |= this.userNode != null;
            }
        }

        return serviceAvailable;
    }

    

    /**
     * Get the preferences directory.
     * 
     * @return The File object that represents the directory.
     * @throws IOException
     *             An I/O exception occurred.
     */
    public File getPreferencesDirectory() throws IOException
    {
        // Only an existing, writable directory passes; otherwise IOException is thrown and
        // available keeps its previous value.
        final File userConfigDir = new File(this.userConfigurationPath);
        if ((this.userConfigurationPath  == null) || !userConfigDir.isDirectory()
                        || !userConfigDir.canWrite())
        {
            throw new IOException();
        }

        // Lets isAvailable run its directory and file checks.
        this.available = true;

        return userConfigDir;
    }
    /**
     * 
     * @return true the preference file is loading.
     */
    public Boolean isInitilizing()
    {
        return initilizing;
    }
    /**
     * 
     * @param initilizing True while the preference file is loading; null is treated as false.
     */
    public void setInitilizing(final Boolean initilizing)
    {
        // null is stored as false, so callers that unbox isInitilizing() get a value from this
        // setter.
        if (initilizing == null)
        {
            this.initilizing = false;
        }
        else
        {
            this.initilizing = initilizing;
        }
        
    }
}
