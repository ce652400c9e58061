/*
 * Parses, holds and renders dash-separated equipment identifiers made of a type word, numbers and
 * optional markers. The string constructors pass input through convertDisplayHlink and then parse,
 * which fills value, type, the flag fields, a nested hlinkId and a payload. The getters read slot,
 * subslot, port and subport from fixed positions in value, and those positions shift with isSlink
 * and isSubPort. toString and getDisplay build a cached display form, while getId and
 * getIdWithType build the dash form that parse reads back. setSlot, setShelfId and
 * setDisplayShelfID clear that cache when their value changes, and the shelf-id setters pass the
 * same value on to hlinkId.
 */
package com.jalnovel.optical.sm.utils;

import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.tnui.util.StringParser;

import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class Id implements IdI {
    /**
     * Alpha slot names that parse accepts in place of a first number; the token is stored as typed
     * in alphaSlot and replaces all numeric output in toString and getId.
     */
    private static final String ALPHASLOT_OUT = "OUT";
    private static final String ALPHASLOT_IN = "IN";
    private static final String ALPHASLOT_IN1 = "IN1";
    private static final String ALPHASLOT_IN2 = "IN2";
    private static final String ALPHASLOT_IN3 = "IN3";
    private static final String ALPHASLOT_OUT1 = "OUT1";
    private static final String ALPHASLOT_OUT2 = "OUT2";
    private static final String ALPHASLOT_OUT3 = "OUT3";
    private static final String ALPHASLOT_B = "B";
    private static final String ALPHASLOT_A = "A";
    private static final String ALPHASLOT_X = "X";
    // class fields declaration
    public static final String DFLT = "DFLT";
    public static final String DASH = "-";
    public static final String ALL = "ALL";
    /**
     * Marker that splits a parsed string; everything after it is parsed as a separate nested Id.
     */
    public static final String HLINK = "%HLINK";
    public static final String DASH_ALL = "-ALL";
    /**
     * Used by convertDisplayHlink to turn the display form "x (y)" into "x-%HLINK-y", which parse
     * can split.
     */
    public static final String DASH_HLINK_DASH = "-%HLINK-";

    /**
     * Separator letter inside slot/subslot and port/subport tokens such as 1S2; getId writes it
     * back between those pairs.
     */
    public static final String SLINK = "S";
    /**
     * Tokens containing P or p that no earlier rule claims are gathered into the OTN payload
     * string.
     */
    public static final String UPPER_P = "P";
    public static final String LOWER_P = "p";

    // field declarations
    protected int[] value;
    protected String type = null;
    /**
     * Filled only when parse runs with shelfIncluded true; Integer.MAX_VALUE means not set.
     */
    protected int shelf = Integer.MAX_VALUE;
    protected String alphaSlot = null;
    /**
     * Nested id parsed from the text after %HLINK; equality, getShelfId and the output methods
     * delegate to it.
     */
    private Id hlinkId;
    private Id payLoadId;
    private String payLoadString;

    /**
     * Cache of the toString result for the numeric form; null means it is rebuilt on the next
     * call.
     */
    protected String display;
    protected int shelfId = Integer.MAX_VALUE;
    protected boolean shelfIDSupported = false;
    protected boolean displayShelfID = false;
    /**
     * Set false by unexpected text, but a later payload token sets it back to true.
     */
    protected boolean isValidId = true;
    /**
     * isALL marks ALL appearing after the type, e.g. "OCH-ALL"; isIDALL marks an id whose type
     * itself is ALL, with no numbers and no hlink.
     */
    protected boolean isALL = false;
    protected boolean isIDALL = false;
    private boolean isEqptDFLT = false;
    /**
     * Index in value that the DFLT marker precedes: 0 puts "DFLT-" before the first number, and i
     * puts "-DFLT" before value[i].
     */
    private int eqptDFLTpos;
    private boolean isSlink;
    /**
     * Port written as digits, P, digit, e.g. 12P3; it is kept only as a string, and getPort takes
     * the digits before P.
     */
    private boolean iOPSPort = false;
    private String iOPSPortStr = null;
    /**
     * Matches one or two digits, P, one digit; for example 2P1.
     */
    private static String iOPSPortPattern = "\\d{1,2}P\\d{1}";
    /**
     * Slot with subslot, e.g. 1S2 or 12S10; the subport pattern below allows up to three digits on
     * each side, e.g. 100S4.
     */
    private String _2150SlotPattern = "\\d{1,2}S\\d{1,2}";
    private String subPortAidPattern = "\\d{1,3}S\\d{1,3}";
    private boolean isSubPort;

    /**
     * -1 means unset; when set, it prefixes toString and getId output.
     */
    private int primaryShelfID = -1;
    private static String payLoad_PTS_RegEx = "^S[0-9]+[A-Z][0-9]+";

    /**
     * Constructs a new Id.
     */
    public Id() {
        // An empty array rather than null, so the getters return 0 and the output methods skip the
        // numeric part.
        value = new int[0];
    }

    /**
     * Constructs an Id based on the value given.
     */
    public Id(int[] numbers) {
        value = new int[numbers.length];
        // Copied, so later writes to the caller's array do not reach this id.
        System.arraycopy(numbers, 0, value, 0, numbers.length);
    }

    /**
     * Constructs an Id based on all the values given.
     */
    public Id(int[] numbers, String aidType, IdI hlink) {
        this(numbers);
        type = aidType;
        // Only an Id is kept as the hlink; any other IdI implementation is dropped and hlinkId
        // stays null.
        if (hlink instanceof Id) {
            hlinkId = (Id) hlink;
        }
    }

    /**
     * Constructor with ShelfID support
     */
    public Id(int[] numbers, boolean isShelfIDSupported) {
        shelfIDSupported = isShelfIDSupported;

        // When supported, the first number is the shelf id and is removed, e.g. {5,3,2} gives
        // shelfId 5 and value {3,2}; numbers must then be non-empty, or numbers[0] throws.
        int shelfIDOffset = 0;
        if (shelfIDSupported) {
            shelfId = numbers[0];
            shelfIDOffset = 1;
        }

        value = new int[numbers.length - shelfIDOffset];
        System.arraycopy(numbers, shelfIDOffset, value, 0, numbers.length - shelfIDOffset);
    }

    /**
     * Constructor with ShelfID support
     */
    public Id(int[] numbers, String aidType, IdI hlink, boolean isShelfIDSupported) {
        this(numbers, isShelfIDSupported);
        type = aidType;
        if (hlink instanceof Id) {
            hlinkId = (Id) hlink;
        }
    }

    /**
     * Constructs an Id based on the value given.
     */
    public Id(int slot) {
        value = new int[1];
        value[0] = slot;
    }

    /**
     * Construtor for generating Id based on the slot and given aidType and
     * IdI.
     * 
     * @param slot
     * @param aidType
     * @param hlink
     */
    public Id(int slot, String aidType, IdI hlink) {
        this(slot);
        type = aidType;
        if (hlink instanceof Id) {
            hlinkId = (Id) hlink;
        }
    }

    /**
     * ShelfID support. Using Integer.MAX_VALUE to mean unknown ShelfId
     */
    public Id(int number, int shelfId, boolean shelfIDSupported) {
        this(number);
        this.shelfIDSupported = shelfIDSupported;
        this.shelfId = shelfId;
    }

    /**
     * ShelfID support. Using Integer.MAX_VALUE to mean unknown ShelfId
     */
    public Id(int number, String aidType, IdI hlink, int shelfId, boolean shelfIDSupported) {
        this(number, aidType, hlink);
        this.shelfIDSupported = shelfIDSupported;
        this.shelfId = shelfId;
    }

    /**
     * Constructs Id from a string.
     * 
     * @param myValue
     *            is value in string format
     */
    public Id(String myValue) {
        // The no-arg constructor runs first, so input with no tokens still leaves value as an
        // empty array.
        this();
        this.parse(convertDisplayHlink(myValue));
    }

    /**
     * Constructs Id from a string with ShelfID support
     * 
     * @param myValue
     *            is value in string format
     */
    public Id(String myValue, boolean shelfIDSupported) { // has shelf id/no
                                                          // shelfid
        this();
        this.shelfIDSupported = shelfIDSupported;
        // shelfIncluded is false, so when shelf ids are supported the first integer becomes
        // shelfId, not shelf.
        this.parse(convertDisplayHlink(myValue), false, shelfIDSupported); // default
                                                                           // assumes
                                                                           // shelfInAid
                                                                           // is
                                                                           // not
                                                                           // included
    }


    /**
     * Digits only, so a sign or any letter makes it false. A digit run too long for an int passes
     * this test but then makes Integer.parseInt in parse throw NumberFormatException, which parse
     * does not catch.
     */
    private static boolean isAnInteger(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: "OCH-1-2 (SHELF-3)" gives first "OCH-1-2", because the substring stops one
     * character before '(' and so drops the space, and second "SHELF-3", so the result is
     * "OCH-1-2-%HLINK-SHELF-3". Text after ')' is dropped. Any exception, such as '(' at index 0,
     * ')' before '(', or null input, returns src unchanged.
     */
    protected String convertDisplayHlink(String src) {
        try {
            // convert from display hlink format of "x (hlink)" to x-%HLINK-hlink
            // This is not a string token parser. Hence the somewhat complex String manipulation
            int hLinkOpen = src.indexOf('(');
            int hLinkClose = src.indexOf(')');
            if (hLinkOpen == -1 || hLinkClose == -1) {
                return src; // nothing to do
            }
            String first = src.substring(0, hLinkOpen - 1);
            String second = src.substring(hLinkOpen + 1, hLinkClose);
            StringBuilder buf = new StringBuilder(30);
            buf.append(first);
            buf.append(DASH_HLINK_DASH);
            buf.append(second);
            return buf.toString();
        } catch (Exception e) {
            return src;
        }
    }

    /**
     * Reads the type, then numbers and markers from dash tokens; the i counter is the number of
     * ints stored so far and decides which rule a token falls under.
     */
    protected void parse(String myValue, boolean shelfIncluded, boolean shelfIDSupported) {
        boolean firstString = true;
        // Example: for "OCH-1-2-%HLINK-SHELF-3", preHlink is "OCH-1-2-" and the hlink is parsed
        // from "-SHELF-3" as type SHELF with value {3}.
        int index = myValue.indexOf(HLINK);
        String preHlink = myValue;
        if (index != -1) {
            preHlink = myValue.substring(0, index);
            hlinkId = new Id(myValue.substring(index + HLINK.length()), shelfIDSupported);
            // When an hlink is present it owns the shelf id, so the outer tokens no longer reserve
            // their first integer for shelfId.
            shelfIDSupported = false;
        }
        StringTokenizer parser = new StringTokenizer(preHlink, DASH);
        // Sized at one entry per token; type and marker tokens leave entries unused, and these are
        // trimmed after the loop.
        int[] tempValue = new int[parser.countTokens()];

        // Input with no tokens, such as "" or "---", keeps the whole input as the type and an
        // empty value.
        if (tempValue.length == 0) {
            // no tokens: the whole value is the type
            this.type = myValue;
            this.value = tempValue;
        } else {
            int i = 0;
            StringBuilder typeBuf = new StringBuilder(15);
            String t = null;
            // These start true when no shelf or shelf id is expected, so the first integer then
            // goes straight into value.
            boolean shelfFound = !shelfIncluded;
            boolean shelfIDFound = !shelfIDSupported;

            String tokenForOtnPayload = null;

            while (parser.hasMoreTokens()) {

                t = parser.nextToken();
                if (isAnInteger(t)) {
                    int itemInt = Integer.parseInt(t);
                    // The first integers are taken for shelf and then shelfId, and i stays 0 while
                    // they are; e.g. with shelf-id support, "OCH-5-1-2" gives shelfId 5 and value
                    // {1,2}.
                    if ((i == 0) && !shelfFound) {
                        shelf = itemInt;// first integer is shelf
                        shelfFound = true;
                        isIDALL = false;
                    } else if ((i == 0) && !shelfIDFound) {
                        shelfId = itemInt;// first integer is shelf
                        shelfIDFound = true;
                        isIDALL = false;
                    } else {
                        tempValue[i] = itemInt;
                        i++;
                        isIDALL = false;
                    }

                } else if ((i == 0) && firstString) {
                    typeBuf.append(t);
                    firstString = false;
                    if (ALL.equalsIgnoreCase(t)) {
                        if (hlinkId == null) {
                            isIDALL = true; // id only contains type
                        }
                    }
                } else if (i == 0 && "ALL".equalsIgnoreCase(t)) {
                    isIDALL = false;
                    this.isALL = true;
                } else if (i == 0 && DFLT.equalsIgnoreCase(t)) {
                    isIDALL = false;
                    this.isEqptDFLT = true;
                    eqptDFLTpos = i;
                } // alpha slot names
                else if (i == 0 && (ALPHASLOT_X.equalsIgnoreCase(t) || ALPHASLOT_A.equalsIgnoreCase(t) || ALPHASLOT_B.equalsIgnoreCase(t)
                        || ALPHASLOT_IN.equalsIgnoreCase(t)
                        || ALPHASLOT_IN1.equalsIgnoreCase(t)
                        || ALPHASLOT_IN2.equalsIgnoreCase(t)
                        || ALPHASLOT_IN3.equalsIgnoreCase(t)
                        || ALPHASLOT_OUT1.equalsIgnoreCase(t)
                        || ALPHASLOT_OUT2.equalsIgnoreCase(t)
                        || ALPHASLOT_OUT3.equalsIgnoreCase(t)
                        || ALPHASLOT_OUT.equalsIgnoreCase(t))) {

                    // An alpha slot leaves value untouched; toString and getId then show the slot
                    // name instead of numbers.
                    isIDALL = false;
                    alphaSlot = t;
                }

                // slot with subslot, e.g. 1S2
                else if (i == 0 && t.matches(_2150SlotPattern) && is2150SlinkSpecificAid(myValue)) {
                    isIDALL = false;
                    this.isSlink = true;
                    String[] s = t.replace(SLINK, DASH).split(DASH);
                    try {
                        tempValue[i] = Integer.parseInt(s[0]);
                        i++;
                        tempValue[i] = Integer.parseInt(s[1]);
                        i++;
                    } catch (NumberFormatException e) {
                    }
                }

                // any other text before the first number is part of the type
                else if (i == 0) {
                    isIDALL = false;
                    typeBuf.append(DASH).append(t);
                    this.isValidId = false;
                }

                else if (i == 1 && t.matches(subPortAidPattern) && !Pattern.matches(payLoad_PTS_RegEx, t)) {
                    this.isSubPort = true;
                    String[] s = t.replace(SLINK, DASH).split(DASH);
                    try {
                        tempValue[i] = Integer.parseInt(s[0]);
                        i++;
                        tempValue[i] = Integer.parseInt(s[1]);
                        i++;
                    } catch (NumberFormatException e) {

                    }
                }

                else if (i == 1 && !iOPSPort && t.contains(UPPER_P) && Pattern.matches(iOPSPortPattern, t)) {
                    this.iOPSPort = true;
                    this.iOPSPortStr = t;
                }
                // port with subport after slot and subslot
                else if (i == 2 && t.matches(subPortAidPattern) && !Pattern.matches(payLoad_PTS_RegEx, t)) {
                    this.isSubPort = true;
                    String[] s = t.replace(SLINK, DASH).split(DASH);
                    try {
                        tempValue[i] = Integer.parseInt(s[0]);
                        i++;
                        tempValue[i] = Integer.parseInt(s[1]);
                        i++;
                    } catch (NumberFormatException e) {

                    }

                }

                else if (i == 2 && isSlink && !iOPSPort && t.contains(UPPER_P) && Pattern.matches(iOPSPortPattern, t)) {
                    this.iOPSPort = true;
                    this.iOPSPortStr = t;
                }

                else if (ALL.equalsIgnoreCase(t)) {
                    this.isALL = true;
                }
                else if (DFLT.equalsIgnoreCase(t)) {
                    this.isEqptDFLT = true;
                    eqptDFLTpos = i; // set pos;
                }
                else if (!t.contains(UPPER_P) && !t.contains(LOWER_P)) {
                    this.isValidId = false;
                } else {
                    if (tokenForOtnPayload == null) {
                        tokenForOtnPayload = t;
                    } else {
                        tokenForOtnPayload = tokenForOtnPayload + "-" + t;
                    }
                    this.isValidId = true;
                    isIDALL = false;
                }
            } // while loop
            // Parsing of OTN payload id
            if (tokenForOtnPayload != null) {
                // The payload is parsed as its own Id with the current shelf-id setting, which is
                // already false when an hlink was found.
                payLoadId = new Id(tokenForOtnPayload, shelfIDSupported);
                this.payLoadString = tokenForOtnPayload;

            }
            // finalize results
            this.type = typeBuf.toString();
            // Trims to the ints actually stored, e.g. "OCH-1-2" has three tokens but stores two
            // numbers.
            if (i != tempValue.length) {
                this.value = new int[i];
                System.arraycopy(tempValue, 0, this.value, 0, i);
            } else {
                this.value = tempValue;
            }
        }

    }

    /**
     * True when any dash-separated token of the whole input matches the slot/subslot pattern; the
     * split is done by StringParser.split.
     */
    public boolean is2150SlinkSpecificAid(String value) {
        List<String> parserArray = StringParser.split(value, '-');

        boolean isSLINKAID = false;
        for (String tokens : parserArray) {
            isSLINKAID = tokens.matches(_2150SlotPattern);
            if (isSLINKAID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the given string into the Id field. No shelfInAid assumption.
     */
    protected void parse(String myValue) {
        parse(myValue, false, false); // no shelfInAid assumption or ShelfID
                                      // support
    }

    @Override
    public int getSlot() {
        // 0 stands for both an empty id and a real slot 0.
        if (value.length > 0) {
            return value[0];
        } else {
            return 0;
        }
    }

    @Override
    public int getSubSlot() {
        // Returns value[1] whether or not this is an S-link id, so for the plain id "OCH-1-2" this
        // gives 2, which getPort also returns.
        if (value.length > 1) {
            return value[1];

        } else {
            return 0;
        }
    }

    @Override
    public int getSubSlotForRelease11AndAbove() {
        // Only S-link ids report a subslot; "OCH-1-2" gives 0 here.
        if (value.length > 1 && isSlink) {
            return value[1];
        } else {
            return 0;
        }
    }

    @Override
    public int getPort() {
        // Checked in order: the iOPS port text ("12P3" gives 12), then index 2 for S-link ids,
        // then index 1 for plain ids. If parsing fails, the stack trace is printed and 0 is
        // returned.
        if (iOPSPort) {
            try {
                return (Integer.parseInt(iOPSPortStr.substring(0, iOPSPortStr.indexOf("P"))));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (isSlink && value.length > 2) {
            return value[2];
        } else if (!isSlink && value.length > 1) {
            return value[1];
        }
        return 0;
    }

    @Override
    public String getTL1Port() {
        String tl1Port = null;
        if (iOPSPort) {
            return iOPSPortStr;
        } else {
            if (isSubPort) {
                tl1Port = getPort() + "S" + getSubPort();
            } else {
                tl1Port = getPort() + "";
            }
        }
        return tl1Port;
    }

    @Override
    public int getSubPort() {
        if (!isSubPort) {
            return 0;
        } else if (isSlink && value.length > 3) {
            return value[3];
        } else if (!isSlink && value.length > 2) {
            return value[2];
        }
        return 0;
    }

    @Override
    public int[] getChannels() {
        if (value.length > 2) {
            int[] chans = new int[value.length - 2];
            System.arraycopy(value, 2, chans, 0, chans.length);
            return chans;
        } else {
            return new int[0];
        }
    }

    @Override
    public int[] getValue() {
        return value;
    }

    @Override
    public boolean equals(Object target) {
        if (this == target) {
            return true;
        }

        if (target instanceof IdI) {
            IdI otherId = (IdI) target;

            int[] value2 = otherId.getValue();
            if ((this.value == null) && (value2 != null)) {
                return false;
            }

            if (this.value.length != value2.length) {
                return false;
            }

            for (int i = 0; i < this.value.length; i++) {
                if (this.value[i] != value2[i]) {
                    return false;
                }
            }
            // Shelf ids are compared only when this id supports them and the other's shelf id is
            // known.
            if (isShelfIDSupported() && (otherId.getShelfId() != Integer.MAX_VALUE)) {
                if (this.getShelfId() != otherId.getShelfId()) {
                    return false;
                }
            }

            if ((this.hlinkId == null) && (otherId.getHLinkId() != null)) {
                return false;
            } else if (this.hlinkId != null) {
                return this.hlinkId.equals(otherId.getHLinkId());
            }

            if (iOPSPort && !this.iOPSPortStr.equals(otherId.getTL1Port())) {
                return false;
            } else {
                // OTN payload comparison
                if (this.payLoadString != null) {
                    // A payload on only one side makes the ids unequal, e.g. "OCH-1-2" and
                    // "OCH-1-2-P3".
                    return this.payLoadString.equals(otherId.getPayLoadString());
                } else if (otherId.getPayLoadString() != null) {
                    return otherId.getPayLoadString().equals(this.payLoadString);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public IdI getHLinkId() {
        return (hlinkId);
    }

    public boolean isSLinkSupported() {
        return isSlink;
    }

    @Override
    public IdI getPayId() {
        return payLoadId;
    }

    /**
     * Built from the values only, which equals always compares.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String t) {
        type = t;
    }

    public void setSlot(int num) {
        // Does nothing on an empty id; the display cache is dropped only when the slot actually
        // changes.
        if (value.length > 0) {
            if (value[0] != num) {
                this.display = null;
            }
            value[0] = num;
        }
    }

    @Override
    public int getShelfNumber() {
        return shelf;
    }

    @Override
    public void setShelfNumber(int shelfNum) {
        this.shelf = shelfNum;
    }

    @Override
    public int getShelfId() {
        // use shelfId from hlink if hlink exists
        if (hlinkId != null) {
            return hlinkId.getShelfId();
        }
        return shelfId;
    }

    @Override
    public void setShelfId(int aShelf) {
        // Passing Integer.MAX_VALUE turns shelf-id support off; the same value is pushed into the
        // hlink so getShelfId stays consistent.
        shelfIDSupported = aShelf != Integer.MAX_VALUE;
        if (this.shelfId != aShelf) {
            this.display = null;
        }
        this.shelfId = aShelf;

        if (hlinkId != null) {
            hlinkId.setShelfId(aShelf);
        }
    }

    public void setPrimaryShelfId(int primaryShelfID) {
        this.primaryShelfID = primaryShelfID;
    }

    @Override
    public int getPrimaryShelfId() {
        return primaryShelfID;
    }

    @Override
    public String getDisplay() {
        StringBuilder disp = new StringBuilder(50);
        disp.append(this.type);

        String idDisp = this.toString();
        if (disp.length() > 0
                && idDisp.length() > 0
                && ((this.value.length > 0) || (this.value.length == 0 && this.isALL)
                || ((this.value.length == 0) && isDisplayShelfID() && !idDisp.startsWith(DASH)))) {
            disp.append(DASH);
        }

        return disp.append(idDisp).toString();
    }

    @Override
    public String toString() {
        if (alphaSlot != null) { // display different
            StringBuilder buffer = new StringBuilder(10);
            if (isDisplayShelfID()) {
                buffer.append(DASH).append(shelfId);
            }
            return buffer.append(DASH).append(alphaSlot).toString();
        }
        if (isIDALL) {
            StringBuilder buf = new StringBuilder(10);
            if (isDisplayShelfID()) {
                if (getPrimaryShelfId() != -1) {
                    buf.append(getPrimaryShelfId()).append(DASH);
                }
                buf.append(shelfId).append(DASH);
            }
            return buf.append(this.type).toString();
        } else {

            // display is built lazily and cached
            if (display == null) {
                if (value.length > 0 || hlinkId != null) {
                    StringBuilder buf = new StringBuilder(50);
                    // Primary shelf id, if set
                    if (getPrimaryShelfId() != -1) {
                        buf.append(getPrimaryShelfId()).append(DASH);
                    }
                    if (isDisplayShelfID() && hlinkId == null) {
                        buf.append(shelfId).append(DASH);
                    }
                    if (this.isEqptDFLT && eqptDFLTpos == 0) {
                        buf.append("DFLT").append(DASH);
                    }

                    if (value.length > 0) {
                        buf.append(value[0]);
                    }
                    for (int i = 1; i < value.length; i++) {
                        if ((this.isEqptDFLT && (i == eqptDFLTpos))) {
                            buf.append(DASH).append("DFLT");
                            buf.append(DASH).append(value[i]);
                        } else {
                            buf.append(DASH);
                            buf.append(value[i]);
                        }
                    }

                    if (iOPSPort) {
                        buf.append(DASH);
                        buf.append(iOPSPortStr);
                    }

                    if (this.isALL) {
                        buf.append(DASH_ALL);
                    }
                    if (hlinkId != null) {
                        // Produces "1-2 (SHELF-3)", the same form convertDisplayHlink turns back
                        // into the %HLINK form.
                        buf.append(' ').append('(');
                        buf.append(hlinkId.getDisplay());
                        buf.append(')');
                    }

                    if (this.payLoadString != null) {
                        buf.append(DASH);
                        buf.append(this.payLoadString);
                    }

                    display = buf.toString();
                } else if (isDisplayShelfID()) {
                    if (this.isALL) {
                        if (getPrimaryShelfId() != -1) {
                            display = getPrimaryShelfId() + "";
                            if (shelfId != Integer.MAX_VALUE) {
                                display = display + DASH + String.valueOf(shelfId) + DASH_ALL;
                            } else {
                                display = display + DASH_ALL;
                            }
                        } else {
                            display = String.valueOf(shelfId) + DASH_ALL;
                        }
                    } else {
                        if (getType() == null || getType().length() <= 0) {
                            display = "";
                        } else {
                            display = String.valueOf(shelfId);
                        }
                    }
                } else {
                    display = isALL ? ALL : ""; // there should be no value is
                                                // case isToDisplay
                }
            }
        }
        return display;
    }

    @Override
    public String getRootId() {
        boolean started = false;
        StringBuilder buf = new StringBuilder(30);
        // shelfId
        if (shelfIDSupported && hlinkId == null) {
            buf.append(shelfId);
            started = true;
        }

        if (value.length > 0) {
            if (started) {
                buf.append(DASH);
            }
            buf.append(value[0]);
        }

        for (int i = 1; i < value.length; i++) {
            buf.append(DASH).append(value[i]);
        }
        return buf.toString();
    }

    @Override
    public String getId() {
        boolean idStarted = false;
        StringBuilder buf = new StringBuilder(50);
        if (getPrimaryShelfId() != -1) {
            buf.append(getPrimaryShelfId());
            buf.append(DASH);
        }
        // ShelfId
        if (shelfIDSupported && hlinkId == null) {
            buf.append(shelfId);
            idStarted = true;
        }
        if (alphaSlot != null) {
            if (idStarted) {
                buf.append(DASH);
            }
            return buf.append(alphaSlot).toString();
        }
        if (isIDALL) {
            if (idStarted) {
                buf.append(DASH);
            }
            return buf.append(type).toString();
        } else if (value.length > 0 || hlinkId != null) {
            if (value.length > 0) {
                if (idStarted) {
                    buf.append(DASH);
                }
                if (this.isEqptDFLT && eqptDFLTpos == 0) {
                    buf.append("DFLT").append(DASH);
                }
                buf.append(value[0]);
                if (isSlink) {
                    buf.append(SLINK);
                }
                idStarted = true;
            }
            for (int i = 1; i < value.length; i++) {
                // The separator chosen before each later number rebuilds the S pairs: S-link ids
                // put S between indexes 0 and 1, and sub-ports put S before the subport index.
                if ((isSubPort && i == 2 && !isSlink)) {
                    buf.append(SLINK);
                } else if ((isSubPort && i == 2 && isSlink)) {
                    buf.append(DASH);
                } else if (isSubPort && i == 3 && isSlink) {
                    buf.append(SLINK);
                } else if ((!isSlink) || (isSlink && i != 1)) {
                    buf.append(DASH);
                }
                if ((this.isEqptDFLT) && (i == eqptDFLTpos)) {
                    buf.append("DFLT");
                    buf.append(DASH).append(value[i]);
                } else {
                    buf.append(value[i]);
                }
            }
            if (this.iOPSPort) {
                buf.append(DASH).append(iOPSPortStr);
            }
            if (this.isALL) {
                if (idStarted) {
                    buf.append(DASH);
                }
                buf.append(ALL);
                idStarted = true;
            }
            if (hlinkId != null) {
                if (idStarted) {
                    buf.append(DASH);
                }
                buf.append(HLINK).append(DASH);
                buf.append(hlinkId.getType()).append(DASH).append(hlinkId.getId());
                idStarted = true;
            }

            if  (this.payLoadString != null) {
                buf.append(DASH).append(this.payLoadString);

            }

        } else if (isALL) {
            if (idStarted) {
                buf.append(DASH);
            }
            buf.append(ALL);
            idStarted = true;
        }
        // Only a primary shelf prefix is set, with nothing else, returns empty.
        if (idStarted) {
            return buf.toString();
        } else {
            return "";
        }
    }

    public boolean isShelfIDSupported() {
        return shelfIDSupported;
    }

    public void setShelfIDState(boolean state) {
        // Pushed into the hlink so both parts agree on whether a shelf id is present.
        shelfIDSupported = state;

        if (hlinkId != null) {
            hlinkId.setShelfIDState(state);
        }
    }

    public boolean isValidId() {
        return isValidId;
    }

    @Override
    public String getHLinkDisplay() {
        StringBuilder buf = new StringBuilder(20);
        if (hlinkId != null) {
            buf.append(' ').append('(');
            buf.append(hlinkId.getDisplay());
            buf.append(')');
        }
        return buf.toString();
    }

    public boolean isSLink() {
        return isSlink;
    }

    public String getSLinkDisplay() {
        // Slot, subslot and port, e.g. "1-2-3"; a port of 0 is left out, and plain ids show
        // subslot 0.
        StringBuilder buf = new StringBuilder(20);
        buf.append(getSlot());
        buf.append(DASH);
        buf.append(getSubSlotString());
        if (this.getPort() != 0) {
            buf.append(DASH);
            buf.append(this.getPort());
        }
        return buf.toString();

    }

    @Override
    public String getSLinkTL1SubSlotWithPort() {
        StringBuilder buf = new StringBuilder(20);
        if (isSlink) {
            buf.append("S");
            buf.append(getSubSlotString());
        }
        if (this.getPort() != 0) {
            buf.append(DASH);
            buf.append(this.getPort());
        }
        return buf.toString();
    }

    @Override
    public String getHLinkTL1() {
        StringBuilder buf = new StringBuilder(20);
        if (hlinkId != null) {
            buf.append("%HLINK").append(DASH);
            buf.append(hlinkId.getType()).append(DASH).append(hlinkId.getId());
        }
        return buf.toString();
    }

    @Override
    public String getSLinkTL1() {
        StringBuilder buf = new StringBuilder(20);
        if (isSlink) {
            buf.append("S");
            buf.append(getSubSlot());
        }
        return buf.toString();
    }

    @Override
    public String getSlotString() {
        StringBuilder buf = new StringBuilder(25);
        buf.append(getSlot());
        buf.append(getHLinkDisplay());
        return buf.toString();
    }

    @Override
    public String getPortString() {
        StringBuilder buf = new StringBuilder(25);
        buf.append(getPort());
        buf.append(getHLinkDisplay());
        return buf.toString();
    }

    @Override
    public String getSubPortString() {
        StringBuilder buf = new StringBuilder(25);
        buf.append(getSubPort());
        return buf.toString();
    }

    @Override
    public String getSubSlotString() {
        StringBuilder buf = new StringBuilder(25);
        // subslot is only reported for S-link ids
        buf.append(getSubSlotForRelease11AndAbove());
        return buf.toString();
    }

    /**
     * Gets boolean indicating if this id is to be displayed with the ShelfId
     * 
     * @return boolean
     */
    public boolean isDisplayShelfID() {
        // Needs the display flag and a known shelf id or a set primary shelf id.
        return displayShelfID && (shelfId != Integer.MAX_VALUE || getPrimaryShelfId() != -1);
    }

    /**
     * Sets a boolean to indicate if ShelfId should be displayed with this Id
     * 
     * @param toDisplayShelfID
     */
    public void setDisplayShelfID(boolean toDisplayShelfID) {
        // The cache is dropped only on a change; the hlink receives the same setting.
        if (toDisplayShelfID != displayShelfID) {
            this.display = null;
        }
        displayShelfID = toDisplayShelfID;

        if (hlinkId != null) {
            hlinkId.setDisplayShelfID(toDisplayShelfID);
        }
    }

    @Override
    public String getIdWithType() {
        StringBuilder fullId = new StringBuilder(60);
        if (type != null) {
            fullId.append(type);
        }
        String remainingId = getId();
        if ((!isIDALL) && (remainingId != null) && (remainingId.length() > 0)) {
            fullId.append(DASH);
            fullId.append(remainingId);
        }
        return fullId.toString();
    }

    @Override
    public String getPayLoadString() {
        return this.payLoadString;
    }

    public boolean isSubPort() {
        return isSubPort;
    }

    public boolean isIOPSPort() {
        return iOPSPort;
    }

    public void removeSubSlotFromDisplay() {
        // Overwrites the cache with the slot plus any hlink display, so the numeric toString path
        // returns that, e.g. "1 (SHELF-3)", until a setter clears the cache.
        display = getSlotString();
    }
}
