/*
 * Caller-supplied test that FindDialogFilter applies to each ProductInfo before its protocol
 * checks.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.tnui.product.ProductInfo;

public interface FindDialogFilterI {

  public boolean accept(ProductInfo aProductInfo);
}
