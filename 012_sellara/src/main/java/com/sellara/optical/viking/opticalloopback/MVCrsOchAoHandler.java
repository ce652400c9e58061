/*
 * Turns TL1 REPT reports of loopback (LPBK) cross-connects into updates of the manual validation
 * model and of its tables of available and active rows. updateLoopbackCoonnectionData walks each
 * report line and sends ADD actions to handleAddCRSEvent and DELETE actions to handleDLTCRSEvent.
 * The two halves of a connection arrive as separate lines. A CST=ADD line stores the ADJ key in
 * the fromEndPoint field, and the following CST=DROP line reads that key and clears it. Because of
 * this, the ADD line must be handled before its DROP partner.
 */
package com.sellara.optical.viking.opticalloopback;

import com.sellara.optical.viking.photonics.common.PortTrailCellRender;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

public class MVCrsOchAoHandler {

	/**
	 * Controller whose model, tables and timers every handler here updates.
	 */
	private ManualValidationController mvController=null;
	/**
	 * ADJ key carried from an ADD-side line to its DROP-side line; it is reset to empty after each
	 * DROP line.
	 */
	private String fromEndPoint="";
	
	public MVCrsOchAoHandler(ManualValidationController mvController) {
		this.mvController=mvController;
		
	}
	
	/**
	 * Parses a REPT report line by line. Block 2 holds the connection type and block 3 holds the
	 * named items such as ACTION, CST and PORTTRAIL. Lines of any other connection type are
	 * ignored.
	 */
	public void updateLoopbackCoonnectionData(Report report) {
		try {
			TL1Line tl1Line=null;
			TL1Parser parser = new TL1Parser(report);
			parser.setData(report);
			while (parser.hasMoreElements()) {
			  tl1Line = parser.nextElement();
			  String coonectionType = tl1Line.getBlock(2);
				String actionType = tl1Line.getBlock(3);
				if(coonectionType.equals("LPBK")){
					if(actionType.contains("ACTION=ADD")){
						// The parsed record is appended to the model's list before the event is
						// handled, whichever CST side the line carries.
						mvController.getModel().getMvCrsOchConnData().add(createCrsOchData(tl1Line));						
						handleAddCRSEvent(tl1Line);						
					}else if(actionType.contains("ACTION=DELETE")){																						
						handleDLTCRSEvent(tl1Line);						
					}
				}				
			}			
		}catch(Exception ex) {
			System.err.println("Exception occured during parsing REPT CRS OCH AO responce");;
			ex.printStackTrace();
		}
	}
	
	/**
	 * Handles one half of a new loopback. For example, the AID block "OCH-1-2-3-9,OCH-1-2-3-8"
	 * gives the key "ADJ-1-2-3" from its first token.
	 */
	private void handleAddCRSEvent(TL1Line tl1Line) {
		String aidBlock  = tl1Line.getBlock(1);
		assert (aidBlock != null);
		if (aidBlock.contains(",")) {
			String cstType  = tl1Line.getNamedItemValue("CST");
			if (cstType.equalsIgnoreCase("ADD")) {
				String[] tokens= aidBlock.split(",");
				if (tokens.length == 2) {
					// With any token count other than two, the key from an earlier line is kept.
					fromEndPoint= MVUtils.getAdjAidfromOChAid(tokens[0]);
				}
				ManualValidationData mvdata= (ManualValidationData) mvController.getModel().getAdjMvDataMap().get(fromEndPoint);
				// No row exists yet for this key, so one is built from the connection and put
				// straight into the active table.
				if(null == mvdata) {
					try {
						mvdata= mvController.getModel().getMVdataFromCrsOchConnection(createCrsOchData(tl1Line));
						String addDirectionPortTrail = PortTrailCellRender.getDisplayPortTrail(tl1Line.getNamedItemValue("PORTTRAIL"));
						mvdata.setAddDirectionPortTrail(addDirectionPortTrail);
						mvController.clearSelectedRowData(mvdata);
						mvdata.setTestStatus("Active(In Progress)");
						mvController.getActiveCrsAdjTabledata().add(mvdata);
						mvController.updateTableData();
					}catch(Exception ex) {
						// A failure while building the row is reported, and the line is otherwise
						// skipped.
						System.err.println("Exception occured while creating connection data");
					}
				}else{
					String addDirectionPortTrail = PortTrailCellRender.getDisplayPortTrail(tl1Line.getNamedItemValue("PORTTRAIL"));
					mvdata.setAddDirectionPortTrail(addDirectionPortTrail);
				}
														
			}	
			// The DROP half starts the controller's timer. It then moves the existing row from the
			// available table to the active one and picks the row's degree from the drop port
			// trail.
			if ( cstType.equals("DROP") ) {
				mvController.startTimer();
				ManualValidationData mvdata= (ManualValidationData) mvController.getModel().getAdjMvDataMap().get(fromEndPoint);
				if(null != mvdata) {
					String dropDirectionPortTrail = PortTrailCellRender.getDisplayPortTrail(tl1Line.getNamedItemValue("PORTTRAIL"));
					mvdata.setDropDirectionPortTrail(dropDirectionPortTrail);
					mvController.clearSelectedRowData(mvdata);
					mvdata.setTestStatus("Active(In Progress)");
					MVUtils.updateLoopbackConnectionDegree(mvdata, 
										mvController.getModel().getEquipModel(), 
										dropDirectionPortTrail, 
										"DROP");
					if(mvController.getAvailAdjTabledata().size() > 0){
						mvController.getAvailAdjTabledata().remove(mvdata);
					}
					mvController.getActiveCrsAdjTabledata().add(mvdata);
					mvController.updateTableData();
				}
				// Cleared even when no row matched, so the next ADD line starts from an empty key.
				fromEndPoint="";
							
			}
		}		
	}
	
