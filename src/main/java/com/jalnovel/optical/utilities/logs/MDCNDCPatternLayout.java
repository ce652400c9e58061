/*
 * Declares a public class with no fields or methods.
 */
package com.jalnovel.optical.utilities.logs;

public class MDCNDCPatternLayout {}
