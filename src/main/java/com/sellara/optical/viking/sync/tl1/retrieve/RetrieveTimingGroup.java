/*
 * Runs as one sequential command set. The constructor queues only the timing mode retrieval. When
 * its reply is processed, the groups it names are created and the reference and status retrievals
 * are added for exactly those groups. Each step's listener writes into the shared timingGroups
 * map. completed hands that map to every registered listener, and handleError aborts the set and
 * reports the first recorded step error.
 */
package com.sellara.optical.viking.sync.tl1.retrieve;

import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.data.IncomingSyncStatus;
import com.sellara.optical.viking.sync.data.OutgoingSyncStatus;
import com.sellara.optical.viking.sync.data.QualityLevel;
import com.sellara.optical.viking.sync.data.SecondaryState;
import com.sellara.optical.viking.sync.data.SyncTimingMode;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.data.TimingReference;
import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.sellara.optical.viking.sync.tl1.TL1CommandListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Retrieves timing groups with their members: the timing mode (RTRV-TMG-MODE) names the groups,
 * then their timing references (RTRV-TMREFIN), the member equipment and timing facilities from the
 * equipment model, and the incoming and outgoing sync status of those facilities (RTRV-SYNCSTIN,
 * RTRV-SYNCSTOUT).
 */
public class RetrieveTimingGroup extends SequentialCommandSet {

    /**
     * The array position selects TimingReference.ReferenceIndex.values()[position], so the order
     * of these keys must match that enum. The array also caps a group at four references.
     */
    private static final String[] REFERENCE_KEYS = { "FIRST", "SECOND", "THIRD", "FOURTH" };

    private final EquipmentModelI eqptModel;
    private final String timingGroupId;
    /**
     * Filled by every step and handed as the same instance to the listeners in completed, not as a
     * copy.
     */
    private final Map<String, TimingGroup> timingGroups = new HashMap<String, TimingGroup>();
    private final List<TL1CommandListener<Map<String, TimingGroup>>> listeners = new ArrayList<TL1CommandListener<Map<String, TimingGroup>>>();
    /**
     * Set by any step listener's error handler, and a later step overwrites an earlier one.
     * handleError prefers this text over the set-level text.
     */
    private String error;

    /**
     * Hands each retrieved entry to process, then runs processingComplete once.
     */
    private abstract class CommandListener<DataType> implements TL1CommandListener<Map<String, DataType>> {
        @Override
        public void handleTL1Complete(Map<String, DataType> data) {
            // Each entry is processed on its own. An exception in one entry is logged and the rest
            // still run, and processingComplete runs once after all entries even if some failed.
            for (Map.Entry<String, DataType> entry : data.entrySet()) {
                try {
                    process(entry.getKey(), entry.getValue());
                } catch (Exception ex) {
                    Log.debug("Error while processing the timing group data of " + entry.getKey(), ex);
                }
            }
            processingComplete();
        }

        @Override
        public void handleTL1Error(String errorText, Object userData) {
            // Only records the text. The set's listeners are told in handleError.
            error = errorText;
        }

        protected abstract void process(String key, DataType info);

        protected void processingComplete() {
        }
    }

    public RetrieveTimingGroup(Session session, EquipmentModelI eqptModel, String timingGroupId) {
        super(session);
        SyncUtils.assertNonNullArguments(session, eqptModel, timingGroupId);
        this.eqptModel = eqptModel;
        this.timingGroupId = timingGroupId;
        // The first step. Its reply decides which groups exist and so which commands follow.
        RetrieveTimingMode rtrvTmgMode = new RetrieveTimingMode(session, timingGroupId);
        rtrvTmgMode.addCommandListener(new CommandListener<SyncTimingMode>() {
            @Override
            protected void process(String groupId, SyncTimingMode mode) {
                TimingGroup group = new TimingGroup(groupId);
                group.setTimingMode(mode);
                timingGroups.put(groupId, group);
            }

            @Override
            protected void processingComplete() {
                // The member commands are added only here, because the group AIDs are known only
                // once RTRV-TMG-MODE has been parsed.
                addMemberCommands();
            }
        });
        add(rtrvTmgMode);
    }

