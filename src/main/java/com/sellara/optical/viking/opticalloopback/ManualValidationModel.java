/*
 * Keeps the manual-validation view of loopback tests on a Viking node in step with the device. At
 * construction it registers with the session's TL1 engine for REPT DBCHG and REPT CRS OCH reports.
 * received() routes CRS reports into the shared loopbackCoonnectionData list and routes ED-ADJ-TX
 * database changes to the controller. getAvailableADJ4MV builds the table rows by walking CCMD8X16
 * cards through their FIM modules to WSSOPM equipment. Each change to the connection list goes
 * through setLoopbackCoonnectionData, which notifies the controller and re-evaluates every row's
 * test status against the current connections.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ManualValidationModel extends CommonModel<List<ManualValidationData>, Viking, Object, ManualValidationModel>implements ReportListener {
	
	/**
	 * Known loopback cross-connections; stays null until the first CRS report or retrieval result
	 * arrives, so readers check for null before use.
	 */
	List<LoopbackConnectionData> loopbackCoonnectionData = null;
	ManualValidationController controller = null;
	Session session = null;
			
	/**
	 * Index of the TL1 block holding the command code in a REPT DBCHG line.
	 */
	private final int DBCHG_COMMANDCODE_BLOCK = 1;
	private Viking product = null;
	private final static String PRIORITY = "PRIORITY";
	private final static String SYS_MODIFIED = "SYS_MODIFIED";
	private final static String ED_ADJ_TX = "ED-ADJ-TX";
	AutomaticLoopbackControler automaticLoopbackControler = null;
	/**
	 * TID captured once at construction; its first occurrence in far-end address keys is rewritten
	 * before equipment lookup in updateADJTableForCCMD.
	 */
	private String tidName = null;
	/**
	 * ManualValidationModel constructor
	 * @param product
	 */
	public ManualValidationModel(Viking product,ManualValidationController Controler) {
		// The product doubles as the TL1 session, so registration below can reach its identifier
		// and language engine; session must be set before registerChanges or registerForEvents
		// returns without registering.
		this.product = product;
		this.session = product;
		this.controller = Controler;
		registerChanges(true);
		tidName = product.getTID().toString();
	}
	
	public ManualValidationController getController() {
		return controller;
	}
	
	private void registerChanges(boolean register) {
		registerForEvents("REPT DBCHG", register);
		registerForEvents("REPT CRS OCH", register);
	}
	
	/**
	 * Registers or deregisters this listener with the session's TL1 engine for one output code
	 * scoped to the node's TID; a null code or session makes it a silent no-op.
	 */
	private void registerForEvents(String eventCode, boolean reg) {
		if (eventCode == null  || session == null)
			return;
		TL1Identifier tid = (TL1Identifier) session.getIdentifier();
		String tidString = tid.getTID();
		TL1Engine tl1Engine = (TL1Engine) session.getPath().getLanguageEngine();
		if (reg) {
			tl1Engine.register(eventCode, tidString, this);
		} else {
			tl1Engine.deregister(eventCode, tidString, this);
		}
	}
	
	/**
	 * Dispatches by output code; a null report or any other code is ignored.
	 */
	public void received(Report report) {
		if (report != null) {
			String outputCode = report.getOutputCode();
			if ("REPT CRS OCH".equals(outputCode)) {
				updateLoopbackCoonnectionData(report);
			}else if ("REPT DBCHG".equals(outputCode)) {
				receivedReptDbchg(report);
			}
		}
	}
	
	/**
	 * Handles only the first line of a database-change report and only when its PRIORITY value is
	 * SYS_MODIFIED. For an ED-ADJ-TX command code, the facility from block 2 and LPBKSTATUS from
	 * block 4 go to the controller with a null timestamp. Parsing failures are printed and
	 * dropped.
	 */
	private void receivedReptDbchg(Report report) {
		TL1Line tl1Line=null;
		TL1Parser parser = new TL1Parser(report);
		parser.setData(report);
		tl1Line = parser.nextElement();
		String eventPriority = tl1Line.getNamedItemValueFromBlock(PRIORITY, 0);
		if(!SYS_MODIFIED.equals(eventPriority))
			return;
		String evtCmdCode =tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
		try {
			String lpbKStatus = tl1Line.getNamedItemValueFromBlock("LPBKSTATUS",4);
			if(ED_ADJ_TX.equalsIgnoreCase(evtCmdCode)) {
				String adjFacilityName = tl1Line.getBlock(2);
				controller.updateAdjTableForLpbkstatus(lpbKStatus, adjFacilityName, "ED-ADJ-TX",null);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * update the LoopbackCoonnectionData list 
	 * @param report
	 */
	private void updateLoopbackCoonnectionData(Report report){

		// Processes each line of a REPT CRS OCH report. A line whose block 2 is not LPBK, or whose
		// block 3 has neither ACTION=ADD nor ACTION=DELETE, ends processing of the whole report,
		// not just that line. Any exception is reported on standard error and the rest of the
		// report is skipped.
		try {
			TL1Line tl1Line=null;
			TL1Parser parser = new TL1Parser(report);
			parser.setData(report);
			boolean addConnectionEvent = false;

			while (parser.hasMoreElements()) {
				tl1Line = parser.nextElement();
				String coonectionType = tl1Line.getBlock(2);
				String actionType = tl1Line.getBlock(3);
				if (!coonectionType.equals("LPBK"))
					return;
				if(actionType.contains("ACTION=ADD"))
					addConnectionEvent = true;
				else if ((actionType.contains("ACTION=DELETE")))
					addConnectionEvent = false;
				else
					return;

				if(loopbackCoonnectionData==null) 
					loopbackCoonnectionData = new ArrayList<LoopbackConnectionData>();

				String fromEndPoint = "";
				String toEndPoint = "";
				String pairedFromEndPoint = "";
				String pairedToEndPoint = "";
				/* Retrieve AID, CST and PAIREDCRS from the report */			
				String aidBlock = tl1Line.getBlock(1);
				// From/to endpoints come from the AID block only when it contains this marker and
				// a comma; without them both stay empty, and a split into other than two parts
				// abandons the report.
				if(aidBlock.contains("-152877") && aidBlock.contains(","))   
				{
					String[] tokens = aidBlock.split(",");
					if (tokens.length != 2) {
						return;
					}
					fromEndPoint = tokens[0];
					toEndPoint = tokens[1];
				}
				String cst =  tl1Line.getNamedItemValueFromBlock("CST", 3);
				// PAIREDCRS is kept only when it splits into exactly two endpoints; otherwise the
				// paired endpoints stay empty strings.
				String paircrd = tl1Line.getNamedItemValueFromBlock("PAIREDCRS", 3);
				if(paircrd != null && paircrd.contains(",")) {
					String[] tokens = paircrd.split(",");
					if(tokens.length == 2) {
					pairedFromEndPoint = tokens[0];
					pairedToEndPoint = tokens[1];
					}
				}
				
				boolean endPointAlreadyExist = false;
				if(loopbackCoonnectionData.size() > 0 ){
					for(int i = 0; i < loopbackCoonnectionData.size(); i++) {
						LoopbackConnectionData loopbackconnection = loopbackCoonnectionData.get(i);
						// A connection is identified by its exact from/to pair, so an ADD for a
						// pair already in the list changes nothing.
						if (loopbackconnection.getFromEndPoint().equals(fromEndPoint) && loopbackconnection.getToEndPoint().equals(toEndPoint)) {
							endPointAlreadyExist = true;
							if(!addConnectionEvent) {
								loopbackCoonnectionData.remove(i);
								// When either paired endpoint is OCH-0-0-0-0, the stored CST picks
								// where the controller restarts testing: for DROP the stored
								// paired-from endpoint, for ADD the reported from endpoint. The
								// deletion is announced before the restart.
								if(pairedFromEndPoint.equals("OCH-0-0-0-0") || pairedToEndPoint.equals("OCH-0-0-0-0")) {
									if(loopbackconnection.getCst().equals("DROP")) {
										setLoopbackCoonnectionData(loopbackCoonnectionData, "LOOPBACK_CONNECTION_DELETED",loopbackconnection.getPairedFromEndPoint());
										controller.performStartTestOperation(loopbackconnection.getPairedFromEndPoint());
									} else if(loopbackconnection.getCst().equals("ADD")) {
										setLoopbackCoonnectionData(loopbackCoonnectionData, "LOOPBACK_CONNECTION_DELETED",fromEndPoint);
										controller.performStartTestOperation(fromEndPoint);
									}
								}
							}
						}
					}
				}
				// A DELETE for an unknown endpoint pair also reaches here but is not added as a new
				// connection.
				if(!endPointAlreadyExist && addConnectionEvent) {
					LoopbackConnectionData loopbackconnection = new LoopbackConnectionData(fromEndPoint, toEndPoint ,cst,pairedFromEndPoint,pairedToEndPoint);				
					loopbackCoonnectionData.add(loopbackconnection);
					// Announcing the new pair also re-evaluates every table row's status through
					// updateLoopbackModelChanged.
					setLoopbackCoonnectionData(loopbackCoonnectionData,"LOOPBACK_CONNECTION_ADDED" ,fromEndPoint);
				}
			}

		}
		catch(Exception ex) {
			System.err.println("Exception occured during parsing REPT CRS OCH AO responce");
		}
	}

	
	@Override
	public Collection<List<ManualValidationData>> getData() {
		// Nothing to do here/return null
		return null;
	}
	
	/**
	 * AID of the WSSOPM the user selected; it decides which degree goes first in each row, and row
	 * refreshes in updateLoopbackModelChanged need it to be non-null.
	 */
	String selectedEquipment  = null;
	/**
	 * Table rows keyed by ADJ facility name, rebuilt from scratch by getAvailableADJ4MV.
	 */
	private HashMap<String, ManualValidationData> manualValidationTableData= null;
	public void setManualValidationTableData(HashMap<String, ManualValidationData> manualValidationTableData) {
		this.manualValidationTableData = manualValidationTableData;
	}
	public HashMap<String, ManualValidationData> getManualValidationTableData() {
		return manualValidationTableData;
	}

	/**
	 * get available CCMD adj for testing
	 * @param cardAID
	 * @return
	 */
	public HashMap<String,ManualValidationData> getAvailableADJ4MV(String cardAID, EquipmentModelI equipModle,String selectedCard) {

		// The selection must be stored before the cards are walked because updateADJTableForCCMD
		// reads it to order degrees.
		List<Object> ccmdCardList = getCcmdCards(equipModle);
		selectedEquipment = selectedCard;
		manualValidationTableData = (new HashMap<String, ManualValidationData>());
		manualValidationTableData.clear();
		for(Object cdccard : ccmdCardList) 
			updateADJTableForCCMD(cdccard.toString(),equipModle);					
		return manualValidationTableData;
	}
	/**
	 * Get CCMD cards present in Viking Chassis
	 * @param equipModle
	 * @return
	 */
	public List<Object> getCcmdCards(EquipmentModelI equipModle) {
		// Selection is by the equipment's string form starting with CCMD8X16; the list holds those
		// strings, which updateADJTableForCCMD later uses as card AIDs.
		List<Object> ccmdWssopmCardList = new ArrayList<Object>();
		Collection<VikingEquipmentI> eqptList = ((EquipmentModel)equipModle).getData();
		Iterator<VikingEquipmentI> it = eqptList.iterator();
		while (it.hasNext()){
			Object eqpt = it.next();
			VikingEquipmentI obj = (VikingEquipmentI )eqpt;
			if(eqpt!=null) {
				String equipmentname = eqpt.toString();
				String eqptPec="";
				eqptPec = obj.getEquipmentPEC();
				if(equipmentname.startsWith("CCMD8X16"))
					ccmdWssopmCardList.add(equipmentname);	
			}
		}
		return ccmdWssopmCardList;
	}
	/**
	 * update ADJ facility for a CCMD card
	 * @param cardAID
	 * @param modle
	 */
	private void updateADJTableForCCMD(String cardAID, EquipmentModelI modle) {
		
		// Cards with no usable broadband ADJ port produce no rows.
		List<String>  ccmdAdjPorts = getCcmdBroadbandPorts(cardAID,modle);
		
		if(ccmdAdjPorts.size() == 0)
			return ;
		Id id = new VikingId(cardAID, false, true);
		FacilityI[] ccmdFacArray = modle.getFacilityModel().getFacilities(id);		
		List<String> degree = null;
		// Scans the card's facilities in order until one FIM-facing port (33 or 36) leads, through
		// a FIM's WSS ports, to at least one WSSOPM with the required PEC. Facilities before it
		// that yield nothing are skipped by the continue below, and the break stops the scan once
		// rows are built, so that first successful facility sets the degree list for all rows of
		// this card.
		for(int i=0;i<ccmdFacArray.length;i++) {
			FacilityI fac  = ccmdFacArray[i];
			if(isCcmdFimPort(fac)) {
				ConstantI farEndAddr = (ConstantI)fac.getAttributes().getPropertyValue("PROVFEADDR");		
				if(farEndAddr != null) {
					// The first occurrence of this node's TID in the far-end key is rewritten
					// before the key is parsed into an id and looked up in the equipment model.
					VikingId farEndAddrid = new VikingId(farEndAddr.getKey().replaceFirst(tidName, "XXX"), false, true);  
					EquipmentI farendEqpt = modle.findEquipment(farEndAddrid);
					if(farendEqpt != null ) {
						if(farendEqpt.getType().toString().startsWith("FIM")) {
							FacilityI[] fimFacility = farendEqpt.getFacilities();
							for(int j=0;j<fimFacility.length;j++) {
								FacilityI fimFac  = fimFacility[j];
								if(isFimWssPort(fimFac)) {
									ConstantI farEndAddress = (ConstantI)fimFac.getAttributes().getPropertyValue("PROVFEADDR");		
									if(farEndAddress != null && !farEndAddress.toString().equalsIgnoreCase("")) {
										VikingId farEndAddressid = new VikingId(farEndAddress.getKey().replaceFirst(tidName, "XXX"), false, true);  
										VikingEquipmentI farendEquipment = ((VikingEquipmentI)modle.findEquipment(farEndAddressid));
										
										if(farendEquipment != null) {
											if(farendEquipment.getType().toString().startsWith("WSSOPM") && farendEquipment.getEquipmentPEC().equals("NTK553MA")) {
												// degree collects distinct WSSOPM AIDs. The first
												// one found is added without checking the selection;
												// later ones go to index 0 if they equal the
												// selected equipment, otherwise to the end. Example:
												// finding W1, W2, W3 with W3 selected gives [W3, W1,
												// W2].
												if(degree == null) {
													degree = new ArrayList<String>();
													degree.add(farendEquipment.getAID().toString());
												}else if(!degree.contains(farendEquipment.getAID().toString())){
													if(farendEquipment.getAID().toString().equals(selectedEquipment)) {
														degree.add(0, farendEquipment.getAID().toString());
													} else {
														degree.add(farendEquipment.getAID().toString());
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			if(degree == null)
				continue;
			ManualValidationData mvdata = null;
			// One row per broadband port, each with its own copy of the degree list so rows do not
			// share it. The start point comes from the controller, the test status is then derived
			// from current connections, and the last ADJ-TX loopback result is loaded.
			for(String faclity:ccmdAdjPorts) { 
				mvdata= new ManualValidationData();
				mvdata.setAdjFacilityName(faclity.toString());
				List<String> adjDegree = new ArrayList<String>();
				adjDegree.addAll(degree);
				mvdata.setDegree(adjDegree);
				mvdata.setStartPoint(controller.getStartPoint(faclity.toString()));
				for(String wssopmid:degree){
					updateTestStatus(mvdata,mvdata.getStartPoint());
				}
				updateAdjFacilityData(faclity.toString(),mvdata);
				manualValidationTableData.put(faclity.toString(), mvdata);		
			}
			break;
		}
		
	}
	/**
	 * update the Last test time , test and reason data
	 * @param facilityId
	 * @param mvdata
	 */
	private void updateAdjFacilityData(String facilityId, ManualValidationData mvdata) {
		// Reads LPBKSTATUS from the matching ADJ-TX facility, e.g. ADJ-1-5 becomes ADJ-TX-1-5.
		// PASS values split at the first dash into result and timestamp. FAIL values split into
		// result, reason code and the remaining timestamp, e.g. FAIL-7-12-30-05 gives FAIL, 7 and
		// 12-30-05. Values with fewer parts leave the row untouched, and the controller turns
		// reason codes into display text.
		String adjFacilityName = facilityId.replace("ADJ-", "ADJ-TX-");
		FacilityI adjTxFacility = ((VikingShelfModel)product.getShelfModel()).getEquipmentModel().getFacilityModel().getFacility(adjFacilityName);
		if(adjTxFacility!=null && adjTxFacility.getAttributes().getPropertyValue("LPBKSTATUS")!=null){
			String lpbKStatus = adjTxFacility.getAttributes().getPropertyValue("LPBKSTATUS").toString() ;
			if(lpbKStatus.contains("PASS")){
				String[] lbKStatusArray = lpbKStatus.split("-", 2);
				if(lbKStatusArray.length == 2) {
					String testResult= lbKStatusArray[0];
					String timeStamp = lbKStatusArray[1];
					mvdata.setTestResult(testResult);
					mvdata.setTimeStamp(timeStamp);
					mvdata.setReason(controller.getReasonValue("PASS"));
				}
			} else if(lpbKStatus.contains("FAIL")){
				String[] lbKStatusArary = lpbKStatus.split("-", 3);
				if(lbKStatusArary.length == 3) {
					String testResult = lbKStatusArary[0];
					String reason = lbKStatusArary[1];
					String timeStamp = lbKStatusArary[2];
					mvdata.setTestResult(testResult);
					mvdata.setTimeStamp(timeStamp);
					mvdata.setReason(controller.getReasonValue(reason));  // Converting id to String
				}
			}else if(lpbKStatus.equalsIgnoreCase("UNKNOWN")) {
				mvdata.setTestResult("");
				mvdata.setTimeStamp("");
				mvdata.setReason(controller.getReasonValue("UNKNOWN"));  				
			} else if (lpbKStatus.contains("")) {
				mvdata.setTestResult("");
				mvdata.setTimeStamp("");
				mvdata.setReason("");
			}
		}
		// A finished load turns the in-progress marker back into plain Active, even when the
		// facility or its status attribute was not found.
		if (mvdata.getTestStatus().equals("Active(In Progress)")) {
			mvdata.setTestStatus("Active");
		}
	}
	
	/**
	 * update the Loopback test status to active
	 * @param mvData
	 * @param startPoint
	 */
	private void updateTestStatus(ManualValidationData mvData, String startPoint) {
		// A row is active when any known connection starts or ends at its start point. It becomes
		// Active(In Progress) instead when the controller reports a single or multi-row test
		// running, but only when moving from a status other than Active. When no connection
		// matches, or the list is empty or null, an active row is cleared and, if it has no result
		// yet, reloaded from its ADJ-TX facility.
		boolean conectionExist = false;
		if (loopbackCoonnectionData != null && loopbackCoonnectionData.size() != 0) {
			for (LoopbackConnectionData connectionData : loopbackCoonnectionData) {
				if (connectionData.getFromEndPoint() != null && (connectionData.getFromEndPoint().toString().equals(startPoint) || connectionData.getToEndPoint().toString().equals(startPoint))) {
					conectionExist = true;
					if (!mvData.getTestStatus().equals("Active")) {
						mvData.setTestStatus("Active");
						if (controller.isStarted || controller.isManValStartedForMultipleRows) {
							mvData.setTestStatus("Active(In Progress)");
						}
					}
				}
			}
			if (!conectionExist) {
				if (mvData.getTestStatus().equals("Active") || mvData.getTestStatus().equals("Active(In Progress)")) {
					mvData.setTestStatus("");
					if (mvData.getTestResult().equals("")) {
						updateAdjFacilityData(mvData.getAdjFacilityName(), mvData);
					}
				}
			}
		} else {
			if (mvData.getTestStatus().equals("Active") || mvData.getTestStatus().equals("Active(In Progress)")) {
				mvData.setTestStatus("");
				if (mvData.getTestResult().equals("")) {
					updateAdjFacilityData(mvData.getAdjFacilityName(), mvData);
				}
			}
		}
	}

	/**
	 *Returns the ADJ facilities for which MV test case can be executed
	 * @param cardId
	 * @return
	 */
	private List<String>  getCcmdBroadbandPorts(String cardId,EquipmentModelI modle) {
		// A port qualifies when isCcmdMVfac accepts it and it has a non-empty provisioned far-end
		// address, falling back to the discovered one. The returned facility strings become the
		// table keys.
		List<String>  ccmdBroadbandPorts = new ArrayList<String>();
		Id id = new VikingId(cardId, false, true);
		FacilityI[] ccmdFacArray = modle.getFacilityModel().getFacilities(id);
		for(FacilityI fac:ccmdFacArray){
			if(isCcmdMVfac(fac)){
				Object farEndAddr = fac.getAttributes().getPropertyValue("PROVFEADDR");		
				farEndAddr = (farEndAddr != null && farEndAddr.toString().length()> 0)?farEndAddr : fac.getAttributes().getPropertyValue("DISCFEADDR");		
				if(farEndAddr != null && farEndAddr.toString().length() > 0)
					ccmdBroadbandPorts.add(fac.toString());
			}
		}
		return ccmdBroadbandPorts;		
	}
	
	/**
	 * Check whether ADJ facility is an odd-numbered CCMD port usable for MV testing
	 * @param facility
	 * @return
	 */
	private boolean isCcmdMVfac(FacilityI facility) {
		// Accepts odd ports 1 to 31 on plain ADJ facilities, excluding ADJ-TX, ADJ-RX and
		// ADJ-FIBER names; e.g. port 5 passes, while ports 6 and 33 fail.
		String facName = facility.toString();
		int port = facility.getId().getPort();		
		if(port % 2 != 0 && port>= 1 && port <= 32 && facName.startsWith("ADJ") && !facName.startsWith("ADJ-TX") && !facName.startsWith("ADJ-RX") && !facName.startsWith("ADJ-FIBER"))
			return true;
		return false;
	}
	
	/**
	 * Check whether its FIM module connected to CCMD card
	 * @param fac
	 * @return
	 */
	private boolean isCcmdFimPort(FacilityI fac) {
		// Only ports 33 and 36 on plain ADJ facilities, and only when the facility name contains
		// neither 33- nor 36-.
		int port = fac.getId().getPort();
		if((port == 33 || port == 36) && !fac.toString().contains("33-") && !fac.toString().contains("36-") && fac.toString().startsWith("ADJ") && !fac.toString().startsWith("ADJ-TX") && !fac.toString().startsWith("ADJ-RX") && !fac.toString().startsWith("ADJ-FIBER"))
			return true;
		return false;
	}

	/**
	 *Check whether ADJ facility is WSS facility on FIM card
	 * @param fimFac
	 * @return
	 */
	private boolean isFimWssPort(FacilityI fimFac) {
		// Any port 1 to 32 on a plain ADJ facility of the FIM, odd or even.
		int port = fimFac.getId().getPort();
		if((port >= 1 && port <= 32) && fimFac.toString().startsWith("ADJ") && !fimFac.toString().startsWith("ADJ-TX") && !fimFac.toString().startsWith("ADJ-RX") && !fimFac.toString().startsWith("ADJ-FIBER"))
			return true;
		return false;
	}
	
	/**
	 * update the Loopback Coonnection Data list
	 */
	public void updateEndPoints(){
		// Clears the list in place, starts a fresh retrieval bound to this model, and registers
		// again for CRS reports so later changes keep arriving after the refresh.
		if (loopbackCoonnectionData != null)
			loopbackCoonnectionData.clear();

		new ManualValidationetrieveCrs(product,this);
		registerForEvents("REPT CRS OCH", true); // register to get the updates
		
	}

	/**
	 * set  Loopback connection model changed
	 * @param loopbackCoonnectionData
	 */
	public void setLoopbackCoonnectionData(List<LoopbackConnectionData> loopbackCoonnectionData ,String operationName, String startPoint) {
		// Replaces the shared list, lets the controller update its operation status with the
		// operation name and start point, then refreshes every row; retrieval results arrive here
		// with a null start point.
		this.loopbackCoonnectionData = loopbackCoonnectionData;
		controller.updateOperationStatus(loopbackCoonnectionData,operationName,startPoint);
		updateLoopbackModelChanged();
	}

	/**
	 * update the Opertion failed
	 * @param operationName
	 * @param errorLogText
	 * @param userErrorText
	 */
	public void retriveCrsOchOperationfailed(String operationName, String errorLogText, String userErrorText) {
		// Failures reach the controller as a DENY response under the operation name.
		controller.receivedData("DENY",errorLogText,userErrorText,operationName);
	}
	
	/**
	 * update the Loopback model changed
	 */
	public void updateLoopbackModelChanged(){
		// Does nothing until getAvailableADJ4MV has built the table and a selection exists.
		// Otherwise it recomputes each row's test status from the current connections and asks the
		// view to redraw the available ADJ list.
		if(manualValidationTableData !=null && selectedEquipment != null) {
		Set<String> keySet = manualValidationTableData.keySet();
		String[] selectedWssopm = selectedEquipment.split("-");
		Iterator<String> keyIterator = keySet.iterator();
		while(keyIterator.hasNext()){

			ManualValidationData availableRow = manualValidationTableData.get(keyIterator.next());			
			String startPoint = availableRow.getStartPoint();
			updateTestStatus(availableRow,startPoint);
		}
		controller.getView().updateAvailableAdjForLopback();
		}
	}
	
	/**
	 * returns the end point from the LoopbackCoonnectionData
	 * @param selectedRowstartpoint
	 * @return
	 */
	public String getEndPointFromConnectiondata(String selectedRowstartpoint) {
		// Returns the to endpoint of the first connection whose from endpoint matches, or an empty
		// string when none matches or no list exists; to endpoints are not searched.
		String rowendPoint = "";
		if (loopbackCoonnectionData != null && loopbackCoonnectionData.size() != 0) {
			for(LoopbackConnectionData connectionData: loopbackCoonnectionData) {
				if(connectionData.getFromEndPoint().equals(selectedRowstartpoint)) {
					rowendPoint = connectionData.getToEndPoint();
					return rowendPoint;
				}
			}
		}
		return rowendPoint;
	}
	
	public void enablerowselection() {
		
	}
	
	public void disablerowselection() {
		
	}
}
