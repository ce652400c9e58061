package com.jalnovel.tnui.packaging;

import com.jalnovel.tnui.app.Context;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.webswing.toolkit.api.WebswingUtil;

/**
 * Merges every properties file of one name found under a directory or jar; the first bundle loaded
 * owns each key.
 */
public abstract class BuildResourceBundle extends ResourceBundle
{
    // This is used to limit the number of directory levels an application
    // would be allowed to search for.
    private static final int MAX_SEARCH_DEPTH = 10;

    private String topName = "";

    protected ArrayList bundles;

    protected Hashtable keys = new Hashtable();

    // STRANS -- start ignore block
    // This file is a pre-requisite behind the scenes - to store the name of the sub-directory where
    // These strings/resource bundles files are stored, when this data is packaged into a JAR
    private static final String subDirFileBaseName = "sub_dir";
    // This is the property name that is used to list the possible sub directories,
    // each separated by a space.
    private static final String subDirListPropertyName = "sub.dir.list";
    // STRANS -- stop ignore block

    // Establishes a stand alone default bundle
    public BuildResourceBundle()
    {
    }

    // Searches the subdirectories of directory (recursively, up to the maximum search depth)
    // for files named filename.
    public BuildResourceBundle(String directory, int minDepth, String filename)
    {
        topName = directory;
        // minDepth is passed on but the directory search always uses getMaxSearchDepth().
        initializeBundlesFromDir(directory, minDepth, filename);
    }

    public BuildResourceBundle(String directory, String filename)
    {
        topName = directory;
        initializeBundlesFromJar(directory, filename);
    }

    /**
     * Create a bundle from properties file
     */
    private boolean addBundle(String cls)
    {
        // A missing bundle yields null here and is skipped, so bundles can stay null.
        ResourceBundle currentBundle = createBundle(cls);
        if (currentBundle != null)
        {
            if (bundles == null)
            {
                bundles = new ArrayList();
            }
            bundles.add(currentBundle);

            // Add the keys of the ResourceBundle to a hashtable upon instantiation.
            storeKeys(currentBundle, cls);
            return true;
        }
        return false;
    }

