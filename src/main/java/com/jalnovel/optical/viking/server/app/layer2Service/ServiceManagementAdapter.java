package com.jalnovel.optical.viking.server.app.layer2Service;

import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementListenerI;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPoint;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPointFilter;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPoint;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPointFilter;
import com.jalnovel.optical.viking.common.app.layer2Service.segment.tunnels.TunnelSegmentFilter;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEFilter;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEObject;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.server.app.pbt.pfe.PFEModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The layer 2 services of a network element over TL1: end points (VCE), tunnel end points (TNE),
 * tunnel segments (TNS) and provider forwarding entries (PFE), retrieved by a filter and added
 * (ENT), edited (ED) and deleted (DLT) by their access identifier (the port they are set up on),
 * and the bandwidth and class of service profiles and RPRs they use. Listeners hear of what
 * arrives and of what fails. After a change of an entity, and on a change that another session
 * reports while events are on, the entities of its type are retrieved again for each filter asked
 * for.
 */
public class ServiceManagementAdapter implements ServiceManagementAdapterI {

    /** The card types whose ports take layer 2 end points and entries. */
    private static final List<String> LAYER2_CARDS = Arrays.asList(VikingEquipmentConstants.L2SS,
            VikingEquipmentConstants.G20L2SS, VikingEquipmentConstants.L2MOTR);

    /** The changes of the entities that other sessions report. */
    static final String[] CHANGES = { "ENT-VCE", "ED-VCE", "DLT-VCE", "ENT-TNE", "ED-TNE", "DLT-TNE", "ENT-TNS",
            "ED-TNS", "DLT-TNS", "ENT-PFE", "ED-PFE", "DLT-PFE" };

    private final Viking viking;

    private final PFEModel pfeModel = new PFEModel();

    /**
     * Copy-on-write, so listeners may be added or removed while another thread is telling them of
     * a result.
     */
    private final List<ServiceManagementListenerI> listeners = new CopyOnWriteArrayList<ServiceManagementListenerI>();

    /** The filters asked for, per TL1 type, each with the access identifier it retrieves. */
    private final Map<String, Map<Object, String>> requests = new ConcurrentHashMap<String, Map<Object, String>>();

    /** The requests sent and not answered yet. */
    private final Set<Object> pending = ConcurrentHashMap.newKeySet();

    /** The profiles and RPRs retrieved, per TL1 type. */
    private final Map<String, List<VikingProperties>> profiles = new ConcurrentHashMap<String, List<VikingProperties>>();

    /** The screens that have turned events on and not off again. */
    private final AtomicInteger eventsEnabled = new AtomicInteger();

    public ServiceManagementAdapter(Viking viking) {
        this.viking = viking;
        // Registers for REPT DBCHG reports keyed by CHANGES, parsed with DBCHGEventParser, with
        // this adapter as caller.
        EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType("REPT DBCHG");
        criteria.setKeys(CHANGES);
        criteria.setCaller(this);
        criteria.setParser(DBCHGEventParser.class);
        getShelfModel().getAutoEventHandler().registerForEvents(ServiceManagementEventDelegate.class, criteria);
    }

    private VikingShelfModel getShelfModel() {
        return (VikingShelfModel) viking.getShelfModel();
    }

    public void addListener(ServiceManagementListenerI listener) {
        listeners.add(listener);
    }

    public void removeListener(ServiceManagementListenerI listener) {
        listeners.remove(listener);
    }

    /** Each screen turns events on when it starts and off when it stops. */
    public void enableEvents(boolean enable) {
        // Counts screens and never goes below zero. Two enables give 2; one disable leaves 1 and
        // events stay on. A disable at 0 stays at 0, so the next enable turns events on.
        eventsEnabled.updateAndGet(screens -> Math.max(0, screens + (enable ? 1 : -1)));
    }

    /** Another session changed an entity of the type: while a screen has events on, its filters are retrieved again. */
    void changed(String type) {
        // With events off nothing is sent, but the filters stay remembered for the next change or
        // request.
        if (eventsEnabled.get() > 0) {
            retrieveAgain(type);
        }
    }

