package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonFilterModel;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.AbstractOTSDetailTableModel;
import com.jalnovel.optical.metro.genericapps.otsMgmt.AbstractOTSSummaryTableModel;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.server.app.otsMgmt.RetrieveOTSOperation;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The optical transport sections (OTS) of a network element, as RTRV-OTS reports them. Each OTS is
 * a set of properties: its AID under OTSAID, the OTS attributes, and for every card of the OTS
 * the card's AID under the name of its role.
 */
public class OTSModel extends CommonFilterModel<Object, Object, Object, Session, OTSModel> implements OTSModelI {

    /** Property holding the AID of the OTS. */
    public static final String OTS_AID = "OTSAID";

    /** Filter property selecting the OTSs of one shelf. */
    public static final String SHELF_FILTER = "Shelf";

    /** OTS properties that do not name a card. */
    private static final List<String> OTS_ATTRIBUTES = Arrays.asList(OTS_AID, "SHELF", "INSTANCE",
            "OSID", "TXPATH", "SUBTYPE");

    /** OTS properties keyed by shelf and instance, such as "1-2" for OTS-1-2. */
    private final Map<String, PropertiesI> otsData = new LinkedHashMap<String, PropertiesI>();

    public OTSModel(Viking product) {
        super(product);
    }

    /**
     * The shelf and slot positions are the key. AIDs that agree in both, whatever their type,
     * share one entry.
     */
    private static String key(IdI aid) {
        return aid.getShelfId() + "-" + aid.getSlot();
    }

    @Override
    public Collection getData() {
        synchronized (otsData) {
            // Returns a copy taken under the lock, so callers can iterate while update runs.
            return new ArrayList<PropertiesI>(otsData.values());
        }
    }

    @Override
    public PropertiesI getData(IdI aid) {
        if (aid == null) {
            return null;
        }
        synchronized (otsData) {
            return otsData.get(key(aid));
        }
    }

    /**
     * The OTSs that have every property of the filter: the Shelf property selects by the shelf of
     * the OTS, any other by the OTS property of that name.
     */
    @Override
    public Collection getData(ModelFilterI filter) {
        List<PropertiesI> result = new ArrayList<PropertiesI>();
        for (Object data : getData()) {
            PropertiesI props = (PropertiesI) data;
            // A null filter matches every OTS.
            if (filter == null || matches(props, filter)) {
                result.add(props);
            }
        }
        return result;
    }

