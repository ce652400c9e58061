/*
 * Sends an RTRV-AO request through the TIDC broadcast base class and turns each quoted reply line
 * into a historical event in the shared EventsModel. The constructor may add a COUNT parameter
 * from the model's selected event count, and it takes the SONET/SDH translator from the session's
 * shelf model. For each reply line, parse translates the line into the mode the line names or into
 * the shelf's display mode, picks an event class from an item count, and adds the event to the
 * model. Unquoted lines and error messages go to the TIDC summary parsing. After the loop the
 * model learns how many lines were counted, and a complete response also updates the model's time
 * stamp.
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
 * TIDC broadcast command retrieving the automatic output (RTRV-AO) into the
 * events model.
 */
public class RetrieveAutomaticOutput extends TIDCBroadcastInputCommand
{
    /**
     * Creates the command.
     * 
     * @param tmodel
     *            the events' model
     */
    public RetrieveAutomaticOutput(EventsModel tmodel)
    {
        super("RTRV-AO", tmodel.getSession());
        model = tmodel;

        // COUNT is only sent for a specific number; "ALL" in any letter case, null or an empty
        // string leave the parameter unset.
        if (!"ALL".equalsIgnoreCase(model.getSelectedEventCount())
            && model.getSelectedEventCount() != null
            && !"".equalsIgnoreCase(model.getSelectedEventCount()))
        {
            // The selected count goes into parameter position 6; for example a selection of "50"
            // sets COUNT to 50 there.
            this.setParameter(6, "COUNT", model.getSelectedEventCount());
        }
        // The translator is fetched once, at construction; the casts need the session to be a
        // Viking whose shelf model is a VikingShelfModel, otherwise construction throws
        // ClassCastException.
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
        // An error message is handed to the same summary parsing that handles unquoted reply
        // lines.
        parseTIDCSummaryComment(aMessage);
    }

    @Override
    public void handleTimeOut()
    {
    }

    @Override
    public void parse()
    {
        String shelfMode = null;
        String displayMode = null;
        TL1Line tempLine = null;
        int responseCount = 0;
        // This is the offset for event keys, so the events from this reply are numbered after
        // those the model already counts; with 10 total responses the first quoted line gets key
        // 10 and the next gets 11.
        int totalResponses = model.getTotalResponses();

        while (parsedReplies.hasMoreElements())
        {
            tempLine = parsedReplies.nextElement();
            // The display mode may not be available yet; stop parsing then
            try
            {
                // The display mode is read again for every line; if reading it throws, parse
                // returns at once, which also skips listChanged and the time stamp update for this
                // reply.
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
                // A MODE item on the line overrides the shelf's display mode, but only for
                // translating this one line.
                displayMode = tempLine.getNamedItemValue("MODE");
                // With no MODE item, or one equal to the shelf mode, the line is translated to the
                // display mode; otherwise SDH and SDHJ each get their own conversion from SONET,
                // and any other mode is translated to management mode.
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

                // The key combines the lines counted so far in this reply with the model's earlier
                // total.
                int aid = responseCount + totalResponses;

                // The ATAGSEQ item name comes from the adapter resources; a line without that item
                // goes to parseWithoutAtag, which reads block 1 instead of block 2.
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
                    // LOG subtype lines and DBCHG message lines are skipped by continue, which
                    // also skips the responseCount increment; they take no key and are left out of
                    // the count passed to listChanged.
                    if ("LOG".equals(subType))
                    {
                        continue;
                    }
                    if ("DBCHG".equals(tempLine.getNamedItemValueFromBlock(
                        "MSGTYPE", 0)))
                    {
                        continue;
                    }
                    // The number of items in block 2 selects the event class: 5 gives an
                    // environmental alarm, 6 a condition, 7 an alarm and 9 a TCA alert; any other
                    // count is logged together with the raw line and dropped.
                    int events = tempLine.getItemCount(2);
                    VikingAlarm event;
                    switch (events)
                    {
                        case 5:
                            event = new HistoricalEnvAlarm(model.getSession(),
                                tempLine, aid);
                            // The flag starts false in this class, so events are marked inhibited
                            // only if the flag has been set to true.
                            if (inhibited)
                            {
                                event.setInhibited(true);
                            }
                            // The model converts the event's date before the event is added.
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
                // Every quoted line that gets this far is counted, including lines of unknown type
                // that were only logged, so each such line uses up one key.
                ++responseCount;
            }
            else if (tempLine.isUnQuotedLine())
            {
                parseTIDCSummaryComment(tempLine);
            }
        }

        // The model is told how many lines were counted in this reply, even when the count is
        // zero.
        model.listChanged(responseCount);
        // Only a complete response stamps the model with the response date and sets its clear-time
        // details; a partial reply leaves both unchanged.
        if (this.response.isComplete())
        {
            model.setTimeStamp(this.response.getDate());
            model.setClearTimeDetails();
        }
    }

    /**
     * Parse the line where the normal ATAGSEQ item can not be found.
     * 
     * @param aKey
     *            the index key value
     * @param aLine
     *            the translated TL1Line
     */
    private void parseWithoutAtag(final int aKey, final TL1Line aLine)
    {
        // Without an ATAG sequence the event items are in block 1; the item counts map to the same
        // classes as in parse, except for 6.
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
                String type = aLine.getItem(0, 0);
                // For 6 items, a first item in block 0 that begins with "ENV" gives an
                // environmental alarm; any other first item gives a condition.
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
     * Log errors using TNUI context.
     * 
     * @param message
     *            the string log message
     */
    private void logError(final String message)
    {
        // Errors are only logged, so parsing goes on with the next reply line.
        Context.logError(message);
    }

    /** Control flag for alarm marked as inhibited. */
    protected boolean inhibited = false;
    /** The model the information will be added to. */
    private EventsModel model;
    /** Translator used to translate SONET/SDH. */
    private SonetSdhTranslatorI translator = null;
}
