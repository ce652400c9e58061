package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

/**
 * Operation that sends SET-ZTP for one shelf AID; parameters are supplied separately through
 * setEditParametersParam before executeOperation.
 */
public class EditZTPAdmitStateParameters extends TL1Operation implements
		OperationI {
	/**
	 * This operation sends the TL1 SET-ZTP command for the given shelf.
	 */
	public EditZTPAdmitStateParameters(final TL1Product product,
			String shelfAid, final CommandListenerI aListener) {
		super(product);
		this.add(aListener);
		this.setCommand("SET-ZTP");
		this.setAID(shelfAid);
	}

	/**
	 * Sets the TL1 parameters with the values from the EditPanel
	 */
	public void setEditParametersParam(final VikingProperties editProperties) {
		// A null property set leaves any previously set parameters untouched instead of clearing
		// them.
		if (editProperties == null)
			return;
		ArrayList<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>();

		// The raw ArrayList cast is needed because buildTL1NamedParameters is not declared to
		// return this element type.
		params.addAll((ArrayList) buildTL1NamedParameters(editProperties, 6));

		this.setParameters(params);
	}

	/**
	 * Used to inform TL1 Manager that the edit user dialog was selected.
	 */
	public void setUserOperationType() {
		setUserObject("EDIT");
	}

	/**
	 * Executes operation.
	 */
	public void executeOperation() {
		this.execute();
	}
}
