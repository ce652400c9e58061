/*
 * Deprecated empty class with no fields, methods or constructors declared.
 */
package com.jalnovel.optical.viking.server.app.loadmngt;

@Deprecated
public class RefreshLoadOperation {
}
