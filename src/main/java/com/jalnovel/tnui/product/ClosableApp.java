package com.jalnovel.tnui.product;

/**
 * This interface allows the App<b>*Application</b> to obtain a handle for
 * the Applications which use JFrames as false dialogs.
 * @see    App
 * */
public interface ClosableApp
{
    /**
     * Closes the application.
     */
    public void closeApp();
}
