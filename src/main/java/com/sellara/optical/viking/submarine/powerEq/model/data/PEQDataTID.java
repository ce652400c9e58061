/*
 * Keeps power-equalization data for one network element, mainly a map of OTS objects keyed by OTS
 * AID. It stays in step with the shelf's OTS, equipment, slot-sequencing, inventory and photonic
 * spectrum models. The constructor takes those models from the product's shelf model and refreshes
 * the ones that are not yet populated. It then registers a listener on each and loads what they
 * already hold. Listener callbacks route added, deleted and modified lists into the WSS, LIM and
 * ISS objects of every OTS the repository holds for this TID, record changed OTS in PEQModel's
 * change lists and fire a model change. The class also starts multi-facility add and edit
 * operations, and PM counts retrievals whose results go to whichever algorithm was set last.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.performance.model.commands.retrieve.PMCommandListener;
import com.sellara.optical.viking.performance.model.commands.retrieve.RetrievePMCountsCommand;
import com.sellara.optical.viking.performance.model.counts.PMCountsModel;
import com.sellara.optical.viking.performance.model.counts.PMDataReadyListener;
import com.sellara.optical.viking.performance.model.data.counts.PMCountsDataI;
import com.sellara.optical.viking.photonicSpectrumMgmt.common.BlockedMediaChannelData;
import com.sellara.optical.viking.photonicSpectrumMgmt.common.PhotonicSpectrumMgmtModel;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoComputePowersFixedGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoComputePowersFlexGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoI;
import com.sellara.optical.viking.submarine.powerEq.model.common.EquipmentModelListener;
import com.sellara.optical.viking.submarine.powerEq.model.common.InventoryModelListener;
import com.sellara.optical.viking.submarine.powerEq.model.common.OTSModelListener;
import com.sellara.optical.viking.submarine.powerEq.model.common.OtsSlotSeqModelListener;
import com.sellara.optical.viking.submarine.powerEq.model.common.PhotonicSpectrumMgmtModelListener;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.operation.AddMultiFacOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.EditMultiFacOperation;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Command;
import com.jalnovel.tnui.util.SortedList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * This class holds PowerEq data within its NE.
 *
 */
public class PEQDataTID implements PEQDataI, PEQConstantsI {
    
    /**
     * Filled from the product's TID in the constructor. It is the key for every repository lookup
     * and PM retrieval, so changing it through setTid changes which OTS set the handlers reach.
     */
    private String tid; //TID of the NE.
    private PEQModel modelPowerEq; //PEQModel.
    private PEQDataRepository repositoryPowerEq; //PEQ repository data.
    private OTSModel modelOts; //OTSModel.
    private OtsSlotSequencingModel modelOtsSlotSeq; //OtsSlotSequencingModel.
    private OtsSlotSequencingController controllerOtsSlotSequencing;
    private EquipmentModelI modelEquipment; //EquipmentModel
    private MemberShelfModel modelMemberShelf; //MemberShelfModel
    private PMCountsModel modelPMCounts; //PMCountsModel.
    /**
     * Keyed by OTS AID. A ConcurrentHashMap rejects null keys and values, and addOTS refuses an
     * AID already present, so each AID maps to at most one PEQDataOTS.
     */
    private Map<String,PEQDataOTS> otsMap = new ConcurrentHashMap<String,PEQDataOTS>(); //Data object to hold all OTS.
    private OTSModelListener listenerOTSModel; //otsModel listener.
    private EquipmentModelListener listenerEquipmentModel; //equipmentModel listener.
    private PhotonicSpectrumMgmtModelListener photonicSpectrumMgmtModelListener; //photonic spectrum mgmt model listener.
    private PhotonicSpectrumMgmtModel photonicSpectrumMgmtModel; // photonic spectrum mgmt model.
    private OtsSlotSeqModelListener listenerOtsSlotSeqModel; //otsSlotSequencingModel listener.
    private PMDataReadyListener listenerPMDataReady; //Listener for pm data ready.
    private PMCommandListener listenerPMCommand; //listener for retrieve pm counts command.
    private InventoryModelI modelInventory; // inventory model.
    private InventoryModelListener listenerInventoryModel;
    /**
     * Holds only the command from the most recent retrieve call. Both PM listeners stop whatever
     * command is stored here when their callback runs, not necessarily the one that triggered it.
     */
    private RetrievePMCountsCommand rtrvPMPollingCmd; //rtrv pm counts command.
    /**
     * Set by each retrieve call. The PM data listener picks SDMON or CHMON handling from this
     * object's concrete class when data arrives.
     */
    private PEQAlgoI algoPowersPeq;
    private Viking product;

    
    /**
     * Constructor.
     * 
     * @param product
     * @param modelPowerEq
     * @param repositoryPowerEq
     */
    public PEQDataTID(Viking product, PEQModel modelPowerEq, PEQDataRepository repositoryPowerEq) {
	// Steps run in a fixed order: take the models, request refreshes, register listeners, load
	// current data, then hand the product to PEQModel.
	this.product = product;
	this.modelPowerEq = modelPowerEq;
	this.repositoryPowerEq = repositoryPowerEq;
	// Each model lookup casts the product's shelf model to VikingShelfModel, so a shelf model of
	// any other type throws ClassCastException here and construction fails.
	this.modelOts = ((VikingShelfModel) this.product.getShelfModel()).getOTSModel();
	this.modelOtsSlotSeq = ((VikingShelfModel) this.product.getShelfModel()).getOtsSlotSequencingModel();
	this.modelEquipment = ((VikingShelfModel)this.product.getShelfModel()).getEquipmentModel();
        this.photonicSpectrumMgmtModel = ((VikingShelfModel) this.product.getShelfModel()).getPhotonicSpectrumMgmtModel();
	this.tid = product.getTID().toString();
	this.modelMemberShelf = ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel(); //get MemberShelfModel to retrieve the list of shelfId.
	this.modelPMCounts = ((VikingShelfModel) product.getShelfModel()).getPMCountsModel();
	this.modelInventory = ((VikingShelfModel) product.getShelfModel()).getInventoryModel();
        // Refreshes are requested only when equipment is already populated and the target model is
        // not. This avoids repeating a refresh that has already been done.
        initializeOtsSlotSeqModel();
        initializePhotonicSpectrumMgmtModel();
	initializeInventoryModel();
	// Listeners are registered before loadDataFromOtherModels. Changes that arrive after
	// registration then reach the handlers, while the load picks up data the models already hold.
	registerListenerOfOtherModels();
	loadDataFromOtherModels();
	// Runs last, so PEQModel receives the product only after this TID's OTS, slot-sequencing and
	// spectrum data are loaded.
	registerProduct();
    }
    
