/*
 * Listens for REPT DBCHG reports from the product's TL1 engine. When a quoted line in one contains
 * UPGRD-STATE, 2ND_INVOKE and PASS, it asks the model to retrieve the attribute inventory again.
 * The model creates this listener and calls registerForAutoEvents, and isListening stops a second
 * call from registering it again. cleanUp must run before the references are dropped, because
 * deregistering needs the product.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

public class AttrInventoryAOListener implements ReportListener {

	private AttrInventoryModel attrInventoryModel = null;
	private Viking product = null;
	private static final String REPT_DBCHNG = "REPT DBCHG";
	private static final String SECOND_INVOKE_EVT_LINE_IDENTIFIER = "2ND_INVOKE";
	private static final String INVOKE_STATUS_PASS = "PASS";
	private static final String UPGRD_STATE = "UPGRD-STATE";
	private boolean isListening;

	public AttrInventoryAOListener(Viking product, AttrInventoryModel attrInventoryModel) {
		this.product = product;
		this.attrInventoryModel = attrInventoryModel;
	}

	@Override
	public void received(Report report) {
		if (REPT_DBCHNG.equals(report.getOutputCode())) {

			TL1Parser lineParser = new TL1Parser();
			lineParser.addVectorData(report.getData());

			while (lineParser.hasMoreElements()) {

				TL1Line line = lineParser.nextElement();
				if (line.isQuotedLine()) {
					// All three markers must appear in the same quoted line, matched as
					// substrings, so their order and position do not matter; each matching line
					// sends its own retrieval.
					if (line.getUnparsedData().contains(UPGRD_STATE)
							&& line.getUnparsedData().contains(SECOND_INVOKE_EVT_LINE_IDENTIFIER)
							&& line.getUnparsedData().contains(INVOKE_STATUS_PASS)) {
						attrInventoryModel.sendRtrvAttrInventoryCommand();
					}
				}
			}

		}
	}

	public synchronized void registerForAutoEvents() {
		// A missing path or engine leaves isListening false, so a later call can try again.
		if (!isListening && product != null) {
			String id = product.getId();
			if (product.getPath() != null) {
				TL1Engine tl1Engine = (TL1Engine) product.getPath().getLanguageEngine();
				if (tl1Engine != null) {
					tl1Engine.register(REPT_DBCHNG, id, this);
					isListening = true;
				}
			}
		}
	}

	synchronized void deregisterForAutoEvents() {
		if (isListening && product != null) {
			String id = product.getId();
			if (product.getPath() != null) {
				TL1Engine tl1Engine = (TL1Engine) product.getPath().getLanguageEngine();
				if (tl1Engine != null) {
					tl1Engine.deregister(REPT_DBCHNG, id, this);
					isListening = false;
				}
			}
		}
	}

	public void cleanUp() {
		try {
			// Deregistration comes first because it reads product, which is cleared just after.
			deregisterForAutoEvents();
			attrInventoryModel = null;
			product = null;		
		} catch (RuntimeException re) {
			System.err.println("AttrInventoryAOListener could not deregister for TL1 events for "
					+ product.toString());
		}
	}
}
