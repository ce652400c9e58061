package com.jalnovel.common.server.app.nodalblsr;

import com.jalnovel.common.nodalblsr.BLSRMap;

import java.util.Vector;

/**
 *  Parses and formats the string form of BLSR maps.
 */

public class BLSRFormatUtility {
    /* --- Class Attributes --------------------------------------------- */
    private static final String      EMPTY_STRING = "";
    private static final boolean     TEST_PARSE   = false;
    private static final boolean     TEST_FORMAT  = false;

    /* --- Public Methods ----------------------------------------------- */

    /** Parse a string representing a BLSR map with one or more Access
     *  Point IDs or ADMIN-IDs or Access Point IDs and ADMIN-IDs.
     *  Returns an array of two data structures that contain the BLSR map
     *  information. The first element of the resulting array is the APSID
     *  list. The second element contains a list of strings each specifying
     *  the ADMIN-ID associated with the corresponding APSID, but an element
     *  value of null indicates that the administrative ID corresponding to
     *  the same element of the first (APSID) list is the same as the APSID.
     *  If no ADMIN-IDs were included in the string buffer then the second
     *  element will be null.
     *
     *  @param list The string buffer containing the BLSR Map
     *              administrative ids. If the buffer is null or empty
     *              then the first element of the resulting array is a
     *              zero length array and the second element is null.
     *
     *  @return The list of map equipment information. The first element is
     *          the APSID list, with an APSID of integer -1 indicating an
     *          undefined value, and the second element is a list of strings
     *          that correspond to the APSID list.
     */
    public static Object[] parseMapString(String list) {
        // A null or empty string yields no APSIDs and no ADMIN-ID list, so callers can always cast
        // element 0 to int[].
        if ( (list == null) || (list.length() == 0) ) {
            return( new Object[] { new int[0], null } );
        }
        else if (list.indexOf(':') != -1) {
            /* a colon is only utilized in the APSID:ADMIN-ID format */
            return( parse11MapString(list) );
        }
        else {
            // Without a colon the string is taken as a plain comma list, and no ADMIN-IDs can be
            // present.
            return( parse105MapString(list) );
        }
    } /* end of parseMapString */

    /** Parse a comma delimited string of APSIDs representing a BLSR map.
     *  All parameters are described in the caller method.
     */
    private static Object[] parse105MapString(String list) {
        Vector<Integer> idList = new Vector<Integer>(16);
        String[] apsidsStr = list.split(",");
        for (String apsidStr : apsidsStr) {
            try {
                idList.add(Integer.valueOf(apsidStr));
            }
            catch (NumberFormatException excep) {
                idList.add(new Integer(-1));
            }
        } /* end of for each apsid */

        /* convert the apsids vector into an array */
        int numEntries = idList.size();
        int[] apsidsInt = new int[numEntries];
        for (int idx=0; idx<numEntries; idx++) {
            apsidsInt[idx] = idList.get(idx).intValue();
        }

        // This format never carries ADMIN-IDs, so the second element is always null.
        return( new Object[] { apsidsInt, null } );

    } /* end of parse105MapString */

