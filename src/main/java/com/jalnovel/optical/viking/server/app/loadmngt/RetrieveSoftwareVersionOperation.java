/*
 * Deprecated empty class; the refresh operation imports the release management class of this name.
 */
package com.jalnovel.optical.viking.server.app.loadmngt;

@Deprecated
public class RetrieveSoftwareVersionOperation {
}