    // ---- retrieval

    /** The access identifier of the entities of a shelf, slot and port ("All" or "ALL" for every one). */
    private static String filterAid(String shelf, String slot, String port) {
        // Levels are appended up to the first null, empty or ALL one (any case), and later levels
        // are ignored. "1","3",null gives "SHELF-1-3-ALL"; "1","all","5" gives "SHELF-1-ALL"; no
        // shelf gives "ALL".
        StringBuilder aid = new StringBuilder("SHELF");
        for (String level : new String[] { shelf, slot, port }) {
            if (level == null || level.isEmpty() || level.equalsIgnoreCase("ALL")) {
                break;
            }
            aid.append('-').append(level);
        }
        // If nothing was appended, no shelf was given.
        return aid.length() == "SHELF".length() ? "ALL" : aid.append("-ALL").toString();
    }

    private static VikingProperties create(String type) {
        if ("VCE".equals(type)) {
            return new VCEndPoint();
        } else if ("TNE".equals(type)) {
            return new TunnelEndPoint();
        } else if ("PFE".equals(type)) {
            return new PFEObject();
        }
        // Any other type, such as TNS or the profiles, gets plain properties.
        return new VikingProperties();
    }

    /**
     * Retrieves the entities of the type that the request asks for, unless the same request is
     * waiting for its answer and force is not given.
     */
    private void retrieve(final String type, final String aid, final Object request, boolean force) {
        // The request and its latest AID are remembered before the pending check. A later
        // retrieveAgain then uses the new AID even when this call sends nothing.
        Map<Object, String> asked = requests.computeIfAbsent(type, t -> new ConcurrentHashMap<Object, String>());
        asked.put(request, aid);
        // add returns false while the same request is still unanswered. With force, a second
        // command goes out, and whichever ends first clears the pending mark.
        if (!pending.add(request) && !force) {
            return;
        }
        // A new list for each command, so the replies of two commands for one request never mix.
        final List<VikingProperties> entities = new ArrayList<VikingProperties>();
        BasicTL1Operation operation = new BasicTL1Operation(viking) {
            @Override
            protected void parseLine(TL1Line line) {
                VikingProperties entity = create(type);
                entity.setPropertyValue("AID", new Constant(line.getAID()));
                while (line.hasMoreNameItems()) {
                    TL1Token token = line.getNextNameItem();
                    entity.setPropertyValue(token.key, new Constant(token.value));
                }
                // Set for every entity, empty when the line has none.
                entity.setPropertyValue("PRIMARY_STATE", new Constant(line.getItem(3, 0)));
                entities.add(entity);
            }
        };
        operation.setCommand("RTRV-" + type);
        operation.setAID(aid);
        operation.add(new Result(request) {
            void completed() {
                // Only profile and RPR requests are strings (the type itself). They are cached
                // under "TYPE:AID", for example "BWPRF:ALL"; filter requests are not cached.
                if (request instanceof String) {
                    profiles.put(type + ":" + aid, entities);
                }
                for (ServiceManagementListenerI listener : listeners) {
                    listener.retrieved(request, entities);
                }
            }
        });
        operation.execute();
    }

    /** Retrieves again each filter asked for of the type. */
    private void retrieveAgain(String type) {
        Map<Object, String> asked = requests.get(type);
        if (asked != null) {
            // Iterates a snapshot, because retrieve puts into the same map while this loop runs.
            for (Map.Entry<Object, String> request : new LinkedHashMap<Object, String>(asked).entrySet()) {
                retrieve(type, request.getValue(), request.getKey(), true);
            }
        }
    }

