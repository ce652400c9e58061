package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.ProtectionProvisioning4FBLSRI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The SONET, SDH and OTN cross-connects of a network element, by shelf. A refresh reads them with
 * RTRV-CRS for each payload rate the facilities carry; the end points are the facilities and
 * payloads of the equipment model.
 */
public class CrossConnectModel extends SharedModel implements CommandListenerI {

    private final Viking viking;

    /**
     * A TreeMap keeps the shelves in ascending order. Lists built across all shelves concatenate
     * in that order, and getDataIndices positions rely on it.
     */
    private final Map<Integer, List<CrossConnect>> shelfData = new TreeMap<>();

    /**
     * Retrievals still outstanding; completion fires when the count reaches zero.
     */
    private int pendingRetrievals;

    /** The rates and shelves the next retrievals read, or null for all payload rates of all shelves. */
    private List<CrossConnectsDataFilter> retrieveFilters = null;

    public CrossConnectModel(Viking viking) {
        super(viking);
        this.viking = viking;
    }

    private VikingShelfModel getShelfModel() {
        return (VikingShelfModel) viking.getShelfModel();
    }

    public Viking getProduct() {
        return viking;
    }

    public EquipmentModel getEquipmentModel() {
        return getShelfModel().getEquipmentModel();
    }

    public ProtectionProvisioningI getProtectionModel() {
        return getShelfModel().getProtectionProvisioningModel();
    }

    public ShelfOperationMode getShelfDisplayMode() {
        return getShelfModel().getDisplayMode();
    }

    /** Payloads can be AU3 or AU4 mapped when the shelf is shown in SDH. */
    public boolean isAuMappedSupported() {
        return ShelfOperationMode.SDH.equals(getShelfDisplayMode()) || ShelfOperationMode.SDHJ.equals(getShelfDisplayMode());
    }

    public boolean hasBLSRProtection(FacilityI fac) {
        return getProtectionModel().hasBLSRProtection(fac);
    }

    public boolean has4FBLSRProtection(FacilityI fac) {
        ProtectionProvisioningI protection = getProtectionModel();
        return protection instanceof ProtectionProvisioning4FBLSRI
                && ((ProtectionProvisioning4FBLSRI) protection).has4FBLSRProtection(fac);
    }

    public boolean has1plus1Protection(FacilityI fac) {
        return getProtectionModel().isProtected1PLUS1(fac);
    }

    /** Path switched ring protection applies to the paths of an unprotected line on equipment that supports it. */
    public boolean hasUPSRProtection(FacilityI fac) {
        EquipmentI eqp = getEquipmentModel().findEquipment(fac);
        return eqp != null && eqp.getType().getSupportsUPSR() && !hasBLSRProtection(fac) && !has1plus1Protection(fac);
    }

    @Override
    protected synchronized void retrieve() {
        // Old data is cleared first, so a read before the retrievals end sees only what has
        // arrived.
        shelfData.clear();
        Collection<PayloadRateI> rates = getEquipmentModel().getFacilityModel().getCurrentPayloadRates();
        List<RetrieveCrossConnectOperation> retrievals = new ArrayList<>();
        for (PayloadRateI rate : rates) {
            // Without filters, each rate is read with one RTRV-CRS for AID "ALL".
            if (retrieveFilters == null) {
                retrievals.add(new RetrieveCrossConnectOperation(rate, "ALL"));
                continue;
            }
            for (CrossConnectsDataFilter filter : retrieveFilters) {
                // The dash keeps rate key "AB" from taking AID "ABC-1". A filter with no AID, or
                // of another rate, adds no retrieval.
                if (filter.getRetrieveAid() != null && filter.getRetrieveAid().startsWith(rate.getKey() + "-")) {
                    retrievals.add(new RetrieveCrossConnectOperation(rate, filter.getRetrieveAid()));
                }
            }
        }
        // The count is set before any retrieval starts. Completions lock this model, so they wait
        // until retrieve returns.
        pendingRetrievals = retrievals.size();
        // With nothing to read, completion fires at once so listeners are not left waiting.
        if (pendingRetrievals == 0) {
            fireRetrievalCompleted();
            return;
        }
        for (RetrieveCrossConnectOperation retrieve : retrievals) {
            retrieve.add(this);
            retrieve.execute();
        }
    }

    /** The next retrievals read only the rates and shelves of the filters. */
    public synchronized void applyTSRatefilters(List<CrossConnectsDataFilter> filters) {
        // The list is copied, so later changes to the caller's list do not apply. Nothing is read
        // until the next refresh.
        retrieveFilters = new ArrayList<>(filters);
    }

    /** Retrieves the cross-connects of the filter's rate and shelf, or all of them when it names neither. */
    public void applyfilter(Object source, CrossConnectsDataFilter filter) {
        synchronized (this) {
            // A filter without a retrieve AID sets the model back to all rates of all shelves.
            retrieveFilters = filter.getRetrieveAid() == null ? null : new ArrayList<>(List.of(filter));
        }
        // The refresh runs outside the lock.
        refresh();
    }

