package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;

/**
 * What the photonic connection commands share: the AIDs of the end points of a connection as
 * the commands name them.
 */
final class PhotonicConnectionCommandSupport {

    private PhotonicConnectionCommandSupport() {
    }

    /**
     * @return the AID of the end point in a command: its payload AID, or, for equipment in a
     *         sub-slot (release 11 and above), its AID up to the first "(" (the AID itself when
     *         it has none)
     */
    static String getCommandAid(PhotonicEndPoint endPoint) {
        if (endPoint == null) {
            return null;
        }
        EquipmentI eqp = endPoint.getEquipment();
        if (eqp != null && eqp.getId() != null && eqp.getId().getSubSlotForRelease11AndAbove() > 0) {
            String aid = endPoint.getAID();
            int bracket = aid == null ? -1 : aid.indexOf('(');
            return bracket < 0 ? aid : aid.substring(0, bracket);
        }
        return endPoint.getPayloadAid();
    }

    static String getFromAid(PhotonicConnectionDataI connection) {
        return getCommandAid(connection.getFromEndPoint());
    }

    static String getToAid(PhotonicConnectionDataI connection) {
        return getCommandAid(connection.getToEndPoint());
    }
}
