/*
 * Filters the equipment model's facilities down to those on which ITS can run, shows them in a
 * FacITSView, and builds an ITSMaincontroller for the facility the user retrieves. A facility is
 * kept when its rate supports ITS, it is not a mapper facility, and the carrier, mapper and
 * mapping checks all pass. Shelf-selection events and equipment-model events repopulate the
 * facility list. start registers this controller as a model listener and reconnects the config
 * controller's listeners, while stop and closeApp disconnect them and cleanUp disposes the view.
 * getView or startAndGetViewToSLV must build the view before start, because start dereferences
 * view through setFacility.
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

public class FacITSController implements Application,ClosableApp, ModelListenerI{
  /**
   * Several methods cast this to EquipmentModel, so those paths need that concrete class.
   */
  private EquipmentModelI eqpModel = null;
  private Session session = null;
  private Action retrieveAction = null;
  private FacITSView view = null;
  private Viking product;
  private EquipmentI currentEqp;
  private FacilityI currentFac;
  private Security security;
  /**
   * Static, so it is shared by every instance: any constructor that sees a UPC of 2 or less sets
   * it, and the first warning shown clears it for all instances.
   */
  private static final AtomicBoolean showErrorPopup = new AtomicBoolean();
  private ITSMaincontroller itsMaincontroller;
  private MemberShelf currentShelf;
  private ItemListener facilityAction;
  private static final String UPCMESSAGE = ITSTestConfigResourcesI.resources.getStringSafely("UPC_MESSAGE");
  private static final String MESSAGE = ITSTestConfigResourcesI.resources.getStringSafely("MESSAGE");


  /**
   * The session is also cast to Viking and kept as product, so it must be a Viking instance.
   */
  public FacITSController(final Security aSecurity, final EquipmentModelI eqpModel, final Session session) {
    this.security = aSecurity;
    this.eqpModel = eqpModel;
    this.session = session;
    this.product = (Viking) this.session;
    // A UPC of "2" sets the flag and "3" does not, while a null UPC skips the check. A non-numeric
    // UPC makes parseInt throw NumberFormatException out of the constructor.
    if(null != this.product.getUPC() && Integer.parseInt(this.product.getUPC()) <=2){
    	showErrorPopup.set(true);
    }
  }

  /**
   * A null shelf gives an empty list, and the all-shelves choice reads every facility. The list is
   * sorted with IdComparator.
   */
  public List<FacilityI> getFacilities(final MemberShelf newShelf){
	    Iterator<FacilityI> itr;
	    final ArrayList<FacilityI> facList = new ArrayList<FacilityI>();

	    if (newShelf != null) {
	      if (newShelf.isAllShelves()) {
	        itr = this.eqpModel.getFacilityModel().getData().iterator();
	      }else{
	        itr = ((EquipmentModel)this.eqpModel).getFacilityModel().getData(newShelf.getShelfNumber()).iterator();
	      }
	      while (itr.hasNext()) {
	          final FacilityI fac = itr.next();
	          // These are the same five conditions as in isITSApplicableOnThisFacility, so a
	          // change to one must be made in both. itsSupported also overwrites the shared
	          // currentEqp field.
	          if (((VikingFacilityRateI)fac.getRate()).getSupportsIts() && !((VikingFacilityRate)fac.getRate()).isMapperFacility() && itsSupported(fac) && mapperSupported(fac)
	        		  && modeBasedOnFacilityMapping(fac)) {
	        	  facList.add(fac);
	          }
	      }

	    }
	    Collections.sort(facList, new IdComparator());
	    return facList;
	}

