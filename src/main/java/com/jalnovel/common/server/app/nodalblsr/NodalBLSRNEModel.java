/*
 * Caches the two fiber BLSR ring maps of one network element and runs its map commands, answering
 * each request through the RequestListener that came with it. A whole-NE request first learns the
 * protection groups by sending RTRV-FFP for each distinct BLSR line rate, one after another, then
 * sends every group's map retrieval without waiting and answers once all have replied. Single
 * reads and changes go through NodalBLSRCommandFacade with a RequestContext that carries this
 * model, the listener and the facilities, and return to the update methods. An accepted change is
 * followed by a fresh read that is cached and reported through mapChanged.
 */
package com.jalnovel.common.server.app.nodalblsr;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.nodalblsr.BLSRCommand;
import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.common.nodalblsr.NodalBLSRResource;
import com.jalnovel.common.nodalblsr.RequestListener;
import com.jalnovel.common.server.app.nodalblsr.commands.NodalBLSRCommandFacade;
import com.jalnovel.common.server.app.nodalblsr.commands.NodalBLSRCommandListener;
import com.jalnovel.common.server.app.nodalblsr.commands.NodalBLSRNEModelI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The two fiber BLSR ring maps of one network element. It knows the NE's BLSR protection groups
 * (RTRV-FFP of the line rates of its BLSR capable cards) and holds the map of each, as
 * RTRV-BLSRMAP last gave it. The map commands go to the NE through NodalBLSRCommandFacade; each
 * answer comes back to its request's listener, and a change that the NE accepted is read again
 * and reported as a map change.
 */
public class NodalBLSRNEModel implements NodalBLSRNEModelI, NodalBLSRNEModelInterface, NodalBLSRResource {

    /**
     * Protection scheme (PS) value of a two fiber BLSR group in RTRV-FFP replies; it is compared
     * ignoring case, and lines of any other scheme are skipped.
     */
    private static final String BLSR_2F = "BLSR_2FR";

    /**
     * Every command of this model, including RTRV-FFP, is sent on this session.
     */
    private final Session ne;

    /**
     * Resolves AIDs to facilities and lists the cards whose rates drive group retrieval; a
     * CommonModel that is not yet populated delays that retrieval.
     */
    private final EquipmentModelI equipmentModel;

    /** The maps held, by the AIDs of their east and west facilities. */
    private final Map<String, NEBLSRMap> maps = new LinkedHashMap<String, NEBLSRMap>();

    /** The east and west facility of each BLSR protection group, once retrieved. */
    private List<FacilityI[]> groups;

    /**
     * Nothing is read here; groups stays null until the first whole-NE request.
     */
    public NodalBLSRNEModel(Session ne, EquipmentModelI equipmentModel) {
        this.ne = ne;
        this.equipmentModel = equipmentModel;
    }

    /**
     * East AID first, so key("E", "W") gives "E/W" and the swapped pair "W/E" is a separate entry.
     */
    private static String key(String eastAid, String westAid) {
        return eastAid + "/" + westAid;
    }

    /**
     * A null AID yields null without asking the facility model; callers report any null facility
     * as NO_ASSO_TO_SHELF_OF_FAC.
     */
    private FacilityI facility(String aid) {
        return aid == null ? null : equipmentModel.getFacilityModel().getFacility(aid);
    }

    // ------------------------------------------------------------------
    // Retrieval
    // ------------------------------------------------------------------

    @Override
    public void getMap(String eastAid, String westAid, RequestListener listener) {
        // A missing AID, even just one of the two, makes this a request for every map of the NE.
        if (eastAid == null || westAid == null) {
            synchronized (maps) {
                // The cache answers only when groups are known and as many maps are held as there
                // are groups; the reply carries the current time, not the retrieval times.
                if (groups != null && maps.size() == groups.size()) {
                    listener.getMapCompleted(eastAid, westAid, true, heldMaps(), new Date(), null);
                    return;
                }
            }
        } else {
            NEBLSRMap held;
            synchronized (maps) {
                // Read under the lock; the listener is then called outside it.
                held = maps.get(key(eastAid, westAid));
            }
            if (held != null) {
                // A held map is answered with the time it was read from the NE.
                listener.getMapCompleted(eastAid, westAid, false, setOf(held.map), held.retrievedTime, null);
                return;
            }
        }
        // Cache miss: a single read when both AIDs were given, otherwise group or all-map
        // retrieval, without forcing the groups to be read again.
        refreshMap(eastAid, westAid, false, listener);
    }

