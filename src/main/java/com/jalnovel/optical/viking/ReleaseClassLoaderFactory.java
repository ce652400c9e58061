package com.jalnovel.optical.viking;

import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.Release;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.Immutable;

import org.webswing.toolkit.api.WebswingUtil;

/**
 * <b>Description</b><br>
 * Creates and caches ReleaseClassLoader instances that load release version
 * specific classes from the product jars.
 * <p>
 */
public class ReleaseClassLoaderFactory {

    /**
     * Matches names whose text after the three-letter product prefix starts with the build
     * version, e.g. "ome0401..." with "0401".
     */
    @Immutable
    private class BuildVersionFilter implements FilenameFilter {

        private final String buildVersion;

        /**
         * Constructor which uses the build version prefix.
         *
         * @param aBuildVersion - The build version prefix (release and
         *                        sub-release) the jar names must start with
         *                        after the product identifier.
         */
        BuildVersionFilter(String aBuildVersion) {
            super();
            buildVersion = aBuildVersion;
        }

        public boolean accept(File aDir, String aName) {
            //Remove the product Identifier eg:"cpl" or "ome"
            aName = aName.substring(3);
            return aName != null && aName.startsWith(buildVersion);
        }
    }

    /**
     * Chooses generic ("gen") jars and the jars for the requesting product type. Once a generic
     * Release or Localize jar has been accepted, product Release and Localize jars are refused, so
     * only one set of resources is loaded.
     */
    @Immutable
    private class BuildVersionFilterGenericAndProduct implements FilenameFilter {

        private final String buildVersion;
        private final Viking viking;
        /**
         * This state changes while listing, so the result depends on the order of the names; a
         * product Release jar listed before the generic one is still accepted.
         */
        private boolean containsGeneric;

        /**
         * Constructor which uses the build version and the requesting product.
         *
         * @param aBuildVersion - The build version the jar names must contain.
         * @param aViking - The person wanting the class
         * @param aContainsGeneric - Set to true, if we need to know if necessary
         *                          generic jar is present.
         */

        BuildVersionFilterGenericAndProduct(String aBuildVersion, Viking aViking, boolean aContainsGeneric) {
            super();
            buildVersion = aBuildVersion;
            viking = aViking;
            containsGeneric = aContainsGeneric;
        }

        public boolean accept(File aDir, String aName) {
            if (aName != null && aName.contains(buildVersion)) {
                if (aName.startsWith(BUILD_VERSION_START_GEN)) {
                    if (aName.contains("Release") || aName.contains("Localize")) {
                        containsGeneric = true;
                    }
                    return true;
                }
                // CPL products take only "cpl" jars; all others take only "ome" jars.
                if (viking instanceof CPL) {
                    if (aName.startsWith(BUILD_VERSION_START_CPL)) {
                        if (!(aName.contains("Release") || aName.contains("Localize")))
                            return true;
                        else {
                            if (containsGeneric)
                                return false;
                            else
                                return true;
                        }
                    }
                    return false;
                }
                if (aName.startsWith(BUILD_VERSION_START_OME)) {
                    // Next, check for Release & Localization Resource jars.
                    // These jars are not considered as product jars.
                    if (!(aName.contains("Release") || aName.contains("Localize")))
                        return true;
                    else {
                        if (containsGeneric)
                            return false;
                        else
                            return true;
                    }
                } else
                    return false;
            }
            return false;
        }
    }

    // Inner class used to store tracking data.
    private class TrackingData {

        private final ReleaseClassLoader classLoader;
        private final String buildVersion;
        @GuardedBy("lock")
        private ArrayList<Viking> usedBy = new ArrayList<Viking>();

        TrackingData(String aBuildVersion, ReleaseClassLoader aClassLoader) {
            super();
            classLoader = aClassLoader;
            buildVersion = aBuildVersion;
        }

        void deregister(Viking aViking) {
            synchronized (lock) {
                if (usedBy.contains(aViking)) {
                    usedBy.remove(aViking);
                    // The xref entry is removed so a later lookup for this product builds or finds
                    // its loader again.
                    dataXref.remove(aViking);
                }
            }
        }

