/*
 * Describes one BLSR map: a working and a protection facility, the APS IDs, the system IDs and a
 * label. A comma-joined APS ID string is cached alongside the array and rebuilt by setApsids,
 * which both constructors go through. Hashing uses a key fixed at construction from the two
 * facility AIDs, while equals compares label, APS IDs, system IDs and both facilities. Array
 * getters hand out copies, and parseApsidsString turns a comma list back into an int array.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr;

import com.jalnovel.optical.equipment.FacilityI;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class BLSRMap implements Serializable {

    private static final String EMPTY_STRING = "";
    private final FacilityI wrkgfac;

    private final FacilityI protfac;

    /**
     * Assigned only through setApsids, so that apsidString is recomputed along with it.
     */
    private int[] apsids = null;

    private String apsidString = null;

    private String[] sysids = null;

    private String label = null;

    /**
     * Working AID followed by protection AID; the field is final, so the setters never change the
     * hash code.
     */
    private final String key;

    public BLSRMap(FacilityI wrkgfac, FacilityI protfac, int[] apsids,
            String[] sysids, String label) {
        this.wrkgfac = wrkgfac;
        this.protfac = protfac;
        setApsids(apsids);
        this.sysids = sysids;
        this.label = label;

        // A null facility contributes an empty string: working AID "W" with no protection facility
        // gives key "W", and both present give "WP".
        String wAid = EMPTY_STRING;
        String pAid = EMPTY_STRING;

        if (wrkgfac != null) {
            wAid = wrkgfac.getAID();
        }

        if (protfac != null) {
            pAid = protfac.getAID();
        }

        key = wAid + pAid;
    }

    /**
     * Copies through the getters, so the arrays are fresh copies while the facility objects are
     * shared with the original; the key is taken over directly rather than rebuilt.
     */
    public BLSRMap(BLSRMap orig) {
        this.wrkgfac = orig.getWrkgFacility();
        this.protfac = orig.getProtFacility();
        setApsids(orig.getApsids());
        this.sysids = orig.getSysids();
        this.label = orig.getLabel();
        this.key = orig.key;
    }

    /**
     * Returns an empty array, never null, for null or empty input.
     */
    public static int[] parseApsidsString(String apsidsStr) {

        if (apsidsStr == null || EMPTY_STRING.equals(apsidsStr)) {
            return new int[0];
        }

        // Convert to array of integers; unparsable entries become -1.
        int idx;
        int[] apsidsInt;
        Vector<Integer> apsidsVec = new Vector<Integer>(16);
        // StringTokenizer skips empty tokens and nothing is trimmed: "3,,5" gives [3, 5], "3,x,5"
        // gives [3, -1, 5], and "3, 5" gives [3, -1] because " 5" does not parse.
        StringTokenizer st = new StringTokenizer(apsidsStr, ",");
        while (st.hasMoreTokens()) {
            try {
                apsidsVec.add(Integer.valueOf(st.nextToken()));
            } catch (NumberFormatException excep) {
                apsidsVec.add(Integer.valueOf(-1));
            }
        }

        apsidsInt = new int[apsidsVec.size()];
        for (idx = 0; idx < apsidsVec.size(); idx++) {
            apsidsInt[idx] = apsidsVec.get(idx).intValue();
        }

        return apsidsInt;
    }

    /**
     * Returns null when unset, otherwise a new array holding the same String references.
     */
    public String[] getSysids() {
        if (sysids == null) {
            return null;
        }
        String[] sysidsCopy = new String[sysids.length];
        for (int idx = 0; idx < sysids.length; idx++) {
            sysidsCopy[idx] = sysids[idx];
        }
        return sysidsCopy;
    }

    public int[] getApsids() {
        if (apsids == null) {
            return null;
        }
        int[] apsidsCopy = new int[apsids.length];
        for (int idx = 0; idx < apsids.length; idx++) {
            apsidsCopy[idx] = apsids[idx];
        }
        return apsidsCopy;
    }

    /**
     * Returns the string cached by the last setApsids call, which is "" for a null or empty array
     * and never null after construction.
     */
    public String getApsidsString() {
        return apsidString;
    }

    /**
     * Joins the values without spaces: [3, 7] gives "3,7" and [12] gives "12".
     */
    private String computeApsidsString() {
        if (apsids == null || apsids.length == 0) {
            return EMPTY_STRING;
        }

        StringBuffer buffer = new StringBuffer(70);

        buffer.append(Integer.toString(apsids[0]));
        for (int idx = 1; idx < apsids.length; idx++) {
            buffer.append("," + Integer.toString(apsids[idx]));
        }

        return buffer.toString();
    }

    /**
     * Stores the given array itself and rebuilds the cached string from its current contents.
     */
    public void setApsids(int[] apsids) {
        this.apsids = apsids;
        this.apsidString = computeApsidsString();
    }

    public void setSysids(String[] sysids) {
        this.sysids = sysids;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public FacilityI getProtFacility() {
        return protfac;
    }

    public FacilityI getWrkgFacility() {
        return wrkgfac;
    }

    /**
     * The odd-slot facility is the working one, and the even-slot facility below is the protection
     * one.
     */
    public FacilityI getOddSlotFacility() {
        return wrkgfac;
    }

    public FacilityI getEvenSlotFacility() {
        return protfac;
    }

    /**
     * Fields are compared in the order label, APS IDs, system IDs, working facility, protection
     * facility, and the method returns false at the first difference. A null on both sides counts
     * as equal at every level, including single null system ID entries.
     */
    public boolean equals(Object obj) {
        int idx;

        if (obj == null) {
            return false;
        }

        // Same type?
        if (!(obj instanceof BLSRMap)) {
            return false;
        }

        // Same pointer?
        if (this == obj) {
            return true;
        }

        BLSRMap map = (BLSRMap) obj;

        if (label == null && map.getLabel() != null) {
            return false;
        }
        if (label != null && map.getLabel() == null) {
            return false;
        }
        if (label != null && !label.equals(map.getLabel())) {
            return false;
        }

        // Arrays must match in length and element by element, so [3, 5] and [5, 3] are not equal.
        int[] mapApsids = map.getApsids();
        if (apsids == null && mapApsids != null) {
            return false;
        }
        if (apsids != null && mapApsids == null) {
            return false;
        }
        if (apsids != null && mapApsids != null) {
            if (apsids.length != mapApsids.length) {
                return false;
            }
            for (idx = 0; idx < apsids.length; idx++) {
                if (apsids[idx] != mapApsids[idx]) {
                    return false;
                }
            }
        }

        String[] mapSysids = map.getSysids();
        if (sysids == null && mapSysids != null) {
            return false;
        }
        if (sysids != null && mapSysids == null) {
            return false;
        }
        if (sysids != null && mapSysids != null) {
            if (sysids.length != mapSysids.length) {
                return false;
            }
            for (idx = 0; idx < sysids.length; idx++) {
                if (sysids[idx] == null && mapSysids[idx] != null
                        || sysids[idx] != null
                        && !sysids[idx].equals(mapSysids[idx])) {
                    return false;
                }
            }
        }

        if (wrkgfac == null && map.getWrkgFacility() != null) {
            return false;
        }
        if (wrkgfac != null && map.getWrkgFacility() == null) {
            return false;
        }
        if (wrkgfac != null && !wrkgfac.equals(map.getWrkgFacility())){
            return false;
        }

        if (protfac == null && map.getProtFacility() != null) {
            return false;
        }
        if (protfac != null && map.getProtFacility() == null) {
            return false;
        }
        if (protfac != null && !protfac.equals(map.getProtFacility())){
            return false;
        }

        return true;
    }

    /**
     * Depends only on the key, so maps that are equal under equals hash alike only when their
     * equal facilities also report equal AIDs.
     */
    public int hashCode() {
        return key.hashCode();
    }

    /**
     * Builds debug text over three lines, with element counts in parentheses, such as " apsids =
     * (2) 3,5", and an explicit marker when an array is null.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer(200);
        buffer.append(" wrkaid = " + wrkgfac + "\n");
        buffer.append("protaid = " + protfac + "\n");

        if (apsids != null) {
            buffer.append(" apsids = (" + apsids.length + ") ");
            if (apsids.length > 0) {
                buffer.append(Integer.toString(apsids[0]));
                for (int idx = 1; idx < apsids.length; idx++) {
                    buffer.append("," + Integer.toString(apsids[idx]));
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
                    buffer.append("," + sysids[idx]);
                }
            }
        } else {
            buffer.append(" sysids is null");
        }

        buffer.append("\nlabel = " + label + "\n");

        return buffer.toString();

    }

}
