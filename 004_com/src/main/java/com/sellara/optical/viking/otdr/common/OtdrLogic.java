package com.sellara.optical.viking.otdr.common;

import com.sellara.optical.viking.otdr.common.OtdrConstants.OtdrStatus;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.tnui.product.Product;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.SwingUtilities;

/**
 * Utility and logic class for otdr client GUI components
 */
public class OtdrLogic {

	/**
	 * Parses a timestamp in the first of three layouts that fits: "yyyy-MM-dd HH:mm:ss",
	 * "Generated at HH:mm:ss on yyyy-MM-dd", then "DOC topology at yyyy-MM-dd HH:mm:ss". The NE
	 * time zone is used when given, else the SM zone. A null input throws
	 * NullPointerException at trim.
	 */
	public static Date convertDataTimeStamp(TimeZone smTimeZone, TimeZone neTimeZone, String toParse)
	{
		try{
			SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (null != neTimeZone)
				dateFormate.setTimeZone(neTimeZone);
			else
				dateFormate.setTimeZone(smTimeZone);
			// Parsing stops after the seconds field, so trailing text after the first 19
			// characters is accepted and ignored.
			java.util.Date dateSM = dateFormate.parse(toParse.trim());
			StringBuffer sb = new StringBuffer(dateFormate.format(dateSM));
			// The rebuilt string is never returned; substring(19) throws
			// StringIndexOutOfBoundsException when the input is shorter than 19 characters.
			sb.append(toParse.substring(19));
			return dateSM;
		} catch (ParseException e)
		{
			DateFormat docf1;
			try {
				docf1 = new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
				// In the fallback layouts the NE zone is used when given, else the SM zone.
				docf1.setTimeZone(null != neTimeZone ? neTimeZone : smTimeZone);
				java.util.Date date1 = docf1.parse(toParse.trim());
				DateFormat df1 = new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
				df1.setTimeZone(smTimeZone);
				// Keeps the text before the first "G"; the parse above ensures one is present.
				StringBuffer sb = new StringBuffer(toParse.substring(0, toParse.indexOf("G")));
				sb.append(df1.format(date1));
				return date1;
			} catch (ParseException e1) {
				try{
					DateFormat docf3 = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
					docf3.setTimeZone(null != neTimeZone ? neTimeZone : smTimeZone);
					java.util.Date date1 = docf3.parse(toParse.trim());
					DateFormat df1 = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
					df1.setTimeZone(smTimeZone);
					return date1;
				} catch (ParseException e2){
					// Last resort when none of the three layouts match.
					return new Date(toParse);
				}
			}
		}
	}

	/**
	 * Expects names like "...BSLN-yyyy-MM-dd-HH-mm.SOR" or "...CURRENT-yyyy-MM-dd-HH-mm.SOR" and
	 * returns "yyyy-MM-dd HH:mm:00". Example: "X-CURRENT-2020-01-05-13-45.SOR" gives "2020-01-05
	 * 13:45:00".
	 */
	public static String getSorFileTime(String fileName) {
		String[] test = null;
		String result = null;
		if (fileName.contains("BSLN")) {
			test = fileName.split("BSLN-");
			// A name without either marker leaves no second element and throws
			// ArrayIndexOutOfBoundsException.
			result = test[1];
		} else {
			test = fileName.split("CURRENT-");
			result = test[1];
		}
		String dot=".SOR";
		// split takes a regex, so the dot matches any character; a name with fewer than five
		// dash-separated time fields throws.
		String finalResult[] = result.split(dot);
		String timeZonePattern[] = finalResult[0].split("-");
		finalResult[0] = timeZonePattern[0] + "-" + timeZonePattern[1] + "-"
				+ timeZonePattern[2] + " " + timeZonePattern[3] + ":"
				+ timeZonePattern[4] + ":" + "00";

		return finalResult[0];
	}


	/**
	 * logic to check if Raman is supported or not for the given equipment
	 * 
	 * @param eqp the equipment name to check
	 * @return flag denoting raman support or not for the given equipment (true/ false)
	 */
	public static boolean isRamanSupported(String eqp) {
		// Matches by substring, so any name containing "SRA" or "ESAM" counts.
		if (eqp.contains("SRA") || eqp.contains("ESAM")){
			return true;
		}
		return false;	
	}

	public static String getPropertyValue(PropertiesI properties, String key) {
		ConstantI value = null;
		// Assumes the stored property is a ConstantI; another type throws ClassCastException.
		value = (ConstantI)properties.getPropertyValue(key);
		if (null != value)
			return value.getKey();
		else
			return null;
	}


	public static void openSorFilesInGraphView(final Product product, final Map<String, String> sorFilesMap)
	{
		// A null or empty map is ignored, so the graph view is never selected with nothing to
		// open.
		if(product == null || sorFilesMap == null || sorFilesMap.isEmpty())
			return;

		final Product neProd = product;
		// The files are handed over as a product property before the view switch so that the graph
		// view can read them when selected.
		product.setProductProperty("Open_SOR_Files", sorFilesMap);
		// The view switch is queued on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				neProd.select("OTDRGraph");		
			}
		});
	}

	/***
	 * Checks if the given value is within the valid range for short distance
	 * Considers valid values to be inclusive of min and max values
	 * @param valueToCheck
	 * @return
	 */
	public static boolean isValidShortDistance(int valueToCheck)
	{
		if(valueToCheck >= 8000 && valueToCheck <= 20000)
			return true;
		return false;
	}

	/***
	 * Checks if the given value is within the valid range for long distance
	 * Considers valid values to be inclusive of min and max values
	 * @param valueToCheck
	 * @return
	 */
	public static boolean isValidLongDistance(int valueToCheck)
	{
		if(valueToCheck >= 2000 && valueToCheck <= 120000)
			return true;
		return false;
	}

	/***
	 * Checks if the given value is within the valid range for maximum aquisition time
	 * Considers valid values to be inclusive of min and max values
	 * @param valueToCheck
	 * @return
	 */
	public static boolean isValidMaximumAquisitionTime(int valueToCheck)
	{
		if(valueToCheck >= 10 && valueToCheck <= 120)
			return true;
		return false;
	}

	/**
	 * Maps a telemetry mode string to a status; an unknown mode, a null mode, or
	 * TELEMETRYSIGNALOFF on equipment other than exactly "ESAM" or "SRA" returns null.
	 */
	public static OtdrStatus getStatusFromTelemode(String equipmentString, String teleMode) {
		OtdrStatus result = null;
		if(teleMode != null){
			switch(teleMode)
			{
			case "UNKNOWN":
				result = OtdrStatus.UNKNOWN;
				break;
			case "TELEMETRYSIGNALOFF":
				if("ESAM".equals(equipmentString))
				{
					result = OtdrStatus.READY;
				}
				else if("SRA".equals(equipmentString))
				{
					result = OtdrStatus.NOTREADY;
				}
				break;
			case "TELEMETRYSIGNALON":
				result = OtdrStatus.READY;
				break;
			case "BUSY":
				result = OtdrStatus.BUSY;
				break;
			case "OTDR":
				result = OtdrStatus.OTDR;
				break;

			}
		}
		return result;
	}
}
