/*
 * Builds the TL1 ENT-CASCDTL command that creates a cascaded route. The constructor turns the
 * fields of an AddCascadedRoutesData into named command parameters, and the inherited
 * BasicTL1Operation then sends the command. Text values go through the Viking session's
 * stringToTL1 before they are set.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

public class AddCascadedRoutesOperation extends BasicTL1Operation implements
        RoutingProfileConstants {

    /**
     * The session cast to Viking, kept only so addQuotes can call stringToTL1. It is a separate
     * reference from the session the superclass gets through the model.
     */
    private Viking mySession = null;

    public AddCascadedRoutesOperation(CascadedRoutesModel aModel,
            Session aSession, AddCascadedRoutesData data, int shelfId) {
        super(aModel.getSession());
        mySession = (Viking) aSession;
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(
                3);

        // Empty hop and DTL data strings are left out of the command entirely, not sent as empty
        // values.
        if (!data.getAssociatedHopsData().isEmpty())
            parms.add(new TL1CommandParameter(6,
                    "ASFAILHOP", addQuotes(data.getAssociatedHopsData())));

        if (!data.getCascDTLData().isEmpty())
            parms.add(new TL1CommandParameter(6,
                    "CASCDTLDATA", addQuotes(data.getCascDTLData())));

        // Maps the display text of the DTL type to its command keyword. Any other value, including
        // null, adds no CASCDTLTYPE parameter.
        if ("None".equals(data.getDTLType())) {
            parms.add(new TL1CommandParameter(6,
                    "CASCDTLTYPE", "NONE"));
        } else if ("Manual Switch To Protect".equals(data
                .getDTLType())) {
            parms.add(new TL1CommandParameter(6,
                    "CASCDTLTYPE", "MANUAL_SWITCH"));
        }

        // The label parameter is always sent, even when the label is empty.
        parms.add(new TL1CommandParameter(6, "LABEL",
                addQuotes(data.getCascDtlLabel())));

        setParameters(parms);
        setCommand("ENT-CASCDTL");
    }

    private String addQuotes(String raw) {
        return mySession.stringToTL1(raw);
    }
}
