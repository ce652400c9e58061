/*
 * Builds and maintains the set of alarm-provisionable units (equipment, facilities, control-plane
 * objects, DOC/OTS, slot sequences, protection groups, ringlets, MAs and cross-connect endpoints)
 * and the profile data shown for them. Units are stored twice: in alarmUnitdata, keyed by AID (or
 * by alarm class plus AID for lower/higher-rate units), and in a tree of shelf, alarm class, type,
 * slot, subslot, port and subport or AID, which the getTypes..getSubPorts lookups walk. The
 * constructor attaches listeners to the sibling models and runs initialize(), which reads what
 * those models already hold or asks them to retrieve it. Each add or remove queues an entry in
 * modifiedObjs, and fireModelChanged() publishes the pending batch and clears it. Profile commands
 * are built with this session and model and executed, and their results land in the profile maps
 * and lists through the update and add methods.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmsProfileUtil;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.edit.EditAlarmPointValueOperation;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.edit.EditAlarmProfileOperation;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.edit.SetAsActiveAlarmProfileOperation;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.edit.SetDefaultAlarmProfileOperation;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.retrieve.RetrieveAlarmProfileContentOperation;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.retrieve.RetrieveAlarmProfileOperation;
import com.sellara.optical.viking.alarms.alarmprofile.model.commands.retrieve.RetrieveFacilityActiveAlarmProfiles;
import com.sellara.optical.viking.alarms.alarmprofile.model.common.CommonModelListener;
import com.sellara.optical.viking.alarms.alarmprofile.model.common.EquipmentModelListener;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.AlarmActiveProfileFacilityData;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.AlarmProfileContentData;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.AlarmProfileTypeData;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.DefaultAlarmProfilesData;
import com.sellara.optical.viking.alarms.alarmprofile.model.selfdescription.AlarmProfileDataAdapter;
import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.FsmUtils;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModelI;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;
import com.sellara.optical.viking.facilityGroup.common.FacGroupI;
import com.sellara.optical.viking.facilityGroup.server.FacGroupFilter;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.common.SONETSDHTranslatorWrap;
import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.common.FacilityState;
import com.sellara.optical.viking.performance.model.data.common.TreeShelfLevelInputs;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.CommonModelChangedSafe;
import com.jalnovel.common.model.ModelFilter;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.optical.cpl.CPLShelfModel;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.LinksModelI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstance;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstanceModel;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstanceMonitoringFilter;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.espring.espRinglet.ESPRingletFilter;
import com.jalnovel.optical.viking.common.app.espring.espRinglet.ESPRingletObject;
import com.jalnovel.optical.viking.common.app.ethOAM.ethOAMMA.EthOAMMAFilter;
import com.jalnovel.optical.viking.common.app.ethOAM.ethOAMMA.EthOAMMAObject;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnect;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectsDataFilter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.ringmanagement.RingModelI;
import com.jalnovel.optical.viking.server.app.espring.ESPRingletAdapter;
import com.jalnovel.optical.viking.server.app.espring.espRinglet.ESPRingletModel;
import com.jalnovel.optical.viking.server.app.ethOAM.EthOAMMAAdapter;
import com.jalnovel.optical.viking.server.app.ethOAM.ethOAMMA.EthOAMMAModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.SortedList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;

import net.jcip.annotations.GuardedBy;

/**
 * Typed on AlarmProvisionalUnitData as the unit kind and CommonModelChangedSafe of
 * AlarmProfileTypeData as the change event, so listeners receive the batched add/modify/delete
 * lists built by fireModelChanged().
 */
