/*
 * Builds and keeps a map from PM type to the facilities that carry PM counts, filled from the
 * equipment model's facilities and the self-description's PM type templates, and serves it to the
 * counts views, the PM polls and the register operations. Construction registers the model as an
 * equipment model listener; a refresh rebuilds the map, and each equipment change adds or removes
 * single facilities. After the map is filled, the LIM, CMD42 and CCMD12 equipment state handlers
 * run on each equipment, sharing the same map to add or drop the facilities their cards bring. One
 * model lock guards the type map, the polled counts and the retrieved histories, and every change
 * event is fired after that lock is released.
 */
package com.sellara.optical.viking.performance.model.counts;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.common.SONETSDHTranslatorWrap;
import com.sellara.optical.viking.performance.model.commands.retrieve.PMCommandListener;
import com.sellara.optical.viking.performance.model.commands.retrieve.RetrievePMCountsCommand;
import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.common.EquipmentStateI;
import com.sellara.optical.viking.performance.model.common.PMModelI;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.model.data.counts.PMCountsDataI;
import com.sellara.optical.viking.performance.model.data.counts.PMCountsTypeData;
import com.sellara.optical.viking.performance.model.data.dialog.history.CountsHistoricalData;
import com.sellara.optical.viking.performance.model.data.dialog.history.HistoricalBinsData;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Command;
import com.jalnovel.tnui.protocol.tl1.ExpressCommandListener;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The PM counts of a network element: its facilities with PM counts by PM type, as the equipment
 * model and the PM type templates of its self-description give them (with the channel monitor
 * facilities that LIM, CMD42 and CCMD12 cards add), the counts each view polls for, and the PM
 * register operations (clear, restart untimed, baselines, history).
 */
