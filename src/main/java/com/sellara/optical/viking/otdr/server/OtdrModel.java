/*
 * Keeps a table of OTDR telemetry facilities keyed by AID and turns user requests (start, stop,
 * baseline, edit, SOR retrieval and download) into operations on the session. getOtdrFacilities
 * fills the table from a shelf's equipment. After that, a listener attached to the equipment model
 * in the constructor keeps it current as facilities are added, changed or deleted. Each table
 * update also queues the affected entry in one of four pending lists, and fireModelChanged
 * packages these lists into a single OtdrModelChangedSafe event and empties them. Each operation
 * gets this model as a listener, so operationCompleted publishes whatever the operation left
 * pending; the table and pending lists are annotated as guarded by the model's own lock.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;

import net.jcip.annotations.GuardedBy;

public class OtdrModel
        extends
        CommonModel<OtdrFacilityData, Session, OtdrModelChangedSafe, OtdrModelI>
        implements OtdrConstants, OtdrModelI {

    /**
     * Source of the equipment and facility data read here, and the model the retrieval listener is
     * attached to.
     */
    private EquipmentModelI  eqpModel = null;
    /**
     * Session on which every operation created by this model is executed.
     */
    private Session otdrSession;

    private Viking product;

    /**
     * <p>
     * Map to store OTDR facility data, key of the map is facility AID and the
     * value is OTDRFacilityData
     * 
     * </p>
     */
    @GuardedBy("this")
    private final Map<String, OtdrFacilityData> aidfacilityDataMap;

    /**
     * facility AIDs added objects
     */
    @GuardedBy("this")
    private final ArrayList<OtdrFacilityData> addedObjs = new ArrayList<OtdrFacilityData>();

    /**
     * facility AIDs updated objects
     */
    @GuardedBy("this")
    private final ArrayList<OtdrFacilityData> modifiedObjs = new ArrayList<OtdrFacilityData>();

    /**
     * facility AIDs deleted objects
     */
    @GuardedBy("this")
    private final ArrayList<OtdrFacilityData> deletedObjs = new ArrayList<OtdrFacilityData>();

    /**
     * contains aid of facilities, where the traces got completed by that OTDR
     * at that facility aid
     */
    private final ArrayList<String> traceCompletedObjs = new ArrayList<String>();

    /**
     * Listener to listen to equipmentModel and facilityModel's changes
     */
    private ModelListenerI eqptFacListener;

    /**
     * To fire model refresh after the equipment retrieval is complete
     */
    private boolean fireModelRefresh;

    /**
     * Attaching the listener here means facility changes and retrieval-finished refreshes reach
     * this model from construction onward; oProduct must be a Viking or the cast fails.
     */
    public OtdrModel(Product oProduct, Session session, EquipmentModelI eqpModel) {
        this.eqpModel = eqpModel;
        this.product = (Viking) oProduct;
        this.otdrSession = session;
        this.aidfacilityDataMap = new HashMap<String, OtdrFacilityData>();
        // to listen to model data, if retrieval is completed
        this.eqpModel.addModelListener(getEqpFacRetrievalListener());
    }

    @Override
    public SortedSet<MemberShelf> getShelves() {
        // Shelves come from the product's member shelf model, not from this model's facility
        // table.
        VikingShelfModel vikingShelfModel = (VikingShelfModel) (Object) product.getShelfModel();
        return vikingShelfModel.getMemberShelfModel().getData();
    }
    
    /**
     * This method returns the OTDR facility data of the given shelf
     */
    @Override
    public List<OtdrFacilityData> getOtdrFacilities(int shelf) {

        // Reads the shelf's equipment from the equipment model, which must be an EquipmentModel
        // for the cast to succeed; building the list also merges those facilities into the AID
        // table.
        Collection<VikingEquipmentI> eqpList = ((EquipmentModel) eqpModel).getData(shelf);
        return getAllOtdrFacilitiesForShelf(eqpList);
    }

    /**
     * This method retrieves SOR files for the given OTDR facility
     */
    @Override
    public void retrieveSORFiles(String facilityAid, CommandListenerI cmdListener) {

        // A null or empty AID is ignored and the listener gets no callback.
        if ((null != facilityAid) && (!facilityAid.isEmpty())) {
            RetrieveSorFileOperation reteriveSorOperation = new RetrieveSorFileOperation(this, otdrSession);
            // The operation is its own user object; registering this model makes its
            // operationCompleted publish pending changes once the retrieval ends.
            reteriveSorOperation.setUserObject(reteriveSorOperation);
            reteriveSorOperation.setAID(facilityAid);
            reteriveSorOperation.add(this);
            reteriveSorOperation.add(cmdListener);
            reteriveSorOperation.execute();
        }
    }

    /**
     * Starting the Traces with the given Trace type
     */
    @Override
    public void startTrace(List<OtdrFacilityData> otdrDataList, String traceType, CommandListenerI cmdListener) {
        // All per-facility start operations are collected and run as one RefreshMultipleOperation;
        // it is executed even when the list is empty.
        RefreshMultipleOperation multiOperation = new RefreshMultipleOperation(otdrSession, this);

        for (OtdrFacilityData otdrData : otdrDataList) {
            // Each facility gets its own operation carrying the requested trace type, with the
            // facility data as user object and its AID as target.
            StartOtdrOperation startOtdr = new StartOtdrOperation(this, otdrSession, traceType);
            startOtdr.setUserObject(otdrData);
            startOtdr.setAID(otdrData.getAid());
            startOtdr.add(this);
            startOtdr.add(cmdListener);
            multiOperation.addOperation(startOtdr);
        }

        multiOperation.execute();
    }

    /**
     * This method stops the trace acquire on OTDR facility
     */
    @Override
    public void stopTrace(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener) {

        // Same pattern as startTrace: one stop operation per facility, all executed together with
        // this model as listener.
        RefreshMultipleOperation multiStopOperation = new RefreshMultipleOperation(otdrSession, this);

        for (OtdrFacilityData otdrData : otdrDataList) {
            StopOtdrOperation stopOtdr = new StopOtdrOperation(this, otdrSession);
            stopOtdr.setUserObject(otdrData);
            stopOtdr.setAID(otdrData.getAid());
            stopOtdr.add(this);
            stopOtdr.add(cmdListener);
            multiStopOperation.addOperation(stopOtdr);
        }
        multiStopOperation.execute();
    }

    /**
     * This method sends SOR files for trace type to be baselined
     */
    @Override
    public void setAsBaseline(List<OtdrSorData> sorDataList, CommandListenerI cmdListener) {

        RefreshMultipleOperation multiBaselineOperation = new RefreshMultipleOperation(otdrSession, this);
        BaseLineSorOperation baseLineSorOperation = null;

        for (OtdrSorData OTDRSorData : sorDataList) {
            // The trace type is converted to its TL1 string per SOR, so one batch can baseline
            // different trace types.
            baseLineSorOperation = new BaseLineSorOperation(this, otdrSession,
                    OtdrConstants.TraceType.getTraceTypeTL1String(OTDRSorData.getTraceType()));
            baseLineSorOperation.setUserObject(OTDRSorData);
            baseLineSorOperation.setAID(OTDRSorData.getAid());
            baseLineSorOperation.add(this);
            baseLineSorOperation.add(cmdListener);
            multiBaselineOperation.addOperation(baseLineSorOperation);
        }
        multiBaselineOperation.execute();
    }

    /**
     * CommonModelI implementation to get data - Returns collection of
     * OTDRFacilityData objects
     */
    @Override
    public synchronized Collection<OtdrFacilityData> getData() {

        // An empty table yields an immutable empty list; otherwise a new list of the current
        // values, so callers can iterate it without holding the lock.
        if (aidfacilityDataMap.isEmpty()) {
            return Collections.emptyList();
        }
        List<OtdrFacilityData> facilites = new ArrayList<OtdrFacilityData>();
        for (Map.Entry<String, OtdrFacilityData> entry : aidfacilityDataMap.entrySet()) {
            facilites.add(entry.getValue());
        }
        return facilites;
    }

    /**
     * <p>
     * Constructs a list of OTDR facility data for a given shelf id
     * </p>
     * 
     * @param eqpList
     *            equipment list
     * @return list of <code>OTDRFacilityData</code>
     */
    private List<OtdrFacilityData> getAllOtdrFacilitiesForShelf(Collection<VikingEquipmentI> eqpList) {
        List<OtdrFacilityData> allOtdrFacilityDataForShelf = new ArrayList<OtdrFacilityData>();
        // Each piece of equipment whose toString() passes isRamanSupported adds exactly one entry.
        // That entry is built from the last facility whose AID contains "TELEMETRY". If the
        // equipment has no such facility, no entry is added for it.
        if (eqpList.size() != 0) {
            Iterator itr = eqpList.iterator();
            String aid = null;
            String farEndAddress = null;
            OtdrFacilityData otdrFacilityData = null;
            // Entries are collected here without the lock and merged into the shared table in one
            // step at the end; they are not queued in addedObjs, so no change event reports them.
            Map<String, OtdrFacilityData> tempFacilityMap = new HashMap<String, OtdrFacilityData>();
            while (itr.hasNext()) {
                EquipmentI eqp = (EquipmentI) itr.next();
                // Get Equipment and check if it has OTDR support
                if (OtdrLogic.isRamanSupported(eqp.toString())) {
                    // Reset for each equipment so an entry built for the previous equipment is not
                    // added again when this one has no TELEMETRY facility.
                    aid = null;
                    otdrFacilityData = null;
                    FacilityI[] facList = eqp.getFacilities();
                    // The equipment type key is stored with each entry and later used to derive
                    // its status.
                    String equipmentString = eqp.getType().getKey();
                    for (int findex = 0; findex < facList.length; findex++) {
                        // Check if this facility is TELEMETRY
                        if (facList[findex].getAID().contains("TELEMETRY")) {

                            FacilityI otdrFacility = facList[findex];
                            aid = facList[findex].getAID();
                            PropertiesI telemetryData = facList[findex].getAttributes();

                            otdrFacilityData = createOtdrFacilityData(aid, telemetryData, equipmentString);
                            // The adjacency facility AID is built from the telemetry facility's
                            // inner id; for example, inner id 1-3 gives ADJ-LINE-1-3, and that
                            // facility's DISCFEADDR becomes the far-end address.
                            FacilityI adjLineFac = eqpModel.getFacilityModel().getFacility(
                                    "ADJ-LINE-" + otdrFacility.getId().getId());

                            // Without an adjacency facility the far-end address stays unset on
                            // this entry.
                            if (null != adjLineFac) {
                                PropertiesI adjLineData = adjLineFac.getAttributes();
                                farEndAddress = OtdrLogic.getPropertyValue(adjLineData, "DISCFEADDR");
                                otdrFacilityData.setFarEndAddress(farEndAddress);
                            }
                        }
                    }
                    if (otdrFacilityData != null) {
                        allOtdrFacilityDataForShelf.add(otdrFacilityData);
                        tempFacilityMap.put(aid, otdrFacilityData);
                    }
                }
            }
            // putAll replaces any entry already stored under the same AID with the newly built
            // object.
            synchronized (this) {
                aidfacilityDataMap.putAll(tempFacilityMap);
            }
        }

        return allOtdrFacilityDataForShelf;
    }

    /**
     * This method constructs OTDRFacilityData
     * 
     * @param facilityAid
     * @param facilityData
     * @param equipmentString
     * @return OTDRFacilityData
     */
    private OtdrFacilityData createOtdrFacilityData(String facilityAid, PropertiesI facilityData, String equipmentString) {
        // Copies the telemetry attributes field by field; no far-end address is set here, so
        // callers that need one add it afterwards.
        OtdrFacilityData otdrFacilityData = new OtdrFacilityData(facilityAid, equipmentString);

        String teleMode = OtdrLogic.getPropertyValue(facilityData, "TELEMODE");
        otdrFacilityData.setTeleMode(teleMode);

        String state = OtdrLogic.getPropertyValue(facilityData, "SECONDARY_STATE");
        otdrFacilityData.setState(state);

        String longPulse = OtdrLogic.getPropertyValue(facilityData, "PULSELONG");
        otdrFacilityData.setLongPulse(longPulse);

        String shortPulse = OtdrLogic.getPropertyValue(facilityData, "PULSESHORT");
        otdrFacilityData.setShortPulse(shortPulse);

        String longDistance = OtdrLogic.getPropertyValue(facilityData, "DISTANCELONG");
        otdrFacilityData.setLongDistance(longDistance);

        String shortDistance = OtdrLogic.getPropertyValue(facilityData, "DISTANCESHORT");
        otdrFacilityData.setShortDistance(shortDistance);

        String maxAquisitionTime = OtdrLogic.getPropertyValue(facilityData, "MEASTIME");
        otdrFacilityData.setMaxAquisitionTime(maxAquisitionTime);

        // Status is derived from the equipment type and telemetry mode together, and is left unset
        // when the mode attribute is absent.
        if (teleMode != null) {
            otdrFacilityData.setOtdrStatus(OtdrLogic.getStatusFromTelemode(equipmentString, teleMode));
        }
        return otdrFacilityData;
    }

    /**
     * 
     * Update the data with the given OTDRSorData
     * 
     * @param otdrSorData
     */
    @Override
    public synchronized void updateSORData(OtdrSorData otdrSorData) {

        // A null SOR, or one whose AID has no entry in the table, is ignored without error.
        if (otdrSorData != null) {

            OtdrFacilityData facilityData = aidfacilityDataMap.get(otdrSorData.getAid());

            if (facilityData != null) {

                // The timestamp comes from the SOR file name and is converted between the display
                // calendar's zone and the session's management-calendar zone; a zone is passed as
                // null when its calendar is missing.
                String sorTime = OtdrLogic.getSorFileTime(otdrSorData.getFileName());
                TimeZone smTimeZone = null;
                TimeZone neTimeZone = null;
                if (CommonDateFormat.getDisplayCalendar() != null) {
                    smTimeZone = CommonDateFormat.getDisplayCalendar().getTimeZone();
                }
                if (otdrSession.getMgmtCalendar() != null) {
                    neTimeZone = otdrSession.getMgmtCalendar().getTimeZone();
                }
                Date lastUpdatedTime = OtdrLogic.convertDataTimeStamp(smTimeZone, neTimeZone, sorTime);

                otdrSorData.setUpdatedLastTime(lastUpdatedTime);
                facilityData.addSorFile(otdrSorData);
                // Only queued here; the change event goes out on the next fireModelChanged, for
                // example the one operationCompleted triggers.
                modifiedObjs.add(facilityData);
            }
        }
    }

    @Override
    public void fireModelChanged(OtdrModelChangedSafe obj) {
        // No event is sent when nothing is pending. The obj argument is ignored and the event is
        // built from copies of the pending lists, taken and cleared under the model lock. The
        // event itself is sent after the lock is released.
        OtdrModelChangedSafe event = null;
        synchronized (this) {
            if (!addedObjs.isEmpty() || !modifiedObjs.isEmpty() || !deletedObjs.isEmpty() || !traceCompletedObjs.isEmpty()) {

                event = new OtdrModelChangedSafe(addedObjs, modifiedObjs, deletedObjs, traceCompletedObjs);
                clearChanges();
            }
        }
        if (event != null) {
            super.fireModelChanged(event);
        }
    }

    @Override
    public void fireModelRefreshed(Object obj) {
        // The flag is set by the retrieval listener, so calls at other times do nothing; pending
        // changes are discarded before the refresh is sent, and the flag is reset so one
        // completion produces one refresh.
        if (fireModelRefresh) {
            clearChanges();
            super.fireModelRefreshed(null);
            fireModelRefresh = false;
        }

    }

    /**
     * Empties all four pending lists; fireModelChanged calls this while holding the model lock,
     * after the event is built.
     */
    private void clearChanges() {
        addedObjs.clear();
        modifiedObjs.clear();
        deletedObjs.clear();
        traceCompletedObjs.clear();
    }

    /**
     * 
     * Update the data model with the given OTDRFacilityData
     * 
     * @param otdrfacilityData
     */
    @Override
    public synchronized void updateFacilityData(OtdrFacilityData otdrfacilityData) {

        // A known AID updates the stored object in place and queues the incoming object, not the
        // stored one, as modified; an unknown AID stores the incoming object and queues it as
        // added.
        if (aidfacilityDataMap.containsKey(otdrfacilityData.getAid())) {
            modifiedObjs.add(otdrfacilityData);
            // updates existing data
            OtdrFacilityData oldFacilityData = aidfacilityDataMap.get(otdrfacilityData.getAid());

            // Overwritten only when present, because entries rebuilt by the listener through
            // createOtdrFacilityData carry no far-end address and would otherwise erase the one
            // found at shelf load.
            if (otdrfacilityData.getFarEndAddress() != null) {
                oldFacilityData.setFarEndAddress(otdrfacilityData.getFarEndAddress());
            }
            oldFacilityData.setLongDistance(otdrfacilityData.getLongDistance());
            oldFacilityData.setLongPulse(otdrfacilityData.getLongPulse());
            oldFacilityData.setMaxAquisitionTime(otdrfacilityData.getMaxAquisitionTime());
            oldFacilityData.setShortDistance(otdrfacilityData.getShortDistance());
            oldFacilityData.setShortPulse(otdrfacilityData.getShortPulse());
            oldFacilityData.setState(otdrfacilityData.getState());
            // check the old telemode and new telemode, if BUSY or OTDR and
            // new telemode is TELEMETRYSIGNALOFF or TELEMETRYSIGNALON then add it to
            // traceCompletedObjs
            if (("BUSY".equals(oldFacilityData.getTeleMode()) || "OTDR".equals(oldFacilityData.getTeleMode()))
                    && ("TELEMETRYSIGNALOFF".equals(otdrfacilityData.getTeleMode()) || "TELEMETRYSIGNALON"
                            .equals(otdrfacilityData.getTeleMode()))) {
                traceCompletedObjs.add(oldFacilityData.getAid());
            }
            // The trace-completion test above must read the stored mode before this overwrite; for
            // example, stored BUSY with incoming TELEMETRYSIGNALON queues the AID, while stored
            // TELEMETRYSIGNALOFF does not.
            oldFacilityData.setTeleMode(otdrfacilityData.getTeleMode());

            // Status is recomputed from the stored entry's parent equipment and the new telemetry
            // mode.
            oldFacilityData
                    .setOtdrStatus(OtdrLogic.getStatusFromTelemode(oldFacilityData.getParentEquipment(),
                            otdrfacilityData.getTeleMode()));
        } else {
            addedObjs.add(otdrfacilityData);
            aidfacilityDataMap.put(otdrfacilityData.getAid(), otdrfacilityData);
        }
    }

    /**
     * This method Edits OTDRFacility Data for facility
     */
    @Override
    public void edit(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener) {
        // A null or empty list does nothing and calls no listener; a single entry is compared
        // against the stored values, while several entries send their filled-in values as given.
        if (otdrDataList != null && !otdrDataList.isEmpty()) {
            if (otdrDataList.size() == 1) {
                editFacility(otdrDataList.get(0), cmdListener);
            } else {
                bulkEditFacilities(otdrDataList, cmdListener);
            }
        }
    }

    /**
     * This method Edits OTDRFacility Data for facility
     */
    public void editFacility(OtdrFacilityData modifiedfacilityData, CommandListenerI cmdListener) {

        // Expects the AID in both the table and the facility model; the stored entry is the
        // baseline for finding changes, and its settings must be non-null for the comparisons
        // below.
        OtdrFacilityData originalFacilityData = aidfacilityDataMap.get(modifiedfacilityData.getAid());
        FacilityI otdrFacility = eqpModel.getFacilityModel().getFacility(modifiedfacilityData.getAid());
        FacilityRateI facilityRate = otdrFacility.getRate();
        // The facility rate's command verb is the facility type sent with the edit command.
        String facilityType = facilityRate.getCommandVerb();
        Map<FacilityRateI, String> retrieveAids = new HashMap<FacilityRateI, String>();
        retrieveAids.put(facilityRate, modifiedfacilityData.getAid());
        ArrayList<String> acceptableErrors = new ArrayList<String>();

        Map<String, ConstantI> modifiedParams = new HashMap<String, ConstantI>();
        // Only values that differ from the stored ones are sent; for example, stored pulses 10 and
        // 20 edited to 10 and 30 send only PULSELONG with 30.
        if (!originalFacilityData.getShortPulse().equals(modifiedfacilityData.getShortPulse())) {
            Constant c = new Constant(modifiedfacilityData.getShortPulse());
            modifiedParams.put("PULSESHORT", c);
        }

        if (!originalFacilityData.getLongPulse().equals(modifiedfacilityData.getLongPulse())) {
            Constant c = new Constant(modifiedfacilityData.getLongPulse());
            modifiedParams.put("PULSELONG", c);
        }

        if (!originalFacilityData.getShortDistance().equals(modifiedfacilityData.getShortDistance())) {
            Constant c = new Constant(modifiedfacilityData.getShortDistance());
            modifiedParams.put("DISTANCESHORT", c);
        }

        if (!originalFacilityData.getLongDistance().equals(modifiedfacilityData.getLongDistance())) {
            Constant c = new Constant(modifiedfacilityData.getLongDistance());
            modifiedParams.put("DISTANCELONG", c);
        }
        if (!originalFacilityData.getMaxAquisitionTime().equals(modifiedfacilityData.getMaxAquisitionTime())) {
            Constant c = new Constant(modifiedfacilityData.getMaxAquisitionTime());
            modifiedParams.put("MEASTIME", c);
        }
        // With at least one change, one EditFacOperation goes out with this model as listener;
        // with none, the listener receives operationCancelled with null arguments.
        if (modifiedParams.keySet().size() > 0) {
            EditFacOperation facOperation = new EditFacOperation(this.otdrSession, facilityType,
                    modifiedfacilityData.getAid(), modifiedParams, this.eqpModel, acceptableErrors);
            facOperation.add(cmdListener);
            facOperation.add(this);
            facOperation.execute();
        } else {
            cmdListener.operationCancelled(null, null);
        }

    }

    /**
     * This method Edits OTDRFacility Data for multiple facilities
     */
    private void bulkEditFacilities(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener) {

        // Each facility is edited by its own operation, executed right away rather than grouped in
        // a RefreshMultipleOperation.
        for (OtdrFacilityData facilityData : otdrDataList) {

            FacilityI otdrFacility = eqpModel.getFacilityModel().getFacility(facilityData.getAid());
            FacilityRateI facilityRate = otdrFacility.getRate();
            String facilityType = facilityRate.getCommandVerb();
            ArrayList<String> acceptableErrors = new ArrayList<String>();

            Map<String, ConstantI> modifiedParams = new HashMap<String, ConstantI>();
            // No comparison with stored values here: every non-null, non-empty value is sent and
            // blank fields are left out of the command.
            if (null != facilityData.getShortPulse() && !facilityData.getShortPulse().isEmpty()) {
                Constant c = new Constant(facilityData.getShortPulse());
                modifiedParams.put("PULSESHORT", c);
            }

            if (null != facilityData.getLongPulse() && !facilityData.getLongPulse().isEmpty()) {
                Constant c = new Constant(facilityData.getLongPulse());
                modifiedParams.put("PULSELONG", c);
            }

            if (null != facilityData.getShortDistance() && !facilityData.getShortDistance().isEmpty()) {
                Constant c = new Constant(facilityData.getShortDistance());
                modifiedParams.put("DISTANCESHORT", c);
            }

            if (null != facilityData.getLongDistance() && !facilityData.getLongDistance().isEmpty()) {
                Constant c = new Constant(facilityData.getLongDistance());
                modifiedParams.put("DISTANCELONG", c);
            }
            if (null != facilityData.getMaxAquisitionTime() && !facilityData.getMaxAquisitionTime().isEmpty()) {
                Constant c = new Constant(facilityData.getMaxAquisitionTime());
                modifiedParams.put("MEASTIME", c);
            }
            // A facility with all fields blank is skipped and, unlike editFacility, no cancel
            // callback is made.
            if (modifiedParams.keySet().size() > 0) {
                EditFacOperation facOperation = new EditFacOperation(otdrSession, facilityType,
                        facilityData.getAid(), modifiedParams, eqpModel, acceptableErrors);
                facOperation.add(cmdListener);
                facOperation.add(this);
                facOperation.execute();
            }
        }
    }

    @Override
    public void downloadTrace(List<OtdrSorData> sorDataList, String urlString, CommandListenerI cmdListener) {
        RefreshMultipleOperation multiDownloadOperation = new RefreshMultipleOperation(otdrSession, this);

        for (OtdrSorData otdrSorData : sorDataList) {
            // Each SOR becomes one download toward the given URL string; all run together with
            // this model as listener.
            DownloadSorFile downLoad = new DownloadSorFile(product, this, otdrSession, otdrSorData, urlString);

            downLoad.setAID(otdrSorData.getAid());
            downLoad.add(this);
            downLoad.add(cmdListener);
            multiDownloadOperation.addOperation(downLoad);
        }
        multiDownloadOperation.execute();

    }

    /**
     * Listener for EquipmentModel and FacilityModel - Equipment and Facility
     * changes listener
     * 
     * @return the equipment and facility listener
     */
    public ModelListenerI getEqpFacRetrievalListener() {

        // Created once and cached, so the constructor and later callers share the same listener
        // instance.
        if (eqptFacListener == null) {

            eqptFacListener = new ModelListenerI() {

                @Override
                public void modelChanged(Object aModel, Object obj) {
                    // Only facility-model change events are handled; any other change object is
                    // ignored.
                    if ((obj != null) && (obj instanceof FacilityModelChanged)) {

                        EquipmentModel equipmentModel = (EquipmentModel) eqpModel;

                        FacilityModelChanged modelChanged = (FacilityModelChanged) obj;

                        // Collection to store all added, attribute-changed and
                        // modified objects
                        Set<FacilityI> modifiedFacilitySet = new HashSet<FacilityI>();
                        // Added, attribute-changed and modified facilities are merged in a set, so
                        // the same facility object reported in several lists is rebuilt once.
                        if (!modelChanged.getAddedObjs().isEmpty()) {
                            modifiedFacilitySet.addAll(modelChanged.getAddedObjs());
                        }

                        if (!modelChanged.getAttributesChangesObjs().isEmpty()) {
                            modifiedFacilitySet.addAll(modelChanged.getAttributesChangesObjs());
                        }
                        if (!modelChanged.getModifiedObjs().isEmpty()) {
                            modifiedFacilitySet.addAll(modelChanged.getModifiedObjs());
                        }

                        for (FacilityI facility : modifiedFacilitySet) {
                            // check if the facility is a TELEMETRY facility
                            if (facility.getAID().startsWith("TELEMETRY")) {
                                // The carrier equipment supplies the type used for status; the
                                // rebuilt entry has no far-end address, which updateFacilityData
                                // preserves.
                                EquipmentI parentEquipmentI = equipmentModel.getCarrierEquipment(facility.getId());
                                OtdrFacilityData facilityData = createOtdrFacilityData(facility.getAID(),
                                        facility.getAttributes(), parentEquipmentI.getType().getKey());
                                // update otdr Facility data
                                updateFacilityData(facilityData);
                            }
                        }
                        // handle deleted facility
                        if (!modelChanged.getDeletedObjs().isEmpty()) {
                            List<FacilityI> deletedObject = modelChanged.getDeletedObjs();
                            for (FacilityI facility : deletedObject) {
                                // check if the facility is a TELEMETRY facility
                                if (facility.getAID().startsWith("TELEMETRY")) {
                                    // Deleted telemetry facilities leave the table and are queued
                                    // as deleted; AIDs not in the table are ignored.
                                    removeFacilityData(facility.getAID());
                                }
                            }
                        }
                        // One event publishes everything this batch of facility changes queued.
                        fireModelChanged(null);
                    }
                }

                @Override
                public void modelDisposed(Object aModel, Object obj) {

                }

                @Override
                public void modelError(Object aModel, Object obj) {

                }

                @Override
                public void modelRefreshed(Object aModel, Object obj) {

                    // Either the equipment or the facility model may report the end of retrieval;
                    // any other source leaves this false.
                    boolean retrievalFinished = false;

                    if (aModel instanceof EquipmentModel) {
                        EquipmentModel model = (EquipmentModel) aModel;
                        retrievalFinished = model.isRetrievalFinished();
                    } else if (aModel instanceof FacilityModel) {
                        FacilityModel model = (FacilityModel) aModel;
                        retrievalFinished = model.isRetrievalFinished();
                    }
                    if (retrievalFinished) {
                        // Setting the flag first lets fireModelRefreshed send the refresh and then
                        // reset the flag.
                        fireModelRefresh = true;
                        fireModelRefreshed(this);
                    }
                }
            };
        }

        return eqptFacListener;
    }

    /**
     * Remove otdr facility data base on facility aid
     * 
     * @param aid
     */
    protected synchronized void removeFacilityData(String aid) {
        // A null or unknown AID changes nothing; a removed entry is queued so the next change
        // event reports it.
        if (aid != null) {
            // Remove from data model
            if (aidfacilityDataMap.containsKey(aid)) {
                OtdrFacilityData deletedFacData = aidfacilityDataMap.get(aid);
                aidfacilityDataMap.remove(aid);
                deletedObjs.add(deletedFacData);
            }
        }
    }

    /**
     * operationCompleted - will call fireModelChanged() to notify listeners
     * of the pending changes.
     * 
     * @param operation
     *            The operation that completed
     * @param obj
     *            an exception, or if null, the operation completed successfully
     */
    @Override
    public void operationCompleted(Operation operation, Object obj) {
        super.operationCompleted(operation, obj);
        // Sends no event when the completed operation queued nothing.
        fireModelChanged(null);
    }

    @Override
    public boolean isPopulated() {
        // Populated state is taken from the equipment model, not from whether this table holds
        // entries.
        return eqpModel.isPopulated();
    }
}
