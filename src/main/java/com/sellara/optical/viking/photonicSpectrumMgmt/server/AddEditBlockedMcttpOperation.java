package com.sellara.optical.viking.photonicSpectrumMgmt.server;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.TL1Operation;

import java.util.Enumeration;

/**
 * Adds (ENT-MCTTP) or edits (ED-MCTTP) the MCTTP of a blocked spectrum, with the attributes given by
 * their TL1 names. When it completes, the blocked spectrum of the network element is read again.
 */
public class AddEditBlockedMcttpOperation extends TL1Operation {

    private final Viking product;

    public AddEditBlockedMcttpOperation(Viking product, String command, String mcttpAid, PropertiesI attributes,
            CommandListenerI listener) {
        super(product);
        this.product = product;
        setCommand(command);
        setAID(mcttpAid);
        // Every attribute becomes a name-defined parameter of the command, with its value sent as
        // its text.
        for (Enumeration<?> names = attributes.propertyNames(); names.hasMoreElements();) {
            String name = names.nextElement().toString();
            setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, name, attributes.getPropertyValue(name).toString());
        }
        // The listener is optional, and the refresh below runs either way.
        if (listener != null) {
            add(listener);
        }
    }

    /**
     * The blocked spectrum retrieval starts before super.commandCompleted, so it is already under
     * way when the listeners hear of the end.
     */
    @Override
    protected void commandCompleted() {
        ((VikingShelfModel) product.getShelfModel()).getPhotonicSpectrumMgmtModel().handleRefreshRequest();
        super.commandCompleted();
    }
}
