/*
 * A marker interface that declares no methods for implementers.
 */
package com.jalnovel.optical.nodalmanager.interfaces;

public interface WindowMenu{
}
