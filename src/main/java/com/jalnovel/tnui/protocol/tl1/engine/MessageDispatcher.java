/*
 * Sends TL1 commands for one connection and hands incoming responses and reports to listeners on
 * one notifier thread. send gives each command a correlation tag and files a ResponseNotifier in
 * the standalone or broadcast map, chosen by command and AID. writeMessage then either writes the
 * command at once or queues it for one of two CommandSender threads. Those threads hold back while
 * the outstanding counters are at their limits, and clearResponseNotifier lowers the counters when
 * a final response arrives. A response containing SARB makes the senders wait on tl1WriteLock and
 * starts RTRV-HDR heartbeats until a COMPLD response or the wait timeout; report counts drive an
 * overload check that inhibits and re-allows broadcast messages and refreshes models after an idle
 * period.
 */
package com.jalnovel.tnui.protocol.tl1.engine;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.CommsEngine;
import com.jalnovel.tnui.preferences.AoOverLoadPrefPanel;
import com.jalnovel.tnui.preferences.PrefResource;
import com.jalnovel.tnui.protocol.tl1.CommandTemplate;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.PositionDefinedBlock;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.ResponseListener;
import com.jalnovel.tnui.protocol.tl1.TL1Util;
import com.jalnovel.tnui.protocol.utils.SimpleStringBuffer;
import com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;

/**
 * Receives messages and notifies report and response listeners
 * asynchronously.
 */
