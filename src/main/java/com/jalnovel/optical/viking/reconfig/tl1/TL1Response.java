/*
 * Holds the parsed lines of one TL1 command's reply in the order they were added, tagged with that
 * command's string.
 */
package com.jalnovel.optical.viking.reconfig.tl1;

import java.util.ArrayList;

/**
 * The lines of the response to one TL1 command.
 */
public class TL1Response {

    private String cmd;
    /**
     * The list is public and getLines hands out this same list, so changes made through either are
     * shared.
     */
    public ArrayList<TL1ResponseLine> lines = new ArrayList<TL1ResponseLine>();

    public TL1Response(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public ArrayList<TL1ResponseLine> getLines() {
        return lines;
    }

    public void addLine(TL1ResponseLine line) {
        lines.add(line);
    }
}
