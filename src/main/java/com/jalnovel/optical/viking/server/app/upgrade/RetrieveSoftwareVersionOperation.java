/*
 * Declares a deprecated, empty final class that has no fields or methods.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

@Deprecated
public final class RetrieveSoftwareVersionOperation
{
}
