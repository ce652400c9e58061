package com.jalnovel.optical.viking.securehttp;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Product;

import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * This class has logic in it to process autonomous events for the Secure HTTP
 * tab
 * 
 * 
 */
public class SecureHttpEventDelegate implements ModelEventDelegateI {

	private static final String EDIT_HTTP = "ED-HTTP";

	/**
	 * the model that maintains secure HTTP data
	 */
	@GuardedBy("this")
	private SecureHttpModel secureHttpModel;

	/**
	 * the DBCHG report event to be processed
	 */
	@GuardedBy("this")
	private DBCHGEventReport dbchg;

	/**
	 * the viking for which we received DBCHG event to be processed
	 */
	@GuardedBy("this")
	private Viking viking;

	@Override
	public void setCaller(Object callerModel) {
		// Arguments of another type are ignored and leave the previous value in place.
		if (callerModel instanceof SecureHttpModel) {
			secureHttpModel = (SecureHttpModel) callerModel;
		}
	}

	@Override
	public void setData(AutoEventReport dbchgEventReport) {
		if (dbchgEventReport instanceof DBCHGEventReport) {
			dbchg = (DBCHGEventReport) dbchgEventReport;
		}
	}

	@Override
	public void setProduct(Product product) {
		if (product instanceof Viking) {
			viking = (Viking) product;
		}
	}

	@Override
	public void update() {
		// Nothing happens until both caller and report are set. cleanUp then clears them, so each
		// event needs setCaller and setData again.
		if (dbchg != null && secureHttpModel != null) {
			String command = dbchg.getCmdCode();

			if (EDIT_HTTP.equals(command)) {
				// Only the first AID of the report is used.
				String aid = dbchg.getAids()[0];
				Map<String, String> keyParams = dbchg.getKeyValuePairs(dbchg
						.getKeyParams());
				String http = keyParams.get("HTTP");
				String https = keyParams.get("HTTPS");
				// A report missing either state is dropped instead of storing a partial HttpData.
				if (aid != null && http != null && https != null) {
					HttpData httpData = new HttpData(http, https);
					secureHttpModel.addHttpData(aid, httpData);
				}
			}
			cleanUp();
		}
	}

	/**
	 * Retrieves the server state for the given AID.
	 * 
	 * @param aid
	 */
	private void updateServer(String aid) {
		
		secureHttpModel.retrieve(aid);
	}

	/**
	 * clean up all reference we no longer need
	 */
	private void cleanUp() {
		viking = null;
		dbchg = null;
		secureHttpModel = null;
	}

}
