/*
 * Retrieves the shelf-wide TACACS attributes with an RTRV-ATTR-TACACS command addressed to the
 * selected shelf, and stores the reply as a TACACSAttribute on the shared CSA model.
 * handleResponse reads ten named items from each parsed reply line, converting the five UPC
 * mapping values to int, and publishes the object once the loop ends.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model;

import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSACommands;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAModel;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAResourceAdapter;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class RtrvAttrTacacs extends CSACommands implements CSAResourceAdapter {

	private static final String STATE = "STATE";
	private static final String ACCT = "ACCT";
	private static final String AUTHOR = "AUTHOR";
	private static final String UPC1MPG = "UPC1MPG";
	private static final String UPC2MPG = "UPC2MPG";
	private static final String UPC3MPG = "UPC3MPG";
	private static final String UPC4MPG = "UPC4MPG";
	private static final String UPC5MPG = "UPC5MPG";
	private static final String PROXY = "PROXY";
	private static final String IPIF = "IPIF";

	public RtrvAttrTacacs(CSAModel model) {
		super("RTRV-ATTR-TACACS", model.getSession(), model,
				"RTRV-ATTR-TACACS");
		setAID(model.getSelectedShelf().getAID());

	}

	protected String getErrorLogString() {
		return CSAResourceBundle.getStringSafely("ERROR_RTRV_ATTR_TACACS");
	}

	/**
	 * When several reply lines arrive, each one overwrites every field, so the last line's values
	 * win.
	 */
	protected void handleResponse() {
		TACACSAttribute tacacsAttributes = new TACACSAttribute();
		try {
			while (parsedReplies.hasMoreElements()) {
				TL1Line line = parsedReplies.nextElement();
				String value = line.getNamedItemValue(STATE);
				tacacsAttributes.setState(value);

				value = line.getNamedItemValue(ACCT);
				tacacsAttributes.setAccounting(value);

				value = line.getNamedItemValue(AUTHOR);
				tacacsAttributes.setAuthorization(value);

				// Integer.parseInt throws on a value that is not a decimal integer. The catch
				// below then ends the loop, so this field and every field read after it keep their
				// constructor defaults of null or 0.
				value = line.getNamedItemValue(UPC1MPG);
				tacacsAttributes.setUpc1Mapping(Integer.parseInt(value));

				value = line.getNamedItemValue(UPC2MPG);
				tacacsAttributes.setUpc2Mapping(Integer.parseInt(value));

				value = line.getNamedItemValue(UPC3MPG);
				tacacsAttributes.setUpc3Mapping(Integer.parseInt(value));

				value = line.getNamedItemValue(UPC4MPG);
				tacacsAttributes.setUpc4Mapping(Integer.parseInt(value));

				value = line.getNamedItemValue(UPC5MPG);
				tacacsAttributes.setUpc5Mapping(Integer.parseInt(value));

				value = line.getNamedItemValue(PROXY);
				tacacsAttributes.setProxy(value);

				value = line.getNamedItemValue(IPIF);
				tacacsAttributes.setIpif(value);

			}

		} catch (Exception e) {

		}
		// Runs even when no reply lines came or parsing stopped early, so the model always
		// receives an object, possibly still all null and 0.
		getCsaModel().setTacacsAttributes(tacacsAttributes);

	}
}