public class MessageDispatcher extends CommsEngine
                                 implements Runnable, ParseState.Dispatcher {
    /** Queue of incoming TL1 messages (responses and reports). */
    private final BlockingQueue<Object> messageQueue = new LinkedBlockingQueue<Object>();

	/** Notifiers to deliver autonomous message blocks. */
    private final Map<String, ReportNotifier> reportNotifiers = new Hashtable<String, ReportNotifier>();

    /** Used to indicate registration for all messages from all TIDs. */
    public static final String ALL_TID = "---all---tid-------------";

    /** Notifiers to deliver responses; critical section. */
    private Map<String, ResponseNotifier> responseNotifiers_Standalone = new Hashtable<String, ResponseNotifier>();
    /**
     * Holds the notifiers for commands whose AID is ALL or SHELF-ALL, or whose AID is empty and
     * whose command is in broadcast_default_commands; the key is the correlation tag. deliver
     * looks in the standalone map first and only then here. suspend replaces both maps with new
     * ones, so the fields are not final.
     */
    private Map<String, ResponseNotifier> responseNotifiers_Broadcast = new Hashtable<String, ResponseNotifier>();
   

    /** Correlation tag count. */
    private int currentCTAG = 1;
    
    /**
     * Commands that count against the broadcast limit when sent with an empty AID. For example,
     * RTRV-NE-LIST with AID "" is registered in responseNotifiers_Broadcast and queued to the
     * broadcast sender, while RTRV-HDR with AID "" goes to the standalone side.
     */
    HashSet<String> broadcast_default_commands = new HashSet<>(Arrays.asList("RTRV-EXTSID", "RTRV-HTTP",
			"RTRV-NE-LIST", "RTRV-BACKPLANE", "RTRV-COND-ALL", "RTRV-INVENTORY", "RTRV-INVENTORY-FAN",
			"RTRV-INVENTORY-IO", "RTRV-TL1GW"));

    /** Queue of messages awaiting ResponseNotifierNotification. */
    private final ResponseTimer timer = new ResponseTimer(this);

 /** Thread to deliver incoming messages. */
    private Thread notificationThread;

    /** Used for all record input. */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss:SSS");

    /** Maximum message rate value */
    private int maximumMessageRate = 0;

    /**
     * Filled by writeMessage only when a nonzero message rate is set and the command does not
     * qualify for a direct write; each queue is drained by its own CommandSender thread.
     */
    protected  final BlockingQueue<CommandTemplate> sendingQueue_StandAlone = new LinkedBlockingQueue<CommandTemplate>(); 
    protected  final BlockingQueue<CommandTemplate> sendingQueue_BroadCast = new LinkedBlockingQueue<CommandTemplate>(); 
    
    /**
     * Each command a CommandSender writes is added here, so that CommsLogWriter formats and logs
     * it off the sender thread; commands written directly by writeMessage are logged inline
     * instead.
     */
    protected final BlockingQueue<CommandTemplate> sent_TL1_Commands = new LinkedBlockingQueue<CommandTemplate>(); 
    
    /**
     * Set in deliver when a finished response's debug text contains SARB. While it is true, each
     * sender thread waits on tl1WriteLock before its next write, and writeMessage lets CANC-USER
     * bypass the queues. A COMPLD response or the end of a sender's wait clears it.
     */
    public Boolean isSARBOccurred=false;
    /**
     * Set together with isSARBOccurred when the SARB response also mentions one of the
     * outstanding-limit texts. It selects the short two-second heartbeat schedule and stops
     * CANC-USER from being written directly.
     */
    public Boolean isOutStandingSARB=false;
    /**
     * Milliseconds a sender thread waits on tl1WriteLock after a SARB: 180000 ms is 180 seconds.
     * After that wait the sender clears both SARB flags and writes anyway.
     */
    public final int SARB_WAITING_TIMEOUT = 180000;
    /**
     * Milliseconds a sender waits on its lock when the outstanding limits are reached, so that it
     * rechecks even without a notify. Divided by 1000 it also gives the 2-second heartbeat
     * interval used for an outstanding-limit SARB.
     */
    public final int OUTSTANDING_WAITING_TIMEOUT = 2000;
    
    
    /**
     * Limit on broadcast plus standalone commands awaiting a final response; defaults to 8 and is
     * replaced from preferences in the constructor.
     */
    private int max_total_outstanding_commmand = 8;
    /**
     * Limit on broadcast commands alone, default 4. With the defaults, 4 outstanding broadcast
     * commands stop the broadcast sender even if no standalone command is outstanding, while the
     * standalone sender can still go on until the total reaches 8.
     */
    private int max_broadcast_command = 4;
   
    /**
     * Guarded by standaloneLock and broadcastLock. They are raised when a command with a listener
     * is written and lowered in clearResponseNotifier.
     */
    private volatile int standalone_outstanding=0;
    /**
     * Counts outstanding broadcast commands that have a listener; it is raised before the write
     * and lowered in clearResponseNotifier, and suspend sets it back to 0.
     */
    private volatile int broadcast_outstanding=0;

    /** Ctags of commands sent without a listener; no notifier lowers a counter for them. */
    private final Set<String> unlistenedCtags = Collections.synchronizedSet(new HashSet<String>());
   
  
    /**
     * Serialises adapter writes from the two sender threads so their output does not interleave,
     * and is also the monitor senders wait on during a SARB; deliver calls notifyAll on it when a
     * COMPLD response ends the SARB.
     */
    private Object  tl1WriteLock = new Object();
    /**
     * Guards broadcast_outstanding and is the monitor the broadcast sender waits on;
     * clearResponseNotifier notifies it when a broadcast command finishes and no SARB is active.
     */
    private Object broadcastLock = new Object();
    /**
     * Guards standalone_outstanding and is the monitor the standalone sender waits on, notified
     * like broadcastLock when a standalone command finishes.
     */
    private Object standaloneLock = new Object();
    
    /**
     * Taken from the TID of the first command sent with a listener while this is empty. It is then
     * used in log text, dialog titles and as the TID of heartbeat commands.
     */
    private String tidName = "";
    // sender threads
    private Thread sendingThread_Standalone;
    private Thread sendingThread_Broadcast;
    /**
     * Runs CommsLogWriter; started in start and interrupted in stop.
     */
    private Thread commLogWriter_Thread;
    
    /**
     * Replaced by each call to startSARBHandlingTimer and cancelled and cleared under tl1WriteLock
     * when a COMPLD response ends a SARB.
     */
    private Timer heartBeatTimer = null;

    /** Commands written during the current second. */
    int sentCount = 0;

    /**
     * Substring searched for in a SARB response's debug text to tell an outstanding-limit SARB
     * from other SARB responses; the broadcast text below is used the same way.
     */
    private static final String total_outstanding_error = "The maximum of 8";
    private static final String broadcast_outstanding_error = "The maximum of 4";

    /**
     * Session taken from the first InputCommand listener that has one; the idle task reads it to
     * refresh the shelf, alarm and events models.
     */
    private Viking viking;
	
	/**
	 * Drains one sending queue. Each pass checks the outstanding limits, then either takes a
	 * command and raises the matching counter, or waits up to two seconds on the lock. It then
	 * throttles by the per-second rate, waits out a SARB, writes under tl1WriteLock and hands the
	 * command to the log writer.
	 */
	class CommandSender implements Runnable {
		private boolean isBroadcast = false;
		public CommandSender(boolean isBroadcast){
			this.isBroadcast = isBroadcast;
			
		}
		
		
		@Override
		public void run() {
			// Second-of-minute of the previous check; when the clock moves to another second,
			// sentCount starts again at 0. sentCount is a field of the dispatcher, so both sender
			// threads add to the same count.
			int lastSecond = 0;
			CommandTemplate nextCommand = null;
			int count= 0;
			while(isRunning()) {
				try {
					// The broadcast sender must stay under both the broadcast limit and the total
					// limit; the standalone sender below only checks the total.
					if (isBroadcast){
							System.out.println("This is broadcast TL1 command sender, current  broadcast outstanding queue size: " + broadcast_outstanding);
							int current_total_outstanding = broadcast_outstanding +standalone_outstanding;
							// Example with the defaults 4 and 8: with broadcast 3 and standalone 5
							// the total is 8, which is not below 8, so the broadcast sender waits
							// even though the broadcast count alone is under 4.
							if ((broadcast_outstanding < max_broadcast_command) && (current_total_outstanding < max_total_outstanding_commmand)){ 
										// take blocks until writeMessage queues a command. The
										// limits were checked before blocking, so counters can
										// change while the thread waits here.
										nextCommand = sendingQueue_BroadCast.take();
										
										synchronized(broadcastLock){
											// remove succeeds only for tags added by send without
											// a listener. No notifier exists for such a command,
											// so clearResponseNotifier would never lower the
											// counter, and it is not raised at all.
											if (!unlistenedCtags.remove(nextCommand.getCtag()))
												broadcast_outstanding++;
										}
										
										System.out.println("" +
												" TID: "+tidName+", Next broadcast command to be executed: " + nextCommand.getCommand()+
												", CTag: "+nextCommand.getCtag()+ ", broadcast_outstanding:"+broadcast_outstanding+ ", total outstanding:"+(broadcast_outstanding+standalone_outstanding));
										
										
								} else { 
										System.out.println( " TID: "+tidName+", Broadcast sender is waiting as broadcast oustanding command excedded: "+broadcast_outstanding);
										synchronized (broadcastLock) {
											// The timed wait lets the loop recheck the limits even
											// if no notify comes. nextCommand stays null, so
											// nothing is written on this pass.
											broadcastLock.wait(OUTSTANDING_WAITING_TIMEOUT);
										}								
										System.out.println(" TID: "+tidName+",Broadcast Sender thread is active again");
									
								}								
								
							
					} else {  // stand alone sender
							System.out.println("This is Standalone TL1 command sender, current  standalone outstanding queue size: " + standalone_outstanding);
							int current_total_outstanding = broadcast_outstanding +standalone_outstanding;
							if ( current_total_outstanding < max_total_outstanding_commmand ) { 			
								// Blocks until a standalone command is queued; like the broadcast
								// branch, it raises the counter only for commands sent with a
								// listener.
								nextCommand = sendingQueue_StandAlone.take();
								
								synchronized( standaloneLock){
									if (!unlistenedCtags.remove(nextCommand.getCtag()))
										standalone_outstanding++;
										
								}
								System.out.println(" TID: "+tidName+", Next standalone command to be executed: " + nextCommand.getCommand()+ ", CTag: "+nextCommand.getCtag()+", standalone_outstanding :"+standalone_outstanding+ ", total outstanding:"+(broadcast_outstanding+standalone_outstanding));
							}
							else {
									// sender is waiting
									System.out.println(" Stanalone sender thread is  waiting  as total outstanding command exceeded:"+current_total_outstanding);
									synchronized(standaloneLock){
										// Same timed wait as the broadcast branch, woken early by
										// clearResponseNotifier when a standalone command finishes
										// and no SARB is active.
										standaloneLock.wait(OUTSTANDING_WAITING_TIMEOUT);											
									}
									System.out.println(" TID: "+tidName+",Standalone Sender thread in active again");
									
								}		
					}
					
					// Null means this pass waited instead of taking a command.
					if (nextCommand != null){
						// Throttling example with a rate of 5: sentCount is checked before each
						// write, so writes go out while it is 0 to 5, six in one second. The
						// seventh finds 6, which is above 5, so the thread sleeps one second and
						// resets the count.
						int currentSecond = Calendar.getInstance().get(Calendar.SECOND);
						// Retrieve time and check if we need to throttle the output
						if(lastSecond != currentSecond) {
							lastSecond = currentSecond;
							sentCount = 0;
						 }
						if (sentCount > getMaximumMessageRate()){
									Thread.sleep(1 * 1000);
									sentCount = 0;
						} 
						
				       logDebug("Sent\n" + nextCommand);
				       synchronized(tl1WriteLock)
				       {
				        // Checked inside the write lock. wait releases the lock, so the other
				        // sender can reach the same wait. After a notifyAll or the 180-second
				        // timeout, both flags are cleared and this command is written.
				        if (isSARBOccurred){
							System.out.println(" TID: "+tidName+",SARB is reported, the TL1 Sender thread  " + Thread.currentThread().getName()+" is waiting for recovery");
							tl1WriteLock.wait(SARB_WAITING_TIMEOUT); 
							synchronized(isSARBOccurred){
								isSARBOccurred = false;
							}
							synchronized(isOutStandingSARB){
								isOutStandingSARB = false;
							}
							System.out.println(" TID: "+tidName+",SARB is either recoved or retry has been timedout, for the TL1 Sender thread  " + Thread.currentThread().getName());
						}
				        
				       
					   // Written while holding tl1WriteLock, so a command string from one sender
					   // is never split by a write from the other.
					   getAdapter().write(nextCommand.toString());
					   sentCount++;
				       }
					   System.out.println(" TID: "+tidName+",Commend sent :" + nextCommand.getCommand()+ ", CTag: "+nextCommand.getCtag());
					   
					   // Logging is handed to CommsLogWriter so that formatting and debug
					   // listeners do not delay the next write.
					   sent_TL1_Commands.add(nextCommand); // for log writer
					 }
				   } catch (InterruptedException e) {
		                // stop interrupts the sender threads, and this break is how a thread
		                // blocked in take or wait leaves the loop.
		                break;
		            } catch (Throwable e) {
		                // Any other failure is printed and the loop goes on with the next command.
		                e.printStackTrace(System.err);
		            }
					// Cleared so a later pass that only waits does not write the previous command
					// again.
					nextCommand = null;
		          
			} // end of while
		}
    
   }// end of class CommandSender
	
	
	
	/**
	 * Takes each command the senders wrote and passes it to log; a failure in log is printed and
	 * does not end the thread.
	 */
	private class CommsLogWriter implements  Runnable {

		public void run(){
			CommandTemplate commandTolog = null;
			while(isRunning()) {	
				try { 
					commandTolog = sent_TL1_Commands.take();	
				}  catch(InterruptedException e){
					// An interrupt only restarts the loop, so the thread ends once isRunning
					// returns false.
					continue;
				}
				try {
					log(commandTolog); 
				} catch (RuntimeException e) {
					e.printStackTrace(System.err);
				}
			}
		}

		
	}
	
		
   
    /**
     * Constructs a new <code>MessageDispatcher</code> to coordinate comms.
     * @param comms The communications adapter.
     */
    public MessageDispatcher(CommAdapter comms) {
        super(comms);
        // Reads the outstanding limits from preferences before start creates the sender threads
        // that use them.
        getPrefOutstandingThresholdValuse();
    }



    /**
     * Notify registered listeners of the *report*.
     * @param report the incoming report.
     */
    private void deliver(Report report, Counter countReport) {
        // Reports go first to the notifier registered for the report's unquoted SID, then also to
        // the ALL_TID notifier, so a listener on both gets the report twice. countReport is passed
        // to each delivery for the overload check.
        ReportNotifier notifier = reportNotifiers.get(stripQuotes(report.getSid()));
        if (notifier != null) {
            notifier.runDelivery(report, countReport);
        } else {
            logDebug("No tid-specific listener for " + report);
        }
        notifier = reportNotifiers.get(ALL_TID);
        if (notifier != null) {
            notifier.runDelivery(report, countReport);
        }
    }
 
    /**
     * Notify the appropriate response notifier of *response*.
     * @param response the response.
     */
    private void deliver(Response response) {
        // A final response (complete, timed out or failed to parse) goes through the SARB checks,
        // is removed from the maps and counters, and leaves the timer. A partial response keeps
        // its notifier. In both cases the listener gets the response at the end.
        String ctag = response.getCorrelationTag();
       
        ResponseNotifier notifier = null;
        
        	notifier = responseNotifiers_Standalone.get(ctag);
        	if (notifier == null){
        		notifier = responseNotifiers_Broadcast.get(ctag);
        	}
        System.out.println(" TID: "+tidName+",Getting response for CTAG :" + ctag+ " command:"+response.getCommand());
        if (notifier != null) {
        	
            if (response.isComplete() || response.isTimeout() || response.isParseFailure()) {
            	
            	// A SARB response pauses the senders and starts heartbeat retries until the NE recovers
            	if ((response.debugString().indexOf("SARB") != -1)&&(isSARBOccurred==false)){
            		// Only the first SARB response enters here, because the condition requires
            		// isSARBOccurred to still be false; later SARB responses are just cleared.
            		synchronized(isSARBOccurred){
            			isSARBOccurred=true;
            			System.out.println(" TID: "+tidName+", SARB has occurred for outstanding command for the response CTAG:" + ctag);
            			Context.setBusyAll(false);
            		}
            		// A SARB whose text also contains one of the limit messages is marked as
            		// outstanding, which selects the 2-second heartbeat phase below.
            		if ((response.debugString().indexOf(total_outstanding_error) != -1 ) ||
            			(response.debugString().indexOf(broadcast_outstanding_error) != -1 )) {
            			
            			synchronized(isOutStandingSARB) { 
            				isOutStandingSARB =true;
                		}
            		}
            		
            		// The heartbeat schedule runs on its own thread because startSARBHandlingTimer
            		// sleeps between tries. On the notifier thread that sleep would block delivery
            		// of the very responses that end the SARB. The phases run in order while the
            		// SARB lasts: three tries at 2 s (outstanding SARB only), then three at 10 s,
            		// then three at 30 s.
            		new Thread() {
                	      public void run() {
                        if (isOutStandingSARB){
                        	System.out.println(" TID: "+tidName+",There is outstanding SARB, scheduling  timer for "+OUTSTANDING_WAITING_TIMEOUT/1000+ " seconds interval");
                        	startSARBHandlingTimer(OUTSTANDING_WAITING_TIMEOUT/1000, 3);
                        }
            			
                        if (isSARBOccurred){
                        	int waiting_time = 10;
                        	// 3 times
                        	System.out.println(" TID: "+tidName+",There is  SARB, scheduling  timer for "+waiting_time+ " seconds interval");
                        	startSARBHandlingTimer(waiting_time, 3);
                        }


            			
            			if (isSARBOccurred){
                        	int waiting_time = 30;
                        	// 3 times
                        	System.out.println(" TID: "+tidName+",There is  SARB, scheduling  timer for "+waiting_time+ " seconds interval");
                        	startSARBHandlingTimer(waiting_time, 3);
                        }
                	       
                	      }
                	    }.start();
            		
            	} else if ( response.isTimeout()) {
            		
            		// Timeouts are only logged; the notifier is still cleared below.
            		System.out.println(" TID: "+tidName+",Timedout for response :" + ctag);
            	} else if (response.getCompletionCode().equals("COMPLD")&& (isSARBOccurred) ) { 
            		
            		
            		//  getting {COMPLD} then recovering
            		System.out.println(" TID: "+tidName+",***********Recovering from SARB as getting  COMPL response for TL1 command, ctag:" + ctag);
            		// A COMPLD response during a SARB ends it: both flags are cleared, the user is
            		// told, the waiting senders are woken and the heartbeat timer is cancelled.
            		synchronized(isSARBOccurred) {
            			isSARBOccurred = false;
            		}
            		synchronized(isOutStandingSARB) { 
        				isOutStandingSARB =false;
            		}
            		
            		Runnable showSARBRecoverInfo = new Runnable() {
        				public void run() {
							WarningDialog SARBRecoveryDialog = new WarningDialog(Context.getFrame(),
									"SARB Recovery-" + response.getSid(),
									"NE has recovered from SARB condition, Site Manager \n shall resume sending TL1 command to NE. ",
									 Options.OK, OptionDialog.INFO);
							SARBRecoveryDialog.setAlwaysOnTop(true);
							SARBRecoveryDialog.show();
							SARBRecoveryDialog = null;
						}
					};
					// Swing dialogs must be built on the event dispatch thread, so the dialog runs
					// there directly or is posted with invokeLater.
					if (SwingUtilities.isEventDispatchThread()){
						showSARBRecoverInfo.run();
					} else {
						SwingUtilities.invokeLater(showSARBRecoverInfo);	
					}
            		
            	
            		
            		// notifyAll wakes every sender waiting on tl1WriteLock, and the heartbeat
            		// timer is cancelled under the same lock so a sender resuming here finds it
            		// already gone.
            		synchronized(tl1WriteLock)
    				{
    					tl1WriteLock.notifyAll();
    					// cancel heartbeat before proceeding
    					if (heartBeatTimer != null)
     					{
     						heartBeatTimer.cancel();
     						heartBeatTimer.purge();
     						heartBeatTimer = null;
     					}
    				}       		
            	} 
            	
            	// as long as recovered should clear notifier
            	clearResponseNotifier(ctag);
                // Removes the finished notifier from timeout tracking after clearResponseNotifier
                // has lowered the outstanding counter.
                timer.remove(notifier);
              
            } else {
                // Partial responses keep the notifier registered and pass it to timer.reset
                // instead of removing it.
                timer.reset(notifier);
            }
            notifier.runDelivery(response);
        } else {
            logDebug("No listener for " + response);
        }
    }
    
    /**
     * Only the first InputCommand listener that carries a session sets viking; later calls leave
     * it unchanged.
     */
    private void setViking(ResponseListener listener) {
        if (viking == null) {
            if (listener instanceof InputCommand) {
                if (((InputCommand) listener).getSession() != null) {
                    viking = (Viking)((InputCommand) listener).getSession();
                }
            }
        }
    }
     
    /**
     * Checks the broadcast map first, then the standalone map. The counter of whichever map held
     * the tag is lowered and, unless a SARB is active, one waiting sender of that kind is
     * notified. Returns the removed notifier, or null when the tag was in neither map, in which
     * case no counter changes.
     */
    private ResponseNotifier clearResponseNotifier(String ctag){
    	ResponseNotifier notifier = responseNotifiers_Broadcast.remove(ctag);
		 if(notifier != null){
			 synchronized(broadcastLock) { 
					broadcast_outstanding--;
					if (!isSARBOccurred)
						broadcastLock.notify();
					// if waiting
			 }
			 System.out.println("TID: "+tidName+",Cleared response for broadcast command:  ctag:"+ctag+" outstanding :"+broadcast_outstanding);
		 } else {
			 notifier = responseNotifiers_Standalone.remove(ctag);
			 if ( notifier != null) {  
				 synchronized(standaloneLock) {
						standalone_outstanding--;
						if (!isSARBOccurred)
							standaloneLock.notify();
						// if waiting
				 }
	    		 System.out.println("TID: "+tidName+",Cleared response for standalone command:  ctag:"+ctag+" outstanding :"+standalone_outstanding);
	    	 }
		 }
		 return notifier;	
    }
    
    /**
     * Deregister *listener*.
     * @param tid The source of the blocks.
     * @param code One of the AutonomousCodes, or SessionListener.ALL.
     * @param listener The ReportListener.
     */
    public void deregister(String tid, String code, ReportListener listener) {
        // Removes the listener for one code and drops the TID's notifier once it has no listeners
        // left, so deliver stops finding it.
        String unquotedTid = stripQuotes(tid);
        ReportNotifier notifier = reportNotifiers.get(unquotedTid);
        if (notifier != null) {
            notifier.remove(code, listener);
            if (notifier.isEmpty()) {
                reportNotifiers.remove(unquotedTid);
            }
        }
    } // deregister()

    /**
     * Deregister *listener* for all codes.
     * @param tid The source of the blocks.
     * @param listener The ReportListener.
     */
    public void deregisterForAll(String tid, ReportListener listener) {
        String unquotedTid = stripQuotes(tid);
        ReportNotifier notifier = reportNotifiers.get(unquotedTid);
        if (notifier != null) {
        	notifier.removeListenerForAll(listener);
            if (notifier.isEmpty()) {
                reportNotifiers.remove(unquotedTid);
            }
        }
    } // deregisterForAll()

    /**
     * Drops all queued messages, notifiers and unsent commands after the base clean-up; the
     * outstanding counters are not touched here.
     */
    public  void cleanUp() {
        super.cleanUp();
        messageQueue.clear();
        reportNotifiers.clear();
        responseNotifiers_Broadcast.clear();
        responseNotifiers_Standalone.clear();
        sendingQueue_StandAlone.clear();
        sendingQueue_BroadCast.clear();
        
        
        
    }

    /**
     * Called with parsed responses and reports; the queue is unbounded, so this does not block,
     * and run delivers them on the notifier thread in arrival order.
     */
    public void forward(Object message) {
        messageQueue.add(message);
    }

    /**
     * Write *message* to the log if the static logParse flag is set.
     * Only one static logParse flag is used by all the protocol classes.
     * @param message the message to be written.
     */
    static final void  logDebug(String message) {
        // The flag is static and shared with the parser classes, so one switch controls debug
        // output for the whole protocol layer.
        if (ParseState.logTL1Parse) {
            logStatus(message);
        }
    } // logDebug()

    /**
     * Write *message* to the log unconditionally.
     * @param message the message to be written.
     */
    static final void  logStatus(String message) {
        // Prefixes each line with a timestamp; the shared SimpleDateFormat is used from several
        // threads.
        SimpleStringBuffer buffer = new SimpleStringBuffer();

        buffer.append("\nTL1 DISPATCHER ");
        buffer.append(dateFormat.format(new Date()));
        buffer.append(' ');
        buffer.append(message);

        System.out.println(buffer);
    } // logStatus()

    /**
     * Return the next correlation tag.
     * @return the next correlation tag.
     */
    private synchronized String nextCorrelationTag() {
        // Increments before returning, so the first tag is 2. Past 999999 the next value, 1000000,
        // is replaced by 1, and a value below 1 is also reset to 1. The method is synchronized
        // because send is called from UI, timer and heartbeat threads.
        currentCTAG = currentCTAG + 1;
        if ((currentCTAG < 1) || (currentCTAG > 999999)) {
            currentCTAG = 1;
        }

        return String.valueOf(currentCTAG);
    } // nextCorrelationTag()

 

    /**
     * Registers *listener* to receive notification of report message blocks
     * whose AID field matches *tid* and whose AID satisfy *code*.
     * @param tid The source of the blocks.
     * @param code One of the AutonomousCodes, or SessionListener.ALL.
     * @param listener The ReportListener.
     */
    public void register(String tid, String code, ReportListener listener) {
        // Creates the TID's ReportNotifier on first use; a later register for the same TID adds to
        // the existing notifier.
        String unquotedTid = stripQuotes(tid);
        ReportNotifier notifier = reportNotifiers.get(unquotedTid);

        if (notifier == null) {
            notifier = new ReportNotifier();
            reportNotifiers.put(unquotedTid, notifier);
        }

        notifier.add(code, listener);
    } 
    
    public void registerForAllByTID(String tid, ReportListener listener){
    	// Cleans the TID with TL1Util.getCleanedString instead of stripQuotes, then registers the
    	// listener for every code of that TID.
    	String unquotedTid = TL1Util.getCleanedString(tid);
    	ReportNotifier notifier = reportNotifiers.get(unquotedTid);

        if (notifier == null) {
            notifier = new ReportNotifier();
            reportNotifiers.put(unquotedTid, notifier);
        }

        notifier.addListenerForAll(listener);
    }

    /**
     * Send *command* with no response listener.
     * @param command the command.
     * @throws NullPointerException
     */
    public void send(CommandTemplate command) {
        // An invalid template is rejected with NullPointerException. The tag is recorded in
        // unlistenedCtags before writing, so whichever path writes the command does not raise an
        // outstanding counter.
        if (!command.isValid()) {
            throw new NullPointerException();
        }
        
        command.setCtag(nextCorrelationTag());
        unlistenedCtags.add(command.getCtag());

        writeMessage(command);
    }

    /**
     * Send *message* to *adapter* using *listener* and *timeout* in seconds.
     * @param message The message to send.
     * @param listener The response listener.
     * @param timeout The timeout in seconds.
     */
    public void send(CommandTemplate message, ResponseListener listener, int timeout) {
        // Registers a ResponseNotifier with the timeout in seconds before writing, so a response
        // that arrives quickly still finds its notifier.
        if (!message.isValid()) {
            throw new NullPointerException();
        }
        if (viking == null) {
            setViking(listener);
        }
        
        String ctag = nextCorrelationTag();
        message.setCtag(ctag);
        if (tidName.isEmpty()) {
            tidName = message.getTID();	
        }
        
        String command = message.getCommand();
        ResponseNotifier notifier = new ResponseNotifier(listener, command, ctag, timeout);
        
        	// A ";" keep-alive is filed under tag "0" rather than its own tag, so only a response
        	// carrying tag 0 clears it. Other commands are filed by AID: "ALL" (exact case) or
        	// SHELF-ALL (any case) goes to broadcast, an empty AID goes to broadcast only for the
        	// default-broadcast commands, and everything else goes to standalone.
        	if (command.equals(";")) {
        		// keep-alive responses are tracked as standalone under ctag "0"
        		responseNotifiers_Standalone.put("0", notifier);
        	} else if (message.getAID().toString().equals("ALL") ||
        		 ( message.getAID().toString().equalsIgnoreCase("SHELF-ALL"))) {
        		responseNotifiers_Broadcast.put(ctag, notifier);
        	} else if  (message.getAID().toString().equals("")){ 
        		// default AID in template
        		
        			if (broadcast_default_commands.contains(command)){
        				responseNotifiers_Broadcast.put(ctag, notifier);
        			} else {
        				responseNotifiers_Standalone.put(ctag, notifier);
        			}
        		
        	} else 
        		{
        		responseNotifiers_Standalone.put(ctag, notifier);
        	}
        
        // Timeout tracking starts before the write, so a response arriving quickly still finds the
        // notifier in the timer.
        timer.add(notifier);
        writeMessage(message);
    }


	/**
	 * Writes directly when no message rate is set (rate 0), for RTRV-HDR heartbeats, or for
	 * CANC-USER during a non-outstanding SARB. Those paths skip the sender threads' limits and
	 * SARB wait, so heartbeats can still reach the NE during a SARB. All other commands are
	 * queued.
	 */
	private void writeMessage(CommandTemplate message) {
		
		
		if ((getMaximumMessageRate() == 0) || ("RTRV-HDR".equals(message.getCommand()))
				|| ((isSARBOccurred==true) && (!isOutStandingSARB) && ("CANC-USER".equals(message.getCommand())) ))
				 {
				logDebug("Sent\n" + message);
				getAdapter().write(message.toString());
				log(message);
			System.out.println("sending TL1 command directly: command: " + message.getCommand()+ " CTAG :" + message.getCtag()+ " timestamp:"+ new Date()+ " TID:"+tidName);
			// A listener-less command leaves its tag here; other direct writes raise the counter
			// at once, since no sender thread will.
			if (unlistenedCtags.remove(message.getCtag())) {
				// no notifier lowers a counter for a command without a listener
			} else if (!message.getCommand().equals(";") && (message.getAID().toString().equalsIgnoreCase("ALL") ||
	            ( message.getAID().toString().equalsIgnoreCase("SHELF-ALL")))){
				// The direct path chooses the counter by AID alone: ALL or SHELF-ALL in any case
				// counts as broadcast, everything else as standalone.
				synchronized(broadcastLock){
					broadcast_outstanding++;
				}
				System.out.println(" TID: "+tidName+" broadcast_outstanding : "+broadcast_outstanding+" CTAG :"+message.getCtag());
			} else {
				synchronized(standaloneLock){
					standalone_outstanding++;
				}
				System.out.println(" standalone_outstanding : "+standalone_outstanding+" CTAG :"+message.getCtag());
			}
			
		} else {
			
			// add in the queue to throttle the messages
			if (!message.getCommand().equals(";") && (message.getAID().toString().equals("ALL") ||
		            ( message.getAID().toString().equalsIgnoreCase("SHELF-ALL")))){
					// Queue choice matches the map choice in send: ALL or SHELF-ALL goes to
					// broadcast, an empty AID goes to broadcast only for default-broadcast
					// commands, and keep-alives and all other commands go to standalone.
					System.out.println("TID: " + tidName+", putting in broadcast sending queue, , CTAG :"+message.getCtag());
					sendingQueue_BroadCast.add(message);
			} else { if (!message.getCommand().equals(";") && message.getAID().toString().equals("")){
							if (broadcast_default_commands.contains(message.getCommand())){
								System.out.println("TID: " + tidName+", putting in broadcast sending queue,, CTAG :"+message.getCtag());
								
								sendingQueue_BroadCast.add(message);
							} else {
								System.out.println( " TID: "+tidName +" putting in Standalone sending queue,, CTAG :"+message.getCtag());
								sendingQueue_StandAlone.add(message);
									
							}	
					} else {
						System.out.println(" TID: "+tidName+", putting in Standalone sending queue, , CTAG :"+message.getCtag());
						
						sendingQueue_StandAlone.add(message);
					}
				}
					
	           
		}
		
		// While a SARB is active, the busy state of every view is cleared after each send attempt.
		if (isSARBOccurred) {
			Context.setBusyAll(false);
		}
	}

    /**
     * Starts this component.
     */
    public void start() {
        // super.start runs before the threads are created, since each thread's loop runs only
        // while isRunning is true. The ResponseTimer, the notifier thread, both senders and the
        // log writer are all started here.
        super.start();
        notificationThread = new Thread(this, "TL1 Notifier");
        notificationThread.start();
        timer.start();
        
        CommandSender consumer_standalone = new CommandSender(false);
        sendingThread_Standalone = new Thread(consumer_standalone,"Standalone Shelf TL1 Sender ");
		
        CommandSender consumer_Broadcast = new CommandSender(true);
        sendingThread_Broadcast = new Thread(consumer_Broadcast,"Broadcast TL1 Sender ");
        
        sendingThread_Standalone.start();
		sendingThread_Broadcast.start();
		
		CommsLogWriter consumer_LogWriter = new CommsLogWriter();
		commLogWriter_Thread = new Thread(consumer_LogWriter, "Comm Log Writer"); 
		
		commLogWriter_Thread.start();
    }

    /**
     * Interrupts every thread start created, after the base stop.
     */
    public void stop() {
        super.stop();
        notificationThread.interrupt();
        timer.stop();
       
        sendingThread_Standalone.interrupt();
		sendingThread_Broadcast.interrupt();
		commLogWriter_Thread.interrupt();
    }
    
   

    /**
     * Strips the double-quotes from a SID if necessary.
     * @param quotedStr The possibly quoted string.
     * @return The string with any quotes stripped.
     */
    private static String stripQuotes(String quotedStr) {
        // Drops the first and last character when the string is longer than 2 and starts with a
        // quote. For example, "NE1" in quotes becomes NE1, while a bare pair of quotes is returned
        // as it is.
        if ((quotedStr.length() > 2) && (quotedStr.charAt(0) == '"')) {
            return quotedStr.substring(1, quotedStr.length() - 1);
        }

        return quotedStr;
    }


    /**
     * Unsent commands, the listener-less tags and both counters are reset, and the notifier maps
     * are replaced while the message queue's monitor is held.
     */
    public  void suspend() {
        super.suspend();
        synchronized (messageQueue) {
            messageQueue.clear();
                responseNotifiers_Broadcast = new Hashtable<String, ResponseNotifier>();
                responseNotifiers_Standalone = new Hashtable<String, ResponseNotifier>();
            
        }
        sendingQueue_BroadCast.clear();
        sendingQueue_StandAlone.clear();
        unlistenedCtags.clear();
        synchronized (broadcastLock) {
            broadcast_outstanding = 0;
        }
        synchronized (standaloneLock) {
            standalone_outstanding = 0;
        }
    }
   
    
    /**
     * Reads the enable flag, both thresholds and the idle timeout. A missing or empty value takes
     * the preference panel's default, and an unparsable number resets all four to their defaults.
     * The idle timeout is given in seconds, so a value of 45 becomes 45000 ms.
     */
    public void getPrefAoOverloadThresholdValues() {
    	ApplicationPreferencesI prefs = Context.getPreferencesServices();
    	AppPrefData aoOverloadAppPref = new AppPrefData("AoOverLoad");
    	try {
    	String enableAoOverloadFeature = prefs.getProperty(aoOverloadAppPref, "Enable AO Overload Protection.selectedItem");
    	if (enableAoOverloadFeature == null || enableAoOverloadFeature.isEmpty()) {
    		enableAoOverloadFeature = AoOverLoadPrefPanel.DEFAULT_ENABLE_FEATURE;   
    		userConsent = Boolean.parseBoolean(enableAoOverloadFeature);
    	} else {
    		userConsent = Boolean.parseBoolean(enableAoOverloadFeature);
    	}
    	
    	String minThreshold = prefs.getProperty(aoOverloadAppPref, "Minimum Threshold.selectedItem");
    	if (minThreshold == null || minThreshold.isEmpty()) {
    		minThreshold = AoOverLoadPrefPanel.DEFAULT_MIN_THRESHOLD;
    		AO_THRESHOLD_MIN = Integer.parseInt(minThreshold);
    	}else {
    		AO_THRESHOLD_MIN = Integer.parseInt(minThreshold);
    	}
    	
    	String maxThreshold = prefs.getProperty(aoOverloadAppPref, "Maximum Threshold.selectedItem");
    	if (maxThreshold == null || maxThreshold.isEmpty()) {
    		maxThreshold = AoOverLoadPrefPanel.DEFAULT_MAX_THRESHOLD;
    		AO_THRESHOLD_MAX = Integer.parseInt(maxThreshold);
    	}
    	else {
    		AO_THRESHOLD_MAX = Integer.parseInt(maxThreshold);
    	}
    	
    	
    	String idleTimeout = prefs.getProperty(aoOverloadAppPref, "Idle Timeout.selectedItem");
    	if (idleTimeout == null || idleTimeout.isEmpty()) {
    		idleTimeout = AoOverLoadPrefPanel.DEFAULT_IDLE_TIMEOUT;  
    		TIME_IDLE = Integer.parseInt(idleTimeout)*1000;
    	} else { 
		TIME_IDLE = Integer.parseInt(idleTimeout)*1000; // Convert to milliseconds
    	}
    	} catch(NumberFormatException e) {
    		e.printStackTrace();
    		userConsent =  Boolean.parseBoolean(AoOverLoadPrefPanel.DEFAULT_ENABLE_FEATURE);
    		AO_THRESHOLD_MIN = Integer.parseInt(AoOverLoadPrefPanel.DEFAULT_MIN_THRESHOLD);
    		AO_THRESHOLD_MAX = Integer.parseInt(AoOverLoadPrefPanel.DEFAULT_MAX_THRESHOLD);
    		TIME_IDLE = Integer.parseInt(AoOverLoadPrefPanel.DEFAULT_IDLE_TIMEOUT)*1000;
    	}
    }

    /**
     * Set to true by InhibitMessage on both response and timeout, and set back to false by
     * AllowMessage; the overload task uses it to decide which command to send next.
     */
    volatile boolean aoInhihibitTurnedOn = false;    // AO Inhibit ON/OFF status tracking
    /**
     * False from the moment INH-MSG-BROADCAST is sent until its listener runs, so the 3-second
     * task does not send it again meanwhile.
     */
    volatile boolean isInhibitCommandCompleted = true;  		// To track Inhibit/Exhibit in progress
    volatile boolean isExhibitCommandCompleted = true;	// To track Inhibit/Exhibit in progress
    /**
     * Set when the overload warning is shown and cleared by the idle task after a refresh, so one
     * overload cycle shows one warning.
     */
    volatile boolean isWarningDisplayed = false;		// To track if Warning displayed for Ao Overload
    volatile boolean isModelRefreshed = false;    // To track models are refreshed.
    /**
     * When false, run never starts the overload timer.
     */
    volatile boolean userConsent = true;    // AO Overload Turned On/OFF
    
    /**
     * A count below this is underloaded and one above AO_THRESHOLD_MAX is overloaded. With 5 and
     * 10, 11 is overloaded, 4 is underloaded, and 5 to 10 is neither.
     */
    int AO_THRESHOLD_MIN = 5;									// Minimu AO limit to turned off Inhibition
    int AO_THRESHOLD_MAX = 10;	// Max Numbers of AO Receives counts to shows warning
    
    /**
     * Passed to every report delivery and read through getCountReport by the threshold checks.
     */
    Counter countReport = new Counter();			// Counter to refresh on TL1 autonomous messages receives
    
    /**
     * Delay in milliseconds after the broadcast messages are allowed again before the models are
     * refreshed.
     */
    volatile long TIME_IDLE = 30000;					// Time to wait after last AO to exhibit AO
    volatile Timer idleTimeCounter = null;				// Timer for counting idle time to turn inhibition off
    volatile TimerTask idleTimeTimerTask = null;		// Timer for counting idle time if ready
    
    
    /**
     * Both fields are null while no overload cycle runs; run tests both before starting one, and
     * cancelAoOverloadTimerTask sets both back to null.
     */
    Timer aoOverloadTimer = null;						// Scheduling Ao overload timer
    TimerTask aoOverloadTimertask = null;				// Scheduling Ao overload timer task
    
    /**
     * Shared by run, scheduleIdleTimeTimerTask and the idle task, so the overload timer is not
     * started while the idle task is cancelling it.
     */
    Lock lockObject = new ReentrantLock();				// Locks used to synchronize timer and idle time counter
    
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Overload preferences are reloaded each time the notifier thread starts.
		getPrefAoOverloadThresholdValues();
		while (isRunning()) {
            try {
                // Blocks until forward adds a message; an interrupt is ignored and the loop
                // rechecks isRunning.
                Object message = messageQueue.take();
                if (message instanceof Response) {
                    deliver((Response)message);
                }
                
                if (message instanceof Report) {
                	
                    deliver((Report) message, countReport);   // To track countReport of messages being received.;
                    
                    // The check-and-start below happens under the lock, so a second report cannot
                    // start a second timer before the first one's fields are set.
                    lockObject.lock();
                    
                    try {
                    	// Check for Userconsent and Autonomous messages
                    	if (userConsent && isAoOverLoaded() && !aoInhihibitTurnedOn && (aoOverloadTimer == null) && (aoOverloadTimertask == null)) {
                    		// Starts a cycle only when the feature is enabled, the count is above
                    		// the maximum, inhibition is off and no timer exists.
                    		startAoOverloadFeature();
                    		
                    		// The warning is posted to the event thread so the notifier thread
                    		// does not block on the dialog.
                    		if(!isWarningDisplayed) {
                    			System.out.println("AoOverload "+this.tidName+" Send warning mesage Time stamp:"+getTimeStamp());
                    			isWarningDisplayed = true;
                    			isModelRefreshed = false;
                    			SwingUtilities.invokeLater(new Runnable() {
                    				public void run() {
                    					showInfoDialog(PrefResource.pBundle.getStringSafely("View.AO_OVERLOAD.WARNING_AO_OVERLOAD"));
                    				}
                    			});
                    		}
                    	}
                    }
                    finally {
                  	  lockObject.unlock();
                    }
                        
                } // if
            } catch (InterruptedException e) {
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }
	        
	}
	
	/**
	 * Every 3 seconds the task moves through the cycle. It sends the inhibit command while
	 * overloaded. Once underloaded and inhibited, it sends the allow command and starts the idle
	 * countdown. If the count climbs back between the thresholds, it restarts that countdown. When
	 * underloaded with no idle timer left, it ends the cycle.
	 */
	private void startAoOverloadFeature() {
		if (aoOverloadTimer == null && aoOverloadTimertask == null) {
			aoOverloadTimer = new Timer("AoOverload "+this.tidName+" Starting Ao overload Schedule thread run Time stamp:"+getTimeStamp());
	    		    
	    		aoOverloadTimertask = new TimerTask() {
	    			public void run() {
	    				
	    				System.out.println("AoOverload "+ tidName+" Inside Ao Overload Timertask Time stamp:"+getTimeStamp());
	    				if (!aoInhihibitTurnedOn && isAoOverLoaded() && isInhibitCommandCompleted) {
							System.out.println("AoOverload "+ tidName+" Send Tl1 Inhibit AO: Turn ON: INH-MSG-BROADCAST Time stamp:"+getTimeStamp());
							//turnONAndRUN: execute TL1 INH-MSG-BROADCAST 
							inhibitMessageEnable();

						} else if (isWarningDisplayed && isAoUnderLoaded() && aoInhihibitTurnedOn && isExhibitCommandCompleted) {
							System.out.println("AoOverload "+ tidName+" Send Tl1 Inhibit AO: Turn OFF: ALW-MSG-BROADCAST Time stamp:"+getTimeStamp());
							//turnOFF: execute TL1 ALW-MSG-BROADCAST
							inhibitMessageDisable();

							scheduleIdleTimeTimerTask(); 

						} else if (!isAoUnderLoaded() && !isAoOverLoaded() && idleTimeCounter != null && idleTimeTimerTask != null) {
							System.out.println("AoOverload "+ tidName+" AOs back to over min Threshold , Scheduling Idle TimerTask again. Time stamp:"+getTimeStamp());
							scheduleIdleTimeTimerTask();

						} else if(isWarningDisplayed && isAoUnderLoaded() && idleTimeCounter == null && idleTimeTimerTask == null) {
							cancelAoOverloadTimerTask();
						}
	    			}
	    		};
		}
		System.out.println("AoOverload "+ tidName+" Scheduling Ao Oveload TimerTask. Time stamp:"+getTimeStamp());
		// First run at once, then every 3000 ms at a fixed rate until cancelAoOverloadTimerTask.
		aoOverloadTimer.scheduleAtFixedRate(aoOverloadTimertask, 0, 3000);
	}
	
	private Date getTimeStamp() {
		return new Date(System.currentTimeMillis());
	}
	
	/**
	 * Cancels any pending idle task and creates a new timer and task, so each call restarts the
	 * full TIME_IDLE countdown. The task refreshes the models once and reports the outcome.
	 */
	private void scheduleIdleTimeTimerTask() {
		lockObject.lock();
		try {
			cancelIdleTimeTimerTask();
			if (idleTimeCounter == null && idleTimeTimerTask == null){

				idleTimeCounter = new Timer("AoOverload "+this.tidName+" Counting Idle time Time stamp:"+getTimeStamp());			

				// Shared by the task and its three helpers; each refresh adds one name to pass or
				// fail.
				List<String> pass = new ArrayList<String>(); 
				List<String> fail = new ArrayList<String>();

				// Timer to refresh all Alarm Models after specific idle time.
				idleTimeTimerTask = new TimerTask() {

					@Override
					public void run() {
						System.out.println("AoOverload "+ tidName+" Inside Idle Time scheduler Time stamp:"+getTimeStamp());

						// Models are refreshed only while inhibition is off and before a refresh
						// has already run in this cycle.
						if (!aoInhihibitTurnedOn && !isModelRefreshed) {
							System.out.println("AoOverload "+ tidName+" Refreshing Models Time stamp:"+getTimeStamp());
							lockObject.lock();
							try {
								String passMsg = "";
								String failMsg = "";
								
								boolean isEnfRefreshed = refreshEnFModel();
								
								boolean isAlarmRefreshed = refreshAlarmModel();
								
								boolean isHFBRefreshed = refreshHFBModel();

								// Joins the names into readable text. Three names give "A, B and
								// C", two give "A and B", one gives just that name.
								if (pass.size() == 3) {
									passMsg += pass.get(0) + ", "+ pass.get(1) + " and " + pass.get(2);
								} else if(pass.size() == 2) {
									passMsg += pass.get(0) + " and " + pass.get(1);
								} else if(pass.size() == 1) {
									passMsg += pass.get(0);
								}

								if (fail.size() == 3) {
									failMsg += fail.get(0) + ", "+ fail.get(1) + " and " + fail.get(2);
								} else if(fail.size() == 2) {
									failMsg += fail.get(0) + " and " + fail.get(1);
								} else if(fail.size() == 1) {
									failMsg += fail.get(0);
								}
								String[] param = {passMsg, failMsg};
								// The message shows all passed, all failed, or a mix; param always
								// carries both lists, either of which may be empty.
								if (isEnfRefreshed && isAlarmRefreshed && isHFBRefreshed) {
									showInfoDialog(PrefResource.pBundle.format("View.AO_OVERLOAD.INFO_REFRESH_ENF_ALARM_HFB_PASS", param));
									System.out.println("AoOverload "+ tidName+" refresh" +passMsg+" Time stamp:"+getTimeStamp()); 
								} else if(!isEnfRefreshed && !isAlarmRefreshed && !isHFBRefreshed) {
									showInfoDialog(PrefResource.pBundle.format("View.AO_OVERLOAD.INFO_REFRESH_ENF_ALARM_HFB_FAIL", param) );
									System.out.println("AoOverload "+ tidName+" failed to refresh " + failMsg +" as model was not instantiated Time stamp:"+getTimeStamp());
								} else {
									showInfoDialog(PrefResource.pBundle.format("View.AO_OVERLOAD.INFO_REFRESH_FAIL_PASS", param));
									System.out.println("AoOverload "+ tidName+" refresh " + passMsg +" but "+ failMsg + " failed to refresh as model was not instantiated Time stamp:"+getTimeStamp());
								}

								// Resetting these lets the next overload show the warning again
								// and refresh again.
								isModelRefreshed = true;
								isWarningDisplayed = false;
								
								// With the models refreshed, the 3-second overload timer is
								// cancelled and the cycle ends.
								if (aoOverloadTimer != null && aoOverloadTimertask != null){
									cancelAoOverloadTimerTask();
								}
							} catch (Exception e) {
								Context.logError("AoOverload "+ tidName+" Failed to Refresh EnF Model and Alarm Model Time stamp:"+getTimeStamp());
								isModelRefreshed = false;
								// After an exception the flags are set as if no refresh had
								// happened, so a later idle task can try again.
								isWarningDisplayed = true;
								e.printStackTrace();
							} finally {
								lockObject.unlock();
							}
						}
					}

					// Re-initialises the equipment model only when the shelf model is a
					// ShelfModel, recording the result in pass or fail.
					private boolean refreshEnFModel() {
						boolean isRefreshed = false;
						// Refresh Equipment & Facility model
						if(viking != null && viking.getShelfModel() instanceof ShelfModel) {
							((ShelfModel)viking.getShelfModel()).initEquipmentModel();
							isRefreshed = true;
							pass.add("Equipment & Facility Model");
						} else {
							fail.add("Equipment & Facility Model");
						}
						return isRefreshed;						
					}

					// A missing mediator or data model, or an exception from retrieve, counts as
					// failed.
					private boolean refreshAlarmModel() {
						boolean isAlarmRefreshed = false;
						//Refresh Alarm Model
						if (viking!= null && viking.getCountsMediator() != null && viking.getCountsMediator().getDataModel() != null) {
							try{
								viking.getCountsMediator().getDataModel().retrieve();
								isAlarmRefreshed = true;
								pass.add("Alarm Model");
							} catch (Exception ex){
								fail.add("Alarm Model");
							}
						} else {
							fail.add("Alarm Model");
						}
						return isAlarmRefreshed;
					}

					// Starts as true, so when there is no session or events model the result is
					// true and neither list gets an entry; only an exception from retrieve makes
					// it false.
					private boolean refreshHFBModel() {
						boolean isHFBRefreshed = true;
						//Refresh the HFB model
						if (viking != null && viking.getEventsModel() != null) {
							try{
							viking.getEventsModel().retrieve();
							isHFBRefreshed = true;
							pass.add("Historical Fault Browser Model");
							} catch (Exception ex){
								fail.add("Historical Fault Browser Model");
								isHFBRefreshed = false;
							}
						}
						return isHFBRefreshed;
					}
				};

			}
		} finally {
			lockObject.unlock();
		}
		System.out.println("AoOverload "+ tidName+" Scheduling Timer task Time stamp:"+getTimeStamp());
		// Scheduled after the lock is released, as a one-shot task that runs TIME_IDLE
		// milliseconds from now.
		idleTimeCounter.schedule(idleTimeTimerTask, TIME_IDLE);
	}
	
	/**
	 * Cancels the task and its timer thread and clears both fields. If cancelling throws, the
	 * fields are still cleared so a new timer can be created.
	 */
	private void cancelIdleTimeTimerTask() {
		try {
			if(idleTimeCounter !=null && idleTimeTimerTask != null ){
				System.out.println("AoOverload "+ tidName+" Cancelling idleTimer task Time stamp:" +getTimeStamp());
				idleTimeTimerTask.cancel();
				idleTimeCounter.cancel();
				idleTimeCounter.purge();
				idleTimeTimerTask = null;
				idleTimeCounter = null;
			}	
		} catch(Exception e) {
			System.out.println("AoOverload "+ tidName+" Cancelling idleTimer task failed Time stamp:"+getTimeStamp());
			idleTimeTimerTask = null;
			idleTimeCounter = null;
		}
	}
	
	/**
	 * Same pattern as cancelIdleTimeTimerTask, for the 3-second overload timer.
	 */
	private void cancelAoOverloadTimerTask() {
		try {
			if (aoOverloadTimer != null && aoOverloadTimertask != null) { 
				System.out.println("AoOverload "+ tidName+" Cancelling Ao Overload task Time stamp:"+getTimeStamp());
				aoOverloadTimertask.cancel();
				aoOverloadTimer.cancel();
				aoOverloadTimer.purge();
				aoOverloadTimertask = null;
				aoOverloadTimer = null;
			}
		} catch (Exception e) {
			System.out.println("AoOverload "+ tidName+" Cancelling idleTimer task failed Time stamp:"+getTimeStamp());
			aoOverloadTimertask = null;
			aoOverloadTimer = null;
		}
	}
	
	/**
	 * Returns false when no option was chosen, when the choice was no, or when the dialog reports
	 * CLOSED; otherwise returns true.
	 */
	private boolean showInfoDialog(String message) {
		String info_title = PrefResource.pBundle.getStringSafely("View.AO_OVERLOAD.INFO_TITLE")+tidName;
		final WarningDialog warningDialog = new WarningDialog(Context.getFrame(), info_title, message, Options.OK, null, OptionDialog.INFO);
    	warningDialog.setVisible(true);
    	if (warningDialog.getSelectedOption() == null || warningDialog.getSelectedOption() == Options.no || 
    			warningDialog.getSelectedOption() == "CLOSED"){
    		return false;
    	} 
    	return true;
	}
	
	/**
	 * AID ALL puts the command in the broadcast map and counter, with a 120-second timeout. The
	 * completion flag is cleared only after send returns, and it is restored if send throws, so
	 * the task may try again.
	 */
	private void inhibitMessageEnable() {
		CommandTemplate command = new CommandTemplate("INH-MSG-BROADCAST");
		InhibitMessage inhibitMsg = new InhibitMessage(command);
		try {
		command.setAid("ALL");
		this.send(command, inhibitMsg, 120);
		isInhibitCommandCompleted = false;
		System.out.println("AoOverload "+ tidName+" Message inhibition ON sent:command "+command+" Time stamp:"+getTimeStamp());
		} catch(Exception e) {
			System.out.println("AoOverload "+ tidName+" Message inhibition ON failed Time stamp:"+getTimeStamp());
			isInhibitCommandCompleted = true;
		}
	}
	
	/**
	 * Mirrors inhibitMessageEnable for ALW-MSG-BROADCAST, using isExhibitCommandCompleted as its
	 * in-flight flag.
	 */
	private void inhibitMessageDisable() {
		CommandTemplate command = new CommandTemplate("ALW-MSG-BROADCAST");
		AllowMessage alwMsg = new AllowMessage(command);
		try {
			command.setAid("ALL");
			this.send(command, alwMsg, 120);
			isExhibitCommandCompleted = false;
			System.out.println("AoOverload "+ tidName+" Message inhibition ON sent:command "+command+" Time stamp:"+getTimeStamp());
		} catch(Exception e) {
			System.out.println("AoOverload "+ tidName+" Message inhibition OFF failed Time stamp:"+getTimeStamp());
			isExhibitCommandCompleted = true;
		}
	}
	
	/**
	 * Strictly greater than the maximum: with a maximum of 10, a count of 10 is not overloaded.
	 */
	private boolean isAoOverLoaded() {
		if (countReport.getCountReport() > AO_THRESHOLD_MAX){
			return true;
		}
		return false;
	}

	/**
	 * Strictly below the minimum: with a minimum of 5, a count of 5 is not underloaded.
	 */
	private boolean isAoUnderLoaded() {
		if (countReport.getCountReport() < AO_THRESHOLD_MIN) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * 0 means no throttling: writeMessage writes every command directly and the sender queues stay
	 * empty.
	 */
	public int getMaximumMessageRate() {
		return this.maximumMessageRate;
    }

    
    public void setMaximumRate(int maximumSentPerSecond){
        maximumMessageRate = maximumSentPerSecond;
    }
    
    /**
     * Receiving a response and timing out both mark inhibition as on and the command as complete,
     * so the overload cycle moves on either way; an RL acknowledgment is also logged as an error.
     */
    class InhibitMessage implements ResponseListener {
        CommandTemplate command;
        
        public InhibitMessage(CommandTemplate command) {
            this.command = command;
        }

		public Object getNotificationPolicy() {
			return ResponseListener.TL1_NOTIFIER_THREAD;
		}

		public void received(Response response) {
			if ("RL".equals(response.getAcknowledgmentCode())) {
                Context.logError("A flow control error occurred");
            }
			aoInhihibitTurnedOn = true;
			isInhibitCommandCompleted = true;
			
			System.out.println("AoOverload "+ tidName+" Msg Inhibit turned ON successfully Time stamp:"+getTimeStamp());
		}

		public void timedOut(Response response) {
			aoInhihibitTurnedOn = true;
			isInhibitCommandCompleted = true;
			System.out.println("AoOverload "+ tidName+" Msg Inhibit turned ON when timeout Time stamp:"+getTimeStamp());
		}
    }
    
    /**
     * Receiving a response and timing out both mark inhibition as off and the command as complete.
     */
    class AllowMessage implements ResponseListener {
        CommandTemplate command;
        
        public AllowMessage(CommandTemplate command) {
            this.command = command;
        }

		public Object getNotificationPolicy() {
			return ResponseListener.TL1_NOTIFIER_THREAD;
		}

		public void received(Response response) {
			aoInhihibitTurnedOn = false;
			isExhibitCommandCompleted = true;
			System.out.println("AoOverload "+ tidName+" Msg Inhibit turned OFF successfully Time stamp:"+getTimeStamp());
			if ("RL".equals(response.getAcknowledgmentCode())) {
                Context.logError("A flow control error occurred");
            }
		}

		public void timedOut(Response response) {
			aoInhihibitTurnedOn = false;
			isExhibitCommandCompleted = true;
			System.out.println("AoOverload "+ tidName+" Msg Inhibit turned OFF when timeout Time stamp:"+getTimeStamp());
		}
    }
    
    
   /**
    * Logs an RL acknowledgment as a flow-control error; a timeout has no effect.
    */
   class RetrieveAO implements ResponseListener {
        CommandTemplate command;
        
        public RetrieveAO(CommandTemplate command) {
            this.command = command;
        }

		public Object getNotificationPolicy() {
			return ResponseListener.TL1_NOTIFIER_THREAD;
		}

		public void received(Response response) {
			if ("RL".equals(response.getAcknowledgmentCode())) {
                Context.logError("A flow control error occurred");
            }
		}

		public void timedOut(Response response) {
			
		}
    }

   
   /**
    * Builds the log line, wrapping the command in six parentheses on each side and adding the send
    * time, and passes it to the adapter's debug listeners. ACT-USER and CANC-USER are not logged
    * at all. Commands with password fields are replaced by a copy with those fields blanked or
    * cut, and FTP or SFTP URLs go through getEncryptedPassWord with the PID value masked.
    */
   private void log(CommandTemplate fullCommand){
	   String command = fullCommand.getCommand();
	   String ctag = fullCommand.getCtag();
	   ResponseNotifier responseNotifier=null;
       ResponseListener responseListener = null;
       InputCommand inputCmdObj =null;
       // The notifier is looked up so an InputCommand listener's getTL1StringToLog can be logged
       // instead of the raw command.
       responseNotifier =responseNotifiers_Standalone.get(ctag);
	   if(responseNotifier == null){
		   responseNotifier =responseNotifiers_Broadcast.get(ctag);
	   }
       
       if (responseNotifier != null){
           responseListener = responseNotifier.getResponseListener();
           if (responseListener != null && ((responseListener instanceof InputCommand))){
                  inputCmdObj =  (InputCommand)responseListener;
           }
       }
	   if (command == null) {
	           return;
	       }
       
       boolean passwdHide = false;
       // Default copy holding only the command name; the password branches below replace it, and
       // it is logged only when passwdHide is set.
       CommandTemplate temp = new CommandTemplate(fullCommand.getCommand());
       String ss="";
       // This is done to hide password while logging on log File.
       
       if(command.equals("ACT-USER") || command.equals("CANC-USER"))
       {
           // login and logout commands are not logged
           return;
       }
       else if(command.equals("ADD-SOC"))
       {
           passwdHide = true;
           temp = fullCommand.copyWithoutPayload();
       }else if (fullCommand.getCommand().equals("ENT-AUTH-RESPONSE"))
       {
           passwdHide = true;
           temp = fullCommand.copyWithoutPayload();
       }else if (fullCommand.getCommand().equals("ENT-SECU-USER"))
       {
         passwdHide = true;
         temp = copyWithoutPasswordFieldforENTSECUUSER(fullCommand);
       }
       else if (fullCommand.getCommand().equals("ED-SECU-USER"))
       {
          passwdHide = true;
          temp = copyWithoutPasswordFieldforEDSECUUSER(fullCommand);
       }
       else if (fullCommand.getCommand().equals("ED-SECU-PID"))
       {
            passwdHide = true;
            temp = copyWithoutPasswordFieldforEDSECUPID(fullCommand);
       }
       else if (fullCommand.getCommand().equals("ED-RAMAN"))
       {
          passwdHide = true;
          temp = copyWithoutPasswordFieldforEDRAMAN(fullCommand);
       }
       else if (fullCommand.getCommand().equals("SET-RAMAN-PASSWORD"))
       {
          passwdHide = true;
          temp = copyWithoutPasswordFieldforSETRAMANPASSWORD(fullCommand);
       }
       else if (fullCommand.getCommand().equals("SET-REPEATERINFO-PASSWORD"))
       {
          passwdHide = true;
          temp = copyWithoutPasswordFieldforSETSupervisoryPASSWORD(fullCommand);
       }
       else if (fullCommand.getCommand().equals("SET-REPEATERINFO"))
       {
          passwdHide = true;
          temp = copyWithoutPasswordFieldforSETREPEATERINFO(fullCommand);
       }
       else if (fullCommand.getCommand().equals("ENT-OSPF-CIRCUIT")||fullCommand.getCommand().equals("ED-OSPF-CIRCUIT"))
       {
          passwdHide = true;
          temp = copyWithoutPasswordFieldforOSPFCircuit(fullCommand);
       }
       else if (fullCommand.getCommand().equals("ENT-FTT")||fullCommand.getCommand().equals("ED-FTT")||fullCommand.getCommand().equals("DLT-FTT"))
       {
          passwdHide = true;
          temp = copyWithoutPasswordFieldforOSPFCircuit(fullCommand);
       }
      
       StringBuilder s = new StringBuilder(100);
       String tempStr = fullCommand.toString();
       String subStr = "";
       // The URL value is taken from the raw command text, either quoted or ending at the next
       // comma or semicolon, to decide whether the FTP or SFTP branch applies.
       if (tempStr.contains(TL1CmdBldrController.URL + "\""))
       {
    	   subStr = tempStr.substring(tempStr.indexOf(TL1CmdBldrController.URL)+5);
    	   subStr = subStr.substring(0, subStr.indexOf("\"")-1).trim();
       }else if (tempStr.contains(TL1CmdBldrController.URL))
       {
    	   subStr = tempStr.substring(tempStr.indexOf(TL1CmdBldrController.URL)+4);
	       if(subStr.indexOf(",")<0){
	    	   subStr = subStr.substring(0, subStr.indexOf(";")-1).trim(); 
	       }else if((subStr.indexOf(",")-1)>= 0){
	    	   subStr = subStr.substring(0, subStr.indexOf(",")-1).trim();
	       } 
       }
       if ((subStr.startsWith(TL1CmdBldrController.FTP)) || (subStr.startsWith(TL1CmdBldrController.SFTP)))
       {
    	   ss =  TL1CmdBldrController.getEncryptedPassWord(fullCommand.toString());
    	   if (ss.contains("PID"))
    	   {
    		   // Masks the value after PID and one separator character, up to the next comma or
    		   // semicolon. For example, "PID=abc,X" becomes "PID=***,X"; the mask has the same
    		   // length as the value.
    		   int i = ss.indexOf("PID");
    		   String subStr1 = ss.substring(i+4);
    		   if(subStr1.indexOf(",")<0){
    			   subStr1 = subStr1.substring(0, subStr1.indexOf(";")).trim();
    	    	}else{
    	    		subStr1 = subStr1.substring(0, subStr1.indexOf(",")).trim();
    	    	}
    		   
    		   String start = ss.substring(0, i+4); 
    		   String end =  ss.substring(i+4+subStr1.length());
    		   StringBuffer mask = new StringBuffer();
    		   for(int x=0;x<subStr1.length();x++)
    		   {
    			   mask.append('*');
    		   }
    		   String mask_string = mask.toString();
    		   ss = start + mask_string + end;
    	   }
    	   s.append("((((((");
    	   if (passwdHide){
    		   s.append(ss.toString());
    		   passwdHide = false;
    	   } else {
    		   s.append(ss.toString());
    	   }
    	   if (inputCmdObj != null) {
    		   inputCmdObj.getTL1StringToLog();
    	   } else {
    		   fullCommand.toString();
    	   }
       }else
       {
    	   // Non-URL path: the password-safe copy when one was made, otherwise the listener's log
    	   // string, otherwise the full command.
    	   s.append("((((((");
           if(passwdHide)
           {
               s.append(temp.toString());
               passwdHide = false;
           }
           else{
               if (inputCmdObj!= null){
                    s.append(inputCmdObj.getTL1StringToLog());
               } else {
               s.append(fullCommand.toString());   
               }
           }  
       }
       s.append(")))))) sent at ");
       s.append(new Date().toString());
       s.append("\r\n");
       // Without an adapter the line is built but not delivered.
       if(getAdapter()!= null)
       {
           getAdapter().notifyDebugListeners(s.toString());
       }
       
   }
   
   /**
    * The copy keeps command, TID, AID and tag, and sets items 0 to 2 of block 5 to empty; no other
    * block of the original is carried over.
    */
   private CommandTemplate copyWithoutPasswordFieldforEDSECUPID(final CommandTemplate fullcommand)
   {
       final String command =  fullcommand.getCommand();
       final String tid = fullcommand.getTID();
       final String ctag = fullcommand.getCtag();
       final PositionDefinedBlock pdb = fullcommand.getAID();
       final CommandTemplate  clone = new CommandTemplate(command,tid);
       clone.setAid(pdb.toString());
       clone.setCtag(ctag);
       clone.setParameter(5,0,"");
       clone.setParameter(5,1,"");
       clone.setParameter(5,2,"");
       return clone;
   }
   /**
    * Copies the tokens of block index 2 into block 6 of a new template. AUTOSHUTOFFPASSWORD tokens
    * keep 20 characters, which is the 19-letter name plus one separator, and TARGPOWPASSWORD
    * tokens keep 16. For example, AUTOSHUTOFFPASSWORD=secret becomes AUTOSHUTOFFPASSWORD=.
    */
   private CommandTemplate copyWithoutPasswordFieldforEDRAMAN(final CommandTemplate fullcommand)
      {
          final String command =  fullcommand.getCommand();
          final String tid = fullcommand.getTID();
          final String ctag = fullcommand.getCtag();
          final PositionDefinedBlock pdb = fullcommand.getAID();
          final Vector blocks = fullcommand.getBlocks();
		   Object fifthBlock = null;
		   if(blocks.size() > 1)
			fifthBlock = blocks.elementAt(2);
		   // With fewer than two blocks there is nothing to mask, and the original command is
		   // returned for logging.
		   if (fifthBlock == null)
		   {
			   return fullcommand;
		   }
		   String block6 =null;
		   if (fifthBlock !=null)
		   {
			   block6 = fifthBlock.toString();
		   }
		   StringTokenizer sixthTokens=null;
		   if (block6 != null)
			   sixthTokens = new StringTokenizer(block6, ",");
          final CommandTemplate  clone = new CommandTemplate(command,tid);
          clone.setAid(pdb.toString());
          clone.setCtag(ctag);
          int item = 0;
		   while (sixthTokens.hasMoreTokens()) {
			   String temp = sixthTokens.nextToken();
			   if (temp.startsWith("AUTOSHUTOFFPASSWORD")) {
				   temp = temp.substring(0, 20);
			   }
			   if (temp.startsWith("TARGPOWPASSWORD")) {
				   temp = temp.substring(0, 16);
			   }
			   clone.setParameter(6, item++, temp);
		   }
          return clone;
         
      }
   /**
    * Same scheme as the ED-RAMAN copy: a SUPERVISORYPASSWORD token keeps its 19-letter name plus
    * one separator, and other tokens are copied unchanged.
    */
   private CommandTemplate copyWithoutPasswordFieldforSETREPEATERINFO(final CommandTemplate fullcommand)
   {
       final String command =  fullcommand.getCommand();
       final String tid = fullcommand.getTID();
       final String ctag = fullcommand.getCtag();
       final PositionDefinedBlock pdb = fullcommand.getAID();
       final Vector blocks = fullcommand.getBlocks();
		Object fifthBlock = null;
		if(blocks.size() > 1)
			fifthBlock = blocks.elementAt(2);
		if (fifthBlock == null)
		{
			return fullcommand;
		}
		String block6 =null;
		if (fifthBlock !=null)
		{
			block6 = fifthBlock.toString();
		}
		StringTokenizer sixthTokens=null;
		if (block6 != null)
			sixthTokens = new StringTokenizer(block6, ",");
       final CommandTemplate  clone = new CommandTemplate(command,tid);
       clone.setAid(pdb.toString());
       clone.setCtag(ctag);
       int item = 0;
		while (sixthTokens.hasMoreTokens()) {
			String temp = sixthTokens.nextToken();
			if (temp.startsWith("SUPERVISORYPASSWORD")) {
				temp = temp.substring(0, 20);
			}
			clone.setParameter(6, item++, temp);
		}
       return clone;
      
   }
   /**
    * Same blanking as the ED-SECU-PID copy: items 0 to 2 of block 5 are emptied and no other
    * blocks are kept.
    */
   private CommandTemplate copyWithoutPasswordFieldforSETRAMANPASSWORD(final CommandTemplate fullcommand)
   {
       final String command =  fullcommand.getCommand();
       final String tid = fullcommand.getTID();
       final String ctag = fullcommand.getCtag();
       final PositionDefinedBlock pdb = fullcommand.getAID();
       final CommandTemplate  clone = new CommandTemplate(command,tid);
       clone.setAid(pdb.toString());
       clone.setCtag(ctag);
       clone.setParameter(5,0,"");
       clone.setParameter(5,1,"");
       clone.setParameter(5,2,"");
       return clone;
   }
   /**
    * Used for the OSPF circuit and FTT commands. KEY1 and KEY2 tokens keep 5 characters, such as
    * "KEY1=", and PASSWORD tokens keep 9, such as "PASSWORD="; other tokens are copied.
    */
   private CommandTemplate copyWithoutPasswordFieldforOSPFCircuit(final CommandTemplate fullcommand)
   {
       final String command =  fullcommand.getCommand();
       final String tid = fullcommand.getTID();
       final String ctag = fullcommand.getCtag();
       final PositionDefinedBlock pdb = fullcommand.getAID();
       final Vector blocks = fullcommand.getBlocks();
		Object fifthBlock = null;
		if(blocks.size() > 1)
			fifthBlock = blocks.elementAt(2);
		if (fifthBlock == null)
		{
			return fullcommand;
		}
		String block6 =null;
		if (fifthBlock !=null)
		{
			block6 = fifthBlock.toString();
		}
		StringTokenizer sixthTokens=null;
		if (block6 != null)
			sixthTokens = new StringTokenizer(block6, ",");
       final CommandTemplate  clone = new CommandTemplate(command,tid);
       clone.setAid(pdb.toString());
       clone.setCtag(ctag);
       int item = 0;
		while (sixthTokens.hasMoreTokens()) {
			String temp = sixthTokens.nextToken();
			if (temp.startsWith("KEY1") || temp.startsWith("KEY2")) {
				temp = temp.substring(0, 5);
			}
			if (temp.startsWith("PASSWORD")) {
				temp = temp.substring(0, 9);
			}
			clone.setParameter(6, item++, temp);
		}
       return clone;
      
   }
   /**
    * Same blanking as the ED-SECU-PID copy, used for SET-REPEATERINFO-PASSWORD.
    */
   private CommandTemplate copyWithoutPasswordFieldforSETSupervisoryPASSWORD(final CommandTemplate fullcommand)
   {
       final String command =  fullcommand.getCommand();
       final String tid = fullcommand.getTID();
       final String ctag = fullcommand.getCtag();
       final PositionDefinedBlock pdb = fullcommand.getAID();
       final CommandTemplate  clone = new CommandTemplate(command,tid);
       clone.setAid(pdb.toString());
       clone.setCtag(ctag);
       clone.setParameter(5,0,"");
       clone.setParameter(5,1,"");
       clone.setParameter(5,2,"");
       return clone;
   }
   /**
    * Picks the third comma token of block index 1 when there are several, or the only token when
    * there is one. For "a,b,c" it picks "c" and places it at item 3 of block 5, after items 1 and
    * 2 are blanked. Block index 2 is copied token by token into block 6.
    */
   private CommandTemplate copyWithoutPasswordFieldforEDSECUUSER(final CommandTemplate fullcommand)
	{
	   
          final String command =  fullcommand.getCommand();
          final String tid = fullcommand.getTID();
          final String ctag = fullcommand.getCtag();
          final PositionDefinedBlock pdb = fullcommand.getAID();
          final Vector blocks = fullcommand.getBlocks();
          Object fifthBlock = blocks.elementAt(1);
          String fifthBlockText =  null;
          if(fifthBlock != null)
          {
            fifthBlockText =  blocks.elementAt(1).toString();
          }
          Object sixthBlock = blocks.elementAt(2);
          String block6 = null;
          if(sixthBlock != null)
          {
           block6 = blocks.elementAt(2).toString();
          }
          String upc=null;
          if (fifthBlockText != null)
          {
          StringTokenizer fifthTokens = new StringTokenizer(fifthBlockText, ",");
          if(fifthTokens.countTokens() > 1)
          {
            fifthTokens.nextToken();
            fifthTokens.nextToken();
          }
            upc = fifthTokens.nextToken();
          }
          CommandTemplate clone = null;
          if(((command!= null) && (tid != null)))
          {     
             clone =  new CommandTemplate(command,tid);
          }
          clone.setAid(pdb.toString());
          clone.setCtag(ctag);
          clone.setParameter(5,1,"");
          clone.setParameter(5,2,"");
          if(upc != null)
          {
            clone.setParameter(5,3,upc);
          }
          if(block6 != null)
          {
              StringTokenizer sixthTokens = new StringTokenizer(block6, ",");
              int item = 0;
                        while (sixthTokens.hasMoreTokens())
                        {
                            clone.setParameter(6, item++, sixthTokens.nextToken());
                        }
          }
          
          return clone;
	}
   /**
    * Like the ED-SECU-USER copy, but blanks items 0 and 1 of block 5 and puts the picked token at
    * item 2.
    */
   private CommandTemplate copyWithoutPasswordFieldforENTSECUUSER(final CommandTemplate fullcommand)
   {
      
         final String command =  fullcommand.getCommand();
         final String tid = fullcommand.getTID();
         final String ctag = fullcommand.getCtag();
         final PositionDefinedBlock pdb = fullcommand.getAID();
         final Vector blocks = fullcommand.getBlocks();
         Object fifthBlock = blocks.elementAt(1);
         String fifthBlockText =  null;
         if(fifthBlock != null)
         {
           fifthBlockText =  blocks.elementAt(1).toString();
         }
         Object sixthBlock = blocks.elementAt(2);
         String block6 = null;
         if(sixthBlock != null)
         {
          block6 = blocks.elementAt(2).toString();
         }
         String upc=null;
         if (fifthBlockText != null)
         {
         StringTokenizer fifthTokens = new StringTokenizer(fifthBlockText, ",");
         if(fifthTokens.countTokens() > 1)
         {
           fifthTokens.nextToken();
           fifthTokens.nextToken();
         }
           upc = fifthTokens.nextToken();
         }
         CommandTemplate clone = null;
         if(((command!= null) && (tid != null)))
         {     
            clone =  new CommandTemplate(command,tid);
         }
         clone.setAid(pdb.toString());
         clone.setCtag(ctag);
         clone.setParameter(5,0,"");
         clone.setParameter(5,1,"");
         if(upc != null)
         {
           clone.setParameter(5,2,upc);
         }
         if(block6 != null)
         {
             StringTokenizer sixthTokens = new StringTokenizer(block6, ",");
             int item = 0;
                       while (sixthTokens.hasMoreTokens())
                       {
                           clone.setParameter(6, item++, sixthTokens.nextToken());
                       }
         }
         
         return clone;
   }

	/**
	 * Runs on the caller's thread and sleeps between tries. Each try schedules a one-shot task
	 * that sends RTRV-HDR if the SARB is still active; RTRV-HDR is written directly by
	 * writeMessage. The loop stops early once the flag clears. With 10 seconds and 3 tries, tasks
	 * fire about 10, 22 and 34 seconds after the call.
	 */
	private void startSARBHandlingTimer(int waitingTime, int noOfTry) {
		System.out.println("Calling startSARBHandlingTimer for waitingTime :"+waitingTime+", timestamp: "+new Date());
		// A new timer thread is created per call and replaces the previous reference, which
		// deliver cancels on recovery.
		heartBeatTimer = new Timer("Handling Outstanding SARB error  timer");
		for (int i = 0; i < noOfTry; i++) {

			TimerTask timerTask = new TimerTask() {
				public void run() {

					if (isSARBOccurred) {
						System.out.println(" TID: " + tidName
								+ ",Sending RTRV-HDR as SARB is not recovered , waitingtime :" + waitingTime);
						CommandTemplate command = new CommandTemplate("RTRV-HDR");
						command.setTid(tidName);
						HeartBeat heartBeat = new HeartBeat(command);
						send(command, heartBeat, 120);
					} else {
						System.out.println(" TID: " + tidName + ",SARB condition has been recovered ");
					}

				}
			};
			heartBeatTimer.schedule(timerTask, waitingTime * 1000);
			System.out.println(" TID: "+tidName+", Scheduled timetask for waitingtime:"+waitingTime +
				 " seconds, attempt: "+(i+1));
			
			try {
				// Waits two seconds longer than the task delay so the heartbeat's response has a
				// chance to clear the SARB before the next check.
				Thread.sleep((waitingTime+2) * 1000);
			} catch (InterruptedException e1) {
			}
			if (!isSARBOccurred) {
				break;
			} else if (i == noOfTry - 1) {
				if (isSARBOccurred)
					System.out.println(" TID: "+tidName+",SARB for outstanding commands could not recovered for attempt having waiting time:"
							+ (waitingTime*noOfTry+(2*(noOfTry-1))));
			}

		}
	}
	
	/**
	 * Each limit comes from the selected item, falling back to the DEFAULT_ key. If both are
	 * missing or the value cannot be parsed, the field keeps its current value, 8 or 4 at
	 * construction.
	 */
	public void getPrefOutstandingThresholdValuse(){
		ApplicationPreferencesI prefs = Context.getPreferencesServices();
		AppPrefData appPref = new AppPrefData("OutstandingTL1");
		  try {
		    	
		    	String broadcast_prefValue = prefs.getProperty(appPref,"Broadcast TL1 Threshold.selectedItem");
		    	if (broadcast_prefValue == null || broadcast_prefValue.equals(""))
		    	{
		    		broadcast_prefValue =prefs.getProperty(appPref,"DEFAULT_BROADCAST_SIZE");
		    	}
		    	if (broadcast_prefValue != null && !broadcast_prefValue.equals("")){
		    		max_broadcast_command = Integer.parseInt(broadcast_prefValue);
		    	}
		    	
		    	 
		    	String total_prefValue = prefs.getProperty(appPref,"Total TL1 Threshold.selectedItem");
		    	if (total_prefValue == null || total_prefValue.equals("")) {
		    		total_prefValue= prefs.getProperty(appPref,"DEFAULT_TOTAL_SIZE");
		    	}
		    	if(total_prefValue != null && !total_prefValue.equals("")){
		    			max_total_outstanding_commmand = Integer.parseInt(total_prefValue);
		    	}
		    	
		    } catch(NumberFormatException e) {
		    }
		    catch(Exception e)
		    {
		    } 
	}
	
	
		 /**
		  * Listener for RTRV-HDR heartbeats: an RL acknowledgment is logged and a timeout has no
		  * effect. A COMPLD response clears the SARB in deliver before the listener runs.
		  */
		 class HeartBeat implements ResponseListener {
		        CommandTemplate command;
		        
		        public HeartBeat(CommandTemplate command) {
		            this.command = command;
		        }
			
			public Object getNotificationPolicy() {
				return ResponseListener.TL1_NOTIFIER_THREAD;
			}

			public void received(Response response) {
				if ("RL".equals(response.getAcknowledgmentCode())) {
	                Context.logError("A flow control error occurred");
	            }
			}

			public void timedOut(Response response) {
				
			}
		}
}
