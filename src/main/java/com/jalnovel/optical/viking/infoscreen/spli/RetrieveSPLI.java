/*
 * Sends RTRV-SPLI for the controller's current shelf and turns each reply line into one row for
 * the SPLI table. parse() reads the named TL1 items of each line and appends them to a list. It
 * splits the SPLI ID into node and shelf parts unless the key format is NODENAME, and maps the
 * status to a localized reliable or unreliable text. Rows accumulate in a synchronized list across
 * parse calls. Only when the response is complete is the whole list handed to the controller, and
 * the panel refreshed with the response's date and time.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.tl1param.PARAM_SPLI_COMMSSTATE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_SPLI_COMMSTYPE;
import com.jalnovel.optical.viking.infoscreen.GeneralTL1Command;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RetrieveSPLI extends GeneralTL1Command{  

	private ResourceAdapter spliResources = new ResourceAdapter(
		"infoscreen.spli.general", getClass().getClassLoader());
	
	private SPLIController controller;

	private static final String RTRV_SPLI			= "RTRV-SPLI";
	private static final String SPLI_STATUS			= "SPLISTATUS";
	private static final String SPLI_ID				= "SPLI_ID";
	private static final String NUM_SPLI_MATCHES	= "NUMSPLIMATCHES";
	private static final String IPADDR				= "FENDIPADDR";
	private static final String PREFIX				= "KEYFORMAT";
	private static final String SPLI_COMMS_STATE	= "COMMSSTATE";
	private static final String SPLI_COMMS_TYPE		= "COMMSTYPE";
	private static final String COMMS_USER_OVERRIDE = "COMMSUSEROVRD";
	private static final String SPLI_STATUS_REL		= "RELIABLE";
	private static final String SPLI_STATUS_UNREL	= "UNRELIABLE";
	private static final String INDEX				= "INDEX";
	private static final String PLATFORM_TYPE		= "PLATFORMTYPE";
	
	private static final String EMPTY				= "-";
	
	/**
	 * The list lives as long as the command object, so rows from every parse call accumulate in
	 * it. Synchronization guards it while parse appends and the controller receives it.
	 */
	private List retrievedDataList = Collections.synchronizedList(new ArrayList(5));

	/**
	 * Constructor for RetrieveSPLI.
	 * @param aSession Viking
	 * @param controller SPLIController
	 *
	*/
	public RetrieveSPLI(Viking aSession, SPLIController controller) {
		super(RTRV_SPLI, aSession);
		this.controller = controller;
		// The controller must already have a current shelf, whose AID addresses this command.
		setAID(controller.getCurrentShelf().getAID());
	}

	protected void parse() 
	{
	 	 	
	 	String spliID = "";
	 	String spliStatus= "";
	 	String spliMatches = "";
	 	String data = null;
		TL1Line line;
		String node = "";
		String shelf = "";
		
		try
		{
			while(parsedReplies.hasMoreElements())
			{
				line = parsedReplies.nextElement();
				ArrayList spliTableRow = new ArrayList();
				
				// Fields missing from a line are skipped, so columns shift in that row; only comms
				// state and comms type always take a slot, filled with "-" when absent. The row holds
				// the columns of the SPLI table in its order: index, platform type, prefix, node,
				// shelf, far-end address, comms type, status, matches, comms state.
				data = line.getNamedItemValue(INDEX);
				
				if(data != null)
				{
					spliTableRow.add(data);
				}
				
				data = line.getNamedItemValue(PLATFORM_TYPE);
				
				if(data != null)
				{
					spliTableRow.add(data);
				}
				
				data = line.getNamedItemValue(SPLI_ID);
				
				if(data != null)
				{
					spliID = data;
					
					String prefixtype = line.getNamedItemValue(PREFIX);
					
					// KEYFORMAT must accompany SPLI_ID, since it is dereferenced here. If it is
					// missing, the resulting exception ends the loop, the remaining lines are
					// dropped, and the completion check below still runs.
					if( prefixtype.equalsIgnoreCase("NODENAME") ) 
					{
						node = spliID;
						shelf = "";
					}
					else if(spliID.contains("-"))
					{
						// The last hyphen separates node from shelf. "NODEA-3" gives shelf "3" and
						// node "NODEA" (length 7 minus 1 minus 1 is 5 characters), and "A-B-12"
						// gives shelf "12" and node "A-B".
						String[] temp = spliID.split("-");
						shelf = temp[temp.length-1];
						node = spliID.substring(0,spliID.length()- 1 - shelf.length());
					}
					else
					{
						node = spliID;
						shelf = "";
					}
					
					spliTableRow.add(prefixtype);
					spliTableRow.add(node);
					spliTableRow.add(shelf);
				}
				
				data = line.getNamedItemValue(IPADDR);
				
				if(data != null)
				{
					spliTableRow.add(data);
				}
				
				// When getInstance yields null, as for an absent or unmatched value, "-" is stored
				// instead, so this column always exists.
				PARAM_SPLI_COMMSTYPE commsType = PARAM_SPLI_COMMSTYPE.getInstance( line.getNamedItemValue(PARAM_SPLI_COMMSTYPE.getTl1ParamName()));
				
				if(commsType != null)
				{
					spliTableRow.add(commsType);
				}
				else
				{
					spliTableRow.add(EMPTY);
				}
				
				data = line.getNamedItemValue(SPLI_STATUS);
				
				if(data != null)
				{
					spliStatus = data;
					
					// Any status other than exactly RELIABLE, including an unexpected value, is
					// shown as the unreliable text.
					if(spliStatus.equals(SPLI_STATUS_REL))
						spliTableRow.add(spliResources.getString("InfoScr.Table.Column.STATUS_REL"));
					else
						spliTableRow.add(spliResources.getString("InfoScr.Table.Column.STATUS_UNREL"));
				}
				
				data = line.getNamedItemValue(NUM_SPLI_MATCHES);
				
				if(data != null)
				{
					spliMatches = data;
					spliTableRow.add(spliMatches);
				}
				
				PARAM_SPLI_COMMSSTATE commsState = PARAM_SPLI_COMMSSTATE.getInstance( line.getNamedItemValue(PARAM_SPLI_COMMSSTATE.getTl1ParamName()));
				
				if(commsState != null)
				{
					spliTableRow.add(commsState);
				}
				else
				{
					spliTableRow.add(EMPTY);
				}

				// The user override value, when present, is appended after comms state as a
				// trailing column.
				data = line.getNamedItemValue(COMMS_USER_OVERRIDE);
				
				if(data != null)
				{
					spliTableRow.add(data);
				}
				
				synchronized(retrievedDataList)
				{
					// The explicit lock matches the monitor that synchronizedList uses, so this
					// append cannot interleave with another thread's compound use of the list.
					retrievedDataList.add(spliTableRow);
				}
				
				
			}
			
		}catch(RuntimeException e){
			// A runtime failure on one line stops parsing of all later lines, but rows already
			// added are kept.
			e.printStackTrace();
		}
		
		// Partial responses only add rows; the view is updated once, with every row gathered so
		// far.
		if(response.isComplete())
		{
			try
			{
				controller.updateSPLIView(retrievedDataList);
				controller.refreshPanel(response.getDateAndTime());
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
		}
	}
}
