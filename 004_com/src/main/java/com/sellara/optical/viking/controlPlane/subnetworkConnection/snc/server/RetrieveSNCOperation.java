package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one RTRV-SNC command and collects one SNCData per response line into sncList, read back
 * through getSNCData().
 */
public class RetrieveSNCOperation extends BasicTL1Operation {
	
	private ArrayList<SNCData> sncList = new ArrayList<SNCData>();
	private static final String RTRV_SNC = "RTRV-SNC";
	protected String profileIndex;
	
	private SNCModel model = null;
	boolean commandCompleted = false;
	public static final String ALL = "ALL";

	/*
	 * Constructor for retrieving a single SNC, or all SNCs when no shelf is given
	 */
	public RetrieveSNCOperation(Session session, SNCModel aModel, String shelf, String sncID) {
		super(session, aModel);
		this.model = aModel;
		setCommand(RTRV_SNC);
		// The AID is chosen by whether shelf is null, not by sncID, so a non-null shelf with a
		// null sncID sets a null AID.
		if (shelf != null){
			setAID(sncID);
		} else {
			setAID(ALL);
		}
	}

	/*
	 * Constructor for retrieving data for shelf
	 */
	public RetrieveSNCOperation(Session session, SNCModel aModel, int shelf) {
		super(session, aModel);
		this.model = aModel;
		// For shelf 2 this sends AID "SNC-2-ALL".
		setAID("SNC"+"-"+shelf+"-"+ALL);
		setCommand(RTRV_SNC);
	}
	
	/*
	 * Constructor for retrieving data from all the shelf's.
	 */
		public RetrieveSNCOperation(Session session, SNCModel aModel) {
			super(session, aModel);
			this.model = aModel;
			setAID(ALL);
			setCommand(RTRV_SNC);
		}	
		
	/*
	 * Constructor for retrieving data for the given aid
	 */
	public RetrieveSNCOperation(Session session,SNCModel aModel, String aid) {
		super(session, aModel);
		this.model = aModel;
		setCommand(RTRV_SNC);
		setAID(aid);
	}
	
	/*
	 * Constructor for retrieving data for a shelf given as "SHELF-n", a shelf number or ALL
	 */
	public RetrieveSNCOperation(Session session, String aid) {
		// No model is kept here, so parseLine skips the facility wavelength lookup for operations
		// built this way.
		super(session, null);
		
		if(aid.startsWith("SHELF-"))
		{
			// "SHELF-3" becomes "3" and then "SNC-3-ALL"; only the part between the first and
			// second dash is kept.
			aid = aid.split("-")[1];
			aid="SNC"+"-"+aid+"-"+RetrieveSNCOperation.ALL;
		}
		else
		{
			// Any other value except ALL (in any case) is treated as a shelf number, so "4"
			// becomes "SNC-4-ALL".
			if(!aid.equalsIgnoreCase(RetrieveSNCOperation.ALL)){
				aid="SNC"+"-"+aid+"-"+RetrieveSNCOperation.ALL;
			}
		}
		setAID(aid);
		setCommand(RTRV_SNC);
	}
	

	public void commandCompleted() {
		super.commandCompleted();
	}
	/**
	 * Get method for the SNC list
	 * @return the retrieved SNC list
	 */
	public ArrayList<SNCData> getSNCData(){	
		return this.sncList;
	}
	
	public void cleanUp(){
		// After cleanUp the list is null, so getSNCData returns null and a later parseLine would
		// throw.
		if (sncList != null)
			sncList = null;
		super.cleanUp();
	}

	protected void parseLine(TL1Line line) {
		if(line == null){
			return;
		}
		
		profileIndex =getProfileIndex(line);
		/**
		 *  Creating the SNC object to retrieve the data and
		 *  setting the cached data to SNC object
		 *  then adding to SNC list
		 */
		Map<String, String> sncRow = getSNCRow(line);
        // The line's AID is passed as the SNCData's first argument.
        SNCData snc=new SNCData(profileIndex, sncRow);
        String wavelengthGrid=snc.getWavelengthGrid();
        if(wavelengthGrid!=null && !"".equals(wavelengthGrid)){
        	if(model!=null){
        	// Wavelength is set only when a model exists, but the channel number is still derived
        	// from whatever wavelength the SNCData holds.
        	snc.setWavelength(SNCHelper.getFacilityWavelength(snc.getLEP(),(model.getEquipmentModel())));
        	}
        	snc.setWavelengthNo(SNCHelper.getChannelfromWavelength(snc.getWavelength()));
        }
		sncList.add(snc);
	}
	
	protected String getProfileIndex(TL1Line line)
	{
		return line.getAID();
	}
	
	private Map<String, String> getSNCRow(TL1Line line){
		Map<String, String> sncMap = new HashMap<String, String>();
		while(line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			sncMap.put(token.key, token.value);
		}
		// Primary and secondary state come from positional block 3, items 0 and 1, not from the
		// name=value pairs.
		sncMap.put("pst", line.getItem(3, 0));
		sncMap.put("sst", line.getItem(3, 1));
		return sncMap;
	}
}
