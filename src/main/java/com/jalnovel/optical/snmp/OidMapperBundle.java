/*
 * Maps oid strings to names and back, and renders integer varbind values as enum labels, all built
 * from one Properties bundle. The constructor splits each property value into a name and an
 * optional enum definition after the first colon. It fills two hash maps with the interned name
 * and an SnmpOID taken from a global cache, and it keeps enum holders in a TreeMap keyed by oid.
 * Holders are shared through a second global cache keyed by the raw enum text, and each one parses
 * its text only on first use.
 */
package com.jalnovel.optical.snmp;

import com.jalnovel.optical.snmp.vars.SnmpInt;
import com.jalnovel.optical.snmp.vars.SnmpOID;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.tnui.util.StringParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This isn't a general oid mapper but is a runtime data strucutre that implements the lookupEnum
 * and oid lookup helper methods.
 */
public final class OidMapperBundle
{

    /**
     * Holds one enum definition string and turns it into an integer-to-label map the first time a
     * value is looked up.
     */
    static final class LazyCreationEnumHolder
    {
        private String stringFormat;
        private Map<Integer, String> enumValues;

        /**
         * Null or empty text is rejected with an exception; valid text is stored unparsed.
         */
        public LazyCreationEnumHolder(String s) throws Exception
        {
            stringFormat = s;
            if ((stringFormat != null) && (stringFormat.length() >= 1))
            {
            	return;
            }else {
            	throw new Exception("Bad enum string null or empty");
            }								
        }

        public String enumValueToString(SnmpVarBind varbind)
        {
        	// The check and the build run under the holder's own lock so that concurrent first
        	// callers build the map only once.
        	synchronized (this)
        	{
	            if (enumValues == null)
	            {
	                buildMap();
	            }
        	}
            // The varbind's variable must be an SnmpInt or the cast throws; a value with no label
            // comes back as its number, e.g. 7 gives "7".
            int value = ((SnmpInt) varbind.getVar()).getValue();
            String r = enumValues.get(value);
            if (r == null)
            {
                return "" + value;
            }
            return r;
        }

        private void buildMap()
        {
            List<String> chunks = StringParser.split(stringFormat, ',', true);
            int size = chunks.size();
            if (size == 0)
            {
                Log.error("Enum containes no values for input <" + stringFormat + '>');
            }
            enumValues = new HashMap<Integer, String>(size);
            for (String c : chunks)
            {
                // Each chunk must carry its number in parentheses: "up(1), down(2)" maps 1 to
                // "up(1)" and 2 to "down(2)", so the label keeps its number. A chunk without
                // parentheses makes substring or valueOf throw.
                String valStr = c.substring(c.indexOf('(') + 1, c.indexOf(')'));
                Integer i = Integer.valueOf(valStr);
                enumValues.put(i, c.trim());
            }
            // Dropping the text frees it once the map exists; the non-null map stops buildMap from
            // running again.
            this.stringFormat = null;
        }
    }

    /**
     * One holder per distinct enum string, shared by every bundle, so oids with identical enum
     * text share one parsed map.
     */
    static final class LazyCreationEnumHolderCache
    {
        /*
         * If the users of this class uses the same set of enums with many oids then we can save
         * memory by making the user use same enum class instead of new ones for each oid covered.
         */
        private static final Map<String, LazyCreationEnumHolder> MAP = new HashMap<String, LazyCreationEnumHolder>();

        private LazyCreationEnumHolderCache()
        {
        }

        public static LazyCreationEnumHolder getCachedLazyCreationEnumHolder(String enums)
                throws Exception
        {
        	LazyCreationEnumHolder result;
        	// Lookup and insert happen together under the MAP lock so two callers with the same
        	// text get the same holder; if the holder constructor throws, nothing is stored.
        	synchronized (MAP)
        	{
	            result = MAP.get(enums);
	            if (result == null)
	            {
	                result = new LazyCreationEnumHolder(enums);
	                MAP.put(enums, result);
	            }
        	}
            return result;
        }

        public static int howMany()
        {
            return MAP.size();
        }
    }

    /**
     * A cache so only one instance exists of a SnmpOID(String).
     */
    static final class SnmpOIDCache
    {
        /**
         * Global and never cleared; keys are the oid text exactly as written in the properties.
         */
        private static final Map<String,SnmpOID> OID_MAP = new HashMap<String, SnmpOID>();
        
        private SnmpOIDCache()
        {
        }

        public static SnmpOID getCachedOidFromString(String oidStr)
        {
        	SnmpOID result;
        	synchronized (OID_MAP)
        	{
		        result = OID_MAP.get(oidStr);
		        if (result == null)
		        {
		            result = new SnmpOID(oidStr);
		            OID_MAP.put(oidStr, result);
		        }
        	}
            return result;
        }

        public static int howMany()
        {
            return OID_MAP.size();
        }
    }

