/*
 * Supplies the consolidated alarms model, built on first request around the product's shared
 * counts model. On clear it unregisters the model from auto events, clears it and marks the
 * mediator uninitialized.
 */
package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.optical.viking.alarms.active.VikingAlarmCountsMediator;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.product.ProductI;

public class ConsolidatedCountsMediator extends VikingAlarmCountsMediator {

	public ConsolidatedCountsMediator(ProductI product) {
		super(product);
	}

	public void clear() {
		if (dataModel != null) {
			((ConsolidatedAlarmsModel) dataModel).registerForAutoEvents(false);
		}

		if (dataModel != null) {
			dataModel.clear(true);
		}

		initialized = false;

	}

	public AlarmsModel getDataModel() {
		if (dataModel == null) {
			// The product's alarm counts model must be a ShareConsolidatedModel or this cast
			// throws.
			ShareConsolidatedModel myModel = (ShareConsolidatedModel) getProduct().getAlarmCountsModel();
			dataModel = new ConsolidatedAlarmsModel(this, myModel);
		}
		return dataModel;
	}

}
