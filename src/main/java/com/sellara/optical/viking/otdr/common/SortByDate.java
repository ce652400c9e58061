/*
 * Compares two Date values with Date.compareTo; any other pair is cast to String and compared as
 * text after "day/month/year time" is rewritten as "year/month/day time". A Date paired with a
 * String throws ClassCastException at the cast.
 */
package com.sellara.optical.viking.otdr.common;

import java.util.Comparator;
import java.util.Date;

public class SortByDate implements Comparator<Object> {
	public int compare(Object o1, Object o2) {
		if(o1 instanceof Date && o2 instanceof Date)
		{
			Date o1Index = (Date)o1;
			Date o2Index = (Date)o2;
			return o1Index.compareTo(o2Index);
		}else{
		String str1 = (String)o1;
		String str2 = (String)o2;
		String timestamp1 ="";
		String timestamp2 = "";
		timestamp1 = getTimeStamp(str1);
		timestamp2 = getTimeStamp(str2);
		return timestamp1.compareTo(timestamp2);
		}
	}
	private String getTimeStamp(String input)
	{
		StringBuffer timestamp = new StringBuffer();
		// For example, "05/03/2020 10:15" becomes "2020/03/05 10:15". Input that does not split
		// into two space-separated parts with three slash-separated date parts yields "", which
		// sorts before every non-empty timestamp.
		String parts[] = input.split(" ");
		if(parts.length==2)
		{
			String date = parts[0];
			String dateParts[] = date.split("/");
			if(dateParts.length==3)
			{
				String year = dateParts[2];
				String month = dateParts[1];
				String day = dateParts[0];
				timestamp.append(year).append("/").append(month).append("/")
				.append(day).append(" ").append(parts[1]);
			}
		}
		return timestamp.toString();
	}
}
