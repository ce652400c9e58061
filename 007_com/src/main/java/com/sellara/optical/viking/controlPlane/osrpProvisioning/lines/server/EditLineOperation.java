/*
 * Builds a TL1 ED-OSRP-LINE command for one line. The AID is the verb for the control-plane type,
 * a dash, and the line's short AID. Each listed attribute the line carries becomes a parameter
 * after conversion through the session's stringToTL1.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Edit an OSRP Line.
 *
 */
public class EditLineOperation extends BasicTL1Operation implements LineContants {

    /**
     * The attributes an edit may send, looked up by these exact keys in the line's map.
     */
    private static final String[] EDIT_PARAM_LIST = { "CMNID", "LABEL", "OOBCMNID", "OSRPLINK", "IGNOREFAULTS", "BWLCKOEN",
            "SPANLOSSEXCACTION", "HOLDOFF", "MJHFLACTION", "APRACTION", "UNBLOCK", "PSNCCSEACTION" };

    public EditLineOperation(Session s, LineModel model, LineData line, CPTypeInfo cpTypeInfo) {

        // Initialize the operation
        super(s, model);

        // Set the command
        this.setCommand("ED-OSRP-LINE");
        setAID(OSRPLINEVerb.getOSRPLineVerb(cpTypeInfo) + '-' + line.getAid());

        for (String parameter : EDIT_PARAM_LIST) {
            // Attributes the line does not hold come back as null from getProperty and are
            // skipped. An empty value is also skipped, except LABEL, which is sent even when
            // empty.
            if ((line.getProperty(parameter) != null) && ("LABEL".equalsIgnoreCase(parameter) || (!line.getProperty(parameter).equals("")))) {
                // The session is cast to Viking, so a session of any other type throws
                // ClassCastException here.
                setParameter(parameter, ((Viking) s).stringToTL1(line.getProperty(parameter)));
            }
        }

    }

}
