/*
 * Declares a deprecated, empty interface that has no methods or constants.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

@Deprecated
public interface ViewToModelInterface
{
}
