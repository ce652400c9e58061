package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;

/**
 * Applies one REPT DBCHG autonomous event for a CRSNC command to the CoroutedSNCModel. setCaller
 * and setData must both have run before update().
 */
public class CoroutedSNCEventDelegate implements ModelEventDelegateI {

	private CoroutedSNCModel model;

	private DBCHGEventReport data;

	private Product product;

	/**
	 * The map for the event being parsed. A new map is made for each event, so each
	 * CoroutedSNCData object holds only its own keys.
	 */
	private HashMap<String, String> crsncDataMap = new HashMap<String, String>();


	public CoroutedSNCEventDelegate() {
		super();
	}

	/**
	 * Sets the model that will update the display.
	 *
	 * @param caller the calling model
	 */
	public void setCaller(Object caller) {
		// Any caller that is not a CoroutedSNCModel is ignored, so model keeps its previous value,
		// which may be null.
		if(caller instanceof CoroutedSNCModel) {
			model = (CoroutedSNCModel)caller;
		}
	}

	/**
	 * Sets the data needed to update the model.
	 *
	 * @param data the autonomous data
	 */
	public void setData(AutoEventReport data) {
		// The cast throws ClassCastException if the report is not a DBCHG report.
		this.data = (DBCHGEventReport)data;
	}

	/**
	 * Sets the product that source the autonomous message.
	 *
	 * @param product the source product
	 */
	public void setProduct(Product product) {
		this.product = product;
	}

	private CoroutedSNCData parseTL1ForData() {
		TL1Line line = data.getData();
		String[] aids = data.getAids();
		String[] otherParams = data.getOtherParams();
		crsncDataMap = new HashMap<String, String>();
		while(line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			crsncDataMap.put(token.key, token.value);
		}
		// The first positional parameter is stored under "pst". It is put after the name items, so
		// it replaces any "pst" name item.
		setPrimaryState(otherParams[0]);

		// Only the first AID is used. An event with no AIDs throws ArrayIndexOutOfBoundsException
		// here.
		return new CoroutedSNCData(aids[0], crsncDataMap);
	}

	private void setPrimaryState(String pstValue) {
		crsncDataMap.put("pst", pstValue);
	}

	/**
	 * Handles the event received and updates the model.
	 */
	public void update() {
		String command = data.getCmdCode();
		// Events from this session are skipped. Events that arrive before the first full retrieve
		// are also skipped, because that retrieve loads the whole state anyway.
		if(data.isSameSession() || !model.isPopulated()) {
			return;
		}
		if("ENT-CRSNC".equals(command)) {
			CoroutedSNCData info = parseTL1ForData();
			model.addCoroutedSNC(info);
			model.fireModelChanged("DBCHANGE");
		} else if("DLT-CRSNC".equals(command)) {
			CoroutedSNCData info = parseTL1ForData();
			// The delete is applied only when a matching entry is already held, so a repeated
			// delete does nothing.
			if(model.getData().contains(info)) {
				model.removeDataFromCoroutedSNC(info.getAid());
				model.fireModelChanged("DBCHANGE");
			}
		} else if("ED-CRSNC".equals(command)) {
			CoroutedSNCData info = parseTL1ForData();
			if(info != null) {
				model.updateCRSNCData(info);
				model.fireModelChanged(info);
			}
		}
	}
}
