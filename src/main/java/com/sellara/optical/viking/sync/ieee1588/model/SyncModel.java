/*
 * Keeps a cache of IEEE 1588 timing groups, one per member shelf, and sends the TL1 commands that
 * create, edit and delete clocks and TMGTPs on the network element. The constructor fills the
 * cache with completeSyncFromNe, subscribes to IP packet model changes, and registers for REPT
 * DBCHG reports of the commands in COMMANDS so SyncEventDelegate receives them. The add, modify
 * and remove methods send one command each, block the caller on a CountDownLatch until the reply
 * arrives, and return the error text or null. The update methods then change the cached
 * TimingGroup in dataMap and tell listeners with an "ADD", "MODIFY" or "DISPLAY" tag, while
 * completeSyncFromNe sends "REMOVE" for everything it clears. The volatile completeSyncInProgress
 * flag is shared between callers and reply callbacks so that only one full sync runs at a time.
 */
package com.sellara.optical.viking.sync.ieee1588.model;

import com.sellara.optical.viking.inband_comms_services.ippktn.IpPKTNData;
import com.sellara.optical.viking.inband_comms_services.ippktn.IpPKTNModel;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.data.TimingMode;
import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.ieee1588.tl1.add.AddClock;
import com.sellara.optical.viking.sync.ieee1588.tl1.add.AddTMGTP;
import com.sellara.optical.viking.sync.ieee1588.tl1.ao.SyncEventDelegate;
import com.sellara.optical.viking.sync.ieee1588.tl1.delete.DeleteClock;
import com.sellara.optical.viking.sync.ieee1588.tl1.delete.DeleteTMGTP;
import com.sellara.optical.viking.sync.ieee1588.tl1.edit.EditClock;
import com.sellara.optical.viking.sync.ieee1588.tl1.edit.EditTMGTP;
import com.sellara.optical.viking.sync.ieee1588.tl1.retrieve.RetrieveSessions;
import com.sellara.optical.viking.sync.ieee1588.tl1.retrieve.RetrieveSyncTimingGroup;
import com.sellara.optical.viking.sync.ieee1588.view.model.SessionsViewInfo;
import com.sellara.optical.viking.sync.model.CommonSyncModel;
import com.sellara.optical.viking.sync.model.ModelOperationListener;
import com.sellara.optical.viking.sync.tl1.SyncTL1CommandListener;
import com.sellara.optical.viking.sync.tl1.TL1CommandListener;
import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javafx.collections.ObservableMap;

/**
 * Sync Model cache SyncModel data and caters update request.
 */
public class SyncModel extends CommonSyncModel {

    /**
     * These are the report keys passed to the event criteria, so only database change reports for
     * these commands are routed to SyncEventDelegate; a command missing from this array produces
     * no autonomous update.
     */
    private static final String[] COMMANDS  = new String[] { "STCHG-TMREFIN",
        "ENT-CLK", "DLT-CLK", "ED-CLK", "ENT-TMGTP", "DLT-TMGTP", "ED-TMGTP",
        "SET-TMG" };

    /**
     * Report type set on the event criteria together with COMMANDS.
     */
    private static final String EVENT_CODE = "REPT DBCHG";
    /**
     * Set when a full sync starts and cleared by whichever reply callback counts the latch down to
     * zero; volatile makes that cleared value visible to later callers on other threads.
     */
    private volatile boolean completeSyncInProgress;
    /**
     * Held in a field so the same listener instance that is registered on the IP packet model
     * stays reachable from this model.
     */
    private IpPktnModelChangeListener ipPktnModelChangeListener = new IpPktnModelChangeListener();
    /**
     * Filled lazily by getIpPktnModel; the constructor sets it before anything else can read it.
     */
    private IpPKTNModel ipPktnModel;


    /**
     * Constructor
     * @param eqptModel equipement model
     * @param session  session for NE
     */
    public SyncModel(final EquipmentModelI eqptModel, final Session session) {
        // The superclass receives the equipment model and session; dataMap, clear,
        // storeTimingGroup and notifyListeners used below come from it.
        super(eqptModel, session);
        // The session must be a Viking whose shelf model is a VikingShelfModel; any other type
        // fails here with a ClassCastException.
        VikingShelfModel vikingShelfModel = (VikingShelfModel) ((Viking) session)
                .getShelfModel();
        memberShelfModel = vikingShelfModel.getMemberShelfModel();
        memberShelfModel = vikingShelfModel.getMemberShelfModel();
        // Runs with no listener, so a failed initial sync is only logged by the error callback and
        // the constructor carries on.
        completeSyncFromNe(null);
        // Must be set before getInterfaceAidList is called, because that method reads the field
        // directly for its emptiness check.
        ipPktnModel = getIpPktnModel();
        ipPktnModel.addModelListener(ipPktnModelChangeListener);
        // Registration comes last, after the cache and the IP listener are in place.
        registerForEvents();
    }

