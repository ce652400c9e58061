/*
 * Builds an ENT-OSRP-LINE TL1 command from one LineData. The AID gets a verb looked up for the
 * session and the line's shelf. Each name in ADD_PARAM_LIST with a non-empty value then becomes a
 * parameter, converted by the session's stringToTL1. PST is the exception: it is set by position
 * rather than by name.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Creates an OSRP line (ENT-OSRP-LINE) with the values of the line; its primary state goes as the
 * state block.
 */
public class AddLineOperation extends BasicTL1Operation implements LineContants {

    public AddLineOperation(Session session, LineModel model, LineData line) {
        super(session, model);
        setCommand("ENT-OSRP-LINE");
        String verb = OSRPLINEVerb.getOSRPLineVerb(session.toString(),
                ControlPlaneHelper.getShelfIdFromLineAid(line.getAid()));
        // The verb is prefixed only when the AID does not already contain it. For example, with
        // verb V and AID 2-5 the AID becomes V-2-5, while an AID already containing V is sent
        // unchanged.
        setAID(line.getAid().contains(verb) ? line.getAid() : verb + '-' + line.getAid());
        for (String param : ADD_PARAM_LIST) {
            String value = line.getProperty(param);
            // Null or empty values are skipped, so a blank field never becomes a parameter.
            if (value == null || value.isEmpty()) {
                continue;
            }
            if (PST.equals(param)) {
                setParameter(7, 1, value);
            } else {
                // The cast requires the session to be a Viking; any other Session type throws
                // ClassCastException here.
                setParameter(param, ((Viking) session).stringToTL1(value));
            }
        }
    }
}
