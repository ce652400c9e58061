package com.jalnovel.tnui.comms;

import java.util.Vector;

/**
 * This class holds the TL1 format to interface the MCP to TNUI.
 */
public class TL1Format
{
    // ** TL1 tokens
    public static final String COMPLD = "COMPLD";
    public static final String DENY = "DENY";
    public static final String PRTL = "PRTL";
    public static final String DELAY = "DELAY";
    public static final String RTRV = "RTRV";
    public static final String SROF = "SROF";
    public static final String IP = "IP";
    public static final String PF = "PF";
    public static final String OK = "OK";
    public static final String NA = "NA";
    public static final String NG = "NG";
    public static final String RL = "RL";
    public static final String CRITICAL = "*C";
    public static final String MAJOR = "**";
    public static final String MINOR = "* ";
    public static final String ALERT = "A ";

    // ** TL1 limits

    // maximum length for CTAG
    static final int MAX_CTAG_LENGTH = 6;

    // maximum length for ATAG
    static final int MAX_ATAG_LENGTH = 10;

    // maximum length for DATE
    static final int MAX_DATE_LENGTH = 8;

    // maximum length for TIME
    static final int MAX_TIME_LENGTH = 8;

    // maximum length for ACK_CODE
    static final int MAX_ACK_CODE_LENGTH = 2;

    // maximum length for ALM_CODE
    static final int MAX_ALM_CODE_LENGTH = 2;

    // maximum length for SID
    static final int MAX_SID_LENGTH = 20;

    /**
     * Debug hook for TL1 messages; currently it does not print anything.
     *
     * @param stuff the String message to print out.
     */
    public static void debug(String stuff)
    {
    }

    /**
     * Returns  the number of tokens that are present in the specified String.
     * The number of tokens is determined by looking at the number of tokens
     * found based on the specified delimiter.
     *
     * @param tl1String the TL1 String to get the number of tokens for.
     * @param delimiter the delimiter marking the token separator.
     * @return the number of tokens that were found in the specified TL1 string.
     */
    public static int getNbTokens(String tl1String, char delimiter)
    {
        // Tokens are delimiters plus one, so an empty string or one without the delimiter counts
        // 1; ":a:" counts 3.
        int count = 1;

        int colon = tl1String.indexOf(delimiter);

        while (colon != -1) {
            // Each hit advances past the delimiter found; the last pass finds none and still adds
            // one, giving the trailing token.
            colon = tl1String.indexOf(delimiter, colon + 1);

            count++;
        }

        return count;
    }

    /**
     * Checks whether the specified TL1 string is a TL1 Acknowledgment code.
     * Acknowledgment codes are the codes returned first by TL1 responses. The
     * possible acknowledgment codes are "IP", "PF", "RL", "OK", "NA", and "NG".
     *
     * @param s the TL1 string to check.
     * @return whether the specified TL1 string is a TL1 Acknowledgment code.
     */
    public static boolean isAcknowledgmentCode(String s)
    {
        return (s.equals(IP) || s.equals(PF) || s.equals(RL) || s.equals(OK) ||
                s.equals(NA) || s.equals(NG));
    }

    /**
     * Checks whether the specified TL1 string is a TL1 ACode.  ACodes, also
     * known as Alarm codes are a part of TL1 autonomous messages.  The possible
     * ACodes are "*C", "**", "* ",  and "A ".
     *
     * @param s the TL1 string to check.
     * @return whether the specified TL1 string is a TL1 ACode.
     */
    public static boolean isACodeValid(String s)
    {
        return (s.equals(CRITICAL) || s.equals(MAJOR) || s.equals(MINOR) ||
                s.equals(ALERT));
    }

    /**
     * Checks whether the specified TL1 string is a TL1 Completion code.
     * Completion codes are returned within TL1 responses.  The possible
     * completion codes are "COMPLD", "DENY", "PRTL", "DELAY", and "RTRV".
     *
     * @param s the TL1 string to check.
     * @return whether the specified TL1 string is a TL1 Completion code.
     */
    public static boolean isCompletionCodeValid(String s)
    {
        return (s.equals(COMPLD) || s.equals(DENY) || s.equals(PRTL) ||
                s.equals(DELAY) || s.equals(RTRV));
    }

    /**
     * Checks whether the specified TL1 string is a TL1 CTAG. A TL1 CTAG may
     * only be as long as MAX_CTAG_LENGTH and must not be empty. If it starts
     * with a letter, the remaining characters must be letters or digits, or,
     * when it starts with "D", form a decimal number. Otherwise it must be a
     * decimal number.
     *
     * @param s the TL1 string to check.
     * @return whether the specified TL1 string is a TL1 CTAG.
     */
    public static boolean isCtagValid(String s)
    {
        return tl1CtagValid(s, false);
    }

