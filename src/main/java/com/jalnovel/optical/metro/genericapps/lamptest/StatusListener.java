/*
 * Callbacks a TL1 lamp test command uses to report its outcome.
 */
package com.jalnovel.optical.metro.genericapps.lamptest;

public interface StatusListener
{
    public void flowControlled();
    public void handleError(String errorCode);
    public void handleTimeOut();
    public void parse();
}
