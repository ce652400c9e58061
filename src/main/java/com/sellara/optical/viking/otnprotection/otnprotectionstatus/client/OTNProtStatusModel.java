/*
 * Keeps a client-side list of OTN protection status channels in step with the network element and
 * with the protection provisioning model. Retrieval operations fill the list, and their completion
 * listener either replaces it whole or swaps in one protection group's channels; operate and
 * release switch requests run as combined operations whose results overwrite channels already
 * held. Edits and additions reported by the provisioning model start a per-group retrieval, and
 * autonomous protection switch reports from the TL1 engine change single channel fields in place.
 * Changes are announced through the inherited fire methods, and readers get the live list, sorted
 * on each access.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionstatus.client;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtChangeDataI;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.common.OTNProtStatusResources;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.server.OperateOTNSwitchOperation;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.server.OperateRtrvMultipleOperation;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.server.ReleaseOTNSwitchOperation;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.server.RlsRtrvMultipleOperation;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.server.RtrvOTNProtStatusOperation;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.jcip.annotations.GuardedBy;

/**
 *
 * The OTNProtStatusModel class is responsible to interact with Entity model and
 * provides method to communicate with the server.
 *
 */
public class OTNProtStatusModel extends CommonModel implements OTNProtStatusResources,
        ReportListener {

    /**
     * Provisioning model whose changes drive per-group retrievals and whose full group list feeds
     * getProtectedFacilities.
     */
    private OTNProtectionProvModel otnProtectionProvModel;
    private EquipmentModelI eqptModel;
    /**
     * Kept as Viking because its identifier and path supply the TID and TL1 engine for event
     * registration; the constructor casts, so a session of another type throws ClassCastException
     * there.
     */
    private Viking session;

    /**
     * Each listener is registered in the constructor for exactly one operation class and receives
     * that operation's completion, failure and cancellation.
     */
    private RetrieveProtStatusListener retrievalListener = null;
    private OperateRtrvMultipleOpListener opRtrvMultipleOpListener = null;
    private ReleaseRtrvMultipleOpListener rlsRtrvMultipleOpListener = null;

    /**
     * Copy-on-write, so each for-each loop below walks a snapshot and set, add or remove during it
     * never throws ConcurrentModificationException. updateModel and the group update replace the
     * reference, so a caller still holding an earlier list keeps the old contents.
     */
    private CopyOnWriteArrayList<OTNProtStatusChannel> statusData = new CopyOnWriteArrayList<OTNProtStatusChannel>();

    /**
     * Output code registered with the TL1 engine and compared against in received; only reports
     * with this code change channels.
     */
    private static final String EVENT_CODE_PROTNSW = "REPT PROTNSW";
    /**
     * Command code for which a provisioning edit starts no retrieval and editData skips rebuilding
     * SNCP channels.
     */
    private static final String STCHG_PROTGRP = "STCHG-PROTGRP";

    /**
     *
     * Creates the model, registers the operation listeners and subscribes to
     * protection switch reports and provisioning model changes.
     *
     * @param model equipment model
     * @param session Session
     * @param otnmodel OTN protection provisioning model
     */

    public OTNProtStatusModel(EquipmentModelI model, Session session,
            OTNProtectionProvModel otnmodel) {
        super();
        // Both casts run before any registration, so a wrong session or model type fails
        // construction before listeners are attached.
        this.session = (Viking) session;
        otnProtectionProvModel = otnmodel;
        this.eqptModel = (EquipmentModel) model;

        // Command listeners are attached before the first retrieval can be started from the
        // provisioning listener, so no completion is missed.
        retrievalListener = new RetrieveProtStatusListener();
        addCommandListener(RtrvOTNProtStatusOperation.class, retrievalListener);

        opRtrvMultipleOpListener = new OperateRtrvMultipleOpListener();
        addCommandListener(OperateRtrvMultipleOperation.class, opRtrvMultipleOpListener);

        rlsRtrvMultipleOpListener = new ReleaseRtrvMultipleOpListener();
        addCommandListener(RlsRtrvMultipleOperation.class, rlsRtrvMultipleOpListener);

        // Needs the session assigned above, since the TID and TL1 engine are read from it.
        registerForEvents(EVENT_CODE_PROTNSW, true);
        notifyForOTNProtModelSync(otnProtectionProvModel);

    }

    /**
     * Attaches a provisioning model listener that, on EDIT or ADD of a non-SNCP group, may start a
     * retrieval of just that group's status; refresh, dispose and error events are ignored.
     */
    @GuardedBy("this")
    private void notifyForOTNProtModelSync(OTNProtectionProvModel otnProtectionProvModel) {

        ModelListenerI listener = new ModelListenerI() {

            public void modelChanged(Object aModel, Object obj) {
                // Holds this model's monitor while statusData is scanned and the retrieval is
                // chosen.
                synchronized (OTNProtStatusModel.this) {
                    // Stays true unless the change carries an operation whose user object is a
                    // Boolean, which then overrides it.
                    boolean isOperationUserInitiated = true;
                    OTNProtChangeDataI temp = (OTNProtChangeDataI) obj;
                    // Groups whose scheme equals the SNCP key are ignored here, so the rest of
                    // this method sees only other schemes.
                    if (temp.getChangeData().getScheme().equals(OTNProtStatusResources.SNCP.getKey())) {
                        return;
                    }
                    if (null != temp.getOperation() && temp.getOperation().getUserObject() instanceof Boolean) {
                        isOperationUserInitiated = (Boolean) temp.getOperation().getUserObject();
                    }

                    OTNProtChangeDataI.ChangeType type = temp.getChangeTye();
                    String cmdCode = temp.getCmdCode();
                    // An edit retrieves the group when the model already holds a channel of that
                    // unit, or when the model is empty; neither applies for STCHG-PROTGRP.
                    // Example: channels of G1 and G2, edit of G2 with another code gives one
                    // retrieval of G2.
                    if (type.equals(OTNProtChangeDataI.ChangeType.EDIT)) {
                        OTNProtData protData = temp.getChangeData();
                        String unit = protData.toString();
                        boolean RTRVRequired = false;
                        for (OTNProtStatusChannel channel : statusData) {
                            if (null != channel && isValidString(channel.getUnit()) && channel.getUnit().equals(unit) && !STCHG_PROTGRP.equals(cmdCode)) {
                                RTRVRequired = true;
                            }
                        }

                        // The empty case lets the first edit fill a model that has no retrieved
                        // data yet.
                        if (RTRVRequired || (statusData.isEmpty() && !STCHG_PROTGRP.equals(cmdCode))) {
                            refreshOTNProtStatusModel(unit, isOperationUserInitiated);
                        }
                    }
                    // An add retrieves when the list is empty or holds any channel with a
                    // non-blank unit other than the new one. Example: channels of G1, add of G3
                    // gives G1 not equal to G3, so G3 is retrieved.
                    if (type.equals(OTNProtChangeDataI.ChangeType.ADD)) {
                        OTNProtData protData = temp.getChangeData();
                        String unit = protData.toString();
                        boolean RTRVRequired = false;
                        for (OTNProtStatusChannel channel : statusData) {
                            if (null != channel && isValidString(channel.getUnit()) && !channel.getUnit().equals(unit)) {
                                RTRVRequired = true;
                            }
                        }
                        if (RTRVRequired || statusData.isEmpty()) {
                            refreshOTNProtStatusModel(unit, isOperationUserInitiated);
                        }
                    }
                }
            }

            public void modelDisposed(Object aModel, Object obj) {
            }

            public void modelRefreshed(Object aModel, Object obj) {
            }

            public void modelError(Object aModel, Object obj) {
            }
        };

        otnProtectionProvModel.addModelListener(listener);
    }

    /**
     * Builds a single-unit retrieval carrying the user-initiated flag; its completion reaches
     * RetrieveProtStatusListener.
     */
    private void refreshOTNProtStatusModel(String unit, boolean isOperationUserInitiated) {
        execute(new RtrvOTNProtStatusOperation(this.session, unit, this, true, isOperationUserInitiated));
    }

    /**
     * Registers or deregisters this object as the report listener for the event code on this
     * node's TID; nothing happens when the code or session is null.
     */
    private void registerForEvents(String eventCode, boolean reg) {
        if (eventCode != null && session != null
                && session instanceof Viking) {
            Viking ne = session;
            TL1Identifier tid = (TL1Identifier) ne.getIdentifier();
            String tidString = tid.getTID();

            TL1Engine tl1Engine = (TL1Engine) ne.getPath().getLanguageEngine();

            if (reg) {
                tl1Engine.register(eventCode, tidString, this);
            } else {
                tl1Engine.deregister(eventCode, tidString, this);
            }

        }
    }

    /**
     * When an equal channel is held, every entry with the same display AID is overwritten at its
     * index; otherwise the channel is appended. Matching uses equals for the test but display AID
     * for the replacement.
     */
    public void updateChannel(OTNProtStatusChannel channel) {
        if (statusData.contains(channel)) {
            int currIndex = 0;
            for (OTNProtStatusChannel status_channel : statusData) {
                if (status_channel.getDisplayAID().equals(channel.getDisplayAID())) {
                    status_channel = channel;
                    // Safe while iterating because the loop walks the snapshot taken before this
                    // set.
                    statusData.set(currIndex, channel);
                }
                currIndex++;
            }
        } else {
            statusData.add(channel);
        }
    }

    /**
     * Starts a whole-model retrieval for the shelf; its completion replaces statusData through
     * updateModel unless the operation reports its single-command flag.
     */
    public void handleStatusRefreshRequest(String shelf) {
        execute(new RtrvOTNProtStatusOperation(this.session, this, shelf));
    }

    /**
     *
     * Initiates an operate switch operation on an otn protection group,
     * followed by a retrieval of its status.
     *
     * @param params switch parameters
     *
     */
    public void operateSwitch(Map<String, String> params) {

        OperateOTNSwitchOperation operateOp = new OperateOTNSwitchOperation(session, params);
        // Each sub-operation carries itself as its user object.
        operateOp.setUserObject(operateOp);
        RtrvOTNProtStatusOperation retrieveOp = new RtrvOTNProtStatusOperation(session, this, params);
        retrieveOp.setUserObject(retrieveOp);
        // The combined operation's completion is handled by OperateRtrvMultipleOpListener, which
        // only touches channels already in the model.
        execute(new OperateRtrvMultipleOperation(session, operateOp, retrieveOp));

    }

    /**
     * Same pattern as operateSwitch with a release command; completion goes to
     * ReleaseRtrvMultipleOpListener.
     */
    public void rlsSwitch(Map<String, String> params) {

        ReleaseOTNSwitchOperation rlsOp = new ReleaseOTNSwitchOperation(session, params);
        rlsOp.setUserObject(rlsOp);
        RtrvOTNProtStatusOperation retrieveOp = new RtrvOTNProtStatusOperation(session, this, params);
        retrieveOp.setUserObject(retrieveOp);
        execute(new RlsRtrvMultipleOperation(session, rlsOp, retrieveOp));

    }

    /**
     * Replaces the whole list reference with the caller's list.
     */
    public void updateModel(CopyOnWriteArrayList<OTNProtStatusChannel> data) {
        this.statusData = data;
    }

    /**
     * Replaces all channels of one group, keeping it at the position of its first old channel.
     * Example: [A1, B1, B2, C1] with data [B1', B2', B3'] filters to [A1, C1] with index 1, giving
     * [A1, B1', B2', B3', C1]; a group not yet held is put at the front.
     */
    public void updateSattusChannelForSpecificProtectionGroup(List<OTNProtStatusChannel> data) {
        List<OTNProtStatusChannel> newChannelList = new CopyOnWriteArrayList<OTNProtStatusChannel>();
        // The group unit comes from the first element, so data must be non-empty and hold a single
        // group.
        String protectionGroupUnit = data.get(0).getUnit();
        int indexPos = -1;
        for (OTNProtStatusChannel oldChannel : statusData) {
            // Units are compared ignoring case; a channel with a null unit never matches and is
            // kept.
            if (!protectionGroupUnit.equalsIgnoreCase(oldChannel.getUnit())) {
                newChannelList.add(oldChannel);
            } else if (indexPos < 0) {
                // position of the group's first channel in the remaining list
                indexPos = newChannelList.size();
            }
        }
        newChannelList.addAll(indexPos < 0 ? 0 : indexPos, data);
        // A new list is built rather than edited, so an earlier reference from getStatusData does
        // not see this change.
        statusData = new CopyOnWriteArrayList<OTNProtStatusChannel>();
        statusData.addAll(newChannelList);
    }

    /**
     *
     * @param displayAID String is the displayAID of the otn protection status
     * unit channel
     * @return OTNProtStatusChannel if found otherwise null is returned.
     */
    public OTNProtStatusChannel getChannel(String displayAID) {

        // Linear scan returning the first channel whose display AID equals the argument.
        for (int pos = 0; pos < statusData.size(); pos++) {
            if (statusData.get(pos).getDisplayAID().equals(displayAID)) {
                return statusData.get(pos);
            }
        }
        return null;
    }

    /**
     * Overwrites by index; position must lie within the current list.
     */
    public void update(int position, OTNProtStatusChannel channel) {
        statusData.set(position, channel);
    }

    /**
     * Removes every channel whose unit equals the argument; null input or an empty list does
     * nothing.
     */
    public void deleteData(String data) {

        if (null != data && statusData != null && !statusData.isEmpty()) {
            // Collected first and removed in one call; removal matches by the channels' equals.
            Set<OTNProtStatusChannel> tempChannels = new HashSet<OTNProtStatusChannel>();
            for (OTNProtStatusChannel channel : statusData) {
                if (data.equals(channel.getUnit())) {
                    tempChannels.add(channel);
                }
            }
            statusData.removeAll(tempChannels);
        }
    }

    /**
     * Updates group name and primary state of every channel of the edited unit, then for SNCP
     * groups rebuilds the group's working/protection pair to match the provisioned members.
     */
    public void editData(OTNProtData data, String cmdCode) {

        if (null != data && statusData != null && !statusData.isEmpty()) {
            OTNProtStatusChannel wChannel = null;
            OTNProtStatusChannel pChannel = null;
            for (OTNProtStatusChannel channel : statusData) {
                if (data.getUnit().equals(channel.getUnit())) {
                    // When several channels share a member type, the last one seen is kept.
                    if (channel.getMemberType().equals("Working")) {
                        wChannel = channel;
                    } else if (channel.getMemberType().equals("Protection")) {
                        pChannel = channel;
                    }
                    // SNCP groups get the SNCP group name setter; other schemes use the plain one,
                    // both set to the channel's facility AID.
                    if (OTNProtStatusResources.SNCP.toString().equalsIgnoreCase(
                            data.getScheme())) {
                        channel.setGrpNameForSNCP(channel.getFacilityAID());
                    } else {
                        channel.setGrpName(channel.getFacilityAID());
                    }
                    channel.setPrimaryState(data.getPrimaryState());
                }
            }

            // below is logic to add those channels which are not yet added for SNCP in model
            if (null != cmdCode && !cmdCode.equals(STCHG_PROTGRP)
                    && OTNProtStatusResources.SNCP.toString().equalsIgnoreCase(
                            data.getScheme())) {
                // Four cases: both held and working member cleared keeps only protection; both
                // held and protection member cleared keeps only working; a missing side with a
                // provisioned member gets a new channel. New lists are always ordered working then
                // protection.
                List<OTNProtStatusChannel> tempChannels = new ArrayList<OTNProtStatusChannel>();
                if (null != wChannel && null != pChannel && data.getWorkingMember().isEmpty()) {
                    tempChannels.add(pChannel);
                } else if (null != wChannel && null != pChannel
                        && data.getProtMember().isEmpty()) {
                    tempChannels.add(wChannel);
                } else if (null == wChannel && null != pChannel
                        && !data.getWorkingMember().isEmpty()) {
                    tempChannels.add(createChannelForSNCP(data.getUnit(), data.getWorkingMember()));
                    tempChannels.add(pChannel);
                } else if (null != wChannel && null == pChannel
                        && !data.getProtMember().isEmpty()) {
                    tempChannels.add(wChannel);
                    tempChannels.add(createChannelForSNCP(data.getUnit(), data.getProtMember()));
                }
                // When no case applies the list stays empty and the group is left unchanged.
                if (tempChannels.size() > 0) {
                    updateSattusChannelForSpecificProtectionGroup(tempChannels);
                }
            }
        }
    }

    /**
     * OTN Protection Status Listener class
     *
     *
     */
    class RetrieveProtStatusListener implements CommandListenerI {

        /**
         * Calls remove with this listener on the cancelled operation.
         */
        public void operationCancelled(Operation aOperation, Object aObj) {

            if (null != aOperation) {
                aOperation.remove(this);
            }
        }

        public void operationCompleted(Operation aOperation, Object aObj) {

            if (aOperation instanceof RtrvOTNProtStatusOperation) {

                // Single-command retrievals replace just their group's channels; others replace
                // the whole list.
                if (((RtrvOTNProtStatusOperation) aOperation).isSingleCmdFlag()) {
                    updateSattusChannelForSpecificProtectionGroup(
                            ((RtrvOTNProtStatusOperation) aOperation).getChannels());
                } else {
                    updateModel(((RtrvOTNProtStatusOperation) aOperation).getChannels());
                }
                // Records when the retrieval finished.
                setRefreshTime(((RtrvOTNProtStatusOperation) aOperation).getCompletionTime());
            }

            // Cast outside the type check; this listener is registered only for
            // RtrvOTNProtStatusOperation.
            fireModelRefreshed((RtrvOTNProtStatusOperation) aOperation);
        }

        public void operationFailed(Operation aOperation, OperationError aOperationError,
                Object aObj) {
            if (null != aOperation) {
                aOperation.remove(this);
            }
            // Listeners receive the failure's user object, not the operation.
            fireModelError(aObj);
        }

        public void operationStarted(Operation aOperation, Object aObj) {

        }

        public void operationProgress(Operation operation, String progressText, Object obj) {

        }
    }

    /**
     * OTN Protection Operate and Retrieve Multiple Operation Listener class
     *
     *
     */
    class OperateRtrvMultipleOpListener implements CommandListenerI {

        public void operationCancelled(Operation aOperation, Object aObj) {

            if (null != aOperation) {
                aOperation.remove(this);
            }
        }

        public void operationCompleted(Operation aOperation, Object aObj) {

            // Sorted live list is consulted through getStatusData, which also reorders statusData
            // as a side effect.
            List<OTNProtStatusChannel> newChannelState = null;
            if (aOperation instanceof OperateRtrvMultipleOperation) {

                boolean modelChanged = false;
                newChannelState = ((OperateRtrvMultipleOperation) aOperation).getData();

                if (newChannelState.size() > 0) {
                    for (OTNProtStatusChannel chan : newChannelState) {
                        // Only channels already held are updated, so the append branch of
                        // updateChannel is never reached from here.
                        if (getStatusData().contains(chan)) {
                            modelChanged = true;
                            updateChannel(chan);
                        }
                    }
                }

                // Fired once per completion, and only when at least one held channel matched.
                if (modelChanged) {
                    fireModelChanged((OperateRtrvMultipleOperation) aOperation);
                }
            }

        }

        public void operationFailed(Operation aOperation, OperationError aOperationError,
                Object aObj) {
            if (null != aOperation) {
                aOperation.remove(this);
            }
            fireModelError(aObj);
        }

        public void operationStarted(Operation aOperation, Object aObj) {

        }

        public void operationProgress(Operation operation, String progressText, Object obj) {

        }

    }

    /**
     * OTN Protection Release and Retrieve Multiple Operation Listener class
     *
     *
     */
    class ReleaseRtrvMultipleOpListener implements CommandListenerI {

        public void operationCancelled(Operation aOperation, Object aObj) {

            if (null != aOperation) {
                aOperation.remove(this);
            }
        }

        /**
         * Same handling as OperateRtrvMultipleOpListener, for the release-and-retrieve operation.
         */
        public void operationCompleted(Operation aOperation, Object aObj) {

            List<OTNProtStatusChannel> newChannelState = null;
            if (aOperation instanceof RlsRtrvMultipleOperation) {

                boolean modelChanged = false;
                newChannelState = ((RlsRtrvMultipleOperation) aOperation).getData();

                if (newChannelState.size() > 0) {
                    for (OTNProtStatusChannel chan : newChannelState) {
                        if (getStatusData().contains(chan)) {
                            modelChanged = true;
                            updateChannel(chan);
                        }
                    }
                }

                if (modelChanged) {
                    fireModelChanged((RlsRtrvMultipleOperation) aOperation);
                }
            }

        }

        public void operationFailed(Operation aOperation, OperationError aOperationError,
                Object aObj) {
            if (null != aOperation) {
                aOperation.remove(this);
            }
            fireModelError(aObj);
        }

        public void operationStarted(Operation aOperation, Object aObj) {

        }

        public void operationProgress(Operation operation, String progressText, Object obj) {

        }

    }

    public EquipmentModelI getEqptModel() {
        return this.eqptModel;
    }

    public OTNProtectionProvModel getOTNProtProvModel() {
        return this.otnProtectionProvModel;
    }

    /**
     * returns all the facilities which are members of the provisioned OTN
     * protection groups.
     */
    public List<FacilityI> getProtectedFacilities() {
        List<FacilityI> protectedFacilites = new ArrayList<FacilityI>();
        // Each provisioning entry adds up to two facilities, looked up by member AID in the
        // equipment model's facility model; null members are skipped.
        List<OTNProtData> otnData = otnProtectionProvModel.getFullData();
        for (OTNProtData data : otnData) {
            if (data.getWorkingMember() != null) {
                protectedFacilites.add(getEqptModel().getFacilityModel().getFacility(
                        data.getWorkingMember()));
            }
            if (data.getProtMember() != null) {
                protectedFacilites.add(getEqptModel().getFacilityModel().getFacility(
                        data.getProtMember()));
            }
        }
        return protectedFacilites;
    }

    public void refresh(String shelf) {
        // The shelf argument is not passed on; a null shelf is given to the whole-model retrieval.
        handleStatusRefreshRequest(null);
    }

    public Session getSession() {
        return this.session;
    }

    /**
     * Sorts the live list in place by the channels' natural order and returns it, not a copy.
     */
    public CopyOnWriteArrayList<OTNProtStatusChannel> getStatusData() {
        Collections.sort(statusData);
        return statusData;
    }

    public Collection getData() {
        Collections.sort(statusData);
        return statusData;
    }

    /**
     * Method called to update only the Protection group represented by the unit
     * instead of updating the whole model.
     *
     * @param unit unit which is part of working/protection group.
     * @param aFlag when true, the group is retrieved only if the model already
     * holds a channel of that unit
     */
    public void updateFacChange(String unit, boolean aFlag) {
        // With the flag set, at most one retrieval starts, and only if some held channel has that
        // unit; without it the group is always retrieved.
        if (aFlag) {
            for (OTNProtStatusChannel channel : statusData) {
                if (channel.getUnit().equals(unit)) {
                    execute(new RtrvOTNProtStatusOperation(this.session, unit, this, true));
                    return;
                }
            }
        } else {
            execute(new RtrvOTNProtStatusOperation(this.session, unit, this, true));
        }
    }

    /**
     * For SNCP groups first rebuilds the group from the provisioned non-empty members, then
     * refreshes the state of the first channel whose facility AID is the working or protection
     * member.
     */
    public void updateFacChange(OTNProtData protData) {

        if (OTNProtStatusResources.SNCP.toString().equalsIgnoreCase(protData.getScheme())) {
            List<OTNProtStatusChannel> tempChannels = new ArrayList<OTNProtStatusChannel>();
            if (!protData.getWorkingMember().isEmpty()) {
                tempChannels.add(createChannelForSNCP(protData.getUnit(),
                        protData.getWorkingMember()));
            }
            if (!protData.getProtMember().isEmpty()) {
                tempChannels.add(createChannelForSNCP(protData.getUnit(), protData.getProtMember()));
            }
            if (tempChannels.size() > 0) {
                updateSattusChannelForSpecificProtectionGroup(tempChannels);
            }
        }
        // Stops after the first match, so only one channel of the pair has setState called.
        for (OTNProtStatusChannel channel : statusData) {
            if (channel.getFacilityAID().equals(protData.getWorkingMember())
                    || channel.getFacilityAID().equals(protData.getProtMember())) {
                channel.setState();
                break;
            }
        }
    }

    /**
     * Builds a channel from a UNIT and MBR map, bound to this model.
     */
    private OTNProtStatusChannel createChannelForSNCP(String unit, String member) {
        Map<String, String> switchVals = new HashMap<String, String>();
        switchVals.put("UNIT", unit);
        switchVals.put("MBR", member);
        return new OTNProtStatusChannel(switchVals, this);
    }

    /**
     * True only for non-null text that is not blank after trimming.
     */
    private boolean isValidString(String strToValidate) {
        if (null != strToValidate && !strToValidate.trim().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Turns a protection switch report into updates of the matching channel's switch fields,
     * firing a change event for each channel that actually changed.
     */
    public void received(Report report) {

        Map<String, String> reportDetails = new HashMap<String, String>();

        if (report != null) {
            TL1Parser parser = new TL1Parser(report);
            parser.setData(report);
            String outputCode = report.getOutputCode();

            if (EVENT_CODE_PROTNSW.equals(outputCode)) {
                // Only the first line of the report is parsed.
                if (parser.hasMoreElements()) {
                    TL1Line tl1Line = parser.nextElement();
                    String unit = tl1Line.getBlock(0);
                    // Units beginning with PROTGRPOPS leave the map empty, so the unit test below
                    // matches no channel.
                    if ((!unit.startsWith("PROTGRPOPS"))) {
                        reportDetails.put("UNIT", unit);
                        while (tl1Line.hasMoreNameItems()) {
                            TL1Token token = tl1Line.getNextNameItem();
                            // MBR is read by name on every pass, independent of the token being
                            // handled.
                            String aid = tl1Line.getNamedItemValue("MBR");
                            if (aid != null) {
                                reportDetails.put("MBR", aid);
                            }
                            // Keys are compared trimmed; unknown keys and null values are dropped.
                            if (token.key.trim().equals("SWSTATUS")) {
                                String status = token.value;
                                if (status != null) {
                                    reportDetails.put("SWSTATUS", status);
                                }
                            } else if (token.key.trim().equals("SWEND")) {
                                String end = token.value;
                                if (end != null) {
                                    reportDetails.put("SWEND", end);
                                }
                            } else if (token.key.trim().equals("SWREASON")) {
                                String reason = token.value;
                                if (reason != null) {
                                    reportDetails.put("SWREASON", reason);
                                }
                            } else if (token.key.trim().equals("ACTIVE")) {
                                String activeFac = token.value;
                                if (activeFac != null) {
                                    reportDetails.put("ACTIVE", activeFac);
                                }
                            } else if (token.key.trim().equals("REVFAILCNT")) {
                                String revFailCnt = token.value;
                                if (revFailCnt != null) {
                                    reportDetails.put("REVFAILCNT", revFailCnt);
                                }
                            } else if (token.key.trim().equals("TODRHBSDCLNTIME")) {
                                String revAvailTimeStamp = token.value;
                                if (revAvailTimeStamp != null) {
                                    reportDetails.put("TODRHBSDCLNTIME", revAvailTimeStamp);
                                }
                            }
                        }
                    }
                }

                // Absent keys yield null, which the guards below treat as no new value, except for
                // the two reversion fields.
                String newSwitchReason = reportDetails.get("SWREASON");
                String newSwStatus = reportDetails.get("SWSTATUS");
                String newReversionFailCount = reportDetails.get("REVFAILCNT");
                String newReversionAvailibilityTimestamp = reportDetails.get("TODRHBSDCLNTIME");
                String newActiveKey = reportDetails.get("ACTIVE");
                String newSwitchEndKey = reportDetails.get("SWEND");

                // Indexed loop so a changed channel can be written back at its own position.
                for (int pos = 0; pos < statusData.size(); pos++) {
                    boolean modelChangedFlag = false;
                    OTNProtStatusChannel channel = null;
                    channel = statusData.get(pos);
                    String facility = (channel == null) ? null : channel.getFacilityAID();

                    // equalsIgnoreCase of a null unit is false, so a skipped report changes
                    // nothing.
                    if (channel.getUnit().equalsIgnoreCase(reportDetails.get("UNIT"))) {

                        // Only the channel whose facility AID equals the reported member is
                        // updated.
                        if (facility != null
                                && facility.equals(reportDetails.get("MBR"))) {

                            if (newSwitchReason != null) {
                                // The setter is placed before || so it always runs; its result
                                // marks whether anything changed.
                                modelChangedFlag = channel.setSwitchReason(newSwitchReason) ||
                                        modelChangedFlag;
                            }

                            // Status and switch are applied together only when both SWSTATUS and
                            // SWEND were reported.
                            if (null != newSwStatus && null != newSwitchEndKey) {
                                modelChangedFlag = channel.setSwitchStatus(newSwStatus,
                                        newSwitchEndKey) || modelChangedFlag;
                                modelChangedFlag = channel.setSwitch(newSwStatus) || modelChangedFlag;
                            }
                            // Passed even when null, so these setters decide what an absent value
                            // means.
                            modelChangedFlag = channel.setReversionFailCount(newReversionFailCount) ||
                                    modelChangedFlag;
                            modelChangedFlag = channel
                                    .setRevAvailabilityTimeStamp(newReversionAvailibilityTimestamp) ||
                                    modelChangedFlag;

                            // The reported active facility marks this channel Active; any other
                            // value marks it with a dash.
                            if (null != newActiveKey) {
                                if (facility.equals(newActiveKey)) {
                                    modelChangedFlag = channel.setActiveStatus("Active") || modelChangedFlag;
                                } else {
                                    modelChangedFlag = channel.setActiveStatus("-") || modelChangedFlag;
                                }
                            }
                        }

                        // Each changed channel fires its own event, so one report can raise
                        // several.
                        if (modelChangedFlag) {
                            update(pos, channel);
                            fireModelChanged(this);
                        }
                    }
                }
            }
        }

    }
}
