/*
 * Callbacks by which a retrieval reports its start, progress, single results, cancellation and
 * overall success or failure; Counter holds an int that starts at zero.
 */
package com.jalnovel.optical.viking.selfdescription.sdfragments;

public abstract interface RetrievalListenerI
{
  public abstract void retrievalCompleted(Object result);

  public abstract void retrievalCancelled();

  public abstract void retrievalProgress(String prgressText, int numDone);
  
  public abstract void retrievalStarted();
  
  public abstract void allRetrievalsFailed();
  
  public abstract void allRetrievalsCompleted();
  class Counter { 
	    	int value = 0;
	    	int getValue(){ 
	    		return value; 
	    	}
	 }
}
