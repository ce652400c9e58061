/*
 * Keeps a per-shelf cache of software load data for one network element session and keeps it
 * current from autonomous TL1 reports and member shelf changes. The cached data covers space,
 * release lists, the committed release, release servers, upgrade and slot states, and service
 * packs. The constructor registers this object with the TL1 engine for REPT EVT COM and REPT DBCHG
 * and with the member shelf model; dispose removes both registrations. Each REPT DBCHG line is
 * parsed into a ShelfLoadData update through the package-private setters, each of which takes the
 * shelfData lock, and model listeners are then told once per report. REPT EVT COM
 * software-download conditions go to EventListenerI listeners instead, and the capability checks
 * derive feature support from the session's release number and shelf type.
 */
package com.jalnovel.optical.viking.server.app.loadmngt;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPReleaseList;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingReleaseList;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.server.app.releasemanagement.ModelChangedEvent;
import com.jalnovel.optical.viking.server.app.releasemanagement.ReleaseServerData;
import com.jalnovel.optical.viking.server.app.releasemanagement.SpaceObj;
import com.jalnovel.optical.viking.util.EventListenerI;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;

/**
 * Acts as the TL1 ReportListener for the registered autonomous reports and holds the shelf cache
 * read by getData and the getters. The package-private setters let the report handlers in this
 * class, and other callers in this package, write that cache.
 */
