/*
 * Holds one string value for a table cell, returned by toString; compareTo returns 0, so every
 * pair of cells compares as equal.
 */
package com.jalnovel.tnui.app;

/**
 * Cell in JExTable.<br>
 */
public class AbstractCell
{
    public String value = "";

    public AbstractCell()
    {
    }

    public AbstractCell(String val)
    {
        value = val;
    }

    public int compareTo(AbstractCell cell)
    {
        return 0;
    }

    public String toString()
    {
        return value;
    }
}
