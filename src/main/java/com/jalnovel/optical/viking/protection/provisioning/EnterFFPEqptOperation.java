package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

public class EnterFFPEqptOperation extends BasicTL1Operation implements
    ResourceAdapter, ProtectionProvisioningConstants {

    public EnterFFPEqptOperation(FFPModel model, FFPInfo info) {

        super(model.getSession());

        String workingEquipment = null;
        String protectionEquipment = null;
        ArrayList parms = new ArrayList();

        workingEquipment = info.getEquipment().getAID();
        // The working card's AID is read before the scheme check, so a null equipment fails here
        // whatever the scheme.
        protectionEquipment = info.getHardCodedProtectionCard();

        setCommand("ENT-FFP-EQPT");

        if (LINEAR.equals(info.getScheme())) { // if linear
/*
 * For a working card in an even slot with a protection card given, use the equipment
 * in the slot to its left as the protection card
 */
            if (((info.getEquipment().getId().getSlot() % 2) == 0)
                && (protectionEquipment.toString().equalsIgnoreCase("") == false)) {

                Id slotId = VikingId.getSlotId(info.getEquipment().getId());
                slotId.setSlot(slotId.getSlot() - 1);
                Object protectionEqptObject =
                    model.eqptModel.findEquipment(slotId);
                protectionEquipment = protectionEqptObject.toString();
            }
/*
 * if the user has not selected a prot card for the working card, we try to locate it
 * manually by guessing its aid
 */
            if ((protectionEquipment.toString().equalsIgnoreCase(""))
                || ((protectionEquipment.equals(NA.toString())))) {

                Id protId = VikingId.getSlotId(info.getEquipment().getId());
                protId.setType(info.getEquipment().getId().getType());
                /*
                 * Even slots pair with the slot to the left, odd slots with the slot
                 * to the right
                 */
                if (((info.getEquipment().getId().getSlot() % 2) == 0)) {
                    protId.setSlot(info.getEquipment().getId().getSlot() - 1);
                }
                else {
                    protId.setSlot(info.getEquipment().getId().getSlot() + 1);
                }
                protectionEquipment = protId.getIdWithType();

            }
            setAID(workingEquipment + "," + protectionEquipment);
            // The && binds tighter than ||, so a 20GL2SS card takes this branch on any release,
            // while an L2SS card needs release 4 or later.
            if (((TL1Product) model.getSession()).getRelease() >= 4

            && "L2SS".equals(info.getEquipment().getId().getType())
                || "20GL2SS".equals(info.getEquipment().getId().getType())) {
                // These are set as raw "name=value" text at positions 0 and 1, not as
                // TL1CommandParameter objects.
                setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, 0, "PS="
                    + info.getScheme().getKey());
                setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, 1, "SWMODE="
                    + info.getL2ssSwitchMode().getKey());
            }
            else {

                parms = new ArrayList(1);
                parms.add(new TL1CommandParameter(6,
                    "PS", info.getScheme().getKey()));

                /*
                 * PTSIF cards get the protection card label when one is set
                 */
                if ("PTSIF".equals(info.getEquipment().getId().getType())) {
                    String protectionLabel = info.getLabel();
                    // A null label throws NullPointerException here; an empty label leaves LABEL
                    // out of the command.
                    if (!protectionLabel.isEmpty()) {
                        parms.add(new TL1CommandParameter(
                            6,
                            "LABEL", "\"" + info.getLabel()
                                + "\""));
                    }
                }

                setParameters(parms);
            }

        }
        else {

            // Non-linear schemes always send PS, PRIO and WR, and use the protection card exactly
            // as given, with no slot pairing.
            parms = new ArrayList(3); // PS, priority, wait to restore
            parms.add(new TL1CommandParameter(6,
                "PS", info.getScheme().getKey()));
            parms.add(new TL1CommandParameter(6,
                "PRIO", info.getPriority().getKey()));
            parms.add(new TL1CommandParameter(6,
                "WR", info.getWaitToRestore().getKey()));
            setAID(workingEquipment + "," + protectionEquipment);
            setParameters(parms);
        }

    }

    protected String getLocalizedCommand() {

        return constBundle.getStringSafely("ENT-");
    }

}
