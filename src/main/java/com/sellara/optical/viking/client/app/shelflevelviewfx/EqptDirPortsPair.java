package com.sellara.optical.viking.client.app.shelflevelviewfx;

/**
 * The two ports of a card on one equipment direction: the one light comes in by and the one it
 * goes out by.
 */
public class EqptDirPortsPair {

    private static final String IN = "IN";
    private static final String OUT = "OUT";

    private final String eqptDirection;
    private String inDirectionPort;
    private String outDirectionPort;

    public EqptDirPortsPair(String eqptDirection) {
        this.eqptDirection = eqptDirection;
    }

    /**
     * Takes the port as the in or out port of the direction, by its port direction.
     */
    public void update(String portDir, String port) {
        // Port directions match IN or OUT ignoring case. Any other value leaves both ports
        // unchanged, and a later call for the same direction replaces the port.
        if (IN.equalsIgnoreCase(portDir)) {
            inDirectionPort = port;
        } else if (OUT.equalsIgnoreCase(portDir)) {
            outDirectionPort = port;
        }
    }

    public String getEqptDirection() {
        return eqptDirection;
    }

    /**
     * Null until update has been given an IN port.
     */
    public String getInDirectionPort() {
        return inDirectionPort;
    }

    public String getOutDirectionPort() {
        return outDirectionPort;
    }
}
