package com.jalnovel.optical.viking.client.app.multinodesblsr.gis;

import com.jalnovel.common.browserlauncher.BrowserLauncher;

import java.io.IOException;

/**
 * A Runnable to launch the default browser asynchronously.
 */
class BrowserLaunchRunnable implements Runnable {

    private final String url;

    /**
     * Constructor with URL param.
     * 
     * @param url
     *            the URL to be launched.
     */
    public BrowserLaunchRunnable(final String url) {
        this.url = url;
    }

    /**
     * Actually launches the URL in the default browser.
     */
    @Override
    public void run() {
        try {
            // The URL is logged to standard error so a failed launch can still be opened by hand.
            System.err.println("Trying to open browser on URL\n" + url);
            BrowserLauncher.openURL(url);
        } catch (IOException ioException) {
            // An I/O failure is only printed; the calling thread never sees it.
            ioException.printStackTrace();
        }
    }
}
