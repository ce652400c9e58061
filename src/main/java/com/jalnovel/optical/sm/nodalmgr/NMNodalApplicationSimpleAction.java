/*
 * Adds no members; subclasses inherit all of NMNodalApplication's lifecycle and menu behaviour
 * unchanged.
 */
package com.jalnovel.optical.sm.nodalmgr;

public abstract class NMNodalApplicationSimpleAction extends NMNodalApplication {

}
