/*
 * Builds a SET-ATTR-TACACS command for the selected shelf from a TACACSAttribute. Once the device
 * reports completion, it copies those attributes into the CSA model and signals that the operation
 * finished. The constructor turns each supplied attribute into a "NAME=value" parameter, and
 * handleResponse relies on the attributes and model saved there.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model;

import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSACommands;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAModel;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAResourceAdapter;

public class SetAttrTacacs extends CSACommands implements CSAResourceAdapter {

	TACACSAttribute newAttributes = null;
	CSAModel csaModel = null;
	public static final String STATE_EQUALS = "STATE=";
	public static final String ACCT_EQUALS = "ACCT=";
	public static final String AUTHOR_EQUALS = "AUTHOR=";
	public static final String UPC1MPG_EQUALS = "UPC1MPG=";
	public static final String UPC2MPG_EQUALS = "UPC2MPG=";
	public static final String UPC3MPG_EQUALS = "UPC3MPG=";
	public static final String UPC4MPG_EQUALS = "UPC4MPG=";
	public static final String UPC5MPG_EQUALS = "UPC5MPG=";
	public static final String PROXY_EQUALS = "PROXY=";
	public static final String IPIF_EQUALS = "IPIF=";

	protected String getErrorLogString() {
		return CSAResourceBundle.getStringSafely("ERROR_SET_ATTR_TACACS");
	}

	protected void handleResponse() {
		// Nothing is updated or signalled for an incomplete response. The model receives the same
		// attributes object given to the constructor, not values read back from the device.
		if (response.isComplete()) {
			csaModel.updateTacacsAttribute(newAttributes);
			this.getCsaModel().fireOperationCompleted(this.getOperationId());
		}
	}

	public SetAttrTacacs(CSAModel model, TACACSAttribute attributes) {
		super("SET-ATTR-TACACS", model.getSession(), model,
				"SET-ATTR-TACACS");

		newAttributes = attributes;
		this.csaModel = model;
		setAID(model.getSelectedShelf().getAID());

		// i counts only the parameters actually added, so they fill consecutive slots under index
		// 6 with no gaps. For example, with only state and the UPC2 mapping set, slot 0 holds
		// "STATE=" plus the state and slot 1 holds "UPC2MPG=" plus the mapping.
		int i = 0;
		if (attributes.getState() != null) {
			setParameter(6, i, STATE_EQUALS + attributes.getState());
			i++;
		}
		if (attributes.getAccounting() != null) {
			setParameter(6, i, ACCT_EQUALS + attributes.getAccounting());
			i++;
		}
		if (attributes.getAuthorization() != null) {
			setParameter(6, i, AUTHOR_EQUALS + attributes.getAuthorization());
			i++;
		}
		// Mappings use 0 to mean "not supplied", so a mapping of 0 is never sent; the string
		// attributes use null the same way.
		if (attributes.getUpc1Mapping() != 0) {
			setParameter(6, i, UPC1MPG_EQUALS + attributes.getUpc1Mapping());
			i++;
		}
		if (attributes.getUpc2Mapping() != 0) {
			setParameter(6, i, UPC2MPG_EQUALS + attributes.getUpc2Mapping());
			i++;
		}
		if (attributes.getUpc3Mapping() != 0) {
			setParameter(6, i, UPC3MPG_EQUALS + attributes.getUpc3Mapping());
			i++;
		}
		if (attributes.getUpc4Mapping() != 0) {
			setParameter(6, i, UPC4MPG_EQUALS + attributes.getUpc4Mapping());
			i++;
		}
		if (attributes.getUpc5Mapping() != 0) {
			setParameter(6, i, UPC5MPG_EQUALS + attributes.getUpc5Mapping());
			i++;
		}
		if (attributes.getProxy() != null) {
			setParameter(6, i, PROXY_EQUALS + attributes.getProxy());
			i++;
		}
		if (attributes.getIpif() != null) {
			setParameter(6, i, IPIF_EQUALS + attributes.getIpif());
			i++;
		}
	}
}
