package com.jalnovel.optical.viking.connections.common;

/**
 * A cross-connection between two end points of the network element, with, for a path-protected
 * type, the switch mate of the "from" end point.
 * <p>
 * Two cross-connections are equal when they have the same type and the same end points.
 */
public class CrossConnection {

    /** The circuit id of the connection ("" when it has none). */
    public String connId;
    /** The "from" end point. */
    public ConnectionEndPoint from;
    /** The "to" end point. */
    public ConnectionEndPoint to;
    /** The switch mate of the "from" end point, or null when the type is not path protected. */
    public ConnectionEndPoint mate;
    /** The type of the connection. */
    public CrossConnectionType type;

    private String tributarySlots;
    private String displayString;

    /**
     * @param connId the circuit id, or null
     * @param from the "from" end point
     * @param to the "to" end point
     * @param type the type of the connection
     */
    public CrossConnection(String connId, ConnectionEndPoint from, ConnectionEndPoint to, CrossConnectionType type) {
        this(connId, from, to, null, type);
    }

    /**
     * @param connId the circuit id, or null
     * @param from the "from" end point
     * @param to the "to" end point
     * @param mate the switch mate of the "from" end point, or null
     * @param type the type of the connection
     */
    public CrossConnection(String connId, ConnectionEndPoint from, ConnectionEndPoint to, ConnectionEndPoint mate,
            CrossConnectionType type) {
        // A null circuit id is stored as "", so getConnId and toString never give null.
        this.connId = connId == null ? "" : connId;
        this.from = from;
        this.to = to;
        this.mate = mate;
        this.type = type;
    }

    public String getConnId() {
        return connId;
    }

    public ConnectionEndPoint getFrom() {
        return from;
    }

    public ConnectionEndPoint getTo() {
        return to;
    }

    public ConnectionEndPoint getMate() {
        return mate;
    }

    public CrossConnectionType getType() {
        return type;
    }

    /** @return the tributary slots of the connection as the network element gives them, or null */
    public String getTributarySlots() {
        return tributarySlots;
    }

    public void setTributarySlots(String tributarySlots) {
        this.tributarySlots = tributarySlots;
    }

    /** @return the text shown for the connection: "from -> to" from the display of its end points */
    public String getDisplayString() {
        // The text is built once and cached. Changing the public fields or the display of an end
        // point leaves it stale until evaluateDisplayString is called.
        if (displayString == null) {
            evaluateDisplayString();
        }
        return displayString;
    }

    /**
     * Works out again the text shown for the connection from its end points.
     */
    public void evaluateDisplayString() {
        StringBuilder text = new StringBuilder();
        text.append(from == null ? "" : from.getDisplayString());
        // One-way types give, for example, "A -> B (C)". Other types, or no type, use "<->".
        text.append(type != null && type.isOneWay() ? " -> " : " <-> ");
        text.append(to == null ? "" : to.getDisplayString());
        if (mate != null) {
            text.append(" (").append(mate.getDisplayString()).append(')');
        }
        displayString = text.toString();
    }

    private static boolean same(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrossConnection)) {
            return false;
        }
        CrossConnection other = (CrossConnection) obj;
        // The circuit id and tributary slots do not count toward equality, so connections that
        // differ only in those are equal.
        return same(type, other.type) && same(from, other.from) && same(to, other.to) && same(mate, other.mate);
    }

    @Override
    public int hashCode() {
        // The mate is left out of the hash. Equal connections still hash the same, but connections
        // that differ only in their mate collide.
        int hash = type == null ? 0 : type.hashCode();
        hash = 31 * hash + (from == null ? 0 : from.hashCode());
        hash = 31 * hash + (to == null ? 0 : to.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "CrossConnection[" + connId + "," + from + "," + to + (mate == null ? "" : "," + mate) + "," + type
                + "]";
    }
}
