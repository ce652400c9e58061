package com.jalnovel.optical.nodalmanager;

/**
 * This is a marker interface used to indicate if an application should be terminated
 * when the application closes.
 */

public interface TerminateOnClose
{
}
