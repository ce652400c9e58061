package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.tnui.util.Constant;

/**
 * A kind of cross-connect by its TL1 key, such as 2WAY; built with its direction and the number of
 * end points on each side. The types are kept in {@link com.jalnovel.tnui.util.Domain}s and looked
 * up by key, so the type is a {@link Constant} of that package, showing as its key.
 */
public class CrossConnectType extends Constant {

    /** The TL1 key of the type, such as "1WAY" or "2WAY". */
    public final String type;

    private final boolean oneWay;
    private final int fromEndPoints;
    private final int toEndPoints;

    /**
     * @param key the TL1 key of the type
     * @param oneWay true when the signal goes only from the from side to the to side
     * @param fromEndPoints the number of end points on the from side
     * @param toEndPoints the number of end points on the to side
     */
    public CrossConnectType(String key, boolean oneWay, int fromEndPoints, int toEndPoints) {
        // The key serves as both the key and the shown text, so a type always shows as its TL1
        // key.
        super(key, key);
        this.type = key;
        this.oneWay = oneWay;
        this.fromEndPoints = fromEndPoints;
        this.toEndPoints = toEndPoints;
    }

    /**
     * @return the TL1 key of the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the TL1 key of the type
     */
    public String getKey() {
        return key;
    }

    public boolean isOneWay() {
        return oneWay;
    }

    public int getFromEndPoints() {
        return fromEndPoints;
    }

    public int getToEndPoints() {
        return toEndPoints;
    }

    /**
     * The direction in which a cross-connect of this type uses the bandwidth of an end point. A
     * two way cross-connect uses both directions of every end point; a one way cross-connect
     * takes the signal in on the from side and sends it out on the to side.
     *
     * @param endPoint 0 for the from side, 1 for the to side
     * @return one of {@link Bandwidth#DirectionSink}, {@link Bandwidth#DirectionSource} and
     *         {@link Bandwidth#DirectionBoth}
     */
    public int getDirection(int endPoint) {
        // A two way type gives DirectionBoth for every index, so the endPoint argument only
        // matters for one way types.
        if (!oneWay) {
            return Bandwidth.DirectionBoth;
        }
        // Index 0 is the from side and takes the signal in. Any other index counts as the to side,
        // which sends it out.
        return endPoint == 0 ? Bandwidth.DirectionSink : Bandwidth.DirectionSource;
    }
}
