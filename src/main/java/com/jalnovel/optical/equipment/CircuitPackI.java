package com.jalnovel.optical.equipment;

/*
 * Encapsulates the data and properties of a circuit pack. This is the equipment board of a set of ports
 * A circuit pack is a physical board that plugs into a slot in the shelf.
 */

public interface CircuitPackI
{

    /* returns true of a circuit pack was received for this position. Returns false if unequipped */
    boolean isEmpty();

    /* the host port to the PEC */
    int getHostPort();

    /*
     * this is the child PEC based on the location. It has sub-positions based on the number of ports it supports in
     * the form 1-1, 1-2, etc for port groups. Returns null if empty
     */
    CircuitPackI[] getSubCircuitPack(int port);

    /*
     * the number of physical ports on the circuit pack (0 or 1 based) The host port, not the port on the PEC
     */
    int getNumberOfSubCircuitPackPorts();

    /*
     * the number of devices attached to the given port (minimum is 1 for an isEmpty() and maximum for x8 configuration)
     */
    int getNumberOfSubCircuitPacksAttached(int portIndex);

    /**
     * Without an index; its relation to the per-port version is not defined here.
     */
    int getNumberOfSubCircuitPacksAttached();

    /* the attribute of the PEC. Null if it is empty or unprovisioned */
    PropertiesI getAttributes();

    /* does the port or pec group have provisionable ports */
    boolean isPluggable();

    /* return the id of the entity */
    IdI getId();

    boolean getSupportsColdRestart();

    boolean getSupportsWarmRestart();

    String getBaseString();

    String getSlotType();

    String getAID();

    String getFullAID();

    boolean getSupportsLampTest();

    boolean getSupportsLampFlashTest();
}
