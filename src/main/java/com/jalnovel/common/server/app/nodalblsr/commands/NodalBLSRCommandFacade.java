package com.jalnovel.common.server.app.nodalblsr.commands;

import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.protocol.Session;

/**
 * A facade for Nodal BLSR commands.
 */
public class NodalBLSRCommandFacade {
    /**
     * Set to true only after addMap's busy-wait ends and is never reset here, so once any add
     * completes it stays true for the life of the class. It is a plain static field shared by all
     * callers and threads.
     */
    public static boolean isAddCmpld;

    /**
     * Retrieve the BLSR map.
     * 
     * @param ne
     *            the NE session
     * @param eastFac
     *            the east facility
     * @param westFac
     *            the west facility
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void retrieveMap(Session ne, FacilityI eastFac,
            FacilityI westFac, NodalBLSRCommandListener listener) {
        // Every facade method rejects a null session before building the command. The command
        // constructors also check it, but only after the superclass constructor has already run
        // with the null session.
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        // Two-fiber form: only the east and west facilities identify the ring. The call returns as
        // soon as the command is sent, and the result arrives later through
        // listener.retrieveMapCompleted.
        new RetrieveMapCommand(ne, eastFac, westFac, listener).send();
    }

    /**
     * Retrieve the BLSR map.
     * 
     * @param ne
     *            the NE session
     * @param eastWrkgFac
     *            the east working facility
     * @param westWrkgFac
     *            the west working facility
     * @param eastProtFac
     *            the east protection facility
     * @param westProtFac
     *            the west protection facility
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void retrieveMap(Session ne, FacilityI eastWrkgFac,
            FacilityI westWrkgFac, FacilityI eastProtFac,
            FacilityI westProtFac, NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        // Four-fiber form: the working and protection pairs are all needed to identify the
        // sub-network. The command joins each pair with "&" in its AID.
        new RetrieveMapCommand(ne, eastWrkgFac, westWrkgFac, eastProtFac,
                westProtFac, listener).send();
    }

    /**
     * Add a BLSR map.
     * 
     * @param ne
     *            the NE session
     * @param map
     *            the BLSR map
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void addMap(Session ne, BLSRMap map,
            NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        // Unlike the other operations, addMap blocks the calling thread until the command
        // finishes.
        AddMapCommand addMapCmd = new AddMapCommand(ne, map, listener);
        addMapCmd.send();

        // This spins without sleeping or yielding, so it holds a CPU for as long as the NE takes
        // to reply. If isInProgress never turns false, for example on a lost reply with no
        // timeout, the caller never returns.
        while (addMapCmd.isInProgress()) {
            // Do nothing, just wait
        }

        // Reached only after the spin ends, so isAddCmpld is true after any finished add, whatever
        // the outcome. Success or failure is reported only through listener.addMapCompleted.
        isAddCmpld = true;

    }

    /**
     * Delete a BLSR map.
     * 
     * @param ne
     *            the NE session
     * @param eastFac
     *            the east facility
     * @param westFac
     *            the west facility
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void deleteMap(Session ne, FacilityI eastFac,
            FacilityI westFac, NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        // Unlike addMap, the delete and all remaining operations return at once without waiting.
        // Completion is reported only through the listener.
        DeleteMapCommand delMapCmd = new DeleteMapCommand(ne, eastFac, westFac,
                listener);
        delMapCmd.send();

    }

    /**
     * Delete a BLSR map.
     * 
     * @param ne
     *            the NE session
     * @param eastWrkgFac
     *            the east working facility
     * @param westWrkgFac
     *            the west working facility
     * @param eastProtFac
     *            the east protection facility
     * @param westProtFac
     *            the west protection facility
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void deleteMap(Session ne, FacilityI eastWrkgFac,
            FacilityI westWrkgFac, FacilityI eastProtFac,
            FacilityI westProtFac, NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        DeleteMapCommand delMapCmd = new DeleteMapCommand(ne, eastWrkgFac,
                westWrkgFac, eastProtFac, westProtFac, listener);
        delMapCmd.send();
    }

    /**
     * Rename a BLSR map.
     * 
     * @param ne
     *            the NE session
     * @param eastFac
     *            the east facility
     * @param westFac
     *            the west facility
     * @param label
     *            the label
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void renameMap(Session ne, FacilityI eastFac,
            FacilityI westFac, String label, NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        new RenameMapCommand(ne, eastFac, westFac, label, listener).send();

    }

    /**
     * Rename a BLSR map.
     * 
     * @param ne
     *            the NE session
     * @param eastWrkgFac
     *            the east working facility
     * @param westWrkgFac
     *            the west working facility
     * @param eastProtFac
     *            the east protection facility
     * @param westProtFac
     *            the west protection facility
     * @param label
     *            the label
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void renameMap(Session ne, FacilityI eastWrkgFac,
            FacilityI westWrkgFac, FacilityI eastProtFac,
            FacilityI westProtFac, String label,
            NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        new RenameMapCommand(ne, eastWrkgFac, westWrkgFac, eastProtFac,
                westProtFac, label, listener).send();
    }

    /**
     * Add a set of APSIDs to a BLSR.
     * 
     * @param ne
     *            the NE session
     * @param eastFac
     *            the east facility
     * @param westFac
     *            the west facility
     * @param startApsId
     *            the APSID where the range will be inserted following
     * @param newApsId
     *            the id to be assigned to the $gE SystemId
     * @param newsysid
     *            can be blank if no system id is defined or an assigned system
     *            id or DUP
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void addAPSID(Session ne, FacilityI eastFac,
            FacilityI westFac, int startApsId, int newApsId, String newsysid,
            NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        // startApsId is the APSID after which the new one is inserted. newsysid may be blank, an
        // assigned system id, or DUP, and is passed through without checks here.
        new AddAPSIDCommand(ne, eastFac, westFac, startApsId, newApsId,
                newsysid, listener).send();
    }

    /**
     * Add a set of APSIDs to a BLSR.
     * 
     * @param ne
     *            the NE session
     * @param eastWrkgFac
     *            the east working facility
     * @param westWrkgFac
     *            the west working facility
     * @param eastProtFac
     *            the east protection facility
     * @param westProtFac
     *            the west protection facility
     * @param startApsId
     *            the APSID where the range will be inserted following
     * @param newApsId
     *            the id to be assigned to the $gE SystemId
     * @param newsysid
     *            can be blank if no system id is defined or an assigned system
     *            id or DUP
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void addAPSID(Session ne, FacilityI eastWrkgFac,
            FacilityI westWrkgFac, FacilityI eastProtFac,
            FacilityI westProtFac, int startApsId, int newApsId,
            String newsysid, NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        new AddAPSIDCommand(ne, eastWrkgFac, westWrkgFac, eastProtFac,
                westProtFac, startApsId, newApsId, newsysid, listener).send();
    }

    /**
     * Exchange APSIDs.
     * 
     * @param ne
     *            the NE session
     * @param eastFac
     *            the east facility
     * @param westFac
     *            the west facility
     * @param apsid1
     *            the first APSID
     * @param apsid2
     *            the second APSID
     * @param newsysid
     *            can be blank if no system id is defined or an assigned system
     *            id or DUP
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void exchangeAPSID(Session ne, FacilityI eastFac,
            FacilityI westFac, int apsid1, int apsid2, String newsysid,
            NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        // Swaps the positions of apsid1 and apsid2 in the map. The facade does not check that the
        // two ids differ or that either one exists.
        new ExchangeAPSIDCommand(ne, eastFac, westFac, apsid1, apsid2,
                newsysid, listener).send();

    }

    /**
     * Exchange APSIDs.
     * 
     * @param ne
     *            the NE session
     * @param eastWrkgFac
     *            the east working facility
     * @param westWrkgFac
     *            the west working facility
     * @param eastProtFac
     *            the east protection facility
     * @param westProtFac
     *            the west protection facility
     * @param apsid1
     *            the first APSID
     * @param apsid2
     *            the second APSID
     * @param newsysid
     *            can be blank if no system id is defined or an assigned system
     *            id or DUP
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void exchangeAPSID(Session ne, FacilityI eastWrkgFac,
            FacilityI westWrkgFac, FacilityI eastProtFac,
            FacilityI westProtFac, int apsid1, int apsid2, String newsysid,
            NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        new ExchangeAPSIDCommand(ne, eastWrkgFac, westWrkgFac, eastProtFac,
                westProtFac, apsid1, apsid2, newsysid, listener).send();
    }

    /**
     * Delete a set of APSIDs.
     * 
     * @param ne
     *            the NE session
     * @param eastFac
     *            the east facility
     * @param westFac
     *            the west facility
     * @param apsid
     *            the APSID
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void deleteAPSID(Session ne, FacilityI eastFac,
            FacilityI westFac, int apsid, NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        // Removes apsid from the ring map. Any validation of the id happens on the NE, and a
        // rejection comes back through listener.deleteAPSIDCompleted.
        new DeleteAPSIDCommand(ne, eastFac, westFac, apsid, listener).send();
    }

    /**
     * Delete a set of APSIDs.
     * 
     * @param ne
     *            the NE session
     * @param eastWrkgFac
     *            the east working facility
     * @param westWrkgFac
     *            the west working facility
     * @param eastProtFac
     *            the east protection facility
     * @param westProtFac
     *            the west protection facility
     * @param apsid
     *            the APSID
     * @param listener
     *            the listener that will be notified when the operation
     *            completes
     */
    public static void deleteAPSID(Session ne, FacilityI eastWrkgFac,
            FacilityI westWrkgFac, FacilityI eastProtFac,
            FacilityI westProtFac, int apsid, NodalBLSRCommandListener listener) {
        if (ne == null) {
            throw new IllegalArgumentException("null NE session");
        }

        new DeleteAPSIDCommand(ne, eastWrkgFac, westWrkgFac, eastProtFac,
                westProtFac, apsid, listener).send();
    }

}