	protected ResourceBundle createBundle(String cls) {
        ResourceBundle result = null;
        try
        {
            // Under Webswing the bundle is looked up through a loader rooted at the user directory
            // instead of the default class path.
            if (WebswingUtil.isWebswing())
            {
                String path = System.getProperty("user.dir");
                File file = new File(path);
                URL url = null;
                try
                {
                    url = file.toURI().toURL();
                }
                catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
                // If the URL could not be made, url is null and the loader gets a null entry.
                ClassLoader loader = new URLClassLoader(new URL[] { url });
                result = PropertyResourceBundle.getBundle(cls, Locale.getDefault(), loader);
            }
            else
            {
                result = PropertyResourceBundle.getBundle(cls);
            }
        }
        catch (MissingResourceException e)
        {
            System.err.println("The " + cls + " file could not be found.");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Enumeration getKeys()
    {
        return keys.keys();
    }

    // returns the full key name (or aggregated partial key names) for a partial key id given
    public String getKeys(Enumeration keys, String id) throws MissingResourceException
    {
        // Collects every key starting with id, each followed by a space, e.g. id "a." with keys
        // "a.x" and "a.y" gives "a.x a.y ".
        StringBuffer key = new StringBuffer();
        if ((keys != null) && (id != null) && (id.length() > 0))
        {
            while (keys.hasMoreElements())
            {
                Object temp = keys.nextElement();
                if ((temp instanceof String) && ((String) temp).startsWith(id))
                {
                    key.append(temp).append(' ');
                }
            }
        }
        if (key.length() > 0)
        {
            return key.toString();
        }
        else
        {
            throw new MissingResourceException(
                "No full/partial keys (" + id + ") found in " + getSource(), getClass().getName(), id);
        }
    }

    protected int getMaxSearchDepth()
    {
        return MAX_SEARCH_DEPTH;
    }

    public ResourceBundle getSubBundle(String id) throws MissingResourceException
    {
        ResourceBundle result = null;
        if (id == null)
            throw new MissingResourceException("Null key not supported for " + getSource(), getClass().getName(), id);
        if (bundles == null)
        {
            throw new MissingResourceException("No bundle(s) found for " + getSource(), getClass().getName(), id);
        }
        // search our master list of keys for the sub aResourceBundle
        result = (ResourceBundle) keys.get(id);

        if (result == null)
        {
            throw new MissingResourceException("No bundle(s) found for " + getSource(), getClass().getName(), id);
        }
        return result;
    }

    protected String getSource()
    {
        return topName + "/*..*/" + getPropertyFileName();
    }

    protected abstract String getPropertyFileName();

    @Override
    protected Object handleGetObject(String id)
    {
        Object objectValue = null;
        if (id == null)
            throw new NullPointerException();
        if (bundles == null)
        {
            throw new MissingResourceException("No bundle(s) found for " + getSource(), // string key
                    getClass().getName(), // target resource name
                    id);
        }

        // An exact key is read from its owning bundle; otherwise every key starting with id is
        // returned as one string.
        ResourceBundle subBundle = (ResourceBundle) keys.get(id);

        if (subBundle == null)
        {
            // Returns the key(s) starting with the given id, concatenated;
            // throws an exception if no key matches.

            objectValue = getKeys(getKeys(), id);
        }
        else
        {
            objectValue = subBundle.getObject(id);
        }
        return objectValue;
    }

    private void initializeBundlesFromJar(String jarFileName, String filename)
    {
        if (jarFileName == null || jarFileName.length() == 0)
            return;
        if ((filename == null) || (filename.length() == 0))
            return;

        JarFile jar = null;

        // Path of the jar holding the packaging data, i.e. "file:<jar>!/packaging"
        URL packagingUrl = getClass().getResource("/packaging");
        String rootLocation = (packagingUrl == null) ? "" : packagingUrl.getPath();
        // When the packaging data is in a jar, keeps the text between "file:" and "!", the jar's
        // file path; the directory argument is then replaced by it.
        if (rootLocation.startsWith("file:") && rootLocation.lastIndexOf("!") >= "file:".length())
        {
            rootLocation = rootLocation.substring("file:".length(), rootLocation.lastIndexOf("!"));
            jarFileName = rootLocation;
        }
        try
        {
            jar = new JarFile(jarFileName);
            Enumeration foundFiles = jar.entries();

            while (foundFiles.hasMoreElements())
            {
                JarEntry element = (JarEntry) (foundFiles.nextElement());

                if (element.getName().endsWith(filename))
                {
                    String name = element.getName();
                    // Remove the File Extension
                    name = name.substring(0, name.indexOf("."));

                    // Replace the '/' with '.'
                    name = name.replace('/', '.');
                    addBundle(name);
                }
            }
        }
        catch (IOException t)
        {
            System.err.println("Could not find jar file in the runtime classPath:" + jarFileName);
            t.printStackTrace();
        }

    }

    private void initializeBundlesFromDir(String directory, int minDepth, final String filename)
    {
        if (directory == null || directory.length() == 0)
            return;
        if ((filename == null) || (filename.length() == 0))
            return;

        int currentMaxDepth = getMaxSearchDepth();

        // Clamps minDepth to 0..getMaxSearchDepth(), e.g. -3 becomes 0 and 15 becomes 10.
        minDepth = (minDepth < 0) ? 0 : minDepth;
        minDepth = (minDepth > currentMaxDepth) ? currentMaxDepth : minDepth;

        File topDir = new File(directory);
        // Only a missing directory tries the jar lookup; if that adds nothing, the check below
        // logs the error.
        if (!topDir.exists())
        {
            boolean success = tryInitializingFromJar(directory, filename);
            if (success)
            {
                return;
            }
        }
        if ((topDir.exists()) && (topDir.canRead()) && (topDir.isDirectory()))
        {
            FileFilter allDirs = new FileFilter()
            {
                @Override
                public boolean accept(File pathname)
                {
                    return pathname.isDirectory() && pathname.canRead();
                }
            };

            FileFilter nameFilter = new FileFilter()
            {
                @Override
                public boolean accept(File pathname)
                {
                    return filename.equals(pathname.getName()) && !pathname.isDirectory() && pathname.canRead();
                }
            };
            // Only subdirectories are searched; a matching file directly in topDir is not listed.
            List foundDirs = findDirs(topDir, getMaxSearchDepth(), allDirs);
            Iterator iterate = foundDirs.iterator();
            while (iterate.hasNext())
            {
                File searchDir = (File) iterate.next();
                File[] foundFiles = searchDir.listFiles(nameFilter);
                if (foundFiles != null)
                {
                    for (int i = 0; i < foundFiles.length; i++)
                    {
                        String name = foundFiles[i].getAbsolutePath();
                        // Remove the user directory prefix from the filesystem path
                        name = name.substring(System.getProperty("user.dir").length());

                        // strip off the separator, if there is one.
                        if (name.startsWith(File.separator))
                        {
                            name = name.substring(File.separator.length());
                        }

                        // Remove the File Extension
                        name = name.substring(0, name.indexOf("."));

                        // Replace the '/' with '.'
                        name = name.replace(File.separatorChar, '.');
                        // e.g. packaging/x/display.properties becomes bundle name
                        // packaging.x.display.
                        addBundle(name);
                    }
                }
            }
        }
        else
        {
            Context.logError("Directory path does not exist or is not readable:" + directory);
        }
    }

    // startDir is an existing readable directory and we will search
    // subdirLevelsToGo levels and deeper looking for files for which
    // the filter returns true
    List findDirs(File startDir, int subdirLevelsToGo, FileFilter filter)
    {
        // A negative level count, or no directory, gives an empty list.
        if ((startDir == null) || (subdirLevelsToGo < 0))
        {
            return Collections.EMPTY_LIST;
        }

        File[] dirs = startDir.listFiles(filter);

        if (dirs == null)
        {
            return Collections.EMPTY_LIST;
        }

        // At the last level the children are returned without descending further.
        if (subdirLevelsToGo == 0)
        {
            return Arrays.asList(dirs);
        }

        // subdirLevelstoGo > 0, then the returned list needs to contain all the files necessary
        // and the search needs to continue
        ArrayList subDirs = new ArrayList();

        int levelsToGo = subdirLevelsToGo - 1;

        for (int i = 0; i < dirs.length; i++)
        {
            subDirs.add(dirs[i]);
            // Each directory comes before its own subtree, depth-first, up to subdirLevelsToGo + 1
            // levels deep.
            subDirs.addAll(findDirs(dirs[i], levelsToGo, filter));
        }
        return subDirs;
    }

    /**
     * Method used to stash the key of the ResourceBundle in a Collection for fast access later.
     */
    private void storeKeys(ResourceBundle activeBundle, String currentBundleName)
    {
        Enumeration currentKeys = activeBundle.getKeys();
        while (currentKeys.hasMoreElements())
        {
            Object currentKey = currentKeys.nextElement();
            Object currentEntry = keys.get(currentKey);
            if (currentEntry == null)
            {
                // The first bundle to supply a key keeps it; later bundles only replace it if its
                // value cannot be read.
                keys.put(currentKey, activeBundle);
            }
            else
            {
                // Subclasses may override this to silence expected duplicates; a true result keeps
                // the existing owner.
                if (isDuplicateExclusion((String) currentKey, (ResourceBundle) currentEntry, activeBundle, currentBundleName))
                {
                    continue;
                }
                // Check for Duplicate Keys
                Object currentFoundItem = null;
                try
                {
                    currentFoundItem = ((ResourceBundle) currentEntry).getObject((String) currentKey);
                }
                catch (RuntimeException t)
                {
                    // The original bundle has no usable value for the key,
                    // so the new bundle takes over the key.
                    keys.put(currentKey, activeBundle);
                    continue;
                }
                Object toBeStored = null;
                try
                {
                    toBeStored = activeBundle.getObject((String) currentKey);
                }
                catch (RuntimeException t)
                {
                    // The bundle will be just ignored since key exists, but value is not present
                    continue;
                }

                // If they exist, but are identical, then ignore - probably due to multiple jar files
                // containing the same translated string in different folders.
                if (((currentFoundItem == null) && (toBeStored == null)) || ((currentFoundItem != null) && currentFoundItem.equals(toBeStored)))
                {
                    // Equal values, or both null, are not reported.
                    continue;
                }

                // Report conflicting values for the same key, with the source bundle name
                System.err.println("DUPLICATE KEY ERROR: Bundle: " + currentBundleName + "\n key: " + currentKey + " value of DUPLICATE:<" + toBeStored + ">\n key: "
                        + currentKey + " value of ORIGINAL :<" + currentFoundItem + ">");
            }
        }
    }

    /**
     *
     * If a key exists in two packaging files, but we know that in order to maintain product
     * specific branding, we will want a value to be available in one resource bundle only, but
     * under the same key, so as we provide code specific to a particular commercial product, we
     * won't want to add the same translated string in each location.
     *
     * Default to return false, indicating that the duplicate is not excluded and
     * should be checked.
     *
     * @param key
     *            On behalf of whom the error might be logged
     * @param aBundle
     *            first bundle that, if the value was returned, we might use
     * @param secondBundle
     *            second bundle that, if the value was returned, we might use
     * @param currentBundleName
     *            Which bundle might just become active
     */
    protected boolean isDuplicateExclusion(String key, ResourceBundle aBundle, ResourceBundle secondBundle, String currentBundleName)
    {
        // By default no duplicate is excluded.
        return false;
    }

    // STRANS -- start ignore block
    /**
     * If there is no directory available as a File object, then we may have the resource bundles
     * and properties files in a JAR, in which case we may have to discover what files could be
     * present.
     *
     * We assume a sub_dir.properties to exist, where we can query the
     * names.(sub.dir.list=xx yy zz)
     *
     * @param directoryPath The absolute directory path to our packaging data
     * @param fileName   The specific properties file we desire to extract
     * @return boolean indicating success or failure. If there is an indication of success, the
     *             process has added any bundles found to the same internal collection via
     *             addBundle(String).
     */

    private boolean tryInitializingFromJar(String directoryPath, String fileName)
    {
        // Just for clarity of notation.
        String absoluteDirPath = directoryPath;

        // Strip the absolute user directory off the front to get
        // the package name to be used to locate the first file we need to search for

        if (absoluteDirPath.length() < DirectoryStore.ABS_USER_DIR_AND_SEPERATOR.length())
            return false;

        // Turns the path below the user directory into a bundle name prefix, e.g. packaging
        // becomes packaging.
        String runtimeDir = absoluteDirPath.substring(DirectoryStore.ABS_USER_DIR_AND_SEPERATOR.length());
        // what we would really like is the name is something
        // like 640p.jffs.optidev.string.INTL_ID.sub_dir
        runtimeDir = runtimeDir.replace(File.separatorChar, '.');

        // need to strip off the "extension" of the fileName (ie "*.properties") if present.
        String fileNameSansExtension = fileName;
        // Strips the extension only when a dot follows at least one character, e.g.
        // display.properties becomes display.
        if (fileName.indexOf(".") > 0)
        {
            fileNameSansExtension = fileName.substring(0, fileName.indexOf("."));
        }

        String searchKey = runtimeDir + "." + subDirFileBaseName;
        ResourceBundle first = null;
        try
        {
            first = PropertyResourceBundle.getBundle(searchKey);
        }
        catch (MissingResourceException t)
        {
            System.err.println("The " + searchKey + " file could not be found.");
            return false;
        }
        // getString throws if sub.dir.list is missing, so the empty check below only catches a
        // blank value.
        String result = first.getString(subDirListPropertyName);
        // if we found such a file and we have entries in it to cycle through then, we might
        // find names, we then can add to our restricted search for bundles.
        if ((result == null) || (result.length() == 0))
        {
            System.err.println("The " + subDirListPropertyName + " propriety is not defined for " + searchKey);
            return false;
        }
        // we want these strings separated by a space only.
        result = result.replace(File.separatorChar, '.');

        // Splits on any run of whitespace; a leading space yields an empty first entry.
        String[] subdirs = result.split("\\s+");
        boolean hasChanges = false;
        for (String currentSubDir : subdirs)
        {
            // e.g. runtime dir packaging, sub dir x and file display give packaging.x.display.
            String subdirFileName = runtimeDir + '.' + currentSubDir + '.' + fileNameSansExtension;
            boolean currentMunged = addBundle(subdirFileName);
            hasChanges |= currentMunged;
        }

        // Success only if at least one bundle was added.
        return hasChanges;
    }
}
