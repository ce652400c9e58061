package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The non-viable DTL lists (NVDTLSET) of the NE's shelves with OSRP.
 */
public class NonViableListsModel extends CommonModel implements RoutingProfileConstants {

    private final Viking mySession;
    private final List<NVListsData> nvLists = new ArrayList<NVListsData>();

    public NonViableListsModel(Viking viking) {
        super(viking);
        mySession = viking;
    }

    public Session getSession() {
        return mySession;
    }

    public List<NVListsData> getNVListsData() {
        synchronized (nvLists) {
            return new ArrayList<NVListsData>(nvLists);
        }
    }

    public Collection<NVListsData> getData() {
        return getNVListsData();
    }

    /**
     * Adds the list, replacing the one with the same AID.
     */
    public void addNVListsData(NVListsData data) {
        if (data == null) {
            return;
        }
        synchronized (nvLists) {
            int index = nvLists.indexOf(data);
            if (index >= 0) {
                nvLists.set(index, data);
            } else {
                nvLists.add(data);
            }
        }
    }

    public void removeDataFromModelData(String aid) {
        if (aid == null) {
            return;
        }
        synchronized (nvLists) {
            for (Iterator<NVListsData> it = nvLists.iterator(); it.hasNext();) {
                if (aid.equals(it.next().getAid())) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Retrieves the lists of every available shelf with OSRP.
     */
    public void handleRefreshRequest() {
        for (int shelfId : ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp()) {
            MemberShelf memberShelf = ((VikingShelfModel) mySession.getShelfModel()).getMemberShelfModel()
                    .getMemberShelf(shelfId);
            if (memberShelf != null && memberShelf.isAvailable()) {
                execute(new RetrieveNVListsOperation(NVDTLSET + "-" + shelfId + "-ALL", shelfId));
            }
        }
    }

    /**
     * Retrieves one list again, as after it was edited.
     */
    public void retrieveNVList(String aid) {
        execute(new RetrieveNVListsOperation(aid, -1));
    }

    /**
     * RTRV-NVDTL-SET; on completion the retrieved lists go into the model. A retrieval of a whole
     * shelf first drops the lists held for that shelf.
     */
    private class RetrieveNVListsOperation extends BasicTL1Operation {

        private final List<NVListsData> retrieved = new ArrayList<NVListsData>();
        private final int shelfId;

        RetrieveNVListsOperation(String aid, int shelfId) {
            super(mySession, NonViableListsModel.this);
            this.shelfId = shelfId;
            setAID(aid);
            setCommand(RTRV_NVDTL_SET);
        }

        @Override
        protected void parseLine(TL1Line line) {
            Map<String, String> row = new HashMap<String, String>();
            while (line.hasMoreNameItems()) {
                TL1Token token = line.getNextNameItem();
                row.put(token.key, token.value);
            }
            retrieved.add(new NVListsData(line.getAID(), row, mySession));
        }

        @Override
        protected void commandCompleted() {
            if (shelfId >= 0) {
                String prefix = NVDTLSET + "-" + shelfId + "-";
                synchronized (nvLists) {
                    for (Iterator<NVListsData> it = nvLists.iterator(); it.hasNext();) {
                        if (it.next().getAid().startsWith(prefix)) {
                            it.remove();
                        }
                    }
                }
            }
            for (NVListsData data : retrieved) {
                addNVListsData(data);
            }
            setModifiedTime(getCompletionTime());
            setModelPopulated(true);
            super.commandCompleted();
            fireModelRefreshed(retrieved);
        }
    }
}
