/*
 * Contract for windows that show status text, an activity indicator and a busy state.
 */
package com.jalnovel.tnui;

public interface MultiWindow {
    public void showStatus(String status);
    public void showActivity(boolean show);
    public void setBusyAll(boolean busy);   
}
