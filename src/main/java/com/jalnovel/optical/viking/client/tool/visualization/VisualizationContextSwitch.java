package com.jalnovel.optical.viking.client.tool.visualization;

import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.sellara.optical.viking.visualization.slg.model.GenSLGModel;
import com.sellara.optical.viking.visualization.slg.model.ShelfComponent;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.ZuiUtils;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.OtsSchematicApplication;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.OtsSchematicController;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfApp;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewController;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is to help to container send information from one application to 
 * an other via a switch context.
 * 
 * The logic of the code within this class should be such that there are some 
 * default values set, and then certain voids/classes will override those values
 * as the SwitchContext function calls that code.
 */
public class VisualizationContextSwitch implements VikingVisualizationResource{
	
	private GenericModuleId moduleSelected = null;
	
	private Viking product = null;
	private boolean isSiteOTStoPhysicalShelf = false;
	private boolean isBbToPhysicalShelf = false;
	
	//textual equipment list and gmid equipment list
	//clear equipment list is for OTS Schematc <--> SiteOTS
	private List<String> equipmentList = new ArrayList<String>();
	private String carrierEquipment = "";
	
	private List<String> clearEquipmentList = new ArrayList<String>();
	private List<GenericModuleId> eqptListGmid = new ArrayList<GenericModuleId>();

	// app holders
	private VisualizationApplicationI physicalShelfApplication = null;
	
	@SuppressWarnings("unused")
	private GenericModuleId gmIdforLim = null;
	
	private VisualizationApplicationI otsSchematicApplication = null;
	private VisualizationApplicationI sitOtsApplication = null;
	
	@Deprecated
	private VisualizationApplicationI physicslPortApplication = null;
	
	@SuppressWarnings("unused")
	private VisualizationApplicationI	photonicNetworkApplication;
	
	@SuppressWarnings("unused")
	private VisualizationApplicationI siteEquipmentApplication;

	private VisualizationApplicationI broadBandApplication;
	
	// view types hard coded for now
	private String physicalShelf = "Physical Shelf";
	private String siteOts = "Site OTS";
	
	public static final String BROAD_BAND = "Broadband";

	public static final String OTS_SCHEMATIC = "OTS Schematic";
	
	/**
	 * The Viking is the source of the shelf model, used to resolve OTS equipment AIDs and to
	 * filter out equipment that is not provisioned.
	 */
	public VisualizationContextSwitch(Viking myViking) {
		product = myViking;
	}
	
	/**
	 * Set the context - note that both the from and to arguments are given
	 * in the form of view types, not as Viking objects
	 * 
	 * @param selectedView - this is the view you want to go to
	 * @param currentView - either you are in the same viewtype or you are coming from 
	 * some other view, like from the viewing objects (applications) or selected the view type 
	 * from the view type expanded tree 
	 */
	public void switchContext(Object selectedView, Object currentView) {
		// Both transition flags are cleared on every switch, so a flag set by an earlier switch
		// never triggers highlighting on a later, unrelated one.
		setIsSiteOTStoPhysicalShelf(false);
		setBroadBandToPhysicalShelfTransition(false);

		// coming from site OTS to Physiscal Shelf
		if ((((ViewType) selectedView).getDisplayName()).equalsIgnoreCase(physicalShelf) && 
				(((ViewType) currentView).getDisplayName()).equalsIgnoreCase(siteOts)) {
			setSelectedOtsAidList();				
		}
		// coming from Broadband to Physiscal Shelf
		else if ((((ViewType) selectedView).getDisplayName()).equalsIgnoreCase(physicalShelf) && 
				(((ViewType) currentView).getDisplayName()).equalsIgnoreCase(BROAD_BAND)) {
			// The carrier is cleared first because setCarrierEquipment only overwrites it when a
			// non-empty AID is found; otherwise a stale carrier from an earlier switch would be
			// highlighted.
			carrierEquipment="";
			setCarrierEquipment();				
		}
		// coming from Site OTS to OTS Schematic
		else if ((((ViewType) selectedView).getDisplayName()).equalsIgnoreCase(OTS_SCHEMATIC) && 
				(((ViewType) currentView).getDisplayName()).equalsIgnoreCase(siteOts)) {
			// Only the focus carries over here, and both applications must already be registered
			// through setVisualList, or this throws a NullPointerException.
			otsSchematicApplication.setFocusId(sitOtsApplication.getFocusId());
		}
			
		// The flags are set only inside setSelectedOtsAidList and setCarrierEquipment, so
		// highlighting happens only for the two transitions into Physical Shelf.
		if (getIsSiteOTStoPhysicalShelf()) {
			setPhysicalShelfVisualApps();
		} else if (isBroadBandToPhysicalShelfTransition()) {
			highlightCarrierEquipmet();
		}
		
	}
	