public class PMCountsModel extends CommonModel<PMCountsTypeData, Viking, PMCountsModelChangedSafe, PMCountsModelI>
        implements PMCountsModelI, PMModelI, ModelListenerI<Object, Object> {

    /**
     * Wildcard sent as the first register parameter, as location and direction of a baseline
     * reset, and as the last two arguments of each counts poll.
     */
    private static final String ALL = "ALL";

    private final Viking viking;
    /**
     * Keyed by the facility rate's string, which is also the template key; the TreeMap makes
     * getData and getDataAll list types in sorted key order. The same map object is handed to the
     * three card handlers, which change it back through addFacilitiesToModel and
     * removeFacilitiesFromModel.
     */
    private final Map<String, PMCountsTypeData> typeDataMap = new TreeMap<String, PMCountsTypeData>();
    /**
     * Run in the order added: LIM, then CMD42, then CCMD12.
     */
    private final List<EquipmentStateI> equipmentStates = new ArrayList<EquipmentStateI>();
    /**
     * View name, then facility type, to the counts of that view's last poll; written by
     * addPMCountsDataToModel and emptied by retainPMCountsData.
     */
    private final Map<String, Map<String, Set<PMCountsDataI>>> countsData = new HashMap<String, Map<String, Set<PMCountsDataI>>>();
    /**
     * View name to the history of its last completed retrieval, waiting for removeHistoricalData.
     */
    private final Map<String, CountsHistoricalData> historicalData = new HashMap<String, CountsHistoricalData>();
    /**
     * Not under the model lock and not read by any method here; getFacilities takes its shelf as a
     * parameter instead.
     */
    private MemberShelf shelfSelected;
    private Date dateTimeLastRefresh;

    /**
     * The card handlers are created before loadFacilities because it runs them on each equipment.
     * When the equipment model is neither populated nor finished retrieving, the map stays empty
     * until a modelRefreshed callback loads it.
     */
    public PMCountsModel(Viking viking) {
        super(viking);
        this.viking = viking;
        equipmentStates.add(new EquipmentStateLIM(viking, this, typeDataMap));
        equipmentStates.add(new EquipmentStateCMD42(viking, this, typeDataMap));
        equipmentStates.add(new EquipmentStateCCMD12(viking, this, typeDataMap));
        getModelEquipment().addModelListener(this);
        if (getModelEquipment().isPopulated()) {
            loadFacilities();
        } else if (getModelEquipment().isRetrievalFinished()) {
            // Data already retrieved but not yet populated: a refresh of equipment and facilities
            // is launched instead of reading now.
            new RefreshEqpFacOperation(viking, getModelEquipment()).execute();
        }
    }

    /**
     * The cast throws ClassCastException if the network element's shelf model is not a
     * VikingShelfModel.
     */
    private VikingShelfModel getShelfModel() {
        return (VikingShelfModel) viking.getShelfModel();
    }

    public EquipmentModel getModelEquipment() {
        return getShelfModel().getEquipmentModel();
    }

    public MemberShelfModel getModelMemberShelf() {
        return getShelfModel().getMemberShelfModel();
    }

    /** The PM type templates of the network element's self-description, by PM type. */
    public Map<String, PMTypeTemplate> getPMTypeTemplateForSelectedShelf() {
        return getShelfModel().getPMAdapter().getPMDataTemplates();
    }

    @Override
    public synchronized Collection<PMCountsTypeData> getData() {
        // A copy made under the lock, so callers can iterate while the map changes; order is the
        // sorted PM type order.
        return new ArrayList<PMCountsTypeData>(typeDataMap.values());
    }

    public synchronized Map<String, PMCountsTypeData> getDataAll() {
        // The LinkedHashMap copy keeps the sorted key order of the TreeMap.
        return new LinkedHashMap<String, PMCountsTypeData>(typeDataMap);
    }

    /** Reads every facility of the equipment model that has a PM type, then the card facilities. */
    private void loadFacilities() {
        // Templates are read before taking the lock, so the lock is held only while the map is
        // rebuilt.
        Map<String, PMTypeTemplate> templates = getPMTypeTemplateForSelectedShelf();
        ArrayList<PMCountsTypeData> added = new ArrayList<PMCountsTypeData>();
        // Clearing and refilling under one lock means getData sees either the old or the new map,
        // never a half-built one.
        synchronized (this) {
            typeDataMap.clear();
            for (VikingEquipmentI equipment : getModelEquipment().getData()) {
                addEquipmentFacilities(templates, equipment, added);
            }
        }
        // Handlers run outside the lock; each equipment is reported as ADDED again on every
        // reload, after the plain facilities are in place.
        for (VikingEquipmentI equipment : getModelEquipment().getData()) {
            handleEquipment(equipment, EquipmentState.ADDED);
        }
        // The event lists only the types touched by plain facilities; types that only the card
        // handlers fill are announced by their own fireTypeModified events.
        setModelPopulated(true);
        fireModelChanged(new PMCountsModelChangedSafe(added, new ArrayList<PMCountsTypeData>(),
                new ArrayList<PMCountsTypeData>()));
    }

    private void addEquipmentFacilities(Map<String, PMTypeTemplate> templates, EquipmentI equipment,
            List<PMCountsTypeData> changed) {
        FacilityI[] facilities = equipment.getFacilities();
        // Equipment without a facility array adds nothing.
        if (facilities == null) {
            return;
        }
        for (FacilityI facility : facilities) {
            PMCountsTypeData typeData = addFacility(templates, equipment, facility);
            // Each type data goes into the list once, however many of its facilities were added;
            // contains is a linear equals search.
            if (typeData != null && !changed.contains(typeData)) {
                changed.add(typeData);
            }
        }
    }

    /** @return the type data the facility was added to, null when its type has no PMs */
    private PMCountsTypeData addFacility(Map<String, PMTypeTemplate> templates, EquipmentI equipment,
            FacilityI facility) {
        String pmType = facility.getRate().toString();
        // A type data is parsed and cached on the first facility of its type; a null parse result
        // is not cached, so the next facility of that type parses again.
        PMCountsTypeData typeData = getTypeData(typeDataMap, pmType, templates.get(pmType));
        if (typeData != null) {
            typeData.addFacility(PerformanceUtil.createPMFacilityData(equipment, facility, pmType));
        }
        return typeData;
    }

    private PMCountsTypeData getTypeData(Map<String, PMCountsTypeData> map, String pmType, PMTypeTemplate template) {
        PMCountsTypeData typeData = map.get(pmType);
        if (typeData == null) {
            // A type with no template is passed as null; whatever comes back decides whether the
            // type is kept.
            typeData = PerformanceUtil.parsePMTypeTemplate(viking, pmType, template);
            if (typeData != null) {
                map.put(pmType, typeData);
            }
        }
        return typeData;
    }

    /**
     * Each handler's exception is logged and swallowed, so one failing handler neither stops the
     * later ones nor reaches the caller.
     */
    private void handleEquipment(VikingEquipmentI equipment, EquipmentState state) {
        for (EquipmentStateI equipmentState : equipmentStates) {
            try {
                equipmentState.doAction(getModelEquipment(), equipment, state);
            } catch (Exception e) {
                Context.logError(e);
            }
        }
    }

    /** Adds facilities that the equipment's card brings, such as channel monitors, under the PM type. */
    public void addFacilitiesToModel(Map<String, PMCountsTypeData> map, VikingEquipmentI equipment, String pmType,
            List<FacilityI> facilities) {
        PMCountsTypeData typeData;
        synchronized (this) {
            // May create and store the type data even when no facility follows; returning here
            // from inside the synchronized block still releases the lock.
            typeData = getTypeData(map, pmType, getPMTypeTemplateForSelectedShelf().get(pmType));
            if (typeData == null || facilities == null) {
                return;
            }
            for (FacilityI facility : facilities) {
                typeData.addFacility(PerformanceUtil.createPMFacilityData(equipment, facility, pmType));
            }
        }
        // Fired after the lock is released, so listeners never run while holding the model lock.
        fireTypeModified(typeData);
    }

    /** Removes the facilities of the AIDs from the PM type. */
    public void removeFacilitiesFromModel(Map<String, PMCountsTypeData> map, VikingEquipmentI equipment,
            String pmType, List<String> facilityAids) {
        // Unlike the add path, a missing type is not created: there is nothing to remove from it.
        PMCountsTypeData typeData;
        boolean removed = false;
        synchronized (this) {
            typeData = map.get(pmType);
            if (typeData == null) {
                return;
            }
            for (String aid : facilityAids) {
                // The non-short-circuit or tries every AID; for AIDs a and b where only b is
                // present, removed goes false, false, then true, and one event fires.
                removed |= typeData.removeFacility(aid);
            }
        }
        if (removed) {
            fireTypeModified(typeData);
        }
    }

    private void fireTypeModified(PMCountsTypeData typeData) {
        // A single type is reported in the second of the event's three lists.
        ArrayList<PMCountsTypeData> modified = new ArrayList<PMCountsTypeData>();
        modified.add(typeData);
        fireModelChanged(new PMCountsModelChangedSafe(new ArrayList<PMCountsTypeData>(), modified,
                new ArrayList<PMCountsTypeData>()));
    }

    @Override
    public void modelChanged(Object model, Object change) {
        if (!(change instanceof EquipmentModelChanged)) {
            return;
        }
        EquipmentModelChanged equipmentChange = (EquipmentModelChanged) change;
        Map<String, PMTypeTemplate> templates = getPMTypeTemplateForSelectedShelf();
        ArrayList<PMCountsTypeData> modified = new ArrayList<PMCountsTypeData>();
        synchronized (this) {
            // Deletions run before additions, so a facility both deleted and added in the same
            // change ends up present.
            for (Object deleted : equipmentChange.getDeletedObjs()) {
                if (deleted instanceof FacilityI) {
                    removeFacility((FacilityI) deleted, modified);
                } else if (deleted instanceof EquipmentI && ((EquipmentI) deleted).getFacilities() != null) {
                    for (FacilityI facility : ((EquipmentI) deleted).getFacilities()) {
                        removeFacility(facility, modified);
                    }
                }
            }
            for (Object added : equipmentChange.getAddedObjs()) {
                if (added instanceof FacilityI) {
                    FacilityI facility = (FacilityI) added;
                    // An added facility whose owning equipment is not found is skipped.
                    EquipmentI equipment = getModelEquipment().findEquipment(facility);
                    PMCountsTypeData typeData = equipment == null ? null : addFacility(templates, equipment, facility);
                    if (typeData != null && !modified.contains(typeData)) {
                        modified.add(typeData);
                    }
                } else if (added instanceof EquipmentI) {
                    addEquipmentFacilities(templates, (EquipmentI) added, modified);
                }
            }
        }
        // Card handlers run outside the lock: ADDED for added equipment first, then DELETED for
        // deleted equipment; this path never sends MODIFIED.
        for (Object added : equipmentChange.getAddedObjs()) {
            if (added instanceof VikingEquipmentI) {
                handleEquipment((VikingEquipmentI) added, EquipmentState.ADDED);
            }
        }
        for (Object deleted : equipmentChange.getDeletedObjs()) {
            if (deleted instanceof VikingEquipmentI) {
                handleEquipment((VikingEquipmentI) deleted, EquipmentState.DELETED);
            }
        }
        // Additions and removals alike are reported in the second list, and only when some type
        // changed.
        if (!modified.isEmpty()) {
            fireModelChanged(new PMCountsModelChangedSafe(new ArrayList<PMCountsTypeData>(), modified,
                    new ArrayList<PMCountsTypeData>()));
        }
    }

    /**
     * Called under the lock from modelChanged; a type whose last facility goes stays in the map
     * with no facilities.
     */
    private void removeFacility(FacilityI facility, List<PMCountsTypeData> changed) {
        PMCountsTypeData typeData = typeDataMap.get(facility.getRate().toString());
        // Only a type that actually lost the AID is listed, and only once.
        if (typeData != null && typeData.removeFacility(facility.getAID()) && !changed.contains(typeData)) {
            changed.add(typeData);
        }
    }

    @Override
    public void modelRefreshed(Object model, Object obj) {
        // A refresh throws away the whole map and rebuilds it, running the card handlers again.
        loadFacilities();
    }

    @Override
    public void modelDisposed(Object model, Object obj) {
    }

    @Override
    public void modelError(Object model, Object obj) {
    }

    // ---------------------------------------------------------------- the shelf level filter

    public SortedSet<MemberShelf> getShelves() {
        // A new sorted copy on each call, ordered by the shelves' natural ordering.
        return new TreeSet<MemberShelf>(getModelMemberShelf().getAvailable());
    }

    public MemberShelf getShelfSelected() {
        return shelfSelected;
    }

    public void setShelfSelected(MemberShelf shelfSelected) {
        this.shelfSelected = shelfSelected;
    }

    /** The distinct values of one level among the facilities matching the filters of the levels above it. */
    private List<String> values(int level, String... filters) {
        // Sorted and deduplicated as strings, so slots "3", "10" and "5" come back as "10", "3",
        // "5".
        SortedSet<String> values = new TreeSet<String>();
        for (PMCountsTypeData typeData : getData()) {
            for (PMFacilityData data : typeData.getFacilities()) {
                // Index 0 is the shelf, 1 the slot, 2 the sub-slot, 3 the port and 4 the sub-port,
                // as the four getters below ask for them.
                String[] levels = ShelfLevelInput.levels(data.getFacility());
                if (ShelfLevelInput.matches(levels, filters)) {
                    // The value of the asked level is taken from every facility whose upper levels
                    // match; getSlots("1") over facilities at 1-3, 1-3 and 1-5 gives "3" and "5".
                    values.add(levels[level]);
                }
            }
        }
        return new ArrayList<String>(values);
    }

    public List<String> getSlots(String shelf) {
        return values(1, shelf);
    }

    public List<String> getSubSlots(String shelf, String slot) {
        return values(2, shelf, slot);
    }

    public List<String> getPorts(String shelf, String slot, String subSlot) {
        return values(3, shelf, slot, subSlot);
    }

    public List<String> getSubPorts(String shelf, String slot, String subSlot, String port) {
        return values(4, shelf, slot, subSlot, port);
    }

    /**
     * The facilities matching the filter by PM type; the shelf, when given, stands in for the
     * filter's shelf.
     */
    public Map<String, ArrayList<PMFacilityData>> getFacilities(ShelfLevelInput filter, MemberShelf shelf) {
        // The selected shelf's number, turned into a string, replaces the filter's own shelf.
        String shelfFilter = shelf != null ? String.valueOf(shelf.getShelfNumber()) : filter.getShelf();
        Map<String, ArrayList<PMFacilityData>> facilities = new TreeMap<String, ArrayList<PMFacilityData>>();
        for (PMCountsTypeData typeData : getData()) {
            for (PMFacilityData data : typeData.getFacilities()) {
                if (ShelfLevelInput.matches(ShelfLevelInput.levels(data.getFacility()), shelfFilter, filter.getSlot(), filter.getSubSlot(),
                        filter.getPort(), filter.getSubPort())) {
                    // Grouped by the type's display name in a TreeMap, each list keeping the order
                    // in which the facilities are held.
                    facilities.computeIfAbsent(typeData.getPmTypeName(), t -> new ArrayList<PMFacilityData>()).add(data);
                }
            }
        }
        return facilities;
    }

    /** The equipment in the slot of the shelf, "" when there is none. */
    public String getEquipmentString(String shelf, String slot) {
        // A non-numeric shelf or slot, a null result or an empty array all give "", and only the
        // first equipment's AID is returned.
        try {
            EquipmentI[] equipment = getModelEquipment().getEquipmentByShelf(
                    Integer.parseInt(shelf), Integer.parseInt(slot));
            return equipment != null && equipment.length > 0 ? equipment[0].getAID() : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public String translateMonTypeToSonet(String monitorType, String facilityType) {
        return SONETSDHTranslatorWrap.translateSdhToSonetMode(viking, monitorType);
    }

    // ---------------------------------------------------------------- the counts of the views

    @Override
    public synchronized void setDateTimeLastRefresh(Date date) {
        this.dateTimeLastRefresh = date;
    }

    public synchronized Date getDateTimeLastRefresh() {
        return dateTimeLastRefresh;
    }

    @Override
    public synchronized void addPMCountsDataToModel(String viewName, String facilityType, Collection<PMCountsDataI> data) {
        Set<PMCountsDataI> set = countsData.computeIfAbsent(viewName, v -> new HashMap<String, Set<PMCountsDataI>>())
                .computeIfAbsent(facilityType, t -> new LinkedHashSet<PMCountsDataI>());
        set.clear();
        set.addAll(data);
    }

    /** Takes the counts the view's last poll of the facility type gave; they leave the model. */
    public synchronized Set<PMCountsDataI> retainPMCountsData(String viewName, String facilityType) {
        Map<String, Set<PMCountsDataI>> viewData = countsData.get(viewName);
        // Removing means a second call before the next poll gets an empty set; the result is never
        // null.
        Set<PMCountsDataI> data = viewData == null ? null : viewData.remove(facilityType);
        return data != null ? data : new LinkedHashSet<PMCountsDataI>();
    }

    /** Starts polling the counts of the facility for the view. */
    public RetrievePMCountsCommand operationRetrievePMCounts(String viewName, String facilityType, String facilityAid,
            final PMCommandListener commandListener, PMDataReadyListener dataReadyListener) {
        // Both trailing arguments are the wildcard, so the poll is not narrowed to one location or
        // direction.
        RetrievePMCountsCommand command = new RetrievePMCountsCommand(viking, this, viewName, facilityType, facilityAid,
                ALL, ALL);
        command.addDataReadyListener(dataReadyListener);
        // Adapter forwarding the three command callbacks to the PM listener; its message dialog
        // callback is not called from here.
        command.addCommandListener(new ExpressCommandListener() {
            @Override
            public void commandSent(Command cmd, String message) {
                commandListener.commandSent(cmd, message);
            }

            @Override
            public void commandCompleted(Command cmd, String message) {
                commandListener.commandCompleted(cmd, message);
            }

            @Override
            public void commandFailed(Command cmd, String message) {
                commandListener.commandFailed(cmd, message);
            }
        });
        // Listeners are attached before start(); the command is returned so the caller keeps hold
        // of it while it runs.
        command.start();
        return command;
    }

    private void executeRegisterOperation(String command, String aid, CommandListenerI listener, String... parameters) {
        TL1Operation operation = new TL1Operation(viking);
        operation.setCommand(command);
        operation.setAID(aid);
        // Parameters go in by position in the default block, and a null skips its position: a
        // clear with a null period sets positions 0 to 3 and 5 but leaves 4 unset.
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i] != null) {
                operation.setParameter(TL1Operation.COMMAND_DEFAULT_PD_BLOCKNUM, i, parameters[i]);
            }
        }
        // The caller's listener is attached before execute().
        operation.add(listener);
        operation.execute();
    }

    /** INIT-REG of the counts of the facility, for the period and bin index chosen. */
    public void operationClearCounts(String facilityType, CommandListenerI listener, String period, String index,
            String aid, String location, String direction) {
        // Positions: 0 the wildcard, 1 "0", 2 location, 3 direction, 4 period, 5 bin index.
        executeRegisterOperation("INIT-REG-" + PerformanceUtil.getCommandVerb(facilityType), aid, listener, ALL, "0",
                location, direction, period, index);
    }

    /** INIT-REG of the untimed counts of the facility. */
    public void operationRestartUntimed(String facilityType, CommandListenerI listener, String aid, String location,
            String direction) {
        // Same layout as a clear, with "UNTIMED" in the period position 4 and no bin index.
        executeRegisterOperation("INIT-REG-" + PerformanceUtil.getCommandVerb(facilityType), aid, listener, ALL, "0",
                location, direction, "UNTIMED");
    }

    /** INIT-REG of the baseline counts of the facility. */
    public void operationResetBaseline(String facilityType, CommandListenerI listener, String aid) {
        // Location and direction are both the wildcard, with "BASELINE" in the period position.
        executeRegisterOperation("INIT-REG-" + PerformanceUtil.getCommandVerb(facilityType), aid, listener, ALL, "0",
                ALL, ALL, "BASELINE");
    }

    /** SET-PMBASELINE: the current counts of the facility become its baseline. */
    public void operationInitializeBaseline(String facilityType, CommandListenerI listener, String aid) {
        // Only position 0 is set.
        executeRegisterOperation("SET-PMBASELINE-" + PerformanceUtil.getCommandVerb(facilityType), aid, listener, ALL);
    }

    /**
     * RTRV-PM of the history bins of one monitor type of the facility; the 15 minute bins are
     * grouped by hour and the 1 day bin gives the previous day. The result waits for the view in
     * removeHistoricalData.
     */
    public void operationRetrieveHistory(final String viewName, String facilityType, CommandListenerI listener,
            final String monitorTypeDisplay, String monitorTypeTL1, String aid, final String location,
            final String direction) {
        // Keyed by date and hour, in the order the response lines first bring each hour.
        final Map<String, HistoricalBinsData> hours = new LinkedHashMap<String, HistoricalBinsData>();
        final CountsHistoricalData history = new CountsHistoricalData();
        history.setMonitorTypeDisplay(monitorTypeDisplay);
        history.setLocation(location);
        history.setDirection(direction);
        // Each response line gives the value at item 1, status at 2, period at 5, date at 6 and
        // time at 7 of block 2.
        TL1Operation operation = new TL1Operation(viking) {
            @Override
            protected void parseLine(TL1Line line) {
                String value = line.getItem(2, 1);
                String period = line.getItem(2, 5);
                String date = line.getItem(2, 6);
                String time = line.getItem(2, 7);
                // A "1-DAY" line fills the previous day; a later one overwrites an earlier one.
                if ("1-DAY".equals(period)) {
                    history.setPreviousDay(value);
                } else if (date != null && time != null && time.length() >= 5) {
                    String hour = date + " " + time.substring(0, 2);
                    HistoricalBinsData bins = hours.get(hour);
                    if (bins == null) {
                        bins = new HistoricalBinsData();
                        // The first line of an hour creates its row, and only that line's status
                        // is kept for the hour.
                        bins.setPreviousHistory(hour + ":00");
                        bins.setStatus(line.getItem(2, 2));
                        hours.put(hour, bins);
                    }
                    // A time of "14-30" puts the value in the hour "14" row; minute 30 fails the
                    // first two tests and lands in the third bin.
                    int minute = Integer.parseInt(time.substring(3, 5));
                    if (minute < 15) {
                        bins.setValue0To15Minute(value);
                    } else if (minute < 30) {
                        bins.setValue16To30Minute(value);
                    } else if (minute < 45) {
                        bins.setValue31To45Minute(value);
                    } else {
                        bins.setValue46To60Minute(value);
                    }
                }
            }
        };
        operation.setCommand("RTRV-PM-" + PerformanceUtil.getCommandVerb(facilityType));
        operation.setAID(aid);
        operation.setParameter(TL1Operation.COMMAND_DEFAULT_PD_BLOCKNUM, 0, monitorTypeTL1);
        operation.setParameter(TL1Operation.COMMAND_DEFAULT_PD_BLOCKNUM, 2, location);
        operation.setParameter(TL1Operation.COMMAND_DEFAULT_PD_BLOCKNUM, 3, direction);
        operation.setParameter(TL1Operation.COMMAND_DEFAULT_PD_BLOCKNUM, 7, "1&&96");
        // Added ahead of the caller's listener at 621; on failure or cancellation nothing is
        // stored, so removeHistoricalData gives whatever the view already held, or null.
        operation.add(new CommandListenerI() {
            @Override
            public void operationCompleted(com.jalnovel.common.model.Operation op, Object userObject) {
                // The completion moment, as Date.toString formats it.
                history.setDateTime(new Date().toString());
                history.setHistoricalBins(new ArrayList<HistoricalBinsData>(hours.values()));
                // Locked on the model itself, the same lock its synchronized methods take, since
                // the callback need not run on the caller's thread.
                synchronized (PMCountsModel.this) {
                    // A newer retrieval for the same view replaces one not yet taken.
                    historicalData.put(viewName, history);
                }
            }

            @Override
            public void operationFailed(com.jalnovel.common.model.Operation op,
                    com.jalnovel.common.model.OperationError error, Object userObject) {
            }

            @Override
            public void operationCancelled(com.jalnovel.common.model.Operation op, Object userObject) {
            }

            @Override
            public void operationProgress(com.jalnovel.common.model.Operation op, String progress, Object userObject) {
            }

            @Override
            public void operationStarted(com.jalnovel.common.model.Operation op, Object userObject) {
            }
        });
        operation.add(listener);
        operation.execute();
    }

    /** Takes the history the view's last history retrieval gave. */
    public synchronized CountsHistoricalData removeHistoricalData(String viewName) {
        // Null when the view has no completed retrieval waiting.
        return historicalData.remove(viewName);
    }

    /** Drops the counts and histories of the views. */
    public synchronized void clean() {
        // Only the per-view data goes; the type map and its facilities stay.
        countsData.clear();
        historicalData.clear();
    }

    /**
     * @return whether the counts of the OSC row cannot be baselined: its monitor type is one the
     *         OSC does not baseline
     */
    public boolean isOSCUnsupported(CountsTableRowEntry row) {
        // A null row gives false.
        return row != null && PerformanceConstantsI.UNSUPPORTED_OSC_MONTYPES_FOR_BASELINE.contains(row.getMonitorType());
    }
}
