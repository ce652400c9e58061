/*
 * Builds the ED-FFP-EQPT TL1 command that edits an equipment protection pair, taking its session
 * from the protection model and its settings from the given protection info. The parameters sent
 * depend on the working card's type.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;

import java.util.ArrayList;

public class EditFFPEqptOperation extends BasicTL1Operation implements
    ResourceAdapter {

    protected EditFFPEqptOperation(FFPModel model, FFPInfo info) {

        super(model.getSession());

        String workingEquipment = info.getEquipment().getAID();
        String protectedEquipment = info.getProtectionCard();

        setCommand("ED-FFP-EQPT");
        // The AID names both cards as "working,protection", for example "A,B".
        setAID(workingEquipment + "," + protectedEquipment);

        ArrayList parms = new ArrayList(2);
        // L2SS and 20GL2SS cards send only the switch mode, PTSIF cards only a quoted label, and
        // every other card type sends priority and wait-to-restore.
        if (info.getEquipment() != null
            && ("L2SS".equals(info.getEquipment().getId().getType()) || "20GL2SS"
                .equals(info.getEquipment().getId().getType()))) {
            parms.add(new TL1CommandParameter(6,
                "SWMODE", info.getL2ssSwitchMode()
                    .getKey()));
        }
        else if (info.getEquipment() != null
            && "PTSIF".equals(info.getEquipment().getId().getType())) {
            /*
             * PTSIF cards take a protection label
             */
            parms.add(new TL1CommandParameter(6,
                "LABEL", "\"" + info.getLabel() + "\""));
        }
        else {

            parms.add(new TL1CommandParameter(6,
                "PRIO", info.getPriority().getKey()));
            parms.add(new TL1CommandParameter(6,
                "WR", info.getWaitToRestore().getKey()));

        }

        setParameters(parms);

    }

    protected String getLocalizedCommand() {

        // Looks up the display text under the "ED-" key.
        return constBundle.getStringSafely("ED-");
    }

}
