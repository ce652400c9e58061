/*
 * Maps product release markers to OID mapping bundles read from classpath properties files. The
 * first loadMappings call runs initialize. initialize reads mibLibrary.properties, parses each key
 * into a SnmpProductReleaseMarker and treats each value as the name of another properties resource
 * that becomes an OidMapperBundle. Bundles are built once per resource name, so markers naming the
 * same file share one bundle. Every marker goes into the static MAP that later calls read.
 * loadResource looks for a resource under the name as given and then under two package prefixes.
 * main exercises the loader and the marker hierarchy by logging what they return.
 */
package com.jalnovel.optical.snmp.miblibrary;

import com.jalnovel.optical.snmp.OidMapperBundle;
import com.jalnovel.optical.snmp.SnmpOidHelper;
import com.jalnovel.optical.snmp.SnmpProductReleaseMarker;
import com.jalnovel.optical.snmp.SnmpVarBind;
import com.jalnovel.optical.snmp.vars.SnmpInt;
import com.jalnovel.optical.snmp.vars.SnmpOID;
import com.jalnovel.optical.utilities.logs.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Jalnovel Product Extension register using MIB Files.
 */
public final class MibOidLoader {
    
    // Prefix of where to locate mib mapping files.
    private static final String PREFIX = "com/jalnovel/optical/snmp/miblibrary/";
    /**
     * Last prefix loadResource tries, after the bare name and PREFIX.
     */
    private static final String PREFIX2 = "src/com/jalnovel/optical/snmp/miblibrary/";
    private static final String MIBOIDS = "mibLibrary.properties";
    
    /** Singleton. */
    private static final MibOidLoader SINGLETON = new MibOidLoader();
    
    /**
     * Set only after initialize returns, so a call where initialize throws leaves it false and the
     * next loadMappings call runs initialize again.
     */
    private static boolean initialized = false;
    
    /** Stores the mapping. */
    private static final Map<SnmpProductReleaseMarker, OidMapperBundle> MAP = new HashMap<SnmpProductReleaseMarker, OidMapperBundle>();
    
