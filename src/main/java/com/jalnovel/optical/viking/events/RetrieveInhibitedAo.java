/*
 * Retrieves inhibited automatic output by sending RTRV-AO with MSGTYPE set to INHIBITED, and adds
 * each returned quoted line to the shared EventsModel as an event marked inhibited. The translator
 * comes from the session's shelf model at construction. For each reply line, parse translates the
 * line by its MODE item or by the shelf display mode, skips log and database change lines, and
 * selects the event class from an item count. Lines without an ATAG sequence go through
 * parseWithoutAtag. Unquoted lines and errors feed the TIDC summary parsing, and a complete
 * response sets the model's time stamp.
 */
package com.jalnovel.optical.viking.events;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * TIDC broadcast command retrieving the inhibited automatic output (RTRV-AO)
 * into the events model.
 */
public class RetrieveInhibitedAo extends TIDCBroadcastInputCommand
{
    /**
     * Creates the command.
     * 
     * @param tmodel
     *            the events model
     */
    public RetrieveInhibitedAo(EventsModel tmodel)
    {
        super("RTRV-AO", tmodel.getSession());
        model = tmodel;

        // Parameter position 6 carries MSGTYPE=INHIBITED; no COUNT parameter is set by this
        // command.
        this.setParameter(6, "MSGTYPE", "INHIBITED");
        // With the flag true, every event built by parse or parseWithoutAtag is marked inhibited
        // before it reaches the model.
        inhibited = true;
        // The casts need a Viking session whose shelf model is a VikingShelfModel; any other
        // session throws ClassCastException at construction.
        translator =
            ((VikingShelfModel) ((Viking) model.getSession()).getShelfModel())
                .getTranslator();
    }

    public void flowControlled()
    {
    }

    @Override
    public void handleError(final String aMessage)
    {
        // An error message goes to the same summary parsing used for unquoted reply lines.
        parseTIDCSummaryComment(aMessage);
    }

    @Override
    public void handleTimeOut()
    {
    }

    @Override
    public void parse()
    {
        TL1Line tempLine = null;
        String shelfMode = null;
        String displayMode = null;
        int responseCount = 0;
        // This offset numbers the new events after those the model already counts; with a total of
        // 3, the first quoted line gets key 3.
        int totalResponses = model.getTotalResponses();
        while (parsedReplies.hasMoreElements())
        {
            tempLine = parsedReplies.nextElement();
            // The display mode may not be available yet; stop parsing then
            try
            {
                // The display mode is read for each line; if reading it throws, parse returns at
                // once, so neither listChanged nor the time stamp update run for this reply.
                shelfMode =
                    ((VikingShelfModel) ((Viking) model.getSession())
                        .getShelfModel()).getDisplayMode().toString();
                displayMode = shelfMode;
            }
            catch (RuntimeException e)
            {
                return;
            }
            if (tempLine.isQuotedLine())
            {
                // A MODE item on the line overrides the shelf mode, but only for translating this
                // line.
                displayMode = tempLine.getNamedItemValue("MODE");
                // A missing MODE item, or one equal to the shelf mode, means translation to the
                // display mode; otherwise SDH and SDHJ get their own conversions from SONET, and
                // any other mode goes to management mode.
                if (displayMode == null || displayMode.equals(shelfMode))
                {
                    tempLine =
                        new TL1Line(translator.translateToDisplayMode(tempLine
                            .getUnparsedData()));
                }
                else
                {
                    if (displayMode.equals("SDH"))
                    {
                        tempLine =
                            new TL1Line(translator.translateSonettoSDH(tempLine
                                .getUnparsedData()));
                    }
                    else if (displayMode.equals("SDHJ"))
                    {
                        tempLine =
                            new TL1Line(
                                translator.translateSonettoSDHJ(tempLine
                                    .getUnparsedData()));
                    }
                    else
                    {
                        tempLine =
                            new TL1Line(
                                translator
                                    .translateToManagementMode(tempLine
                                        .getUnparsedData()));
                    }
                }

                // The key is this reply's running count of lines plus the model's earlier total.
                int aid = responseCount + totalResponses;

                // A line with no ATAGSEQ item, whose item name comes from the adapter resources,
                // is parsed with the items in block 1 instead of block 2.
                String atagseq =
                    tempLine.getNamedItemValue(EventsAdapter.resources
                        .getStringSafely("Events.ATAGSEQ"));
                if (atagseq == null)
                {
                    parseWithoutAtag(aid, tempLine);
                }
                else
                {
                    String subType =
                        tempLine.getNamedItemValueFromBlock("SUBTYPE", 0);
                    // LOG subtype lines and DBCHG message lines are skipped before responseCount
                    // is incremented, so they take no key and are not counted.
                    if ("LOG".equals(subType))
                    {
                        continue;
                    }
                    if ("DBCHG".equals(tempLine.getNamedItemValueFromBlock(
                        "MSGTYPE", 0)))
                    {
                        continue;
                    }
                    // The item count of block 2 chooses the event class: 5 gives an environmental
                    // alarm, 6 a condition, 7 an alarm and 9 a TCA alert; any other count is
                    // logged with the raw line and no event is added.
                    int events = tempLine.getItemCount(2);
                    VikingAlarm event = null;
                    switch (events)
                    {
                        case 5:
                            event = new HistoricalEnvAlarm(model.getSession(),
                                tempLine, aid);
                            if (inhibited)
                            {
                                event.setInhibited(true);
                            }
                            // The model converts the event's date before the event is added to it.
                            model.convertDate(event);
                            model.addEvent(event);
                            break;
                        case 6:
                            event = new HistoricalCondition(model.getSession(),
                                tempLine, aid);
                            if (inhibited)
                            {
                                event.setInhibited(true);
                            }
                            model.convertDate(event);
                            model.addEvent(event);
                            break;
                        case 7:
                            event = new HistoricalAlarm(model.getSession(),
                                tempLine, aid);
                            if (inhibited)
                            {
                                event.setInhibited(true);
                            }
                            model.convertDate(event);
                            model.addEvent(event);
                            break;
                        case 9:
                            event = new ExpressTCAlert(model.getSession(),
                                tempLine, aid);
                            if (inhibited)
                            {
                                event.setInhibited(true);
                            }
                            model.convertDate(event);
                            model.addEvent(event);
                            break;
                        default:
                            logError("Unknown event type returned from RTRV-AO");
                            logError(tempLine.getLineData());
                            break;
                    }
                }
                // Lines of unknown type that were only logged are still counted here, so they
                // still use up a key.
                ++responseCount;
            }
            else if (tempLine.isUnQuotedLine())
            {
                parseTIDCSummaryComment(tempLine);
            }
        }
        // The number of counted lines is reported to the model even when it is zero.
        model.listChanged(responseCount);
        // The model's time stamp and clear-time details change only when the whole response is
        // complete.
        if (this.response.isComplete())
        {
            model.setTimeStamp(this.response.getDate());
            model.setClearTimeDetails();
        }
    }