    /**
     * Listeners must be added before the set runs, since completed and handleError walk this list
     * at that moment.
     */
    public void addCommandListener(TL1CommandListener<Map<String, TimingGroup>> listener) {
        listeners.add(listener);
    }

    /**
     * Fills the members of each retrieved group from the equipment model and queues the
     * reference and sync status retrievals.
     */
    private void addMemberCommands() {
        // Facility AIDs are collected across all groups so that each status retrieval goes out as
        // a single command.
        List<String> facilities = new ArrayList<String>();
        for (TimingGroup group : timingGroups.values()) {
            // The equipment model must really be an EquipmentModel, or this cast throws.
            for (EquipmentI eqpt : ((EquipmentModel) eqptModel).getData()) {
                // An equipment belongs to a group when its timing group name equals the group AID.
                if (group.getAid().equals(SyncUtils.getTimingGroupName(eqpt))) {
                    group.getMemberEquipments().add(eqpt.getAID());
                    for (FacilityI fac : eqptModel.getFacilityModel().getFacilities(eqpt.getId())) {
                        // Only facilities whose rate supports a timing reference become members
                        // and get sync status retrieved.
                        if (fac.getRate().getSupportsTimingReference()) {
                            group.getMemberFacilities().add(fac.getAID());
                            facilities.add(fac.getAID());
                        }
                    }
                }
            }
            // One RTRV-TMREFIN is queued per group, addressed by the group AID.
            SyncCommand<TimingReference> rtrvRef = new SyncCommand<TimingReference>(SyncCommand.COMMAND_RTRV_TMREFIN, session,
                    group.getAid()) {
                @Override
                protected TimingReference parseLine(TL1Line line) {
                    return parseReference(line);
                }
            };
            rtrvRef.addCommandListener(new CommandListener<TimingReference>() {
                @Override
                protected void process(String groupId, TimingReference reference) {
                    // A reference for a group AID that the mode step did not return is dropped.
                    if (timingGroups.containsKey(groupId)) {
                        timingGroups.get(groupId).setTimingReference(reference);
                    }
                }
            });
            add(rtrvRef);
        }
        // With no timing facilities, no status commands are queued and the groups keep empty
        // status maps.
        if (!facilities.isEmpty()) {
            // For facilities A and B, the two commands are sent with the AID "A&B".
            String aids = String.join("&", facilities);
            SyncCommand<String[]> rtrvIn = new StatusCommand(SyncCommand.COMMAND_RTRV_SYNCSTIN, aids, "DUSOVERRIDE");
            rtrvIn.addCommandListener(new CommandListener<String[]>() {
                @Override
                protected void process(String facilityAid, String[] status) {
                    // getGroupOfFacility throws for an AID that is in no group. handleTL1Complete
                    // catches that, so the entry is skipped.
                    TimingGroup group = getGroupOfFacility(facilityAid);
                    group.getIncomingSyncStatusMap().put(facilityAid,
                            new IncomingSyncStatus(group.getAid(), facilityAid, status[1], status[0]));
                }
            });
            add(rtrvIn);
            SyncCommand<String[]> rtrvOut = new StatusCommand(SyncCommand.COMMAND_RTRV_SYNCSTOUT, aids, "SSMTRANSMIT");
            rtrvOut.addCommandListener(new CommandListener<String[]>() {
                @Override
                protected void process(String facilityAid, String[] status) {
                    TimingGroup group = getGroupOfFacility(facilityAid);
                    group.getOutgoingSyncStatusMap().put(facilityAid,
                            new OutgoingSyncStatus(group.getAid(), facilityAid, status[1], status[0]));
                }
            });
            add(rtrvOut);
        }
    }

    /**
     * Returns the first group whose members contain the facility. A facility listed in two groups
     * goes to whichever the hash map yields first.
     */
    private TimingGroup getGroupOfFacility(String facilityAid) {
        for (TimingGroup group : timingGroups.values()) {
            if (group.getMemberFacilities().contains(facilityAid)) {
                return group;
            }
        }
        throw new IllegalArgumentException(facilityAid);
    }

