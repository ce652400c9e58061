package com.jalnovel.tnui.protocol.tl1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Entries are keyed by "ctag:tid:verb"; removeEldestEntry caps the map at 200 entries, dropping
 * the oldest first.
 */
public class CommandEventQueue extends LinkedHashMap{
	private String ctag;
	private static final int MAXSIZE = 200;
	private final String RTRV = "RTRV";
	private final int lifetime = 180000;
	
	// inner class for request and timer object
	private class CommandEventObject {
		private String ctag, tid, verb;
		private Timer timer;
		
		/**
		 * @return Returns the timer.
		 */
		public Timer getTimer() {
			return timer;
		}
		/**
		 * @param timer The timer to set.
		 */
		public void setTimer(Timer timer) {
			this.timer = timer;
		}
		
		public void clearTimer() {
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
		}
		
		/**
		 * Constructor for CommandEventObject
		 */
	    CommandEventObject(String aCtag, String aTid, String aVerb) {
	        ctag = aCtag;
	        tid  = aTid;
	        verb = aVerb;
	    }
	
	    public String toString() 
	    {
	        StringBuffer sb = new StringBuffer(ctag);
	        sb.append(":" + tid + ":" + verb);
	        return sb.toString();
	    }
	}
	
	/**
	 * Constructor for CommandEventQueue
	 */
	public CommandEventQueue() {
		// The synchronized map only seeds the contents through the copy constructor; put, pop and
		// contains synchronize on this map itself, since timer threads call pop.
		super(Collections.synchronizedMap(new LinkedHashMap(MAXSIZE)));
	}

	/*
	 * put command-event stuff into eventMap, include new Timer & timerTask
	 */
	public synchronized void put(String ctag, String tid, String verb) {
		tid = TL1Util.getCleanedString(tid);
		// Any verb shorter than 4 characters other than ";" throws
		// StringIndexOutOfBoundsException; verbs starting with RTRV are never tracked.
		if (verb.equals(";") || (!verb.substring(0, 4).equals(RTRV))) {
			CommandEventObject cmd = new CommandEventObject(ctag, tid, verb);
			super.put(cmd.toString(), cmd);
			
	        // Every tracked command gets its own Timer thread, which is cancelled after 180000 ms
	        // (3 minutes) or on pop.
	        Timer cTimer = getTimer();
	        cmd.setTimer(cTimer);
	        cTimer.schedule(getTimerTask(cmd),lifetime);
		}
	}

	public synchronized void pop(CommandEventObject obj) {
		CommandEventObject objFromQueue = (CommandEventObject)get(obj.toString());
		if (objFromQueue !=null) {
			objFromQueue.clearTimer();
		}
		remove(obj.toString());
	}

	public synchronized boolean contains(String ctag, String tid, Object verb) {
		// The verb is converted with toString, and tid is not cleaned here as it is in put, so the
		// key must already match the stored form.
		CommandEventObject obj = new CommandEventObject(ctag, tid, verb.toString());
		// Kept until its timer ends: each event handler of the session asks for the same report.
		return containsKey(obj.toString());
	}
	
    protected boolean removeEldestEntry(Map.Entry eldest)
    {
        return size() > MAXSIZE;
    }

    private Timer getTimer(){
    	return new Timer();
    }

	private TimerTask getTimerTask(final Object obj) {
        
        TimerTask task = new TimerTask() {
            public void run() {
                pop((CommandEventObject)obj);
            }
        };
        return task;
	}
	
}
