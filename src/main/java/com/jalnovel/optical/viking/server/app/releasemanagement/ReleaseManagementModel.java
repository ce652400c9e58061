/*
 * Deprecated class that declares no fields, constructors or methods.
 */
package com.jalnovel.optical.viking.server.app.releasemanagement;

@Deprecated
public final class ReleaseManagementModel {

}