    /**
     * Reads FIRST=source,state,incoming SSM,provisioned SSM,current SSM and the same for SECOND to
     * FOURTH; a source of NONE carries no state.
     */
    private TimingReference parseReference(TL1Line line) {
        String groupId = line.getAID();
        TimingReference reference = new TimingReference(groupId);
        List<String> fields = new ArrayList<String>();
        // Every colon block and comma field is flattened into one list with quotes removed, so a
        // reference's values are found by their offset from its key. For example,
        // "FIRST=S,st,q1,q2,q3" gives source S, state st, incoming q1, provisioned q2 and current
        // q3.
        for (String block : line.getLineData().split(":")) {
            for (String field : block.split(",")) {
                fields.add(field.replace("\"", "").trim());
            }
        }
        for (int i = 0; i < fields.size(); i++) {
            for (int index = 0; index < REFERENCE_KEYS.length; index++) {
                // A field matches a key only when the key is followed by "=", and every field is
                // checked against all four keys.
                if (fields.get(i).startsWith(REFERENCE_KEYS[index] + "=")) {
                    String source = fields.get(i).substring(REFERENCE_KEYS[index].length() + 1);
                    // A source starting with NONE sets state and all three quality levels to null.
                    boolean none = source.startsWith("NONE");
                    // The quality fields are read at offsets 2, 4 and 3 from the key, so the
                    // constructor receives incoming, current, then provisioned.
                    reference.addReference(new TimingReference.ReferenceInfoEntry(groupId, source,
                            none ? null : toState(field(fields, i + 1)), none ? null : toQuality(field(fields, i + 2)),
                            none ? null : toQuality(field(fields, i + 4)), none ? null : toQuality(field(fields, i + 3)),
                            TimingReference.ReferenceIndex.values()[index]));
                }
            }
        }
        return reference;
    }

    /**
     * Returns null past the end of the list or when the field holds "=". Then a short reference
     * cannot borrow the next key: in "FIRST=S,st,SECOND=...", offset 2 is "SECOND=..." and gives
     * null.
     */
    private static String field(List<String> fields, int i) {
        return i < fields.size() && fields.get(i).indexOf('=') < 0 ? fields.get(i) : null;
    }

    /**
     * An unknown state string becomes null instead of failing the whole reference.
     */
    private static SecondaryState toState(String value) {
        try {
            return value == null ? null : SecondaryState.fromString(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * An unknown quality string becomes null instead of failing the whole reference.
     */
    private static QualityLevel toQuality(String value) {
        try {
            return value == null ? null : QualityLevel.fromString(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * RTRV-SYNCSTIN or RTRV-SYNCSTOUT: each line is AID:QUALITY:KEY=value and becomes
     * { quality, value }.
     */
    private final class StatusCommand extends SyncCommand<String[]> {
        private final String key;

        StatusCommand(String verb, String aid, String key) {
            // Status commands use the enclosing set's session.
            super(verb, RetrieveTimingGroup.this.session, aid);
            this.key = key;
        }

        @Override
        protected String[] parseLine(TL1Line line) {
            // The quality comes from the first item of the second block, and the value from the
            // named key, for example DUSOVERRIDE.
            return new String[] { line.getItem(1, 0), line.getNamedItemValue(key) };
        }
    }

    @Override
    protected void completed() {
        // Every listener receives the same live map of retrieved groups.
        for (TL1CommandListener<Map<String, TimingGroup>> listener : listeners) {
            listener.handleTL1Complete(timingGroups);
        }
    }

    @Override
    public void flowControlled(InputCommand command) {
        session.handleFlowControl();
    }

    @Override
    public void handleError(InputCommand command, String errorText) {
        // The session is told first, then the set is aborted. Each listener then gets the error
        // recorded by a step if there is one, or this text, with the group AID as userData.
        session.handleError(errorText);
        abort();
        for (TL1CommandListener<Map<String, TimingGroup>> listener : listeners) {
            listener.handleTL1Error(error != null ? error : errorText, timingGroupId);
        }
    }

    @Override
    public void handleTimeout(InputCommand command) {
        // Timeouts are only passed on to the session, and no listener is called from here.
        session.handleTimeout();
    }
}
