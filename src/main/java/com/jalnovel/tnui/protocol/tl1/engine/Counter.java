package com.jalnovel.tnui.protocol.tl1.engine;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class Counter {

    AtomicInteger countReport;
    int maxCountReport;
    /**
     * Divider grows and shrinks in steps of increment; it starts equal to it and never drops to
     * zero or below.
     */
    volatile int increment = 10;
    volatile int divider = 10;

    public Counter(){
        this.countReport = new AtomicInteger();
     }

    /**
     * Decrements messages received by 1 and warns user if overload state does not exist.
     */

    public synchronized void decrementCountReport (String tid){

        countReport.decrementAndGet();
        // Integer division before the widening to double, so ratio is always a whole number and
        // the test below means the count is under divider.
        double ratio = countReport.get()/ divider;
        // Steps the divider back down once the queue drains below it, e.g. count 15 with divider
        // 20 drops divider to 10.
        if ( ratio < 0.5 && divider - increment > 0) {
            divider = divider - increment;
            if (divider != increment){
                System.out.println("AoOverload " + tid +  " Message Queue size : " + countReport +
                    " Divider: " + divider + " Increment: " + increment + " Time stamp:" +getTimeStamp());
            }
        }
    }
    /**
     * Increments messages received by 1 and prints max number of messages received.
     */
    public void incrementCountReport(String tid){

        countReport.incrementAndGet();

        // The check and store on maxCountReport are not atomic, so concurrent callers may miss a
        // new maximum.
        if (maxCountReport < countReport.get() ){
            maxCountReport = countReport.get();
            System.out.println("AoOverload " + tid +  " Max Queue size: " + maxCountReport  + " Time stamp:" +getTimeStamp());
         }

        // check to confirm overload state
         if (countReport.get()/divider >= 1) {
              divider = divider + increment;
         }
     }
    /**
     * Get the current count of acks and reports.
     */
    public int getCountReport(){
        return countReport.get();
    }
    /**
     * Get current time stamp
     */
    public java.util.Date getTimeStamp (){
        return new Date(System.currentTimeMillis());
    }
}