    /**
     * The positions, in the cross-connects of the filter's shelf (of all shelves when it names
     * none), of those the filter includes.
     */
    public synchronized ArrayList<Integer> getDataIndices(CrossConnectsDataFilter filter) {
        List<CrossConnect> list = new ArrayList<>();
        try {
            // Any shelf property that is not a number, a null one included ("null"), reads all
            // shelves. The positions match the order of getData(shelf) for one shelf and of
            // getData() for all.
            list.addAll(shelfData.getOrDefault(Integer.parseInt(String.valueOf(
                    filter.getProperty(CrossConnectsDataFilter.SHELF))), new ArrayList<>()));
        } catch (NumberFormatException allShelves) {
            for (List<CrossConnect> shelf : shelfData.values()) {
                list.addAll(shelf);
            }
        }
        ArrayList<Integer> indices = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (filter.isIncluded(list.get(i))) {
                indices.add(i);
            }
        }
        return indices;
    }

    @Override
    public synchronized Enumeration<CrossConnect> getData() {
        Vector<CrossConnect> all = new Vector<>();
        for (List<CrossConnect> list : shelfData.values()) {
            all.addAll(list);
        }
        return all.elements();
    }

    /** The cross-connects of a shelf, or null when the shelf has none. */
    public synchronized Enumeration<CrossConnect> getData(int shelf) {
        List<CrossConnect> list = shelfData.get(shelf);
        // A copy is enumerated, so the caller sees a snapshot.
        return list == null ? null : new Vector<>(list).elements();
    }

    @Override
    public synchronized int getSize() {
        int size = 0;
        for (List<CrossConnect> list : shelfData.values()) {
            size += list.size();
        }
        return size;
    }

    /** The cross-connects one of whose end points is the given end point. */
    public synchronized Enumeration<CrossConnect> getCrossconnectMatchingEndpoint(EndPoint endPoint) {
        Vector<CrossConnect> matching = new Vector<>();
        for (List<CrossConnect> list : shelfData.values()) {
            for (CrossConnect crossConnect : list) {
                // Matching uses equals on the given end point, which must not be null.
                if (endPoint.equals(crossConnect.from) || endPoint.equals(crossConnect.to)) {
                    matching.add(crossConnect);
                }
            }
        }
        return matching.elements();
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        RetrieveCrossConnectOperation retrieve = (RetrieveCrossConnectOperation) operation;
        boolean last;
        synchronized (this) {
            for (CrossConnect crossConnect : retrieve.crossConnects) {
                // Cross-connects are grouped by the shelf of their "from" facility, in the order
                // the responses arrive.
                shelfData.computeIfAbsent(crossConnect.from.getFacility().getId().getShelfId(), s -> new ArrayList<>())
                        .add(crossConnect);
            }
            // Only the last decrement fires completion, and it fires outside the lock.
            last = --pendingRetrievals == 0;
        }
        if (last) {
            fireRetrievalCompleted();
        }
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object obj) {
        synchronized (this) {
            // The count is set to zero on any failure. Completions of the other retrievals then
            // take it below zero, so no completion event follows the error.
            pendingRetrievals = 0;
        }
        fireRetrievalError(new ModelError(error.errorLogText, error.userErrorText));
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
        // A cancellation is reported as a failure with empty texts.
        operationFailed(operation, new OperationError("", ""), obj);
    }

    @Override
    public void operationStarted(Operation operation, Object obj) {
    }

    @Override
    public void operationProgress(Operation operation, String progressMessage, Object obj) {
    }

    /** RTRV-CRS of one payload rate; each line is a cross-connect FROM,TO:CCT. */
    private class RetrieveCrossConnectOperation extends BasicTL1Operation {

        private final PayloadRateI rate;

        private final List<CrossConnect> crossConnects = new ArrayList<>();

        RetrieveCrossConnectOperation(PayloadRateI rate, String aid) {
            super(viking);
            this.rate = rate;
            // Example: rate key K gives command "RTRV-CRS-K".
            setCommand("RTRV-CRS-" + rate.getKey());
            setAID(aid);
        }

        @Override
        protected void parseLine(TL1Line line) {
            // Item 0 holds the from and to AIDs and item 1 the CCT. A line whose end points match
            // no facility is dropped.
            EndPoint from = parseEndPoint(line.getItem(0, 0), rate);
            EndPoint to = parseEndPoint(line.getItem(0, 1), rate);
            if (from != null && to != null) {
                crossConnects.add(new CrossConnect(from, to, rate, line.getItem(1, 0)));
            }
        }
    }

    /**
     * The end point of a cross-connect AID: the facility whose id the AID starts with, and the
     * payload the rest of the AID names, if any.
     */
    private EndPoint parseEndPoint(String aid, PayloadRateI rate) {
        if (aid == null || aid.isEmpty()) {
            return null;
        }
        // The facility of the slot that carries the rate and whose AID, past its type, leads the AID's.
        String place = aid.substring(aid.indexOf('-')) + "-";
        FacilityI fac = null;
        // The loop does not stop at a match, so the last facility in the list that matches is
        // taken.
        for (FacilityI f : getEquipmentModel().getFacilityModel().getFacilities(VikingId.getSlotId(new VikingId(aid, false, true)))) {
            if (f.isPayloadRateSupported(rate) && place.startsWith(f.getAID().substring(f.getAID().indexOf('-')) + "-")) {
                fac = f;
            }
        }
        if (fac == null) {
            return null;
        }
        EquipmentI eqp = getEquipmentModel().findEquipment(fac);
        String facAid = fac.getAID();
        // The facility's type joined to the AID past its own type. For facility "Y-1-2" and AID
        // "X-1-2-3" this gives "Y-1-2-3", whose payload part is "3".
        String payloadAid = facAid.substring(0, facAid.indexOf('-')) + aid.substring(aid.indexOf('-'));
        PayloadIdI pldId = null;
        // An AID that names only the facility, or a facility without bandwidth, gives an end point
        // with no payload.
        if (payloadAid.length() > facAid.length() + 1 && fac.getBandwidth() != null) {
            pldId = fac.getBandwidth().createPayloadId(rate, payloadAid.substring(facAid.length() + 1));
        }
        return new EndPoint(eqp, fac, pldId, rate);
    }
}
