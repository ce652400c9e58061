package com.jalnovel.tnui.protocol.tl1.engine;

import com.jalnovel.tnui.protocol.tl1.Response;

import java.io.IOException;

/**
 * Reads an acknowledgment line, "&lt;code&gt; &lt;ctag&gt;", such as "IP 12", and forwards it as a
 * Response. A line that is no acknowledgment, such as the echo of a command, is skipped.
 */
public class Acknowledgment extends ParseState {

    /**
     * Spaces on both sides of each code make the contains check match whole codes only: "I" or "P"
     * never matches.
     */
    private static final String CODES = " IP PF OK NA NG RL ";

    /**
     * Switches the logging of the TL1 parser on or off.
     */
    public static void toggleTL1Parse() {
        logTL1Parse = !logTL1Parse;
    }

    protected String getDebugId() {
        return "a";
    }

    public ParseState nextState() throws IOException, InterruptedException {
        String line = getReader().readUnquotedLine();
        // readUnquotedLine has already trimmed the line, so the split starts with no empty word.
        // "IP 12" gives ["IP", "12"].
        String[] words = line.split("\\s+");
        if (words.length == 2 && CODES.contains(" " + words[0] + " ")) {
            return forward(Response.createAcknowledgment(words[0], words[1]));
        }
        if (logTL1Parse) {
            System.out.println("PARSER a: skipping line " + line);
        }
        // The line is already consumed; only the parse goes back to the initial state.
        return logSkipping('\n');
    }
}
