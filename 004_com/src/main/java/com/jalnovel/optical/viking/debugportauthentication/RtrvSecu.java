/*
 * Sends RTRV-SECU for all shelves and turns each quoted reply line into a DebugPortAuthStatusPair
 * row in DebugPortModel. Other lines are read as summary comments. When the response is complete
 * and has no user errors, it fires one table change and reports completion; errors, flow control
 * and timeouts go to the matching model method. Each of these paths, except the partial-error one,
 * calls destroy, which nulls the model so later callbacks do nothing.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * This class is used to send retrieve command to all or any member shelf based
 * on query.
 */
class RtrvSecu extends TIDCBroadcastInputCommand implements
        DebugPortResourceAdapter {

    /**
     * Becomes null in destroy; every callback checks it, so only the first terminal event reaches
     * the model.
     */
    private DebugPortModel model;

    private final static String EMPTY_STRING = "";

    /**
     * Constructor
     * 
     * @param dpModel
     * @param mySession
     */
    RtrvSecu(final DebugPortModel dpModel, final Session mySession) {
        super("RTRV-SECU", mySession);
        model = dpModel;
        setAID(ALL);
    }

    @Override
    public void destroy() {
        model = null;
        super.destroy();
    }

    protected void flowControlled() {
        if (model != null) {
            model.retrieveCompletedFlowControlled();
            destroy();
        }
    }

    protected void handleError(final String error) {
        // Summary text from the error is read before the model check, so it is parsed even after
        // destroy.
        parseTIDCSummaryComment(error);

        if (model != null) {
            model.handleError(error);
            destroy();
        }
    }

    protected void handleTimeOut() {
        if (model != null) {
            model.retrieveCompletedTimeOut();
            destroy();
        }
    }

    protected void parse() {
        if (model == null) {
            return;
        }

        while (parsedReplies.hasMoreElements()) {
            final TL1Line line = parsedReplies.nextElement();

            // Lines that are not quoted carry summary comments rather than shelf data.
            if (!line.isQuotedLine()) {
                parseTIDCSummaryComment(line);
                continue;
            }
            final TL1Line quoto = line;

            String key = null, value = null;
            String host = EMPTY_STRING;
            String debug = EMPTY_STRING;

            // The shelf name is the AID text from index 6 onward; substring throws if the AID is
            // shorter than six characters.
            final String shelfAid = quoto.getAID().substring(6);

            if (shelfAid != null) {

                TL1Token token = null;
                while (quoto.hasMoreNameItems()) {

                    token = quoto.getNextNameItem();

                    key = token.key;
                    value = token.value;

                    if (DEBUGAUTH.equals(key)) {
                        debug = value;
                        continue;
                    }

                    else if (LIMITHOSTONLY.equals(key)) {

                        // Any LIMITHOSTONLY value other than the localized Yes text, including an
                        // empty one, is shown as OFF.
                        if (Yes.equals(value)) {
                            host = ON;
                        }

                        else {
                            host = OFF;
                        }

                        continue;
                    }

                }

                // A line without a DEBUGAUTH item leaves debug empty and adds no row; a line
                // without LIMITHOSTONLY still adds a row with an empty host-only value.
                if (debug.equals(EMPTY_STRING) || debug.equals(EMPTY_STRING)) {
                    continue;
                }

                final DebugPortAuthStatusPair keyPair = new DebugPortAuthStatusPair(
                        shelfAid, debug, host);

                model.addTableData(keyPair);

            }
        }

        // Partial responses only add rows; completion is reported once all reply lines are in.
        if (response.isComplete()) {
            if (model != null) {
                final String partialErrors = getSummaryCodeUserError();
                if (partialErrors == null) {
                    // Fire the table change once, after all rows have been
                    // read.
                    model.fireTableDataChanged();
                    model.retrieveCompleted(response.getDate());
                    destroy();

                }

                else {
                    // On a partial error the command reports the error but does not destroy
                    // itself, so the model stays attached.
                    model.handleError(partialErrors);
                }
            }
        }
    }
}