    /**
     * Parse and add the non ATAG line to the model.
     * 
     * @param aKey
     *            the index key value
     * @param aLine
     *            the TL1Line after previous parsing
     */
    private void parseWithoutAtag(final int aKey, final TL1Line aLine)
    {
        // Without an ATAG sequence the event items sit in block 1; the item counts map as in
        // parse, except that 6 is checked further.
        int events = aLine.getItemCount(1);
        VikingAlarm event;
        switch (events)
        {
            case 5:
                event = new HistoricalEnvAlarm(model.getSession(), aLine, aKey);
                if (inhibited)
                {
                    event.setInhibited(true);
                }
                model.convertDate(event);
                model.addEvent(event);
                break;
            case 6:
                // For 6 items, a first item in block 0 beginning with "ENV" gives an environmental
                // alarm and any other first item gives a condition.
                String type = aLine.getItem(0, 0);
                if (type.startsWith("ENV"))
                {
                    event =
                        new HistoricalEnvAlarm(model.getSession(), aLine, aKey);
                }
                else
                {
                    event =
                        new HistoricalCondition(model.getSession(), aLine, aKey);
                }
                if (inhibited)
                {
                    event.setInhibited(true);
                }
                model.convertDate(event);
                model.addEvent(event);
                break;
            case 7:
                event = new HistoricalAlarm(model.getSession(), aLine, aKey);
                if (inhibited)
                {
                    event.setInhibited(true);
                }
                model.convertDate(event);
                model.addEvent(event);
                break;
            case 9:
                event = new ExpressTCAlert(model.getSession(), aLine, aKey);
                if (inhibited)
                {
                    event.setInhibited(true);
                }
                model.convertDate(event);
                model.addEvent(event);
                break;
            default:
                logError("Unknown event type returned from RTRV-AO");
                logError(aLine.getLineData());
                break;
        }
    }

    /**
     * Log errors using TNUI Context.
     * 
     * @param message
     *            the string log
     */
    private void logError(final String message)
    {
        // Errors are logged, not thrown, so the remaining reply lines are still parsed.
        Context.logError(message);
    }

    /** Controller flag for inhibited alarms. */
    protected boolean inhibited = true;
    /** The model the events are logged to. */
    private EventsModel model;
    /** SONET/SDH translator. */
    private SonetSdhTranslatorI translator = null;

}
