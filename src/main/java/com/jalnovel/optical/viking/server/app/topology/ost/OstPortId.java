/*
 * Parses and formats OST port identifiers of the form site-tid-shelf-path, adding a site number to
 * the tid, shelf and path held by the PhotonicId base class. The string constructor runs
 * parseIdStr, which clears every part, cuts the site from the left and the path and shelf from the
 * right, and keeps what lies between them as the tid. formatIdStr does the reverse, and main
 * prints the parts found for a set of good and malformed strings.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

/*
 * An OST port id adds a site ID to the tid, shelf and path components.
 * The OST port format is shown below with example data.
 *    EXAMPLE: 0-tid-2-3
 *               | |   | |
 *               | |   | +-- path #
 *               | |   +---- shelf #
 *               | +-------- target identifier
 *               +---------- site #
 */
public final class OstPortId extends PhotonicId {
    private Integer siteId = null;

    public OstPortId(String idStr) {
        parseIdStr(idStr);
    }

    /**
     * Stores the parts as given; any of them may be null, and formatIdStr then leaves that field
     * empty.
     */
    public OstPortId(Integer siteId, String tid, Integer shelfId, Integer path) {
        this.siteId = siteId;
        setCommonIDComponents(tid, shelfId, path);
    }

    /**
     * Site, shelf and path get new Integer boxes and the tid string is shared. A null argument
     * throws NullPointerException.
     */
    public OstPortId(OstPortId ostPortId) {
        this.siteId = (ostPortId.getSiteId() == null ? null : new Integer(ostPortId.getSiteId().intValue()));
        
        String tid = ostPortId.getTid();
        Integer shelfId = (ostPortId.getShelfId() == null ? null : new Integer(ostPortId.getShelfId().intValue()));
        Integer path = (ostPortId.getPath() == null ? null : new Integer(ostPortId.getPath().intValue()));
        
        setCommonIDComponents(tid, shelfId, path);
    }

    /**
     * @return the siteId
     */
    public Integer getSiteId() {
        return siteId;
    }
    
    private void parseIdStr(String idStr) {
        // Resets the site and the common parts first, so a null input leaves every component null.
        clearAllIdComponents();
        
        // Check validity
        if (idStr == null) {
            return;
        }
        
        // Split string into components
        String[] parserOutput = popLeftToken(idStr, '-');
        String siteIdStr = parserOutput[0];
        parserOutput = popRightToken(parserOutput[1], '-');
        String pathStr = parserOutput[0];
        parserOutput = popRightToken(parserOutput[1], '-');
        String shelfIdStr = parserOutput[0];
        String tid = parserOutput[1];
        
        Integer siteId = null;
        // Integer.valueOf throws NumberFormatException for null, empty or non-numeric text. Such a
        // site, shelf or path ends as null, and the other parts are still kept.
        try{
            siteId = Integer.valueOf(siteIdStr);
        } catch (NumberFormatException e) {}
        
        Integer shelfId = null;
        try{
            shelfId = Integer.valueOf(shelfIdStr);
        } catch (NumberFormatException e) {}
        
        Integer path = null;
        try{
            path = Integer.valueOf(pathStr);
        } catch (NumberFormatException e) {}
        
        this.siteId = siteId;
        setCommonIDComponents(tid, shelfId, path);
    }

    @Override
    protected String formatIdStr() {
        // Always writes three '-' separators, with null parts becoming empty text. No site, tid
        // "T", shelf 2 and path 3 give "-T-2-3", which parses back with a null site. The capacity
        // of 50 is only a starting size.
        StringBuffer buffer = new StringBuffer(50);
        
        buffer.append(siteId == null ? "" : siteId);
        buffer.append("-");
        buffer.append(getTid() == null ? "" : getTid());
        buffer.append("-");
        buffer.append(getShelfId() == null ? "" : getShelfId());
        buffer.append("-");
        buffer.append(getPath() == null ? "" : getPath());

        return buffer.toString();
    }

    private void clearAllIdComponents() {
        siteId = null;
        super.clearCommonIdComponents();
    }



    /**
     * Prints the formatted id and each part in quotes; a null part shows as the text null.
     */
    private void dumpOstPortId() {
        System.out.println("   id = '" + getId() + "'");
        System.out.println(" site = '" + siteId + "'");
        System.out.println("  tid = '" + getTid() + "'");
        System.out.println("shelf = '" + getShelfId() + "'");
        System.out.println(" path = '" + getPath() + "'\n");
    }
    
    /**
     * Runs the parser over strings with dashes in the tid, empty fields and missing parts, then
     * prints the results. Nothing is asserted, so results must be read by eye.
     */
    public static void main(String[] args)
    {
        String testStr;
        
        testStr = "1-MyTid-2-3";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "123-8-234-345";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "1-My-Tid-2-3";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "xx";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "5";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "x-";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "5-";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "1-M-y-0-T-i-d-9-2-3";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "-MyTid-2-3";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "1--2-3";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "1-MyTid--3";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "1-MyTid-2-";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "1-tid";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "1--";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "1---";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "1-MyTid-";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "1-MyTid--";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
        
        testStr = "1---2-3";
        System.out.println("Input string '" + testStr + "'");
        new OstPortId(testStr).dumpOstPortId();   
     }

}