    /**
     * Reads one map from the NE or, without both AIDs, every map of the NE, first retrieving its
     * protection groups when asked to or when they are not known yet.
     */
    @Override
    public void refreshMap(String eastAid, String westAid, boolean refreshProtectionGroups, RequestListener listener) {
        if (eastAid != null && westAid != null) {
            FacilityI east = facility(eastAid);
            FacilityI west = facility(westAid);
            // An unknown facility is answered at once with the localized error and no maps;
            // nothing is sent to the NE.
            if (east == null || west == null) {
                listener.getMapCompleted(eastAid, westAid, false, null, null,
                        nodalBLSRBundle.getStringSafely("NO_ASSO_TO_SHELF_OF_FAC"));
                return;
            }
            // The context records GET_MAP, the listener and both facilities, which updateGetMap
            // reads back when the NE answers.
            NodalBLSRCommandFacade.retrieveMap(ne, east, west,
                    new RequestContext(BLSRCommand.GET_MAP, this, listener, east, west));
            return;
        }
        // Groups are read on the first whole-NE request and after cleanup, since both leave groups
        // null; otherwise only the maps are read again.
        if (groups == null || refreshProtectionGroups) {
            retrieveGroups(listener);
        } else {
            retrieveAllMaps(listener);
        }
    }

    /**
     * Retrieves the BLSR groups once the NE's equipment is held, since they are read from the
     * rates of its cards.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void retrieveGroups(final RequestListener listener) {
        // An equipment model that is not a CommonModel is not waited for; one that is waits until
        // populated, because GroupRetrieval reads the cards as it is constructed.
        if (!(equipmentModel instanceof CommonModel) || ((CommonModel) equipmentModel).isPopulated()) {
            new GroupRetrieval(listener).next();
            return;
        }
        final CommonModel equipment = (CommonModel) equipmentModel;
        // Refresh, error and disposal each remove this listener, so a later equipment refresh does
        // not start another retrieval.
        equipment.addModelListener(new ModelListenerI() {
            public void modelRefreshed(Object model, Object data) {
                equipment.removeModelListener(this);
                new GroupRetrieval(listener).next();
            }

            public void modelError(Object model, Object error) {
                equipment.removeModelListener(this);
                // String.valueOf turns a null error into the text "null".
                listener.getMapCompleted(null, null, true, null, null, String.valueOf(error));
            }

            // A change before the first refresh is ignored and the listener stays registered.
            public void modelChanged(Object model, Object change) {
            }

            // Disposal only unregisters; the request listener is not called.
            public void modelDisposed(Object model, Object event) {
                equipment.removeModelListener(this);
            }
        });
    }

    /** Reads the map of every BLSR group and answers with all of them together. */
    private void retrieveAllMaps(final RequestListener listener) {
        // The loop and the expected count below use this copy of the groups as they stand now.
        final List<FacilityI[]> pairs = new ArrayList<FacilityI[]>(groups);
        if (pairs.isEmpty()) {
            // No groups: answered at once with whatever maps are held and the current time.
            listener.getMapCompleted(null, null, true, heldMaps(), new Date(), null);
            return;
        }
        final Set<BLSRMap> read = new LinkedHashSet<BLSRMap>();
        // One-element arrays let the anonymous callbacks update the count and the first error;
        // both change only while read is locked.
        final int[] left = { pairs.size() };
        final String[] error = { null };
        for (final FacilityI[] pair : pairs) {
            NodalBLSRCommandFacade.retrieveMap(ne, pair[0], pair[1], new NodalBLSRCommandAdapter() {
                @Override
                public void retrieveMapCompleted(BLSRMap map, Date timestamp, String localizedError) {
                    synchronized (read) {
                        // A failure still counts down, so the listener is answered once every
                        // group has replied; only the first error is kept.
                        if (localizedError == null && map != null) {
                            hold(map, timestamp);
                            read.add(map);
                        } else if (error[0] == null) {
                            error[0] = localizedError;
                        }
                        // With three groups of which one fails, left goes 3, 2, 1, 0; only the
                        // reply that reaches 0 answers, with two maps and that failure's error.
                        if (--left[0] > 0) {
                            return;
                        }
                    }
                    // Called outside the lock with the timestamp of the last reply; maps read
                    // successfully are delivered even alongside an error.
                    listener.getMapCompleted(null, null, true, read, timestamp, error[0]);
                }
            });
        }
    }

