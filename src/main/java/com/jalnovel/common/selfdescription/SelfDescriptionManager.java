package com.jalnovel.common.selfdescription;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/*
 * This class is a Singleton and deals with (in a centralized manner)
 * all of the self description data for any NE type and version number
 * (where a combination of these 2 represents a unique NE)
 */
public class SelfDescriptionManager {

    // This map contains all NESelfDescription objects
    // One element for each NE type and version number combination
    private Map allSelfDescriptionData = null;
    // The Janitor is used to clean out WeakHold objects which point to
    // now deleted NESelfDescription objects
    //
    // A WeakHold Object holds a weak reference to a NESelfDescription object
    // All NESelfDescriptions get stored as a WeakHold (each of which has an associated key)
    // inside the allSelfDescriptionData map
    // If no one else has a ref to a particular NESelfDescription,
    // then it gets gc'ed and is placed in a queue by the Java system.
    // The janitor is responsible for sifting through that queue and removing
    // the associated WeakHold entry from the allSelfDescriptionData map
    private WeakHoldManager dataJanitor = null;

    /**
     * Private constructor, this is a Singleton
     */
    private SelfDescriptionManager() {
        // The map is synchronized because the janitor thread removes entries while callers read
        // and write.
        allSelfDescriptionData = Collections.synchronizedMap(new HashMap(13));
        dataJanitor = new WeakHoldManager(allSelfDescriptionData);

        // Start the janitor cycle to clean up
        dataJanitor.begin();
    }


    /**
     * These settings are static and are read again on every load, so a change affects all later
     * loads across every NE type.
     */
    private static String skipNode = null;

    // Entries whose hierarchy name contains this node are skipped while parsing
    public static void setSkipNode(String _skipNode) {
       skipNode = _skipNode;
    }


    private static String replaceNodeOld = null;
    private static String replaceNodeNew = null;

    // This is used to allow name replacement of the hierarchy name of SD XML
    public static void setReplacedNode(String oldValue, String newValue) {
       replaceNodeOld = oldValue;
       replaceNodeNew = newValue;
    }

    /**
     * Reads Self Description XML data for all the URIs supplied
     * @return the merged data, or null if nothing could be parsed
     */
    private HashMap processData(String[] theURIs) {
        if ( theURIs == null || theURIs.length <= 0 ) {
            NullPointerException npe = new NullPointerException("Invalid URIs supplied.");
            npe.printStackTrace();
            return null;
        }

        // tmpDescriptiveData collects the self description data from all the URIs
        HashMap tmpDescriptiveData = new HashMap();
        String uri = null;

        String temp = null;
        // One parser is shared by all URIs. Its own table is reset for each document, and the
        // results are merged here, with later URIs overriding earlier keys.
        DescriptiveDataParser doc = new DescriptiveDataParser();
        boolean somethingWasParsedSuccessfully = false;

        for (int i = 0; i < theURIs.length; i++) {
            temp = theURIs[i];
            // allow some flexibility to use SD data sources from files and jars
            if (    !temp.startsWith("file:")
                &&  !temp.startsWith("jar:")) {
                try {
                    // Plain paths are turned into file URLs. Only "file:" and "jar:" are passed
                    // through unchanged.
                    uri = (new File(temp)).toURL().toString();
                } catch (MalformedURLException e) {
                    System.err.println("Invalid URI: " + temp);
                    continue;
                }
            } else
                uri = temp;

            try {
                doc.setSkipNode(skipNode);
                doc.setReplaceNode(replaceNodeOld, replaceNodeNew);

                Map t = doc.parse(uri);
                if (t != null){
                   tmpDescriptiveData.putAll(t);
                   somethingWasParsedSuccessfully = true;
                }
                t = null;
            } catch (FileNotFoundException fe) {
                System.err.println("Problem parsing URI: " + uri);
            } catch (Exception e) {
                System.err.println("Problem parsing URI: " + uri);
                e.printStackTrace();
            }
        }

        if (somethingWasParsedSuccessfully) {
            return tmpDescriptiveData;
        }
        return null;

    }
    private NESelfDescription makeNESelfDescription(String aNEType, String aNEVersion, String[] theURIs) {
        NESelfDescription neData = null;
        HashMap parsedData = processData(theURIs);
        if ( parsedData != null){
           neData = new NESelfDescription(aNEType, aNEVersion, parsedData);
        }
        return neData;
    }

