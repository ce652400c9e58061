package com.jalnovel.tnui.product;

/**
 * A dialog of the system. Has a title and a view.
 */
public interface ApplicationDialog extends Application
{
}
