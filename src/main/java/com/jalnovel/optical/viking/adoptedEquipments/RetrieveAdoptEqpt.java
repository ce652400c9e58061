/*
 * Issues the RTRV-ADOPT-EQPT request through its broadcast command base and turns the reply into
 * adopted-equipment records for an AdoptedEquipmentsModel. parse() sends unquoted reply lines to
 * the summary-comment parser and quoted lines to parseLine, which keeps a record only when its SM
 * release matches the session's release. On a complete response with no summary error, the model
 * gets the list, a completion event and the refresh time; otherwise the error goes through
 * handleError.
 */
package com.jalnovel.optical.viking.adoptedEquipments;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.product.Release;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

/**
 * Supports the RTRV-ADOPT-EQPT command. Adopted equipments whose release
 * matches the current release of the session are collected and handed to the
 * model once the response is complete.
 */
public class RetrieveAdoptEqpt extends TIDCBroadcastInputCommand {
	private Session owner = null;
	private AdoptedEquipmentsModel model = null;	
	private ArrayList<AdoptedEqpt> adoptedEqptList = null;
		
	/**
	 * Constructor
	 * @param mySession Handle of object's owner
	 * @param aModel Handle of model
	 */
	public RetrieveAdoptEqpt(Session mySession, AdoptedEquipmentsModel aModel)
	{
		super("RTRV-ADOPT-EQPT", mySession, 1, false);
		adoptedEqptList=new ArrayList<AdoptedEqpt>();		
		owner=mySession;		
		model=aModel;
	}

	public void destroy()
	{
		// Cleared before the base teardown so later flow-control or timeout callbacks skip the
		// session notification through their null checks.
		owner=null;
		super.destroy();
	}

	public void flowControlled()
	{
		if (null != owner) {
			owner.handleFlowControl();
		}
		destroy();
	}

	public void handleError(String error)
	{
		parseTIDCSummaryComment(error);
		// The model hears of the error only once the response is complete, with the summary-code
		// error preferred over mapping the raw text; destroy() runs either way.
		if (response.isComplete()) {
			if (getSummaryCodeUserError() != null) {
				model.handleError(getSummaryCodeUserError());
			}
			else {
				model.handleError(getUserError(error));
			}
		}
		destroy();
	}

	public void handleTimeOut()
	{
		if (null != owner) {
			owner.handleTimeout();
		}
		destroy();
	}

	public void parse()
	{
		while (parsedReplies.hasMoreElements()) {
			TL1Line line=parsedReplies.nextElement();
			if (!line.isQuotedLine()) {
				parseTIDCSummaryComment(line);
			} else {
				parseLine(line);
			}
		}
		if (response.isComplete()) {
			String partialErrors = getSummaryCodeUserError();
			if (partialErrors == null) {								
				model.addDataToModel(adoptedEqptList);
				model.fireRetrievalCompleted();
				model.setRefreshTime(response.getDateAndTime());
			} else {
				handleError(partialErrors);
			}
		}		
	}
	
	/**Method to extract various values from a response for an RTRV-ADOPT-EQPT command
	 * @param line - A line in the response obtained for the AdoptEqpt command.
	 */
	private void parseLine(TL1Line line) {
				
		String shelf=null;		
		String pec=null;		
		String identifier=null;
		String location=null;
		String craftInfo=null;
		String release=null;		
		String eqpType=null;
		String ctype=null;		

		// Keeps the AID text after its sixth character; an AID shorter than six characters makes
		// substring throw.
		shelf = line.getAID().substring(6);
		if (line.getBlockCount()>1){			
			pec = line.getItem(1,0);			
			identifier = line.getItem(1,1);
			location = line.getItem(1,2);
			eqpType = line.getNamedItemValueFromBlock("EQPTYPE",2);
			ctype = line.getNamedItemValueFromBlock("CTYPE",2);
			craftInfo=line.getNamedItemValueFromBlock("SM",2);
			if(craftInfo!=null){
				String []craftInfoStr=craftInfo.split(" ");
				if(craftInfoStr.length!=0){
					// The release is the last space-separated token of the SM value, so "a b c"
					// gives "c"; a value of only spaces splits to an empty array and leaves
					// release null.
					release=craftInfoStr[craftInfoStr.length-1];
				}
			}
		}
		AdoptedUtils.Release releaseObj=(release!=null)?AdoptedUtils.getReleaseObj(release):null;
		Release currentRelease=((Viking)owner).getReleaseObject();
		
		// A line is kept only when its major and minor versions equal the session's release and
		// sub-release; lines with one block, no SM value, or no current release are dropped.
		if(currentRelease!=null){
			if (releaseObj!=null && releaseObj.getMajorVer()==currentRelease.getRelease()&& releaseObj.getMinorVer()==currentRelease.getSubRelease()){
				AdoptedEqpt adoptedEqpt = new AdoptedEqpt(shelf,
				pec, identifier, location, craftInfo, 
				release,eqpType,ctype);
				adoptedEqptList.add(adoptedEqpt);
			}
		}
		
	}
	

	
}
