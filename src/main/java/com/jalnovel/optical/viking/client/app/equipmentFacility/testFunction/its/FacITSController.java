/*
 * Drives a Swing panel where the user picks a shelf, slot, port and facility, and then shows an
 * ITS view for the chosen facility. getSlot, getPort and getFacilities build the choice lists by
 * running every facility through one eligibility chain: the rate supports ITS, the facility is not
 * a mapper facility, and itsSupported, mapperSupported and modeBasedOnFacilityMapping all pass.
 * Shelf-selector events go to handleShelfChange, and the slot and port combo listeners narrow the
 * lists. The retrieve action calls getITS, which reuses or builds an ITSMaincontroller and
 * attaches its view. The view must exist, through getView or startAndGetViewToSLV, before start,
 * setFacility or the list builders run.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.ITSConfigController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;

/**
 * Holds the current shelf, facility and equipment, and at most one ITSMaincontroller, which is
 * replaced whenever a different facility is retrieved.
 */
public class FacITSController implements Application, ClosableApp, ModelListenerI {
	private EquipmentModelI eqpModel = null;
	private Session session = null;
	private Action retrieveAction = null;
	private FacITSView view = null;
	private Viking product;
	private EquipmentI currentEqp;
	private FacilityI currentFac;
	private Security security;
	/**
	 * Static, so the flag is shared by every instance. Any constructor that sees a UPC of 2 or
	 * less sets it, and showWarningDialog clears it, so only the next start shows the warning.
	 */
	private static final AtomicBoolean showErrorPopup = new AtomicBoolean();
	private ITSMaincontroller itsMaincontroller;
	private MemberShelf currentShelf;
	private ItemListener facilityAction;
	/**
	 * Both messages are looked up once, when the class loads, and are used only to build the
	 * warning dialog.
	 */
	private final static String UPCMESSAGE = ITSTestConfigResourcesI.resources.getStringSafely("UPC_MESSAGE");
	private final static String MESSAGE = ITSTestConfigResourcesI.resources.getStringSafely("MESSAGE");
	private ItemListener slotAction;
	private ItemListener portAction;
	