	/**
	 * This method finds the selected ots AID list, so that if another application needed
	 * to use this list, then it would be available
	 */
	private void setSelectedOtsAidList() {
		
		if(moduleSelected != null) {
			// The flag is raised before the shelf model check, so an unknown model still leads to
			// setPhysicalShelfVisualApps, which then reuses the previous equipment list.
			isSiteOTStoPhysicalShelf = true;

			NetworkNodeModel networkNodeModel = product.getShelfModel();
            if (!(networkNodeModel instanceof VikingShelfModel)) {
            	VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.SHELF_MODEL_UNKNOWN"));
                return;
            }
            VikingShelfModel shelfModel = (VikingShelfModel)networkNodeModel;
			
			// The OTS schematic application is cast directly, so whatever is registered under "OTS
			// Schematic" must be an OtsSchematicApplication.
			OtsSchematicController controller = 
											((OtsSchematicApplication)otsSchematicApplication).
												getController(moduleSelected.toString());
			// The list before the switch is kept as the clear list for OTS Schematic and Site OTS.
			// The reference is shared, not copied, and equipmentList is replaced only when a
			// controller exists.
			clearEquipmentList = equipmentList;
			if (controller != null) {
				equipmentList = VisualizationUtils.getOtsEquAidList(shelfModel, controller.getMyOtsId());
			}
		}
	}
	
	/***
	 * Sets the carrier equipment list for the broadband and physical shelf switch
	 */
	private void setCarrierEquipment() {
		// Unlike the Site OTS path, the flag is set even with no selected module;
		// highlightCarrierEquipmet then does nothing because the carrier stays empty.
		isBbToPhysicalShelf = true;

		if(moduleSelected != null) {
			String carrierEquipmentString = getCarrierEqptIdString(moduleSelected);
			if (!carrierEquipmentString.equals("")) {
				carrierEquipment = carrierEquipmentString;
			}
		}

	}
	