    private static boolean matches(PropertiesI props, ModelFilterI filter) {
        for (Object name : filter.getPropertyNames()) {
            Object wanted = filter.getProperty(name.toString());
            Object actual;
            if (SHELF_FILTER.equalsIgnoreCase(name.toString())) {
                // The shelf is parsed from the OTS AID and compared as text with the filter value.
                actual = new VikingId((String) props.getPropertyValue(OTS_AID), false, true).getShelfId();
            } else {
                actual = props.getPropertyValue(name.toString());
            }
            // A null filter value matches anything. A property the OTS lacks fails the match.
            // Values are compared by their text, case-sensitive.
            if (wanted != null && (actual == null || !wanted.toString().equals(actual.toString()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ArrayList getRetrieveOperations(ModelFilterI filter) {
        ArrayList operations = new ArrayList(1);
        // The filter is ignored: every OTS is always retrieved.
        operations.add(new RetrieveOTSOperation(this, "ALL"));
        return operations;
    }

    @Override
    public void refresh(CommandListenerI cmdListener) {
        RetrieveOTSOperation operation = new RetrieveOTSOperation(this, "ALL");
        if (cmdListener != null) {
            operation.add(cmdListener);
        }
        execute(operation);
    }

    @Override
    public List<Id> getAidsForShelf(int shelfNum) {
        List<Id> aids = new ArrayList<Id>();
        for (Object data : getData()) {
            VikingId id = new VikingId((String) ((PropertiesI) data).getPropertyValue(OTS_AID), false, true);
            if (id.getShelfId() == shelfNum) {
                aids.add(id);
            }
        }
        return aids;
    }

    @Override
    public Date getLastRefreshTime() {
        return getRefreshTime();
    }

    @Override
    public void addOTSModelChangeListener(ModelListenerI modelListener) {
        addModelListener(modelListener);
    }

    @Override
    public Session getTL1Session() {
        return getSession();
    }

    /**
     * True when a card of an OTS sits in the slot of the AID, so that equipment added there would
     * belong to that OTS.
     */
    @Override
    public boolean isAddEqptOTSConflict(IdI aid) {
        for (Object data : getData()) {
            PropertiesI props = (PropertiesI) data;
            Enumeration names = props.propertyNames();
            while (names.hasMoreElements()) {
                String name = names.nextElement().toString();
                Object card = props.getPropertyValue(name);
                // OTS attributes and non-text values are skipped. So is any value without '-',
                // since it cannot be a card AID.
                if (OTS_ATTRIBUTES.contains(name) || !(card instanceof String) || !card.toString().contains("-")) {
                    continue;
                }
                VikingId cardId = new VikingId(card.toString(), false, true);
                // Only shelf and slot are compared; subslots and ports are ignored.
                if (cardId.getShelfId() == aid.getShelfId() && cardId.getSlot() == aid.getSlot()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends ED-OTS for the OTS, then retrieves it again, unless the change restarts the shelf and
     * so ends the session.
     */
    @Override
    public void edit(String objId, PropertiesI props, CommandListenerI cmdListener, boolean restartsShelf) {
        // With restartsShelf the retrieve is left out, since the session ends.
        run(new ChangeOTSOperation("ED-OTS", objId, props, !restartsShelf), cmdListener);
    }

    @Override
    public void editMultiple(Set<String> aids, PropertiesI props, CommandListenerI cmdListener) {
        // One ED-OTS and one retrieve per AID, each with the same listener, so the listener hears
        // once per AID. An empty set sends nothing and the listener is never called.
        for (String aid : aids) {
            run(new ChangeOTSOperation("ED-OTS", aid, props, true), cmdListener);
        }
    }

    @Override
    public void add(String aid, PropertiesI props, CommandListenerI cmdListener) {
        // The retrieve after ENT-OTS puts the new OTS into the model.
        run(new ChangeOTSOperation("ENT-OTS", aid, props, true), cmdListener);
    }

    private void run(ChangeOTSOperation operation, CommandListenerI cmdListener) {
        if (cmdListener != null) {
            operation.add(cmdListener);
        }
        execute(operation);
    }

    /** The OTSs of the shelf shown by OTS Management, made at first use. */
    private AbstractOTSSummaryTableModel summaryTableModel;

    /** The attributes of the OTS selected in OTS Management, made at first use. */
    private AbstractOTSDetailTableModel detailTableModel;

    @Override
    public synchronized AbstractOTSSummaryTableModel getSummaryTableModel() {
        if (summaryTableModel == null) {
            summaryTableModel = new OTSSummaryTableModel(this);
        }
        return summaryTableModel;
    }

    @Override
    public synchronized AbstractOTSDetailTableModel getDetailTableModel() {
        if (detailTableModel == null) {
            detailTableModel = new OTSDetailTableModel(this);
        }
        return detailTableModel;
    }

    /**
     * Stores the OTSs of a retrieve: a retrieve of all OTSs ("ALL") replaces the model's
     * contents, a retrieve of one replaces that OTS. The listeners are told.
     */
    public void update(String retrievedAid, List<PropertiesI> retrieved) {
        synchronized (otsData) {
            if ("ALL".equalsIgnoreCase(retrievedAid)) {
                // A full retrieve drops OTSs no longer reported.
                otsData.clear();
            } else {
                // The old entry is removed first, so an OTS that the retrieve no longer returns
                // disappears.
                otsData.remove(key(new VikingId(retrievedAid, false, true)));
            }
            for (PropertiesI props : retrieved) {
                // Each OTS is stored under the key of its own OTSAID, which may differ from
                // retrievedAid.
                otsData.put(key(new VikingId((String) props.getPropertyValue(OTS_AID), false, true)), props);
            }
        }
        // Listeners are told outside the lock.
        setModelPopulated(true);
        setModifiedTime(new Date());
        if ("ALL".equalsIgnoreCase(retrievedAid)) {
            // Only a full retrieve moves the refresh time; the modified time moves on every
            // update.
            setRefreshTime(new Date());
        }
        fireModelChanged(null);
    }

    /**
     * ENT-OTS or ED-OTS with the given properties as NAME=VALUE parameters, optionally followed
     * by a retrieve of the OTS.
     */
    private class ChangeOTSOperation extends BasicTL1Operation {

        private final String otsAid;

        private final boolean retrieveAfter;

        ChangeOTSOperation(String command, String aid, PropertiesI props, boolean retrieveAfter) {
            super(OTSModel.this.getSession());
            this.otsAid = aid;
            this.retrieveAfter = retrieveAfter;
            setCommand(command);
            setAID(aid);
            if (props != null) {
                Enumeration names = props.propertyNames();
                while (names.hasMoreElements()) {
                    String name = names.nextElement().toString();
                    Object value = props.getPropertyValue(name);
                    // OTSAID is already the command's AID and is not sent again. Null values are
                    // left out, and constants are sent by their key.
                    if (value != null && !OTS_AID.equals(name)) {
                        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, name, value instanceof ConstantI ? ((ConstantI) value).getKey() : value.toString());
                    }
                }
            }
        }

        @Override
        protected void commandCompleted() {
            if (retrieveAfter) {
                // The retrieve is started as a separate operation; this operation's listeners are
                // told without waiting for it.
                OTSModel.this.execute(new RetrieveOTSOperation(OTSModel.this, otsAid));
            }
            super.commandCompleted();
        }
    }
}
