/*
 * Declares a final class with no fields, methods or behaviour.
 */
package com.jalnovel.optical.utilities.logs;

public final class MDCNDC {

}