        void register(Viking aViking) {
            synchronized (lock) {
                if (!usedBy.contains(aViking)) {
                    usedBy.add(aViking);
                    dataXref.put(aViking, this);
                }
            }
        }

        protected final ReleaseClassLoader getClassLoader() {
            return classLoader;
        }

        protected final String getBuildVersion() {
            return buildVersion;
        }

    }

    private static final String BUILD_VERSION_START_OME = "ome";
    private static final String BUILD_VERSION_START_CPL = "cpl";
    private static final String BUILD_VERSION_START_GEN = "gen";
    /**
     * Build versions are release (2) + sub-release (2) + load (4), so a full OME or CPL name
     * prefix is 3 + 8 = 11 characters, e.g. "ome04010123".
     */
    private static final int BUILD_VERSION_RELEASE_LENGTH = 2;
    private static final int BUILD_VERSION_SUBRELEASE_LENGTH = 2;
    private static final int BUILD_VERSION_LOADVERSION_LENGTH = 4;
    private static final int BUILD_VERSION_LENGTH_OME = BUILD_VERSION_START_OME.length() + BUILD_VERSION_RELEASE_LENGTH
            + BUILD_VERSION_SUBRELEASE_LENGTH + BUILD_VERSION_LOADVERSION_LENGTH;
    private static final int BUILD_VERSION_LENGTH_CPL = BUILD_VERSION_START_CPL.length() + BUILD_VERSION_RELEASE_LENGTH
            + BUILD_VERSION_SUBRELEASE_LENGTH + BUILD_VERSION_LOADVERSION_LENGTH;
    private static final String OME_INSTALL_PATH = Build.getInstallDirectory(Build.getProductKey("com.jalnovel.optical.viking.Viking"));
    private static final String CPL_INSTALL_PATH = Build.getInstallDirectory(Build.getProductKey("com.jalnovel.optical.cpl.CPL"));
    private static final String OME_RELEASE_INSTALL_PATH = OME_INSTALL_PATH + File.separator + "release";
    private static final String CPL_RELEASE_INSTALL_PATH = CPL_INSTALL_PATH + File.separator + "release";
    /**
     * This instance is both the shared monitor for data and dataXref and the outer instance for
     * the inner classes.
     */
    private final static ReleaseClassLoaderFactory lock = new ReleaseClassLoaderFactory();
    private static final String OME_RELEASE_04 = "04";
    private static final String OME_RELEASE_04_SUBRELEASE = "00";

    // this is a Map of TrackingData instances
    @GuardedBy("lock")
    private static HashMap<String, TrackingData> data = new HashMap<String, TrackingData>();

    // this is a crossreference from Viking instances to TrackingData instances
    @GuardedBy("lock")
    private static HashMap<Viking, TrackingData> dataXref = new HashMap<Viking, TrackingData>();

    /**
     * Provides access to a URLClassLoader that can be used for loading
     * release version specific classes from the release jars. The ClassLoader
     * is chosen from the jars matching the release and sub-release of the
     * product, and is cached per build version and product type, so products
     * on the same build share it.
     *
     * @param aViking - The person wanting the class
     * @return the ClassLoader calculated for this product's release, or null if the
     *         release information is missing or invalid or no matching jars are found.
     *
     */
    static ClassLoader getClassLoader(Viking aViking) {

        // The loader cached for this product is returned first, skipping the file system scan.
        if (aViking == null)
            return null;
        ReleaseClassLoader CLCopy = null;

        try {
            TrackingData trackingData = null;
            synchronized (lock) {
                trackingData = dataXref.get(aViking);
                if (trackingData != null) {
                    CLCopy = trackingData.getClassLoader();
                }
            }

            if (CLCopy != null) {
                return CLCopy;
            }
    		final Release releaseObject = aViking.getReleaseObject();

    		if (releaseObject == null) {
    			return null;
    		}

    		final String release = releaseObject.getMajorVersion();
    		final String subRelease = releaseObject.getSubVersion();

            // Only two-character release and sub-release values are accepted, e.g. "04" and "01";
            // anything else gives null.
            if (release == null || release.length() != BUILD_VERSION_RELEASE_LENGTH) {
                return null;
            }
            if (subRelease == null || subRelease.length() != BUILD_VERSION_SUBRELEASE_LENGTH) {
                return null;
            }
            String buildVersionWithoutProductType = null;
            buildVersionWithoutProductType = findBuildVersionWithoutProductType(release, subRelease);
            if (buildVersionWithoutProductType == null) {
                return null;
            }

            CLCopy = getClassLoader(buildVersionWithoutProductType, aViking);
        } catch (RuntimeException aRuntimeException) {
            aRuntimeException.printStackTrace();
            return null;
        }
        return CLCopy;
    }

