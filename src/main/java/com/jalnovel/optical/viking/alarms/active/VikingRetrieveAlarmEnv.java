package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * TL1 retrieve environmental alarms command input
 */
public class VikingRetrieveAlarmEnv extends TIDCBroadcastInputCommand {

    /**
     * The observable list of data.
     */
    protected VikingAlarmsModel model;

    /**
     * The translator is taken from the Viking shelf model, so the session must be a Viking with a
     * ShelfModel.
     */
    private SonetSdhTranslatorI translator;

    /**
     * Creates a retrieve command for all environmental alarms
     */
    public VikingRetrieveAlarmEnv(VikingAlarmsModel aModel) {
        // AID ALL retrieves environmental alarms for every shelf.
        super("RTRV-ALM-ENV",
                aModel.getSession());
        setAID("ALL");

        // save for later
        this.model = aModel;

        // for translation
        translator = ((ShelfModel) ((Viking) model.getSession()).getShelfModel()).getTranslator();
    }

    /**
     * Creates a retrieve command for the environmental alarms of a shelf
     */
    public VikingRetrieveAlarmEnv(VikingAlarmsModel aModel, String shelfId) {
        super("RTRV-ALM-ENV",
                aModel.getSession());

        // A shelf id of 3, for example, gives the AID "3-ALL".
        setAID(shelfId + "-ALL");

        // save for later
        this.model = aModel;

        // for translation
        translator = ((ShelfModel) ((Viking) model.getSession()).getShelfModel()).getTranslator();
    }

    /**
     * Called on a flow control event; nothing to do here.
     */
    @Override
    public void flowControlled() {
    }

    /**
     * Handles an error response by printing it
     * 
     * @param error
     *            error code for TL1 command
     */
    @Override
    public void handleError(String error) {
        // Error responses are only printed; recording the error is the operation's job.
        System.out.println("TL1 Error - " + getCommandText() + " " + error);

        // parse multi-line error responses
        TL1Line line;
        while (parsedReplies.hasMoreElements()) {
            line = parsedReplies.nextElement();
            System.out.println(line.getLineData());
        }
    }

    /**
     * Called on a timeout event; nothing to do here.
     */
    @Override
    public void handleTimeOut() {
    }

    /**
     * Parse the replies for this command
     */
    @Override
    public void parse() {
        TL1Line line;
        VikingEnvAlarm aAlarm;

        // Loop thru each line of parsed
        while (parsedReplies.hasMoreElements()) {

            // parse reply
            line = parsedReplies.nextElement();

            // looking for lines containing actual data
            if (line.isQuotedLine()) {

                // translate line to display mode data
                line = new TL1Line(translator.translateToDisplayMode(line.
                        getUnparsedData()));

                // only proceed if we have valid data
                if (line.getBlockCount() == 2) {
                    // create a alarm object
                    aAlarm = new VikingEnvAlarm(model.getSession(), line, true);
                    // The date is converted before the alarm is added, so the model stores the
                    // normalized time.
                    model.convertDate(aAlarm);

                    model.addAlarm(aAlarm,
                            false);

                }
            } else {
                // Lines that are not quoted carry the per-shelf summary comments, which are kept
                // for the completion check in the operation.
                parseTIDCSummaryComment(line);
            }
        }

        // save the date/time if this is a successful response
        if (response.isComplete()) {
            ((VikingRetrieveOperation) operation).setLastUpdateTime(response.
                    getDateAndTime());
        }
    }
}
