/*
 * Builds the ENT-FFP-PROTGRP TL1 command that creates a protection group from a map of UI values.
 * The constructor sets the command, the AID and a parameter list in which each value is added only
 * when present, and TDG, TRG, PSDIRN, TG and SIGTYPE also only for the protection schemes that
 * accept them. When the command fails, the device error and its description are merged into a
 * single OperationError keyed by this operation.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.operation.CommandResourceAdapter;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Map;

public class AddOTNProtectionProvOperation extends BasicTL1Operation implements OTNProtProvResources {
    private static final String ENT_FFP_PROTGRP = "ENT-FFP-PROTGRP";
    /**
     * The same session cast to Viking; it is used only on failure, to decide whether bay IDs
     * apply.
     */
    Viking vikingSession;

    /**
     * Create new Add Protection Grp command instance
     * 
     * @param session
     *            Viking session
     * @param model
     *            Protection Provisioning model instance
     * @param shelf
     *            shelf currently being operated on
     * @param addParameters
     *            Map containing various parameters as well as param values to
     *            create command with
     */
    public AddOTNProtectionProvOperation(Session session, OTNProtectionProvModel model, String shelf, Map<String, String> addParameters) {
        super(session, model);

        // The session must be a Viking, or the cast throws ClassCastException.
        vikingSession = (Viking) session;
        setCommand(ENT_FFP_PROTGRP);

        // The AID is set only when a shelf is given; addParameters must then contain AID, because
        // toString is called on it.
        if (shelf != null)
            setAID(addParameters.get("AID").toString());

        //Check that the parameters are non-null before adding them to parms list
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(9);
        if (addParameters.get("WRKMBR") != null) {
            // Every named parameter goes into block 6 under its key name.
            parms.add(new TL1CommandParameter(6, "WRKMBR", addParameters.get("WRKMBR")));
        }
        if (addParameters.get("PROTMBR") != null) {
            parms.add(new TL1CommandParameter(6, "PROTMBR", addParameters.get("PROTMBR")));
        }
        if (addParameters.get("PS") != null) {
            // The UI labels "1+1", "1+1PTPT", "1+1PATH" and "A-SNCP" become resource keys; any
            // other PS value is left out of the command.
            if (addParameters.get("PS").equals("1+1")) {
                parms.add(new TL1CommandParameter(6, "PS", ONE_FOR_ONE.getKey()));
            }else if (addParameters.get("PS").equals("1+1PTPT")) {
                parms.add(new TL1CommandParameter(6, "PS", ONE_FOR_ONE_PTPT.getKey()));
            }else if (addParameters.get("PS").equals("1+1PATH")) {
                parms.add(new TL1CommandParameter(6, "PS", ONE_FOR_ONE_PATH.getKey()));
            }else if (addParameters.get("PS").equals("A-SNCP")) {
                parms.add(new TL1CommandParameter(6, "PS", ASNCP.getKey()));
            }
        }
        if (addParameters.get("LABEL") != null) {
            // The label is passed through getQuotedString before it is sent.
            parms.add(new TL1CommandParameter(6, "LABEL", getQuotedString(addParameters.get("LABEL"))));
        }
        if (addParameters.get("RVRTV") != null) {
            parms.add(new TL1CommandParameter(6, "RVRTV", addParameters.get("RVRTV")));
        }
        if (addParameters.get("WR") != null) {
            parms.add(new TL1CommandParameter(6, "WR", addParameters.get("WR")));
        }
        if (addParameters.get("TDG") != null) {
            // TDG is sent only for the 1+1 and 1+1PTPT schemes; for any other PS it is dropped,
            // even when supplied.
            if ("1+1".equals(addParameters.get("PS")) || "1+1PTPT".equals(addParameters.get("PS")))  {
                parms.add(new TL1CommandParameter(6, "TDG", addParameters.get("TDG")));
            }
        }

        if (addParameters.get("TRG") != null) {
            // TRG follows the same rule as TDG.
            if ("1+1".equals(addParameters.get("PS")) || "1+1PTPT".equals(addParameters.get("PS")))  {
                parms.add(new TL1CommandParameter(6, "TRG", addParameters.get("TRG")));
            }
        }
        if (addParameters.get("PSDIRN") != null) {
            // PSDIRN is sent for every scheme except 1+1PATH, including when no PS is given.
            if (!"1+1PATH".equals(addParameters.get("PS"))) {
                parms.add(new TL1CommandParameter(6, "PSDIRN", addParameters.get("PSDIRN")));
            }
        }
        if (addParameters.get("PRIMARYSTATE") != null) {
            // The primary state is positional, going into block 7 at position 0 rather than as a
            // named parameter.
            parms.add(new TL1CommandParameter(7, 0, addParameters.get("PRIMARYSTATE")));
        }
        if (addParameters.get("TG") != null) {
            // TG is sent only for the 1+1PATH and A-SNCP schemes.
            if ("1+1PATH".equals(addParameters.get("PS")) || "A-SNCP".equals(addParameters.get("PS")))  {
                parms.add(new TL1CommandParameter(6, "TG", addParameters.get("TG")));
            }
        }
        if (addParameters.get("SIGTYPE") != null) {
            // SIGTYPE is sent only for A-SNCP.
            if ("A-SNCP".equals(addParameters.get("PS")))  {
                parms.add(new TL1CommandParameter(6, "SIGTYPE", addParameters.get("SIGTYPE")));
            }
        }

        setParameters(parms);

    }

    /**
     * The command string is looked up in the command resources; getStringSafely is used so a
     * missing key does not stop the lookup.
     */
    protected String getLocalizedCommand() {
        return CommandResourceAdapter.resources.getStringSafely(this.commandStr);
    }

    @Override
    protected void commandFailed(String rawError, String errorDescription) {
        String userError = getUserError(rawError);
        if (errorDescription != null && !userError.contains(errorDescription)) {
            userError = userError + "\n" + errorDescription;
        }
        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();

        if(vikingSession.isBayIDSupported()){
            // With bay IDs supported, the AID is rewritten with the bay ID before the error is
            // keyed by this operation.
            setAID(vikingSession.appendBayIdForEvents(getAID()));
            errHash.put(this, err);
        }else{
            errHash.put(this, err);
        }
        // Hands the built error and its hash to the overload that reports the failure.
        commandFailed(err, errHash);
    }

}
