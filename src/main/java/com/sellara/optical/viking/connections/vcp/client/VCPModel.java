package com.sellara.optical.viking.connections.vcp.client;

import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.CommonModelChangedSafe;
import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * The virtual connection points of a network element, per shelf. The shelves are retrieved on
 * request (initializeVCPModel); SNC provisioning reads the VCPs and group end points of a rate.
 */
public class VCPModel extends CommonModel<VCPApplicationData, Viking, CommonModelChangedSafe<VCPApplicationData>, VCPModel> {

    public final Viking session;

    @GuardedBy("this")
    private final Map<Integer, ArrayList<VCPApplicationData>> shelfData = new HashMap<Integer, ArrayList<VCPApplicationData>>();

    public VCPModel(Viking viking) {
        super(viking);
        this.session = viking;
    }

    /**
     * Retrieves the VCPs of the shelf; the model is populated when the reply arrives.
     */
    public void initializeVCPModel(int shelf) {
        // Returns at once; operationCompleted stores the result and fires the refresh.
        execute(new RetrieveVCPOperation(this, shelf));
    }

    @Override
    public void operationCompleted(Operation operation, Object attachment) {
        if (operation instanceof RetrieveVCPOperation) {
            // The list is copied outside the lock, so only the map update holds the model's
            // monitor.
            ArrayList<VCPApplicationData> retrieved = new ArrayList<VCPApplicationData>(((RetrieveVCPOperation) operation).getVcpData());
            synchronized (this) {
                // The shelf key comes from the command's AID: VCP-3-ALL splits into VCP, 3 and
                // ALL, giving key 3.
                shelfData.put(Integer.valueOf(((RetrieveVCPOperation) operation).getAID().split("-")[1]), retrieved);
            }
            // The refresh fires after the map update, so listeners that call getShelfData see the
            // new list. It fires for every retrieved shelf and carries no data.
            setRefreshTime(new Date());
            setModelPopulated(true);
            fireModelRefreshed(null);
        }
        // Every operation, retrieve or not, is still passed on to the superclass.
        super.operationCompleted(operation, attachment);
    }

    public synchronized ArrayList<VCPApplicationData> getShelfData(int shelf) {
        ArrayList<VCPApplicationData> data = shelfData.get(shelf);
        // A copy is returned either way, so callers may change it. A shelf that was never
        // retrieved gives an empty list, not null.
        return data == null ? new ArrayList<VCPApplicationData>() : new ArrayList<VCPApplicationData>(data);
    }

    /**
     * The AIDs of the shelf's VCPs of the given rate.
     */
    public List<String> getAllVCPs(int shelf, String rate) {
        List<String> vcps = new ArrayList<String>();
        for (VCPApplicationData data : getShelfData(shelf)) {
            // A null rate matches every VCP; otherwise the rate is compared without regard to
            // case.
            if (rate == null || rate.equalsIgnoreCase(data.getRate())) {
                vcps.add(data.getAID().toString());
            }
        }
        return vcps;
    }

    /**
     * The AIDs of the shelf's VCPs of the given rate that are group end points.
     */
    public List<String> getAllGEPs(int shelf, String rate) {
        List<String> geps = new ArrayList<String>();
        for (VCPApplicationData data : getShelfData(shelf)) {
            // GEP must read YES, in any case, and the same rate rule as in getAllVCPs applies.
            if ("YES".equalsIgnoreCase(data.getGep()) && (rate == null || rate.equalsIgnoreCase(data.getRate()))) {
                geps.add(data.getAID().toString());
            }
        }
        return geps;
    }

    /**
     * The IDs of the VCPs that a connection supports.
     */
    public synchronized List<Integer> getUsedVcpIdList() {
        List<Integer> used = new ArrayList<Integer>();
        for (ArrayList<VCPApplicationData> list : shelfData.values()) {
            for (VCPApplicationData data : list) {
                String conn = data.getSupportingConnection();
                // A VCP counts as used when its supporting connection is set and does not start
                // with NONE. IDs from all shelves are merged into one list, so the same ID can
                // appear more than once.
                if (conn != null && !conn.isEmpty() && !conn.startsWith("NONE")) {
                    used.add(data.getAID().getVcpID());
                }
            }
        }
        return used;
    }

    @Override
    public synchronized Collection<VCPApplicationData> getData() {
        List<VCPApplicationData> all = new ArrayList<VCPApplicationData>();
        for (ArrayList<VCPApplicationData> list : shelfData.values()) {
            all.addAll(list);
        }
        return all;
    }
}