	/**
	 * Handles removal of a loopback: matching records leave the model list. A DROP line whose
	 * PAIREDCRS contains OCH-0-0-0-0 also ends the test for the row keyed by fromEndPoint.
	 */
	private void handleDLTCRSEvent(TL1Line tl1Line) {
		String aidBlock  = tl1Line.getBlock(1);						
		String pairedEndPoint=tl1Line.getNamedItemValue("PAIREDCRS");
		assert (aidBlock != null);
		if (aidBlock.contains(",")) {
			// The connection is removed only when the AID block has a comma, since a missing comma
			// makes indexOf return -1.
			mvController.getModel().getMvCrsOchConnData().removeAll(mvController.getModel().removeCrsLoopbackConnection(aidBlock.substring(0,aidBlock.indexOf(',')))); 	
			String cstType  = tl1Line.getNamedItemValue("CST");
			if(cstType.equalsIgnoreCase("ADD")){
				String[] tokens= aidBlock.split(",");
				if (tokens.length == 2) {
					fromEndPoint= MVUtils.getAdjAidfromOChAid(tokens[0]);
				}
			}
			if ( cstType.equalsIgnoreCase("DROP")) {
				if(pairedEndPoint.contains("OCH-0-0-0-0")){
					ManualValidationData mvdata= (ManualValidationData) mvController.getModel().getAdjMvDataMap().get(fromEndPoint);
					if(mvdata != null) {
						// The timer is stopped and the status cleared. The row goes back to the
						// available table only if it passes the current equipment filter.
						mvController.stopTimer();
						mvdata.setTestStatus("");					
						if(mvController.getActiveCrsAdjTabledata().size() > 0){
							mvController.getActiveCrsAdjTabledata().remove(mvdata);
						}
						if(MVUtils.isFilterCriteriaMatched(mvController, mvdata)){
							mvController.getAvailAdjTabledata().add(mvdata);	
						}
						mvController.updateLoopbackModelChanged("LOOPBACK_CONNECTION_DELETED", MVUtils.getAdjAidfromOChAid(fromEndPoint));
						// A row with no time stamp gets updateAdjTxfacilityData run on it and its
						// result cleared.
						if(mvdata.getTimeStamp()== null || mvdata.getTimeStamp().isEmpty()){
							mvController.updateAdjTxfacilityData(mvdata);
							mvdata.setTestResult("");
						}	
					}
					mvController.updateTableData();										
					// If start points remain queued, the wait timer is started; otherwise the
					// multiple-selection task status is updated.
					if(mvController.getStartPointQ().size() > 0){
						mvController.startWaitTimer();
					}else{
						mvController.updateMultipleSelectionTaskStatus();														
					}
				
					fromEndPoint="";
					// The stopped flag is reset once this test ends.
					mvController.setStopped(false);
				}
			}
		}
	}
	
	/**
	 * Build MVCrsOchConnectionData on the basis of agent event
	 * @param tl1Line
	 * @return
	 */
	private MVCrsOchConnectionData createCrsOchData(TL1Line tl1Line) {
		// This local shadows the field, so building a record never changes the stored key.
		String fromEndPoint=null;
		String toEndPoint=null;
		String pairedFromEndPoint=null;
		String pairedToEndPoint=null;
		String portTail=null;
		String cst=null;
		String paircrd=null;
		
		String aidBlock  = tl1Line.getBlock(1);
		String coonectionType = tl1Line.getBlock(2);
		
		// Returns null when the AID block has no comma. With a comma but not exactly two tokens,
		// the endpoints stay null.
		if(aidBlock.contains(",")){
			cst  = tl1Line.getNamedItemValueFromBlock("CST", 3);
			String[] tokens= aidBlock.split(",");
			if (tokens.length == 2) {
				fromEndPoint= tokens[0];
				toEndPoint= tokens[1];
			}
			// PAIREDCRS is split the same way, but only when it holds a comma; otherwise the
			// paired endpoints stay null.
			paircrd = tl1Line.getNamedItemValueFromBlock("PAIREDCRS", 3);
			if(paircrd != null && paircrd.contains(",")){
				String[] tokens1= paircrd.split(",");
				if (tokens1.length == 2) {
					pairedFromEndPoint= tokens1[0];
					pairedToEndPoint= tokens1[1];
				}	
			}
			portTail  = tl1Line.getNamedItemValueFromBlock("PORTTRAIL", 3);
			return new MVCrsOchConnectionData(coonectionType,fromEndPoint,toEndPoint,cst,pairedFromEndPoint,pairedToEndPoint,portTail);
		}		
		return null;
	}
	
}
