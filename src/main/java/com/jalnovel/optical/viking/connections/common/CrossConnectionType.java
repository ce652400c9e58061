package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;

/**
 * A type of cross-connection as the network element names it (its CCT value, such as "2WAY"),
 * with whether traffic flows one way and how many end points each side has.
 */
public class CrossConnectionType extends CrossConnectType {

    /** The CCT value of the type, such as "1WAY" or "2WAYPR". */
    public final String type;
    private final boolean oneWay;
    private final int fromEndPoints;
    private final int toEndPoints;

    /**
     * @param type the CCT value
     * @param oneWay whether traffic flows from the "from" side to the "to" side only
     * @param fromEndPoints how many end points the "from" side has (2 for a path-protected type)
     * @param toEndPoints how many end points the "to" side has
     */
    public CrossConnectionType(String type, boolean oneWay, int fromEndPoints, int toEndPoints) {
        // The same values go to the superclass, and this class keeps its own copies for its
        // getters.
        super(type, oneWay, fromEndPoints, toEndPoints);
        this.type = type;
        this.oneWay = oneWay;
        this.fromEndPoints = fromEndPoints;
        this.toEndPoints = toEndPoints;
    }

    /** @return the CCT value of the type */
    public String getType() {
        return type;
    }

    public boolean isOneWay() {
        return oneWay;
    }

    /** @return true for a path-protected type, whose "from" side has a switch mate */
    public boolean isProtected() {
        // Example: ONEWAYPR and TWOWAYPR have 2 "from" end points and are protected; LPBK has 1
        // and is not.
        return fromEndPoints > 1;
    }

    public int getFromEndPoints() {
        return fromEndPoints;
    }

    public int getToEndPoints() {
        return toEndPoints;
    }

    @Override
    public String toString() {
        // A type prints as its CCT value, for example "2WAYPR".
        return type;
    }
}
