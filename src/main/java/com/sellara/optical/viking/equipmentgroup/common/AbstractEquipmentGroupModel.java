/*
 * Keeps one network element's equipment groups in a map keyed by group AID and keeps that map in
 * step with the element through TL1 commands. Each request becomes a GroupOperation passed to
 * execute. On completion, a full retrieve replaces the map and fires one refresh. A single-AID
 * retrieve stores what it read and fires one change per group. A delete drops the group, and any
 * other command re-reads its AID. The map is guarded by the model lock, and events are fired
 * outside it.
 */
package com.sellara.optical.viking.equipmentgroup.common;

import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupConstants;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * The equipment groups of a network element, keyed by group AID (EQPTGRP-shelf-id). It retrieves
 * them with RTRV-EQPTGRP, sends the group commands (ENT/ED-EQPTGRP, members with SET/CLR-EQPTGRP)
 * and re-reads the group after each command, reporting it as a change.
 */
public abstract class AbstractEquipmentGroupModel
        extends CommonModel<EquipmentGroupI, Session, EquipmentGroupChangeInfoI, AbstractEquipmentGroupModel>
        implements EquipmentGroupConstants {

    /** Group ids run from 1 to this number on each shelf. */
    public static final int MAX_GROUP_ID = 32;

    /**
     * The map is insertion-ordered, so getData lists groups in the order the element reported
     * them. As with any LinkedHashMap, a group that is read again keeps its old position.
     */
    @GuardedBy("this")
    private final Map<String, EquipmentGroupI> groups = new LinkedHashMap<String, EquipmentGroupI>();

    protected AbstractEquipmentGroupModel(Viking viking) {
        super(viking);
    }

    /**
     * Retrieves every group of the network element.
     */
    public void handleRefreshRequest() {
        execute(new GroupOperation(RTRV_EQPTGRP, ALL_AID, null));
    }

    /**
     * Each request method below queues one command for the AID, with the attributes as TL1
     * parameters. Except for delete, the map changes only when completion re-reads that group.
     */
    public void addEqptGroup(String aid, VikingProperties attributes) {
        execute(new GroupOperation(ENT_EQPTGRP, aid, attributes));
    }

    public void editEqptGroup(String aid, VikingProperties attributes) {
        execute(new GroupOperation(ED_EQPTGRP, aid, attributes));
    }

    public void deleteEqptGroup(String aid) {
        execute(new GroupOperation(DLT_EQPTGRP, aid, null));
    }

    public void addEqptToGroup(String aid, VikingProperties attributes) {
        execute(new GroupOperation(SET_EQPTGRP, aid, attributes));
    }

    public void rmvEqptFromGroup(String aid, VikingProperties attributes) {
        execute(new GroupOperation(CLR_EQPTGRP, aid, attributes));
    }

    /**
     * The group ids of the shelf that no group uses yet.
     */
    public synchronized List<Integer> getAvailableIds(int shelf) {
        // Example: with groups 1 and 4 stored for shelf 3, this returns 2, 3 and 5 through 32,
        // which is 30 ids. A match needs the built key to equal the stored group AID.
        List<Integer> ids = new ArrayList<Integer>();
        for (int id = 1; id <= MAX_GROUP_ID; id++) {
            if (!groups.containsKey(EQPT_GROUP + "-" + shelf + "-" + id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * A null filter includes every group. The result is a new list, so callers can walk it without
     * holding the model lock.
     */
    public synchronized Collection<EquipmentGroupI> getData(ModelFilterI<EquipmentGroupI> filter) {
        List<EquipmentGroupI> result = new ArrayList<EquipmentGroupI>();
        for (EquipmentGroupI group : groups.values()) {
            if (filter == null || filter.isIncluded(group)) {
                result.add(group);
            }
        }
        return result;
    }

    @Override
    public synchronized Collection<EquipmentGroupI> getData() {
        return new ArrayList<EquipmentGroupI>(groups.values());
    }

    @Override
    public void operationCompleted(Operation operation, Object attachment) {
        if (operation instanceof GroupOperation) {
            GroupOperation op = (GroupOperation) operation;
            if (RTRV_EQPTGRP.equals(op.getCommand())) {
                List<EquipmentGroupI> changed = new ArrayList<EquipmentGroupI>();
                // The map is changed under the lock, but events are fired after the lock is
                // released, so other threads reading the groups are not held up while listeners
                // run.
                synchronized (this) {
                    if (ALL_AID.equals(op.getAID())) {
                        // A full retrieve clears the map first, so groups the element no longer
                        // reports disappear. A single-AID retrieve only adds or replaces groups.
                        groups.clear();
                    }
                    for (EquipmentGroupI group : op.retrieved) {
                        groups.put(group.getEqptGroupAttributes().get(ID).toString(), group);
                        changed.add(group);
                    }
                }
                setRefreshTime(new Date());
                setModelPopulated(true);
                // If a single-AID reply holds no group, no event fires.
                if (ALL_AID.equals(op.getAID())) {
                    fireModelRefreshed(null);
                } else {
                    for (EquipmentGroupI group : changed) {
                        fireModelChanged(new ChangeInfo(group, false));
                    }
                }
            } else if (DLT_EQPTGRP.equals(op.getCommand())) {
                EquipmentGroupI deleted;
                synchronized (this) {
                    deleted = groups.remove(op.getAID());
                }
                setModifiedTime(new Date());
                // Deleting an AID the map does not hold fires no event, but the modified time is
                // still set.
                if (deleted != null) {
                    fireModelChanged(new ChangeInfo(deleted, true));
                }
            } else {
                // ENT, ED, SET and CLR end up here. The group is requested again, and the
                // completion of that retrieve stores it and fires the change.
                setModifiedTime(new Date());
                execute(new GroupOperation(RTRV_EQPTGRP, op.getAID(), null));
            }
        }
        super.operationCompleted(operation, attachment);
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object source) {
        // Any failed command reaches listeners as a model error before the base class handles it.
        fireModelError(error);
        super.operationFailed(operation, error, source);
    }

    /**
     * Turns one reply line into a group. The AID becomes the ID attribute, the second
     * dash-separated part of the AID becomes the shelf, and each named item becomes an attribute.
     * For example, AID EQPTGRP-5-7 gives shelf 5.
     */
    private EquipmentGroupI parseGroup(TL1Line line) {
        final Map<String, Object> attributes = new HashMap<String, Object>();
        final List<EquipmentI> members = new ArrayList<EquipmentI>();
        String aid = line.getAID();
        attributes.put(ID, aid);
        attributes.put((String) SHELF, aid.split("-")[1]);
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            attributes.put(token.key, token.value);
        }
        Object memberList = attributes.get(MEMBER);
        // The member attribute lists AIDs joined by "&". An absent or empty value gives no
        // members, and an AID that is not among the shelf's equipment is skipped. For "A&B",
        // equipment A and then B is added.
        if (memberList != null && memberList.toString().length() > 0) {
            EquipmentModel eqModel = (EquipmentModel) ((Viking) session).getShelfModel().getEquipmentModel();
            for (String memberAid : memberList.toString().split("&")) {
                // Here the shelf part must be numeric, or parseInt throws NumberFormatException.
                for (EquipmentI eqpt : eqModel.getData(Integer.parseInt(aid.split("-")[1]))) {
                    if (memberAid.equals(eqpt.getAID())) {
                        members.add(eqpt);
                    }
                }
            }
        }
        // Equality, hash and text all come from the ID attribute, so a re-read group equals the
        // one it replaces and also matches other EquipmentGroupI implementations with the same ID.
        return new EquipmentGroupI() {
            public Map<String, Object> getEqptGroupAttributes() {
                return attributes;
            }

            public List<EquipmentI> getEquipments() {
                return members;
            }

            @Override
            public boolean equals(Object other) {
                return other instanceof EquipmentGroupI
                        && attributes.get(ID).equals(((EquipmentGroupI) other).getEqptGroupAttributes().get(ID));
            }

            @Override
            public int hashCode() {
                return attributes.get(ID).hashCode();
            }

            @Override
            public String toString() {
                return attributes.get(ID).toString();
            }
        };
    }

    /**
     * Event payload; a removal carries the last stored copy of the group.
     */
    private static final class ChangeInfo implements EquipmentGroupChangeInfoI {
        private final EquipmentGroupI group;
        private final boolean deleted;

        ChangeInfo(EquipmentGroupI group, boolean deleted) {
            this.group = group;
            this.deleted = deleted;
        }

        public EquipmentGroupI getChange() {
            return group;
        }

        public boolean isDeleted() {
            return deleted;
        }
    }

    /**
     * One equipment group command; a retrieve keeps the groups of its reply.
     */
    private final class GroupOperation extends BasicTL1Operation {
        /**
         * Filled while reply lines are parsed, then read by operationCompleted.
         */
        private final List<EquipmentGroupI> retrieved = new ArrayList<EquipmentGroupI>();

        GroupOperation(String command, String aid, VikingProperties attributes) {
            super(AbstractEquipmentGroupModel.this.session, AbstractEquipmentGroupModel.this);
            setCommand(command);
            setAID(aid);
            // Keys and values are sent as their toString text. With null attributes, as for
            // retrieve and delete, only the command and AID are sent.
            if (attributes != null) {
                for (Map.Entry<Object, Object> e : attributes.entrySet()) {
                    setParameter(e.getKey().toString(), e.getValue().toString());
                }
            }
        }

        @Override
        protected void parseLine(TL1Line line) {
            retrieved.add(parseGroup(line));
        }
    }
}
