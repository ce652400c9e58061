/*
 * Turns a database-change report into a fresh alarm retrieval. The autonomous-event framework
 * hands the delegate its model (setCaller), the parsed report (setData) and the product, then
 * calls update(), which starts a full retrieve on the model only when the report has an ALARMINFO
 * key and a GEN_TL1_CMD priority.
 */
package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.tnui.product.Product;

import java.util.Map;

public class VikingAlarmsModelDelegate implements ModelEventDelegateI {

	private static final String GEN_TL1_CMD = "GEN_TL1_CMD";
	private static final String ALARMINFO = "ALARMINFO";
	private VikingAlarmsModel model;
	private Product product;
	private DBCHGEventReport data;

	@Override
	public void setCaller(final Object caller) {
		// A caller of any other type is ignored and the model stays as it was.
		if (caller instanceof VikingAlarmsModel) {
			this.model = (VikingAlarmsModel)caller;
		}
	}

	@Override
	public void setData(final AutoEventReport report) {
		if (report instanceof DBCHGEventReport) {
			this.data = (DBCHGEventReport)report;
		}
	}

	@Override
	public void setProduct(final Product product) {
		this.product = product;
	}

	@Override
	public void update() {
		// Any exception is logged at debug level and dropped, including a null pointer when update
		// runs before a matching caller or report was set.
		try {
			final Map<String, String> pairMap = this.data.getKeyValuePairs(this.data.getKeyParams());
			if(pairMap.containsKey(ALARMINFO)) {
				final String priority = this.data.getPriority();
				if (priority != null && priority.equals(GEN_TL1_CMD)) {
					this.model.retrieve();
				}
			}
		}
		catch (final Exception ex) {
			Log.debug("Error while handling the AO in VikingAlarmsModelDelegate", ex);
		}
	}
}
