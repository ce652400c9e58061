package com.jalnovel.tnui.product;

import java.awt.Component;

/**
 * An application of the system. Has a title and a view.
 *
 */
public interface Application extends ApplicationI
{

    /**
     * The component placed in a frame or dialog when the application starts.
     */
    public Component getView();

    public void start();

    public void stop();
}
