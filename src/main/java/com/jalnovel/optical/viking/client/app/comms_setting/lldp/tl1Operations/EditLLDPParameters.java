package com.jalnovel.optical.viking.client.app.comms_setting.lldp.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

/**
 * This class sets up all the parameters to request an edit of the LLDP
 * parameters.
 */
public class EditLLDPParameters extends TL1Operation implements OperationI {

    /**
     * Builds an ED-LLDP command addressed to the given AID; the listener is registered before any
     * execution.
     */
    public EditLLDPParameters(final TL1Product product, final String shelfAid,
            final CommandListenerI aListener) {
        super(product);
        add(aListener);
        setCommand("ED-LLDP");
        setAID(shelfAid);
    }

    /**
     * This method sets a unique name for this operation.
     */
    public void setUserOperationType() {
        setUserObject("EDIT");
    }

    /**
     * This method executes this operation.
     */
    public void executeOperation() {
        execute();
    }

    /**
     * This method sets up all the parameters required to edit a shelf's LLDP
     * parameters.
     * 
     * @param editProperties
     *            The edited properties for a shelf.
     */
    public void setEditParametersParam(final VikingProperties editProperties) {
        // A null property set leaves the parameters unchanged, so no named parameters are set.
        if (editProperties == null) {
            return;
        }

        final ArrayList<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>();
        // Named parameters are built from the edited properties starting at position 6 of the
        // command.
        params.addAll((ArrayList) buildTL1NamedParameters(editProperties, 6));
        setParameters(params);
    }
}