    /**
     * Loader should be a singleton.
     */
    private MibOidLoader() {
    }
    
    
    /**
     * @return the Singleton.
     */
    public static MibOidLoader getInstance() {
        return SINGLETON;
    }
    
    
    /**
     * 
     * @param args
     *            none
     * @throws Exception 
     */
    public static void main(final String[] args) throws Exception {
        try {
            
            Log.info("Starting");
            
            
            // First call, so it triggers initialize; if COMMON_MARKER has no entry, b is null and
            // b.toString() throws, which lands in the catch below.
            OidMapperBundle b = MibOidLoader.getInstance().loadMappings(SnmpProductReleaseMarker.COMMON_MARKER);
            Log.info("Got " + b.toString());
            
            StringBuilder sb = new StringBuilder(100);
            // Dumps every marker-to-bundle entry; markers that came from the same properties file
            // show the same bundle.
            for (Map.Entry<SnmpProductReleaseMarker, OidMapperBundle> x : MAP.entrySet()) {
                sb.append("Map: " + x.getKey() + "\t\t" + x.getValue() + "\n");
            }
            
            Log.info(sb.toString());
            
            // Try loading again, should get it from cache.
            b = MibOidLoader.getInstance().loadMappings(
                    new SnmpProductReleaseMarker(SnmpProductReleaseMarker.ProductFamilies.OE8600));
            
            // The varbind carries the same OE8600 marker whose bundle is in b, and lookupEnum
            // resolves the integer 906 against that bundle.
            SnmpVarBind s = new SnmpVarBind(new SnmpOID("1.3.6.1.4.1.2272.1.20.4"),
                    new SnmpInt(906), new SnmpProductReleaseMarker(SnmpProductReleaseMarker.ProductFamilies.OE8600));
            Log.info("Got " + b.lookupEnum(s, true));
            
            SnmpProductReleaseMarker p = new SnmpProductReleaseMarker(SnmpProductReleaseMarker.ProductFamilies.ESU1880,
                    SnmpProductReleaseMarker.Chassis.ESU1880S, "v1000");
            Log.info("Got Heirarchy for " + p + " :" + p.getHeirarchy());
            
            // Builds a marker from a dot-separated string so its hierarchy can be logged next to
            // the hierarchy of p.
            SnmpProductReleaseMarker p2 = SnmpProductReleaseMarker.fromString("esu1880.dontcare.v1000");
            Log.info("Got Heirarchy for " + p2 + " :" + p2.getHeirarchy());
            
            b = MibOidLoader.getInstance().loadMappings(p);
            s = new SnmpVarBind(new SnmpOID("1.3.6.1.4.1.45.1.6.1.3.1.1.4"),
                    new SnmpInt(906), p);
            Log.info("Got " + SnmpOidHelper.convertToString(s, true));
            
        }
        catch (Throwable t) {
            // Any Throwable, including one from a null bundle for a marker with no entry, is
            // passed to fatalAndExit with status -1.
            Log.fatalAndExit("", t, -1);
        }
        
        Log.info("Done");
    }
    
    
    /**
     * Returns the bundle stored for exactly this marker, or null when mibLibrary.properties gave
     * it none; the lookup relies on the marker's equals and hashCode.
     */
    public OidMapperBundle loadMappings(SnmpProductReleaseMarker prm) throws Exception {
        if (!initialized) {
            initialize();
            initialized = true;
        }
        return MAP.get(prm);
    }
    
    
    /**
     * Standard loader of resources.
     * 
     * @param resourceName
     *            name of resource to load.
     * @return Properties loaded.
     * @throws Exception 
     */
    public Properties loadResource(final String resourceName) throws Exception {
        // Search order is the name as given, then PREFIX plus name, then PREFIX2 plus name, all
        // through the context class loader, and the first stream found wins; for
        // "mibLibrary.properties" the second try is
        // "com/jalnovel/optical/snmp/miblibrary/mibLibrary.properties".
        final ClassLoader cl = Thread.currentThread().getContextClassLoader();
        final Properties p = new Properties();

        InputStream is = cl.getResourceAsStream(resourceName);
        if (is == null) {
            is = cl.getResourceAsStream(PREFIX + resourceName);
            if (is == null) {
                is = cl.getResourceAsStream(PREFIX2 + resourceName);
                if (is == null) {
                    // Thrown only when all three lookups miss; the message lists each path tried
                    // and the JVM class path.
                    throw new Exception("Unable to load resouce bundle <" + resourceName + "> via ClassLoader! \n"
                            + "Searched for <" + resourceName + ">\n in <" + PREFIX + resourceName + ">\n and in <"
                            + PREFIX2 + resourceName + ">\n with classpath " + System.getProperty("java.class.path"));
                }
            }
        }
        try {
            p.load(is);
        }
        finally {
            // The stream is closed whether or not Properties.load throws.
            is.close();
        }
        return p;
    }
    
    
    /**
     * The bundle receives the resource name along with the properties read from it.
     */
    private OidMapperBundle createBundle(String resourceName) throws Exception {
        return new OidMapperBundle(loadResource(resourceName),
                resourceName);
    }
    
    
    private void initialize() throws Exception {
        Properties p = loadResource(MIBOIDS);
        
        // Cache keyed by resource name for this run, so a file listed under several markers is
        // read only once.
        Map<String, OidMapperBundle> loadedBundles = new HashMap<String,OidMapperBundle>();
        
        for (Map.Entry<Object, Object> x : p.entrySet()) {
            String key = (String)x.getKey();
            String value = (String)x.getValue();
            // If fromString or createBundle throws, initialization stops, and the entries already
            // put in MAP stay there.
            SnmpProductReleaseMarker prm = SnmpProductReleaseMarker.fromString(key);
            
            if (loadedBundles.get(value) == null) {
                OidMapperBundle bundle = createBundle(value);
                loadedBundles.put(value, bundle);
            }
            // A later key that parses to a marker equal to an earlier one replaces that marker's
            // entry.
            MAP.put(prm, loadedBundles.get(value));
        }
    }
}
