package com.sellara.optical.viking.equipmentgroup.server;

import com.sellara.optical.viking.equipmentgroup.common.AbstractEquipmentGroupModel;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupChangeInfoI;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;
import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupConstants;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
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
 * The equipment groups of a network element. It retrieves them with RTRV-EQPTGRP when created,
 * sends the group commands (ENT/ED/DLT-EQPTGRP, members with SET/CLR-EQPTGRP) and reads a changed
 * group back from the network element, reporting it as a change.
 */
public class EquipmentGroupModel extends AbstractEquipmentGroupModel implements EquipmentGroupConstants {

    /** Group ids run from 1 to this number on each shelf. */
    public static final int MAX_GROUP_ID = 32;

    @GuardedBy("this")
    private final Map<String, EquipmentGroupI> groups = new LinkedHashMap<String, EquipmentGroupI>();

    public EquipmentGroupModel(Viking viking) {
        super(viking);
        handleRefreshRequest();
    }

    @Override
    public void handleRefreshRequest() {
        execute(new GroupOperation(RTRV_EQPTGRP, ALL_AID, null, EquipmentGroupChangeInfoI.ChangeType.RTRVGROUP));
    }

    @Override
    public void addEqptGroup(String aid, VikingProperties attributes) {
        execute(new GroupOperation(ENT_EQPTGRP, aid, attributes, EquipmentGroupChangeInfoI.ChangeType.ADD));
    }

    @Override
    public void editEqptGroup(String aid, VikingProperties attributes) {
        execute(new GroupOperation(ED_EQPTGRP, aid, attributes, EquipmentGroupChangeInfoI.ChangeType.EDIT));
    }

    @Override
    public void deleteEqptGroup(String aid) {
        execute(new GroupOperation(DLT_EQPTGRP, aid, null, EquipmentGroupChangeInfoI.ChangeType.DELETE));
    }

    @Override
    public void addEqptToGroup(String aid, VikingProperties attributes) {
        execute(new GroupOperation(SET_EQPTGRP, aid, attributes, EquipmentGroupChangeInfoI.ChangeType.ADDMEMBER));
    }

    @Override
    public void rmvEqptFromGroup(String aid, VikingProperties attributes) {
        execute(new GroupOperation(CLR_EQPTGRP, aid, attributes, EquipmentGroupChangeInfoI.ChangeType.DELETEMEMBER));
    }

    @Override
    public synchronized List<Integer> getAvailableIds(int shelf) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int id = 1; id <= MAX_GROUP_ID; id++) {
            if (!groups.containsKey(EQPT_GROUP + "-" + shelf + "-" + id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    @Override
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
                boolean all = ALL_AID.equals(op.getAID());
                synchronized (this) {
                    if (all) {
                        groups.clear();
                    }
                    for (EquipmentGroupI group : op.retrieved) {
                        groups.put(group.getEqptGroupAttributes().get(ID).toString(), group);
                    }
                }
                setRefreshTime(new Date());
                setModelPopulated(true);
                if (all) {
                    fireModelRefreshed(null);
                } else {
                    for (EquipmentGroupI group : op.retrieved) {
                        fireModelChanged(op.changeType, group);
                    }
                }
            } else if (DLT_EQPTGRP.equals(op.getCommand())) {
                EquipmentGroupI deleted;
                synchronized (this) {
                    deleted = groups.remove(op.getAID());
                }
                setModifiedTime(new Date());
                fireModelChanged(op.changeType, deleted);
            } else {
                setModifiedTime(new Date());
                execute(new GroupOperation(RTRV_EQPTGRP, op.getAID(), null, op.changeType));
            }
        }
        super.operationCompleted(operation, attachment);
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object source) {
        fireModelError(error);
        super.operationFailed(operation, error, source);
    }

    protected void fireModelChanged(final EquipmentGroupChangeInfoI.ChangeType type, final EquipmentGroupI group) {
        fireModelChanged(new EquipmentGroupChangeInfoI() {
            public EquipmentGroupChangeInfoI.ChangeType getChangeType() {
                return type;
            }

            public EquipmentGroupI getChange() {
                return group;
            }
        });
    }

    /**
     * Reads a group from its retrieve line: AID, the named attributes and the member equipment
     * that MEMBER lists.
     */
    private EquipmentGroupI parseGroup(TL1Line line) {
        Map<String, Object> attributes = new HashMap<String, Object>();
        List<EquipmentI> members = new ArrayList<EquipmentI>();
        String aid = line.getAID();
        String shelf = aid.split("-")[1];
        attributes.put(ID, aid);
        attributes.put((String) SHELF, shelf);
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            attributes.put(token.key, token.value);
        }
        Object memberList = attributes.get(MEMBER);
        if (memberList != null && memberList.toString().length() > 0) {
            EquipmentModel eqModel = (EquipmentModel) ((Viking) session).getShelfModel().getEquipmentModel();
            for (String memberAid : memberList.toString().split("&")) {
                for (EquipmentI eqpt : eqModel.getData(Integer.parseInt(shelf))) {
                    if (memberAid.equals(eqpt.getAID())) {
                        members.add(eqpt);
                    }
                }
            }
        }
        return new EquipmentGroup(attributes, members);
    }

    /**
     * One equipment group command; a retrieve keeps the groups of its reply.
     */
    private final class GroupOperation extends BasicTL1Operation {
        private final List<EquipmentGroupI> retrieved = new ArrayList<EquipmentGroupI>();
        private final EquipmentGroupChangeInfoI.ChangeType changeType;

        GroupOperation(String command, String aid, VikingProperties attributes, EquipmentGroupChangeInfoI.ChangeType changeType) {
            super(EquipmentGroupModel.this.session, EquipmentGroupModel.this);
            this.changeType = changeType;
            setCommand(command);
            setAID(aid);
            if (attributes != null) {
                setParameters(buildTL1NamedParameters(attributes, COMMAND_DEFAULT_ND_BLOCKNUM));
            }
        }

        @Override
        protected void parseLine(TL1Line line) {
            retrieved.add(parseGroup(line));
        }
    }
}