    // String that is only set if jnlp is being used. It is the result of a system property call to
    // "jnlp.sm.release.jars", listing the release jar URLs.
    private static final String jarsString = System.getProperty("jnlp.sm.release.jars");
    /**
     * When the property is set, jar names come from its URL list instead of the release directory.
     */
    private static final boolean isUsingWebStart = (jarsString != null && jarsString.length() > 0);

    private static String[] fileNames = null;
    private static BuildVersionFilter filter = null;
    /**
     * Guards the shared filter and fileNames statics, which findBuildVersionWithoutProductType
     * overwrites on each call.
     */
    private static final Object lockObject = new Object();

    /**
    * Collects the names of the jars listed in the "jnlp.sm.release.jars" property
    * that match the current filter.
    */
    private static void findBuildVersionUsingWebStart() {
        // URLs are separated by whitespace; only the text after the last slash is checked against
        // the filter.
        final String[] jarUrls = jarsString.split("\\s+");
        final ArrayList<String> fileList = new ArrayList<String>(jarUrls.length);
        for (String aUrl : jarUrls) {
            final int filePosition = aUrl.lastIndexOf('/'); // slash
            if (filePosition >= 0) {
                final String jarName = aUrl.substring(filePosition + 1);
                if (filter.accept(null, jarName)) {
                    fileList.add(jarName);
                }
            }
        }
        fileNames = new String[fileList.size()];
        fileNames = fileList.toArray(fileNames);
    }

    /**
     * Finds and returns the build version of the classes in the <possibly> release
     * dependent jar.
     *
     * @param aRelease - The release of the NE (example, the 04 in 04_01).
     * @param aSubRelease - The sub-release of the NE (example, the 01 in 04_01).
     * When no matching jars are found, null is returned and no release
     * class loader should be created.
     *
     * @return the string version of the build version (example, 0400)
     */
    public static String findBuildVersionWithoutProductType(String aRelease, String aSubRelease) {
        String loadedJarFileName = "";
        boolean currentSubRelVerJarPresent = false;

        synchronized (lockObject) {
            // An exact release+sub-release match such as "0401" is tried first. Failing that, only
            // the first digit of the sub-release is used, e.g. "040".
            if (!isUsingWebStart) {
                final File releaseDir = new File(OME_RELEASE_INSTALL_PATH);
                filter = createBuildVersionWithoutProductTypeFilter(aRelease + aSubRelease);
                try {
                    fileNames = releaseDir.list(filter);
                    if (fileNames != null && fileNames.length != 0)
                        currentSubRelVerJarPresent = true;
                    else {
                        filter = createBuildVersionWithoutProductTypeFilter(aRelease + aSubRelease.substring(0, 1));
                        fileNames = releaseDir.list(filter);
                    }
                } catch (SecurityException aException) {
                    System.err.println("ClassLoader creation issue:" + aException.getLocalizedMessage());
                    fileNames = null;
                }
            } else {
                // With WebStart the exact match is tried first, then the widened prefix, and the
                // last name after sorting is taken.
                filter = createBuildVersionWithoutProductTypeFilter(aRelease + aSubRelease);
                findBuildVersionUsingWebStart();
                if (fileNames.length != 0)
                    currentSubRelVerJarPresent = true;
                else {
                    filter = createBuildVersionWithoutProductTypeFilter(aRelease + aSubRelease.substring(0, 1));
                    findBuildVersionUsingWebStart();
                }
            }

            if (fileNames == null || fileNames.length == 0) {
                return null;
            }
            // Sort values so the highest subrelease number will be at the end

            Arrays.sort(fileNames, new Comparator<String>() {
                public int compare(String str1, String str2) {
                    // Sorting skips the three-letter product prefix so ome and cpl names
                    // interleave by version.
                    return str1.substring(3).compareTo(str2.substring(3));
                }
            });
            if (isUsingWebStart || currentSubRelVerJarPresent) {
                loadedJarFileName = fileNames[fileNames.length - 1];
            }

            else {
                List<String> releaseList = new ArrayList<String>();
                releaseList =
                        (ArrayList<String>)Arrays.stream(fileNames).filter(aStr -> aStr.substring(5, 7).compareTo(aSubRelease) < 0).collect(Collectors.toList());

                if (!releaseList.isEmpty()) {
                    loadedJarFileName = releaseList.get(releaseList.size() - 1);
                } else
                    loadedJarFileName = fileNames[0];
            }
        }

        // Strip the product identifier and keep only the build version
        final int index = loadedJarFileName.indexOf('_');
        // With no '_', the fixed 11-character length is used, giving the 8-character version, e.g.
        // "ome04010123" gives "04010123". A shorter name is returned whole, prefix included.
        if (-1 == index) {
            int subStringLength = BUILD_VERSION_LENGTH_OME;
            if (loadedJarFileName.length() < subStringLength) {
                return loadedJarFileName;
            }
            return loadedJarFileName.substring(3, subStringLength);
        } else {
            // With an '_', everything between the prefix and the underscore is the version.
            return loadedJarFileName.substring(3, index);
        }
    }