    /**
     * Keyed by working then protection facility AID, the east then west order of key; a newer read
     * of the same pair replaces the older.
     */
    private void hold(BLSRMap map, Date retrievedTime) {
        synchronized (maps) {
            maps.put(key(map.getWrkgFacility().getAID(), map.getProtFacility().getAID()),
                    new NEBLSRMap(map, retrievedTime));
        }
    }

    /**
     * A copy made under the lock, so callers iterate it without holding maps.
     */
    private Set<BLSRMap> heldMaps() {
        Set<BLSRMap> held = new LinkedHashSet<BLSRMap>();
        synchronized (maps) {
            for (NEBLSRMap neMap : maps.values()) {
                held.add(neMap.map);
            }
        }
        return held;
    }

    /**
     * A null map yields an empty set, never null.
     */
    private static Set<BLSRMap> setOf(BLSRMap map) {
        Set<BLSRMap> set = new LinkedHashSet<BLSRMap>();
        if (map != null) {
            set.add(map);
        }
        return set;
    }

    /**
     * Retrieves the protection of each line rate of the NE's BLSR capable cards in turn
     * (RTRV-FFP-rate) and keeps the two fiber BLSR groups, then reads their maps.
     */
    private class GroupRetrieval {
        private final RequestListener listener;
        private final List<String> rates = new ArrayList<String>();
        private final List<FacilityI[]> found = new ArrayList<FacilityI[]>();

        GroupRetrieval(RequestListener listener) {
            this.listener = listener;
            // Collects each distinct line rate of the cards whose type supports BLSR, in the order
            // first met; a rate shared by several cards is queried once.
            for (Object data : equipmentModel.getData()) {
                EquipmentI eqp = (EquipmentI) data;
                if (eqp.getType() != null && eqp.getType().getSupportsBLSR()) {
                    for (FacilityRateI rate : eqp.getType().getAssociatedFacilityRate()) {
                        if (!rates.contains(rate.getKey())) {
                            rates.add(rate.getKey());
                        }
                    }
                }
            }
        }

        /**
         * Sends one RTRV-FFP at a time; each command's parse calls next again, so the rates are
         * worked through in list order until none are left.
         */
        void next() {
            if (rates.isEmpty()) {
                // Only a complete pass publishes the groups; a failure leaves the earlier groups,
                // or null, in place.
                groups = found;
                synchronized (maps) {
                    // Maps of the old groups are dropped before the new groups' maps are read;
                    // with no BLSR rates, groups becomes empty and the answer is an empty set.
                    maps.clear();
                }
                retrieveAllMaps(listener);
                return;
            }
            new RetrieveProtectionCommand(rates.remove(0), this).send();
        }

        /**
         * Ends the whole-NE request with the error; rates not yet queried are not sent and the
         * groups found so far are not published.
         */
        void failed(String localizedError) {
            listener.getMapCompleted(null, null, true, null, null, localizedError);
        }
    }

    /** RTRV-FFP of one facility rate: each line names a working and a protection AID and the scheme (PS). */
    private class RetrieveProtectionCommand extends InputCommand {
        private final GroupRetrieval retrieval;

