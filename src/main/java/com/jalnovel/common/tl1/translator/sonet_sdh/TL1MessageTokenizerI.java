/*
 * setMessage starts a message; hasNext and next then hand out its tokens in order.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh;

public interface  TL1MessageTokenizerI
{
   public boolean hasNext();
   public TL1TokenTokenizerI next();
   public void setMessage(String message);
}
