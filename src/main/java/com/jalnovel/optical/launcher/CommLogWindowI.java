package com.jalnovel.optical.launcher;

/**
 * Basic window interface placeholder.
 * 
 */
public interface CommLogWindowI {
    // nothing to put here
}
