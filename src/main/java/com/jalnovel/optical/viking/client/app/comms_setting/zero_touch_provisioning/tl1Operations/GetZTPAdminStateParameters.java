/*
 * Reads the ZTP admin state of one shelf by sending RTRV-ZTP to "SHELF-<n>". Each response line is
 * parsed into a ZTPAdminStateInfoData, stored under the line's first item, and exposed through
 * getAllConfigParam.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning.ZTPAdminStateData;
import com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning.ZTPAdminStateInfoData;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNServerResource;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

public class GetZTPAdminStateParameters extends TL1Operation implements
		DCNServerResource, OperationI {
	@GuardedBy("itself")
	private final Map<String, String> ZTPAdminStateConfigParam = Collections
			.synchronizedMap(new HashMap<String, String>());
	/**
	 * This map is keyed by shelf AID; a later line for the same AID replaces the earlier entry.
	 */
	@GuardedBy("itself")
	private final Map<String, ZTPAdminStateInfoData> shelfConfigParam = Collections
			.synchronizedMap(new HashMap<String, ZTPAdminStateInfoData>());

	/**
	 * Constructor sets the command and aid and clears the result maps.
	 */
	public GetZTPAdminStateParameters(final TL1Product product, int shelfNo,
			final CommandListenerI aListener) {
		super(product);

		this.add(aListener);
		this.setCommand("RTRV-ZTP");
		this.setAID("SHELF-" + shelfNo);
		ZTPAdminStateConfigParam.clear();
		shelfConfigParam.clear();
	}

	/**
	 * Parses the ZTP admin state of a shelf.
	 */
	@Override
	protected void parseLine(TL1Line line) {
		// A line that fails to parse is logged and skipped, and entries from earlier lines remain.
		try {
			String shelfAid = line.getItem(0, 0);

			ZTPAdminStateData ztpAdminState = ZTPAdminStateData.getInstance(line
					.getNamedItemValue(ZTPAdminStateData.getTl1ParamName()));

			ZTPAdminStateInfoData ztpAdminStateInfo = new ZTPAdminStateInfoData(
					shelfAid, ztpAdminState);

			shelfConfigParam.put(shelfAid, ztpAdminStateInfo);

		} catch (RuntimeException re) {
			Context.logError("encountered problems parsing response", re);
		}
	}

	@GuardedBy("itself")
	public Map<String, ZTPAdminStateInfoData> getAllConfigParam() {
		// This returns the live synchronized map, not a copy, so callers iterating it must
		// synchronize on the map itself.
		return this.shelfConfigParam;
	}

	/**
	 * Cleans up the operation.
	 */
	@Override
	protected void cleanUp() {
		// Unlike the statistics retrieve operation, this cleanup leaves the results map intact, so
		// results stay readable afterwards.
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