    /** Parse a "/" delimited string of APSID[:ADMIN-ID] entries representing
     *  a BLSR map. All parameters are described in the caller method.
     */
    private static Object[] parse11MapString(String list) {
        Vector<Integer> apsidList = new Vector<Integer>(17);
        Vector<String>  sysidList = new Vector<String>(17);
        boolean sysidDefined = false;

        int currentPos = 0;
        while (currentPos < list.length()) {
            int colonPos = list.indexOf(':', currentPos);
            colonPos = (colonPos == -1) ? list.length() : colonPos;
            int slashPos = list.indexOf('/', currentPos);
            slashPos = (slashPos == -1) ? list.length() : slashPos;

            /* Determine what delimiter was found */
            int separatorPos;
            boolean apsidDelimiterFound;
            // Whichever of ':' or '/' comes first ends the APSID. A '/' first means the entry has
            // no ADMIN-ID.
            if (slashPos < colonPos) {
                separatorPos = slashPos;
                apsidDelimiterFound = false;
            }
            else {
                separatorPos = colonPos;
                apsidDelimiterFound = true;
            }

            /* Extract/parse the APSID string */
            String apsid = list.substring(currentPos, separatorPos);

            // Convert the APSID value to integer value, producing
            // an invalid code of -1 if the string was not a valid
            // (integer numeric) address.
            Integer apsidValue;
            try {
                apsidValue = Integer.valueOf(apsid);
            } catch (NumberFormatException excep) {
                // A non-numeric APSID is kept as -1 so that both lists stay aligned by index.
                apsidValue = new Integer(-1);
            }
            apsidList.add(apsidValue);

            // If the "/" delimiter was encountered following
            // the APSID, then the ADMIN-ID is the same as the
            // APSID.
            if ( ! apsidDelimiterFound) {
                sysidList.add(null);
                currentPos = separatorPos+1;
                continue;
           }

            /* skip past the colon delimiter */
            currentPos = separatorPos + 1;
            // A trailing colon with nothing after it records a null ADMIN-ID and ends the parse.
            if (currentPos >= list.length()) {
                sysidList.add(null);
                break;
            }

            /* Determine if the next character is one of the quote characters
             * for the ADMIN-ID */
            char tidEndDelimiter;
            int  tidEndDelimiterLength;
            // A quoted ADMIN-ID ends at the closing quote. The step past it skips both the quote
            // and the '/' that follows it.
            if ( list.charAt(currentPos) == '"' ) {
                tidEndDelimiter = '"';
                tidEndDelimiterLength = 2;  /* need to skip past the quote and delim. */
                currentPos++;
            }
            else {
                tidEndDelimiter = '/';
                tidEndDelimiterLength = 1;  /* only need to skip past delimiter */
            }

            /* look for the delim following the tid, either the quote or slash */
            separatorPos = list.indexOf(tidEndDelimiter, currentPos);
            separatorPos = (separatorPos == -1) ? list.length() : separatorPos;
            String sysid = list.substring(currentPos, separatorPos);
            // An ADMIN-ID equal to its APSID text is stored as null, which means "same as APSID",
            // and does not count as a defined ADMIN-ID.
            if ( apsid.equals(sysid) ) {
                sysid = null;
            }
            else {
                sysidDefined = true;
            }

            sysidList.add(sysid);

            /* skip past the delimiter */
            currentPos = separatorPos + tidEndDelimiterLength;

        } /* end of while more apsids */

        /* convert the apsids vector into an array, leaving out the last
         * entry of the vectors */
        int numEntries = apsidList.size() - 1;
        int[] apsidsInt;
        apsidsInt = new int[numEntries];
        String[] sysids = null;
        for (int idx=0; idx<numEntries; idx++) {
            apsidsInt[idx] = apsidList.get(idx).intValue();
        }

        // The ADMIN-ID array is returned only if at least one entry differs from its APSID.
        // Otherwise it stays null, matching the comma format.
        if (sysidDefined) {
            sysids = new String[numEntries];
            // This trims the vector so that the repeated last pair is dropped from the ADMIN-IDs
            // too.
            sysidList.setSize(numEntries);
            sysids = sysidList.toArray(sysids);
        }

        return( new Object[] { apsidsInt, sysids } );

    } /* end of parse11MapString */


    /** Format a string buffer corresponding to a BLSR map based on its
     *  list of APSIDs and associated ADMIN-IDs. A null map produces an
     *  empty quoted string.
     */
    public static String formatMapString(BLSRMap map) {
        if (map == null) {
            return("\"\"");
        }
        if (map.getSysids() == null) {
            return format105MapString(map);
        }
        return format11MapString(map);
    } /* end of formatMapString */

    /** Format a quoted, comma delimited string specifying the APSIDs
     *  (access point IDs) of the map.
     */
    private static String format105MapString(BLSRMap map) {
        StringBuffer buffer = new StringBuffer(60);

        buffer.append("\"");

        if (map.getApsids() != null) {
            int[] apsids = map.getApsids();
            if (apsids.length > 0) {
                buffer.append(Integer.toString(apsids[0]));
            }
            for (int idx=1; idx< apsids.length; idx++) {
                buffer.append("," + Integer.toString(apsids[idx]));
            }
        } /* end of if APSID array defined */

        buffer.append("\"");

        return( buffer.toString() );

    } /* end of format105MapString */