	/**
	 * Only LOA, GOA and selection events do anything here. Shelf adds, removals and changes are
	 * ignored.
	 */
	public ShelfSelectorListenerI listener = new ShelfSelectorListenerI() {
		 
	    @Override
	    public void shelfAdded(MemberShelf shelfAdded) {
	    }

	    @Override
	    public void shelfRemoved(MemberShelf shelfRemoved) {
	    }

	    @Override
	    public void shelfLOA(MemberShelfSessionChanged sessionChange) {
	        // The event's shelf can equal currentShelf and still be a different object.
	        // Reassigning it keeps the field pointing at the newest instance from the session.
	        if (sessionChange.getMemberShelf().equals(currentShelf)) {
	            currentShelf = sessionChange.getMemberShelf();
	        }
	    }

	    @Override
	    public void shelfGOA(MemberShelfSessionChanged sessionChange) {
	        if (sessionChange.getMemberShelf().equals(currentShelf)) {
	            currentShelf = sessionChange.getMemberShelf();
	        }
	    }
	 
	    @Override
	    public void shelfChanged(MemberShelf shelf) {
  
	    }

	    @Override
	    public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
	        handleShelfChange(newlySelectedShelf);

	    }
	};
	/**
	 * The session must also be a Viking, or the cast throws ClassCastException. A UPC that is not
	 * an integer makes parseInt throw NumberFormatException. A UPC of "2" sets the shared flag,
	 * while "3" leaves it unchanged and does not clear it.
	 */
	public FacITSController(Security aSecurity, EquipmentModelI eqpModel,Session session) {
		this.security=aSecurity;
		this.eqpModel = eqpModel;
		this.session=session;
		this.product = (Viking)session;
	    if(null != product.getUPC() && Integer.parseInt(product.getUPC()) <=2){
			showErrorPopup.set(true);
		}	
	}
	
	
	/**
	 * Returns the eligible facilities that match the view's slot and port choices, with "ALL"
	 * acting as a wildcard, sorted by IdComparator. For example, slot "3" with port "ALL" keeps
	 * every eligible facility in slot 3. A null shelf gives an empty list.
	 */
	public List<FacilityI> getFacilities(MemberShelf newShelf) {
		ArrayList<FacilityI> facList = new ArrayList<FacilityI>();
		
        if (newShelf != null){
        	Iterator<FacilityI> itr;
        	if(newShelf.isAllShelves()){
        		itr=eqpModel.getFacilityModel().getData().iterator();	
	        }else{
	        	// The cast to EquipmentModel is needed for the getData overload that takes a shelf
	        	// number. The all-shelves branch uses the interface method with no argument.
	        	itr = ((EquipmentModel) eqpModel).getFacilityModel().getData(
	        			newShelf.getShelfNumber()).iterator();
        	}
        	while(itr.hasNext()){
        		FacilityI fac = itr.next();
        		// The slot and port choices are read again on every pass through toString, so the
        		// view's combos must have a selection.
        		String slectedSlot = view.getSelectedSlot().toString();
        		String slectedPort = view.getSelectedPort().toString();
        		String port =String.valueOf(fac.getId().getPort());
        		String slot =String.valueOf(fac.getId().getSlot());
        		if((slectedSlot.equals(slot)||slectedSlot.equals("ALL"))&&(slectedPort.equals(port)||slectedPort.equals("ALL"))){
	        			       		
		        	// The && chain short-circuits, so the rate casts run before the helpers.
		        	// itsSupported also overwrites the currentEqp field as a side effect.
		        	if (((VikingFacilityRateI) fac.getRate()).getSupportsIts()&&
		        			!((VikingFacilityRate)fac.getRate()).isMapperFacility()&& itsSupported(fac) && mapperSupported(fac) && modeBasedOnFacilityMapping(fac)){
		        		facList.add(fac);
		        	}
        		}
        	}
        }
        Collections.sort(facList, new IdComparator());
        return facList;
	        
	}
	
	/**
	 * Builds the slot choices: "ALL" plus each distinct slot number of an eligible facility, as
	 * strings sorted by IdComparator. A null shelf gives just "ALL".
	 */
	public List<String> getSlot(MemberShelf newShelf) {
		ArrayList<String> slotList = new ArrayList<String>();
		slotList.add("ALL");
		
        if (newShelf != null){
        	Iterator<FacilityI> itr;
        	if(newShelf.isAllShelves()){
        		itr=eqpModel.getFacilityModel().getData().iterator();	
	        }else{
	        	itr = ((EquipmentModel) eqpModel).getFacilityModel().getData(
	        			newShelf.getShelfNumber()).iterator();
        	}
        	while(itr.hasNext()){
        		FacilityI fac = itr.next();
        		
        		if (((VikingFacilityRateI) fac.getRate()).getSupportsIts()&&
        			!((VikingFacilityRate)fac.getRate()).isMapperFacility()&& itsSupported(fac) && mapperSupported(fac) && modeBasedOnFacilityMapping(fac)){
        				String slot = String.valueOf(fac.getId().getSlot());
        				
        				// Removes duplicates. For example, three eligible facilities in slot 2 add
        				// "2" only once.
        				if(!slotList.contains(slot)){
        					slotList.add(slot);
        				}
        		}
        	}
        }
        Collections.sort(slotList, new IdComparator());
        return slotList;
	        
	}
	
	/**
	 * Builds the port choices like getSlot, but only from facilities in the selected slot. Only
	 * the port number is kept, so port 1 in slots 2 and 5 gives a single "1" when the slot is
	 * "ALL".
	 */
	public List<String> getPort(MemberShelf newShelf) {
		ArrayList<String> portList = new ArrayList<String>();
		portList.add("ALL");
		
        if (newShelf != null){
        	Iterator<FacilityI> itr;
        	if(newShelf.isAllShelves()){
        		itr=eqpModel.getFacilityModel().getData().iterator();	
	        }else{
	        	itr = ((EquipmentModel) eqpModel).getFacilityModel().getData(
	        			newShelf.getShelfNumber()).iterator();
        	}
        	while(itr.hasNext()){
        		FacilityI fac = itr.next();
        		
        		if (((VikingFacilityRateI) fac.getRate()).getSupportsIts()&&
        			!((VikingFacilityRate)fac.getRate()).isMapperFacility()&& itsSupported(fac) && mapperSupported(fac) && modeBasedOnFacilityMapping(fac)){
        			String slectedSlot = view.getSelectedSlot().toString();
        			String port =String.valueOf(fac.getId().getPort());
            		String slot =String.valueOf(fac.getId().getSlot());
        			if(!portList.contains(port)&&(slectedSlot.equals(slot)||slectedSlot.equals("ALL"))){
        				portList.add(port);
        			}
        		}
        	}
        }
        Collections.sort(portList, new IdComparator());
        return portList;
	        
	}
	
	/**
	 * Runs the same five conditions the list builders use, without the slot and port filters. Like
	 * them, it updates currentEqp through itsSupported.
	 */
	public boolean isITSApplicableOnThisFacility(FacilityI fac){
		if(((VikingFacilityRateI) fac.getRate()).getSupportsIts()&&
    			!((VikingFacilityRate)fac.getRate()).isMapperFacility()&& itsSupported(fac) && mapperSupported(fac) && modeBasedOnFacilityMapping(fac)){
			return true;
		}else{
		return false;}
		
	}
	
	/**
	 * Sets the shared currentEqp field to the facility's carrier equipment, then applies rejection
	 * rules keyed first on the equipment Id type and then on the equipment type. Any facility that
	 * no rule rejects passes.
	 */
	private boolean itsSupported(FacilityI fac){
		currentEqp = ((EquipmentModel)eqpModel).getCarrierEquipment(fac.getId());
		// A facility without carrier equipment has no equipment or PEC rule to apply.
		if(currentEqp == null){
			return true;
		}
		EquipmentTypeI type = currentEqp.getType();
		String curEqpProvPecType=EquipmentAndFacilityUtil.getType(currentEqp);
		String pecValue=null;
		VikingEquipmentI plagableEquip = null;
		VikingEquipmentI eqpt = ((VikingFacility)fac).getParentEqp();
		// For pluggable or sub-module equipment, the PEC and type come from that equipment's own
		// carrier, so the rules below judge the host. If there is no host, pecValue stays null and
		// the module's type is kept.
		if(null != type && (type.isPluggable() || EquipmentAndFacilityUtil.isSubModule(currentEqp))){
			VikingEquipmentI equip = ((EquipmentModel)eqpModel).getCarrierEquipment(currentEqp.getId());
			if(null != equip){
				 pecValue = ((EquipmentModel)eqpModel).getCarrierEquipment(currentEqp.getId()).getEquipmentPEC();
				 type = equip.getType();
			}
		}else{
			 pecValue = ((VikingEquipmentI)currentEqp).getEquipmentPEC();
			 }
		// Specific equipment with specific facility
		if(currentEqp != null && currentEqp.getId().getType().equals("100GOCI")){
			Object eqptprofile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
			if(eqptprofile != null&&eqptprofile.toString().equals("ETH100G_PROPRIETARY")){
				return false;
			}
			
		}
		else if(currentEqp != null && (currentEqp.getId().getType().equals("OTR") || (currentEqp.getId().getType().equals("TRM")))){
			// Rejects port 1 when the PEC is known, contains neither NTK532GA nor NTK532GN, and
			// the provisioned type is neither TYPE6 nor TYPE7. For example, another PEC with a
			// null provisioned type fails on port 1 but passes this rule on port 2.
			if(null != fac && fac.getId().getPort() == 1 && null != pecValue && !(pecValue.contains("NTK532GA")) && !(pecValue.contains("NTK532GN"))
					&& (null == curEqpProvPecType || !("TYPE6".equals(curEqpProvPecType)))
					&& (null == curEqpProvPecType || !("TYPE7".equals(curEqpProvPecType)))){
				return false;
			}
			
		}	else if(currentEqp != null && (currentEqp.getId().getType().equals("OCI"))){
				// On OCI equipment, only the ETH40G rate on port 3 is rejected. Other rates and
				// ports fall through to the type rules.
				if(fac.getRate().toString().equals("ETH40G") && null != fac && fac.getId().getPort() == 3){
					return false;
				}
			
		}
		//Equipment type PKTOTN: only the listed OTN pecs support ITS
		if(null != type && ("PKTOTN".equals(type.toString()))){
			// otnPecs is a static collection on ITSConfigController. When pecValue is null,
			// neither branch runs and the facility passes this block.
			if(null != pecValue && ITSConfigController.otnPecs.contains(pecValue)){
				// ODUCTP facilities not owned by the user
				if(fac.getRate().toString().contains("ODUCTP") && !("USER".equals(fac.getAttributes().getPropertyValue("OWNER").toString()))){
					return false;
				}
				//NTK762VA pec supports OTUC/ODUC rates only when parent equipment is PCFP2
				else if(pecValue.contains("NTK762VA") &&(fac.getAttributes().getPropertyValue("RATE").toString().toUpperCase().contains("OTUC")||(fac.getAttributes().getPropertyValue("RATE").toString().toUpperCase().contains("ODUC")))&& !(eqpt.getEqpBaseString().toString().equalsIgnoreCase("PCFP2"))){
					return false;
				}
			} 
			else if(null != pecValue && !ITSConfigController.otnPecs.contains(pecValue)){
				return false;
			}
			
		}
		
		//Equipment type TRM
		if(null != type && "TRM".equals(type.toString())){
			if(null != pecValue && ITSConfigController.otnPecs.contains(pecValue)){
				//STTP facilities
				if(fac.getRate().toString().contains("STTP") && !(pecValue.contains("NTK532GA")||pecValue.contains("NTK532GN")) && (null == curEqpProvPecType || !("TYPE7".equals(curEqpProvPecType)))){
					return false;
				}
				
			}else if(null != pecValue && !ITSConfigController.otnPecs.contains(pecValue)){
				return false;
			}
		
			// A null PEC skips the PEC part of this rule; the provisioned type still applies.
			if(fac.getRate().toString().contains("ODUCTP") && (null != pecValue && (pecValue.contains("NTK532GA") || pecValue.contains("NTK538GA")||pecValue.contains("NTK532GN")) ||(null != curEqpProvPecType && "TYPE6".equals(curEqpProvPecType)) ||(null != curEqpProvPecType && "TYPE7".equals(curEqpProvPecType)))){
				return false;
				
			}
			// FLEXI rates are rejected only when the provisioned type is TYPE6. TYPE7 and a null
			// type both pass.
			if(fac.getRate().toString().contains("FLEXI") && (null != curEqpProvPecType && "TYPE6".equals(curEqpProvPecType))){
				return false;
				
			}
		}
		return true;
	}
	/**
	 * The rate supplies a list of rate names whose presence on the parent equipment marks a
	 * mapper. Names are compared by toString. For example, a list holding rate X and a sibling
	 * facility with rate X gives false. A null list gives true.
	 */
	private boolean mapperSupported(FacilityI fac){
		ArrayList facListToLookFor = ((VikingFacilityRate)fac.getRate()).getFacilitiesToLookForToFindOutMapper();
		if(facListToLookFor!=null){
			FacilityI[] facilities =((VikingFacility)fac).getParentEqp().getFacilities();
			for(Object facFromSD:facListToLookFor){
				for(FacilityI facInEqp:facilities){
					if(facFromSD.toString().equals(facInEqp.getRate().toString())){
						return false;
					}
				}
			}
		}
		return true;
	}
	/**
	 * Acts only when the shelf actually changes. A null selection while currentShelf is also null
	 * still assigns and refreshes. setFacility then resets slot and port to "ALL" and refills the
	 * lists.
	 */
	private void handleShelfChange(MemberShelf selectedShelf) {
		 if (currentShelf == null || !(currentShelf.equals(selectedShelf))) {
			 currentShelf = selectedShelf;
			 view.setSelectedShelf(currentShelf);
			 setFacility();
		 }
    
	}
	/**
	 * Accepts every shelf, so the selector offers all of them.
	 */
	private ShelfSelectorFilterI shelfFilter = new ShelfSelectorFilterI() {
		
		public boolean includeShelf(MemberShelf shelf) {
			return true;
		}
	};
	/**
	 * Disposing the view through cleanUp is the whole disconnect.
	 */
	public void disconnect() {
		cleanUp();
	}

	public String getTitle() {
		return null;
	}

	/**
	 * Only detaches the config controller's listeners. The view and the main controller stay in
	 * place.
	 */
	public void closeApp() {
		ITSConfigController itsconfig =getITSConfigController();
		if(itsconfig!=null){
			itsconfig.disconnectListeners();
		}
	}

	/**
	 * The ITS view is removed before dispose so the main controller is detached from the panel.
	 * Setting view to null makes the next getView build a new panel. itsMaincontroller itself is
	 * kept.
	 */
	public void cleanUp() {
		if (view != null) {
		    if(itsMaincontroller!=null)
		    {
		        view.removeITSView(itsMaincontroller);
		    }                   
			view.dispose();
			view = null;
		}
	}

	/**
	 * Builds the panel once, wiring in the shared lazily created actions and listeners. The help
	 * ID is set again on every call.
	 */
	public Component getView() {
		if (view == null) {
			view = new FacITSView(product,shelfFilter,this,getRetrieveAction(),getFacilityComboAction(),getSlotComboAction(),getPortComboAction());
		}
		HelpSystem.setHelpIDForAll(view, ((Viking) session).getHelpReference(),
        "sm.6500.r92.ITS.view");
		return view;
	}
	/**
	 * Shows a warning with the target TID in the title, then clears the shared flag, so the dialog
	 * appears only once per triggering construction.
	 */
	private void showWarningDialog(){
		WarningDialog errorDialog = new WarningDialog(Context.getFrame(this), MESSAGE+"  - " + product.getTID().toString(),
				UPCMESSAGE, WarningDialog.OK,WarningDialog.ok, WarningDialog.WARNING);
		errorDialog.setVisible(true);
		errorDialog=null;
		showErrorPopup.set(false);
	}
	/**
	 * Order: fill the lists, warn if flagged, listen to the model, and refresh any open config
	 * controller. Then, if the combo's facility now differs from the last one retrieved, the old
	 * view is detached and a controller for the new selection is built.
	 */
	public void start() {
		setFacility();
		if(showErrorPopup.get()){
			showWarningDialog();
		}
		eqpModel.addModelListener(this);
		ITSConfigController itsconfig = getITSConfigController();		
		if(itsconfig!=null){
			itsconfig.initListeners();
			itsconfig.handleRefreshButton();
		}
		FacilityI currentFactemp = currentFac;
		// Reads the combo after setFacility has tried to reselect currentFac. A difference means
		// the old facility is no longer offered or matched.
		FacilityI currentFactemp2 =(FacilityI) view.getSelectedFacility();
		if(currentFactemp!=null &&(!currentFactemp.equals(currentFactemp2))&&itsMaincontroller!=null){
			view.removeITSViewWithoutDisconnect(itsMaincontroller);
			if(currentFactemp2!=null){
				currentFac = (FacilityI)view.getSelectedFacility();
				// Normal facilities look up equipment by their own Id. Index-based special
				// facilities and virtual ports go through their parent facility's Id. If no parent
				// is found, currentEqp keeps the value it already held.
				if (!(EquipmentAndFacilityUtil.isIndexBasedSpecialFacility(currentFac.getId().getType())) && !EquipmentAndFacilityUtil.isVirtualPort(currentFac.getId().getPort())) {
					currentEqp = eqpModel.findEquipment(currentFac.getId());
				}
				else {
					Id parentFacId = EquipmentAndFacilityUtil.getParentFacIdForIndexBasedFacility(currentFac, ((EquipmentModel) eqpModel).getFacilityModel());
					if (parentFacId != null) {
					currentEqp = eqpModel.findEquipment(parentFacId);
			        }
				}
				itsMaincontroller = new ITSMaincontroller(this,(Viking)session, (VikingSecurity)security, currentEqp,currentFac);
				// The new controller's view is attached through getITSview and then detached again
				// without disconnecting it.
				view.getITSview(itsMaincontroller);
				view.removeITSViewWithoutDisconnect(itsMaincontroller);
			}else{
				itsMaincontroller =null;
			}
		}		
	}

	/**
	 * Single-value mode builds the panel with an extra false argument and fills the facility combo
	 * with only the given facilities. The first one is selected, so an empty list throws
	 * IndexOutOfBoundsException. The config refresh runs only when the config controller reports
	 * that start is selected.
	 */
	public Component startAndGetViewToSLV(List<FacilityI> facs) {
		if (view == null) {
			view = new FacITSView(product,shelfFilter,this,getRetrieveAction(),getFacilityComboAction(),getSlotComboAction(),getPortComboAction(),false);
		}
		view.setFacilitySingleValue(facs.toArray(new FacilityI[0]));
		view.setSelectedFacility(facs.get(0).toString());
		eqpModel.addModelListener(this);
		ITSConfigController itsconfig = getITSConfigController();		
		if(itsconfig!=null){
			itsconfig.initListeners();
			if(itsconfig.isStartSelected())
			itsconfig.handleRefreshButton();
		}
		getITSForSingleFac();
		// The retrieve button's parent container is hidden, so in this mode the ITS view is built
		// straight away and cannot be re-retrieved.
		view.getRetrieveButton().getParent().setVisible(false);
		// view is already set here, so getView only reapplies the help ID and returns the same
		// panel.
		return getView();
	}
	
	/**
	 * Undoes the model and config listening from start. The view and the main controller are kept
	 * for a later start.
	 */
	public void stop() {
		eqpModel.removeModelListener(this);
		ITSConfigController itsconfig = getITSConfigController();
		if(itsconfig!=null){
			itsconfig.disconnectListeners();
		}
	}

	/**
	 * The lazy getters return the same listener objects, so the remove calls detach exactly what
	 * was added. With them detached, forcing "ALL" does not fire the slot listener and refill
	 * ports and facilities in the middle of the reset.
	 */
	private void setFacility() {
		view.setSlotValues();
		view.setPortValues();
		
		view.getSlotCombo().removeItemListener(getSlotComboAction());
		view.getPortCombo().removeItemListener(getPortComboAction());
		view.setSelectedSlot("ALL");
		view.setSelectedPort("ALL");
		view.getSlotCombo().addItemListener(getSlotComboAction());
		view.getPortCombo().addItemListener(getPortComboAction());
		view.setFacilityValues();
		// Reselects by display string. If the previous facility is no longer in the list, the
		// combo's own default selection stays.
		if(currentFac != null){
			view.setSelectedFacility(currentFac.toString());
		}
	}
	
	/**
	 * Handles Retrieve. For the same AID, the existing controller is reused after its view is
	 * detached, unless its MT state differs from the facility's current state. Otherwise the old
	 * view is removed and a new controller is built. A null selection removes the view and clears
	 * the controller.
	 */
	private void getITS() {
		currentFac = (FacilityI)view.getSelectedFacility();
		if(currentFac!=null){
			if (!(EquipmentAndFacilityUtil.isIndexBasedSpecialFacility(currentFac.getId().getType())) && !EquipmentAndFacilityUtil.isVirtualPort(currentFac.getId().getPort())) {
				currentEqp = eqpModel.findEquipment(currentFac.getId());
			}
			else {
				Id parentFacId = EquipmentAndFacilityUtil.getParentFacIdForIndexBasedFacility(currentFac, ((EquipmentModel) eqpModel).getFacilityModel());
				if (parentFacId != null) {
				currentEqp = eqpModel.findEquipment(parentFacId);
		        }
			}
			if(itsMaincontroller!=null && itsMaincontroller.getFacility().getAID().equals(currentFac.getAID()))
			{
			    view.removeITSViewWithoutDisconnect(itsMaincontroller);
			    boolean isCurrentFacilityInMTState = false;
				// Scans the secondary-state keys for "MT". A null or empty state array leaves the
				// flag false.
				if(currentFac.getSecondaryState() != null && currentFac.getSecondaryState().getSecondaryStates() != null && currentFac.getSecondaryState().getSecondaryStates().length > 0){
					for (ConstantI c : currentFac.getSecondaryState().getSecondaryStates()) {
						if(c.getKey().toString().equals("MT")){
							isCurrentFacilityInMTState=true;
							break;
						}
					}
				}
				//If current selected facility is in MT state whereas the previous selected facility was not 
				//And vice versa then recreate itsMaincontroller
				if(isCurrentFacilityInMTState != itsMaincontroller.isSelectedFacilityInMTState()){
					itsMaincontroller.disconnect();
					itsMaincontroller = new ITSMaincontroller(this,(Viking)session, (VikingSecurity)security, currentEqp,currentFac);
				}
	    	}
	    	else
	    	{
	            if(itsMaincontroller!=null)
	            {
	                view.removeITSView(itsMaincontroller);
	            }
	                itsMaincontroller = new ITSMaincontroller(this,(Viking)session, (VikingSecurity)security, currentEqp,currentFac);
		    }
		    view.getITSview(itsMaincontroller);
		    itsMaincontroller.readyToStart();
		    // Resets the slot and port filters to "ALL" and reselects the retrieved facility after
		    // the view swap.
		    setFacility();
		}else{
			if(itsMaincontroller!=null){
				view.removeITSView(itsMaincontroller);
				itsMaincontroller =null;
			}
		}
	}
	/**
	 * Same flow as getITS, but without the MT-state comparison and without setFacility, so the
	 * single-value facility list is not replaced by the filtered lists.
	 */
	private void getITSForSingleFac() {
		currentFac = (FacilityI)view.getSelectedFacility();
		if(currentFac!=null){
			if (!(EquipmentAndFacilityUtil.isIndexBasedSpecialFacility(currentFac.getId().getType())) && !EquipmentAndFacilityUtil.isVirtualPort(currentFac.getId().getPort())) {
				currentEqp = eqpModel.findEquipment(currentFac.getId());
			}
			else {
				Id parentFacId = EquipmentAndFacilityUtil.getParentFacIdForIndexBasedFacility(currentFac, ((EquipmentModel) eqpModel).getFacilityModel());
				if (parentFacId != null) {
				currentEqp = eqpModel.findEquipment(parentFacId);
		        }
			}
			if(itsMaincontroller!=null && itsMaincontroller.getFacility().getAID().equals(currentFac.getAID()))
			{
			    view.removeITSViewWithoutDisconnect(itsMaincontroller);
	    	}
	    	else
	    	{
	            if(itsMaincontroller!=null)
	            {
	                view.removeITSView(itsMaincontroller);
	            }
                itsMaincontroller = new ITSMaincontroller(this,(Viking)session, (VikingSecurity)security, currentEqp,currentFac);
		    }
		    view.getITSview(itsMaincontroller);
		    itsMaincontroller.readyToStart();
		}else{
			if(itsMaincontroller!=null){
				view.removeITSView(itsMaincontroller);
				itsMaincontroller =null;
			}
		}
	}
	/**
	 * Returns the main controller's current sub-controller only when it is an ITSConfigController.
	 * Otherwise it returns null, which every caller here checks for.
	 */
	private ITSConfigController getITSConfigController(){
		ITSConfigController itsconfig =null;
		if(itsMaincontroller!=null){
			ITSControllerI icontoller =itsMaincontroller.getCurrentController();
			if(icontoller instanceof ITSConfigController){
				itsconfig = (ITSConfigController)icontoller;
				return itsconfig;
			}
				
		}
		return itsconfig;
	}
	/**
	 * The action is created once and starts disabled. Each press runs getITS.
	 */
	public Action getRetrieveAction() {
		if (retrieveAction == null) {
			retrieveAction = new AbstractAction() {
				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					getITS();
				}
			};
			retrieveAction.setEnabled(false);
		}
		return retrieveAction;
	}
	
	/**
	 * A looser test than the list filter: a facility counts if its rate supports ITS, whatever the
	 * other conditions say. Null and non-facility entries are skipped, and an empty list gives
	 * false.
	 */
	private static boolean isITSRelatedFacility(List facs) {
		for (Object fac : facs) {
			FacilityI facObj = null;
			if (fac == null || !(fac instanceof FacilityI)) {
				continue;
			}
			facObj = (FacilityI) fac;
			if (((VikingFacilityRateI) facObj.getRate()).getSupportsIts()) {
				return true;
			}
		}
		return false;
	}
	

	/**
	 * Refills the lists only when an added, deleted or modified object is ITS-related. The checks
	 * short-circuit in that order, and change objects of other types are ignored.
	 */
	public void modelChanged(Object aModel, Object obj) {
		if (obj instanceof EquipmentModelChanged) {
			EquipmentModelChanged facChanges = (EquipmentModelChanged) obj;
			if ((isITSRelatedFacility(facChanges.getAddedObjs()))
					|| (isITSRelatedFacility(facChanges.getDeletedObjs()))
					|| (isITSRelatedFacility(facChanges.getModifiedObjs()))) {
				setFacility();
			}
		}
		
	}

	public void modelDisposed(Object aModel, Object obj) {
		
	}

	/**
	 * A full refresh always refills, because any facility may have changed.
	 */
	public void modelRefreshed(Object aModel, Object obj) {
		setFacility();
		
	}

	public void modelError(Object aModel, Object obj) {
		
	}
	/**
	 * Excludes ETH10G facilities whose MAPPING key is PROP237 or PROP238, unless the carrier
	 * equipment type is MOTR. For example, ETH10G with no carrier and PROP237 gives false, while
	 * the same facility on MOTR gives true. MAPPING must be a Constant for the cast.
	 */
	private boolean modeBasedOnFacilityMapping(FacilityI facObj){
		Object mapping=null;
		EquipmentI eqpt=((EquipmentModel) eqpModel).getCarrierEquipment(facObj.getId());
		if ((facObj.getRate().toString()).equals("ETH10G")&&
				((null == eqpt)||(!("MOTR".equals(((eqpt.getType()).toString())))))
				&&((mapping=facObj.getAttributes().getPropertyValue("MAPPING"))!=null)&&
						(("PROP237".equalsIgnoreCase(((Constant)mapping).getKey()))||("PROP238".equalsIgnoreCase(((Constant)mapping).getKey())))){
			return false;
		}else{
			return true;
		}
	}
	/**
	 * The listener has an empty body, so choosing a facility does nothing until Retrieve is
	 * pressed.
	 */
	public ItemListener getFacilityComboAction(){
		if (facilityAction == null) {
			facilityAction = new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
				
				}

			};
			}
		return facilityAction;
	}
	/**
	 * Swing sends a DESELECTED and a SELECTED event for one change, so the refill runs twice per
	 * pick. Forcing port "ALL" can also trigger the port listener.
	 */
	public ItemListener getSlotComboAction(){
		if (slotAction == null) {
			slotAction = new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					
					JComboBox slotCombo = (JComboBox) e.getSource();
					Object slotValue = slotCombo.getSelectedItem();
					if (slotValue instanceof EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay) {
						slotValue = ((EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay) slotValue).getObject();

					}
					   
					   view.setPortValues();
					   view.setSelectedPort("ALL");
					   view.setFacilityValues();
					
				}

			};
			}
		return slotAction;
	}
	/**
	 * A port change only refills the facility list. The slot and port lists stay as they are.
	 */
	public ItemListener getPortComboAction(){
		if (portAction == null) {
			portAction = new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					
					JComboBox portCombo = (JComboBox) e.getSource();
					Object portValue = portCombo.getSelectedItem();
					if (portValue instanceof EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay) {
						portValue = ((EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay) portValue).getObject();

					}
					view.setFacilityValues();
					
				}

			};
			}
		return portAction;
	}
	public Session getSession() {
		return session;
	}
	 /**
	  * This method is used to create an array of ObjectWrapperWithCustomizedDisplay with the given FacilityId array.
	  * 
	  * @param objs -
	  *            source Object[] which would be copied to ObjectWrapperWithCustomizedDisplay array. <br>
	  * @return the wrapper array, or objs itself when it is null
	  */
	 public Object[] copyFacilityArrayToObjectWrapperArray(Object[] objs) {
	  // Each element is wrapped with the display string that getFacilityDisplayString gives for
	  // its toString value. An empty array gives an empty wrapper array, and a null element throws
	  // NullPointerException.
	  EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay[] wrapperObjs = null;
	  if (objs != null) {
	   wrapperObjs = new EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay[objs.length];
	   for (int i = 0; i < objs.length; i++) {
	    wrapperObjs[i] = new EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay(objs[i], EquipmentAndFacilityUtil
	      .getFacilityDisplayString(session, objs[i].toString()));
	   }
	   return wrapperObjs;
	  }
	  return objs;
	 }
}
