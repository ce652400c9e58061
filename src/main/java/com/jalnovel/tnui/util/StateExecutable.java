/*
 * One step run with a caller's context; returning false halts the sequencer.
 */
package com.jalnovel.tnui.util;

public interface StateExecutable
{

public boolean exec(Object context);

}