public class LoadModel extends CommonModel<ShelfLoadData, Viking, ModelChangedEvent, LoadModel>
		implements ReportListener, ReleaseManagementResource, ModelOperationI {

	/**
	 * Fixed width of a release name inside a RELEASE or SRVPACK item. Items longer than this carry
	 * trailing state text, which is stripped from the name for RELEASE and split off at the space
	 * for SRVPACK.
	 */
	private static final int RELEASE_NAME_LENGTH = 11;

	/**
	 * Block indices in a REPT DBCHG line: block 1 holds the command code (SPACE, RELEASE,
	 * UPGRD-STATE and so on), block 2 the AID, block 3 the positional common values and block 4
	 * the named specific values. Block 0 is read separately for the PRIORITY item.
	 */
	private final int DBCHG_COMMANDCODE_BLOCK = 1;
	private final int DBCHG_AID_BLOCK = 2;
	private final int DBHCG_COMMON_BLOCK = 3;
	private final int DBCHG_SPECIFIC_BLOCK = 4;

	/**
	 * Combo release map that is stored and returned by reference exactly as given; unlike
	 * shelfData it is not accessed under any lock.
	 */
	private Map<String, HashSet<String>> comboLoad;

	/**
	 * Map from shelf AID to that shelf's cached data whose get never returns null. A missing key
	 * gets a fresh ShelfLoadData that is stored, so even read paths such as getReleaseDB create an
	 * entry for an AID never seen before. Callers must hold the map's monitor.
	 */
	private class ShelfData extends HashMap<String, ShelfLoadData> {

		private static final long serialVersionUID = 4084283003521051033L;

		/**
		 * Returns shelf data. If there is no data exists, creates an entry for
		 * the shelf in the hash map.
		 */
		@Override
		public ShelfLoadData get(Object key) {
            // Only String keys are accepted because a created entry is stored under the key and
            // built from the shelf string. Any other type, including null, gets
            // IllegalArgumentException.
            if (!(key instanceof String)) {
                throw new IllegalArgumentException("Keys must be strings");
            }
            final String shelf = key.toString();
            ShelfLoadData data = super.get(key);
            if (data == null) {
                data = new ShelfLoadData(shelf);
                super.put(shelf, data);
            }
            return data;
        }

        /**
         * Returns the single key when the map holds exactly one shelf, otherwise null. With zero
         * shelves, or with two or more, fixShelfAid gets null and does no redirect.
         */
        private String getOnlyShelfAid() {
            if (this.size() == 1) {
                try {
                    return this.keySet().iterator().next();
                } catch (final NoSuchElementException nsee) {
                    return null;
                } catch (final NullPointerException npe) {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Every read and write of this map, including the lookup in fixShelfAid, happens inside
     * synchronized (shelfData).
     */
    @GuardedBy("itself")
    private final ShelfData shelfData = new ShelfData();

    /**
     * Listeners for REPT EVT COM software-download events, guarded by the vector's own monitor in
     * addEventListener and fireEventReceived.
     */
    private final Vector<EventListenerI> eventListenerVector = new Vector<EventListenerI>();

    /**
     * Reacts to member shelf model changes: it requests a reload when a member shelf session
     * becomes available and drops the cached data of deleted member shelves.
     */
    private MemberShelfModelListenerI memberShelfModelListener = new MemberShelfModelListenerI() {

        @Override
        public void modelChanged(MemberShelfModel model, MemberShelfModelChanged modelChanged) {
            // Scanning stops at the first changed session that is available, so at most one
            // refresh is requested per change however many shelves came back.
            boolean shelfGoa = false;
            List<MemberShelfSessionChanged> changeList = modelChanged.getSessionChangedObjs();
            for (int i = 0; i < changeList.size() && !shelfGoa; ++i) {
                final MemberShelfSessionChanged msc = changeList.get(i);
                if (msc.isAvailable()) {
                    shelfGoa = true;
                }
            }
            if (shelfGoa) {
                refresh();
            }

            // On shelf deletion, clear the cached load data for that shelf.
            boolean shelfRemoved = (modelChanged.getDeletedObjs().size() > 0);
            if (shelfRemoved) {
                List<MemberShelf> list = modelChanged.getDeletedObjs();
                Iterator<MemberShelf> itr = list.iterator();
                while (itr.hasNext()) {
                    MemberShelf ms = itr.next();
                    // clearShelfData goes through fixShelfAid, so when TIDc is off and only one
                    // shelf is cached, that entry is removed whatever the deleted shelf's AID is.
                    clearShelfData(ms.getAID());
                }
            }
        }

        @Override
        public void modelDisposed(MemberShelfModel model, Object idObject) {
            // nothing
        }

        @Override
        public void modelError(MemberShelfModel model, Object idObject) {
            // nothing
        }

        @Override
        public void modelRefreshed(MemberShelfModel model, Object idObject) {
            // A refresh carries change details only when the id object is a
            // MemberShelfModelChanged. It is then handled exactly like a modelChanged call,
            // including the possible refresh and the deletions.
            if (!(idObject instanceof MemberShelfModelChanged)) {
                return;
            }

            MemberShelfModelChanged memShlfMdlChgd = (MemberShelfModelChanged) idObject;
            modelChanged(model, memShlfMdlChgd);
        }

    };

    /**
     * Constructor
     * 
     * @param product
     *            - the product
     */
    public LoadModel(Viking product) {
		super(product);

        // Registration happens here and reads the session field. If session is null at this point,
        // neither the TL1 events nor the member shelf listener are registered, and nothing here
        // retries.
        registerChanges(true);
    }

    /**
     * Register or unregister for changes we are interested in.
     * 
     * @param register
     *            true to register false to unregister.
     */
    private void registerChanges(boolean register) {
        // The same flag drives all three registrations, so dispose removes exactly what the
        // constructor added.
        registerMemberShelfChanges(register);

        registerForEvents("REPT EVT COM", register);
        registerForEvents("REPT DBCHG", register);
    }

    /**
     * This method makes the operation of refreshing the data available to
     * external classes.
     */
	public void refresh() {
		// Refresh requests that arrive while a retrieval is still running are dropped rather than
		// queued; the check relies on the inherited isRetrievalFinished.
		if (!isRetrievalFinished()) {
			return;
		}

		// The whole-load refresh is built with this model, the current session and an empty
		// string, then run through the inherited execute.
		RefreshAllLoadOperation refreshAllLoadOperation = new RefreshAllLoadOperation(this, session,
                "");
        execute(refreshAllLoadOperation);
    }

    /**
     * Called when the model is no longer needed. Removes the registrations for
     * all commands and any required listeners.
     */
    @Override
    public void dispose() {
        // The cache is emptied under the lock before the listeners are removed.
        synchronized (this.shelfData) {
            shelfData.clear();
        }

        // Deregistration uses the session's TID and TL1 engine the same way registration did;
        // without a session nothing is deregistered.
        registerChanges(false);

        super.dispose();
    }

    /**
     * Registers or deregisters interest in the given TL1 event code.
     * 
     * @param eventCode
     *            - the event code.
     * @param reg
     *            true if the registration is to be registered or false if it is to be
     *            deregistered.
     */
    private void registerForEvents(String eventCode, boolean reg) {
        if (eventCode == null) {
            return;
        }

        // With no session there is no TID or engine, so the call does nothing. Registration is
        // keyed by the event code and this session's TID with this object as listener, so matching
        // reports arrive in received.
        if (session != null) {
            final TL1Identifier tid = (TL1Identifier) session.getIdentifier();
            final String tidString = tid.getTID();
            final TL1Engine tl1Engine = (TL1Engine) session.getPath().getLanguageEngine();

            if (reg) {
                tl1Engine.register(eventCode, tidString, this);
            } else {
                tl1Engine.deregister(eventCode, tidString, this);
            }
        }
	}

	void setSpaceAvailable(String shelfAid, SpaceObj spaceAvailable) {
		// The setters route the AID through fixShelfAid before locking, so when TIDc is off an
		// event with a slightly different shelf AID still updates the only cached shelf.
		shelfAid = fixShelfAid(shelfAid);

		synchronized (shelfData) {
			// get creates the shelf entry if it is absent, so the first event for a shelf both
			// adds the shelf and sets its space.
			shelfData.get(shelfAid).setSpaceAvailable(spaceAvailable);
		}
	}

    void setCommittedRelease(String shelfAid, VikingRelease committedRelease) {
        shelfAid = fixShelfAid(shelfAid);

        synchronized (shelfData) {
            shelfData.get(shelfAid).setCommittedRelease(committedRelease);
        }
    }

	void setReleaseDB(String shelfAid, List<String> releaseDBList) {
		synchronized (shelfData) {
			// Unlike most setters, the AID is used as given without fixShelfAid, so an AID with no
			// entry gets a separate new one.
			shelfData.get(shelfAid).setReleaseDB(releaseDBList);
		}
	}

    public List<String> getReleaseDB(String shelfAid) {
        synchronized (shelfData) {
            // Also skips fixShelfAid; an unknown AID creates an entry and returns the list that
            // new entry holds.
            return shelfData.get(shelfAid).getReleaseDB();
        }
    }

    void clearAllData() {
        synchronized (shelfData) {
            // Drops all cached shelves; later reads recreate entries on demand through
            // ShelfData.get.
            shelfData.clear();
        }
    }

    private void clearShelfData(String shelfAid) {
        shelfAid = fixShelfAid(shelfAid);

        synchronized (shelfData) {
            // Removes the entry outright instead of resetting it, so a later get builds a fresh
            // ShelfLoadData.
            shelfData.remove(shelfAid);
        }

    }

	void setReleaseList(String shelfAid, VikingReleaseList releaseList) {
		shelfAid = fixShelfAid(shelfAid);

		synchronized (shelfData) {
			shelfData.get(shelfAid).setReleaseList(releaseList);
		}
	}

	void updateRelease(String shelfAid, VikingRelease release) {
		shelfAid = fixShelfAid(shelfAid);

		synchronized (shelfData) {
			// Updates a single release through ShelfLoadData.updateRelease, whereas setReleaseList
			// hands over a whole list.
			shelfData.get(shelfAid).updateRelease(release);
		}
	}

    void setReleaseServer(String shelfAid, List<ReleaseServerData> serverData) {
        shelfAid = fixShelfAid(shelfAid);

        synchronized (shelfData) {
            // The list is handed to the shelf entry; the REPT DBCHG handlers always pass a
            // one-element list.
            shelfData.get(shelfAid).setServerData(serverData);
        }
    }

    void setSlotDependencies(String shelfAid, ShelfSlotDepend dependencyData) {
        shelfAid = fixShelfAid(shelfAid);

        synchronized (shelfData) {
            shelfData.get(shelfAid).setSlotDependencies(dependencyData);
        }
    }

    void setUpgradeData(String shelfAid, ShelfUpgradeData upgradeData) {
        shelfAid = fixShelfAid(shelfAid);

        synchronized (shelfData) {
            shelfData.get(shelfAid).setUpgradeData(upgradeData);
        }
    }

    /**
     * We sometimes get events for invalid shelves. The likely cause of this is
     * that our tid isn't matching because of slight differences in location, site,
     * etc. If there's only one instance of shelf data in the ShelfData structure,
     * then it's safe to assume that the event was for the available shelf and not
     * for a non-existent shelf. Translate the AID to the shelfData AID.
     * 
     * @param aid
     *            - the reported AID.
     * 
     * @return the AID to use with the ShelfData structure (which may be the
     *         parameter).
     */
    private String fixShelfAid(String aid) {
        // if the shelf has a TIDc then leave it alone. Otherwise, if there's
        // only one shelf in the list then the event happened on that shelf.

        if (isTIDcEnabled()) {
            // With TIDc enabled, AIDs name distinct member shelves, so the reported AID is kept as
            // it is.
            return aid;
        }

        String onlyShelfAid;

        synchronized (shelfData) {
            onlyShelfAid = shelfData.getOnlyShelfAid();
        }

        // Example: with TIDc off and only "SHELF-1" cached, an event for "SHELF-2" is applied to
        // "SHELF-1". With two shelves cached, "SHELF-2" is kept and gets its own entry on the next
        // get.
        if (onlyShelfAid != null) {
            return onlyShelfAid;
        }
        return aid;
    }

    /**
     * Checks whether minimal file delivery is supported (release 4 and above).
     * 
     * @return true if supported, or null if there is no session or the release
     *         is not yet known
     */
    public Boolean isMinimalDeliverySupported() {

        // Three-valued result: null means there is no session, or the release is 0, which the code
        // treats as not yet known; otherwise the result is true from release 4 up. Example:
        // release 3 gives false and release 4 gives true.
        if (session == null) {
            return null;
        }

        int release = session.getRelease();

        if (release == 0) {
            return null; // release not yet known
        } else {
            return (release >= 4);
        }

	}

	/**
	 * Checks whether Minimal Delete is supported (release 4 and above).
	 * 
	 * @return true if Minimal Delete is supported, or null if there is no
	 *         session or the release is not yet known
	 */
	public Boolean isMinimalDeleteSupported() {

		// Same rule and the same null cases as isMinimalDeliverySupported.
		if (session == null) {
            return null;
        }
        int release = session.getRelease();

        if (release == 0) {
            return null; // release not yet known
        } else {
            return (release >= 4);
        }

    }

    public boolean isUpgradeDependSupported() {

        // Same release-4 threshold, but an unknown release (0) or a missing session gives false
        // instead of null.
        if (session != null) {
            final int release = session.getRelease();
            if (release == 0) {
                return false; // release not yet known
            }

            if (release >= 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if TIDc is enabled.
     * 
     * @return true if TIDc is enabled.
     */
    public boolean isTIDcEnabled() {
        if (session != null) {
            final Object tidcEnabled = session.getProductProperty("TIDc");
            // The TIDc product property counts only when it is a Boolean; an absent value or any
            // other type means disabled.
            if (tidcEnabled instanceof Boolean) {
                return ((Boolean) tidcEnabled).booleanValue();
            }
        }
        return false;
    }

    public boolean isReleaseServerSupported() {

        if (session != null) {
            int release = session.getRelease();
            // Unlike the other checks, an unknown release (0) counts as supported; with no session
            // the answer is false.
            if (release == 0) {
                return true;
            }
            if (release >= 4) {
                return true;
            }
        }
        return false;
    }

    private boolean isOMEShelfSupportsRtrvNode(MemberShelf shelf) {
        // Release 9 needs sub-release 10 or more, and release 10 and above always qualify.
        // Example: 9.10 gives true, 9.9 gives false and 10.0 gives true.
        if ((shelf.getRelease() == 9 && shelf.getSubRelease() >= 10) || (shelf.getRelease() >= 10))

            return true;
        else
            return false;
    }

    private boolean isOMEShelfSupportsRtrvNode(Viking product) {

        // Same rule as the MemberShelf overload, applied to the product's own release.
        if ((product.getRelease() == 9 && product.getSubRelease() >= 10) || (product.getRelease() >= 10))
            return true;
        else
            return false;
    }

    /*
     * With TIDc enabled, every available member shelf must support the
     * command; otherwise the product itself is checked.
     */
    public boolean isRtrvNodeReleaseSupported(Viking product) {

        boolean is90AndAbove = false;
        Object tidcEnabled = product.getProductProperty("TIDc");
        // TIDc is read here from the product, not the session, and matches only a value equal to
        // Boolean true.
        if (null != tidcEnabled && tidcEnabled.equals(true)) {
            MemberShelfModel myMemberShelfModel = ((ShelfModel)product.getShelfModel()).getMemberShelfModel();
            List<MemberShelf> available = myMemberShelfModel.getAvailable();
            // Every available member shelf must qualify: CPL shelves from release 5, other shelves
            // by the 9.10 rule. The loop stops at the first shelf that fails, and an empty list
            // leaves the result false.
            for (MemberShelf shelf : available) {
                if ((shelf.isCPLShelf() && shelf.getRelease() >= 5) || isOMEShelfSupportsRtrvNode(shelf))
                    is90AndAbove = true;
                else {
                    is90AndAbove = false;
                    break;
                }
            }
            return is90AndAbove;
        }

        // Without TIDc the product alone decides: a shelf type containing CPL with release 5 or
        // more, or the 9.10 rule applied to the product.
        if ((product.getShelfType().contains(CPL) && product.getRelease() >= 5) || isOMEShelfSupportsRtrvNode(product))
            is90AndAbove = true;

        return is90AndAbove;
    }

    /**
     * Checks whether saving a release is supported.
     * 
     * @return true for CPL shelves or releases above 8.
     */
    public boolean isSaveReleaseSupported() {

        // A CPL shelf type is enough whatever the release; otherwise release 9 and above qualify,
        // so an unknown release 0 gives false.
        if (session != null && session.getShelfType().contains(CPL)) {
            return true;
        }
        if (session != null) {
            int release = session.getRelease();
            if (release <= 8) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean isIXPSupported() {

        if (session != null) {
            int majorRelease = session.getRelease();
            session.getSubRelease();

            // CPL shelves qualify from release 5, and any shelf type qualifies from release 6.
            if ((session.getShelfType().contains(CPL) && majorRelease >= 5) || majorRelease >= 6)
                return true;
        }
		return false;
	}

	public boolean isMixTidcSupported() {

        if (session != null) {
            int release = session.getRelease();

            // CPL shelves qualify from release 5, and other shelves only from release 8.
            if ((session.getShelfType().contains(CPL) && release >= 5) || release >= 8)
                return true;
        }
        return false;
    }

    /* for adding Member shelf parameter to RTRV-* commands */
    public boolean isMembershelfParameterSupported() {
        // Needs both mixed-TIDc support by release and TIDc enabled on the session.
        if (isMixTidcSupported() && isTIDcEnabled())
            return true;
        else
            return false;
    }

    /**
     * Stores the service pack (IXP) release list for the shelf.
     */
    void setIXPReleaseList(String shelfAid, IXPReleaseList releaseList) {
        shelfAid = fixShelfAid(shelfAid);
        synchronized (shelfData) {
            // The service pack list is stored in the shelf entry apart from the regular release
            // list.
            shelfData.get(shelfAid).setIXPReleaseList(releaseList);
        }
    }

    void setComboReleaseList(Map<String, HashSet<String>> comboLoad) {
        this.comboLoad = comboLoad;
    }

    public Map<String, HashSet<String>> getComboReleaseList() {
        return comboLoad;
    }

    /**
     * Updates the given release in the shelf's release list.
     */
    void updateIXPRelease(String shelfAid, VikingRelease release) {
        shelfAid = fixShelfAid(shelfAid);
        synchronized (shelfData) {
            // Goes through ShelfLoadData.updateRelease, the same call that updateRelease makes.
            shelfData.get(shelfAid).updateRelease(release);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.tnui.protocol.tl1.ReportListener#received(com.jalnovel.tnui.protocol
     * .tl1.Report)
     */
    @Override
    public void received(Report report) {
        // Null reports are ignored, and so is any output code other than the two registered ones.
        if (report == null) {
            return;
        }

        final String outputCode = report.getOutputCode();

        if ("REPT EVT COM".equals(outputCode)) {
            receivedReptEvtCom(report);
        } else if ("REPT DBCHG".equals(outputCode)) {
            receivedReptDbchg(report);
        }
    }

    /**
     * Handle REPT EVT COM reports.
     * 
     * @param report
     *            - the report.
     */
    private void receivedReptEvtCom(Report report) {
        TL1Line tl1Line = null;

        final TL1Parser parser = new TL1Parser(report);

        parser.setData(report);

        while (parser.hasMoreElements()) {
            tl1Line = parser.nextElement();
            // Each parser element is one TL1 line of the report; LoadUtilities derives the shelf
            // from the AID in item (0,0).
            String shelf = tl1Line.getItem(0, 0).trim();
            shelf = LoadUtilities.getShelfStringFromAid(shelf);

            final String condType = tl1Line.getItem(1, 0).trim();
            final String condDescr = tl1Line.getItem(2, 0).trim();

            // Listeners get the report's own date, while the displayed time stamp is built from
            // the line's items: block 1 items 2 and 3, and block 4 item 0 for the year.
            final Date date = report.getDate();
            String dat = tl1Line.getItem(1, 2).trim();
            String time = tl1Line.getItem(1, 3).trim();
            String year = tl1Line.getItem(4, 0) == null ? "" : tl1Line.getItem(4, 0).trim();
            String displayTime = getCustomizedTimeStamp(year, dat, time);

            // Only SWFTDWN conditions are acted on. Listeners get the condition text with the
            // formatted time stamp appended, and checkForRestart then gets the same shelf and the
            // bare condition description.
            if ((condType != null || condDescr != null) && "SWFTDWN".equals(condType)) {
                fireEventReceived(shelf, condType, (condDescr + displayTime), date);
                LoadUtilities.checkForRestart(session, shelf, condDescr);
            }
        }
    }

    /**
     * Builds current TimeStamp with customized format
     * 
     * @param year
     *            , dat, time
     * @return String of TimeStamp
     */
    private String getCustomizedTimeStamp(String year, String dat, String time) {

        // Year is expected in the form "KEY=value", and only the part after the first '=' is used.
        // Input without a value after '=' gives an empty year. Dashes in time become colons,
        // so "12-30-05" gives "12:30:05".
        String[] yearParts = year.split("=");
        // Two leading spaces separate the stamp from the condition description it is appended to.
        // Example: year "K=V", dat "D" and time "12-30-05" give "  V-D 12:30:05".
        StringBuilder customTime = new StringBuilder("  " + (yearParts.length > 1 ? yearParts[1] : ""));
        customTime.append("-");
        customTime.append(dat + " ");
        customTime.append((time.replaceAll("-", ":")));
        return customTime.toString();

    }

    /**
     * Handles REPT DBCHG reports for space, releases, release servers, upgrade
     * state and service packs.
     * 
     * @param report
     *            - the report.
     */
    private void receivedReptDbchg(Report report) {
        TL1Line tl1Line = null;

        final TL1Parser parser = new TL1Parser(report);

        parser.setData(report);

        while (parser.hasMoreElements()) {
            tl1Line = parser.nextElement();

            // Only AUTO_STCHG events are handled.
			final String eventPriority = tl1Line.getNamedItemValueFromBlock("PRIORITY", 0);
            // A line whose PRIORITY is not AUTO_STCHG ends the whole method through return. Later
            // lines of the same report are not handled, and fireModelChanged at the end is not
            // reached for that report.
            if (!"AUTO_STCHG".equals(eventPriority)) {
                return;
            }

            // The AID is read before the command code; some branches rewrite it, with fixShelfAid
            // for SERVICEBUNDLE and with Id normalisation for slot upgrade states.
            String aid = tl1Line.getItem(DBCHG_AID_BLOCK, 0).trim();

            final String eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);

            if ("SPACE".equals(eventCommandCode)) {
                // Block 3 is the available space as a long; block 4, when present and not empty,
                // starts with the percentage available.
                final String commonBlockValue = tl1Line.getBlock(DBHCG_COMMON_BLOCK);

                if (commonBlockValue == null) {
                    // A line without block 3 is skipped and the stored space stays unchanged.
                    continue;
                }

                try {
                    Long spaceAvailable = Long.parseLong(commonBlockValue);
                    SpaceObj spaceObj;
                    final String specificBlockValue = tl1Line.getBlock(DBCHG_SPECIFIC_BLOCK);
                    if ((specificBlockValue == null) || specificBlockValue.equals("")) {
                        spaceObj = new SpaceObj(spaceAvailable.longValue());
                    } else // Only the part before a comma is the percentage.
                    {
                        // Example: block 4 "37,X" gives a percentage of 37, and "37" on its own
                        // also gives 37.
                        int bayShelfCheck = specificBlockValue.indexOf(',');
                        String bay = specificBlockValue;
                        if (bayShelfCheck != -1) {
                            bay = bay.substring(0, bayShelfCheck);
                        }
                        int percentageAvailable = Integer.parseInt(bay);
                        spaceObj = new SpaceObj(spaceAvailable.longValue(), percentageAvailable);
                    }

                    setSpaceAvailable(aid, spaceObj);

                } catch (NumberFormatException e) {
                    // A non-numeric space or percentage is reported on standard error and that
                    // line is skipped; the loop goes on with the next line.
                    System.err.print("Error parsing space available from event.\n");
                    e.printStackTrace(System.err);
                }
            } else if ("SERVICEBUNDLE".equals(eventCommandCode)) {
                // The common block names the release whose service bundles changed, and block 4
                // lists name=state pairs for its bundles.
                String releaseUpdated = tl1Line.getBlock(DBHCG_COMMON_BLOCK);
				StringBuilder serviceBundlesDelivered = getDeliveredBundle(tl1Line
						.getBlock(DBCHG_SPECIFIC_BLOCK));
                // This reads shelfData under its lock and through fixShelfAid, like the other
                // branches. An unknown AID is skipped so that no empty entry is created.
                aid = fixShelfAid(aid);
                synchronized (shelfData) {
                    if (shelfData.containsKey(aid)) {
                        ShelfLoadData shlfloadData = shelfData.get(aid);
                        final Iterator<VikingRelease> releaseIterator = shlfloadData.getReleaseList().getDataCopy().iterator();
                        while (releaseIterator.hasNext()) {
                            VikingRelease release = releaseIterator.next();
                            // Only the first release whose toString matches the common block is
                            // updated. A null result from getDeliveredBundle (no block 4) is
                            // stored as an empty string.
                            if (release.toString().equals(releaseUpdated)) {
                                release.setSRBDDelivered(serviceBundlesDelivered == null ? ""
                                        : serviceBundlesDelivered.toString());
                                break;
                            }
                        }
                    }
                }
            } else if ("RELEASE".equals(eventCommandCode)) {
                // Each item in block 3 is one release on the shelf; the list built here is passed
                // to setReleaseList for the shelf.
                int loadCount = tl1Line.getItemCount(DBHCG_COMMON_BLOCK);
                final VikingReleaseList releaseList = new VikingReleaseList();
                for (int loadIndex = 0; loadIndex < loadCount; loadIndex++) {
                    String type = tl1Line.getItem(DBHCG_COMMON_BLOCK, loadIndex).trim().toUpperCase();
                    String releaseName = type;
                    boolean isIncomplete = false;
                    boolean isPartial = false;
                    boolean isComplete = false;
                    // Items of up to 11 characters are taken as the name with no state flag. A
                    // longer item is cut to its first 11 characters only when a state word is
                    // present; a longer item without one keeps its full text as the name.
                    if (type.length() > RELEASE_NAME_LENGTH) {
                        // INCOMPLETE must be tested before COMPLETE because "INCOMPLETE" contains
                        // "COMPLETE", and reversing the order would mark incomplete releases
                        // complete. Example: an 11-character name followed by " INCOMPLETE" sets
                        // only the incomplete flag.
                        if (type.indexOf("INCOMPLETE") != -1) {
                            releaseName = type.substring(0, RELEASE_NAME_LENGTH);
                            isIncomplete = true;
                        } else if (type.indexOf("PARTIAL") != -1) {
                            releaseName = type.substring(0, RELEASE_NAME_LENGTH);
                            isPartial = true;
                        } else if (type.indexOf("COMPLETE") != -1) {
                            releaseName = type.substring(0, RELEASE_NAME_LENGTH);
                            isComplete = true;
                        }
                    }
                    VikingRelease versionRel = new VikingRelease(releaseName);
                    // At most one of the three flags is set on each release.
                    if (isIncomplete) {
                        versionRel.setIncomplete(true);
                    } else if (isPartial) {
                        versionRel.setPartial(true);
                    } else if (isComplete) {
                        versionRel.setComplete(true);
                    }
                    releaseList.add(versionRel);
                }
                setReleaseList(aid, releaseList);
            } else if ("SW-VER".equals(eventCommandCode)) {
                // The committed release is built from the raw common block text, without trimming.
                String version = tl1Line.getBlock(DBHCG_COMMON_BLOCK);
                VikingRelease versionRel = new VikingRelease(version);
                setCommittedRelease(aid, versionRel);

            } else if ("RELSERVER".equals(eventCommandCode)) {
                // Server details are named items in block 4; a missing URL or STATUS becomes an
                // empty string.
                String url = tl1Line.getNamedItemValueFromBlock("URL", 4);
                if (url != null) {
                    url = url.trim();
                } else {
                    url = "";
                }

                String status = tl1Line.getNamedItemValueFromBlock("STATUS", 4);
                if (status != null) {
                    status = status.trim();
                } else {
                    status = "";
                }

                String serverID = tl1Line.getNamedItemValueFromBlock("SERVERID", 4);

                // Example: SERVERID "2" is shown as "Server 2", any other non-empty value as
                // "Server 1", and a missing or empty value as " -".
                if ((serverID != null) && (!serverID.equals(""))) {
                    if (serverID.trim().equals("2")) {
                        serverID = "Server 2";
                    } else {
                        serverID = "Server 1";
                    }
                } else {
                    serverID = " -";
                }
                final ReleaseServerData serverData = new ReleaseServerData(url, status, serverID);
                // Only AIDs starting with SHELF update the data, and each update passes a
                // one-element list.
                if (aid.startsWith("SHELF")) {
                    List<ReleaseServerData> serverDataList = new ArrayList<ReleaseServerData>();
                    serverDataList.add(serverData);
                    setReleaseServer(aid, serverDataList);
                }

            } else if ("DLT-RELEASE-SERVER".equals(eventCommandCode)) {
                // A deleted server is recorded as one placeholder entry with null URL and status
                // and an empty server ID, not as an empty list.
                final ReleaseServerData serverData = new ReleaseServerData(null, null, "");
                if (aid.startsWith("SHELF")) {
                    List<ReleaseServerData> serverDataList = new ArrayList<ReleaseServerData>();
                    serverDataList.add(serverData);
                    setReleaseServer(aid, serverDataList);
                }
            } else if ("UPGRD-STATE".equals(eventCommandCode)) {
                String installStage = null;
                String result = "";
                NEStage upgradeState = null;
                String upgradingFromRel = null;
                String upgradingToRel = null;
                String deliveringRel = null;
                String savingRel = null;
                String deletingRel = null;
                String applying = null;
                int numberOfItemsInStateBlock = 0;

                // Block 3 is read only when the line has that many blocks. Its items are taken by
                // position as install stage, result, from release and to release; missing items
                // keep their defaults of null, or an empty string for the result.
                if (tl1Line.getBlockCount() > DBHCG_COMMON_BLOCK) {
                    numberOfItemsInStateBlock = tl1Line
                            .getItemCount(DBHCG_COMMON_BLOCK);

                    if (numberOfItemsInStateBlock >= 1) {
                        installStage = tl1Line.getItem(DBHCG_COMMON_BLOCK, 0).trim().toUpperCase();
                    }

                    if (numberOfItemsInStateBlock >= 2) {
                        result = tl1Line.getItem(DBHCG_COMMON_BLOCK, 1).trim().toUpperCase();
                    }

					if (numberOfItemsInStateBlock >= 3) {
                        upgradingFromRel = tl1Line.getItem(DBHCG_COMMON_BLOCK, 2).trim().toUpperCase();
                    }
                    if (numberOfItemsInStateBlock >= 4) {
                        upgradingToRel = tl1Line.getItem(DBHCG_COMMON_BLOCK, 3).trim().toUpperCase();
                    }

                    // NEStage.getUpgradeState combines the stage and result; when block 3 is
                    // absent the state stays null.
                    upgradeState = NEStage.getUpgradeState(installStage, result);

                }
                // When block 4 exists, its named values replace the positional from and to
                // releases, with null if those names are absent there.
                if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
                    upgradingFromRel = tl1Line.getNamedItemValueFromBlock("UPGRADING_FROM", 4);
                    upgradingToRel = tl1Line.getNamedItemValueFromBlock("UPGRADING_TO", 4);
                    deliveringRel = tl1Line.getNamedItemValueFromBlock("DELIVERING_TO", 4);
                    deletingRel = tl1Line.getNamedItemValueFromBlock("DELETING_RELEASE", 4);
					savingRel = tl1Line.getNamedItemValueFromBlock("SAVING_RELEASE",
                            4);
                    applying = tl1Line.getNamedItemValueFromBlock("APPLYING", 4);
                }

                // An AID starting with SHELF, or an empty AID, is a shelf-level report. An empty
                // AID still passes through fixShelfAid in setUpgradeData, so it lands on the only
                // cached shelf when TIDc is off. Each release field is wrapped in a VikingRelease
                // even when its value is null.
                if (aid.startsWith("SHELF") || ("".equals(aid))) {
                    ShelfUpgradeData data = new ShelfUpgradeData(aid);
                    data.setUpgradeState(upgradeState);
                    data.setUpgradeFromRelease(new VikingRelease(upgradingFromRel));
                    data.setUpgradeToRelease(new VikingRelease(upgradingToRel));
                    data.setDeliveringToRelease(new VikingRelease(deliveringRel));
                    data.setDeletingRelease(new VikingRelease(deletingRel));
                    data.setSavingRelease(new VikingRelease(savingRel));
                    data.setApplyingServicePack(new IXPRelease(applying));
                    setUpgradeData(aid, data);
                } else {
                    // Slot notification: record the state for the slot.
                    final Id id = new Id(aid, true);
                    // The slot AID is normalised through Id with the shelf ID shown, and the
                    // string from getIdWithType becomes the key in the shelf's slot states.
                    id.setDisplayShelfID(true);
                    aid = id.getIdWithType();
                    setSlotUpgradeState(aid, upgradeState);
                }
            } else if ("SRVPACK".equals(eventCommandCode)) {
                // Each block 3 item is a service pack name, optionally followed by a space and a
                // three- or four-letter attribute code.
                int loadCount = tl1Line.getItemCount(DBHCG_COMMON_BLOCK);

                final IXPReleaseList releaseList = new IXPReleaseList();

                for (int loadIndex = 0; loadIndex < loadCount; loadIndex++) {
                    String type = tl1Line.getItem(DBHCG_COMMON_BLOCK, loadIndex).trim().toUpperCase();

                    String releaseName = type;
                    String complete = null;
                    String status = null;
                    String compatability = null;
                    String optionality = null;

                    if (type.length() > RELEASE_NAME_LENGTH) {
                        String[] strAry = type.split(" ");
                        releaseName = strAry[0];
                        char[] attribute = strAry[1].toCharArray();
                        int length = attribute.length;
                        // Example: " CCAO" gives COMPLETE, COMPATIBLE, ACTIVE and OPTIONAL, while
                        // " PIIN" gives PARTIAL, INCOMPATIBLE, INACTIVE and NON-OPTIONAL. Any
                        // first letter other than C means PARTIAL, and a code of any other length
                        // leaves all four attributes null.
                        if (length == 4 || length == 3) {
                            if ('C' == attribute[0]) {
                                complete = "COMPLETE";
                            } else {
                                complete = "PARTIAL";
                            }

                            if ('I' == attribute[1]) {
                                compatability = "INCOMPATIBLE";
                            } else {
                                compatability = "COMPATIBLE";
                            }

                            if ('I' == attribute[2]) {
                                status = "INACTIVE";
                            } else {
                                status = "ACTIVE";
                            }
                            // A three-letter code leaves optionality null, and a fourth letter
                            // other than O or N gives EMPTY.
                            if (length == 4) {
                                if ('O' == attribute[3]) {
                                    optionality = "OPTIONAL";
                                } else if ('N' == attribute[3]) {
                                    optionality = "NON-OPTIONAL";
                                } else {
                                    optionality = "EMPTY";
                                }
                            }
                        }
                    }

                    // The description is the block 4 named item keyed by the uppercased release
                    // name; if it is absent the description is empty.
                    String desc = tl1Line.getNamedItemValueFromBlock(releaseName, 4);
                    if (desc == null) {
                        desc = "";
                    }

                    // Names of zero or one character are dropped, so blank items do not become
                    // entries.
                    if (releaseName == null || releaseName.length() <= 1) {
                        continue;
                    }

                    final IXPRelease ixpRelease = new IXPRelease(releaseName);
                    ixpRelease.setDescription(desc);
                    ixpRelease.setCompleteness(complete);
                    ixpRelease.setCompatability(compatability);
                    ixpRelease.setStatus(status);
                    ixpRelease.setOptionality(optionality);
                    releaseList.add(ixpRelease);
                }
                // The list is stored even when every item was dropped.
                setIXPReleaseList(aid, releaseList);
            }
        }

        // Model listeners get a single notification, with a null event object, after all lines of
        // the report are applied.
        fireModelChanged(null);
    }

    /**
     * Extracts the names of the delivered service bundles.
     * 
     * @param bundleInfo
     *            - comma-separated name=state pairs.
     * @return the comma-separated names of the delivered bundles, or null if
     *         there is no bundle info.
     */
	private StringBuilder getDeliveredBundle(String bundleInfo) {
        // Example: "A=DLVRD,B=PEND,C=dlvrd" gives "A,C", since the state match ignores case. Null
        // input gives null, while an empty string, or input with no delivered bundle, gives an
        // empty builder.
        StringBuilder serviceBundlesDelivered = null;
        if (null != bundleInfo) {
			serviceBundlesDelivered = new StringBuilder();
			serviceBundlesDelivered.append("");
			serviceBundlesDelivered.append(bundleInfo);
			if (serviceBundlesDelivered.length() > 0) {
				String[] splitterComa = serviceBundlesDelivered.toString().split(",");
				// After its text has been split, the builder is emptied and reused to collect the
				// result; the comma left after the last name is removed below.
				serviceBundlesDelivered.delete(0, serviceBundlesDelivered.length());
				for (String tt : splitterComa) {
					String[] splitter = tt.split("=");
					if (splitter[1].equalsIgnoreCase("DLVRD")) {
						serviceBundlesDelivered.append(splitter[0]);
						serviceBundlesDelivered.append(",");
					} else {
						continue;
					}
                }
                if (serviceBundlesDelivered.length() > 0) {
                    serviceBundlesDelivered.deleteCharAt(serviceBundlesDelivered.length() - 1);
                }
            }
        }
        return serviceBundlesDelivered;
    }

    /**
     * Set the upgrade state of a slot in its shelf's data.
     * 
     * @param slotAid
     *            - the slot AID.
     * @param stage
     *            - the upgrade state of the slot.
     */
    private void setSlotUpgradeState(String slotAid, NEStage stage) {
        synchronized (shelfData) {
            // The slot state goes to the shelf derived from the slot AID, without fixShelfAid, and
            // that shelf's entry is created if needed.
            final String shelfAid = LoadUtilities.getShelfStringFromAid(slotAid);
            shelfData.get(shelfAid).setSlotUpgradeState(slotAid, stage);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.server.app.loadmngt.ReleaseManagementResource#
     * getData()
     */
    @Override
    public final Collection<ShelfLoadData> getData() {
        synchronized (shelfData) {
            // Returns a new list of the cached ShelfLoadData objects as they are now. Later
            // additions or removals in the map do not change it, but its entries are the same
            // objects the setters update.
            return new ArrayList<ShelfLoadData>(this.shelfData.values());
        }
    }

    /**
     * Get the upgrade state for the given shelf aid.
     * 
     * @param shelfAid
     *            - the shelf AID.
     * 
     * @return the upgrade state.
     */
    public NEStage getShelfUpgradeState(String shelfAid) {
        synchronized (shelfData) {
            // No fixShelfAid here, and an unknown AID creates an entry before its state is read.
            return shelfData.get(shelfAid).getUpgradeState();
        }
    }

    public ShelfLoadData getShelfUpgradeData(String shelfAid) {
        // Returns the live cached entry, created if absent, after the same AID correction the
        // setters use.
        shelfAid = fixShelfAid(shelfAid);

        synchronized (shelfData) {
            return shelfData.get(shelfAid);
        }
    }

    /**
     * Is any shelf upgrade in progress?
     * 
     * @return true if the upgrade state of any shelf is in progress.
     */
    public boolean isAnythingInProgress() {
        synchronized (shelfData) {
            // Stops at the first shelf whose upgrade state is in progress; with no cached shelves
            // the answer is false.
            for (final Iterator iterator = shelfData.values().iterator(); iterator.hasNext();) {
                final ShelfLoadData shelf = (ShelfLoadData) iterator.next();
                if (shelf.getUpgradeState().isInProgress()) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.server.app.loadmngt.ReleaseManagementResource#
     * addEventListener(com.jalnovel.optical.viking.server.app.loadmngt.
     * EventListenerI, boolean)
     */
    public void addEventListener(EventListenerI listener, boolean add) {
        synchronized (this.eventListenerVector) {
            if (add) {
                // A listener already present is not added a second time; with add false the
                // listener is removed if it is present.
                if (!this.eventListenerVector.contains(listener)) {
                    this.eventListenerVector.add(listener);
                }
            } else {
                this.eventListenerVector.remove(listener);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.common.model.CommonModel#addCommandListener(java.lang.Class,
     * com.jalnovel.common.model.CommandListenerI, boolean)
     */
    @SuppressWarnings("unchecked")
    public void addCommandListener(Class commandClass, CommandListenerI listener, boolean add) {
        // One entry point for both directions, mapped onto the inherited add and remove methods;
        // addModelListener below works the same way.
        if (add) {
            super.addCommandListener(commandClass, listener);
        } else {
            super.removeCommandListener(commandClass, listener);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.common.model.CommonModel#addModelListener(com.jalnovel.common.
     * model.ModelListenerI, boolean)
     */
    public void addModelListener(ModelListenerI<ModelChangedEvent, LoadModel> listener, boolean add) {
        if (add) {
            super.addModelListener(listener);
        } else {
            super.removeModelListener(listener);
        }
    }

    /**
     * Fire an event to all registered listeners.
     * 
     * @param shelf
     *            - the AID of the shelf.
     * @param condType
     *            - the condition type.
     * @param condDescr
     *            - the condition description.
     * @param date
     *            - the date.
     */
    private void fireEventReceived(String shelf, String condType, String condDescr, Date date) {
        Vector<EventListenerI> clone;

        synchronized (this.eventListenerVector) {
            // Listeners are called on a copy taken under the lock, so they run without holding it.
            // They may add or remove listeners during dispatch without disturbing this loop.
            clone = (Vector<EventListenerI>) this.eventListenerVector.clone();
        }

        for (final Iterator<EventListenerI> iterator = clone.iterator(); iterator.hasNext();) {
            final EventListenerI listener = iterator.next();

			// Null entries in the list are skipped.
			if (listener != null) {
				listener.eventReceived(shelf, condType, condDescr, date);
			}
        }
    }

    /**
     * This method returns the member shelf model for the current group session. If the
     * group session is null then return null.
     * 
     * @return the member shelf model for the current group session.
     */
    public MemberShelfModel getMemberShelfModel() {
        if (session == null) {
            return null;
        }
        NetworkNodeModel nnm = session.getShelfModel();
        // Returns null when the session's shelf model is not a ShelfModel.
        if (!(nnm instanceof ShelfModel)) {
            return null;
        }
        MemberShelfModel msm = ((ShelfModel)nnm).getMemberShelfModel();
        return msm;
    }

    /**
     * Register or deregister for member shelf changes. If one EMS reboots then we
     * should do a refresh.
     * 
     * @param register
     *            true to register false to unregister.
     */
    private void registerMemberShelfChanges(boolean register) {
        MemberShelfModel msm = getMemberShelfModel();

        // Without a member shelf model nothing is registered, so member shelf changes then neither
        // trigger refreshes nor clear cached data.
        if (msm == null) {
            return;
        }

        if (register) {
            msm.addModelListener(memberShelfModelListener);
        } else {
            msm.removeModelListener(memberShelfModelListener);
        }
    }

    public boolean isMemberLoggedin() {

        if (session != null) {

            // The isMemberLogin product property counts only when it is a Boolean; otherwise the
            // result is false.
            final Object tidcEnabled = session.getProductProperty("isMemberLogin");
            if (tidcEnabled instanceof Boolean) {
                return (Boolean) tidcEnabled;
            }
        }
        return false;
    }
}
