/*
 * Decides which routing entries FindDialog lists: an entry must first pass the optional inner
 * filter, then its protocol picks the rule. IP entries are kept when nodeExists confirms an IP
 * node; OSI entries only when nodeExists finds an OSI node but no IP node with the same tid,
 * address and type, so a node known by both protocols is listed once, as IP.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.tnui.product.ProductInfo;

public class FindDialogFilter extends RoutingInfoFilter {

  private FindDialogFilterI innerFilter;

  public FindDialogFilter(RoutingInfoModel routingInfoModel,
      FindDialogFilterI innerFilter) {
    super(routingInfoModel);
    this.innerFilter = innerFilter;
  }

  /**
   * Objects that are not ProductInfo, and entries with any other protocol, are rejected.
   */
  public boolean accept(Object obj) {
    boolean accepted = false;
    if (obj instanceof ProductInfo) {
      ProductInfo productInfo = (ProductInfo) obj;
      if ((innerFilter == null) || innerFilter.accept(productInfo)) {
        boolean ipNodeExists = nodeExists(ProductInfo.Protocol.IP,
            productInfo.tid,
            productInfo.ipAddress, productInfo.type);

        if (productInfo.protocol == ProductInfo.Protocol.IP) {
          // accept the IPformatted node
          if (ipNodeExists) {
            accepted = true;
          }
        }
        else if (productInfo.protocol == ProductInfo.Protocol.OSI) {
          // accept the OSIformatted node only if
          // a corresponding IP formatted node
          // does not exist
          boolean osiNodeExists = nodeExists(ProductInfo.Protocol.OSI,
              productInfo.tid,
              productInfo.ipAddress, productInfo.type);
          if ((!ipNodeExists) && osiNodeExists) {
            accepted = true;
          }
        }
      }
    }
    return accepted;
  }

}