    private static BuildVersionFilter createBuildVersionWithoutProductTypeFilter(String buildVersion) {
        return lock.new BuildVersionFilter(buildVersion);
    }
    /**
     * Returns the URLClassLoader to load specific classes from the designated
     * jars, creating and caching it if needed. The build version is given
     * without the product indicator ('ome'/'cpl').
     *
     * @param aBuildVersion - The build version of the OME/TL1_CPE jar.
     * @param aViking - The person wanting the class
     * @return the appropriate URLClassLoader for this cached release/subRelease
     * combination, or null if we are unable to create the ClassLoader.
     */
    private static ReleaseClassLoader getClassLoader(String aBuildVersion, Viking aViking) {
        ReleaseClassLoader classLoader = null;
        TrackingData trackingData = null;


        String aBuildVersionWithProductType = null;
        // The cache key includes the product type, so CPL and OME products on the same build get
        // separate loaders.
        if (aViking.isCPLShelf()) {
            aBuildVersionWithProductType = "cpl" + aBuildVersion;
        } else {
            aBuildVersionWithProductType = "ome" + aBuildVersion;
        }
        synchronized (lock) {
            if (data.containsKey(aBuildVersionWithProductType)) {
                trackingData = data.get(aBuildVersionWithProductType);
                trackingData.register(aViking);
                classLoader = trackingData.getClassLoader();
            } else {
                // The loader is created while holding lock, so two products on a new build never
                // create two loaders.
                classLoader = createClassLoader(aBuildVersion, aViking);
                if (classLoader != null) {
                    // The tracking data stores the version without the product prefix, while the
                    // map key includes it.
                    trackingData = lock.new TrackingData(aBuildVersion, classLoader);
                    trackingData.register(aViking);
                    data.put(aBuildVersionWithProductType, trackingData);
                }
            }
        }
        return classLoader;
    }

    /**
     * Deregister the Viking from the TrackingData object it was registered with.
     * The TrackingData object itself is kept even if nobody is using it.
     *
     * @param aViking - The HashMap's Viking Key.
     */
    static void deregisterClassLoader(Viking aViking) {
        // The loader stays cached under its build version even when unused, so it is never
        // released.
        if (aViking == null) {
            return;
        }
        synchronized (lock) {
            TrackingData trackingData = dataXref.get(aViking);
            if (trackingData != null) {
                trackingData.deregister(aViking);
            }
        }
    }

