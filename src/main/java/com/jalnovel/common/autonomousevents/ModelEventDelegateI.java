package com.jalnovel.common.autonomousevents;

import com.jalnovel.tnui.product.Product;

/**
 * A class is instantiated for each matched line, then receives setProduct, setData and setCaller,
 * and finally update().
 */
public interface ModelEventDelegateI
{

   /**
    * Sets the model to be used when updating.
    * 
    * @param myModel
    */
   public void setProduct(Product myModel);

   /**
    * The data for the delegate to act on.
    * 
    * @param data
    */
   public void setData(AutoEventReport data);

   /**
    * Performs the action. Assumed the model is set via a call to setProduct and
    * the parsed data is set via a call to setData
    */
   public void update();

   /**
    * Sets the object making the call
    * 
    * @param caller
    */
   public void setCaller(Object caller);
}
