package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.app.Context;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The default implementation of a alarm counts model.
 */
public class DefaultAlarmCountsModel extends AlarmCountsModel {
   
   /** The individual models for each component */
   protected Hashtable counts;
   /** the accumulation listener */
   protected CountInfo accumulator;
   
   /**
    * Create a new emtpy alarm counts model.
    */
   public DefaultAlarmCountsModel(String[] severities, String helpTag) {
      // The counts table starts with capacity 19; it is a sizing hint only.
      super(severities, helpTag, true);
      this.counts = new Hashtable(19);
      accumulator = new CountInfo();
   }
   
   /**
    * Adds the specified listener for notification
	* of accumulated changes.
    */
   public void addCountsListener(AlarmCountsListener listener) {
      accumulator.addListener(listener);
   }
   
   /**
    * Adds the specified listener for notification
    * from the specified source.
    */
   public void addCountsListener(String source, AlarmCountsListener listener) {
	   // A source's CountInfo is created only through this method; the setters below ignore
	   // sources that never registered a listener.
	   if (counts.containsKey(source)) {
		   CountInfo c = (CountInfo) counts.get(source);
		   c.addListener(listener);
	   }
	   else
		   counts.put(source, new CountInfo(listener));
   }
   
   /**
    * The total is accurate only if every source is accurate; the loop stops at the first
    * inaccurate source.
    */
   protected void calculateAccuracy() {
	   Enumeration e = counts.elements();
	   CountInfo c;
	   
	   accumulator.accurate = true;
	   while (e.hasMoreElements()) {
		   c = (CountInfo) e.nextElement();
		   if (! c.accurate) {
			   accumulator.accurate = false;
			   break;
		   }
	   }
   }
   
   /**
    * Sets the highlight summary counts to false.
    */
   public void clearHighlighting() {
	  Enumeration e = counts.elements();
	  while (e.hasMoreElements()) {
	      CountInfo count = (CountInfo) e.nextElement();
		  count.clear();
	  }
	  accumulator.clear();
   }
   
   /**
    * Gets the accumulation of total counts.
    */
   public CountInfo getCounts() {
	   return (accumulator);
   }

   /**
    * Gets the counts associated with the specified source.
    */
   public CountInfo getCounts(String id) {
	   return ((CountInfo) counts.get(id));
   }

   /**
	* Indicates that all counts from that source are to be cleared and
	* removed from any accumulation of counts.  This deals with network
	* element deletions.
	*/
   public void negateCounts(String id) {
   	   CountInfo originator = getCounts(id);
   	   
   	   if (originator != null) {
   		// Clears this source's contribution but keeps its entry, unlike removeCounts, which drops
   		// it.
   		boolean hadHighlight = false, hadAlerts = false, hadErrors = false;
   		
   		// if we have counts, remove them from the total
   		if (originator.counts != null) {
   			for (int i = 0; i < originator.counts.length; i++) {
   				// Assumes highlight was allocated with counts; setCounts always sets both
   				// together.
   				if (originator.highlight[i]) {
   					originator.highlight[i] = accumulator.highlight[i] = false;
   					hadHighlight = true;
   				}
   				accumulator.counts[i] -= originator.counts[i];
   				// The total is clamped at zero, so a mismatch is logged and corrected rather than
   				// shown as a negative count.
   				if (accumulator.counts[i] < 0) {
   					Context.logError("Reset alarm banner's negative count to 0");
   					accumulator.counts[i] = 0;
   				}
   			}
   		}
   		
   		// we may have alerts (and related highlighted counts) to remove
   		if (originator.alertHighlight) {
   			originator.alertHighlight = accumulator.alertHighlight = false;
   			hadHighlight = true;
   		}
   		
   		if (originator.performanceAlert) {
   			originator.performanceAlert = accumulator.performanceAlert = false;
   			hadAlerts = true;
   		}
   		
   		// we may have changed the accuracy setting...
   		if (! originator.accurate) {
   			originator.accurate = accumulator.accurate = true;
   			hadErrors = true;
   		}
   		
   		// if we altered data that could affect results, then we need to recalculate
   		if (hadHighlight || hadAlerts || hadErrors) {
   	  		// Flags rebuilt from the other sources; an index is highlighted again only if its
   	  		// remaining total is above zero.
   	  		Enumeration e = counts.elements();
   	  		CountInfo c;
   	  		
   	  		while (e.hasMoreElements()) {
   	   			c = (CountInfo) e.nextElement();
   	   			if (c.highlight != null)
   	   				for (int i = 0; i < c.highlight.length; i++)
   	   					if ((c.highlight[i]) && (accumulator.counts[i] > 0))
   	   						accumulator.highlight[i] = true;
   	   			if (c.alertHighlight)
					accumulator.alertHighlight = true;
   				if (c.performanceAlert)
   					accumulator.performanceAlert = true;
   				if (! c.accurate)
   					accumulator.accurate = false;
   			}
   		}
   		
   		// clean up the local records for gc
   		if (counts.size() == 1)
   			accumulator.accurate = true;
   		// Dropping counts makes the next setCounts treat this source as new, adding the full array
   		// to the total again.
   		originator.counts = null;
   		originator.sendNotification();
   		accumulator.sendNotification();
   	   }
   }

