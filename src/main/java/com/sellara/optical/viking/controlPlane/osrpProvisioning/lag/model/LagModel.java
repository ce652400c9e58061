/*
 * Keeps the OSRP LAG groups of a network element per shelf, in a map from the shelf number as text
 * to that shelf's LAG list. Creating the model sends one retrieve for each available OSRP shelf
 * whose first control plane type is OTN. A single shared listener replaces that shelf's list as
 * each reply arrives and reports a refresh. The add, edit and delete methods only send operations.
 * The handleDBChange methods apply the change reports to the map and then fire a change event
 * naming the LAG. The methods of this class reach the map only while holding this object's
 * monitor, and events are fired after those synchronized updates return.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.commands.AddLagOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.commands.DeleteLagOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.commands.EditLagOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.commands.RetrieveLagOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.data.LagData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * The OSRP LAG groups of a network element, per shelf (keyed by the shelf number as a string).
 * It retrieves the LAGs of every OTN shelf with OSRP when created, sends add, edit and delete
 * commands, and applies the LAG database change reports.
 */
public class LagModel extends CommonModel<LagData, Session, LagModelChangedSafe, LagModelI> implements LagModelI {

    /**
     * The key is the shelf number as text: the LAGs retrieved with AID "OSRPLAG-3-ALL" are stored
     * under "3".
     */
    @GuardedBy("this")
    private final Map<String, List<LagData>> lagDataMap = new HashMap<String, List<LagData>>();

    private MemberShelf selectedShelf;
    private LagData selectedLagData;
    /**
     * Created lazily by getRtrvLagCommandListener and shared by every LAG retrieval of this model.
     */
    private CommandListenerI rtrvLagCommandListener;

    public LagModel(Viking viking) {
        super(viking);
        // Each shelf gets its own retrieve with an AID such as "OSRPLAG-2-ALL". The listener later
        // takes the shelf key "2" back out of that AID.
        for (MemberShelf shelf : getOsrpSupportedOTNShelves()) {
            retrieveLagGroups("OSRPLAG-" + shelf.getShelfNumber() + "-ALL", getRtrvLagCommandListener());
        }
    }

    public Session getSession() {
        return session;
    }

    /**
     * The available member shelves that run OSRP with OTN as their control plane type.
     */
    public List<MemberShelf> getOsrpSupportedOTNShelves() {
        List<MemberShelf> shelves = new ArrayList<MemberShelf>();
        // The session is cast to Viking here, so the cast fails on any other kind of session.
        VikingShelfModel shelfModel = (VikingShelfModel) ((Viking) session).getShelfModel();
        for (Integer shelfNumber : ControlPlaneHelper.getOsrpModel(session).getShelvesWithOsrp()) {
            MemberShelf shelf = shelfModel.getMemberShelfModel().getMemberShelf(shelfNumber);
            List<ControlPlaneType> types = shelfModel.getControlPlaneFSMModel().getControlPlaneTypes(shelfNumber);
            // Only the first of the shelf's control plane types is checked. A shelf whose types
            // come back as [OTN, PHOTONIC] is kept; one with [PHOTONIC, OTN] is not.
            if (shelf != null && shelf.isAvailable() && types != null && !types.isEmpty()
                    && ControlPlaneType.OTN.equals(types.get(0))) {
                shelves.add(shelf);
            }
        }
        return shelves;
    }

    public void retrieveLagGroups(String lagAid, CommandListenerI listener) {
        RetrieveLagOperation operation = new RetrieveLagOperation(this, lagAid);
        operation.add(listener);
        execute(operation);
    }

    public void addLagGroup(String lagAid, String label, CommandListenerI listener) {
        AddLagOperation operation = new AddLagOperation(this, lagAid, label);
        operation.add(listener);
        execute(operation);
    }

    public void editLagGroup(String lagAid, String label, CommandListenerI listener) {
        EditLagOperation operation = new EditLagOperation(this, lagAid, label);
        operation.add(listener);
        execute(operation);
    }

    public void deleteLagGroup(String lagAid, CommandListenerI listener) {
        DeleteLagOperation operation = new DeleteLagOperation(this, lagAid);
        operation.add(listener);
        execute(operation);
    }

    /**
     * Stores the retrieved LAGs of the shelf in the operation's AID and reports the refresh.
     */
    public synchronized CommandListenerI getRtrvLagCommandListener() {
        if (rtrvLagCommandListener == null) {
            rtrvLagCommandListener = new ControlPlaneHelper.CommandListenerAdapter() {
                @Override
                public void operationCompleted(Operation operation, Object obj) {
                    RetrieveLagOperation retrieve = (RetrieveLagOperation) operation;
                    synchronized (LagModel.this) {
                        // Replaces the shelf's list with a copy of the reply rather than merging
                        // into it, so LAGs missing from the reply drop out.
                        lagDataMap.put(retrieve.getAID().split("-")[1], new ArrayList<LagData>(retrieve.getLagData()));
                    }
                    setRefreshTime(new Date());
                    setModelPopulated(true);
                    fireModelRefreshed(null);
                }
            };
        }
        return rtrvLagCommandListener;
    }

