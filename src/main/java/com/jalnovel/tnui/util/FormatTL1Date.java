package com.jalnovel.tnui.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Provides a method to format a TL1 YY-MM-DD followed by hh-mm-ss string into two formated parts.
 * 
 */
public abstract class FormatTL1Date
{
  /**
   * Formats a TL1 string date/time
   * 
   * @param dateTime The date time to convert.
   * 
   * @return A space-padded string in the form Time Date.
   */
  public static String formatDateTime(String dateTime)
  {
    String formatedDateTime = null;

    if (dateTime != null) {
      try {
        // The US locale fixes the month abbreviations, so 24-03-05 gives "Mar 05".
        final Locale curLocale = Locale.US;

        // Expects the first 8 characters to be yy-MM-dd and the rest to be hh-mm-ss. Shorter input
        // throws and is reported as "Error".
        String date = dateTime.substring(0, 8);
        String time = dateTime.substring(8);
        time = time.replace('-', ':');

        SimpleDateFormat s = new SimpleDateFormat("yy-MM-dd", curLocale);
        // If parsing fails, this gives null, and format(null) throws, which is caught below.
        final Date dateValue = s.parse(date, new ParsePosition(0));
        s = new SimpleDateFormat("MMM dd", curLocale);

        // time first, then date
        formatedDateTime = (" " + time + "  " + s.format(dateValue) + " ");

      } catch (Exception e) {
        System.out.println(e.toString());
        formatedDateTime = "Error";
      }
    }
    return formatedDateTime;
  }

  /**
   * This method converts the String date to a Date that is used to sort; this is necessary to sort the Date. If not
   * perform sorting on the String, then you would get a wrong sorting.
   * 
   * @param time
   * @return date
   */
  public static Date formatToDate(String time)
  {
    Date date = null;
    if (time == null) {
      return date;
    }
    try {
      // The default locale is used, and unlike formatDateTime the time here uses colons. On a
      // parse failure the method returns null.
      final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
      date = dateFormat.parse(time);
    } catch (ParseException p) {
      p.printStackTrace(System.err);
    }
    return date;
  }
}