   /**
    * Indicates that this source is no longer being modeled by this counts
    * model, and no further changes from this source should be accepted.
    * This deals with network element deletions.
    */
   public void removeCounts(String id) {
	   // Removed from the table first, so the recalculation below only looks at the remaining
	   // sources.
	   CountInfo originator = (CountInfo) counts.remove(id);
	   
	   if ((originator != null) && (originator.counts != null)) {
   		boolean hadHighlight = false;
		
		for (int i = 0; i < originator.counts.length; i++) {
			if (originator.highlight[i]) {
				originator.highlight[i] = accumulator.highlight[i] = false;
				hadHighlight = true;
			}
			accumulator.counts[i] -= originator.counts[i];
			if (accumulator.counts[i] < 0) {
				Context.logError("Reset alarm banner's negative count to 0");
				accumulator.counts[i] = 0;
			}
			// Zeroes the removed source's own array as well, so its listeners are shown empty
			// counts.
			originator.counts[i] = 0;
		}
		if (originator.performanceAlert || hadHighlight) {
   			Enumeration e = counts.elements();
   			CountInfo c;
   			
   			// The alert flag is rebuilt from the remaining sources; highlight flags are only ever
   			// set here, never cleared.
   			accumulator.performanceAlert = false;
   			while (e.hasMoreElements()) {
   				c = (CountInfo) e.nextElement();
   				if (c.performanceAlert)
   					accumulator.performanceAlert = true;
   				if (c.highlight != null)
	   	   			for (int i = 0; i < c.highlight.length; i++)
       					if ((c.highlight[i]) && (accumulator.counts[i] > 0))
       						accumulator.highlight[i] = true;
   			}
   			originator.performanceAlert = false;
   		}
		originator.sendNotification();
   		accumulator.sendNotification();
	}
   }
   
   /**
    * Removes the specified listener for notification
    * of accumulated changes.
    */
   public void removeCountsListener(AlarmCountsListener listener) {
      accumulator.removeListener(listener);
   }

   /**
    * Removes the specified listener for notification
    * from the specified source.
    */
   public void removeCountsListener(String source, AlarmCountsListener listener) {
	   CountInfo c = (CountInfo) counts.get(source);
	   
	   if (c != null)
		   c.removeListener(listener);
   }
   
   /**
    * Indicates the accuracy of the counts.
    */
   public void setAccurate(String source, boolean accurate) {
	  CountInfo c = getCounts(source);
	  boolean oldAccurate;
	  
	  if ((c != null) && (c.accurate != accurate)) {
	  		oldAccurate = accumulator.accurate;
	  		// The total takes this source's value directly; a recalculation is needed only when
	  		// that value goes from false to true.
	  		accumulator.accurate = accurate;
	  		c.accurate = accurate;
	  		// Going to inaccurate needs no rescan: one inaccurate source makes the total
	  		// inaccurate.
	  		if ((accurate) && (! oldAccurate))
	  			calculateAccuracy();
	  		c.sendNotification();
	  		accumulator.sendNotification();
	  }
   }
   
