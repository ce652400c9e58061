package com.jalnovel.tnui.product;

/**
 * An application which can be launched from a node, namely most local GUI
 * components.
 */
public interface ApplicationI
{
    /**
     * Releases the resources held by this application.
     */
    public void disconnect();

    public String getTitle();
}
