/*
 * Drives the ITS tab. It builds the list of facilities on the selected shelf that can run ITS. On
 * the retrieve action it builds an ITSMaincontroller for the chosen facility and puts that
 * controller's view into the tab. The shelf listener, the equipment-model callbacks and start all
 * refill the facility combo through setFacility, which keeps the last retrieved facility selected.
 * start registers with the equipment model and wakes the config sub-controller; stop and closeApp
 * undo that. getView must run before start, a shelf change or a model event, because those paths
 * dereference view directly.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.ITSConfigController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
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

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * This class uses to handle the ITS tab panel.
 *
 */
public class FacITSController implements Application, ClosableApp, ModelListenerI
{
    
    private EquipmentModelI eqpModel = null;

    private Session session = null;

    private Action retrieveAction = null;

    private FacITSView view = null;
    
    private Viking product;

    private EquipmentI currentEqp;

    private FacilityI currentFac;

    private Security security;

    private ITSMaincontroller itsMaincontroller;

    private MemberShelf currentShelf;
    
    private ItemListener facilityAction;

    /**
     * Only a change of selection and shelfLOA or shelfGOA on the held shelf are acted on; added,
     * removed and changed shelves are ignored.
     */
    public ShelfSelectorListenerI listener = new ShelfSelectorListenerI()
    {

        public void shelfAdded(MemberShelf shelfAdded)
        {

        }

        public void shelfRemoved(MemberShelf shelfRemoved)
        {

        }

        public void shelfLOA(MemberShelfSessionChanged sessionChange)
        {
            // When the event's shelf equals the held one, the held reference is swapped for the
            // event's instance so later calls use that object; the view is not refreshed here.
            if (sessionChange.getMemberShelf().equals(currentShelf))
            {
                currentShelf = sessionChange.getMemberShelf();
            }

        }

        public void shelfGOA(MemberShelfSessionChanged sessionChange)
        {
            if (sessionChange.getMemberShelf().equals(currentShelf))
            {
                currentShelf = sessionChange.getMemberShelf();
            }
        }

        public void shelfChanged(MemberShelf shelf)
        {

        }

        public void selectedShelfChanged(MemberShelf newlySelectedShelf)
        {
            handleShelfChange(newlySelectedShelf);
        }
    };

    /**
     * session must be a Viking because it is cast to one here; any other Session type throws
     * ClassCastException at construction.
     */
    public FacITSController(Security aSecurity, EquipmentModelI eqpModel, Session session)
    {
        this.security = aSecurity;
        this.eqpModel = eqpModel;
        this.session = session;
        this.product = (Viking) session;
    }
    
    /**
     * Returns an empty list for a null shelf. Otherwise it walks every facility of the model, or
     * only those with the shelf's number, keeps those passing all five checks below, and sorts
     * them by id. The single-shelf path needs eqpModel to be an EquipmentModel.
     */
    public List<FacilityI> getFacilities(MemberShelf newShelf)
    {
      ArrayList<FacilityI> facList = new ArrayList<FacilityI>();
      if(newShelf != null)
        {
            Iterator<FacilityI> itr;
            if (newShelf.isAllShelves()) 
            {
                itr = (Iterator<FacilityI>) eqpModel.getFacilityModel().getData().iterator();
            }
            else 
            {
                itr = ((EquipmentModel) eqpModel).getFacilityModel().getData(
                    newShelf.getShelfNumber()).iterator();
            }
            
            while (itr.hasNext())
            {
                FacilityI fac = (FacilityI) itr.next();
                // The checks run left to right and stop at the first false, so itsSupported, which
                // also overwrites currentEqp, runs only for ITS-capable, non-mapper rates.
                if (((VikingFacilityRateI) fac.getRate()).getSupportsIts()
                    && !((VikingFacilityRate) fac.getRate()).isMapperFacility()
                     && itsSupported(fac)
                     && mapperSupported(fac)
                     && modeBasedOnFacilityMapping(fac))
                {
                    facList.add(fac);
                }
            }
        }
      Collections.sort(facList, new IdComparator());
      return facList;
    }

