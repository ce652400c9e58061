/*
 * Orders timestamps given either as Date objects or as "month/day/year time" strings. Strings are
 * rewritten to "year/month/day time" so that plain string comparison follows calendar order. Mixed
 * or other argument types reach the String casts and throw ClassCastException.
 */
package com.sellara.optical.viking.otdr.common;

import java.util.Comparator;
import java.util.Date;

public class SortByDate implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        if (o1 instanceof Date && o2 instanceof Date) {
            Date o1Index = (Date) o1;
            Date o2Index = (Date) o2;
            return o1Index.compareTo(o2Index);
        } else {
            String str1 = (String) o1;
            String str2 = (String) o2;
            String timestamp1 = "";
            String timestamp2 = "";
            timestamp1 = getTimeStamp(str1);
            timestamp2 = getTimeStamp(str2);

            return timestamp1.compareTo(timestamp2);
        }
    }

    /**
     * For example "06/25/2015 16:29:18" becomes "2015/06/25 16:29:18". Input without exactly one
     * space, or without three slash-separated date parts, yields "", which sorts before every
     * converted value.
     */
    private String getTimeStamp(String str) {
        StringBuffer timestamp = new StringBuffer();
        String[] str1arry = str.split(" ");
        if (str1arry.length == 2) {
            String date = str1arry[0];
            String[] datearry = date.split("/");
            if (datearry.length == 3) {
                String year = datearry[2];
                String day = datearry[1];
                String month = datearry[0];
                timestamp.append(year).append("/").append(month).append("/").append(day).append(" ").append(str1arry[1]);
            }
        }
        return timestamp.toString();
    }
}
