package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/**
 * Utility class which maintains the 
 * information necessary to start & stop
 * KeepAlive timers. 
 * This class sends RTRV-HDR commands in-order
 * to send Keep Alive messages to the NE. 
 *
 */
public class KeepAliveSender {

    /* 
     * A Map which maintains the reference
     * to the Sessions & their corresponding
     * timers. 
     */
    private final Map<String, WatcherData> watcherMap = new HashMap<String, WatcherData>();

    private static final KeepAliveSender instance = new KeepAliveSender();
        
    /*
     * This is the 2 sec short of 1 minute.
     */ 
    private final int DELAY = 58000;

    private KeepAliveSender(){}

    /**
     * Returns the instance of this class.
     * @return KeepAliveSender
     */
    public static KeepAliveSender getInstance() {
        return instance;
    }

    /**
     * This method starts the timers which 
     * schedules RTRV-HDR commands at regular intervals.
     * @param product
     */
    public synchronized void start(Viking product) {

        if (product == null)
            return;
        //Checking to see if the list contains the 
        //ne, if not need to instantiate a watcher &
        //start the timer. Else, just increment the
        //reference count. 
        WatcherData data = null;
        String ne = product.getId();
        try {
            // Each NE id gets one shared timer; further start calls only raise its reference
            // count.
            if(!watcherMap.containsKey(ne)){
                data = new WatcherData(product);
                data.startKeepAliveTimer();            
                watcherMap.put(ne, data);
            } else {
                data = watcherMap.get(ne);
                data.increaseRequestCount();
            }
        } catch (Exception e) {
            System.err.println("Exception occured while starting KeepAlive thread.");
        }
    }

    /**
     * This method stops the timer.
     * @param product
     */
    public synchronized void stop(Viking product) {

        if (product == null)
            return;
        String ne = product.getId();
        WatcherData data = null;
        try {
            if (watcherMap.containsKey(ne)) {
                data = watcherMap.get(ne);
                // The timer stops only when the last holder stops, so every start needs exactly
                // one matching stop.
                if (data.getRequestCount() == 1) { 
                    //Stop the timer & remove from the watcher map. 
                    stopKeepAlive(data,ne);
                } else {
                    data.decrementRequestCount();
                }
            }
        } catch (Exception e) {
            System.err.println("Exception occured while stopping KeepAlive thread.");
        }
    }

    /**
     * Helper method that does the actual job 
     * of stopping the timer and cleaning up 
     * the references.
     * 
     * @param data
     * @param ne
     */
    private void stopKeepAlive(WatcherData data,String ne) {
        data.stopKeepAliveTimer();
        watcherMap.remove(ne);
        data.cleanup();
        data = null;
    }

    /**
     * This class is a wrapper class 
     * which maintains the KeepAlive Timer 
     * and other details like reference count. 
     *
     */
    private class WatcherData {

        Viking product;
        private Timer keepAliveTimer;
        /**
         * The count starts at 1 because creating the entry is itself the first request.
         */
        private int requestCount = 1;

        public WatcherData(Viking product) {
            this.product=product;
        }

        //Stops the timer
        public void stopKeepAliveTimer(){
            if(null != keepAliveTimer && keepAliveTimer.isRunning()) {
                keepAliveTimer.stop();
            }
        }

        //Decrementing the reference count
        public void decrementRequestCount() {
            this.requestCount --;
        }

        //Incrementing the reference count 
        public void increaseRequestCount() {
            this.requestCount ++;
        }

        //Clean up.
        public void cleanup() {
            this.keepAliveTimer = null;
            this.product = null;
        }

        // Start the timer.
        public void startKeepAliveTimer(){
            // The timer repeats, so RTRV-HDR is sent every 58 seconds until stopKeepAliveTimer
            // runs.
            keepAliveTimer = new Timer(DELAY, new KeepAliveTimer(product));
            keepAliveTimer.start();
            keepAliveTimer.setRepeats(true);
        }

        private int getRequestCount() {
            return requestCount;
        }
    }

    /**
     * This class responds to the set interval 
     * of time by issuing a RTRV-HDR.
     *
     */
    private class KeepAliveTimer implements ActionListener {
        private RetrieveHDR tl1;

        public KeepAliveTimer(Viking product) {
            tl1 = new RetrieveHDR("RTRV-HDR", product);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            tl1.send();
        }
    }

    /**
     * This is a generic class for sending the RTRV-HDR commands.
     *
     */
    private class RetrieveHDR extends InputCommand {
        public RetrieveHDR(String cmd, Session mySession) {
            super(cmd, mySession);
        }

        @Override
        protected void handleError(String error) {}

        @Override
        protected void flowControlled() {}

        @Override
        protected void handleTimeOut() {}

        @Override
        protected void parse() {}        
    }
}
