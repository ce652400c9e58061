package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CNEContainer;

/**
 * What an alarm manager of the shelf level view shows the alarms of: the shelf, slot and port of its container, -1
 * for a slot or port it does not narrow to, and whether the shelf is a CPL shelf.
 */
public class CFX65AlarmModel {

    private final CAID aid;
    /**
     * False until setCPL is called; the constructor does not derive it from the container.
     */
    private boolean cpl;

    public CFX65AlarmModel(CNEContainer neContainer) {
        // The AID is read once here, so later changes to the container's AID are not seen.
        this.aid = neContainer.getAID();
    }

    /**
     * @return the AID of the container, its type first, as the network element names it
     */
    public String getOriginalAID() {
        return aid.getAIDOriginal();
    }

    public int getShelfNumber() {
        return aid.getShelf();
    }

    public int getSlotNumber() {
        return aid.getSlot();
    }

    public int getPortNumber() {
        return aid.getPort();
    }

    public boolean isCPL() {
        return cpl;
    }

    public void setCPL(boolean cpl) {
        this.cpl = cpl;
    }
}
