package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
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

    /** Highest id of a non-viable DTL list on a shelf. */
    public static final int MAX_NVDTLSET_ID = 1024;

    public NonViableListsModel(Viking viking) {
        super(viking);
        mySession = viking;
        // Each operation class gets its own listener, so a completion knows whether it ended an
        // add, an edit or a delete.
        addCommandListener(AddNVListsOperation.class, new ChangeListener("ADD"));
        addCommandListener(EditNVListsOperation.class, new ChangeListener("EDIT"));
        addCommandListener(DeleteNVListsOperation.class, new ChangeListener("DELETE"));
    }

    /**
     * Reports the end of an add, edit or delete: the model is changed with the list's data marked
     * with the change type (the deleted list is dropped from the model first, an added or edited
     * list is retrieved again), a failure as a model error.
     */
    private class ChangeListener extends CommandListenerAdapter {
        private final String changeType;

        ChangeListener(String changeType) {
            this.changeType = changeType;
        }

        @Override
        public void operationCompleted(Operation operation, Object obj) {
            // Taking the entry out here means each operation is reported once. An operation with
            // no entry fires only the change type.
            NVListsData data = pending.remove(operation);
            if (data == null) {
                fireModelChanged(changeType);
                return;
            }
            // A deleted list leaves the model at once. An added or edited list is fetched again by
            // its AID, so the model holds what the NE reports rather than what was sent.
            if ("DELETE".equals(changeType)) {
                removeDataFromModelData(data.getAid());
            } else {
                retrieveNVList(data.getAid());
            }
            data.setChangetype(changeType);
            fireModelChanged(data);
        }

        @Override
        public void operationFailed(Operation operation, OperationError error, Object obj) {
            // A failure and a cancellation also drop the entry, so ended operations do not build
            // up in the map. A cancellation fires nothing.
            pending.remove(operation);
            fireModelError(error);
        }

        @Override
        public void operationCancelled(Operation operation, Object obj) {
            pending.remove(operation);
        }
    }

    /** The list each running add, edit or delete works on. */
    private final Map<Operation, NVListsData> pending = java.util.Collections
            .synchronizedMap(new HashMap<Operation, NVListsData>());

    /** AID of a list: NVDTLSET-shelf-id. */
    public static String getAid(int shelfId, String id) {
        // For example, shelf 2 and id "5" give NVDTLSET followed by "-2-5".
        return NVDTLSET + "-" + shelfId + "-" + id;
    }

    /**
     * ENT-NVDTL-SET of the list (its id, label and NVDTLS) on the shelf.
     */
    public void addNVListsCommand(NVListsData data, int shelfId) {
        AddNVListsOperation op = new AddNVListsOperation(this, data, shelfId);
        // The entry is put before execute, so a fast completion still finds it. Its AID comes from
        // the shelf and the entered id, and the completion fetches that AID.
        pending.put(op, new NVListsData(data.getAddEditId(), getAid(shelfId, data.getAddEditId()),
                data.getAddEditLabel(), data.getNVListsDTLData()));
        execute(op);
    }

    /**
     * ED-NVDTL-SET of the list: its label, and its NVDTLS when not empty.
     */
    public void editNVListsCommand(NVListsData data, int shelfId) {
        EditNVListsOperation op = new EditNVListsOperation(this, data, shelfId);
        pending.put(op, new NVListsData(data.getAddEditId(), getAid(shelfId, data.getAddEditId()),
                data.getAddEditLabel(), data.getNVListsDTLData()));
        execute(op);
    }

    /** DLT-NVDTL-SET of each list. */
    public void deleteNVLists(List<NVListsData> lists) {
        for (NVListsData data : lists) {
            DeleteNVListsOperation op = new DeleteNVListsOperation(this, mySession, data.getAid());
            pending.put(op, data);
            execute(op);
        }
    }

    /** The lists of one shelf (AIDs NVDTLSET-shelf-id). */
    public List<NVListsData> getData(int shelfId) {
        // The trailing "-" keeps shelf 1 from matching the lists of shelf 10 or 12.
        String prefix = NVDTLSET + "-" + shelfId + "-";
        List<NVListsData> result = new ArrayList<NVListsData>();
        for (NVListsData data : getNVListsData()) {
            if (data.getAid() != null && data.getAid().startsWith(prefix)) {
                result.add(data);
            }
        }
        return result;
    }

    /** The ids 1 to MAX_NVDTLSET_ID that no list of the shelf uses. */
    public List<Integer> getValidIdData(int shelfId) {
        // The result is ascending. For example, with lists 1 and 3 on the shelf it starts 2, 4, 5
        // and holds 1022 ids.
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 1; i <= MAX_NVDTLSET_ID; i++) {
            ids.add(i);
        }
        for (NVListsData data : getData(shelfId)) {
            try {
                // The boxed Integer makes remove drop that value, not the element at that index.
                // An id outside 1 to MAX_NVDTLSET_ID removes nothing.
                ids.remove(Integer.valueOf(data.getId()));
            } catch (RuntimeException e) {
                // an id that is not a number uses none of the range
            }
        }
        return ids;
    }

    /** The time the lists were last retrieved, or null before the first retrieval. */
    public Date getDate() {
        return getModifiedTime();
    }

    /** Retrieves the lists of one shelf again. */
    public void refreshShelfData(int shelfId) {
        // Passing the shelf id makes the completion drop the lists held for the shelf before
        // adding the retrieved ones.
        execute(new RetrieveNVListsOperation(NVDTLSET + "-" + shelfId + "-ALL", shelfId));
    }

    /** Drops every list. */
    public void clear() {
        synchronized (nvLists) {
            nvLists.clear();
        }
    }

    public Session getSession() {
        return mySession;
    }

    public List<NVListsData> getNVListsData() {
        synchronized (nvLists) {
            // A copy is returned, so callers can iterate without holding the lock or seeing later
            // changes.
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
            // indexOf uses NVListsData.equals to find the list to replace.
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
                    // Only the first list with the AID is removed.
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
            // Shelves without a member shelf, or not available, get no retrieval, so their held
            // lists stay as they were.
            if (memberShelf != null && memberShelf.isAvailable()) {
                execute(new RetrieveNVListsOperation(NVDTLSET + "-" + shelfId + "-ALL", shelfId));
            }
        }
    }

    /**
     * Retrieves one list again, as after it was edited.
     */
    public void retrieveNVList(String aid) {
        // With shelf id -1 the completion drops nothing, and only the retrieved list is replaced.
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
            // One list per response line. A name repeated on a line keeps its last value.
            retrieved.add(new NVListsData(line.getAID(), row, mySession));
        }

        @Override
        protected void commandCompleted() {
            // Clearing the shelf first removes lists that are gone from the NE since the last
            // retrieval, which adding alone would keep.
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
            // The model data, time and populated flag are set before listeners hear of the
            // refresh.
            setModifiedTime(getCompletionTime());
            setModelPopulated(true);
            super.commandCompleted();
            fireModelRefreshed(retrieved);
        }
    }
}