public class AlarmProfileModel extends
		CommonModel<AlarmProvisionalUnitData, Session, CommonModelChangedSafe<AlarmProfileTypeData>, AlarmProfileModel>
		implements AlarmProfileConstantI {

	/**
	 * The same object is also kept as product, cast to Viking, so the session passed in must be a
	 * Viking instance.
	 */
	private Session session;
	private EquipmentModelI modelEquipment;
	/**
	 * Set only by handleEquipmentModelRefresh, and read by removeLowOrderVTFacility; it holds its
	 * default null until the first refresh arrives.
	 */
	private EquipmentModel modelEquip;
	private Viking product;
	private MemberShelfModel modelMemberShelf;
	
	/**
	 * Handed out live by getAlarmClassDisplayMap; this class creates the map but puts nothing into
	 * it.
	 */
	private Map<String, String> alarmClassDisplayMap = new HashMap<>();

	/**
	 * The shelf that the shelf-scoped loaders filter on (DOC, OTS, FACGRP, PROTGRP, slot
	 * sequences, RLS, MA and the control-plane check); it starts as the product's own shelf, and
	 * changing it through setSelectedSelf reloads nothing.
	 */
	private MemberShelf selectedShelf;

	/**
	 * Holds the alarm class last passed to setSelectedAlarmClass, despite the field name.
	 */
	private String selectedType;
	private AlarmProfileDataAdapter adapterAlarmProfileSdFile;
	/**
	 * Set by setSelectedProfileData to the last profile in a class's list whose id matches.
	 */
	private DefaultAlarmProfilesData selectedProfileData;
	private List<AlarmActiveProfileFacilityData> activeProfiles = new ArrayList<AlarmActiveProfileFacilityData>();
	private AlarmProfileContentData selectedProfileContentData;

	/**
	 * Root of the unit tree; every lookup starts at getTree("ROOT") and descends shelf, alarm
	 * class, type, slot, subslot, port, with a subport or full AID as the deepest leaf.
	 */
	private TreeShelfLevelInputs<String> treeShelfLevelInputs = new TreeShelfLevelInputs<String>(
			new String("ROOT"));

	/**
	 * Concurrent map of AID to unit; lower/higher-rate facility units use the alarm class
	 * prepended to the AID, so one facility can appear under several keys such as "VT1" + aid and
	 * "STS3C" + aid.
	 */
	private Map<String, AlarmProvisionalUnitData> alarmUnitdata = new ConcurrentHashMap<String, AlarmProvisionalUnitData>();
	/**
	 * Grows through getAlarmClasses, which appends each class it has not seen, so it ends up as
	 * the union of every class list fetched so far.
	 */
	private List<String> alarmClasses = new ArrayList<String>();
	private List<DefaultAlarmProfilesData> profileList = new ArrayList<DefaultAlarmProfilesData>();
	/**
	 * Keyed by profile id with the profile name as value (updateProfileNameIdMap puts id first);
	 * getProfileId searches the values to go from name back to id.
	 */
	private Map<String, String> profileNameIdMap = new HashMap<String, String>();
	/**
	 * Keyed the other way round from profileNameIdMap: profile name to profile id.
	 */
	private Map<String, String> activeProfileNameIdMap = new HashMap<String, String>();
	private List<AlarmProfileContentData> profileContentList = new ArrayList<AlarmProfileContentData>();
	private Date dateTimeLastRefresh;

	/**
	 * Alarm profile content per type, each list replaced whole by addProfilescontentDataToModel.
	 */
	private Map<String, List<AlarmProfileContentData>> profileContentDataMap = new ConcurrentHashMap<String, List<AlarmProfileContentData>>();
	/**
	 * Profile lists per alarm class, replaced whole by addProfilesDataToModel and searched by the
	 * getters and setters that take an alarm class.
	 */
	private Map<String, List<DefaultAlarmProfilesData>> profileDataMap = new ConcurrentHashMap<String, List<DefaultAlarmProfilesData>>();

	/**
	 * Pending change lists passed to CommonModelChangedSafe; in this class only modifiedObjs is
	 * ever filled, so additions and removals alike travel in it, and all three are emptied by
	 * clearChanges().
	 */
	@GuardedBy("this")
	private final ArrayList<AlarmProfileTypeData> addedObjs = new ArrayList<AlarmProfileTypeData>();

	@GuardedBy("this")
	private final ArrayList<AlarmProfileTypeData> modifiedObjs = new ArrayList<AlarmProfileTypeData>();

	@GuardedBy("this")
	private final ArrayList<AlarmProfileTypeData> deletedObjs = new ArrayList<AlarmProfileTypeData>();

	/**
	 * Snapshots of the last list read from each source model; each add...data method compares the
	 * fresh list against its snapshot to decide between adding and removing, then replaces the
	 * snapshot.
	 */
	private List<LinksData> linkData = new ArrayList<LinksData>();
	private List<LineData> lineData = new ArrayList<LineData>();
	private List<SNCData> sncData = new ArrayList<SNCData>();
	private List<CoroutedSNCData> crsncData = new ArrayList<CoroutedSNCData>();
	private List<FacGroupI> facGroupData = new ArrayList<FacGroupI>();
	List<SlotSeqData> slotSeqData = new ArrayList<SlotSeqData>();
	List<OTNProtData> protGrpData = new ArrayList<OTNProtData>();
	List<SlotSeqData> tidSlotSeqData = new ArrayList<SlotSeqData>();
	List<CrossConnect> crossConnectModelData = new ArrayList<CrossConnect>();
	List<DOCInstance> docData = new ArrayList<DOCInstance>();
	List<PropertiesI> otsData = new ArrayList<PropertiesI>();

	private LineModelI lineModel;
	private LinksModelI linksModel;
	private SNCModel sncModel;
	private AbstractFacGroupModel facGroupModel;
	private CoroutedSNCModel crSncModel;
	private OsrpModel osrpModel;
	private DOCInstanceModel<Viking> docInstanceModel;
	private OTSModel otsModel;
	private RingModelI ringModelI;
	private EthOAMMAModel ethOAMMAModel = null;
	private ESPRingletModel espRingletModel = null;
	private OtsSlotSequencingModel otsSlotSequencingModel;
	private OTNProtectionProvModel otnProtProvModel;
	private CrossConnectModel modelCrossConnect;
	/**
	 * Command keys of the REPT DBCHG events this model registers for in getRequestCriteria.
	 */
	private String[] commandKeys = { "SET-ALMPROFILE" };
	/**
	 * True after an equipment whose base string starts with "DS1TM" is added and false after such
	 * an equipment is deleted; such equipment is not added as an EQPT unit.
	 */
	private boolean dSMUnitAvailable;
	/**
	 * One listener instance shared by every sibling model and by both observer roles on the
	 * cross-connect model; removeModelListners detaches it from each and then drops it.
	 */
	private CommonModelListener cp;
	private EquipmentModelListener eqptListener;

	/**
	 * Constructor of AlarmProfileModel.
	 */
	public AlarmProfileModel(Session session, EquipmentModelI eqptModel,
			DOCInstanceModel<Viking> docInstanceModel, OTSModel otsModel,
			RingModelI ringModelI, EthOAMMAModel ethOAMMAModel,
			ESPRingletModel espRingletModel,
			AlarmProfileDataAdapter alarmProfileAdapter,
			OTNProtectionProvModel otnProtStatusModel,
			CrossConnectModel modelCrossConnect) {
		// The superclass receives the session first; the fields below are then filled before any
		// loader runs.
		super(session);
		this.session = session;
		this.product = (Viking) session;
		this.modelEquipment = eqptModel;
		this.docInstanceModel = docInstanceModel;
		this.otsModel = otsModel;
		this.ringModelI = ringModelI;
		this.espRingletModel = espRingletModel;
		this.ethOAMMAModel = ethOAMMAModel;
		this.otnProtProvModel = otnProtStatusModel;
		this.modelCrossConnect = modelCrossConnect;

		// The product's shelf model must be a VikingShelfModel; the member shelf model and the
		// control-plane models are all taken from it.
		VikingShelfModel vikingShelfModel = (VikingShelfModel) product
				.getShelfModel();
		this.modelMemberShelf = vikingShelfModel
				.getMemberShelfModel();

		this.adapterAlarmProfileSdFile = alarmProfileAdapter;
		// The initial selected shelf is the member shelf whose number is the product's shelf id.
		selectedShelf = this.modelMemberShelf.getMemberShelf(product
				.getShelfID());

		// REPT DBCHG events matching getRequestCriteria are routed to AlarmProfileEventDelegate.
		vikingShelfModel.getAutoEventHandler().registerForEvents(
				AlarmProfileEventDelegate.class, getRequestCriteria());
		// Must precede initialize(), since addModelListners and loadControlPlaneData call into
		// these control-plane models and would hit null fields otherwise.
		initializeControlPlaneModels();
		initialize();
	}

	/**
	 * Initialize method of AlarmProfileModel. Loads all the
	 * Equipment/facilities, Control plane data and DOC/OTS and TID_SLOT
	 * sequence data
	 */
	public void initialize() {
		// Listeners are attached before any loader runs, so retrievals that the loaders start
		// (ring info, protection groups, cross-connects, ringlets, MAs) can report back through
		// them.
		try {
			addModelListners();
			addFacGroupFacData();
			loadControlPlaneData();
			loadEquipmentAndFacilityData(null);
			loadDocAndOtsData();
			loadProtGrpData();
			loadRlsAndMaData();
			loadConnectionsData();
			// The populated flag follows the equipment model; if equipment is not yet populated,
			// handleEquipmentModelRefresh sets it later.
			if (modelEquipment.isPopulated()) {
				this.setModelPopulated(true);
			}
			// Publishes in one batch every change the loaders queued; if nothing was queued,
			// fireModelChanged sends nothing.
			fireModelChanged();
		} catch (Exception e) {
			// Any exception stops the remaining loaders, leaves what was already added in place,
			// and is only logged.
			Context.logError(e);
		}
	}

	/**
	 * Returns criteria for accepting TL1 events for Alarm profile
	 */
	private EventRequestCriteria getRequestCriteria() {
		// Accepts REPT DBCHG events whose command key is in commandKeys, parses them with
		// DBCHGEventParser and names this model as the caller.
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType("REPT DBCHG");
		criteria.setKeys(commandKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		return criteria;
	}

	private void initializeControlPlaneModels() {
		// Each control-plane model comes from the product's current shelf model, so these fields
		// point at the models of the shelf in use when the constructor runs.
		this.osrpModel = ((VikingShelfModel) product.getShelfModel()).getOsrpModel();
		this.lineModel = ((VikingShelfModel) product.getShelfModel()).getLineModel();
		this.linksModel = ((VikingShelfModel) product.getShelfModel()).getLinksModel();
		this.sncModel = ((VikingShelfModel) product.getShelfModel()).getSNCModel();
		this.crSncModel = ((VikingShelfModel) product.getShelfModel()).getCoroutedSNCModel();
		this.otsSlotSequencingModel = ((VikingShelfModel) product.getShelfModel())
				.getOtsSlotSequencingModel();
		this.facGroupModel = ((VikingShelfModel) product.getShelfModel()).getFacGroupModel();

	}

	/**
	 * Add model listners for all supporting models
	 */
	private void addModelListners() {
		// Equipment changes go to a dedicated listener; every other source shares the cp listener.
		eqptListener = new EquipmentModelListener(this);
		modelEquipment.addModelListener(eqptListener);
		cp = new CommonModelListener(this);
		lineModel.addModelListener(cp);
		linksModel.addModelListener(cp);
		osrpModel.addModelListener(cp);
		sncModel.addModelListener(cp);
		crSncModel.addModelListener(cp);
		facGroupModel.addModelListener(cp);
		docInstanceModel.addModelListener(cp);
		ringModelI.addModelListener(cp);
		otsModel.addModelListener(cp);
		espRingletModel.addModelListener(cp);
		ethOAMMAModel.addModelListener(cp);
		otsSlotSequencingModel.addModelListener(cp);
		otnProtProvModel.addModelListener(cp);
		// The cross-connect model takes observers rather than model listeners, so cp is added once
		// as a RetrievalObserver and once as an OperationObserver.
		modelCrossConnect.add((RetrievalObserver) cp);
		modelCrossConnect.add((OperationObserver) cp);
	}

	/**
	 * Load all Equipment and facility data (uses the current equipment model
	 * if eqptModel is null)
	 */
	private void loadEquipmentAndFacilityData(EquipmentModel eqptModel) {

		try {
			Collection<VikingEquipmentI> equipment;
			// A null argument means the equipment model given to the constructor, which must then
			// be an EquipmentModel for this cast to work.
			eqptModel = eqptModel == null ? (EquipmentModel) modelEquipment
					: eqptModel;

			// Equipment and Facility
			for (MemberShelf shelf : getShelves()) {
				boolean isCPL = shelf.isCPLShelf();
				equipment = eqptModel.getData(shelf.getShelfNumber());
				// Equipment is walked through a SortedList of the shelf's equipment, so units are
				// added in that list's order.
				SortedList sorter = new SortedList(equipment);
				Enumeration data = sorter.getList();

				while (data.hasMoreElements()) {
					VikingEquipment eqpt = (VikingEquipment) data.nextElement();

					String equipmentType = eqpt.getType().getKey();
					String cardType = eqpt.getCardType().toString();
					// Each equipment becomes an EQPT unit unless it is DS1TM-based; the EQPT unit
					// is queued even when its AID was already mapped.
					handleEquipmentState(eqpt, EquipmentState.ADDED, isCPL);
					if (eqpt.hasFacilities()) {
						for (FacilityI fac : eqpt.getFacilities()) {
							// The facility rate key is first translated for the session's
							// management mode and then mapped to an alarm class, which decides
							// whether a plain facility unit is made below.
							String alarmClass = AlarmsProfileUtil
									.getMappedAlarmClass(SONETSDHTranslatorWrap
											.translateToManagementMode(session,
													fac.getRate().getKey()));
							// On cards that support them, the facility also gets VT1/VT2 and
							// STS1/STS3C units, checked separately from the plain-class test.
							if (AlarmsProfileUtil
									.isEquipSupportedForHigherOrLowerRates(
											equipmentType, cardType, eqpt)) {

								addLowOrderVTFacility(fac, eqptModel);
								addHigherOrderSTSFacility(fac);

							}

							// The plain facility unit is added only when the shelf's alarm class
							// list, which depends on the shelf mode, contains the mapped class.
							if (getAlarmClasses(shelf).contains(alarmClass)) {
								handleFacilityState(fac, FacilityState.ADDED,
										alarmClass);
							}
						}
					}

				}

			}
		} catch (Exception e) {
			// One failing equipment or facility aborts the whole load, so later equipment and
			// shelves are skipped.
			Context.logError(e);
		}
	}

	/**
	 * Creating Facility Aid for Higher Order Rates STS1 and STS3C
	 * 
	 * @param facility
	 */
	private void addHigherOrderSTSFacility(FacilityI facility) {
		// Adds both STS1 and STS3C units for one facility; when AlarmsProfileUtil treats these
		// classes as lower/higher rate, they are stored under "STS1" + AID and "STS3C" + AID,
		// which is what removeHigherOrderSTSFacility looks up.
		if (AlarmsProfileUtil
				.isHigherorderSTSSupported(facility, modelEquipment)) {
			String alarmClass = "STS1";
			handleFacilityState(facility, FacilityState.ADDED, alarmClass);
			alarmClass = "STS3C";
			handleFacilityState(facility, FacilityState.ADDED, alarmClass);
		}

	}

	/**
	 * Removing Higher Order STS1 and STS3C facilities
	 * 
	 * @param facility
	 */
	private void removeHigherOrderSTSFacility(FacilityI facility) {
		// Removal uses the same support check as the add, so a facility only loses these units
		// when the check still passes at deletion time.
		if (AlarmsProfileUtil
				.isHigherorderSTSSupported(facility, modelEquipment)) {
			String alarmClass = "STS1";
			removeAlarmUnitFromModel(alarmClass + facility.getAID());
			alarmClass = "STS3C";
			removeAlarmUnitFromModel(alarmClass + facility.getAID());
		}

	}

	/**
	 * Creating Facility Aid for Lower order VT1 and VT2 Rates
	 * 
	 * @param facility
	 * @param eqptModel
	 */
	private void addLowOrderVTFacility(FacilityI facility,
			EquipmentModel eqptModel) {
		// Scans the facility's supported payloads; the first VT payload on a VT-capable shelf adds
		// both VT1 and VT2, and the break keeps them from being added again for later VT payloads.
		for (int j = 0; j < facility.getRate().getSupportedPayloads().length; j++) {
			PayloadRateI rate = facility.getRate().getSupportedPayloads()[j];
			if (rate.isVTRate()
					&& AlarmsProfileUtil.isShelfSupportingVTRate(facility,
							eqptModel)) {
				String alarmClass = "VT1";
				handleFacilityState(facility, FacilityState.ADDED, alarmClass);
				alarmClass = "VT2";
				handleFacilityState(facility, FacilityState.ADDED, alarmClass);
				break;
			}
		}
	}

	/**
	 * Removing lower order VT1 and VT2 facilities
	 * 
	 * @param facility
	 */
	private void removeLowOrderVTFacility(FacilityI facility) {
		// Mirrors addLowOrderVTFacility but checks shelf VT support against modelEquip, the model
		// stored by the last equipment refresh, rather than a passed model.
		for (int j = 0; j < facility.getRate().getSupportedPayloads().length; j++) {
			PayloadRateI rate = facility.getRate().getSupportedPayloads()[j];
			if (rate.isVTRate()
					&& AlarmsProfileUtil.isShelfSupportingVTRate(facility,
							modelEquip)) {
				String alarmClass = "VT1";
				removeAlarmUnitFromModel(alarmClass + facility.getAID());
				alarmClass = "VT2";
				removeAlarmUnitFromModel(alarmClass + facility.getAID());
				break;
			}
		}

	}

	/**
	 * Load DOC and OTS data
	 */
	private void loadDocAndOtsData() {
		// If the ring model is not yet populated, ring info is requested once per non-CPL shelf,
		// so a group with several such shelves sends several requests; DOC data then arrives
		// through the listener.
		if (!ringModelI.isPopulated()) {
			for (MemberShelf shelf : getShelves()) {

				if (!shelf.isCPLShelf()) {
					this.ringModelI.retrieveRingInfo();
				}
			}
		} else {
			// With ring data present, the forced call re-applies the DOC filter rather than
			// reading cached data.
			addDOCdata(true);
		}
		if (modelEquipment.isPopulated()) {
			// Slot sequencing units are loaded here only once equipment is populated; otherwise
			// handleEquipmentModelRefresh loads them.
			addTIDSLOTData();
		}
	}

	/**
	 * Load protection group data
	 */
	private void loadProtGrpData() {
		// An unpopulated protection model is refreshed with no filter and reports back later; a
		// populated one is read at once.
		if (!otnProtProvModel.isPopulated()) {
			otnProtProvModel.refresh(null);
		} else {
			addProtGrpdata(true);
		}
	}

	/**
	 * Load Connections Data for all possible rates
	 */
	private void loadConnectionsData() {
		// Cross-connect retrieval is filtered by shelf and payload rate: one filter per current
		// rate on every member shelf, all applied before a single refresh.
		if (!modelCrossConnect.isPopulated()) {
			Collection<PayloadRateI> rates;
			Iterator<PayloadRateI> i;
			PayloadRateI currentRate;
			ArrayList<CrossConnectsDataFilter> filterlist = new ArrayList<CrossConnectsDataFilter>();
			for (MemberShelf shelf : getShelves()) {
				rates = ((FacilityModel) modelEquipment.getFacilityModel())
						.getCurrentPayloadRates(shelf.getShelfNumber());
				i = rates.iterator();
				// Filter all available payload rates for each shelf.
				while (i.hasNext()) {
					currentRate = i.next();
					CrossConnectsDataFilter filter = new CrossConnectsDataFilter();
					filter.setFilterAndAid(shelf.getShelfNumber(), currentRate);
					filterlist.add(filter);
				}

			}

			// For example, two shelves with three current rates each give six filters applied
			// together.
			modelCrossConnect.applyTSRatefilters(filterlist);
			modelCrossConnect.refresh();

		} else {
			// Already populated data is read at once instead of being retrieved.
			addConnectionsdata(true);
		}
	}

	/**
	 * Load RLS and MA facillity data
	 */
	private void loadRlsAndMaData() {
		// Both calls are forced, so they send retrieval requests rather than reading cached
		// ringlet and MA data.
		addRLSData(true);
		addMAData(true);
	}

	/**
	 * Add DOC data for current selected shelf
	 */
	public void addDOCdata(boolean forced) {

		List<DOCInstance> currentDocData;
		// Scoped to the selected shelf with ModelFilter.ALL; the same filter key is applied when
		// data must be retrieved.
		DOCInstanceMonitoringFilter docFilter = new DOCInstanceMonitoringFilter(
				getSelectedSelf().getShelfNumber() + "",
				ModelFilter.ALL,
				0);
		// If DOC Model is populated add the data to the model
		if (docInstanceModel.isPopulated() && !forced) {
			if (docInstanceModel.containsFilter((ModelFilterI) docFilter)) {
				currentDocData = docInstanceModel.getData((ModelFilterI) docFilter);

				if (currentDocData != null) {

					// An empty snapshot is seeded with the current list, which makes the sizes
					// equal so the add branch runs.
					if (docData.isEmpty()) {
						docData.addAll(currentDocData);
					}

					// Snapshot rule shared by all add...data methods: when the new list is at
					// least as long as the snapshot, every entry is added (already mapped AIDs are
					// skipped); only a shorter list triggers removal of the snapshot entries
					// missing from it, so a same-size swap adds the new AID and leaves the
					// vanished one mapped.
					if (currentDocData.size() >= docData.size()) {
						for (DOCInstance docInstance : currentDocData) {
							addAlarmUnitToModel(docInstance.getAID()
									.getDisplay(),
									"DOC");
						}
					} else {
						// For example, a snapshot of DOC A, B, C and a current list of A, C leaves
						// B after removeAll, and only B is removed.
						docData.removeAll(currentDocData);
						for (DOCInstance docInstance : docData) {
							removeAlarmUnitFromModel(docInstance.getAID()
									.getDisplay());
						}

					}
					docData.clear();
					docData.addAll(currentDocData);
				}
				// OTS data is processed only when the DOC filter was already registered.
				addOTSData();
			}
		} else {
			docInstanceModel.applyFilter(docFilter.getKey(), (ModelFilterI) docFilter, true);
			addOTSData();
		}
	}

	/**
	 * Add OTS data for current selected shelf.
	 */
	public void addOTSData() {

		List<PropertiesI> currentOtsData;
		// Filters OTS entries on the selected shelf's number; the unit AID is each entry's OTSAID
		// property.
		OTSFilter otsFilter = new OTSFilter();
		otsFilter.addProperty("Shelf", getSelectedSelf().getShelfNumber()); // $NON-NLS-1$
		// If OTS Model is populated add the data from OTS model to alarm model
		if (otsModel.isRetrievalFinished()) {
			currentOtsData = (List) otsModel.getData((ModelFilterI) otsFilter);

			if (currentOtsData != null) {
				if (currentOtsData.size() >= otsData.size()) {
					for (PropertiesI propertiesI : currentOtsData) {
						addAlarmUnitToModel(
								propertiesI.getPropertyValue(
										"OTSAID").toString(),
								"OTS");
					}
				} else {
					otsData.removeAll(currentOtsData);
					for (PropertiesI propertiesI : otsData) {
						removeAlarmUnitFromModel(propertiesI
								.getPropertyValue("OTSAID").toString());
					}

				}
				otsData.clear();
				otsData.addAll(currentOtsData);
			}

		} else {
			otsModel.applyFilter(OTSFilter.ALL, (ModelFilterI) otsFilter, true);
		}
	}

	/**
	 * Adding protection group data for PROTGRP alarm class
	 */
	public void addProtGrpdata(boolean isPopulated) {
		// Reads the protection model's full data across shelves, but adds and removes only groups
		// whose shelf string equals the selected shelf number.
		List<OTNProtData> currentProtGrpData;
		currentProtGrpData = otnProtProvModel.getFullData();
		if (otnProtProvModel.isRetrievalFinished() && currentProtGrpData != null) {
			if (currentProtGrpData.size() >= protGrpData.size()) {
				for (OTNProtData protGrp : currentProtGrpData) {
					if (protGrp.getShelf() != null
							&& protGrp.getShelf().equals(
									getSelectedSelf().getShelfNumber() + "")) {
						// The unit type is the text before the first hyphen of the unit, so a unit
						// "ODUGRP-1-5" gets type "ODUGRP" and alarm class PROTGRP.
						addAlarmUnitToModel(protGrp.getUnit(), protGrp
								.getUnit().split("-")[0],
								"PROTGRP");
					}

				}
			} else {
				// The snapshot holds every shelf's groups, so the shrink test compares all-shelf
				// counts even though only the selected shelf's groups are removed.
				protGrpData.removeAll(currentProtGrpData);
				for (OTNProtData protGrp : protGrpData) {
					if (protGrp.getShelf() != null
							&& protGrp.getShelf().equals(
									getSelectedSelf().getShelfNumber() + "")) {
						removeAlarmUnitFromModel(protGrp.getUnit());
					}

				}

			}
			// The snapshot is replaced only when retrieval had finished and data was returned.
			protGrpData.clear();
			protGrpData.addAll(currentProtGrpData);
		}

	}

	/**
	 * Adding cross-connect data, using the connection rate as type and alarm
	 * class
	 */
	public void addConnectionsdata(boolean isPopulated) {
		// One snapshot, crossConnectModelData, covers all shelves. The lists of all shelves are
		// gathered, compared against the snapshot and then replace it.
		Enumeration<CrossConnect> crossConnectData = null;
		// Stays null when no shelf returns data, in which case the snapshot is left untouched.
		List<CrossConnect> crossConnectList = null;
		// Get the connections data for all shelfs and add data to the model
		for (MemberShelf shelf : getShelves()) {
			crossConnectData = modelCrossConnect.getData(shelf.getShelfNumber());
			if (crossConnectData != null) {
				if (crossConnectList == null) {
					crossConnectList = new ArrayList<CrossConnect>();
				}
				crossConnectList.addAll(Collections.list(crossConnectData));
			}
		}
		if (crossConnectList != null) {
			if (crossConnectList.size() >= crossConnectModelData.size()) {
				for (CrossConnect crossConnect : crossConnectList) {
					// Both endpoints of each connection become units, with the connection rate key
					// as both type and alarm class.
					addAlarmUnitToModel(crossConnect.from.getAID(),
							crossConnect.getRate().getKey(),
							crossConnect.getRate().getKey());
					addAlarmUnitToModel(crossConnect.to.getAID(),
							crossConnect.getRate().getKey(),
							crossConnect.getRate().getKey());
				}
			} else {
				crossConnectModelData.removeAll(crossConnectList);
				for (CrossConnect crossConnectRemove : crossConnectModelData) {

					// Removal likewise covers both endpoints of every connection that dropped out
					// of the snapshot.
					removeAlarmUnitFromModel(crossConnectRemove.from
							.getAID());
					removeAlarmUnitFromModel(crossConnectRemove.to.getAID());

				}

			}
			crossConnectModelData.clear();
			crossConnectModelData.addAll(crossConnectList);
		}
	}

	/**
	 * Load control plane related data for current selected shelf.
	 */
	public void loadControlPlaneData() {

		// Control Plane data should be handled only for Non Photonics.
		if (!osrpModel.isPhotonicsCP()
				&& !osrpModel.isProvisioningOnlyShelf(getSelectedSelf()
						.getShelfNumber())) {

			// Skipped also when the selected shelf is provisioning-only; each adder reads its
			// model's data for all shelves, not just the selected one.
			addLinkdata();
			addLinedata();
			addSNCData();
			addCRSNCData();
			addOSRPNodeData();

		}
	}

	/**
	 * Add Link data to model
	 */
	public void addLinkdata() {
		List<LinksData> currentlinkData;
		// Get the link data for all shelfs and add to model
		currentlinkData = linksModel.getLinksData();
		// Only links whose AID maps to control-plane layer L1 become OSRPLINK units; removal is by
		// AID for any link that left the list, whatever its layer.
		if (currentlinkData != null) {
			if (currentlinkData.size() >= linkData.size()) {
				for (LinksData osrpLink : currentlinkData) {
					if (FsmUtils.getCPLayerByAid(osrpLink.getAid()).equals(
							CPLayer.L1)) {
						addAlarmUnitToModel(osrpLink.getAid(),
								"OSRPLINK");
					}
				}
			} else {
				linkData.removeAll(currentlinkData);
				for (LinksData osrpLink : linkData) {
					// removeAlarmUnitFromModel queues a change even for an AID that was never
					// mapped, such as a non-L1 link.
					removeAlarmUnitFromModel(osrpLink.getAid());

				}

			}
			linkData.clear();
			linkData.addAll(currentlinkData);
		}

	}

	/**
	 * Add Line data to model.
	 */
	public void addLinedata() {
		List<LineData> currentlineData;
		// Get the Line data for all shelfs and add to model
		currentlineData = lineModel.getLineData();
		// Units are keyed by the complete line AID, and only L1 lines are added as OSRPLINE.
		if (currentlineData != null) {
			if (currentlineData.size() >= lineData.size()) {
				for (LineData osrpLine : currentlineData) {
					if (FsmUtils.getCPLayerByAid(osrpLine.getCompleteLineAid())
							.equals(CPLayer.L1)) {
						addAlarmUnitToModel(osrpLine.getCompleteLineAid(),
								"OSRPLINE");
					}
				}
			} else {
				lineData.removeAll(currentlineData);
				for (LineData osrpLine : lineData) {
					removeAlarmUnitFromModel(osrpLine.getCompleteLineAid());

				}

			}
			lineData.clear();
			lineData.addAll(currentlineData);
		}
	}

	/**
	 * Add SNC data for model.
	 */
	public void addSNCData() {

		List<SNCData> currentSncData;
		// Get the SNC data for all shelfs and add to model
		currentSncData = sncModel.getSNCData();
		// Only L1 SNCs are added, as SNC units keyed by the SNC AID.
		if (currentSncData != null) {
			if (currentSncData.size() >= sncData.size()) {
				for (SNCData snc : currentSncData) {

					if (FsmUtils.getCPLayerByAid(snc.getAid()).equals(
							CPLayer.L1)) {
						addAlarmUnitToModel(snc.getAid(),
								"SNC");
					}
				}
			} else {
				sncData.removeAll(currentSncData);
				for (SNCData snc : sncData) {
					removeAlarmUnitFromModel(snc.getAid());

				}

			}
			sncData.clear();
			sncData.addAll(currentSncData);
		}

	}

	/**
	 * Add Facility groups data for model.
	 */
	public void addFacGroupFacData() {
		// Filters facility groups on the selected shelf, with the shelf number passed as a string.
		FacGroupFilter filter = new FacGroupFilter();
		filter.addProperty("Shelf", Integer.toString(getSelectedSelf()
				.getShelfNumber()));
		// Get the facility Group data for the selected shelf and add to model
		List<FacGroupI> facilityGroupData = (List) facGroupModel
				.getData(filter);

		if (facilityGroupData != null) {
			if (facilityGroupData.size() >= facGroupData.size()) {
				for (FacGroupI facGroup : facilityGroupData) {
					// The group's "Id" attribute is the unit AID, under alarm class FACGRP.
					addAlarmUnitToModel(facGroup
							.getFacGroupAttributes().get("Id").toString(),
							"FACGRP");
				}
			} else {
				facGroupData.removeAll(facilityGroupData);
				for (FacGroupI facilityGroup : facGroupData) {
					removeAlarmUnitFromModel(facilityGroup
							.getFacGroupAttributes().get("Id").toString());

				}

			}
			facGroupData.clear();
			facGroupData.addAll(facilityGroupData);

		}
	}

	/**
	 * Add CR SNC data to model.
	 */
	public void addCRSNCData() {
		List<CoroutedSNCData> currentCrsncData;
		// Only L1 co-routed SNCs are added, as CRSNC units.
		currentCrsncData = crSncModel.getData();
		// Get the CR SNC data for all shelfs and add to model
		if (currentCrsncData != null) {
			if (currentCrsncData.size() >= crsncData.size()) {
				for (CoroutedSNCData crsnc : currentCrsncData) {
					if (FsmUtils.getCPLayerByAid(crsnc.getAid()).equals(
							CPLayer.L1)) {
						addAlarmUnitToModel(crsnc.getAid(),
								"CRSNC");
					}

				}
			} else {
				crsncData.removeAll(currentCrsncData);
				for (CoroutedSNCData crsnc : crsncData) {
					removeAlarmUnitFromModel(crsnc.getAid());

				}

			}
			crsncData.clear();
			crsncData.addAll(currentCrsncData);
		}

	}

	/**
	 * Add OSRP node data to model.
	 */
	public void addOSRPNodeData() {
		String osrpNodeAid;
		// Node units are only ever added here; there is no snapshot, so a node that disappears
		// keeps its unit.
		List<OsrpData> osrpData = osrpModel.getOsrpList();
		// Get the OSRP Node data for all shelfs and add to model
		if (osrpData != null && osrpData.size() > 0) {

			for (OsrpData osrpNode : osrpData) {
				osrpNodeAid = osrpNode.getAID();
				// A leading "OSRP" is rewritten once, so "OSRP-1" becomes "OSRPNODE-1", and the
				// layer check runs on the rewritten AID.
				if (osrpNodeAid.startsWith("OSRP")) {
					osrpNodeAid = osrpNodeAid.replaceFirst("OSRP", "OSRPNODE");
				}
				if (FsmUtils.getCPLayerByAid(osrpNodeAid).equals(CPLayer.L1)) {
					addAlarmUnitToModel(osrpNodeAid,
							"OSRPNODE");
				}
			}
		}

	}

	public void addRLSData(boolean forced) {
		// Scoped to the selected shelf with every other criterion "ALL".
		ESPRingletFilter espringletFilter = new ESPRingletFilter(""
				+ getSelectedSelf().getShelfNumber(), "ALL", "ALL", "ALL");
		// Cached ringlets are read only after retrieval has finished and when not forced; each
		// ringlet's AID property becomes an RLS unit.
		if (espRingletModel.isRetrievalFinished() && !forced) {
			// The model must return a non-null ArrayList for this cast and the size check.
			ArrayList<ESPRingletObject> espringletData = (ArrayList) espRingletModel
					.getData(espringletFilter);
			if (espringletData.size() > 0) {
				for (ESPRingletObject espringlet : espringletData) {
					String vaid = espringlet.getPropertyValue("AID")
							.toString();
					addAlarmUnitToModel(vaid, "RLS");
				}
			}
		} else {
			// No request is sent without a product or on a CPL shelf model.
			if (product == null
					|| product.getShelfModel() instanceof CPLShelfModel) {
				return;
			}
			ESPRingletAdapter ringletAdapter = new ESPRingletAdapter(
					espRingletModel);
			// Ringlets requested here are read back by a later unforced call.
			ringletAdapter.requestRinglets(espringletFilter, true);

		}
	}

	public void addMAData(boolean forced) {
		EthOAMMAFilter maFilter = new EthOAMMAFilter(""
				+ getSelectedSelf().getShelfNumber(),
				"ALL", "ALL",
				"ALL");

		// Unlike addRLSData, the unforced path reads cached MAs without checking that retrieval
		// has finished; each MA's AID property becomes an MA unit.
		if (!forced) {
			ArrayList<EthOAMMAObject> ethOAMMAData = (ArrayList) ethOAMMAModel
					.getData(maFilter);
			if (ethOAMMAData.size() > 0) {
				for (EthOAMMAObject ethOAMMA : ethOAMMAData) {
					String vaid = ethOAMMA.getPropertyValue("AID").toString();
					addAlarmUnitToModel(vaid, "MA");
				}
			}
		} else {
			if (product == null
					|| product.getShelfModel() instanceof CPLShelfModel) {
				return;
			}

			EthOAMMAAdapter ethOAMMAAdapter = new EthOAMMAAdapter<>(
					ethOAMMAModel);
			// The forced request uses an unscoped filter, while reads use the shelf-scoped
			// maFilter.
			EthOAMMAFilter ethOAMMAFilter = new EthOAMMAFilter("ALL", "ALL",
					"ALL");
			ethOAMMAAdapter.requestMAs(ethOAMMAFilter, true);
		}
	}

	/**
	 * Adding Slot sequencing data for SLOTSEQ and TIDSLOTSEQ alarm classes
	 * 
	 */
	public void addTIDSLOTData() {

		List<SlotSeqData> currentSlotSeqData;

		List<SlotSeqData> currentTidSlotSeqData;
		// Both lists are read before the populated test; when the model is not populated they are
		// ignored and a refresh is requested instead.
		currentSlotSeqData = otsSlotSequencingModel.getOtsSlotSeqData();
		currentTidSlotSeqData = otsSlotSequencingModel.getTidSlotSeqData();
		if (otsSlotSequencingModel.isPopulated()) {
			if (currentSlotSeqData != null) {
				if (currentSlotSeqData.size() >= slotSeqData.size()) {
					for (SlotSeqData slotSeq : currentSlotSeqData) {
						// Shelf ids are strings, compared with the selected shelf number turned to
						// text; entries of other shelves are neither added nor removed.
						if (slotSeq.getShelfId() != null
								&& slotSeq.getShelfId().equals(
										getSelectedSelf().getShelfNumber() + "")) {
							addAlarmUnitToModel(slotSeq.getAid(),
									"SLOTSEQ");
						}

					}
				} else {
					slotSeqData.removeAll(currentSlotSeqData);
					for (SlotSeqData slotSeq : slotSeqData) {
						if (slotSeq.getShelfId() != null
								&& slotSeq.getShelfId().equals(
										getSelectedSelf().getShelfNumber() + "")) {

							removeAlarmUnitFromModel(slotSeq.getAid());
						}

					}

				}
				slotSeqData.clear();
				slotSeqData.addAll(currentSlotSeqData);

			}

			// TID slot sequences follow the same snapshot rule in their own list, under alarm
			// class TIDSLOTSEQ.
			if (currentTidSlotSeqData != null) {
				if (currentTidSlotSeqData.size() >= tidSlotSeqData.size()) {
					for (SlotSeqData tidSlotSeq : currentTidSlotSeqData) {
						if (tidSlotSeq.getShelfId() != null
								&& tidSlotSeq
										.getShelfId()
										.equals(getSelectedSelf()
												.getShelfNumber() + "")) {
							addAlarmUnitToModel(tidSlotSeq.getAid(),
									"TIDSLOTSEQ");
						}

					}
				} else {
					tidSlotSeqData.removeAll(currentTidSlotSeqData);
					for (SlotSeqData tidSlotSeq : tidSlotSeqData) {
						if (tidSlotSeq.getShelfId() != null
								&& tidSlotSeq
										.getShelfId()
										.equals(getSelectedSelf()
												.getShelfNumber() + "")) {
							removeAlarmUnitFromModel(tidSlotSeq.getAid());
						}

					}

				}
				tidSlotSeqData.clear();
				tidSlotSeqData.addAll(currentTidSlotSeqData);
			}
		} else {
			// Data arriving after this refresh is picked up by a later call, such as the one in
			// handleEquipmentModelRefresh.
			otsSlotSequencingModel.handleRefreshRequest();
		}
	}

	private void handleFacilityState(FacilityI facility,
			FacilityState stateFacility, String alarmClass) {

		// ADDED queues a change wrapping whatever the facility overload returned, which is null
		// when both the plain and class-prefixed keys were already mapped; DELETED ignores
		// alarmClass and is called with null.
		switch (stateFacility) {

		case ADDED:

			AlarmProfileTypeData data = new AlarmProfileTypeData();
			data.setAlarmUnitData(addAlarmUnitToModel(facility, alarmClass));
			modifiedObjs.add(data);
			break;

		case DELETED:
			// Deletion clears the STS and VT class-prefixed units before the plain AID unit, each
			// through removeAlarmUnitFromModel.
			removeHigherOrderSTSFacility(facility);
			removeLowOrderVTFacility(facility);
			removeAlarmUnitFromModel(facility.getAID());
			break;
		default:
			break;
		}
	}

	public void fireModelChanged() {
		try {
			// Nothing is sent when no change is pending, so repeated calls after a single edit
			// publish it only once.
			if (!addedObjs.isEmpty() || !modifiedObjs.isEmpty()
					|| !deletedObjs.isEmpty()) {
				super.fireModelChanged(new CommonModelChangedSafe(addedObjs,
						modifiedObjs, deletedObjs));
				// If the fire throws, this line is skipped and the pending changes go out with the
				// next successful call.
				clearChanges();
			}
		} catch (Exception e) {
			Context.logError(this.getClass().getName()
					+ ": Exception on fireModelChanged().");
			Context.logError(e);
		}
	}

	private void handleEquipmentState(VikingEquipmentI eqpt,
			EquipmentState eqptState, boolean isCPL) {

		// isCPL does not change the outcome of either case.
		switch (eqptState) {

		case ADDED:
			// DS1TM equipment only raises dSMUnitAvailable; every other equipment becomes an EQPT
			// unit, queued as a change.
			if (!eqpt.getEqpBaseString().startsWith("DS1TM")) {
				AlarmProfileTypeData data = new AlarmProfileTypeData();
				data.setAlarmUnitData(addAlarmUnitToModel(eqpt,
						"EQPT"));
				modifiedObjs.add(data);
			} else {
				dSMUnitAvailable = true;
			}
			break;

		case DELETED:

			// Removes the equipment AID and each facility's plain AID; class-prefixed VT/STS units
			// of those facilities are not touched here.
			removeAlarmUnitFromModel(eqpt.getAID());
			if (eqpt.getFacilities().length > 0) {
				for (FacilityI facility : eqpt.getFacilities()) {
					removeAlarmUnitFromModel(facility.getAID());
				}

			}

			if (eqpt.getEqpBaseString().startsWith("DS1TM")) {
				dSMUnitAvailable = false;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adds equipment data to model
	 * 
	 */
	public AlarmProvisionalUnitData addAlarmUnitToModel(
			VikingEquipmentI equipment, String alarmClass) {
		// A unit is built up front, so an already mapped AID still gets a fresh unit returned
		// without storing it or touching the tree; the caller, not this method, queues the change.
		AlarmProvisionalUnitData data = new AlarmProvisionalUnitData(
				equipment.getAID(), alarmClass, equipment);

		if (!alarmUnitdata.containsKey(equipment.getAID())) {
			data = new AlarmProvisionalUnitData(equipment.getAID(), alarmClass,
					equipment);
			alarmUnitdata.put(equipment.getAID(), data);
			// Adding to Tree Map with Equipment aid
			addAidToTree(data, equipment);
		}
		return data;
	}

	/*
	 * Adds Profiles data from responses
	 */
	public void addProfilesDataToModel(String type,
			List<DefaultAlarmProfilesData> profileData) {

		// Replaces any earlier list held for this type with the new response list.
		if (profileDataMap.containsKey(type)) {
			profileDataMap.remove(type);
		}
		profileDataMap.put(type, profileData);
	}

	/*
	 * Adds facility data to model
	 */
	public AlarmProvisionalUnitData addAlarmUnitToModel(FacilityI fac,
			String alarmClass) {
		AlarmProvisionalUnitData data = null;

		// A unit is built unless both the plain AID and the class-prefixed AID are mapped; for a
		// plain class the prefixed key is never stored, so a repeat call builds a new unit that
		// replaces the mapped one.
		if (!alarmUnitdata.containsKey(fac.getAID())
				|| !alarmUnitdata.containsKey(alarmClass + fac.getAID())) {
			data = new AlarmProvisionalUnitData(fac.getAID(), alarmClass, fac);
			// For example, class "VT1" on facility AID X is stored under "VT1X" with its type set
			// to "VT1", while a plain class is stored under X.
			if (AlarmsProfileUtil.isAlarmClassLowerOrHigherRate(alarmClass)) {
				data.setType(alarmClass);
				// Lower/higher rate units are keyed by alarm class + facility aid
				alarmUnitdata.put(alarmClass + fac.getAID(), data);
			} else {
				// Other units are keyed by the facility aid
				alarmUnitdata.put(fac.getAID(), data);
			}
			addAidToTree(data, fac);
		}
		// Returns null when no unit was built; the change is queued by handleFacilityState, not
		// here.
		return data;
	}

	/*
	 * Adds data to model with always support list having only AID
	 */
	public AlarmProvisionalUnitData addAlarmUnitToModel(String aid,
			String alarmClass) {
		AlarmProvisionalUnitData data = null;
		// Unlike the equipment and facility overloads, this one queues the change itself, and only
		// for an AID that was not yet mapped.
		if (!alarmUnitdata.containsKey(aid)) {
			data = new AlarmProvisionalUnitData(aid, alarmClass);
			alarmUnitdata.put(aid, data);
			// Adding the aid to Tree Map with facility aid (key:aid of the
			// facility)
			addAidToTree(data, alarmClass);
			AlarmProfileTypeData alarmTypeData = new AlarmProfileTypeData();
			alarmTypeData.setAlarmUnitData(data);
			modifiedObjs.add(alarmTypeData);
		}
		return data;
	}

	/*
	 * Adds data to model with always support list having AID and Type
	 */
	public AlarmProvisionalUnitData addAlarmUnitToModel(String aid,
			String type, String alarmClass) {
		AlarmProvisionalUnitData data = null;
		// The separate type argument becomes the tree's type level, so protection groups sort
		// under their unit prefix and cross-connects under their rate.
		if (!alarmUnitdata.containsKey(aid)) {
			data = new AlarmProvisionalUnitData(aid, type, alarmClass);
			alarmUnitdata.put(aid, data);
			// Adding the aid to Tree Map with facility aid (key:aid of the
			// facility)
			addAidToTree(data, type);
			AlarmProfileTypeData alarmTypeData = new AlarmProfileTypeData();
			alarmTypeData.setAlarmUnitData(data);
			modifiedObjs.add(alarmTypeData);
		}
		return data;
	}

	/*
	 * Add data to Tree Map for Equipment AID
	 */
	private void addAidToTree(AlarmProvisionalUnitData unitData,
			VikingEquipmentI equipment) {
		// The equipment base string stands at the type level and the port is the deepest leaf.
		treeShelfLevelInputs.addLeaf(unitData.getShelf())
				.addLeaf(unitData.getAlarmClass())
				.addLeaf(equipment.getEqpBaseString())
				.addLeaf(unitData.getSlot()).addLeaf(unitData.getSubSlot())
				.addLeaf(unitData.getPort());
	}

	/*
	 * Add data to Tree Map for AID having 2 levels
	 */
	private void addAidToTree(AlarmProvisionalUnitData unitData, String type) {
		TreeShelfLevelInputs<String> treeLeaf = treeShelfLevelInputs
				.addLeaf(unitData.getShelf()).addLeaf(unitData.getAlarmClass())
				.addLeaf(type).addLeaf(unitData.getSlot())
				.addLeaf(unitData.getSubSlot()).addLeaf(unitData.getPort());

		// The subport is added as a leaf under the port.
		treeLeaf.addLeaf(unitData.getSubPort());
	}

	/*
	 * Add data to Tree Map for Facility AID
	 */
	private void addAidToTree(AlarmProvisionalUnitData unitData,
			FacilityI fac) {
		TreeShelfLevelInputs<String> treeLeaf = treeShelfLevelInputs
				.addLeaf(unitData.getShelf()).addLeaf(unitData.getAlarmClass())
				.addLeaf(unitData.getType()).addLeaf(unitData.getSlot())
				.addLeaf(unitData.getSubSlot()).addLeaf(unitData.getPort());

		// The deepest leaf is the subport when both subslot and subport are non-"0", when the
		// facility has no payload string, or for types CHC and NMCC; otherwise it is the full AID,
		// so a facility with subslot "0" and a payload string gets its AID as the leaf.
		if ((!fac.getId().getSubSlotString().equals("0") && !fac.getId()
				.getSubPortString().equals("0"))
				|| fac.getId().getPayLoadString() == null
				|| ("CHC".equals(unitData.getType()) || "NMCC".equals(unitData
						.getType())))

		{
			treeLeaf.addLeaf(unitData.getSubPort());
		} else {
			treeLeaf.addLeaf(unitData.getAid());
		}
	}

	/*
	 * Removes facility data from the model and the Tree map and records the
	 * change
	 */
	public void removeAlarmUnitFromModel(String facAidToRemove) {
		// Every removal in this class ends here; the tree entry is removed before the map entry,
		// since the tree path is read from the stored unit.
		AlarmProvisionalUnitData facilityToRemove = alarmUnitdata
				.get(facAidToRemove);
		if (facilityToRemove != null) {
			removeFacilityAidFromTree(facilityToRemove);
			alarmUnitdata.remove(facAidToRemove);
		}
		// A change is queued even when the AID was not mapped, and then it carries a null unit.
		AlarmProfileTypeData changedObject = new AlarmProfileTypeData();
		changedObject.setAlarmUnitData(facilityToRemove);
		modifiedObjs.add(changedObject);
	}

	/**
	 * Removing facility data from Tree Map
	 * 
	 * @param facilityData
	 */
	private synchronized void removeFacilityAidFromTree(
			AlarmProvisionalUnitData facilityData) {
		// Mirrors the leaf choices of addAidToTree: it first removes the AID leaf under the port,
		// then the port leaf when the subport is "NONE", else the subport leaf under the port.
		if (facilityData == null)
			return;
		String alarmClass = facilityData.getAlarmClass(), type = facilityData
				.getType(), shelf = facilityData.getShelf(), slot = facilityData
				.getSlot(), subSlot = facilityData.getSubSlot(), port = facilityData
				.getPort(), subPort = facilityData.getSubPort(), aid = facilityData
				.getAid();

		// The AID is passed in the subport position, so this checks that a node named by the AID
		// exists under the port.
		if (null != aid && !"".equals(aid)
				&& isIdExistInTree(shelf, alarmClass, type, slot, subSlot,
						port, aid)) {
			treeShelfLevelInputs.getTree("ROOT")
					.getTree(shelf).getTree(alarmClass).getTree(type)
					.getTree(slot).getTree(subSlot).getTree(port)
					.removeLeaf(aid);
		} else if (subPort.equals("NONE")) {
			if (isIdExistInTree(shelf, alarmClass, type, slot, subSlot, null,
					null)) {
				treeShelfLevelInputs.getTree("ROOT")
						.getTree(shelf).getTree(alarmClass).getTree(type)
						.getTree(slot).getTree(subSlot).removeLeaf(port);

			}
		} else if (isIdExistInTree(shelf, alarmClass, type, slot, subSlot,
				port, null)) {
			treeShelfLevelInputs.getTree("ROOT")
					.getTree(shelf).getTree(alarmClass).getTree(type)
					.getTree(slot).getTree(subSlot).getTree(port)
					.removeLeaf(subPort);
		}
	}

	/**
	 * Check if the Tree map has the facility Aid
	 * 
	 */
	private boolean isIdExistInTree(String shelf, String alarmClass,
			String type, String slot, String subSlot, String port,
			String subPort) {
		// Check the facility aid in tree for 2 levels or one level depending on
		// the alarm class
		if (shelf != null && slot != null && subSlot != null && port != null
				&& subPort != null) {
			// Tests the deepest path the non-null arguments allow; alarmClass and type are not
			// null-checked, and a null shelf, slot or subslot yields false.
			return checkTreeForNull(shelf, alarmClass, type, slot, subSlot,
					port, subPort);
		} else if (shelf != null && slot != null && subSlot != null
				&& port != null) {
			return checkTreeForNull(shelf, alarmClass, type, slot, subSlot,
					port);
		} else if (shelf != null && slot != null && subSlot != null) {
			return checkTreeForNull(shelf, alarmClass, type, slot, subSlot);
		}
		return false;
	}

	/**
	 * Returns the list of types from Tree Map
	 */
	public List<String> getTypes(String shelf, String alarmClass) {
		// Each lookup from here to getSubPorts checks the path first and returns a new list copied
		// from the node's leaves, or an empty list when any level is missing.
		List<String> types = new ArrayList<>();
		if (checkTreeForNull(shelf, alarmClass)) {
			types.addAll(treeShelfLevelInputs
					.getTree("ROOT").getTree(shelf)
					.getTree(alarmClass).getLeafsList());
		}
		return types;
	}

	/**
	 * Returns the list of slots from Tree Map
	 */
	public List<String> getSlots(String shelf, String alarmClass, String type) {
		// Children of the type level, that is the slots holding units of this class and type.
		List<String> slots = new ArrayList<>();
		if (checkTreeForNull(shelf, alarmClass, type)) {
			slots.addAll(treeShelfLevelInputs
					.getTree("ROOT").getTree(shelf)
					.getTree(alarmClass).getTree(type).getLeafsList());
		}
		return slots;
	}

	/**
	 * Returns the list of subSlots from Tree Map
	 */
	public List<String> getSubSlots(String shelf, String alarmClass,
			String type, String slot) {
		// Children of the slot level.
		List<String> slots = new ArrayList<>();
		if (checkTreeForNull(shelf, alarmClass, type, slot)) {
			slots.addAll(treeShelfLevelInputs
					.getTree("ROOT").getTree(shelf)
					.getTree(alarmClass).getTree(type).getTree(slot)
					.getLeafsList());
		}
		return slots;
	}

	/**
	 * Returns the list of ports from Tree Map
	 */
	public List<String> getPorts(String shelf, String alarmClass, String type,
			String slot, String subslot) {
		// Children of the subslot level.
		List<String> slots = new ArrayList<>();
		if (checkTreeForNull(shelf, alarmClass, type, slot, subslot)) {
			slots.addAll(treeShelfLevelInputs
					.getTree("ROOT").getTree(shelf)
					.getTree(alarmClass).getTree(type).getTree(slot)
					.getTree(subslot).getLeafsList());
		}
		
		return slots;
	}

	/**
	 * Returns the list of subports from Tree Map
	 */
	public List<String> getSubPorts(String shelf, String alarmClass,
			String type, String slot, String subslot, String port) {
		// Children of the port level: subports or full AIDs, depending on how the units were
		// added.
		List<String> subPorts = new ArrayList<>();

		if (checkTreeForNull(shelf, alarmClass, type, slot, subslot, port)) {

			subPorts.addAll(treeShelfLevelInputs
					.getTree("ROOT").getTree(shelf)
					.getTree(alarmClass).getTree(type).getTree(slot)
					.getTree(subslot).getTree(port).getLeafsList());
		}
		return subPorts;
	}

	
	/** Checks whether the given path exists in the Tree map
	 * @param treeRoot
	 * @return true if every level of the path exists
	 */
	private boolean checkTreeForNull(String... treeRoot) {
		// Walks one level per argument below ROOT and stops at the first missing level; with no
		// arguments it returns true.
		TreeShelfLevelInputs<String> tree = treeShelfLevelInputs
				.getTree("ROOT");
		for (String root : treeRoot) {
			tree = tree.getTree(root);
			if (tree == null) {
				return false;
			}
		}

		return true;
	}

	public void operationRetrieveFaciltiesActiveProfiles(String facilityType,
			String facilityAid, String alarmClass,
			CommandListenerI commandListener) {
		// Each operation method builds its command with this session and model, adds the caller's
		// listener and executes it; results reach the listener and, through this model, the
		// profile maps.
		RetrieveFacilityActiveAlarmProfiles activeProfileOperation = new RetrieveFacilityActiveAlarmProfiles(
				this.session, this, facilityType, facilityAid, alarmClass);
		activeProfileOperation.add(commandListener);
		activeProfileOperation.execute();
	}

	public void operartionRetrieveProfilesContent(String profileType,
			String profileName, CommandListenerI commandListener) {
		// Retrieves the content of the named profile of the given type.
		RetrieveAlarmProfileContentOperation rtrvAlarmProfileContent = new RetrieveAlarmProfileContentOperation(
				this.session, this, profileName, profileType);
		rtrvAlarmProfileContent.add(commandListener);
		rtrvAlarmProfileContent.execute();
	}

	public void operartionRetrieveAllProfiles(String profileType,
			CommandListenerI commandListener) {
		// "ALLPROFILES" and, in operationRetrieveDefaultProfile, "DFLT" select which profiles the
		// same retrieve command asks for.
		RetrieveAlarmProfileOperation rtrvAlarmProfile = new RetrieveAlarmProfileOperation(
				this.session, this, "ALLPROFILES",
				profileType);
		rtrvAlarmProfile.add(commandListener);
		rtrvAlarmProfile.execute();
	}

	public void operationRetrieveDefaultProfile(String profileType,
			CommandListenerI commandListener) {
		RetrieveAlarmProfileOperation rtrvDfltAlarmProfile = new RetrieveAlarmProfileOperation(
				this.session, this, "DFLT",
				profileType);
		rtrvDfltAlarmProfile.add(commandListener);
		rtrvDfltAlarmProfile.execute();
	}

	public void operationSetDefaultProfile(String alarmClassType,
			String profileId, String profilName,
			CommandListenerI commandListener) {
		// Marks the given profile as the default for the alarm class.
		SetDefaultAlarmProfileOperation setDefaultOperation = new SetDefaultAlarmProfileOperation(
				this.session, this, alarmClassType, profileId, profilName);
		setDefaultOperation.add(commandListener);
		setDefaultOperation.execute();
	}

	public void operationEditProfileName(String facilityType,
			String newProfileName, String oldProfileName, String profileId,
			boolean isAppliedForMultipleShelves,
			CommandListenerI commandListener) {
		// Renames a profile; the flag passes on whether the edit applies to several shelves.
		EditAlarmProfileOperation editAlarmProfileOperation = new EditAlarmProfileOperation(
				this.session, this, facilityType, newProfileName,
				oldProfileName, profileId, isAppliedForMultipleShelves);
		editAlarmProfileOperation.add(commandListener);
		editAlarmProfileOperation.execute();
	}

	public void operationSetAsActiveProfile(String facilityType,
			String facilityAid, String profileName, String profileId,
			CommandListenerI commandListener) {
		// Makes the named profile the active one for the facility.
		SetAsActiveAlarmProfileOperation setActiveProfileOperation = new SetAsActiveAlarmProfileOperation(
				this.session, this, facilityType, facilityAid, profileName,
				profileId);
		setActiveProfileOperation.add(commandListener);
		setActiveProfileOperation.execute();
	}

	public void operationSetAlarmPointValue(String alarmClassType,
			String profileAid, String almId, String alarmPoint,
			String alarmStatus, String nsaSeverity, String saSeverity,
			boolean isAppliedForMultipleShelves,
			CommandListenerI commandListener) {
		// Edits one alarm point in a profile, with its status and both severities.
		EditAlarmPointValueOperation editAlarmPointOperation = new EditAlarmPointValueOperation(
				this.session, this, alarmClassType, profileAid, almId,
				alarmPoint, alarmStatus, nsaSeverity, saSeverity,
				isAppliedForMultipleShelves);
		editAlarmPointOperation.add(commandListener);
		editAlarmPointOperation.execute();
	}

	public SortedSet<MemberShelf> getShelves() {
		// Member shelves in the member shelf model's sorted order; every all-shelf loader iterates
		// this set.
		return modelMemberShelf.getData();
	}

	private void clearChanges() {
		// Empties the pending lists in place; the lists themselves are final and reused.
		addedObjs.clear();
		modifiedObjs.clear();
		deletedObjs.clear();
	}

	public EquipmentModelI getEqptModel() {
		return modelEquipment;
	}

	public MemberShelfModel getModelMemberShelf() {
		return modelMemberShelf;
	}

	public MemberShelf getSelectedSelf() {
		return selectedShelf;
	}

	public void setSelectedSelf(MemberShelf shelfSelected) {
		// Only swaps the shelf; units already loaded for the previous shelf stay until a loader
		// runs again.
		selectedShelf = shelfSelected;
	}

	public void setSelectedAlarmClass(String selectedType) {
		this.selectedType = selectedType;
	}

	public String getSelectedAlarmClass() {
		return selectedType;
	}

	/*
	 * Update default,all profiles response
	 */
	public void updateDefaultAndAllProfilesData(
			DefaultAlarmProfilesData profileData) {
		// Appends without any duplicate check.
		this.profileList.add(profileData);
	}

	public void updateProfileNameIdMap(String profileName, String profileId) {
		// Stored as id to name.
		this.profileNameIdMap.put(profileId, profileName);
	}

	public void updateActiveProfileNameIdMap(String profileName,
			String profileId) {
		// Stored as name to id, the reverse of updateProfileNameIdMap.
		this.activeProfileNameIdMap.put(profileName, profileId);
	}

	public Map<String, List<DefaultAlarmProfilesData>> getProfileDataMap() {
		return this.profileDataMap;
	}

	public Map<String, String> getProfileNameIdMap() {
		return this.profileNameIdMap;
	}

	public Map<String, String> getActiveProfileNameIdMap() {
		return this.activeProfileNameIdMap;
	}

	public String getProfileNameDefault(String alrmClass) {
		// Requires a list for alrmClass in profileDataMap, since a missing class makes the loop
		// throw NullPointerException; returns the name of the first default profile found, looked
		// up by its id.
		for (DefaultAlarmProfilesData data : profileDataMap.get(alrmClass)) {
			if (data.isDefault()) {
				return this.profileNameIdMap.get(data.getProfileID());
			}
		}
		return null;
	}

	public void updateProfileName(String alrmClass, String profileId,
			String profileName) {

		// Every entry with a matching id is renamed, and the name-id map is not touched.
		for (DefaultAlarmProfilesData data : profileDataMap.get(alrmClass)) {
			if (data.getProfileID().equals(profileId)) {
				data.setProfileName(profileName);
			}
		}
	}

	public String getProfileId(String profileName) {
		// Linear reverse search; if two ids share a name, the first one in HashMap order wins.
		for (Map.Entry<String, String> entry : profileNameIdMap.entrySet()) {
			if (entry.getValue().equals(profileName)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Returns true if the primary shelf is in synch with the other shelves
	 * in the shelf group
	 */
	public boolean isShelfSyncEnabled() {
		// True only when the primary shelf's SHELFSYNCH property equals, ignoring case, the
		// SHELF_SYNCH_ENABLED resource value; a missing property gives false.
		MemberShelf primaryShelf = modelMemberShelf.getMemberShelf(product
				.getShelfID());
		String primaryShelfSync = primaryShelf
				.getPropertyString("SHELFSYNCH");
		String shelf_sync = PerformanceUtil
				.getValueFromResource("SHELF_SYNCH_ENABLED");

		if (primaryShelfSync != null
				&& primaryShelfSync.equalsIgnoreCase(shelf_sync)) {
			return true;
		} else {
			return false;
		}

	}

	public void setProfileNameDefault(String alrmClass, String profileId,
			boolean isdefault) {
		// Sets the flag on matching entries only; other profiles of the class keep their default
		// flag.
		for (DefaultAlarmProfilesData data : profileDataMap.get(alrmClass)) {
			if (data.getProfileID().equals(profileId)) {
				data.setDefault(isdefault);
			}
		}
	}

	// Profile Content Update

	public void updateProfilesContentData(
			AlarmProfileContentData alarmProfileContentData) {
		this.profileContentList.add(alarmProfileContentData);
	}

	public List<DefaultAlarmProfilesData> getProfileList() {
		return this.profileList;
	}

	public List<AlarmProfileContentData> getProfileContentList() {
		return this.profileContentList;
	}

	public List<String> getAlarmClassesForSONET() {
		List<String> facTypes = new ArrayList<String>();

		try {
			// An adapter failure is logged and yields an empty list; the other
			// getAlarmClassesFor... methods behave the same way.
			facTypes.addAll(this.adapterAlarmProfileSdFile
					.getAlarmProfileTypesForSONET());
		} catch (Exception e) {
			Context.logError(e);
		}
		return facTypes;
	}

	public List<String> getAlarmClassesForCPLSONET() {
		List<String> facTypes = new ArrayList<String>();

		try {
			facTypes.addAll(this.adapterAlarmProfileSdFile
					.getAlarmProfileTypesForCPLSONET());
		} catch (Exception e) {
			Context.logError(e);
		}
		return facTypes;
	}

	public List<String> getAlarmClassesForSDH() {
		List<String> facTypes = new ArrayList<String>();

		try {
			facTypes.addAll(this.adapterAlarmProfileSdFile
					.getAlarmProfileTypesForSDH());
		} catch (Exception e) {
			Context.logError(e);
		}
		return facTypes;
	}

	public List<String> getAlarmClassesForSDHJ() {
		List<String> facTypes = new ArrayList<String>();

		try {
			facTypes.addAll(this.adapterAlarmProfileSdFile
					.getAlarmProfileTypesForSDHJ());
		} catch (Exception e) {
			Context.logError(e);
		}
		return facTypes;
	}

	public List<String> getAlarmClassesForHD() {
		List<String> facTypes = new ArrayList<String>();

		try {
			facTypes.addAll(this.adapterAlarmProfileSdFile
					.getAlarmProfileTypesForHD());
		} catch (Exception e) {
			Context.logError(e);
		}
		return facTypes;
	}

	public List<AlarmActiveProfileFacilityData> getActiveProfiles() {

		return this.activeProfiles;
	}

	public List<String> getAlarmClasses(MemberShelf shelf) {

		// The mode comes from the product's shelf model, not from the shelf argument, so every
		// shelf gets the same list.
		ShelfOperationMode shelfMode = ((VikingShelfModel) product
				.getShelfModel()).getShelfMode();
		List<String> profileTypes = null;
		if (ShelfOperationMode.SONET.equals(shelfMode)) {

			profileTypes = getAlarmClassesForSONET();
		} else if (ShelfOperationMode.SDH
				.equals(shelfMode)) {
			profileTypes = getAlarmClassesForSDH();
		} else if (ShelfOperationMode.SDHJ
				.equals(shelfMode)) {
			profileTypes = getAlarmClassesForSDHJ();
		} else if (ShelfOperationMode.NONE
				.equals(shelfMode)) {
			profileTypes = getAlarmClassesForHD();
		}
		// A mode other than SONET, SDH, SDHJ or NONE leaves profileTypes null, and sorting it
		// throws NullPointerException.
		Collections.sort(profileTypes);
		// Each call adds entries not yet held to alarmClasses, so getAlarmProfileTypes() gathers
		// the entries of every call so far, without repeats.
		for (String profileType : profileTypes) {
			if (!alarmClasses.contains(profileType)) {
				alarmClasses.add(profileType);
			}
		}
		return profileTypes;
	}

	public Map<String, List<AlarmProfileContentData>> getAlarmProfileContentDataMap() {
		return this.profileContentDataMap;
	}

	public Map<String, String> getAlarmClassDisplayMap() {
		return this.alarmClassDisplayMap;
	}

	public void addProfilescontentDataToModel(String type,
			List<AlarmProfileContentData> profileContentData) {

		if (profileContentDataMap.containsKey(type)) {
			profileContentDataMap.remove(type);
		}
		profileContentDataMap.put(type, profileContentData);
	}

	public DefaultAlarmProfilesData getSelectedProfileData() {
		return selectedProfileData;
	}

	public void setSelectedProfileData(String alrmClass, String profileId) {
		// Requires a list for alrmClass in profileDataMap; if several entries share the id, the
		// last one stays selected.
		for (DefaultAlarmProfilesData profileData : profileDataMap
				.get(alrmClass)) {
			if (profileData.getProfileID().equals(profileId)) {
				selectedProfileData = profileData;
			}

		}
	}

	public AlarmProfileContentData getSelectedProfileContentData() {
		return selectedProfileContentData;
	}

	public void setSelectedProfileContentData(String almId) {
		// Leaves the last entry of the list held under almId selected; an empty list keeps the
		// previous selection.
		for (AlarmProfileContentData profileData : profileContentDataMap
				.get(almId)) {
			selectedProfileContentData = profileData;
		}
	}

	public List<String> getAlarmProfileTypes() {
		return alarmClasses;
	}

	public void setDateTimeLastRefresh(Date aDateTime) {
		this.dateTimeLastRefresh = aDateTime;
	}

	/**
	 * Gets the date/time when the alarm profile model was last refreshed
	 * 
	 */
	public Date getDateTimeLastRefresh() {
		return dateTimeLastRefresh;
	}

	public AlarmProvisionalUnitData getAlarmUnitData(String aid) {
		return alarmUnitdata.get(aid);
	}

	public void handleFacilityAdded(List addedList, EquipmentModel eqptModel) {

		// Each item is handled in its own try, so one failing facility is logged and the rest are
		// still processed; the batch is published once at the end.
		for (Object data : addedList) {
			try {
				if (data instanceof FacilityI) {
					FacilityI facility = (FacilityI) data;

					// The shelf is taken from the facility's own id, so facilities on any member
					// shelf are handled, not just the selected one.
					MemberShelf shelf = modelMemberShelf
							.getMemberShelf(facility.getId().getShelfId());
					String alarmClass = AlarmsProfileUtil
							.getMappedAlarmClass(SONETSDHTranslatorWrap
									.translateToManagementMode(session,
											facility.getRate().getKey()));
					// The parent equipment must be a VikingEquipment for the card type lookup.
					VikingEquipmentI eqpt = AlarmsProfileUtil
							.findParentEquipment(facility, eqptModel);
					VikingEquipment equipmentViking = (VikingEquipment) eqpt;

					String cardType = equipmentViking.getCardType().toString();
					String equipmentType = eqpt.getType().getKey();

					if (AlarmsProfileUtil
							.isEquipSupportedForHigherOrLowerRates(
									equipmentType, cardType, eqpt)) {

						addLowOrderVTFacility(facility, eqptModel);
						addHigherOrderSTSFacility(facility);

					}

					if (getAlarmClasses(shelf).contains(alarmClass)) {
						handleFacilityState(facility, FacilityState.ADDED,
								alarmClass);
					}

				}
			} catch (Exception e) {
				Context.logError(this.getClass().getName()
						+ ": Exception while handling facility added: "
						+ data.toString());
				Context.logError(e);
			}
		}
		fireModelChanged();
	}

	public void handleEquipmentAdded(List addedList) {
		for (Object data : addedList) {
			try {
				if (data instanceof VikingEquipmentI) {
					VikingEquipmentI eqpt = (VikingEquipmentI) data;
					// A shelf id missing from the member shelf model throws here, and the item is
					// logged and skipped.
					boolean isCPL = modelMemberShelf.getMemberShelf(
							eqpt.getId().getShelfId()).isCPLShelf();
					handleEquipmentState(eqpt, EquipmentState.ADDED, isCPL);
				}

			}

			catch (Exception e) {
				Context.logError(this.getClass().getName()
						+ ": Exception while handling equipment added: "
						+ data.toString());
				Context.logError(e);
			}
		}
		fireModelChanged();

	}

	public void handleFacilityDeleted(List deletedList) {
		for (Object data : deletedList) {
			try {
				if (data instanceof FacilityI) {
					FacilityI facility = (FacilityI) data;

					// A null class is passed because the DELETED case removes by AID and
					// class-prefixed keys only.
					handleFacilityState(facility, FacilityState.DELETED, null);
				}

			} catch (Exception e) {
				Context.logError(this.getClass().getName()
						+ ": Exception while handling facility deleted: "
						+ data.toString());
				Context.logError(e);
			}
		}
		fireModelChanged();

	}

	public void handleEquipmentDeleted(List deletedList) {
		for (Object data : deletedList) {
			try {
				if (data instanceof VikingEquipmentI) {
					VikingEquipmentI eqpt = (VikingEquipmentI) data;
					// isCPL is looked up as in handleEquipmentAdded, so an unknown shelf makes the
					// item fail and be logged.
					boolean isCPL = getModelMemberShelf().getMemberShelf(
							eqpt.getId().getShelfId()).isCPLShelf();

					handleEquipmentState(eqpt, EquipmentState.DELETED, isCPL);
				}

			}

			catch (Exception e) {
				Context.logError(this.getClass().getName()
						+ ": Exception while handling equipment deleted: "
						+ data.toString());
				Context.logError(e);
			}
		}
		fireModelChanged();
	}

	public void handleFacilityModified(List modifiedList) {
	}

	public void handleEquipmentModified(List modifiedList) {

	}

	public void handleFacilityAttributeChanged(List attributeChangedList) {
	}

	public void handleEquipmentAttributeChanged(List attributeChangedList) {
	}

	public void handleEquipmentModelRefresh(EquipmentModel aModel) {
		// Stored first so that later VT removals check shelf support against this refreshed model.
		modelEquip = aModel;
		loadEquipmentAndFacilityData(aModel);
		this.setModelPopulated(true);
		// Slot sequences are loaded here because loadDocAndOtsData skips them while equipment is
		// not yet populated.
		addTIDSLOTData();
		fireModelChanged();

	}

	@Override
	public Collection<AlarmProvisionalUnitData> getData() {
		return null;
	}

	public void handleDBChange(AlarmProfileTypeData profileData) {
		// Queues a change handed over from outside and publishes it at once.
		modifiedObjs.add(profileData);
		fireModelChanged();
	}

	public boolean isdSMUnitavailable() {
		return dSMUnitAvailable;
	}

	public OsrpModel getOSRPModel() {
		return this.osrpModel;
	}

	private void removeModelListners() {
		// Detaches the same listeners, in both cross-connect observer roles, that addModelListners
		// attached.
		modelEquipment.removeModelListener(eqptListener);
		lineModel.removeModelListener(cp);
		linksModel.removeModelListener(cp);
		osrpModel.removeModelListener(cp);
		facGroupModel.removeModelListener(cp);
		sncModel.removeModelListener(cp);
		crSncModel.removeModelListener(cp);
		docInstanceModel.removeModelListener(cp);
		ringModelI.removeModelListener(cp);
		otsModel.removeModelListener(cp);
		espRingletModel.removeModelListener(cp);
		ethOAMMAModel.removeModelListener(cp);
		otsSlotSequencingModel.removeModelListener(cp);
		otnProtProvModel.removeModelListener(cp);
		modelCrossConnect.remove((RetrievalObserver) cp);
		modelCrossConnect.remove((OperationObserver) cp);
		cp = null;
	}

	private void cleanModel() {
		// Drops every sibling model reference; it runs after removeModelListners, which still
		// needs them.
		lineModel = null;
		linksModel = null;
		sncModel = null;
		crSncModel = null;
		osrpModel = null;
		docInstanceModel = null;
		facGroupModel = null;
		otsModel = null;
		ringModelI = null;
		ethOAMMAModel = null;
		espRingletModel = null;
		otsSlotSequencingModel = null;
		otnProtProvModel = null;
		modelCrossConnect = null;

	}

	public void clean() {
		// Listeners must go first, because the reference fields it uses are nulled further down.
		removeModelListners();
		modelEquipment = null;
		modelListenerList.clear();
		modelMemberShelf = null;
		activeProfiles.clear();
		profileList.clear();
		profileContentDataMap.clear();
		profileDataMap.clear();
		sncData.clear();
		crsncData.clear();
		linkData.clear();
		lineData.clear();
		facGroupData.clear();
		crossConnectModelData.clear();
		// Clears the unit map but not the unit tree, the slot sequence snapshots or the protection
		// snapshot.
		alarmUnitdata.clear();
		clearChanges();
		cleanModel();
		adapterAlarmProfileSdFile = null;
		product = null;
		// After this the model holds no session or product, so no loader or operation can run on
		// it again.
		session = null;

	}
}
