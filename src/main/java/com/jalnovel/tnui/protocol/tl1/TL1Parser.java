package com.jalnovel.tnui.protocol.tl1;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Hands out the text lines of one or more messages as TL1Lines, in the order they came. Lines
 * added later are handed out after those already there.
 */
public class TL1Parser implements Enumeration<TL1Line>
{
    private final Vector<TL1Line> lines = new Vector<TL1Line>();
    /**
     * Lines stay after they are handed out, so getAllLineData still includes them.
     */
    private int next = 0;

    public TL1Parser()
    {
    }

    public TL1Parser(OutputMessage message)
    {
        addData(message);
    }

    /**
     * Replaces the lines with those of message.
     */
    public synchronized void setData(OutputMessage message)
    {
        // Clearing also sets next back to 0, so the new lines are handed out from the first.
        clear();
        addData(message);
    }

    public void addData(OutputMessage message)
    {
        addVectorData(message.getData());
    }

    public synchronized void addVectorData(Vector<String> data)
    {
        for (String line : data) {
            lines.addElement(new TL1Line(line));
        }
    }

    public synchronized void clear()
    {
        lines.removeAllElements();
        next = 0;
    }

    @Override
    public synchronized boolean hasMoreElements()
    {
        return next < lines.size();
    }

    @Override
    public synchronized TL1Line nextElement()
    {
        // Enumeration requires NoSuchElementException when no line is left.
        if (next >= lines.size()) {
            throw new NoSuchElementException();
        }
        return lines.elementAt(next++);
    }

    /**
     * @return the text of all lines, one line each.
     */
    public synchronized String getAllLineData()
    {
        StringBuilder text = new StringBuilder();
        for (TL1Line line : lines) {
            // Every line ends with '\n', including the last. With no lines, the result is "".
            text.append(line.getLineData()).append('\n');
        }
        return text.toString();
    }
}