   /**
    * Indicates a performance alert occurred.  Normally, this would be
    * for an OM or TCA alert and not a plain notification.
    */
   public void setAlert(String source, boolean alert) {
	   setAlert(source, alert, true);
   }
   
   /**
    * Set the current ALERT list, and maintain an accuracy flag.
    */
   public void setAlert(String source, boolean alert, boolean accurate) {
	   CountInfo c = getCounts(source);
	   boolean oldAlert, oldAccurate;
	   
	   if ((c != null) && (c.performanceAlert != alert)) {
		   oldAlert = accumulator.performanceAlert;
		   oldAccurate = accumulator.accurate;
		   
		   accumulator.performanceAlert = alert;
		   c.performanceAlert = alert;
		   accumulator.accurate = accurate;
		   c.accurate = accurate;
		   // Clearing one alert keeps the total alert on if any other source still has one.
		   if (! alert) {
			   Enumeration e = counts.elements();
		  
		   while (e.hasMoreElements()) {
			   CountInfo other = (CountInfo) e.nextElement();
			   if (other.performanceAlert) {
		  	      accumulator.performanceAlert = true;
		  	      break;
		   		}
	   		}
		   }
		   if ((accurate) && (! oldAccurate))
			   calculateAccuracy();
		   // The first change of a source's alert state is only recorded; highlighting starts with
		   // the second.
		   if (c.getFirstAlert())
			   c.setFirstAlert(false);
		   else {
			   c.alertHighlight = true;
			   c.sendNotification();
			   accumulator.alertHighlight = true;
			   accumulator.sendNotification();
		   }
	   }
   }
   
   /**
   * Specifies new alarm counts by severity level.
   */
   public void setCounts (String source, int[] newCounts) {
	   setCounts(source, newCounts, true);
   }
   
   /**
   * Specifies new alarm counts by severity level, and maintains an
   * accuracy flag.
   */
   public void setCounts (String source, int[] newCounts, boolean accurate) {
	   // Counts from an unregistered source are discarded without error.
	   CountInfo c = getCounts(source);
	   boolean oldAccurate;
	   
	   if (c != null) {
		   oldAccurate = accumulator.accurate;
		   accumulator.accurate = accurate;
		   c.accurate = accurate;
		   int[] delta;
	   	   if (c.counts == null) {
	   		   // this is the first time we've seen counts
	   		   delta = newCounts;
	   		   
	   		   c.highlight = new boolean[newCounts.length];
	   		   // The total is sized by the first source's array; later arrays must be the same
	   		   // length or the loops below go out of range.
	   		   if (accumulator.counts == null) {
	   		   accumulator.counts= new int[newCounts.length];
   			   accumulator.highlight = new boolean[newCounts.length];
	   		   }
	   	   } else {
    		   // we now calculate delta and store the new counts
    		   delta = new int[newCounts.length];
    		   
    		   for (int i = 0; i < newCounts.length; i++) {
    			   // Old [2,0,1,0] and new [3,0,0,0] give delta [1,0,-1,0]; indices 0 and 2 are
    			   // highlighted.
    			   delta[i] = newCounts[i] - c.counts[i];
    			   if (delta[i] != 0)
    				   c.highlight[i] = accumulator.highlight[i] = true;
    		   }
    	   }
    	   	// Keeps the caller's array itself, not a copy, so the caller must not change it
    	   	// afterwards.
    	   	c.counts = newCounts;
    	   	c.sendNotification();
    	   	// update our total counts for any change in severity levels
    	   	for (int i = 0; i < delta.length; i++)
    	   		accumulator.counts[i] += delta[i];
    	   	if ((accurate) && (! oldAccurate))
    	   		calculateAccuracy();
    	   	accumulator.sendNotification();
	   }
   }
}
