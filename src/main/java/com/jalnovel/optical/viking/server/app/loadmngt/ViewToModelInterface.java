/*
 * Deprecated empty interface that declares no methods or constants.
 */
package com.jalnovel.optical.viking.server.app.loadmngt;

@Deprecated
public interface ViewToModelInterface {
}
