/*
 * Builds a TL1 operation that retrieves DOC log entries and copies each response line's fields
 * into properties, moving timestamps from the NE's management time zone into the display time
 * zone. The constructor captures both zones. parseBlocks reads the items of block 2 and sends the
 * entry and data fields through the converters only when an NE zone exists. Data text is tried
 * against three fixed layouts in turn, then scanned token by token for date-and-time pairs.
 */
package com.jalnovel.optical.viking.server.app.doc;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class RetrieveDOCLogsOperation extends GenericTL1Operation implements DOCParamResource{
	
	/**
	 * Display zone taken from the common display calendar; ne stays null when the session has no
	 * management calendar, and that null turns conversion off in parseBlocks.
	 */
	TimeZone sm = null;
    TimeZone ne = null;
	public static final String SPACE = " ";
	
    public RetrieveDOCLogsOperation(Session aSession, Object aModel, 
            String aAid, CommandListenerI listenerObj) {
        super(bundle.getStringSafely("TL1_COMMAND.RTRV_DOC_LOG"), 
                aAid, aSession, aModel, listenerObj, bundle,
                bundle.getStringSafely("DOC_PROPERTIES_DIR"));
        
        // Store the display time zone
        sm = CommonDateFormat.getDisplayCalendar().getTimeZone();
        
        // Store the NE time zone, if the session has a management calendar
        if (aSession.getMgmtCalendar() != null) {
        	ne = aSession.getMgmtCalendar().getTimeZone();
        }
    }
    
    @Override
    public void parseBlocks(TL1Line line, VikingProperties props) {
        
        //Log Identifier
        props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.DOCAID"), line.getAID());
        
        //Log Type, Local Log No.
        int blockCount = line.getBlockCount();
        // Block 2 carries the items read below: 0 is the log type, 1 the entry timestamp, 2 the
        // local log number and 3 the data text. Lines with two or fewer blocks only get the AID.
        if (blockCount > 2) {
            props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGTYPE"), line.getItem(2, 0));
            props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGLOCAL"), line.getItem(2, 2));
            
            // Without an NE time zone the timestamps are passed through unconverted
            if (ne == null) {
            	props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGENTRY"), line.getItem(2, 1));
                props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGDATA"), line.getItem(2, 3));
            } else {
            	props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGENTRY"), convertTimeStamp(line.getItem(2, 1)));
                props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGDATA"), convertDataTimeStamp(line.getItem(2, 3)));
            }
        }
    }
        
    /**
     * Parses in the NE zone and formats in the display zone, so 10:00:00 with an NE zone at UTC
     * becomes 12:00:00 for a display zone at UTC+2. Unparseable input is returned as given.
     */
    private String convertTimeStamp(String time) {    	
    	DateFormat docf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	docf2.setTimeZone(ne);
    	try {

    		Date date = docf2.parse(time);
    		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		df.setTimeZone(sm);
    		return df.format(date);

    	} catch (ParseException e) {
    		return time;
    	}
    	
    }
    
    private String convertDataTimeStamp(String toParse) {
    	
    	try {
    		DateFormat docf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		docf2.setTimeZone(ne);
    		// parse(String) reads only a leading match and ignores trailing text, so a timestamp
    		// followed by a message still succeeds here.
    		Date date = docf2.parse(toParse.trim());
    		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		df.setTimeZone(sm);
    		StringBuffer sb = new StringBuffer(df.format(date));
    		// The formatted timestamp is always 19 characters, so this re-attaches whatever
    		// followed it in the original text.
    		sb.append(toParse.substring(19));
    		return sb.toString();
    		
    	} catch (ParseException e) {
    		
    		// OK Try a 2nd format
    		try {
    			
    			DateFormat docf1 = new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
    			docf1.setTimeZone(ne);
    			Date date = docf1.parse(toParse.trim());
    			DateFormat df = new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
    			df.setTimeZone(sm);
    			// Keeps the text before "Generated" minus the one character in front of it;
    			// Math.max keeps the end index from going negative.
    			StringBuffer sb = new StringBuffer(toParse.substring(0, Math.max(0, toParse.indexOf("G") - 1)));
    			sb.append(df.format(date));
    			return sb.toString();
    			
    		} catch (ParseException e1) {
    			
    			// OK Try a 3rd format
    			try {
    				DateFormat docf3 = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
    	    		docf3.setTimeZone(ne);
    	    		Date date = docf3.parse(toParse.trim());
    	    		DateFormat df = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
    	    		df.setTimeZone(sm);
    	    		return df.format(date);
    			}catch (ParseException e2) {
    				return convertDataTimeStampOtherFormat(toParse);
    			}
    		}
    	}
    	
    }
    
    /**
     * Fallback for text where the date and time appear as separate space-delimited tokens anywhere
     * in the line. A date token is held back until a time token arrives, then the pair goes
     * through convertTimeStamp. Each emitted token is followed by a space.
     */
    private String convertDataTimeStampOtherFormat(String toParse) {
    	
    	if ((toParse == null) || (toParse.isEmpty())) return toParse;
    	
    	String dateAndTime = null;
    	StringBuffer sb = new StringBuffer();
    	// Splitting on a single space yields empty tokens for repeated spaces; these fall to the
    	// else branch and are re-emitted as spaces.
    	String[] logToken = toParse.split(SPACE);
    	
    	// check only length > 1
    	if (logToken.length>1) {
	    	for (String token : logToken) {
	    		if ((dateAndTime==null) && matchDatePattern(token)) {
	    			dateAndTime = token;
	    		} else if ((dateAndTime!=null) && matchTimePattern(token)) {
	    			dateAndTime = dateAndTime + SPACE + token;
	    			String convertedDateTime = convertTimeStamp(dateAndTime);
	    			sb.append(convertedDateTime).append(SPACE);
	    			dateAndTime = null;
	    		} else {
	    			sb.append(token).append(SPACE);
	    		}
	    	}
	    	
	    	sb.toString();
	    	return sb.toString();	
    	} else {
    		// Text without a space cannot hold a separate date and time pair, so it is returned
    		// unchanged.
    		return toParse;
    	}
    }
    
    /**
     * The pattern is compiled on every call and must match the whole token: four digits, two
     * digits and two digits joined by hyphens.
     */
    public boolean matchDatePattern(String date) {
    	Pattern DATE_PATTERN = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}$");    	
    	return DATE_PATTERN.matcher(date).matches();
    }
    
    public boolean matchTimePattern(String date) {
    	Pattern TIME_PATTERN = Pattern.compile("^\\d{2}:\\d{2}:\\d{2}$");    	
    	return TIME_PATTERN.matcher(date).matches();
    }

}
