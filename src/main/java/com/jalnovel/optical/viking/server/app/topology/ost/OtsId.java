/*
 * Parses and rebuilds OTS identifiers of the form TID-shelf-path. The string constructor splits
 * from the right on dashes, while the component and copy constructors set the parts directly. In
 * every case formatIdStr rebuilds the stored ID from the parts, so it can differ from the input
 * text. A main method prints the parsed parts for a set of sample strings.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

/**
 * OtsId is a class used to manage the components of the OTS IDs. The IDs
 * comprise three parts - TID, Shelf ID and Path ID - separated by dashes.
 */
public final class OtsId extends PhotonicId {
    public OtsId(final String idStr) {
        parseIdStr(idStr);
    }

    public OtsId(final String tid, final Integer shelfId, final Integer path) {
        setCommonIDComponents(tid, shelfId, path);
    }

    /**
     * The Integer parts are copied into new objects and the TID string is shared; the ID string is
     * then rebuilt from them.
     */
    public OtsId(final OtsId ostId) {
        final String tid = ostId.getTid();
        final Integer shelfId =
                (ostId.getShelfId() == null) ? null : new Integer(
                        ostId.getShelfId().intValue());
        final Integer path =
                (ostId.getPath() == null) ? null : new Integer(ostId.getPath()
                        .intValue());

        setCommonIDComponents(tid, shelfId, path);
    }

    // Parser supports 'XX-123-4', '123-4' and 'XX'
    private void parseIdStr(final String idStr) {
        // Splitting from the right lets a TID hold dashes: 'M-y-0-T-i-d-9-2-3' gives path 3, shelf
        // 2 and TID 'M-y-0-T-i-d-9'. For '123-4' the second split finds no dash, so the shelf is
        // 123 and the TID null.
        String[] parserOutput;

        // Start clean object
        clearAllIdComponents();

        // A null string leaves every part and the ID null.
        if (idStr == null) {
            return;
        }

        // Parse on right side token
        parserOutput = popRightToken(idStr, '-');

        // Retrieve path ID
        final String pathStr = parserOutput[0];

        // Parse inner right token
        parserOutput = popRightToken(parserOutput[1], '-');

        // Retrieve shelf ID
        final String shelfIdStr = parserOutput[0];

        // Retrieve OS ID
        final String osIdStr = parserOutput[1];

        // A part that is not a number, or is null because there were too few dashes, makes
        // Integer.valueOf throw NumberFormatException and stays null; 'XX' is read as the path
        // text and ends with all three parts null.
        Integer shelfId = null;
        try {
            shelfId = Integer.valueOf(shelfIdStr);
        } catch (final NumberFormatException e) {
            ;
        }

        Integer path = null;
        try {
            path = Integer.valueOf(pathStr);
        } catch (final NumberFormatException e) {
            ;
        }

        // The TID is whatever text remains after two splits: 'MyTid--3' yields TID 'MyTid', no
        // shelf, and path 3.
        setCommonIDComponents(osIdStr, shelfId, path);
    }

    @Override
    protected String formatIdStr() {
        // Null parts print as empty text but both dashes always appear, so '123-4' is stored as
        // '-123-4' and a fully null ID as '--'.
        final StringBuffer buffer = new StringBuffer(30);
        buffer.append((getTid() == null) ? EMPTY_STR : getTid());
        buffer.append("-");
        buffer.append((getShelfId() == null) ? EMPTY_STR : getShelfId());
        buffer.append("-");
        buffer.append((getPath() == null) ? EMPTY_STR : getPath());
        return buffer.toString();
    }

    private void clearAllIdComponents() {
        // Resets only the three parts; the ID string is rebuilt when setCommonIDComponents runs.
        super.clearCommonIdComponents();
    }

    // _TEMP_ remove
    private void dumpOtsId() {
        // Prints the ID and each part to standard output in quotes, so empty values stay visible.
        System.out.println("   id = '" + getId() + "'");
        System.out.println("  tid = '" + getTid() + "'");
        System.out.println("shelf = '" + getShelfId() + "'");
        System.out.println(" path = '" + getPath() + "'\n");
    }

    // _TEMP_ remove
    public static void main(final String[] args) {
        String testStr = "xx";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId1 = new OtsId(testStr);
        ostId1.dumpOtsId();

        testStr = "5";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId2 = new OtsId(testStr);
        ostId2.dumpOtsId();

        testStr = "x-";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId3 = new OtsId(testStr);
        ostId3.dumpOtsId();

        testStr = "5-";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId4 = new OtsId(testStr);
        ostId4.dumpOtsId();

        testStr = "M-y-0-T-i-d-9-2-3";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId5 = new OtsId(testStr);
        ostId5.dumpOtsId();

        testStr = "-2-3";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId6 = new OtsId(testStr);
        ostId6.dumpOtsId();

        testStr = "1--3";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId7 = new OtsId(testStr);
        ostId7.dumpOtsId();

        testStr = "MyTid--3";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId8 = new OtsId(testStr);
        ostId8.dumpOtsId();

        testStr = "MyTid-2-";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId9 = new OtsId(testStr);
        ostId9.dumpOtsId();

        testStr = "tid";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId10 = new OtsId(testStr);
        ostId10.dumpOtsId();

        testStr = "1--";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId11 = new OtsId(testStr);
        ostId11.dumpOtsId();

        testStr = "--2-3";
        System.out.println("Input string '" + testStr + "'");
        final OtsId ostId12 = new OtsId(testStr);
        ostId12.dumpOtsId();
    }
}
