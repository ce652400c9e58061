/*
 * Keeps the time of day reversion profiles of every available OSRP shelf in one list, filled by
 * one TL1 retrieval per shelf. handleRefreshRequest walks the OSRP shelves, records the NE time
 * zone and starts a retrieval for each available shelf. Each retrieval builds one profile per
 * response line in parseLine. Its commandCompleted then swaps that shelf's profiles into the
 * shared list, marks the model populated and tells listeners. Readers get a copy taken under the
 * list's lock, so they never see a half-replaced list.
 */
package com.sellara.optical.viking.todrprofiles.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.todrprofiles.util.TODRConstants;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The time of day reversion profiles (TODRPROF) of the NE's shelves with OSRP, and the time zone
 * of the NE in which their times are given.
 */
public class TODRProfilesModel extends CommonModel implements TODRConstants {

    private final Viking mySession;
    private final List<TODRProfilesData> profiles = new ArrayList<TODRProfilesData>();
    /**
     * Written on the refresh path and read from others, so it is volatile.
     */
    private volatile String neTimeZone;

    public TODRProfilesModel(Viking viking) {
        super(viking);
        mySession = viking;
    }

    public List<TODRProfilesData> getData() {
        synchronized (profiles) {
            // Copy made under the same lock as the replacement in commandCompleted.
            return new ArrayList<TODRProfilesData>(profiles);
        }
    }

    /** The time zone id of the NE, as its shelves report it; null before a retrieval. */
    public String getNETimeZone() {
        return neTimeZone;
    }

    /** Retrieves the profiles of every available shelf with OSRP. */
    public void handleRefreshRequest() {
        for (int shelfId : ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp()) {
            MemberShelf memberShelf = ((VikingShelfModel) mySession.getShelfModel()).getMemberShelfModel()
                    .getMemberShelf(shelfId);
            if (memberShelf != null && memberShelf.isAvailable()) {
                // Each available shelf overwrites it in turn, so the last available shelf's zone
                // wins.
                neTimeZone = memberShelf.getPropertyString(MemberShelf.TMZONE);
                execute(new RetrieveTODRProfilesOperation(shelfId));
            }
        }
    }

    /** RTRV-TODRPROFILE of one shelf; on completion its profiles replace those held for the shelf. */
    private class RetrieveTODRProfilesOperation extends BasicTL1Operation {

        /**
         * Filled only by this operation's parseLine, so it holds just this shelf's profiles.
         */
        private final List<TODRProfilesData> retrieved = new ArrayList<TODRProfilesData>();
        private final String prefix;

        RetrieveTODRProfilesOperation(int shelfId) {
            super(mySession, TODRProfilesModel.this);
            // Ending the prefix with DASH keeps shelf 1's prefix from also matching the AIDs of
            // shelf 12.
            prefix = TODRPROF + DASH + shelfId + DASH;
            setAID(prefix + ALL);
            setCommand(RTRV_TODR_PROFILES);
        }

        @Override
        protected void parseLine(TL1Line line) {
            // Keeps the keywords in the order the line gave them.
            Map<String, String> row = new LinkedHashMap<String, String>();
            while (line.hasMoreNameItems()) {
                TL1Token token = line.getNextNameItem();
                row.put(token.key, token.value);
            }
            retrieved.add(new TODRProfilesData(line.getAID(), row));
        }

        @Override
        protected void commandCompleted() {
            // Removing and adding under one lock means a concurrent getData sees either the old
            // profiles of this shelf or the new ones, never neither.
            synchronized (profiles) {
                for (Iterator<TODRProfilesData> it = profiles.iterator(); it.hasNext();) {
                    if (it.next().getAid().startsWith(prefix)) {
                        it.remove();
                    }
                }
                // Added after the removal, so a profile that is still reported replaces its old
                // entry instead of being duplicated.
                profiles.addAll(retrieved);
            }
            setModifiedTime(getCompletionTime());
            setModelPopulated(true);
            super.commandCompleted();
            // Listeners get only this shelf's profiles, not the whole list.
            fireModelRefreshed(retrieved);
        }
    }
}
