package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.tnui.app.FindDialogFilterI;
import com.jalnovel.tnui.app.RoutingInfoFilter;
import com.jalnovel.tnui.app.RoutingInfoModel;
import com.jalnovel.tnui.product.ProductInfo;

/**
 * A RoutingInfoFilter that extends user set source filtering to only show currently <br>
 * visible.
 *
 */
class VisibleNEFilter extends RoutingInfoFilter {

	/**
	 * May be null, and then only the visibility rules below apply.
	 */
	private FindDialogFilterI innerFilter;

	/**
	 * @param routingInfoModel
	 *            RoutingInfoModel
	 * @param filter
	 *            FindDialogFilterI
	 */
	VisibleNEFilter(RoutingInfoModel routingInfoModel, FindDialogFilterI filter) {
		super(routingInfoModel);
		this.innerFilter = filter;
	}

	/**
	 * Returns true if the given product info should be accepted as part of the filter.
	 * <p>
	 * Determines if <code>obj</code> should be part of the visible nodes by<br>
	 * testing if an associated visible node exists yet.
	 *
	 * @param obj
	 *            Object
	 * @return boolean
	 */
	@Override
    public boolean accept(Object obj) {
		boolean retValue = false;

		if (obj instanceof ProductInfo) {
			ProductInfo info = (ProductInfo) obj;

			// An IP entry passes only if its IP node exists. An OSI entry passes only if there is
			// no IP node with the same tid, address and type but an OSI node exists, so a node
			// reachable both ways is listed once, under IP. Any other protocol never passes.
			if (innerFilter == null || innerFilter.accept(info)) {
				// check if there exists an associated IP node
				boolean nodeExists = nodeExists(ProductInfo.Protocol.IP, info.tid, info.ipAddress, info.type);

				if (info.protocol == ProductInfo.Protocol.IP) {
					if (nodeExists) {
						retValue = true;
					}
				} else if (info.protocol == ProductInfo.Protocol.OSI) {
					boolean osiNodeExists = nodeExists(ProductInfo.Protocol.OSI, info.tid, info.ipAddress, info.type);

					if (!nodeExists && osiNodeExists) {
						retValue = true;
					}
				}
			}
		}

		return retValue;
	}

}