        RetrieveProtectionCommand(String rate, GroupRetrieval retrieval) {
            super("RTRV-FFP-" + rate, ne, 1, false);
            this.retrieval = retrieval;
            setAID("ALL");
        }

        @Override
        protected void parse() {
            // Lines of other schemes, or whose AIDs do not resolve to facilities, are dropped.
            while (parsedReplies.hasMoreElements()) {
                TL1Line line = parsedReplies.nextElement();
                if (BLSR_2F.equalsIgnoreCase(line.getNamedItemValue("PS"))) {
                    // Items 0,0 and 0,1 become east and west, the order that hold and key use.
                    FacilityI east = facility(line.getItem(0, 0));
                    FacilityI west = facility(line.getItem(0, 1));
                    if (east != null && west != null) {
                        retrieval.found.add(new FacilityI[] { east, west });
                    }
                }
            }
            // The next rate is sent only after this reply is parsed, keeping one RTRV-FFP
            // outstanding at a time.
            retrieval.next();
        }

        /**
         * Error, timeout and flow control each end the whole retrieval with the text the session
         * returns for it.
         */
        @Override
        protected void handleError(String codes) {
            retrieval.failed(session.handleError(codes));
        }

        @Override
        protected void handleTimeOut() {
            retrieval.failed(session.handleTimeout());
        }

        @Override
        protected void flowControlled() {
            retrieval.failed(session.handleFlowControl());
        }
    }

    // ------------------------------------------------------------------
    // Changes
    // ------------------------------------------------------------------

    @Override
    public void addMap(BLSRMap map, RequestListener listener) {
        NodalBLSRCommandFacade.addMap(ne, map, new RequestContext(BLSRCommand.ADD_MAP, this, listener, map));
    }

    /**
     * The facility forms send straight to the NE; the AID forms resolve the AIDs first and answer
     * an unknown one at once with NO_ASSO_TO_SHELF_OF_FAC.
     */
    @Override
    public void deleteMap(FacilityI eastFac, FacilityI westFac, RequestListener listener) {
        NodalBLSRCommandFacade.deleteMap(ne, eastFac, westFac,
                new RequestContext(BLSRCommand.DELETE_MAP, this, listener, eastFac, westFac));
    }

    @Override
    public void deleteMap(String eastAid, String westAid, RequestListener listener) {
        FacilityI east = facility(eastAid);
        FacilityI west = facility(westAid);
        if (east == null || west == null) {
            // Only the delete answer repeats the AIDs, so the listener can tell which map failed.
            listener.deleteMapCompleted(eastAid, westAid, nodalBLSRBundle.getStringSafely("NO_ASSO_TO_SHELF_OF_FAC"));
            return;
        }
        deleteMap(east, west, listener);
    }

    @Override
    public void renameMap(FacilityI eastFac, FacilityI westFac, String label, RequestListener listener) {
        NodalBLSRCommandFacade.renameMap(ne, eastFac, westFac, label,
                new RequestContext(BLSRCommand.RENAME_MAP, this, listener, eastFac, westFac, label));
    }

    @Override
    public void renameMap(String eastAid, String westAid, String label, RequestListener listener) {
        FacilityI east = facility(eastAid);
        FacilityI west = facility(westAid);
        if (east == null || west == null) {
            listener.renameMapCompleted(nodalBLSRBundle.getStringSafely("NO_ASSO_TO_SHELF_OF_FAC"));
            return;
        }
        renameMap(east, west, label, listener);
    }

    /**
     * The APS IDs are passed on unchanged; newsysid is null when called through the AID form.
     */
    @Override
    public void addAPSID(FacilityI eastFac, FacilityI westFac, int startApsId, int newApsId, String newsysid,
            RequestListener listener) {
        NodalBLSRCommandFacade.addAPSID(ne, eastFac, westFac, startApsId, newApsId, newsysid,
                new RequestContext(BLSRCommand.ADD_APSID, this, listener, eastFac, westFac, startApsId, newApsId, newsysid));
    }

