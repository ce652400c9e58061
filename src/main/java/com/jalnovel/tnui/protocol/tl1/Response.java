package com.jalnovel.tnui.protocol.tl1;

/**
 * The reply to a command: a response with its completion code, an acknowledgment, or the
 * timeout made up when no reply came in time.
 */
public class Response extends OutputMessage
{
    /** Acknowledgment codes after which the real response is still to come. */
    private static final String IN_PROGRESS = "IP", PRINTOUT_FOLLOWS = "PF";

    private final String completionCode;
    /**
     * Not final, because setAcknowledgementCode can replace it. It stays null for a response that
     * is not an acknowledgment until it is set.
     */
    private String acknowledgmentCode;
    private final boolean acknowledged;
    private final boolean timeout;
    private String command;

    /**
     * Creates the timeout response (timeout true) or an empty response for the correlation tag.
     */
    public Response(String ctag, boolean timeout)
    {
        super(null, null, ctag);
        // Empty rather than null, so getCompletionCode gives "" for a timeout.
        this.completionCode = "";
        this.acknowledged = false;
        this.timeout = timeout;
    }

    /**
     * A response read from the network element.
     */
    public Response(String sid, String dateAndTime, String ctag, String completionCode)
    {
        super(sid, dateAndTime, ctag);
        this.completionCode = completionCode;
        this.acknowledged = false;
        this.timeout = false;
    }

    private Response(String acknowledgmentCode, String ctag)
    {
        super(null, null, ctag);
        this.completionCode = "";
        this.acknowledgmentCode = acknowledgmentCode;
        this.acknowledged = true;
        this.timeout = false;
    }

    /**
     * An acknowledgment (IP, PF, OK, NA, NG or RL) read from the network element.
     */
    public static Response createAcknowledgment(String code, String ctag)
    {
        return new Response(code, ctag);
    }

    /**
     * @return COMPLD, DENY, PRTL, DELAY or RTRV; empty for acknowledgments and timeouts.
     */
    public String getCompletionCode()
    {
        return completionCode;
    }

    public String getAcknowledgmentCode()
    {
        return acknowledgmentCode;
    }

    /**
     * On an acknowledgment, this changes what isComplete returns. Setting IP or PF makes it
     * incomplete again.
     */
    public void setAcknowledgementCode(String code)
    {
        acknowledgmentCode = code;
    }

    public boolean isAcknowledged()
    {
        return acknowledged;
    }

    public boolean isTimeout()
    {
        return timeout;
    }

    /**
     * An acknowledgment is complete unless the response is still to come.
     */
    @Override
    public boolean isComplete()
    {
        // An IP or PF acknowledgment leaves the command waiting for its real response. Any other
        // code counts as complete, and so does a null code.
        if (acknowledged) {
            return !IN_PROGRESS.equals(acknowledgmentCode) && !PRINTOUT_FOLLOWS.equals(acknowledgmentCode);
        }
        // A timeout always ends the wait; otherwise OutputMessage decides.
        return timeout || super.isComplete();
    }

    public String getCommand()
    {
        return command;
    }

    public void setCommand(String command)
    {
        this.command = command;
    }

    @Override
    public String toString()
    {
        // No constructor makes a response both a timeout and an acknowledgment, so the order of
        // these checks only picks the form.
        if (timeout) {
            return "Timeout " + getCorrelationTag();
        }
        if (acknowledged) {
            return acknowledgmentCode + " " + getCorrelationTag();
        }
        // "M" is the word that marks a response line, as MessageHeader reads it.
        return header("M", completionCode);
    }
}
