package com.jalnovel.tnui.help;

/**
 * The <code>HelpData</code> class contains a help ID and a help set that
 * could display the help matching the help ID.
 */
class HelpData {
    /**
     * The help ID.
     */
    public String helpId;

    /**
     * An array of help set names to use to retrieve the help.
     */
    public String[] helpSets;

    /**
     * Creates a <code>HelpData</code> object from the data passed in.
     * 
     * @param helpSetNames
     *            An array containing the names for possible help sets to be used to retrieve the help
     * @param helpTag
     *            A string containing the help ID.
     */
    public HelpData(final String[] helpSetNames, final String helpTag) {
        // Both fields are stored as given, so a caller that later changes the array also changes
        // what this entry reports.
        helpId = helpTag;
        helpSets = helpSetNames;
    }
}
