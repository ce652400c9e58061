package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

/**
 * The error texts of the adjacency discovery commands: the NE explains a denial in the text block
 * of its response (code, then the quoted explanation), else only by its error code, which the
 * texts of the application translate.
 */
public final class FacInvAdjDisConstants implements FacInvApplicationResourceBundle {

    private static final String ERROR_KEY_PREFIX = "AD.error.";

    private FacInvAdjDisConstants() {
    }

    /**
     * The explanation of a denial from its text block (code line, blank, explanation), the quotes
     * and comment marks of the explanation removed.
     *
     * @return the explanation, or null when the block has none
     */
    public static String buildErrorMessage(String[] blockMsg) {
        // At least three entries are needed; the second, blank one is not read.
        if (blockMsg == null || blockMsg.length < 3 || blockMsg[2] == null) {
            return null;
        }
        String text = strip(blockMsg[2]);
        if (text.isEmpty()) {
            return null;
        }
        String code = blockMsg[0] == null ? "" : strip(blockMsg[0]);
        // {"IIAC", "", "\"Bad AID\""} gives "IIAC: Bad AID". Without a code, only the text is
        // given.
        return code.isEmpty() ? text : code + ": " + text;
    }

    /**
     * @return the text of the error code, or null when the application has none for it
     */
    public static String convertErrorCode(String errorCode) {
        if (errorCode == null || errorCode.trim().isEmpty()) {
            return null;
        }
        String key = ERROR_KEY_PREFIX + errorCode.trim();
        String text = bundle.getStringSafely(key);
        // When the returned text equals the key, the code is taken as having no text.
        return key.equals(text) ? null : text;
    }

    /**
     * The message to show for an error text: without the quotes and comment marks of the NE, and
     * one explanation per line.
     */
    public static String extractFormattedErrMsg(String errorText) {
        if (errorText == null) {
            return "";
        }
        StringBuilder message = new StringBuilder();
        // Splits on \n or \r\n; lines that are blank once stripped are dropped.
        for (String line : errorText.split("\\r?\\n")) {
            String text = strip(line);
            if (!text.isEmpty()) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(text);
            }
        }
        return message.toString();
    }

    private static String strip(String text) {
        String result = text.trim();
        if (result.startsWith("/*")) {
            result = result.substring(2);
        }
        if (result.endsWith("*/")) {
            result = result.substring(0, result.length() - 2);
        }
        result = result.trim();
        // A lone quote is kept, since it has no pair.
        if (result.length() > 1 && result.startsWith("\"") && result.endsWith("\"")) {
            result = result.substring(1, result.length() - 1);
        }
        return result.replace("\\\"", "\"").trim();
    }
}