    /**
     * Fetches the IP packet model from the session's shelf model on the first call and returns the
     * cached reference after that.
     */
    public IpPKTNModel getIpPktnModel(){
        if (ipPktnModel == null) {
            VikingShelfModel sm = (VikingShelfModel) session.getShelfModel();
            ipPktnModel = sm.getIpPKTNModel();
        }
        return ipPktnModel;
    }

    /**
     * Builds the interface list for a shelf: loopback IP interfaces first, then every facility of
     * that shelf that SyncUtils reports as IEEE capable. The shelf's own IP data only decides
     * whether the loopback loop runs; the loop itself walks the unfiltered getData() list. If both
     * sources are empty, an empty list is returned.
     */
    public List<String> getInterfaceAidList(final int shelfId) {
        List<String> interfaceList = new ArrayList<String>();
        if(!ipPktnModel.getData(shelfId).isEmpty()) {
            for(IpPKTNData ipData : getIpPktnModel().getData()) {
                // Roles are compared ignoring case, so "loopback" and "LOOPBACK" both count.
                if(ipData.getRole().equalsIgnoreCase("LOOPBACK")) {
                    interfaceList.add(ipData.getAid());
                }
            }
        }
        // The facility model is cast to FacilityModel to reach the per-shelf getData(shelfId).
        for (FacilityI fac : ((FacilityModel)getFacilityModel()).getData(shelfId)) {
            if (SyncUtils.facSupportsIEEEE(eqptModel, fac)) {
                interfaceList.add(fac.getAID());
            }
        }
        return interfaceList;
    }

    /**
     * Reacts only to modelChanged: on any IP packet model change it resends every cached timing
     * group with the "DISPLAY" tag, so views redraw without a new sync. The dispose, refresh and
     * error callbacks do nothing.
     */
    private class IpPktnModelChangeListener implements ModelListenerI<Object, Object> {

        /*
         * (non-Javadoc)
         * @see com.jalnovel.common.model.ModelListenerI#modelChanged(java.lang.Object, java.lang.Object).
         */
        @Override
        public void modelChanged(Object aModel, Object obj) {
            // Changes reported by any other model type are ignored.
            if(aModel instanceof IpPKTNModel) {
                // Notify all listeners to display this information in the GUI
                notifyListeners(getAllDataAsList(), "DISPLAY");
            }
        }

        /*
         * (non-Javadoc)
         * @see com.jalnovel.common.model.ModelListenerI#modelDisposed(java.lang.Object, java.lang.Object).
         */
        @Override
        public void modelDisposed(Object aModel, Object obj) {
        }

        /*
         * (non-Javadoc)
         * @see com.jalnovel.common.model.ModelListenerI#modelRefreshed(java.lang.Object, java.lang.Object).
         */
        @Override
        public void modelRefreshed(Object aModel, Object obj) {
        }

        /*
         * (non-Javadoc)
         * @see com.jalnovel.common.model.ModelListenerI#modelError(java.lang.Object, java.lang.Object).
         */
        @Override
        public void modelError(Object aModel, Object obj) {
        }
    }

    /**
     * Registers SyncEventDelegate with this shelf's AutoEventHandler, using the criteria built in
     * getRequestCriteria.
     */
    @Override
    protected void registerForEvents() {
        VikingShelfModel vikingShelfModel = (VikingShelfModel) session
                .getShelfModel();
        AutoEventHandler autoEventHandler = vikingShelfModel
                .getAutoEventHandler();
        autoEventHandler.registerForEvents(SyncEventDelegate.class,
                getRequestCriteria());
    }

    /**
     * Builds fresh criteria on each call: report type REPT DBCHG, the command keys from COMMANDS,
     * this model as caller, and DBCHGEventParser as the parser.
     */
    @Override
    protected EventRequestCriteria getRequestCriteria() {
        EventRequestCriteria requestCriteria = new EventRequestCriteria();
        requestCriteria.setReptType(EVENT_CODE);
        requestCriteria.setKeys(COMMANDS);
        requestCriteria.setCaller(this);
        requestCriteria.setParser(DBCHGEventParser.class);
        return requestCriteria;
    }

