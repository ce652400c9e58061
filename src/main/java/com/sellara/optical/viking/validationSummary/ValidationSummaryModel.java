/*
 * Retrieves validation summary entries for a product and holds them for filtering by shelf or
 * status. handleRetrieveOpr starts a ValidationSummayRetrieveOperation with this model as
 * listener, and operationCompleted feeds its property list into refreshData. refreshData rebuilds
 * two shared stores together: the flat list returned by getData, and rawdata, which is keyed by
 * the VikingId parsed from each entry's ADJ value. Shelf filtering reads rawdata, while status
 * filtering works on whatever list the caller passes in.
 */
package com.sellara.optical.viking.validationSummary;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ValidationSummaryModel
		extends
		CommonModel<List<ValidationSummaryData>, Viking, Object, ValidationSummaryModel>
		implements CommandListenerI, ValidationSummaryParamI {

	Viking vikingProduct = null;
	/**
	 * Keyed by the VikingId built from each entry's ADJ value, so entries sharing an ADJ leave
	 * only the last one here, while the list keeps them all.
	 */
	Map<VikingId, PropertiesI> rawdata = new ConcurrentHashMap<VikingId, PropertiesI>();
	private volatile List<VikingProperties> validationSummaryData = new ArrayList<VikingProperties>();

	public ValidationSummaryModel(Viking product) {
		this.vikingProduct = product;

	}

	/**
	 * Constructing the ValidationSummaryData from VikingProperties data
	 * provided.
	 * 
	 * @param validationSummaryData
	 *            the raw summary entries
	 * @return the wrapped summary entries
	 */
	public Collection<ValidationSummaryData> createValidationSummaryData(
			List<VikingProperties> validationSummaryData) {

		// Keeps input order, one wrapper per entry; an empty input gives an empty collection.
		List<ValidationSummaryData> validationSummaryList = new ArrayList<ValidationSummaryData>();
		for (VikingProperties aData : validationSummaryData) {
			ValidationSummaryData data = new ValidationSummaryData(aData,
					vikingProduct);
			validationSummaryList.add(data);
		}

		return validationSummaryList;
	}

	/**
	 * This method refreshes the model data received from each retrieve
	 * validation summary operation.
	 * 
	 * @param summaryData
	 *            the retrieved summary entries
	 */
	private void refreshData(List<VikingProperties> summaryData) {

		// Both stores are cleared first, so a null result still leaves the model empty and fires a
		// refresh.
		validationSummaryData.clear();
		rawdata.clear();

		if (summaryData == null) {
			fireModelRefreshed(null);
			return;
		}
		for (PropertiesI tl1data : summaryData) {
			String aidvalue = tl1data.getPropertyValue("ADJ")
					.toString();
			// Keys must be built the same way as in getDataForShelf so that getShelfId comparisons
			// line up.
			VikingId id = new VikingId(aidvalue, false, true);
			rawdata.put(id, tl1data);
		}

		/*
		 * validation summary data contains all the failures/errors for all the
		 * AIDs user has selected to refresh the data and data is stored in
		 * list. Here the data in the list simply added to model to create
		 * various filtration of data based on shelfs and status.
		 */

		validationSummaryData.addAll(summaryData);

		fireModelRefreshed(null);
	}

	@Override
	public void operationCancelled(Operation operation, Object obj) {

	}

	@Override
	public void operationCompleted(Operation operation, Object obj) {

		// This operation only gets the validation summary operation and apply
		// changes to the model

		ValidationSummayRetrieveOperation valSummaryop = (ValidationSummayRetrieveOperation) operation;

		if (valSummaryop != null) {

			// Marks the model as loaded and stamps it with the operation's completion time before
			// the data and listeners are refreshed.
			this.populated = true;
			this.setRefreshTime(operation.getCompletionTime());
			refreshData(valSummaryop
					.getPropList());

		}

	}

	@Override
	public void operationFailed(Operation operation, OperationError operationError,
			Object obj) {
		// Detaches this model from the failed operation before listeners are told of the error.
		if (operation != null) {
			operation.remove(this);
		}
		fireModelError(obj);
	}

	@Override
	public void operationProgress(Operation operation, String progressText, Object obj) {

	}

	@Override
	public void operationStarted(Operation operation, Object obj) {

	}

	@Override
	public Collection getData() {

		return this.validationSummaryData;
	}

	public void handleRetrieveOpr(boolean passResult, String aid) {

		VikingProperties param = new VikingProperties();
		// Becomes the PASSENTRIES parameter of the retrieve operation, YES when passResult is true
		// and NO otherwise.
		if (passResult) {
			param.put("PASSENTRIES", "YES");
		} else {
			param.put("PASSENTRIES", "NO");
		}

		execute(new ValidationSummayRetrieveOperation(vikingProduct, this, aid,
				this, param));

	}

	/**
	 * Clears only the list; rawdata keeps its entries until the next refresh.
	 */
	public void clearData() {
		this.validationSummaryData.clear();
	}

	public Collection getDataForShelf(ModelFilterI filter) {

		String shelf = filter.getProperty("Shelf").toString();
		// Any casing of "ALL" returns the full list unfiltered.
		if (shelf.equalsIgnoreCase("ALL")) {
			return getData();
		} else {
			List<PropertiesI> summarydataForShelf = new ArrayList<PropertiesI>();

			// The shelf text is parsed as a VikingId only to get its shelf number. For example,
			// every key whose getShelfId equals that number is selected.
			List<VikingId> aidsOnShelf = getAidsForShelf(new VikingId(shelf,
					false, true).getShelfId());

			// Result order follows the map's key iteration, not retrieval order.
			for (VikingId aid : aidsOnShelf) {
				summarydataForShelf.add(rawdata.get(aid));
			}
			return summarydataForShelf;

		}
	}

	public Collection getDataForStatus(ModelFilterI filter,
			List<VikingProperties> tabledata) {
		String status = filter.getProperty("Status").toString();

		List<PropertiesI> summarydataForShelf = new ArrayList<PropertiesI>();
		Iterator<VikingProperties> itr = tabledata.iterator();
		while (itr.hasNext()) {
			PropertiesI property = itr.next();
			// Exact, case-sensitive match of the STATUS value against the filter's Status text.
			if (property.getPropertyValue("STATUS").equals(status)) {
				summarydataForShelf.add(property);
			}

		}
		return summarydataForShelf;
	}

	private List<VikingId> getAidsForShelf(int shelfNum) {
		List<VikingId> summaryList = new ArrayList<VikingId>();
		Set<VikingId> allAids = rawdata.keySet();
		for (VikingId aid : allAids) {
			if (aid.getShelfId() == shelfNum) {
				summaryList.add(aid);
			}
		}

		return summaryList;
	}

}
