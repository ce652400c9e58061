/*
 * Declares InstallController as a deprecated class with no members or behavior.
 */
package com.jalnovel.optical.viking.client.app.loadmngt.loadinstall;

@Deprecated
public class InstallController {

}