    /**
     * Checks whether the specified TL1 string is a TL1 DATE.  A TL1 DATE can
     * only be 8 characters long.  If the length of the specified TL1 string is
     * not 8, <code>false</code> is returned.  This also checks that the date
     * string is in the form "YY-MM-DD", with a month of at most 12 and a day
     * of at most 31.
     *
     * @param s the TL1 string to check.
     * @return whether the specified TL1 string is a TL1 DATE.
     */
    public static boolean isDateValid(String s)
    {
        // A null argument throws NullPointerException here and in the other validators; only the
        // TL1Syntax helpers check for null.
        if (s.length() != MAX_DATE_LENGTH) {
            return false;
        }

        if (!Character.isDigit(s.charAt(0))) {
            return false;
        }

        if (!Character.isDigit(s.charAt(1))) {
            return false;
        }

        if (s.charAt(2) != '-') {
            return false;
        }

        if (!Character.isDigit(s.charAt(3))) {
            return false;
        }

        if (!Character.isDigit(s.charAt(4))) {
            return false;
        }

        // Months are checked only to be 00 to 12 and days 00 to 31, so "24-00-00" and "24-02-31"
        // still pass.
        if (s.charAt(3) > '1') {
            return false;
        }

        if (s.charAt(3) == '1') {
            if (s.charAt(4) > '2') {
                return false;
            }
        }

        if (s.charAt(5) != '-') {
            return false;
        }

        if (!Character.isDigit(s.charAt(6))) {
            return false;
        }

        if (!Character.isDigit(s.charAt(7))) {
            return false;
        }

        if (s.charAt(6) > '3') {
            return false;
        }

        if (s.charAt(6) == '3') {
            if (s.charAt(7) > '1') {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks whether the specified TL1 string is a TL1 Decimal number. The
     * first two characters are not checked; every following character must
     * be one of "0" - "9" or ".". A lone "D'" is not a decimal number.
     *
     * @param s the TL1 string to check.
     * @return whether the specified TL1 string is a TL1 Decimal number.
     */
    public static boolean isDecNum(String s)
    {
        return tl1DecNum(s, false);
    }

    /**
     * Checks whether the specified TL1 string is a partial TL1 Completion code.
     * Completion codes are returned within TL1 responses.  The possible
     * completion codes are "COMPLD", "DENY", "PRTL", "DELAY", and "RTRV".
     *
     * @param s the TL1 string to check.
     * @return whether the specified TL1 string is a partial TL1 Completion code
     */
    public static boolean isPartialCompletionCode(String s)
    {
        // Any prefix is accepted, including the empty string, which is a prefix of every code.
        return ("COMPLD".startsWith(s) || "DENY".startsWith(s) ||
                "PRTL".startsWith(s) || "DELAY".startsWith(s) ||
                "RTRV".startsWith(s));
    }

    /**
     * Checks whether the specified TL1 string is a partial TL1 CTAG. The rules
     * are those of {@link #isCtagValid(String)}, except that decimal numbers
     * are checked as partial decimal numbers.
     *
     * @param s the TL1 string to check.
     * @return whether the specified TL1 string is a partial TL1 CTAG.
     */
    public static boolean isPartialCtag(String s)
    {
        return tl1CtagValid(s, true);
    }

    /**
     * Checks whether the specified TL1 string is a partial TL1 Decimal number.
     * The rules are those of {@link #isDecNum(String)}, except that a lone
     * "D'" is accepted.
     *
     * @param s the TL1 string to check.
     * @return whether the specified TL1 string is a partial TL1 Decimal number.
     */
    public static boolean isPartialDecNum(String s)
    {
        return tl1DecNum(s, true);
    }

    /**
     * Checks to see if the String has the correct format to be an SID field for
     * TL1.  An SID field can only be a maximum of MAX_SID_LENGTH characters long.
     *
     * @param s the String you want to check for correct SID form.
     * @return boolean value of whether the String is valid or not.
     */
    public static boolean isSidValid(String s)
    {
        // Only the length is checked; an empty SID is valid.
        return (s.length() <= MAX_SID_LENGTH);
    }

    /**
     * Checks whether the specified TL1 string is a TL1 TIME.  A TL1 TIME can
     * only be 8 characters long.  If the length of the specified TL1 string is
     * not 8, <code>false</code> is returned.
     *
     * @param s the TL1 string to check.
     * @return whether the specified TL1 string is a TL1 TIME.
     */
    public static boolean isTimeValid(String s)
    {
        if (s.length() != MAX_TIME_LENGTH) {
            return false;
        }

        if (!Character.isDigit(s.charAt(0))) {
            return false;
        }

        if (!Character.isDigit(s.charAt(1))) {
            return false;
        }

        // Hours 00 to 23, minutes and seconds 00 to 59; "23:59:59" passes and "24:00:00" does not.
        if (s.charAt(0) > '2') {
            return false;
        }

        if (s.charAt(0) == '2') {
            if (s.charAt(1) >= '4') {
                return false;
            }
        }

        if (s.charAt(2) != ':') {
            return false;
        }

        if (!Character.isDigit(s.charAt(3))) {
            return false;
        }

        if (!Character.isDigit(s.charAt(4))) {
            return false;
        }

        if (s.charAt(3) > '5') {
            return false;
        }

        if (s.charAt(5) != ':') {
            return false;
        }

        if (!Character.isDigit(s.charAt(6))) {
            return false;
        }

        if (!Character.isDigit(s.charAt(7))) {
            return false;
        }

        if (s.charAt(6) > '5') {
            return false;
        }

        return true;
    }

    /**
     * Returns the parsed TL1 block as an array of Strings. The String is split
     * at every ':' delimiter.
     *
     * @param block - this is the block that the subMessage needs to parse.
     * @return the String broken down by the ':' delimiter.
     */
    public static String[] parse(String block)
    {
        int i = 0;
        int index = 0;
        // The array is sized from the same delimiter count the loop splits on, so the last slot is
        // always left for the final piece.
        String[] data = new String[getNbTokens(block, ':')];
        String field = null;

        // Empty fields are kept: "a::b" gives "a", "" and "b".
        while ((index = block.indexOf(':')) != -1) {
            field = block.substring(0, index);
            data[i++] = field;
            block = block.substring(index + 1);
        }

        data[i] = block;

        return data;
    }

    /**
     * Returns a Vector of Strings parsing the specified String by the specified
     * char. If there is no delimiter found, the vector will contain one element
     * that is the specified String. Using the delimiter for parsing will return
     * the strings between each delimiter. For example, where the delimiter is
     * ':' the String ":els:mth" should return the following elements: "",
     * "els", and "mth". The looping occurs until the delimiter is not present
     * in the String. The remaining string is added to the vector at the end of
     * the loop.
     *
     * @param block the TL1 string to parse.
     * @param delimiter the delimiter by which the String is parsed.
     * @return a Vector containing the TL1 string elements.
     */
    public static Vector parseBlock(String block, char delimiter)
    {
        // Initial capacity 9; the Vector grows as needed, so longer blocks are not cut off.
        Vector tokens = new Vector(9);

        int index;

        while ((index = block.indexOf(delimiter)) != -1) {
            tokens.addElement(block.substring(0, index));
            block = block.substring(index + 1);
        }

        tokens.addElement(block);

        return tokens;
    }

    /**
     * Returns a TL1 block without quotes. If the String begins with " (0x22),
     * it is assumed it also ends with the same character and both are removed.
     *
     * @param tl1String the TL1 string to alter.
     * @return the TL1 block without quotes.
     */
    public static String removeQuotes(String tl1String)
    {
         // An empty string throws StringIndexOutOfBoundsException; a lone quote gives "" because
         // both ends are the same character.
         if (tl1String.charAt(0) == '\"') {
             // The last character is dropped without checking that it is a quote, so "\"ab"
             // becomes "a".
             return tl1String.substring(1, tl1String.length() - 1);

         } else {
             return tl1String;
         }
    }

    /**
     * Checks whether the specified TL1 string is a TL1 CTAG. A TL1 CTAG may
     * only be as long as MAX_CTAG_LENGTH and must not be empty. If the first
     * character is not a letter, the string must be a decimal number. If it
     * starts with "D" and is a decimal number, it is valid. Otherwise all
     * characters after the first must be letters or digits.
     *
     * @param s the TL1 string to check.
     * @param partial whether to check for a partial CTAG.
     * @return whether the specified TL1 string is a TL1 CTAG.
     */
    private static boolean tl1CtagValid(String s, boolean partial)
    {
        int stringLength = s.length();

        // check for a valid first length of the string
        if (stringLength == 0 || stringLength > MAX_CTAG_LENGTH) {
            return false;
        }

        // if the first character is not a letter, the CTAG has to be a
        // decimal number.
        if (!Character.isLetter(s.charAt(0))) {

            if (tl1DecNum(s, partial)) {
                return true;

            } else {

                // this is a bad start of a CTAG
                return false;
            }
        }

        // check second and following characters
        if (s.charAt(0) == 'D') {

            if (tl1DecNum(s, partial)) {
                return true;
            }
        }

        // Any other letter start must be letters or digits after the first character, so "A12"
        // passes and "A-1" fails.
        for (int i = 1; i < stringLength; i++) {
            if (!Character.isLetterOrDigit(s.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks whether the specified TL1 string is a TL1 Decimal number. A lone
     * "D'" is accepted only when checking for a partial decimal number. The
     * first two characters are skipped; each following character must be a
     * digit or a period.
     *
     * @param s the TL1 string to check.
     * @param partial whether to check for a partial decimal number.
     * @return whether the specified TL1 string is a TL1 Decimal number.
     */
    private static boolean tl1DecNum(String s, boolean partial)
    {
        int length = s.length();

        // a bare "D'" prefix is only a partial decimal number
        if (s.startsWith("D\'") && length <= 2) {
            if (partial) {
                return true;

            } else {
                return false;
            }
        }

        boolean dot = false;
        boolean isValid = true;

        // check remaining characters
        // the first two characters are not considered.
        for (int i = 2; i < length; i++) {
            if (Character.isDigit(s.charAt(i))) {

                // isValid starts true and is never made false here, so a period needs no digit
                // after it: "D'1." and "D'..." pass.
                if (dot) {
                    isValid = true;
                }

            } else {

                if (s.charAt(i) != '.') {

                    // we have found a character besides digits or a period
                    return false;
                }

                dot = true;
            }
        }

        return isValid;
    }
}
