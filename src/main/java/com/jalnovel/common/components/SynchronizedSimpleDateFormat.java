package com.jalnovel.common.components;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A SimpleDateFormat whose parsing and formatting are synchronized.
 * 
 */
public final class SynchronizedSimpleDateFormat extends SimpleDateFormat
{

	/**
	 * Counts runtime failures across calls, not per text; it resets only after the current date is
	 * returned.
	 */
	private int counter = 0;

	/**
	 * @param pattern
	 */
	public SynchronizedSimpleDateFormat(String pattern)
	{
		super(pattern);
	}

	/**
	 * Parses text from the beginning of the given string to produce a date. The method may not use the entire text of the given
	 * string.
	 * 
	 * @param text A String whose beginning should be parsed.
	 * @return A Date parsed from the string. If parsing fails with a runtime exception, it is retried once; after a second
	 *         failure the current date is returned.
	 * @throws ParseException if the beginning of the string cannot be parsed.
	 */
	@Override
	public synchronized Date parse(String text) throws ParseException
	{
		try
		{
			return super.parse(text);
		}
		catch (RuntimeException rte)
		{
			System.err.println("SynchronizedSimpleDateFormat.parse() caught excecption " + rte.toString());
			counter++;
			System.err.println("SynchronizedSimpleDateFormat.parse() counter = " + Integer.toString(counter));
			// The second runtime failure, possibly from a different text, returns the current time
			// instead of throwing; a ParseException is never caught here.
			if (counter >= 2)
			{
				counter = 0;
				Date toReturn = new Date();
				System.err.println("SynchronizedSimpleDateFormat.parse() returning date = " + toReturn.toString());
				return toReturn;
			}
			else
			{
				// The retry calls the same synchronized method, which is allowed because the
				// monitor is reentrant.
				return parse(text);
			}
		}
	}

	/**
	 * Formats a Date into a date/time string.
	 * 
	 * @param date the time value to be formatted into a time value.
	 * @param toAppendTo the string buffer for the returning date/time string.
	 * @param pos keeps track on the position of the field within the returned string.
	 * @return the formatted date/time string.
	 */
	@Override
	public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos)
	{
		// Overriding this three-argument form also covers format(Date), which delegates to it.
		return super.format(date, toAppendTo, pos);
	}
}