    /**
     * Initialize photonic spectrum mgmt model. 
     */
    private void initializePhotonicSpectrumMgmtModel() {
        try {
            // When equipment is not populated nothing is requested here;
            // handleEquipmentModelRefresh later calls initializeOtsSlotSeqModel, but the spectrum
            // model gets no such second chance in the shown code.
            if(getModelEquipment().isPopulated()) {
                if(!getPhotonicSpectrumMgmtModel().isPopulated())
                    getPhotonicSpectrumMgmtModel().handleRefreshRequest();
            }
        } catch(Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Register product in PEQModel
     */
    private void registerProduct() {
	// With a null PEQModel the product is simply not registered, and no error is raised.
	if(getModelPowerEq() != null)
	    getModelPowerEq().setProduct(product);
    }
    /**
     * Register listener for other models (equipmentModel, otsModel, otsSlotSequencing model,
     * inventory model, photonic spectrum mgmt model).
     */
    private void registerListenerOfOtherModels() {
	// Each registration catches its own exceptions, so one model failing does not stop the others
	// from being registered.
	registerListenerOfEquipmentModel();
	registerListenerOfOTSModel();
	registerListenerOfOtsSlotSeqModel();
	registerListenerOfInventoryModel();
        registerPhotonicSpectrumMgmtModel();
    }
    
    /**
     * Deregister listener for other models (equipmentModel, otsModel, otsSlotSequencing model,
     * inventory model, photonic spectrum mgmt model).
     */
    public void deregisterListenerOfOtherModels() {
	// Removes the same listener instances the register methods stored in fields. If a registration
	// threw before its field was set, the matching removal is passed null and any error is only
	// logged.
	deregisterListenerOfEquipmentModel();
	deregisterListenerOfOTSModel();
	deregisterListenerOfOtsSlotSeqModel();
	deregisterListenerOfInventoryModel();
        deregisterListenerOfPhotonicSpectrumMgmtModel();
    }
    
    /**
     * Register equipment model's listener.
     */
    private void registerListenerOfEquipmentModel() {
	try {
	    // The listener is kept in a field so deregisterListenerOfEquipmentModel can remove this
	    // exact instance.
	    listenerEquipmentModel = new EquipmentModelListener(this);
	    getModelEquipment().addModelListener(getListenerEquipmentModel());
	} catch (Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Deregister equipment model's listener.
     */
    private void deregisterListenerOfEquipmentModel() {
	try {
	    getModelEquipment().removeModelListener(getListenerEquipmentModel());
	} catch (Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Register OTS model's listener.
     */
    private void registerListenerOfOTSModel() {
	try {
	    // Stored before being added, so deregistration removes the same instance.
	    listenerOTSModel = new OTSModelListener(this);
	    getModelOts().addModelListener(getListenerOTSModel());
	} catch (Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Deregister OTS model's listener.
     */
    private void deregisterListenerOfOTSModel() {
	try {
	    getModelOts().removeModelListener(getListenerOTSModel());
	} catch (Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Register OTS slot sequencing model's listener.
     */
    private void registerListenerOfOtsSlotSeqModel() {
	try {
	    // Stored in a field for the matching removal in deregisterListenerOfOtsSlotSeqModel.
	    listenerOtsSlotSeqModel = new OtsSlotSeqModelListener(this);
	    getModelOtsSlotSeq().addModelListener(getListenerOtsSlotSeqModel());
	} catch (Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Deregister OTS Slot Sequencing model's listener.
     */
    private void deregisterListenerOfOtsSlotSeqModel() {
	try {
	    getModelOtsSlotSeq().removeModelListener(getListenerOtsSlotSeqModel());
	} catch (Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Register inventory model's listener.
     */
    private void registerListenerOfInventoryModel() {
	try {
	    // Kept in a field; the inventory listener passes events back through handleInventoryAdded,
	    // handleInventoryDeleted and handleInventoryModified.
	    listenerInventoryModel = new InventoryModelListener(this);
	    getModelInventory().addModelListener(getListenerInventoryModel());
	} catch (Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Deregister inventory model's listener.
     */
    private void deregisterListenerOfInventoryModel() {
	try {
	    getModelInventory().removeModelListener(getListenerInventoryModel());
	} catch (Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Register photonic spectrum mgmt model's listener.
     */
    private void registerPhotonicSpectrumMgmtModel() {
        try {
            // Kept in a field for deregisterListenerOfPhotonicSpectrumMgmtModel.
            photonicSpectrumMgmtModelListener = new PhotonicSpectrumMgmtModelListener(this);
            getPhotonicSpectrumMgmtModel().addModelListener(getPhotonicSpectrumMgmtModelListener());
        } catch (Exception e) {
            Context.logError(e);
        }
    }
    
    /**
     * Deregister photonic spectrum mgmt model's listener.
     */
    private void deregisterListenerOfPhotonicSpectrumMgmtModel() {
        try {
            getPhotonicSpectrumMgmtModel().removeModelListener(getPhotonicSpectrumMgmtModelListener());
        } catch (Exception e) {
            Context.logError(e);
        }
    }
    
    
    /**
     * Initialize otsSlotSequencingModel.
     */
    private void initializeOtsSlotSeqModel() {
        try {
            if(getModelEquipment().isPopulated()) {
                // The sequence engine is initialized before the model refresh is requested, each
                // only if not yet populated.
                SequenceEngine engine= getModelOtsSlotSeq().getSequenceEngine();
                if(!engine.isPopulated())
                    engine.init();
                if(!getModelOtsSlotSeq().isPopulated())
                    getModelOtsSlotSeq().handleRefreshRequest();
            }
        } catch(Exception e) {
            Context.logError(e);
        }
    }
    
    /**
     * Refresh inventory data.
     */
    private void initializeInventoryModel() {
	try {
	    // The refresh operation is executed only when inventory does not yet hold data.
	    if(!getModelInventory().isPopulated()) {
		// Runs only while the inventory model is empty; inventory data is pushed to the WSS
		// objects later through loadInventoryModel or the inventory listener.
		modelInventory.execute(new RefreshInventoryOperation(product, modelInventory));
	    }
	} catch(Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Load data from other models (otsModel, otsSlotSequencing model, photonic spectrum mgmt model).
     */
    private void loadDataFromOtherModels() {
	// OTS data is loaded first so the slot-sequencing and spectrum handlers find their OTS entries
	// in otsMap. Equipment and inventory are not loaded here but through
	// handleEquipmentModelRefresh and loadInventoryModel.
	try {
	    loadOTSModel();
	    loadOtsSlotSeqModel();
            loadPhotonicSpectrumMgmtModel();
	} catch (Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Load otsModel data.
     */
    private void loadOTSModel() {
	try {
	    // The boolean result of loadOTSData is not used here.
	    loadOTSData(modelOts.getData());
	} catch (Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Load otsSlotSequencingModel data.
     */
    private void loadOtsSlotSeqModel() {
	try {
	    handleOtsSlotSeqModel(getModelOtsSlotSeq());
	} catch (Exception e) {
	    Context.logError(e);
	}
    }
    
    /**
     * Load photonic spectrum mgmt model.
     */
    private void loadPhotonicSpectrumMgmtModel() {
        try {
            handlePhotonicSpectrumMgmtModel(getPhotonicSpectrumMgmtModel());
        } catch (Exception e) {
            Context.logError(e);
        }
    }
    
    /**
     * Add OTS to the OTS map.
     * 
     * @param otsData
     * @return
     */
    private boolean loadOTSData(Collection<PropertiesI> otsData) {
	// Returns true if at least one OTS was newly added. For example, two records where one AID is
	// already mapped give true; records whose AID resolves to null are skipped.
	boolean isDataLoaded = false;
	try {
	    for(PropertiesI nextOTS: otsData) {
		String otsAID = PEQUtils.getOTSAid(nextOTS);
		if(otsAID != null) {
		    boolean isOTSAdded = addOTS(otsAID, nextOTS);
		    // addOTS is called into its own variable before the OR, so it runs for every record
		    // even after isDataLoaded is already true.
		    isDataLoaded = isDataLoaded || isOTSAdded;
		}
	    }
	} 
	catch (Exception e) { Context.logError(e); }
	return isDataLoaded;
    }
    
    /**
     * Load equipment model data.
     * 
     * @param eqptModel
     */
    private void loadEquipmentModel(EquipmentModel eqptModel) {
	try {
	    // A null argument falls back to the field, cast to EquipmentModel;
	    // handleEquipmentModelRefresh relies on this by passing null.
	    eqptModel = (eqptModel == null) ? (EquipmentModel) modelEquipment : eqptModel;
	    // Equipment is read shelf by shelf using the shelf numbers from the member shelf model.
	    for(MemberShelf shelf : getShelves()) {
		Collection<VikingEquipmentI> equipment = eqptModel.getData(shelf.getShelfNumber());
		// Items are visited in the order SortedList gives, not in the model's collection order.
		SortedList sorter = new SortedList(equipment);
		for(Enumeration data = sorter.getList(); data.hasMoreElements();){
		    VikingEquipment eqpt = (VikingEquipment) data.nextElement();        
		    // Each piece of equipment is reported as ADDED before its facilities. WSS, LIM and ISS
		    // therefore see the equipment before any facility that belongs to it.
		    handleEquipmentState(eqptModel, eqpt, TypeEquipmentState.ADDED);
		    if(eqpt.hasFacilities()) {
			for(FacilityI fac : eqpt.getFacilities()) {
			    handleFacilityState(eqptModel, fac, eqpt, TypeFacilityState.ADDED);
			}
		    }
		}
	    }
	    // Fired once after the whole load, not once per item.
	    getModelPowerEq().fireModelChanged(null);
	} 
	catch (Exception e) { Context.logError(e); }
    }

    /**
     * Load inventory data.
     */
    public void loadInventoryModel() {
	try {
	    for(MemberShelf shelf : getShelves()) {
		Collection<VikingCircuitPack> inventoryList = modelInventory.getData(shelf.getShelfNumber());
		SortedList sorter = new SortedList(inventoryList);
		for(Enumeration data = sorter.getList(); data.hasMoreElements();){
		    VikingCircuitPack inventory = (VikingCircuitPack) data.nextElement();       
		    // handleInventoryData runs once for each PEC code matching the circuit pack's PEC,
		    // which may be none.
		    for(TypePecCodes pecCode : TypePecCodes.values()) {
			// The PEC property is read twice: once for the null check, and once for the string
			// comparison against the enum's toString.
			if((inventory.getAttributes().getPropertyValue("PEC") != null) &&
			        inventory.getAttributes().getPropertyValue("PEC").toString().equals(pecCode.toString())) {
			    handleInventoryData(inventory);
			}
		    }
		}
	    }
	    getModelPowerEq().fireModelChanged(null);
	}
	catch (Exception e) { Context.logError(e); }
    }
    
    /**
     * Update WssPowerEq equipment.
     * 
     * @param inventory
     */
    private void handleInventoryData(VikingCircuitPack inventory) {
	try {
	    // The repository map for this TID is fetched twice; a null result means the repository
	    // holds no OTS for this TID and nothing is updated.
	    if(getRepositoryPowerEq().getAllOTSWithinTID(getTid()) != null) {
	        for (final Map.Entry<String,PEQDataOTS> otsEntrySet : getRepositoryPowerEq().getAllOTSWithinTID(getTid()).entrySet()) {
		    // OTS without a WSS object are skipped.
		    if(otsEntrySet.getValue().getWssPowerEq() != null) {
		        otsEntrySet.getValue().getWssPowerEq().updateInventoryData(inventory);
		    }
		}	        
	    }
	} catch(Exception e) {}
    }
    
    /**
     * @param pec
     * @return true if the PEC matches one of TypePecCodes.
     */
    private boolean isPowerEqPecCode(Object pec) {
	// A missing PEC never matches. Otherwise the match is by string equality with each
	// TypePecCodes constant's toString.
	if(pec == null) return false;
	for(TypePecCodes pecCode : TypePecCodes.values()) {
	    if(pec.toString().equals(pecCode.toString())) return true;
	}
	return false;
    }
    
    /**
     * handle inventory object added.
     * 
     * @param addedList
     */
    public void handleInventoryAdded(List addedList) {
	// Only additions are filtered by PEC code; deletions and modifications below forward every
	// VikingCircuitPack.
	for(Object data : addedList) {
	    try {
		if(data instanceof VikingCircuitPack && 
		        isPowerEqPecCode(((VikingCircuitPack)data).getAttributes().getPropertyValue("PEC"))) {
		    VikingCircuitPack inventory = (VikingCircuitPack) data;
		    handleInventoryState((InventoryModel)getModelInventory(), inventory, TypeInventoryState.ADDED);
		}
	        
	    } catch (Exception e) {
		Context.logError(this.getClass().getName() + ": Exception while handling inventory added: " +
			data.toString());
		Context.logError(e);
	    }
	    // Fires once per list element, including elements that were skipped or that threw. A list
	    // of three items therefore fires three changes.
	    getModelPowerEq().fireModelChanged(null);
	}
    }
    
    /**
     * handle inventory object deleted.
     * 
     * @param deletedList
     */
    public void handleInventoryDeleted(List deletedList) {
	for(Object data : deletedList) {
	    try {
		// Any circuit pack is forwarded as DELETED, whatever its PEC.
		if(data instanceof  VikingCircuitPack) {
		    VikingCircuitPack inventory = (VikingCircuitPack)data;
		    handleInventoryState((InventoryModel)getModelInventory(), inventory, TypeInventoryState.DELETED);
		}
	        
	    } catch (Exception e) {
		Context.logError(this.getClass().getName() + ": Exception while handling inventory added: " +
			data.toString());
		Context.logError(e);
	    }
	    // Fired for every element, as in handleInventoryAdded.
	    getModelPowerEq().fireModelChanged(null);
	}
    }
    
    /**
     * handle inventory object modified.
     * 
     * @param modifiedList
     */
    public void handleInventoryModified(List modifiedList) {
	for(Object data : modifiedList) {
	    try {
		// Every circuit pack is forwarded as MODIFIED, without the PEC check used for additions.
		if(data instanceof VikingCircuitPack ) {
		    VikingCircuitPack inventory = (VikingCircuitPack)data;
		    handleInventoryState((InventoryModel)getModelInventory(), inventory, TypeInventoryState.MODIFIED);
		}
	        
	    } catch (Exception e) {
		Context.logError(this.getClass().getName() + ": Exception while handling inventory added: " +
			data.toString());
		Context.logError(e);
	    }
	    getModelPowerEq().fireModelChanged(null);
	}
    }
    
    /**
     * Handle inventory state adding, deleting, modifying.
     * 
     * @param inventoryModel
     * @param inventory
     * @param stateInventory
     */
    public void handleInventoryState(InventoryModel inventoryModel, VikingCircuitPack inventory, TypeInventoryState stateInventory) {
	// Forwards the event to the WSS object of every OTS the repository holds for this TID. The try
	// wraps the whole loop, so an exception in one OTS skips the remaining ones.
	try {
	    if(getRepositoryPowerEq().getAllOTSWithinTID(getTid()) != null) {
		for (final Map.Entry<String,PEQDataOTS> otsEntrySet : getRepositoryPowerEq().getAllOTSWithinTID(getTid()).entrySet()) {
		    if(otsEntrySet.getValue().getWssPowerEq() != null) {
			otsEntrySet.getValue().getWssPowerEq().handleInventoryState(inventoryModel, inventory,stateInventory);
		    }
		}
	    }
	} 
	catch (Exception e) { 
	    Context.logError(e);
	}	
    }
    
    /**
     * Add/Update Wss, Lim and Iss impacted by equipment.
     * 
     * @param eqptModel
     * @param eqpt
     * @param stateEquipment
     */
    private void handleEquipmentState(EquipmentModel eqptModel, VikingEquipment eqpt, TypeEquipmentState stateEquipment) {
	// Forwards to WSS, LIM and ISS separately; each is null-checked on its own, so an OTS may have
	// any subset of them.
	try {
	    if(getRepositoryPowerEq().getAllOTSWithinTID(getTid()) != null) {
	        for (final Map.Entry<String,PEQDataOTS> otsEntrySet : getRepositoryPowerEq().getAllOTSWithinTID(getTid()).entrySet()) {
		    if(otsEntrySet.getValue().getWssPowerEq() != null) {
			otsEntrySet.getValue().getWssPowerEq().handleEquipmentState(eqptModel, eqpt,stateEquipment);
		    }
		    if(otsEntrySet.getValue().getLimPowerEq() != null) {
			otsEntrySet.getValue().getLimPowerEq().handleEquipmentState(eqptModel, eqpt,stateEquipment);
		    }
		    if(otsEntrySet.getValue().getIssPowerEq() != null) {
			otsEntrySet.getValue().getIssPowerEq().handleEquipmentState(eqptModel, eqpt,stateEquipment);
		    }
		}
	    }
	} 
	catch (Exception e) { 
	    Context.logError(e);
	}	
    }
    
    /**
     * Add/Update Wss, Lim and Iss impacted by facility.
     * 
     * @param eqptModel
     * @param fac
     * @param eqpt
     * @param stateFacility
     */
    private void handleFacilityState(EquipmentModel eqptModel, FacilityI fac, VikingEquipment eqpt, TypeFacilityState stateFacility) {
	// Same routing as handleEquipmentState, with the facility and its parent equipment passed
	// together.
	try {
	    if(getRepositoryPowerEq().getAllOTSWithinTID(getTid()) != null) {
	        for (final Map.Entry<String,PEQDataOTS> otsEntrySet : getRepositoryPowerEq().getAllOTSWithinTID(getTid()).entrySet()) {
		    if(otsEntrySet.getValue().getWssPowerEq() != null) {
			otsEntrySet.getValue().getWssPowerEq().handleFacilityState(eqptModel, fac, eqpt,stateFacility);
		    }
		    if(otsEntrySet.getValue().getLimPowerEq() != null) {
			otsEntrySet.getValue().getLimPowerEq().handleFacilityState(eqptModel, fac, eqpt,stateFacility);
		    }
		    if(otsEntrySet.getValue().getIssPowerEq() != null) {
			otsEntrySet.getValue().getIssPowerEq().handleFacilityState(eqptModel, fac, eqpt,stateFacility);
		    }
		}
	    }
	} 
	catch (Exception e) { 
	    Context.logError(e);
	}
    }
    
    /**
     * Remove OTS from the OTS map.
     * 
     * @param otsData
     * @return
     */
    private boolean unloadOTSData(Collection<PropertiesI> otsData) {
	// Returns true if at least one OTS was removed; records whose AID is null or not mapped count
	// as not removed.
	boolean isDataUnloaded = false;
	try {
	    for(PropertiesI nextOTS: otsData) {
		String otsAID = PEQUtils.getOTSAid(nextOTS);
		if(otsAID != null) {
		    boolean isOTSRemoved = removeOTS(otsAID, nextOTS);
		    // removeOTS runs for each record before the OR, so no removal is skipped once the flag
		    // is true.
		    isDataUnloaded = isDataUnloaded || isOTSRemoved;
		}
	    }
	} catch (Exception e) { Context.logError(e); }
	return isDataUnloaded;
    }

    /**
     * Update OTS in the OTS map.
     * 
     * @param otsData
     * @return
     */
    private boolean updateOTSData(Collection<PropertiesI> otsData) {
        // Returns true if any OTS was updated or added; AIDs not yet mapped are added through
        // updateOTS.
        boolean isDataUpdated = false;
        try {
            for(PropertiesI nextOTS: otsData) {
        	String otsAID = PEQUtils.getOTSAid(nextOTS);
        	if(otsAID != null) {
        	    boolean isOTSUpdated = updateOTS(otsAID, nextOTS);
        	    isDataUpdated = isDataUpdated || isOTSUpdated;
        	}
            }
	} 
	catch (Exception e) { Context.logError(e); }
	return isDataUpdated;
    }

    /**
     * Remove OTS properties from the Map.
     * 
     * @param otsAID
     * @param otsProperties
     * @return
     */
    private boolean removeOTS(String otsAID, PropertiesI otsProperties) {
	try {
	    // An AID that is not mapped returns false, so nothing is added to the deleted change list.
	    if(!getOtsMap().containsKey(otsAID)) return false;
	    PEQDataOTS otsRemoved = getOtsMap().remove(otsAID);
	    // The removed object is recorded in PEQModel's deleted list; the caller fires the model
	    // change afterwards.
	    getModelPowerEq().getChangedDataDeletedObjs().add(otsRemoved);
	} 
	catch (Exception e) {
	    Context.logError(e);
	    return false;
	}
	return true;
    }

    /**
     * Update OTS properties and add to the map if it does not exist.
     * 
     * @param otsAID
     * @param otsProperties
     * @return
     */
    private boolean updateOTS(String otsAID, PropertiesI otsProperties) {
	boolean isOTSUpdated = false;
	try {
	    // For a known AID, PEQDataOTS.updateOTS reports whether anything changed, and only a
	    // changed OTS goes into the modified list.
	    if(getOtsMap().containsKey(otsAID)) {
		PEQDataOTS otsToUpdate = getOtsMap().get(otsAID);
		isOTSUpdated = otsToUpdate.updateOTS(otsProperties);
		if(isOTSUpdated) getModelPowerEq().getChangedDataModifiedObjs().add(otsToUpdate);
	    } else {
		// An unknown AID is treated as a new OTS: it goes through loadOTSData into the added list,
		// and true is returned whatever loadOTSData reports.
		loadOTSData(Arrays.asList(otsProperties));
		isOTSUpdated = true;
	    }
	} 
	catch (Exception e) {
	    Context.logError(e);
	    return false;
	}
	return isOTSUpdated;
    }

    /**
     * Add the OTS properties in the map.
     * 
     * @param otsAID
     * @param otsProperties
     * @return
     */
    private boolean addOTS(String otsAID, PropertiesI otsProperties) {
	boolean isOTSAdded = false;
	try {
	    // A duplicate AID is not replaced; the existing PEQDataOTS is kept and false is returned.
	    if(getOtsMap().containsKey(otsAID)) return false;
	    // The new OTS gets a back-reference to this TID object, the PEQModel and the equipment
	    // model.
	    PEQDataOTS otsAdded = new PEQDataOTS(this, getModelPowerEq(), otsAID, otsProperties, getModelEquipment() );
	    getOtsMap().put(otsAID, otsAdded);
	    // Each new OTS is recorded in PEQModel's added list before the caller fires the change.
	    getModelPowerEq().getChangedDataAddedObjs().add(otsAdded);
	    isOTSAdded = true;
	} 
	catch (Exception e) {
	    Context.logError(e);
	    return false;
	}
	return isOTSAdded;
    }
    
    /**
     * Called in case of OTS model refresh event.
     * 
     */
    public void handleOTSModelRefresh() {
	// Reloading only adds AIDs not yet in the map. Entries already mapped are neither updated nor
	// removed on this path.
	loadOTSModel();
	getModelPowerEq().fireModelChanged(null);
    }
    
    /**
     * Called in the event OTS model's OTS added.
     * 
     * @param addedOtsObjects
     */
    public void handleOTSAdded(List<PropertiesI> addedOtsObjects) {
	loadOTSData(addedOtsObjects);
	getModelPowerEq().fireModelChanged(null);
    }
    
    /**
     * Called in the event of OTS model's OTS deleted.
     * 
     * @param deletedOtsObjects
     */
    public void handleOTSDeleted(List<PropertiesI> deletedOtsObjects) {
	unloadOTSData(deletedOtsObjects);
	getModelPowerEq().fireModelChanged(null);
    }
    
    /**
     * Called in the event of OTS model's OTS modified.
     * 
     * @param modifiedOtsObjects
     */
    public void handleOTSModified(List<PropertiesI> modifiedOtsObjects) {
	updateOTSData(modifiedOtsObjects);
	getModelPowerEq().fireModelChanged(null);
    }
    
    /**
     * Process PhotonicSpectrumMgmtModel data. Add/Modify photonic spectrum mgmt data to OTS mapped by PeqOtsAid.
     * 
     * @param modelPhotonicSpecMgmt
     */
    public void handlePhotonicSpectrumMgmtModel(PhotonicSpectrumMgmtModel modelPhotonicSpecMgmt) {
        //Clear blocked media channel data in OTS.
	clearBlockedMediaChannelData();
        
	//Update blocked media channel data in OTS.
        if (modelPhotonicSpecMgmt != null) {
	    // Blocked media channel data was cleared just above, so the data is rebuilt from the
	    // model's current contents, not merged.
	    for(BlockedMediaChannelData blockedMediaChannelData : modelPhotonicSpecMgmt.getData()) {
		// Entries whose OTS AID is not in otsMap are dropped.
		PEQDataOTS otsPowerEq = getOtsMap().get(blockedMediaChannelData.getOtsAid());
		if(otsPowerEq != null)
		    otsPowerEq.handlePhotonicSpecData(blockedMediaChannelData);
	    }
        }
        // Fired even when the model argument is null; in that case the OTS are left with no
        // blocked media channels.
        getModelPowerEq().fireModelChanged(null);
    }
    
    /**
     * Clear all blocked media channel existed in OTS.
     */
    private void clearBlockedMediaChannelData() {
	 for (final Map.Entry<String,PEQDataOTS> otsEntrySet : getOtsMap().entrySet()) {
	    // Empties each OTS's blocked media channel map in place.
	    otsEntrySet.getValue().getBlockedMediaChannelMap().clear();
	 }
    }

    /**
     * Process OtsSlotSequencingModel data. Add/Modify wss port topo data to WssPowerEq mapped by PeqWssAid.
     * 
     * @param modelOtsSlotSeq
     */
    public void handleOtsSlotSeqModel(OtsSlotSequencingModel modelOtsSlotSeq) {
	//Clear OTS-Slot-Sequencing data in OTS.
	clearOtsSlotSeqData();
	
	//Update OTS.WSS.PortsTopologyData in WssPowerEq.
	if(modelOtsSlotSeq != null) {
	    for(SlotSeqData slotSeqData : modelOtsSlotSeq.getOtsSlotSeqData()) {
		if(slotSeqData instanceof OtsSlotSeqData) {
		    OtsSlotSeqData otsSlotSeqData = ((OtsSlotSeqData)slotSeqData);
		    // Builds the key from shelf and instance. For example, shelf 1 and instance 2 give
		    // "OTS-1-2". Data is used only if this string equals the AID under which the OTS was
		    // added.
		    String otsAid = "OTS-"+otsSlotSeqData.getShelfId()+"-"+otsSlotSeqData.getOTSInstance();
		    PEQDataOTS otsPowerEq = getOtsMap().get(otsAid);
		    if(otsPowerEq != null)
			otsPowerEq.handleOtsSlotSeqData(otsSlotSeqData);
		}
	    }
    	    //Update WSS port topology and facilities of each OTS with channelTypes from OtsSlotSeqData.
    	    for(Map.Entry<String,PEQDataOTS> otsEntry : getOtsMap().entrySet()) {
    		otsEntry.getValue().updateWssPortTopoChannelTypes(modelOtsSlotSeq.getOtsSlotSeqData());
    		otsEntry.getValue().updateFacilitiesChannelTypes();
    	    }
	}
	// Fired even when the model is null, after the port topology maps were cleared.
	getModelPowerEq().fireModelChanged(null);
    }
    
    /**
     * Clear the WSS ports topology data of all OTS. This method should be called 
     * when otsSlotSequencingModel is modified (added/deleted/updated).
     */
    private void clearOtsSlotSeqData() {
	 for (final Map.Entry<String,PEQDataOTS> otsEntrySet : getOtsMap().entrySet()) {
	     // Clears each OTS's WSS ports topology map so handleOtsSlotSeqModel can rebuild it from
	     // scratch.
	     otsEntrySet.getValue().getWssPortsTopologyMap().clear();
	 }
    }
    
    /**
     * handle facility object added.
     * 
     * @param addedList
     */
    public void handleFacilityAdded(List addedList) {
	for(Object data : addedList) {
	    try {
		if(data instanceof  FacilityI) {
		    FacilityI facility = (FacilityI)data;
		    // The parent equipment is looked up in the equipment model so WSS, LIM and ISS receive
		    // the facility together with its owner.
		    VikingEquipment equipmentParent = PEQUtils.findParentEquipment(facility,getModelEquipment());
		    handleFacilityState((EquipmentModel)getModelEquipment(), facility, equipmentParent,TypeFacilityState.ADDED);
		}
	        
	    } catch (Exception e) {
		Context.logError(this.getClass().getName() + ": Exception while handling facility added: " +
			data.toString());
		Context.logError(e);
	    }
	    // Fires once per list element, whether or not the element was a facility.
	    getModelPowerEq().fireModelChanged(null);
	}
    }
    
    /**
     * handle facility object deleted.
     * 
     * @param deletedList
     */
    public void handleFacilityDeleted(List deletedList) {
	for(Object data : deletedList) {
	    try {
		if(data instanceof  FacilityI) {
		    FacilityI facility = (FacilityI)data;
		    VikingEquipment equipmentParent = PEQUtils.findParentEquipment(facility,getModelEquipment());
		    // Deleted facilities go through the same routing with state DELETED.
		    handleFacilityState((EquipmentModel)getModelEquipment(), facility, equipmentParent,TypeFacilityState.DELETED);
		}
	        
	    } catch (Exception e) {
		Context.logError(this.getClass().getName() + ": Exception while handling facility added: " +
			data.toString());
		Context.logError(e);
	    }
	    getModelPowerEq().fireModelChanged(null);
	}
    }
    
    /**
     * handle facility object modified.
     * 
     * @param modifiedList
     */
    public void handleFacilityModified(List modifiedList) {
	for(Object data : modifiedList) {
	    try {
		if(data instanceof  FacilityI) {
		    FacilityI facility = (FacilityI)data;
		    VikingEquipment equipmentParent = PEQUtils.findParentEquipment(facility,getModelEquipment());
		    // Routed with state MODIFIED.
		    handleFacilityState((EquipmentModel)getModelEquipment(), facility, equipmentParent,TypeFacilityState.MODIFIED);
		}
	        
	    } catch (Exception e) {
		Context.logError(this.getClass().getName() + ": Exception while handling facility added: " +
			data.toString());
		Context.logError(e);
	    }
	    getModelPowerEq().fireModelChanged(null);
	}
    }
    
    /**
     * handle facility object attribute changed.
     * 
     * @param attributeChangedList
     */
    public void handleFacilityAttributeChanged(List attributeChangedList) {
	for(Object data : attributeChangedList) {
	    try {
		if(data instanceof  FacilityI) {
		    FacilityI facility = (FacilityI)data;
		    VikingEquipment equipmentParent = PEQUtils.findParentEquipment(facility,getModelEquipment());
		    // Attribute changes are handled exactly like modifications, with state MODIFIED.
		    handleFacilityState((EquipmentModel)getModelEquipment(), facility, equipmentParent,TypeFacilityState.MODIFIED);
		}
	        
	    } catch (Exception e) {
		Context.logError(this.getClass().getName() + ": Exception while handling facility added: " +
			data.toString());
		Context.logError(e);
	    }
	    getModelPowerEq().fireModelChanged(null);
	}
    }
    
    /**
     * handle equipment object added.
     * 
     * @param addedList
     */
    public void handleEquipmentAdded(List addedList) {
	for(Object data : addedList) {
	    try {
		    // Non-VikingEquipment elements are skipped, but the change is still fired for them.
		    if(data instanceof  VikingEquipment) {
			VikingEquipment eqpt = (VikingEquipment)data;
		        handleEquipmentState((EquipmentModel)getModelEquipment(), eqpt,TypeEquipmentState.ADDED);
		    }
	    } 
	    catch (Exception e) {
		Context.logError(this.getClass().getName() + ": Exception while handling equipment added: " +
			data.toString());
		Context.logError(e);
	    }
	    getModelPowerEq().fireModelChanged(null);
	}
    }

    /**
     * handle equipment object deleted.
     * 
     * @param deletedList
     */
    public void handleEquipmentDeleted(List deletedList) {
	for(Object data : deletedList) {
	    try {
		    if(data instanceof  VikingEquipment) {
			VikingEquipment eqpt = (VikingEquipment)data;
		        // Routed to WSS, LIM and ISS with state DELETED.
		        handleEquipmentState((EquipmentModel)getModelEquipment(), eqpt,TypeEquipmentState.DELETED);
		    }
	    } 
	    catch (Exception e) {
		Context.logError(this.getClass().getName() + ": Exception while handling equipment added: " +
			data.toString());
		Context.logError(e);
	    }
	    getModelPowerEq().fireModelChanged(null);
	}
    }

    /**
     * handle equipment object modified.
     * 
     * @param modifiedList
     */
    public void handleEquipmentModified(List modifiedList) {
	for(Object data : modifiedList) {
	    try {
		    if(data instanceof  VikingEquipment) {
			VikingEquipment eqpt = (VikingEquipment)data;
		        // Routed with state MODIFIED.
		        handleEquipmentState((EquipmentModel)getModelEquipment(), eqpt,TypeEquipmentState.MODIFIED);
		    }
	    } 
	    catch (Exception e) {
		Context.logError(this.getClass().getName() + ": Exception while handling equipment added: " +
			data.toString());
		Context.logError(e);
	    }
	    getModelPowerEq().fireModelChanged(null);
	}
    }

    /**
     * handle equipment object attribute changed.
     * 
     * @param attributeChangedList
     */
    public void handleEquipmentAttributeChanged(List attributeChangedList) {
	for(Object data : attributeChangedList) {
	    try {
		    if(data instanceof  VikingEquipment) {
			VikingEquipment eqpt = (VikingEquipment)data;
		        // Attribute changes reuse state MODIFIED, the same as handleEquipmentModified.
		        handleEquipmentState((EquipmentModel)getModelEquipment(), eqpt,TypeEquipmentState.MODIFIED);
		    }
	    } 
	    catch (Exception e) {
		Context.logError(this.getClass().getName() + ": Exception while handling equipment added: " +
			data.toString());
		Context.logError(e);
	    }
	    getModelPowerEq().fireModelChanged(null);
	}
    }
    
    /**
     * Called in case of Equipment model refresh.
     * 
     */
    public void handleEquipmentModelRefresh(EquipmentModel aModel) {
	// Slot sequencing is initialized first, since it depends on equipment being populated. The
	// full equipment reload then falls back to the field because null is passed.
	initializeOtsSlotSeqModel();
	loadEquipmentModel(null);
    }
    
    /**
     * Edit Facility Operation.
     * 
     * @param commandListener
     * @param facType
     * @param aidWithParams
     */
    public void editFacilityOperation(CommandListenerI commandListener, FacilityRateI facType, 
            List<Map<String,Map>> aidWithParams) {
	// A null or empty list starts no operation, and the command listener is never called.
	if(aidWithParams != null && !aidWithParams.isEmpty()) {
	    // Facility key and family come from the FacilityRateI object; the other overload takes
	    // them as a type string and an int rate.
	    EditMultiFacOperation op = new EditMultiFacOperation(getProduct(), getModelEquipment(), 
		    facType.getKey(), facType.getFamily(), aidWithParams);
	    // Limits the operation to one parallel step, so the AIDs are handled one after another.
	    op.setParallelOperations(1);
	    op.add(commandListener);
	    getModelEquipment().execute(op);
	}
    }
    
    /**
     * Edit Facility Operation.
     * 
     * @param commandListener
     * @param facType
     * @param facRate
     * @param aidWithParams
     */
    public void editFacilityOperation(CommandListenerI commandListener, String facType, int facRate, 
            List<Map<String,Map>> aidWithParams) {
	if(aidWithParams != null && !aidWithParams.isEmpty()) {
	    EditMultiFacOperation op = new EditMultiFacOperation(getProduct(), getModelEquipment(), 
		     facType, facRate, aidWithParams);
	    op.setParallelOperations(1);
	    op.add(commandListener);
	    getModelEquipment().execute(op);
	}
    }
    
    /**
     * Add Facility Operation.
     * 
     * @param commandListener
     * @param facType
     * @param facRate
     * @param aidWithParams
     */
    public void addFacilityOperation(CommandListenerI commandListener, String facType, int facRate, 
            List<Map<String,Map>> aidWithParams) {
	// The one-element allowable-error list is passed only to the add operation, not to either edit
	// overload.
	ArrayList<String> allowableErrs = new ArrayList<String>(1);
	allowableErrs.add("IEAE");
	if(aidWithParams != null && !aidWithParams.isEmpty()) {
	    AddMultiFacOperation op = new AddMultiFacOperation(getProduct(), getModelEquipment(), 
		    facType, facRate, allowableErrs, aidWithParams);
	    op.setParallelOperations(1);
	    op.add(commandListener);
	    getModelEquipment().execute(op);
	}
    }
    
    /**
     * Retrieve PMCounts to get current power levels from sdmon counts.
     */
    public void retrieveSdmonPowers(PEQAlgoI algoPowers, String sdmonAid) {
	// The algorithm is stored before the request so the PM data listener can dispatch to it when
	// results arrive.
	setAlgoPowersPeq(algoPowers);
	// The returned command is kept so either PM listener can stop it after data or failure.
	rtrvPMPollingCmd = getModelPMCounts().operationRetrievePMCounts(getTid(), 
		"SDMON", sdmonAid, getListenerPMCommand(), getListenerPMDataReady()); 	
    }
    
    /**
     * Retrieve PMCounts to get current power levels from chmon counts.
     */
    public void retrieveChmonPowers(PEQAlgoI algoPowers, String chmonAid) {
	// Same flow as retrieveSdmonPowers, with the CHMON monitor type.
	setAlgoPowersPeq(algoPowers);
	rtrvPMPollingCmd = getModelPMCounts().operationRetrievePMCounts(getTid(), 
		"CHMON", chmonAid, getListenerPMCommand(), getListenerPMDataReady()); 	  	
    }
    
    /**
     * Listener for pm data ready.
     * 
     * @return
     */
    private PMDataReadyListener getListenerPMDataReady() {
        // Created once and reused by every retrieval. It reads the algorithm at callback time, so
        // a later setAlgoPowersPeq before data arrives changes which algorithm receives it.
        if(listenerPMDataReady == null) {
            listenerPMDataReady = new PMDataReadyListener() {
		@Override
		public void pmDataReady(Object model) {
		    // Both SDMON and CHMON sets are read on every callback, but only the one matching the
		    // algorithm's class is passed on.
		    Set<PMCountsDataI> sdmonPMCountsDataSet = getModelPMCounts().retainPMCountsData(getTid(), "SDMON");
		    Set<PMCountsDataI> chmonPMCountsDataSet = getModelPMCounts().retainPMCountsData(getTid(), "CHMON");
		    // Flex-grid algorithms get SDMON data and fixed-grid algorithms get CHMON data. Any
		    // other algorithm class gets nothing, though polling is still stopped.
		    if(getAlgoPowersPeq() instanceof PEQAlgoComputePowersFlexGrid) {
			((PEQAlgoComputePowersFlexGrid)getAlgoPowersPeq()).handleSdmonPowers(sdmonPMCountsDataSet,PEQDataTID.this);
		    }
		    else if(getAlgoPowersPeq() instanceof PEQAlgoComputePowersFixedGrid) {			
		    	((PEQAlgoComputePowersFixedGrid)getAlgoPowersPeq()).handleChmonPowers(chmonPMCountsDataSet,PEQDataTID.this);
		    }
		    // Stops the stored polling command after the data has been dispatched.
		    rtrvPMPollingCmd.stop();
		}
	
		@Override
		public boolean isDataProcessed() { return true;	}
	
		@Override
		public void setDataProcessed(boolean isDataProcessed) {}

		// Data errors trigger no action here; retrieval failures are handled in commandFailed of
		// the command listener.
		@Override
		public void pmDataError() {
		}
            };
        }
        return listenerPMDataReady;
    }
    
    /**
     * Listener for retrieve pm counts.
     * 
     * @return
     */
    private PMCommandListener getListenerPMCommand() {
	// Created once on first use and shared by all retrievals, like the data ready listener.
	if(listenerPMCommand == null) {
	    listenerPMCommand = new PMCommandListener() {
		@Override
		public void commandSent(Command command, String message) {}
	
		@Override
		public void commandFailed(Command command, String error) {
		    // Polling stops before the algorithm is told. Only a flex-grid algorithm is notified
		    // of the failure.
		    rtrvPMPollingCmd.stop();
		    if(getAlgoPowersPeq() instanceof PEQAlgoComputePowersFlexGrid) {
			((PEQAlgoComputePowersFlexGrid)getAlgoPowersPeq()).handleSdmonPowersError(PEQDataTID.this);
		    }
		}
	
		@Override
		public void commandCompleted(Command command, String message) {}
	
		@Override
		public void pmDisplayMessageDialog(String titleKey, String messageKey,
			String message) {}
		
	    };
	}
	return listenerPMCommand;
    }

    /**
     * @return member shelves
     */
    private SortedSet<MemberShelf> getShelves() {
	// Shelf numbers for the equipment and inventory loads come from this sorted set of member
	// shelves.
	return getModelMemberShelf().getData();
    }
    
    /**
     * @return the map of ots
     */
    public Map<String,PEQDataOTS> getOtsMap() {
        // Returns the field itself, so changes callers make to the map change this object's OTS
        // set.
        return otsMap;
    }

    /**
     * @return product
     */
    public Viking getProduct() {
        return product;
    }

    /**
     * @return modelPowerEq
     */
    public PEQModel getModelPowerEq() {
        return modelPowerEq;
    }

    /**
     * @return modelOts
     */
    public OTSModel getModelOts() {
        return modelOts;
    }

    /**
     * @return listenerOTSModel
     */
    public OTSModelListener getListenerOTSModel() {
        return listenerOTSModel;
    }

    /**
     * @return modelEquipment
     */
    public EquipmentModelI getModelEquipment() {
        return modelEquipment;
    }

    /**
     * @return listenerEquipmentModel
     */
    public EquipmentModelListener getListenerEquipmentModel() {
        return listenerEquipmentModel;
    }

    /**
     * @return tid
     */
    public String getTid() {
        return tid;
    }

    /**
     * @param tid
     */
    public void setTid(String tid) {
        // Changing the TID redirects later repository lookups and PM retrievals, but does not
        // rebuild otsMap.
        this.tid = tid;
    }

    /**
     * @return modelMemberShelf
     */
    public MemberShelfModel getModelMemberShelf() {
        return modelMemberShelf;
    }

    /**
     * @return repositoryPowerEq
     */
    public PEQDataRepository getRepositoryPowerEq() {
        return repositoryPowerEq;
    }

    /**
     * @return otsSlotSeqModel
     */
    public OtsSlotSequencingModel getModelOtsSlotSeq() {
        return modelOtsSlotSeq;
    }

    /**
     * @return modelOtsSlotSequencing Listener
     */
    public OtsSlotSeqModelListener getListenerOtsSlotSeqModel() {
        return listenerOtsSlotSeqModel;
    }

    /**
     * @return OtsSlotSequencingController
     */
    public OtsSlotSequencingController getControllerOtsSlotSequencing() {
        return controllerOtsSlotSequencing;
    }

    /**
     * @return PMCountsModel
     */
    public PMCountsModel getModelPMCounts() {
        return modelPMCounts;
    }

    /**
     * @return pm polling rtrv cmd
     */
    public RetrievePMCountsCommand getRtrvPMPollingCmd() {
        // Null until retrieveSdmonPowers or retrieveChmonPowers has run.
        return rtrvPMPollingCmd;
    }

    /**
     * @return algoPowersPeq
     */
    public PEQAlgoI getAlgoPowersPeq() {
        return algoPowersPeq;
    }

    /**
     * @param algoPowersPeq
     */
    public void setAlgoPowersPeq(PEQAlgoI algoPowersPeq) {
        this.algoPowersPeq = algoPowersPeq;
    }

    /**
     * @return modelInventory
     */
    public InventoryModelI getModelInventory() {
        return modelInventory;
    }

    /**
     * @return listenerInventoryModel
     */
    public InventoryModelListener getListenerInventoryModel() {
        return listenerInventoryModel;
    }
    
    /**
     * @return photonicSpecMgmtModel
     */
    public PhotonicSpectrumMgmtModel getPhotonicSpectrumMgmtModel() {
        return photonicSpectrumMgmtModel;
    }

    /**
     * @return photonic spec mgmt model listener
     */
    public PhotonicSpectrumMgmtModelListener getPhotonicSpectrumMgmtModelListener() {
        return photonicSpectrumMgmtModelListener;
    }

    /**
     * @return TID
     */
    @Override
    public String toString() {
        // Shows only the TID, not the OTS map or any model.
        return "PEQDataTID [tid=" + tid + "]";
    }
    
}