    /**
     * Returns false for facilities on a 100GOCI card with the ETH100G_PROPRIETARY
     * profile and for port 1 on an OTR card.
     */
    private boolean itsSupported(FacilityI fac)
    {
        // As a side effect, currentEqp is left holding the carrier of the last facility checked
        // until getITS sets it again.
        this.currentEqp = ((EquipmentModel) this.eqpModel).getCarrierEquipment(fac.getId());
        if(this.currentEqp!= null && this.currentEqp.getId().getType().equals("100GOCI")){
            Object eqptprofile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
            if (eqptprofile != null)
            {
                if (eqptprofile.toString().equals(
                        "ETH100G_PROPRIETARY"))
                    return false;
            }
        }else if(this.currentEqp!= null && this.currentEqp.getId().getType().equals("OTR") 
                    && null != fac && (fac.getId().getPort() == 1) ){
            //for otr card facility 1 does not support its 
            return false;
           
        }
            
      return true;
    }

    /**
     * Returns false if any facility on the same parent equipment has a rate whose text matches an
     * entry of this rate's look-for list; a null list gives true. For example, a list holding one
     * entry equal to a sibling facility's rate text gives false.
     */
    private boolean mapperSupported(FacilityI fac)
    {
        ArrayList facListToLookFor = ((VikingFacilityRate) fac.getRate()).getFacilitiesToLookForToFindOutMapper();
        if(facListToLookFor!= null){
          FacilityI[] facilities = ((VikingFacility) fac).getParentEqp().getFacilities();
        for (Object facFromSD : facListToLookFor)
        {
            for (FacilityI facInEqp : facilities)
            {
                if (facFromSD.toString().equals(facInEqp.getRate().toString()))
                    return false;
            }
        }
      }
        return true;
    }

    /**
     * Refreshes the view only when the selection really changes, or on the first selection when no
     * shelf is held yet; reselecting the same shelf does nothing.
     */
    private void handleShelfChange(MemberShelf selectedShelf)
    {
        if (currentShelf == null || !currentShelf.equals(selectedShelf))
        {
            currentShelf = selectedShelf;
            view.setSelectedShelf(currentShelf);
            view.setFacilityValues();
        }
    }

    /**
     * Accepts every shelf, so the selector offers all of them.
     */
    private ShelfSelectorFilterI shelfFilter = new ShelfSelectorFilterI()
    {
        public boolean includeShelf(MemberShelf shelf)
        {
            return true;
        }
    };

    public void disconnect()
    {
        cleanUp();
    }

    public String getTitle()
    {
         return null;
    }

    /**
     * Only disconnects the config sub-controller's listeners; the view and the model listener are
     * left in place.
     */
    public void closeApp()
    {
        ITSConfigController itsconfig = getITSConfigController();
        if (itsconfig != null)
        {
            itsconfig.disconnectListeners();
        }
    }

    /**
     * Detaches the current ITS view before disposing, then clears view so the next getView builds
     * a fresh one.
     */
    public void cleanUp()
    {
        if (view != null)
        {
            if (itsMaincontroller != null)
            {
                view.removeITSView(itsMaincontroller);
            }
            view.dispose();
            view = null;
        }
    }

    /**
     * The view is built once and reused, but the help ID is set again on every call.
     */
    public Component getView()
    {
        if (view == null)
        {
            view = new FacITSView(this.product,shelfFilter, 
                this, getRetrieveAction(),getFacilityComboAction());
        }
        HelpSystem.setHelpIDForAll(view, ((Viking) session).getHelpReference(),
            "sm.6500.r92.ITS.view");
        return view;
    }

    /**
     * Refills the combo before listening to the model; the config sub-controller reloads its data
     * only when its start option is selected.
     */
    public void start()
    {
        // refresh the facility combo values
        setFacility();

        eqpModel.addModelListener(this);

        ITSConfigController itsconfig = getITSConfigController();
        if (itsconfig != null)
        {
            itsconfig.initListeners();
            // refresh itsConfig data when it is activated and is observing status
            if (itsconfig.isStartSelected())
            {
                itsconfig.handleRefreshButton();
            }
        }
        
    }

    public void stop()
    {
        eqpModel.removeModelListener(this);

        ITSConfigController itsconfig = getITSConfigController();
        if (itsconfig != null)
        {
            itsconfig.disconnectListeners();
        }
    }

    /**
     * Refilling the combo can lose the selection, so the last retrieved facility is reselected by
     * its text; before any retrieval the combo keeps whatever the refill left.
     */
    private void setFacility()
    {
        view.setFacilityValues();
        if (currentFac != null)
        {
            view.setSelectedFacility(currentFac.toString());
        }

    }