    @Override
    public void addAPSID(String eastAid, String westAid, int apsid1, int apsid2, RequestListener listener) {
        FacilityI east = facility(eastAid);
        FacilityI west = facility(westAid);
        if (east == null || west == null) {
            listener.addAPSIDCompleted(nodalBLSRBundle.getStringSafely("NO_ASSO_TO_SHELF_OF_FAC"));
            return;
        }
        addAPSID(east, west, apsid1, apsid2, null, listener);
    }

    @Override
    public void deleteAPSID(FacilityI eastFac, FacilityI westFac, int apsid, RequestListener listener) {
        NodalBLSRCommandFacade.deleteAPSID(ne, eastFac, westFac, apsid,
                new RequestContext(BLSRCommand.DELETE_APSID, this, listener, eastFac, westFac, apsid));
    }

    @Override
    public void deleteAPSID(String eastAid, String westAid, int apsid, RequestListener listener) {
        FacilityI east = facility(eastAid);
        FacilityI west = facility(westAid);
        if (east == null || west == null) {
            // The apsid is echoed so the listener knows which deletion failed.
            listener.deleteAPSIDCompleted(apsid, nodalBLSRBundle.getStringSafely("NO_ASSO_TO_SHELF_OF_FAC"));
            return;
        }
        deleteAPSID(east, west, apsid, listener);
    }

    /**
     * Edit and swap both use exchangeAPSID; they differ in the BLSRCommand recorded in the
     * context, and swap never passes a system ID.
     */
    @Override
    public void editAPSID(FacilityI eastFac, FacilityI westFac, int apsid1, int apsid2, String newsysid,
            RequestListener listener) {
        NodalBLSRCommandFacade.exchangeAPSID(ne, eastFac, westFac, apsid1, apsid2, newsysid,
                new RequestContext(BLSRCommand.EDIT_APSID, this, listener, eastFac, westFac, apsid1, apsid2, newsysid));
    }

    @Override
    public void editAPSID(String eastAid, String westAid, int apsid1, int apsid2, RequestListener listener) {
        FacilityI east = facility(eastAid);
        FacilityI west = facility(westAid);
        if (east == null || west == null) {
            listener.editAPSIDCompleted(nodalBLSRBundle.getStringSafely("NO_ASSO_TO_SHELF_OF_FAC"));
            return;
        }
        // With AIDs an edit passes no system ID, so it sends the same exchange as swapAPSID but is
        // recorded as EDIT_APSID.
        editAPSID(east, west, apsid1, apsid2, null, listener);
    }

    @Override
    public void swapAPSID(FacilityI eastFac, FacilityI westFac, int apsid1, int apsid2, RequestListener listener) {
        NodalBLSRCommandFacade.exchangeAPSID(ne, eastFac, westFac, apsid1, apsid2, null,
                new RequestContext(BLSRCommand.SWAP_APSID, this, listener, eastFac, westFac, apsid1, apsid2, null));
    }

    @Override
    public void swapAPSID(String eastAid, String westAid, int apsid1, int apsid2, RequestListener listener) {
        FacilityI east = facility(eastAid);
        FacilityI west = facility(westAid);
        if (east == null || west == null) {
            listener.swapAPSIDCompleted(nodalBLSRBundle.getStringSafely("NO_ASSO_TO_SHELF_OF_FAC"));
            return;
        }
        swapAPSID(east, west, apsid1, apsid2, listener);
    }

    /**
     * Clearing groups makes the next whole-NE request read the protection groups again; getMap
     * cannot answer from the cache until then.
     */
    @Override
    public void cleanup() {
        synchronized (maps) {
            maps.clear();
        }
        groups = null;
    }

    // ------------------------------------------------------------------
    // Answers of the NE (NodalBLSRNEModelInterface, through RequestContext)
    // ------------------------------------------------------------------