    private void refreshProfiles(String type, String aid, boolean force) {
        final String key = type + ":" + aid;
        if (force || !profiles.containsKey(key)) {
            // The type is the request, so every AID of one profile type shares one pending mark.
            // While "BWPRF" for "ALL" is unanswered, "BWPRF" for "SHELF-1-ALL" is not sent without
            // force.
            retrieve(type, aid, type, force);
        } else {
            for (ServiceManagementListenerI listener : listeners) {
                // The cached list goes out on the event thread without a command. The cache is
                // read when the task runs, not when it is queued.
                EventQueue.invokeLater(() -> listener.retrieved(type, profiles.get(key)));
            }
        }
    }

    public void requestEndPoints(VCEndPointFilter filter, boolean force) {
        retrieve("VCE", filterAid(filter.getShelf(), filter.getSlot(), filter.getPort()), filter, force);
    }

    public void requestTunnelEndPoints(TunnelEndPointFilter filter, boolean force) {
        retrieve("TNE", filterAid(filter.getShelf(), filter.getSlot(), filter.getPort()), filter, force);
    }

    public void requestTunnelSegments(TunnelSegmentFilter filter, boolean noPendingCheck) {
        // The end point AID is used as given, not built by filterAid.
        retrieve("TNS", filter.getEndPointAid(), filter, noPendingCheck);
    }

    /** The entries of a shelf, slot and port, or those of a virtual circuit segment. */
    public void requestEndPoints(PFEFilter filter, boolean force) {
        // A segment, when given, decides the AID, and shelf, slot and port are then ignored.
        String aid = filter.getSegment() != null ? filter.getSegment().getKey()
                : filterAid(filter.getShelf(), filter.getSlot(), filter.getPort());
        retrieve("PFE", aid, filter, force);
    }

    public void refreshBandwidthProfiles(boolean force) {
        refreshProfiles("BWPRF", "ALL", force);
    }

    public void refreshBandwidthProfiles(String shelf, boolean force) {
        // Shelf "1" gives "SHELF-1-ALL". A null, empty or ALL shelf gives "ALL", which is the same
        // cache entry as refreshBandwidthProfiles(boolean).
        refreshProfiles("BWPRF", filterAid(shelf, null, null), force);
    }

    public void refreshRPRModel(boolean force) {
        refreshProfiles("RPR", "ALL", force);
    }

    public void refreshTXCOSProfiles(boolean force) {
        refreshProfiles("TXCOSPRF", "ALL", force);
    }

    public void refreshRXCOSProfiles(boolean force) {
        refreshProfiles("RXCOSPRF", "ALL", force);
    }

    // ---- equipment

    /** Reports the layer 2 cards of the element, reading its equipment first when it is not there yet. */
    private void reportEquipment() {
        final EquipmentModel equipment = getShelfModel().getEquipmentModel();
        if (equipment.isPopulated()) {
            report(equipment);
            return;
        }
        RefreshEqpFacOperation operation = new RefreshEqpFacOperation(viking, equipment);
        // There is no request, so no pending mark; a failure reaches listeners with a null
        // request.
        operation.add(new Result(null) {
            void completed() {
                report(equipment);
            }
        });
        operation.execute();
    }

    private void report(EquipmentModel equipment) {
        final List<EquipmentI> cards = new ArrayList<EquipmentI>();
        for (VikingEquipmentI eqp : equipment.getData()) {
            // Cards are matched by their type key.
            if (LAYER2_CARDS.contains(eqp.getType().getKey())) {
                cards.add(eqp);
            }
        }
        // Listeners hear on the event thread, whether the equipment was already there or had to be
        // read.
        EventQueue.invokeLater(() -> {
            for (ServiceManagementListenerI listener : listeners) {
                listener.equipmentAvailable(cards);
            }
        });
    }

    public void requestAvailableEndPointEquipment(int requester) {
        reportEquipment();
    }

    public void requestAvailableTunnelEndPointEquipment(int requester) {
        reportEquipment();
    }

