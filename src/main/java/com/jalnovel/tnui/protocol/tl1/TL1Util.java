package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.protocol.utils.SimpleStringBuffer;

/**
 * Miscellaneous utility methods and/or class constants.
 */
public final class TL1Util {
    
    /**
     * Creates a clean string where strings enclosed in quotes have their enclosing quotes removed.
     *    
     * <pre> This API will remove the enclosing quotes only if the string begins with a quote.
     * Otherwise, the string is returned unchanged. 
     * 
     * @param input - the string that needs to be stripped of its quotes.
     * @return the string with enclosing the quotes removed if present.
     */
    public static String getCleanedString(String input) {

        if (input == null)
            return null;

        // Only strings opening with a quote are unescaped; anything else, including a string that
        // merely ends with a quote, comes back unchanged.
        if (!input.startsWith("\""))
            return input;

        if ("".equals(input))
            return input;

        char[] in = input.toCharArray();

        int end = in.length;

        // The closing quote is dropped only if present, so an unterminated "abc yields abc. A lone
        // quote gives end 0 and an empty result.
        if (in[end - 1] == '\"') {
            end = (in.length) - 1;
        }

        int realEnd = end;
        SimpleStringBuffer buff = new SimpleStringBuffer(50); // arbitrary

        // Starts at 1 to skip the opening quote and stops before realEnd so the closing quote is
        // never copied.
        for (int index = 1; index < realEnd; index++) {
            char item = in[index];

            // Only \" and \\ are unescaped; a backslash before any other character is dropped and
            // that character is copied on the next pass, so \n becomes n.
            if (item == '\\') {
                try {
                    // A backslash in the last position reads past the end and lands in the catch,
                    // where it is dropped.
                    char next = in[index + 1];

                    if (next == '\"') {
                        buff.append('\"');
                        index++;
                    } else if (next == '\\') {
                        buff.append('\\');
                        index++;
                    }
                } catch (IndexOutOfBoundsException e) {
                    // do nothing - the character is just a back slash
                }
            } else {
                buff.append(item);
            }
        }
        return buff.toString();
    }

    /**
     * Creates a quoted string for a generic input string that is going to be an output field in a
     * TL1 command.
     * 
     * <pre> NOTE: some characters in the string are escaped. * if a backslash is found, it is
     * converted to two backslashes * if a quote is found, it is converted to backslash + quote If
     * the output string contains only alphanumerics and the hyphen, with alpha characters only for
     * the first input string character, the string will not be quoted. Otherwise, the string will be
     * quoted if it contains any other character.
     * 
     * @param input - The string that needs to be quoted for TL1 output.
     * @return the post processed string.
     */
    public static String getQuotedString(String input) {

        if (input == null)
            return null;

        if ("".equals(input))
            return "";

        char[] in = input.toCharArray();
        // Strings that already look like an uppercase identifier (for example AB-12) go out bare;
        // everything else is quoted and escaped.
        if (!outputStringShouldBeQuoted(in))
            return input;

        SimpleStringBuffer buff = new SimpleStringBuffer(50); // arbitrary

        buff.append("\"");
        for (int index = 0; index < in.length; index++) {
            char toAppend = in[index];
            // Backslashes are doubled before quotes are escaped per character, so getCleanedString
            // reverses this exactly: a"b becomes "a\"b".
            if (toAppend == '\\') {
                buff.append("\\\\");
            } else if (toAppend == '\"') {
                buff.append("\\\"");
            } else {
                buff.append(toAppend);
            }
        }
        buff.append("\"");

        return buff.toString();
    }

    /**
     * Determine if the output string is an AID (i.e. contains all alphanumerics (uppercase), hyphen,
     * and first character alphabetic). If not, return true (i.e. output string should be quoted).
     * This method is called only if the string is not already quoted.
     */
    private static boolean outputStringShouldBeQuoted(char[] buffer) {

        // Caller guarantees a non-empty array, so index 0 exists. A leading digit, hyphen or
        // lowercase letter forces quoting.
        if (!Character.isUpperCase(buffer[0])) {
            return true;
        }

        for (int index = 1; index < buffer.length; index++) {
            char item = buffer[index];
            // Above 'Z' covers lowercase and all non-ASCII characters.
            if (item > 'Z' ) {
                return true;
            } else if (item < 'A' ) {
                // Between '9' and 'A' lie punctuation such as ':' and '@', which force quoting;
                // below '0' only the hyphen is allowed.
                if (item > '9') {
                    return true;
                } else if (item < '0' && item != '-') {
                    return true;
                }
            }
        }

        return false;
    }
}