    private final Map<SnmpOID, String> oidToString;

    private final Map<String, SnmpOID> stringToOid;

    /**
     * A sorted map so lookupEnum can find the nearest preceding oid with headMap.
     */
    private final TreeMap<SnmpOID, LazyCreationEnumHolder> oidToEnum;

    private final String bundleName;

    /**
     * The properties map an oid string to a value of the form "name" or "name:enums". <br>
     * This constructor builds 2 maps of String to SnmpOID and SnmpOID to String along with an enum
     * map from the oid to the enum strings.
     */
    public OidMapperBundle(final Properties p, final String bundlesName) throws Exception
    {
        this.bundleName = bundlesName;
        
        final float initialLoadFactor = 0.75f;
        // Capacity is size / 0.75 + 1 so every entry fits without rehashing, e.g. 30 properties
        // give 41.
        this.oidToString =
                new HashMap<SnmpOID, String>((int) (p.size() / (double) initialLoadFactor) + 1,
                        initialLoadFactor);
        this.stringToOid =
        		new HashMap<String, SnmpOID>((int) (p.size() / (double) initialLoadFactor) + 1,
                        initialLoadFactor);
        this.oidToEnum = new TreeMap<SnmpOID, LazyCreationEnumHolder>();
        /*
         * We are building an oid to string and string to oid map from the properties.
         */
        String enums;
        SnmpOID oid;
        for(Map.Entry<Object,Object> x:p.entrySet())
        {
        	
            oid = SnmpOIDCache.getCachedOidFromString((String) x.getKey());
            String value = (String) x.getValue();
            // Only the first colon splits: "ifStatus:up(1),down(2)" gives the name "ifStatus" and
            // the enums "up(1),down(2)"; a trailing colon leaves empty enums and no holder.
            int idx = value.indexOf(':');
            if (idx == -1)
            {
                enums = null;
            } 
            else
            {
                enums = value.substring(idx + 1);
                value = value.substring(0, idx);
            }
            value = value.intern();
            oidToString.put(oid, value);
            // If two oids share a name, the one put last wins here while both stay in oidToString.
            stringToOid.put(value, oid);
            if ((enums != null) && (enums.length() > 0))
            {
                oidToEnum.put(oid, LazyCreationEnumHolderCache
                        .getCachedLazyCreationEnumHolder(enums));
            }
        }
    }

    public String lookupEnum(SnmpVarBind varbind, boolean fullOids)
    {
        // headMap holds only keys strictly below the varbind oid, so its last key is the nearest
        // preceding one; when the oid starts with it, the varbind is treated as an instance under
        // that enum-bearing oid.
        final SortedMap<SnmpOID, LazyCreationEnumHolder> m =
                this.oidToEnum.headMap(varbind.getOid());
        if ((!m.isEmpty()) && (varbind.getOid().startsWith(m.lastKey())))
        {
            LazyCreationEnumHolder h = m.get(m.lastKey());
            if (h == null)
            {
                return null;
            }
            // Full mode writes the full oid and the variable type in parentheses before the label;
            // otherwise the result is "name=label".
            if (fullOids)
            {
                return SnmpOidHelper.convertToString(varbind.getOid(), varbind.getPrm(), true) + "=("
                        + varbind.getVar().getType().toString() + ") " + h.enumValueToString(varbind);
            }
            return SnmpOidHelper.convertToString(varbind.getOid(), varbind.getPrm(), false) + '='
            + h.enumValueToString(varbind);
            
        }
        // An oid equal to a key is never inside headMap, so exact matches are handled here.
        LazyCreationEnumHolder h = this.oidToEnum.get(varbind.getOid());
        if (h != null)
        {
            if (fullOids)
            {  
                return SnmpOidHelper.convertToString(varbind.getOid(), varbind.getPrm(), true) + "=(" 
                + varbind.getVar().getType().toString() + ") "  + h.enumValueToString(varbind);
            }
            return SnmpOidHelper.convertToString(varbind.getOid(), varbind.getPrm(), false) + '='
                    + h.enumValueToString(varbind);
        }
        // Null means no enum definition covers this oid.
        return null;

    }

    public SnmpOID lookupOID(final String key)
    {
        return this.stringToOid.get(key);
    }

    public String lookupString(final SnmpOID key)
    {
        return this.oidToString.get(key);
    }
    
    @Override
    public String toString()
    {
        // The cached counts are global totals shared by all bundles, not this bundle's own.
        return new StringBuilder("Mapper for <").append(bundleName).append("> containing oids:")
        .append(oidToString.size()).append("(").append(SnmpOIDCache.howMany()).append(" globally cached) ")
        .append("enums:").append(oidToEnum.size()).append(" (").append(LazyCreationEnumHolderCache.howMany())
        .append(" globally cached)").toString();
    }
}
