package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * This command retrieves test access sessions, either all of them or the
 * active ones for a given AID.
 * 
 */
public class TL1RetrieveTestAccessSessions extends TL1TestAccessCommand {
    public static final String EMPTY_STRING = "";
    private String aid = EMPTY_STRING;

    /**
     * Construct a new command to retrieve all test access sessions.
     * 
     * @param rtrvTestAccessCmd
     * @param model
     */
    public TL1RetrieveTestAccessSessions(String rtrvTestAccessCmd,
            TestAccessConnectionModel model) {
        super(rtrvTestAccessCmd, model);
        // This reassigns the model field already set by the superclass constructor.
        this.model = model;

        // Without an AID, the retrieve covers all sessions.
        setAID("ALL");
    }

    /**
     * @param ptsTestAccessCmd
     * @param aid
     * @param taModel
     */
    public TL1RetrieveTestAccessSessions(String ptsTestAccessCmd,
            String aid, TestAccessConnectionModel taModel) {
        super(ptsTestAccessCmd, taModel);
        this.model = taModel;

        this.aid = aid;
        setAID(aid);

        // Parameter block 5, item 0, limits the retrieve to active sessions for the given AID.
        setParameter(5, 0, "ACTIVE");
    }

    /** Parse the response to the command. */
    @Override
    public void parse() {
        // The response time is recorded first and later copied to the refresh time.
        model.setModifiedTime(response.getDate());

        TestAccessSession taSession = null;
        while (parsedReplies.hasMoreElements()) {
            try {
                TL1Line line = parsedReplies.nextElement();
                if (line.isQuotedLine()) {
                    // Lines whose first item starts with PKTIWF use the named-parameter PTS
                    // format; every other line uses the positional format. Lines that cannot be
                    // parsed return null and are skipped.
                    if (line.getItem(0, 0) != null && line.getItem(0, 0).startsWith("PKTIWF")) {
                        taSession = parsePTSTestAccessSessions(model, line);
                        if (taSession != null) {
                            model.insert(taSession);
                        }
                    } else {
                        taSession = parseTestAccessSessions(model, line);
                        if (taSession != null) {
                            model.insert(taSession);
                        }
                    }
                } else {
                    parseTIDCSummaryComment(line);
                }
            } catch (Throwable ex) {
                ex.printStackTrace(System.err);
            }
        } //while

        if (model.getModifiedTime() != null) {
            model.setRefreshTime(model.getModifiedTime());
        }

        // Completion is fired even if some lines failed to parse.
        model.fireRetrievalCompleted();

    }

}
