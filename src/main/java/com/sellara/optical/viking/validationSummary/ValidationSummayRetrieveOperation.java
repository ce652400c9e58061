/*
 * Builds a TL1 operation for the command text looked up under "rtrv_validationSummary" and turns
 * each response line into display properties. parseBlocks reads the line by block position: block
 * 0 is the adjacency AID, 1 the timestamp, 2 the fiber loss, 3 the status and, when present, 4 the
 * reason. Timestamps are converted from the network element's management time zone into the
 * display time zone, so the Viking session captured in the constructor must be in place before any
 * line is parsed.
 */
package com.sellara.optical.viking.validationSummary;

import com.sellara.optical.viking.connectionValidation.ConnectionValidationResourceI;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ValidationSummayRetrieveOperation extends GenericTL1Operation
		implements ConnectionValidationResourceI {

	private static final String TL1_ATTR_NAME_AID = "ADJ";

	private static final String TL1_ATTR_NAME_FEA = "FEA";
	private static final String TL1_ATTR_NAME_TIMESTAMP = "TIMESTAMP";
	private static final String TL1_ATTR_NAME_STATUS = "STATUS";
	private static final String TL1_ATTR_NAME_REASON = "REASON";
	private static final String TL1_ATTR_NAME_FIBERLOSS = "FIBERLOSS";

	private static final String CONNECTION_VALIDATION_PROP_DIR = "connectionValidation";
	
	private Viking viking = null;
	public ValidationSummayRetrieveOperation(Session session, Object model,
			String aid, CommandListenerI listenerObj, VikingProperties inputparms) {
		super(

				smtl1Bundle.getStringSafely("rtrv_validationSummary"),
				aid,
				session, model, listenerObj, null,
				CONNECTION_VALIDATION_PROP_DIR);
		// The session is cast to Viking here, so a session of any other type fails with a
		// ClassCastException; the reference is kept for the management calendar used in timestamp
		// conversion.
		viking = (Viking) session; 
		setInputParms(inputparms, 6);
	}

	@Override
	public void parseBlocks(TL1Line line, VikingProperties props) {

		props.setPropertyValue(TL1_ATTR_NAME_AID,getCorrectADJAID(line));
		// FEA is always written as an empty string, so the property exists for every parsed line.
		props.setPropertyValue(TL1_ATTR_NAME_FEA,"");
		props.setPropertyValue(TL1_ATTR_NAME_TIMESTAMP,getCorrectTimeStamp(line));
		props.setPropertyValue(TL1_ATTR_NAME_FIBERLOSS,getFiberLossValue(line));
		props.setPropertyValue(TL1_ATTR_NAME_STATUS,getDisplayStatus(line));
		if(line.getBlock(4) != null)
			props.setPropertyValue(TL1_ATTR_NAME_REASON,line.getBlock(4));
	}

	private String getCorrectTimeStamp(TL1Line line) {
		String timeStamp = null;
		timeStamp = line.getBlock(1);
		// Only a timestamp in the comma form "date,time" is converted; any other text is passed
		// through unchanged.
		if(timeStamp.contains(",")){
			timeStamp = convertTZGmtToCstFormat(timeStamp);
		}
		return timeStamp;
	}
	
	public String convertTZGmtToCstFormat(String timeStamp) {
		
		// An all-zero timestamp cannot be parsed as a date, so it is returned directly with the
		// comma replaced by one space.
		if(timeStamp.equals("0000-00-00,00:00:00")){
			return ("0000-00-00 00:00:00");
		}
		try{
			// The text is parsed in the network element's zone and then formatted in the display
			// zone.
			TimeZone sm = CommonDateFormat.getDisplayCalendar().getTimeZone();//Display time zone
			TimeZone ne = null;
			if (viking.getMgmtCalendar() != null) {
			    ne = viking.getMgmtCalendar().getTimeZone();
			}
			DateFormat neDateFormat = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss");
			neDateFormat.setTimeZone(ne);
			Date date = neDateFormat.parse(timeStamp);
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    df.setTimeZone(sm);
		    return (df.format(date));
		}catch(Exception e){
		// Fall back to the raw timestamp with the comma replaced by spaces
		if ((timeStamp != null) && (timeStamp.contains(","))) {
			return timeStamp.replace(",", "  ");
		}
		else {
			return(timeStamp);
		}}
	}

	private String getFiberLossValue(TL1Line line) {
		String fiberLoss = line.getBlock(2);
		if(fiberLoss != null){
			// A value of the form "KEY=3.5" yields "3.5"; with "a=b=c" only "b" is returned, and a
			// missing block or one without '=' yields "".
			String tokens[] = fiberLoss.split("=");
			if(tokens.length >= 2)
				return tokens[1];
		}
		return "";
	}

	private String getCorrectADJAID(TL1Line line) {
				String adj = line.getBlock(0);
				// Every 'S' in block 0 becomes '-', so "1S2S3" is shown as "1-2-3".
				if(adj.contains("S")){
					adj = adj.replace("S", "-");
				}
				return adj;
	}

	private String getDisplayStatus(TL1Line line) {
		// "NOT RUN" is looked up under the key NOT_RUN; any other status text is used as the
		// bundle key itself.
		if(line.getBlock(3) != null && line.getBlock(3).equals("NOT RUN")){
			return smBundle.getStringSafely("NOT_RUN");
		}else{
			return smBundle.getStringSafely(line.getBlock(3));
		}

	}

}