    /**
     * Each retrieval builds a new ITSMaincontroller for the selected facility and removes the old
     * one's view first, so only one is shown; with nothing selected it only removes the old one.
     */
    private void getITS()
    {
        
        
        currentFac = (FacilityI)view.getSelectedFacility();
        
        if (currentFac != null)
        {
            currentEqp = eqpModel.findEquipment(currentFac.getId());
            if (itsMaincontroller != null)
            {
                view.removeITSView(itsMaincontroller);
                itsMaincontroller = null;
            }

            itsMaincontroller = new ITSMaincontroller(this, product, (VikingSecurity) security, currentEqp, currentFac);
            view.getITSview(itsMaincontroller);

            // setFacility runs after readyToStart so the refreshed combo reselects the facility
            // just retrieved.
            itsMaincontroller.readyToStart();
            setFacility();
        }
        else
        {
            if (itsMaincontroller != null)
            {
                view.removeITSView(itsMaincontroller);
                itsMaincontroller = null;
            }
        }

    }

    /**
     * Returns null when no main controller exists or its current controller is not an
     * ITSConfigController.
     */
    private ITSConfigController getITSConfigController()
    {
        ITSConfigController itsconfig = null;
        if (itsMaincontroller != null)
        {
            ITSControllerI icontoller = itsMaincontroller.getCurrentController();
            if (icontoller instanceof ITSConfigController)
            {
                itsconfig = (ITSConfigController) icontoller;
                return itsconfig;
            }
        }
        return itsconfig;

    }

    /**
     * Created once and reused, so every caller shares the same action and its enabled state.
     */
    public Action getRetrieveAction()
    {
        if (retrieveAction == null)
        {
            retrieveAction = new AbstractAction()
            {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e)
                {
                    getITS();
                }
            };
            retrieveAction.setEnabled(false); // initially disabled
        }

        return retrieveAction;
    }

    /**
     * True as soon as one entry is a FacilityI whose rate supports ITS; null and non-facility
     * entries are skipped, and an empty list gives false. Only this rate flag is checked, not the
     * other filters of getFacilities.
     */
    private static boolean isITSRelatedFacility(List facs)
    {
        for(Object fac:facs)
        {
            FacilityI facObj = null; 
            if((fac!=null)&&(fac instanceof FacilityI))
            {
                facObj = (FacilityI)fac;
                if(((VikingFacilityRateI) facObj.getRate()).getSupportsIts())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Refills the combo only when an added, deleted or modified object is an ITS-capable facility;
     * other event types change nothing.
     */
    public void modelChanged(Object aModel, Object obj)
    {
        if (obj instanceof EquipmentModelChanged)
        {
            EquipmentModelChanged facChanges = (EquipmentModelChanged) obj;
            if (isITSRelatedFacility(facChanges.getAddedObjs())
                || isITSRelatedFacility(facChanges.getDeletedObjs())
                || isITSRelatedFacility(facChanges.getModifiedObjs()))
            {
                setFacility();
            }
        }
    }

    public void modelDisposed(Object aModel, Object obj)
    {
    }

    /**
     * A full model refresh always refills the combo.
     */
    public void modelRefreshed(Object aModel, Object obj)
    {
        setFacility();
    }

    public void modelError(Object aModel, Object obj)
    {
    }
    
    /**
     * Returns false for an ETH10G facility whose MAPPING attribute is PROP237 or
     * PROP238; ITS is not offered for those facilities.
     */
    private static boolean modeBasedOnFacilityMapping(FacilityI facObj)
    {
        Object mapping = null;
        // MAPPING is assigned inside the condition and must be a Constant. Its key is compared
        // ignoring case, so a key of prop237 also gives false. A rate other than ETH10G, or a
        // missing MAPPING, gives true.
        if(facObj.getRate().toString().equals("ETH10G") 
            &&(mapping = facObj.getAttributes().getPropertyValue("MAPPING"))!=null
            && (("PROP237".equalsIgnoreCase(((Constant)mapping).getKey())
                ||("PROP238".equalsIgnoreCase(((Constant)mapping).getKey())))))
            return false;
        
        return true;
    }

    /**
     * Created once and reused; its handler is empty, so changing the combo selection does not
     * retrieve by itself.
     */
    public ItemListener getFacilityComboAction()
    {
        if (facilityAction == null)
        {
            facilityAction = new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                }
            };
        }

      return facilityAction;
    }
}
