package com.jalnovel.tnui.protocol.tl1;

/**
 * An autonomous message of a network element, such as "REPT ALM EQPT" or "REPT DBCHG".
 */
public class Report extends OutputMessage
{
    private final String alarmCode;
    private final String outputCode;

    /**
     * @param alarmCode "*C", "**", "*" or "A".
     * @param outputCode the verb and modifiers, such as "REPT ALM EQPT".
     */
    public Report(String sid, String dateAndTime, String alarmCode, String atag, String outputCode)
    {
        // The atag goes where a response passes its ctag, so it serves as this report's
        // correlation tag.
        super(sid, dateAndTime, atag);
        this.alarmCode = alarmCode;
        this.outputCode = outputCode;
    }

    /**
     * ReportNotifier uses this value to look up the listeners of the report.
     */
    public String getOutputCode()
    {
        return outputCode;
    }

    @Override
    public String toString()
    {
        return header(alarmCode, outputCode);
    }
}
