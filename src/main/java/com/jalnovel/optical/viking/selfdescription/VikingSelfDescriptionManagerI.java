/*
 * Contract for starting a self-description retrieval that reports to a listener, cancelling it,
 * and cleaning up.
 */
package com.jalnovel.optical.viking.selfdescription;

public abstract interface VikingSelfDescriptionManagerI
{
  public abstract void getNESelfDescription(RetrievalListenerI listener);

  public abstract void cancel();
  
  public abstract void clean();
}