    /**
     * Reads Self Description XML data for all the URIs supplied and stores it
     * @return the new NESelfDescription, or null
     */
    private NESelfDescription makeAndStoreNESelfDescription(String aNEType, String aNEVersion, String[] theURIs) {
        NESelfDescription neData = makeNESelfDescription(aNEType, aNEVersion, theURIs);

        // WARNING:  The only NESelfDescription objects being held in memory are
        // the most RECENT definitions for each aNEType and aNEVersion combination.
        // The REMOVE call in the following if then clause allows historical data control.
        // IF we need to hold on to ALL definitions for different aNEType and aNEVersion elements,
        // we must comment out the REMOVE call below

        // SD data handling non-existant, or re-definition of the aNEType/aNEVersion keyword
        if ( neData != null &&
             allSelfDescriptionData != null &&
             dataJanitor != null) {
            String key = createKey(aNEType, aNEVersion);

            // this next call can be commented out, if we wish to store
            //  ALL SelfDescriptionData objects for every aNEType and aNEVersion
            // defined using URIs to SD files on disk
            allSelfDescriptionData.remove(key);

            // Only a weak hold is stored. The caller must keep the returned object, or it may be
            // collected and later lookups return null.
            allSelfDescriptionData.put(key, WeakHoldOnSelfDescription.create(
                key,
                neData,
                dataJanitor.getQueue()));

            return neData;
        }
        return null;
    }

    private NESelfDescription retrieveNESelfDescription(String aNEType, String aNEVersion) {
        NESelfDescription neData = null;
        if (allSelfDescriptionData != null && dataJanitor != null) {
            Object value = allSelfDescriptionData.get(createKey(aNEType, aNEVersion));
            if (value != null) {
                neData = ((WeakHoldOnSelfDescription)value).getNESelfDescription();
            }
        }
        return neData;
    }

    //
    // Following are the static APIs....
    //

    private static SelfDescriptionManager theManager = null;

    private static synchronized SelfDescriptionManager getManager() {
        if (theManager == null) {
            theManager = new SelfDescriptionManager();
        }
        return theManager;
    }

    /**
     * This call loads the Self Description data for the NE type and version into memory.
     *  Reads Self Description XML data for all the URIs supplied
     * @return the loaded NESelfDescription, or null
     */
    public static NESelfDescription loadNESelfDescription(String aNEType, String aNEVersion, String[] theURIs) {
        if (getManager() != null) {
            return getManager().makeAndStoreNESelfDescription(aNEType, aNEVersion, theURIs);
        }

        return null;
    }


    /**
     *  Look up the stored self description for an aNEType and aNEVersion pair
     *
     * @return the stored NESelfDescription, or null
     */
    public static NESelfDescription getNESelfDescription(String aNEType, String aNEVersion) {
        if (getManager() != null) {
            return getManager().retrieveNESelfDescription(aNEType, aNEVersion);
        }

        return null;
    }


    /**
     * Note that both aNEType AND aNEVersion are case sensitive !!
     *
     * @param aNEType
     * @param aNEVersion
     * @return
     */
    public static String createKey( String aNEType, String aNEVersion) {
        // The two parts are joined with no separator, so ("AB","1") and ("A","B1") give the same
        // key.
        StringBuffer key = new StringBuffer(aNEType);
        key.append(aNEVersion);
        return key.toString();
    }

    /**
     * Get the version by supplying an NE type and version number
     *
     * NOTE: both aNEType AND aNEVersion are case sensitive !!
     *
     * @param aNEType NE type
     * @param aNEVersion NE version
     *
     * @return the version string from the given self description data
     */
    public static String getSelfDescriptionVersion(String aNEType, String aNEVersion) {
        NESelfDescription data = getNESelfDescription(aNEType, aNEVersion);
        if (data != null) {
            return data.getVersion();
        }

        return null;
    }


    /**
     * This method allows you to get the version of a self description data
     * by supplying the URI and not loading into memory any permanent reference
     * to the self description data
     * @param aURI
     * @return
     */
    public static String getSelfDescriptionVersion(String aURI) {
        if (getManager() != null) {
            String[] theURIs = new String[1];
            theURIs[0] = aURI;

            // This builds through makeNESelfDescription, not the store path, so nothing is cached
            // and the placeholder type and version never become a key.
            NESelfDescription data = getManager().makeNESelfDescription("fakeType", "fakeVersion", theURIs);
            // this search creates a temporary NESelfDescription that is not stored
            if (data != null) {

                return data.getVersion();
            }
        }
        return null;
    }
}
