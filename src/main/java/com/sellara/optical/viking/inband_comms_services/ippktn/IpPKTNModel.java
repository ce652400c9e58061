package com.sellara.optical.viking.inband_comms_services.ippktn;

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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The IP interfaces of the packet network of a network element by shelf, as RTRV-IP reads those
 * of them that have a role; read when the model is made.
 */
public class IpPKTNModel extends CommonModel<IpPKTNData, Viking, Object, Object> {

    /**
     * Keyed by shelf number in ascending order; AIDs that name no shelf go under -1.
     */
    private final Map<Integer, List<IpPKTNData>> shelfData = new TreeMap<>();

    public IpPKTNModel(Viking viking) {
        super(viking);
        execute(new RetrieveIpPKTNOperation(viking));
    }

    /** The interfaces of the shelf; the list is the model's own and locks on itself. */
    public synchronized List<IpPKTNData> getData(int shelf) {
        // An unknown shelf gets an empty list that is kept. Lists handed out before a reread are
        // dropped by clear and no longer updated, so callers must ask again after a change.
        return shelfData.computeIfAbsent(shelf, s -> Collections.synchronizedList(new ArrayList<>()));
    }

    @Override
    public synchronized Collection<IpPKTNData> getData() {
        List<IpPKTNData> all = new ArrayList<>();
        for (List<IpPKTNData> list : shelfData.values()) {
            all.addAll(list);
        }
        return all;
    }

    @Override
    public void operationCompleted(Operation operation, Object attachment) {
        if (operation instanceof RetrieveIpPKTNOperation) {
            synchronized (this) {
                // Replaces every shelf, so interfaces missing from the reply disappear.
                shelfData.clear();
                for (IpPKTNData data : ((RetrieveIpPKTNOperation) operation).retrieved) {
                    getData(data.getShelf()).add(data);
                }
                setModelPopulated(true);
                setRefreshTime(new Date());
            }
            // Fired after the lock is released, so listeners that read the model from another
            // thread are not held up.
            fireModelChanged(operation);
        }
        super.operationCompleted(operation, attachment);
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object source) {
        fireModelError(error);
        super.operationFailed(operation, error, source);
    }

    /** RTRV-IP of all interfaces; each line with a ROLE is an interface of the packet network. */
    private static class RetrieveIpPKTNOperation extends BasicTL1Operation {

        private final List<IpPKTNData> retrieved = new ArrayList<>();

        RetrieveIpPKTNOperation(Viking viking) {
            super(viking);
            setCommand("RTRV-IP");
            setAID("ALL");
        }

        @Override
        protected void parseLine(TL1Line line) {
            String role = line.getNamedItemValue("ROLE");
            // Lines without an AID or without ROLE are skipped.
            if (line.getAID() != null && role != null) {
                retrieved.add(new IpPKTNData(line.getAID(), role));
            }
        }
    }
}
