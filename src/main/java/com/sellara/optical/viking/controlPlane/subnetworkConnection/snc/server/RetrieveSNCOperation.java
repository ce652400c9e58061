package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This object sends a request to the server to retrieve SNCs depending on search criteria passed into the instance. It also receives the data and stores it in the model.
 * 
 */
public class RetrieveSNCOperation extends BasicTL1Operation {

	/**
	 * One entry per parsed response line. After cleanUp this is null, so getSNCData then returns
	 * null.
	 */
	private ArrayList<SNCData> sncList = new ArrayList<SNCData>();
	
    private static final String RTRV_SNC = "RTRV-SNC";
    
    protected String profileIndex;
    
    private SNCModel model = null;
    
    boolean commandCompleted = false;
    
    public static final String ALL = "ALL";

    /**
     * Constructor: This allows RetrieveSNCOperation to be customized by a SNC ID.
     * 
     * @param session  Server session to anyone owns the transaction.
     * @param aModel model - Object that manages the data retrieved from the server.
     * @param shelf shelf; when null all SNCs are retrieved.
     * @param sncID the SNC id.
     */
    public RetrieveSNCOperation(Session session, SNCModel aModel, String shelf, String sncID){
        super(session, aModel);
        model=aModel;
		setCommand(RTRV_SNC);
		// Only whether shelf is null matters here. Non-null retrieves the single SNC named by
		// sncID; null retrieves ALL.
		if(shelf != null) {
			CPTypeInfo  cpInfo =aModel.getControlPlaneFSMModel().getCPTypeInfofromAid(sncID);
	        setAID(SNCConstants.sncVerb.getSNCVerbByAid(sncID, cpInfo));
		}else {
			   setAID(ALL);
		}
    }

	/**
	 * Constructor: This allows RetrieveSNCOperation to be customized by shelf id and control plane Type.
	 * 
	 * @param session
	 *            Server session to anyone owns the transaction.
	 * @param aModel
	 *            model - Object that manages the data retrieved from the
	 *            server.
	 * @param shelf
	 *            chasisId
	 * @param cpType
	 *            control plane type.
	 */
	public RetrieveSNCOperation(Session session, SNCModel aModel, int shelf, ControlPlaneType cpType) {
		super(session, aModel);
		model = aModel;
		// For shelf 2 this is the type's verb followed by "-2-ALL".
		setAID(SNCConstants.sncVerb.getSNCVerb(aModel.getControlPlaneFSMModel().getCPTypeInfo(shelf, cpType)) + "-"
				+ shelf + "-" + ALL);
		setCommand(RTRV_SNC);
	}
	
    /**
     * Constructor: This allows RetrieveSNCOperation to retrieve all SNCs.
     * 
     * @param session  Server session to anyone owns the transaction.
     * @param aModel model - Object that manages the data retrieved from the server.
     */
    public RetrieveSNCOperation(Session session, SNCModel aModel){
        super(session, aModel);
        model=aModel;
        setAID(ALL);
        setCommand(RTRV_SNC);
    }
    
    /**
     * Constructor: This allows RetrieveSNCOperation to retrieve the SNC with the given aid.
     * 
     * @param session  Server session to anyone owns the transaction.
     * @param aModel model - Object that manages the data retrieved from the server.
     * @param aid the SNC aid.
     * @param cpInfo control plane type information.
     */
    public RetrieveSNCOperation(Session session, SNCModel aModel, String aid, CPTypeInfo cpInfo){
        super(session, aModel);
        model=aModel;
        setCommand(RTRV_SNC);
        setAID(SNCConstants.sncVerb.getSNCVerbByAid(aid, cpInfo));
    }
    
    /**
     * Constructor: Modifies AID information.
     * 
     * @param session Server session to anyone owns the transaction.
     * @param aid the shelf aid, shelf id or ALL.
     */
    public RetrieveSNCOperation(Session session, String aid){
        super(session, null);
        // "SHELF-3" and "3" both become "SNC-3-ALL". "ALL" in any letter case passes through
        // unchanged. A "SHELF-" prefix must be followed by the shelf id, else val[1] is out of
        // bounds.
        if(aid.startsWith("SHELF-")){
            String[] val = aid.split("-");
            aid = val[1];
            aid = "SNC-"+aid+"-"+ALL;
        }
        else if(!aid.equalsIgnoreCase(ALL)){
            aid = "SNC-"+aid+"-"+ALL;
        }
        setAID(aid);
        setCommand(RTRV_SNC);
    }
    
    /**
     * The L0 argument only selects this overload and is not read. It builds the same AID with an
     * "SNC0" prefix, for example "SHELF-3" to "SNC0-3-ALL".
     */
    public RetrieveSNCOperation(Session session, String aid, String L0){
        super(session, null);
        if(aid.startsWith("SHELF-")){
            String[] val = aid.split("-");
            aid = val[1];
            aid = "SNC0-"+aid+"-"+ALL;
        }
        else if(!aid.equalsIgnoreCase(ALL)){
            aid = "SNC0-"+aid+"-"+ALL;
        }
        setAID(aid);
        setCommand(RTRV_SNC);
    }

    @Override
    public void commandCompleted(){
        super.commandCompleted();
    }
    
    public ArrayList<SNCData> getSNCData(){
        return sncList;
   }

    @Override
    public void cleanUp(){
        if(sncList!=null){
            sncList = null;
        }
        super.cleanUp();
    }

    @Override
	protected void parseLine( TL1Line line ) {
		// Null lines are skipped and add nothing to the list.
		if ( line == null ) {
			return;
		}
       
		// Overwritten for every line, so after parsing this holds the last line's AID. Subclasses
		// can override getProfileIndex to key rows differently.
		profileIndex = getProfileIndex( line );

		// Create RTRV-SNC Data and Place in the List.
		final Map<String, String> sncRow = getSNCRow(line);
		final SNCData snc = new SNCData(profileIndex, sncRow);       
		
        //Set SNC_WAVELENGTH & SNC_EOM_FREQ if "GRIDTYP"present in prc output
        final String wavelengthGrid = snc.getWavelengthGrid();
        // Wavelength values are filled only when a grid type is present. Frequency is filled only
        // if the SNC reports one and a model exists. The channel number is derived even without a
        // model, from the parsed wavelength.
        if((wavelengthGrid !=null) && !("".equals(wavelengthGrid))){             
            if(model != null){
            	snc.setWavelength(SNCHelper.getFacilityWavelength(snc.getLEP(), model.getEquipmentModel()));
            } 
           if((snc.getFreq() != null) && !( "".equals(snc.getFreq())) && ( model != null)){
            snc.setCurrentFrequency(SNCHelper.getFacilityFrequency(snc.getLEP(), model.getEquipmentModel()));
            }      
           snc.setWavelengthNo(SNCHelper.getChannelfromWavelength(snc.getWavelength()));
        }    
		sncList.add(snc);
    }

    /**
     * Returns the AID of the given output line.
     * 
     * @param line <code>TL1Line</code> a single TL1 output line.
     */
    protected String getProfileIndex(final TL1Line line) {
		return line.getAID();
	}

	private Map<String, String> getSNCRow(final TL1Line line) {

		final Map<String, String> sncMap = new HashMap<String, String>();
		while (line.hasMoreNameItems()) {
			final TL1Token token = line.getNextNameItem();
			// If a key repeats, the later value wins.
			sncMap.put(token.key, token.value);
		}

		// Primary and secondary state values at positions 0 and 1 of the state field.
		sncMap.put("pst", line.getItem(3, 0));
		sncMap.put("sst", line.getItem(3, 1));

		return sncMap;
	}	
}
