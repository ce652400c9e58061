package com.jalnovel.tnui.protocol.tl1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * A message from a network element: its header (source identifier, date and time), its tag and
 * its text lines, as they were read.
 */
public abstract class OutputMessage
{
    private String sid;
    private String dateAndTime;
    private Date date;
    private final String correlationTag;
    private final Vector<String> data = new Vector<String>();
    private char terminator = ';';
    private boolean parseFailure = false;

    protected OutputMessage(String sid, String dateAndTime, String tag)
    {
        this.sid = sid;
        this.correlationTag = tag;
        // A subclass override of setDateAndTime runs here, before the subclass's own fields are
        // set.
        setDateAndTime(dateAndTime);
        // A null text leaves date null.
        if (dateAndTime != null) {
            try {
                // Text not in this form leaves date null; parse reads only a leading match, so
                // trailing text is ignored, and the default time zone applies.
                date = new SimpleDateFormat("yy-MM-dd HH:mm:ss").parse(dateAndTime);
            } catch (ParseException e) {
                date = null;
            }
        }
    }

    public String getSid()
    {
        return sid;
    }

    public String getDateAndTime()
    {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime)
    {
        this.dateAndTime = dateAndTime;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    /**
     * @return the correlation tag of a response, the autonomous tag of a report.
     */
    public String getCorrelationTag()
    {
        return correlationTag;
    }

    /**
     * @param terminator ';' for the last part of a message, '>' when more parts follow.
     */
    public void setTerminator(char terminator)
    {
        this.terminator = terminator;
    }

    /**
     * @return false while more parts of the message are to come.
     */
    public boolean isComplete()
    {
        // Any terminator but '>' counts as complete, ';' by default.
        return terminator != '>';
    }

    public void addData(String line)
    {
        data.addElement(line);
    }

    /**
     * @return the text lines: quoted lines and comments with their quotes and comment marks.
     */
    public Vector<String> getData()
    {
        // The live vector, not a copy.
        return data;
    }

    public String[] getTextBlock()
    {
        return data.toArray(new String[data.size()]);
    }

    /** Marks a message whose text could not be read to its end. */
    public void setParseFailure()
    {
        parseFailure = true;
    }

    public boolean isParseFailure()
    {
        return parseFailure;
    }

    /**
     * @return the whole message, text lines included.
     */
    public String debugString()
    {
        StringBuilder text = new StringBuilder(toString());
        for (String line : data) {
            text.append("\n   ").append(line);
        }
        // The terminator goes on its own line after the text lines.
        return text.append('\n').append(terminator).toString();
    }

    /**
     * @return the identification of the message: "sid date time code tag ...".
     */
    protected String header(String code, String rest)
    {
        // A null sid, date or tag prints as "null".
        return sid + " " + dateAndTime + "\n" + code + " " + correlationTag + " " + rest;
    }
}
