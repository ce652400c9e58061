/*
 * Sends the RTRV-SPACE command to a network element and collects the free space it reports as
 * SpaceObj values keyed by shelf AID. execute empties the map before running the command.
 * parseLine adds an entry for each response line whose text matches the "bytes available" pattern.
 * commandCompleted then reports the map as the result, or a parse error if no line matched.
 * getUserError turns raw error codes into messages.
 */
package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Retrieves space available on the NE by issuing the RTRV-SPACE
 * TL1 command.
 */
public final class RetrieveSpaceOperation extends TL1Operation implements
        ReleaseManagementResource {

    /**
     * Returned data, keyed by shelf AID.
     */
    private Map<String, SpaceObj> returnData = new HashMap<String, SpaceObj>();

    public RetrieveSpaceOperation(Viking ne) {
        super(ne);
        setCommand("RTRV-SPACE");
    }

    /**
     * A null aAid leaves the AID unset, which behaves like the single-argument constructor.
     */
    public RetrieveSpaceOperation(Viking ne, String aAid) {
        super(ne);
        setCommand("RTRV-SPACE");
        if (aAid != null) {
            setAID(aAid);
        }
    }

    @Override
    public void execute() {
        // Clearing first keeps entries from an earlier run out of this result, so the empty check
        // in commandCompleted reflects only this run.
        returnData.clear();
        super.execute();
    }

    /**
     * @see com.jalnovel.optical.viking.util.TL1Operation#getUserError(java.lang.String)
     */
    @Override
    protected String getUserError(String rawError) {
        String userError = null;
        // null
        if (rawError == null) {
            userError = RETRIEVE_SPACE_FAILURE;

            // The NE is busy
        } else if ("flow".equals(rawError)) {
            userError = RETRIEVE_SPACE_BUSY;

            // A timeout occurred
        } else if ("time".equals(rawError)) {
            userError = RETRIEVE_SPACE_TIMEOUT;

            // Some other error
        } else {
            // Codes other than null, "flow" and "time" fall back to the base class mapping.
            userError = super.getUserError(rawError);
        }

        return userError;
    }

    /**
     * @see com.jalnovel.optical.viking.util.TL1Operation#parseLine(com.jalnovel.tnui.protocol.tl1.TL1Line)
     */
    @Override
    protected void parseLine(TL1Line tl1Line) {
        String shelfAid = null;
        String humanReadableString = null;

        // Look for the shelf AID and human readable string
        int numberOfBlocks = tl1Line.getBlockCount();
        // With one block the line carries only the text, so shelfAid stays null and the entry is
        // stored under a null key. With two blocks, the first item is the AID and the second is
        // the text. Lines with any other block count are ignored.
        if (numberOfBlocks == 1) {
            int numberOfItems = tl1Line.getItemCount(0);
            if (numberOfItems >= 1) {
                humanReadableString = tl1Line.getItem(0, 0).trim();
            }
        } else if (numberOfBlocks == 2) {
            shelfAid = tl1Line.getItem(0, 0).trim();
            humanReadableString = tl1Line.getItem(1, 0).trim();
        }

        // Attempt to parse the human readable string, which contains
        // "<bytes> (<percent>%) bytes available"
        if (humanReadableString != null) {

            // For "1048576 (45%) bytes available", group 1 is 1048576 and group 2 is 45. find()
            // also accepts text before or after the match.
            String searchString = "([0-9]+) \\(([0-9]+)%\\) bytes available";
            Pattern searchP = Pattern.compile(searchString);
            Matcher searchM = searchP.matcher(humanReadableString);

            if (searchM.find()) {
                try {
                    // The groups are digits only, but a value too large for a long throws, and
                    // that line is then skipped.
                    Long bytesAvailable = Long.parseLong(searchM.group(1), 10);
                    Long percentageAvaialable = Long.parseLong(
                                    searchM.group(2), 10);

                    SpaceObj space = new SpaceObj(bytesAvailable.
                                    longValue(), percentageAvaialable.longValue());
                    // SpaceObj replaces a percentage outside 0..100 with one derived from the
                    // bytes. A repeated AID overwrites the earlier entry.
                    returnData.put(shelfAid, space);

                } catch (NumberFormatException nfe) {
                    Context.logError("Could not parse RTRV SPACE response.");
                }
            }
        }
    }

    /**
     * @see com.jalnovel.optical.viking.util.TL1Operation#commandCompleted()
     */
    @Override
    protected void commandCompleted() {
        if (!returnData.isEmpty()) {
            fireOperationCompleted(returnData);
        } else {
            fireOperationFailed(new OperationError(TL1_PARSE_ERROR,
                            TL1_PARSE_ERROR), null);
        }
    }

}
