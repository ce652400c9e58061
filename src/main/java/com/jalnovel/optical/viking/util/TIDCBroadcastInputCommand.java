package com.jalnovel.optical.viking.util;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import net.jcip.annotations.GuardedBy;

/**
 * Handles Broadcast commands. The summary codes reported for each shelf AID are
 * collected, ignoring those from shelves that were unavailable when the command was sent.
 */
public abstract class TIDCBroadcastInputCommand extends InputCommand implements UtilResource {

    /** Command complete command code error */
    private static final String COMPLD = "COMPLD";
    /** Shelf not available command code error */
    private static final String SSNA = "SSNA";

    /** The shelves that are currently unavailable */
    @GuardedBy("this")
    private ArrayList<String> unavailableShelves = new ArrayList<String>();
    /** The summary frame codes that are reported. This map holds the AID mapped to
     *  its reported command code
     */
    @GuardedBy("this")
    private Map<String, String> summaryCodes = null;

    /**
     * Create a broadcast command
     *
     * @param cmd
     *            command text
     * @param mySession
     *            current session
     */
    public TIDCBroadcastInputCommand(final String cmd, final Session mySession) {
        super(cmd, mySession);
    }

    /**
     * Create a broadcast command
     *
     * @param cmd
     *            command text
     * @param mySession
     *            current session
     * @param multiplier
     *            the multiplier
     * @param inAwt
     *            is an InAwt command
     */
    public TIDCBroadcastInputCommand(final String cmd, final Session mySession, final int multiplier, final boolean inAwt) {
        super(cmd, mySession, multiplier, inAwt);
    }

    /**
     * Set the unavailable shelves before broadcasting
     *
     * {@inheritDoc}
     */
    @Override
    public void send() {
        // The unavailable list is captured before the command goes out, so SSNA replies from
        // shelves already known to be down are not reported as errors.
        setUnavailableShelves();
        super.send();
    }

    /**
     * Set the unavailable shelves before broadcasting
     *
     * {@inheritDoc}
     */
    @Override
    public void send(boolean addToCmdQueue) {
        setUnavailableShelves();
        super.send(addToCmdQueue);
    }

    /**
     * Set the summary codes as a comment is sent back from the response
     *
     * @param line
     *            the response line
     */
    protected void parseTIDCSummaryComment(final TL1Line line) {
        if (line != null && line.isCommentLine()) {
            parseSummaryString(line.getLineData());
        }
    }

    /**
     * Set the summary codes as a comment is sent back from the response
     *
     * @param error
     *            the comment text
     */
    protected void parseTIDCSummaryComment(final String error) {
        if (error != null) {
            String line = error.trim();
            if (line.startsWith("/*")) {
                line = line.substring(2);
            }
            if (line.endsWith("*/")) {
                line = line.substring(0, line.length() - 2);
            }
            line = line.trim();
            parseSummaryString(line);
        }
    }

    /**
     * Parse the provided input for summary errors
     *
     * @param str
     *            the summary block
     */
    private synchronized void parseSummaryString(final String str) {
        String line = "";
        String aid = "";
        String code = "";
        try {
            StringTokenizer lineTokens = new StringTokenizer(str, "\r\n");
            // Each non-empty line of the form "AID:CODE" is one shelf result. Text after a second
            // colon is ignored, and lines without a colon are skipped.
            while (lineTokens.hasMoreTokens()) {
                line = lineTokens.nextToken().trim();
                if (line.length() > 0) {
                    StringTokenizer blockTokens = new StringTokenizer(line, ":");
                    if (blockTokens.countTokens() > 1) {
                        aid = blockTokens.nextToken().trim();
                        code = blockTokens.nextToken().trim();

                        // ignore COMPLD, and SSNA from shelves known to be unavailable
                        if ((SSNA.equals(code) && !unavailableShelves.contains(aid))
                                || (!SSNA.equals(code) && !COMPLD.equals(code))) {
                            // The map is created lazily, so it stays null when nothing was
                            // reported. The getters depend on that.
                            if (summaryCodes == null) {
                                summaryCodes = new HashMap<String, String>();
                            }
                            summaryCodes.put(aid, code);
                        }

                    }
                }
            }
        } catch (RuntimeException e) {
            // Ignore
        }

    }

