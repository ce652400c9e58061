/*
 * retrieve sends RTRV-REPEATERINFO for one AID. The command's parse collects distinct ADDRESS
 * values from quoted reply lines and, once the response is complete, stores them under that AID
 * and fires modelChanged. Readers get copies taken under the model's lock. Errors, flow control
 * and timeouts are only logged and leave the stored addresses unchanged.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The repeater (SC) addresses that each supervisory channel facility reaches, as
 * RTRV-REPEATERINFO reports them: one reply line per repeater, its address in ADDRESS. Listeners
 * hear modelChanged with the facility AID once its addresses are in.
 */
public class ScAddressesModel extends CommonModel<String, Session, Object, Object> {

    static final String RTRV_REPEATERINFO = "RTRV-REPEATERINFO";

    private final EquipmentModelI equipmentModel;

    /**
     * A TreeMap, so getData joins the lists in AID sort order; duplicates are removed within one
     * facility's list but not across facilities.
     */
    private final Map<String, List<String>> addresses = new TreeMap<String, List<String>>();

    public ScAddressesModel(EquipmentModelI equipmentModel, Session session) {
        super(session);
        this.equipmentModel = equipmentModel;
    }

    public EquipmentModelI getEquipmentModel() {
        return equipmentModel;
    }

    public Viking getSession() {
        return (Viking) session;
    }

    /**
     * Builds a new list on each call, so changes by the caller do not reach the map.
     */
    public synchronized Collection<String> getData() {
        List<String> all = new ArrayList<String>();
        for (List<String> list : addresses.values()) {
            all.addAll(list);
        }
        return all;
    }

    /** The repeater addresses of the supervisory channel facility, empty when none are known. */
    public synchronized List<String> getAddresses(String aid) {
        List<String> list = addresses.get(aid);
        // Returns a copy, so the caller cannot change the stored list, and a new empty list for an
        // unknown AID.
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    /** Sends RTRV-REPEATERINFO for the supervisory channel facility. */
    public void retrieve(final String aid) {
        InputCommand command = new InputCommand(RTRV_REPEATERINFO, session) {

            // Belongs to this one command and becomes the stored list itself; contains skips an
            // address that repeats in the reply.
            private final List<String> found = new ArrayList<String>();

            protected void parse() {
                while (parsedReplies.hasMoreElements()) {
                    TL1Line line = parsedReplies.nextElement();
                    String address = line.isQuotedLine() ? line.getNamedItemValue("ADDRESS") : null;
                    if (address != null && !found.contains(address)) {
                        found.add(address);
                    }
                }
                // Only a complete response is stored; until then the found addresses just
                // accumulate and listeners hear nothing.
                if (response != null && response.isComplete()) {
                    synchronized (ScAddressesModel.this) {
                        // Replaces any earlier list for the AID; a complete reply with no
                        // addresses stores an empty list.
                        addresses.put(aid, found);
                    }
                    // Fired outside the lock, so listeners can call getAddresses without waiting
                    // on this command.
                    fireModelChanged(aid);
                }
            }

            protected void handleError(String code) {
                // A failed request logs the session's text for the code and notifies no listener.
                Context.logError(RTRV_REPEATERINFO + " " + aid + ": " + session.handleError(code));
            }

            protected void flowControlled() {
                Context.logError(RTRV_REPEATERINFO + " " + aid + ": " + session.handleFlowControl());
            }

            protected void handleTimeOut() {
                Context.logError(RTRV_REPEATERINFO + " " + aid + ": " + session.handleTimeout());
            }
        };
        command.setAID(aid);
        command.send();
    }
}
