/*
 * Parses and formats identifiers of the form tid:TOKEN-shelf-path. The PhotonicId base class holds
 * the tid, shelf and path, and this class adds only the AID first token. The string constructor
 * runs parseIdStr, which clears every part and then peels the path, shelf and token off the right
 * end, while the other two constructors set the parts directly. formatIdStr does the reverse, and
 * main prints the parts found for a set of good and malformed strings.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

/*
 * A DOC id has the format shown below with example data.
 *    EXAMPLE: tid:DOC-2-3
 *             |   |   | |
 *             |   |   | +-- path #
 *             |   |   +---- shelf #
 *             |   +-------- AID first token ("DOC")
 *             +------------ target identifier
 * Note: subsequent AID tokens are not included in a DOC id.
 */
public final class DocId extends PhotonicId {
    
    public static final String DOC_AID_FIRST_TOKEN = "DOC";
    private String docAIDFirstToken = null;

    public DocId(String idStr) {
        parseIdStr(idStr);
    }

    /**
     * Stores the parts as given with no check; the token need not equal DOC_AID_FIRST_TOKEN, and
     * any part may be null.
     */
    public DocId(String tid, String docAIDFirstToken, Integer shelfId, Integer path) {
        this.docAIDFirstToken = docAIDFirstToken;
        setCommonIDComponents(tid, shelfId, path);
    }

    /**
     * Shelf and path get new Integer boxes and the tid and token strings are shared, which is
     * harmless because strings are immutable. A null argument throws NullPointerException at the
     * first getter call.
     */
    public DocId(DocId docId) {
        this.docAIDFirstToken = docId.getDocAIDFirstToken();
        
        String tid = docId.getTid();
        Integer shelfId = (docId.getShelfId() == null ? null : new Integer(docId.getShelfId().intValue()));
        Integer path = (docId.getPath() == null ? null : new Integer(docId.getPath().intValue()));
        
        setCommonIDComponents(tid, shelfId, path);
    }

    /**
     * @return the docAIDFirstToken
     */
    public String getDocAIDFirstToken() {
        return docAIDFirstToken;
    }
    
    /**
     * Each pop takes element 0 as the token cut off and element 1 as the rest, and that rest feeds
     * the next pop, so the order path, shelf, then token at ':' matters. For "MyTid:DOC-3-2" the
     * pops give path "2", shelf "3", token "DOC" and tid "MyTid".
     */
    private void parseIdStr(String idStr) {
        // Resets the token and the common parts first, so a null input returns with every
        // component null.
        clearAllIdComponents();
        
        // Check validity
        if (idStr == null) {
            return;
        }
        
        // Split string into components
        String[] parserOutput = popRightToken(idStr, '-');
        String pathStr = parserOutput[0];
        parserOutput = popRightToken(parserOutput[1], '-');
        String shelfIdStr = parserOutput[0];
        parserOutput = popRightToken(parserOutput[1], ':');
        docAIDFirstToken = parserOutput[0];
        String tid = parserOutput[1];
        
        Integer shelfId = null;
        // Integer.valueOf throws NumberFormatException for null, empty or non-numeric text such as
        // "x". That makes a bad shelf or path null, and the tid and token are still kept.
        try{
            shelfId = Integer.valueOf(shelfIdStr);
        } catch (NumberFormatException e) {}
        
        Integer path = null;
        try{
            path = Integer.valueOf(pathStr);
        } catch (NumberFormatException e) {}
        
        setCommonIDComponents(tid, shelfId, path);
    }

    @Override
    protected String formatIdStr() {
        // Writes both '-' separators and the ':' even when parts are null, which become empty
        // text. Tid "MyTid", no token, shelf 3 and no path give "MyTid:-3-". Parsing that string
        // back yields a null path because "" fails Integer.valueOf. The capacity of 35 is only a
        // starting size.
        StringBuffer buffer = new StringBuffer(35);
        
        buffer.append(getTid() == null ? "" : getTid());
        buffer.append(":");
        buffer.append(docAIDFirstToken == null ? "" : docAIDFirstToken);
        buffer.append("-");
        buffer.append(getShelfId() == null ? "" : getShelfId());
        buffer.append("-");
        buffer.append(getPath() == null ? "" : getPath());
        
        return buffer.toString();
    }

    private void clearAllIdComponents() {
        docAIDFirstToken = null;
        super.clearCommonIdComponents();
    }


    /**
     * Prints the formatted id and each part in quotes; a null part shows as the text null, unlike
     * an empty string.
     */
    private void dumpDocId() {
        System.out.println("   id = '" + getId() + "'");
        System.out.println("  tid = '" + getTid() + "'");
        System.out.println("  DOC = '" + docAIDFirstToken + "'");
        System.out.println("shelf = '" + getShelfId() + "'");
        System.out.println(" path = '" + getPath() + "'\n");
    }
    
    /**
     * Feeds strings with no ':', empty fields or extra '-' to the parser and prints the outcome.
     * Nothing is asserted, so results must be read by eye.
     */
    public static void main(String[] args)
    {
        String testStr;
        
        testStr = "MyTid:DOC-3-2";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "xx";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "5";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "x-";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "5-";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "M-y-0:T-i-d-9-2-3";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "-2-3";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "1--3";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "MyTid--3";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "MyTid-2-";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "tid";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "1--";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "--2-3";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "-:-2-3";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = ":-2-3";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = ":1--3";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "MyTid:--3";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
        
        testStr = "MyTid:Hi-2-";
        System.out.println("Input string '" + testStr + "'");
        new DocId(testStr).dumpDocId();   
     }
}