    /**
     * @return the LAGs of each shelf with OSRP, an empty list for a shelf whose LAGs were not
     *         retrieved (one whose control plane is not OTN has none)
     */
    public synchronized Map<String, List<LagData>> getLagDataMapALL() {
        // Shelves with OSRP but no retrieved LAGs get an empty list, so callers see one entry per
        // OSRP shelf. The map returned is the model's own, not a copy.
        for (Integer shelf : ControlPlaneHelper.getOsrpModel(session).getShelvesWithOsrp()) {
            lagDataMap.putIfAbsent(String.valueOf(shelf), new ArrayList<LagData>());
        }
        return lagDataMap;
    }

    public synchronized List<String> getLagAidList(String shelf) {
        List<String> aids = new ArrayList<String>();
        List<LagData> lags = lagDataMap.get(shelf);
        if (lags != null) {
            for (LagData lag : lags) {
                aids.add(lag.getLagAid());
            }
        }
        return aids;
    }

    public synchronized LagData getLagDataFromModel(String lagAid) {
        // The AID must have a shelf field after its first dash: "OSRPLAG-2-5" is looked up in the
        // list under "2".
        List<LagData> lags = lagDataMap.get(lagAid.split("-")[1]);
        if (lags != null) {
            for (LagData lag : lags) {
                if (lag.getLagAid().equals(lagAid)) {
                    return lag;
                }
            }
        }
        return null;
    }

    public synchronized void addLagDataToModel(LagData lagData) {
        // Removing any LAG with the same AID first makes a repeated add replace the entry instead
        // of listing it twice. Calling this synchronized method while already holding the monitor
        // works because Java monitors are reentrant.
        removeLagDataFromModel(lagData.getLagAid());
        List<LagData> lags = lagDataMap.get(lagData.getShelf());
        if (lags == null) {
            lags = new ArrayList<LagData>();
            lagDataMap.put(lagData.getShelf(), lags);
        }
        lags.add(lagData);
        setModifiedTime(new Date());
    }

    public synchronized void removeLagDataFromModel(String lagAid) {
        LagData lag = getLagDataFromModel(lagAid);
        if (lag != null) {
            lagDataMap.get(lag.getShelf()).remove(lag);
            setModifiedTime(new Date());
        }
    }

    public void handleDBChangeforAdd(LagData lagData) {
        addLagDataToModel(lagData);
        ArrayList<LagData> added = new ArrayList<LagData>();
        added.add(lagData);
        fireModelChanged(new LagModelChangedSafe(added, null, null));
    }

    public void handleDBChangeforEdit(LagData lagData) {
        LagData old = getLagDataFromModel(lagData.getLagAid());
        // An existing LAG is updated in place, and only its label changes. A report with a null
        // label leaves it untouched, and an unknown AID is added as a new LAG. In every case the
        // event carries the reported object, not the stored one.
        if (old != null && lagData.getLabel() != null) {
            old.setLabel(lagData.getLabel());
        } else if (old == null) {
            addLagDataToModel(lagData);
        }
        ArrayList<LagData> modified = new ArrayList<LagData>();
        modified.add(lagData);
        fireModelChanged(new LagModelChangedSafe(null, modified, null));
    }

    public void handleDBChangeforDelete(LagData lagData) {
        removeLagDataFromModel(lagData.getLagAid());
        ArrayList<LagData> deleted = new ArrayList<LagData>();
        deleted.add(lagData);
        fireModelChanged(new LagModelChangedSafe(null, null, deleted));
    }

    public MemberShelf getSelectedShelf() {
        return selectedShelf;
    }

    public void setSelectedShelf(MemberShelf selectedShelf) {
        this.selectedShelf = selectedShelf;
    }

    public LagData getSelectedLagData() {
        return selectedLagData;
    }

    public void setSelectedLagData(String lagAid) {
        // Null when the AID is not in the model.
        this.selectedLagData = getLagDataFromModel(lagAid);
    }

    @Override
    public synchronized Collection<LagData> getData() {
        List<LagData> all = new ArrayList<LagData>();
        // Flattens every shelf's list into a new list. The order of the shelves follows the
        // HashMap and is not defined.
        for (List<LagData> lags : lagDataMap.values()) {
            all.addAll(lags);
        }
        return all;
    }
}
