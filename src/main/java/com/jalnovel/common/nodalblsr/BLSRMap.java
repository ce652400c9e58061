/*
 * Holds one BLSR map of a node as a serializable value. It keeps the facilities it spans, its APS
 * IDs with a cached comma-separated form, system IDs, a label, and a key built from the
 * facilities' AIDs. A two-fiber constructor fills only the east slots, while a four-fiber
 * constructor fills all four and sets is4fConfig. setApsids keeps the int array and its string in
 * step. equals compares content field by field, while hashCode uses only the key fixed at
 * construction.
 */
package com.jalnovel.common.nodalblsr;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.equipment.FacilityI;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class BLSRMap implements Serializable, MultiNodesBLSRResource {

    /**
     * Default serial version UID
     */
    private static final long serialVersionUID = 8515323996873265781L;

    /**
     * In a two-fiber map this holds the constructor's eastFac. Both getWrkgFacility and
     * getOddSlotFacility return it.
     */
    private final FacilityI eastWrkgFac;
    private final FacilityI westWrkgFac;
    /**
     * In a two-fiber map this holds the constructor's westFac, not an east protection facility.
     * Both getProtFacility and getEvenSlotFacility return it.
     */
    private final FacilityI eastProtFac;
    private final FacilityI westProtFac;
    /**
     * Changed only through setApsids, which also refreshes apsidString. Writing the field directly
     * would leave the string stale.
     */
    private int[] apsids = null;
    private String apsidString = null;
    private String[] sysids = null;
    private String label = null;
    /**
     * Built once from facility AIDs and never changed afterward, including by setLabel or
     * setApsids.
     */
    private final String key;
    private boolean is4fConfig = false;

    /**
     * Two-fiber form. The west fields stay null and is4fConfig stays false. The key is the two
     * AIDs joined with no separator, so AIDs "E" and "W" give "EW". A null facility adds an empty
     * string.
     */
    public BLSRMap(FacilityI eastFac, FacilityI westFac, int[] apsids,
            String[] sysids, String label) {

        eastWrkgFac = eastFac;
        westWrkgFac = null;
        eastProtFac = westFac;
        westProtFac = null;
        // Both arrays are stored as the passed references, not copied.
        setApsids(apsids);
        this.sysids = sysids;
        this.label = label;
        String wAid = "";
        String pAid = "";
        if (eastFac != null)
            wAid = eastFac.getAID();
        if (westFac != null)
            pAid = westFac.getAID();
        key = wAid + pAid;

    }
    
    /**
     * Constructor for the 4 fiber case
     * @param eastWrkgFac East working  
     * @param westWrkgFac West working
     * @param eastProtFac East protection
     * @param westProtFac West protection
     * @param label Map name.
     */
    public BLSRMap(FacilityI eastWrkgFac, FacilityI westWrkgFac,
            FacilityI eastProtFac, FacilityI westProtFac, int[] apsids,
            String[] sysids, String label) {
        // The four-fiber form fills all four facility slots and marks the map as four-fiber.
        this.eastWrkgFac = eastWrkgFac;
        this.westWrkgFac = westWrkgFac;
        this.eastProtFac = eastProtFac;
        this.westProtFac = westProtFac;
        setApsids(apsids);
        this.sysids = sysids;
        this.label = label;
        is4fConfig = true;
        String eastwAid = "";
        String westwAid = "";
        String eastpAid = "";
        String westpAid = "";
        if (eastWrkgFac != null)
            eastwAid = eastWrkgFac.getAID();
        if (westWrkgFac != null)
            westwAid = westWrkgFac.getAID();
        if (eastProtFac != null)
            eastpAid = eastProtFac.getAID();
        if (westProtFac != null)
            westpAid = westProtFac.getAID();

        // For AIDs E1, W1, E2 and W2 the key is "E1 & W1E2 & W2". Any null facility contributes an
        // empty string between the separators.
        key = eastwAid + " & " + westwAid + eastpAid + " & " + westpAid;
    }

    /**
     * Facilities are shared with the original. The arrays come from the getters, which return
     * fresh copies, and the key is copied as is.
     */
    public BLSRMap(BLSRMap orig) {
        this.eastWrkgFac = orig.getWrkgFacility();
        this.westWrkgFac = orig.getWestWrkgFacility();
        this.eastProtFac = orig.getProtFacility();
        this.westProtFac = orig.getWestProtFacility();
        setApsids(orig.getApsids());
        this.sysids = orig.getSysids();
        this.label = orig.getLabel();
        this.is4fConfig = orig.is4fConfig();
        this.key = orig.key;

    }

    /**
     * Splits on commas, and any token Integer.valueOf rejects becomes -1, so "3,x,7" gives
     * {3,-1,7}. StringTokenizer skips empty tokens, so "3,,7" gives {3,7}. A token with spaces
     * such as " 4" fails parsing and becomes -1. Null or "" yields an empty array, not null.
     */
    public static int[] parseApsidsString(final String apsidsStr) {
        if (apsidsStr != null && !"".equals(apsidsStr)) {
            final Vector<Integer> apsidsVec = new Vector<Integer>(16);
            final StringTokenizer st = new StringTokenizer(apsidsStr, ",");
            while (st.hasMoreTokens()) {
                try {
                    apsidsVec.add(Integer.valueOf(st.nextToken()));
                } catch (final NumberFormatException excep) {
                    apsidsVec.add(Integer.valueOf(-1));
                }
            }
            final int[] apsidsInt = new int[apsidsVec.size()];
            for (int idx = 0; idx < apsidsVec.size(); idx++) {
                apsidsInt[idx] = apsidsVec.get(idx).intValue();
            }
            return apsidsInt;
        }
        return new int[0];
    }

    /**
     * Returns a new array so callers cannot change the map's array. The strings themselves are
     * shared, and null is returned when no sysids are set.
     */
    public String[] getSysids() {
        if (sysids == null) return null;
        final String[] sysidsCopy = new String[sysids.length];
        for (int idx = 0; idx < sysids.length; idx++) {
            sysidsCopy[idx] = sysids[idx];
        }
        return sysidsCopy;
    }

    /**
     * Returns a copy, or null when no APS IDs are set.
     */
    public int[] getApsids() {
        if (apsids == null) return null;
        final int[] apsidsCopy = new int[apsids.length];
        for (int idx = 0; idx < apsids.length; idx++) {
            apsidsCopy[idx] = apsids[idx];
        }
        return apsidsCopy;
    }

    /**
     * @return the APSIDs of this BLSRMap as a string of comma
     *         separated values or the empty string if no APSIDS.
     */
    public String getApsidsString() {
        // Returns the string cached by the last setApsids call.
        return apsidString;
    }

    /**
     * For {5,12} the result is "5,12". A null or empty array gives "".
     */
    private String computeApsidsString() {
        if (apsids == null || apsids.length == 0) return "";
        final StringBuilder buffer = new StringBuilder(70);

        buffer.append(Integer.toString(apsids[0]));
        for (int idx = 1; idx < apsids.length; idx++) {
            buffer.append(("," + Integer.toString(apsids[idx])));
        }
        return buffer.toString();
    }

    /**
     * Recomputes the cached string on every call. This includes construction, so getApsidsString
     * is never null after a constructor runs.
     */
    public void setApsids(int[] apsids) {
        this.apsids = apsids;
        this.apsidString = computeApsidsString();
    }

    public void setSysids(String[] sysids) {
        this.sysids = sysids;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public FacilityI getProtFacility() {
        return eastProtFac;
    }

    public FacilityI getWrkgFacility() {
        return eastWrkgFac;
    }

    public FacilityI getWestProtFacility() {
        return westProtFac;
    }

    public FacilityI getWestWrkgFacility() {
        return westWrkgFac;
    }

    /**
     * Returns the same object as getWrkgFacility.
     */
    public FacilityI getOddSlotFacility() {
        return eastWrkgFac;
    }

    /**
     * Returns the same object as getProtFacility.
     */
    public FacilityI getEvenSlotFacility() {
        return eastProtFac;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof BLSRMap)) return false;
        if (this == obj) return true;

        final BLSRMap map = (BLSRMap) obj;
        // These three checks make the label comparison null-safe: labels match if both are null or
        // both are equal.
        if (this.label == null && map.getLabel() != null) return false;
        if (this.label != null && map.getLabel() == null) return false;
        if (this.label != null && !this.label.equals(map.getLabel()))
            return false;

        final int[] mapApsids = map.getApsids();
        if (this.apsids == null && mapApsids != null) return false;
        if (this.apsids != null && mapApsids == null) return false;
        // Arrays match only with the same length and the same values in the same order.
        if (this.apsids != null && mapApsids != null) {
            if (this.apsids.length != mapApsids.length) return false;
            for (int idx = 0; idx < this.apsids.length; idx++) {
                if (this.apsids[idx] != mapApsids[idx]) return false;
            }
        }

        final String[] mapSysids = map.getSysids();
        if (this.sysids == null && mapSysids != null) return false;
        if (this.sysids != null && mapSysids == null) return false;
        if (this.sysids != null && mapSysids != null) {
            if (this.sysids.length != mapSysids.length) return false;
            for (int idx = 0; idx < this.sysids.length; idx++) {
                // An element matches if both are null or both are equal strings.
                if ((this.sysids[idx] == null && mapSysids[idx] != null)
                        || (this.sysids[idx] != null && !this.sysids[idx]
                                .equals(mapSysids[idx])))
                    return false;
            }
        }

        if (this.eastWrkgFac == null && map.getWrkgFacility() != null)
            return false;
        if (this.eastWrkgFac != null && map.getWrkgFacility() == null)
            return false;
        if (this.eastWrkgFac != null
                && !this.eastWrkgFac.equals(map.getWrkgFacility())) return false;

        if (this.eastProtFac == null && map.getProtFacility() != null)
            return false;
        if (this.eastProtFac != null && map.getProtFacility() == null)
            return false;
        if (this.eastProtFac != null
                && !this.eastProtFac.equals(map.getProtFacility()))
            return false;
        
        // The west facilities are compared only when this map is four-fiber. The other map's
        // is4fConfig is not checked.
        if (is4fConfig) {

            if (this.westWrkgFac == null && map.getWestWrkgFacility() != null)
                return false;
            if (this.westWrkgFac != null && map.getWestWrkgFacility() == null)
                return false;
            if (this.westWrkgFac != null
                    && !this.westWrkgFac.equals(map.getWestWrkgFacility()))
                return false;

            if (this.westProtFac == null && map.getWestProtFacility() != null)
                return false;
            if (this.westProtFac != null && map.getWestProtFacility() == null)
                return false;
            if (this.westProtFac != null
                    && !this.westProtFac.equals(map.getWestProtFacility()))
                return false;
        }
        return true;
    }
    
    public boolean is4fConfig() {
    	return this.is4fConfig;
    }

    @Override
    public int hashCode() {
        // Uses only the AID-based key, so maps with different labels or APS IDs can share a hash.
        return key.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder(200);
        
        // Four-fiber maps print east and west joined by "&". Two-fiber maps print only the east
        // slots.
        if (this.is4fConfig) {
            buffer.append(" wrkaid = " + eastWrkgFac + "&" + westWrkgFac + "\n");
            buffer.append("protAid = " + eastProtFac + "&" + westProtFac + "\n");
        } else {
        	buffer.append(" wrkaid = " + eastWrkgFac + "\n");
        	buffer.append("protAid = " + eastProtFac + "\n");
                }
        if (apsids != null) {
            // Prints the count in parentheses, then the values joined by commas, e.g. " apsids =
            // (2) 5,12".
            buffer.append(" apsids = (" + apsids.length + ") ");
            if (apsids.length > 0) {
                buffer.append(Integer.toString(apsids[0]));
                for (int idx = 1; idx < apsids.length; idx++) {
                    buffer.append(("," + Integer.toString(apsids[idx])));
                }
            }
        } else {
            buffer.append(" apsids is null");
        }

        if (sysids != null) {
            buffer.append(" sysids = (" + sysids.length + ") ");
            if (sysids.length > 0) {
                buffer.append(sysids[0]);
                for (int idx = 1; idx < sysids.length; idx++) {
                    buffer.append(("," + sysids[idx]));
                }
            }
        } else {
            buffer.append(" sysids is null");
        }
        buffer.append("\nlabel = " + label + "\n");
        return buffer.toString();
    }
}