public boolean isITSApplicableOnThisFacility(final FacilityI fac){
	  if (((VikingFacilityRateI)fac.getRate()).getSupportsIts() &&
			  !((VikingFacilityRate)fac.getRate()).isMapperFacility()
			  && itsSupported(fac) && mapperSupported(fac)
			  && modeBasedOnFacilityMapping(fac)){
		  	return true;
	  }
	  return false;
  }

  /**
   * Returns true when the facility has no carrier equipment. For pluggable or sub-module
   * equipment, the PEC and type come from the carrier looked up by that equipment's own id, if one
   * exists. Otherwise the PEC is read from the equipment itself.
   */
  private boolean itsSupported(final FacilityI fac) {
	currentEqp = ((EquipmentModel)this.eqpModel).getCarrierEquipment(fac.getId());	
	if (currentEqp == null) {
		return true;
	}
	EquipmentTypeI type=currentEqp.getType();
	final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(currentEqp);
	String pecValue = null;
	VikingEquipmentI plagableEquip = null;

	if (type != null && (type.isPluggable() || EquipmentAndFacilityUtil.isSubModule(currentEqp))){
		final VikingEquipmentI equip = (VikingEquipmentI)((EquipmentModel)this.eqpModel).getCarrierEquipment(currentEqp.getId());
		if(null != equip){
			pecValue = ((VikingEquipmentI)((EquipmentModel)this.eqpModel).getCarrierEquipment(currentEqp.getId())).getEquipmentPEC();
			type = equip.getType();
		}
	}
	else{
		pecValue = ((VikingEquipmentI)currentEqp).getEquipmentPEC();
	}


	// These three branches on the equipment id type are exclusive and can only reject. The PKTOTN
	// and TRM checks below still run after them.
	if(currentEqp!=null && currentEqp.getId().getType().equals("100GOCI")){
		final Object  eqptprofile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
		if(eqptprofile!=null){
			if(eqptprofile.toString().equals("ETH100G_PROPRIETARY")){
				return false;
			}
		}
	}
	else if(currentEqp!=null && (currentEqp.getId().getType().equals("OTR") || currentEqp.getId().getType().equals("TRM"))){
		// For example, an OTR on port 1 whose PEC contains neither NTK532GA nor NTK532GN and whose
		// provisioned type is not TYPE6 is rejected. The same equipment on port 2 falls through.
		if (null != fac && fac.getId().getPort() == 1 && null != pecValue && (!pecValue.contains("NTK532GA") && !pecValue.contains("NTK532GN") && (null==curEqpProvPecType || !"TYPE6".equals(curEqpProvPecType)))) {
			return false;
		}
	}
	else if(currentEqp!=null && currentEqp.getId().getType().equals("OCI")){
		// On OCI, only an ETH40G facility on port 3 is rejected.
		if(((Object) fac.getRate()).toString().equals("ETH40G")){
			if (null != fac && fac.getId().getPort() == 3) {
				return false;
			}
		}
	}

	// With a PEC in otnPecs, this rejects ODUCTP rates not owned by USER, and for NTK762VA it
	// rejects OTUC or ODUC rates, compared in upper case. A PEC outside otnPecs is rejected, and a
	// null PEC passes.
	if (null != type && "PKTOTN".equals(type.toString())) {
		if (null != pecValue && ITSConfigController.otnPecs.contains(pecValue)){
			if ((((Object) fac.getRate()).toString().contains("ODUCTP"))
					&& (!"USER".equals(fac.getAttributes().getPropertyValue("OWNER").toString()))){
				return false;
			}
			 if (pecValue.contains("NTK762VA") && (((fac.getAttributes().getPropertyValue("RATE").toString().toUpperCase()).contains("OTUC")) || ((fac.getAttributes().getPropertyValue("RATE").toString().toUpperCase()).contains("ODUC")))) {
				 return false;
			}
		}
		else if (null != pecValue && !ITSConfigController.otnPecs.contains(pecValue)){
			return false;
		}
	}
	// A PEC in otnPecs with an STTP rate passes only for NTK532GA or NTK532GN. A PEC outside
	// otnPecs is rejected, and the ODUCTP and FLEXI rules apply afterwards in either case.
	if (null != type && "TRM".equals(type.toString())) {
		if (null != pecValue && ITSConfigController.otnPecs.contains(pecValue)) {
			if (((Object) fac.getRate()).toString().contains("STTP")) {
				if (!pecValue.contains("NTK532GA") && !pecValue.contains("NTK532GN")) {
					return false;
				}
			}
		}
		else if (null != pecValue && !ITSConfigController.otnPecs.contains(pecValue)) {
			return false;
		}
		// For a TRM with an ODUCTP rate, a null PEC skips only the PEC-based part of this rule.
		if (((Object) fac.getRate()).toString().contains("ODUCTP")) {
			if ((null != pecValue && (pecValue.contains("NTK532GA") || pecValue.contains("NTK538GA") || pecValue.contains("NTK532GN"))) || (null != curEqpProvPecType && "TYPE6".equals(curEqpProvPecType))) {
				return false;
			}
		}
		if (((Object) fac.getRate()).toString().contains("FLEXI")) {  //ITS not supported for FLEXI facilities on TYPE6 carriers
			if ((null != curEqpProvPecType && "TYPE6".equals(curEqpProvPecType))) {
				return false;
			}
		}
	}

    return true;

  }
  /**
   * Returns false when any rate name listed by this facility's rate equals the rate string of a
   * facility on the same parent equipment. A null list means there is nothing to check.
   */
  private boolean mapperSupported(final FacilityI fac){
	  final ArrayList facListToLookFor = ((VikingFacilityRate)fac.getRate()).getFacilitiesToLookForToFindOutMapper();
	  if(facListToLookFor!=null){
		  final FacilityI[] facilities =  ((VikingFacility)fac).getParentEqp().getFacilities();
	      for (final Object facFromSD:facListToLookFor){
	    	  for (final FacilityI facInEqp:facilities){
	    		  if((facFromSD.toString().equals(((Object) facInEqp.getRate()).toString()))){
	    			  return false;
	    		  }
	    	  }
	      }
	  }

	  return true;
  }

  /**
   * The first selection, while currentShelf is null, always applies. Selecting the same shelf
   * again leaves the facility list untouched.
   */
  private void handleShelfChange(final MemberShelf selectedShelf) {
    if ((this.currentShelf == null) || (!this.currentShelf.equals(selectedShelf))) {
      this.currentShelf = selectedShelf;
      view.setSelectedShelf(this.currentShelf);
      view.setFacilityValues();
    }
  }

  /**
   * Only a change of selection drives a refresh. On LOA or GOA for the current shelf, the field
   * takes the event's shelf object, which is equal to the old one.
   */
  public ShelfSelectorListenerI listener = new ShelfSelectorListenerI() {
	  @Override
	  public void shelfAdded(final MemberShelf shelfAdded){
	  }

	  @Override
	  public void shelfChanged(final MemberShelf shelf){
	  }

	  @Override
	  public void shelfLOA(final MemberShelfSessionChanged sessionChange){
		  if(sessionChange.getMemberShelf().equals(FacITSController.this.currentShelf)){
	      FacITSController.this.currentShelf = sessionChange.getMemberShelf();
		  }
	  }

	  @Override
	  public void shelfGOA(final MemberShelfSessionChanged sessionChange){
		  if(sessionChange.getMemberShelf().equals(FacITSController.this.currentShelf)){
	      FacITSController.this.currentShelf = sessionChange.getMemberShelf();
		  }
	  }

	  @Override
	  public void selectedShelfChanged(final MemberShelf newlySelectedShelf){
	  FacITSController.this.handleShelfChange(newlySelectedShelf);
	  }

	  @Override
	  public void shelfRemoved(final MemberShelf shelfRemoved){
	  }
	  };
  /**
   * Accepts every shelf.
   */
  private ShelfSelectorFilterI shelfFilter = new ShelfSelectorFilterI() {

		@Override
		public boolean includeShelf(MemberShelf shelf) {
			return true;
		}
	};
  @Override
  public void disconnect() {
    cleanUp();
  }
  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public void closeApp() {
	  // Only the config controller's listeners are disconnected here; the view and the model
	  // listener stay.
	  final ITSConfigController itsconfig = getITSConfigController();
	  if(itsconfig != null){
		  itsconfig.disconnectListeners();
	  }
  }

  /**
   * The ITS view is removed before dispose, and view is nulled so that the next getView builds a
   * new one.
   */
  public void cleanUp() {
    if (view != null) {
      if(itsMaincontroller !=null){
    	  view.removeITSView(itsMaincontroller);
      }
      view.dispose();
      view = null;
    }
  }

  @Override
  public Component getView() {
    // The view is built once, but the help ID is set again on every call.
    if (view == null) {
      view = new FacITSView(product, this.shelfFilter, this, getRetrieveAction(), this.getFacilityComboAction());
    }
    HelpSystem.setHelpIDForAll(view,(((Viking)session).getHelpReference()), "sm.6500.r92.ITS.view");
    return view;
  }



