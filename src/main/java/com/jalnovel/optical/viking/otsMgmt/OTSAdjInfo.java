/*
 * Immutable value holding both ends of an adjacency. Getters expose only the equipment and the
 * ports, so the slots and sub-slots are seen only through toString.
 */
package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.optical.equipment.EquipmentI;

/**
 * An adjacency between two cards of an OTS: the cards, their slots and sub-slots, and the port
 * at each end.
 */
public class OTSAdjInfo {

    private final EquipmentI fromEqp;
    private final EquipmentI toEqp;
    private final int fromSlot;
    private final int toSlot;
    private final int fromSubSlot;
    private final int toSubSlot;
    private final int fromPort;
    private final int toPort;

    public OTSAdjInfo(EquipmentI fromEqp, EquipmentI toEqp, int fromSlot, int toSlot, int fromSubSlot,
            int toSubSlot, int fromPort, int toPort) {
        this.fromEqp = fromEqp;
        this.toEqp = toEqp;
        this.fromSlot = fromSlot;
        this.toSlot = toSlot;
        this.fromSubSlot = fromSubSlot;
        this.toSubSlot = toSubSlot;
        this.fromPort = fromPort;
        this.toPort = toPort;
    }

    public EquipmentI getFromEqp() {
        return fromEqp;
    }

    public EquipmentI getToEqp() {
        return toEqp;
    }

    public int getFromPort() {
        return fromPort;
    }

    public int getToPort() {
        return toPort;
    }

    @Override
    public String toString() {
        // Example: fromSlot 3, fromSubSlot 1, fromPort 2, toSlot 5, toSubSlot 0 and toPort 4 give
        // "slot 3-1 port 2 to slot 5-0 port 4".
        return "slot " + fromSlot + "-" + fromSubSlot + " port " + fromPort + " to slot " + toSlot + "-" + toSubSlot
                + " port " + toPort;
    }
}
