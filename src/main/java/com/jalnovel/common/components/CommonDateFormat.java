package com.jalnovel.common.components;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Class to provide common Date/Time formatting, so that Date/Time is set consistent throughout the Lab.Utility Application.
 */
@SuppressWarnings("unchecked")
public final class CommonDateFormat
{
    /**
     * The display patterns are only handed back by their getters and never drive formatting; the
     * date format patterns below are what SimpleDateFormat uses.
     */
    private static String tableDisplayPattern = "YYYY-MM-DD HH:MM:SS"; //$NON-NLS-1$

    private static String refreshDisplayPattern = "YYYY-MM-DD HH:MM:SS"; //$NON-NLS-1$

    private static String otherDisplayPattern = "YYYY-MM-DD HH:MM:SS"; //$NON-NLS-1$

    private static String tableDateFormatPattern = "yyyy-MM-dd HH:mm:ss"; //$NON-NLS-1$

    private static String refreshDateFormatPattern = "yyyy-MM-dd HH:mm:ss"; //$NON-NLS-1$

    private static String otherDateFormatPattern = "yyyy-MM-dd HH:mm:ss"; //$NON-NLS-1$

    private static String mgmtDateFormatPattern = "yyyy-MM-dd HH:mm:ss"; //$NON-NLS-1$

    /**
     * Uses dashes between the time fields, unlike the other patterns, for the raw save functions.
     */
    private static String mgmtRawDateFormatPattern = "yyyy-MM-dd HH-mm-ss"; //$NON-NLS-1$

    /**
     * Shared mutable calendar; the convert methods read it through getDisplayCalendar, and
     * convertToMgmtTime sets the fields of a copy.
     */
    private static Calendar displayCal = new GregorianCalendar(TimeZone.getDefault());

    /**
     * Default constructor made private since no constructor is necessary. Protect against default constructor instantiating object.
     * 
     */
    private CommonDateFormat()
    {

    }

    /**
     * Returns format of the date string to be used leveraging the table pattern.
     * 
     * @param date
     * @return String
     */
    public static String tableFormat(Date date)
    {
        // A new SimpleDateFormat per call, because SimpleDateFormat is not thread safe and these
        // methods are static.
        SimpleDateFormat tableFormat = new SimpleDateFormat(tableDateFormatPattern);
        return tableFormat.format(date);
    }

    /**
     * Returns the current date formatted for a save as file, using the table pattern.
     * 
     * @return String
     */
    public static String getSaveAsDateFormat()
    {
        // The save-as name follows the table pattern, so changing setTableFormat also changes
        // save-as names.
        SimpleDateFormat saveasFormat = new SimpleDateFormat(tableDateFormatPattern);
        return saveasFormat.format(new Date());
    }

    /**
     * Returns format of the date string to be used leveraging the refresh pattern.
     * 
     * @param date
     * @return String
     */
    public static String refreshFormat(Date date)
    {
        SimpleDateFormat refreshFormat = new SimpleDateFormat(refreshDateFormatPattern);
        return refreshFormat.format(date);
    }

    /**
     * Returns format of the date string to be used leveraging the other pattern.
     * 
     * @param date
     * @return String
     */
    public static String otherFormat(Date date)
    {
        SimpleDateFormat otherFormat = new SimpleDateFormat(otherDateFormatPattern);
        return otherFormat.format(date);
    }

    /**
     * Sets the selected format of the data time to be used leveraging the table pattern.
     * 
     * @param datePattern
     * @param displayPattern
     */
    public static void setTableFormat(String datePattern, String displayPattern)
    {
        // Neither pattern is checked here; a bad date pattern only fails when a later format call
        // builds its SimpleDateFormat.
        tableDateFormatPattern = datePattern;
        tableDisplayPattern = displayPattern;
    }

    /**
     * Sets the selected format of the data time to be used leveraging the refresh pattern.
     * 
     * @param datePattern
     * @param displayPattern
     */
    public static void setRefreshFormat(String datePattern, String displayPattern)
    {
        refreshDateFormatPattern = datePattern;
        refreshDisplayPattern = displayPattern;
    }

    /**
     * Sets the selected format of the data time to be used leveraging the other pattern.
     * 
     * @param datePattern
     * @param displayPattern
     */
    public static void setOtherFormat(String datePattern, String displayPattern)
    {
        otherDateFormatPattern = datePattern;
        otherDisplayPattern = displayPattern;
    }

    /**
     * Returns the format of the date string to be used leveraging the table pattern.
     * 
     * @return String
     */
    public static String getTableDateFormat()
    {
        return tableDateFormatPattern;
    }

    /**
     * Returns the format of the date string to be used leveraging the refresh pattern.
     * 
     * @return String
     */
    public static String getRefreshDateFormat()
    {
        return refreshDateFormatPattern;
    }

    /**
     * Returns the format of the date string to be used leveraging the other pattern.
     * 
     * @return String
     */
    public static String getOtherDateFormat()
    {
        return otherDateFormatPattern;
    }

    /**
     * Returns the format of the date string to be used leveraging the display pattern.
     * 
     * @return String
     */
    public static String getTableDisplayPattern()
    {
        return tableDisplayPattern;
    }

    /**
     * Returns the format of the date string to be used leveraging the refresh display pattern.
     * 
     * @return String
     */
    public static String getRefreshDisplayPattern()
    {
        return refreshDisplayPattern;
    }

    /**
     * Returns the format of the date string to be used leveraging the other display pattern.
     * 
     * @return String
     */
    public static String getOtherDisplayPattern()
    {
        return otherDisplayPattern;
    }

