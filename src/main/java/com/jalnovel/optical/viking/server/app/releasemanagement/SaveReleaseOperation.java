package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.ProtocolOperation;

/**
 * This operation causes the specified software release to be saved to the
 * given URL.
 * <p>
 * NOTE: The credentials in the URL are masked in the logged form of the
 * command.
 */
public final class SaveReleaseOperation extends ProtocolOperation implements
        ReleaseManagementResource {

    /** This represents the DONE regex. */
    private static final String SAVE_RELEASE_DONE_REGEX
        = "^[\\s\\S]*Save Release done[\\s\\S]*$";
    /** This represents the FAILED regex. */
    private static final String SAVE_RELEASE_FAILED_REGEX =
        "^[\\s\\S]*Save Release failed[\\s\\S]*$";

    /**
     * A null shelf AID sends the command without an AID; url must not be null.
     */
    public SaveReleaseOperation(Viking ne, String shelfAid, String release,
            URLModel url) {
        super(ne, url);
        setCommand("SAV-RELEASE");

        if (shelfAid != null) {
            setAID(shelfAid);
        }

        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, release);

        // The real URL goes on the wire, while the masked form from toString() is the one used
        // when the command is logged.
        String quotedURL = "\"" + url.getUrl().trim() + "\"";

        //mask the credentials
        String maskedUrl = "\"" + url.toString().trim() + "\"";

        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "URL", quotedURL, maskedUrl);
    }

    /**
     * @see com.jalnovel.optical.viking.util.ProtocolOperation#getUserError(java.lang.String)
     */
    @Override
    protected String getUserError(String rawError) {
        String userError = null;
        // null
        if (rawError == null) {
            userError = SAVE_FAILURE;

            // The NE is busy
        } else if ("flow".equals(rawError)) {
            userError = SAVE_BUSY;

            // A timeout occurred
        } else if ("time".equals(rawError)) {
            userError = SAVE_TIMEOUT;
            // Some other error

        } else {
            userError = super.getUserError(rawError);
        }

        return userError;
    }

    /**
     * @see com.jalnovel.optical.viking.util.ProtocolOperation#execute()
     */
    @Override
    public void execute() {

        // The patterns are added on each execute and removed in cleanUp, so the two calls must
        // stay paired or patterns will pile up across runs.
        addCompletionPattern(SAVE_RELEASE_DONE_REGEX);
        addFailurePattern(SAVE_RELEASE_FAILED_REGEX);

        super.execute();

    }

    /**
     * Clean up.
     */
    @Override
    public void cleanUp() {

        removeCompletionPattern(SAVE_RELEASE_DONE_REGEX);
        removeFailurePattern(SAVE_RELEASE_FAILED_REGEX);

        super.cleanUp();

    }

}
