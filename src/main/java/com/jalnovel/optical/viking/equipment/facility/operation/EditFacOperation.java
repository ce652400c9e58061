/*
 * Builds one ED- command for a facility type from a parameter map, with the states at fixed
 * positions and every other ConstantI entry as a named parameter. A failure whose raw error code
 * is in the acceptable list ends the operation as completed instead of failed.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends one ED-&lt;facType&gt; TL1 command for a single AID. The primary and secondary states go in
 * block 7, every other String key with a ConstantI value as NAME=VALUE in block 6.
 */
public class EditFacOperation extends BasicTL1Operation {

    private ArrayList ignoreErrors;

    public EditFacOperation(Session session, String facType, String aid, Map parameters,
            EquipmentModelI eqpModel, ArrayList acceptableErrors) {
        super(session);
        this.setCommand("ED-" + facType);
        this.setAID(aid);
        // The list is cloned because cleanUp clears it, and the same caller list can be passed to
        // several operations, as the edit-and-retrieve operation does. A null list throws here.
        this.ignoreErrors = (ArrayList) acceptableErrors.clone();

        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(parameters.size());
        ConstantI facState = (ConstantI) parameters.get("PRIMARY_STATE");
        if (facState != null) {
            // Block 7 holds the states by position, with primary at 0 and secondary at 1. A value
            // that is not a ConstantI throws ClassCastException.
            parms.add(new TL1CommandParameter(7, 0, facState.getKey()));
        }
        facState = (ConstantI) parameters.get("SECONDARY_STATE");
        if (facState != null) {
            parms.add(new TL1CommandParameter(7, 1, facState.getKey()));
        }
        Iterator i = parameters.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            // State keys are skipped because they are already placed, and non-String keys or
            // non-ConstantI values are dropped. For {PRIMARY_STATE=IS, X=Y} the result is block 7
            // position 0 set to IS's key and block 6 X set to Y's key.
            if ((entry.getKey() instanceof String) && (entry.getValue() instanceof ConstantI)
                    && !"PRIMARY_STATE".equals(entry.getKey()) && !"SECONDARY_STATE".equals(entry.getKey())) {
                parms.add(new TL1CommandParameter(6, entry.getKey().toString(),
                        ((ConstantI) entry.getValue()).getKey()));
            }
        }
        setParameters(parms);
    }

    protected String getLocalizedCommand() {
        return CommandResourceAdapter.resources.getStringSafely("ED-");
    }

    protected void commandFailed(String rawError, String errorDescription) {
        // Matching is exact on the raw code, not on the description.
        if (ignoreErrors != null && ignoreErrors.contains(rawError)) {
            super.commandCompleted();
        } else {
            super.commandFailed(rawError, errorDescription);
        }
    }

    @Override
    protected void cleanUp() {
        if (ignoreErrors != null) {
            ignoreErrors.clear();
            ignoreErrors = null;
        }
        super.cleanUp();
    }
}
