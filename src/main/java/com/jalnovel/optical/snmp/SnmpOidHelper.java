/*
 * Converts SNMP OIDs between dotted numeric form and names, using mapping bundles loaded for a
 * product release marker. Every lookup walks the marker's hierarchy of bundles in order, from most
 * specific to common, and takes the first match. Bundles are loaded on first use for a marker and
 * cached by its string form in a shared map, guarded by synchronizing on that map. Name-to-OID
 * parsing accepts comma-separated lists. OID-to-name rendering either names the longest mapped
 * prefix and appends the remaining arcs, or names every mapped prefix along the OID.
 */
package com.jalnovel.optical.snmp;

import com.jalnovel.optical.snmp.miblibrary.MibOidLoader;
import com.jalnovel.optical.snmp.vars.SnmpOID;
import com.jalnovel.optical.snmp.vars.VarType;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * SnmpOidHelper is a static class that implements the OIDs mapping methods. These methods allow different SNMP OIDs to be converted back and forth
 * between raw (IE 1.3.6.1.4.1.2017.6.15.1.1.2.63.1.1.16....) and named (problems.alarms.pa.list...) versions.
 */
public final class SnmpOidHelper
{
    /**
     * Matches a whole string made only of digits and dots; such entries are parsed directly as
     * numeric OIDs instead of being looked up by name.
     */
    private static final Pattern RAWOID_REGEX = Pattern.compile("[.0-9]*");

    /**
     * Cache from marker string to that marker's bundles in hierarchy order; every access
     * synchronizes on this map, and nothing in this class removes entries.
     */
    private static final Map<String, List<OidMapperBundle>> LOADED_MAPPINGS = new HashMap<String, List<OidMapperBundle>>();

    private SnmpOidHelper()
    {
    }

    /**
     * Parses through convertToOIDs and insists on exactly one result, so a comma-separated input
     * such as "a,b" throws even when both parts map.
     */
    public static SnmpOID convertToOID(final String oidStr, final SnmpProductReleaseMarker prm) throws Exception
    {
        final List<SnmpOID> l = SnmpOidHelper.convertToOIDs(oidStr, prm);
        if (l.size() != 1)
        {
            throw new Exception("convertToOID only a single OID was expected, got " + l.toString());
        }
        return l.get(0);
    }

    public static List<SnmpOID> convertToOIDs(final String oidList, final SnmpProductReleaseMarker prm) throws SnmpException
    {
        return convertToOIDsFromList(oidList, prm, false);
    }

