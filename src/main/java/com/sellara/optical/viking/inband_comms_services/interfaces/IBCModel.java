/*
 * Holds the IBC interfaces of a network element per shelf. RTRV-IBC fills the lists, and ENT-IBC
 * and DLT-IBC change them when their results reach operationCompleted. A full retrieve replaces
 * every shelf and a shelf retrieve replaces only that shelf; both fire a refresh. An add or delete
 * updates the interface's shelf and fires a change event listing it. The map is guarded by the
 * model's monitor, and each shelf list is also a synchronized list, so readers lock the list while
 * copying it. Events are fired after the lock is released.
 */
package com.sellara.optical.viking.inband_comms_services.interfaces;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The in-band communication interfaces of a network element by shelf: RTRV-IBC reads them,
 * ENT-IBC adds one and DLT-IBC deletes one.
 */
public class IBCModel extends CommonModel<IBCData, Viking, IBCModelChanged, IBCModel> {

    /**
     * A TreeMap, so getData() joins the shelves in ascending shelf order.
     */
    private final Map<Integer, List<IBCData>> shelfData = new TreeMap<>();

    /**
     * Interfaces marked through setChangedData; an entry leaves when its delete completes or when
     * any operation carrying it fails.
     */
    private final Set<IBCData> changedData = new HashSet<>();

    public IBCModel(Viking viking) {
        super(viking);
    }

    /** The interfaces of the shelf; the list is the model's own and locks on itself. */
    public synchronized List<IBCData> getData(int shelf) {
        // Creates and stores an empty list for a shelf not seen yet, so a caller can hold the list
        // and later see it filled; asking for an empty shelf adds a map entry.
        return shelfData.computeIfAbsent(shelf, s -> Collections.synchronizedList(new ArrayList<>()));
    }

    @Override
    public synchronized Collection<IBCData> getData() {
        // Returns a copy, so callers can iterate without holding the model's lock.
        List<IBCData> all = new ArrayList<>();
        for (List<IBCData> list : shelfData.values()) {
            all.addAll(list);
        }
        return all;
    }

    public Date getDate() {
        return getRefreshTime();
    }

    public void retrieveIBC() {
        // A null shelf makes completion clear every shelf before storing the reply.
        execute(new RetrieveIBCOperation(session, "ALL", null));
    }

    public void refreshShelfData(int shelf) {
        // For shelf 3 the AID is IBC-3-ALL, and passing 3 makes completion clear only shelf 3.
        execute(new RetrieveIBCOperation(session, "IBC-" + shelf + "-ALL", shelf));
    }

    /**
     * The shelf argument is not used: the shelf the interface lands in comes from its AID when the
     * add completes. The interface rides as the user object so completion can recognise it.
     */
    public void executeAddIBCCommand(IBCData data, int shelf) {
        BasicTL1Operation add = new BasicTL1Operation(session);
        add.setCommand("ENT-IBC");
        add.setAID(data.getAid());
        add.setParameter(BasicTL1Operation.COMMAND_DEFAULT_ND_BLOCKNUM, "NETDOMAIN", data.getNetworkDomain());
        add.setUserObject(data);
        execute(add);
    }

    /** Marks an interface whose deletion is to be sent. */
    public synchronized void setChangedData(IBCData data) {
        changedData.add(data);
    }

    /**
     * Sends one DLT-IBC per interface; each completes on its own and fires its own change event.
     */
    public void deleteMultipleIBC(ArrayList<IBCData> dataList) {
        for (IBCData data : dataList) {
            BasicTL1Operation delete = new BasicTL1Operation(session);
            delete.setCommand("DLT-IBC");
            delete.setAID(data.getAid());
            delete.setUserObject(data);
            execute(delete);
        }
    }

    public synchronized void clearShelfData(int shelf) {
        getData(shelf).clear();
    }

    public synchronized void clear() {
        shelfData.clear();
        changedData.clear();
        // Marks the model unpopulated without firing any event.
        setModelPopulated(false);
    }

    @Override
    public void operationCompleted(Operation operation, Object attachment) {
        ArrayList<IBCData> added = new ArrayList<>();
        ArrayList<IBCData> deleted = new ArrayList<>();
        if (operation instanceof RetrieveIBCOperation) {
            RetrieveIBCOperation retrieve = (RetrieveIBCOperation) operation;
            synchronized (this) {
                // After a full retrieve, lists returned earlier by getData(int) are no longer held
                // by the model, so callers must fetch them again.
                if (retrieve.shelf == null) {
                    shelfData.clear();
                } else {
                    // Clearing rather than replacing keeps the list a caller may already hold.
                    getData(retrieve.shelf).clear();
                }
                for (IBCData data : retrieve.retrieved) {
                    // Each interface goes to the shelf of its AID, for example IBC-3-2 into shelf
                    // 3, so a full retrieve fills every shelf.
                    getData(data.getShelf()).add(data);
                }
                setModelPopulated(true);
                setRefreshTime(new Date());
            }
            fireModelRefreshed(null);
        } else if (operation.getUserObject() instanceof IBCData) {
            IBCData data = (IBCData) operation.getUserObject();
            synchronized (this) {
                if ("DLT-IBC".equals(((BasicTL1Operation) operation).getCommand())) {
                    changedData.remove(data);
                    // Removes by AID, so the retrieved object with the same AID goes even though
                    // it is a different instance.
                    getData(data.getShelf()).removeIf(ibc -> ibc.getAid().equals(data.getAid()));
                    deleted.add(data);
                } else {
                    // Appends without looking for an entry that already has this AID.
                    getData(data.getShelf()).add(data);
                    added.add(data);
                }
            }
            fireModelChanged(new IBCModelChanged(added, deleted));
        }
        super.operationCompleted(operation, attachment);
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object source) {
        synchronized (this) {
            // For an operation without a user object this removes null, which the HashSet allows.
            changedData.remove(operation.getUserObject());
        }
        fireModelError(error);
        super.operationFailed(operation, error, source);
    }

    /** RTRV-IBC of all shelves or of one; each line is an interface with its state. */
    private static class RetrieveIBCOperation extends BasicTL1Operation {

        /**
         * Null when all shelves were asked for.
         */
        private final Integer shelf;

        /**
         * Filled while the reply is parsed and read by the model once the operation completes.
         */
        private final List<IBCData> retrieved = new ArrayList<>();

        RetrieveIBCOperation(Viking viking, String aid, Integer shelf) {
            super(viking);
            this.shelf = shelf;
            setCommand("RTRV-IBC");
            setAID(aid);
        }

        @Override
        protected void parseLine(TL1Line line) {
            // Keeps only lines whose AID starts with IBC-. The status is taken from a positional
            // item; the MAC address and network domain come from named items.
            if (line.getAID() != null && line.getAID().startsWith("IBC-")) {
                retrieved.add(new IBCData(line.getAID(), line.getItem(3, 0), line.getNamedItemValue("MACADDR"),
                        line.getNamedItemValue("NETDOMAIN")));
            }
        }
    }
}