    /**
     * Clears the cache and retrieves the timing group of every member shelf again.
     * @param listener notified once all shelves have replied, may be null
     */
    public void completeSyncFromNe(final ModelOperationListener listener) {

        // A call made while a sync is running does not start a second one; its listener is told
        // completed at once, before the running sync has finished, and never hears about that
        // sync's errors.
        if (completeSyncInProgress) {
            if (listener != null) {
                listener.operationCompleted();
            }
            return;
        }

        // The flag is set before the cache is cleared, so an overlapping call returns at the check
        // above instead of clearing again.
        completeSyncInProgress = true;
        // The snapshot is taken before clear() so the "REMOVE" notification can still carry the
        // groups that were just dropped.
        List<TimingGroup> allData = getAllDataAsList();
        clear();
        if (!allData.isEmpty()) {
            // Notify all listeners that all the timing group has been removed
            // from cache.
            notifyListeners(allData, "REMOVE");
        }
        List<MemberShelf> shelves = getAllShelfNumbers();
        // With no member shelves no reply will ever arrive to reset the flag, so it is reset here
        // and the listener completes at once.
        if (shelves.isEmpty()) {
            completeSyncInProgress = false;
            if (listener != null) {
                listener.operationCompleted();
            }
            return;
        }
        // One count per shelf; every reply, success or error, counts down once, and only the reply
        // that reaches zero finishes the sync. With 3 shelves, the counts go 3 to 2 to 1 to 0, and
        // only the third reply reports.
        final CountDownLatch latch = new CountDownLatch(shelves.size());
        // Shared by all reply callbacks; holds one message per failed shelf.
        final List<String> errors = new ArrayList<String>();
        for (MemberShelf shelf : shelves) {
            int shelfNumber = shelf.getShelfNumber();
            // Shelf 4, for example, is retrieved as "SHELF-4".
            String timingGroupAid = "SHELF-" + shelfNumber;
            RetrieveSyncTimingGroup command = new RetrieveSyncTimingGroup(
                    session, eqptModel, timingGroupAid);
            command.addCommandListener(new TL1CommandListener<Map<String, TimingGroup>>() {
                @Override
                public void handleTL1Complete(
                        final Map<String, TimingGroup> data) {
                    // The reply map's values are copied into a list, the form storeTimingGroup
                    // takes.
                    List<TimingGroup> timingGroupList = new ArrayList<TimingGroup>(
                            data.values());
                    // The data is stored before counting down, so by the time the last reply
                    // notifies the listener, the cache already holds every successful shelf.
                    storeTimingGroup(timingGroupList);
                    latch.countDown();
                    // Only the last reply reports to the listener and ends the sync. If any shelf
                    // failed, the errors collected so far are reported with operationFailed.
                    if (latch.getCount() == 0) {
                        if (listener != null) {
                            if (errors.isEmpty()) {
                                listener.operationCompleted();
                            } else {
                                listener.operationFailed(errors
                                        .toArray(new String[0]));
                            }
                        }
                        // Cleared only after the listener call, so a new sync cannot start until
                        // this one has reported.
                        completeSyncInProgress = false;
                    }
                }

                @Override
                public void handleTL1Error(final String error,
                        final Object userData) {
                    // A failed shelf stores no timing group; it is logged and its message is kept
                    // for the final report.
                    Log.error("Error while retrieveing timing group for "
                            + SyncUtils.getStringValue(userData) + ". Error: "
                            + error);
                    errors.add(error);
                    latch.countDown();
                    // When an error is the last reply, the list has at least this entry, so the
                    // result is always operationFailed.
                    if (latch.getCount() == 0) {
                        if (listener != null) {
                            listener.operationFailed(errors
                                    .toArray(new String[0]));
                        }
                        completeSyncInProgress = false;
                    }
                }
            });
            command.send();
        }
    }