    /**
     * Returns the mnagement date pattern.
     * 
     * @return String
     */
    public static String getMgmtDatePattern()
    {
        return mgmtDateFormatPattern;
    }

    /**
     * Returns the mnagement date pattern required by Raw format save functions.
     * 
     * @return String
     */
    public static String getMgmtRawDatePattern()
    {
        return mgmtRawDateFormatPattern;
    }

    /**
     * Returns then date type of a date string, or null if it cannot be parsed.
     * 
     * @param dateString
     * @param pattern
     * @return Date
     */
    public static Date parse(String dateString, String pattern)
    {
        // Only a ParseException gives null; a null dateString or an invalid pattern throws
        // instead.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        try
        {
            return dateFormat.parse(dateString);
        }
        catch (ParseException ex)
        {
            return null;
        }
    }

    /**
     * Returns the calendar object used to set the display date/time.
     * 
     * @return Calendar
     */
    public static Calendar getDisplayCalendar()
    {
        return displayCal;
    }

    /**
     * Sets the timezone used by the calendar object to set the display date/time.
     * 
     * @param tz
     */
    public static void setDisplayCalendar(TimeZone tz)
    {
        // The old calendar is replaced rather than changed, so callers that kept the previous
        // getDisplayCalendar result still see the old time zone.
        displayCal = new GregorianCalendar(tz);
    }

    /**
     * Converts a date in the management timezone to a display timezone based date.
     * 
     * @param mgmtCal The calendar to use for management timezone based date from the Dbeans. Cannot be null.
     * @param stamp the date to convert. Cannot be null
     * @return the converted date in the display timezone. If mgmtCal, stamp or displayCal is null, null is returned. Note: mgmtCal
     *         and displayCal cannot be the same calendar.
     */
    public static final Date convert(Calendar mgmtCal, Date stamp)
    {
        Calendar dispCal = getDisplayCalendar();
        Date time = null;
        if ((dispCal == null) || (mgmtCal == null) || (stamp == null))
        {
            // do not have data to convert
            time = null;
        }
        else
        {
            // mgmtCal is changed in place by set(), so the lock keeps two conversions with the
            // same calendar from mixing their fields.
            synchronized (mgmtCal)
            {
                // The Date fields are read in the JVM default zone and then read again as
                // wall-clock time in the management zone; Date.getYear counts from 1900.
                mgmtCal.set(stamp.getYear() + 1900, stamp.getMonth(), stamp.getDate(), stamp.getHours(), stamp.getMinutes(),
                        stamp.getSeconds());
                // The same instant is read back in the display zone to get the display wall-clock
                // fields.
                Calendar first = Calendar.getInstance(dispCal.getTimeZone());
                first.setTimeInMillis(mgmtCal.getTime().getTime());
                // The display fields are copied into a default-zone calendar so the Date shows the
                // display wall-clock time when printed locally; for example, 10:00 management in
                // UTC with a display zone of UTC+2 gives 12:00.
                Calendar dispToReturn = Calendar.getInstance();
                dispToReturn.set(Calendar.YEAR, first.get(Calendar.YEAR));
                dispToReturn.set(Calendar.MONTH, first.get(Calendar.MONTH));
                dispToReturn.set(Calendar.DATE, first.get(Calendar.DATE));
                dispToReturn.set(Calendar.HOUR_OF_DAY, first.get(Calendar.HOUR_OF_DAY));
                dispToReturn.set(Calendar.MINUTE, first.get(Calendar.MINUTE));
                dispToReturn.set(Calendar.SECOND, first.get(Calendar.SECOND));
                dispToReturn.set(Calendar.MILLISECOND, first.get(Calendar.MILLISECOND));
                time = dispToReturn.getTime();
            }
        }
        return time;
    }

    /**
     * Converts a date in the display timezone to a management time.
     * 
     * @param mgmtCal The calendar to use for management timezone based date from the Dbeans. Cannot be null.
     * @param stamp the date to convert. Cannot be null
     * @return the converted date in the mgmt timezone. If mgmtCal, stamp or displayCal is null, null is returned. Note: mgmtCal and
     *         displayCal cannot be the same calendar.
     */
    public static final Calendar convertToMgmtTime(Calendar mgmtCal, Date stamp)
    {
        Calendar dispCal = getDisplayCalendar();
        Calendar time = null;
        if ((dispCal == null) || (mgmtCal == null) || (stamp == null))
        {
            // do not have data to convert
            time = null;
        }
        else
        {
            synchronized (mgmtCal)
            {
                // A copy of the shared display calendar is changed, so other uses of the display
                // calendar are not affected.
                Calendar dispCopy = (Calendar) dispCal.clone();
                dispCopy.set(stamp.getYear() + 1900, stamp.getMonth(), stamp.getDate(), stamp.getHours(), stamp.getMinutes(),
                        stamp.getSeconds());
                // The instant is read back as wall-clock fields in the management zone and then
                // copied into a default-zone calendar.
                Calendar first = Calendar.getInstance(mgmtCal.getTimeZone());
                first.setTimeInMillis(dispCopy.getTime().getTime());
                time = Calendar.getInstance();
                time.set(Calendar.YEAR, first.get(Calendar.YEAR));
                time.set(Calendar.MONTH, first.get(Calendar.MONTH));
                time.set(Calendar.DATE, first.get(Calendar.DATE));
                time.set(Calendar.HOUR_OF_DAY, first.get(Calendar.HOUR_OF_DAY));
                time.set(Calendar.MINUTE, first.get(Calendar.MINUTE));
                time.set(Calendar.SECOND, first.get(Calendar.SECOND));
                time.set(Calendar.MILLISECOND, first.get(Calendar.MILLISECOND));
            }
        }
        return time;
    }
}