/**
 * Clearing the shared flag keeps this and every other instance from showing the warning again.
 */
private void showWarningDialog() {
	WarningDialog errorDialog = new WarningDialog(Context.getFrame(this), MESSAGE + "  - " + product.getTID().toString(), UPCMESSAGE,
			                                            WarningDialog.OK, WarningDialog.ok, WarningDialog.WARNING);
	errorDialog.setVisible(true);
	errorDialog = null;
	showErrorPopup.set(false);
	return;

}

  @Override
  public void start(){
	  //Whether  stop is called or not this will be updated
	  //as per last time combo box selection
	  setFacility();

	  // The warning appears after the facility list has been refreshed.
	  if(showErrorPopup.get()){
		  showWarningDialog();
	  }
	  // Added on every start and removed by stop.
	  eqpModel.addModelListener(this);
	  // This is non-null only when the main controller's current controller is an
	  // ITSConfigController.
	  final ITSConfigController itsconfig = getITSConfigController();
	  if(itsconfig != null){
		  itsconfig.initListeners();
		  itsconfig.handleRefreshButton();
	  }
	  //Following will not execute for the first start - for 2nd and later time...will execute
	  //but if facility is same for 2nd time then it will not get executed.
	  final FacilityI currentFactemp= currentFac;
	  final FacilityI currentFactemp2= (FacilityI)view.getSelectedFacility();
	  // This runs only when a main controller exists and the view's selection differs from the
	  // facility last retrieved. The old ITS view is removed without disconnecting it.
	  if((currentFactemp!=null) && (!currentFactemp.equals(currentFactemp2)) && (itsMaincontroller!=null)){
		  view.removeITSViewWithoutDisconnect(itsMaincontroller);
		  if(currentFactemp2!=null){
			  this.currentFac = (FacilityI)view.getSelectedFacility();
					// findEquipment is used here, not the carrier lookup used in the filters.
					currentEqp = eqpModel.findEquipment(currentFac.getId());
					itsMaincontroller = new ITSMaincontroller(this, (Viking)session, (VikingSecurity)security, currentEqp,
							                             currentFac);
					// The new controller's view is attached and then detached at once, and
					// readyToStart is not called, unlike in getITS.
					view.getITSview(itsMaincontroller);
					view.removeITSViewWithoutDisconnect(itsMaincontroller);
		  }
		  else{
			  // With no selection, only the reference to the main controller is dropped.
			  itsMaincontroller = null;
		  }
	  }
  }

  /*
   * ITS for Single Facility
   * */
  public Component startAndGetViewToSLV(final List<FacilityI> facs) {
	  // facs must be non-empty, because facs.get(0) throws on an empty list. The view built here
	  // passes an extra false argument.
	  if (view == null) {
	      view = new FacITSView(product, this.shelfFilter, this, getRetrieveAction(), this.getFacilityComboAction(), false);
	    }
	  view.setFacilitySingleValue(facs.toArray(new FacilityI[0]));
	  view.setSelectedFacility(facs.get(0).toString());
	  eqpModel.addModelListener(this);
	  final ITSConfigController itsconfig = getITSConfigController();
	  if(itsconfig != null){
		  itsconfig.initListeners();
		  // Unlike start, the refresh runs only when the config controller reports that start is
		  // selected.
		  if(itsconfig.isStartSelected()){
			  itsconfig.handleRefreshButton();
		  }
	  }
	  // The ITS view is built at once for the first facility, so no retrieve click is needed.
	  getITSForSingleFac();
	  // The retrieve button's whole container is hidden in single-facility mode.
	  view.getRetrieveButton().getParent().setVisible(false);
	  return getView();

  }

  @Override
  public void stop() {
	  eqpModel.removeModelListener(this);
	  final ITSConfigController itsconfig = getITSConfigController();
	  if(itsconfig != null){
		  itsconfig.disconnectListeners();
	  }
  }

  /**
   * Repopulates the list, then reselects the last retrieved facility by its toString value, so the
   * selection survives refreshes.
   */
  private void setFacility() {
	  view.setFacilityValues();
	  if(currentFac!=null){
		  view.setSelectedFacility(currentFac.toString());
	  }
  }

  /**
   * Runs from the retrieve action. If the selection has the same AID as the current main
   * controller, that controller is kept and its view detached without disconnecting. Otherwise the
   * old view is fully removed and a new controller is built.
   */
  private void getITS() {
    this.currentFac = (FacilityI)view.getSelectedFacility();
    if (this.currentFac!=null) {
      this.currentEqp = eqpModel.findEquipment(this.currentFac.getId());
      if((itsMaincontroller !=null) && (itsMaincontroller.getFacility().getAID().equals(currentFac.getAID()))){
          view.removeITSViewWithoutDisconnect(this.itsMaincontroller);
          // For example, a controller built while the facility was not in maintenance is rebuilt
          // once the facility's secondary states include the key MT.
          boolean isCurrentFacilityInMTState = false;
          if (null != currentFac.getSecondaryState()
        		  && null != currentFac.getSecondaryState().getSecondaryStates() 
        		  && currentFac.getSecondaryState().getSecondaryStates().length > 0) {
        	  for (ConstantI c : currentFac.getSecondaryState().getSecondaryStates()) {
        		  if (c.getKey().toString().equals("MT")) {
        			  isCurrentFacilityInMTState = true;
        			  break;
        		  }
        	  } 
          }
          if (isCurrentFacilityInMTState != itsMaincontroller.isSelectedFacilityInMTState()) {
        	  this.itsMaincontroller.disconnect();//To disconnect the listeners of current maincontroller
        	  this.itsMaincontroller = new ITSMaincontroller(this, (Viking)session, (VikingSecurity)security, currentEqp,
                      currentFac);
          }
      }else{
          if(itsMaincontroller != null){
              view.removeITSView(this.itsMaincontroller);
            }
          this.itsMaincontroller = new ITSMaincontroller(this, (Viking)session, (VikingSecurity)security, currentEqp,
                                               currentFac);
      }

      view.getITSview(itsMaincontroller);
      // The facility list is then refreshed, with the new selection kept.
      itsMaincontroller.readyToStart();
      setFacility();
    }
    else{
        if(itsMaincontroller != null){
             view.removeITSView(this.itsMaincontroller);
             itsMaincontroller=null;
          }
    }
  }

  /**
   * Works like getITS, but without the MT-state comparison and without refreshing the facility
   * list afterwards.
   */
  private void getITSForSingleFac() {
	    this.currentFac = (FacilityI)view.getSelectedFacility();

	    if (this.currentFac!=null) {
	      this.currentEqp = this.eqpModel.findEquipment(this.currentFac.getId());
	      if((itsMaincontroller !=null) && (itsMaincontroller.getFacility().getAID().equals(currentFac.getAID()))){
	          this.view.removeITSViewWithoutDisconnect(this.itsMaincontroller);
	      }else{
	           if(itsMaincontroller !=null){
	                view.removeITSView(this.itsMaincontroller);
	              }
	           this.itsMaincontroller = new ITSMaincontroller(this, (Viking)this.session, (VikingSecurity)this.security, currentEqp,
	                                                 currentFac);
	      }
	      view.getITSview(itsMaincontroller);
	      itsMaincontroller.readyToStart();
	    }
	    else{
	        if(itsMaincontroller != null){
	             view.removeITSView(this.itsMaincontroller);
	             itsMaincontroller=null;
	          }
	    }
	  }
  /**
   * Returns null when there is no main controller or when its current controller is another kind.
   */
  private ITSConfigController getITSConfigController(){
	  ITSConfigController itsconfig = null;
	  if(itsMaincontroller != null){
		  final ITSControllerI icontoller = itsMaincontroller.getCurrentController();
		  if(icontoller instanceof ITSConfigController){
			  itsconfig = (ITSConfigController)icontoller;
			  return itsconfig;
		  }
	  }
	  return itsconfig;
  }

  /**
   * Created once and starts disabled; this method never enables it.
   */
  public Action getRetrieveAction() {
    if (this.retrieveAction == null) {
      this.retrieveAction = new AbstractAction() {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(final ActionEvent e) {
          getITS();
        }
      };
      this.retrieveAction.setEnabled(false);
    }
    return this.retrieveAction;
  }
  /**
   * Returns true as soon as one element is a FacilityI whose rate supports ITS. Non-facility
   * elements are skipped, and an empty list gives false.
   */
  private static boolean isITSRelatedFacility(final List facs) {
    for (final Object fac : facs) {
      FacilityI facObj = null;
      if ((fac != null) && (fac instanceof FacilityI)) {
        facObj = (FacilityI)fac;
        if (((VikingFacilityRateI)facObj.getRate()).getSupportsIts()) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void modelChanged(final Object aModel, final Object obj){
    // Other notification types are ignored. Only an added, deleted or modified ITS-capable
    // facility repopulates the list.
    if ((obj instanceof EquipmentModelChanged)) {
      final EquipmentModelChanged facChanges = (EquipmentModelChanged)obj;

      if (isITSRelatedFacility(facChanges.getAddedObjs()) || isITSRelatedFacility(facChanges.getDeletedObjs()) ||
          isITSRelatedFacility(facChanges.getModifiedObjs())) {
        setFacility();
      }
    }
  }

  @Override
  public void modelDisposed(final Object aModel, final Object objDisposed){
  }



  @Override
  public void modelRefreshed(final Object aModel, final Object modelRefreshed){
    // A refresh always repopulates the list, whatever changed.
    setFacility();
  }

  @Override
  public void modelError(final Object aModel, final Object arg){
  }

  /**
   * An ETH10G facility whose MAPPING key is PROP237 or PROP238, ignoring case, is rejected unless
   * its carrier is an MOTR, and a missing carrier counts as non-MOTR. For example, ETH10G with
   * PROP237 on an OTR gives false, and on an MOTR gives true.
   */
  private boolean modeBasedOnFacilityMapping(final FacilityI facObj) {
    Object mapping = null;
    final EquipmentI eqpt = ((EquipmentModel)this.eqpModel).getCarrierEquipment(facObj.getId());
    if(((Object) facObj.getRate()).toString().equals("ETH10G") &&
    		(eqpt==null || !("MOTR".equals(((Object) eqpt.getType()).toString()))) &&
    		(mapping =  facObj.getAttributes().getPropertyValue("MAPPING"))!=null &&
    		("PROP237".equalsIgnoreCase(((Constant)mapping).getKey())||"PROP238".equalsIgnoreCase(((Constant)mapping).getKey())))
    {
    	return false;
    }
    return true;
  }

/**
 * Created once with an empty body, so selecting in the combo does nothing until the retrieve
 * action runs.
 */
public ItemListener getFacilityComboAction() {
	if(facilityAction == null){
		facilityAction = new ItemListener(){
			@Override
			public void itemStateChanged(final ItemEvent e) {
			}
		};
	}
	return facilityAction;
}

public Session getSession() {
	return session;
}

/**
 * Wraps each element with the display string built from the session and the element's toString, so
 * every element must be non-null. A null array is returned as is.
 */
public Object[] copyFacilityArrayToObjectWrapperArray(final Object[] objs) {
  EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay[] wrapperObjs = null;
  if (objs != null) {
    wrapperObjs = new EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay[objs.length];
    for (int i = 0; i < objs.length; i++) {
      wrapperObjs[i] = new EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay(objs[i], EquipmentAndFacilityUtil.getFacilityDisplayString(session,objs[i].toString()));
    }
    return wrapperObjs;
  }
  return objs;
}
}