    /**
     * Sends ENT-CLK and waits for the reply.
     * @param info clock to create
     * @return the error text, or null on success
     */
    public String addClock(final ClockInfo info) {
        // Rejects a null info before any parameter is built.
        SyncUtils.assertNonNullArguments(info);
        Map<String, String> modifiedParams = SyncUtils.getAddClockParamsAsMap(info);

        // When the session supports bay IDs, the bay part is removed from the AID before sending;
        // otherwise the AID is sent as given.
        String aid = session.isBayIDSupported() ? session.suppressBayId(info
                .getAid()) : info.getAid();
        // Either callback counts the one-slot latch down; an error is inserted at index 0, so the
        // message returned below is the latest one reported.
        final List<String> errors = new ArrayList<String>(1);
        final CountDownLatch latch = new CountDownLatch(1);
        AddClock command = new AddClock(session, aid, modifiedParams);
        // Set before send; the reply has to reach the listener while the calling thread is blocked
        // in await below.
        command.replyInAwt = false;
        command.addCommandListener(new TL1CommandListener<Map<String, Response>>() {

            @Override
            public void handleTL1Complete(final Map<String, Response> data) {
                latch.countDown();
            }

            @Override
            public void handleTL1Error(final String error,
                    final Object userData) {
                errors.add(0, error);
                latch.countDown();
            }
        });
        command.send();
        try {
            // Blocks with no timeout until either callback runs. If the wait is interrupted, it is
            // logged and the error check below still runs; with no error recorded yet, null is
            // returned.
            latch.await();
        } catch (InterruptedException ex) {
            Log.debug("Exception encountered while waiting for countdown on latch while executing ENT-CLK for "
                    + SyncUtils.getStringValue(info.getAid()));
        }
        // A non-null return means the command failed; callers are expected to update the cache
        // only on null.
        if (!errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }

    /**
     * Sends ENT-TMGTP and waits for the reply.
     * @param tmgtpInfo TMGTP to create
     * @return the error text, or null on success
     */
    public String addTmgtp(final TMGTPInfo tmgtpInfo) {
        // Same send-and-wait pattern as addClock, for ENT-TMGTP, with parameters built from the
        // TMGTP info.
        SyncUtils.assertNonNullArguments(tmgtpInfo);
        Map<String, String> modifiedParams = SyncUtils
                .getAddTmgtpParamsAsMap(tmgtpInfo);

        String aid = session.isBayIDSupported() ? session.suppressBayId(tmgtpInfo
                .getAid()) : tmgtpInfo.getAid();
        final List<String> errors = new ArrayList<String>(1);
        final CountDownLatch latch = new CountDownLatch(1);
        AddTMGTP command = new AddTMGTP(session, aid, modifiedParams);
        command.replyInAwt = false;
        command.addCommandListener(new TL1CommandListener<Map<String, Response>>() {

            @Override
            public void handleTL1Complete(final Map<String, Response> data) {
                latch.countDown();
            }

            @Override
            public void handleTL1Error(final String error,
                    final Object userData) {
                errors.add(0, error);
                latch.countDown();
            }
        });
        command.send();
        try {
            latch.await();
        } catch (InterruptedException ex) {
            Log.debug("Exception encountered while waiting for countdown on latch while executing ENT-CLK for "
                    + SyncUtils.getStringValue(tmgtpInfo.getAid()));
        }
        if (!errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }


    /**
     * Sends ED-CLK with the changed parameters and waits for the reply.
     * @return the error text, or null on success
     */
    public String modifyClock(ClockInfo oldClockInfo, ClockInfo newClockInfo) {
        // Only the parameters that differ between the old and new clock info go into the ED-CLK
        // map; the AID is taken from the new info.
        Map<String, String> modifiedParams = SyncUtils
                .getModifiedClockParamsAsMap(oldClockInfo, newClockInfo);
        String aid = session.isBayIDSupported() ? session
                .suppressBayId(newClockInfo.getAid())
                : newClockInfo.getAid();
        final List<String> errors = new ArrayList<String>(1);
        final CountDownLatch latch = new CountDownLatch(1);
        EditClock command = new EditClock(session, aid, modifiedParams);
        // Set before send so the reply can arrive while this thread waits on the latch.
        command.replyInAwt = false;
        command.addCommandListener(new TL1CommandListener<Map<String, Response>>() {
            @Override
            public void handleTL1Complete(final Map<String, Response> data) {
                latch.countDown();
            }

            @Override
            public void handleTL1Error(final String error,
                    final Object userData) {
                errors.add(0, error);
                latch.countDown();
            }
        });
        command.send();
        try {
            latch.await();
        } catch (InterruptedException ex) {
            Log.debug("Exception encountered while waiting for countdown on latch while executing ENT-CLK for "
                    + SyncUtils.getStringValue(newClockInfo.getAid()));
        }
        if (!errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }

    /**
     * Sends ED-TMGTP with the changed parameters and waits for the reply.
     * @return the error text, or null on success
     */
    public String modifyTmgtp(TMGTPInfo oldTmgtpInfo, TMGTPInfo newTmgtpInfo) {
        // Only parameters that changed between old and new TMGTP info are sent; the AID comes from
        // the new info, with the bay ID removed when supported.
        Map<String, String> modifiedParams = SyncUtils
                .getModifiedTmgtpParamsAsMap(oldTmgtpInfo, newTmgtpInfo);
        final List<String> errors = new ArrayList<String>(1);
        final CountDownLatch latch = new CountDownLatch(1);
        String aid = session.isBayIDSupported() ? session
                .suppressBayId(newTmgtpInfo.getAid())
                : newTmgtpInfo.getAid();
        EditTMGTP command = new EditTMGTP(session, aid, modifiedParams);
        command.replyInAwt = false;
        command.addCommandListener(new TL1CommandListener<Map<String, Response>>() {
            @Override
            public void handleTL1Complete(final Map<String, Response> data) {
                latch.countDown();
            }

            @Override
            public void handleTL1Error(final String error,
                    final Object userData) {
                errors.add(0, error);
                latch.countDown();
            }
        });
        command.send();
        try {
            latch.await();
        } catch (InterruptedException ex) {
            Log.debug("Exception encountered while waiting for countdown on latch while executing ED-TMGTP for "
                    + SyncUtils.getStringValue(newTmgtpInfo.getAid()));
        }
        if (!errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }

    /**
     * Retrieves the sessions of a TMGTP into its timing group and notifies listeners.
     */
    public void getSessionsInfo(String timingGroupAid, String tmgtpInfoAid) {
        // The bay ID is removed before the cache lookup and before building the command AID below.
        timingGroupAid = session.isBayIDSupported() ? session.suppressBayId(timingGroupAid) : timingGroupAid;
        // Looked up after stripping the bay ID, so cache keys are bay-less AIDs. If no group is
        // cached under that AID, the success handler stores nothing and the notification below
        // works on a null group.
        final TimingGroup group = dataMap.get(timingGroupAid);
        String tmgtpAid = session.isBayIDSupported() ? session.suppressBayId(tmgtpInfoAid) : tmgtpInfoAid;
        // The TMGTP AID goes through the same bay stripping as the timing group AID.
        final RetrieveSessions sessionsCommand = new RetrieveSessions(session, tmgtpAid);
        CountDownLatch latch=new CountDownLatch(1);
        sessionsCommand.addCommandListener(new SyncTL1CommandListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleTL1Complete(final Object data) {
                // The reply arrives as an untyped Object and is cast to a map of session lists
                // keyed by string.
                ObservableMap<String, List<SessionsViewInfo>> sessionMap = (ObservableMap<String, List<SessionsViewInfo>>) data;
                  SyncUtils.assertNonNullArguments(sessionMap);
                  if (group != null) {
                      // Clearing before putAll replaces the group's earlier sessions instead of
                      // merging with them.
                      group.getSessionsInfo().clear();
                      group.getSessionsInfo().putAll(sessionMap);
                  }
                  latch.countDown();
              }
            @Override
              public void handleTL1Error(final String error, final Object userData) {

                // A failure is only logged; nothing is returned to the caller, the cached sessions
                // stay as they were, and the group is still sent with "DISPLAY" below.
                Log.error("Error while retrieveing Sessions for "
                        + SyncUtils.getStringValue(userData) + ". Error: "
                        + error);
                latch.countDown();
            }
        });
        sessionsCommand.send();
        try {
            latch.await();
        } catch (InterruptedException ex) {
            Log.debug("Exception encountered while waiting for countdown on latch while executing RTRV-SESSIONS-1588 for "
                    + SyncUtils.getStringValue(tmgtpInfoAid));
        }
        // Listeners are notified only after the wait, so a successful reply is already in the
        // group when they read it.
        List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
        modifiedList.add(group);
        // Notify all listeners to display this information in the GUI
        notifyListeners(modifiedList, "DISPLAY");
    }

    /**
     * Sends DLT-TMGTP and waits for the reply.
     * @return the error text, or null on success
     */
    public String removeTmgtp(String tmgtpAid) {
        // Same blocking pattern as the other commands, for DLT-TMGTP; returns the error text or
        // null.
        final List<String> errors = new ArrayList<String>(1);
        final CountDownLatch latch = new CountDownLatch(1);
        // The bay ID is removed from the AID before DLT-TMGTP is built.
        tmgtpAid = session.isBayIDSupported() ? session.suppressBayId(tmgtpAid) : tmgtpAid;
        DeleteTMGTP command = new DeleteTMGTP(session, tmgtpAid);
        command.replyInAwt = false;
        command.addCommandListener(new TL1CommandListener<Map<String, Response>>() {
            @Override
            public void handleTL1Complete(final Map<String, Response> data) {
                latch.countDown();
            }
            @Override
            public void handleTL1Error(final String error, final Object userData) {
                errors.add(0, error);
                latch.countDown();
            }
        });
        command.send();
        try {
            latch.await();
        } catch (InterruptedException ex) {
            Log.debug("Exception encountered while waiting for countdown on latch while executing DLT-TMGTP for " + SyncUtils.getStringValue(tmgtpAid));
        }
        if (!errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }

    /**
     * Sends DLT-CLK and waits for the reply.
     * @return the error text, or null on success
     */
    public String removeClock(String clockAid) {
        // Same blocking pattern, for DLT-CLK; returns the error text or null.
        final List<String> errors = new ArrayList<String>(1);
        final CountDownLatch latch = new CountDownLatch(1);
        // The bay ID is removed from the AID before DLT-CLK is built.
        clockAid = session.isBayIDSupported() ? session.suppressBayId(clockAid) : clockAid;
        DeleteClock command = new DeleteClock(session, clockAid);
        command.replyInAwt = false;
        command.addCommandListener(new TL1CommandListener<Map<String,Response>>(){

            @Override
            public void handleTL1Complete(final Map<String, Response> data) {
                latch.countDown();
            }
            @Override
            public void handleTL1Error(final String error, final Object userData) {
                errors.add(0, error);
                latch.countDown();
            }

        });
        command.send();
        try {
            latch.await();
        } catch (InterruptedException ex) {
            Log.debug("Exception encountered while waiting for countdown on latch while executing DLT-CLK for "
                    + SyncUtils.getStringValue(clockAid));
        }
        if (!errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }

    /**
     *  When Clock is created successfully, method is used to update the cached timing group accordingly
     * @param timingGroupAid
     * @param info ClockInfo.
     */
    public void updateClockAdded(final String timingGroupAid, final ClockInfo info) {
        // The AID is used as given, with no bay stripping, so it must match the cache key; if no
        // group is cached under it, nothing changes and no one is notified.
        TimingGroup group = dataMap.get(timingGroupAid);
        if (group != null) {
            // Replaces any clock info already on the group.
            group.setClockInfo(info);
            group.getMemberEquipments().add(info.getAid());
            List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
            modifiedList.add(group);
            // Listeners receive the changed group with the "ADD" tag.
            notifyListeners(modifiedList, "ADD");
        }
    }

    /**
     * When Clock is deleted, this method is used to update the cached timing group.
     * @param timingGroupAid  TimingGroup
     * @param aid clock Aid.
     */
    public void updateClockDeleted(final String timingGroupAid, String aid) {
       // No-op when the group is not cached.
       TimingGroup group = dataMap.get(timingGroupAid);
       if (group != null) {
           // The group stays cached, so the change is sent as "MODIFY", not "REMOVE".
           group.setClockInfo(null);
           group.getMemberEquipments().remove(aid);
           List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
           modifiedList.add(group);
           notifyListeners(modifiedList, "MODIFY");
       }
    }

    /**
     * When Clock is modified, this method is used to update the cached timing group.
     * @param timingGroupAid
     * @param domain
     * @param priority1
     * @param priority2
     * @param localPriority
     * @param annTo
     * @param holdoverTime
     * @param maxStepsRemoved
     */
    public void updateClockModified(final String timingGroupAid, String domain,
            String priority1, String priority2, String localPriority,
            String annTo, String holdoverTime, String maxStepsRemoved) {
        // A null argument leaves that field unchanged, so callers pass only the values that
        // changed.
        TimingGroup group = dataMap.get(timingGroupAid);
        if (group != null) {
            // Each setter goes through getClockInfo(), so a group being changed needs clock info
            // already set, for example by updateClockAdded.
            if (domain != null) {
                group.getClockInfo().setDomain(domain);
            }
            if (priority1 != null) {
                group.getClockInfo().setPriority1(priority1);
            }
            if (priority2 != null) {
                group.getClockInfo().setPriority2(priority2);
            }
            if (localPriority != null) {
                group.getClockInfo().setLocalPriority(localPriority);
            }
            if (annTo != null) {
                group.getClockInfo().setAnnounceReceiptTimeout(annTo);
            }
            if (holdoverTime != null) {
                group.getClockInfo().setHoldoverTime(holdoverTime);
            }
            if (maxStepsRemoved != null) {
                group.getClockInfo().setMaxStepsRemoved(maxStepsRemoved);
            }
            List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
            modifiedList.add(group);
            notifyListeners(modifiedList, "MODIFY");
        }
    }

    /**
     * When TMGTP is added, this method is used to update the cached timing group.
     * @param timingGroupAid TimingGroup
     * @param info TMGTPInfo
     */
    public void updateTmgtpAdded(final String timingGroupAid, final TMGTPInfo info) {
        // No-op when the group is not cached.
        TimingGroup group = dataMap.get(timingGroupAid);
        if (group != null) {
         // Keyed by the TMGTP AID, so adding one with an AID already present replaces the stored
         // info.
         group.getTmgtpInfo().put(info.getAid(),info);
         group.getMemberEquipments().add(info.getAid());
         List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
         modifiedList.add(group);
         notifyListeners(modifiedList, "ADD");
        }
    }


    /**
     * When TMGTP is deleted, this method is used to update the cached timing group.
     * @param timingGroupAid TimingGroup
     * @param aid
     */
    public void updateTMGTPDeleted(final String timingGroupAid, String aid) {
        // No-op when the group is not cached.
        TimingGroup group = dataMap.get(timingGroupAid);
        if (group != null) {
            // Removes the TMGTP both from the info map and from the member equipment collection.
            group.getTmgtpInfo().remove(aid);
            group.getMemberEquipments().remove(aid);
            List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
            modifiedList.add(group);
            notifyListeners(modifiedList, "MODIFY");
        }
    }

    /**
     * When TMGTP is modified, this method is used to update the cached timing group.
     * @param timingGroupAid
     * @param aid
     * @param interfaceId
     * @param packetSync
     * @param masterOnly
     * @param localPriority
     * @param delayCorrection
     * @param mcastAddr
     */
    public void updateTmgtpModified(final String timingGroupAid, String aid, String interfaceId,
            String packetSync,String masterOnly,String localPriority,String delayCorrection,String mcastAddr) {
        // A null argument leaves that field unchanged; if any argument is non-null, aid must
        // already be in the group's TMGTP map, since each setter looks it up there.
        TimingGroup group = dataMap.get(timingGroupAid);
        if (group != null) {
            if (interfaceId != null) {
                group.getTmgtpInfo().get(aid).setInterfaceId(interfaceId);
            }
            if (packetSync != null) {
                group.getTmgtpInfo().get(aid).setPacketSync(packetSync);
            }
            if (masterOnly != null) {
                group.getTmgtpInfo().get(aid).setMasterOnly(masterOnly);
            }
            if (localPriority != null) {
                group.getTmgtpInfo().get(aid).setLocalPriority(localPriority);
            }
            if (delayCorrection != null) {
                group.getTmgtpInfo().get(aid).setDelayCorr(delayCorrection);
            }
            if (mcastAddr != null) {
                group.getTmgtpInfo().get(aid).setMcastAddr(mcastAddr);
            }
            List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
            modifiedList.add(group);
            notifyListeners(modifiedList, "MODIFY");
        }
    }


    /**
     * Update timing mode model.
     *
     * @param timingGroupAid the timing group aid
     * @param mode the mode
     * @param profile the profile
     * @param clockType the clock type
     */
    public void updateTimingMode(final String timingGroupAid, TimingMode mode, String profile, String clockType) {
        // Only non-null arguments are applied; with all three null, listeners still receive the
        // group with "MODIFY".
        TimingGroup group = dataMap.get(timingGroupAid);
        if (group != null) {
            if (mode != null ) {
                group.getTimingMode().setTimingMode(mode);
            }
            if (clockType != null) {
                group.getTimingMode().setClkType(clockType);
            }
            if (profile != null) {
                group.getTimingMode().setProfile(profile);
            }
            List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
            modifiedList.add(group);
            notifyListeners(modifiedList, "MODIFY");
        }
    }
}