    /**
     * Builds a loader over the matching jars, with patch jars first so their classes take priority
     * over normal jars with the same class names.
     */
    private static ReleaseClassLoader createClassLoader(String aBuildVersion, Viking aViking) {

        ReleaseClassLoader rcl;
        File releaseDir = null;

        if (!isUsingWebStart) {

            if (aViking instanceof CPL) {
                releaseDir = new File(CPL_RELEASE_INSTALL_PATH);
            } else {
                releaseDir = new File(OME_RELEASE_INSTALL_PATH);
            }

            BuildVersionFilterGenericAndProduct filter = lock.new BuildVersionFilterGenericAndProduct(aBuildVersion, aViking, false);
            File[] files = null;

            try {
                // listFiles returns null if the directory is missing, and Arrays.sort then throws
                // a NullPointerException, which the caller's RuntimeException handler turns into
                // null.
                files = releaseDir.listFiles(filter);

                // Sort the files by name.

                Arrays.sort(files);

                // Place the patch files before the non-patch files.

                int i;
                ArrayList<File> PatchFiles = new ArrayList<File>();
                ArrayList<File> NormalFiles = new ArrayList<File>();

                // Within each group the name order from the sort is kept.
                for (i = 0; i <= files.length - 1; i++) {
                    if (files[i].toString().contains("Patch")) {
                        PatchFiles.add(files[i]);
                    } else {
                        NormalFiles.add(files[i]);
                    }
                }

                for (i = 0; i < PatchFiles.size(); i++) {
                    files[i] = PatchFiles.get(i);
                }

                int k = i;
                for (i = 0; i < NormalFiles.size(); i++) {
                    files[k] = NormalFiles.get(i);
                    k++;
                }

                PatchFiles = null;
                NormalFiles = null;

            } catch (SecurityException aException) {
                System.err.println("ClassLoader creation issue: " + aException.getLocalizedMessage());
                files = null;
            }

            if (files == null) {
                return null;
            }
            // Convert to URL array.

            final URL[] urls = new URL[files.length];
            for (int i = 0; i < files.length; i++) {
                try {
                    // A file that fails conversion leaves a null entry in the URL array.
                    urls[i] = files[i].toURI().toURL();

                } catch (MalformedURLException aMalformedURLException) {
                    aMalformedURLException.printStackTrace();
                }
            }
            if (aViking instanceof CPL) {
                aBuildVersion = BUILD_VERSION_START_CPL + aBuildVersion;
            } else {
                aBuildVersion = BUILD_VERSION_START_OME + aBuildVersion;
            }

            // Create the ClassLoader. Under Webswing, this class's own ClassLoader is used as the parent.
            if (WebswingUtil.isWebswing()) {
                // Under Webswing the parent is set explicitly to this class's loader instead of
                // the system default.
                final Class<?> clazz = new ReleaseClassLoaderFactory().getClass();
                final ClassLoader commonCodeClassLoader = clazz.getClassLoader();

                rcl = new ReleaseClassLoader(aBuildVersion, urls, commonCodeClassLoader);
            } else {
                rcl = new ReleaseClassLoader(aBuildVersion, urls);
            }

        } else {
            final String[] jarUrls = jarsString.split("\\s+");
            final ArrayList<URL> urlList = new ArrayList<>(jarUrls.length);
            final BuildVersionFilterGenericAndProduct productFilter = lock.new BuildVersionFilterGenericAndProduct(aBuildVersion, aViking, false);
            for (String aUrl : jarUrls) {
                try {
                    final int filePosition = aUrl.lastIndexOf('/'); // slash
                    if (filePosition >= 0) {
                        final String jarName = aUrl.substring(filePosition + 1);
                        // This uses a product-aware filter for this build version, and keeps the
                        // full URLs.
                        if (productFilter.accept(null, jarName)) {
                            urlList.add(new URL(aUrl));
                        }
                    }
                } catch (MalformedURLException aMalformedURLException) {
                    aMalformedURLException.printStackTrace();
                }
            }

            URL[] urls = new URL[urlList.size()];
            urls = urlList.toArray(urls);

            // Use this class's own ClassLoader as the parent.
            final ClassLoader commonCodeClassLoader = new ReleaseClassLoaderFactory().getClass().getClassLoader();

            // The name here has no product prefix, unlike the file system branch.
            rcl = new ReleaseClassLoader(aBuildVersion, urls, commonCodeClassLoader);
        }
        return rcl;
    }
}