    /**
     * Same parsing with ignoreErrors set, so entries that fail to parse or map are dropped from
     * the result instead of aborting the whole list; any exception that still escapes is wrapped
     * unchecked.
     */
    public static List<SnmpOID> convertToOIDsIgnoreLookupFailures(final String oidList, final SnmpProductReleaseMarker prm)
    {
        try
        {
            return convertToOIDsFromList(oidList, prm, true);
        } catch (final Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Renders the short form (longest mapped prefix plus trailing arcs); any failure is logged and
     * the raw dotted OID is returned instead of an exception.
     */
    public static String convertToString(final SnmpOID oid, final SnmpProductReleaseMarker prm)
    {
        try
        {
            return convertToStringFromOID(oid, prm, false);
        } catch (final Exception e)
        {
            Log.error("Unable to convert OID to a readable string, returning raw OID " + oid.toString(), e);
        }
        return oid.asDotString();
    }

    /**
     * As above, but full selects the per-prefix rendering that names every mapped prefix along the
     * OID.
     */
    public static String convertToString(final SnmpOID oid, final SnmpProductReleaseMarker prm, final boolean full)
    {
        try
        {
            return convertToStringFromOID(oid, prm, full);
        } catch (final Exception e)
        {
            Log.error("Unable to convert OID to a readable string, returning raw OID " + oid.toString(), e);
        }
        return oid.asDotString();
    }

    /**
     * Uses the varbind's own marker. OID-valued vars render as mapped name = raw dotted value
     * (mapped value name), integer vars are offered to the bundles' enum lookup, and anything left
     * unresolved falls back to the OID name plus the var's own toString.
     */
    public static String convertToString(final SnmpVarBind b, final boolean fullOids)
    {
        final SnmpProductReleaseMarker prm = b.getPrm();
        // A varbind without a value renders as its OID name alone.
        if (b.getVar() == null)
        {
            return SnmpOidHelper.convertToString(b.getOid(), prm, fullOids);
        }
        String rc = null;
        if (b.getVar().getType() == VarType.VAR_OBJID)
        {
            try
            {
                final SnmpOID var = (SnmpOID)b.getVar();
                rc = SnmpOidHelper.convertToString(b.getOid(), prm, fullOids) + "=" + var.asDotString() + " ("
                        + SnmpOidHelper.convertToStringFromOID(var, prm, false) + ")";
            } catch (final Exception e)
            {
                // A failed OID-value rendering is only logged; rc stays null so the generic
                // fallback below still produces output.
                Log.error("", e);
                rc = null;
            }
        }

        if (b.getVar().getType() == VarType.VAR_INTEGER)
        {
            try
            {
                // A null from convertVarBindToString means no bundle knows the enum and drops to
                // the fallback below; an exception instead returns the varbind's raw form at once.
                rc = SnmpOidHelper.convertVarBindToString(b, prm, fullOids);
            } catch (final Exception e)
            {
                Log.error("Unable to convert Integer valued Varbind to a readable string, returning raw varbind " + b.directlyToString(), e);
                return b.directlyToString();
            }
        }

        if (rc == null)
        {
            rc = SnmpOidHelper.convertToString(b.getOid(), prm, fullOids) + "=" + b.getVar().toString(fullOids);
        }

        return rc;
    }

    /**
     * Splits on commas and trims each entry. A failing entry throws at once when ignoreErrors is
     * false, or is skipped when it is true, so the returned list may be shorter than the input.
     */
    private static List<SnmpOID> convertToOIDsFromList(final String oidList, final SnmpProductReleaseMarker prm, final boolean ignoreErrors)
            throws SnmpException
    {
        final List<SnmpOID> oids = new ArrayList<SnmpOID>();
        try
        {
            final List<String> l = StringParser.split(oidList.trim(), ',', true);
            for (final String s : l)
            {
                try
                {
                    final String current = s.trim();
                    if (SnmpOidHelper.RAWOID_REGEX.matcher(current).matches())
                    {
                        oids.add(new SnmpOID(current));
                    } else
                    {
                        oids.add(SnmpOidHelper.lookupOidName(current, prm));
                    }
                } catch (final Exception e)
                {
                    if (!ignoreErrors)
                    {
                        throw new SnmpException("Unable to parse oid string list <" + oidList + ">", e);
                    }
                }
            }
        } catch (final SnmpException se)
        {
            // An SnmpException raised for an entry is rethrown as is, so the general catch below
            // does not wrap it a second time.
            throw se;
        } catch (final Exception e)
        {
            // Other failures are wrapped unless ignored, in which case the entries collected so
            // far are returned.
            if (!ignoreErrors)
            {
                throw new SnmpException("Unable to parse oid string list <" + oidList + ">", e);
            }
        }
        return oids;
    }

    private static String convertToStringFromOID(final SnmpOID oid, final SnmpProductReleaseMarker prm, final boolean full) throws Exception
    {
        if (full)
        {
            final StringBuilder sb = new StringBuilder();
            final String oidStr = oid.asDotString();
            // Walks each dot: segment is the OID up to the current arc and piece is that arc
            // alone; a mapped segment is written as name(arc), an unmapped one as the bare arc.
            // For 1.3.6 with only 1.3 mapped to x, the three passes append .1, .x(3) and .6, and
            // cutting the leading dot yields 1.x(3).6.
            int index = 0;
            int oldindex = 0;
            boolean done = false;
            while (!done)
            {
                oldindex = index;
                index = oidStr.indexOf('.', index + 1);
                if (index == -1)
                {
                    index = oidStr.length();
                    done = true;
                }
                final String segment = oidStr.substring(0, index);
                // The first arc has no preceding dot, so it starts at 0 rather than at oldindex +
                // 1.
                final String piece = oidStr.substring(oldindex == 0 ? 0 : oldindex + 1, index);
                final String key = SnmpOidHelper.lookupMappingByName(new SnmpOID(segment), prm);
                if (key == null)
                {
                    sb.append('.');
                    sb.append(piece);
                } else
                {
                    sb.append('.');
                    sb.append(key);
                    sb.append('(');
                    sb.append(piece);
                    sb.append(')');
                }
            }
            return sb.substring(1);
        } else
        {
            // Short mode strips trailing arcs one at a time, keeping them in order in remainder,
            // until some prefix maps. For 1.3.6.1.5 with 1.3.6 mapped to foo, remainder grows to
            // 5, then 1.5, and the result is foo.1.5.
            String oidStr = oid.asDotString();
            String remainder = "";
            String key = SnmpOidHelper.lookupMappingByName(oid, prm);

            while (key == null)
            {
                final int index = oidStr.lastIndexOf('.');
                if (index == -1)
                {
                    // No dots left and still no mapping, so control falls through to returning the
                    // raw dotted OID.
                    break;
                }
                remainder = oidStr.substring(index + 1) + ("".equals(remainder) ? "" : "." + remainder);
                oidStr = oidStr.substring(0, index);
                key = SnmpOidHelper.lookupMappingByName(new SnmpOID(oidStr), prm);
            }

            if (key != null)
            {
                if ("".equals(remainder))
                {
                    return key;
                } else
                {
                    return key + "." + remainder;
                }
            }
        }
        return oid.asDotString();
    }

    /**
     * Asks each bundle in hierarchy order to render the varbind as an enum and returns the first
     * non-null answer, or null when none does.
     */
    private static String convertVarBindToString(final SnmpVarBind b, final SnmpProductReleaseMarker prm, final boolean full) throws Exception
    {
        for (final OidMapperBundle bundle : SnmpOidHelper.getBundlesFromPrm(prm))
        {
            final String result = bundle.lookupEnum(b, full);
            if (result != null)
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Builds one bundle per hierarchy level, skipping levels that have no mappings, and caches the
     * list by marker string. Holding the map lock across loading keeps concurrent callers from
     * loading the same marker twice; if loading throws, nothing is cached and a later call
     * retries.
     */
    private static List<OidMapperBundle> getBundlesFromPrm(final SnmpProductReleaseMarker prm) throws Exception
    {
        synchronized (SnmpOidHelper.LOADED_MAPPINGS)
        {
            List<OidMapperBundle> l = SnmpOidHelper.LOADED_MAPPINGS.get(prm.toString());
            if (l != null)
            {
                return l;
            }
            l = new ArrayList<OidMapperBundle>();
            for (final SnmpProductReleaseMarker p : prm.getHeirarchy())
            {
                final OidMapperBundle b = MibOidLoader.getInstance().loadMappings(p);
                if (b != null)
                {
                    l.add(b);
                }
            }
            SnmpOidHelper.LOADED_MAPPINGS.put(prm.toString(), l);
            return l;
        }
    }

    /**
     * OID to name: the first bundle in hierarchy order that knows the OID wins, and null means no
     * bundle does.
     */
    private static String lookupMappingByName(final SnmpOID key, final SnmpProductReleaseMarker prm) throws Exception
    {
        for (final OidMapperBundle m : SnmpOidHelper.getBundlesFromPrm(prm))
        {
            final String result = m.lookupString(key);
            if (result != null)
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Name to OID across the hierarchy; unlike the reverse lookup, it throws when no bundle maps
     * the name.
     */
    private static SnmpOID lookupMappingByOID(final String key, final SnmpProductReleaseMarker prm) throws Exception
    {
        SnmpOID result = null;
        for (final OidMapperBundle m : SnmpOidHelper.getBundlesFromPrm(prm))
        {
            result = m.lookupOID(key);
            if (result != null)
            {
                break;
            }
        }
        if (result == null)
        {
            throw new Exception("Unable to map OID <" + key + "> under prm:" + prm);
        }
        return result;
    }

    /**
     * Maps only the text before the first dot as a name and keeps the rest as numeric arcs. For
     * alarms.3.1, alarms is mapped and 3.1 is passed with the mapped OID to build the result.
     */
    private static SnmpOID lookupOidName(final String name, final SnmpProductReleaseMarker prm) throws Exception
    {
        String prefix = name.trim();
        String postfix = null;

        final int idx = prefix.indexOf('.');
        if (idx != -1)
        {
            postfix = prefix.substring(idx);
            prefix = prefix.substring(0, idx);
        }
        SnmpOID f;
        try
        {
            f = SnmpOidHelper.lookupMappingByOID(prefix, prm);
        } catch (final Exception e)
        {
            throw new Exception("Unable to lookup OID name <" + prefix + "> in <" + name + "> from <" + prm + ">", e);
        }

        if (postfix != null)
        {
            postfix = postfix.trim();
            // The postfix was cut at the dot itself, so its leading dot is removed before use.
            if (postfix.charAt(0) == '.')
            {
                postfix = postfix.substring(1);
            }

            return new SnmpOID(f, postfix);
        } else
        {
            return f;
        }
    }
}
