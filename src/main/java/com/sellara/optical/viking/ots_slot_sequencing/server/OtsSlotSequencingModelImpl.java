/*
 * Caches the network element's OTS and TID slot sequences in two lists guarded by this object's
 * lock and keeps them current through TL1 operations. A refresh sends one retrieve for all OTS and
 * one for all TID sequences; operationCompleted merges each parsed reply into the matching list
 * and fires a refresh or a change. A completed edit is followed by a retrieve of the edited AID,
 * while the local methods change the cache directly.
 */
package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingParamResource;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqDataChangeInfo;
import com.sellara.optical.viking.ots_slot_sequencing.common.TidSlotSeqData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Date;

import net.jcip.annotations.GuardedBy;

/**
 * The OTS and TID slot sequences of a network element. It retrieves them with
 * RTRV-TOPO-SLOTSEQ and RTRV-TOPO-TIDSLOTSEQ, sends the sequence edits and reads an edited
 * sequence back from the network element.
 */
public class OtsSlotSequencingModelImpl
        extends CommonModel<List<SlotSeqData>, Viking, SlotSeqDataChangeInfo, OtsSlotSequencingModel>
        implements OtsSlotSequencingModel, OtsSlotSequencingParamResource {

    /**
     * The TID retrieve is the only command named here; the OTS retrieve, both edit commands and
     * ALL are inherited from a supertype.
     */
    private static final String TL1_CMD_RTRV_TOPO_TIDSLOTSEQ = "RTRV-TOPO-TIDSLOTSEQ";

    private final SequenceEngine sequenceEngine;

    /**
     * Every read and write of both lists holds this object's lock, and readers get copies, so no
     * caller sees a list while a reply is merged.
     */
    @GuardedBy("this")
    private final List<SlotSeqData> otsSeqData = new ArrayList<SlotSeqData>();

    @GuardedBy("this")
    private final List<SlotSeqData> tidSeqData = new ArrayList<SlotSeqData>();

    public OtsSlotSequencingModelImpl(Viking viking, SequenceEngine sequenceEngine) {
        super(viking);
        this.sequenceEngine = sequenceEngine;
    }

    @Override
    public SequenceEngine getSequenceEngine() {
        return sequenceEngine;
    }

    @Override
    public void handleRefreshRequest() {
        // The flag is set before the two retrieves are queued; a completed full retrieve or a
        // failed non-edit operation clears it.
        setRetrievalInProgress(true);
        execute(new SeqOperation(TL1_CMD_RTRV_TOPO, ALL, null));
        // The TID AID both starts with TIDSLOTSEQ, so isTidAid routes it, and ends with ALL, so
        // operationCompleted treats its reply as a full refresh.
        execute(new SeqOperation(TL1_CMD_RTRV_TOPO_TIDSLOTSEQ, "TIDSLOTSEQ-" + ALL, null));
    }

    @Override
    public void handleRetrieveRequest(String aid) {
        // The AID prefix picks the command: TIDSLOTSEQ-1-3 goes to RTRV-TOPO-TIDSLOTSEQ, while
        // SLOTSEQ-1-2 or a null AID goes to the OTS retrieve.
        execute(new SeqOperation(isTidAid(aid) ? TL1_CMD_RTRV_TOPO_TIDSLOTSEQ : TL1_CMD_RTRV_TOPO, aid, null));
    }

    @Override
    public void editSlotSeqCommand(VikingProperties aDetails, String aFileName, CommandListenerI aCommandListener) {
        // aFileName is the sequence's AID and the details become named TL1 parameters; the
        // listener is attached before execute.
        SeqOperation operation = new SeqOperation(TL1_CMD_ED_TOPO, aFileName, aDetails);
        operation.add(aCommandListener);
        execute(operation);
    }

    @Override
    public void editTidSlotSeqCommand(VikingProperties aDetails, String aFileName, CommandListenerI aCommandListener) {
        SeqOperation operation = new SeqOperation(TL1_CMD_ED_TOPO_TIDSLOTSEQ, aFileName, aDetails);
        operation.add(aCommandListener);
        execute(operation);
    }

    @Override
    public void operationCompleted(Operation operation, Object attachment) {
        if (operation instanceof SeqOperation) {
            SeqOperation op = (SeqOperation) operation;
            if (TL1_CMD_RTRV_TOPO.equals(op.getCommand()) || TL1_CMD_RTRV_TOPO_TIDSLOTSEQ.equals(op.getCommand())) {
                List<SlotSeqData> target = TL1_CMD_RTRV_TOPO.equals(op.getCommand()) ? otsSeqData : tidSeqData;
                ArrayList<SlotSeqData> added = new ArrayList<SlotSeqData>();
                ArrayList<SlotSeqData> modified = new ArrayList<SlotSeqData>();
                // A full retrieve has an AID ending in ALL; a single retrieve names one sequence.
                boolean all = op.getAID().endsWith(ALL);
                synchronized (this) {
                    if (all) {
                        // Clearing first drops sequences the network element no longer reports,
                        // and makes the rows of a full reply count as added.
                        target.clear();
                    }
                    for (SlotSeqData data : op.retrieved) {
                        // Rows are matched to cached ones by SlotSeqData.equals; a match is
                        // replaced in place, so the list keeps its order.
                        int index = target.indexOf(data);
                        if (index < 0) {
                            target.add(data);
                            added.add(data);
                        } else {
                            target.set(index, data);
                            modified.add(data);
                        }
                    }
                }
                setRefreshTime(new Date());
                // A full retrieve ends the retrieval, marks the model populated and fires a
                // refresh; a single retrieve fires only the rows it added or replaced, so an empty
                // reply leaves the cached sequence in place.
                if (all) {
                    setRetrievalInProgress(false);
                    setModelPopulated(true);
                    fireModelRefreshed(null);
                } else {
                    fireModelChanged(new SlotSeqDataChangeInfo(added, modified, null));
                }
            } else {
                // After an edit completes, the edited AID is read back; that retrieve's own
                // completion updates the cache and fires the change with the network element's
                // values.
                setModifiedTime(new Date());
                handleRetrieveRequest(op.getAID());
            }
        }
        super.operationCompleted(operation, attachment);
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object source) {
        // Failed edits neither end a retrieval nor fire a model error; they are left to the base
        // class.
        if (operation instanceof SeqOperation && !((SeqOperation) operation).getCommand().startsWith("ED-")) {
            setRetrievalInProgress(false);
            fireModelError(error);
        }
        super.operationFailed(operation, error, source);
    }

    @Override
    public List getData(int tableIndex) {
        // Index 0 gives the OTS sequences, 1 the TID ones, 2 the add sequence strings of the OTS
        // sequences, and any other index, such as 3 or -1, their drop sequence strings.
        switch (tableIndex) {
        case 0:
            return getOtsSlotSeqData();
        case 1:
            return getTidSlotSeqData();
        default:
            List<String> sequences = new ArrayList<String>();
            for (SlotSeqData data : getOtsSlotSeqData()) {
                sequences.add(tableIndex == 2 ? data.getAddSeq() : data.getDropSeq());
            }
            return sequences;
        }
    }

    @Override
    public synchronized List<List<SlotSeqData>> getData() {
        // Both copies are taken under one lock, so they come from the same moment; index 0 holds
        // the OTS and index 1 the TID sequences.
        List<List<SlotSeqData>> data = new ArrayList<List<SlotSeqData>>(2);
        data.add(new ArrayList<SlotSeqData>(otsSeqData));
        data.add(new ArrayList<SlotSeqData>(tidSeqData));
        return data;
    }

    @Override
    public synchronized SlotSeqData getData(String aFile) {
        // A null or non-TIDSLOTSEQ name searches the OTS list; the first exact AID match wins, and
        // null comes back when none matches.
        for (SlotSeqData data : isTidAid(aFile) ? tidSeqData : otsSeqData) {
            if (data.getAid().equals(aFile)) {
                return data;
            }
        }
        return null;
    }

    @Override
    public synchronized List<SlotSeqData> getOtsSlotSeqData() {
        return new ArrayList<SlotSeqData>(otsSeqData);
    }

    @Override
    public synchronized List<SlotSeqData> getTidSlotSeqData() {
        return new ArrayList<SlotSeqData>(tidSeqData);
    }

    @Override
    public List<EquipmentI> getAllCardsUsed() {
        // The linked set drops a card used by several sequences and keeps first-seen order, OTS
        // sequences before TID ones.
        Set<EquipmentI> cards = new LinkedHashSet<EquipmentI>();
        for (List<SlotSeqData> sequences : getData()) {
            for (SlotSeqData data : sequences) {
                cards.addAll(data.getCardsAddedInSeq());
            }
        }
        return new ArrayList<EquipmentI>(cards);
    }

    @Override
    public void localAddEdit(String aFileName, PropertiesI updateDetails) {
        localUpdate(otsSeqData, aFileName, updateDetails, false);
    }

    @Override
    public void localAddEditTidSeq(String aFileName, PropertiesI updateDetails) {
        localUpdate(tidSeqData, aFileName, updateDetails, false);
    }

    @Override
    public void localDlt(String aFileName, PropertiesI updateDetails) {
        localUpdate(otsSeqData, aFileName, updateDetails, true);
    }

    @Override
    public void localDltTidSeq(String aFileName, PropertiesI updateDetails) {
        localUpdate(tidSeqData, aFileName, updateDetails, true);
    }

    /**
     * Deletes, creates or updates the AID's sequence under the lock, then stamps the modified time
     * and fires one change event outside it.
     */
    private void localUpdate(List<SlotSeqData> target, String aid, PropertiesI details, boolean delete) {
        ArrayList<SlotSeqData> changed = new ArrayList<SlotSeqData>();
        boolean added = false;
        synchronized (this) {
            SlotSeqData data = null;
            // The loop does not stop at a match, so if two entries share the AID the last one is
            // used.
            for (SlotSeqData candidate : target) {
                if (candidate.getAid().equals(aid)) {
                    data = candidate;
                }
            }
            if (delete) {
                // Deleting an unknown AID changes nothing yet still fires an event with an empty
                // deleted list.
                if (data != null) {
                    target.remove(data);
                    changed.add(data);
                }
            } else {
                if (data == null) {
                    VikingProperties props = new VikingProperties();
                    props.setProperty("AID", aid);
                    // A new entry starts with only its AID; which list was passed, compared by
                    // identity, decides whether it is TID or OTS data.
                    data = target == tidSeqData ? new TidSlotSeqData(props, session) : new OtsSlotSeqData(props, session);
                    target.add(data);
                    added = true;
                }
                // Details are copied only when they are a java.util.Properties, each key and value
                // turned into a string.
                if (details instanceof Properties) {
                    for (Map.Entry<Object, Object> e : ((Properties) details).entrySet()) {
                        data.setPropertyValue(e.getKey().toString(), String.valueOf(e.getValue()));
                    }
                }
                changed.add(data);
            }
        }
        setModifiedTime(new Date());
        if (delete) {
            fireModelChanged(new SlotSeqDataChangeInfo(null, null, changed));
        } else {
            // The event reports the sequence as added when it was created here and as modified
            // otherwise.
            fireModelChanged(added ? new SlotSeqDataChangeInfo(changed, null, null)
                    : new SlotSeqDataChangeInfo(null, changed, null));
        }
    }

    private static boolean isTidAid(String aid) {
        return aid != null && aid.startsWith("TIDSLOTSEQ");
    }

    /**
     * One slot sequence command; a retrieve keeps the sequences of its reply.
     */
    private final class SeqOperation extends BasicTL1Operation {
        private final List<SlotSeqData> retrieved = new ArrayList<SlotSeqData>();

        SeqOperation(String command, String aid, VikingProperties details) {
            super(OtsSlotSequencingModelImpl.this.session, OtsSlotSequencingModelImpl.this);
            setCommand(command);
            setAID(aid);
            if (details != null) {
                setParameters(buildTL1NamedParameters(details, COMMAND_DEFAULT_ND_BLOCKNUM));
            }
        }

        @Override
        protected void parseLine(TL1Line line) {
            // Each reply line becomes one property set: its AID plus every name and value item on
            // the line.
            VikingProperties props = new VikingProperties();
            props.setProperty("AID", line.getAID());
            while (line.hasMoreNameItems()) {
                TL1Token token = line.getNextNameItem();
                props.setProperty(token.key, token.value);
            }
            Viking viking = OtsSlotSequencingModelImpl.this.session;
            // The command decides the type: the OTS retrieve yields OTS data, any other command
            // TID data.
            retrieved.add(TL1_CMD_RTRV_TOPO.equals(getCommand()) ? new OtsSlotSeqData(props, viking)
                    : new TidSlotSeqData(props, viking));
        }
    }
}
