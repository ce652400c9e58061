package com.jalnovel.optical.viking.client.app.comms_setting.netconf.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

/**
 * Edit Netconf service parameters on the shelf.
 * 
 */
public class EditNetConfParameters extends TL1Operation implements OperationI {

    /**
     * Constructor
     * 
     * @param product
     *            the product operating on
     * @param aListener
     *            the command listener for this operation
     */
    public EditNetConfParameters(TL1Product product, String shelfAid, CommandListenerI aListener) {
        super(product);
        this.add(aListener);
        setCommand("ED-NETCONF");
        setAID(shelfAid);
    }

    /**
     * Any parameters have been set, build them into the TL1 message and finish off building the
     * operation
     * 
     * @param editProperties
     *            viking properties object containing ED params
     * 
     * */
    public void setEditParametersParam(VikingProperties editProperties) {
    	// A null properties object leaves the operation without parameters; no parameter list is
    	// set.
    	if (editProperties == null)
    		return;
        ArrayList<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>();
        
        //Build the vector of TL1 parameters for the set
        params.addAll((ArrayList<TL1CommandParameter>)buildTL1NamedParameters(editProperties, 6));
        // Finish building the operation
        setParameters(params);

    }

    @Override
    public void setUserOperationType() {
        // Marks this operation as an edit so listeners can tell it apart from a retrieve.
        setUserObject("EDIT");
    }

    @Override
    public void executeOperation() {
        execute();
    }
}
