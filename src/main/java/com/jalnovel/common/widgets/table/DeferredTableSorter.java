package com.jalnovel.common.widgets.table;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Table map that postpones sorting until row updates pause for a lull, then sorts and repaints the
 * given component on the event thread.
 */
public class DeferredTableSorter extends SortedTableMap
{
    // For sorting that should eventually happen, but we'd like to wait for an
    // update lull:
    private boolean deferPending = false;
    private boolean sortPending = false;
    private JComponent componentToPaint; // The sort isn't a sort unless
                                         // we can update the GUI.
    private long timeLastUpdated = getNow();
    private final long minimumSortDelayTime= 300; // I.E., interim updates don't
                                                    // seem to have been
                                                    // completed 300 ms ago, so
                                                    // starting a sort...
    private final long checkDelayTime = 1000;
    private final int maximumDeferrals= 25;
    private int deferrals= 0;
    private Timer myTimer;
    
    /**
     * Timer task that checks for a lull; after more than maximumDeferrals re-checks it sorts
     * regardless so a steady update stream cannot postpone sorting forever.
     */
    class DeferredSort extends TimerTask
    {
        @Override
        public void run()
        {   
            synchronized (DeferredTableSorter.this) {
                // A sort already queued on the event thread covers this check, so nothing more is
                // scheduled.
                if ( sortPending == false ) {
                    // start sort
                    if ( deferrals > maximumDeferrals ) {
                        sortPending = true;
                        timerSort();
                    }
                    // Are there still updates coming in?
                    else if ( getTimeSinceLastUpdate() < minimumSortDelayTime ) {
                        // Didn't make the lull threshold. Defer yet again...
                        deferrals++;
                        // Re-checks every checkDelayTime (1000 ms); with the 25-deferral cap the
                        // wait is bounded to roughly 26 seconds.
                        myTimer.schedule( new DeferredSort(), checkDelayTime );
                    }
                    else {
                        // lets sort
                        sortPending = true;
                        timerSort();
                    }
                }
            }
        }   
        
        /**
         * Hands the sort to the Swing event thread, since the row map and the repaint belong to
         * the GUI.
         */
        private void timerSort()
        {
            SwingUtilities.invokeLater( new Runnable()  {
                @Override
                public void run()  {
                    synchronized(DeferredTableSorter.this) {
                        // The flag is re-tested under the lock because the queued runnable may run
                        // after state changed.
                        if ( sortPending == true ) {
                            resetRowMap();
                            sortPending = false;
                            deferPending = false;
                            deferrals = 0;
                            sort();
                            componentToPaint.repaint();
                            // The timer is dropped after each sort; deferSort creates a new daemon
                            // one on demand.
                            if ( myTimer!= null ) { 
                                myTimer.cancel(); 
                                myTimer = null; 
                            }
                        }
                    }
                }
            });
        }
    } // end DeferredSort class
    
    /**
     * Constructor.
     * @param aNewComponentToPaint - Component to be repainted after a deferred sort.
     */
    public DeferredTableSorter( JComponent aNewComponentToPaint )
    {
        componentToPaint = aNewComponentToPaint;
    }
    
    /**
     * Resets the row map and defers a sort unless an update is in progress.
     */
    @Override
    protected void modelChanged()
    {
        // Locked on this sorter, the same monitor the timer task and event-thread runnable use.
        synchronized (this) 
        {
            if (model == null)  {
                rowMap = new int [0];
            }
            else  {
                resetRowMap();
                // While an update is in progress the row map stays unsorted; only the timestamp
                // moves forward.
                if ( updateInProgress == false ) {
                    deferSort( minimumSortDelayTime);
                }
            }
            // Every model change restarts the lull clock, including the null-model case.
            timeLastUpdated = getNow();
        }
    }
     
    /**
     * Sorts at once if the last update was over 300 ms ago; otherwise schedules one DeferredSort,
     * and deferPending stops duplicates until that sort runs.
     */
    private void deferSort(long deferralTime)
    {
        if (!deferPending)  {
            // This runs after modelChanged has called resetRowMap but before the timestamp is
            // refreshed, so the gap measured is to the previous change.
            if ( getTimeSinceLastUpdate() > minimumSortDelayTime ) {
                resetRowMap();
                sort();
            }
            else {
                deferPending= true;
                if ( myTimer == null ) {
                    myTimer = new Timer( true );
                }
                myTimer.schedule( new DeferredSort(), deferralTime );
            }
        }
    }
    private long getTimeSinceLastUpdate()
    {
        return (getNow() - timeLastUpdated);
    }
    
    private long getNow()
    {
        return new Date().getTime();
    }
    /**
     * Identity mapping: row i of the view shows model row i until sort() reorders it.
     */
    void resetRowMap()
    {
        if (model == null)  {
            rowMap = new int [0];
        }
        else  {
            rowMap = new int [model.getRowCount()];
            for (int i = 0; i < rowMap.length; i++)  {
                rowMap[i] = i;
            }
        }
    }
}