    /** @return the card that carries the end point given: the equipment of its port, else the card of its slot */
    public EquipmentI findEqpt(String endPointAid, Session session) {
        Object shelfModel = session instanceof Product ? ((Product) session).getShelfModel() : null;
        // A session that is not a Product with a VikingShelfModel falls back to this adapter's own
        // element.
        EquipmentModel equipment = shelfModel instanceof VikingShelfModel
                ? ((VikingShelfModel) shelfModel).getEquipmentModel() : getShelfModel().getEquipmentModel();
        return equipment.findCurrentEquipment(new VikingId(endPointAid, false, true));
    }

    public PFEModel getPfeModel() {
        return pfeModel;
    }

    public ProtectionProvisioningI getFFPModel() {
        return getShelfModel().getProtectionProvisioningModel();
    }

    // ---- provisioning

    /**
     * Sends VERB-TYPE on the access identifier of the entity, with the attributes set on it (not
     * those it keeps as defaults from the entity it changes) as named parameters; once done, the
     * entities of the type are retrieved again.
     */
    private void provision(String verb, final String type, final VikingProperties entity) {
        Object aid = entity.getPropertyValue("AID");
        GenericTL1Operation operation = new GenericTL1Operation(verb + "-" + type,
                aid instanceof Constant ? ((Constant) aid).getKey() : String.valueOf(aid), viking, null,
                new Result(entity) {
                    void completed() {
                        // Runs only on success. After a failure the listeners hear failed and
                        // nothing is retrieved.
                        retrieveAgain(type);
                    }
                }, null, null);
        // DLT sends only the access identifier.
        if (!"DLT".equals(verb)) {
            // Builds a copy, so the entity keeps its AID and PRIMARY_STATE. The AID is sent as the
            // access identifier and the primary state comes from retrieval, so neither is sent as
            // a parameter.
            VikingProperties parameters = new VikingProperties();
            parameters.putAll(entity);
            parameters.remove("AID");
            parameters.remove("PRIMARY_STATE");
            operation.setInputParms(parameters);
        }
        operation.execute();
    }

    public void addEndPoint(VCEndPoint endPoint) {
        provision("ENT", "VCE", endPoint);
    }

    public void editEndPoint(VCEndPoint endPoint) {
        provision("ED", "VCE", endPoint);
    }

    public void deleteEndPoint(VCEndPoint endPoint) {
        provision("DLT", "VCE", endPoint);
    }

    public void addTunnelEndPoint(TunnelEndPoint endPoint) {
        provision("ENT", "TNE", endPoint);
    }

    public void editTunnelEndPoint(TunnelEndPoint endPoint) {
        provision("ED", "TNE", endPoint);
    }

    public void deleteTunnelEndPoint(TunnelEndPoint endPoint) {
        provision("DLT", "TNE", endPoint);
    }

    public void addEndPoint(PFEObject entry) {
        provision("ENT", "PFE", entry);
    }

    public void editEndPoint(PFEObject entry) {
        provision("ED", "PFE", entry);
    }

    public void deleteEndPoint(PFEObject entry) {
        provision("DLT", "PFE", entry);
    }

    /** The end of a command: its completion, or its failure told to the listeners on the event thread. */
    private abstract class Result implements CommandListenerI {

        private final Object request;

        Result(Object request) {
            this.request = request;
        }

        /** Runs on the event thread once the command completed. */
        abstract void completed();

        private void ended() {
            // Cleared on every end, before listeners hear, so a listener that asks again from its
            // callback is not turned away as pending.
            if (request != null) {
                pending.remove(request);
            }
        }

        public void operationCompleted(Operation operation, Object data) {
            ended();
            EventQueue.invokeLater(this::completed);
        }

        public void operationFailed(Operation operation, final OperationError error, Object data) {
            ended();
            EventQueue.invokeLater(() -> {
                for (ServiceManagementListenerI listener : listeners) {
                    listener.failed(request, error.userErrorText);
                }
            });
        }

        public void operationCancelled(Operation operation, Object data) {
            // A cancel clears the pending mark, but no listener hears of it.
            ended();
        }

        public void operationProgress(Operation operation, String text, Object data) {
        }

        public void operationStarted(Operation operation, Object data) {
        }
    }
}