    /** Format a quoted string specifying the APSIDs (access point IDs)
     *  and associated ADMIN-IDs of the map. The first APSID:ADMIN-ID pair
     *  is repeated at the end of the list.
     */
    private static String format11MapString(BLSRMap map) {
        String firstPair = EMPTY_STRING;
        StringBuffer buffer = new StringBuffer(60);
        buffer.append("\"");

        if (map.getApsids() != null) {
            int[] apsids = map.getApsids();
            String[] sysids = map.getSysids();
            if (apsids.length > 0) {
                // A null first ADMIN-ID is written as the APSID itself. The parser turns that
                // back into null.
                String targetTID = ((sysids[0] != null) ? sysids[0] : Integer.toString(apsids[0]));
                if (outputStringShouldBeQuoted(targetTID)) {
                    targetTID = "\\\"" + targetTID + "\\\"";
                }
                firstPair = Integer.toString(apsids[0]) + ":" + targetTID;
                buffer.append(firstPair);
                buffer.append("/");

            }

            for (int idx=1; idx< apsids.length; idx++) {
                String apsid = Integer.toString(apsids[idx]);
                buffer.append(apsid);
                buffer.append(":\\\"");
                // A null or empty ADMIN-ID is written as the APSID itself. The parser turns that
                // back into null.
                buffer.append((((sysids[idx] != null) && (sysids[idx].length() > 0))
                                ? sysids[idx] : apsid));
                buffer.append("\\\"/");
            } /* end of for remaining elements of the APSID array */

            // The first pair is repeated to close the ring. parse11MapString drops this trailing
            // copy.
            buffer.append(firstPair);

        }

        buffer.append("\"");

        return( buffer.toString() );

    } /* end of format11MapString */


    /** Analyze the string on whether it must be quoted when it is
     *  displayed or composed by the operator. The operator should not
     *  be required to enter quotation characters unless the string
     *  contains invalid characters.
     */
    private static boolean outputStringShouldBeQuoted(String input) {
        // Define valid first and remaining character when the Admin-ID string
        // is not enclosed within doubles quotes characters.

        // Convert the string to char array, avoiding iterator.
        char[] buffer = input.toCharArray();

        // An empty string has no characters that need quoting.
        if (buffer.length == 0) {
            return (false);
        }

        // First character must be an upper case letter.
         if (!Character.isUpperCase(buffer[0])) {
            return (true);
        }

        // Remaining characters may be 'A' to 'Z', '0' to '9' or a single '-'.
        // for remaining characters skip the first character since we've already analyzed it.
        for (int index = 1; index < buffer.length; index++) {
            char item = buffer[index];
            // Any character above 'Z' triggers quoting, including lower-case letters.
            if (item > 'Z') {
                return (true);
            }

            if (item < 'A') {
                // Characters between '9' and 'A', such as ':', ';' and '@', are not allowed bare.
                if (item > '9') {
                    return (true);
                }
                if (item < '0' && item != '-') {
                    return (true);
                }
                // A lone '-' is allowed, but two '-' in a row force quoting.
                if (item == '-' && (index + 1 != buffer.length) && (buffer[index + 1] == '-')) {
                    return (true);
                }
            }
        }

        // no quotes must be necessary

        return (false);
    } /* end of method outputStringShouldBeQuoted */

    /* --- Helper Methods ----------------------------------------------- */

    private static void printLists(Object[] lists) {
        if (lists == null) {
            System.err.println("the lists argument is null");
            return;
        }
        if (lists.length != 2) {
            System.err.println("the lists length is " + lists.length);
            return;
        }

        if (lists[0] == null) {
            System.err.println("the apsid list is null");
        }
        else {
            int[] apsidList = (int[])lists[0];
            System.err.print("apsid [" + apsidList.length + "] = ");
            for (int apsid : apsidList) {
                System.err.print(apsid + ", ");
            }
            System.err.println();
        }
        if (lists[1] == null) {
            System.err.println("the sysid list is null");
        }
        else {
            String[] sysidList = (String[])lists[1];
            System.err.print("sysid [" + sysidList.length + "] = ");
            for (String sysid : sysidList) {
                System.err.print(sysid + ", ");
            }
            System.err.println();
        }
    } /* end of method printLists */

    private static void printAPSIDList(int[] list) {
        if (list == null) {
            System.err.println("the APSID list argument is null");
            return;
        }

        System.err.print("apsid [" + list.length + "] = ");
        for (int apsid : list) {
            System.err.print(apsid + ", ");
        }
        System.err.println();

    } /* end of method printAPSIDList */

    private static void printSysIdList(String[] list) {
        if (list == null) {
            System.err.println("the SysId list argument is null");
            return;
        }

        System.err.print("sysid [" + list.length + "] = ");
        for (String sysid : list) {
            System.err.print(sysid + ", ");
        }
        System.err.println();

    } /* end of method printSysIdList */


    /* --- Test Methods ------------------------------------------------- */


    public static void main(String[] args) {
    } /* end of method main */

} /* end of class BLSRFormatUtility */