    @Override
    public void updateGetMap(RequestContext context, String localizedError) {
        // The read is cached only when it succeeded with a map; the listener is answered either
        // way, with a null set on error and an empty set for a missing map without error.
        BLSRMap map = context.getMap();
        if (localizedError == null && map != null) {
            hold(map, context.getRetrievedTime());
        }
        FacilityI east = context.getWrkgFacility();
        FacilityI west = context.getProtFacility();
        // These are the facilities that refreshMap resolved and checked for null before sending.
        context.getListener().getMapCompleted(east.getAID(), west.getAID(), false,
                localizedError == null ? setOf(map) : null, context.getRetrievedTime(), localizedError);
    }

    @Override
    public void updateAddMap(RequestContext context, String localizedError) {
        // The listener hears the result before the re-read is sent, so its mapChanged follows
        // addMapCompleted.
        context.getListener().addMapCompleted(localizedError);
        readChanged(context, localizedError);
    }

    @Override
    public void updateDeleteMap(RequestContext context, String localizedError) {
        // The cached map is removed before the listener is told, so a getMap from inside
        // deleteMapCompleted does not return it.
        if (localizedError == null) {
            synchronized (maps) {
                maps.remove(key(context.getWrkgFacility().getAID(), context.getProtFacility().getAID()));
            }
        }
        context.getListener().deleteMapCompleted(context.getWrkgFacility().getAID(),
                context.getProtFacility().getAID(), localizedError);
        // readChanged still asks the NE; a map it returns for the pair is cached and reported
        // again.
        readChanged(context, localizedError);
    }

    @Override
    public void updateRenameMap(RequestContext context, String localizedError) {
        context.getListener().renameMapCompleted(localizedError);
        readChanged(context, localizedError);
    }

    @Override
    public void updateAddAPSID(RequestContext context, String localizedError) {
        context.getListener().addAPSIDCompleted(localizedError);
        readChanged(context, localizedError);
    }

    @Override
    public void updateEditAPSID(RequestContext context, String localizedError) {
        context.getListener().editAPSIDCompleted(localizedError);
        readChanged(context, localizedError);
    }

    @Override
    public void updateSwapAPSID(RequestContext context, String localizedError) {
        context.getListener().swapAPSIDCompleted(localizedError);
        readChanged(context, localizedError);
    }

    @Override
    public void updateDeleteAPSID(RequestContext context, String localizedError) {
        context.getListener().deleteAPSIDCompleted(context.getApsid1(), localizedError);
        readChanged(context, localizedError);
    }

    /** Reads again the map that the NE changed and reports it to the request's listener as changed. */
    private void readChanged(RequestContext context, final String localizedError) {
        final FacilityI east = context.getWrkgFacility();
        final FacilityI west = context.getProtFacility();
        // Nothing is read after a failed change or when the context lacks either facility.
        if (localizedError != null || east == null || west == null) {
            return;
        }
        final RequestListener listener = context.getListener();
        NodalBLSRCommandFacade.retrieveMap(ne, east, west, new NodalBLSRCommandAdapter() {
            @Override
            public void retrieveMapCompleted(BLSRMap map, Date timestamp, String error) {
                // A failed re-read is dropped: the cached map stays as it was and no mapChanged is
                // sent.
                if (error == null && map != null) {
                    hold(map, timestamp);
                    listener.mapChanged(east.getAID(), west.getAID(), false, setOf(map), timestamp);
                }
            }
        });
    }

    /** A command listener that hears only the end of a map retrieval. */
    private abstract static class NodalBLSRCommandAdapter implements NodalBLSRCommandListener {
        /**
         * Every callback here does nothing; subclasses supply retrieveMapCompleted.
         */
        @Override
        public void addMapCompleted(String error) {
        }

        @Override
        public void deleteMapCompleted(String error) {
        }

        @Override
        public void renameMapCompleted(String error) {
        }

        @Override
        public void addAPSIDCompleted(String error) {
        }

        @Override
        public void exchangeAPSIDCompleted(String error) {
        }

        @Override
        public void deleteAPSIDCompleted(String error) {
        }
    }
}