	/**
	 * This method highlights in the physical shelf the ots equipment that has been selected
	 * within the OTS Schematic Application, but needs to be removed based on the context switch
	 */
	public void setPhysicalShelfVisualApps() {
		Map<String , PhysicalShelfViewController> psa = ((PhysicalShelfApp) physicalShelfApplication).
																		getPhysicalShelfViewControllerMap();
		
		Collection<PhysicalShelfViewController> coll = psa.values();
		Iterator<PhysicalShelfViewController> it = coll.iterator();
		
		// Equipment with no entry in the equipment model is dropped, so focus is set only on
		// provisioned equipment.
		List<String> equipmentList = getProvisionedEquipmentList(this.equipmentList);

		if (equipmentList.size() <=0 ) {
			return;
		}
		
		while(it.hasNext()) {
			PhysicalShelfViewController psc = it.next();
			// The shelf is taken from the first provisioned AID only, so all listed equipment is
			// assumed to be on one shelf. Only the first controller whose shelf matches gets the
			// focus.
			IdI id = new VikingId(equipmentList.get(0), false, true);
			
			if (psc.getShelfId() == id.getShelfId()) {
				// Failed conversions come back as null and are removed before the list is stored
				// and used as the focus.
				eqptListGmid = ZuiUtils.cleanListOfNulls(convertToGmId(equipmentList, psc), false);
				psc.setFocusId(eqptListGmid);
				break;
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<String> getProvisionedEquipmentList(List<String> eqpList) {
		List<String> provEqpList = new ArrayList<String>();
		for (String eqp : eqpList) {
			// The shelf model is cast on every iteration, so a non-Viking shelf model throws
			// ClassCastException here rather than being skipped.
			if (((VikingShelfModel) product.getShelfModel())
					.getEquipmentModel()
					.findEquipment(new VikingId(eqp, false, true)) == null) continue;
			
			provEqpList.add(eqp);
		}
		
		return provEqpList;
	}
	

	/**
	 * This gets the list of gmIds for the equipment in the OTS, converts them, and returns them
	 * in a readable list
	 * @param eqptList
	 * @param psc
	 * @return
	 */
	private List<GenericModuleId> convertToGmId(List<String> eqptList, PhysicalShelfViewController psc) {
		List<GenericModuleId> equptAidList = new ArrayList<GenericModuleId>();

		for (String eqptAid : eqptList) {
			IdI id = new VikingId(eqptAid, false, true);
			// Slots above 17 resolve through the CMD circuit pack lookup; slots 17 and below use
			// the standard slot conversion.
			if (id.getSlot() > 17) {
				equptAidList.add(convertCMDIdToGmId(psc.getSlgModel(), id));
			} else {
				equptAidList.add(PhysicalShelfViewController.convertIdToGmId(psc.getSlgModel(), id));
				if (eqptAid.contains("LIM")) {
					gmIdforLim = PhysicalShelfViewController.convertIdToGmId(psc.getSlgModel(), id);
				}
			}
		}
		return equptAidList;
	}
	
	/***
	 * Gets the selected otsAidList - which may be used by other applications
	 * @return
	 */
	public List<String> getSelectedOtsAidList() {
		// This guarantees a non-null list to callers, even though assignments elsewhere could
		// leave it null.
		if (equipmentList == null) {
			equipmentList = new ArrayList<String>();
		}		
		return equipmentList;
	}
	
	/***
	 * Gets the Modulde id's of the selected OTS list
	 * @return
	 */
	public List<GenericModuleId> getSelectedOtsGmidList() {
		return eqptListGmid;
	}

	/**
	 * Sets the transition between site OTS to physical shelf
	 * @param isSiteOTStoPhysicalShelf - true transition, false otherwise
	 */
	protected void setIsSiteOTStoPhysicalShelf(boolean isSiteOTStoPhysicalShelf) {
		this.isSiteOTStoPhysicalShelf = isSiteOTStoPhysicalShelf;
	}

	/**
	 * Sets the transition with broadband to physical shelf
	 * @param isBbToPhysicalShelf - true transition, false otherwise
	 */
	protected void setBroadBandToPhysicalShelfTransition(boolean isBbToPhysicalShelf) {
		this.isBbToPhysicalShelf = isBbToPhysicalShelf;
	}

	public boolean isBroadBandToPhysicalShelfTransition() {
		return isBbToPhysicalShelf;
	}

	/**
	 * Gets the site OTS to physical shelf transition
	 * @return true- transition, false otherwise
	 */
	public boolean getIsSiteOTStoPhysicalShelf() {
		return isSiteOTStoPhysicalShelf;
	}

	/**
	 * This function saves the select model for the switch context
	 * @param moduleSeledted
	 */
	protected void setModelSelected(GenericModuleId moduleSeledted) {
		this.moduleSelected = moduleSeledted;
	}
	
	/**
	 * This function saves the application maps
	 * @param applicationMap
	 */
	@SuppressWarnings("unchecked")
	protected void setVisualList(Map<ViewType, VisualizationApplicationI> applicationMap) {
	
		ViewType vt = null;	
		String displayName = "";
		
		Set keySet = applicationMap.keySet();
		Iterator it = keySet.iterator();
		while (it.hasNext()) {
			// The lookup key is the application's own view type, not the iterated key, so the two
			// must be equal for the lookup to find the entry. Display names are matched
			// case-insensitively and unknown names are ignored.
			vt = applicationMap.get(it.next()).getViewType();
			
			displayName = vt.getDisplayName();
			
			if (displayName.equalsIgnoreCase(OTS_SCHEMATIC)) {
				otsSchematicApplication = applicationMap.get(vt);
			} else if (displayName.equalsIgnoreCase("Physical Port")) {
				physicslPortApplication = applicationMap.get(vt);
			} else if (displayName.equalsIgnoreCase("Site OTS")) {
				sitOtsApplication = applicationMap.get(vt);
			} else if (displayName.equalsIgnoreCase("Physical Shelf")) {
				physicalShelfApplication = applicationMap.get(vt);
			} else if (displayName.equalsIgnoreCase("Site Equipment")) {
				siteEquipmentApplication = applicationMap.get(vt);
			} else if (displayName.equalsIgnoreCase("Photonic Network")) {
				photonicNetworkApplication = applicationMap.get(vt);
			} else if (displayName.equalsIgnoreCase(BROAD_BAND)) {
				broadBandApplication = applicationMap.get(vt);
			}
		}
	
	}
	
	/**
	 * Gets the selected slg model - selected by the user
	 * @return slgmodel that was selected in the OTS Schematic Application - saved within
	 * the cc by calling it's controller
	 */
	public GenericModuleId getModelSelected() {
		return moduleSelected;
	}
	
	/***
	 * Gets the clear equipment list
	 * @return - clear equipment list 
	 */
	public List<String> getClearEquipmentList() {
		return clearEquipmentList;
	}
	
	/**
     * Extract the carrier AID String from  applications aid string.
     * Only DWDM and CMD unit ids are handled.
     * 
     * Strip off the front (shelf, shelfNum), since that does nothing
     * @param moduleId
     * @return carrier AID string associated with the given ID 
     */
    public String getCarrierEqptIdString(GenericModuleId moduleId){
    	String carierString = "";
    	if (moduleId == null) {
    		VisualizationLogger.warn("BB view: Selected module ID is null");
    		return carierString;
    	}
    	
    	// The id is split on '-' into its components. For a DWDMUnit or CMDUnit id with more than
    	// 6 components, the last three are rejoined as the carrier AID: a,b,c,d,e,f,g gives
    	// "e-f-g". Any other id returns "".
    	List<String> gmIdComponents = StringParser.split(moduleId.getIdString(), '-', true);
    	
    	if (moduleId.getIdString().startsWith("DWDMUnit")) {
    		if (gmIdComponents.size() > 6) {
    			carierString = ""+gmIdComponents.get(gmIdComponents.size()-3) + "-"+gmIdComponents.get(gmIdComponents.size()-2) + "-"+gmIdComponents.get(gmIdComponents.size()-1);
    		}
    	} else if (moduleId.getIdString().startsWith("CMDUnit")) {
    		if (gmIdComponents.size() > 6) {
    			carierString = ""+gmIdComponents.get(gmIdComponents.size()-3) + "-"+gmIdComponents.get(gmIdComponents.size()-2) + "-"+gmIdComponents.get(gmIdComponents.size()-1);
    		}    		
		}		
    	
    	return carierString;
    }

	/**
	 * highlight the carrier equipment in the PhysicalShelfAppliciaton
	 */
	@SuppressWarnings("unchecked")
	public void highlightCarrierEquipmet() {
		// An empty carrier means none was found, so nothing is highlighted.
		if(!(("").equals(carrierEquipment))) {
				Map<String , PhysicalShelfViewController> psa = ((PhysicalShelfApp) physicalShelfApplication).
								getPhysicalShelfViewControllerMap();
				
				Collection<PhysicalShelfViewController> coll = psa.values();
				Iterator<PhysicalShelfViewController> it = coll.iterator();
				
					while(it.hasNext()) {
						PhysicalShelfViewController psc = it.next();						
						IdI carierEqptId = new VikingId(carrierEquipment,false,true);
						
						if(carierEqptId.getShelfId()==psc.getShelfId()) {
							GenericModuleId gmid;
							// CMD and OMDF carriers resolve through the circuit pack lookup; all
							// other carriers use the standard slot conversion.
							if(carrierEquipment.startsWith("CMD")||
									carrierEquipment.startsWith("OMDF"))
							{
								gmid = convertCMDIdToGmId(psc.getSlgModel(),carierEqptId);
							} else {
								gmid = PhysicalShelfViewController.convertIdToGmId(psc.getSlgModel(),carierEqptId);
							}
							// Focus is set only if the matching shelf view actually contains the
							// module; otherwise the remaining controllers are tried.
							if(psc.contains(gmid)){
								physicalShelfApplication.setFocusId(gmid);
								break;
							} else {
								continue;
							}
						} else {
							continue;
						}
						
					}
				}
	}
	
	/*
	 * Looks up the module id of a CMD unit through the circuit pack stored
	 * in the dynamic slot data of its shelf
	 */
	public static GenericModuleId convertCMDIdToGmId(GenSLGModel localSlgModel, IdI id) {
        if (localSlgModel == null) {
            VisualizationLogger.error("Cannot convert using a null GenSLGModel");
            return null;
        }
        if (id == null) {
            VisualizationLogger.error("Could not convert null id");
            return null;
        }

        // A shelf number of Integer.MAX_VALUE falls back to shelf 4.
        int shelfNumber = (id.getShelfNumber() == Integer.MAX_VALUE) ? 4 : id.getShelfNumber();
        ShelfComponent sc = localSlgModel.getShelfComponent(shelfNumber);
        
        SLGId slotId = PhysicalShelfViewController.getSlgId(shelfNumber,id.getSlot(), id.getSubSlot());
        // If the shelf number has no ShelfComponent, sc is null and this throws; only a missing
        // circuit pack is handled by returning null.
        CircuitPack cp = sc.getDynamicSlotData().get(slotId.toString());
        if (cp == null) {
            VisualizationLogger.warn("Could not find circuit pack for slot "+id.getSlot()+", shelf "+id.getShelfId());
            return null;
        }   
        
        // The module id is read from the circuit pack's "PhysicalShelfApp.GMID" application data.
        // If nothing was stored under that key, the method returns null.
        return (GenericModuleId)cp.getApplicationData("PhysicalShelfApp.GMID");
    }


}
