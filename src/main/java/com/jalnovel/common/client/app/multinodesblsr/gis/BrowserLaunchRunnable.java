/*
 * Opens a URL in the system browser through BrowserLauncher when run, logging the URL first; an
 * IOException is printed and swallowed, so the calling thread never sees it.
 */
package com.jalnovel.common.client.app.multinodesblsr.gis;

import com.jalnovel.common.browserlauncher.BrowserLauncher;

import java.io.IOException;

class BrowserLaunchRunnable implements Runnable
{
    private final String url;

    public BrowserLaunchRunnable(String url)
    {
        this.url = url;
    }

    public void run()
    {
        try
        {
            System.err.println("Trying to open browser on URL\n" + url); //$NON-NLS-1$
            BrowserLauncher.openURL(url);
        }
        catch (IOException ioException)
        {
            ioException.printStackTrace();
        }

    }

}
