/*
 * Opens a URL in the desktop's default browser through java.awt.Desktop; an unsupported desktop
 * and a malformed URL both surface as IOException.
 */
package com.jalnovel.common.browserlauncher;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens a URL in the default web browser of the desktop.
 */
public final class BrowserLauncher
{
    private BrowserLauncher()
    {
    }

    public static void openURL(String url) throws IOException
    {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
        {
            throw new IOException("No web browser can be opened on this desktop");
        }
        try
        {
            Desktop.getDesktop().browse(new URI(url));
        }
        catch (URISyntaxException e)
        {
            // Wrapping keeps the URISyntaxException as the cause, so callers catch only
            // IOException.
            throw new IOException("Invalid URL: " + url, e);
        }
    }
}
