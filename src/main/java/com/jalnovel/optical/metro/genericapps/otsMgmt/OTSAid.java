package com.jalnovel.optical.metro.genericapps.otsMgmt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses an AID of the form OTS-<shelf>-<instance>, for example "OTS-1-3", into groups: 0
 * "OTS-1-3", 1 "OTS", 2 "1", 3 "3".
 */
public class OTSAid {

    public static final int AID_FIELD   = 0;
    public static final int OBJ_FIELD   = 1;
    public static final int SHELF_FIELD = 2;
    public static final int INST_FIELD  = 3;

    private static final String _aidRegularExpression = "(OTS)-([0-9]+)-([0-9]+)";

    private List<String> _groups = new ArrayList<String>();


    /**
     * Throws IllegalArgumentException for anything but a full match, so toString and getField
     * always have groups to read.
     */
    public OTSAid(String aid) {
        if( !isValidAsAid(aid) ) {
            throw new IllegalArgumentException(aid);
        }
    }

    //--------------------------------------------------------------------------------------------------------
    /**
     * Get the specified field of the AID as a String.
     * <br><br>
     * It should be noted that fields which correspond to numbers will be returned as a string
     * regardless of whether it could be an int value
     *
     * @param fieldNum One of {@link #AID_FIELD}, {@link #OBJ_FIELD}, {@link #SHELF_FIELD}, {@link #INST_FIELD}
     *
     * @return the selected field
     *
     * @throws IllegalArgumentException if <code>fieldNum</code> is not smaller than the number of fields.
     */
    public String getField( int fieldNum ) {
        if( fieldNum >= _groups.size() ) {
            throw new IllegalArgumentException("Invalid field");
        }
        return _groups.get(fieldNum);
    }

    /**
     * Filling _groups is a side effect, so calling this again on the same instance appends a
     * second set of groups.
     */
    final boolean isValidAsAid(String aid) {
        //The below ensures that the complete string is used -  it is not a substring of a valid AID
        Pattern searchP = Pattern.compile(_aidRegularExpression);
        Matcher searchM = searchP.matcher(aid);

        if( !searchM.find() ) {
            return false;
        }
        // find() can match inside a longer string such as "XOTS-1-2", so only a match equal to the
        // whole input is accepted.
        if( !(searchM.group(0).equals(aid)) ) {
            return false;
        }
        for (int i=0; i <= searchM.groupCount(); i++) {
            _groups.add(searchM.group(i));
        }
        return true;
    }

    //--------------------------------------------------------------------------------------------------------
    /**
     * Two instances of <code>OTSAid</code> are equal IFF their complete AID strings are the same.
     * @param o Object to compare with
     *
     * @return <code>true</code> if it equals
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OTSAid)) {
            return false;
        }
        OTSAid other = (OTSAid) o;
        // Equality and hashing both rest on the full AID text, which keeps them consistent for use
        // in hash-based collections.
        return this.toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        return _groups.get(0);
    }
}
