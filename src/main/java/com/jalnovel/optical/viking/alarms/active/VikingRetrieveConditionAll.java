package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedAlarms;
import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedAlarmsModel;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Retrieves all conditions and adds them as alarms to the alarms model
 */
public class VikingRetrieveConditionAll extends TIDCBroadcastInputCommand {

    /**
     * The observable list of data.
     */
    protected VikingAlarmsModel model;

    private SonetSdhTranslatorI translator;

    /**
     * Creates a retrieve command for all conditions
     */
    public VikingRetrieveConditionAll(VikingAlarmsModel aModel) {
        // With no AID set here, the command is sent with the inherited default AID.
        super("RTRV-COND-ALL",
                aModel.getSession());

        // save for later
        this.model = aModel;

        // for translation
        translator = ((ShelfModel) ((Viking) model.getSession()).getShelfModel()).getTranslator();
    }

    /**
     * Constructor used when shelf id is known
     * 
     * @param aModel
     *            Model for the commands
     * @param shelfId
     *            ShelfID being queried
     */
    public VikingRetrieveConditionAll(VikingAlarmsModel aModel, String shelfId) {
        super("RTRV-COND-ALL",
                aModel.getSession());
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
     * Parse the replies for this command.
     */
    @Override
    public void parse() {
        TL1Line line;
        VikingAlarm aAlarm;

        // Loop thru each line of parsed
        while (parsedReplies.hasMoreElements()) {

            // parse reply
            line = parsedReplies.nextElement();

            // looking for lines containing actual data
            if (line.isQuotedLine()) {
                // The display mode is read for each line, so a change made during the retrieve
                // takes effect on the next line.
                String manualAlmConf = ((ShelfModel) ((Viking) model.getSession()).getShelfModel()).getDisplayMode().
                        toString();
                String lineMode = line.getNamedItemValue("MODE");

                // If the data mode and display mode are different
                if (lineMode != null && !lineMode.equals(manualAlmConf)) {
                    // A line whose MODE differs from the display mode is translated by its own
                    // mode; SDH and SDHJ use direct translations, and any other mode goes to
                    // management mode.
                    if (lineMode.equals("SDH")) {
                        // translate line to SDH data
                        line = new TL1Line(translator.translateSonettoSDH(line.getUnparsedData()));
                    } else if (lineMode.equals("SDHJ")) {
                        // translate line to SDHJ
                        line = new TL1Line(translator.translateSonettoSDHJ(line.getUnparsedData()));
                    } else {
                        // translate line to management mode data
                        line = new TL1Line(translator.translateToManagementMode(line.getUnparsedData()));
                    }
                } else {
                    // translate line to display mode data
                    line = new TL1Line(translator.translateToDisplayMode(line.getUnparsedData()));
                }

                // only proceed if we have valid data
                if (line.getBlockCount() >= 2) {
                    // create a alarm object
                    aAlarm = new ConsolidatedAlarms(model.getSession(), line, "",
                            (ConsolidatedAlarmsModel) model, true);
                    // Unlike the environmental retrieve, any line with two or more blocks is
                    // accepted, and the model is cast to ConsolidatedAlarmsModel.
                    model.convertDate(aAlarm);
                    model.addAlarm(aAlarm,
                            false);

                }
            } else {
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