    /**
     * Get the user friendly errors for the summary codes reported by the last broadcast.
     *
     * @return null if no summary codes were reported, otherwise a list with one
     *         error per reported summary code
     */
    public synchronized List<OperationError> getSummaryOperationErrors() {
        if (summaryCodes == null || summaryCodes.isEmpty()) {
            return null;
        }
        List<OperationError> list = new ArrayList<OperationError>(summaryCodes.size());
        String userError;
        for (Iterator<Map.Entry<String, String>> anEnum = summaryCodes.entrySet().iterator(); anEnum
                .hasNext();) {
            Map.Entry<String, String> entry = anEnum.next();
            try {
                userError = getUserError(entry.getValue());
                // Message format: "AID : user error". An entry whose lookup throws is left out, so
                // the list can be shorter than the map.
                list.add(new OperationError(entry.getValue(), entry.getKey() + " : " + userError));
            } catch (RuntimeException e) {
                // ignore
            }
        }
        return list;
    }

    /**
     * Build a user friendly message listing the reported summary codes
     *
     * @return the message, or null if no summary codes were reported
     */
    public synchronized String getSummaryCodeUserError() {
        if ((summaryCodes == null) || summaryCodes.isEmpty()) {
            return null;
        }
        String message;
        try {
            Format format = utilBundle.getFormat("TIDC.Broadcast.Error.Text");

            // The command text and its AID, from toString, fill the header message.
            Object values[] = { this.toString() };
            message = format.format(values);
        } catch (MissingResourceException e) {
            Context.logError(e);
            message = "";
        }
        StringBuilder strBuff = new StringBuilder(message);
        for (Iterator<Map.Entry<String, String>> anEnum = summaryCodes.entrySet().iterator(); anEnum
                .hasNext();) {
            Map.Entry<String, String> entry = anEnum.next();

            strBuff.append('\n');
            strBuff.append(entry.getKey()).append(" : ");
            String err = utilBundle.getStringSafely("TIDC.Broadcast.Error.Unknown");
            try {
                String userError = getUserError(entry.getValue());
                if (userError != null) {
                    err = userError;
                    if (userError.startsWith("The operation on node")
                            || userError.startsWith("The operation has failed")) {
                        // For these verbose messages the text before the first ".\n" is dropped
                        // and the remaining sentences are joined with ". ". If ".\n" is missing,
                        // indexOf returns -1 and substring throws; the catch below then keeps the
                        // full message.
                        String remainder = userError.substring(userError.indexOf(".\n"));
                        StringTokenizer str = new StringTokenizer(remainder, ".\n");
                        StringBuffer newErr = new StringBuffer();
                        while (str.hasMoreTokens()) {
                            newErr.append(str.nextToken());
                            newErr.append('.').append(' ');
                        }
                        // This removes the trailing space left by the last ". ".
                        newErr.setLength(newErr.length() - 1);
                        err = newErr.toString();
                    }
                }
            } catch (RuntimeException e) {
                // ignore
            }
            strBuff.append(err);
        }
        return strBuff.toString();
    }

    /**
     * Get the current unavailable shelves in viking
     */
    private synchronized void setUnavailableShelves() {
        // The list is rebuilt on every send, so it reflects only the latest broadcast.
        unavailableShelves.clear();
        MemberShelfModel model = ((ShelfModel) ((Viking) session).getShelfModel()).getMemberShelfModel();
        ArrayList<MemberShelf> unavailable = new ArrayList<MemberShelf>(model.getData());
        // Unavailable shelves are all shelves minus the available ones, matched by MemberShelf
        // equality.
        unavailable.removeAll(model.getAvailable());

        for (MemberShelf shelf : unavailable) {
            unavailableShelves.add(shelf.getAID());
        }
    }

    /**
     * Get the preferred user friendly error for the provided error
     *
     * @param code
     *            The error code
     * @return The actual name of the error
     */
    protected String getUserError(final String code) {
        // If the session has no translation, the raw code is returned.
        String userErr = session.handleError(code);
        if (userErr == null) {
            userErr = code;
        }
        return userErr;
    }

    /**
     * Get the summary codes reported, mapped by AID
     *
     * @return The summary frame codes returned
     */
    public synchronized Map<String, String> getSummaryCodes() {
        if (summaryCodes == null) {
            return null;
        }
        // The view is read-only, but it is not a copy, so a later parse changes what callers see.
        return Collections.unmodifiableMap(summaryCodes);
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer(getLocalizedCommand());
        if (fullCommand != null && fullCommand.getAID() != null && !fullCommand.getAID().isEmpty()) {
            buf.append(' ');
            buf.append(fullCommand.getAID().toString());
        }

        return buf.toString();
    }

    /**
     * Get the command text for the error whether it be the localized form or the 'raw' error code.
     * Can be overridden by subclasses
     *
     * @return The command text
     */
    protected String getLocalizedCommand() {
        return getCommandText();
    }
}
