/*
 * Declares LoadView as a deprecated class with no members or behavior.
 */
package com.jalnovel.optical.viking.client.app.loadmngt;

@Deprecated
public class LoadView {

}
