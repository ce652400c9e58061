/*
 * Retrieves ZTP statistics for one shelf by sending RTRV-STATS-ZTP to "SHELF-<n>", optionally with
 * named parameters built from properties. Each response line's raw data becomes a summary and is
 * appended to a running list, and a copy of that list is stored under the line's shelf AID.
 * cleanUp empties both collections after the operation finishes.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning.ZeroTouchProvisioningData;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

public class ZeroTouchProvisioningRetrieveOperation extends TL1Operation
		implements OperationI {
	@GuardedBy("itself")
	private final ArrayList<String> ztpList = new ArrayList<String>();
	/**
	 * This map holds shelf AIDs mapped to snapshot lists; it is synchronized but, unlike ztpList,
	 * carries no GuardedBy annotation.
	 */
	private final Map<String, ArrayList<String>> shelfConfigParam = Collections
			.synchronizedMap(new HashMap<String, ArrayList<String>>());

	/**
	 * TL1 RTRV-STATS-ZTP
	 */
	public ZeroTouchProvisioningRetrieveOperation(TL1Product tl1Product,
			int shelfNo, final CommandListenerI aListener) {

		super(tl1Product);
		this.add(aListener);
		this.setCommand("RTRV-STATS-ZTP");
		this.setAID("SHELF-" + shelfNo);
		ztpList.clear();
	}

	/**
	 * Parses the ZTP statistics of a shelf.
	 */
	@Override
	protected void parseLine(TL1Line line) {
		try {

			String shelfAid = line.getItem(0, 0);
			ZeroTouchProvisioningData ztpData = new ZeroTouchProvisioningData();
			ztpData.setSummary(line.getLineData());
			// Each stored list holds every summary seen so far, not just those for its own AID.
			// For example, after two lines for SHELF-1 its list is [a, b], and if a SHELF-2 line
			// followed, its list would be [a, b, c].
			ztpList.add(ztpData.getSummary());
			// The list is copied so that later appends do not change lists already stored in the
			// map.
			ArrayList<String> ztpUpdatedList = new ArrayList<String>(ztpList);
			shelfConfigParam.put(shelfAid, ztpUpdatedList);

		} catch (RuntimeException re) {
			Context.logError(
					"RTRV-STATS-ZTP: encountered problems parsing response", re);
		}
	}

	@GuardedBy("itself")
	public Map<String, ArrayList<String>> getAllConfigParam() {
		return this.shelfConfigParam;
	}

	/**
	 * Sets the TL1 parameters with the values from the EditPanel
	 * 
	 * @param tl1Properties
	 *            whose values will be used as parameters.
	 */
	public void setTL1Parameters(final VikingProperties tl1Properties) {
		// Null properties leave any previously set parameters unchanged.
		if (tl1Properties == null)
			return;
		ArrayList<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>();
		params.addAll(
				(ArrayList) buildTL1NamedParameters(
						tl1Properties,
						6));
		setParameters(params);
	}

	/**
	 * Clears the collected results.
	 */
	@Override
	protected void cleanUp() {
		// Both collections are cleared here, so a caller still holding the live map from
		// getAllConfigParam sees it empty after cleanup and must copy results before then.
		ztpList.clear();
		shelfConfigParam.clear();
		super.cleanUp();
	}

	/**
	 * Used to inform TL1 Manager that the retrieve dialog was selected.
	 */
	public void setUserOperationType() {
		setUserObject("RETRIEVE");
	}

	/**
	 * Executes operation.
	 */
	public void executeOperation() {
		this.execute();
	}
}
