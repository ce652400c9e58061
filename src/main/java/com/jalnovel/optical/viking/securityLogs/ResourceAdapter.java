package com.jalnovel.optical.viking.securityLogs;

/**
 * Marks the classes of the security log screens that share its texts; the retrieval of the log
 * uses none of them.
 */
interface ResourceAdapter {
}
